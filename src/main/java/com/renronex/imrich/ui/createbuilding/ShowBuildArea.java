/*
 * Builds a static preview of one building: a background chosen by the item's place, scaled to the
 * view, with the building image placed on it. The constructor picks the per-place image and
 * constants, scales the background and derives the origin in pixels. drawBuild then adds one layer
 * to showVec if the building image is available.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.ShowAreaView;

import java.util.Map;

	public class ShowBuildArea extends ShowAreaView{
	/**
	 * 商店的放大倍数，需要根据实际的商店图来做调整
	 */
	private  float shopScale=2.06f;
	/**
	 * 商店原始x，做调整时需要调整这个位置（根据实际的商店图片来调整）
	 */
	private float _orix=38;
	/**
	 * 商店原始y，做调整时需要调整这个位置（根据实际的商店图片来调整）
	 */
	private float _oriy=144;
	/**
	 * Supplies type and place, which select the background and the building image name.
	 */
	private BuildItem data;
	
	private float orisetx;
	private float orisety;
	
	private float scalew;
	private float scaleh;
	
	    public ShowBuildArea(Context context,int w,int h,int r,int c,BuildItem data) {
	        super(context);
	        this.data=data;
	        if(data.place==1){
	        	backgroundBMP=DrawableUtils.getImgToBitMap("createbuilding/building_bottle1.jpg", false,0);
	        	shopScale=1.3f;
	        	// Origin as fractions of the scaled background width and height, converted to
	        	// pixels below.
	        	orisetx=0.3020f;
	        	orisety=0.4800f;
	        }else{
	        	
	        	backgroundBMP=DrawableUtils.getImgToBitMap("createbuilding/building_bottle4.jpg", false,0);
	        	shopScale=1.04f;
	        	orisetx=0.1530f;
	        	orisety=0.4950f;
	        }
	        // Fit-to-view ratios. For example, a 480-wide view over a 960-wide image gives scalew
	        // 0.5, which also scales the building and its offsets.
	        scalew=(float)w/backgroundBMP.getWidth();
	         scaleh=(float)h/backgroundBMP.getHeight();
			 int temh=(int)(backgroundBMP.getHeight()*scaleh);
			 int temw=(int)(backgroundBMP.getWidth()*scalew);
			 backgroundBMP=BitmapUtil.decodeBitmap(backgroundBMP, temh, temw);
			 this._orix=orisetx*backgroundBMP.getWidth();
			 this._oriy=orisety*backgroundBMP.getHeight();
			 drawBuild();
	     
	    }
	   
	    private void drawBuild(){
	    	
	    	int type=data.type;
	    	int place=data.place;
	    	// Image name built from type and place; for example, type 3 and place 1 give
	    	// "3_1_1_0".
	    	String pic=type+"_"+place+"_1"+"_0";
	    	String url="buildingswf/build/"+pic+".png";
			Map returnMap=LoadBuildImgToMap.GetLoadBuildImg(url,pic,false,"","",10);
			Bitmap bmp=(Bitmap)returnMap.get("bitmap");
			// not on the SD card yet (the download has started): no building in the preview
			if(bmp==null)return;
			bmp=BitmapUtil.covertBitmap(bmp, scalew*shopScale, scaleh*shopScale);
			float offsety=0;
			if(data.place==1){
				// Anchor depth below the origin; subtracting the bitmap height then puts the
				// image's bottom edge there.
				offsety=75*scaleh*shopScale;
			}else{
				offsety=175*scaleh*shopScale;
			}
			float dx=_orix;
			float dy=_oriy+offsety-bmp.getHeight();
			ShowAreaLayer buildLayer=new ShowAreaLayer(bmp, bmp.getWidth(), bmp.getHeight(), true);
			// No scroll offset is added here, unlike the layers in ShowAreaManageArea.
			buildLayer.setPosition(dx, dy);
			showVec.add(buildLayer);
			
	    }
	   
	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	    }
	    
	    /**
	     * 释放所有
	     */
	    public void destory() {
	        super.destory();
	    }
}
