/*
 * Holds one string value, usernum, for the limit on taking city territory.
 */
package com.renronex.imrich.info.city;

/**
 * 获取城市夺经地盘夺取限制
 *
 * */
public class CityContinueRestrictInfo {

	public String usernum;

}
