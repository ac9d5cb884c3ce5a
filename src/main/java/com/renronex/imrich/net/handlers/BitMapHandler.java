/*
 * Loads big-map data and the club map list from raw reply text into the client, then notifies
 * observers. Both cases parse msg.obj as a JSON string, take its "body" object, decode it with
 * Gson and store the result on the client. The big-map case also fills the static MapShowData
 * fields from that result.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.bigmap.ClubMapListInfo;
import com.renronex.imrich.info.bigmap.MapDataInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.utils.XmlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BitMapHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object body) {
		// While MapConfig.isMoving is true, every message is dropped, so replies that arrive
		// during map movement are neither stored nor passed on.
		if(MapConfig.isMoving == false) { 
		switch (msg.what) {
		case KEYS.KEY_NET_BIGMAP_DATA:
			try {
				Gson gson = new Gson();
				JSONObject mobj = new JSONObject((String) msg.obj);
				JSONObject mapObj = mobj.getJSONObject("body");
				MapDataInfo info = gson.fromJson(mapObj.toString(),
						MapDataInfo.class);
				client.setBitMapDataInfo(info);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This checks the info stored on the client, not this parse. If parsing fails, a
			// previously stored MapDataInfo still drives the update and the notification.
			if (client.getBitMapDataInfo() != null) {
				MapShowData.mapData = client.getBitMapDataInfo().getMapdata();
				// bimMapData is derived from the XML in mapData, so mapData must be assigned
				// first.
				MapShowData.bimMapData = XmlUtils
						.Dom2Map(MapShowData.mapData);
				MapShowData.returnSendStr = client.getBitMapDataInfo()
						.getshowdata();
				client.notifyObservers(KEYS.KEY_NET_BIGMAP_DATA, 0, null);

			}

			break;

		case KEYS.KEY_NET_GET_MAP_LIST_FINISH:
			try {
				Gson gson = new Gson();
				JSONObject mobj = new JSONObject((String) msg.obj);
				JSONObject mapObj = mobj.getJSONObject("body");
				ClubMapListInfo info = gson.fromJson(mapObj.toString(),
						ClubMapListInfo.class);
				client.setClubMapListInfo(info);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// As above, a failed parse still notifies observers if an earlier list is stored on
			// the client.
			if (client.getClubMapListInfo() != null) {
				client.notifyObservers(KEYS.KEY_NET_GET_MAP_LIST_FINISH, 0, null);
			}
			break;
		}
	}
		return false;
	}
}
