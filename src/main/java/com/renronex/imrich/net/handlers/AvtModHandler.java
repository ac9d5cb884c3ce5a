/*
 * Maps activity replies to info objects for the client's observers, keyed by msg.what. The online
 * and onload UI replies are decoded from a JSONObject body into AvtOnlineInfo or AvtLoginInfo, and
 * their EXE counterparts only signal completion with null. The friend-code, present and list
 * replies are forwarded with body untouched.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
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
		switch(msg.what){
		case KEYS.KEY_NET_ACTIVITY_ONLINE:
			JSONObject avtObj = (JSONObject)body;
			AvtOnlineInfo avtInfo = Utils.getObjFromeJSONObject(avtObj, AvtOnlineInfo.class);
			client.notifyObservers(KEYS.KEY_NET_ACTIVITY_ONLINE, 0, avtInfo);
			break;
		case KEYS.KEY_NET_ACTIVITY_ONLINE_EXE:
			client.notifyObservers(KEYS.KEY_NET_ACTIVITY_ONLINE_EXE, 0, null);
			break;
		case KEYS.KEY_NET_ACTIVITY_ONLOAD:
			JSONObject avtWarObj = (JSONObject)body;
			AvtLoginInfo avtLoginInfo = Utils.getObjFromeJSONObject(avtWarObj, AvtLoginInfo.class);
			client.notifyObservers(KEYS.KEY_NET_ACTIVITY_ONLOAD, 0, avtLoginInfo);
			break;
		case KEYS.KEY_NET_ACTIVITY_ONLOAD_EXE:
			client.notifyObservers(KEYS.KEY_NET_ACTIVITY_ONLOAD_EXE, 0, null);
			break;
		// These five codes share one branch that forwards msg.what itself, so a further
		// pass-through code only needs another case label here.
		case KEYS.KEY_NET_ACTIVEFRIENDCODELIST:
		case KEYS.KEY_NET_ACTIVEPRESENTCODELIST:
		case KEYS.KEY_NET_ACTIVEGETFRIENDLIST:
		case KEYS.KEY_NET_ACTIVEGETCLUBUSERLIST:
		case KEYS.KEY_NET_ACTIVEPRESENTDO:
			client.notifyObservers(msg.what,0, body);
			break;
		}
		return false;
	}

}
