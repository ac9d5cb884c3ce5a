/*
 * Insight data holder with a shared static instance slot and a string-to-integer scale map.
 */
package com.renronex.imrich.info.bizroad;

import java.util.Map;

public class BizroadInsightInfo {
	public static BizroadInsightInfo info;
	public int DevoteNum;
	public int MaxDevoteNum;
	public int Type;
	public Map<String,Integer> Scale;
	
}
