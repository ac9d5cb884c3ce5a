/*
 * Converts between logical map row/column and the repeating tiled big-map picture, and builds the
 * tiles and plot areas around the screen. jumpAreaData finds the MapData.mapConfig entry for a
 * target row/column and places its tile so that the entry sits at screen centre. getAllTile takes
 * such a TileVo as anchor and generates every tile covering the screen. For each tile near the
 * screen, getAreaByImageNum turns matching config entries into AreaVo records in the static
 * areaList and allareaList. getAllTile clears those lists first and then publishes them as
 * MapShowData.showdata and allshowdata, so both names refer to the same list objects.
 */
package com.renronex.imrich.map.bigmap;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图模型数据
 * 
 */
public class MapModel {

	/**
	 * Areas whose computed row/column pass MapConfig.InvoidRC; a subset of allareaList, rebuilt on
	 * each getAllTile call.
	 */
	public static List<AreaVo> areaList = new ArrayList<AreaVo>();
	/**
	 * Every area found on tiles near the screen, whether or not InvoidRC accepts it.
	 */
	public static List<AreaVo> allareaList = new ArrayList<AreaVo>();
	public static String sentToServerStr;

	/**
	 * 跳转到指定区域
	 * 
	 * @param _r 逻辑地图上的行
	 * @param _c 逻辑地图上的列
	 * @return 对应的地砖数据
	 */
	public static TileVo jumpAreaData(int _r, int _c) {
		// Returned with all fields zero when no config entry matches.
		TileVo tilevo = new TileVo();
		int i = 0;
		for (; i < MapData.mapConfig.length; i++) {
			// In getAreaByImageNum, one map repeat adds 12 to r+c and 16 to r−c; these factors
			// scale such differences back to whole repeat counts. So only entries that (_r, _c)
			// can reach by whole repeats give whole _X and _Y. Example: if (_r, _c) equals the
			// entry's own row/column, both are 0 and the entry matches.
			float _X = (_r + _c - (MapData.getRC(i)[0] + MapData.getRC(i)[1])) * 0.083333336F;
			float _Y = (_r - _c - (MapData.getRC(i)[0] - MapData.getRC(i)[1]))
					* 0.0625F;
			if (_X - Math.floor(_X) == 0 && _Y - Math.floor(_Y) == 0) {
				
				tilevo.tilenum = MapData.mapConfig[i][4];
				tilevo.tilerow = tileToPoint(tilevo.tilenum)[0];
				tilevo.tilecol = tileToPoint(tilevo.tilenum)[1];
				tilevo.isFour = MapData.mapConfig[i][5];
				tilevo.offsetX = MapData.mapConfig[i][2];
				tilevo.offsetY = MapData.mapConfig[i][3];
				// Map coordinates: _X whole map widths across, plus the tile's horizontal index
				// (tilerow) times the tile width.
				tilevo.xx = MapData.mapWidth * _X + tilevo.tilerow * MapData.mapTileWidth;
				tilevo.yy = MapData.mapHeight * _Y + tilevo.tilecol * MapData.mapTileHeight;
				// Screen position chosen so that the entry's offset inside the tile lands at
				// screen centre.
				tilevo.x = (float) (Global.screenWidth * 0.5) - tilevo.offsetX;
				tilevo.y = (float) (Global.screenHeight * 0.5) - tilevo.offsetY;
				tilevo.mapRow = _r;
				tilevo.mapCol = _c;
				// The first matching entry wins; later entries are not checked.
				break;
			}
		}
		return tilevo;
	}

	/**
	 * 地砖编号转换为所在的行列
	 * 
	 * @param t 地砖编号
	 * @return 行列
	 */
	public static int[] tileToPoint(int t) {
		// Tile numbers run from 1, ten per row: t=23 gives {2, 2}, t=10 gives {9, 0}, t=11 gives
		// {0, 1}. Index 0 is the position within the row, which callers store as tilerow.
		int[] tem = new int[2];
		int x = (t - 1) % 10;
		int y = (t - 1) / 10;
		tem[0] = x;
		tem[1] = y;
		return tem;
	}

