package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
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
	 * The shop id from the last info request. The 8457 and 293 handlers rely on it.
	 */
	public static int gShopId = 0;

	/**
	 * type is not sent. "Type" is always "1".
	 */
	public static void sendShopInfoRequest(int shopid, int type) {
		Map<String, String> postData = new HashMap<String, String>();

		gShopId = shopid;

		postData.put("ShopId", Integer.toString(shopid));
		postData.put("Type", "1");

		Client.getInstance().sendRequestWithWaiting(
				8457,
				"ShopUI.ShopInfo", postData);
	}
	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case 8455:
		{
			JSONObject jsonData = (JSONObject)obj;
			PatrolInfo tmpPatrolInfo = Utils.getObjFromeJSONObject(jsonData, PatrolInfo.class);
			client.setPatrolInfo(tmpPatrolInfo);
			
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case 8456:
			client.notifyObservers(msg.what, 0, null );
			break;
		case 8457:
			OtherShopInfo tmp = new OtherShopInfo();
			String msgstr = (String)obj;
			int len = msgstr.length();
			// This wraps the middle of the string in <datas> tags and keeps the first 49 and last
			// 12 characters. For length 100 the parts are 0-49, 49-88 and 88-100. Strings shorter
			// than 61 characters make substring throw.
			msgstr = msgstr.substring(0, 49) + "<datas>" + msgstr.substring(49,len-12)+ "</datas>" + msgstr.substring(len-12);
			tmp.getXMLData(msgstr);
			tmp.getAreaData(Integer.toString(gShopId));
			
			int uids = Integer.parseInt(tmp.getUserid());
			// Your own shop opens the manager view. Anyone else's shop opens the look-up view.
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
			// Observers get 65536 rather than 8457, with 0 as the payload.
			client.notifyObservers( 65536, 0, 0 );
			break;
		case 8464:
		{
			JSONObject jsonData = (JSONObject)obj;
			DisseminateInfo tmpDsiseminateInfo = Utils.getObjFromeJSONObject(jsonData, DisseminateInfo.class);
			client.setDisseminateInfo(tmpDsiseminateInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case 8465:			
			client.notifyObservers(msg.what, 0, null );
			break;
		case 8466:
		{
			JSONObject jsonData = (JSONObject)obj;
			GlomInfo tmpGlomInfo = Utils.getObjFromeJSONObject(jsonData, GlomInfo.class);
			client.setGlomInfo(tmpGlomInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		// These replies pass the raw JSON object through to observers without storing it.
		case 8467:
		case 8488:
		case 8496:
		case 8497:/*** 屏蔽设置**/
		case 8498:
		case 8499:
			client.notifyObservers(msg.what, 0, obj );
			break;
		case 8468:		
		{
			JSONObject jsonData = (JSONObject)obj;
			GradInfo tmpGradInfo = Utils.getObjFromeJSONObject(jsonData, GradInfo.class);
			client.setGradInfo(tmpGradInfo);
			client.notifyObservers(msg.what, 0, null );
		}		
				break;
		case 8469:
		case 8489:	
			client.notifyObservers(msg.what, 0, null );		
			break;
		case 8470:
			client.notifyObservers(msg.what, 0, null );
			break;
		case 8471:
		{
			JSONObject jsonData = (JSONObject)obj;
			PurchaseInfo tmppurchaseInfo = Utils.getObjFromeJSONObject(jsonData, PurchaseInfo.class);
			client.setPurchaseInfo(tmppurchaseInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		// 284 falls through after its own notification, so it also parses allocate data and
		// notifies as 8472.
		case 284:
			client.notifyObservers(msg.what, 0, null );
			// 继续执行下面的分配信息处理
		case 8472:
		{
			JSONObject jsonData = (JSONObject)obj;
			AllocateInfo tmpAllocateInfo = Utils.getObjFromeJSONObject(jsonData,AllocateInfo.class);
			client.setAllocateInfo(tmpAllocateInfo);
			client.notifyObservers(8472, 0, null );
		}
			break;
		case 8473:
			client.notifyObservers(msg.what, 0, obj );
			break;
		case 8480:			
			client.notifyObservers(msg.what, 0, obj );
			break;
		case 8482:
		{
			JSONObject jsonData = (JSONObject)obj;
			TacticsInfo tmpTacticsInfo = Utils.getObjFromeJSONObject(jsonData,TacticsInfo.class);
			client.setTacticsInfo(tmpTacticsInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case 8483:			
			client.notifyObservers(msg.what, 0, obj );
			break;
		case 8484:	
		{
			JSONObject jsonData = (JSONObject)obj;
			InvestigateInfo tmpInvestigateInfo = Utils.getObjFromeJSONObject(jsonData, InvestigateInfo.class);
			client.setInvestigateInfo(tmpInvestigateInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case 8485:
		{
			JSONObject jsonData = (JSONObject)obj;
			RelocateInfo tmpRelocate = Utils.getObjFromeJSONObject(jsonData, RelocateInfo.class);
			client.setRelocateInfo(tmpRelocate);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case 8487:
		{
			JSONObject jsonData = (JSONObject)obj;
			ShopListInfo tmpShopListInfo = Utils.getObjFromeJSONObject(jsonData, ShopListInfo.class);
			client.setShopListInfo(tmpShopListInfo);
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case 293:
			// Reply to ShopChangeName (rename from RenameDialog 4913).
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(
					R.string.lan_msg_S140003008), 1);

			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_SHOP_RENAME_DIALOG);

			// After the rename, the last shop viewed is reloaded through gShopId.
			sendShopInfoRequest(gShopId, 1);
			break;
		case 296:
		{
			JSONObject jsonData;
			try {
				// This reply is a string and is parsed here. On a parse failure nothing is stored
				// and no observer is notified.
				jsonData = new JSONObject(msg.obj.toString());
				AdditionInfo additioninfo = Utils.getObjFromeJSONObject(jsonData, AdditionInfo.class);
				client.setAdditionInfo(additioninfo);
				
				client.notifyObservers(msg.what, 0, null );
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}
			break;
		case 297:
		{
			JSONObject jsonData = (JSONObject)obj;
			RivalryInfo rivalryInfo = Utils.getObjFromeJSONObject(jsonData, RivalryInfo.class);
			client.setRivalryInfo(rivalryInfo);
			
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case 303:
			// Stored in a static field rather than on the client. The raw object still goes to
			// observers.
			ShopFlowrateInfo.info = Utils.getObjFromeJSONObject((JSONObject)obj, ShopFlowrateInfo.class);
			client.notifyObservers(msg.what, 0, obj );
			break;
		}	
		
		return false;
	}
			
		
}
