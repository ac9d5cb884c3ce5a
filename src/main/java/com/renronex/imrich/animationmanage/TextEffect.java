/*
 * Plays a centred caption popup: a looping burst animation behind one of several caption images,
 * chosen by a key string. The burst frames come from the static array in AnimationController.
 * setText picks the caption and its vertical shift, then create posts playEffect at the screen
 * centre, which registers the handler with Client.gTimerThread. Each message with what 100
 * advances the frame and a tick counter, so the caption grows, bobs and shrinks. After 20 ticks
 * the view releases the caption, unregisters and removes itself from its parent.
 */
package com.renronex.imrich.animationmanage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

public class TextEffect extends View {

	private Drawable[] IMGS ;
	/**
	 * Half-size of a burst frame, static and computed on the first create from the shared first
	 * frame; it is forced to at least 1 so it is not computed again.
	 */
	private static int HALF_IMG_W = 0;
	private static int HALF_IMG_H = 0;

	private int mCurFrame;
	private boolean mIsRunning;
	
	private int textwidth = 0;
	private int textheigh = 0;
	private int textmaxH;
	private int textmaxW;
	/**
	 * Vertical shift of the centre, set by setText for some keys and added once in playEffect.
	 */
	private int mYoffset = 0;
	private int textY;
	private int mX;
	private int mY;
	
	private int index = 0;//计时器
	
	private int offsetY = 10;//偏移Y值
	private int direction = 1;//运动方向	1向下运动  -1向上运动

	
	private Drawable textDrable;
	
	public TextEffect(Context c) {
        super(c);
       index = 0 ;
       direction = 1;
       AnimationController.getInstance();
       // Refers to AnimationController's static frame array, read right after getInstance(),
       // instead of loading frames of its own.
       IMGS = AnimationController.IMGS;
    }
	
	public void setText(String text){
		// Keys are compared exactly. missionfinish lifts the centre by a full intrinsic frame
		// height, and createclub, depupdate and shop_update lower it by half of one.
		if(text.equals("perfectadd")){
		   textDrable = DrawableUtils.getImg("effect/effectText/mission/perfect_add.png");
		}else if(text.equals("missionfinish")){
		   textDrable = DrawableUtils.getImg("effect/effectText/mission/mission_finish.png");
		   mYoffset = -IMGS[0].getIntrinsicHeight();
		}else if(text.equals("createbrand")){
		   textDrable = DrawableUtils.getImg("effect/effectText/found/brand_create.png");
		}else if(text.equals("createclub")){
		   textDrable = DrawableUtils.getImg("effect/effectText/found/comm_found.png");
		   mYoffset = IMGS[0].getIntrinsicHeight()>>1;
		}else if(text.equals("comupdate")){
		   textDrable = DrawableUtils.getImg("effect/effectText/update/com_update.png");
		   
		}else if(text.equals("depupdate")){
			  textDrable = DrawableUtils.getImg("effect/effectText/update/dep_update.png");
			  mYoffset = IMGS[0].getIntrinsicHeight()>>1;
		}else if(text.equals("manageskillupdate")){
		      textDrable = DrawableUtils.getImg("effect/effectText/update/manage_skill_update.png");
		}else if(text.equals("pre_income")){
			  textDrable = DrawableUtils.getImg("effect/effectText/income/pre_income.png");
		}else if(text.equals("build_update")){
			  textDrable = DrawableUtils.getImg("effect/effectText/update/build_update.png");
		}else if(text.equals("shop_update")){
			  textDrable = DrawableUtils.getImg("effect/effectText/update/shop_update.png");
			  mYoffset = IMGS[0].getIntrinsicHeight()>>1;
		}
		
		// Target caption half-sizes in pixels; the handler grows the current half-sizes toward
		// them in quarter steps.
		textmaxW = Utils.dip2px(Global.context, textDrable.getIntrinsicWidth())>>1;
        textmaxH = Utils.dip2px(Global.context, textDrable.getIntrinsicHeight())>>1;
		
		create();
	}
	private void create() {
		mCurFrame = 0;
		mIsRunning = false;
		mX = 0;
		mY = 0;
		if (HALF_IMG_W == 0) {
			HALF_IMG_W = Utils.dip2px(Global.context, IMGS[0].getIntrinsicWidth())>>1;
			HALF_IMG_W = HALF_IMG_W == 0?1:HALF_IMG_W;
		}
		if (HALF_IMG_H == 0) {
			HALF_IMG_H = Utils.dip2px(Global.context, IMGS[0].getIntrinsicHeight())>>1;
			HALF_IMG_H = HALF_IMG_H == 0?1:HALF_IMG_H;
		}
		this.post(new Runnable() {
			public void run() {
				playEffect(Global.screenWidth/2, Global.screenHeight/2);
			}
		});
	}

	/**
	 * 开始播放
	 * 
	 * @param x
	 * @param y
	 */
	public void playEffect(float x, float y) {
		// Only the first call starts the effect. Negative coordinates are clamped to 0 and
		// rounded, then the setText offset is added, e.g. y 640 with createclub and a 200 px frame
		// gives mY 740.
		if (!mIsRunning) {
			mX = Math.round(x > 0 ? x : 0);
			mY = Math.round(y > 0 ? y : 0);
			mY += mYoffset;
			textY = mY;
			mIsRunning = true;
			Client.gTimerThread.addAniEffect(mHandler);

		}
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		if (mIsRunning) {
			paramCanvas.save();
			IMGS[mCurFrame].setBounds(mX - HALF_IMG_W, mY - HALF_IMG_H, mX
					+ HALF_IMG_W, mY + HALF_IMG_H);
			textDrable.setBounds(mX - textwidth, textY - textheigh, mX
					+ textwidth, textY + textheigh);
			IMGS[mCurFrame].draw(paramCanvas);
			textDrable.draw(paramCanvas);
			paramCanvas.restore();
		}
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message paramAnonymousMessage) {
			switch (paramAnonymousMessage.what) {
			default:
				break;
			case 100:
				if (++mCurFrame >= IMGS.length)
					mCurFrame = 0;
				// Timeline by index: 0-3 grow by a quarter each, 4-15 bob 2 px per tick within mY
				// ± 10, 16-19 snap to mY and shrink by the same quarters, 20 releases.
				if(index < 4){
					  textwidth  += textmaxW/4;
					  textheigh  += textmaxH/4;
				}else if(index < 16){
					// 第5到16帧 文字上下浮动
					if (direction == 1) {
						textY += 2;
						if (textY >= mY + offsetY) {
							direction = -1;
						}
					}
					// When the downward branch hits its bound, this branch runs in the same tick,
					// so the caption turns at mY + 10 and ends that tick at mY + 8.
					if (direction == -1) {
						textY -= 2;
						if (textY <= mY - offsetY) {
							direction = 1;
						}
					}
				}else if(index < 4+16){
					textY = mY;
					textwidth  -= textmaxW/4;
					textheigh  -= textmaxH/4;
				}else{
					//释放
					invalidate();
					// Called while mIsRunning is still true, so its check removes the view; the
					// flag is cleared afterwards.
					destory();
					mIsRunning = false;
                    break;
				}
				index ++;
				invalidate();
				break;
			}
		}
	};
	
	
	/**
	 * 释放资源
	 */
	private void destory() {
		// Only the caption is released here; the frame array still belongs to AnimationController
		// and is left as it is.
		if(textDrable!=null){
			textDrable.setCallback(null);
			textDrable = null;
		}
		
		Client.gTimerThread.removeAniEffect(mHandler);
		if (mIsRunning)
			((ViewGroup) getParent()).removeView(this);
		
	}
}
