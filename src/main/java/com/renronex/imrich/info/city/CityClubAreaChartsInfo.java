/*
 * Holds one page of the club territory ranking, with paging values, UserId and ClubAreaChartsData
 * rows in RankList.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经-俱乐部地盘榜
 *
 * */
public class CityClubAreaChartsInfo {

	public double TotalPage;
	public int UserId;
	public double CurrentPage;
	public int PageCount;
	public ClubAreaChartsData[] RankList;

	/**
	 * Returns the array held by RankList directly, or null while it is unset.
	 */
	public ClubAreaChartsData[] getRankListInfo(){
		return RankList;
	}

	/**
	 * A non-static inner class, so an instance needs an enclosing CityClubAreaChartsInfo.
	 */
	public class ClubAreaChartsData{

		public int ExNum;
		public String RankNum;
		public int RankState;
		public int Ymd;
		public int BusinessType;

		public int ClubId;
		public String ClubHeadName;
		public String ClubLogo;
		public String ClubName;
		public int ClubTotalEarn;
		public String MapSizeId;
		public String NowNum;

	}
}
