/*
 * Lays out the fixed town map so that the entry at a given row and column sits at screen centre,
 * filling MapShowData with one AreaVo per MapData.townmapConfig entry.
 */
package com.renronex.imrich.map.bigmap;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;

import java.util.ArrayList;

public class TownMapModel {
	
	
	public static int[] jumpAreaData(int r,int c){
		MapShowData.showdata.clear();
		MapShowData.allshowdata.clear();
		int[] tem = new int[2];
		int temx=0, temy=0;
		// Looks up the target entry's stored coordinates; with no match they stay 0 and the
		// returned array is {0, 0}.
		for(int i =0;i<MapData.townmapConfig.length;i++){
			if(r == MapData.townmapConfig[i][0] && c == MapData.townmapConfig[i][1]){
				temx = MapData.townmapConfig[i][2];
				temy = MapData.townmapConfig[i][3];
				tem[0] = temx;
				tem[1] = temy;
				break;
			}
		}
		MapShowData.showdata = new ArrayList <AreaVo>();
		for(int i =0;i<MapData.townmapConfig.length;i++){
			AreaVo av = new AreaVo();
			av.mapRow = MapData.townmapConfig[i][0];
			av.mapCol = MapData.townmapConfig[i][1];
			// Shifts every entry by the target's offset: with the target at (400, 300), another
			// entry at (500, 300) and a screen width of 1280, the other entry lands at x = 640 +
			// 100 = 740.
			av.x = Global.screenWidth/2 + (MapData.townmapConfig[i][2] - temx);
			av.y = Global.screenHeight/2 + (MapData.townmapConfig[i][3] - temy);
			av.isFour = MapData.townmapConfig[i][4];
			MapShowData.showdata.add(av);
			MapShowData.allshowdata.add(av);
		}
		return tem;
	}
	

}
