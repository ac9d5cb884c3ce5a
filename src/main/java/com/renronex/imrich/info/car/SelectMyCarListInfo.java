/*
 * Flat record of one owned car, with the creation time kept as a string.
 */
package com.renronex.imrich.info.car;

public class SelectMyCarListInfo {
	public String CarOwnCreateTime;
	public int CarOwnId;
	public int CarItem;
	public int CarPrice;	
	public int IsLcuk;
	public float Commerce;
	public int Add;
	public  int Rank;
	public int CarOwnState;
	public  int UserId;
}
