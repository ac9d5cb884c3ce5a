/*
 * Plays a frame-by-frame bitmap animation at a position (x, y) on a Canvas. The frames are either
 * decoded from resource IDs or passed in as bitmaps. DrawAnimation and DrawMoveAnimation move to
 * the next frame only when more than ANIM_TIME ms have passed since the last step, so the pace
 * depends on how often they are called. A non-looping DrawAnimation run ends by notifying Client
 * observers with KEY_NET_ANI_END. Position helpers work against an origin (orix, oriy) that setLoc
 * or setOriPosition sets: moveXY bobs around it, modifyPosition offsets from it, and
 * moveAniAndAlpha slides and fades the drawing that DrawMoveAnimation renders.
 */
package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;

import java.io.IOException;
import java.io.InputStream;

public class AnimationEffect {
	/**
	 * Minimum gap in milliseconds between two frame steps, measured with System.currentTimeMillis
	 * at draw time.
	 */
	private static final int ANIM_TIME = 100;  
	private Bitmap bitmapBg;
	private float x;
	private float y;
	public int width;
	public int height;
	
	public int startx;
	public int starty;
	public int endx;
	public int endy;
	
	private float orix;
	private float oriy;
	
	private long mLastPlayTime = 0;//动画上次播放时间
    private int mPlayID = 0;//正在播放那一帧的ID
    private int mFrameCount = 0;//总帧数
    private Bitmap[] mframeBitmap = null;//动画每一帧的图片
    private boolean mIsLoop = false;//动画是否循环播放
    private boolean mIsend = false;//动画是否播放完成
    private int direction = 1; // 1下  -1 上
    /**
     * moveXY reverses once y passes oriy by more than this many pixels in either direction.
     */
    private float offsetY = 5;
    public int speed;
    public int alpha = 255;
	 /**
	  * Set by moveAniAndAlpha when alpha reaches 0, which stops DrawMoveAnimation from drawing;
	  * setBitmapArray clears it.
	  */
	 private Boolean moveIsEnd = false;

	/**
     * 构造方法初始化动画图片
     * @param context 游戏Context
     * @param FrameBitmapID 动画资源文件ID
     * @param isloop 是否循环播放
     */
	public AnimationEffect(Context context, int[] FrameBitmapID, boolean isloop){
	   // 总帧数
       mFrameCount = FrameBitmapID.length;//动画文件的所有帧的个数
       // Frames keep the order of the IDs; unlike the Bitmap[] constructor, this one leaves width
       // and height at 0.
       mframeBitmap = new Bitmap[mFrameCount];
       for(int i=0; i<mFrameCount; i++){
           mframeBitmap[i] = ReadBitMap(context, FrameBitmapID[i]);
       }
       mIsLoop = isloop;
	}
	
	public AnimationEffect(Context context, Bitmap[] frameBitmap, boolean isloop){
		   // 总帧数
	       mFrameCount = frameBitmap.length;//动画文件的所有帧的个数
	       mframeBitmap =frameBitmap;
	       mIsLoop = isloop;
	       // The size comes from frame 0 only, so an empty array throws here.
	       width=mframeBitmap[0].getWidth();
	   	   height=mframeBitmap[0].getHeight();
	}
	
	public void setBitmapArray(Bitmap[] bp){
		moveIsEnd = false;
	   // A new array resets mFrameCount to its length and restarts from frame 0. Passing the same
	   // array leaves the frame count, frame index, width and height untouched.
	   if (mframeBitmap != bp) {
		   mframeBitmap = bp;
		   mFrameCount = mframeBitmap.length;
		   mPlayID = 0;
		   width = mframeBitmap[0].getWidth();
		   height = mframeBitmap[0].getHeight();
	   }
	}
	
	public void setBitmapBg(Bitmap bp){
		   bitmapBg=bp;
	}
	
	/**
     * 绘制动画指定帧
     *
     */
	public void DrawFrame(Canvas Canvas1, Paint paint, int frameID){
           // Does not read or change mPlayID; any valid index can be drawn, and an out-of-range
           // one throws.
           Canvas1.drawBitmap(mframeBitmap[frameID], x, y,paint);
    
	}
	
