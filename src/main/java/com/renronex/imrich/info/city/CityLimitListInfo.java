/*
 * Holds one page of records, with the LimitList rows kept in investlist and the page counters
 * pagenumber, allnumber and nowpage.
 */
package com.renronex.imrich.info.city;

/**
 *	获取城市限制被夺取记录数据类
 *
 * */
public class CityLimitListInfo {

	public LimitList[] investlist;
	public int pagenumber;
	public int allnumber;
	public int nowpage;

	/**
	 * Returns the investlist array itself, not a copy.
	 */
	public LimitList[] getLimitList() {
		return investlist;
	}

	public class LimitList {
		public String username;
		public int ftime;
		public String companyid;
		public String clubid;
		public String userlogo;
		public String viplogo;
		public String companylevel;
		public String companyname;
		public String clubname;
		public String userid;
		public int uservip;

		/**
		 * Public yet also wrapped by isSelect and setSelect, so it can be changed either way;
		 * false for each new row.
		 */
		public boolean select;

		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean select) {
			this.select = select;
		}
	}
}
