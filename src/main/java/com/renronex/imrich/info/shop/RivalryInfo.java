/*
 * Holds one page of competing shops keyed by string, each with company, chairman, com and
 * competitiveness values, plus page and shop counts kept as strings.
 */
package com.renronex.imrich.info.shop;

import java.util.Map;

public class RivalryInfo {
	
    public String allshop;
    public String currentPage;
    public String pagecount;
    public Map<String, Rivalry> shoplist;
    public String totalpage;

    public class Rivalry {
    	public String typelogo;
    	public String shopid;
    	public String shopname;
    	public String type;
    	public String company;
    	public String companyid;
    	public String competitiveness;
    	public String chairman;
    	public String chairmanid;
    	public String com;
    	public String comid;
    }

}
