package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.association.InstituteAdjustmentBeInfo;
import com.renronex.imrich.info.association.InstituteBallotInfo;
import com.renronex.imrich.info.association.InstituteClubListInfo;
import com.renronex.imrich.info.association.InstituteImpeachInfo;
import com.renronex.imrich.info.association.InstituteManagerInfo;
import com.renronex.imrich.info.association.InstituteOfficialInfo;
import com.renronex.imrich.info.association.InstitutePollInfo;
import com.renronex.imrich.info.association.InstituteSeatInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociationHandler implements IHandlerCallback {

	@Override
	public boolean handleMessage(Message msg, Client client, Object body) {
		// Always returns false. Codes not listed leave the switch and notify nobody.
		switch (msg.what) {
		case 929:
			InstituteSeatInfo[] arraySeatInfo = null;
			try {
				// If element i fails to parse, the array is still sent with slots i onward null.
				// For example, a failure at element 2 of 5 leaves slots 2 to 4 null.
				JSONArray bodySeat = (JSONArray) body;
				arraySeatInfo = new InstituteSeatInfo[bodySeat.length()];
				for (int i = 0; i < arraySeatInfo.length; i++) {
					JSONObject obj = bodySeat.getJSONObject(i);
					arraySeatInfo[i] = Utils.getObjFromeJSONObject(obj,
							InstituteSeatInfo.class);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent even after a parse failure, so observers must cope with null entries.
			client.notifyObservers(929, 0, arraySeatInfo);
			break;
		case 930:
			JSONObject bodyAuthSeat = (JSONObject) body;
			InstituteManagerInfo authSeatInfo = Utils.getObjFromeJSONObject(bodyAuthSeat,
					InstituteManagerInfo.class);
			client.notifyObservers(930,
					0, authSeatInfo);
			break;
		case 931:
			// Codes 931, 932, 936 and 937 take the server text from msg.obj, not body. They show
			// it, then notify with no data.
			String m = (String) msg.obj;
			client.showSucceedMsg(m, msg.what);
			client.notifyObservers(931, 0 ,null);
			break;
		case 932:
			String msg_CONFIRM_APPLY = (String) msg.obj;
			client.showSucceedMsg(msg_CONFIRM_APPLY, msg.what);
			client.notifyObservers(932, 0 ,null);
			break;
		case 933:
			client.notifyObservers(933, 0, null);
			break;
		case 935:
			JSONObject bodyOfficialSeat = (JSONObject) body;
			InstituteOfficialInfo officialSeatInfo = Utils.getObjFromeJSONObject(bodyOfficialSeat,
					InstituteOfficialInfo.class);
			client.notifyObservers(935,
					0, officialSeatInfo);
			break;
		case 936:
			String msg_minister = (String) msg.obj;
			client.showSucceedMsg(msg_minister, msg.what);
			client.notifyObservers(936, 0 ,null);
			break;
		case 937:
			String msg_apply = (String) msg.obj;
			client.showSucceedMsg(msg_apply, msg.what);
			client.notifyObservers(937, 0 ,null);
			break;
		case 938:
			JSONObject bodyBallot  = (JSONObject) body;
			InstitutePollInfo insitutePollInfo = Utils.getObjFromeJSONObject(bodyBallot, InstitutePollInfo.class);
			client.notifyObservers(938, 0 ,insitutePollInfo);
			break;
		case 939:
			client.notifyObservers(939, 0 ,null);
			break;
		case 940:
			JSONObject impeachObj = (JSONObject) body;
			InstituteBallotInfo impeachInfo = Utils.getObjFromeJSONObject(impeachObj, InstituteBallotInfo.class);
			client.notifyObservers(940, 0, impeachInfo);
			break;
		case 941:
			client.notifyObservers(941, 0, null);
			break;	
		case 942:
			JSONObject impeachObj1 = (JSONObject) body;
			InstituteImpeachInfo impeachInfo1 = Utils.getObjFromeJSONObject(impeachObj1, InstituteImpeachInfo.class);
			client.notifyObservers(942, 0, impeachInfo1);
			break;
		case 943:
			client.notifyObservers(943, 0, null);
			break;	
		case 944:
			// The raw body is forwarded unconverted. Observers do the parsing.
			client.notifyObservers(944, 0, body);
			break;	
		case 945:
			// Only the "ClubList" member is converted, from the string form of the body.
			InstituteClubListInfo clubList = Utils.getObjFromJSONStringByTag(
					"ClubList",
					body.toString(),
					InstituteClubListInfo.class);
			client.notifyObservers(945,
					0, clubList);
			break;
		case 946:
			client.notifyObservers(946, 0, null);
			break;
		// Codes 947 and 948 decode into the same class. Observers tell them apart only by code.
		case 947:
			JSONObject adjustObj_apply = (JSONObject) body;
			InstituteAdjustmentBeInfo adjustApplyInfo = Utils.getObjFromeJSONObject(adjustObj_apply, InstituteAdjustmentBeInfo.class);
			client.notifyObservers(947, 0, adjustApplyInfo);
			break;
		case 948:
			JSONObject adjustObj = (JSONObject) body;
			InstituteAdjustmentBeInfo adjustInfo = Utils.getObjFromeJSONObject(adjustObj, InstituteAdjustmentBeInfo.class);
			client.notifyObservers(948, 0, adjustInfo);
			break;
		case 949:
			client.notifyObservers(949, 0, null);
			break;
		case 950:
			client.notifyObservers(950, 0 ,null);
			break;
		}

		return false;
	}

}
