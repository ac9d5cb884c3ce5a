package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.activitymod.AvtLoginInfo;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/**
 * 活动通用处理类
 */
public class AvtModHandler implements IHandlerCallback
{

	@Override
	public boolean handleMessage(Message msg, Client client, Object body) {
		// Always returns false. Codes not listed are ignored.
		switch(msg.what){
		case 2033:
			JSONObject avtObj = (JSONObject)body;
			AvtOnlineInfo avtInfo = Utils.getObjFromeJSONObject(avtObj, AvtOnlineInfo.class);
			client.notifyObservers(2033, 0, avtInfo);
			break;
		case 2034:
			client.notifyObservers(2034, 0, null);
			break;
		case 2035:
			JSONObject avtWarObj = (JSONObject)body;
			AvtLoginInfo avtLoginInfo = Utils.getObjFromeJSONObject(avtWarObj, AvtLoginInfo.class);
			client.notifyObservers(2035, 0, avtLoginInfo);
			break;
		case 2036:
			client.notifyObservers(2036, 0, null);
			break;
		// Codes 2037 to 2041 forward the raw body under their own code, so observers do the
		// parsing.
		case 2037:
		case 2038:
		case 2039:
		case 2040:
		case 2041:
			client.notifyObservers(msg.what,0, body);
			break;
		}
		return false;
	}

}
