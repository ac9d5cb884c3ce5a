/*
 * Shows a 7-column grid of 49 placement tiles over a scaled shop background and lets the user
 * place or remove decorations by touch. The constructor scales all bitmaps to the target size, and
 * drawArea must fill smallVec before touches or drawAreaBuilding index into it. Occupancy is kept
 * in the shared ShoptypeInfo.areaArray, indexed by column then row (1 or 2 taken, 0 free). Each
 * add or delete raises KEY_NET_CREATE_DECORATE_ADD_DEL with the decoration type and a flag of 1 or
 * 0. A floating icon added to FL follows the latest decoration.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.animationmanage.AddEffect;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.animationmanage.MoveEffect;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.ShowAreaView;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowDecorateArea extends ShowAreaView implements View.OnTouchListener{
	private float _orix = 38, _oriy = 144;
	private int areaNum = 49;
	
	/**
	 * When true, a tap on a free tile places a decoration. When false, a tap on a placed
	 * decoration deletes it and tiles cannot be chosen.
	 */
	public Boolean isCreateFlag = false;//表示是否创建
	
	/** 表示当前是否可以放置重新创建设施 */
	private Boolean canCreateFlag = false; 

	//激活可以被创建区域的索引
	private int createLoc = -1;
	
	/**
	 * Tile images scaled once in the constructor: green marks a tile being chosen, red a
	 * building's footprint, yellow a single "d" entry.
	 */
	private Bitmap yellowbmp, greenbmp, redbmp;
	private int r ,c;
	
	public int currentType= 0;
	private FrameLayout FL;
	private Context context;
	
	private MoveEffect createIco;
 	private Drawable icoCreate, icoChange;

 	
 	private AddEffect addEffect;
 	
 	private float decorateScale = 2.9f;
	private int eventx, eventy, currentLoc;
	
	/**
	 * Screen offset of this view set by setparentXY; it turns local tile and layer coordinates
	 * into positions for the icon, guide and add effect.
	 */
	private int parentx,parenty;
	private float scalew, scaleh;
 	
 	private int[] addlocation = new int[2];
	
	/**
	 * 构造，创建所有的格子信息，显示当前建筑的所有拥有情况
	 * @param context
	 * @param w
	 * @param h
	 * @param row
	 * @param col
	 * @param FL
	 */
	public ShowDecorateArea(Context context ,int w,int  h ,int row,int col, FrameLayout FL) {
		super(context);
		this.context = context;
		this.FL = FL;
		backgroundBMP = Utils.getBitmap("images/shop/shopsheshi_map.jpg");
		
		r = row;
		c = col;
		// The scale factors are target size over background size, so a 400-pixel-wide background
		// drawn at w = 800 gives scalew = 2.0 for every tile, layer and offset.
		scalew = w/(float)backgroundBMP.getWidth();
		scaleh = h/(float)backgroundBMP.getHeight();

		
		greenbmp = Utils.getBitmap("images/decorate/smallareafordecorate_green.png");
		greenbmp = BitmapUtil.covertBitmap(greenbmp, scalew, scaleh);
		redbmp = Utils.getBitmap("images/decorate/smallareafordecorate_red.png");
		redbmp = BitmapUtil.covertBitmap(redbmp, scalew, scaleh);
		yellowbmp = Utils.getBitmap("images/decorate/smallareafordecorate_yellow.png");
		yellowbmp =  BitmapUtil.covertBitmap(yellowbmp, scalew, scaleh);
		
		int temh  = (int) (backgroundBMP.getHeight() * scaleh);
		int temw = (int) (backgroundBMP.getWidth() * scalew);
		//初始化地图背景图
		
		backgroundBMP = BitmapUtil.decodeBitmap(backgroundBMP, temh, temw);
		
		// These replace the field defaults of 38 and 144, putting the grid origin at 13.1% of the
		// scaled width and half the scaled height.
		_orix = (float)(0.131*backgroundBMP.getWidth());
		_oriy = (float)(0.5*backgroundBMP.getHeight());

		 setOnTouchListener(this);
		 icoChange = DrawableUtils.getImg("effect/decorate/ico_chang.png");
		 icoCreate = DrawableUtils.getImg("effect/decorate/arrow_5.png");
	}
	
	public void setparentXY(int[] xy){
		parentx = xy[0];
		parenty = xy[1];
	}
	
	public Map<String, Integer> guideMapData = new HashMap<String, Integer>();
	
	/**
	 * Delegates to the CreateDecorate set as this view's tag, if any, and keeps its result as the
	 * current guide data.
	 */
	public Map<String, Integer> startGuide(int tasktype){
		if (getTag() != null && getTag() instanceof CreateDecorate) {
			guideMapData = ((CreateDecorate)getTag()).startGuide(tasktype);
		}
		return guideMapData;
	}
	
	/**
	 * Scans tiles in index order for the first free cell. For i = 23, the row is 23/7 = 3 and the
	 * column is 23 - 21 = 2. It writes that tile's screen box into guideMapData, with left moved a
	 * third of the tile width inward. If every cell is taken, the map is returned unchanged.
	 */
	public Map<String, Integer> findDecorateLoc(){
		 
		 for (int i = 0; i < areaNum; i++) {
			 int sy = i/7;
			 int sx = i - sy*7;
			 
			 if ((ShoptypeInfo.areaArray[sx][sy] == 1) || (ShoptypeInfo.areaArray[sx][sy] == 2)) {
				continue;
			}else {
				SmallAreaTile sa = smallVec.elementAt(i);
				guideMapData.put("flag", 2);
				guideMapData.put("left", parentx + (int)sa.x + sa.w*1/3);
				guideMapData.put("top", parenty + (int)sa.y);
				guideMapData.put("width", sa.w);
				guideMapData.put("height", sa.h);
				break;
			}
		}
		 return guideMapData;
	}
	
	
	
	
	
	
	/**
	 * 根据二维数组来添加，所有的相关信息(大小div 和 位置信息)
	 */
	public void drawArea() {
		for (int i = 0; i < areaNum; i++) {
			SmallAreaTile smallAreaTile = new SmallAreaTile(greenbmp, greenbmp.getWidth(), greenbmp.getHeight(), false);
			smallAreaTile.setPaint(0);
			// Each tile's position is its PIECE_DATA offset multiplied by decorateScale and the
			// axis scale, added to the grid origin.
			float x = _orix + MapShowData.PIECE_DATA[i][0]*decorateScale*scalew;
			float y = _oriy + MapShowData.PIECE_DATA[i][1]*decorateScale*scaleh;
			smallAreaTile.setPosition(x, y);
			
			smallVec.add(smallAreaTile);
		}
	}
	
	public void setOrix(int x){
		_orix = x;
	}
	public void setOriy(int y){
		_oriy = y;
	}
	
	/**
	 * Gives the one-based form of currentLoc.
	 */
	public int getStartLoc(){
		return currentLoc + 1;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void drawAreaBuilding(AreaInfo ai)
	{
		// Entries carrying flag "s" mark a guiX by guiY block red from startLoc. For startLoc 8
		// with a 2 by 2 size, the row is 1 and the column is 1, so tiles 8, 9, 15 and 16 turn red.
		// Entries with flag "d" turn only the tile at startLoc yellow.
		List data = ai.areaDataArray;
		int startloc;
		ShoptypeInfo.setAreaData(data); 
		
		// Occupancy is stored before observers are notified, so listeners read the new area data.
		Client.getInstance().notifyObservers(KEYS.KEY_NET_CREATE_SHOP_list, 0, null);
		

		for (int i = 0; i < data.size(); i++) {
			Map oneData = (Map)data.get(i);
			
			startloc =  Integer.parseInt(String.valueOf(oneData.get("startLoc")));							
			if ("s".equals(oneData.get("flag"))) {
				 
				int guiX = (Integer)oneData.get("guiX");
				int guiY = (Integer)oneData.get("guiY");
 
				int sy = startloc/7;
				int sx = startloc - sy*7;
				
				for (int gx = sx; gx < sx + guiX; gx++) {
					for (int gy = sy; gy < sy + guiY; gy++) {
						
						// The +1 here and the -1 below cancel out, so temx - 1 is simply the
						// row-major index.
						int temx = gy*7 + gx + 1;
						
						smallVec.get(temx - 1).setPaint(100);
						smallVec.get(temx - 1).bitmap = redbmp;
						
					}
				}
				
			}
			
			if ("d".equals(oneData.get("flag"))) {
				smallVec.get(startloc).setPaint(100);
				smallVec.get(startloc).bitmap = yellowbmp;
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		 eventx = (int) event.getX();
		 eventy = (int) event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			// Clears the highlight from the tile chosen by the previous press before testing the
			// new point.
			if (createLoc != -1) {
				smallVec.get(createLoc).setPaint(0);
			}
			
			canCreateFlag =  ifcollionArea(eventx,eventy);
			if (canCreateFlag) {
				SmallAreaTile smallAreaTile = smallVec.get(createLoc);
				smallAreaTile.setPaint(100);
				smallAreaTile.bitmap = greenbmp;
			}
		
			break;

		case MotionEvent.ACTION_UP:
			
			// canCreateFlag comes from the last press, so a placement happens only if the press
			// landed on a free tile while creating.
			if (canCreateFlag) {
				
				smallVec.get(createLoc).setPaint(0);
				createDecorate(createLoc);
				int sy = createLoc/7;
				int sx = createLoc - sy*7;
				ShoptypeInfo.areaArray[sx][sy] = 2;
			}

			break;
		}
		
		// Every event causes a redraw and is consumed by returning true.
		postInvalidate();
		return true;
	}
	
	
	/**
	 * 判断当前的所有的都是装饰物的判断
	 * 
	 * 整个是否可以点中创建
	 */
	private Boolean ifcollionArea(int ex,int ey) {
		// First tests placed decorations. A hit while creating rejects the touch. Outside creation
		// mode it deletes that decoration and then still tests the tiles.
		int len = showVec.size();
		Boolean tem = false;
		for (int i = 0; i < len; i++) {
			
			ShowAreaLayer sl = showVec.get(i);
			//判断当前的是否点中数据
			if (BitmapUtil.isCollisePointWithBitmap(ex, ey, sl, 0, 0)) {
				System.out.println("点中设施了");
				
				if (isCreateFlag) {
					return false;
				}
				
				delDecorate(sl);
				
				tem = false;
				break;
			}
		}
		
		for (int i = 0; i < areaNum; i++) {
			//循环判断当前的区域，对应到 （写数据的区域）不能是2,1
			SmallAreaTile st = smallVec.get(i);
			// The tile hit test passes half the tile height as its last offset argument.
			if (BitmapUtil.isCollisePointWithBitmap(ex, ey, st, 0, st.h/2)) {

				int sy = i/7;
				int sx = i - sy*7;

				if ((ShoptypeInfo.areaArray[sx][sy] == 1) || (ShoptypeInfo.areaArray[sx][sy] == 2)) {
					tem = false;
					System.out.println("上面已经有东西了");
					return tem;
				}else {
					System.out.println("点中空地了");
					
					//判断ifcreatFlag  tem = false 表示更新新的位置信息
					if (isCreateFlag == false) {
						return false;
					}
					createLoc = i;
					return true;
					
				}
				
			}
		}
		
		return tem;
	}
	
	/**
	 * 创建装饰物
	 * @param startloc 创建的位置
	 */
	private void createDecorate(int startloc) {
		// The image path is built from currentType, so the type chosen by the caller decides which
		// decoration appears.
		String url = "buildingswf/decorate/big/"+currentType+"_1_1_0.png";
		Bitmap bmp = DrawableUtils.getImgToBitMap(url,false,0);
		
		bmp = BitmapUtil.covertBitmap(bmp, scalew, scaleh);
		
		float dx = _orix + MapShowData.PIECE_DATA[startloc][0]*decorateScale*scalew;
		// The bottom of the image sits 10.5 scaled units below the tile origin, so taller images
		// extend upward from the tile.
		float dy = _oriy + 10.5f*scaleh*decorateScale - bmp.getHeight() + MapShowData.PIECE_DATA[startloc][1]*decorateScale*scaleh;
			
		//创建当前的数据层
		ShowAreaLayer  buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(), bmp.getHeight(), true);
		buildLayer.type = currentType;
		buildLayer.setPosition(dx, dy);
		buildLayer.setStartLoc(startloc);
		buildLayer.offsetx = 10;
		
		//放置建筑物
		showVec.add(buildLayer);
		
		// Re-sorts the layers after each add.
		sortShowArea();
		
		// The icon is created and added to FL only once, then reused and moved on later adds.
		if (createIco == null) {
			createIco = new MoveEffect(context);
			FL.addView(createIco);
		}
		
		
		//设置坐标
		
		createIco.setBgDrable(icoCreate);
		// Centres the icon horizontally over the new decoration, 5 pixels below its top edge, in
		// parent coordinates.
		createIco.setLoc(parentx + dx + bmp.getWidth()/2, parenty + dy + 5);
		
		
		Map<String, Integer> tem = new HashMap<String, Integer>();
 
		tem.put("type", buildLayer.type);
		tem.put("flag", 1);
		
		Client.getInstance().notifyObservers(KEYS.KEY_NET_CREATE_DECORATE_ADD_DEL, 0, tem);
	}
	
	/** 根据是否处于创建状态切换图标 */
	public void changeIco(){
		
		if (createIco != null) {
			if (isCreateFlag) {
				createIco.setBgDrable(icoCreate);
			}else {
				createIco.setBgDrable(icoChange);
			}
		}
		
	}
	
	/**
	 * 删除设施
	 */
	public void delDecorate(ShowAreaLayer sl) {
		int len = showVec.size();
		// A null argument means remove the most recently added decoration; if there are none,
		// nothing happens.
		if (sl == null) {
			if (len == 0) {
				return;
			}else {
				sl = showVec.get(len - 1);
			}
		}
		
		showVec.remove(sl);
		sl.destory();
		
		Map<String, Integer> tem = new HashMap<String, Integer>();

		tem.put("type", sl.type);
		tem.put("flag", 0);
		
		
		Client.getInstance().notifyObservers(KEYS.KEY_NET_CREATE_DECORATE_ADD_DEL, 0, tem);
		
		int sy = sl.startloc/7;
		int sx = sl.startloc - sy*7;
		// Frees the cell so the tile can be chosen again.
		ShoptypeInfo.areaArray[sx][sy] = 0;
		
		
		len = showVec.size();
		
		// With no decorations left, the icon is destroyed. Otherwise it moves over the last
		// remaining one, with the 10-pixel layer offset folded into the centring.
		if (len == 0) {
			createIco.destory();
			createIco = null;
			
		}else {
			ShowAreaLayer next = showVec.get(len - 1);
			createIco.setLoc(parentx+ next.x + (next.bitmap.getWidth()+10)/2, parenty+ next.y + 5);
		}
		
	}
	
	/**
	 * A positive value floats the label 50 pixels up onto addlocation, and a negative one moves it
	 * 50 pixels down from there; zero shows nothing.
	 */
	public void animationEffect(int add){
		if (add == 0) {
			return;
		}
		Boolean flag = add > 0;
		
		addEffect = new AddEffect(Global.context);
		AnimationController.getInstance().getEffectAnimationContain().addView(addEffect);
		
		if (flag) {
			
			addEffect.setStartXY(parentx + addlocation[0], parenty + addlocation[1] + 50);
			addEffect.setEndXY(parentx + addlocation[0], parenty + addlocation[1]);
		}else {
			addEffect.setStartXY(parentx + addlocation[0], parenty + addlocation[1]);
			addEffect.setEndXY(parentx + addlocation[0], parenty + addlocation[1] + 50);
		}
		addEffect.setDrawable(creatAddAni(add, flag));
		
		
	}
	
	
	/**
	 * Builds four frames from the loadingbarshan1 to 4 images. Each frame is drawn with green
	 * "+5%" text for add = 5, or red "-5%" for add = -5, and the frame image is drawn over the
	 * text 15 pixels right and 10 up.
	 */
	private Drawable[] creatAddAni(int add, Boolean flag){
		
		int color = 0;
		if (flag) {
			color = Color.GREEN;
		}else {
			color = Color.RED;
		}
		
		String str;
		
		if (flag) {
			str = "+"+add+"%";
		}else {
			str = "-"+ Math.abs(add)+"%";
		}
		
	
		int bitnum = 4;
		

		Drawable[] tem = new Drawable[bitnum];
		
		Paint paint = new Paint();
		
		for (int i = 1; i < 5; i++) {

			String temStr = "effect/decorate/loadingbarshan"+ i+".png";
			

			Bitmap atmp = DrawableUtils.getImgToBitMap(temStr, false, 0);
			
			Bitmap newb = Bitmap.createBitmap( atmp.getWidth(), atmp.getHeight(), Bitmap.Config.ARGB_4444 );
			
			Canvas cv = new Canvas(newb);
			
			paint.setColor(color);
			paint.setTextSize(20);
			paint.setAntiAlias(true);
			
			cv.drawText(str, 0, (atmp.getHeight() - 10)/2, paint);
			
			 //在背景图片上画轨迹图片。 
			cv.drawBitmap(atmp, 15, -10, null);
			cv.save( Canvas.ALL_SAVE_FLAG ); 
			cv.restore();
			
			// Only the loaded source image is recycled; the new bitmap stays alive inside the
			// returned drawable.
			atmp.recycle();
			//用完记得回收
			Drawable temDrawable = new BitmapDrawable(newb);
			tem[i-1] = temDrawable;
		}
		
		return tem;
		
	}
	
	public void setAddEffectLoc(int[] loc){
		addlocation = loc;
	}
	
	/**
	 * Keys are the list positions "0", "1" and so on. Unit is the one-based cell, so startloc 8 is
	 * reported as 9.
	 */
	public Map getAllCreate(){
		int len ;
		Map tem = new HashMap<String, Map<String, Integer>>();
		len = showVec.size();
		for (int j = 0; j < len; j++) {
				ShowAreaLayer al = showVec.get(j);
				Map temmap = new HashMap<String, Integer>();
				temmap.put("FixtureType", al.type);
				temmap.put("Unit",al.startloc + 1);
				tem.put(""+j, temmap);
		}
		return tem;
	}
	
	/**
	 * Unlike getAllCreate, these cells stay zero-based.
	 */
	public int[] getCreateList(){
		int len = showVec.size();
		int[] tem = new int[len];
		for (int i = 0; i < len; i++) {
			ShowAreaLayer al = showVec.get(i);
			tem[i] = al.startloc;
		}
		return tem;
	}
	
	public int getDecorateNum(){
		return showVec.size();
	}
	
	@Override
	public void destory(){
		super.destory();
		if (createIco != null) {
			createIco.destory();
			createIco = null;
		}
		
		// Drops the CreateDecorate reference so startGuide no longer delegates to it.
		setTag(null);
		
	}
 
}
