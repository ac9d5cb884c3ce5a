/*
 * Asks the player to confirm removing a building, then sends the removal request. show reads the
 * popup data map: with an addStaff entry the message is formatted with addStaff and addLand,
 * otherwise a plain confirmation is shown, and buildId is kept for the remove button. Removing
 * closes this popup, pops the building list up again if it is showing, and shows a message.
 * BuildMainView reloads its list when the removal reply arrives.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;

/**
 * 删除建筑
 */
public class BuildRemoveView extends IPopupView implements IObserver{
	private Button cancel_bnt ;
	private Button remove_bnt ;
	View view = null;
	
	private HashMap<String, Integer> getDataMap;
	private int bulidId = 0;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {
		view = LayoutInflater.from(context).inflate(R.layout.building_remove_view, null);
		cancel_bnt = (Button) view.findViewById(R.id.institute_cancel_bnt) ;
		remove_bnt = (Button) view.findViewById(R.id.institute_remove_bnt) ;
		setEventListener();
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// With no data, the text and bulidId keep their previous values; bulidId is 0 before any
		// data arrives.
		if(getData()!=null){
			getDataMap = (HashMap<String, Integer>)getData();
			if(getDataMap.get("addStaff") != null){
			((TextView)view.findViewById(R.id.menager_text)).
				setText(LanguageXmlMgr.getXmlTextValue(
					R.string.build_tip_RemoveBuildComfirmA,
				new Integer[]{getDataMap.get("addStaff"),getDataMap.get("addLand")}));	
			}else{
				((TextView)view.findViewById(R.id.menager_text)).setText(R.string.build_tip_RemoveBuildComfirm);	
			}
		bulidId = getDataMap.get("buildId");
		}
	}
	
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
	}
	
	private void setEventListener(){
		cancel_bnt.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeTopWindow();
			}
		});
		
		remove_bnt.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The request key is KEY_NET_BUILDING_REMOVE_INFO, which BuildMainView handles by
				// reloading its current tab.
				Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_BUILDING_REMOVE_INFO,"BuildingUI.RemoveBuilding",Integer.valueOf(bulidId));// 发起移除建筑请求
				PopupViewMgr.getInstance().closeWindowById(BuildRemoveView.this.getId());
				// The building list is popped up again at full screen size only when it is already
				// showing.
				if(PopupViewMgr.getInstance().isShowing(ViewKeys.VK_BUILD_PUBLIC)){
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_BUILD_PUBLIC,
							BuildMainView.class, null, 
							Global.screenWidth, 
							Global.screenHeight, 
							-1, false, true, true);
				}
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.building_remove),1);
			}
		});
	}
}
