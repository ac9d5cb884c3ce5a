/*
 * Holds the trade overview: int counters and times, a float total, a list of goods entries, a
 * quote map from string keys to per-port goods groups, and a line info. Each getter and setter
 * passes references directly, with no copying or checks, so lists and maps are shared with
 * callers. Every nested type is a non-static inner class, and GoodsItem is nested inside goods.
 * Creating one therefore needs an enclosing instance at each level.
 */
package com.renronex.imrich.info.trade;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeMainInfo
{
	private int TradeShipNum;
	private int TradeShipTotal;
	private int TradeGoodsTotal;
	private int TradeState;
	private int TradeStart;
	private int TradeEnd;
	/**
	 * TradeTotal is a float, while the counters around it are ints.
	 */
	private float TradeTotal;
	private int TradeGoodsSum;
	private ArrayList<TradeGoodItem> TradeGoods;
	private int TradeTimeEnd;
	private int TradeTimeStart;

	/**
	 * The string key is not checked or interpreted anywhere in this class.
	 */
	private HashMap<String, goods> TradeQoute;
	private LineInfo TradeLineInfo;
	
	public int getTradeShipNum()
	{
		return TradeShipNum;
	}

	public void setTradeShipNum(int tradeShipNum)
	{
		TradeShipNum = tradeShipNum;
	}

	public int getTradeShipTotal()
	{
		return TradeShipTotal;
	}

	public void setTradeShipTotal(int tradeShipTotal)
	{
		TradeShipTotal = tradeShipTotal;
	}

	public int getTradeGoodsTotal()
	{
		return TradeGoodsTotal;
	}

	public void setTradeGoodsTotal(int tradeGoodsTotal)
	{
		TradeGoodsTotal = tradeGoodsTotal;
	}

	/**
	 * Returns null until setTradeLineInfo has been called.
	 */
	public LineInfo getTradeLineInfo()
	{
		return TradeLineInfo;
	}

	public void setTradeLineInfo(LineInfo tradeLineInfo)
	{
		TradeLineInfo = tradeLineInfo;
	}

	public int getTradeState()
	{
		return TradeState;
	}

	public void setTradeState(int tradeState)
	{
		TradeState = tradeState;
	}

	public int getTradeStart()
	{
		return TradeStart;
	}

	public void setTradeStart(int tradeStart)
	{
		TradeStart = tradeStart;
	}

	public int getTradeEnd()
	{
		return TradeEnd;
	}

	public void setTradeEnd(int tradeEnd)
	{
		TradeEnd = tradeEnd;
	}

	public float getTradeTotal()
	{
		return TradeTotal;
	}

	public void setTradeTotal(float tradeTotal)
	{
		TradeTotal = tradeTotal;
	}

	public int getTradeGoodsSum()
	{
		return TradeGoodsSum;
	}

	public void setTradeGoodsSum(int tradeGoodsSum)
	{
		TradeGoodsSum = tradeGoodsSum;
	}

	public int getTradeTimeEnd()
	{
		return TradeTimeEnd;
	}

	public void setTradeTimeEnd(int tradeTimeEnd)
	{
		TradeTimeEnd = tradeTimeEnd;
	}

	public int getTradeTimeStart()
	{
		return TradeTimeStart;
	}

	public void setTradeTimeStart(int tradeTimeStart)
	{
		TradeTimeStart = tradeTimeStart;
	}

	public ArrayList<TradeGoodItem> getTradeGoods()
	{
		return TradeGoods;
	}

	public void setTradeGoods(ArrayList<TradeGoodItem> tradeGoods)
	{
		TradeGoods = tradeGoods;
	}

	public HashMap<String, goods> getTradeQoute()
	{
		return TradeQoute;
	}

	public void setTradeQoute(HashMap<String, goods> tradeQoute)
	{
		TradeQoute = tradeQoute;
	}

	/**
	 * LineInfo has no setters, and nothing in this class assigns TimeNow or Direction, so they
	 * read 0 unless they are set elsewhere.
	 */
	public class LineInfo
	{
		private int TimeNow;
		private int Direction;

		public int getTimeNow()
		{
			return TimeNow;
		}

		public int getDirection()
		{
			return Direction;
		}

	}

	/**
	 * One entry of TradeGoods, with plain get and set pairs.
	 */
	public class TradeGoodItem
	{
		private int GoodsId;
		private int Buy;
		private String Logo;
		private int GoodsItem;

		public int getGoodsId()
		{
			return GoodsId;
		}

		public void setGoodsId(int goodsId)
		{
			GoodsId = goodsId;
		}

		public int getBuy()
		{
			return Buy;
		}

		public void setBuy(int buy)
		{
			Buy = buy;
		}

		public String getLogo()
		{
			return Logo;
		}

		public void setLogo(String logo)
		{
			Logo = logo;
		}

		public int getGoodsItem()
		{
			return GoodsItem;
		}

		public void setGoodsItem(int goodsItem)
		{
			GoodsItem = goodsItem;
		}

	}

	/**
	 * The class and its list field share the name goods. Inside the class, goods in an expression
	 * refers to the field.
	 */
	public class goods
	{
		private int portId;
		private float tradeNeedTotal;
		/**
		 * Holds the GoodsItem entries for the port given by portId.
		 */
		private ArrayList<GoodsItem> goods;

		public int getPortId()
		{
			return portId;
		}

		public void setPortId(int portId)
		{
			this.portId = portId;
		}

		public float getTradeNeedTotal()
		{
			return tradeNeedTotal;
		}

		public void setTradeNeedTotal(float tradeNeedTotal)
		{
			this.tradeNeedTotal = tradeNeedTotal;
		}

		public ArrayList<GoodsItem> getGoods()
		{
			return goods;
		}

		public void setGoods(ArrayList<GoodsItem> goods)
		{
			this.goods = goods;
		}

		/**
		 * GoodsItem needs a goods instance, which in turn needs a TradeMainInfo. Its fields have
		 * getters only.
		 */
		public class GoodsItem
		{
			private int GoodsId;
			private int SellPrice;

			public int getGoodsId()
			{
				return GoodsId;
			}

			public int getSellPrice()
			{
				return SellPrice;
			}

		}

	}
}
