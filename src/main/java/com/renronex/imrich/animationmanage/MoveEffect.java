/*
 * Draws one image centered at (x, y) and bobs it up and down around its origin. setBgDrable must
 * come first. setLoc stores the origin and posts registration of mHandler with the shared timer
 * thread, after which each message 100 moves y by 2 px and redraws. destory releases the image,
 * unregisters the handler and detaches the view.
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
import com.renronex.imrich.utils.Utils;

public class MoveEffect extends View {
	private int x;
	private int y;
	
	private int orix;
	private int oriy;
	
	/**
	 * These static half sizes come from the first image given to any instance and are clamped to
	 * at least 1.
	 */
	private static int HALF_IMG_W = 0;
	private static int HALF_IMG_H = 0;
	private Drawable bgDrable;
	private Boolean isLoop;
	private boolean mIsRunning;
	
	private int offsetY = 10;
	private int direction = 1;

	
	public MoveEffect(Context context) {
		super(context);
	}

	public Boolean getIsLoop() {
		return isLoop;
	}

	public void setIsLoop(Boolean isLoop) {
		this.isLoop = isLoop;
	}

	public Drawable getBgDrable() {
		return bgDrable;
	}

	public void setBgDrable(Drawable bgDrable) {
		this.bgDrable = bgDrable;
		
		if (HALF_IMG_W == 0) {
			HALF_IMG_W = Utils.dip2px(Global.context,
					bgDrable.getIntrinsicWidth()) >> 1;
			HALF_IMG_W = HALF_IMG_W == 0 ? 1 : HALF_IMG_W;
		}
		if (HALF_IMG_H == 0) {
			HALF_IMG_H = Utils.dip2px(Global.context,
					bgDrable.getIntrinsicHeight()) >> 1;
			HALF_IMG_H = HALF_IMG_H == 0 ? 1 : HALF_IMG_H;
		}
	}

	private void playEffect() {
		post(new Runnable() {

			@Override
			public void run() {
				if (!mIsRunning) {
					mIsRunning = true;
					Client.gTimerThread.addAniEffect(mHandler);
				}
			}
		});
	}
	
	public void setLoc(float x,float y){
		this.x = (int) x;
		this.y = (int) y;
		this.orix = (int) x;
		this.oriy = (int) y;
		playEffect();
	}
	
	public void modifyPosition(float x, float y) {
		this.x = orix + (int) x;
		this.y = oriy + (int) y;
	}
	
	public void setOriPosition(){
		orix = x;
		oriy = y;
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// At the top, the reversal falls into the down branch in the same tick, so y
				// settles into a cycle from oriy-10 to oriy+8.
				if (direction == 1) {
					y = y + 2;
					if (y >= offsetY + oriy) {
						direction = -1;
					}
				}
				if (direction == -1) {
					y = y - 2;
					if (y <= oriy - offsetY) {
						direction = 1;
					}
				}
				invalidate();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (mIsRunning) {
			canvas.save();
			bgDrable.setBounds(x - HALF_IMG_W, y - HALF_IMG_H, x + HALF_IMG_W, y
					+ HALF_IMG_H);
			bgDrable.draw(canvas);
			canvas.restore();
		}
	}
	
	/**
	 * The parent must be a ViewGroup, so call this only while the view is attached.
	 */
	public void destory(){
		if(bgDrable != null){
			bgDrable.setCallback(null);
			bgDrable = null;
		}
		Client.gTimerThread.removeAniEffect(mHandler);
		((ViewGroup) this.getParent()).removeView(this);
	}
}
