package com.renronex.imrich.info.process;

import java.util.Map;

public class ProcessPropagandaInfo {
	
	public int allshop;// "allshop ，可用门面总数目",
	public int pagecount;// "pagecount,经费总条数",
	public Map<Integer, ShopListData> shoplist;// "shoplist ,门面列表",
	public int currentPage;// "currentPage ，当前页数",
	/**
	 * A float, so a cast to int drops the fraction, e.g. 2.5 becomes 2.
	 */
	public float totalpage;// "totalpage ，总页数",
	public String delnum;// "delnum,删除所需晶钻数量",
	public int xuncoin;
	
	/**
	 * 用户设置宣传门面数量
	 */
	public String alldonumnow;
	
	public class ShopListData
	{
		public boolean select;  //选择状态;
		public String shopid;   //门面id;
		/**
		 * type and costtype are ints here, while the morale shop keeps them as Strings, so the two
		 * ShopListData classes are not interchangeable.
		 */
		public int type;        //门面类型;
		public String time;     //经营天数;
		public String stream;   //门面期流量;
		public String cost;     //门面租金;
		public int[] costtype;  //租金类型;
		public String cognize;  //知名度;
		public String typelogo; //门面图标;
		public String shopname; //街道或者构建中文名称;
		public String shoplevel;//街道的等级，如果为0则代表构建;
		
		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean sel) {
			this.select = sel;
		}
		
	}

	public Map<Integer, ShopListData> getShopListDatas()
	{
		return shoplist;
	}
}
