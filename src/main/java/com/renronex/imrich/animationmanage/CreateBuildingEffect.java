/*
 * Plays a frame sequence, optionally over a background, with its top-left corner at (x, y).
 * Callers set the frames, location and loop flag, then setStart posts registration of mHandler
 * with the shared timer thread. Each message 100 then shows the next frame. Once past the last
 * frame the effect stops, releases its drawables and notifies observers with KEY_NET_ANI_END.
 */
package com.renronex.imrich.animationmanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.Utils;

/**
 * @note 创建建筑动画特效
 */

public class CreateBuildingEffect extends View {
	private int mPlayID = 0;
	private Drawable bitmapBg;
	private int mFrameCount = 0;
	private Drawable[] mframeBitmap = null;
	private boolean mIsLoop = false;
	private boolean mIsRunning;
	/**
	 * Drawn width and height in pixels. Whichever of setBitMapset or setBitmapBg runs last sets
	 * them.
	 */
	public int width;
	public int height;
	private int x;
	private int y;

	private int orix;

	private int oriy;

	private int direction = 1;
	private float offsetY = 5;

	public CreateBuildingEffect(Context context) {
		super(context);
	}

	public void setBitMapset(Drawable[] bitMapArray) {
		mFrameCount = bitMapArray.length;
		mframeBitmap = bitMapArray;
		width = Utils.dip2px(Global.context,
				mframeBitmap[0].getIntrinsicWidth());
		height = Utils.dip2px(Global.context,
				mframeBitmap[0].getIntrinsicHeight());
	}

	public void setLoop(boolean isloop) {
		mIsLoop = isloop;
	}

	public void setStart() {
		mIsRunning = false;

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

	public void setBitmapBg(Bitmap bp) {
		bitmapBg = new BitmapDrawable(bp);
		width = Utils.dip2px(Global.context, bitmapBg.getIntrinsicWidth());
		height = Utils.dip2px(Global.context, bitmapBg.getIntrinsicHeight());
	}

	public void setLoc(float x, float y) {
		this.x = (int) x;
		this.y = (int) y;
		orix = (int) x;
		oriy = (int) y;
	}
	
	/**
	 * Moves y by 2 px per call around oriy. With strict comparisons y goes +2, +4, +6, reverses in
	 * the same call to +4, and bottoms out at oriy-6.
	 */
	public void moveXY(){
		if (direction == 1) {
			y = y + 2;
			if (y > offsetY + oriy) {
				direction = -1;
			}
		}
		if (direction == -1) {
			y = y - 2;
			if (y < oriy - offsetY) {
				direction = 1;
			}
		}
	}

	/**
	 * The offsets apply to the saved origin, not to the current position. setOriPosition makes the
	 * current position the new origin.
	 */
	public void modifyPosition(float x, float y) {
		this.x = (int) (orix + x);
		this.y = (int) (oriy + y);
	}
	
	public void setOriPosition(){
		orix = x;
		oriy = y;
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				mPlayID++;
				// mIsRunning is cleared before invalidate, so onDraw neither indexes mframeBitmap
				// at mFrameCount nor touches it after destrory has nulled it.
				if (mPlayID >= mFrameCount) {
					if (mIsLoop)
						mPlayID = 0;
					mIsRunning = false;
					destrory();
					Client.getInstance().notifyObservers(KEYS.KEY_NET_ANI_END, 0, null);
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
			if(bitmapBg != null){
				bitmapBg.setAlpha(255);
				bitmapBg.setBounds(x, y, x + width, y + height);
				bitmapBg.draw(canvas);
			}
			// setBitMapset must have been called first, because the frames are indexed without a
			// check.
			mframeBitmap[mPlayID].setAlpha(255);
			mframeBitmap[mPlayID].setBounds(x, y, x + width, y + height);
			mframeBitmap[mPlayID].draw(canvas);

			canvas.restore();
		}
	}

	public void destrory() {
		if (mframeBitmap != null) {
			for (int i = 0; i < mframeBitmap.length; i++) {
				mframeBitmap[i].setCallback(null);
				mframeBitmap[i] = null;
			}
		}
		mframeBitmap = null;
		Client.gTimerThread.removeAniEffect(mHandler);
		if(bitmapBg != null){
			bitmapBg.setCallback(null);
			bitmapBg = null;
		}
	}
}
