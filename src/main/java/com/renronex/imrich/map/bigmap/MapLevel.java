/*
 * Shows a scrollable world map as an Android view and keeps it in step with server data. Network
 * results reach handleEvent through the Client observer registration; they set MapConfig values,
 * jump to a start row and column, and load building data. Jumping or releasing a drag rebuilds the
 * map tiles and area tiles around a centre tile and drops the ones far off screen. The remaining
 * selectable areas are then sorted into a "row,col|" request string, which is sent only when it
 * differs from the last one sent. Dragging shifts tiles, areas and buildings together through
 * logic, and a tap checks the piece-message buttons, then the buildings, then the areas. Much of
 * the state lives in the static MapShowData and MapConfig members, which destory and close reset.
 */
package com.renronex.imrich.map.bigmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.build.BuildView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.LayerManager;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MapLevel extends View implements View.OnTouchListener, IObserver{

/** 地图块向量 */
private Vector<MapTile> MapTileVec = new Vector<MapTile>();
/**
 * Area tile found by the last guide lookup; setGuideBuyLoad returns it again for the same task id,
 * and destory forgets it.
 */
private AreaTile temat;


/** 是否是移动状态 */
private Boolean isMoveing = false;

/**
 * True while the piece message box is drawn on top; drags, jumps, refreshes and panel closes hide
 * it.
 */
private Boolean showPieceMsg = false;

/** 当前显示的地图中心块 */
public TileVo centerMap;
  
  
private Paint paint;

/** 列大的排前，同列时行小的排前 */
private static Comparator<AreaTile> comparator = new Comparator<AreaTile>() {  
         
        @Override
        public final int compare(AreaTile a, AreaTile b) {
        	// Example: (row 1, col 5) against (row 2, col 3) gives -1 because 5 > 3, so the
        	// column-5 area sorts first.
        	return a.av.mapCol < b.av.mapCol ? 1     
                       : a.av.mapCol == b.av.mapCol ? (a.av.mapRow > b.av.mapRow ? 1                 
                       :(a.av.mapRow == b.av.mapRow ? 0 : -1)) : -1; 
           
        }     
    };   
 

/**
 * Row and column of the area under the screen centre, also copied to MapConfig by judgeCenterArea.
 */
private int currentR;
private int currentC;
/**
 * One-shot flag set on a map change; the next request loadMapData sends uses the waiting variant
 * and then clears it.
 */
private Boolean IsJump = false;
/**
 * Touches are ignored until the first map data response sets this.
 */
private Boolean isFirst = false;
/**
 * Marks a club-list fetch as a refresh, so its finish event refreshes the open map instead of
 * opening a club map; cleared after each finish.
 */
private boolean needflashcluplist = false;
public MapLevel(Context context, AttributeSet attrs)
{
	super(context);
	Client.getInstance().registerObserver(this); // 客户端注册当前观察者

	this.setOnTouchListener(this); // 设置该view为事件响应
	paint = new Paint();
	buildView = new BuildView();
	
	String xml = Utils.getFromAsset("xml/mapconfig.xml");
	MapConfig.mapConfig = XmlUtils.Dom2Map(xml);
	
	isFresh = false;

}

private BuildView buildView;

/**
 * Passed to buildView.showBuild with the next matching data response and cleared there; refreshes,
 * jumps and animation ends set it.
 */
private Boolean isFresh;
public void handleEvent(int iEvent, int iResultCode, Object aData){
	switch (iEvent) {
		
		case KEYS.KEY_NET_PLAYERINFO:
			{
			getMapList(); // 拉取各部落信息并进入时打开城镇界面
			
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			MapConfig.setenterArea(Integer.parseInt(pi.playerinfo.getArea())); // 进入该界面的区域
			MapConfig.comlevel = Integer.parseInt(pi.playerinfo.getUserlevel()); // 玩家等级
			MapConfig.enterLevel = Integer.parseInt(pi.playerinfo.getEnterCityLevel()); // 城镇等级
			MapConfig.uidSelf = pi.playerinfo.getUserid();

			String xml = pi.playerinfo.getMapLocation();
			int len = xml.length();      
			// Wraps the middle in a datas element: the first 44 characters stay in front and the
			// last 7 stay behind. For a 60-character string the middle is characters 44 to 52 and
			// the tail 53 to 59. A string shorter than 51 characters makes substring throw.
			String newXml = xml.substring(0, 44) + "<datas>" + xml.substring(44,len - 7) + "</datas>" + xml.substring(len - 7);
			MapConfig.setmaskConfigXml(newXml);
			
			// a club map (area >= 100) opens when its club list has arrived (37156)
			if(MapConfig.enterarea >= 100) break;
			 showPieceMsg = false;
			// Clearing the last sent string lets the next loadMapData send even when the area set
			// is unchanged.
			MapShowData.lastSendStr = "";			
			jumpArea(MapConfig.getDefaultRC(MapConfig.enterarea)[0],
					MapConfig.getDefaultRC(MapConfig.enterarea)[1]);
			Client.getInstance().notifyObservers(KEYS.KEY_NET_CHANGE_CITYAREA_ICON, 0, MapConfig.enterarea);
			}
			break;
		case KEYS.KEY_NET_BIGMAP_DATA:
			{
			// reset
			playAniFlag = false;
			// Enables touch handling in onTouch.
			isFirst = true;
			
			
			// Only a response whose request string matches the current area set draws buildings,
			// so answers for an earlier scroll position are dropped.
			if(MapShowData.currentSendStr.equals(MapShowData.returnSendStr)){				
				buildView.showBuild(isFresh);
				isFresh = false;
				invalidate();
			}
			
			}
			break;
		case KEYS.KEY_NET_REFRESH_MAP:
			{
			isFresh = true;
			 showPieceMsg = false;
			MapShowData.lastSendStr = "";			
            loadMapData(); 
			}
			break;
			
		case KEYS.KEY_NET_CLOSE_MAP_PANEL:
	            showPieceMsg = false;
	            PopupViewMgr.getInstance().closeAllWindow();
	            invalidate();	             
			break;
			
		    case KEYS.KEY_NET_CTRL_THREAD:
		    	// Blocks touches while the scene animation plays; KEY_NET_ANI_END later reloads
		    	// the map.
		    	playAniFlag = true;
		        break;
				
		    case KEYS.KEY_NET_ANI_END:
		    	isFresh = true;
				 showPieceMsg = false;
				MapShowData.lastSendStr = "";			
	            loadMapData(); 			
				break;
				
		    case KEYS.KEY_CHANGE_MAP:
		    	
			    // aData must be a Boolean: true keeps the current row and column, false returns to
			    // the area's default cell; null throws on unboxing.
			    Boolean tem = (Boolean) aData;
			    
				// Everything is torn down first, so setMap builds all tiles anew instead of
				// reusing old ones.
				destory();
				IsJump = true;
				 showPieceMsg = false;
				isFresh = true;
				MapShowData.lastSendStr = "";
				if(tem){
					jumpArea(MapConfig.currentRow,MapConfig.currentCol);
				}else{
					jumpArea(MapConfig.getDefaultRC(MapConfig.enterarea)[0],
							MapConfig.getDefaultRC(MapConfig.enterarea)[1]);
				}

				PopupViewMgr.getInstance().closeAllWindow();
				Client.getInstance().notifyObservers(KEYS.KEY_NET_CHANGE_CITYAREA_ICON, 0, MapConfig.enterarea);
				break;
			
		    case KEYS.KEY_NET_GET_MAP_LIST:
		    	needflashcluplist = true;
		    	getMapList();
		    	break;
		    	
			 case KEYS.KEY_NET_GET_MAP_LIST_FINISH:
			 	
			 	MapConfig.setclubMapList(Client.getInstance().getClubMapListInfo().ClubMapList); // 获取部落的地图信息
				 PlayerInfo tpi = Client.getInstance().getPlayerinfo();
				// 我所在部落地图称号
				 int myclubid = Integer.parseInt(tpi.playerinfo.getMyArea());
				 // A refresh only reloads when the open map is the player's own club map.
				 if(needflashcluplist && MapConfig.enterarea == myclubid){
					 Client.getInstance().notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null); 
				 }
				 // the list fetched on entry (event 1) opens a club map
				 if(!needflashcluplist && MapConfig.enterarea >= 100){
					 showPieceMsg = false;
					 MapShowData.lastSendStr = "";
					 jumpArea(MapConfig.getDefaultRC(MapConfig.enterarea)[0],
							 MapConfig.getDefaultRC(MapConfig.enterarea)[1]);
					 Client.getInstance().notifyObservers(KEYS.KEY_NET_CHANGE_CITYAREA_ICON, 0, MapConfig.enterarea);
				 }
				 needflashcluplist = false;
			 	break;
			 	
			 case KEYS.KEY_NET_LOAD_BUILD_IMAGE:
				 // a building image has arrived on the SD card: draw the layers still missing one
				 if (buildView.getIsNeedLoad() > 0) {
					 buildView.showBuild(false);
					 invalidate();
				 }
				 break;

			 case KEYS.KEY_MAP_CLEAR:
					 
				 close();				 
				 break;
					 
		default:
			break;
		}

}

