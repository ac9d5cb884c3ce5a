/*
 * Holds an array of PurchasingData rows in investlist, returned as is by getInvestList.
 */
package com.renronex.imrich.info.city;

/**
 * 投资列表数据信息类
 *
 * */
public class CityInvestmentListInfo {

	public PurchasingData[] investlist;

	public PurchasingData[] getInvestList(){
		return investlist;
	}

	public class PurchasingData{

		public String type;
		public String fenhong;
		/**
		 * A long here, so large totals do not overflow an int, while gufen is a double.
		 */
		public long guben;
		public double gufen;
		public String huigoulv;
		public String logob;
		public int open;
		public int have;
		public String logo;
		public String openlevel;
	}

}
