/*
 * Plays an income popup at the screen centre: a looping 12-frame burst, a caption image, and a row
 * of sign and digit glyphs above it. A handler fed by a shared timer thread drives it all. setText
 * builds the glyphs and the caption, then create posts a runnable that fixes the centre and
 * registers the handler with Client.gTimerThread. Each message with what 100 advances the frame
 * and the index counter, changes sizes, positions and alpha, and invalidates so onDraw repaints.
 * After 30 such ticks the view releases its drawables, unregisters and removes itself from its
 * parent.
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
import com.renronex.imrich.ui.components.ImRichJumpNum;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

public class PreEarnEffect extends View {

	private Drawable[] IMGS;
	/**
	 * Half-size of a burst frame in pixels, static so the first create computes it for every
	 * instance; it is forced to at least 1 so it is not computed again.
	 */
	private static int HALF_IMG_W = 0;
	private static int HALF_IMG_H = 0;

	private int mCurFrame;
	private boolean mIsRunning;

	private int textwidth = 0;
	private int textheigh = 0;
	private int textmaxH;
	private int textmaxW;
	private int textY;

	private int numwidth = 0;
	private int numheigh = 0;
	private int numX;
	private int numY;
	private int nummaxW;
	private int nummaxH;
	private int numlen;

	private int mX;
	private int mY;

	private int index = 0;// 计时器

	private int offsetY = 10;// 偏移Y值
	private int direction = 1;// 运动方向 1向下运动 -1向上运动

	private int offsetnumX = 0;// 偏移X值
	/**
	 * The constructor replaces this with screenHeight / (delay * 2), e.g. 1280 / 20 = 64 px that
	 * the digits rise per fade tick.
	 */
	private int offsetnumY = 10;// 偏移Y值
	private int delay = 10;// 数字消失的动画帧数
	private int alpha = 255;

	private Drawable textDrable;
	private Drawable[] NUMDrable;

	public PreEarnEffect(Context c) {
		super(c);
		IMGS = new Drawable[12];
		index = 0;
		direction = 1;
		offsetnumY = Global.screenHeight / (delay * 2);
		for (int i = 1; i <= 12; i++) {
			IMGS[i - 1] = DrawableUtils.getImg("effect/perfectaddeffect/" + i
					+ ".png");
		}
	}

	/**
	 * Slot 0 holds the sign glyph chosen by flag, and each digit c maps to NUM_IMGS[c - '0'] in
	 * column 0 or 1 by the same flag. A '-' leaves its slot null, which onDraw and destory skip.
	 * This must run before create, since the target sizes come from here.
	 */
	public void setText(String text,Boolean flag) {
		int length = text.length();
		NUMDrable = new Drawable[length + 1];
		if (flag) {
			NUMDrable[0] = ImRichJumpNum.NUM_IMGS[10][0];
		} else {
			NUMDrable[0] = ImRichJumpNum.NUM_IMGS[11][1];
		}
		// Glyph target half-sizes come from the sign glyph's intrinsic size without dip2px, while
		// the caption's below go through dip2px.
		nummaxW = NUMDrable[0].getIntrinsicWidth() >> 1;
		nummaxH = NUMDrable[0].getIntrinsicHeight() >> 1;
		for (int i = 0; i < length; i++) {
			char num = text.charAt(i);
			if(num!='-'){
			if (flag) {
				NUMDrable[i + 1] = ImRichJumpNum.NUM_IMGS[num - '0'][0];
			} else {
				NUMDrable[i + 1] = ImRichJumpNum.NUM_IMGS[num - '0'][1];
			}
			}
		}
		numlen = NUMDrable.length;

		textDrable = DrawableUtils
				.getImg("effect/effectText/income/pre_income.png");
		textmaxW = Utils.dip2px(Global.context, textDrable.getIntrinsicWidth()) >> 1;
		textmaxH = Utils.dip2px(Global.context, textDrable.getIntrinsicHeight()) >> 1;
		create();
	}

	private void create() {
		mCurFrame = 0;
		mIsRunning = false;

		if (HALF_IMG_W == 0) {
			HALF_IMG_W = Utils.dip2px(Global.context,
					IMGS[0].getIntrinsicWidth()) >> 1;
			HALF_IMG_W = HALF_IMG_W == 0 ? 1 : HALF_IMG_W;
		}
		if (HALF_IMG_H == 0) {
			HALF_IMG_H = Utils.dip2px(Global.context,
					IMGS[0].getIntrinsicHeight()) >> 1;
			HALF_IMG_H = HALF_IMG_H == 0 ? 1 : HALF_IMG_H;
		}
		this.post(new Runnable() {
			public void run() {
				if (!mIsRunning) {
					mIsRunning = true;
					mX = Global.screenWidth / 2;
					mY = Global.screenHeight / 2;
					textY = mY;
					numX = mX;
					numY = mY;
					Client.gTimerThread.addAniEffect(mHandler);
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		if (mIsRunning) {
			paramCanvas.save();
			// The burst and caption are drawn only while offsetnumX is 0; the fade phase makes it
			// positive, so from then on only the digits show.
			if (offsetnumX == 0) {
				IMGS[mCurFrame].setBounds(mX - HALF_IMG_W, mY - HALF_IMG_H, mX
						+ HALF_IMG_W, mY + HALF_IMG_H);
				textDrable.setBounds(mX - textwidth, textY - textheigh, mX
						+ textwidth, textY + textheigh);
				IMGS[mCurFrame].draw(paramCanvas);
				textDrable.draw(paramCanvas);
			}
			for (int i = 0; i < NUMDrable.length; i++) {
				if (NUMDrable[i] != null) {
					NUMDrable[i].setAlpha(alpha);
                    // Glyph i is shifted right by numwidth * i from numX, so the row starts at the
                    // position the handler centres.
                    NUMDrable[i].setBounds(numX - numwidth + numwidth * i+5,
                    numY - numheigh,  numX + numwidth + numwidth * i,
                    numY + numheigh);
					NUMDrable[i].draw(paramCanvas);
				}
			}
			paramCanvas.restore();
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message paramAnonymousMessage) {
			switch (paramAnonymousMessage.what) {
			default:
				break;
			// Timeline by index: 0-3 grow, 4-15 the caption bobs, 16-19 the caption shrinks, 20-29
			// the digits fade and drift, 30 releases.
			case 100:
				if (++mCurFrame >= IMGS.length)
					mCurFrame = 0;

				if (index < 4) {
					// 前四帧 放大数字区域和文字区域
					numwidth += nummaxW / 4;
					numheigh += nummaxH / 4;
					textwidth += textmaxW / 4;
					textheigh += textmaxH / 4;
				} else if (index < 16) {
					int temp = 1;
					// 第5到16帧 文字上下浮动
					if (direction == 1) {
						textY += temp * 2;

						// Keeps the digit row just above the caption, its centre two half-heights
						// above textY.
						numY = textY - (textheigh + numheigh);
						// The caption moves 2 px per tick within mY ± 10. When a bound is reached,
						// the other branch runs in the same tick, so on the fifth tick it reaches
						// mY + 10, turns and ends at mY + 8.
						if (textY >= mY + offsetY) {
							direction = -1;
						}
					}
					if (direction == -1) {
						textY -= temp * 2;
						numY = textY - (textheigh + numheigh);
						if (textY <= mY - offsetY) {
							direction = 1;
						}
					}
				} else if (index < 4 + 16) {
					// 第17到20帧 缩小文字
					textY = mY;
					textwidth -= textmaxW / 4;
					textheigh -= textmaxH / 4;
				} else if (index >= 4 + 16 + delay) {
					// 释放
					invalidate();
					// destory runs while mIsRunning is still true, which is what lets it remove
					// the view from its parent; the flag is cleared afterwards.
					destory();
					mIsRunning = false;
					break;
				} else {
					// 数字淡出并移走
					alpha -= 255 / delay;
					if (alpha < 0) {
						alpha = 0;
					}
					numY -= offsetnumY;
					// The horizontal drift scales the vertical step by the screen aspect ratio: at
					// 720x1280 with a 64 px step, round(720 / 1280 * 64) = 36 px to the left per
					// tick.
					offsetnumX = Math.round((float) Global.screenWidth
							/ Global.screenHeight * offsetnumY);
					numwidth -= nummaxW / delay;
					numheigh -= nummaxH / delay;
				}
				index += 1;

				int allnumWidth = numwidth * numlen;

				if (offsetnumX > 0) {
					numX -= offsetnumX;
				} else {
					// Centres the row on mX: with numwidth 20 and 4 glyphs, numX = mX - 40 + 10 =
					// mX - 30.
					numX = mX - allnumWidth / 2 + numwidth / 2;
				}
				invalidate();

				break;
			}

		}
	};

	/**
	 * 释放资源
	 */
	private void destory() {
		for (int i = 1; i <= 12; i++) {
			if(IMGS[i-1] != null){
				IMGS[i-1].setCallback(null);
				IMGS[i-1] = null;
			}
		}
		// numlen is the length of the array built by setText, so every slot is visited.
		for (int i = 0; i < numlen; i++) {
			if (NUMDrable[i] != null) {
				NUMDrable[i].setCallback(null);
				NUMDrable[i] = null;
			}
		}
		if (textDrable != null) {
			textDrable.setCallback(null);
			textDrable = null;
		}
		Client.gTimerThread.removeAniEffect(mHandler);
		if (mIsRunning)
			((ViewGroup) getParent()).removeView(this);

	}
}