	/**
     * 绘制动画
     * @param Canvas1 画布
     * @param paint 画笔
     */
    public void DrawAnimation(Canvas Canvas1, Paint paint){
    	// Once a non-looping run has ended, neither the background nor the frame is drawn.
    	if(!mIsend){
    		if(bitmapBg!=null)
    		Canvas1.drawBitmap(bitmapBg, x, y,paint);
            Canvas1.drawBitmap(mframeBitmap[mPlayID], x, y,paint);
            
	        long time = System.currentTimeMillis();
	            // On the first call mLastPlayTime is 0, so the step fires at once: frame 0 is
	            // drawn a single time and mPlayID becomes 1.
	            if ( time - mLastPlayTime > ANIM_TIME ) {
	                   //播放到下一帧
	                   mPlayID++;
	                  //更新上次播放时间
	                   mLastPlayTime = time;
	                   // With 3 frames and no loop, the third step gives mPlayID 3 >= 3, so mIsend
	                   // is set and the next call draws nothing.
	                   if(mPlayID>=mFrameCount){
	                	   
	                	   //播放完了
	                	   mIsend = true;
	                	   
	                	   if(mIsLoop){
	                		//重新开始播放
	                	      mIsend = false;
	                          mPlayID=0;
	                	   }
	                	   if(mIsend){
	                		    // Sent only when a non-looping run ends, and only once, because
	                		    // later calls skip the whole block.
	                		    Client.getInstance().notifyObservers(KEYS.KEY_NET_ANI_END, 0, null);
	                	   }
	                   }
	            }
	      }
    }
      
  
    /**
     * Sets both the current position and the origin, so that moveXY and modifyPosition measure
     * from here.
     */
    public void setLoc(float sx, float sy){
    	x = sx;
    	y = sy;
    	orix = sx;
    	oriy = sy;
    }
    
    public void moveXY(){
   	   // Example with oriy 100 and y starting at 100: 102, 104, then 106 > 105 flips direction,
   	   // and the second block subtracts 2 in the same call, leaving 104.
   	   if(direction == 1){
   		   y += 2;
   		    if(y > (oriy + offsetY)){
   			    direction = -1;
   		    }
   	   }
   	   
   	   if(direction == -1){
   		   y -= 2;
   		    if(y < (oriy - offsetY)){
   			    direction = 1;
   		    }
   	   }
    }
    
    public void modifyPosition(float x,float y){
    	// Replaces the position with origin plus offset, so repeated calls do not add up.
    	this.x = orix + x;
    	this.y = oriy + y;
    }
    
    public void setOriPosition(){
    	// Makes the current position the new origin for moveXY and modifyPosition.
    	orix = x;
    	oriy = y;
    }
    
    public void moveAniAndAlpha(){
   	      // The integer difference is divided by 10 before it is added. With endx-startx = 25 each
   	      // step moves 2 px; alpha drops 255, 230, … 5, and the 11th call clamps it to 0 and ends
   	      // the move.
   	      x += (endx-startx)/10;
   	      y += (endy-starty)/10;
   	      alpha -= 25;
   	      if(alpha <= 0){
   	    	  moveIsEnd=true;
   	    	  alpha = 0;
   	      }
    }
    
    public void DrawMoveAnimation(Canvas Canvas1, Paint paint){
       	if(!moveIsEnd){
            // The alpha is set on the shared Paint and then put back to opaque, so later draws
            // with the same Paint are not faded.
            paint.setAlpha(alpha);
            Canvas1.drawBitmap(mframeBitmap[mPlayID], x, y, paint);
            paint.setAlpha(0xFF);
	        long time = System.currentTimeMillis();
	            if ( time - mLastPlayTime > ANIM_TIME ) {
	                   //播放到下一帧
	                   mPlayID++;
	                  //更新上次播放时间
	                   mLastPlayTime = time;
	                   if(mPlayID>=mFrameCount){

	                	   
	                	   if(mIsLoop){
	                		//重新开始播放
	                          mPlayID=0;
	                	   } else {
	                          // Without a loop, the last frame is held; the fade, not the frame
	                          // count, ends this animation.
	                          mPlayID = mFrameCount - 1;
	                	   }
	                	   if(moveIsEnd){
	                		    Client.getInstance().notifyObservers(KEYS.KEY_NET_ANI_END, 0, null);
	                	   }
	                   }
	            }
	      }
    }
    public Bitmap ReadBitMap(Context context, int resId){
    	 BitmapFactory.Options opt = new BitmapFactory.Options();
    	 // RGB_565 has no alpha channel, so frames decoded here carry no transparency.
    	 opt.inPreferredConfig = Bitmap.Config.RGB_565; 
    	 opt.inPurgeable = true;
    	 opt.inInputShareable = true;
    	 //获取资源图片
    	 InputStream is = context.getResources().openRawResource(resId);
    	 Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
    	 try {
			// A failure to close is only printed, and the decoded bitmap is still returned.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
    	return bitmap;
    	   
    }
    
    public void destrory(){
     	
    	// Only the references are dropped; any draw call after this would dereference a null frame
    	// array.
    	bitmapBg = null;
		mframeBitmap=null;

    }    
}
