/*
 * Holds the array of futures settings together with the bonus amount and rank counters.
 */
package com.renronex.imrich.info.trade;

public class FuturesListInfo
{
	/**
	 * A non-static inner class with plain fields, so each instance needs an enclosing
	 * FuturesListInfo.
	 */
	public class FuturesInfo
	{
		public int FuturesCfgId;
		public float FuturesCfgPer;
		public int FuturesCfgPrice;
		public String FuturesCfgName;
		public String FuturesCfgUnit;
		public int FuturesCfgNum;
		public int IsFuturesCfg;
		public int FuturesCfgCompanyLevel;
		/** 上次期货价格 **/
		public int LastFuturesCfgPrice;
	}

	public int IsNext;
	public FuturesInfo[] FuturesCfg;

	// 下次赏金
	public int NextCoin;
	// 当天赏金名次
	public int NowNum;
	// 下次赏金名次
	public int NextNum;
}
