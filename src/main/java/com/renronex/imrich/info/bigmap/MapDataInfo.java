/*
 * Carries two strings, mapdata and showdata, each with its own setter and getter; nothing here
 * parses them.
 */
package com.renronex.imrich.info.bigmap;

public class MapDataInfo {
	private String mapdata;
	private String showdata;

	public String getMapdata() {
		return mapdata;
	}

	public void setMapdata(String value) {
		mapdata = value;
	}
	
	public void setshowdata(String value) {
		showdata = value;
	}

	public String getshowdata() {
		return showdata;
	}
}
