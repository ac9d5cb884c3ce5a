/*
 * Routes friend-system replies to the Client. Replies that carry lists or lookups arrive as a
 * JSONObject in data and are converted into info objects stored in public Client fields. Observers
 * are then notified with a null payload, so they read those fields. Action replies such as verify,
 * invite, delete or blacklist changes only raise their own key. Every handled key is re-sent under
 * the same key, and handleMessage always returns false.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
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
        // Shared by the list cases, which rely on data already being a parsed JSONObject rather
        // than parsing msg.obj.
        JSONObject json;
        switch (msg.what) {
        case KEYS.KEY_NET_FRIEND_LIST:

            json = (JSONObject) data;
            // The converted list is put into FriendInfo before the notification, so an observer
            // reading the field in its callback sees the new value.
            client.FriendInfo = Utils.getObjFromeJSONObject(json, FriendListInfo.class);
            client.notifyObservers(KEYS.KEY_NET_FRIEND_LIST, 0, null);
            break;

        case KEYS.KEY_NET_FRIEND_VERIFY_LIST:

            json = (JSONObject) data;
            // Pending verification requests are kept in VerifyInfo under the same
            // store-then-notify order.
            client.VerifyInfo = Utils.getObjFromeJSONObject(json, FriendCheckInfo.class);
            client.notifyObservers(KEYS.KEY_NET_FRIEND_VERIFY_LIST, 0, null);
            break;
        case KEYS.KEY_NET_FRIEND_VERIFY:
            client.notifyObservers(KEYS.KEY_NET_FRIEND_VERIFY, 0, null);
            break;
        case KEYS.KEY_NET_FRIEND_VERIFY_SET:
            client.notifyObservers(KEYS.KEY_NET_FRIEND_VERIFY_SET, 0, null);
            break;
        case KEYS.KEY_NET_FRIEND_BEINVITE_LIST:
            json = (JSONObject) data;
            // Received invitations go to InvitedInfo, while sent invitations are stored separately
            // in InviteeInfo below.
            client.InvitedInfo = Utils.getObjFromeJSONObject(json, FriendBeinviteInfo.class);
            client.notifyObservers(KEYS.KEY_NET_FRIEND_BEINVITE_LIST, 0, null);
            break;
        case KEYS.KEY_NET_FRIEND_BEINVITE_DO:
            client.notifyObservers(KEYS.KEY_NET_FRIEND_BEINVITE_DO, 0, null);
            break;
        case KEYS.KEY_NET_FRIEND_INVITE_LIST:// 获取已邀请列表

            json = (JSONObject) data;
            client.InviteeInfo = Utils.getObjFromeJSONObject(json, FriendInviteInfo.class);
            client.notifyObservers(KEYS.KEY_NET_FRIEND_INVITE_LIST, 0, null);
            break;
        case KEYS.KEY_NET_FRIEND_INVITE_DO:
            client.notifyObservers(KEYS.KEY_NET_FRIEND_INVITE_DO, 0, null);
            break;
        case KEYS.KEY_NET_FRIEND_DEL:
            client.notifyObservers(KEYS.KEY_NET_FRIEND_DEL, 0, null);
            break;
        case KEYS.KEY_NET_FRIEND_ADD:// 添加好友
            json = (JSONObject) data;
            // The add reply is converted and kept in addInfo rather than passed as the payload.
            client.addInfo = Utils.getObjFromeJSONObject(json, FriendAddInfo.class);
            client.notifyObservers(KEYS.KEY_NET_FRIEND_ADD, 0, null);
            break;
        case KEYS.KEY_NET_FRIEND_RECOMMEND:// 获取推荐好友列表
            json = (JSONObject) data;
            client.RecommendInfo = Utils.getObjFromeJSONObject(json, FriendRecommendInfo.class);
            client.notifyObservers(KEYS.KEY_NET_FRIEND_RECOMMEND, 0, null);
            break;
        // Adding to and removing from the blacklist share one branch that re-sends msg.what.
        case KEYS.KEY_NET_ADD_BLACKLIST:
        case KEYS.KEY_NET_DEL_BLACKLIST:
            client.notifyObservers(msg.what, 0, null);
            break;
        case KEYS.KEY_MSG_AUTO_SEARCH_FRIEND: {
            // 好友列表
            json = (JSONObject) data;
            // Stored in FriendList, a separate field from the FriendInfo set by the friend-list
            // reply, so the two results do not overwrite each other.
            client.FriendList = Utils.getObjFromeJSONObject(json, FriendListData.class);
            client.notifyObservers(KEYS.KEY_MSG_AUTO_SEARCH_FRIEND, 0, null);
        }
            break;
        case KEYS.KEY_MSG_FRIEND_COOPERATION: {
            // The only friend case that forwards data unchanged as the payload.
            client.notifyObservers(KEYS.KEY_MSG_FRIEND_COOPERATION, 0, data);
        }
            break;
        default:
            break;
        }
        return false;
    }

}
