/*
 * Draws a shop building over a background picture chosen by place. The constructor picks the
 * background, building scale and anchor fractions for place 1 or for any other place, and scales
 * the background to about w by h. It then turns the fractions into a pixel anchor and calls
 * drawBuild, which adds one layer holding the building image for type and place to the inherited
 * showVec.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.renronex.imrich.ui.createbuilding.ShowAreaLayer;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.ShowAreaView;

/**
 *  商店建筑形象显示
 *
 */
public class BuildAppearance extends ShowAreaView {
	private float shopScale = 2.06f;
	private int type;
    private int place;
    private float _orix = 38; // 建筑绘制位置，按背景图大小重新计算
    private float _oriy = 144;
    
    private float orisetx  ;
    private float orisety  ;
    private float scalew ;
    private float scaleh ;
    
    protected int w ;
    protected int h ;

    /**
     * 
     * @param context
     * @param w window width
     * @param h window height
     * @param place  场所
     * @param type 类型
     */
	public BuildAppearance(Context context,int w,int h,int place,int type) {
		super(context);
		this.w = w;
		this.h = h;
		this.place = place;
		this.type = type;
		if (place == 1) {
			backgroundBMP = DrawableUtils.getImgToBitMap("createbuilding/building_bottle1.jpg", false, 0);
			shopScale = 1.3f;
			orisetx  = 0.302f  ;
			orisety =  0.48f ;
		} else {
			backgroundBMP = DrawableUtils.getImgToBitMap("createbuilding/building_bottle4.jpg", false, 0);
			shopScale = 1.04f;
			orisetx  = 0.153f  ;
			orisety =  0.495f ;
		}
		// scalew and scaleh map the background's own size onto w by h; they are also applied to
		// the building, so it keeps its proportion to the background.
		scalew = (float) w/backgroundBMP.getWidth();//缩放的比例
		scaleh = (float) h/backgroundBMP.getHeight();//缩放的比例
		int temh = (int) (backgroundBMP.getHeight() * scaleh);
		int temw = (int) (backgroundBMP.getWidth() * scalew);
		backgroundBMP =BitmapUtil.decodeBitmap(backgroundBMP, temh,temw);
		// The anchor is a fraction of the scaled background, so for place 1 on a 600-pixel-wide
		// result _orix is 0.302*600, about 181.
		_orix = orisetx*backgroundBMP.getWidth();
		_oriy = orisety*backgroundBMP.getHeight();
		drawBuild();
	}
	
	/**
	 *画房子
	 */
	private void drawBuild(){
    	String pic = type+"_"+place+"_1_0";
        String url = "buildingswf/build/"+pic+".png"; //type 建筑
     
        boolean isPlace = false;
        Bitmap buildingBmp = (Bitmap)LoadBuildImgToMap.GetLoadBuildImg(url, pic, isPlace, "", "",10).get("bitmap");
        buildingBmp = BitmapUtil.covertBitmap(buildingBmp, scalew*shopScale, scaleh*shopScale);
        // The vertical offset goes through the same scaling as the building, and subtracting the
        // bitmap height makes anchor plus offset the building's bottom edge rather than its top.
        float offsety = 0;
        if(place==1){
        	offsety = 75f * scaleh *shopScale;
        }else{
        	 offsety = 175f * scaleh *shopScale;
        }
        float dx = _orix ;
        float dy = _oriy + offsety - buildingBmp.getHeight() ;
        ShowAreaLayer buildLayer = new ShowAreaLayer(buildingBmp, buildingBmp.getWidth(), buildingBmp.getHeight(),true);
        buildLayer.setPosition(dx, dy);
        showVec.add(buildLayer);
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
	}

	@Override
	public void destory() {
		super.destory();
	}
	
}