	/**
	 * 
	 * 得到所有tile
	 * @param tv
	 * @return
	 */
	public static ArrayList<TileVo> getAllTile(TileVo tv) {
		// After a first call the shown lists are the same objects as areaList and allareaList, so
		// clearing either clears both.
		MapShowData.showdata.clear();
		MapShowData.allshowdata.clear();
		areaList.clear();
		allareaList.clear();
		ArrayList<TileVo> list = new ArrayList<TileVo>();
		// 左上角
		int lx = (int) Math.ceil((tv.x + MapData.screenOffsetW)
				/ MapData.mapTileWidth);
		int ly = (int) Math.ceil((tv.y + MapData.screenOffsetH)
				/ MapData.mapTileHeight);
		// lx and ly count the tiles needed left of and above the anchor tile, rounded up and
		// including the screen offset margin. Subtracting them gives the first column/row index; a
		// result of 0 or below is wrapped by adding 10 once, e.g. tilerow 2 with lx 3 gives -1,
		// then 9.
		int Ltemr = tv.tilerow - lx;
		int Ltemc = tv.tilecol - ly;
		if (Ltemc <= 0) {
			Ltemc = Ltemc + 10;
		}
		if (Ltemr <= 0) {
			Ltemr = Ltemr + 10;
		}
		// Screen (x, y) and map (xx, yy) of the top-left tile, lx tiles left of and ly tiles above
		// the anchor.
		float x = tv.x - lx * MapData.mapTileWidth;
		float y = tv.y - ly * MapData.mapTileHeight;
		float xx = tv.xx - lx * MapData.mapTileWidth;
		float yy = tv.yy - ly * MapData.mapTileHeight;
		// 右下角
		int rx = (int) Math.ceil((Global.screenWidth - tv.x
				+ MapData.screenOffsetW)
				/ MapData.mapTileWidth);
		// rx and ry count the tiles from the anchor to the right and bottom edges plus margin, so
		// the loops cover ly+ry rows by lx+rx columns.
		int ry = (int) Math.ceil((Global.screenHeight - tv.y
				+ MapData.screenOffsetH)
				/ MapData.mapTileHeight);
		// --计算 DrawMapTile  行 max 


		for (int i = Ltemc; i < Ltemc + ly + ry; i++) {//i行
			
			// An index of 10 or more steps back by 10, so the tile pattern repeats every ten rows;
			// columns wrap the same way below.
			int ti = 0;
			if (i >= 10) {
				ti = i - 10;
			}else{
			    ti = i;	
			}
			for (int j = Ltemr; j < Ltemr + lx + rx; j++) {	//j列
				int tj = 0;
				if (j >= 10) {
					tj = j - 10;
				}else{
				    tj = j;	
				}
				TileVo tilevo = new TileVo();
				// Tile number from the wrapped row and column, e.g. ti 3 and tj 4 give 35; a value
				// over 100 has 100 subtracted.
				tilevo.tilenum = ti * 10 + tj + 1 > 100 ? (ti * 10 + tj + 1) - 100 : ti * 10 + tj + 1;
				tilevo.x = (j - Ltemr) * MapData.mapTileWidth + x;
				tilevo.y = (i - Ltemc) * MapData.mapTileHeight + y;
				tilevo.xx = (j - Ltemr) * MapData.mapTileWidth + xx;
				tilevo.yy = (i - Ltemc) * MapData.mapTileHeight + yy;
				tilevo.tilerow = tileToPoint(tilevo.tilenum)[0];
				tilevo.tilecol = tileToPoint(tilevo.tilenum)[1];
				getAreaByImageNum(tilevo);
				list.add(tilevo);
			}
		}
		// Published by reference, so MapShowData and these fields share the lists until the next
		// call.
		MapShowData.showdata = areaList;
		MapShowData.allshowdata =allareaList;
		return list;
	}

	/**
	 * 根据地砖编号得到屏幕附近地砖上的区域
	 * 
	 * @param tv
	 */
	private static void getAreaByImageNum(TileVo tv) {
		// 地砖不在屏幕范围内则跳过
		if (tv.x + MapData.mapTileWidth + MapData.mapTileWidth < 0 || tv.x - MapData.mapTileWidth > Global.screenWidth
				|| tv.y + MapData.mapTileHeight + MapData.mapTileHeight < 0 || tv.y - MapData.mapTileHeight > Global.screenHeight) {
			// Skips tiles well outside the screen. The left and top tests add two tile sizes
			// because x and y are the tile's top-left corner.
			return;
		}
		// Each config entry with this tile number yields an area; a tile with no entry yields
		// none.
		for (int i = 0; i < MapData.mapConfig.length; i++) {
			if (MapData.mapConfig[i][4] == tv.tilenum) {
				// mapX and mapY count the whole map widths and heights between the map origin and
				// the area point, floored so negative positions step down.
				int mapX = (int) Math.floor((tv.xx + MapData.mapConfig[i][2])
						/ MapData.mapWidth);
				int mapY = (int) Math.floor((tv.yy + MapData.mapConfig[i][3])
						/ MapData.mapHeight);
				// Shifts the entry's row/column by the map repeat, e.g. an entry at (3, 5) with
				// mapX 1 and mapY 1 gives r = 3+6+8 = 17 and c = 5+6−8 = 3.
				int r = MapData.getRC(i)[0] + mapX * 6 + mapY * 8;
				int c = MapData.getRC(i)[1] + mapX * 6 - mapY * 8;
				AreaVo av = new AreaVo();
				av.offsetX = MapData.mapConfig[i][2];
				av.offsetY = MapData.mapConfig[i][3];
				av.xx = tv.xx + av.offsetX;
				av.yy = tv.yy + av.offsetY;
				av.x = tv.x + av.offsetX;
				av.y = tv.y + av.offsetY;
				av.tilenum = tv.tilenum;
				av.isFour = MapData.mapConfig[i][5];
				av.row = MapData.getRC(i)[0];
				av.col = MapData.getRC(i)[1];
				av.mapRow = r;
				av.mapCol = c;

				// allareaList keeps every area; only those passing InvoidRC also enter areaList.
				if (MapConfig.InvoidRC(r, c)) {
					areaList.add(av);
				}
				allareaList.add(av);
			}
		}
	}
}
