package com.renronex.imrich.info.process;

import java.util.Map;

public class ProcessMoraleInfo {
	
	public int allshop;// "allshop ，可用门面总数目",
	public int pagecount;// "pagecount,经费总条数",
	public Map<Integer, ShopListData> shoplist;// "shoplist ,门面列表",
	public int currentPage;// "currentPage ，当前页数",
	/**
	 * A float, so a cast to int drops the fraction, e.g. 2.5 becomes 2.
	 */
	public float totalpage;// "totalpage ，总页数",
	public String delnum;// "delnum,批量删除门面图标",
	public String alldonumnow;// "alldonumnow，用户设置门面数量",	
	
	/**
	 * Numeric values such as morale, time and cost are Strings here and must be parsed before any
	 * arithmetic.
	 */
	public class ShopListData 
	{
		public boolean select;//选择状态;
		public String shopid;//门面id;
		public String type;//门面类型;
		public String morale;//门面士气;
		public String time;//经营天数;
		public String competitive;//门面竞争力;
		public String stream;//门面期流量;
		public String cost;//门面租金/为-1 为3级门面;
		public String[] costtype;//租金类型;
		public String typelogo;//门面图标;
		public String shopname;//街道或者构建中文名称;
		public String shoplevel;//街道门面等级 为0 为构建门面;
		
		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean sel) {
			this.select = sel;
		}
		
	}

	public Map<Integer, ShopListData> getShopLists()
	{
		return shoplist;
	}
}
