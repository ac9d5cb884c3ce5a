/*
 * Sends chat-related requests and handles chat replies. sendRequest forwards any request with a
 * waiting indicator and, for union accept or reject and president applications, also tells
 * observers to remove the suggestion. handleMessage passes on the chat key and the chat menu
 * event, and loads the blacklist into ChatInfo.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.ChatInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatHandler implements IHandlerCallback
{

	public static void sendRequest(int key,String serviceId,Object map){
		Client.getInstance().sendRequestWithWaiting(key, serviceId, map);
		// This check runs right after the request is sent, so the suggestion is removed without
		// waiting for the server's reply.
		if(serviceId.equals("ShopUnionUI.ShopUnionAccept")
				|| serviceId.equals("ShopUnionUI.ShopUnionReject")
				|| serviceId.equals("ClubUI.DoApplyPresident")){
			Client.getInstance().notifyObservers(KEYS.KEY_NET_DELSUGGESTION, 0, null);
		}
	}

	@Override
	public boolean handleMessage(Message msg, Client client, Object body) {
		switch(msg.what){
		case KEYS.KEY_NET_CHATENTER:{
			JSONObject pythonPanelObj = (JSONObject)body;
			// optString does not throw when pykey is absent, so the chat-enter notification is
			// sent either way.
			String Pykey = pythonPanelObj.optString("pykey");
			client.notifyObservers(msg.what, 0, Pykey);
			break;
		}
		case KEYS.KEY_EVENT_SHOW_CHAT_MENU:
			client.notifyObservers(msg.what, 0, body);
			break;
		case KEYS.KEY_NET_FRIEND_BLACKLIST:
			try{
				// body is reparsed from its string form, and each id in the BlackList array is
				// added to ChatInfo in order. An empty array adds nothing.
				JSONObject jsonObj = new JSONObject(body.toString());
				for(int i=0;i<jsonObj.getJSONArray("BlackList").length();i++){
					ChatInfo.addBlackList(jsonObj.getJSONArray("BlackList").getInt(i));
				}
					
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return false;
	}

}
