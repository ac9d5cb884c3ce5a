/*
 * Parses a JSON reply into daily item states keyed by number, plus a flag for whether any item is
 * in progress. decode must run before getMap returns a map.
 */
package com.renronex.imrich.info.persona;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**日常执行的状态*/
public class PersonaDailyListInfo
{
	private Map<Integer, Item> _map;//存放各个项的状态
	private boolean _isHasProess;//道具满员:是否有正在进行的项目：用于显示点升级小红点
	

	/**
	 * Reads the "body" object. The "IsHasProess" key sets the flag, where 1 means true. Every
	 * other key must parse as an integer, and its value is turned into an Item by Gson. Errors are
	 * only printed, so the map keeps whatever entries were added before the failure.
	 */
	public void decode(String json) 
	{
		try
        {
			JSONObject jObj = new JSONObject(json).getJSONObject("body");
			_map = new HashMap<Integer, Item>();
			Iterator<?> keyObj = jObj.keys();
			while (keyObj.hasNext())
            {
				String key = (String) keyObj.next();
	        	if (key.equals("IsHasProess")) 
	        	{
	        		_isHasProess = (jObj.getInt(key) == 1 ? true : false);
	        		continue;
	        	}
	        	
	        	Item item = new Gson().fromJson(jObj.getString(key), Item.class);
	        	_map.put(Integer.parseInt(key), item);
            }
        } catch (Exception e)
        {
	        e.printStackTrace();
        }
	}
	
	
	public class Item
	{
		public int sanweiNum;//体力
		public int sanwei;//是否没有够体力：0.不需要体现荣誉;1,足够体力，但是不满足多个条件;2没有足够体现
		public int sanweichaochu;//使用该道具会超出体现：1 ，默认为0
		public int time;//剩余时间
		public int openlevel;//该界面开放等级：-1为暂无开放，大于0为开放该界面等级
		public int addiffull;//该道具没有达等级上限：1
		public int addget;//该道具获得：1 默认为0
		public int addgetNum;//该道具获得值
	}


	public boolean getIsHasProess()
	{
		return _isHasProess;
	}
	
	public Map<Integer, Item> getMap()
	{
		return _map;
	}
}
