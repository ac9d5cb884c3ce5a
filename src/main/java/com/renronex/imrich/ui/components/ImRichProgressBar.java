/*
 * A progress bar drawn on a TextView: onDraw paints the track drawable over the padded area, a
 * fill whose width follows progress/max, then an optional frame animation sitting on the fill's
 * right end, and finally the view's own text on top. setProgress stores the value and invalidates,
 * and the fill bounds are recomputed from the current size on every draw. onMeasure grows the
 * content box to at least the track's intrinsic size and derives the inner inset _padding, which
 * later draws rely on. The animation exists only after openAnimation, and window visibility then
 * starts or stops it.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.R;

public class ImRichProgressBar extends TextView {

	/**
	 * Multiplies the view height to give the side of the square the animation occupies in onDraw;
	 * ANI_PL_FACTOR of that side shifts the square left of the fill's end.
	 */
	private static final float ANI_FACTOR = 1.4285715f;
	private static final float ANI_PL_FACTOR = 0.16666667f;

	private Drawable _backgroundDrawable;
	private Drawable _processDrawable;

	private AnimationDrawable _animationDrawable;

	/**
	 * Inset of the fill inside the padded track; it is recomputed in onMeasure only when a track
	 * drawable is present, and otherwise stays 0.
	 */
	private int _padding = 0;
	private int _max = 100;
	private int _process = 0;

	public ImRichProgressBar(Context context) {
		this(context, null);
	}
	
	public ImRichProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		setTrackDrawable(getContext().getResources().getDrawable(R.drawable.pub_textview_background)); // 空的指示条図

		setProcessDrawable(getContext().getResources().getDrawable(R.drawable.public_progress)); // 进度

		setGravity(Gravity.CENTER);
		setTextColor(getContext().getResources().getColor(R.color.public_gold));
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
				.getDimension(R.dimen.public_text_info));
	}

	/**
	 * 背景
	 * 
	 * @param d
	 */
	public void setTrackDrawable(Drawable d) {
		_backgroundDrawable = d;
	}

	public Drawable getTrackDrawable() {
		return _backgroundDrawable;
	}

	/**
	 * 进度
	 * 
	 * @param d
	 */
	public void setProcessDrawable(Drawable d) {
		_processDrawable = d;
	}

	public Drawable getProcessDrawable() {
		return _processDrawable;
	}

	public void openAnimation() {

		if (_animationDrawable == null) {
			_animationDrawable = (AnimationDrawable) getContext().getResources()
					.getDrawable(R.anim.progress_ani);
			// With this view as callback, each frame change invalidates the view; verifyDrawable
			// accepts any non-null drawable, so those invalidations lead to a redraw.
			_animationDrawable.setCallback(this);
		}

		if (!_animationDrawable.isRunning()) {
			// The isRunning check keeps a repeated call from restarting the animation; start() is
			// posted, so it runs after the current message on this view's thread.
			post(new Runnable() {
				public void run() {
					_animationDrawable.start();
				}
			});
		}
	}

	public void closeAnimation() {

		if (_animationDrawable != null && _animationDrawable.isRunning()) {
			post(new Runnable() {
				public void run() {
					_animationDrawable.stop();
				}
			});
		}

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		
		// Does nothing until openAnimation has created the drawable; after that, showing the
		// window starts the animation and hiding it stops it.
		if (_animationDrawable != null) {
			if (visibility == View.VISIBLE) {
				_animationDrawable.start();
			} else {
				_animationDrawable.stop();
			}
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who != null;
	}

	/**
	 * The body is empty, so this method never replaces the background; the track is drawn in
	 * onDraw, and getBackground reports the track.
	 */
	public void setBackgroundDrawable(Drawable d) {

	}

	public Drawable getBackground() {
		return _backgroundDrawable;
	}

	public int getMax() {
		return _max;
	}

	public void setMax(int max) {
		_max = max < 0 ? 0 : max;
	}

	public int getProgress() {
		return _process;
	}

	public void setProgress(int process) {
		// Only negative values are clamped here; a value above max is kept, and setProcessBounds
		// draws such a value as a full bar.
		_process = process < 0 ? 0 : process;
		invalidate();
	}

	/**
	 * 得到当前进度的圖
	 */
	private void setProcessBounds() {
		// Example: width 220, horizontal paddings 10 each, _padding 0, progress 30 of 100: p = 0.3
		// and r = l + (int)(200 * 0.3 + 0.5) = l + 60.
		int l = getPaddingLeft() + _padding;
		int t = getPaddingTop() + _padding;

		float p = 0;

		if (_max > 0) {
			if (_process < _max) {
				p = ((float) _process / (float) _max);
			} else {
				p = 1;
			}
		}

		if (Float.isNaN(p)) {
			p = 0;
		}

		int r = l
				+ (int) (((getWidth() - getPaddingLeft() - getPaddingRight() - _padding * 2) * p) + 0.5);
		int b = getHeight() - getPaddingBottom() - _padding;

		if (p > 0) {
			int w = r - l;
			int h = b - t;

			// A non-empty fill is never narrower than it is tall. For example, progress 5 of 100
			// on that 200 px track gives w = 10, and with h = 20 the right edge moves out to l +
			// 20.
			if (w < h) {
				r = l + (b - t);
			}
		}

		_processDrawable.setBounds(l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		if (_backgroundDrawable != null) {
			if (w <= _backgroundDrawable.getIntrinsicWidth()) {
				w = _backgroundDrawable.getIntrinsicWidth();
			}

			if (h <= _backgroundDrawable.getIntrinsicHeight()) {
				h = _backgroundDrawable.getIntrinsicHeight();
			}

			// Example: a content height of 36 gives _padding = round(36 * 0.11111111) = 4.
			_padding = Math.round(h * 0.11111111f);
		}

		// The padding is added back, and measureSize then lets the parent's spec override this
		// desired size.
		w = w + getPaddingLeft() + getPaddingRight();
		h = h + getPaddingTop() + getPaddingBottom();

		setMeasuredDimension(measureSize(w, widthMeasureSpec), measureSize(h,
				heightMeasureSpec));
	}

	/**
	 * EXACTLY returns the spec size, AT_MOST caps the desired size at it, and UNSPECIFIED returns
	 * the desired size. For example, desired 300 with AT_MOST 250 gives 250.
	 */
	private int measureSize(int size, int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = size;

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.save();

		if (_backgroundDrawable != null) {
			_backgroundDrawable.setBounds(getPaddingLeft(), getPaddingTop(),
					getWidth() - getPaddingRight(), getHeight()
							- getPaddingBottom());
			_backgroundDrawable.draw(canvas);
		}

		if (_processDrawable != null) {
			setProcessBounds();
			_processDrawable.draw(canvas);
		}

		if (_animationDrawable != null && _process > 0) {
			// Example: a view height of 28 gives h = 40, hH = 20 and pl = 6, so a 40-pixel square
			// is centred vertically on the fill with its centre 6 px left of the fill's right
			// edge. This reads the fill's bounds, so it depends on the fill drawable being set.
			Rect rect = _processDrawable.copyBounds();

			int h = getHeight();
			h *= ANI_FACTOR;

			final int hH = h >> 1;
			final int pl = (int) (h * ANI_PL_FACTOR);
			final int pdHH = (rect.bottom - rect.top) >> 1;

			_animationDrawable.setBounds(rect.right - hH - pl,
					(rect.top + pdHH) - hH, rect.right + hH - pl, (rect.bottom
							- pdHH) + hH);

			_animationDrawable.draw(canvas);
		}

		canvas.restore();
		// The text is drawn last, so the label sits above the bars and the animation.
		super.onDraw(canvas);
	}
}
