/*
 * Wraps android.util.Log with a global LogON switch and one of four level codes; the two-argument
 * form logs at DEBUG and splits long messages.
 */
package com.renronex.imrich.utils;

import android.util.Log;

public class LogUtil {

	public static final int DEBUG = 0;
	public static final int INFO  = 1;
	public static final int WARN  = 2;
	public static final int ERROR = 3;

	private static final int DEFAULT_LEVEL = DEBUG;

	public static boolean LogON = true;

	public static void Log(String tag, String message) {
		// 过长的日志分段输出
		if (message.length() > 800) {
			// Sends the message in 800-character chunks; e.g. 2000 characters go out as 0–800,
			// 800–1600 and 1600–2000, while a message of exactly 800 is sent whole.
			for (int i = 0; i < message.length();) {
				int s = i;
				i += 800;
				if (i > message.length()) {
					i = message.length();
				}
				String strTmp = message.substring(s, i);
				Log(tag, strTmp, DEFAULT_LEVEL);
			}
		} else {
			Log(tag, message, DEFAULT_LEVEL);
		}
	}

	public static void Log(String tag, String Message, int level) {
		if (LogON) {
			switch (level) {
			case DEBUG:
				Log.d(tag, Message);
				break;
			case INFO:
				Log.i(tag, Message);
				break;
			case WARN:
				Log.w(tag, Message);
				break;
			case ERROR:
				Log.e(tag, Message);
				break;
			// Unknown level codes are logged as debug.
			default:
				Log.d(tag, Message);
				break;
			}
		}
	}
}
