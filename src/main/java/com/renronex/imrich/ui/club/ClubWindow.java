/*
 * A tabbed popup for club screens: my club, club center, member list and trademarks, added in that
 * order. Each tab's content is initialised before it is added. A tab listener shows the tools
 * button only on the trademark tab, and that button opens the help view. When the window is opened
 * under the trademark-owner key, show hands the popup data map to the trademark tab.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.base.TabManager;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.Map;

public class ClubWindow extends BaseTabWindow{
	
	/**
	 * Kept as a field because show writes the popup data into it.
	 */
	BrandMainView content4;
	
	@Override
	public void init(Context context, int windowWidth, int windowHeight) {
		super.init(context, windowWidth, windowHeight);

		
		ClubMainWindow content1 = new ClubMainWindow();
		ClubCenter content2 = new ClubCenter();
		ClubMemberList content3 = new ClubMemberList();
		content4 = new BrandMainView();
		
		content4.init(context);
		content1.init(context);
		content2.init(context);
		content3.init(context);
		
		
		addTab(context.getString(R.string.club_my_club), content1);
		addTab(context.getString(R.string.club_center), content2);
		addTab(context.getString(R.string.club_member_list), content3);
		addTab(context.getString(R.string.club_trademark), content4);
		
		// The help button is only shown on the trademark tab
		setOnTabSelectedListener(new TabManager.OnTabSelectedListener() {
			
			@Override
			public void onSelect(ITabInfo info) {
				// Index 3 is the fourth tab added, the trademark tab.
				if(info.getTabIndex() == 3){
					getPopWindow().showToolsBtn();
				}else{
					getPopWindow().hideToolsBtn();
				}
			}
		});
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		// btnId is ignored, so any tool button opens the help view with the argument "41" at full
		// screen size.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "41", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
	
	@Override
	public void show() {
		switch (getId()) {
		case ViewKeys.VK_CLUB_TRADEMARK_OWNER:		
			content4.obj=(Map<String, Object>) getData();
			
			break;
		default:
			break;
		}
		// The window opens with the button hidden; only selecting tab 3 shows it.
		getPopWindow().hideToolsBtn();
		super.show();
	}
	
	
}
