/*
 * Holds an array of shop entries and sorts it in place by a chosen key and direction. sort stores
 * the key number and direction string in fields, and the shared comparator reads them on every
 * comparison Arrays.sort makes. Keys 1 and 2 both compare the integer under "r" in each entry's
 * loc map, key 4 compares the parsed competition value, and any other key treats every pair as
 * equal.
 */
package com.renronex.imrich.info.shop;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

public class InvestigateInfo {
	// 商户列表
	public tagInvastigate [] shoplist;
	// 内容重新排序
	private String des;
	private int index;
	private Comparator<tagInvastigate> comparator = new Comparator<tagInvastigate>() {

		@Override
		public final int compare(tagInvastigate a, tagInvastigate b) {
			// Both "r" values are parsed before the switch, so every comparison, key 4 included,
			// needs a numeric "r" in each loc map.
			int ar = Integer.parseInt(a.loc.get("r"));
			int br = Integer.parseInt(b.loc.get("r"));
			int tem = 0;
			switch (index) {
			case 1:// 展示距离
			{
				// "Desc" returns 1 when a is larger, which sorts larger values later: r values 7
				// and 3 end up as 3 then 7; any other direction string gives the reverse order.
				if (des.equals("Desc")) {
					if (ar > br)
						tem = 1;
					else if (ar == br)
						tem = 0;
					else
						tem = -1;
				} else {
					if (ar > br)
						tem = -1;
					else if (ar == br)
						tem = 0;
					else
						tem = 1;
				}
			}
				break;
			case 2:// 倍率显示
			{
				if (des.equals("Desc")) {
					if (ar > br)
						tem = 1;
					else if (ar == br)
						tem = 0;
					else
						tem = -1;
				} else {
					if (ar > br)
						tem = -1;
					else if (ar == br)
						tem = 0;
					else
						tem = 1;
				}
			}
				break;
			case 4:// 竞争力显示
			{
				if (des.equals("Desc")) {
					if (Integer.parseInt(a.competition) > Integer
							.parseInt(b.competition))
						tem = 1;
					else if (Integer.parseInt(a.competition) == Integer
							.parseInt(b.competition))
						tem = 0;
					else
						tem = -1;
				} else {
					if (Integer.parseInt(a.competition) > Integer
							.parseInt(b.competition))
						tem = -1;
					else if (Integer.parseInt(a.competition) == Integer
							.parseInt(b.competition))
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

	public tagInvastigate[] getTagInvastigate() {
		return shoplist;
	}

	public  void sort(int index, String des) {
		// An empty array returns before index or des are updated.
		if (shoplist.length == 0)
			return;
		this.index = index;
		this.des = des;
		// Arrays.sort on objects is stable, so ties, and every pair under an unknown key, keep
		// their current order.
		Arrays.sort(shoplist, comparator);

	}

	public class tagInvastigate {
		public String shopid;
		public String userid;
		public String businessarea;
		public String companyId;
		public String company;
		public String name;
		public String level;
		public String type;
		public String competition;
		public Map<String, String> loc;
		public String url;

	};
}
