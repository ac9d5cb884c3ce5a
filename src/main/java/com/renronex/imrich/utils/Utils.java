package com.renronex.imrich.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.ResMgr;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by every part. The JSON helpers never throw: a missing member or a parse
 * failure gives null.
 */
public final class Utils {

	private Utils() {
	}

	public static <T> T getObjFromeJSONObject(JSONObject json, Class<T> c) {
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json.toString(), c);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T getObjFromJSONObjectByTag(String tag, JSONObject json, Class<T> c) {
		return json == null ? null : getObjFromeJSONObject(json.optJSONObject(tag), c);
	}

	public static <T> T getArrFromJSONObjectByTag(String tag, JSONObject json, Class<T> c) {
		if (json == null || json.optJSONArray(tag) == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json.optJSONArray(tag).toString(), c);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T getObjFromJSONStringByTag(String tag, String json, Class<T> c) {
		try {
			return getObjFromJSONObjectByTag(tag, new JSONObject(json), c);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Whole number grouped by "," every three digits, e.g. 1234567 gives "1,234,567". */
	public static String moneyFormat(double money) {
		DecimalFormat df = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
		return df.format(money);
	}

	public static String moneyFormat(long money) {
		return String.format(Locale.US, "%,d", money);
	}

	/** Parses the number first ("1234.0" is allowed); text that is not a number comes back as is. */
	public static String moneyFormat(String money) {
		try {
			return moneyFormat(Double.parseDouble(money.trim()));
		} catch (Exception e) {
			return money;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** Bitmap from assets/path, or null when the asset is missing. */
	public static Bitmap getBitmap(String path) {
		try {
			return ResMgr.getInstance().getBitmapFromAssets(path);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 12.0 gives "12", 12.5 gives "12.5". */
	public static String removeZero(float f) {
		String s = String.valueOf(f);
		return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
	}

	public static String removeTextZero(float f) {
		return removeZero(f);
	}

	/** At most two decimals, trailing zeros dropped: 3.0 gives "3", 2.5 gives "2.5". */
	public static String formatNumBeShow(float f) {
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(f);
	}

	/** Cuts at the first '.': "1234.0" gives "1234". */
	public static String removeTextPoint(String s) {
		if (s == null) {
			return null;
		}
		int i = s.indexOf('.');
		return i < 0 ? s : s.substring(0, i);
	}

	/** The right and bottom edges are outside, so a hit stays a valid pixel index. */
	public static boolean inRect(float x, float y, float w, float h, float px, float py) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** The whole text of assets/path, read as UTF-8. */
	public static String getFromAsset(String path) {
		try {
			InputStream in = Global.context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * true: the device id (IMEI, else ANDROID_ID); false: the Wi-Fi MAC address. Empty text when
	 * it cannot be read.
	 */
	public static String getAndroidId(boolean phone) {
		String id = null;
		try {
			if (phone) {
				TelephonyManager tm = (TelephonyManager) Global.context.getSystemService(Context.TELEPHONY_SERVICE);
				id = tm.getDeviceId();
				if (TextUtils.isEmpty(id)) {
					id = Settings.Secure.getString(Global.context.getContentResolver(), Settings.Secure.ANDROID_ID);
				}
				Global.ANDROID_ID = id == null ? "" : id;
			} else {
				WifiManager wm = (WifiManager) Global.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wm.getConnectionInfo();
				id = info == null ? null : info.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id == null ? "" : id;
	}

	/** "WIFI", "MOBILE" and so on, or "" with no active network. */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public static String join(Object[] array, String separator) {
		return TextUtils.join(separator, array);
	}

	public static BitmapDrawable fromSdcardBitMap(Bitmap bitmap) {
		return new BitmapDrawable(Global.context.getResources(), bitmap);
	}

	public static int getMaxInList(int[] list) {
		int max = list[0];
		for (int i : list) {
			if (i > max) {
				max = i;
			}
		}
		return max;
	}

	public static void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Global.context.startActivity(intent);
	}

	public static String fromCharCode(int code) {
		return String.valueOf((char) code);
	}

	/** True when big holds every element of small. */
	public static boolean embody(List<Integer> big, List<Integer> small) {
		return big.containsAll(small);
	}

	/** Full-width characters to half-width: U+3000 to ' ', U+FF01..U+FF5E down by 0xFEE0. */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
}
