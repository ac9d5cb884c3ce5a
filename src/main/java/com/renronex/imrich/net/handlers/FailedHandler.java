/*
 * Maps failed server replies to client-side failure events. LanguageXmlMgr turns the reply JSON
 * into localized text. Selected protocol keys then raise a dedicated observer event and return
 * true, so the default error handling is skipped. Some of these keys are further narrowed by an
 * error code found in the reply's "message" object, or by the localized text itself. Every other
 * combination returns false.
 */
package com.renronex.imrich.net.handlers;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.List;

import org.json.JSONObject;

/** 错误协议处理类 */
public class FailedHandler {

    /**
     * 统一处理错误码接口
     * 
     * @param iEvent
     *            事件key
     * @param iResultCode
     *            错误码
     * @param aData
     *            附加数据
     * @return boolean true-阻止后续的默认错误处理
     */
    public boolean handleEvent(int iEvent, int iResultCode, Object aData) {

        // aData must be the reply JSONObject: it is cast before anything else and is later read
        // for its "message" object.
        JSONObject data = (JSONObject) aData;
        List<String> ret = LanguageXmlMgr.msg_out(data, iEvent);
        String str = "";
        // Only the first localized line is used: for ["x","y"] str is "x", for [""] it stays
        // empty, and an empty list gives "error".
        if (ret.size() > 0) {
            if (!ret.get(0).equals("")) {
                str = ret.get(0);
            }
        } else {
            str = "error";
        }

        // 列出需要统一处理的协议及错误
        switch (iEvent) {
        case KEYS.KEY_NET_FUTURESBUY: {
            JSONObject message = data.optJSONObject("message");
            // Only this error code gets the dedicated futures-buy event; any other code drops
            // through to the default handling.
            if (message.has("-350003011")) {
                Client.getInstance().notifyObservers(KEYS.KEY_MSG_FUTURESBUY_FAILED, iResultCode, str);
                return true;
            }

        }
            break;
        case KEYS.KEY_NET_BUYCOUNT: {
            // Every buy-count failure is claimed, and observers get the raw reply instead of the
            // localized text.
            Client.getInstance().notifyObservers(KEYS.KEY_MSG_BUYCOUNT_FAILED, iResultCode, aData);
            return true;
        }
        case KEYS.KEY_NET_BRAND_APPLY_JOIN_BRAND: {
            JSONObject message = data.optJSONObject("message");

            // This one code is left to the default handling; any other brand-join failure is
            // reported with the localized text and claimed.
            if (message.has("-160008004")) {
                break;
            }
            Client.getInstance().notifyObservers(KEYS.KEY_NET_BAND_APPLY_FAIL, iResultCode, str);
            return true;
        }
        case KEYS.KEY_NET_COMMERCEWAR_PVE_HIT:
        case KEYS.KEY_NET_COMMERCEWAR_PVP_HIT:
        case KEYS.KEY_NET_COMMERCEWAR_PVP_PRO_DO:
            // Compares the localized text, not an error code, with a string resource, so the match
            // follows the text of the active language.
            if (ResMgr.getInstance().getString(R.string.lan_msg_250005001).equals(str)) {
                Client.getInstance().notifyObservers(KEYS.KEY_MSG_PLANNING_PROCESSING, iResultCode, str);
                return true;
            }
            break;

        case KEYS.KEY_NET_BUSINESSUI_UPGRADE_BTN: {
            // Observers are notified, yet the method still returns false, so the default error
            // handling runs as well.
            Client.getInstance().notifyObservers(KEYS.KEY_MSG_BUSINESSUI_UPGRADE_BTN_FAILED, iResultCode, aData);
        }
            break;

        default:
            break;
        }

        return false;
    }

}
