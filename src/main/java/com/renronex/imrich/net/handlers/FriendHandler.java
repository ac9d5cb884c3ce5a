package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.friend.FriendAddInfo;
import com.renronex.imrich.info.friend.FriendBeinviteInfo;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.info.friend.FriendListData;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.info.friend.FriendRecommendInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

/** 好友协议处理handler */
public class FriendHandler implements IHandlerCallback {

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
        // In the parsing cases data must be a JSONObject. The result is stored on the client
        // before the notify, and the notify carries null, so observers read from the client.
        JSONObject json;
        switch (msg.what) {
        case 513:

            json = (JSONObject) data;
            // The parsed value is not null-checked before observers are notified.
            client.FriendInfo = Utils.getObjFromeJSONObject(json, FriendListInfo.class);
            client.notifyObservers(513, 0, null);
            break;

        case 515:

            json = (JSONObject) data;
            client.VerifyInfo = Utils.getObjFromeJSONObject(json, FriendCheckInfo.class);
            client.notifyObservers(515, 0, null);
            break;
        case 516:
            client.notifyObservers(516, 0, null);
            break;
        case 517:
            client.notifyObservers(517, 0, null);
            break;
        case 518:
            json = (JSONObject) data;
            client.InvitedInfo = Utils.getObjFromeJSONObject(json, FriendBeinviteInfo.class);
            client.notifyObservers(518, 0, null);
            break;
        case 519:
            client.notifyObservers(519, 0, null);
            break;
        case 520:// 获取已邀请列表

            json = (JSONObject) data;
            client.InviteeInfo = Utils.getObjFromeJSONObject(json, FriendInviteInfo.class);
            client.notifyObservers(520, 0, null);
            break;
        case 521:
            client.notifyObservers(521, 0, null);
            break;
        case 522:
            client.notifyObservers(522, 0, null);
            break;
        case 523:// 添加好友
            json = (JSONObject) data;
            client.addInfo = Utils.getObjFromeJSONObject(json, FriendAddInfo.class);
            client.notifyObservers(523, 0, null);
            break;
        case 524:// 获取推荐好友列表
            json = (JSONObject) data;
            client.RecommendInfo = Utils.getObjFromeJSONObject(json, FriendRecommendInfo.class);
            client.notifyObservers(524, 0, null);
            break;
        case 526:
        case 527:
            // 526 and 527 share one path and each notifies under its own code.
            client.notifyObservers(msg.what, 0, null);
            break;
        case 983056: {
            // 好友列表
            json = (JSONObject) data;
            client.FriendList = Utils.getObjFromeJSONObject(json, FriendListData.class);
            client.notifyObservers(983056, 0, null);
        }
            break;
        case 983058: {
            // The raw data is forwarded unparsed as the payload.
            client.notifyObservers(983058, 0, data);
        }
            break;
        default:
            break;
        }
        // Always returns false, whichever case ran.
        return false;
    }

}
