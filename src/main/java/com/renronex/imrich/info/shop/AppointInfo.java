package com.renronex.imrich.info.shop;

import java.util.Map;

/**
 * One page of shops keyed by Integer. shoplist has package access, unlike the paging fields, and
 * currentPage is a String while totalpage is an int.
 */
public class AppointInfo {

	// 商户列表
	Map<Integer, Appoint> shoplist;
	//一页商户数目
	public int pagecount;
	//当前页数
    public String currentPage;
    //总共页数
    public int totalpage;
	

	// 委任
	public class Appoint {
		/**
		 * Every Appoint field is a String, even counts, row and col, so callers must parse numbers
		 * themselves.
		 */
		public String typelogo; // 店铺图片
		public String shopname; // 商户名称
		public String staffamount;// 合适数量
		public String type;// 商户类型
		public String stream;// 实际流量
		public String stock;// 商品库存
		public String shopkeeper; // 店长名称
		public String shopkeeperid;//店长Id
		public String staffall;// 员工数
		public String row; // 商铺的行
		public String col; // 商铺的列
		public String addition; // 店铺加成
		public String competitivepower; //店铺竞争力
		public String IsFullPop;// 是否满员估计人数
		public String incomeup;// 法人收入排名
		public String shoplevel; // 店铺等级
		public String uplevel; // 甩卖的的等级
		public String gloming;// 声望值
		public String income; // 月收入
		public String bestinv;// 最佳邀请
		public String LastTimeShopUnion;
		public String shopid;
		public String area;
		public String businessarea;

	}
}
