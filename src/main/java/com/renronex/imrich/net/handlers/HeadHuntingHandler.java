/*
 * Forwards the listed head-hunting replies to observers with their data unchanged and ignores
 * every other key. It keeps no state and always returns false.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;

/**
 * 挖人系统协议处理handler
 */
public class HeadHuntingHandler implements IHandlerCallback {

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
        case KEYS.KEY_NET_HUNTERUI_HUNTERCENTER_INFO:
        case KEYS.KEY_NET_HUNTERUI_REQUESTCOMINFO:
        case KEYS.KEY_NET_HUNTERUI_SYNTHESIS:
        case KEYS.KEY_NET_HUNTERUI_SEARCH_CARD:
        case KEYS.KEY_NET_HUNTERUI_USECARD:
        case KEYS.KEY_NET_HUNTERUI_GETSTORAGE_INFO:
        {
            // The data object goes out as it arrived, so observers must know the reply shape of
            // each of the six keys.
            client.notifyObservers(msg.what, 0, data);
        }
            break;

        default:
            break;
        }
        return false;
    }
}
