/*
 * Holds a shop's expansion settings and computes staff count, visitor numbers, gold and currency
 * costs, and the larger footprints a shop can grow into on a 7x7 grid. The sizing state is built
 * in order: setAreaData fills areaArray with blocked cells, setUsesize records the current size
 * and asks checkArea for each larger size, and getUsesize and getOneSize then read the resulting
 * useSize list. checkArea, checkArray and checkOri share areaArray, useSize, sizeData, recordStart
 * and the row and col of the current footprint.
 */
package com.renronex.imrich.info.createbuilding;

import com.renronex.imrich.R;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopExtendsInfo {
	public String RadioStream;

	public String ShopStaffNum;

	public List<Map<String, Double>> Changeconfig;

	public Map<String, Double> admpeoconfig;
	
	/**
	 * 可选的商铺面积列表
	 */
	private static String[][] guimolist;
	
     /**
      * 商铺可扩大的面积及其起始位置
      */
	private ArrayList<Map<Integer, String>> useSize;	
	public Map<String, Map<String, Double>> gconfig;
	
	private int row,col;
	
	private  HashMap<Integer, String> sizeData;
	private int [][] areaArray;
	
	/**存放商铺各个位置信息的数组长度**/
	private int  rcnum = 7;

	private List<Integer> recordStart = new ArrayList<Integer>();
	
	public Map basepopu;

	public Double GlodRate;

	public Double mangerskill;

	public int getShopStaff(int m, int n, int floor) {
		// ShopStaffNum must hold a plain integer string, or parseInt throws NumberFormatException.
		int staffnum = Integer.parseInt(ShopStaffNum);
		return ShopCommonFun.getShopStaffNum(m, n, floor, staffnum);
	}

	public int getShopPop(int m, int n, int floor) {
		// Adds the admpeoconfig factors for keys "1" up to floor; a floor below 1 leaves count at
		// 0 and the result at 0, and a missing floor key throws NullPointerException on unboxing.
		// Example: m=3, n=3, basenum 10, factors 1.0 and 0.5 for two floors, mangerskill 0.2 gives
		// ceil(3*3*10*1.5*1.2) = 162.
		double count = 0;
		for (int i = 1; i <= floor; i++) {
			Double tem = admpeoconfig.get(i + "");
			count += tem.doubleValue();
		}
		Map<String, Double> base = (Map<String, Double>) basepopu.get(m + "");
		int basenum = base.get(n + "").intValue();
		return (int) Math.ceil(m * n * basenum * count * (1 + this.mangerskill));

	}

	public String getRadioStream() {

		return RadioStream;
	}

	public int getGB(int M, int N, int floorNum) {
		// The base value is truncated to int before multiplying. Example: M=3, N=5, base 2,
		// floorNum 4 gives 2*3*5*4 = 120.
		Map<String, Double> tem = gconfig.get(M + "");
		int ba = tem.get(N + "").intValue();
		return (int) Math.ceil(ba * M * N * floorNum);
	}

	public int getYB(int jb) {
		// The rate is truncated first, so a rate of 2.5 multiplies by 2.
		int tem = GlodRate.intValue();
		return jb * tem;
	}

	public int getJB(int s) {
		// Spends s through the Changeconfig tiers in order: each tier takes up to its "price" and
		// converts it at "1" gold per "3", rounding up per tier, and any amount left after the
		// last tier adds nothing. Example: tiers (100, 1, 10) and (200, 1, 20) with s=150 give 10
		// + ceil(50/20)=3, so 13.
		int g = 0;
		for (int i = 0; i < Changeconfig.size() && s > 0; i++) {
			int temprice = Changeconfig.get(i).get("price").intValue();
			int temgold = Changeconfig.get(i).get("1").intValue();
			int temG = Changeconfig.get(i).get("3").intValue();
			int nowPrice;
			if (s > temprice) {
				nowPrice = temprice;
			} else {
				nowPrice = s;
			}
			g += Math.ceil((double) nowPrice * temgold / temG);
			s -= nowPrice;
		}
		return g;
	}

	public int getOneSize(int m, int n) {
		// Returns the start location of the first useSize entry labelled "mxn", or 0 when none
		// matches; every entry holds a single key, so the key loop reads just that key.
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

	public String[][] getUsesize() {
		// Writes into the static guimolist, which all instances share. The float cast keeps the
		// half from being truncated: 3x5 gives "8", not "7".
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
	public static String[][] getFloorlist(int orif, int i) {
		// An upper floor below orif is raised to orif, so the list always has at least one row.
		// Example: orif=3, i=5 gives rows for floors 3, 4 and 5.
		if (i < orif) {
			i = orif;
		}
		String[][] tem = new String[i - orif + 1][2];
		for (int j = orif; j <= i; j++) {
			tem[j - orif][0] = j + ResMgr.getInstance().getString(R.string.createshop_floor);
			tem[j - orif][1] = j + "";
		}
		return tem;
	}
	
	/**
     * 设置可扩大的商铺面积 参数进行合理运算判断
     * @param obj
     * @param sid 商铺扩大管理中商铺的id
     */
    public void setAreaData(List obj,int sid) {
    	// The grid is indexed [x][y]; 0 marks a free cell, 1 a cell of another shop, 3 the
    	// one-cell ring around it, and 2 a "d" entry. Each call starts from a new empty grid.
    	areaArray= new int[rcnum][rcnum];
    	for(int i = 0 ;i <obj.size();i++){
    		Map oneData = (Map) obj.get(i);
    		// String.valueOf lets startLoc arrive as a number or as a string.
    		int startLoc = Integer.parseInt(String.valueOf(oneData.get("startLoc")));
    		// "pic" is "width_height", e.g. "3_5" spans 3 cells along x and 5 along y; it is
    		// parsed for "d" entries too.
    		String[] tem = ((String) oneData.get("pic")).split("_");
    		int tx = Integer.parseInt(tem[0]);
    		int ty = Integer.parseInt(tem[1]);
    		
    		// Example: startLoc 17 gives sy = 2 and sx = 3.
    		int sy = startLoc/ 7;// 计算开始位置的y坐标（计算开始位置行数）
    		int sx = startLoc - sy * 7;// 计算开始位置的x坐标（计算开始位置列）
    	    int shopid =(Integer) oneData.get("sid");
    		// The shop being extended (sid) is left unmarked, so its own cells count as free when
    		// larger sizes are tested.
    		if(oneData.get("flag").equals("s") && sid != shopid){
    			for(int ii = sx;ii<sx+tx;ii++){
    				for(int jj = sy;jj<sy+ty;jj++){
    					// A ring cell is set only while it is still 0, so it never replaces an
    					// occupied or "d" cell; a later shop's 1 can replace an earlier ring 3.
    					// Marking all eight neighbours keeps other areas from touching this shop,
    					// even diagonally.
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
    			// A "d" entry blocks only its start cell, whatever its pic size.
    			areaArray[sx][sy] = 2;
    		}
    	}
	}
	
	/**
	 * Needs setAreaData first, since checkArea reads areaArray. useSize is rebuilt on each call,
	 * but recordStart keeps growing across calls.
	 */
	public void setUsesize(int startloc,int r,int c){
		// row and col are later passed to checkOri as the original footprint.
		this.row = r;
		this.col = c;
		useSize =new ArrayList<Map<Integer,String>>() ;
		sizeData = new HashMap<Integer, String>();
        sizeData.put(startloc,r+"x"+c);
        useSize.add(sizeData);
        recordStart.add(startloc);
        // Only sizes larger than the current one are tried, capped by the first level tier that
        // MapConfig.levelForSize reports true; e.g. 3x3 at tier 2 tries 3x5, 5x5 and 5x6. Any
        // other size, such as 7x7, keeps only its current entry.
        if(r == 3 && c ==3){
            if( MapConfig.levelForSize(0,true) || MapConfig.levelForSize(1,true)){
                checkArea(startloc,3,5);
            }else if(MapConfig.levelForSize(2,true)){
        	    checkArea(startloc,3,5);
            	checkArea(startloc,5,5);
            	checkArea(startloc,5,6);
			}else if(MapConfig.levelForSize(3,true)){
				checkArea(startloc,3,5);
            	checkArea(startloc,5,5);
            	checkArea(startloc,5,6);
            	checkArea(startloc,6,6);
			}else{
				checkArea(startloc,3,5);
            	checkArea(startloc,5,5);
            	checkArea(startloc,5,6);
            	checkArea(startloc,6,6);
            	checkArea(startloc,7,7);
			}
        }
		if(r == 3 && c ==5){
			
     		if( MapConfig.levelForSize(0,true) || MapConfig.levelForSize(1,true)){
            
            }else if(MapConfig.levelForSize(2,true)){
            	checkArea(startloc,5,5);
            	checkArea(startloc,5,6);
			}else if(MapConfig.levelForSize(3,true)){
				
            	checkArea(startloc,5,5);
            	checkArea(startloc,5,6);
            	checkArea(startloc,6,6);
			}else{
				checkArea(startloc,5,5);
            	checkArea(startloc,5,6);
            	checkArea(startloc,6,6);
            	checkArea(startloc,7,7);
			}
        }
		if(r == 5 && c ==5){
			if( MapConfig.levelForSize(0,true) || MapConfig.levelForSize(1,true)){
            
            }else if(MapConfig.levelForSize(2,true)){
            	checkArea(startloc,5,6);
			}else if(MapConfig.levelForSize(3,true)){
            	checkArea(startloc,5,6);
            	checkArea(startloc,6,6);
			}else{
				checkArea(startloc,5,6);
            	checkArea(startloc,6,6);
            	checkArea(startloc,7,7);
			}
        }
		if(r == 5 && c ==6){
			if( MapConfig.levelForSize(0,true) || MapConfig.levelForSize(1,true) || MapConfig.levelForSize(2,true)){
            
            }else if(MapConfig.levelForSize(3,true)){
            	checkArea(startloc,6,6);
			}else{
            	checkArea(startloc,6,6);
            	checkArea(startloc,7,7);
			}
		}
		if(r == 6 && c ==6){
			if( MapConfig.levelForSize(0,true) || MapConfig.levelForSize(1,true) || MapConfig.levelForSize(2,true) || MapConfig.levelForSize(3,true)){
            
            }else{
            	checkArea(startloc,7,7);
			}
		}
		
    }
    
    /**
     * Tries the new r by c area at the current start first; otherwise it scans starts from (sx,
     * sy) back toward (0, 0), x in the outer loop, and records the first fit that checkOri
     * accepts. Example: a 3x3 shop at (3,3) growing to 5x5 cannot fit at x=3, since 3+5>7; at x=2
     * the first fit is y=2, recorded as 16 if accepted. If nothing fits, nothing is added.
     */
    private void checkArea(int startloc ,int r ,int c){
    	int sy = startloc / 7;// 计算开始位置的y坐标（计算开始位置行数）
		int sx = startloc - sy * 7;// 计算开始位置的x坐标（计算开始位置列）
		
		// A new map for each attempt leaves the entries already in useSize untouched.
		sizeData = new HashMap<Integer, String>();
    	if(checkArray(sx,sy,r,c)){
    		sizeData.put(startloc,r+"x"+c);
    		useSize.add(sizeData);
    		recordStart.add(startloc);
    	}else{
			for(int i =sx;i>=0;i--){
				for(int j =sy;j>=0;j--){
					if(checkArray(i,j,r,c) ){
						if(checkOri(sx,sy,row,col,i,j,r,c)){//origanal shop and sub shop wether has common area 
							// Converts back to a start location; e.g. (2,2) gives 2*7+2 = 16.
							int temstartloc = j*7+i;//sub shop start location
							sizeData.put(temstartloc,r+"x"+c);
							useSize.add(sizeData);
							recordStart.add(temstartloc);
							return;
						}
						// This break leaves only the row loop; the scan ends at the first accepted
						// start.
						break;
					}
				}
			}
		}
    }
    
    private Boolean checkArray(int sx,int sy,int m,int n){
    	// The area fits only inside the 7x7 bounds (sx+m equal to 7 still fits) and when every
    	// covered cell is 0; cells marked 1, 2 or 3 all block.
    	Boolean tem = true;
    	if(sx+m>7){
    		tem = false;
    	}else if(sy+n>7){
    		tem = false;
    	}else{
    		out: for(int i =sx;i<sx+m;i++){
    			for(int j = sy;j<sy+n;j++){
    				if(areaArray[i][j]!=0){
    					tem = false;
    					break out;
    				}
    			}
    		}
    	}
    	return tem;
    }
    
    private Boolean checkOri(int ox,int oy,int or,int oc,int tx,int ty,int tr,int tc){
    	// Both footprints are turned into cell numbers j*7+i, and the result is whatever
    	// Utils.embody reports for the target list followed by the original list.
    	List<Integer> oarr = new ArrayList<Integer>();
    	for(int i= ox;i<ox+or;i++){
    		for(int j= oy;j<oy+oc;j++){
    			oarr.add(j*7+i);
    		}
    	}
    	List<Integer> tarr = new ArrayList<Integer>();
    	for(int i= tx;i<tx+tr;i++){
    		for(int j= ty;j<ty+tc;j++){
    			tarr.add(j*7+i);
    		}
    	}
    	return Utils.embody(tarr, oarr);
    }
}
