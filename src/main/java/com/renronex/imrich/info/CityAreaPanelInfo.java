/*
 * Holds one map area's id, type, load flag, XML data and its row and column bounds as public
 * fields, with no behaviour of its own.
 */
package com.renronex.imrich.info;

/**
 * 公司面板信息
 *
 */
public class CityAreaPanelInfo 
{
	/** 地图标示 */
	public int	  	Area;
	/** 地图类型 */
	public int 		Type;
	/** 地图状态 0=TimeOutGetNull | 1=OK */
	public int 		flag;
	/** 地图XML_DATA */
	public String 	xml_data;

	public int 		MaxRow;
	public int 		MaxCol;
	public int 		Row_s;
	public int 		Row_e;
	public int 		Col_s;
	public int 		Col_e;
}