@Override
protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			 // Black fills any part no tile covers; the piece message is drawn last so it sits
			 // above all layers.
			 canvas.drawColor(Color.BLACK);                        
	         LayerManager.drawLayerManager(canvas, paint); 
	         if(showPieceMsg && pieceMsg != null)
	         {
	        	 pieceMsg.drawSelf(canvas, paint);   
	         }	         
		}
}

public void jumpArea(int r, int c) {
		
		// Area 0 is the town: one large image instead of a tile grid, and the r and c arguments
		// are not used.
		if(MapConfig.enterarea == 0)
		{
			setTownMap(1,1);
			Client.getInstance().notifyObservers(KEYS.KEY_NET_UPDATE_MAP_ROW_COL, 0, "");
		}else
		{
			
			centerMap = MapModel.jumpAreaData(r, c); // 获取该地图区域
			ArrayList<TileVo> arrayList = MapModel.getAllTile(centerMap); // 将该区域下的所有可用的地图数据存入数组
		setMap(arrayList);
		}
		
	
}


private void setTownMap(int r, int c)
{
	// tem[0] and tem[1] are subtracted from the screen centre to place the town image.
	int[] tem= TownMapModel.jumpAreaData(r,c);
	Bitmap bm = Utils.getBitmap("bigmap/town.jpg");
	MapTile maptile = new MapTile(bm,bm.getWidth(),bm.getHeight(),true);
	maptile.tilevo = new TileVo();
	maptile.setPosition(Global.screenWidth/2 - tem[0],Global.screenHeight/2 - tem[1]);
	MapTileVec.add(maptile);
	setAreaTileData();
	float x = Global.screenWidth/2 - tem[0];
	float y = Global.screenHeight/2 - tem[1];
	// A positive x would leave a gap at the left edge, so everything shifts left by x. Example:
	// width 800 and tem[0] 100 give x 300, and logic(-300, 0) puts the image at 0;
	// recordOriPosition then saves that clamped position as the new origin.
	if(x > 0)
	{
		logic(-x,0);
		recordOriPosition(); 
	}
	if(y > 0)
	{
		logic(0,-y);
		recordOriPosition(); 
	}
	isFresh = true;
	 showPieceMsg = false;
	MapShowData.lastSendStr = "";
	sortarealist();
    loadMapData();

}

