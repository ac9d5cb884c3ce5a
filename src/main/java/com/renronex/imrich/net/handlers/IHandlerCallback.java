package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;

/**
 * 协议处理handler接口。
 */
public interface IHandlerCallback {

    /**
     * 遍历注册在client上的所有事件处理器的接口
     * 
     * @param msg
     *            当前待处理的事件key
     * @param client
     *            Client
     * @param data
     *            该事件key对应的附属数据
     * @return boolean
     */
    public boolean handleMessage(Message msg, Client client, Object data);
}
