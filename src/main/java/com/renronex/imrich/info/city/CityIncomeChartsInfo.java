/*
 * Holds one page of the profit ranking, with paging values, UserId and IncomeChartsData rows in
 * RankList.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经-盈利榜
 * */
public class CityIncomeChartsInfo {

	public double CurrentPage;
	public int PageCount;
	public int UserId;
	public IncomeChartsData[] RankList;
	public double TotalPage;

	/**
	 * Returns the RankList array itself, or null while it is unset.
	 */
	public IncomeChartsData[] getRankListInfo(){
		return RankList;
	}

	public class IncomeChartsData {

		public String NickName;
		public int CompanyId;
		public String Photo;
		public int CompanyEarn;
		public String CompanyLevel;
		public int RankState;
		public int Ymd;
		/**
		 * An int here, where most other ranking rows keep NowNum as a String.
		 */
		public int NowNum;
		public String CompanyName;
		public int ExNum;
		public String RankNum;
		public int UserId;

	}

}
