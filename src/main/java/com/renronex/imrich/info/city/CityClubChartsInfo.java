/*
 * Holds one page of the club ranking, with paging values, UserId and ClubChartsData rows in
 * RankList.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经-俱乐部经典榜
 *
 * */
public class CityClubChartsInfo {

	public int PageCount;
	public int UserId;
	public ClubChartsData[] RankList;
	public double TotalPage;
	/**
	 * An int in this class while TotalPage is a double, so comparing the two widens CurrentPage to
	 * double.
	 */
	public int CurrentPage;

	/**
	 * Returns the RankList array itself, or null while it is unset.
	 */
	public ClubChartsData[] getRankListInfo() {
		return RankList;
	}

	public class ClubChartsData {

		public String ClubLevel;
		public int ClubId;
		public String NickName;
		public String Num;
		public String RankNum;
		public int UserId;
		public int RankState;
		public String ClubName;
		public int Ymd;
		public int ClubRankUpDown;
		public int BusinessType;
		public String ClubLogo;

	}
}
