/*
 * Process-wide mutable state in public static fields, plus resource paths fixed at class
 * initialisation; RES_FULL_PATH ends with a slash so file names can be appended directly.
 */
package com.renronex.imrich.data;

import android.content.Context;
import android.os.Environment;

public class Global {
	public static String ANDROID_ID = "";
	/**
	 * Overwritten by each BaseActivity.onCreate, so it refers to the most recently created
	 * activity.
	 */
	public static Context context;
	public static int screenWidth;
	public static int screenHeight;
	public static int panelWidth;
	public static int panelHeight;
	public static float lastX;
	public static float lastY;
	public static float density;
	public static int densityDpi;
	/** 服务器的地址 */
	public static String SERVERURL = "";
	public static String GAMEKEY = "";
	/** 帮助说明的地址 */
	public static String HELPURL = "";
	public static String RESLOADURL = "";
	/** sdcard的路径 */
	public final static String SDCARD = Environment
			.getExternalStorageDirectory().getPath();
	/** 资源存放的目录名 */
	public final static String RES_PATH_NAME = ".imrich_res";
	/** sdcard中资源所在的全路径 */
	public final static String RES_FULL_PATH = SDCARD + "/" + RES_PATH_NAME
			+ "/";
}
