package com.renronex.imrich.map.bigmap;

/**
 * 大地图地砖数据对象
 * 
 */
public class TileVo {
	/**
	 * 地砖编号
	 */
	public int tilenum;
	/**
	 * 屏幕X坐标
	 */
	public float x;
	/**
	 * 屏幕Y坐标
	 */
	public float y;
	/**
	 * 地图X坐标
	 */
	public float xx;
	/**
	 * 地图Y坐标
	 */
	public float yy;

	/**
	 * X相对图片偏移
	 */
	public float offsetX;
	/**
	 * Y相对图片偏移
	 */
	public float offsetY;

	/**
	 * 第几行
	 */
	public int tilerow;
	/**
	 * 第几列
	 */
	public int tilecol;

	/**
	 * 四格地块类型(-1为单格)
	 */
	public int isFour;

	/**
	 * 逻辑地图上的行
	 */
	public int mapRow;
	/**
	 * 逻辑地图上的列
	 */
	public int mapCol;
}
