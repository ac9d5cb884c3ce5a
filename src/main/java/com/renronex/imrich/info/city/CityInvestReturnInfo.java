/*
 * Wraps a FuncTipData that holds a Tip string together with its Param strings, returned by
 * getFuncTipData.
 */
package com.renronex.imrich.info.city;

/**
 * 股东经验值收益情况
 *
 * */
public class CityInvestReturnInfo {

	public FuncTipData FuncTip;

	public FuncTipData getFuncTipData(){
		return FuncTip;
	}

	public class FuncTipData{
		public String[] Param;
		public String Tip;
	}

}
