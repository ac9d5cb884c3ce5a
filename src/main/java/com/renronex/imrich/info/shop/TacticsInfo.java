/*
 * Maps string keys to fee entries, each a coin amount and coin type.
 */
package com.renronex.imrich.info.shop;

import java.util.Map;

public class TacticsInfo
{
	public Map<String, ItemInfo> FeeCfg;

	public class ItemInfo
	{
		public int CoinNum;
		public int CoinType;
	}
}
