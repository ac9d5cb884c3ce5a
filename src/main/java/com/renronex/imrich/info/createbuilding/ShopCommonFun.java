/*
 * Staff count is ceil(r*c*f/staffnum), so 2*3*2 over 5 gives 3.
 */
package com.renronex.imrich.info.createbuilding;

public class ShopCommonFun {
	public static int getShopStaffNum(int r,int c,int f,int staffnum){
		Double s = Math.ceil((float)r*c*f/staffnum);
		return s.intValue();
	}
}
