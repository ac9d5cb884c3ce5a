/*
 * Holds a page of shops for patrolling with current and protect time strings, shop entries keyed
 * by integer, and patrol rewards in an integer-keyed map.
 */
package com.renronex.imrich.info.shop;

import java.util.Map;

public class PatrolInfo {
	// 当前时间
	public String CurrentTime;
	// 结束时间
	public String ProtectTime;
	// 总页数
	public String PageTotal;
	// 当前页
	public String PageCurrent;
	// shop列表
	public Map<Integer, ShopList> shoplist;
	// 巡逻奖励
	public Map<Integer, Integer> Coin;

	public PatrolInfo() {
	}

	public Map<Integer, ShopList> getShopList() {
		return shoplist;
	}

	public class ShopList {
		public String ShopId;
		public String Name;
		public String Level;
		public String Type;
		public String Layer;
		public String Width;
		public String Length;
		public String Population;
		public String PatrolTime;
		public boolean flag = false;
		/**
		 * Each new entry starts with IsEb true, flag false and index 0.
		 */
		public boolean IsEb = true;
		public int index = 0;
	}
}
