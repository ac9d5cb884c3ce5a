/*
 * Holds one page of a merchant list, with current and total page numbers; each entry has a
 * selection flag that starts false.
 */
package com.renronex.imrich.info.shop;

public class AllocateInfo {
	//当前页数
	public int nowpage;
	//总共页数
	public int totalpage;
	//商户列表
	public ShoplistInfo[] shoplist = null;
	
	public ShoplistInfo[] getshoplist(){
		return shoplist;
	}
	
	public class ShoplistInfo{
		public String shopid;
		public String shopname;
		public String type;
		public String nowstaff;
		public String canhavestaff;
		public boolean flag=false;
	}
}
