/*
 * Holds the settings for moving shops and formats them as display strings; ShopDetail maps each
 * shop id, as a string, to that shop's values.
 */
package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.utils.Utils;

import java.util.Map;

public class ShopMoveInfo {
	public Double ShopNum;

	public Double FixtureNum;

	public Double FixtureAdd;

	public Map ShopDetail;
    
	public Double Cost;

	public int getCost() {
		return Cost.intValue();
	}

	public String getEarn(int shopid) {
		Map<String, ?> tem = (Map<String, ?>) ShopDetail.get(shopid + "");
		String ShopEarn = tem.get("ShopEarn") + "";
		return Utils.moneyFormat(Utils.removeTextPoint(ShopEarn));
	}

	public String getPeople(int shopid) {
		Map<String, Double> tem = (Map<String, Double>) ShopDetail.get(shopid
				+ "");
		// A shop id absent from ShopDetail throws NullPointerException. Example: 12 and 20 give
		// "12/20".
		int rs = tem.get("radiostream").intValue();
		int ms = tem.get("maintainablestream").intValue();
		return rs + "/" + ms;
	}

	public String getAdd() {
		return (FixtureAdd.intValue()) + "%";
	}

	public String getShopNum() {
		return ShopNum.intValue()+"";
	}

	public String getDecorateNum() {
		return FixtureNum.intValue()+"";
	}

}
