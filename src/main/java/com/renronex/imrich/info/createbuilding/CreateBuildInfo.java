/*
 * Sorts building type records into base and company lists and reads display values from a single
 * record map. Numeric fields arrive as Double and each getter truncates them to int. Cost and
 * maintenance read as "" for records whose state is 0.
 */
package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import flex.messaging.io.ArrayList;

import java.util.List;
import java.util.Map;

/**
 * @about 建造数据
 */
public class CreateBuildInfo {
	public List BuildTypeInfo;
	public List<Map<String,String>> BaseType = new ArrayList();
	public List<Map<String,String>> ComType = new ArrayList();
	/**
	 * BaseType takes types below 99 with nonzero state, ComType takes types above 100 whatever the
	 * state; 99 and 100 go to neither. The lists are not cleared, so each call appends again.
	 */
	public void initTypeList(){
		if(BuildTypeInfo != null){
			int len = BuildTypeInfo.size();
			for (int i = 0; i < len; i++) {
				Map elem = (Map) BuildTypeInfo.get(i);
				// intValue truncates the Double, so 3.9 becomes 3; the string round trip changes
				// nothing further.
				int type = Integer.parseInt(((Double) elem.get("type")).intValue()+"");
				int state = Integer.parseInt(((Double) elem.get("state")).intValue()+"");
				if (type < 99) {
					if (state == 0) continue;
					BaseType.add(elem);
				}
				if (type > 100) {
					ComType.add(elem);
				}
			}
		}
	}
	public int getType(Map elem)
	{
		return Integer.parseInt(((Double) elem.get("type")).intValue()+"");
	}
	public static String getBuildName(int type)
	{
		return LanguageXmlMgr.getContent("language_type_tag_build"+type,null,null);
	}
	public int getPlace(Map elem)
	{
		return Integer.parseInt(((Double) elem.get("place")).intValue()+"");
	}
	public String getPlaceTxt(int place)
	{
		String PlaceText = LanguageXmlMgr.getXmlTextValue(R.string.place,new String[]{place+""});
		return PlaceText;
	}
	public int getRadio(Map elem)
	{
		int radio = 0;
		// A missing radio key gives 0 rather than throwing; getPeople does the same for max_pop.
		if(elem.get("radio")!=null){
			radio = Integer.parseInt(((Double) elem.get("radio")).intValue()+"");
		}
		return radio;
	}
	
	public int getPeople(Map elem)
	{
		int radio = 0;
		if(elem.get("max_pop")!=null){
			radio = Integer.parseInt(((Double) elem.get("max_pop")).intValue()+"");
		}
		return radio;
	}
	public int getState(Map elem)
	{
		return Integer.parseInt(((Double) elem.get("state")).intValue()+"");
	}
	public int getVip(Map elem)
	{
		return Integer.parseInt(((Double) elem.get("vip")).intValue()+"");
	}
	public String getGBCost(Map elem)
	{
		String Amount = "";
		if (getState(elem) == 0) return Amount;
		Object tem = elem.get("cost");
		Map cost = (Map) tem;
		int amount = Integer.parseInt(((Double) cost.get("3")).intValue()+"");
		// Amounts above 10000 are shown in whole ten-thousands with the localised unit, so 25000
		// gives 2 plus the unit, while exactly 10000 stays "10000".
		if(amount>10000)
		{
			amount/=10000;
			Amount = amount+LanguageXmlMgr.getXmlTextValue(R.string.common_unit_ten_thousand,null);
		}
		else
			Amount = amount+"";
		return Amount;
		
	}
	public String getGOLDCost(Map elem)
	{
		String Amount = "";
		if (getState(elem) == 0) return Amount;
		Object tem = elem.get("cost");
		Map cost = (Map) tem;
		// Key "1" of cost is used here and key "3" in getGBCost; this one has no unit scaling.
		int amount = Integer.parseInt(((Double) cost.get("1")).intValue()+"");
		Amount = amount+"";
		return Amount;
		
	}
	public String getMaintainCost(Map elem)
	{
		String Amount = "";
		if (getState(elem) == 0) return Amount;
		int amount = Integer.parseInt(((Double) elem.get("maintain")).intValue()+"");
		if(amount>10000)
		{
			amount/=10000;
			Amount = amount+LanguageXmlMgr.getXmlTextValue(R.string.common_unit_ten_thousand,null);
		}
		else
			Amount = amount+"";
		return Amount;
	}
	public String getLand(Map elem)
	{
		int amount = Integer.parseInt(((Double) elem.get("addLandCount")).intValue()+"");
		return amount+"";
	}
	public String getStaff(Map elem)
	{
		int amount = Integer.parseInt(((Double) elem.get("addStaff")).intValue()+"");
		return amount+"";
	}
	public List getSkills(Map elem)
	{
		List tem = new ArrayList();
		List skills = (List) elem.get("skill");
		for(int i=0;i<skills.size();i++)
		{
			// Each skill id is truncated to an Integer before being collected.
			int s = ((Double) skills.get(i)).intValue();
			tem.add(s);
		}
		return tem;
		
	}
}
