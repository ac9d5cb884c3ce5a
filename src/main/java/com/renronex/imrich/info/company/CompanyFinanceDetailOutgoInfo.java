/*
 * Turns a finance response's daily "List" records into a date-keyed map per OUTGO_KEYS category
 * and a descending list of dates, then pairs each category's map with its itemised rows from an
 * optional "Details" object. getInfo returns one Info per key in OUTGO_KEYS order. A failure here
 * does not reset the fields.
 */
package com.renronex.imrich.info.company;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyFinanceDetailOutgoInfo {
	public final String[] OUTGO_KEYS = {
			"5", "6", "7", "14", "8", "9", "10", "income", "outgo"
	};
	private ArrayList<String> _dates;
	private ArrayList<Info> _info;
	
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
				
				key = tmp.getString("Date");
				_dates.add(key);
				
				for ( String k : OUTGO_KEYS ) {
					item = list.get(k);
					if ( item == null ) {
						item = new TreeMap<String, String>();
						list.put(k, item);
					}
					
					// Reference comparison that matches only because k is the same interned
					// literal taken from OUTGO_KEYS.
					if ( k == "income" ) {
						item.put(key, tmp.getJSONObject("Total").getString("1"));
					} else if ( k == "outgo" ) {
						item.put(key, tmp.getJSONObject("Total").getString("2"));
					} else {
						item.put(key, tmp.getString(k));
					}
				}
			}
			
			Collections.sort(_dates, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					return rhs.compareTo(lhs);
				}
			});
			
			
			
			// Details is optional: optJSONObject yields null when it is absent, and then every
			// Info keeps detail as null.
			JSONObject detailJObj = jObj.optJSONObject("Details");
			Info info;
			JSONArray tmpArray;
			int len;
			// Each Info is added before its rows are read, so an exception partway leaves earlier
			// entries, and a half-filled one, in _info.
			_info = new ArrayList<Info>();
			for ( String k : OUTGO_KEYS ) {
				info = new Info();
				_info.add(info);
				
				info.item = list.get(k);
				
				// detail stays null rather than an empty list when the array is missing or JSON
				// null, so readers must check for null.
				if ( detailJObj != null
						&& detailJObj.optJSONArray(k) != null
						&& detailJObj.get(k) != JSONObject.NULL
						&& !detailJObj.isNull(k) ) {
					info.detail = new ArrayList<Detail>();
					
					Detail detail;
					tmpArray = detailJObj.getJSONArray(k);
					len = tmpArray.length();
					for ( int i = 0; i < len; i++ ) {
						tmp = tmpArray.getJSONObject(i);
						detail = new Detail();
						detail.Date = tmp.getString("Date");
						detail.FuncNum = tmp.getInt("FuncNum");
						// Only Silver is optional, defaulting to 0; a missing Date, FuncNum or
						// Gcoin throws and ends decode.
						detail.Silver = tmp.optInt("Silver");
						detail.Gcoin = tmp.getLong("Gcoin");
						
						info.detail.add(detail);
					}
				}
			}
		} catch (Exception e) {
			// Errors are only printed; _dates and _info keep whatever was built, or their previous
			// values if parsing failed first.
			e.printStackTrace();
		}
	}
	
	public ArrayList<String> getDates() {
		return _dates;
	}
	
	public ArrayList<Info> getInfo() {
		return _info;
	}
	
	public class Info {
		public Map<String, String> item;
		public ArrayList<Detail> detail;
	}
	
	public class Detail {
		public String Date;
		public int FuncNum;
		public int Silver;
		public long Gcoin;
	}
}