/** 根据网格坐标点跳转 */
private void jumpTownRC(int r, int c) {

	// Moves the whole town so the area at (r, c) lands at the screen centre, then clamps the town
	// image, element 0 of MapTileVec, so no gap shows at the left or top. If no area matches,
	// nothing moves.
	for (int i = 0; i < MapShowData.allareaTileData.size(); i++) {
		AreaTile at = MapShowData.allareaTileData.get(i);
		if (at.av.mapRow == r && at.av.mapCol == c) {
			float temx = at.x;
			float temy = at.y;
			float xx = Global.screenWidth / 2 - temx;
			float yy = Global.screenHeight / 2 - temy;

			logic(xx, yy);
			recordOriPosition();
			MapTile maptile = MapTileVec.get(0);
			if (maptile.x > 0) {
				logic(-maptile.x, 0);
				recordOriPosition();
			}
			if (maptile.y > 0) {
				logic(0, -maptile.y);
				recordOriPosition();
			}
			break;
		}
	}
	 showPieceMsg = false;
	invalidate();
}

/** 生成地图块并添加到界面中 */
private void setMap(ArrayList<TileVo> arrayList) {
	 
	// Tiles already present keep their object and only take the new TileVo and position; others
	// load a bitmap named after the tile number. Null entries are skipped.
	for (int i = 0; i < arrayList.size(); i++) {

		TileVo tv = arrayList.get(i);
		if(tv != null)
		{
				if (!ifContainTileNum(tv)) {
				
					MapTile maptile = new MapTile(Utils.getBitmap("bigmap/map_"+ tv.tilenum + ".jpg"), MapData.mapTileWidth, MapData.mapTileHeight, true);
					maptile.tilevo = tv;
					MapTileVec.addElement(maptile);
					maptile.setPosition(tv.x,tv.y);
				}
		}
	}
	// Order matters: culled areas must leave areaTileData before sortarealist builds the request
	// string, and loadMapData compares that string with the last one sent.
	setAreaTileData();
	clearOut();
	sortarealist();
	loadMapData();
	judgeCenterArea();
	invalidate();
}

