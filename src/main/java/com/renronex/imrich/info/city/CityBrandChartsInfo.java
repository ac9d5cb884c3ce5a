/*
 * Holds one page of the brand ranking, with paging values, UserId and a RankList array of
 * BrandChartsData rows that getRankListInfo hands out.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经榜：品牌经典榜
 *
 * */
public class CityBrandChartsInfo {

	public double CurrentPage;
	public int PageCount;
	public int UserId;
	public BrandChartsData[] RankList;
	public double TotalPage;

	/**
	 * Returns the field's own array, not a copy, so edits to its elements change this object; null
	 * while RankList is unset.
	 */
	public BrandChartsData[] getRankListInfo(){
		return RankList;
	}

	/**
	 * An inner class, not static, so each row is created with an enclosing CityBrandChartsInfo.
	 */
	public class BrandChartsData {

		public int BusinessType;
		public String BrandTotalLevel;
		public int ExNum;
		public String MapSizeId;
		public String NowNum;
		public String RankNum;
		public int RankState;
		public int Ymd;

		public int ClubId;
		public String ClubHeadName;
		public String BrandNum;
		public String ClubLogo;
		public String ClubName;
	}
}
