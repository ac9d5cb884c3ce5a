/*
 * Wraps a list of research entries, each a string-keyed map, plus two level values, and offers
 * readers that turn one entry's values into ints or strings. Callers fetch an entry with
 * getItemData and pass it to the item readers; numeric keys are expected to hold Double values,
 * and a missing key or other type makes those casts fail.
 */
package com.renronex.imrich.info.bizroad;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.List;
import java.util.Map;

public class BizroadDistributionInfo {
	public List<Map<String,?>> ResearchList;
	public  Double MySchoolLevel;
	public  Double MaxFinalLevel;

	public Map<String,?> getItemData(int index) {
		return ResearchList.get(index);
	}
	public int getDataLen() {
		return ResearchList.size();
	}
	
	/**
	 * Returns 0 when the key is missing or holds another type; a String such as "3.7" parses and
	 * truncates to 3, and a non-numeric String throws.
	 */
	public int getTotalMaxLevelCount(Map<String,?> item ) {
		Object count = item.get("TotalMaxLevelCount");
		int val=0;
		if (count instanceof Double) {
			val =((Double) count).intValue();
		}else if (count instanceof String) {
			val = Double.valueOf((String)count).intValue();
		}
		return val;
	}
	public int getBuildType(Map<String,?> item) {
		return ((Double)item.get("BuildingType")).intValue(); 
	}
	public String getBuildName(int BuildingType) {
		return LanguageXmlMgr.getContent("language_type_tag_build" + BuildingType, null, null);
	}
	public String getMatching(Map<String,?> item) {
		return (String)item.get("Matching");
	}
	public String getAddPop(Map<String,?> item) {
		return (String)item.get("AddPop");
	}
	
	public int getBuildPop(Map<String,?> item) {
		return ((Double)item.get("BuildPop")).intValue(); 		
	}
	public String getMaxAddpop(Map<String,?> item) {
		return (String)item.get("MaxAddPop");
	}
	
	public int getmySchoolLevel() {
		return MySchoolLevel.intValue(); 
		
	}
	public int getMaxFinalLevel() {
		return MaxFinalLevel.intValue();
		
	}
	
}
