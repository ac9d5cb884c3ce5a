/*
 * Distinct event codes 0 to 6 for socket connection, closing, received data, errors, login and
 * delayed key checks; as constants they can serve as switch cases.
 */
package com.renronex.imrich.data;

public class SocketEvent {
	//socket连接
	public final static int SOCKET_EVENT_CONNECT = 0; 
	//连接断开
	public final static int SOCKET_EVENT_CLOSE = 1; 
	//获得數據
	public final static int SOCKET_EVENT_REVC = 2; 
	//Socket出错
	public final static int SOCKET_EVENT_NETE_RROR = 3; 
	//connect
	public final static int SOCKET_EVENT_SOCKETCONNECT = 4; 
	//login
	public final static int SOCKET_EVENT_SOCKETLOGIN = 5; 
	//Key延时验证
	public final static int SOCKET_EVENT_GETKEY_DELAY = 6; 
}
