/*
 * Turns a JSON reply into two level-over-time series (VIP and company) plus an optional list of
 * events, for charting. decode must run first because it fills the three fields that getDate,
 * getLevel and getEvents read. On any parse failure it leaves both series empty and the events
 * null, so the getters still return something.
 */
package com.renronex.imrich.info.company;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @about 公司走势
 */
public class CompanyTendencyInfo {
	private Tendency[] _vip;
	private Tendency[] _company;
	private Event[] _events;
	public void decode(String jsonStr) {
		try {
			Gson gson = new Gson();
			JSONObject root = new JSONObject(jsonStr);
			JSONObject body = root.getJSONObject("body");
			// VIP and Company are read with getString, so each series arrives as JSON text inside
			// the body and Gson parses it a second time.
			_vip = gson.fromJson(body.getString("VIP"), Tendency[].class);
			_company = gson.fromJson(body.getString("Company"), Tendency[].class);
			
			// Development is either a boolean, meaning no events, or an array; any other type
			// leaves _events as it was.
			Object object = body.get("Development");
			if(object instanceof Boolean){
				_events = null;
			}else if(object instanceof JSONArray){
				JSONArray eventArray = (JSONArray) object;
				int length = eventArray.length();
				_events = new Event[length];
				for (int i = 0; i < length; i++) {
					JSONObject ev = eventArray.getJSONObject(i);
					Event event = new Event();
					// Object is also embedded JSON text, parsed by Gson into the event's info
					// strings.
					event.infos = gson.fromJson(ev.getString("Object"), String[].class);
					event.time = ev.getString("Time");
					event.type = ev.getString("DevelopmentType");
					event.typeB = ev.getString("DevelopmentTypeB");
					event.typeS = ev.getString("DevelopmentTypeS");
					_events[i] = event;
				}
			}
		} catch (Exception e) {
			// Errors are only printed. The series are emptied and the events dropped, so nothing
			// partial is drawn.
			e.printStackTrace();
			_vip = new Tendency[0];
			_company = new Tendency[0];
			_events = null;
		}
	}
	/**
	 * 获取时间
	 * @return
	 */
	public String[] getDate(){
		// Dates come from the VIP series only, indexed like level[1] in getLevel.
		String[] date =new String[_vip.length];
		for (int i = 0; i < _vip.length; i++) {
			date[i] = _vip[i].Date;
		}
		return date;
	}
	/**
	 * 获取等级
	 * @return
	 */
	public int[][] getLevel(){
		int[][] level = new int[2][];
		level[0] = new int[_company.length];
		for (int i = 0; i < _company.length; i++) {
			level[0][i] = _company[i].Level;
		}
		level[1] = new int[_vip.length];
		for (int i = 0; i < _vip.length; i++) {
			level[1][i] = _vip[i].Level;
		}
		return level;
	}
	public Event[] getEvents(){
		return _events;
	}

	class Tendency{
		public int Level;
		public String Date;
	}
	 public class Event{
		public String time;
		public String type;
		public String typeB;
		public String typeS;
		public String[] infos;
		
	}
}
