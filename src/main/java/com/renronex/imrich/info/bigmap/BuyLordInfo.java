/*
 * getGFee reads Fee key "3" and getJFee reads key "1"; each value is cast to Double for
 * Utils.moneyFormat, so both keys must hold Doubles.
 */
package com.renronex.imrich.info.bigmap;

import com.renronex.imrich.utils.Utils;

import java.util.Map;

public class BuyLordInfo {
	public String Population;
	public String flag;
	public Map<?, ?> Fee;
	
	public String getPopulation(){
		return Population;
	}
	
	public String getGFee(){
		return Utils.moneyFormat((Double)Fee.get("3"));
	}
	
	public String getJFee(){
		return Utils.moneyFormat((Double)Fee.get("1"));
	}
	
	public String getFlag(){
		return flag;
	}
}
