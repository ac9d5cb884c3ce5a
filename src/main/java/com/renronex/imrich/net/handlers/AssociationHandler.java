/*
 * Turns association-related server replies into info objects and hands them to the client's
 * observers, keyed by the message's what code. Reply data arrives in body, which the casts require
 * to be a JSONObject or a JSONArray depending on the code, while the confirmation text for action
 * results is read from msg.obj instead. Each case maps body onto one info class with
 * Utils.getObjFromeJSONObject, builds an array of them, or forwards null or body unchanged. Codes
 * that are not listed are ignored.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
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
		// Codes not listed here fall out of the switch without sending any notification.
		switch (msg.what) {
		case KEYS.KEY_NET_GETINDUSTRYLIST:
			// This stays null if the array cannot even be read. A JSONException partway through
			// leaves it partly filled with null slots, and observers get whatever was built.
			InstituteSeatInfo[] arraySeatInfo = null;
			try {
				JSONArray bodySeat = (JSONArray) body;
				// The result is sized from the JSON array, so a reply with three seat entries
				// gives three InstituteSeatInfo slots. An empty array gives a zero-length array,
				// not null.
				arraySeatInfo = new InstituteSeatInfo[bodySeat.length()];
				for (int i = 0; i < arraySeatInfo.length; i++) {
					JSONObject obj = bodySeat.getJSONObject(i);
					arraySeatInfo[i] = Utils.getObjFromeJSONObject(obj,
							InstituteSeatInfo.class);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The second argument is 0 in every notification in this handler, so observers tell
			// replies apart by the key alone.
			client.notifyObservers(KEYS.KEY_NET_GETINDUSTRYLIST, 0, arraySeatInfo);
			break;
		case KEYS.KEY_NET_GETELECTIONUI:
			JSONObject bodyAuthSeat = (JSONObject) body;
			InstituteManagerInfo authSeatInfo = Utils.getObjFromeJSONObject(bodyAuthSeat,
					InstituteManagerInfo.class);
			client.notifyObservers(KEYS.KEY_NET_GETELECTIONUI,
					0, authSeatInfo);
			break;
		case KEYS.KEY_NET_QUITELECTIONEXE:
			// For this action reply the shown text comes from msg.obj, not body. It is cast to
			// String, so the message text must be placed there.
			String m = (String) msg.obj;
			client.showSucceedMsg(m, msg.what);
			// Observers get null here: the notification carries no data and only reports that the
			// action finished.
			client.notifyObservers(KEYS.KEY_NET_QUITELECTIONEXE, 0 ,null);
			break;
		case KEYS.KEY_NET_GETELECTIONEXE:
			String msg_CONFIRM_APPLY = (String) msg.obj;
			client.showSucceedMsg(msg_CONFIRM_APPLY, msg.what);
			client.notifyObservers(KEYS.KEY_NET_GETELECTIONEXE, 0 ,null);
			break;
		// Result cases like this one show no message and only send null. Only the four cases that
		// call showSucceedMsg display text from msg.obj.
		case KEYS.KEY_NET_ADDTICKETEXE:
			client.notifyObservers(KEYS.KEY_NET_ADDTICKETEXE, 0, null);
			break;
		case KEYS.KEY_NET_GETUSERINFOUI:
			JSONObject bodyOfficialSeat = (JSONObject) body;
			InstituteOfficialInfo officialSeatInfo = Utils.getObjFromeJSONObject(bodyOfficialSeat,
					InstituteOfficialInfo.class);
			client.notifyObservers(KEYS.KEY_NET_GETUSERINFOUI,
					0, officialSeatInfo);
			break;
		case KEYS.KEY_NET_QUITASSOCIATIONEXE:
			String msg_minister = (String) msg.obj;
			client.showSucceedMsg(msg_minister, msg.what);
			client.notifyObservers(KEYS.KEY_NET_QUITASSOCIATIONEXE, 0 ,null);
			break;
		case KEYS.KEY_NET_STARTIMPEACHEXE:
			String msg_apply = (String) msg.obj;
			client.showSucceedMsg(msg_apply, msg.what);
			client.notifyObservers(KEYS.KEY_NET_STARTIMPEACHEXE, 0 ,null);
			break;
		case KEYS.KEY_NET_GETELECTIONTICKETUI:
			JSONObject bodyBallot  = (JSONObject) body;
			InstitutePollInfo insitutePollInfo = Utils.getObjFromeJSONObject(bodyBallot, InstitutePollInfo.class);
			client.notifyObservers(KEYS.KEY_NET_GETELECTIONTICKETUI, 0 ,insitutePollInfo);
			break;
		case KEYS.KEY_NET_GETELECTIONTICKETEXE:
			client.notifyObservers(KEYS.KEY_NET_GETELECTIONTICKETEXE, 0 ,null);
			break;
		case KEYS.KEY_NET_GETTICKETINFOUI:
			JSONObject impeachObj = (JSONObject) body;
			// Despite the variable names, this case decodes InstituteBallotInfo. The impeachment
			// info has its own case below.
			InstituteBallotInfo impeachInfo = Utils.getObjFromeJSONObject(impeachObj, InstituteBallotInfo.class);
			client.notifyObservers(KEYS.KEY_NET_GETTICKETINFOUI, 0, impeachInfo);
			break;
		case KEYS.KEY_NET_GETTICKETINFOEXE:
			client.notifyObservers(KEYS.KEY_NET_GETTICKETINFOEXE, 0, null);
			break;	
		case KEYS.KEY_NET_GETIMPEACHINFOUI:
			JSONObject impeachObj1 = (JSONObject) body;
			InstituteImpeachInfo impeachInfo1 = Utils.getObjFromeJSONObject(impeachObj1, InstituteImpeachInfo.class);
			client.notifyObservers(KEYS.KEY_NET_GETIMPEACHINFOUI, 0, impeachInfo1);
			break;
		case KEYS.KEY_NET_IMPEACHEXE:
			client.notifyObservers(KEYS.KEY_NET_IMPEACHEXE, 0, null);
			break;	
		case KEYS.KEY_NET_INDUSTRYADJUSTMENTUI:
			// Unlike the other UI replies, the adjustment UI is forwarded as the raw body without
			// mapping to an info class, so observers must parse it themselves.
			client.notifyObservers(KEYS.KEY_NET_INDUSTRYADJUSTMENTUI, 0, body);
			break;	
		case KEYS.KEY_NET_INDUSTRYCLUBUSERLIST:
			// Here body is turned back into a string and the object is read from its "ClubList"
			// entry. Any body whose toString yields that JSON works.
			InstituteClubListInfo clubList = Utils.getObjFromJSONStringByTag(
					"ClubList",
					body.toString(),
					InstituteClubListInfo.class);
			client.notifyObservers(KEYS.KEY_NET_INDUSTRYCLUBUSERLIST,
					0, clubList);
			break;
		case KEYS.KEY_NET_INDUSTRYADJUSTMENTEXE:
			client.notifyObservers(KEYS.KEY_NET_INDUSTRYADJUSTMENTEXE, 0, null);
			break;
		case KEYS.KEY_NET_INDUSTRYADJUSTMENTBEUI:
			// The apply-adjustment reply and the adjustment-record reply both decode into
			// InstituteAdjustmentBeInfo and differ only in the key sent to observers.
			JSONObject adjustObj_apply = (JSONObject) body;
			InstituteAdjustmentBeInfo adjustApplyInfo = Utils.getObjFromeJSONObject(adjustObj_apply, InstituteAdjustmentBeInfo.class);
			client.notifyObservers(KEYS.KEY_NET_INDUSTRYADJUSTMENTBEUI, 0, adjustApplyInfo);
			break;
		case KEYS.KEY_NET_INDUSTRYADJUSTMENTRECORDUI:
			JSONObject adjustObj = (JSONObject) body;
			InstituteAdjustmentBeInfo adjustInfo = Utils.getObjFromeJSONObject(adjustObj, InstituteAdjustmentBeInfo.class);
			client.notifyObservers(KEYS.KEY_NET_INDUSTRYADJUSTMENTRECORDUI, 0, adjustInfo);
			break;
		case KEYS.KEY_NET_INDUSTRYCANCELADJUSTMENTEXE:
			client.notifyObservers(KEYS.KEY_NET_INDUSTRYCANCELADJUSTMENTEXE, 0, null);
			break;
		case KEYS.KEY_NET_INDUSTRYDELADJRECORDEXE:
			client.notifyObservers(KEYS.KEY_NET_INDUSTRYDELADJRECORDEXE, 0 ,null);
			break;
		}

		// Returns false for every code, including the unhandled ones.
		return false;
	}

}
