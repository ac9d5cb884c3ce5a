/*
 * Computes new-shop figures from the shoptype config map: allowed types, VIP shop types keyed by
 * number, purchase terms, staff, popularity and costs. Most getters read their section of shoptype
 * again on each call and store it in a public field as they go. setVipShop must run before
 * getVipShoptype, since it builds newHash as one single-entry map per key, sorted by key number.
 */
package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.MapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @about 新建商铺数据
 */
public class CreateShopInfo {
	public List<Double> useabletype;
	public List<Double> unuseabletype;
	
	public Map<String,String> vipshoptype;//商铺类型
	private ArrayList<Map<String,String>> newHash;//新的商铺类型集合（属性名为商铺类型）
	public Map basepopu;
	public String ShopStaffNum;
	public Map<String,Double> admpeoconfig;//管理加成
	public List<Map<String,Double>> changeconfig;
	public Map<String,Map<String,Double>> gconfig;
	public Double RadioStream;
	public String mangerskill;
	public Map<?,?> shoptype;
	public Map<String,Double> competeMap;
	public Map<String,List> buyconfig;
	public String[] getUseabletype(){
		useabletype =  (List<Double>) shoptype.get("useabletype");
		String[] tem = new String[useabletype.size()];
		for(int i=0;i<useabletype.size();i++)
		{
			tem[i] = useabletype.get(i).intValue()+"";
		}
		return tem;
	}
	public String[] getUnuseabletype(){
		unuseabletype = (List<Double>) shoptype.get("unuseabletype");
		String[] tem = new String[unuseabletype.size()];
		for(int i=0;i<unuseabletype.size();i++){
			tem[i] = unuseabletype.get(i).intValue()+"";
		}
		return tem;
	}
	public String[] getVipShoptype(){
		// The result has 18 slots filled in ascending key order; slots past newHash's size stay
		// null.
		String[] tem = new String[18];
		vipshoptype = (Map<String, String>) shoptype.get("vipshoptype");
		for(int i = 0;i<newHash.size();i++)
		{
			Map<String, String> temmap = newHash.get(i);
			Object key = MapUtil.getKey(temmap);
			tem[i] = temmap.get(key);
		}
		return tem;
	}
	public String getVipShopOpenLevel(String type)
	{
		String tem = "0";
		vipshoptype = (Map<String, String>) shoptype.get("vipshoptype");
		int i = 0;
		// Returns the first key whose value equals type, or "0" when none does; the map's
		// iteration order decides which key wins if several match.
		Iterator<String> keys = vipshoptype.keySet().iterator();
		while(keys.hasNext()) {
			String key = keys.next();
			if(vipshoptype.get(key).equals(type))
			{
				tem = key;
				break;
			}
			i++;
		}
		return tem;
	}
	public void setVipShop(){
		newHash = new ArrayList<Map<String,String>>();
		Map<String, String> temvipshoptype = (Map<String, String>) shoptype.get("vipshoptype");
		Iterator<String> keys = temvipshoptype.keySet().iterator();
		while(keys.hasNext()) {
			Map<String, String> tem = new HashMap<String, String>();
			String key = keys.next();
			String value = temvipshoptype.get(key);
			tem.put(key, value);
			newHash.add(tem);
		}
		sortList(newHash);
	}
	private Comparator<Map<String, String>> comparator = new Comparator<Map<String, String>>()// 比较器
	{
		public final int compare(Map<String, String> hm1, Map<String, String> hm2) {
			Object key1 = MapUtil.getKey(hm1);
			Object key2 = MapUtil.getKey(hm2);
			// 按 key 的数值升序
			int a = Integer.parseInt((String) key1);
			int b = Integer.parseInt((String) key2);
			// Keys must be numeric strings; comparing by value puts "2" before "10", which string
			// order would not.
			return (a > b) ? 1 : ((a == b) ? 0 : -1);
		}
	};
	private void sortList(ArrayList<Map<String, String>> list) {
		Collections.sort(list, comparator);
	}
	public String getShopName(String type){
		return LanguageXmlMgr.getContent("language_type_tag_shop"+type,null,null);
	}
	public String[] getBuyConfig(String type){
		buyconfig = (Map<String, List>) shoptype.get("buyconfig");
		List<Double> tem = buyconfig.get(type);
		String[] temStr = new String[2];
		temStr[0] = tem.get(0).intValue()+"";
		// The second entry is a fraction shown as a whole percent, so 0.25 gives "25%"; any
		// decimal part is truncated.
		Double by = tem.get(1)*100;
		temStr[1] = by.intValue()+"%";
		return temStr;
	}
	public String ifCompete(String type){
		String tem = "0";
		competeMap = (Map<String, Double>) shoptype.get("compete");
		if(competeMap!=null)
		{
			if(competeMap.get(type)!=null)
			{
				// "1" only when compete holds this type with value 1; a missing map or key gives
				// "0".
				if(competeMap.get(type).intValue()==1)
					tem = "1";
			}
		}
		return tem;
	}
	public String getHaveShop(String type,int r,int c){
		String tem = "0";
		Map onedata = MapShowData.getRCDataForShopId(r, c);
	    List data = MapShowData.getAreaData(onedata);
	    for (int i = 0; i < data.size(); i++) {
	        // Entries without openShoptype are skipped, so only shops on cell r,c are compared.
	        String haveshop = (String)((Map)data.get(i)).get("openShoptype");
	        if(haveshop != null){
	        	if(haveshop.equals(type))
	        	{
	        		tem = "1";
	        		break;
	        	}
	        }
	    }
	    return tem;
	}
	public int getShopStaff(int r,int c,int f){
		int staffnum = ((Double) shoptype.get("staffnum")).intValue();
		return ShopCommonFun.getShopStaffNum(r, c, f,staffnum);
	}
	public int getShopPop(int r,int c,int f){
		int basenum = 0;
		double count = 0;
		Double tem;
		admpeoconfig =  (Map<String, Double>) shoptype.get("admpeoconfig");
		// Sums admpeoconfig keys "1" to f; f of 0 leaves count 0 and the result 0.
		for(int i=1;i<=f;i++)
		{
			tem = admpeoconfig.get(i+"");
			count+=tem;
		}
		basepopu = (Map) shoptype.get("basepopu");
		Map<String,Double> base = (Map<String, Double>) basepopu.get(r+"");
		basenum = base.get(c+"").intValue();
		// Example: r 2, c 3, base 10, config values 1.0 and 0.5 with f 2, skill 0 gives
		// ceil(2*3*10*1.5*1) = 90.
		return (int) Math.ceil(r*c*basenum*count*(getmangerskill()+1));
	}
	public int getmangerskill(){
		return ((Double) shoptype.get("mangerskill")).intValue();
	}
	public int getRadioStream(){
		return RadioStream.intValue();
	}
	public int getGB(int r,int c,int f){
		gconfig =  (Map<String, Map<String, Double>>) shoptype.get("gconfig");
		Map<String,Double> tem = gconfig.get(r+"");
		int ba = tem.get(c+"").intValue();
		// All operands are int, so ceil has nothing to round; ba 100, r 2, c 3, f 1 gives 600.
		return (int) Math.ceil(ba*r*c*f);
	}
	//按 changeconfig 分段换算
	public int getJB(int s){
		int g = 0;
		int nowPrice;
		changeconfig =  (List<Map<String, Double>>) shoptype.get("changeconfig");
		// Each tier converts up to its price of s at gold over G, rounded up, and the rest moves
		// on; amounts beyond the last tier are dropped. Tiers (100, 1, 10) and (1000, 1, 5) with s
		// 150 give ceil(100/10) + ceil(50/5) = 20.
		for(int i=0;i<changeconfig.size() && s>0;i++)
		{
			int temprice = changeconfig.get(i).get("price").intValue();
			int temgold = changeconfig.get(i).get("1").intValue();
			int temG = changeconfig.get(i).get("3").intValue();
			if(s>temprice)
				nowPrice = temprice;
			else
				nowPrice = s;
			g += (int)Math.ceil(((float)nowPrice*temgold/temG));
			s -= nowPrice;
		}
		return g;
	}
}
