package com.renronex.imrich.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renronex.imrich.base.KRException;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;

/**
 * Blocking HTTP wrapper. Each call builds a fresh DefaultHttpClient, and any failure surfaces as
 * KRException.
 */
public class HttpHelper {

	private static final String TAG = HttpHelper.class.getSimpleName();

	/**
	 * Milliseconds, applied to both the connect timeout and the socket-read timeout.
	 */
	private static final int DEFAULT_GET_REQUEST_TIMEOUT  = 5000;
	private static final int DEFAULT_POST_REQUEST_TIMEOUT = 2500;
	private static HttpHelper instance;

	protected long mSinceId;
	protected int mLimit = 200;

	public HttpHelper(){}

	private HttpHelper(SharedPreferences sp) {}

	public static HttpHelper getHttp(SharedPreferences sp) {
		return instance == null ? new HttpHelper(sp) : instance;
	}

	public Response get(String url) throws KRException {
		LogUtil.Log("Http",url, 0);
		return get(url,new DefaultHttpClient(new BasicHttpParams()));
	}
	
	public Response get(String url,Object obj) throws KRException {
		return get(url,new DefaultHttpClient(new BasicHttpParams()));
	}
	
	/**
	 * A wrapper for http get request
	 * 
	 * @param url
	 *            - url endpoint for the request
	 * @param httpclient
	 *            http client instance - best way to use is the default instance
	 *            new DefaultHttpClient(new BasicHttpParams())
	 * @return Response
	 * @throws KRException
	 *             in case of a http error
	 */
	private Response get(String url, HttpClient httpclient) throws KRException {

		Response responce;

		HttpGet getMethod = new HttpGet(url);
		try {
			getMethod.setHeader("User-Agent", "android");
			// connection timeout
			httpclient.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT,
					DEFAULT_GET_REQUEST_TIMEOUT);
			// socket timeout
			httpclient.getParams().setIntParameter(
					CoreConnectionPNames.SO_TIMEOUT,
					DEFAULT_GET_REQUEST_TIMEOUT);

			// Response reads the whole body in its constructor, so the abort in finally releases
			// the connection only after the data is held.
			responce = new Response(httpclient.execute(getMethod));

		} catch (SocketTimeoutException socte) {
			throw new KRException(socte);
		} catch (Exception e) {
			throw new KRException(e);
		} finally {
			try {
				getMethod.abort();
			} catch (Exception ignore) {
				LogUtil.Log(TAG, ignore.getMessage(), 2);
			}
		}
		return responce;
	}

	/**
	 * A wrapper for http post request
	 * 
	 * @param url
	 *            - url endpoint for the request
	 * @param formParams
	 *            the form-encoded request parameters, may be null
	 * @return Response
	 * @throws KRException
	 *             in case of a http error
	 */
	public Response post(String url,UrlEncodedFormEntity formParams) throws KRException {
		// The toast is only a notice, shown on the main thread since this may run on any thread;
		// the request is still attempted.
		if(!IsInternet()){
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Global.context.getApplicationContext(), "no internet server", Toast.LENGTH_SHORT).show();
				}
			});
		}
		return post(url,new DefaultHttpClient(new BasicHttpParams()), formParams);
	}
	
	private Response post(String url, HttpClient httpclient, UrlEncodedFormEntity formParams) throws KRException {

		Response response;
		HttpPost postMethod = new HttpPost(url);
		try {
			postMethod.setHeader("User-Agent", "android");

			// A null entity sends a POST with no body.
			if (null != formParams) {
				postMethod.setEntity(formParams);
			}
			// connection timeout
			httpclient.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT,
					DEFAULT_POST_REQUEST_TIMEOUT);
			// socket timeout
			httpclient.getParams().setIntParameter(
					CoreConnectionPNames.SO_TIMEOUT,
					DEFAULT_POST_REQUEST_TIMEOUT);
			response = new Response(httpclient.execute(postMethod));

		} catch (SocketTimeoutException socte) {
			throw new KRException(socte);
		} catch (Exception e) {
			throw new KRException(e);
		} finally {
			try {
				postMethod.abort();
			} catch (Exception ignore) {
				LogUtil.Log(TAG, ignore.getMessage(), 2);
			}
		}
		return response;
	}
	
	public static Response sendAndGetData(String method, Map<String, String> map)
			throws KRException {
		UrlEncodedFormEntity formParams=null;
		// The method name goes in the query string, e.g. method "login" gives SERVERURL +
		// "?_m=login"; the map goes in the form body.
		String url = Global.SERVERURL+"?_m=" +method;
		// A null or empty map, or an encoding failure, leads to a post with no form body.
		if (null != map && 0 != map.size()) {
			try {
				formParams = new UrlEncodedFormEntity(getParamsList(map));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		HttpHelper http = new HttpHelper();
		return http.post(url, formParams);
	}
	
	/**
	 * Returns null, not an empty list, for a null or empty map. Pair order follows the map's
	 * iteration order.
	 */
	private static List<NameValuePair> getParamsList(Map<String, String> map) {
		List<NameValuePair> pairs = null;
		if ((null != map) && (0 != map.size())) {
			pairs = new ArrayList<NameValuePair>();
			String key;
			String value;
			Iterator<Entry<String, String>> it = map.entrySet().iterator();
			Entry<String,String> entry ;
			while (it.hasNext()) {
				entry = it.next();
				key = entry.getKey();
				value = entry.getValue();
				pairs.add(new BasicNameValuePair(key, value));
			}

		}
		return pairs;
	}
	/**
	 * True when either Wi-Fi or mobile data is connected; other network types count as offline.
	 */
	public static Boolean IsInternet(){
		ConnectivityManager connMgr = (ConnectivityManager) Global.context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    // either network type may be absent on a device
	    if ((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected())){
			return true;
	    }
		else{
			return false;
			}
	}

}
