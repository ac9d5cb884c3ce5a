/*
 * Holds a paged club list two levels deep: ClubList carries Page, Pager and Total and the Lists
 * array of ListsData entries.
 */
package com.renronex.imrich.info.city;

/**
 * 城市新闻 - 夺经新闻 - 点击“要求夺取”
 * 返回当前账号可以限制的俱乐部信息列表
 *
 * */
public class CityLimitClubListInfo {

	public ClubListData ClubList;

	public ClubListData getListsData() {
		return ClubList;
	}

	/**
	 * Each ListsData belongs to a ClubListData, which in turn needs an enclosing
	 * CityLimitClubListInfo, because neither inner class is static.
	 */
	public class ClubListData {

		public int Pager;
		public ListsData[] Lists;
		public int Page;
		public int Total;

		/**
		 * Returns the Lists array itself, or null while it is unset.
		 */
		public ListsData[] getLists() {
			return Lists;
		}

		public class ListsData {
			public String Logo;
			public String TotalCluber;
			public String ClubId;
			public int Cluber;
			public String President;
			public String Level;
			public String TimeCreated;
			public String Name;
			public String UserId;
		}
	}
}
