/*
 * Handles server-list and purchase replies without storing anything on the Client. Each result
 * travels only as the notification payload, either as the raw data or converted to PurchaseInfo or
 * ServerListInfo. handleMessage always returns false.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.PurchaseInfo;
import com.renronex.imrich.info.ServerListInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/**
 * 服务器商城协议处理handler
 */
public class ManageServerHandler implements IHandlerCallback {

    /**
     * 遍历注册在client上的所有事件处理器的接口
     * 
     * @param msg
     *            当前待处理的事件key
     * @param client
     *            Client
     * @param data
     *            该事件key对应的附属数据
     */
    @Override
    public boolean handleMessage(Message msg, Client client, Object data) {
        JSONObject json;
        switch (msg.what) {
        case KEYS.KEY_NET_ANDROID_CFG:
        case KEYS.KEY_NET_ANDROID_REGISTERSERVER:
            client.notifyObservers(msg.what, 0, data);
            break;
        case KEYS.KEY_NET_ANDROID_PURCHASECFG:
            json = (JSONObject) data;
            // The purchase configuration is converted before sending, so observers receive a
            // PurchaseInfo, not JSON.
            PurchaseInfo purchaseInfo = Utils.getObjFromeJSONObject(json, PurchaseInfo.class);
            client.notifyObservers(msg.what, 0, purchaseInfo);
            break;
        case KEYS.KEY_NET_ANDROID_PURCHASESUBORDER:
            // An empty result arrives as a value whose text is "[]", which would not cast to
            // JSONObject, so it is forwarded raw; observers of this key must accept either that or
            // a PurchaseInfo.
            if (data.toString().equals("[]")) {
                client.notifyObservers(msg.what, 0, data);
            } else {
                json = (JSONObject) data;
                client.notifyObservers(msg.what, 0, Utils.getObjFromeJSONObject(json, PurchaseInfo.class));
            }
            break;
        case KEYS.KEY_NET_ANDROID_LOGINSERVER:
        case KEYS.KEY_NET_ANDROID_PURCHASECREATEORDER:
            client.notifyObservers(msg.what, 0, data);
            break;
        case KEYS.KEY_NET_ANDROID_MAINSERVERLIST:
            json = (JSONObject) data;
            ServerListInfo serverListInfo = Utils.getObjFromeJSONObject(json, ServerListInfo.class);
            client.notifyObservers(msg.what, 0, serverListInfo);
            break;
        default:
            break;
        }
        return false;
    }

}
