/*
 * Holds one page of the elite staff ranking, with paging values, UserId and EliteChartsData rows
 * in RankList.
 */
package com.renronex.imrich.info.city;

import java.util.List;

/**
 * 城市夺经-精英榜
 *
 * */
public class CityEliteChartsInfo {

	public int UserId;
	/**
	 * An int here, while TotalPage is a double.
	 */
	public int CurrentPage;
	public EliteChartsData[] RankList;
	public double TotalPage;
	public int PageCount;

	/**
	 * Returns RankList itself rather than a copy; null until assigned.
	 */
	public EliteChartsData[] getRankListInfo(){
		return RankList;
	}

	public class EliteChartsData {

		public int CompanyId;
		public int UserId;
		public int Savvy;
		public int Judge;
		public String Name;
		public String NowNum;
		public String Photo;
		public String RankNum;
		public int RankState;
		public int Ymd;
		public int ExNum;
		public int StaffId;
		/**
		 * A list whose elements are String arrays; it stays null until assigned, so callers should
		 * check before iterating.
		 */
		public List<String[]> Skill;
		public String CompanyName;
		public int StaffSavvy;
		public String StaffSkills;
		public String StaffLevel;
		public int StaffTableNum;
		public String TotalScore;
		public String Level;

	}
}
