/*
 * Plays a centered rank-up effect: a looping frame animation behind a plate image and, for a
 * positive rank, a row made of a "raise ranking" image, digit images and a "place" image. setText
 * loads the images and calls create, which posts a start step that centers everything on the
 * screen and registers mHandler with the shared timer thread. Each message 100 then advances one
 * frame and one tick of a four-phase script: grow, bob, fade while rising, then tear down.
 * Teardown releases the images, unregisters the handler, removes the view and notifies observers
 * with KEY_NET_BIZROAD_ANIMATION.
 */
package com.renronex.imrich.animationmanage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.components.ImRichJumpNum;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

public class CompanyUpRankEffect extends View {
	private int mX;

	private int mY;

	private int mYoffset = 0;

	/**
	 * Half size of the frame images in pixels. It is static, so the first instance computes it and
	 * later ones reuse it, and create clamps it to at least 1 so that zero keeps meaning "not
	 * computed yet".
	 */
	private static int HALF_IMG_W = 0;

	private static int HALF_IMG_H = 0;

	private boolean mIsRunning;

	private int mCurFrame;

	// 底板
	private Drawable textDrable;
	/**
	 * Current half width and half height of the plate. They start at 0 and grow by a quarter of
	 * the maximum each tick, and onDraw sets bounds as the center plus or minus these values.
	 */
	private int textwidth = 0;
	private int textheigh = 0;
	private int textmaxW;
	private int textmaxH;
	private int textY;

	// 更新排名
	private Drawable uprankDrable;
	private int upranktextwidth = 0;
	private int upranktextheigh = 0;
	private int upranktextmaxW;
	private int upranktextmaxH;
	// 名次
	private Drawable weiDrable;
	private int weitextwidth = 0;
	private int weitextheigh = 0;
	private int weitextmaxW;
	private int weitextmaxH;

	// 数据
	private Drawable[] NUMDrable;
	private int numwidth = 0;
	private int numheigh = 0;
	private int nummaxW;
	private int nummaxH;
	private int numX;
	private int numY;
	private int numlen;

	/**
	 * Tick counter that drives the script: ticks 0 to 3 grow, 4 to 15 bob, 16 to 19 fade (with
	 * delay 4), and 20 ends.
	 */
	private int index = 0;
	private int offsetY = 10;
	private int direction = 1;
	private int delay = 4;
	private int alpha = 255;

	private Drawable[] IMGS = new Drawable[13];
	private int rank;

