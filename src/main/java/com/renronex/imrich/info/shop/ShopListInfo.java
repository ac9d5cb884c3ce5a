/*
 * Holds one page of shop data, with its paging figures as strings and the shops in a map keyed by
 * integer. getShopList returns that map as stored. getShoplist builds a new list from the map on
 * each call, ordered by key from highest to lowest.
 */
package com.renronex.imrich.info.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class ShopListInfo {
	public String allshop;
	public String pagecount;
	public String totalpage;
	public String currentPage;
	public Map<Integer, ShopInfo> shoplist;

	public Map<Integer, ShopInfo> getShopList() {
		return this.shoplist;
	}

	/**
	 * Returns null when shoplist is null, and otherwise a new list of the values sorted by key in
	 * descending order. For example, keys 1, 3 and 2 give the shops for 3, 2 and 1. A null key
	 * would throw NullPointerException inside compare.
	 */
	public ArrayList<ShopInfo> getShoplist() {

		if (shoplist == null) {
			return null;
		}
		ArrayList<ShopInfo> list = new ArrayList<ShopInfo>();

		Map<Integer, ShopInfo> shops = this.shoplist;
		ArrayList<Map.Entry<Integer, ShopInfo>> mappingList = null;

		// 通过ArrayList构造函数把map.entrySet()转换成list

		mappingList = new ArrayList<Map.Entry<Integer, ShopInfo>>(
				shops.entrySet());

		// 通过比较器实现比较排序（按key降序）

		Collections.sort(mappingList,
				new Comparator<Map.Entry<Integer, ShopInfo>>() {

					public int compare(Map.Entry<Integer, ShopInfo> mapping1,
							Map.Entry<Integer, ShopInfo> mapping2) {

						// The arguments are compared in swapped order, which reverses Integer's
						// natural order and gives the descending sort.
						return mapping2.getKey().compareTo(mapping1.getKey());

					}

				});

		for (Map.Entry<Integer, ShopInfo> map : mappingList) {
			list.add(map.getValue());
		}
		return list;
	}

	public class ShopInfo {
		public String income;
		public String area;
		public String stream;
		public String type;
		public String competitivepower;
		public String addition;
		public String shopid;
		public String typelogo;
		public String uplevel;
		public String shoplevel;
		public String bestinv;
		public String shopkeeperid;
		public String shopname;
		public String gloming;
		public String stock;
		public String staffamount;
		public String staffall;
		public String shopkeeper;
		public String incomeup;
		public String LastTimeShopUnion;
		public String businessarea;
		public String row;
		public String col;
		// 是否满人
		public int IsFullPop;
		/**
		 * The flag can be read and written directly or through the accessor pair below; getFalg
		 * autoboxes it to Boolean.
		 */
		public boolean falg;

		public void setFalg(boolean falg) {
			this.falg = falg;
		}

		public Boolean getFalg() {
			return falg;
		}

	}
}
