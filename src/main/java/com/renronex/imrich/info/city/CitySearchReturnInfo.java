/*
 * Holds the single club found by a search, with all its fields as Strings.
 */
package com.renronex.imrich.info.city;

//城市夺经俱乐部高级搜索
public class CitySearchReturnInfo {

	//结果数据
	public SearchReturnData SearchClub;

	/**
	 * Returns the SearchClub reference, or null while it is unset.
	 */
	public SearchReturnData getSearchReturnData() {
        return SearchClub;
    }

	public class SearchReturnData {

		public String Name;
		public String Logo;
		public String Level;
		public String Cluber;
		public String President;
		public String TotalCluber;
		public String TimeCreated;
		public String ClubId;
		public String UserId;

	}

}
