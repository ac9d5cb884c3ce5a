/*
 * Parses an area's XML into a map, then builds one entry map per shop and per decoration for
 * drawing and lookup. getXMLData must run before getAreaData, and getAreaData before the per-shop
 * getters, which scan shopDataArray for a matching sid. Shop entries are the same map objects in
 * both lists, while areaDataArray is replaced by the sorted result of MapShowData.AreaSort.
 */
package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaInfo {
	public Map areaMapData = new HashMap(); 
	public List areaDataArray = new ArrayList();
	public List shopDataArray = new ArrayList();
	public Object xml_data;
	public boolean shopOverFlow = false;
	/**
	 * 得到xml
	 * @param xml
	 */
	public void getXMLData(String xml){
		areaMapData = XmlUtils.Dom2Map(xml);
	}
	public int shopnum;
	public int decoratenum;
	
	/**
	 * 得到地图数据
	 */
	public void getAreaData(){
		// Both lists and both counters are reset, so a repeat call rebuilds rather than appends.
		areaDataArray = new ArrayList();
		shopDataArray = new ArrayList();
		List areaTempArray = new ArrayList();
		Map shopDataObject = new HashMap();
		shopnum = 0;
		decoratenum = 0;
		Object templist = areaMapData.get("datas");
		// Only a HashMap under datas is parsed; any other type leaves both lists empty and both
		// counts zero.
		if(templist.getClass().getName().equals("java.util.HashMap")){
			Map datamap = (Map)templist;
			if(datamap.containsKey("s")){
				areaTempArray = (List)datamap.get("s");
				shopnum = areaTempArray.size();
				for(int i=0;i<areaTempArray.size();i++){
					Map onebuid = (Map)areaTempArray.get(i);
					Map buildObj = new HashMap();
					// pic is split on underscores into guiX, guiY and floor, so "3_2_1" gives 3, 2
					// and 1; fewer than three parts or non-digits throw.
					String[] temName = ((String)onebuid.get("pic")).split("_");
					int guiX = Integer.parseInt(temName[0]);
					int guiY = Integer.parseInt(temName[1]);
					int floor = Integer.parseInt(temName[2]);
					int startLoc = Integer.parseInt((String)onebuid.get("n"));
					// n is one-based; startLoc is stored zero-based for shops and decorations
					// alike.
					buildObj.put("startLoc", startLoc-1);
					buildObj.put("guiX", guiX);
					buildObj.put("guiY", guiY);
					buildObj.put("floor", floor);
					buildObj.put("type", onebuid.get("type"));
					buildObj.put("uid", Integer.parseInt((String)onebuid.get("uId")));
					
					buildObj.put("sid", Integer.parseInt((String)onebuid.get("sId")));
					buildObj.put("radiostream", Integer.parseInt((String)onebuid.get("radiostream")));
					buildObj.put("level", onebuid.get("level"));
					buildObj.put("maintainablestream", onebuid.get("maintainablestream"));
					buildObj.put("population", onebuid.get("population"));
					buildObj.put("income", onebuid.get("income"));
					buildObj.put("openShoptype", (String)onebuid.get("type"));
					buildObj.put("bname", (String)onebuid.get("name"));
					buildObj.put("flag", "s");
					buildObj.put("size", 1);
					// Worked example: guiY 2, n 5, guiX 3 gives 2*7-(8-(5-3)) = 14-6 = 8.
					buildObj.put("realLoc", guiY*7-(8-(startLoc-guiX)));
					
					buildObj.put("pic",(String)onebuid.get("pic"));
					buildObj.put("data", new ArrayList());
					
					// The model name from MapConfig picks the asset folder and the raw pic string
					// becomes the file name.
					String styletype = MapConfig.getBuildModel((String)onebuid.get("type"));
					buildObj.put("url", "buildingswf/shop/"+styletype+"/"+(String)onebuid.get("pic"));
					buildObj.put("styletype", styletype);
					areaDataArray.add(buildObj);
					shopDataArray.add(buildObj);
				}
			}
			if(datamap.containsKey("d")){
				areaTempArray = (List)datamap.get("d");
				decoratenum = areaTempArray.size();
				for(int i=0;i<areaTempArray.size();i++){
					Map onebuid = (Map)areaTempArray.get(i);
					Map buildObj = new HashMap();
					int startLoc = Integer.parseInt((String)onebuid.get("n"));
					buildObj.put("startLoc", startLoc-1);
					// Decorations keep the one-based n as realLoc and a fixed 1x1 footprint,
					// unlike shops.
					buildObj.put("realLoc",startLoc);
					
					buildObj.put("guiX", 1);
					buildObj.put("guiY", 1);
					buildObj.put("type",Integer.parseInt((String)onebuid.get("type")));
					// uid stays a string here, while shops store it as an int.
					buildObj.put("uid", onebuid.get("uId"));
					
					buildObj.put("sid", Integer.parseInt((String)onebuid.get("sId")));
					
					buildObj.put("openDecoratetype", Integer.parseInt((String)onebuid.get("type")));
					buildObj.put("bname", "xxx");
					buildObj.put("flag", "d");
					buildObj.put("size", 1);
					buildObj.put("pic",(String)onebuid.get("pic"));
					buildObj.put("data", new ArrayList());
					buildObj.put("url", "buildingswf/decorate/"+(String)onebuid.get("pic")+".png");
					areaDataArray.add(buildObj);
				}
			}
			areaDataArray = MapShowData.AreaSort(areaDataArray);
		}
	}
	/**
	 * 得到经营商铺的收入
	 * @param id
	 * @return
	 */
	public String getIncome(int id){
		String income = "";
		for(int i=0;i<shopDataArray.size();i++){
			Map tem =(Map) shopDataArray.get(i);
			int sid = (Integer)tem.get("sid");
			if(sid == id){
				// Returns "" when no shop has this sid; income is kept as the XML gives it and
				// cast to String.
				income = (String)tem.get("income");
				break;
			}
		}
		return income;
	}
	/**
	 * 得到经营商铺的人气
	 * @param id
	 * @return
	 */
	public String getPeople(int id){
		int radiostream = 0;
		int maintainablestream = 0;
		
		for(int i=0;i<shopDataArray.size();i++){
			Map tem =(Map) shopDataArray.get(i);
			int sid = (Integer)tem.get("sid");
			if(sid == id){
				
				radiostream = Integer.parseInt(tem.get("radiostream").toString());
				maintainablestream = Integer.parseInt(tem.get("maintainablestream").toString());
				
				break;
			}
		}
		// With no match both numbers stay 0, giving "0/0" and clearing the flag; 120 and 100 give
		// "120/100" and set shopOverFlow.
		if(radiostream > maintainablestream)
			shopOverFlow = true;
		else
			shopOverFlow = false;
		return String.valueOf(radiostream)+"/"+maintainablestream;
	}
	/**
	 * 得到商铺面积
	 * @param id
	 * @return
	 */
	public String getSize(int id){
		if(shopDataArray.size()!=0){
			for(int i=0;i<shopDataArray.size();i++){
				Map tem =(Map) shopDataArray.get(i);
				int sid = (Integer)tem.get("sid");
				if(sid == id){
					int guiX = (Integer)tem.get("guiX");
					int guiY = (Integer)tem.get("guiY");
					int floor = (Integer)tem.get("floor");
					// For guiX 3, guiY 2, floor 1 this gives "3X2(1", then the localised floor
					// word and ")".
					return String.valueOf(guiX)+"X"+guiY+"("+floor+LanguageXmlMgr.getContent("createshop_floor",null,null)+")";
				}
			}
			return "";
		}else
			return "";
	}
	/**
	 * 得到商铺id
	 * @param id
	 * @return
	 */
	public int getShopId(int id){
		if(shopDataArray.size()!=0){
			for(int i=0;i<shopDataArray.size();i++){
				Map tem =(Map) shopDataArray.get(i);
				int sid = (Integer)tem.get("sid");
				if(sid == id){
					// Returns the id itself on a match, so the result only tells whether the sid
					// exists, with 0 for no.
					return sid;
				}
			}
			return 0;
		}else
			return 0;
	}
	/**
	 * 得到商铺名称
	 * @param id
	 * @return
	 */
	public String getName(int id){
		if(shopDataArray.size()!=0){
			for(int i=0;i<shopDataArray.size();i++){
				Map tem =(Map) shopDataArray.get(i);
				int sid = (Integer)tem.get("sid");
				if(sid == id){
					String type = (String)tem.get("type");
					// The name is looked up by the shop's type, not its sid.
					return LanguageXmlMgr.getContent("language_type_tag_shop"+type, null, null);
				}
			}
			return "";
		}else
			return "";
	}
	/**
	 * 得到所有商铺的id
	 * @return
	 */
	public int[] getAllShopId(){
		int[] temint = new int[shopDataArray.size()];
		for(int i=0;i<temint.length;i++)
			temint[i] = (Integer)((Map)shopDataArray.get(i)).get("sid");
		return temint;
	}
}
