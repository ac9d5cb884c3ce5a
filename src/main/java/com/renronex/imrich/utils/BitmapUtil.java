/*
 * Static bitmap helpers: a grayscale filter and a copy drawn through it, rendering a View into a
 * bitmap, a pixel-level hit test against a Layer, and resizing. covertBitmap turns scale factors
 * into a target size and hands off to decodeBitmap. decodeBitmap recycles its input whenever it
 * makes a new bitmap, so callers must use only the returned one.
 */
package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

public class BitmapUtil {

	public static ColorMatrixColorFilter getGrayFilter(){
		ColorMatrix mColorMatrix=new ColorMatrix();
		mColorMatrix.setSaturation(0);
		return new ColorMatrixColorFilter(mColorMatrix);
	}
	public static Bitmap getGrayBitmap(Bitmap mBitmap){
		// The copy is ARGB_8888, so the source's transparency survives the saturation-0 filter.
		Bitmap mGrayBitmap=Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas=new Canvas(mGrayBitmap);
		Paint mPaint=new Paint();
		mPaint.setColorFilter(getGrayFilter());
		mCanvas.drawBitmap(mBitmap, 0, 0, mPaint);
		return mGrayBitmap;
	}
	
	public static Bitmap convertViewToBitmap(View view){
		// Unspecified specs let the view take its own preferred size, which layout then applies
		// before the drawing cache is built.
		view.measure(View.MeasureSpec.makeMeasureSpec( //以未指定模式测量宽、高
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), 
                View.MeasureSpec.makeMeasureSpec( 
                        View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)); 

        //调用该方法，将View分配到大小刚满足的空间中
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()); 

        view.buildDrawingCache();

        // Returns the view's own drawing cache rather than a separate copy.
        return view.getDrawingCache();
	}
	
/**
*  判断指针是否碰到区域
*   offsex,offesy 为了在像素层还原要 的偏移量
**/	
public static Boolean  isCollisePointWithBitmap(int x,int y,Layer layer,int offsetx, int offsety){
	      Boolean tem=false;
	      int posx = (int) layer.x;
	      int posy = (int) layer.y;
	      
	      // The layer's rectangle is shifted by the offsets, and the touch point is mapped into
	      // bitmap coordinates: a layer at (100, 50) with offsets 0 and a touch at (110, 60)
	      // samples pixel (10, 10).
	      if(Utils.inRect(posx-offsetx,posy-offsety,layer.w,layer.h,x,y)){
	    	    // 图片像素检测碰撞
	       	    int va = layer.bitmap.getPixel(x-posx+offsetx,y-posy+offsety);
	       	    	// Bits 16–23 of the ARGB value are the red channel, so a pixel counts as a hit
	       	    	// only when its red is above 0; fully transparent 0x00000000 misses.
	       	    	int rbg=((va>>16)&0x000000FF);
	       	    	System.out.println("pixls content"+rbg);
	       	    	if(rbg>0){
	       	    		tem=true;
	       	    	}
	    	       
	      }else{
	    	  tem=false;
	      }
	     
	      return  tem;
	      
	      
}
/**
 * 调整位图到指定宽高
 * ***/
public static Bitmap  decodeBitmap(Bitmap initialBitmap,int height,int weight){

	  int bmpHeight = initialBitmap.getHeight();
	  int bmpWeight = initialBitmap.getWidth();
	  float scalew = ((float)weight)/((float)bmpWeight);
	  float scaleh = ((float)height)/((float)bmpHeight);
	  // The third argument is the width; the scale factors only restore the requested size, which
	  // createScaledBitmap produces with filtering.
	  Bitmap mutableBitmap = Bitmap.createScaledBitmap(initialBitmap, (int)(bmpWeight*scalew), (int)(bmpHeight*scaleh), true );
	  // createScaledBitmap can return the same instance when the size is unchanged; recycling only
	  // a distinct result keeps the returned bitmap usable.
	  if (mutableBitmap != initialBitmap) {
		  initialBitmap.recycle();
	  }
	  return  mutableBitmap;
} 
/**
 * 按倍数调整位图大小
 * ***/
public static Bitmap  covertBitmap(Bitmap bitmap,float scalew,float scaleh){
	// For a 200×100 bitmap with scalew 0.5 and scaleh 2, the target is height 200 and width 100;
	// decodeBitmap takes height before width.
	int temh = (int)(bitmap.getHeight()*scaleh);
	int temw = (int)(bitmap.getWidth()*scalew);
	return decodeBitmap( bitmap, temh,temw);
} 
}
