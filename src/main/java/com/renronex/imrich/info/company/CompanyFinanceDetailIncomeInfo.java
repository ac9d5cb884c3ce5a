/*
 * Reshapes a finance response's "List" of daily records into one date-keyed map per category plus
 * a list of the dates. decode walks each record once and fills the map for each of the nine keys.
 * It then sorts the dates and lays the maps out in INCOME_KEYS order, so index i of getInfo
 * belongs to INCOME_KEYS[i].
 */
package com.renronex.imrich.info.company;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class CompanyFinanceDetailIncomeInfo {
	public final String[] INCOME_KEYS = {
			"1", "2", "12", "13", "3", "4", "11", "income", "outgo"
	};
	private ArrayList<String> _dates;
	private ArrayList<Map<String, String>> _info;
	
	public void decode(String jsonString) {
		try {
			JSONObject jObj = (new JSONObject(jsonString)).getJSONObject("body");
			JSONObject listJObj = jObj.getJSONObject("List");
			
			_dates = new ArrayList<String>();
			Map<String, Map<String, String>> list = new HashMap<String, Map<String, String>>();
			Iterator<?> it = listJObj.keys();
			JSONObject tmp;
			String key;
			Map<String, String> item;
			while ( it.hasNext() ) {
				key = (String)it.next();
				tmp = listJObj.getJSONObject(key);
				
				// From here key holds the record's date, so maps are keyed by date; two records
				// with one date overwrite each other in the maps but both stay in _dates.
				key = tmp.getString("Date");
				_dates.add(key);
				
				for ( String k : INCOME_KEYS ) {
					item = list.get(k);
					if ( item == null ) {
						item = new TreeMap<String, String>();
						list.put(k, item);
					}
					
					// Uses reference equality: k comes from the literal array and equal string
					// literals are interned, so this matches; a key built at runtime would fall to
					// the last branch.
					if ( k == "income" ) {
						item.put(key, tmp.getJSONObject("Total").getString("1"));
					} else if ( k == "outgo" ) {
						item.put(key, tmp.getJSONObject("Total").getString("2"));
					} else {
						item.put(key, tmp.getString(k));
					}
				}
			}
			
			// Descending by string order, so "9" sorts before "10".
			Collections.sort(_dates, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					return rhs.compareTo(lhs);
				}
			});
			
			// Each map is a TreeMap iterating by ascending date, opposite to _dates; an empty List
			// leaves every key absent, so _info holds nine nulls.
			_info = new ArrayList<Map<String, String>>();
			for ( String k : INCOME_KEYS ) {
				_info.add(list.get(k));
			}
		} catch (Exception e) {
			// On failure the error is only printed, and no dates and no info are kept.
			e.printStackTrace();
			_dates = new ArrayList<String>();
			_info = null;
		}
	}
	
	public ArrayList<String> getDates() {
		return _dates;
	}
	
	public ArrayList<Map<String, String>> getInfo() {
		return _info;
	}
}
