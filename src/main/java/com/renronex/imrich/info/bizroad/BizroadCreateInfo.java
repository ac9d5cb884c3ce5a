/*
 * Plain data holder for creating a bizroad: club, time, type fields and a map from integer key to
 * min/max string pairs.
 */
package com.renronex.imrich.info.bizroad;

import java.util.HashMap;

public class BizroadCreateInfo {
	public class Info{
		public String min;
		public String max;
		
		
	}
	public String ClubId;
	public int  Time;
	public String UserType;
	public String Recommend;
	public String BusinessType;
	public HashMap<Integer,Info> Eff;
	
}
