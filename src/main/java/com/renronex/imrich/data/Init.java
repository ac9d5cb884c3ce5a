/*
 * Fixed client settings: a mutable management gateway address, then final integer ids, a version
 * string and a key string.
 */
package com.renronex.imrich.data;

public class Init {
	/** 管理接口的地址 */
	public static String MANAGERURL = "http://manager.example/interface/plugins/amfphp/gateway.php";

	/** 来源id以及平台id */
	public static final int PLATFORMPAYID = 0;
	public static final int FROMID = 98;
	public static final int PLATFORMID = 0;
	public static final int LAN = 1;
	public static final String VER = "3001";

	public static final String PRIVATEKEY = "PRIVATE_KEY_PLACEHOLDER";
}