/** 生成地图区域块 */
private void setAreaTileData() {

	// Areas already held are updated in place by ifContainAreaNum. New ones always join
	// allareaTileData, which is moved and culled, but only cells passing MapConfig.InvoidRC join
	// areaTileData, which feeds taps and the request string.
	for (int i = 0; i < MapShowData.allshowdata.size(); i++) {
		
		AreaVo av = MapShowData.allshowdata.get(i);
		if (!ifContainAreaNum(av)) {
			Bitmap bmp = Utils.getBitmap("bigmap/area.png");			
			AreaTile at = new AreaTile(bmp,bmp.getWidth(),bmp.getHeight(),false);
			at.av = av;
			if(MapConfig.InvoidRC(av.mapRow,av.mapCol)){
				MapShowData.areaTileData.add(at);
			}
			MapShowData.allareaTileData.add(at);
			at.setPosition(av.x, av.y);
		}
	}
}

/**是否包含该地图块*/
private Boolean ifContainTileNum(TileVo tv) {
	// Matches by tile number and, on a match, updates that tile's data and position as a side
	// effect.
	Boolean tem = false;
	for (int j = 0; j < MapTileVec.size(); j++) {
		MapTile maptile = MapTileVec.elementAt(j);
		if (maptile.tilevo.tilenum == tv.tilenum) {
			maptile.tilevo = tv;
			maptile.setPosition(tv.x, tv.y);
			tem = true;
			break;
		}
	}
	return tem;
}

/**是否包含该区域块*/
private Boolean ifContainAreaNum(AreaVo av) {
	// Matches by row and column and updates the found area in place.
	Boolean tem = false;
	for (int j = 0; j < MapShowData.allareaTileData.size(); j++) {
		AreaTile at = MapShowData.allareaTileData.get(j);
		if (av.mapCol == at.av.mapCol && av.mapRow == at.av.mapRow) {
			at.av = av;
			at.setPosition(av.x, av.y);
			tem = true;
			break;
		}
	}
	return tem;
}

/** 移除屏幕范围外的地图块和区域块 */
private void clearOut()
{
	for (int i = 0; i < MapTileVec.size(); i++)
	{
		MapTile maptile = MapTileVec.elementAt(i);
		// A tile stays while it overlaps the screen widened by screenOffsetW and screenOffsetH on
		// each side.
		if (maptile.x + maptile.w + MapData.screenOffsetW > 0
				&& maptile.x - MapData.screenOffsetW < Global.screenWidth
				&& maptile.y + maptile.h + MapData.screenOffsetH > 0
				&& maptile.y - MapData.screenOffsetH < Global.screenHeight)
		{
			continue;
		} else
		{
			
				MapTileVec.removeElementAt(i);
				// Stepping i back makes the loop revisit this index, which now holds the next
				// element.
				i--;
				maptile.destory();			
				continue;
			
		}
	}
	for (int i = 0; i < MapShowData.allareaTileData.size(); i++)
	{
		AreaTile at = MapShowData.allareaTileData.get(i);
		// An area is dropped only when it lies more than one map tile width or height beyond the
		// screen; it leaves both area lists.
		if (at.x + at.w + MapData.mapTileWidth < 0
				|| at.x - MapData.mapTileWidth > Global.screenWidth
				|| at.y + at.h + MapData.mapTileHeight < 0
				|| at.y - MapData.mapTileHeight > Global.screenHeight)
		{
			
				MapShowData.allareaTileData.remove(i);
				MapShowData.areaTileData.remove(at);
				i--;
				at.destory();			
				continue;
			
		} else
		{
			continue;
		}
	}
}

