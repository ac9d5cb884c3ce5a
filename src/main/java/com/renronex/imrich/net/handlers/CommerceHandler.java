/*
 * Routes club, brand and club-war network responses by msg.what. Most cases follow one of two
 * patterns. In the first, the JSONObject in data is parsed into a typed info object, stored on the
 * Client, and observers are notified under the same key. In the second, the server's text in
 * msg.obj is shown through showSucceedMsg and then observers are notified. A few cases read one
 * number from the "body" of the raw response string and send it as the notification payload, and
 * some forward data untouched. Observers read the Client fields and two static info fields after
 * notification, so each assignment comes before its notifyObservers call.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.TrademarkCompeteInfo;
import com.renronex.imrich.info.club.BrandApprovaInfo;
import com.renronex.imrich.info.club.BrandCreateInfo;
import com.renronex.imrich.info.club.BrandDetailInfo;
import com.renronex.imrich.info.club.BrandListInfo;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.info.club.BrandRenameInfo;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.info.club.ClubApprovaInfo;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.info.club.ClubAreaExtendsInfo;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.info.club.ClubCreateInfo;
import com.renronex.imrich.info.club.ClubDonateInfo;
import com.renronex.imrich.info.club.ClubExplainInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.info.club.ClubKickMemberInfo;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.info.club.ClubMemberInfo;
import com.renronex.imrich.info.club.ClubMemberListInfo;
import com.renronex.imrich.info.club.ClubNoteInfo;
import com.renronex.imrich.info.club.ClubSettingInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorAreaInfo;
import com.renronex.imrich.info.club.ClubTitleSponsorListInfo;
import com.renronex.imrich.info.club.ClubUpgradeInfo;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.info.club.ClubWarPVPAreaInfo;
import com.renronex.imrich.info.club.ClubWarPVPAreaListInfo;
import com.renronex.imrich.info.club.ClubWarPVPInfo;
import com.renronex.imrich.info.club.LookClubInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.club.ClubBrandVipInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve whatever Client is passed in each call.
 */
public class CommerceHandler implements IHandlerCallback {

