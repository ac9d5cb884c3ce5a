/*
 * Holds an array of map cells for relocation and sorts it in place by one of three numeric string
 * fields. sort writes the key number and direction into fields that the shared comparator reads on
 * each call, then runs Arrays.sort on MapList. Key 1 compares FixtureNum, 2 compares ShopNum and 3
 * compares CellUse, each parsed with Integer.parseInt; any other key leaves every pair equal.
 */
package com.renronex.imrich.info.shop;

import java.util.Arrays;
import java.util.Comparator;

public class RelocateInfo {
	// 新数据
	public tagRelocate[] MapList;
	// 内容重新排序
	private String des;
	private int index;
	private Comparator<tagRelocate> comparator = new Comparator<tagRelocate>() {

		@Override
		public final int compare(tagRelocate a, tagRelocate b) {
			int tem = 0;
			switch (index) {
			case 1:// 展示可摆放空间的多少
			{
				// "Desc" returns 1 when a is larger, so larger values sort later: FixtureNum
				// values 5 and 2 end up as 2 then 5; any other direction string gives the reverse
				// order.
				if (des.equals("Desc")) {
					if (Integer.parseInt(a.FixtureNum) > Integer
							.parseInt(b.FixtureNum))
						tem = 1;
					else if (Integer.parseInt(a.FixtureNum) == Integer
							.parseInt(b.FixtureNum))
						tem = 0;
					else
						tem = -1;
				} else {
					if (Integer.parseInt(a.FixtureNum) > Integer
							.parseInt(b.FixtureNum))
						tem = -1;
					else if (Integer.parseInt(a.FixtureNum) == Integer
							.parseInt(b.FixtureNum))
						tem = 0;
					else
						tem = 1;
				}
			}
				break;
			case 2:// 商铺数量
			{
				if (des.equals("Desc")) {
					if (Integer.parseInt(a.ShopNum) > Integer
							.parseInt(b.ShopNum))
						tem = 1;
					else if (Integer.parseInt(a.ShopNum) == Integer
							.parseInt(b.ShopNum))
						tem = 0;
					else
						tem = -1;
				} else {
					if (Integer.parseInt(a.ShopNum) > Integer
							.parseInt(b.ShopNum))
						tem = -1;
					else if (Integer.parseInt(a.ShopNum) == Integer
							.parseInt(b.ShopNum))
						tem = 0;
					else
						tem = 1;
				}
			}
				break;
			case 3:// 区域空间固定资产占用程度
			{
				if (des.equals("Desc")) {
					if (Integer.parseInt(a.CellUse) > Integer
							.parseInt(b.CellUse))
						tem = 1;
					else if (Integer.parseInt(a.CellUse) == Integer
							.parseInt(b.CellUse))
						tem = 0;
					else
						tem = -1;
				} else {
					if (Integer.parseInt(a.CellUse) > Integer
							.parseInt(b.CellUse))
						tem = -1;
					else if (Integer.parseInt(a.CellUse) == Integer
							.parseInt(b.CellUse))
						tem = 0;
					else
						tem = 1;
				}
			}
				break;
			default:
				break;
			}
			return tem;
		}
	};

	public tagRelocate[] getMapList() {
		return MapList;
	}

	public void sort(int index, String des) {
		this.index = index;
		this.des = des;
		// Arrays.sort on objects is stable, so entries with equal keys, or all entries under an
		// unknown key, keep their current order.
		Arrays.sort(MapList, comparator);

	}

	public class tagRelocate {
		public int Area; // 新地图代号
		public String Row; // 行的代号
		public String Col; // 列的代号
		public String CellUse; // 空间占用数量
		public String CellTotal; // 地图上摆放家具的空间总共的个数
		public String FixtureNum; // 可以摆放空间的个数
		public String ShopNum; // 商铺的数量
		public String FixtureAdd; // 加成的效果
	}

}
