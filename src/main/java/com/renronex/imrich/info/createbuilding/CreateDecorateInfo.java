/*
 * Reads per-type decoration figures from a fixture map keyed by the type number as a string.
 */
package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.Map;

/**
 * @about 建造装修数据
 */
public class CreateDecorateInfo {
	public Map FixtureInfo;
	public Map Fixtures;
	/**
	 * Fixtures is cached on first use; after that FixtureInfo is not read again unless Fixtures is
	 * set back to null.
	 */
	private Map getFixtures(){
		if(Fixtures==null)
			Fixtures = (Map) FixtureInfo.get("Fixtures");
		return Fixtures;
	}
	public int getNum(int type)
	{
		return ((Double) ((Map) getFixtures().get(type+"")).get("Num")).intValue();
	}
	public int getAdd(int type)
	{
		// Add is stored as a string and parsed, while Num is a Double.
		return Integer.parseInt((String) ((Map) getFixtures().get(type+"")).get("Add"));
	}
	public int getTotalAdd()
	{
		return ((Double) FixtureInfo.get("TotalAdd")).intValue();
	}
	public int getYCost(int type)
	{
		return ((Double) ((Map) ((Map) getFixtures().get(type+"")).get("Cost")).get("2")).intValue();
	}
	public int pefectAdd = 150;
	public int limitAdd = 50;
	public String getName(int type)
	{
		return LanguageXmlMgr.getContent("language_type_tag_decorate"+type,null,null);
	}
}
