/*
 * Tab window that hosts a single CommonAppointmentListContent. It writes its own window id into
 * the Data as viewId, so the content branches on it, and it picks the tab title and help page by
 * that id.
 */
package com.renronex.imrich.ui.common;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.HashMap;

public class CommonAppointmentListWindow extends BaseTabWindow {

	CommonAppointmentListContent content1;

	@Override
	public void init(Context context, int width, int height) {
		super.init(context, width, height);

		content1 = new CommonAppointmentListContent();
		
	      ((Data)getData()).viewId = getId();
		
		// viewId must be set before this call, because setData reads it to choose ORDER_TYPE and
		// the job; setData also has to run before init.
		content1.setData(getData());
		content1.init(context);
		 int strid = 0;
		
		if(getId() == ViewKeys.VK_SHOP_APPOINT ){
			strid = R.string.lan_employee_type_title_manageAction1;
			
			addTab(context.getString(strid), content1);
		}
		else if(getId() == ViewKeys.VK_BUILD_EXECUTIVE_LIST){
			strid = R.string.lan_employee_type_title_manageAction5;
			addTab(context.getString(strid), content1);
		}else if(getId() == R.layout.trade_fleets_view){
			addTab(context.getString(R.string.lan_employee_type_title_manageAction7), content1);
		} else if(getId() == R.layout.bizroad_constitute_view){
			addTab(context.getString(R.string.lan_bizroad_type_tag_appoint), content1);
		} 
		else{
			addTab(context.getString(R.string.lan_employee_type_title_manageAction3), content1);
		}
	}

	@Override
	public void setData(Object data) {
		super.setData(data);

		// content1 is null until init runs. Later data gets viewId rewritten, then the content is
		// reset and refreshed.
		if (content1 != null) {
			
		      ((Data)data).viewId = getId();
			
			content1.setData(data);
			content1.onRefresh();

		}
	}
	
	@Override
	public void onToolBtnClick(int id) {
		// Help opens only for the shop and company views; other ids do nothing.
		if(getId() == ViewKeys.VK_SHOP_APPOINT){//任命商店
			PopupViewMgr.getInstance().popupView( ViewKeys.VK_HELP_VIEW, HelpView.class,"35",
					Global.screenWidth, Global.screenHeight, 0, true, true, false);
		}else if(getId() == ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW){
			PopupViewMgr.getInstance().popupView( ViewKeys.VK_HELP_VIEW, HelpView.class,"30",
					Global.panelWidth, Global.panelHeight, 0, true, true, false);
		}
		
	}

	/**
	 * Parameters passed in by the caller; viewId is always overwritten with the window id.
	 */
	public static class Data {

		public Boolean frontFix = false; // 前置
		public int unitId;
		public int staffId; // 职员ID
		public int unitType;
		public int conditionLevel; // 条件ID
		public int viewId;// 窗体ID
		public HashMap<String, Integer> tradeFee;// 猎头费用
	}
	
}
