/*
 * Reacts to building replies by storing decoded building data on the client, opening building
 * popups and notifying observers. The building-info reply chooses between the own-building view
 * and the other-player view using is_self. An inner variant opens the same view on a different tab
 * through the firstTab argument. sendRequestBuildingInfo asks the server for a building's info
 * with a waiting indicator, using the KEY_NET_BUILD_MESSAGE_INFO key that this handler also
 * handles.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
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
		// The tab index passed to the popup. It is 0 unless the inner-message case sets it before
		// falling through.
		int firstTab = 0;
		switch (msg.what) {
		// After a removal, the building popup is closed and the map refresh is announced. Control
		// then falls into the lord-space case, so observers also get KEY_NET_LORD_SPACE with this
		// body.
		case KEYS.KEY_NET_BUILDING_REMOVE_INFO: {
			client.notifyObservers(KEYS.KEY_NET_BUILDING_REMOVE_INFO, 0, null);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_BUILD_BUILDMESSAGE);
			Client.getInstance().notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null);
		}
			// falls through
		case KEYS.KEY_NET_LORD_SPACE:{
			client.notifyObservers(KEYS.KEY_NET_LORD_SPACE, 0 , body);
		}break;
		case KEYS.KEY_NET_BUILD_DATA:
			JSONObject bodyBuildingInfoObj = (JSONObject) body;
			BuildInfo buildInfo = Utils.getObjFromeJSONObject(bodyBuildingInfoObj,
					BuildInfo.class);
			client.setBuildInfo(buildInfo);
			client.notifyObservers(KEYS.KEY_NET_BUILD_DATA, 0 , null);
			break;
		case KEYS.KEY_NET_BUILD_MESSAGE_INNER:
			// open the building view on its second tab
			firstTab = 1;
		// The inner-message case reaches this block with firstTab 1, and this info case reaches it
		// with 0.
		case KEYS.KEY_NET_BUILD_MESSAGE_INFO:{
			JSONObject bodyShopBuildInfoObj = (JSONObject) body;
			BuildMessageInfo buildMessageInfo =  Utils.getObjFromeJSONObject(bodyShopBuildInfoObj,
					BuildMessageInfo.class);
			client.setBuildMessageInfo(buildMessageInfo);
			// A null mapping or a missing BuildInfo opens no view, but the waiting UI is still
			// closed below.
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
			// This runs on every path through the case, closing the waiting UI whether or not a
			// view was opened.
			client.notifyObservers(KEYS.KEY_MSG_CLOSE_WAITING_UI, 0, 0);
			}break;
		case KEYS.KEY_NET_BUILDING_UPDATE_INFO:
			JSONObject buildUpGradeObj = (JSONObject) body;
			BuildUpGradeInfo buildUpGradeInfo =  Utils.getObjFromeJSONObject(buildUpGradeObj,
					BuildUpGradeInfo.class);
			client.setBuildUpGradeInfo(buildUpGradeInfo);
			client.notifyObservers(KEYS.KEY_NET_BUILDING_UPDATE_INFO, 0 , null);
			break;
		case KEYS.KEY_NET_STAFF_STAFF_ALLTO_BUILD:
			client.notifyObservers(KEYS.KEY_NET_STAFF_STAFF_ALLTO_BUILD, 0 , body);
			break;
		case KEYS.KEY_NET_BUILDING_UPDATE_PANEL_INFO:
			client.notifyObservers(KEYS.KEY_NET_BUILDING_UPDATE_PANEL_INFO, 0 , null);
			break;
		}
		
		return false;
	}
	
	/**向服务器请求对应建筑的基本信息*/
	public static void sendRequestBuildingInfo(int building_id){
		// The building id is boxed and sent as the argument of the BuildingUI.BuildInfo service.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BUILD_MESSAGE_INFO, "BuildingUI.BuildInfo", Integer.valueOf(building_id));
	}

}
