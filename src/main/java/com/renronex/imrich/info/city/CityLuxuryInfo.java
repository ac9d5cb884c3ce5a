/*
 * Holds luxury trade data, with per-instance private fields read through getters and three static
 * name and count fields.
 */
package com.renronex.imrich.info.city;

import java.util.Map;

/**
 * 城市夺经奢侈品信息类
 *
 * */
public class CityLuxuryInfo {

	/**
	 * Static, so all CityLuxuryInfo instances share these three values and a write through one is
	 * seen by all.
	 */
	public static String npcName;
	public static String luxuryName;
	public static String luxuryCount;

	private int npc;
	private int sellgaptime;
	private int sellplustime;

	/**
	 * Keyed by Integer; getTransprice returns this map itself, so changes through it alter this
	 * object.
	 */
	private Map<Integer, PriceInfo> transprice;

	private int updatetime;
	private int getcoin;


	public int getNpc() {
		return npc;
	}

	public int getSellgaptime() {
		return sellgaptime;
	}

	public int getSellplustime() {
		return sellplustime;
	}

	public Map<Integer, PriceInfo> getTransprice() {
		return transprice;
	}

	public int getUpdatetime() {
		return updatetime;
	}

	/**
	 * Returns the getcoin field; the getter name differs only in case.
	 */
	public int getGetCoin() {
		return getcoin;
	}

	public class PriceInfo{
		public int price;
		public int max;
		public int min;
		public int num;
	}

}
