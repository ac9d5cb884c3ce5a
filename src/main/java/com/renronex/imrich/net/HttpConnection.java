/*
 * Performs one AMF remote call and reports the outcome to an Android Handler. A caller names the
 * remote method through sendAndGetData, which stores the URL and argument and hands this object to
 * ConnectionManager via push. run then connects, sends the HttpCookie value as a cookie, makes the
 * call, turns the result into JSON with Gson and posts it. Each message carries requestCode as
 * what, DID_SUCCEED or DID_ERROR as arg1, and the JSON string or the exception as obj.
 */
package com.renronex.imrich.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renronex.imrich.data.Global;

import flex.messaging.io.amf.client.AMFConnection;

import java.util.HashMap;

public class HttpConnection implements Runnable {

	private int requestCode;
	private String url;
	private Handler handler;

	private Object map;
	private static final int POST = 1;

	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;
	private String callMethod = "";

	public HttpConnection(Handler _handler, int _requestCode) {
		handler = _handler;
		requestCode = _requestCode;
	}

	public void create(int method, String url, Object map) {
		this.url = url;
		this.map = map;
		ConnectionManager.getInstance().push(this);
	}

	public void sendAndGetData(String method, Object map) {
		// Without a configured server URL nothing is pushed, so the handler gets no message at
		// all.
		if (Global.SERVERURL != null && !"".equals(Global.SERVERURL)) {
			callMethod = method;
			create(POST, Global.SERVERURL, map);
		}
	}

	/**
	 * This overload skips the server URL check and uses url as given.
	 */
	public void sendAndGetData(String method, Object map,String url) {
			callMethod = method;
			create(POST,url, map);
	}

	@Override
	public void run() {

		AMFConnection amfConnection = new AMFConnection();
		try {
			amfConnection.connect(url);
			amfConnection.addHttpRequestHeader("Cookie", "gamekey=" + HttpCookie.getCookie());

			// A null argument becomes an empty HashMap, so the log line below and the call both
			// get a non-null argument.
			if (map == null) {
				map = new HashMap();
			}
			Log.i("AMF callMethod ", callMethod);
			Log.i("AMF arg ", map.toString());
			Object result = amfConnection.call(callMethod, map);
			amfConnection.close();
			String callbackStr;
			// serializeNulls writes null fields as explicit JSON nulls instead of dropping them.
			Gson gson = new GsonBuilder().serializeNulls().create();
			callbackStr = gson.toJson(result);
			processEntity(callbackStr);

		} catch (Exception e) {
			amfConnection.close();
			handler.sendMessage(Message.obtain(handler, requestCode, DID_ERROR,
					0, e));
		}
		// Reached after both the success path and the error path.
		ConnectionManager.getInstance().didComplete(this);
	}

	private void processEntity(String callbackString) {
		Message message;
		message = Message
				.obtain(handler, requestCode, DID_SUCCEED, 0, callbackString);
		Log.i("CALL BACK DATA", callbackString);
		handler.sendMessage(message);
	}

}
