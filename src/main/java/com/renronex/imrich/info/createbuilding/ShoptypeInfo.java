/*
 * Works out, through static state shared by all callers, which shop sizes fit on a 7x7 grid when a
 * new shop is created. setAreaData marks blocked cells and then calls setUsesize, which lists each
 * size the level tier allows that has a free start; getUsesize turns that list into guimolist, and
 * setDefaultSize reads guimolist, so getUsesize must run before it.
 */
package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.R;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoptypeInfo {
	/**
	 * 商铺可选的面积及其起始位置
	 */
	public static List<Map<Integer, String>> useSize;

	/***最近一次检测到的面积及其起始位置*/
	private static Map<Integer, String> sizeData;

	private static int startloc;
	
	public static int[][] areaArray;
	
	public static int rcnum = 7;
	
	public static int index=0;
	//默认的楼层size
	public static int currentR;
	public static int currentC;
	public static int currentFloor;
	public static int position = 0;

	public static String[][] guimolist;
	
	 /**
     * 设置可扩大的商铺面积 参数进行合理运算判断
     * @param obj
     */
    public static void setAreaData(List obj) {
    	// Unlike ShopExtendsInfo.setAreaData, every "s" shop is marked, so none of the existing
    	// cells can be reused.
    	areaArray= new int[rcnum][rcnum];
    	for(int i = 0 ;i <obj.size();i++){
    		Map oneData = (Map) obj.get(i);
    		int startLoc = Integer.parseInt(String.valueOf(oneData.get("startLoc")));
    		String[] tem = ((String) oneData.get("pic")).split("_");
    		int tx = Integer.parseInt(tem[0]);
    		int ty = Integer.parseInt(tem[1]);
    		
    		int sy = startLoc/ 7;// 计算开始位置的y坐标（计算开始位置行数）
    		int sx = startLoc - sy * 7;// 计算开始位置的x坐标（计算开始位置列）
    	   
    		if(oneData.get("flag").equals("s")){
    			for(int ii = sx;ii<sx+tx;ii++){
    				for(int jj = sy;jj<sy+ty;jj++){
    					areaArray[ii][jj] = 1;
    					//把上下左右边加入不可编译的数组,排除上下左右是对角不能编辑的问题
    					if(ii>0 && areaArray[ii-1][jj]==0){
    						areaArray[ii-1][jj] = 3;
	                	}
	                	if(jj>0 && areaArray[ii][jj-1]==0){
	                		areaArray[ii][jj-1] = 3;
	                	}
	                	if(ii>0 && jj>0 && areaArray[ii-1][jj-1]==0){
	                		areaArray[ii-1][jj-1] = 3;
	                	}
	                	if(ii>0 && jj<6 && areaArray[ii-1][jj+1]==0){
	                		areaArray[ii-1][jj+1] = 3;
	                	}
	                	if(ii<6 && jj>0 && areaArray[ii+1][jj-1]==0){
	                		areaArray[ii+1][jj-1] = 3;
	                	}
	                	if(jj<6 && areaArray[ii][jj+1]==0){
	                		areaArray[ii][jj+1] = 3;
	                	}
	                	if(ii<6 && areaArray[ii+1][jj]==0){
	                		areaArray[ii+1][jj] = 3;
	                	}
	                	if(ii<6 && jj<6 && areaArray[ii+1][jj+1]==0){
	                		areaArray[ii+1][jj+1] = 3;
	                	}
	                	
    				}
    			}
    		}else if(oneData.get("flag").equals("d")){
    			areaArray[sx][sy] = 2;
    		}
    	}
    	setUsesize();
	}
	
    /**
     * 获取该商铺所有可用的面积
     */
	public static void setUsesize(){
		index = 0;
		useSize =new ArrayList<Map<Integer,String>>() ;
		// The first tier that MapConfig.levelForSize reports true sets the candidates: tiers 0 and
		// 1 offer 3x3 and 3x5, tier 2 adds 5x5 and 5x6, tier 3 adds 6x6, any other adds 7x7. A
		// size is listed only when checkArea finds a spot, and sizeData then holds that spot; the
		// order of sizes carries over into guimolist rows.
		if( MapConfig.levelForSize(0,true) ){
        	if(checkArea(3,3)){
        	   useSize.add(sizeData);
        	}
        	if(checkArea(3,5)){
        		useSize.add(sizeData);
        	} 
        }else if(MapConfig.levelForSize(1,true)){
        	if(checkArea(3,3)){
        	   useSize.add(sizeData);
        	}
        	if(checkArea(3,5)){
        		useSize.add(sizeData);
        	} 
        }else if(MapConfig.levelForSize(2,true)){
        	if(checkArea(3,3)){
        	   useSize.add(sizeData);
        	}
        	if(checkArea(3,5)){
        		useSize.add(sizeData);
        	}
        	if(checkArea(5,5)){
			   useSize.add(sizeData);
			}
        	if(checkArea(5,6)){
			   useSize.add(sizeData);
			}
		}else if(MapConfig.levelForSize(3,true)){
			if(checkArea(3,3)){
	        	   useSize.add(sizeData);
	        }
	        if(checkArea(3,5)){
	    		useSize.add(sizeData);
	    	}
	        if(checkArea(5,5)){
				useSize.add(sizeData);
			}
	    	if(checkArea(5,6)){
				useSize.add(sizeData);
			}
	    	if(checkArea(6,6)){
	    		useSize.add(sizeData);
	    	}
		}else{
			if(checkArea(3,3)){
	        	   useSize.add(sizeData);
	        	}
	        	if(checkArea(3,5)){
	        		useSize.add(sizeData);
	        	}
	        	if(checkArea(5,5)){
				useSize.add(sizeData);
				}
	        	if(checkArea(5,6)){
				useSize.add(sizeData);
				}
	        	if(checkArea(6,6)){
				useSize.add(sizeData);
				}
	        	if(checkArea(7,7)){
					useSize.add(sizeData);
				}
		}
    }
	/**
	 * 设置商铺的默认面积
	 */
	public static void setDefaultSize(){
		// Below level 17 the shop defaults to 3x3 with 3 floors at row 0. From 17 to 24 it picks
		// the 3x5 row with 4 floors, above 24 the 5x5 row with 6 floors; position is that row's
		// index, and the defaults stay when the row is absent. From level 17 upward guimolist must
		// already be built.
		currentR = 3;
		currentC = 3;
		currentFloor =3;
		position =0;
		if (MapConfig.comlevel < 17) {
			currentR = 3;
			currentC = 3;
			currentFloor =3;
			position =0;
		} else if(MapConfig.comlevel < 25){
			for(int i=0; i<guimolist.length; i++){
				String[] temStr = guimolist[i][0].split("x");
				int r = Integer.parseInt(temStr[0]);
				int c = Integer.parseInt(temStr[1]);
				if (r == 3 && c ==5) {
					currentR = 3;
					currentC = 5;
					currentFloor =4;
					position = i;
					break;
				} 
		   }
		} else if(MapConfig.comlevel > 24){
			for(int i=0; i<guimolist.length; i++){
				String[] temStr = guimolist[i][0].split("x");
				int r = Integer.parseInt(temStr[0]);
				int c = Integer.parseInt(temStr[1]);
				if (r == 5 && c ==5) {
					currentR = 5;
					currentC = 5;
					currentFloor =6;
					position = i;
					break;
				} 
		   }
		}
	}
	
	public static String[][] getUsesize() {
		// Example: 5x6 gives the row "5x6" with the half area "15".
		guimolist = new String[useSize.size()][2];
		for (int i = 0; i < guimolist.length; i++) {
			Map<Integer, String> tm = useSize.get(i);
			Iterator<Integer> keys = tm.keySet().iterator();
			while (keys.hasNext()) {
				int tem = keys.next().intValue();
				String[] temStr = tm.get(tem).split("x");
				int m = Integer.parseInt(temStr[0]);
				int n = Integer.parseInt(temStr[1]);
				guimolist[i][0] = m + "x" + n;
				guimolist[i][1] = ((int) Math.ceil(m * (float) n / 2)) + "";
			}
		}
		return guimolist;
	}

	// 默认选择租赁楼层
	public static String[][] getFloorlist(int i) {
		// Lists floors 1 to i; i=0 gives an empty array and a negative i throws
		// NegativeArraySizeException.
		String[][] tem = new String[i][2];
		for (int j = 1; j <= i; j++) {
			tem[j - 1][0] = j + ResMgr.getInstance().getString(R.string.createshop_floor);
			tem[j - 1][1] = j + "";
		}
		return tem;
	}

	public static int getOneSize(int m, int n) {
		// Returns 0 when no listed entry has the size mxn.
		int tem = 0;
		String str = m + "x" + n;
		for (int i = 0; i < useSize.size(); i++) {
			Map<Integer, String> tm = useSize.get(i);
			if (!tm.containsValue(str)) {
				continue;
			}
			Iterator<Integer> keys = tm.keySet().iterator();
			while (keys.hasNext()) {
				tem = keys.next().intValue();
			}
			break;
		}
		return tem;
	}

	private static Boolean checkArea(int r ,int c){
		// Tries starts column by column from the top-left, x outer and y inner, and keeps the
		// first fit, with startloc = 7*n + m, e.g. m=1, n=0 gives 1. On failure sizeData is left
		// as an empty new map and the caller does not add it.
		sizeData = new HashMap<Integer, String>();
		Boolean tem = false;
		for(int m = 0;m<rcnum;m++){
			for(int n = 0;n<rcnum;n++){
				if(checkArray(m,n,r,c)){
					tem  = true;
					startloc = rcnum*n +m;
					sizeData.put(startloc,r+"x"+c);
					return tem;
				}
			}
		}
		return tem;
	}
    
    private static Boolean checkArray(int m,int n,int s,int e){
    	// Same test as ShopExtendsInfo.checkArray, bounded by rcnum.
    	Boolean tem = true;
    	if(s+m>rcnum){
    		tem = false;
    	}else if(e+n>rcnum){
    		tem = false;
    	}else{
    		out: for(int i =m;i<s+m;i++){
    			for(int j = n;j<e+n;j++){
    				if(areaArray[i][j]!=0){
    					tem = false;
    					break out;
    				}
    			}
    		}
    	}
    	return tem;
    }
}
