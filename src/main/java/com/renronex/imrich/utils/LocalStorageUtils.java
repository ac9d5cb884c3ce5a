/*
 * Stores and reads strings in the app-private shared preferences file named by TAG through
 * Global.context, which must be set before either call.
 */
package com.renronex.imrich.utils;

import android.content.SharedPreferences;

import com.renronex.imrich.data.Global;

public class LocalStorageUtils {

	private static final String TAG = "IMRICHDATA";

	/**
	 * 储存字符串
	 * @param key
	 * @param value
	 * @return
	 */

	public static Boolean SaveString(String key, String value) {
		SharedPreferences sharedPrefrences = Global.context.getSharedPreferences(TAG, 0);
		SharedPreferences.Editor editor = sharedPrefrences.edit();
		editor.putString(key, value);
		// commit writes synchronously and reports whether the write succeeded.
		return editor.commit();
	}

	public static String GetString(String key) {
		SharedPreferences sharedPrefrences = Global.context.getSharedPreferences(TAG, 0);
		// Returns null when the key has never been saved.
		return sharedPrefrences.getString(key, null);
	}

}
