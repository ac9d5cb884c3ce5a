/*
 * Lazily created singleton that turns trade ids into display strings. Port and goods names come
 * from string arrays read from Global.context on first use and then cached; goods types 1 to 3 map
 * to fixed string resources.
 */
package com.renronex.imrich.ui.trade;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.ResMgr;

public class TradeRes {
	private String tradePortNameArr[];
	private String goodsNameArr[];
	private static TradeRes tradeRes;
	public static TradeRes getInstance(){
		if(tradeRes==null){
			tradeRes=new TradeRes();
		}
		return tradeRes;
	}
	public String getGoodsNameById(int goodsId){
		if(goodsNameArr==null){
			goodsNameArr =Global.context.getResources().getStringArray(
				R.array.trade_goods_name_arr);
		}
		// goodsId is a 0-based array index, so callers subtract 1 from the 1-based id.
		return goodsNameArr[goodsId];
	}
	public String getPorNameById(int portId){
		if(tradePortNameArr==null){
			tradePortNameArr =Global.context.getResources().getStringArray(
				R.array.trade_port_name_arr);
		}
		return tradePortNameArr[portId];
	}
	/**
	 * Returns the display name of goods type 1 to 3.
	 */
	public String getGoodsType(int goodsType){
		int typeId=0;
		switch(goodsType){
		case 1:
			typeId = R.string.goodstype1;
			break;
		case 2:
			typeId = R.string.goodstype2;
			break;
		case 3:
			typeId = R.string.goodstype3;
			break;
		default:
			break;
		}
		return ResMgr.getInstance().getString(typeId);
	}
}
