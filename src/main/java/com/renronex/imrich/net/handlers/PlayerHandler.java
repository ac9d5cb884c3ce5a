/*
 * Handles player, shop-info, activation, login, registration and main-mission replies that arrive
 * already parsed in data. Player info is converted and stored on the Client, and mission lists are
 * stored on the guide manager. The remaining keys are forwarded with their data unchanged.
 * handleMessage always returns false.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.task.TaskMissionListInfo;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/** 角色协议处理handler */
public class PlayerHandler implements IHandlerCallback {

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
        switch (msg.what) {
        case KEYS.KEY_NET_PLAYERINFO: {
            // 用户基本信息
            JSONObject json = (JSONObject) data;
            client.setPlayerinfo(Utils.getObjFromeJSONObject(json, PlayerInfo.class));
            // Observers are notified only when the getter returns non-null after the conversion,
            // and with a null payload, so they read the Client.
            if (client.getPlayerinfo() != null) {
                client.notifyObservers(KEYS.KEY_NET_PLAYERINFO, 0, null);
            }
        }
            break;
        case KEYS.KEY_NET_UNIT_SHOP_USER_SHOP_INFO: {
            client.notifyObservers(KEYS.KEY_NET_UNIT_SHOP_USER_SHOP_INFO, 0, data);
        }
            break;
        case KEYS.KEY_NET_ACTIVE_CODE: {
            client.notifyObservers(KEYS.KEY_NET_ACTIVE_CODE, 0, data);
        }
            break;
        case KEYS.KEY_NET_ANDROID_LOGINGAME:
        case KEYS.KEY_NET_ANDROID_REG_CHKUSER:
        case KEYS.KEY_NET_ANDROID_CREATUSER:

        {
            // Login, user check and user creation replies share one branch that forwards data
            // under msg.what.
            client.notifyObservers(msg.what, 0, data);
        }
            break;

        case KEYS.KEY_NET_MISSION_MISSONLIST: {
            // 主线任务信息
            GuideMgrEx.getInstance().gMissionList = Utils.getObjFromeJSONObject(
                    (JSONObject) data, TaskMissionListInfo.class);
            // Two events fire in this order, both with a null payload, after the list is stored on
            // GuideMgrEx: the message key first, then the network key.
            client.notifyObservers(KEYS.KEY_MSG_MISSION_MISSONLIST, 0, null);
            client.notifyObservers(msg.what, 0, null);
        }
            break;
        default:
            break;
        }
        return false;
    }

}
