package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.BuildUpGradeInfo;
import com.renronex.imrich.ui.build.MyBuildInfoView;
import com.renronex.imrich.ui.build.OthersBuildInfoView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class BuildHandler implements IHandlerCallback{

	@Override
	public boolean handleMessage(Message msg, final Client client, Object body) {
		int firstTab = 0;
		switch (msg.what) {
		// Notifies 8452, closes window 145 and announces 36867. It then falls through, so 273
		// observers also get body.
		case 8452: {
			client.notifyObservers(8452, 0, null);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_BUILD_BUILDMESSAGE);
			Client.getInstance().notifyObservers(36867, 0, null);
		}
			// falls through
		case 273:{
			client.notifyObservers(273, 0 , body);
		}break;
		case 8449:
			JSONObject bodyBuildingInfoObj = (JSONObject) body;
			BuildInfo buildInfo = Utils.getObjFromeJSONObject(bodyBuildingInfoObj,
					BuildInfo.class);
			client.setBuildInfo(buildInfo);
			client.notifyObservers(8449, 0 , null);
			break;
		case 8454:
			// open the building view on its second tab
			firstTab = 1;
		// Reached directly with firstTab 0, or from 8454 with firstTab 1. The value picks the tab
		// the view opens on.
		case 8450:{
			JSONObject bodyShopBuildInfoObj = (JSONObject) body;
			BuildMessageInfo buildMessageInfo =  Utils.getObjFromeJSONObject(bodyShopBuildInfoObj,
					BuildMessageInfo.class);
			client.setBuildMessageInfo(buildMessageInfo);
			if( (null != buildMessageInfo) && (null != buildMessageInfo.BuildInfo)){
				// is_self equal to 1 opens view 145. Any other value opens VK_BUILD_OTHERSMESSAGE.
				if (1 == buildMessageInfo.BuildInfo.is_self) {
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_BUILD_BUILDMESSAGE, MyBuildInfoView.class, 
							Integer.valueOf(firstTab), Global.screenWidth, Global.screenHeight, -1, true,true,false);
				} else{
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_BUILD_OTHERSMESSAGE, OthersBuildInfoView.class, 
							Integer.valueOf(firstTab), Global.screenWidth, Global.screenHeight, -1, true,true,false);
				}
			}	
			// Sent whether or not a view was opened.
			client.notifyObservers(65536, 0, 0);
			}break;
		case 8451:
			JSONObject buildUpGradeObj = (JSONObject) body;
			BuildUpGradeInfo buildUpGradeInfo =  Utils.getObjFromeJSONObject(buildUpGradeObj,
					BuildUpGradeInfo.class);
			client.setBuildUpGradeInfo(buildUpGradeInfo);
			client.notifyObservers(8451, 0 , null);
			break;
		case 8486:
			client.notifyObservers(8486, 0 , body);
			break;
		case 8502:
			client.notifyObservers(8502, 0 , null);
			break;
		}
		
		return false;
	}
	
	/**向服务器请求对应建筑的基本信息*/
	public static void sendRequestBuildingInfo(int building_id){
		Client.getInstance().sendRequestWithWaiting(8450, "BuildingUI.BuildInfo", Integer.valueOf(building_id));
	}

}
