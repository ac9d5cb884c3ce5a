/*
 * Top-level luxury window with two tabs, the owned-goods panel and the price panel, each
 * initialized before it is added; a toolbar click also opens the help view with data "1".
 */
package com.renronex.imrich.ui.city;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;

public class CityLuxuryWindow extends BaseTabWindow {
	
	public CityLuxuryWindow() {
		
	}
	
	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		
		CityLuxuryDetailContent content1 = new CityLuxuryDetailContent();
		CityLuxuryPriceContent content2 = new CityLuxuryPriceContent();
		content1.init(context);
		content2.init(context);
		
		// The order of these calls sets the tab order: the goods panel first, the price panel
		// second.
		addTab(context.getString(R.string.city_superfluity), content1);
		addTab(context.getString(R.string.city_luxury_tab_price), content2);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		super.onToolBtnClick(btnId);
		// btnId is not checked, so every toolbar button opens the help view after the base
		// handling.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, 
				HelpView.class, 
				"1", 
				Global.panelWidth, 
				Global.panelHeight,
				0,
				true,
				true,
				false);
	}
}
