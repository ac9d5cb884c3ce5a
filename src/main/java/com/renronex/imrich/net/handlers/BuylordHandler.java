/*
 * Stores buy-lord data decoded from the raw reply string on the client and notifies observers. A
 * buy-lord operation also sends a map refresh before its own notification.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.bigmap.BuyLordInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BuylordHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object body) {

		switch (msg.what) {
		case KEYS.KEY_NET_BUYLORD_DATA:{
			try {
				Gson gson = new Gson();
				JSONObject mobj = new JSONObject((String) msg.obj);
				JSONObject mapObj = mobj.getJSONObject("body");
				BuyLordInfo info = gson.fromJson(mapObj.toString(),
						BuyLordInfo.class);
				client.setBuyLordInfo(info);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Observers are notified even when parsing failed. In that case the client keeps its
			// previous BuyLordInfo.
			client.notifyObservers(msg.what, 0, null);
		}
			break;
		case KEYS.KEY_NET_BUYLORD_OPERA: {
			// The map refresh notification is sent before the operation's own notification.
			client.notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null);
			client.notifyObservers(msg.what, 0, null);
		}
			break;

		default:
			break;
		}
		return false;
	}

}
