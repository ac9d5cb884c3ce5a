/*
 * Holds one page of the company territory ranking, with paging values, UserId and
 * BuildingChartsData rows in RankList.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经-企业地盘
 *
 * */
public class CityCompanyBuildingInfo {

	public double CurrentPage;
	public int PageCount;
	public BuildingChartsData[] RankList;
	public double TotalPage;
	public int UserId;

	/**
	 * Returns RankList directly, so element edits made by callers change this object.
	 */
	public BuildingChartsData[] getRankListInfo() {
		return RankList;
	}

	public class BuildingChartsData {

		public String CompanyName;
		public String NickName;
		public String Photo;
		public int RankState;
		public int UserId;
		public String NowNum;
		public String RankNum;
		public String BuildingNum;
		public int Ymd;
		/**
		 * An int here, while CityClubBuildingChartsInfo keeps a field of the same name as a
		 * String.
		 */
		public int BuildingTotalPop;
		public int CompanyId;
		public int ExNum;

	}

}
