/*
 * Keeps clubs in a map from Integer key to a String map of fields, and offers a list of all "Name"
 * values and a reverse lookup of a name back to its key.
 */
package com.renronex.imrich.info.city;

import flex.messaging.io.ArrayList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 搜索俱乐部名称数据类
 *
 *
 * */
public class CitySearchClubInfo {

	Map<Integer, Map<String, String>> ClubList = new HashMap<Integer, Map<String, String>>();

	/**
	 * Collects the "Name" value of each club in HashMap key order, which is not insertion or
	 * sorted order; an empty map gives an empty list.
	 */
	public List<String> getNameList(){
		List<String> nameList = new ArrayList();
			Iterator<Integer> keyIt = ClubList.keySet().iterator();
		while (keyIt.hasNext()) {
			Integer key = keyIt.next();
			nameList.add(ClubList.get(key).get("Name"));
		}
		return nameList;
	}

	/**
	 * Scans keys in HashMap order and returns the first key whose "Name" equals clubName, or -1 if
	 * none does. Each inner map must hold a "Name" entry, since its value is dereferenced; a null
	 * clubName never matches.
	 */
	public int getClubId(String clubName){
		int clubId = -1;
		Iterator<Integer> keyIt = ClubList.keySet().iterator();
		while (keyIt.hasNext()) {
			Integer key = keyIt.next();
			Map<String, String> member = ClubList.get(key);
			if (member.get("Name").equals(clubName)) {
				clubId = key;
				break;
			}
		}
		return clubId;
	}

}
