/*
 * Holds a current time string and an array of shop records with company, level and Glom fields,
 * each with a flag that starts false.
 */
package com.renronex.imrich.info.shop;

public class GradInfo {
	//当前时间
	public String CurrentTime;
	//商户列表
	public GradListinfo[] shoplist =null;
	
	public GradListinfo[] getGradListinfo(){
		return shoplist;
	}
	
	public class GradListinfo{
		public String ShopId;
		public String UserId;
		public String ShopType;
		public String ShopName;
		public String CompanyId;
		public String CompanyName;
		public String ShopLevel;
		public String GlomId;
		public String GlomHustleTime;
		public String GlomState;
		public String GlomCash;
		public boolean flag=false;
	}
}
