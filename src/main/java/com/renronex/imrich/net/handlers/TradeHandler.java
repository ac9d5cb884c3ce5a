/*
 * Handles futures and trade-market replies: several cases parse the JSON into info objects stored
 * on the Client, and every handled case then notifies observers with the raw reply. The
 * ship-commission case also shows one popup message per key in the reply before notifying.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.trade.FuturesDealInfo;
import com.renronex.imrich.info.trade.FuturesLineInfo;
import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeHandler implements IHandlerCallback{

	public boolean handleMessage(Message msg, Client c, Object data){
		
		switch (msg.what) {
		case KEYS.KEY_NET_FUTURESLIST:// FuturesUI.getFuturesCfg
			// Each parsed info is kept on the Client as the current futures state, replacing the
			// previous one; observers still get the raw JSON.
			c.futuresListInfo = Utils.getObjFromeJSONObject((JSONObject) data, FuturesListInfo.class);
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_FUTURESLINE:// FuturesUI.getFuturesLine
			c.futuresLineInfo  = Utils.getObjFromeJSONObject((JSONObject) data, FuturesLineInfo.class);
			c.notifyObservers(msg.what, 0, data);
			break;
		// The sell and buy replies share one parse into futuresDealInfo, so the latest deal from
		// either direction overwrites the other.
		case KEYS.KEY_NET_FUTURESSELL:
		case KEYS.KEY_NET_FUTURESBUY:// FuturesUI.BuyFutures 买入 (0x223 FuturesUI.SellFutures 平仓)
			c.futuresDealInfo  = Utils.getObjFromeJSONObject((JSONObject) data, FuturesDealInfo.class);
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_BUYCOUNT:
			// The buy-count reply is parsed with the same FuturesListInfo type as the futures list
			// but kept in its own field.
			c.futuresBuyCountInfo = Utils.getObjFromeJSONObject((JSONObject) data, FuturesListInfo.class);
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_TRADEINFO:// TradeUI.TradeInfo 交易市场主界面
			c.tradeMainInfo  = Utils.getObjFromeJSONObject((JSONObject) data, TradeMainInfo.class);
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_TRADEGOODS:
		case KEYS.KEY_NET_TRADEBUYGOODS:
		case KEYS.KEY_MSG_TRADEGOSELL:
		case KEYS.KEY_NET_TRADESHIP:// TradeUI.ShipInfo
		case KEYS.KEY_NET_TRADESTART:// TradeUI.TradeStart
		case KEYS.KEY_NET_TRADEDELIVERY:// TradeUI.DeliverInfo
		case KEYS.KEY_NET_TRADEDELIVERYGOODS:// TradeUI.DeliverGoods
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_TRADESHIPCOMMISSION:// TradeUI.ShipCommission
			try {
				// Reads msg.obj as a String and parses it again, rather than using data, then
				// takes its "message" object.
				JSONObject jsObj = new JSONObject((String)msg.obj).getJSONObject("message");
				Iterator<?> it = jsObj.keys();
				while(it.hasNext()){
					String key = it.next().toString(); 
					// Each key selects the string resource named lan_employee_type_tag_ followed
					// by that key, so a key needs a matching resource.
					String tmp = ResMgr.getInstance().getString(ResourcesUtils.getId(R.string.class, "lan_employee_type_tag_"+key));
					// Placeholders matching {S<digits>} or {s<digits>} are filled with the first
					// element of that key's JSON array.
					tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", jsObj.optJSONArray(key).getString(0));
					PopupViewMgr.getInstance().showMessage(tmp, 1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			c.notifyObservers(msg.what, 0, data);
			break;
		default:
			break;
		}
	
		return false;
	}
}
