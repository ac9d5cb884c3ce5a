/*
 * Wraps a ListData holding the counts allnum and snum and an array of user strings in arruser.
 */
package com.renronex.imrich.info.city;

/**
 *	获取城市好友列表
 * 	记录数据类
 *
 * */
public class CityLimitInfo {

	public ListData list;

	public ListData getListData() {
		return list;
	}

	public class ListData {
		public int allnum;
		public int snum;
		public String[] arruser;
	}

}
