/*
 * Holds one shop row for the graduation view: name, owning company, state and income as strings, a
 * campaign flag, and the index of the shop's position item.
 */
package com.renronex.imrich.info;

/**
 * 毕业信息
 *
 */
public class GradInfo 
{
	// 毕业信息   店铺
	String shop_name;
	// 店铺所属公司
	String shop_company;
	// 店铺状态
	String shop_state;
	// 店铺收入
	String shop_income;
	// 竞选状态
	boolean flag;
	// 店铺位置item索引
	int imgid;
	
	/**
	 * Fields are package-private, so classes in this package can read or write them without these
	 * accessors; imgid defaults to 0 until it is set.
	 */
	public int getImgid()
	{
		return imgid;
	}
	
	public void setImgid(int imgid)
	{
		this.imgid = imgid;
	}
	
	public String getShop_name()
	{
		return shop_name;
	}
	public void setShop_name(String shop_name)
	{
		this.shop_name = shop_name;
	}
	public String getShop_company()
	{
		return shop_company;
	}
	public void setShop_company(String shop_company)
	{
		this.shop_company = shop_company;
	}
	public String getShop_state()
	{
		return shop_state;
	}
	public void setShop_state(String shop_state)
	{
		this.shop_state = shop_state;
	}
	public String getShop_income()
	{
		return shop_income;
	}
	public void setShop_income(String shop_income)
	{
		this.shop_income = shop_income;
	}
	public boolean isFlag()
	{
		return flag;
	}
	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}
}
