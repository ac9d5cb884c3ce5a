/*
 * Plays a short frame-by-frame animation at the point where this view is touched. A touch listener
 * set up in create() records the point, starts playback through playEffect() and passes the event
 * to GuideMgrEx. Each message of code 1 that reaches mHandler from Client.gTimerThread moves to
 * the next frame and redraws. onDraw() paints the current frame centred on the touch point until
 * the last frame ends playback.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.ResMgr;

public class ImRichTouchEffect extends View {

	/**
	 * These frames are loaded once, when the class is first used, and every instance shares them;
	 * their count sets how many ticks one animation lasts.
	 */
	private static final Drawable[] IMGS = new Drawable[] {
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen1, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen2, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen3, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen4, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen5, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen6, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen7, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen8, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen9, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen10, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen11, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen12, 0,0),
			ResMgr.getInstance().getDrawableById(R.drawable.eff_touch_screen13, 0,0),
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The first tick shows frame 1. With 13 frames, the 13th tick brings mCurFrame to 13,
			// which resets it to 0 and stops playback.
			case 1:
				mCurFrame++;
				if (mCurFrame >= IMGS.length) {
					mIsRunning = false;
					mCurFrame = 0;
					invalidate();
					// Here `this` is the handler itself, so it gets no more ticks until the next
					// playEffect().
					Client.gTimerThread.removeEffect(this);
				} else {
					invalidate();
				}
				break;
			}
		}
	};
	private int mCurFrame;
	private boolean mIsRunning;
	private int mX;
	private int mY;

	private static int HALF_IMG_W = 0;

	public ImRichTouchEffect(Context context) {
		super(context);
		create();
	}

	public ImRichTouchEffect(Context context, AttributeSet attrs) {
		super(context, attrs);
		create();
	}

	public ImRichTouchEffect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		create();
	}

	private void create() {
		mCurFrame = 0;
		mIsRunning = false;
		mX = 0;
		mY = 0;
		// Half of the first frame's width, shared by all instances and used for both axes, so each
		// frame is drawn in a square; a 64-pixel frame gives 32. A result of 0 is raised to 1 so
		// the bounds are not empty and this guard does not recompute it.
		if (0 == HALF_IMG_W) {
			HALF_IMG_W = IMGS[0].getIntrinsicWidth() >> 1;
			HALF_IMG_W = (0 == HALF_IMG_W ? 1 : HALF_IMG_W);
		}

		OnTouchListener toucheffectLitener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Global.lastX = event.getX();
				Global.lastY = event.getY();

				playEffect(event.getX(), event.getY());

				GuideMgrEx.getInstance().stepOnTouch(v, event);

				return false;
			}
		};

		this.setOnTouchListener(toucheffectLitener);
	}

	public void playEffect(float x, float y) {
		// A touch while an animation is running is ignored rather than restarting it at the new
		// point. Negative coordinates are clamped and the rest rounded, so -3.2 becomes 0 and 10.6
		// becomes 11.
		if (!mIsRunning) {
			mX = Math.round(x > 0 ? x : 0);
			mY = Math.round(y > 0 ? y : 0);
			mIsRunning = true;
			if(Client.gTimerThread!=null){
				Client.gTimerThread.addEffect(mHandler);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mIsRunning) {
			canvas.save();
			IMGS[mCurFrame].setBounds(mX - HALF_IMG_W, mY - HALF_IMG_W, mX
					+ HALF_IMG_W, mY + HALF_IMG_W);
			IMGS[mCurFrame].draw(canvas);
			canvas.restore();
		}
	}

	public void destory() {
		this.setOnTouchListener(null);
		if(Client.gTimerThread!=null){
			Client.gTimerThread.removeEffect(mHandler);
		}
	}
}
