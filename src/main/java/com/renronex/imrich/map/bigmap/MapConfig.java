/*
 * Holds the map settings as static state and answers lookups against parsed configuration trees.
 * Most methods walk nested Map and List structures inside mapConfig or maskConfigXml and return 0,
 * "" or {0,0} when nothing matches. Area ids of 100 or more are club map ids, which are resolved
 * through ClubMapList to 100 plus their MapSizeId. Four caches memoize results per area id.
 * setclubMapList clears these caches and rebuilds the area name tables, and destory clears them
 * too, so setclubMapList and setmaskConfigXml have to run before the area lookups.
 */
package com.renronex.imrich.map.bigmap;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapConfig {
	/**
	 * Lookups expect keys such as "modeltype", "openlevel", "colorType" and "levelforsize", each
	 * holding a list of string-valued entries.
	 */
	public static Map<?, ?> mapConfig = new HashMap<Object,Object>();
	/**
	 * Its "datas" -> "data" list holds one entry per area, with id, r, c and the "enter" and
	 * "moveOver" lists.
	 */
	public static Map<?, ?> maskConfigXml = new HashMap<Object,Object>();
	public static String[] nameChage={"A","B","C","D","E","F","G"};
	/**
	 * Player level that is compared against the openlevel and levelforsize thresholds.
	 */
	public static int comlevel;
	/**
	 * Area id that InvoidRC, notInvoidRC and the two-argument getMapLoc read.
	 */
	public static int enterarea;
	public static int enterLevel;
	public static int uidSelf;
	public static int currentRow;
	public static int currentCol;
	public static Map<Integer,int[]> maxRC = new HashMap<Integer,int[]>();//进入区域的最大RC
	public static Map<Integer,int[]> minRC = new HashMap<Integer,int[]>();//进入区域的进入点RC
	public static Map<Integer,Integer> changeareaRC = new HashMap<Integer,Integer>();//回传区域的改编值
	/**
	 * Memoizes getConfigArea by raw area id, including a result of 0 for an unmatched club id.
	 */
	public static Map<Integer,Integer> configareaRC = new HashMap<Integer,Integer>();
	public static Boolean isMoving = false;
	public static List<Map<String,String>> ClubMapList = null;
	public static String[][] clubmaplistMyself;
	public static String[][] clubmaplistAll;
	/**
	 * Matches by substring, so a type of "1" also matches a value of "10". Returns the id of the
	 * first such entry, or "" if none matches.
	 */
	public static String getBuildModel(String type){
		String tems = "";
		Map<?,?> bulidmodel = (Map<?, ?>) mapConfig.get("modeltype");
		List<?> listmodel = (List<?>) bulidmodel.get("type");
		for (int i = 0; i < listmodel.size(); i++) {
			Map<?,?> temMap = (Map<?, ?>) listmodel.get(i);
			String value = temMap.get("value").toString();
			String id = temMap.get("id").toString();
			if (value.indexOf(type)!=-1) {
				tems = id;
				break;
			}
		}
		return tems;
	}

	public static void setclubMapList(List<Map<String,String>> list) {
		// ClubMapList is assigned first because getAreaChangeData(false) reads its size. The
		// caches are then cleared, since ids of 100 or more that were cached earlier were resolved
		// against the old list.
		ClubMapList = list;
		clubmaplistMyself = getAreaChangeData(true);
		clubmaplistAll = getAreaChangeData(false);
		configareaRC.clear();
		changeareaRC.clear();
		maxRC.clear();
		minRC.clear();
	}
	/**
	 * Compares ids as strings against the "ClubMapId" entries and returns 0 if no entry matches.
	 */
	public static int getMapSizeId(int ClubMapId) {
		int tem = 0;
		int len = ClubMapList.size();
		for (int i = 0; i < len; i++) {
			Map<String,String> clubmap = ClubMapList.get(i);
			if (clubmap.get("ClubMapId").equals(ClubMapId+"")) {
				tem = Integer.parseInt(clubmap.get("MapSizeId"));
				break;
			}
		}
		return tem;
	}
	public static void setenterArea(int area){
		enterarea = area;
	}
	public static void setmaskConfigXml(String xml){
		maskConfigXml = XmlUtils.Dom2Map(xml);
	}
	
	/**
	 * Ids below 100 map to themselves. Larger ids become 100 plus MapSizeId, so club map 205 with
	 * MapSizeId 3 gives 103.
	 */
	public static int getConfigArea(int area){
		int tem = 0;
		if( configareaRC.get(area) != null){
			tem = configareaRC.get(area);
		}else{
			if(area>=100){
				int len = ClubMapList.size();
				for(int i=0;i<len;i++){
					Map<String,String> clubmap = ClubMapList.get(i);
					if(clubmap.get("ClubMapId").equals(area+"")){
						tem = 100+Integer.parseInt(clubmap.get("MapSizeId"));
						break;
					}
				}
			}else{
				tem = area;
			}
			configareaRC.put(area, tem);
		}
		return tem;
	}
	/**
	 * Reads the "g" list of the first element under "type"+type. offsetx, vipx and vipy are copied
	 * without a String cast, so they keep whatever type the parsed tree holds.
	 */
	public static List<Map<String,String>> getLogoInfo(String type){
		List<Map<String,String>> temA = new ArrayList<Map<String,String>>();
		Map<?,?> shoptypedetail = (Map<?, ?>) mapConfig.get("shoptypedetail");
		List<?> g = (List<?>) ((Map<?,?>)((List<?>)shoptypedetail.get("type"+type)).get(0)).get("g");
		for (int i = 0; i < g.size(); i++) {
			Map obj = new HashMap();
			Map<?,?> one = (Map<?, ?>) g.get(i);
			obj.put("size", (String)one.get("size"));
			obj.put("x", (String)one.get("x"));
			obj.put("y", (String)one.get("y"));
			obj.put("offset", (String)one.get("offset"));
			obj.put("offsetx", one.get("offsetx"));
			obj.put("logo", (String)one.get("logo"));
			obj.put("level", (String)one.get("level"));
			obj.put("vipx", one.get("vipx"));
			obj.put("vipy", one.get("vipy"));
			temA.add(obj);
		}
		return temA;
	}
	/**
	 * 根据地图的rc获取所需的y偏移量
	 * @param r
	 * @param c
	 * @return
	 */
	public static int getOffsety(int r,int c){
		// The key is built as row "x" column, so r=5 and c=6 looks up "5x6".
		int offset = 0;
		Map<?,?> sizeoffsety = (Map<?, ?>) mapConfig.get("sizeoffsety");
		List<?> levle = (List<?>) sizeoffsety.get("level");
		for (int i = 0; i < levle.size(); i++) {
			Map<?, ?> mc = (Map<?, ?>) levle.get(i);
			String mapId = (String) mc.get("id");
			if (mapId.equals(r+"x"+c)) {
				offset = Integer.parseInt((String)mc.get("offsety"));
				break;
			}
		}
		return offset;
	}
	/**
	 * Does the same mapping as getConfigArea but keeps its own cache, changeareaRC.
	 */
	public static int changeAreaIdForClub(int id){
		int tem;
		if( changeareaRC.get(id)!=null){
			tem = changeareaRC.get(id);
			return tem;
		}else{
			tem = 0;
			if(id>=100){
				int len = ClubMapList.size();
				for(int i=0;i<len;i++){
					Map<String,String> clubmap = ClubMapList.get(i);
					if(clubmap.get("ClubMapId").equals(id+"")){
						tem = 100+Integer.parseInt(clubmap.get("MapSizeId"));
						break;
					}
				}
			}else{
				tem = id;
			}
			changeareaRC.put(id, tem);
			return tem;
		}		
	}
	/**
	 * Returns the cached array itself, so a caller that changes it also changes later results. An
	 * unmatched id caches {0,0}.
	 */
	public static int[] getRC(int id){
		id = changeAreaIdForClub(id);
		int[] tem;
		if( maxRC.get(id)!=null){
			tem = maxRC.get(id);
		}else{
			tem = new int[2];
			List<?> data = (List<?>) ((Map<?, ?>)maskConfigXml.get("datas")).get("data");
			for (int i = 0; i < data.size(); i++) {
				Map<?, ?> area = (Map<?, ?>) data.get(i);
				int xid = Integer.parseInt((String)area.get("id"));
				if (xid==id) {
					int r = Integer.parseInt((String)area.get("r"));
					int c = Integer.parseInt((String)area.get("c"));
					tem[0] = r;
					tem[1] = c;
					break;
				}
			}
			maxRC.put(id, tem);
		}				
		return tem;
	}
	/**
	 * The cache key is the id as passed, with no club conversion. For ids of 100 or more the row
	 * comes from the first moveOver entry as r+1, except that 0 maps to 1: r=0 gives 1 and r=4
	 * gives 5. The column is copied unchanged.
	 */
	public static int[] getMinRc(int id){
		int[] tem;
		if(minRC.get(id)!=null){
			tem = minRC.get(id);
		}else{
			tem = new int[2];
			if(id>=100){
				List<?> data = (List<?>) ((Map<?, ?>)maskConfigXml.get("datas")).get("data");
				for (int i = 0; i < data.size(); i++) {
					Map<?, ?> area = (Map<?, ?>) data.get(i);
					int xid = Integer.parseInt((String)area.get("id"));				
					if(xid == id){
						List<?> enter = (List<?>) area.get("moveOver");
						Map<?, ?> enterdata = (Map<?, ?>) enter.get(0);
						int r = Integer.parseInt((String)enterdata.get("r"));
						int c = Integer.parseInt((String)enterdata.get("c"));
						tem[0] = (r==0)?1:r+1;
						tem[1] = c;
						break;
					}
				}
			}else{
				// Below 100 the result is row 1 together with the column from getRC.
				tem[0]=1;
				tem[1]=getRC(id)[1];
			}
			minRC.put(id, tem);
		}
		
		return tem;
	}
	
	
	/**
	 * Not cached, so it rescans the data list on each call, using the first "enter" entry of the
	 * matching area.
	 */
	public static int[] getDefaultRC(int id){
		id = changeAreaIdForClub(id);
		int[] tem = new int[2];
		List<?> data = (List<?>) ((Map<?, ?>)maskConfigXml.get("datas")).get("data");
		for (int i = 0; i < data.size(); i++) {
			Map<?, ?> area = (Map<?, ?>) data.get(i);
			int xid = Integer.parseInt((String)area.get("id"));	
			if(xid == id){
				List<?> enter = (List<?>) area.get("enter");
				Map<?, ?> enterdata = (Map<?, ?>) enter.get(0);
				int r = Integer.parseInt((String)enterdata.get("r"));
				int c = Integer.parseInt((String)enterdata.get("c"));
				tem[0] = r;
				tem[1] = c;
				break;
			}
		}
		return tem;
	}
	/**
	 * True only when both r and c lie between element 0 and element 1 of
	 * getMinRc(getConfigArea(enterarea)), inclusive. With {1,5}, (3,4) gives true and (3,6) gives
	 * false. The repeated getMinRc calls hit its cache after the first one.
	 */
	public static Boolean InvoidRC(int r,int c){
		return (r>=getMinRc(getConfigArea(enterarea))[0]&&r<=getMinRc(getConfigArea(enterarea))[1]&&c>=getMinRc(getConfigArea(enterarea))[0]&&c<=getMinRc(getConfigArea(enterarea))[1])?true:false;
	}
	/**
	 * Exact negation of InvoidRC, used by AreaTile to pick the alpha.
	 */
	public static Boolean notInvoidRC(int r,int c){
		return (r>=getMinRc(getConfigArea(enterarea))[0]&&r<=getMinRc(getConfigArea(enterarea))[1]&&c>=getMinRc(getConfigArea(enterarea))[0]&&c<=getMinRc(getConfigArea(enterarea))[1])?false:true;
	}
	/**
	 * Prefixes the label of the clubmaplistAll row whose value equals enterarea, so "(2,3)" gains
	 * that row's name. With no match the prefix is empty. clubmaplistAll must already be built by
	 * setclubMapList.
	 */
	public static String getMapLoc(int r,int c){
		String tem = "";
		String temArea = "";
		for(int i=0;i<clubmaplistAll.length;i++){
			String tema = clubmaplistAll[i][0];
			int valueArea = Integer.parseInt(clubmaplistAll[i][1]);
			if(MapConfig.enterarea == valueArea){
				temArea = tema;
				break;
			}
		}		
		tem += temArea;
		String loc ="("+r+","+c+")";
		tem += loc;
		return tem;
	}
	/**
	 * Same as the method above, but matches the given area instead of enterarea.
	 */
	public static String getMapLoc(int area,int r,int c){
		String tem = "";
		String temArea = "";
		for(int i=0;i<clubmaplistAll.length;i++){
			String tema = clubmaplistAll[i][0];
			int valueArea = Integer.parseInt(clubmaplistAll[i][1]);
			if(area == valueArea){
				temArea = tema;
				break;
			}
		}		
		tem += temArea;
		String loc ="("+r+","+c+")";
		tem += loc;
		return tem;
	}
	/**
	 * Uses the first entry whose "mc" equals mcName and returns false when none matches.
	 */
	public static boolean judgeOpenLevel(String mcName){
		Boolean tem = false;
		Map<?,?> openlevel = (Map<?, ?>) mapConfig.get("openlevel");
		List<?> levelmc = (List<?>) openlevel.get("levelmc");
		for (int i = 0; i < levelmc.size(); i++) {
			Map<?, ?> mc = (Map<?, ?>) levelmc.get(i);
			Object mc2 = mc.get("mc");
			if (mc2.equals(mcName)) {				
				if (comlevel>=Integer.parseInt((String)mc.get("openlevel"))) {
					tem = true;
				}else {
					tem = false;
				}
				break;
			}
		}
		return tem;
	}
	/**
	 * Returns {reached, needLevel}: with comlevel 10 and openlevel 12 the result is {0,12}. An
	 * unmatched name gives {0,0}.
	 */
	public static int[] getOpenLevel(String str){
		int tem = 0;
		int needLevel = 0;
		Map<?,?> openlevel = (Map<?, ?>) mapConfig.get("openlevel");
		List<?> levelmc = (List<?>) openlevel.get("levelmc");
		for (int i = 0; i < levelmc.size(); i++) {
			Map<?, ?> mc = (Map<?, ?>) levelmc.get(i);
			Object mc2 = mc.get("mc");
			if (mc2.equals(str)) {
				needLevel = Integer.parseInt((String)mc.get("openlevel"));
				if (comlevel>=needLevel) {
					tem = 1;
				}else {
					tem = 0;
				}
				break;
			}
		}
		
		int[] ret = {tem,needLevel};
		return ret;
	}

	
	
	/**
	 * 根据卡片ID获取卡片的颜色
	 * @param cardId
	 * @return
	 */
	public static String getCardColor(int cardId){
		String temcolor = "";
		// Clamps the id into 0..18, so -3 is treated as 0 and 25 as 18.
		if (cardId<0) {
			cardId = 0;
		}
		if (cardId>18) {
			cardId = 18;
		}
		Map<?,?> color = (Map<?, ?>) mapConfig.get("colorType");
		List<?> type = (List<?>) color.get("type");
		// Takes the first range whose min and max enclose the id, and returns "" if none does.
		for (int i = 0; i < type.size(); i++) {
			Map<String, String> colorRange =  (Map<String, String>) type.get(i);			
			int mincolor = Integer.parseInt(colorRange.get("min"));
			int maxcolor = Integer.parseInt(colorRange.get("max"));
			if (mincolor<=cardId&&maxcolor>=cardId) {
				temcolor = colorRange.get("color");
				break;
			}
		}
		return temcolor;
	}
	

	/**
	 * 判断当前等级是否在指定id的等级范围内
	 * @param id
	 * @return
	 */
	public static Boolean levelForSize(int id,Boolean creat){
		// True only when an entry has this id and a min to max range, inclusive, that contains
		// comlevel.
		Boolean tem = false;
		Map<?,?> color = (Map<?, ?>) mapConfig.get("levelforsize");
		List<?> level = (List<?>) color.get("level");
		for (int i = 0; i < level.size(); i++) {
			Map<?, ?> mc = (Map<?, ?>) level.get(i);
			int min = Integer.parseInt((String)mc.get("min"));
			int max = Integer.parseInt((String)mc.get("max"));
			int xid = Integer.parseInt((String)mc.get("id"));
			if(xid == id && comlevel>=min && comlevel<=max){
				tem = true;
				break;
			}	
		}
		return tem;
	}
	/**
	 * Builds rows of {label, area id}. With ifself the table is six rows: districts 0 to 4, then a
	 * last row with the player's own area id. Otherwise there are 5 plus the ClubMapList size
	 * rows.
	 */
	public static String[][] getAreaChangeData(Boolean ifself){
		String[][] clubmaplist;
		int baselen = 5;
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		String ClubId = pi.playerinfo.getMyArea();
		if(ifself){
			clubmaplist = new String[baselen+1][2];
			for(int i=0;i<=baselen;i++){
				String[] tip = {i+""};
				clubmaplist[i][0] = LanguageXmlMgr.getContent("district", tip, null);
				clubmaplist[i][1] = i+"";
				if(i>=baselen){
					clubmaplist[i][0] = LanguageXmlMgr.getContent("district100", null, null);
					clubmaplist[i][1] = ClubId+"";
				}
			}
			return clubmaplist;
		}
		int clublistLen = ClubMapList.size();
		clubmaplist = new String[baselen+clublistLen][2];
		for(int i=0;i<baselen+clublistLen;i++){
			String[] tip = {i+""};
			clubmaplist[i][0] =  LanguageXmlMgr.getContent("district", tip, null);
			clubmaplist[i][1] = i+"";
			// Club rows overwrite the district text set just above and are numbered from 1: with
			// two club maps, rows 5 and 6 get 1 and 2 and their ClubMapId values.
			if(i>=baselen){				
				String[] tip1 = {(i-baselen+1)+""};
				clubmaplist[i][0] = LanguageXmlMgr.getXmlTextValue(R.string.language_type_title_cocMaparea_replace,tip1);
				clubmaplist[i][1] = ClubMapList.get(i-baselen).get("ClubMapId");
			}
		}
		return clubmaplist;
	}
	
	/**
	 * Order of the values matters: ("3","5") is true but ("5","3") is false.
	 */
	public static Boolean judgeGuimo(String r,String c){
		if (r.equals("3")&&c.equals("3")) {
			return true;
		}else if (r.equals("3")&&c.equals("5")) {
			return true;
		}else if (r.equals("5")&&c.equals("5")) {
			return true;
		}else if (r.equals("5")&&c.equals("6")) {
			return true;
		}else if (r.equals("6")&&c.equals("6")) {
			return true;
		}else if (r.equals("7")&&c.equals("7")) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 * 根据地区ID返回其在地区列表中的下标，找不到时返回0
	 * @param clubmapid
	 * @return
	 */
	
	public static int getclubmaplistIndex(int clubmapid){
		int index = 0;
		// Rebuilds the table on every call rather than reading clubmaplistAll, and matches against
		// the id column as strings.
		String[][] clubmaplist = getAreaChangeData(false);
		int len = clubmaplist.length;
		if(len!=0){
			for(int i=0;i<len;i++){
				if( clubmaplist[i][1].equals(clubmapid+"")){
					index = i;
					break;
				}
			}
		}
		return index;
	}
	/**
	 * Clears the config maps and the caches, but leaves clubmaplistMyself, clubmaplistAll and the
	 * scalar fields as they are. ClubMapList is cleared, not set to null, so it must have been set
	 * before this is called.
	 */
	public static void destory(){
		isMoving = false;
		mapConfig.clear();
		maskConfigXml.clear();
		maxRC.clear();
		minRC.clear();
		changeareaRC.clear();
		configareaRC.clear();
		ClubMapList.clear();
	}
}
