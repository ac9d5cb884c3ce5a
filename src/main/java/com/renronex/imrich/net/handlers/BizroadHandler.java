/*
 * Handles business-road and school replies by storing decoded info in static or client fields,
 * then notifying observers. Most cases either Gson-decode the "body" of the raw msg.obj string or
 * map a JSONObject body, and one group of codes does nothing extra. Every listed case breaks out
 * to one shared notification at the end, while unlisted codes return before reaching it.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.bizroad.BizroadCreateInfo;
import com.renronex.imrich.info.bizroad.BizroadDistributionInfo;
import com.renronex.imrich.info.bizroad.BizroadInfo;
import com.renronex.imrich.info.bizroad.BizroadInsightInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BizroadHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object body) {
		switch (msg.what) {
		case KEYS.KEY_NET_BUSINESSUI_MYBUSINESSINFO:
			try {
				Gson gson = new Gson();
				JSONObject mobj = new JSONObject((String) msg.obj);
				JSONObject mapObj = mobj.getJSONObject("body");
				// The result is stored in a static field, so the latest reply is shared by all
				// readers. A JSONException leaves the previous value in place.
				BizroadInfo.info = gson.fromJson(mapObj.toString(),
						BizroadInfo.class);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case KEYS.KEY_NET_BUSINESSUI_LOADDONATEPANNEL:
			// 中路洞察信息
			try {
				Gson gson = new Gson();
				JSONObject mobj = new JSONObject((String) msg.obj);
				JSONObject mapObj = mobj.getJSONObject("body");
				BizroadInsightInfo.info = gson.fromJson(mapObj.toString(),
						BizroadInsightInfo.class);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		// These codes need no decoding, but they still reach the shared notification below.
		case KEYS.KEY_NET_BUSINESSUI_BONATEBUSINESS:
		case KEYS.KEY_NET_BUSINESSUI_UPGRADE:
		case KEYS.KEY_NET_BUSINESSUI_UPGRADE_BTN:
		case KEYS.KEY_NET_BUSINESSUI_CREATEBUSINESS:
		case KEYS.KEY_NET_SCHOOLUI_SCHOOLINFO:
		case KEYS.KEY_NET_SCHOOLUI_SCHOOL_COMMISSION:
		case KEYS.KEY_NET_SCHOOLUI_SCHOOL_AFFECT:
			break;

		case KEYS.KEY_NET_BUSINESSUI_LOADCREATEPANEL:
			// 中路创建基本信息
			JSONObject createObj = (JSONObject) body;
			// Unlike the Gson cases, this case maps body, which must already be a JSONObject.
			BizroadCreateInfo createInfor = Utils.getObjFromeJSONObject(
					createObj, BizroadCreateInfo.class);
			client.bizroadCreateInfo = createInfor;
			break;
			
		case KEYS.KEY_NET_STUDYDISTRIBUTION:
			// 中路派系
			JSONObject mapObj2;
			BizroadDistributionInfo bizroadDistributionInfo;
			try {
				Gson gson = new Gson();
				JSONObject mobj = new JSONObject((String) msg.obj);
				mapObj2 = mobj.getJSONObject("body");
				bizroadDistributionInfo = gson.fromJson(mapObj2.toString(),
						BizroadDistributionInfo.class);
				// The client is only updated when parsing succeeds; otherwise it keeps its earlier
				// distribution info.
				client.setBizroadDistributionInfo(bizroadDistributionInfo);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(client.getBizroadDistributionInfo() != null){
			}
			break;
		default:
			// unknown messages are not forwarded to observers
			return false;
		}
		// Observers get msg.obj, the raw reply, not the decoded info. The decoded data is only
		// reachable through the fields set above.
		client.notifyObservers(msg.what, 0, msg.obj);
		return false;
	}

}
