/*
 * Holds one page of shop records with a total shop count and page numbers, all kept as strings;
 * the list array is null until assigned.
 */
package com.renronex.imrich.info.shop;

public class GlomInfo {
	//商户数目
	public String TotalShop;
	//当前页数
	public String PageCurrent;
	//总共页数
	public String PageTotal;
	//商户列表
	public GlomData[]  shoplist =null;
	
	public GlomData[] getGlomData(){
		return shoplist;
	}
	
	public class GlomData{
		public String ShopId;
		public String UserId;
		public String ShopLevel;
		public String ShopName;
		public String CompanyName;
	    public String ClubName;
	    public String GlomId;
	    public String ShopEarn;
	}
}
