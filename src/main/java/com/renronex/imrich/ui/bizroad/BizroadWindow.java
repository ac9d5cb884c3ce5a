/*
 * Tab window with two tabs: `BizroadInfoContent` and the research tab `BizroadResearch`. Both
 * contents are created with the window and initialised with the context before being added as
 * tabs.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;

public class BizroadWindow extends BaseTabWindow {
	private BizroadInfoContent content1 = new  BizroadInfoContent();
	private BizroadResearch content2 = new BizroadResearch();

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		content1.init(context);
		content2.init(context);

		addTab(context.getString(R.string.lan_bizroad_type_title_lookBusiness), content1);
		addTab(context.getString(R.string.lan_bizroad_type_tag_effectresearchtile), content2);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		super.onToolBtnClick(btnId);
		// The tool button opens the help view, passing "51" as its argument.
		PopupViewMgr.getInstance().popupView(
				ViewKeys.VK_HELP_VIEW, HelpView.class, "51",
				Global.panelWidth, Global.panelHeight, 0,
				true, true, false);
	}

	
}
