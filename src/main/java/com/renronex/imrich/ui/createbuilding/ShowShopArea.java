/*
 * Shows a 7x7 grid of 49 ground tiles over a scaled background, draws the existing shops and
 * decorations on it, and lets the user choose where a new shop goes. drawArea must run first to
 * build the tiles in smallVec. drawAreaBuilding then loads the existing buildings and publishes
 * the occupied area to ShoptypeInfo. drawWillCreatShop and changeWillShop place the preview layer
 * at currentLoc. The user moves it by dragging or with the four arrow buttons, which setBtnState
 * enables only when ShoptypeInfo.areaArray has free cells next to the footprint. When sid is above
 * zero an existing shop is being extended: arrows are hidden and touches do nothing.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.ShowAreaView;
import com.renronex.imrich.utils.Utils;

import java.util.List;
import java.util.Map;

public class ShowShopArea extends ShowAreaView implements View.OnTouchListener {
	/**
	 * Grid origin on screen; the constructor replaces these defaults with fractions of the scaled
	 * background size.
	 */
	private float _orix = 38;
	private float _oriy = 144;
	/**
	 * Tile count of the 7x7 grid; logic and resetSmallArea use the literal 49 and assume smallVec
	 * holds exactly this many tiles.
	 */
	private int areaNum = 49;
	private int r ,c ;
	/**
	 * Footprint of the preview shop in cells: R spans the first index of areaArray (currentLoc %
	 * 7), C the second (currentLoc / 7).
	 */
	private int currentSizeR = 0; 
	private int currentSizeC = 0; 
	/**
	 * Zero-based cell index of the preview shop's anchor tile, 0..48; getStartLoc reports it
	 * one-based.
	 */
	private int currentLoc = 0; 
	private int currentFloor = 0;
	private Bitmap willCreatBmp;
	/**
	 * Extra scale applied to building bitmaps on top of the screen scale.
	 */
	private float shopScale = 2.06f;
	private ShowAreaLayer willCreatshopLayer;
	private Boolean isClickShop = false;
	private Boolean canCreat = false;
	private AreaInfo areainfo;
	private ShopExtendsInfo shopExtendsInfo;
	/**
	 * 0 when a new shop is placed; otherwise the id of the shop being extended, matched against
	 * each entry's "sid" in drawAreaBuilding.
	 */
	private int sid = 0 ;
	private Object currentType;
	private Object currentLevel;
	/**
	 * Touch point of ACTION_DOWN; drag offsets are measured from here, not from the previous move
	 * event.
	 */
	private int oldx;
	private int oldy;
	
	/**
	 * Arrow bitmaps currently drawn; each points to its normal (_n) or gray (_g) version and stays
	 * null until setBtnState runs, so no arrow is drawn before then.
	 */
	private Bitmap leftBtn;
	private Bitmap topBtn;
	private Bitmap rightBtn;
	private Bitmap bottomBtn;
	
	private Bitmap leftBtn_n;
	private Bitmap topBtn_n;
	private Bitmap rightBtn_n;
	private Bitmap bottomBtn_n;
	
	private Bitmap leftBtn_g;
	private Bitmap topBtn_g;
	private Bitmap rightBtn_g;
	private Bitmap bottomBtn_g;
	
	private float leftlocx;
	private float leftlocy;
	
	private float toplocx;
	private float toplocy;
	
	private float rightlocx;
	private float rightlocy;
	
	private float bottomlocx;
	private float bottomlocy;
	
	/**
	 * Whether each arrow may move the shop one cell; clickArrow ignores taps on disabled arrows.
	 */
	private Boolean leftBtnstate = false;
	private Boolean topBtnstate = false;
	private Boolean rightBtnstate = false;
	private Boolean bottomBtnstate = false;
	
	/**
	 * Values of the edited shop as found in drawAreaBuilding, kept unchanged while the preview is
	 * resized.
	 */
	public int _startloc;
	public int willCreattype;
	public int orifloor;
	public int oriSizeR;
	public int oriSizeC;
	
	/**
	 * Result of the last preview image load; its "offsetx" entry is needed again whenever the
	 * preview is repositioned.
	 */
	private Map returnMap;
	private String currentDoc;
	
	private Bitmap greenbmp;
	private Bitmap redbmp;
	
	/**
	 * Ratio of view size to background size, applied to every bitmap and to every coordinate given
	 * in background pixels.
	 */
	private float scaleh ;
	private float scalew ;
	
	public ShowShopArea(Context context, int w, int h ,int r ,int c ) {
		super(context);
		backgroundBMP = Utils.getBitmap("images/shop/openshop_backgroup.jpg");
		greenbmp =  Utils.getBitmap("images/shop/smallarea.png");
		redbmp = Utils.getBitmap("images/shop/smallarea_red.png");
		this.r = r ;
		this.c = c ;
		// For example, w = 960 with a 480-pixel-wide background gives scalew = 2.0, so the left
		// arrow's x of 59.5 becomes 119.
		scalew = (float)w / backgroundBMP.getWidth();
		scaleh = (float)h / backgroundBMP.getHeight();
		greenbmp = Utils.getBitmap("images/shop/smallarea.png");
		greenbmp = BitmapUtil.covertBitmap(greenbmp, scalew, scaleh);
		redbmp = Utils.getBitmap("images/shop/smallarea_red.png");
		redbmp = BitmapUtil.covertBitmap(redbmp, scalew, scaleh);
		
		int temh =(int) (backgroundBMP.getHeight() * scaleh );
		int temw = (int)(backgroundBMP.getWidth() * scalew);
		backgroundBMP = BitmapUtil.decodeBitmap(backgroundBMP, temh, temw);
		 // The grid origin sits at 4.6% of the width and 52.1% of the height of the scaled
		 // background.
		 _orix  = (float) (backgroundBMP.getWidth()* 0.046);
		 _oriy  = (float) (backgroundBMP.getHeight() * 0.521);
		
		leftBtn_n = Utils.getBitmap("images/Public_Button/arrow_4.png");
		// Arrow positions are background pixel coordinates scaled to the view; the gray copy drawn
		// while an arrow is disabled comes from the scaled bitmap.
		leftlocx = 59.5f * scalew;
		leftlocy = 284.5f * scaleh;
		leftBtn_n = BitmapUtil.covertBitmap(leftBtn_n, scalew, scaleh);
		leftBtn_g = BitmapUtil.getGrayBitmap(leftBtn_n);
		
		topBtn_n =Utils.getBitmap("images/Public_Button/arrow_1.png");
		toplocx = 71 * scalew;
		toplocy = 64 * scaleh;
		topBtn_n = BitmapUtil.covertBitmap(topBtn_n, scalew, scaleh);
		topBtn_g = BitmapUtil.getGrayBitmap(topBtn_n);
		
		rightBtn_n = Utils.getBitmap("images/Public_Button/arrow_2.png");
		rightlocx = 396 * scalew;
		rightlocy =66.5f	 * scaleh;
		rightBtn_n = BitmapUtil.covertBitmap(rightBtn_n, scalew, scaleh);
		rightBtn_g = BitmapUtil.getGrayBitmap(rightBtn_n);
		
		bottomBtn_n = Utils.getBitmap("images/Public_Button/arrow_3.png");
		bottomlocx =  402 * scalew;
		bottomlocy = 285.5f* scaleh;
		bottomBtn_n = BitmapUtil.covertBitmap(bottomBtn_n, scalew, scaleh);
		bottomBtn_g = BitmapUtil.getGrayBitmap(bottomBtn_n);
		
		setOnTouchListener(this);
	}

	/**
	 * Inflation constructor: loads no bitmaps and sets no scale or touch listener, so drawing and
	 * touch handling rely on the other constructor.
	 */
	public ShowShopArea(Context context,AttributeSet attributeSet) {
		super(context);
	}

	public void setIsExtends(int sid){
		this.sid = sid ;
	}
	public void setAreaInfo(AreaInfo ai){
		this.areainfo = ai ;
	}
	public void setShopExtendsInfo(ShopExtendsInfo si){
		this.shopExtendsInfo = si ;
	}
	
	/**
	 * Builds the 49 tiles in grid order with the green bitmap and paint level 0; index i of
	 * smallVec is cell i, which logic and checkArray rely on.
	 */
	public void drawArea() {
		for (int i = 0; i < areaNum; i++) {
			SmallAreaTile smallAreaTile = new SmallAreaTile(greenbmp,
					greenbmp.getWidth(), greenbmp.getHeight(),false);
			smallAreaTile.setPaint(0);

			// Tile offsets from MapShowData.PIECE_DATA are doubled and then scaled to the view.
			float x = _orix
					+ MapShowData.PIECE_DATA[i][0] * 2*scalew;
			float y = _oriy
					+ MapShowData.PIECE_DATA[i][1] * 2*scaleh;
			smallAreaTile.setPosition(x, y);
			smallVec.add(smallAreaTile);
		}
	}
	
	public void setOrix(int x){
		 this._orix = x ;
	}
	public void setOriy(int y){
		 this._oriy = y ;
	}
	
	/**
	 * One-based anchor cell, e.g. currentLoc 8 gives 9.
	 */
	public int getStartLoc(){
		return this.currentLoc + 1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.BLACK);
		if (backgroundBMP != null) {
			canvas.drawBitmap(backgroundBMP, 0, 0, paint);
		}
		drawArrowBtn(canvas,paint);
		drawLayerSmallArea(canvas, paint);
		drawShowArea(canvas, paint);
	}
	
	/**
	 * Arrows are drawn only when placing a new shop, and only once setBtnState has chosen their
	 * bitmaps.
	 */
	private void drawArrowBtn(Canvas canvas ,Paint paint ){
		if(sid <= 0 ){
			if(leftBtn != null)
				canvas.drawBitmap(leftBtn, leftlocx, leftlocy, paint);
			if(topBtn != null)
				canvas.drawBitmap(topBtn, toplocx, toplocy, paint);
			if(rightBtn != null)
				canvas.drawBitmap(rightBtn, rightlocx, rightlocy, paint);
			if(bottomBtn != null)
				canvas.drawBitmap(bottomBtn, bottomlocx, bottomlocy, paint);
		}
	}
	
	/**
	 * Builds layers for the buildings already on the area and records the edited shop's data
	 * instead of drawing it.
	 */
	@SuppressWarnings("rawtypes")
	public void drawAreaBuilding() {
		List data;
		// A new shop reads the area's buildings by the r and c given to the constructor; an
		// extension reads them from the AreaInfo set through setAreaData.
		if(sid == 0){
		    Map onedata = MapShowData.getRCDataForShopId(r, c);
		    data =  MapShowData.getAreaData(onedata);
		}else{
		    data =  areainfo.areaDataArray ;
		}
		// The occupied area is published before any layer is built, so setBtnState and checkArray
		// read the current occupancy.
		ShoptypeInfo.setAreaData(data);
		Client.getInstance().notifyObservers(KEYS.KEY_NET_CREATE_SHOP_list, 0, null);
		for (int i = 0; i < data.size(); i++) {
			Map oneData = (Map) data.get(i);
			int startloc =Integer.parseInt(String.valueOf(oneData.get("startLoc")));
			float sx;
			float sy;
			float dx;
			float dy;
			
			// Entries flagged "s" are shops; their image load may return null, and then the shop
			// is skipped.
			if ("s".equals(oneData.get("flag"))) {
				int tx = (Integer) oneData.get("guiX");
				int  ty = (Integer) oneData.get("guiY");
				int  tz = (Integer) oneData.get("floor");
				int  type = Integer.parseInt((String) oneData.get("type"));
				int  level = Integer.parseInt((String) oneData.get("level"));
				int  sId = (Integer) oneData.get("sid");
				String styletype = (String)oneData.get("styletype");
				Map returnMap;
				 returnMap = LoadBuildImgToMap.GetLoadBuildImg((String) oneData.get("url"),
						(String) oneData.get("pic"),true,(String) oneData.get("type"),(String) oneData.get("level"),11);
				 // null while the image is not on the SD card yet: that shop is not drawn
				 Bitmap bmp = returnMap == null ? null : (Bitmap)returnMap.get("bitmap");
						 // Entries of other shops become layers; the one whose sid matches the
						 // edited shop is not drawn.
						 if(sid != sId){
							 if(bmp == null)continue;
							 bmp = BitmapUtil.covertBitmap(bmp, scalew*shopScale, scaleh*shopScale);
							 sx = _orix + MapShowData.PIECE_DATA[startloc][0] * 2*scalew;
							 // The "offsetx" value acts as a vertical offset: the bitmap's bottom
							 // is raised by its height so the building stands on its anchor tile.
							 sy =  _oriy + Float.parseFloat((String) returnMap.get("offsetx")) * scaleh * shopScale
								- bmp.getHeight() + MapShowData.PIECE_DATA[startloc][1] *2 * scaleh;
							    ShowAreaLayer buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(),	bmp.getHeight(), true);
					            buildLayer.setPaint(155);
					            buildLayer.setPosition(sx, sy);
					            buildLayer.setStartLoc(startloc);
					            buildLayer.offsetx = Float.parseFloat((String) returnMap.get("offsetx"));
					            showVec.add(buildLayer);
						 }else{
							 // the shop being edited is not drawn; its size and position are kept instead
							 _startloc = startloc ;
							 currentLoc = startloc;
							 currentSizeR = tx ;
							 currentSizeC = ty ;
							 oriSizeR = tx ;
							 oriSizeC = ty ;
							 
							 orifloor = tz ;
							 currentType = type ;
							 currentLevel = level ;
							 willCreattype = type ;
							 currentDoc = styletype ;
						 }
			}

			// Entries flagged "d" are decorations with a fixed vertical offset of 10 background
			// pixels instead of one from the image data.
			if ("d".equals(oneData.get("flag"))) {
				Map returnMap = LoadBuildImgToMap.GetLoadBuildImg(
						(String) oneData.get("url"),
						(String) oneData.get("pic"),false,"","",10);
				Bitmap bmp = returnMap == null ? null : (Bitmap)returnMap.get("bitmap");
				if(bmp == null)continue;
				bmp = BitmapUtil.covertBitmap(bmp, scalew*shopScale, scaleh*shopScale);
				 dx = _orix + MapShowData.PIECE_DATA[startloc][0] *2* scalew;
				 dy = _oriy + 10 * scaleh*shopScale  - bmp.getHeight()
							+ MapShowData.PIECE_DATA[startloc][1] * 2*scaleh;
				 ShowAreaLayer buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(),	bmp.getHeight(), true);
				 buildLayer.setPaint(155);
				 buildLayer.setPosition(dx, dy);
		         buildLayer.setStartLoc(startloc);
				 buildLayer.offsetx = 10 ;
		         showVec.add(buildLayer);
			}
		}
	}

	/**
	 * Does nothing when size and floor match the current preview; otherwise it removes the old
	 * preview layer before loading the new one.
	 */
	public void drawWillCreatShop(int r, int c, int f) {
		if (currentSizeR == r && currentSizeC == c && currentFloor == f)
			return;
		if (willCreatshopLayer != null) {
			willCreatshopLayer.destory();
			showVec.remove(willCreatshopLayer);
			willCreatshopLayer = null;
		}
		// A size change asks ShoptypeInfo, or the ShopExtendsInfo when extending, for a cell via
		// getOneSize; a floor change alone keeps the cell.
		if(currentSizeR != r || currentSizeC != c){
			if(sid > 0)
			currentLoc = shopExtendsInfo.getOneSize(r, c);
			else
			currentLoc = ShoptypeInfo.getOneSize(r, c);
		}
		// Image name "r_c_f", e.g. 2_3_1, stored under buildingswf/shop/<style model of the
		// type>/.
		String pic = r + "_" + c + "_"
				+ f;
		
		String styletype = MapConfig.getBuildModel(willCreattype+"");
		StringBuilder sb = new StringBuilder();
		sb.append("buildingswf/shop/").append(styletype).append("/").append(pic);
	     String url = sb.toString();
	     returnMap = LoadBuildImgToMap.GetLoadBuildImg(url,pic,true,willCreattype+"","0",11);
	     // If the image is not available, the old layer is already gone and the current size and
	     // floor stay as before, so the same call retries later.
	     if (returnMap != null) {
			currentSizeR = r;
			currentSizeC = c;
			currentFloor = f;
			float sx;
			float sy;
			willCreatBmp = (Bitmap) returnMap.get("bitmap");
			willCreatBmp = BitmapUtil.covertBitmap(willCreatBmp, scalew*shopScale, scaleh*shopScale);
			 sx = _orix + MapShowData.PIECE_DATA[currentLoc][0] * 2*scalew ;
			 sy =  _oriy + Float.parseFloat((String) returnMap.get("offsetx")) * scaleh * shopScale
						- willCreatBmp.getHeight() + MapShowData.PIECE_DATA[currentLoc][1] * 2 * scaleh;
			willCreatshopLayer = new ShowAreaLayer(willCreatBmp,
					willCreatBmp.getWidth(), willCreatBmp.getHeight(),true);
			// offsety reaches from the bitmap top to the anchor: sy + offsety works out to _oriy +
			// PIECE_DATA[currentLoc][1] * 2 * scaleh, the tile's own y, which logic hit-tests.
			willCreatshopLayer.offsety = willCreatBmp.getHeight() - Float.parseFloat((String) returnMap.get("offsetx")) * scaleh * shopScale;
			willCreatshopLayer.setPosition(sx, sy);
			willCreatshopLayer.setStartLoc(currentLoc);
			showVec.add(willCreatshopLayer);
			sortShowArea();
			setBtnState();
			this.postInvalidate();
		}
		

	}
	
	/**
	 * Like drawWillCreatShop but always reloads and reuses the existing preview layer, so
	 * drawWillCreatShop must have created it first; currentFloor is not updated.
	 */
	public void changeWillShop(int r, int c, int f){
		if(sid > 0)
			currentLoc = shopExtendsInfo.getOneSize(r, c);
			else
			currentLoc = ShoptypeInfo.getOneSize(r, c);
			
			String pic = r + "_" + c + "_"
					+ f;
			
			String styletype = MapConfig.getBuildModel(willCreattype+"");
			StringBuilder sb = new StringBuilder();
			sb.append("buildingswf/shop/").append(styletype).append("/").append(pic);
		     String url = sb.toString();
		     returnMap = LoadBuildImgToMap.GetLoadBuildImg(url,pic,true,willCreattype+"","0",13);
		     if (returnMap != null) {
				currentSizeR = r;
				currentSizeC = c;
				float sx;
				float sy;
				willCreatBmp = (Bitmap) returnMap.get("bitmap");
				willCreatBmp = BitmapUtil.covertBitmap(willCreatBmp, scalew*shopScale, scaleh*shopScale);
				 sx = _orix + MapShowData.PIECE_DATA[currentLoc][0] * 2*scalew ;
				 sy =  _oriy + Float.parseFloat((String) returnMap.get("offsetx")) * scaleh * shopScale
							- willCreatBmp.getHeight() + MapShowData.PIECE_DATA[currentLoc][1] * 2 * scaleh;
				willCreatshopLayer.setBitmap(willCreatBmp);
				willCreatshopLayer.offsety = willCreatBmp.getHeight() - Float.parseFloat((String) returnMap.get("offsetx")) * scaleh * shopScale;
				willCreatshopLayer.setPosition(sx, sy);
				willCreatshopLayer.setStartLoc(currentLoc);
				sortShowArea();
				setBtnState();
				this.postInvalidate();
			}
	}
	
	/**
	 * Snaps the preview to the tile of currentLoc with the same formula as drawWillCreatShop, then
	 * re-sorts layers and refreshes the arrows.
	 */
	private void moveShopByArrow(){
		if (returnMap == null || willCreatshopLayer == null)
			return;
		float sx;
		float sy;
		 sx = _orix + MapShowData.PIECE_DATA[currentLoc][0] * 2*scalew ;
		 sy =  _oriy + Float.parseFloat((String) returnMap.get("offsetx")) * scaleh * shopScale
					- willCreatBmp.getHeight() + MapShowData.PIECE_DATA[currentLoc][1] * 2 * scaleh;
		 willCreatshopLayer.setPosition(sx, sy);
		 willCreatshopLayer.setStartLoc(currentLoc);
		 sortShowArea();
		 setBtnState();
		
	}

	// enables each arrow only if the shop can move one cell that way on the 7x7 grid
	private void setBtnState(){
		// Extensions never get arrow states, so the arrows stay null and undrawn.
		if(sid > 0 )
			return ;
		// Cell 15 gives temr 1 and temc 2, so the left arrow checks areaArray[0][2 .. 2 +
		// currentSizeC - 1].
		int temr = currentLoc % 7 ;
		int temc = currentLoc / 7 ;
		leftBtnstate = true;

			for(int i = temc ;i < currentSizeC + temc;i++){
				if(temr < 1 ){
					leftBtnstate = false ;
					break;
				}
				// Left needs a column index above 0 and all cells in the column before the
				// footprint free; a blocked cell clears the state but the loop does not stop.
				if(ShoptypeInfo.areaArray[temr -1 ][i] != 0){
				    leftBtnstate = false ;
				}
			}
			if(leftBtnstate)
				leftBtn = leftBtn_n;
			else
				leftBtn = leftBtn_g;
				
			topBtnstate = true;	
			// Top checks the cells just before the footprint in the second index, and needs temc
			// of at least 1.
			for(int i = temr ;i < currentSizeR + temr;i++){
				if(temc < 1 ){
					topBtnstate = false ;
					break;
				}
				if(ShoptypeInfo.areaArray[i][temc - 1 ] != 0){
					topBtnstate = false ;
				}
			}
			
		if(topBtnstate)
			topBtn = topBtn_n;
		else
			topBtn = topBtn_g;
			
			rightBtnstate = true ;
			for(int i = temc ;i < currentSizeC + temc;i++){
				// Right and bottom check the cells just past the footprint; an index above 6 would
				// leave the 7-wide array, so that case is disabled first.
				if(currentSizeR + temr  > 6 ){
					rightBtnstate = false ;
					break;
				}
				if(ShoptypeInfo.areaArray[currentSizeR + temr ][i] != 0){
					rightBtnstate = false ;
				}
			}
			if(rightBtnstate)
				rightBtn = rightBtn_n;
			else
				rightBtn = rightBtn_g;
			
			bottomBtnstate = true ;
			for(int i = temr ;i < currentSizeR + temr;i++){
				if(currentSizeC + temc  > 6  ){
					bottomBtnstate = false ;
					break;
				}
				if(ShoptypeInfo.areaArray[i][currentSizeC + temc ] != 0){
					bottomBtnstate = false ;
				}
			}
			if(bottomBtnstate)
				bottomBtn = bottomBtn_n;
			else
				bottomBtn = bottomBtn_g;
			
			
			postInvalidate();
		}
	
		int eventx ;
		int eventy ;
		float offsetx = 0;
		float offsety = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While extending, touches are consumed without any effect.
		if(sid > 0)
			return true ;
		eventx = (int) event.getX();
		eventy = (int) event.getY();
		switch (event.getAction()) {
		// A press on the preview starts a drag; any other press is treated as a possible arrow tap
		// on release.
		case MotionEvent.ACTION_DOWN:
			isClickShop = isClickWillShop(eventx, eventy);
			oldx = eventx ;
			oldy = eventy ;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isClickShop) {
				// The total offset from the press point goes to logic, which uses it to move the
				// preview.
				offsetx = eventx - oldx ;
				offsety = eventy - oldy ;
				logic(offsetx, offsety);
			}
			break;
		// Releasing a drag clears the highlights and snaps the preview to the last cell that fit;
		// releasing elsewhere tests the arrows.
		case MotionEvent.ACTION_UP:
			if (isClickShop) {
				isClickShop = false;
				resetSmallArea();
				moveShopByArrow();
			}else{
				clickArrow(eventx , eventy);
			}
			if(canCreat ){
				canCreat = false ;
			}
			break;
		}
		this.postInvalidate();
		return true;
	}
	/**
	 * Moves the preview by the drag offset and finds the tile under its anchor point to update
	 * currentLoc.
	 */
	private void logic(float x ,float y){
		resetSmallArea();
		setLoction(willCreatshopLayer);
		willCreatshopLayer.modifyPosition(x, y);
        // Only the first tile containing the anchor, tested half a tile lower, is used; the loop
        // breaks after it.
        for (int i = 0; i < 49; i++) {
            SmallAreaTile st = smallVec.get(i);
            if (BitmapUtil.isCollisePointWithBitmap((int) willCreatshopLayer.x, (int) (willCreatshopLayer.y + willCreatshopLayer.offsety), st, 0, st.h/2)) {
                //纠正位置
                System.out.println("print click");
                // Tile i splits into row sy = i / 7 and column sx = i % 7, e.g. 17 gives sx 3 and
                // sy 2.
                int sy = i / 7;
                int sx = i - (sy) * 7;
                // currentLoc changes only when the whole footprint fits and is free; otherwise the
                // preview snaps back to the previous cell on release.
                if(sx >= 0 && sy >= 0){
                	canCreat = checkArray(sx,sy,currentSizeR,currentSizeC);
                	if(canCreat){
                		currentLoc = i ;
                	}
                }
                break ;
           }
        }
	}
	/**
	 * Resets every tile to paint level 0; the tile bitmaps are not reset.
	 */
	private void resetSmallArea(){
        for (int i = 0; i < 49; i++) {
        	smallVec.get(i).setPaint(0);
        }
	}
	
	/**
	 * Tests whether a footprint of s by e cells at (m, n) fits in the grid and on free cells,
	 * highlighting each covered tile along the way.
	 */
	private Boolean checkArray(int m , int n  ,int s , int e){
		Boolean temb = true;
			// The footprint must end inside the 7 cells, e.g. m 5 with s 2 reaches 7 and fits, s 3
			// reaches 8 and fails.
			if(s+m >7){
				temb = false ;
				return temb;
			}
			if(e+n > 7){
				temb = false ;
				return temb;
			}
			
			// Every covered cell is visited even after a blocked one, so all covered tiles get
			// highlighted before the result returns.
			for(int i=m ;i< s+m ;i++ ){
	             for(int j=n ; j < e+n;j++){
	            	 // tem is the one-based tile number, so tile tem - 1 is cell j * 7 + i in
	            	 // smallVec.
	            	 int tem = j * 7 + i +1 ;
	             	// An occupied cell makes the result false and turns its tile red; a free cell
	             	// gets only the highlight paint.
	             	if(ShoptypeInfo.areaArray[i][j] != 0)
	             	{
	             		if(tem > 49){
	                		temb = false ;
	                		return temb ;
	                	}
	             		temb = false ;
	    	       		
	             		smallVec.get(tem - 1 ).setPaint(155);
	    	       		smallVec.get(tem - 1 ).bitmap = redbmp;
	             	}
	             	else {
	            		 if(tem > 49){
	                 		temb = false ;
	                 		return temb ;
	                 	}
	            		 smallVec.get(tem - 1 ).setPaint(155);
	            	}
		    	}
		    }
			return temb ;
	}
	
	/**
	 * Hit-tests the press point against the preview layer's bounds.
	 */
	private Boolean isClickWillShop(int ex ,int ey){
		Boolean tem= false ;
		if(BitmapUtil.isCollisePointWithBitmap(ex, ey, willCreatshopLayer, 0, 0)){
			System.out.println("点钟我了");
			tem = true ;
		}
		return tem ;
	}
	
	/**
	 * Each enabled arrow under the tap moves the anchor one cell: left and right by 1, top and
	 * bottom by 7 along the grid order.
	 */
	private void clickArrow(int eventx ,int eventy){
		
		if(leftBtnstate)
			if(Utils.inRect(leftlocx, leftlocy,leftBtn.getWidth(),leftBtn.getHeight(),eventx,eventy))
					currentLoc--;
		if(topBtnstate)
			if(Utils.inRect(toplocx, toplocy,topBtn.getWidth(),topBtn.getHeight(),eventx,eventy))	
					currentLoc =  currentLoc -7 ;

		if(rightBtnstate)
			if(Utils.inRect(rightlocx, rightlocy,rightBtn.getWidth(),rightBtn.getHeight(),eventx,eventy))
				currentLoc++;
		
		if(bottomBtnstate)
			if(Utils.inRect(bottomlocx, bottomlocy,bottomBtn.getWidth(),bottomBtn.getHeight(),eventx,eventy))
					currentLoc = currentLoc + 7 ;
			
		moveShopByArrow();
		
	}
	
	
	/**
	 * Only passes on to the superclass cleanup.
	 */
	@Override
	public void destory() {
		super.destory();
	}


}
