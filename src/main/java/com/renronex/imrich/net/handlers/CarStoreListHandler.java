/*
 * Decodes car store, garage, rating and purchase replies into fields on the client and tells
 * observers, keyed by msg.what. Most cases store the info on the client and notify with null, so
 * the data is read from the client. The car-list case sends 1 or 0 depending on whether body was a
 * JSONObject, the buy case sends a car name looked up in a string resource array, and the select
 * list is passed as an array.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.car.CarBuyInfo;
import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.info.car.ManagermentScoreInfo;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.info.car.SelectMyCarListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarStoreListHandler implements IHandlerCallback {

	/**
	 * The name reported after a buy. It persists between calls and is null before the first buy.
	 * When BuyCar is null or the lookup throws, the earlier value is sent again.
	 */
	private String _OwnCarName;

	@Override
	public boolean handleMessage(Message msg, Client client, Object body) {
		JSONObject carListObj;
		CarStoreListInfo carlist;
		MyGarageListInfo MyCarList;
		ManagermentScoreInfo OperateGrade;
		
		switch (msg.what) {
		case KEYS.KEY_NET_CAR_GET_CAR_LIST:
		
			// A body that is not a JSONObject does not throw here. Observers get 0 instead of 1,
			// and client.CarList keeps its old value.
			if (body instanceof JSONObject) {
				carListObj = (JSONObject) body;
			
				carlist = Utils.getObjFromeJSONObject(carListObj,
						CarStoreListInfo.class);
			
				client.CarList = carlist;
				client.notifyObservers(KEYS.KEY_NET_CAR_GET_CAR_LIST, 0,
						1);
			} else {
				client.notifyObservers(KEYS.KEY_NET_CAR_GET_CAR_LIST, 0,
						0);
			}

			break;
		case KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST:
			carListObj = (JSONObject) body;
			
			MyCarList = Utils.getObjFromeJSONObject(carListObj,
					MyGarageListInfo.class);
			client.MyCarList = MyCarList;
			
			client.notifyObservers(KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST, 0,
					null);
			break;
		// This uses the same mapping as the own list but stores the result in othersCarList,
		// leaving the player's own garage list untouched.
		case KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST2:
			carListObj = (JSONObject) body;
			MyCarList = Utils.getObjFromeJSONObject(carListObj,
					MyGarageListInfo.class);
			client.othersCarList = MyCarList;
			
			client.notifyObservers(KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST2, 0,
					null);
			break;
		case KEYS.KEY_NET_CAR_OPERATE_GRADE_LIST:

			carListObj = (JSONObject) body;

			OperateGrade = Utils.getObjFromeJSONObject(carListObj,
					ManagermentScoreInfo.class);
			client.OperateGrade = OperateGrade;
			client.notifyObservers(KEYS.KEY_NET_CAR_OPERATE_GRADE_LIST, 0,
					null);
			break;
			
		case KEYS.KEY_NET_CAR_BUY_CAR:{
			client.BuyCar = Utils.getObjFromeJSONObject(
					(JSONObject) body, CarBuyInfo.class);
			
			if (client.BuyCar != null) {
				// When CarSateInfo was decoded as a Double, the reported name is "0". Otherwise
				// the CarItem in the JSON object picks the name.
				if (client.BuyCar.CarSateInfo instanceof Double) {
					_OwnCarName = "0";
				}  else {
				String[] str = ResMgr.getInstance().getStringArray(R.array.car_name_list);
				JSONObject carB;
				try {
					carB = ((JSONObject) body).getJSONObject("CarSateInfo");
					System.out.println(carB);
					int d = Integer.parseInt(carB.getString("CarItem"));
					System.out.println(d);
					// CarItem is 1-based: a CarItem of 3 selects str[2], the third entry of
					// car_name_list.
					_OwnCarName = str[d - 1];
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				}
			}
			client.notifyObservers(KEYS.KEY_NET_CAR_BUY_CAR, 0, _OwnCarName);
			break;
		}
		case KEYS.KEY_NET_CAR_SET_CAR_RIDE:
			client.notifyObservers(KEYS.KEY_NET_CAR_SET_CAR_RIDE, 0, null);
			break;
		case KEYS.KEY_NET_CAR_SELECT_MY_CAR_LIST:
			// If reading the array throws, this stays null and observers get null. A failure
			// midway leaves the later slots null.
			SelectMyCarListInfo[] arrayMyCarInfo = null;

			try {
				JSONArray bodyDefenseObj = (JSONArray) body;
				arrayMyCarInfo = new SelectMyCarListInfo[bodyDefenseObj
						.length()];
				for (int i = 0; i < arrayMyCarInfo.length; i++) {
					JSONObject obj = bodyDefenseObj.getJSONObject(i);
					arrayMyCarInfo[i] = Utils.getObjFromeJSONObject(obj,
							SelectMyCarListInfo.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(KEYS.KEY_NET_CAR_SELECT_MY_CAR_LIST, 0,
					arrayMyCarInfo);

			break;
			
		case KEYS.KEY_NET_CAR_OPERA_ADD_SEAT:
			// The success text is read from msg.obj as a String before the null notification is
			// sent.
			client.showSucceedMsg((String) msg.obj, msg.what);
			client.notifyObservers(KEYS.KEY_NET_CAR_OPERA_ADD_SEAT, 0,
					null);
			break;
			
		}

		return false;
	}

}