private void loadMapData() {
	Map<String, String> map = new HashMap<String, String>();
	
		// Sends only when the area set changed since the last request and is not empty;
		// lastSendStr is updated before sending so a repeat call sends nothing.
		if (!MapShowData.currentSendStr.equals(MapShowData.lastSendStr)
				&& !MapShowData.currentSendStr.equals("")) {
			MapShowData.lastSendStr = MapShowData.currentSendStr.toString();
			map.put("area", String.valueOf(MapConfig.enterarea));
			map.put("showdata", MapShowData.currentSendStr);
			// The town request sends the plain row-column string; other areas send a map with the
			// area number and the same string.
			if(MapConfig.enterarea == 0){
				
				if(IsJump){
					IsJump = false;
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BIGMAP_DATA, "MapUI.MapTown", MapShowData.currentSendStr);
				}else{
					Client.getInstance().sendRequest(KEYS.KEY_NET_BIGMAP_DATA, "MapUI.MapTown", MapShowData.currentSendStr);
				}
			}else{
			map.put("area", String.valueOf(MapConfig.enterarea));
			map.put("showdata", MapShowData.currentSendStr);
			if(IsJump){
				IsJump = false;
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BIGMAP_DATA, "MapUI.BuildInfo", map);
			}else{
				Client.getInstance().sendRequest(KEYS.KEY_NET_BIGMAP_DATA, "MapUI.BuildInfo", map);
			}
			}
		}
}

private boolean playAniFlag = false;
private int eventx;
private int eventy; 
public boolean onTouch(View v, MotionEvent event)  
{  
	if(!isFirst || playAniFlag){
		return true; // 主场景过场动画播放时，该界面不响应触屏事件
	}
	eventx = (int) event.getX();
	eventy = (int) event.getY();
	switch (event.getAction())   
	{
	case MotionEvent.ACTION_DOWN:                     //按下
	isMoveing =false;
	MapConfig.isMoving = false;
	// Drag offsets are measured from this point, since oldx and oldy change only on touch down.
	oldx=eventx;
	oldy=eventy;
	break;
	
	case MotionEvent.ACTION_UP:                       //抬起
	if(isMoveing){
		// The town's single image needs no reloading, so only the new origin is saved.
		if(MapConfig.enterarea == 0){
			recordOriPosition();
			invalidate();
			return true;
		}
		isMoveing =false;
		MapConfig.isMoving = false;
		 // Tiles are reloaded around the tile under the release point before origins are saved, so
		 // newly placed tiles get origins too.
		 getCurrentTileVec();
		recordOriPosition();
	}else{
		judgecollise();
	}
	break;
	
	case MotionEvent.ACTION_MOVE:                           //拖动
	
	float offsetx = eventx - oldx;
	float offsety = eventy - oldy;
	
	if(MapConfig.enterarea == 0)
	{
		// Keeps the town image's edges from entering the screen. Example: orix -100 and offset 150
		// would put the left edge at 50, so offset becomes 100.
		MapTile mt = MapTileVec.elementAt(0);
		if(mt.orix + offsetx > 0)
		{
			offsetx = -mt.orix;
		}
		if(mt.orix + mt.w -Global.screenWidth + offsetx< 0)
		{
			offsetx = Global.screenWidth - mt.w - mt.orix;
		}
		if(mt.oriy + offsety > 0)
		{
			offsety = -mt.oriy;
		}
		if(mt.oriy + mt.h -Global.screenHeight + offsety< 0)
		{
			offsety = Global.screenHeight - mt.h - mt.oriy;
		}
	}
	
     // Moves of 5 pixels or less do not count as a drag, so a slightly shaky press still ends as a
     // tap in ACTION_UP.
     if(Math.abs(offsetx) > 5 || Math.abs(offsety) > 5)
     {
      showPieceMsg = false;
      pieceRc = "";
	  isMoveing =true;
	  MapConfig.isMoving = true;
	  logic(offsetx,offsety); 
     }
	
	break;
	}
	 invalidate();  
	return true;    
	} 