	/**
	 * After every step, numX is recomputed so the text row stays centered on mX as its parts grow.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				mCurFrame++;
				if (mCurFrame >= IMGS.length) {
					mCurFrame = 0;
				}
				// Integer division drops the remainder, so a maximum of 30 grows by 7 per tick and
				// ends at 28, not 30.
				if (index < 4) {
					numwidth += (nummaxW / 4);
					numheigh += (nummaxH / 4);
					textwidth += (textmaxW / 4);
					textheigh += (textmaxH / 4);
					upranktextwidth += (upranktextmaxW / 4);
					upranktextheigh += (upranktextmaxH / 4);
					weitextwidth += (weitextmaxW / 4);
					weitextheigh += (weitextmaxH / 4);
				} else if (index < 16) {
					// When the up branch flips direction, the down branch also runs in the same
					// tick. Over the 12 bob ticks textY goes +2, +4, +6, +8, +10 and straight back
					// to +8, then down to mY-6.
					if (direction == 1) {
						textY = textY + 2;
						numY = textY + (textheigh + numheigh);
						if (textY >= mY + offsetY) {
							direction = -1;
						}
					}
					if (direction == -1) {
						textY = textY - 2;
						numY = textY + (textheigh + numheigh);
						if (textY <= mY - offsetY) {
							direction = 1;
						}
					}
				} else if (index < 16 + delay) {
					// With delay 4, alpha drops by 63 per tick: 255, 192, 129, 66, 3. The clamp
					// covers larger delays. Because onDraw draws frames only at alpha 255, the
					// frame animation disappears once fading starts. Meanwhile the plate and text
					// rise by a sixteenth of the screen height per tick and keep growing.
					alpha = alpha - 255 / delay;
					alpha = alpha >= 0 ? alpha : 0;
					textY = textY - Global.screenHeight / (delay * 4);
					numY = textY + (textheigh + numheigh);
					textwidth += (textmaxW / 4);
					textheigh += (textmaxH / 4);
					upranktextwidth += (upranktextmaxW / 4);
					upranktextheigh += (upranktextmaxH / 4);
					weitextwidth += (weitextmaxW / 4);
					weitextheigh += (weitextmaxH / 4);
				} else {

					// destory runs while mIsRunning is still true, and that is what makes it
					// remove the view from its parent. Clearing the flag first would leave the
					// view attached.
					invalidate();
					destory();
					mIsRunning = false;

					Client.getInstance().notifyObservers(KEYS.KEY_NET_BIZROAD_ANIMATION, 0, false);
					return;
				}
				index++;
				// The parts' values are half widths. For 40, 10 per digit over 2 digits, and 20, w
				// is 100 and numX becomes mX-30.
				int w = upranktextwidth + numwidth * numlen + weitextwidth;
				numX = mX - w / 2 + upranktextwidth / 2;
				invalidate();
				break;
			default:
				break;
			}
		}
	};

	public CompanyUpRankEffect(Context context) {
		super(context);
		index = 0;
		direction = 1;
		// Only this constructor loads the frame set and mYoffset, which puts the center 30% of a
		// frame's height below the screen middle. create reads IMGS[0].
		IMGS = AnimationController.COMIMGS;
		mYoffset = (int) (IMGS[0].getIntrinsicHeight() * 0.3);
	}

	public CompanyUpRankEffect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompanyUpRankEffect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Call once after construction. A rank of zero or less loads only the plate, and onDraw then
	 * skips the text row. Each decimal digit d of a positive rank maps to NUM_IMGS[d][0].
	 */
	public void setText(int text) {
		rank = text;

		if (text > 0) {
			// 数值
			String rank_str = text + "";
			int len = rank_str.length();
			NUMDrable = new Drawable[len];

			for (int i = 0; i < len; i++) {
				char cha = rank_str.charAt(i);
				NUMDrable[i] = ImRichJumpNum.NUM_IMGS[cha - '0'][0];
			}

			numlen = len;
			// Digit sizes are half the intrinsic size without dip2px, unlike the other images.
			nummaxW = NUMDrable[0].getIntrinsicWidth() >> 1;
			nummaxH = NUMDrable[0].getIntrinsicHeight() >> 1;

			// 更新排名
			uprankDrable = DrawableUtils
					.getImg("effect/effectText/update/raise_ranking.png");
			upranktextmaxW = Utils
					.dip2px(Global.context, uprankDrable.getIntrinsicWidth())
					>> 1;
			upranktextmaxH = Utils
					.dip2px(Global.context, uprankDrable.getIntrinsicHeight())
					>> 1;

			// 名次
			weiDrable = DrawableUtils
					.getImg("effect/effectText/update/rank_place.png");
			weitextmaxW = Utils
					.dip2px(Global.context, weiDrable.getIntrinsicWidth()) >> 1;
			weitextmaxH = Utils.dip2px(Global.context,
					weiDrable.getIntrinsicHeight()) >> 1;
		}

		// 底板
		textDrable = DrawableUtils
				.getImg("effect/effectText/update/com_update.png");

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

		// Posting defers the start to the view's message queue, and the mIsRunning check stops a
		// repeated post from registering the handler twice.
		post(new Runnable() {

			@Override
			public void run() {
				if (!mIsRunning) {
					mIsRunning = true;

					// The center comes from the global screen size, not from this view's size.
					mX = Global.screenWidth / 2;
					mY = Global.screenHeight / 2 + mYoffset;
					textY = mY;
					numX = mX;
					numY = mY;

					Client.gTimerThread.addAniEffect(mHandler);
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mIsRunning) {
			return;
		}

		canvas.save();

		// 动画
		if (alpha == 255) {
			// Frames are drawn only before fading begins.
			IMGS[mCurFrame].setBounds(mX - HALF_IMG_W, mY - HALF_IMG_H, mX
					+ HALF_IMG_W, mY + HALF_IMG_H);
			IMGS[mCurFrame].draw(canvas);
		}

		// 底板
		textDrable.setBounds(mX - textwidth, textY - textheigh, mX + textwidth,
				textY + textheigh);
		textDrable.draw(canvas);

		if (rank > 0) {
			// 更新排名
			uprankDrable.setAlpha(alpha);
			uprankDrable.setBounds(numX - upranktextwidth, numY
					- upranktextheigh, numX + upranktextwidth, numY
					+ upranktextheigh);
			uprankDrable.draw(canvas);

			// 数据
			for (int i = 0; i < NUMDrable.length; i++) {

				// Digit i is centered numwidth*i past the ranking image's right edge. It spans two
				// half widths minus 10 px on the left but steps by one half width.
				if (NUMDrable[i] != null) {
					NUMDrable[i].setAlpha(alpha);
					NUMDrable[i].setBounds(numX + upranktextwidth
							+ numwidth * i - numwidth + 10, numY - numheigh,
							numX + upranktextwidth + numwidth * i + numwidth,
							numY + numheigh);

					NUMDrable[i].draw(canvas);
				}
			}

			// 名次
			int basex = numX + upranktextwidth + numlen * numwidth
					+ weitextwidth / 2+5;
			// basex, computed just above, puts the "place" image's center past the last digit plus
			// half its own width plus 5 px.
			weiDrable.setAlpha(alpha);
			weiDrable.setBounds(basex - weitextwidth, numY - weitextheigh,
					basex + weitextwidth, numY + weitextheigh);
			weiDrable.draw(canvas);
		}
		canvas.restore();
	}

	/**
	 * Removal from the parent happens only while mIsRunning is true, and it needs the parent to be
	 * a ViewGroup.
	 */
	private void destory() {
		int len = NUMDrable == null ? 0 : NUMDrable.length;

		for (int i = 0; i < len; i++) {
			if (NUMDrable[i] != null) {
				NUMDrable[i].setCallback(null);
				NUMDrable[i] = null;
			}
		}

		if (textDrable != null) {
			textDrable.setCallback(null);
			textDrable = null;
		}
		if (uprankDrable != null) {
			uprankDrable.setCallback(null);
			uprankDrable = null;
		}
		if (weiDrable != null) {
			weiDrable.setCallback(null);
			weiDrable = null;
		}
		Client.gTimerThread.removeAniEffect(mHandler);
		if (mIsRunning)
			((ViewGroup) getParent()).removeView(this);
	}
}
