/*
 * Holds purchase data: a skill level, a stock array, shops keyed by string, currency Batch/Cash
 * pairs and a two-dimensional cgtime string table; getMap and getCointype return the stored map
 * and array directly.
 */
package com.renronex.imrich.info.shop;

import java.util.Map;

public class PurchaseInfo {
	//采购等级
	public double skillLevel;
    public int[] stock;
    //商户列表
    public Map<String, Info> shoplist;
    //通货信息的列表
    public Cointype[] coinrate;
	public  String[][] cgtime;
	public  String pagecount;

	
	public Map<String,Info> getMap(){
		return shoplist;
	}
	
	public Cointype[] getCointype(){
		return coinrate;
	}
    
    public class Info{
    	public String shopid;
    	public String shopname;
    	public String type;
    	public String visitors;
    	public int islimit;
    	public String fudong;
    	public String predictsaletime;
    	public String storagelogo;
    	public String stock;
    	public String allstock;
    	public String goodsunitcost;
    	/**
    	 * flag starts false for each new Info.
    	 */
    	public boolean flag=false;
    }
    
    public class Cointype{
    	public long Batch;
    	public long Cash;
    }
}
