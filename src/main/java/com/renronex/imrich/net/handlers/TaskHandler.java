/*
 * Converts task and mission replies into typed objects and hands them to the Client's observers.
 * Each case forwards either the raw reply, a parsed info object, a string map or null, so an
 * observer must know which payload type comes with each key.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.task.TaskCarList;
import com.renronex.imrich.info.task.TaskMissionDayListInfo;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class TaskHandler implements IHandlerCallback{

	@SuppressWarnings("unchecked")
	public boolean handleMessage(Message msg, Client c, Object data){

		
		switch (msg.what) {
		case KEYS.KEY_NET_MISSION_GETADWARDMISSION:// MissionUI.getAdwardMission
			c.notifyObservers(msg.what, 0, data);
			break;
			
		case KEYS.KEY_NET_MISSION_DAY_LIST:// MissionDayUI.MissionDayList 每日任务
			data = (JSONObject) data;
			// Observers get the parsed TaskMissionDayListInfo, not the JSON, and nothing is stored
			// on the Client.
			TaskMissionDayListInfo info  = Utils.getObjFromeJSONObject((JSONObject) data, TaskMissionDayListInfo.class);
			c.notifyObservers(msg.what, 0, info);
			break;
		case KEYS.KEY_NET_MISSION_AWARD:// MissionDayUI.MissionAward
		// The award and car-purchase replies share this body and notify with a null payload, so
		// the key alone carries the result.
		case KEYS.KEY_NET_BUY_SUCCESS_CAR:// CarUI.BuySuccessCar
			c.notifyObservers(msg.what, 0, null);
			break;
		case KEYS.KEY_NET_BUY_SUCCESS_CAR_UI:// CarUI.BuySuccessCarUI
			data = (JSONObject) data;
			// The parsed TaskCarList is passed directly to observers.
			TaskCarList taskCarList  = Utils.getObjFromeJSONObject((JSONObject) data, TaskCarList.class);
			c.notifyObservers(msg.what, 0, taskCarList);
			break;
		case KEYS.KEY_NET_MISSIONUI_NEWTOWNLOAD:// MissionUI.NewTownLoad
			// Gson reparses the reply's string form into a String-to-String map; the whole reply
			// must be one flat object for this to succeed.
			Gson gson = new Gson();
	        HashMap<String,String> m = gson.fromJson(data.toString(), new TypeToken<HashMap<String, String>>() {}.getType());
			c.notifyObservers(msg.what, 0, m);
			break;
		default:
			break;
		}
		
		return false;
	}
}
