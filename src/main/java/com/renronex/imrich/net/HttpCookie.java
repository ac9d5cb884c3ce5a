/*
 * Holds the game key in a static field and returns it URL-encoded as UTF-8 for the AMF cookie
 * header, or an empty string when no key is set.
 */
package com.renronex.imrich.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpCookie {
	private static String _gamekey;
	
	public static void setGameKey(String gamekey){
		_gamekey = gamekey;
	}
	public static String getCookie(){
		String _key = "";
		if (_gamekey != null) {
			try {
				_key = URLEncoder.encode(_gamekey, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			_key = "";
		}
		return _key ;
	}
}
