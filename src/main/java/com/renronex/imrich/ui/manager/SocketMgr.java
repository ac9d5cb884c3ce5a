/*
 * Keeps the single chat socket connection open and logged in, and carries its traffic. start
 * stores the host and port, launches a SocketTask and registers mHandler with the global timer. On
 * each timer tick the code reconnects if there is no connection, asks the server for a key if
 * connected but not logged in, or sends a heartbeat packet. socketHandler receives the task's
 * connect, receive and close events and updates the shared isConnected and isLogined flags. Login
 * takes two calls in order: socketLogin sends the key, and signIn marks the session as logged in.
 */
package com.renronex.imrich.ui.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.SocketEvent;
import com.renronex.imrich.data.SocketNum;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.net.SocketTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketMgr {

	/**
	 * Eagerly created singleton, so every caller shares the same flags and task.
	 */
	private static final SocketMgr instance = new SocketMgr();
	private SocketTask socketTask;
	private String SOCKETHOST;
	private int SOCKETPORT;
	/**
	 * Set on the connect event and by signIn, and cleared by abort and destroy.
	 */
	private boolean isConnected = false;
	/**
	 * Becomes true only in signIn, and every new connection resets it to false.
	 */
	private boolean isLogined = false;
	private String LOGTAG = "SOCKET";

	public static SocketMgr getInstance() {
		return instance;
	}

	public void init(Context content) {

	}

	public void start(String host,int port) {
		SOCKETHOST = host;
		SOCKETPORT = port;
		// If a connection is already up, this call does nothing, so calling start again never
		// opens a second socket.
		createSocketTask();
		//定时器用以发送心跳包
		Client.gTimerThread.addSocketHeart(mHandler);
	}
	
	/**
	 * Set just before the timer recreates a lost connection, and read once by the next connect
	 * event to delay the key request.
	 */
	private boolean isReconnect = false;

	private void createSocketTask() {
		if (isConnected) {
			return;
		}
		// A status line is added to the chat log before each new connection attempt.
		ChatInfo.addWord(5, ResMgr.getInstance().getString(R.string.chat_channel_login));
		socketTask = new SocketTask(SOCKETHOST, SOCKETPORT);
		// The task reports its events back through socketHandler, which is where the connection
		// state changes.
		socketTask.assignHandler(socketHandler);
		socketTask.execute();
	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only the timer's code 45000 is handled here, and any other message is ignored.
			switch(msg.what)
			{
				//心跳包定时器发送
				case 45000:
					//断网处理
					if(!isConnected)
					{
						isReconnect = true;
						if (socketTask != null) {
							// The old task is cancelled and dropped, so only the freshly created
							// task is used from then on.
							socketTask.cancel(true);
							socketTask = null;
						}
						createSocketTask();
					}
					//例行检查
					else if(isConnected && !isLogined)
					{
						// While connected but not logged in, each tick asks for the key again
						// until signIn runs.
						SocketGetKey();
					}
					//可以心跳包检测
					else
					{
						Log.v(LOGTAG, "准备发送心跳包");
						if(isConnected)
						{
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("time", System.currentTimeMillis());
								// If building the JSON fails, this tick's heartbeat is silently
								// skipped.
								send(SocketNum.SOCKET_HEART_PACKET, jsonObj);
							} catch (JSONException e) {}
						}
					}
					break;
			}
		}
	};

	private Handler socketHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SocketEvent.SOCKET_EVENT_CONNECT:
				//连接成功以后
				isConnected = true;
				// Every new connection starts out logged out, so the key request must run again.
				isLogined = false;
				// After a reconnect the key request is posted five seconds later instead of being
				// sent at once.
				if(isReconnect)
				{
					sendEmptyMessageDelayed(SocketEvent.SOCKET_EVENT_GETKEY_DELAY, 5000);
					isReconnect = false;
				}
				else
					SocketGetKey();
				break;
			case SocketEvent.SOCKET_EVENT_REVC:// server's response
				// The raw received text is passed to every Client observer under
				// KEY_SOCKET_NOTIFY.
				Client.getInstance().notifyObservers(KEYS.KEY_SOCKET_NOTIFY, 0, msg.obj.toString());
				break;
			case SocketEvent.SOCKET_EVENT_CLOSE:
				// After abort clears isConnected, the next timer tick takes the reconnect branch.
				abort();
				break;
			case SocketEvent.SOCKET_EVENT_GETKEY_DELAY:
				SocketGetKey();
				break;
			default:
				break;
			}
		}
	};

	// /////////// Start chat and get pyKey from server ////////////////
	//首次连接Socket连接建立以后向服务器请求key
	private void SocketGetKey() {
		// 发送登录请求
		Client.getInstance().sendRequest(KEYS.KEY_NET_CHATENTER, "ChatUI.ChatEnter");
	}

	public void send(int socketNumber, JSONObject jsonObj) {
		// Wraps the body in the opt_id/body envelope. socketTask must have been created by start
		// first.
		socketTask.SendDataToNetwork(getJSONData(socketNumber, jsonObj));
	}

	// socket在收到onClose的时候调用
	private void abort() {
		ChatInfo.addWord(5, ResMgr.getInstance().getString(R.string.chat_channel_abort));
		notifyChatRoom();
		isConnected = false;
		isLogined = false;
	}

	// /////////// send login request to server /////////////
	public void socketLogin(String pyKey) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("pykey", pyKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The key is sent only while connected and not yet logged in; otherwise it is dropped.
		if (isConnected && !isLogined) {
			send(SocketNum.SOCKET_LOGIN, jsonObj);
		}
	}

	public void signIn() {
		ChatInfo.addWord(5, ResMgr.getInstance().getString(R.string.chat_channel_suc));
		ChatInfo.addWord(5, String.format(ResMgr.getInstance().getString(R.string.chat_channel_tips), "<br/>"));
		notifyChatRoom();
		isConnected = true;
		isLogined = true;
	}

	// ////////////////////string parseToJsonData/////////////////////
	// { "opt_id": xxx, "body": { } }
	private String getJSONData(int method, JSONObject param) {
		// Stays null if building the JSON fails. For example, a heartbeat becomes
		// {"opt_id":SOCKET_HEART_PACKET,"body":{"time":...}}.
		String s = null;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("opt_id", method);
			jsonObj.put("body", param);
			s = jsonObj.toString();
		} catch (JSONException e) {

		}
		return s;
	}

	private void notifyChatRoom() {
		Client.getInstance().notifyObservers(KEYS.KEY_EVENT_REFRESHCONTENT, 0, null);
	}

	public void destroy() {
		ChatInfo.clear();
		isConnected = false;
		isLogined = false;
		if (socketTask != null) {
			// The task is cancelled but the reference is kept, and the timer removal is guarded in
			// case the timer is already gone.
			socketTask.cancel(true);
		}
		
		if ( Client.gTimerThread != null )
		{
			Client.gTimerThread.removeSocketHeart(mHandler);
		}
	}

	public boolean isConnected() {
		// True only when the socket is connected and login has finished, not merely when a
		// connection exists.
		return isConnected && isLogined;
	}

}
