/*
 * Holds one page of the company operating ranking, with paging values, UserId and
 * OperateChartsData rows in RankList.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经-企业经营榜
 *
 * */
public class CityOperateChartsInfo {

	public double CurrentPage;
	public int PageCount;
	public int UserId;
	public OperateChartsData[] RankList;
	public double TotalPage;

	/**
	 * Named getRankList, like the contribution class; returns the field's own array.
	 */
	public OperateChartsData[] getRankList(){
		return RankList;
	}

	public class OperateChartsData {

		/**
		 * A String here, while every other ranking row in this package keeps Ymd as an int.
		 */
		public String Ymd;
		public int ClubId;
		public String ChampionNum;
		public String ClubName;
		public int CompanyId;
		public String CompanyLevel;
		public String CompanyName;
		public String CompanyLogo;
		public int ExNum;
		public String NickName;
		public String TopTenNum;
		public String KeepOnNum;
		public String NowNum;
		public String RankNum;
		public int RankState;
		public String Photo;
		public int UserId;

	}
}
