/*
 * Handles shop replies from the server and sends the shop-info request. Most cases convert the
 * parsed JSONObject into an info object with Utils.getObjFromeJSONObject, store it on the Client
 * and notify observers with null; other cases forward the payload or only notify.
 * sendShopInfoRequest records the shop id in gShopId. The shop-info reply then uses that id to
 * load area data and compares the owner with MapConfig.uidSelf to open either the manager view or
 * the look-up view. A rename confirmation closes the rename dialog and sends the shop-info request
 * again for gShopId.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.shop.AdditionInfo;
import com.renronex.imrich.info.shop.AllocateInfo;
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.info.shop.GradInfo;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.PurchaseInfo;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.info.shop.RivalryInfo;
import com.renronex.imrich.info.shop.ShopFlowrateInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.shop.MainLookUpView;
import com.renronex.imrich.ui.shop.ShopManagerView;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopHandler implements IHandlerCallback {

	/**
	 * The last shop id requested; it is read when the shop-info reply arrives and when a rename
	 * completes, so it must be set before either of them.
	 */
	public static int gShopId = 0;

	/**
	 * Sends ShopUI.ShopInfo for the shop with Type "1"; the reply arrives as a raw string under
	 * KEY_NET_SHOP_MESSAGE_INFO.
	 */
	public static void sendShopInfoRequest(int shopid, int type) {
		Map<String, String> postData = new HashMap<String, String>();

		// Stored before sending, so the reply handler loads area data for this same shop.
		gShopId = shopid;

		postData.put("ShopId", Integer.toString(shopid));
		postData.put("Type", "1");

		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_SHOP_MESSAGE_INFO,
				"ShopUI.ShopInfo", postData);
	}
	/**
	 * Every case returns false. obj is the parsed JSONObject, except in the shop-info case, where
	 * it is a string, and the addition case, which reparses msg.obj.
	 */
	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case KEYS.KEY_NET_SHOP_PATROL_INFO:
		{
			JSONObject jsonData = (JSONObject)obj;
			PatrolInfo tmpPatrolInfo = Utils.getObjFromeJSONObject(jsonData, PatrolInfo.class);
			client.setPatrolInfo(tmpPatrolInfo);
			
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case KEYS.KEY_NET_SHOP_INTERACTPATROL_INFO:
			client.notifyObservers(msg.what, 0, null );
			break;
		case KEYS.KEY_NET_SHOP_MESSAGE_INFO:
			// The raw reply is wrapped in datas tags at fixed offsets, 49 characters from the
			// start and 12 from the end, before XML parsing. A length-100 reply splits into 0–49,
			// 49–88 and 88–100. Lengths under 61 make substring throw.
			OtherShopInfo tmp = new OtherShopInfo();
			String msgstr = (String)obj;
			int len = msgstr.length();
			msgstr = msgstr.substring(0, 49) + "<datas>" + msgstr.substring(49,len-12)+ "</datas>" + msgstr.substring(len-12);
			tmp.getXMLData(msgstr);
			tmp.getAreaData(Integer.toString(gShopId));
			
			// The owner id is parsed as an int. The player's own shop opens ShopManagerView and
			// any other shop opens MainLookUpView, each receiving the parsed OtherShopInfo as
			// data.
			int uids = Integer.parseInt(tmp.getUserid());
			if (uids == MapConfig.uidSelf) {
				PopupViewMgr
						.getInstance()
						.popupView(
								ViewKeys.VK_SHOP_MENAGER,
								ShopManagerView.class,
								tmp,
								Global.screenWidth,
								Global.screenHeight,
								R.layout.help_tool_btn,
								true,
								true, false);
			} else {
				PopupViewMgr
						.getInstance()
						.popupView(
								ViewKeys.VK_SHOP_LOOK_UP,
								MainLookUpView.class, tmp,
								Global.screenWidth, Global.screenHeight,
								R.layout.map_loc_rc, true, true, false);
			}
			// Observers are notified with KEY_MSG_CLOSE_WAITING_UI rather than with the reply key.
			client.notifyObservers( KEYS.KEY_MSG_CLOSE_WAITING_UI, 0, 0 );
			break;
		case KEYS.KEY_NET_SHOP_UNION_INFO:
		{
			JSONObject jsonData = (JSONObject)obj;
			DisseminateInfo tmpDsiseminateInfo = Utils.getObjFromeJSONObject(jsonData, DisseminateInfo.class);
			client.setDisseminateInfo(tmpDsiseminateInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case KEYS.KEY_NET_SHOP_UNIONADD_INFO:			
			client.notifyObservers(msg.what, 0, null );
			break;
		case KEYS.KEY_NET_SHOP_GLOM_INFO:
		{
			JSONObject jsonData = (JSONObject)obj;
			GlomInfo tmpGlomInfo = Utils.getObjFromeJSONObject(jsonData, GlomInfo.class);
			client.setGlomInfo(tmpGlomInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		// These action replies pass the payload through unchanged for observers to read.
		case KEYS.KEY_NET_SHOP_GLOM:
		case KEYS.KEY_NET_SHOP_BE_GLOM_LIST:
		case KEYS.KEY_NET_SHOP_INTERACTSTOPGLOM:
		case KEYS.KEY_NET_SHOP_INTERACTRECEIVE:/*** 屏蔽设置**/
		case KEYS.KEY_NET_SHOP_UNION_ACCEPTPRE:
		case KEYS.KEY_NET_SHOP_UNION_ACCEPT:
			client.notifyObservers(msg.what, 0, obj );
			break;
		case KEYS.KEY_NET_SHOP_GLOM_LIST_INFO:		
		{
			JSONObject jsonData = (JSONObject)obj;
			GradInfo tmpGradInfo = Utils.getObjFromeJSONObject(jsonData, GradInfo.class);
			client.setGradInfo(tmpGradInfo);
			client.notifyObservers(msg.what, 0, null );
		}		
				break;
		case KEYS.KEY_NET_SHOP_GLOM_CANCEL_INFO:
		case KEYS.KEY_NET_SHOP_INTERACTHUSTLE:	
			client.notifyObservers(msg.what, 0, null );		
			break;
		case KEYS.KEY_NET_SHOP_ALLUPDATE_INFO:
			client.notifyObservers(msg.what, 0, null );
			break;
		case KEYS.KEY_NET_SHOP_PURCHASE_INFO:
		{
			JSONObject jsonData = (JSONObject)obj;
			PurchaseInfo tmppurchaseInfo = Utils.getObjFromeJSONObject(jsonData, PurchaseInfo.class);
			client.setPurchaseInfo(tmppurchaseInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case KEYS.KEY_NET_UNIT_SHOP_CAIGOU_DO_INFO:
			client.notifyObservers(msg.what, 0, null );
			// 继续执行下面的分配信息处理
		case KEYS.KEY_NET_STAFF_SHOPLISTBYSTFFUI:
		{
			// Reached directly and also from the purchase-action case above. Observers always get
			// the staff-shop-list key here, so a purchase action produces two notifications.
			JSONObject jsonData = (JSONObject)obj;
			AllocateInfo tmpAllocateInfo = Utils.getObjFromeJSONObject(jsonData,AllocateInfo.class);
			client.setAllocateInfo(tmpAllocateInfo);
			client.notifyObservers(KEYS.KEY_NET_STAFF_SHOPLISTBYSTFFUI, 0, null );
		}
			break;
		case KEYS.KEY_NET_STAFF_STAFF_ALLTO:
			client.notifyObservers(msg.what, 0, obj );
			break;
		case KEYS.KEY_NET_STAFF_ALLTOSHOP:			
			client.notifyObservers(msg.what, 0, obj );
			break;
		case KEYS.KEY_NET_InteractplotCall:
		{
			JSONObject jsonData = (JSONObject)obj;
			TacticsInfo tmpTacticsInfo = Utils.getObjFromeJSONObject(jsonData,TacticsInfo.class);
			client.setTacticsInfo(tmpTacticsInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case KEYS.KEY_NET_InteractPlot:			
			client.notifyObservers(msg.what, 0, obj );
			break;
		case KEYS.KEY_NET_COMPETITION:	
		{
			JSONObject jsonData = (JSONObject)obj;
			InvestigateInfo tmpInvestigateInfo = Utils.getObjFromeJSONObject(jsonData, InvestigateInfo.class);
			client.setInvestigateInfo(tmpInvestigateInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case KEYS.KEY_NET_UNIT_SHOP_IPONE_MOVEINFO:
		{
			JSONObject jsonData = (JSONObject)obj;
			RelocateInfo tmpRelocate = Utils.getObjFromeJSONObject(jsonData, RelocateInfo.class);
			client.setRelocateInfo(tmpRelocate);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case KEYS.KEY_NET_SHOP_LIST_INFO:
		{
			JSONObject jsonData = (JSONObject)obj;
			ShopListInfo tmpShopListInfo = Utils.getObjFromeJSONObject(jsonData, ShopListInfo.class);
			client.setShopListInfo(tmpShopListInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case KEYS.KEY_NET_UNIT_SHOP_RENAME_DO_INFO:
			// Reply to ShopChangeName (rename from RenameDialog 4913).
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(
					R.string.lan_msg_S140003008), 1);

			// The confirmation text comes from resources, not from the reply.
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_SHOP_RENAME_DIALOG);

			// After the rename, the last shop viewed is reloaded through gShopId.
			sendShopInfoRequest(gShopId, 1);
			break;
		case KEYS.KEY_NET_UNIT_SHOP_ADD:
		{
			JSONObject jsonData;
			try {
				// Rebuilds the JSONObject from the string form of msg.obj; a JSONException skips
				// both storing and notifying.
				jsonData = new JSONObject(msg.obj.toString());
				AdditionInfo additioninfo = Utils.getObjFromeJSONObject(jsonData, AdditionInfo.class);
				client.setAdditionInfo(additioninfo);
				
				client.notifyObservers(msg.what, 0, null );
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}
			break;
		case KEYS.KEY_NET_UNIT_SHOP_CORRIVAL:
		{
			JSONObject jsonData = (JSONObject)obj;
			RivalryInfo rivalryInfo = Utils.getObjFromeJSONObject(jsonData, RivalryInfo.class);
			client.setRivalryInfo(rivalryInfo);
			
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case KEYS.KEY_NET_UNIT_SHOP_PEOPLE:
			// The flow-rate info goes into a static field on ShopFlowrateInfo rather than onto the
			// client, and observers also receive the raw object.
			ShopFlowrateInfo.info = Utils.getObjFromeJSONObject((JSONObject)obj, ShopFlowrateInfo.class);
			client.notifyObservers(msg.what, 0, obj );
			break;
		}	
		
		return false;
	}
			
		
}
