/*
 * Plays a two-stage car popup at the screen centre. First a background appears with a car that
 * grows and slides down across it, then a second background with a second car that does the same.
 * The constructor loads the four images and their pixel half-sizes, and setCar posts the start
 * that fixes the centre and registers the handler with Client.gTimerThread. Each message with what
 * 100 advances one tick until the view releases its images and removes itself from its parent.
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

public class SetCarEffect extends View{
	
	private Drawable bg1Drable;
	private Drawable bg2Drable;
	private Drawable car1Drable;
	private Drawable car2Drable;
	
	private int mX;
	private int mY;
	
	/**
	 * Background half-sizes in pixels after dip2px; the car fields hold target and current
	 * half-sizes, and the current ones start at 0.
	 */
	private int bg1width;
	private int bg1height;
	private int bg2width;
	private int bg2height;
	
	private int car1maxW,car1width = 0;
	private int car1maxH,car1heigh = 0;
	private int car2maxW,car2width = 0;
	private int car2maxH,car2heigh = 0;
	
	/**
	 * Each car travels from the top edge to the bottom edge of its background; currenty is its
	 * current centre.
	 */
	private int starty1,endy1,currenty1;
	private int starty2,endy2,currenty2;
	
	private boolean mIsRunning;
	private int index = 0;//计时器
	
	public SetCarEffect(Context c) {
        super(c);
        index = 0 ;
        bg1Drable = DrawableUtils.getImg("effect/car/car_mc1.png");
        bg2Drable = DrawableUtils.getImg("effect/car/car_mc2.png");
        car1Drable = DrawableUtils.getImg("effect/car/car_1.png");
        car2Drable = DrawableUtils.getImg("effect/car/car_2.png");
        bg1width = Utils.dip2px(Global.context, bg1Drable.getIntrinsicWidth())>>1;
        bg1height = Utils.dip2px(Global.context, bg1Drable.getIntrinsicHeight())>>1;
        bg2width = Utils.dip2px(Global.context, bg2Drable.getIntrinsicWidth())>>1;
        bg2height = Utils.dip2px(Global.context, bg2Drable.getIntrinsicHeight())>>1;
        car1maxW = Utils.dip2px(Global.context, car1Drable.getIntrinsicWidth())>>1;
        car1maxH = Utils.dip2px(Global.context, car1Drable.getIntrinsicHeight())>>1;
        car2maxW = Utils.dip2px(Global.context, car2Drable.getIntrinsicWidth())>>1;
        car2maxH = Utils.dip2px(Global.context, car2Drable.getIntrinsicHeight())>>1;
    }

	/**
	 * Nothing animates until this is called. The post defers the start to the view's message
	 * queue, and the mIsRunning guard stops repeat calls from registering the handler twice.
	 */
	public void setCar(){
		this.post(new Runnable() {
			public void run() {
				if (!mIsRunning) {
					mIsRunning = true;
					mX = Global.screenWidth / 2;
					mY = Global.screenHeight / 2;
					starty1 = mY - bg1height;
					endy1 = mY + bg1height;
					starty2 = mY - bg2height;
					endy2 = mY + bg2height;
					currenty1 = starty1;
					currenty2 = starty2;
					Client.gTimerThread.addAniEffect(mHandler);
				}
			}
		});
	}
	
	
	@Override
	protected void onDraw(Canvas paramCanvas) {
		if (mIsRunning) {
			paramCanvas.save();
			// The index picks the stage: below 12 the first background and car, from 12 the
			// second.
			if(index < 12){
			bg1Drable.setBounds(mX - bg1width, mY - bg1height, mX + bg1width, mY + bg1height);
			bg1Drable.draw(paramCanvas);
			car1Drable.setBounds(mX - car1width, currenty1 - car1heigh, mX + car1width, currenty1+car1heigh);
			car1Drable.draw(paramCanvas);
			}else{
			bg2Drable.setBounds(mX - bg2width, mY - bg2height, mX + bg2width, mY + bg2height);
			bg2Drable.draw(paramCanvas);
            car2Drable.setBounds(mX - car2width, currenty2 - car2heigh, mX + car2width, currenty2+car2heigh);
            car2Drable.draw(paramCanvas);
			}
			paramCanvas.restore();
		}
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message paramAnonymousMessage) {
			switch (paramAnonymousMessage.what) {
			default:
				break;
			case 100:
				// Each stage takes 12 ticks. Per tick the car's half-sizes grow by a twelfth of
				// their targets and its centre moves down a twelfth of the background height, e.g.
				// bg1height 120 gives 240 / 12 = 20 px per tick, from mY - 120 to mY + 120.
				if(index < 12){
				  car1width += car1maxW/12;
				  car1heigh += car1maxH/12;
				  currenty1 = currenty1 + (endy1-starty1)/12;
				}else if(index < 24){
				  car2width += car2maxW/12;
				  car2heigh += car2maxH/12;
				  currenty2 = currenty2 + (endy2-starty2)/12;
				}else{
					invalidate();
					// Reached at index 24. destory runs before the flag is cleared, so its
					// mIsRunning check still removes the view from its parent.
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
		if(bg1Drable!=null){
			bg1Drable.setCallback(null);
			bg1Drable = null;
		}
		if(bg2Drable!=null){
			bg2Drable.setCallback(null);
			bg2Drable = null;
		}
		if(car1Drable!=null){
			car1Drable.setCallback(null);
			car1Drable = null;
		}
		if(car2Drable!=null){
			car2Drable.setCallback(null);
			car2Drable = null;
		}
		Client.gTimerThread.removeAniEffect(mHandler);
		if (mIsRunning)
			((ViewGroup) getParent()).removeView(this);
		
	}
}
