/*
 * Provides two helpers for raw Maps: one removes an entry by its value, and the other reads a key.
 */
package com.renronex.imrich.utils;

import java.util.Iterator;
import java.util.Map;

public class MapUtil {
	/**
	 * 根据Map的value删除一个Map
	 * 
	 * @param map
	 *            要删除的Map
	 * @param val
	 *            要删除的Value
	 * @return the map after remove
	 */
	public static Map removeByValue(Map map, Object val) {
		if(map.containsValue(val))
		{
			Object key = null;
			// Scans every key; when several keys map to val, key ends as the last one met in
			// iteration order, so only that one entry is removed.
			for (Iterator iter1 = map.keySet().iterator(); iter1.hasNext();) 
			{
			        Object index = iter1.next();  //获得索引值
			        if ( map.get(index).equals(val)){
			        	key=index;
			            System.out.println("You want to delete value:" + val + ", which key is:"+key);
			        }
			} 
			if(key!=null){
				map.remove(key);
			}
			return map;
		}
		else
		{
			System.out.println("Your delete value" + val + " is not exist in this map!");
			return map;
		}
	}
	/*取得唯一一个主键*/
	public static Object getKey(Map map){
		Object key=null;
		// Returns the last key in iteration order, or null for an empty map, so the result is only
		// unambiguous when the map holds exactly one entry.
		for (Iterator iter1 = map.keySet().iterator(); iter1.hasNext();) 
		{
		    key = iter1.next();  //获得索引值
		} 
		return key;
	}
	
}
