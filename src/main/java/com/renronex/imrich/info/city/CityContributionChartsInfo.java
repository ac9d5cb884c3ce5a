/*
 * Holds one page of the contribution ranking, with paging values, UserId and
 * ContributionChartsData rows in RankList.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经-贡献榜
 *
 * */
public class CityContributionChartsInfo {

	public double CurrentPage;
	public int PageCount;
	public ContributionChartsData[] RankList;
	public double TotalPage;
	public int UserId;

	/**
	 * Unlike the other ranking classes, this getter is named getRankList; it returns the field's
	 * own array or null.
	 */
	public ContributionChartsData[] getRankList(){
		return RankList;
	}
	public class ContributionChartsData{

		public String NickName;
		public int CompanyId;
		public String Photo;
		public String NowNum;
		public String RankNum;
		public String CompanyLevel;
		public int UserId;
		public int RankState;
		public String CompanyName;
		public int Ymd;
		public int ExNum;
		public int BusinessType;
		/**
		 * Kept as a String, as are NowNum and RankNum, while ExNum and Ymd are ints.
		 */
		public String EndowNum;

	}
}
