/*
 * Turns the big-map data stored in bimMapData into building descriptor maps and answers lookups
 * over it. Cell maps sit in a list under bimMapData["map"]["a"]; getRCData picks a cell by index
 * and getRCDataForShopId picks one by its "r" and "c" strings. getAreaData converts a cell's "s",
 * "d" and "b" entries into descriptors, then AreaSort orders them by piece_sort. The town searches
 * walk MapData.townmapConfig and test each cell's descriptor count and owner against
 * MapConfig.uidSelf. All state is static and shared, so bimMapData must be filled before any
 * lookup.
 */
package com.renronex.imrich.info.bigmap;

import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.AreaVo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.map.bigmap.MapData;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapShowData {

	public static String mapData;
	/**
	 * Output order for AreaSort, with 49 entries holding each of 1 to 49 once; a descriptor whose
	 * startLoc + 1 equals piece_sort[i] is emitted in round i.
	 */
	public static int[] piece_sort = {
										7, 14, 6, 21, 13, 5, 
     									28, 20, 12, 4, 35, 27, 
									    19, 11, 3, 42, 34, 
									    26, 18, 10, 2, 49, 
									    41, 33, 25, 17, 9, 
									    1, 48, 40, 32, 24, 
									    16, 8, 47, 39, 31, 
									    23, 15, 46, 38, 30, 
									    22, 45, 37, 29, 44, 36, 
									    43
									};
	/**
	 * Forty-nine {x, y} float pairs laid out seven per row, the same count as the slots numbered
	 * in piece_sort; the first pair is {0, 0}.
	 */
	public static float[][] PIECE_DATA  = {
							{0, 0},{18.5f,-10.35f},{37.35f,-21.25f},{55.80f,-32.00f},{74.45f,-42.80f},{93.10f,-53.65f},{111.65f,-64.45f},
							{18.50f,11.15f},{37.35f,0.00f},{55.80f,-10.35f},{74.45f,-21.30f},{93.10f,-32.00f},{111.65f,-42.80f},{130.35f,-53.65f},
							{37.20f,22.05f},{55.80f,11.15f},{74.45f,0.00f},{93.10f,-10.45f},{111.65f,-21.25f},{130.40f,-32.10f},{149.05f,-42.80f},
							{56.05f,32.85f},{74.45f,21.95f},{93.10f,11.15f},{111.80f,0.00f},{130.35f,-10.45f},{149.05f,-21.25f},{167.75f,-32.00f},
							{74.35f,43.65f},{93.10f,32.85f},{111.80f,21.95f},{130.60f,11.15f},{149.05f,0.35f},{167.65f,-10.35f},{186.40f,-21.25f},
							{93.10f,54.45f},{111.80f,43.65f},{130.35f,32.90f},{149.05f,22.00f},{167.65f,11.15f},{186.40f,0.30f},{205.10f,-10.35f},
							{111.80f,65.20f},{130.35f,54.45f},{149.05f,43.65f},{167.65f,32.85f},{186.40f,22.00f},{205.10f,11.20f},{223.55f,0.30f}
		};
	
	/**
	 * Both cell lookups call getClass() on its "map" entry, so that entry must be present whenever
	 * this map is non-null.
	 */
	public static Map bimMapData = new HashMap();//服务器取回来的大地图数据
	public static List<AreaVo> showdata = new ArrayList<AreaVo>();
	public static List<AreaVo> allshowdata = new ArrayList<AreaVo>();
	public static List<AreaTile> areaTileData = new ArrayList<AreaTile>();        //需要显示到场景的块
	
	
	public static List<AreaTile> allareaTileData = new ArrayList<AreaTile>();        //该地图所有快
	
	public static String lastSendStr = "";
	
	public static String currentSendStr = "";
	
	public static String returnSendStr = "";
	
	 /**
	  * Returns element ri of the "a" list. It returns null when bimMapData is null or when the
	  * class name of the "map" value is not exactly java.util.HashMap, so a LinkedHashMap or any
	  * other Map there also yields null. An ri outside the list throws from List.get.
	  */
	 public static Map getRCData(int ri)
     {
         Map map = null;
         if (bimMapData != null)
         {
             List<Map> bigmapdata = new ArrayList<Map>();
             Map<String, Object> map2 = new HashMap<String, Object>();
             String typeclass = "";
             Object mapObj = bimMapData.get("map");
             typeclass = mapObj.getClass().getName();
             if (typeclass.equals("java.util.HashMap"))
             {
            	 map2 = (Map) mapObj;
                 bigmapdata = (List<Map>) map2.get("a");
                 map = bigmapdata.get(ri);
             }
     
         }
         return map;
     }
	  
	  //根据r  c获取此村庄数据，未找到时返回最后一块
	 public static Map getRCDataForShopId(int r, int c)
	 {
         Map map = null;
         if (bimMapData != null)
         {
        	 List<Map> tem = new ArrayList<Map>();
        	 Map<String,Object> map2 = new HashMap<String,Object>();
        	 String typeclass = "";
        	 Object mapObj = bimMapData.get("map");
        	 typeclass = mapObj.getClass().getName();
             // If the class name check fails, tem stays the empty list, the loop never runs and
             // the method returns null.
             if (typeclass.equals("java.util.HashMap"))
             {
            	 map2 = (Map)mapObj;
            	 tem = (List<Map>)map2.get("a");
             }
             
             // The scan runs in list order and the first match wins; "r" and "c" must be decimal
             // strings or parseInt throws. For example, with three cells and no match, map ends as
             // the third cell and is returned.
             for (int j = 0; j < tem.size(); j++)
             {
                 map = tem.get(j);
                 int mapr = Integer.parseInt((String)map.get("r"));
                 int mapc = Integer.parseInt((String)map.get("c"));
                 if (mapr == r && mapc == c)
                 {
                     return map;
                 }
             }
             return map;
         }
     
         return null;
     }
	 
	 
	 /**
	  * Builds one descriptor map per building in the cell and returns them ordered by AreaSort.
	  * The keys "s", "d" and "b" are each optional, and a cell with none of them yields an empty
	  * list, which the town searches treat as an empty lot. Numeric fields are cast to String and
	  * parsed, so each must be a decimal string.
	  */
	 public static List getAreaData(Map data)
     {
		 List areaDataArray = new ArrayList();
		 int j,k;
		 List b = new ArrayList();
		 Map b2 = new HashMap();
		 if (data.containsKey("s"))
         {
             b = (List)data.get("s");
             for (j = 0; j < b.size(); j++)
             {
            	 Map onebuid = (Map)b.get(j);
                 Map buildObj = new HashMap();
                 String temName = (String)onebuid.get("pic");
                 // Shop pic names are split on underscores, and the first three parts are parsed
                 // as guiX, guiY and floor; "2_3_1" gives 2, 3 and 1.
                 String[] temsize =  temName.split("_");
                 
                 int guiX = Integer.parseInt(temsize[0]);//商店占格子x行
                 int guiY = Integer.parseInt(temsize[1]);//商店占y列
                 int floor = Integer.parseInt(temsize[2]);//1 一层，2 两层，3 三层……
                 
                 int startLoc = Integer.parseInt((String)onebuid.get("n"));//起始点编号
                 buildObj.put("startLoc", startLoc - 1);//0到48序号，少1可以查询格子  需要减一
                 
                 buildObj.put("guiX", guiX);
                 buildObj.put("guiY", guiY);
                 buildObj.put("floor", floor);
                 // Here type and level are stored as the raw values, while the "d" and "b"
                 // branches parse type (and "b" also parses level) to int, so consumers must
                 // handle both forms.
                 buildObj.put("type", onebuid.get("type"));//建筑类型
                 
                 buildObj.put("uid", onebuid.get("uId"));//userID  建筑的拥有者
                 buildObj.put("club", Integer.parseInt((String)onebuid.get("club")));//城堡id
                 buildObj.put("sid", Integer.parseInt((String)onebuid.get("sId")));//商店id
                 buildObj.put("brand", Integer.parseInt((String)onebuid.get("brand")));//商标
                 buildObj.put("level", onebuid.get("lv"));//建筑等级 
                 buildObj.put("abo", onebuid.get("abo"));//是否是大本营
                 
                 buildObj.put("openShoptype",(String)onebuid.get("type"));
                 buildObj.put("bname", (String)onebuid.get("name"));
                 buildObj.put("flag", "s");
                 buildObj.put("size", "1");
                 // realLoc uses the 1-based n held in the local startLoc, not the stored n - 1:
                 // pic "2_2_1" with n 10 gives 2*7 - (8 - (10 - 2)) = 14.
                 buildObj.put("realLoc", ((guiY * 7) - (8 - (startLoc - guiX))));//实际位置编号（确定点击参数）
                 
                 buildObj.put("pic", (String)onebuid.get("pic"));
           
                 buildObj.put("NpcID", Integer.parseInt((String)onebuid.get("npc")));//npc
                 
                 buildObj.put("data", new ArrayList());
                 String styletype = MapConfig.getBuildModel((String)onebuid.get("type"));
                 buildObj.put("styletype", styletype);
                 buildObj.put("url", "buildingswf/shop/" + styletype + "/" + onebuid.get("pic"));
                 areaDataArray.add(buildObj);
             }
         
             
         }
		 if (data.containsKey("d"))
         {
             b =(List)data.get("d");
             // Decorations always take one cell (guiX and guiY of 1) and keep realLoc equal to n,
             // unlike shops.
             for (k = 0; k < b.size(); k++)
             {
                 
            	 Map onebuid = (Map)b.get(k);
                 Map buildObj = new HashMap();
                 
                 int startLoc = Integer.parseInt((String)onebuid.get("n"));//起始点编号
                 buildObj.put("startLoc", startLoc - 1);//0到48序号，少1可以查询动态格子  需要-1
                 buildObj.put("realLoc", startLoc);//实际位置编号（确定点击参数）
                 buildObj.put("guiX", 1);
                 buildObj.put("guiY", 1);
                 buildObj.put("type", Integer.parseInt((String)onebuid.get("type")));//建筑类型   
                 buildObj.put("uid", onebuid.get("uId"));//userID  建筑的拥有者
                 buildObj.put("club", Integer.parseInt((String)onebuid.get("club")));//大本营id
                 buildObj.put("sid", Integer.parseInt((String)onebuid.get("sId")));//店铺id
                 buildObj.put("brand", Integer.parseInt((String)onebuid.get("brand")));//商标
                 buildObj.put("openDecoratetype",Integer.parseInt((String)onebuid.get("type")));
                 buildObj.put("bname", "xxx");
                 buildObj.put("flag", "d");
                 buildObj.put("size", "1");
                 buildObj.put("pic", (String)onebuid.get("pic"));
                 
                 buildObj.put("NpcID", Integer.parseInt((String)onebuid.get("npc")));//npc
                 
                 
                 buildObj.put("data", new ArrayList());               
                 buildObj.put("url", "buildingswf/decorate/" + onebuid.get("pic") + ".png");
                 areaDataArray.add(buildObj);
             }
         
             
         }
		 if (data.containsKey("b"))
         {
             b = (List)data.get("b");
             //只取第一个建筑
        	 Map onebuid = (Map)b.get(0);
             // Only b.get(0) is read, so an empty "b" list throws and any further entries are
             // ignored; guiX and guiY are fixed at 7.
             Map buildObj = new HashMap();
             
             int startLoc = Integer.parseInt((String)onebuid.get("n"));//起始点编号
             buildObj.put("startLoc", startLoc - 1);//0到48序号，少1可以查询格子  需要减一
    
             buildObj.put("realLoc", startLoc);//实际位置编号（确定点击参数）
             buildObj.put("guiX", 7);
             buildObj.put("guiY", 7);
             
             buildObj.put("type", Integer.parseInt((String)onebuid.get("type")));//建筑类型   
                              
             buildObj.put("uid", onebuid.get("uId"));//userID  建筑的拥有者
             buildObj.put("club", Integer.parseInt((String)onebuid.get("club")));//大本营id
             buildObj.put("sid", Integer.parseInt((String)onebuid.get("sId")));//店铺id
             buildObj.put("brand", Integer.parseInt((String)onebuid.get("brand")));//商标
             buildObj.put("level", Integer.parseInt((String)onebuid.get("lv")));//建筑等级   
             buildObj.put("openBuildingtype",Integer.parseInt((String)onebuid.get("type")));
             
             buildObj.put("bname", (String)onebuid.get("name"));
             buildObj.put("flag", "b");
             String temSize = (String)onebuid.get("pic");              
             // size is the second underscore part of pic, so "x_3" gives "3"; a pic without an
             // underscore throws.
             buildObj.put("size", temSize.split("_")[1]);
             
             buildObj.put("pic", (String)onebuid.get("pic"));
             
             buildObj.put("NpcID", Integer.parseInt((String)onebuid.get("npc")));//npc
             buildObj.put("data", new ArrayList());
             buildObj.put("url", "buildingswf/build/" + (String)onebuid.get("pic") + ".png");
             
             areaDataArray.add(buildObj);
         }
         return AreaSort(areaDataArray);//按距离格子的远近排序
     }
   
	 
	  /**
	   * For each of the 49 piece_sort slots in turn, appends every item whose startLoc + 1 equals
	   * that slot. Items at the same slot keep their input order (shops, then decorations, then
	   * the building), an item whose startLoc + 1 is outside 1 to 49 is dropped, and empty input
	   * gives an empty list. Example: items with startLoc 0 and 6 come out with the startLoc 6
	   * item first, since 7 is piece_sort[0] and 1 is piece_sort[27].
	   */
	  public static List AreaSort(List arr)
	  {
		 List temArr = new ArrayList();
         int len = arr.size();
         int pieceLen = piece_sort.length;
         if (len > 0)
         {
             for (int l = 0; l < pieceLen; l++)//按 piece_sort 的顺序排列
             {
                 for (int k = 0; k < len; k++)
                 {
                	 Map tem = (Map)arr.get(k);
                     int depth = Integer.parseInt(String.valueOf(tem.get("startLoc"))) + 1;//动态区域的depth在商铺之上,startLoc 需要+1
                     if (depth == piece_sort[l])
                     {
                         temArr.add(tem);//最终对象的入口
                         
                     }
                 }
             }
             return temArr;
         }
         else
         {
             return temArr;
         }
	  }
	  
	  /**
	   * Builds the key by appending type, so type "3" looks up "language_type_tag_shop3".
	   */
	  public static String getShopName(String type){
		  return LanguageXmlMgr.getContent("language_type_tag_shop"+type, null, null);
	  }
	  
	  
	  public static String getBuildName(String type){
		  return LanguageXmlMgr.getContent("language_type_tag_build"+type, null, null);
	  }
	  
	  //取得空地的地块坐标
	  public static int[] getEnptyLordInTown(){
		  // Checks town cells in MapData.townmapConfig order and returns the first {r, c} that has
		  // no descriptors and whose uId differs from MapConfig.uidSelf, or null when no cell
		  // qualifies.
		  int[] tem = null;
		  List list;
		  Map map;
		  int uid;
		  for (int i = 0; i < MapData.townmapConfig.length; i++)
          {
              int r = MapData.townmapConfig[i][0];
              int c = MapData.townmapConfig[i][1];
              map = getRCDataForShopId(r, c);
              // uId must be a decimal string; the whole cell is converted with getAreaData just to
              // count its descriptors.
              uid = Integer.parseInt((String)map.get("uId"));
              list = getAreaData(map);
              
              // A cell counts as empty when getAreaData returns nothing: it has no "s", "d" or "b"
              // key, its "s" and "d" lists are empty, or it holds only items AreaSort drops.
              if (list.size() == 0 && uid != MapConfig.uidSelf)
              {
                  tem = new int[]{r,c};
                  break;
              }
              
          }
		  return tem;
	  }
	  
	  //取得自己的空地块
	  public static int[] getEnptySelfLordInTown()
	  {
		  // Same scan as getEnptyLordInTown, but it keeps the first empty cell owned by
		  // MapConfig.uidSelf and returns null if there is none.
		  int[] tem = null;
		  List list;
		  Map map;
		  int uid;
		  for (int i = 0; i < MapData.townmapConfig.length; i++)
          {
              int r = MapData.townmapConfig[i][0];
              int c = MapData.townmapConfig[i][1];
              map = getRCDataForShopId(r, c);
              uid = Integer.parseInt((String)map.get("uId"));
              list = getAreaData(map);
              if (list.size() == 0 && uid == MapConfig.uidSelf)
              {
                  tem = new int[]{r,c};//找到即停止
                  break;
              }
              
          }
		  return tem;
	  }
	  
	  /**
	   * Returns the first town cell, in townmapConfig order, that is owned by MapConfig.uidSelf
	   * and holds at least one descriptor, or null.
	   */
	  public static int[] getHaveShopArea()
	  {
		  int[] tem = null;
		  List list;
		  Map map;
		  int uid;
		  for (int i = 0; i < MapData.townmapConfig.length; i++)
          {
              int r = MapData.townmapConfig[i][0];
              int c = MapData.townmapConfig[i][1];
              map = getRCDataForShopId(r, c);
              uid = Integer.parseInt((String)map.get("uId"));
              list = getAreaData(map);
              if (list.size() > 0 && uid == MapConfig.uidSelf)
              {
                  tem = new int[]{r,c}; //找到即停止
                  break;
              }
              
          }
		  return tem;
	  }
	  
	  /**
	   * Searches allareaTileData in order for the first tile whose av.mapRow and av.mapCol match;
	   * returns null when the list is empty or nothing matches.
	   */
	  public static AreaTile getPosForArea(int r, int c){
		  AreaTile tem = null;
		  AreaTile at;
		  for (int i = 0; i < allareaTileData.size(); i++)
          {
              at = allareaTileData.get(i);
              if (at.av.mapRow== r && at.av.mapCol == c)
              {
                  tem = at;//找到即停止
                  break;
              }
              
          }
		  return tem;
	  }
	  

}
