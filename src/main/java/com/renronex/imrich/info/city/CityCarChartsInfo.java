/*
 * Holds one page of the car ranking, with paging values, UserId and CarChartsData rows in
 * RankList.
 */
package com.renronex.imrich.info.city;

/**
 * 城市夺经-座驾经典榜
 *
 * */
public class CityCarChartsInfo {

	public int UserId;
	public CarChartsData[] RankList;
	public double CurrentPage;
	public double TotalPage;
	public int PageCount;

	/**
	 * Returns RankList itself, so changes made through the result show in this object; null until
	 * the field is assigned.
	 */
	public CarChartsData[] getRankListInfo(){
		return RankList;
	}

	public class CarChartsData {

		public String NickName;
		public int CompanyId;
		public String Photo;
		public String CarNum;
		public String RankNum;
		public int UserId;
		public int RankState;
		public String NowNum;
		public int CarTotalPrice;
		public String CompanyName;
		public int Ymd;
		public int ExNum;

	}
}
