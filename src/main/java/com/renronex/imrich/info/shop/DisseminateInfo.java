/*
 * Holds union and gold reward amounts as strings plus an array of shops with company details, each
 * with a selectFlag that starts false.
 */
package com.renronex.imrich.info.shop;

public class DisseminateInfo {
	//股东联盟奖励金币数
	public String  UnionAdd;
	//金币奖励数
	public String  GoldAdd;
	//店铺列表
	public ShopInfo[] ShopList=null;
	
	/**
	 * Returns the array itself, which stays null until something assigns ShopList.
	 */
	public ShopInfo[] getShopList(){
		return ShopList;
	}
	
	public class ShopInfo{
		public String ShopId;
		public String Name;
		public String Type;
		public String Level;
		public String Col;
		public String Row;
		public String Area;
		public String UserId;
		public String CompanyId;
		public String CompanyName;
		public String CompanyLevel;
		public boolean selectFlag=false;
	}
}
