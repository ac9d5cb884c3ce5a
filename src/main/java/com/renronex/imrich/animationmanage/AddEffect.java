/*
 * A view that draws one frame of a drawable sequence centred on (mX, mY) and steps it on each
 * timer message 100. The caller sets the start and end points, then calls setDrawable, which sizes
 * the frames and posts the handler's registration with Client.gTimerThread. After the first five
 * ticks, each tick fades the alpha by 20 and moves the frame 3 px toward endy. Passing endy calls
 * destory, which clears the frames, unregisters the handler and removes the view from its parent.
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

public class AddEffect extends View {
	private Drawable[] IMGS = new Drawable[4];
	/**
	 * These are static, so the half size is computed once from the first frame of the first
	 * instance and shared by every later effect; ">> 1" halves it, and a result of 0 becomes 1.
	 */
	private static int HALF_IMG_W = 0;
	private static int HALF_IMG_H = 0;

	private boolean mIsRunning;
	private int mCurFrame;

	private int mX;
	private int mY;
	private int starty;
	private int endy;
	private int index = 0;
	private int alpha = 255;

	public AddEffect(Context context) {
		super(context);
	}

	public void setStartXY(int x, int y) {
		starty = y;
		mX = x;
		mY = y;
	}

	public void setEndXY(int x, int y) {
		endy = y;
	}

	public void setDrawable(Drawable[] drawable) {
		IMGS = drawable;
		create();
	}

	private void create() {
		mCurFrame = 0;
		mIsRunning = false;
		if (HALF_IMG_W == 0) {
			HALF_IMG_W = Utils.dip2px(Global.context, IMGS[0].getIntrinsicWidth()) >> 1;
			HALF_IMG_W = HALF_IMG_W == 0 ? 1 : HALF_IMG_W;
		}
		if (HALF_IMG_H == 0) {
			HALF_IMG_H = Utils.dip2px(Global.context, IMGS[0].getIntrinsicHeight()) >> 1;
			HALF_IMG_H = HALF_IMG_H == 0 ? 1 : HALF_IMG_H;
		}

		// post delays timer registration until the view's message queue runs it, and the
		// mIsRunning check stops double registration.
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

	@Override
	protected void onDraw(Canvas canvas) {
		if (mIsRunning) {
			canvas.save();
			IMGS[mCurFrame].setAlpha(alpha);
			// Bounds are centred on (mX, mY), spanning twice the half sizes.
			IMGS[mCurFrame].setBounds(mX - HALF_IMG_W, mY - HALF_IMG_H, mX + HALF_IMG_W, mY + HALF_IMG_H);
			IMGS[mCurFrame].draw(canvas);
			canvas.restore();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 定时器驱动的动画帧
			case 100:
				mCurFrame += 1;

				if (mCurFrame >= IMGS.length) {
					mCurFrame = 0;
				}

				// index counts ticks, so ticks 0 to 4 only cycle frames. Alpha then drops 255, 235
				// and so on, and is clamped to 0 on the thirteenth fading tick.
				if (index > 4) {
					alpha = alpha - 20;
					alpha = alpha < 0 ? 0 : alpha;
					// The direction comes from the end point; if endy equals starty, the else
					// branch moves up and stops after one step.
					if (endy > starty) {
						mY = mY + 3;
						if (mY > endy) {
							Client.gTimerThread.removeAniEffect(mHandler);
							// destory runs while mIsRunning is still true, which is what makes it
							// remove the view from its parent.
							AddEffect.this.destory();
							mIsRunning = false;
						}
					} else {
						mY = mY - 3;
						if (mY < endy) {
							AddEffect.this.destory();
							mIsRunning = false;
						}
					}

				}

				AddEffect.this.invalidate();
				index++;
				break;
			}
		}
	};

	/**
	 * Clears the entries of the array passed to setDrawable in place and detaches their callbacks.
	 */
	public void destory() {
		int len = IMGS.length;
		for (int i = 0; i < len; i++) {
			if (IMGS[i] != null) {
				IMGS[i].setCallback(null);
				IMGS[i] = null;
			}
		}
		Client.gTimerThread.removeAniEffect(mHandler);
		if (mIsRunning) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
