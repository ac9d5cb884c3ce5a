/*
 * Builds the parameter maps sent with requests from android.os.Build fields, screen values held in
 * Global, Utils lookups and fixed constants. Both getCommonParam and getLoginRegParam call
 * getVersionName for "VC", so Global.context must be set before either is used. The login/register
 * map carries the same seven keys and values as the last seven entries of the common map, so the
 * two methods must be kept in step.
 */
package com.renronex.imrich.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

public class VersionInfo {
	/**
	 * The common map adds device and screen keys ahead of the shared ones; "WH" joins width and
	 * height with an asterisk, so 1080 and 1920 give "1080*1920".
	 */
	public static HashMap<String,Object> getCommonParam() {
		String strMAC = Utils.getAndroidId(false);
		String strPhone = Utils.getAndroidId(true);
		HashMap<String,Object> map = new HashMap<String,Object>();
		
		map.put("PD", Build.PRODUCT); 		//设备制造商生产的不包括制造商名字的终端产品型号
		map.put("CPU", Build.CPU_ABI); 		//CPU架构
		map.put("PV", Build.VERSION.RELEASE); 	//android 版本号
		map.put("BRAND", Build.BRAND); 		//品牌
		map.put("SDK", Build.VERSION.SDK_INT); //SDK
		map.put("MD", Build.MODEL); 		//model
		map.put("DPI", Global.densityDpi);
		map.put("WH", Global.screenWidth + "*" + Global.screenHeight);
		map.put("M", strPhone);
		map.put("MacAddress", strMAC);
		map.put("Version", "3001");
		map.put("Language", 1);
		map.put("PlatformId", 0);
		map.put("Net", Utils.getNetWorkType(Global.context));
		map.put("VC", getVersionName());
		map.put("FromId", 98);
		return map;
	}
	
	
	public static HashMap<String,Object> getLoginRegParam() {
		String strMAC = Utils.getAndroidId(false);
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("MacAddress", strMAC);
		map.put("Version", "3001");
		map.put("Language", 1);
		map.put("PlatformId", 0);
		map.put("Net", Utils.getNetWorkType(Global.context));
		map.put("VC", getVersionName());
		map.put("FromId", 98);
		return map;
	}
	
	public static String getVersionName(){
		String versionName = "";
	    try {
	        // ---get the package info---
	    	PackageManager pm = Global.context.getPackageManager();
	        PackageInfo pi = pm.getPackageInfo(Global.context.getPackageName(), 0x00004000);
	        versionName = pi.versionName;
	    }catch (PackageManager.NameNotFoundException e) {
	    	
	    }
	    // Returns "" when the package lookup throws NameNotFoundException, so callers get an empty
	    // "VC" rather than an exception.
	    return versionName;
	}
}