	/**
	 * Parsing cases expect data to be the JSONObject form of the response, while message and
	 * number cases read msg.obj as the raw response String. A key with no case passes through the
	 * switch with no effect.
	 */
	@Override
	public boolean handleMessage(Message msg, Client client, Object data) {
		// Every case ends with break, so no key runs into the next one; the only shared bodies are
		// the paired labels near the end.
		switch (msg.what) {
		case KEYS.KEY_NET_COMMERCE_LIST:  //工会列表
			// Storing before notifying matters: observers of this key read client.ClubList, so
			// swapping the two lines would hand them the previous list.
			client.ClubList = Utils.getObjFromeJSONObject((JSONObject)data, ClubListInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_LIST, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_EXPLAIN: //说明
			client.ClubExplain = Utils.getObjFromeJSONObject((JSONObject)data, ClubExplainInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_EXPLAIN, 0, null);
			break;
		// An application shows the server text and then notifies LIST_UPDATE rather than its own
		// key, so views listening for list refreshes reload.
		case KEYS.KEY_NET_COMMERCE_APPLYCLUB:
			// showSucceedMsg gets msg.obj, the raw response text, not the parsed data, together
			// with the key.
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_LIST_UPDATE, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_TYPE_LIST:
			client.ClubCreate = Utils.getObjFromeJSONObject((JSONObject)data, ClubCreateInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_TYPE_LIST, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_CHECKNAME:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_CHECKNAME, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE:
			client.MyClubInfo = Utils.getObjFromeJSONObject((JSONObject)data, MyClubDetailInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_GET_ADWORD:
			client.ClubNote = Utils.getObjFromeJSONObject((JSONObject)data, ClubNoteInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_GET_ADWORD, 0, null);
			break;
		// Setting the notice, setting QQ and renaming the club all notify NOTE_UPDATE, so the
		// notice view refreshes after any of these edits.
		case KEYS.KEY_NET_COMMERCE_SET_ADWORD:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_NOTE_UPDATE, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_SET_QQ:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_NOTE_UPDATE, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_DONATE:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_DONATE, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_LOADDONATE:   //工会捐赠
			client.clubDonateInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubDonateInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_LOADDONATE, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_UPLEVEL_DESC:   //工会升级信息
			client.clubUpgradeInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubUpgradeInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_UPLEVEL_DESC, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_UPLEVEL:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_UPLEVEL, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_VERIFYSETTING:
			client.clubSettingInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubSettingInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_VERIFYSETTING, 0, null);
			break;
		// Saving the verify settings only shows the server message; no observer is notified for
		// this key.
		case KEYS.KEY_NET_COMMERCE_VERIFYSETTING2:
			client.showSucceedMsg((String)msg.obj,msg.what);
			break;
		case KEYS.KEY_NET_COMMERCE_RENAMECLUB:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_NOTE_UPDATE, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_INIT:
			client.clubInitInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubInitInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_INIT, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_EXIT_CLUB:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_EXIT_CLUB, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_ACCOUNT_CLUB: //工会账号信息
			client.clubAccountInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubAccountInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_ACCOUNT_CLUB, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_GET_CREATE_VIP: //工会品牌VIP信息
			client.clubBrandVipInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubBrandVipInfo.class);
			client.notifyObservers(KEYS.KEY_NET_BRAND_GET_CREATE_VIP, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_LIST:  // 品牌列表
			client.brandListInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandListInfo.class);
			client.notifyObservers(KEYS.KEY_NET_BRAND_LIST, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_BRAND_DETAIL:  // 品牌详细信息
			client.brandDetailInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandDetailInfo.class);
			client.notifyObservers(KEYS.KEY_NET_BRAND_BRAND_DETAIL, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_GET_CREATE_BRAND:  // 创建品牌
			client.brandCreateInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandCreateInfo.class);
			client.notifyObservers(KEYS.KEY_NET_BRAND_GET_CREATE_BRAND, 0, null);
			break;
		// The PVE list, PVE area and brand-creation responses are not parsed here; the JSONObject
		// itself is the payload, so observers do their own reading.
		case KEYS.KEY_NET_COMMERCEWAR_PVE_LIST:
			client.notifyObservers(KEYS.KEY_NET_COMMERCEWAR_PVE_LIST, 0, data);
			break;
		case KEYS.KEY_NET_COMMERCEWAR_PVE_LISTAREA:
			client.notifyObservers(KEYS.KEY_NET_COMMERCEWAR_PVE_LISTAREA, 0, data);
			break;
		case KEYS.KEY_NET_BRAND_DO_CREATE_BRAND:
			client.notifyObservers(KEYS.KEY_NET_BRAND_DO_CREATE_BRAND, 0, data);
			break;
		case KEYS.KEY_NET_COMMERCE_LOOK_CLUB_INFO:
			client.lookClubInfo = Utils.getObjFromeJSONObject((JSONObject)data, LookClubInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_LOOK_CLUB_INFO, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCEWAR_PVP_LIST:
			// The parsed list goes into a static field on ClubWarPVPAreaListInfo rather than onto
			// the Client, so every reader of that class sees it; the raw data is still passed
			// along.
			ClubWarPVPAreaListInfo.info = Utils.getObjFromeJSONObject((JSONObject)data, ClubWarPVPAreaListInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCEWAR_PVP_LIST, 0, data);
			break;
		case KEYS.KEY_NET_COMMERCEWAR_PVP_LISTAREA:
			// Only the nested "List" object is parsed. optJSONObject returns null instead of
			// throwing when "List" is absent.
			ClubWarPVPAreaInfo.info = Utils.getObjFromeJSONObject(((JSONObject)data).optJSONObject("List"), ClubWarPVPAreaInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCEWAR_PVP_LISTAREA, 0, data);
			break;
		case KEYS.KEY_NET_BRAND_EXIT_BRAND:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_BRAND_EXIT_BRAND, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_BRAND_UPGRADE:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_BRAND_BRAND_UPGRADE, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_GET_DONATE_INFO:
			// Starts at 0 so observers still get a payload when "body" or "SilverCoin" is missing
			// and the JSONException is caught.
			int silverCoin = 0;
			try {
				// Example: a body of {"SilverCoin":"1500"} gives getString "1500", parseInt gives
				// 1500, and observers receive it as a boxed Integer.
				silverCoin = Integer.parseInt(new JSONObject((String)msg.obj).getJSONObject("body").getString("SilverCoin"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(KEYS.KEY_NET_BRAND_GET_DONATE_INFO, 0, silverCoin);
			break;
		case KEYS.KEY_NET_BRAND_BRAND_DONATE:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_BRAND_BRAND_DONATE, 0, null);
			break;
		// Joining a brand reports under BRAND_UPGRADE, the same key an upgrade uses, so brand
		// views refresh in both cases.
		case KEYS.KEY_NET_BRAND_APPLY_JOIN_BRAND:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_BRAND_BRAND_UPGRADE, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_MEMBERLIST:
			client.clubMemberLisInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubMemberListInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_MEMBERLIST, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_QZONE_CLUB:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_QZONE_CLUB, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_VERIFY_LIST:
			client.clubApprovaInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubApprovaInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_VERIFY_LIST, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_LOOK_MEMBER_INFO:
			client.clubMemberInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubMemberInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_LOOK_MEMBER_INFO, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_MODI_MEMBER_NOTE:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_MODI_MEMBER_NOTE, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_MEMBER_LIST:
			client.brandMemberListInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandMemberListInfo.class);
			client.notifyObservers(KEYS.KEY_NET_BRAND_MEMBER_LIST, 0, null);
			break;
		// Both stores ClubWarPVEInfo on the client and passes the JSONObject, so observers may use
		// either one.
		case KEYS.KEY_NET_COMMERCEWAR_PVE_PAGE:
			client.clubWarPVEInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubWarPVEInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCEWAR_PVE_PAGE, 0, data);
			break;
		case KEYS.KEY_NET_BRAND_GET_FIRE_INFO:
			// Same pattern as SilverCoin, reading body.FireAccount and sending 0 when it cannot be
			// read.
			int fireAccount = 0;
			try {
				fireAccount = Integer.parseInt(new JSONObject((String)msg.obj).getJSONObject("body").getString("FireAccount"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(KEYS.KEY_NET_BRAND_GET_FIRE_INFO, 0, fireAccount);
			break;
		case KEYS.KEY_NET_BRAND_FIRE_MEMBER:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_BRAND_FIRE_MEMBER, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_APPROVE_LIST:
			client.brandApprovaInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandApprovaInfo.class);
			client.notifyObservers(KEYS.KEY_NET_BRAND_APPROVE_LIST, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_DO_APPROVE:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_BRAND_DO_APPROVE, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_BRAND_MATCH_LIST:
			client.trademarkCompeteInfo = Utils.getObjFromeJSONObject((JSONObject)data, TrademarkCompeteInfo.class);
			client.notifyObservers(KEYS.KEY_NET_BRAND_BRAND_MATCH_LIST, 0, null);
			break;
		case KEYS.KEY_NET_BRAND_GET_BRAND_SET:
			// Reads body.BrandSet the same way; 0 is sent if the JSON lookup fails.
			int brandSet = 0;
			try {
				brandSet = Integer.parseInt(new JSONObject((String)msg.obj).getJSONObject("body").getString("BrandSet"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(KEYS.KEY_NET_BRAND_GET_BRAND_SET, 0, brandSet);
			break;
		case KEYS.KEY_NET_BRAND_GET_BRAND_BRAND_SET:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_BRAND_GET_BRAND_BRAND_SET, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_APPOINT_CLUB:
			client.showSucceedMsg((String)msg.obj,msg.what);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_APPOINT_CLUB, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_KICK_MEMBER:
			client.clubKickMemberInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubKickMemberInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_KICK_MEMBER, 0, null);
			break;
		// KICK_MEMBER1 carries no parsed data and no message; it is a bare notification.
		case KEYS.KEY_NET_COMMERCE_KICK_MEMBER1:
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_KICK_MEMBER1, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_CLUB_MAP_PROFILE:
			client.clubAreaListInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubAreaListInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_CLUB_MAP_PROFILE, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_CLUB_MAP_DETAIL:
			client.clubAreaExtendsInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubAreaExtendsInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_CLUB_MAP_DETAIL, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_CLUB_MAP_EXPAND:
			// Reads body.MapSizeId and sends it as an Integer, 0 when the lookup fails.
			int mapSizeId = 0;
			try{
				mapSizeId = Integer.parseInt(new JSONObject((String)msg.obj).getJSONObject("body").getString("MapSizeId"));
			}catch(JSONException e){
				e.printStackTrace();
			}
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_CLUB_MAP_EXPAND, 0, mapSizeId);
			break;
		case KEYS.KEY_NET_COMMERCE_CAP_AREA_INFO:
			client.clubTitleSponsorAreaInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubTitleSponsorAreaInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_CAP_AREA_INFO, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_CAP_AREA_LIST:
			client.clubTitleSponsorListInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubTitleSponsorListInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_CAP_AREA_LIST, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_CAP_AREA_BID_UI:
			client.clubAreaBidUiInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubAreaBidUiInfo.class);
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_CAP_AREA_BID_UI, 0, null);
			break;
		case KEYS.KEY_NET_COMMERCE_CAP_AREA_BID:
			// Parsed as long, so a value such as "3000000000", beyond int range, is kept whole.
			// The payload is a boxed Long, not an Integer as in the other number cases.
			long gcoin = 0;
			try{
				gcoin = Long.parseLong(new JSONObject((String)msg.obj).getJSONObject("body").getString("gcoin"));
			}catch(JSONException e){
				e.printStackTrace();
			}
			client.notifyObservers(KEYS.KEY_NET_COMMERCE_CAP_AREA_BID, 0, gcoin);
			break;
		// Both keys parse into the same brandRenameInfo field. Notifying with msg.what lets
		// observers tell the two responses apart.
		case KEYS.KEY_NET_BRAND_MODIFY_BRAND_NAME:
		case KEYS.KEY_NET_BRAND_MODIFY_BRAND_NAME_DO:
			client.brandRenameInfo = Utils.getObjFromeJSONObject((JSONObject)data, BrandRenameInfo.class);
			client.notifyObservers(msg.what, 0, null);
			break;
		// Both keys forward the JSONObject under whichever key arrived.
		case KEYS.KEY_NET_COMMERCE_APPLYPRESIDENT:
		case KEYS.KEY_NET_COMMERCE_APPLYPRESIDENT_DO:
			client.notifyObservers(msg.what, 0, data);
			break;
		// The page and the PRO responses both replace clubWarPVPInfo, so it holds whichever of the
		// two came last.
		case KEYS.KEY_NET_COMMERCEWAR_PVP_PAGE:
		case KEYS.KEY_NET_COMMERCEWAR_PVP_PRO:
			client.clubWarPVPInfo = Utils.getObjFromeJSONObject((JSONObject)data, ClubWarPVPInfo.class);
			client.notifyObservers(msg.what, 0, data);
			break;
		// Passed through unparsed under the incoming key.
		case KEYS.KEY_NET_COMMERCEWAR_PVP_HIT:
		case KEYS.KEY_NET_COMMERCEWAR_PVP_PRO_DO:
			client.notifyObservers(msg.what, 0, data);
			break;
		}
		// The result is false for every key, handled or not.
		return false;
	}
	
}
