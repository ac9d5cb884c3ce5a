/*
 * Mutable record of one map area: grid row and column, screen position that AreaTile mirrors,
 * offsets and owner data.
 */
package com.renronex.imrich.map.bigmap;

public class AreaVo {
	public int mapRow;
	public int mapCol;
	public float offsetX;
	public float offsetY;
	public int row;
	public int col;
	public float x;
	public float y;
	public float xx;
	public float yy;
	public int tilenum;
	public int isFour;
	public int uId;
	public int haveBuilding;
}