private void judgecollise() {
	if(pieceMsg == null)
	{
		// Created lazily on the first tap.
		pieceMsg = new PieceMsg();
	}
	
	if (showPieceMsg
			&& pieceMsg.isClickBtn(eventx, eventy)) {
		return;
	}   
	
	if (buildView.isClickBuild(eventx, eventy)) {
		return ;
	}

	
	for (int i = 0; i < MapShowData.areaTileData.size(); i++) {
		AreaTile at = MapShowData.areaTileData.get(i);
		if(!MapConfig.InvoidRC(at.av.mapRow, at.av.mapCol)){
			return;
		}else{
			if(at.isClick(eventx, eventy)){
				System.out.println(at.av.mapRow+"_"+at.av.mapCol);
				// Tapping the area whose message is already shown keeps it; another area, or a
				// hidden box, shows it for the tapped area, and show's result decides whether it
				// is visible.
				if(!showPieceMsg || !(at.av.mapRow+"_"+at.av.mapCol).equals(pieceRc))
				{
					pieceRc = at.av.mapRow+"_"+at.av.mapCol;
				    showPieceMsg = pieceMsg.show(at,defaultSize,defaultFloor);
				}                       
				break;
			}
		}
	}
	invalidate();	
   }

/**
 * Row_col key, such as 3_7, of the area whose message is showing; a drag clears it.
 */
private String pieceRc;
private void judgeCenterArea() {
	for (int i = 0; i < MapShowData.allareaTileData.size(); i++) {
		AreaTile at = MapShowData.allareaTileData.get(i);
		// The probe point is two pixels right of the screen centre.
		if(BitmapUtil.isCollisePointWithBitmap(Global.screenWidth/2+2, Global.screenHeight/2,at,0,at.h/2)){
			currentR = at.av.mapRow;
			currentC = at.av.mapCol;
			MapConfig.currentRow = currentR;
			MapConfig.currentCol = currentC;
			if(MapConfig.InvoidRC(currentR, currentC)){
				// The label is sent as (row,col), for example (3,7), only for cells passing
				// MapConfig.InvoidRC.
				Client.getInstance().notifyObservers(KEYS.KEY_NET_UPDATE_MAP_ROW_COL, 0,"(" + currentR + ","+ currentC + ")");
			}
			break;
		}
	}	
}

private void recordOriPosition(){
	
	// Walks all three collections in one loop up to the largest size, applying each index only
	// where that collection has it; sizes 9, 4 and 12 give 12 passes.
	int mapsize = MapTileVec.size();
	int areasize = MapShowData.allareaTileData.size();
	int buildsize = buildView.getBuildVecSize();
	int[] num = { mapsize, areasize, buildsize };
	int max = Utils.getMaxInList(num);
	for (int i = 0; i < max; i++) {
		if (i < mapsize) {
			MapTileVec.elementAt(i).setOriPosition();
		}
		if (i < areasize) {
			MapShowData.allareaTileData.get(i).setOriPosition();
		}
		if (i < buildsize) {
			buildView.recordOriPosition(i);
		}
	}
}

/** 界面移动 */
private void logic(float x,float y){
	// Same index walk as recordOriPosition, shifting tiles, areas and buildings by one offset so
	// they stay aligned.
	int mapsize = MapTileVec.size();
	int areasize = MapShowData.allareaTileData.size();
	int buildsize = buildView.getBuildVecSize();
	int[] num = { mapsize, areasize, buildsize };
	int max = Utils.getMaxInList(num);
	for (int i = 0; i < max; i++) {
		if (i < mapsize) {
			MapTileVec.elementAt(i).modifyPosition(x, y);
		}
		if (i < areasize) {
			MapShowData.allareaTileData.get(i).modifyPosition(x,y);
		}
		if (i < buildsize) {
			buildView.logic(i, x, y);
		}
	}
}

private PieceMsg pieceMsg;
private void getCurrentTileVec() {

	// Null when the release point is over no tile; the map is then left as it is.
	TileVo tv = getNewMapTile();
	if (tv != null) {
		centerMap = tv;
		ArrayList<TileVo> arrayList = MapModel.getAllTile(centerMap);
		setMap(arrayList);
	}
}

