/*
 * Keeps players in a map from Integer key to a String map of fields, and offers a list of all
 * "NickName" values and a reverse lookup of a nickname back to its key.
 */
package com.renronex.imrich.info.city;

import flex.messaging.io.ArrayList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 搜索玩家数据信息
 *
 * */
public class CitySearchNickNameInfo {

	Map<Integer, Map<String, String>> UserList = new HashMap<Integer, Map<String, String>>();

	/**
	 * Adds the "NickName" value of each player in HashMap key order; a missing entry adds null to
	 * the list.
	 */
	public List<String> getNameList(){
		List<String> nameList = new ArrayList();
			Iterator<Integer> keyIt = UserList.keySet().iterator();
		while (keyIt.hasNext()) {
			Integer key = keyIt.next();
			nameList.add(UserList.get(key).get("NickName"));
		}
		return nameList;
	}

	/**
	 * Returns the key of the first player, in HashMap order, whose "NickName" equals userName, or
	 * -1 if none matches. With duplicate nicknames the result depends on iteration order; every
	 * inner map needs a "NickName" entry.
	 */
	public int getUserId(String userName){
		int userId = -1;
		Iterator<Integer> keyIt = UserList.keySet().iterator();
		while (keyIt.hasNext()) {
			Integer key = keyIt.next();
			Map<String, String> member = UserList.get(key);
			if (member.get("NickName").equals(userName)) {
				userId = key;
				break;
			}
		}
		return userId;
	}

}
