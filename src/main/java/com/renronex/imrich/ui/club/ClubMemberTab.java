/*
 * Tab window with a single member-info tab. When opened under VK_CLUB_MEMBER_INFO, it hands the
 * popup's data map to the content view before super.show, so the content has its parameters when
 * shown.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseTabWindow;

import java.util.Map;

public class ClubMemberTab extends BaseTabWindow {
	private ClubMemberInfoView content;

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		super.init(context, iWidth, iHeight);
		content = new ClubMemberInfoView();
		content.init(context);
		addTab(context.getString(R.string.club_member_info), content);
	}

	@Override
	public void show() {
		switch (getId()) {
		case ViewKeys.VK_CLUB_MEMBER_INFO:
			content.obj = (Map<String, Object>) getData();
			break;
		}
		super.show();
	}
}
