/*
 * Holds one page of the level ranking, with paging values, UserId and LevelChartsData rows in
 * RankList.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经-等级榜
 *
 * */
public class CityLevelChartsInfo {

	public int UserId;
	public double CurrentPage;
	public int PageCount;
	public double TotalPage;
	public LevelChartsData[] RankList;

	/**
	 * Returns the field's own array, or null while RankList is unset.
	 */
	public LevelChartsData[] getRankListInfo(){
		return RankList;
	}

	public class LevelChartsData{

		public String CompanyLogo;
		public String CompanyName;
		public String ClubName;
		public String NickName;
		public String Photo;
		public String RankNum;
		public int LevelRankId;
		public int RankState;
		/**
		 * A boxed Integer, unlike the other numeric fields, so it can be null and unboxing it then
		 * throws NullPointerException.
		 */
		public Integer Num;
		public String AllLevel;
		public int LevelRankUpDown;
		public int UserId;
		public int ClubId;
		public int Ymd;

	}
}
