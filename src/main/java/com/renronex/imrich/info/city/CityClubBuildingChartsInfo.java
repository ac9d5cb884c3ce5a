/*
 * Holds one page of the facility scale ranking, with paging values, UserId and
 * ClubBuildingChartsData rows in RankList.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经-设施规模榜单信息
 *
 * */
public class CityClubBuildingChartsInfo {

	public int UserId;
	public int PageCount;
	public double CurrentPage;
	public double TotalPage;
	public ClubBuildingChartsData[] RankList;

	/**
	 * Returns RankList itself rather than a copy; null until assigned.
	 */
	public ClubBuildingChartsData[] getRankListInfo(){
		return RankList;
	}

	public class ClubBuildingChartsData{
		/**
		 * A String here, while CityCompanyBuildingInfo declares a field of the same name as an
		 * int.
		 */
		public String BuildingTotalPop;
		public String ClubHeadName;
		public String ClubLogo;
		public String MapSizeId;
		public String NowNum;
		public String RankNum;
		public String ClubName;
		public int ClubId;
		public int RankState;
		public int Ymd;
		public int BusinessType;
		public String BuildingNum;
		public int ExNum;
	}

}
