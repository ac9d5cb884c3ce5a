/*
 * Holds one futures item's settings and state. getFuturesLine looks up the packed intraday price
 * string for FuturesCfgId and turns it into time and price pairs. As a side effect, that call also
 * overwrites FuturesTime.
 */
package com.renronex.imrich.info.trade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FuturesLineInfo
{
	public double CountPrice;
	public int FuturesPrice;
	public int CountObtainCash;
	public int CountPayCash;
	public int MinPrice;
	public int MaxPrice;

	public double ProfitLoss;
	public int FuturesNum;
	public int FuturesCfgId;
	public String FuturesName;
	public float FuturesPer;
	public int FuturesPosNum;
	public String FuturesUnit;

	public int FuturesMinPrice;
	public int FuturesMaxPrice;
	public int FuturesMinNum;
	public int FuturesMaxNum;

	public float FuturesCost;

	public int FuturesCompanyLevel;

	public int LastBuyCount;

	/** 剩余时间 */
	public int LastSecond;

	public String FuturesTime = "";

	// 期货当日行情
	public Map<Integer, String> FuturesLine;

	// 取出每条信息 PriceTime|Price#PriceTime|Price#PriceTime|Price#
	// 分割字符窜 获取 PriceTime|Price

	public List<String[]> getFuturesLine()
	{
		String[] futuresLineInfo;
		List<String[]> fList = new ArrayList<String[]>();
		// FuturesLine must not be null here. Entries are split on "#" and then on "|": for
		// example, "10:05:00|12#10:05:30|13#" gives two pairs and leaves FuturesTime set to
		// "10:05:30".
		String t = FuturesLine.get(FuturesCfgId);
		if (t != null && t.length() > 0)
		{
			String[] line = t.split("#");

			for (String str : line)
			{
				if (str != null && str.length() != 0)
				{
					futuresLineInfo = str.split("\\|");
					fList.add(futuresLineInfo);
					// 记录最新一条的时间
					FuturesTime = futuresLineInfo[0];
				}
			}
		}
		// 只保留最新的记录
		while (fList.size() >= 50)
		{
			// Removes the oldest entries from the front until fewer than 50 remain, so at most 49
			// are kept. FuturesTime was already set from the newest entry, so trimming does not
			// change it.
			fList.remove(0);
		}
		
		
		// 从第一个整5分钟的点开始
		int inx = 0;
		
		for (int i = 0; i < fList.size(); i++)
		{
			String[] ss = fList.get(i);
			// The minute comes from characters 3 and 4, and the seconds from character 6 onward,
			// so each time needs a form like "10:05:00". A shorter or non-numeric time throws an
			// exception.
			int min  = Integer.valueOf(ss[0].substring(3, 5));
			int sec  = Integer.valueOf(ss[0].substring(6));
			if(min%5==0 && sec == 0){
				inx = i;
				break;
			}
		}
		
		// If no entry falls on a whole five minutes, inx stays 0 and the whole list is returned.
		// Otherwise a subList view starting at that entry is returned.
		if(inx>0) fList = fList.subList(inx, fList.size());
		
		return fList;
	}
}
