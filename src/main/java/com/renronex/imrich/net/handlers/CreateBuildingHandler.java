/*
 * Turns building-placement server replies into Client state and observer notifications. Each case
 * reparses the raw JSON string in msg.obj and takes its "body" object. Gson maps the body onto an
 * info class, which is stored through a Client setter and then read back through the matching
 * getter before observers are told. Replies that start a step, delete areas or remove decorations
 * skip parsing and only notify. handleMessage always returns false, and keys not listed are
 * ignored.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.AreaManageInfo;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.info.createbuilding.CreateDecorateInfo;
import com.renronex.imrich.info.createbuilding.CreateShopInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.info.createbuilding.ShopMoveInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 拼接房屋协议处理handler */
public class CreateBuildingHandler implements IHandlerCallback {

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
        // Every branch dispatches on msg.what and the data argument is never read here, so the
        // reply text must be supplied in msg.obj as a String for the casts below.
        switch (msg.what) {
        case KEYS.KEY_NET_SELLMAPLAND: {
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                // 仅校验消息中存在 body
                json.getJSONObject("body");
                client.notifyObservers(msg.what, 0, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try block, so the map refresh is requested even when the reply could
            // not be parsed, while the sell notification above fires only once a body was found.
            Client.getInstance().notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null);
        }
            break;

        case KEYS.KEY_NET_CREATE_SHOP: {
            // 商店基本信息
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                // Gson builds a new CreateShopInfo from the body's fields, and the result is
                // handed to the Client setter.
                CreateShopInfo mCreateShopInfo = gson.fromJson(body.toString(), CreateShopInfo.class);
                // On a JSONException this setter is skipped and the case ends without notifying
                // observers.
                client.setCreateShopInfo(mCreateShopInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
            // Observers get a null payload and must read the shop data back from the Client.
            if (client.getCreateShopInfo() != null) {
                client.notifyObservers(msg.what, 0, null);
            }
        }
            break;
        // Start-phase replies need no parsing; observers are only told that the server answered.
        case KEYS.KEY_NET_START_CREATE_SHOP: {
            client.notifyObservers(msg.what, 0, null);
        }

            break;

        case KEYS.KEY_NET_CREATE_DECORATE: {
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                CreateDecorateInfo mCreateDecorateInfo = gson.fromJson(body.toString(), CreateDecorateInfo.class);
                // This catch has no break, so after a parse failure the getter below is still
                // checked and observers are notified whenever it returns non-null.
                client.setCreateDecorateInfo(mCreateDecorateInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (client.getCreateDecorateInfo() != null) {
                client.notifyObservers(msg.what, 0, null);
            }
        }
            break;

        case KEYS.KEY_NET_START_CREATE_DECORATE: {
            client.notifyObservers(msg.what, 0, null);
        }
            break;

        // Follows the same parse, store and check steps as the decorate case, for the overall
        // build info, and like it goes on to the check after a JSONException.
        case KEYS.KEY_NET_CREATE_BUILD_INFO: {
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                CreateBuildInfo mCreateBuildInfo = gson.fromJson(body.toString(), CreateBuildInfo.class);
                client.setCreateBuildInfo(mCreateBuildInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (client.getCreateBuildInfo() != null) {
                client.notifyObservers(msg.what, 0, null);
            }
        }
            break;

        case KEYS.KEY_NET_START_CREATE_BUILD: {
            client.notifyObservers(msg.what, 0, null);
        }
            break;

        case KEYS.KEY_NET_AREA_MANAGE: {
            // 区域信息
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                AreaManageInfo areaManageInfo = gson.fromJson(body.toString(), AreaManageInfo.class);
                client.setAreaManageInfo(areaManageInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                // As in the shop case, a parse failure leaves the case here, before any
                // notification.
                break;
            }
            if (client.getAreaManageInfo() != null) {
                // Unlike the shop, decorate and build cases, the stored object is also passed as
                // the payload, so observers need not read it back from the Client.
                client.notifyObservers(msg.what, 0, client.getAreaManageInfo());
            }

        }
            break;

        case KEYS.KEY_NET_AREA_MANAGE_DATA: {
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                AreaInfo areaInfo = gson.fromJson(body.toString(), AreaInfo.class);
                client.setAreaInfo(areaInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (client.getAreaInfo() != null) {
                // Uses the constant instead of msg.what; inside this case the two are equal.
                client.notifyObservers(KEYS.KEY_NET_AREA_MANAGE_DATA, 0, client.getAreaInfo());
            }
        }
            break;

        // Bulk area deletion and decoration removal are acknowledgements only, with no payload.
        case KEYS.KEY_NET_AREA_MANAGE_DELALL: {
            client.notifyObservers(msg.what, 0, null);
        }
            break;

        case KEYS.KEY_NET_REMOVE_DECORATE: {
            client.notifyObservers(msg.what, 0, null);
        }
            break;

        case KEYS.KEY_NET_SHOP_EXTENDS: {
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                ShopExtendsInfo mShopExtendsInfo = gson.fromJson(body.toString(), ShopExtendsInfo.class);
                client.setShopExtendsInfo(mShopExtendsInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (client.getShopExtendsInfo() != null) {
                // The extension info goes out as payload, as in the area cases; a parse failure
                // still reaches this check.
                client.notifyObservers(KEYS.KEY_NET_SHOP_EXTENDS, 0, client.getShopExtendsInfo());
            }
        }
            break;

        case KEYS.KEY_NET_SHOP_EXTENDS_RETURN: {
            client.notifyObservers(msg.what, 0, null);
        }
            break;
        case KEYS.KEY_NET_SHOP_MOVE: {
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                ShopMoveInfo mShopMoveInfo = gson.fromJson(body.toString(), ShopMoveInfo.class);
                client.setShopMoveInfo(mShopMoveInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (client.getShopMoveInfo() != null) {
                // The move info is both stored and sent as the payload.
                client.notifyObservers(msg.what, 0, client.getShopMoveInfo());
            }
        }
            break;

        case KEYS.KEY_NET_SHOP_MOVE_START: {
            client.notifyObservers(msg.what, 0, null);
        }
            break;

        default:
            break;
        }
        // Always false, whichever key matched.
        return false;
    }
}