private TileVo getNewMapTile() {
	TileVo tv = null;
	for (int i = 0; i < MapTileVec.size(); i++) {
		MapTile maptile = MapTileVec.elementAt(i);
		if (Utils.inRect(maptile.x, maptile.y, maptile.w, maptile.h, eventx,
				eventy)) {
			tv = maptile.tilevo;
			break;
		}
	}
	return tv;
}

public void getMapList()
{
	// The answer arrives as KEY_NET_GET_MAP_LIST_FINISH in handleEvent.
	Client.getInstance().sendRequest(KEYS.KEY_NET_GET_MAP_LIST_FINISH,"ClubMapUI.ClubMapList",null);
}

public void destory()
{
	  
	int i = 0;
	// i goes down and back up each pass, so index 0 is removed every time until the list is empty;
	// each removed tile is destroyed.
	while (MapTileVec.size() > 0) {
		MapTile maptile = MapTileVec.elementAt(i);
		MapTileVec.removeElementAt(i);
		i--;
		maptile.destory();
		i = i + 1;

	}
	MapTileVec.clear();
	i = 0;
	while (MapShowData.allareaTileData.size() > 0) {
		AreaTile at = MapShowData.allareaTileData.get(i);
		MapShowData.allareaTileData.remove(i);
		i--;
		at.destory();
		i = i + 1;
	}

	// The shared MapShowData lists are cleared too, so the next jump starts without old areas or a
	// remembered request.
	MapShowData.allareaTileData.clear();
	MapShowData.areaTileData.clear();
	MapShowData.showdata.clear();
	MapShowData.allshowdata.clear();
	MapShowData.lastSendStr = "";

	buildView.deleteBuild(true);

	temat = null;
    
}



public void close()
{
	
	destory();
	isFirst = true;
	// After unregistering no more events arrive; MapConfig is reset as well.
	Client.getInstance().unRegisterObserver(this);
	MapConfig.destory();
	
}

/** 坐标排序 */
public static void sortarealist() {
	Collections.sort(MapShowData.areaTileData, comparator);
	// Must run after areaTileData changes and before loadMapData, which compares this string with
	// the last one sent.
	MapShowData.currentSendStr = getSendRC();
}

public static String getSendRC() {
	String tem = "";
	for (int i = 0; i < MapShowData.areaTileData.size(); i++) {
		int temr = MapShowData.areaTileData.get(i).av.mapRow;
		int temc = MapShowData.areaTileData.get(i).av.mapCol;
		// Example: areas (1,3) and (2,3) give 1,3|2,3|.
		tem += temr + "," + temc + "|";
	}
	return tem;
}

/** 新手引导时按flag查找城镇中的目标区域，跳转过去并返回该区域块 */
public AreaTile setGuideBuyLoad(int taskid,int flag){
	
	AreaTile tile = null;
	// The same task id with a stored tile returns it without jumping again.
	if(this.taskid == taskid && temat != null)
	{
		tile = temat;
	}else
	{
		this.taskid = taskid;
		// When the player's level is above the enter level, nothing is looked up and null is
		// returned, though the task id is still recorded.
		if(MapConfig.comlevel <= MapConfig.enterLevel)
		{
		
		// A flag other than 1, 2 or 3 leaves {0, 0}, so jumpTownRC(0, 0) runs.
		int[] tem = new int[2];
		if(flag == 1){
			tem = MapShowData.getEnptyLordInTown();
		}
		if(flag == 2){
			tem = MapShowData.getEnptySelfLordInTown();
		}
		if(flag == 3){
			tem = MapShowData.getHaveShopArea();
		}
		if(tem != null)
		{
			jumpTownRC(tem[0],tem[1]);
			temat = MapShowData.getPosForArea(tem[0], tem[1]);
		}else
		{
			temat = null;
		}
		tile = temat;
		}
	}

	return tile;
}

/*
 * 新手引导获取地块信息栏的位置
 */
public Rect setGuideForPieceMsg(int flag)
{
	// Null unless the piece message box is showing.
	Rect rt = null;
	if(showPieceMsg && pieceMsg != null)
	{
		if(pieceMsg != null){
			rt = pieceMsg.getLoc(flag);		
		}
	}
	return rt;
}

private int taskid = 0;

private float oldx;

private float oldy;

/**
 * defaultSize and defaultFloor are passed to pieceMsg.show in judgecollise.
 */
private int defaultSize;

private int defaultFloor;
}
