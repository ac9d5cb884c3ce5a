/*
 * Maps hometown replies from a JSONObject body onto info classes. The map, panel and centre-area
 * replies are stored in client fields and observers are notified with null, so the data is read
 * from the client. The search reply is not stored and is handed to observers directly.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich.info.CityAreaMapInfo;
import com.renronex.imrich.info.CityAreaPanelInfo;
import com.renronex.imrich.info.CityAreaSearchInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/**
 * 对城郊HomeTown相关消息协议进行监听
 */
public class CityAreaHandler implements IHandlerCallback{
	@Override
	public boolean handleMessage(Message msg,Client client,Object body){
		switch(msg.what){
		case KEYS.KEY_NET_CITYAREA_MAP_MAPEARTH:{//HomeTown界面请求返回
			JSONObject cityAreaMapObj = (JSONObject)body;
			CityAreaMapInfo cityAreaMapInfo = Utils.getObjFromeJSONObject(cityAreaMapObj, CityAreaMapInfo.class);
			client.cityAreaMapInfo = cityAreaMapInfo;
			client.notifyObservers(KEYS.KEY_NET_CITYAREA_MAP_MAPEARTH, 0, null);
			break;}
		case KEYS.KEY_NET_CITYAREA_MAPMIN:{//HomeTownPanel请求返回
			JSONObject cityAreaPanelObj = (JSONObject)body;
			CityAreaPanelInfo cityAreaPanelInfo = Utils.getObjFromeJSONObject(cityAreaPanelObj, CityAreaPanelInfo.class);
			client.cityAreaPanelInfo = cityAreaPanelInfo;
			client.notifyObservers(KEYS.KEY_NET_CITYAREA_MAPMIN, 0, null);
			break;}
		case KEYS.KEY_NET_CENTER_BUILD_LIST_PANEL:{//HomeTown中心区请求返回
			JSONObject cityAreaCoreObj = (JSONObject)body;
			CityAreaCoreInfo cityAreaCoreInfo = Utils.getObjFromeJSONObject(cityAreaCoreObj, CityAreaCoreInfo.class);
			client.cityAreaCoreInfo = cityAreaCoreInfo;
			client.notifyObservers(KEYS.KEY_NET_CENTER_BUILD_LIST_PANEL, 0, null);
			break;}
		case KEYS.KEY_NET_CITYAREA_MAPSEARCH:{
			JSONObject cityAreaSearchObj = (JSONObject)body;
			CityAreaSearchInfo casInfo = Utils.getObjFromeJSONObject(cityAreaSearchObj, CityAreaSearchInfo.class);
			// Search results travel only in this notification, so the client keeps no copy of them
			// afterwards.
			client.notifyObservers(KEYS.KEY_NET_CITYAREA_MAPSEARCH, 0, casInfo);
			break;}
		// Other codes are ignored, and the method returns false in every case.
		default:break;
		}
		return false;
	}
}
