/*
 * Holds the detail of one investment in investlist, read through getInvestData, with amounts and
 * rates as floats and most other values as Strings or ints.
 */
package com.renronex.imrich.info.city;

/**
 *	平台详细跳转注资（投资详情）
 * 	记录数据类
 *
 * */
public class CityInvestmentDataInfo {

	public InvestmentData investlist;

	public InvestmentData getInvestData() {
		return investlist;
	}

	public class InvestmentData {
		/**
		 * The float fields in this class keep only about seven significant digits.
		 */
		public float agomyinvest;
		public int candelpur;
		public int caninvest;
		public float scale;
		public String logo;
		public String allsell;
		public String gudongid;
		public int openvip;
		public float myinvest;
		public String gudongname;
		public int type;
		public String melon;
		public float allguben;
		public float huibaolv;
	}

}
