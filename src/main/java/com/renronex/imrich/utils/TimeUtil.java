package com.renronex.imrich.utils;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.ResMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Durations and dates for display. Durations come in seconds (formatDate) or milliseconds (the
 * getTimeString family); server dates come in Unix seconds.
 */
public class TimeUtil {

	/**
	 * Splits a duration in seconds into "hour" (total hours, not wrapped at 24), "minute" and
	 * "second". With pad every value has at least two digits, e.g. 3725 gives 01, 02, 05.
	 */
	public static Map<String, String> formatDate(long seconds, boolean pad) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("hour", pad(seconds / 3600, pad));
		map.put("minute", pad(seconds % 3600 / 60, pad));
		map.put("second", pad(seconds % 60, pad));
		return map;
	}

	private static String pad(long value, boolean pad) {
		return pad && value < 10 ? "0" + value : String.valueOf(value);
	}

	/** A server time in seconds (a value of 1e12 or more is taken as milliseconds). */
	public static String getFormatTime(long time, String pattern) {
		long ms = time < 1000000000000L ? time * 1000 : time;
		return new SimpleDateFormat(pattern).format(new Date(ms));
	}

	/** Clock form with leading zero groups dropped: 19000 gives "19", 90000 gives "1:30". */
	public static String getTimeString(int ms) {
		int s = ms / 1000;
		int h = s / 3600, m = s % 3600 / 60;
		s = s % 60;
		if (h > 0) {
			return h + ":" + pad(m, true) + ":" + pad(s, true);
		}
		if (m > 0) {
			return m + ":" + pad(s, true);
		}
		return String.valueOf(s);
	}

	/** Worded, in days, hours and minutes. */
	public static String getTimeString1(int ms) {
		return words(ms / 1000, false);
	}

	/** Worded, in days, hours, minutes and seconds. */
	public static String getTimeString2(int ms) {
		return words(ms / 1000, true);
	}

	/** Units that are zero before the first non-zero unit are left out. */
	private static String words(int s, boolean seconds) {
		ResMgr res = ResMgr.getInstance();
		int[] values = { s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60 };
		int[] units = { R.string.common_unit_day, R.string.common_unit_hour, R.string.common_unit_minute, R.string.common_unit_second };
		int last = seconds ? 3 : 2;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= last; i++) {
			if (values[i] > 0 || sb.length() > 0 || i == last) {
				sb.append(values[i]).append(res.getString(units[i]));
			}
		}
		return sb.toString();
	}
}
