/*
 * Reads a "body" array of daily totals into three parallel arrays of equal length, so index i of
 * dates, incomes and outgos describes the same entry.
 */
package com.renronex.imrich.info.company;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyFinanceInfo {

	private String[] _dates;
	private long[] _outgos;
	private long[] _incomes;

	public long[] getIncomes() {
		return _incomes;
	}

	public long[] getOutgos() {
		return _outgos;
	}

	public String[] getDates() {
		return _dates;
	}
	
	public void decode(String jsonString) {
		try {
			JSONObject jObj = (new JSONObject(jsonString));
			JSONArray jArray = jObj.getJSONArray("body");
			
			JSONObject jInfo;
			int len = jArray.length();
			_dates = new String[len];
			_incomes = new long[len];
			_outgos = new long[len];
			
			for ( int i = 0; i < len; i++ ) {
				jInfo = jArray.getJSONObject(i);
				_dates[i] = jInfo.getString("Date");
				// Integer division truncates: 125000 becomes 12 and 9999 becomes 0.
				_incomes[i] = jInfo.getLong("1") / 10000l;
				_outgos[i] = jInfo.getLong("2") / 10000l;
			}
		} catch (Exception e) {
			// The arrays are allocated before the loop, so entries after a failing one stay null
			// or 0.
			e.printStackTrace();
		}
	}
}
