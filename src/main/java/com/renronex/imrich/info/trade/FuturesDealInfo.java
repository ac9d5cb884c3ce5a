/*
 * Holds the figures of one futures deal; dealFlag is static, so every instance shares it.
 */
package com.renronex.imrich.info.trade;

public class FuturesDealInfo
{
	public double CountPrice;
	public int FlowerPrice;

	public int FuturesNum;

	public static String dealFlag;

	public int AddFuturesNum;

	/** 期货手续费 **/
	public float FuturesCost;

	// 盈亏总结
	public double ProfitLoss;
	public double ProfitSendLoss;

}
