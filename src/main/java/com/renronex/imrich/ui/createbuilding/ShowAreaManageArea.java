/*
 * Shows a scaled lot background with a 7-column grid of 49 tile bitmaps and the buildings of one
 * area on it, and in delete mode lets the user drag the scene and tap a building to ask for its
 * removal. init scales the background and tile bitmaps to the view size times changescale and lays
 * out the tiles. The two drawAreaBuilding methods rebuild showVec from an AreaInfo. Tiles, layers
 * and the floating delete icon are placed relative to bmpx/bmpy, which the touch handler shifts by
 * a drag offset clamped to the background edges and commits on release.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.animationmanage.MoveEffect;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.ShowAreaView;
import com.renronex.imrich.utils.Utils;

import java.util.List;
import java.util.Map;

public class ShowAreaManageArea extends ShowAreaView implements View.OnTouchListener{
	/**
	 * Ratio of view size to raw background size, multiplied by changescale; every bitmap size and
	 * grid offset in the view is multiplied by these.
	 */
	private float scalew;
	private float scaleh;
	private int w;
	private int h;
	/**
	 * Grid origin inside the background. init overwrites both with fixed fractions of the scaled
	 * background, so values from the initialisers or the setters hold only until the next init.
	 */
	private float _orix=38;
	private float _oriy=144;
	private Context context;
	private Drawable icoChange;
	private MoveEffect createIco;
	private int eventx;
	private int eventy;
	/**
	 * bmpx/bmpy as of the last touch release or centring in setScale; drag offsets are measured
	 * from here.
	 */
	private float oribmpx;
	private float oribmpy;
	/**
	 * Dragging and tap-to-remove run only while this is true.
	 */
	public Boolean isDelete=false;
	private Bitmap redbmp;
	private Bitmap greenbmp;
	/**
	 * Touch position at ACTION_DOWN; each move offset is the current position minus this.
	 */
	private int oldx;
	private int oldy;
	/**
	 * Position of this view inside its parent, added when placing the delete icon, which lives in
	 * the animation container rather than in this view.
	 */
	private int parentx;
	private int parenty;
	
	private int areaNum=49;
	
	/**
	 * Extra magnification of tile positions and building bitmaps on top of the background scale.
	 */
	private float decorateScale=2;
	private float changescale=1;
	 public ShowAreaManageArea(Context context,int w,int h) {
	        super(context);
	        this.context=context;
		 setOnTouchListener(this);
	        this.w=w;
	        this.h=h;
	        init();
	    }
	 
	 private void init(){
		 // Reloaded on every init, so repeated setScale calls compute the scale from the unscaled
		 // image instead of compounding earlier scaling.
		 backgroundBMP=Utils.getBitmap("images/shop/areamanagebg.png");
		scalew=(float)w/backgroundBMP.getWidth()*changescale;
		 scaleh=(float)h/backgroundBMP.getHeight()*changescale;
		 greenbmp=Utils.getBitmap("images/shop/smallarea.png");
		 greenbmp=BitmapUtil.covertBitmap(greenbmp, scalew, scaleh);
		 redbmp=Utils.getBitmap("images/shop/smallarea_red.png");
		 redbmp=BitmapUtil.covertBitmap(redbmp, scalew, scaleh);
		 int temh=(int)(backgroundBMP.getHeight()*scaleh);
		 int temw=(int)(backgroundBMP.getWidth()*scalew);
		 backgroundBMP=BitmapUtil.decodeBitmap(backgroundBMP, temh, temw);
		  
		 // Example: a scaled background 1000 px wide puts the grid origin at x = 209.6.
		 this._orix=(float) (0.2096*backgroundBMP.getWidth());
		 this._oriy=(float) (0.4884*backgroundBMP.getHeight());
		 icoChange=DrawableUtils.getImg("effect/decorate/ico_chang.png");
		 drawArea();
	 }
	 /**
	  * Appends areaNum tiles to smallVec without clearing it, so a rebuild must empty smallVec
	  * first. Index i in smallVec matches row i of MapShowData.PIECE_DATA.
	  */
	 public void drawArea(){
		 for(int i=0;i<areaNum;i++){
			 SmallAreaTile smallAreaTile=new SmallAreaTile(greenbmp, greenbmp.getWidth(), greenbmp.getHeight(), false);
			 smallAreaTile.setPaint(0);
			 // PIECE_DATA offsets are in background units, scaled by decorateScale and the view
			 // scale, then shifted by the current scroll position bmpx/bmpy.
			 float x=this._orix+MapShowData.PIECE_DATA[i][0]*decorateScale*scalew;
			 float y=this._oriy+MapShowData.PIECE_DATA[i][1]*decorateScale*scaleh;
			 smallAreaTile.setPosition(bmpx+x, bmpy+y);
			 smallVec.add(smallAreaTile);
		 }
	 }
	 

	 public void setOrix(int x) {
			_orix = x;
		}

	 public void setOriy(int y) {
			_oriy = y;
		}
	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	    }
	    
	/**
	 * Rebuilds showVec with one layer per shop ("s") or decoration ("d") entry whose image is
	 * already loaded. Entries without a bitmap are skipped and can appear on a later call. Tile
	 * colours are not changed here.
	 */
	public void drawAreaBuildingForAreaManage(AreaInfo ai){

			for(int j=0;j<showVec.size();j++){
				showVec.get(j).destory();
			}
			showVec.clear();
		    
		List data=ai.areaDataArray;
		ShoptypeInfo.setAreaData(data);
		for(int i=0;i<data.size();i++){
			
			Map oneData=(Map)data.get(i);
			// startLoc is the grid cell index and also the row into PIECE_DATA; it is parsed from
			// its string form whatever type it arrives as.
			int startloc=Integer.parseInt(String.valueOf(oneData.get("startLoc")));
			if("s".equals(oneData.get("flag"))){
				
				Map returnMap=LoadBuildImgToMap.GetLoadBuildImg((String)oneData.get("url"),(String)oneData.get("pic"), true, (String)oneData.get("type"), (String)oneData.get("level"), 10);
				if(returnMap==null||returnMap.get("bitmap")==null)continue;// not on the SD card yet
				Bitmap bmp=(Bitmap)returnMap.get("bitmap");
				bmp=BitmapUtil.covertBitmap(bmp, scalew*decorateScale, scaleh*decorateScale);
				
				float sx=_orix+MapShowData.PIECE_DATA[startloc][0]*2*scalew;
				// The image's bottom edge is anchored at the cell position plus the per-building
				// offsetx, applied vertically; subtracting the bitmap height makes taller images
				// grow upward. The literal 2 equals decorateScale's initial value.
				float sy=_oriy+Float.parseFloat((String)returnMap.get("offsetx"))*scaleh*decorateScale-bmp.getHeight()+MapShowData.PIECE_DATA[startloc][1]*2*scaleh;
				ShowAreaLayer buildLayer=new ShowAreaLayer(bmp, bmp.getWidth(), bmp.getHeight(), true);
				buildLayer.setPosition(bmpx+sx, bmpy+sy);
				buildLayer.setStartLoc(startloc);
				buildLayer.sId=(Integer)oneData.get("sid");
				buildLayer.offsetx=Float.parseFloat((String)returnMap.get("offsetx"));
				showVec.add(buildLayer);
			}
			if("d".equals(oneData.get("flag"))){
				Map returnMap=LoadBuildImgToMap.GetLoadBuildImg((String)oneData.get("url"),(String)oneData.get("pic"), false, "","", 10);
				if(returnMap==null||returnMap.get("bitmap")==null)continue;// not on the SD card yet
				Bitmap bmp=(Bitmap)returnMap.get("bitmap");
				bmp=BitmapUtil.covertBitmap(bmp, scalew*decorateScale, scaleh*decorateScale);
				float dx=_orix+MapShowData.PIECE_DATA[startloc][0]*2*scalew;
				// Decorations use a fixed vertical offset of 10 rather than one from the image
				// map, and offsetx records that 10.
				float dy=_oriy+10*scaleh*decorateScale-bmp.getHeight()+MapShowData.PIECE_DATA[startloc][1]*2*scaleh;
				ShowAreaLayer buildLayer=new ShowAreaLayer(bmp, bmp.getWidth(), bmp.getHeight(), true);
				
				buildLayer.setPosition(bmpx+dx, bmpy+dy);
				buildLayer.setStartLoc(startloc);
				buildLayer.sId=(Integer)oneData.get("sid");
				buildLayer.offsetx=10;
				showVec.add(buildLayer);
			}
			
		}
		postInvalidate();
	}
	/**
	 * Draws decorations as in drawAreaBuildingForAreaManage, but shops get no layer; instead the
	 * tiles they cover turn red.
	 */
	public void drawAreaBuildingForDecorateManage(AreaInfo ai){

			for(int j=0;j<showVec.size();j++){
				showVec.get(j).destory();
			}
			showVec.clear();
		    
		List data=ai.areaDataArray;
		ShoptypeInfo.setAreaData(data);
		for(int i=0;i<data.size();i++){
			
			Map oneData=(Map)data.get(i);
			int startloc=Integer.parseInt(String.valueOf(oneData.get("startLoc")));
			if("s".equals(oneData.get("flag"))){
				int guiX=(Integer)oneData.get("guiX");
				int guiY=(Integer)oneData.get("guiY");
				// grid is 7 tiles wide; mark the tiles the shop covers as occupied
				int sy=startloc/7;
				int sx=startloc-sy*7;
				for(int gx=sx;gx<sx+guiX;gx++){
					for(int gy=sy;gy<sy+guiY;gy++){
						int temx=gy*7+gx+1;
						// Tiles marked here stay red across later calls until setScale rebuilds
						// all tiles.
						smallVec.get(temx-1).setPaint(100);
						smallVec.get(temx-1).bitmap=redbmp;
					}
				}
			}
			if("d".equals(oneData.get("flag"))){
				Map returnMap=LoadBuildImgToMap.GetLoadBuildImg((String)oneData.get("url"),(String)oneData.get("pic"), false, "","", 10);
				if(returnMap==null||returnMap.get("bitmap")==null)continue;// not on the SD card yet
				Bitmap bmp=(Bitmap)returnMap.get("bitmap");
				bmp=BitmapUtil.covertBitmap(bmp, scalew*decorateScale, scaleh*decorateScale);
				float dx=_orix+MapShowData.PIECE_DATA[startloc][0]*2*scalew;
				float dy=_oriy+10*scaleh*decorateScale-bmp.getHeight()+MapShowData.PIECE_DATA[startloc][1]*2*scaleh;
				ShowAreaLayer buildLayer=new ShowAreaLayer(bmp, bmp.getWidth(), bmp.getHeight(), true);
				
				buildLayer.setPosition(bmpx+dx, bmpy+dy);
				buildLayer.sId=(Integer)oneData.get("sid");
				buildLayer.setStartLoc(startloc);
				buildLayer.offsetx=10;
				showVec.add(buildLayer);
			}
			
		}
		postInvalidate();
	}
	 
	 /**
	  * Rescales everything by cs relative to the view-fitting size. With isori true it also
	  * centres the background and resets the drag origin. showVec stays empty until one of the
	  * drawAreaBuilding methods runs again.
	  */
	 public void setScale(float cs,Boolean isori)
	 {
		 changescale=cs;
		 for(int j=0;j<showVec.size();j++){
			 showVec.get(j).destory();
		 }
		 showVec.clear();
		 init();
		 int newbw=backgroundBMP.getWidth();
		 int newbh=backgroundBMP.getHeight();
		 if(isori){
			 // Centring example: view width 400 with background width 600 gives bmpx = -100,
			 // hiding 100 px on each side. The integer division rounds toward zero.
			 bmpx=-(newbw-w)/2;
			 bmpy=-(newbh-h)/2;
			 oribmpx=bmpx;
			 oribmpy=bmpy;
		 }
		 // init already added tiles positioned with the old bmpx/bmpy. They are discarded and
		 // rebuilt so the tiles follow the new offset and smallVec keeps areaNum entries.
		 for(int i=0;i<smallVec.size();i++){
				smallVec.get(i).destory();
			}
			smallVec.clear();
		 drawArea();
		 postInvalidate();
	 }
	 public void setparentXY(int[] xy){
		 parentx=xy[0];
		 parenty=xy[1];
		 
	 }
	 
	 /**
	  * Places the floating icon over the last layer in showVec, creating it in the animation
	  * container on first use. With no layers the icon is removed.
	  */
	 public void createDeleteIcon(){
		 if(createIco==null){
			 createIco=new MoveEffect(context);
			 AnimationController.getInstance().getEffectAnimationContain().addView(createIco);
				createIco.setBgDrable(icoChange);
		 }
		 int len=showVec.size();
		 if(len==0){
			 createIco.destory();
			 createIco=null;
			 
		 }else{
			 ShowAreaLayer next=showVec.get(len-1);
			 // Centred on the layer plus 15 px horizontally and 15 px above its top, converted to
			 // parent coordinates with parentx/parenty.
			 createIco.setLoc(parentx+next.x+(next.w+30)/2, parenty+next.y-15);
		 }
		
	 }
	 
	 public void removeDeleteIcon(){
		 if(createIco!=null){
			 createIco.destory();
			 createIco=null;
		 }
	 }
	 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(isDelete){
			 eventx=(int)event.getX();
			 eventy=(int)event.getY();
			 float offsetX=0,offsetY=0;
			switch(event.getAction()){
			   case MotionEvent.ACTION_DOWN:
				   oldx=eventx;
				   oldy=eventy;
				
			   break;  
			   case MotionEvent.ACTION_UP:
				   // A release both tests for a tap on a building and commits the drag. The hit
				   // test uses the raw release point, so a drag that ends on a building also
				   // triggers it.
				   ifcollionArea(eventx, eventy);
					  recordOriPosition();
			   break;
			  case MotionEvent.ACTION_MOVE:
				  offsetX=eventx-oldx;
				  offsetY=eventy-oldy;
				  // Clamps so the background keeps covering the view: bmpx stays at most 0 and
				  // bmpx+width stays at least w. With oribmpx -100, width 600 and w 400, offsetX
				  // is limited to -100..100.
				  if(oribmpx+offsetX>0){
					  offsetX=-oribmpx;
				  }
			      if(oribmpx+backgroundBMP.getWidth()-w+offsetX<0){
			    	  offsetX=w-backgroundBMP.getWidth()-oribmpx;
				  }
			      if(oribmpy+offsetY>0){
			    	  offsetY=-oribmpy;
				  }
			      if(oribmpy+backgroundBMP.getHeight()-h+offsetY<0){
				  offsetY=h-backgroundBMP.getHeight()-oribmpy;
			      }
			      logic(offsetX,offsetY);
			   break;
			  }
			 postInvalidate();
		}	
			return true;
		}
		/**
		 * Sets the scroll to the drag start plus the total offset, and hands that same total
		 * offset to every tile, every layer and the icon.
		 */
		private void logic(float x,float y){
			  bmpx=oribmpx+x;
			  bmpy=oribmpy+y;
			  if(createIco!=null){
				  createIco.modifyPosition(x,y);
			  }
			   for(int i=0;i<smallVec.size();i++){
				   smallVec.get(i).modifyPosition(x, y);
			   }
			   for(int j=0;j<showVec.size();j++){
				   showVec.get(j).modifyPosition(x, y);
			   }
		 }
		
		/**
		 * Makes the current positions the new drag origin; without it the next drag would start
		 * again from the old origin.
		 */
		private void recordOriPosition(){
			 oribmpx=bmpx;
			 oribmpy=bmpy;
			  if(createIco!=null){
				  createIco.setOriPosition();
			  }
			   for(int i=0;i<smallVec.size();i++){
				   smallVec.get(i).setOriPosition();
			   }
			   for(int j=0;j<showVec.size();j++){
				   showVec.get(j).setOriPosition();
			   }
		}
		
		
		/**
		 * Only the first layer in showVec order that contains the point sends a removal request
		 * with its sId, so a release sends at most one request.
		 */
		private void ifcollionArea(int ex,int ey){
			int len=showVec.size();
			for(int i=0;i<len;i++){
				ShowAreaLayer sl=showVec.get(i);
				if (BitmapUtil.isCollisePointWithBitmap(ex, ey, sl, 0, 0)) {
					Client.getInstance().notifyObservers(KEYS.KEY_NET_START_REMOVE_DECORATE, 0, sl.sId);
				
					break;
				}
			}
		}
		
	 
		/**
	     * 手动删除所有张贴区域背景图，大图，和选中张贴区域小图
	     */
	    public synchronized void clear() {
	        super.destory();
	        postInvalidate();
	    }
	    /**
	     * 释放所有
	     */
	    public void destory() {
	        // Beyond clear, this also drops the delete icon held in the animation container.
	        clear();
	        if(createIco!=null){
	 		   createIco.destory();
	 		   createIco=null;
	 	   }
	    }
}
