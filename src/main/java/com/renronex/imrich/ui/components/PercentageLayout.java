/*
 * Measures every visible child to an exact pixel size taken from its fractional LayoutParams.
 * onLayout then shifts the child's anchor point by that size, as its gravity asks. onMeasure
 * settles the layout's own size first, so the children's fractions refer to the final width and
 * height. GONE children are skipped in both passes. LayoutParams are read from XML attributes;
 * without them a child fills the whole layout.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.R;

/**
 * Places each child at fractions of this layout's size: the child is w*W wide and h*H high, and
 * its anchor point sits at (x*W, y*H). The child's gravity names the anchor point: top-left by
 * default, e.g. BOTTOM|CENTER_HORIZONTAL for the bottom centre. With an aspect ratio the layout's
 * width is its height times the ratio, and likewise for a child with layout_aspect_ratio.
 */
public class PercentageLayout extends ViewGroup {

	/**
	 * 0, the default, means no ratio: width and height come straight from the measure specs.
	 */
	private float _aspectRatio;

	public PercentageLayout(Context context) {
		this(context, null);
	}

	public PercentageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without attributes, as with the one-argument constructor, the ratio stays 0.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageLayout);
			_aspectRatio = a.getFloat(R.styleable.PercentageLayout_aspect_ratio, 0);
			a.recycle();
		}
	}

	/**
	 * requestLayout applies the new ratio in the next measure pass.
	 */
	public void setAspectRatio(float ratio) {
		_aspectRatio = ratio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// A bounded height wins: a height of 400 with ratio 1.5 gives a width of 600, whatever the
		// width spec says. Only an UNSPECIFIED height lets the width drive, e.g. 600 / 1.5 = 400.
		if (_aspectRatio > 0) {
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				width = (int) (height * _aspectRatio);
			} else {
				height = (int) (width / _aspectRatio);
			}
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Height comes first because a child ratio derives the width from it: percentHeight
			// 0.2 of 500 gives 100, and ratio 2 then gives a width of 200. Without a ratio the
			// width is percentWidth times the layout width. The casts truncate.
			int ch = (int) (lp.percentHeight * height);
			int cw = lp.aspectRatio > 0 ? (int) (ch * lp.aspectRatio) : (int) (lp.percentWidth * width);
			// EXACTLY specs force these sizes whatever the child's own layout_width and
			// layout_height say.
			child.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
		}
		// The computed size is set as it stands, without resolving it against the parent's specs.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Fractions refer to the size actually given to this layout, which can differ from the
		// measured one.
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			int left = (int) (lp.percentX * width);
			int top = (int) (lp.percentY * height);
			// For example, percentX 0.5 of 800 is 400, and a 100 px wide child with
			// CENTER_HORIZONTAL gets left 350, so it is centred on 400. Any other horizontal
			// gravity keeps the anchor at the child's left edge.
			switch (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL:
				left -= cw / 2;
				break;
			case Gravity.RIGHT:
				left -= cw;
				break;
			}
			// Vertical gravity works the same way: BOTTOM puts the child's bottom edge on the
			// anchor.
			switch (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.CENTER_VERTICAL:
				top -= ch / 2;
				break;
			case Gravity.BOTTOM:
				top -= ch;
				break;
			}
			child.layout(left, top, left + cw, top + ch);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Params of any other type are replaced through
		// generateLayoutParams(ViewGroup.LayoutParams).
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Anchor at the top-left, full width and full height.
		return new LayoutParams(0, 0, 1, 1);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Foreign params are not converted: their sizes are dropped and the child fills the
		// layout.
		return generateDefaultLayoutParams();
	}

	/** Position and size as fractions of the layout; a child without them fills the layout. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		private float percentX;
		private float percentY;
		/**
		 * Defaults of 1 make a child that sets no size fill the layout.
		 */
		private float percentWidth = 1;
		private float percentHeight = 1;
		/**
		 * 0 means none; above 0, the width is the child's height times this.
		 */
		private float aspectRatio;
		public int gravity = Gravity.TOP | Gravity.LEFT;

		public LayoutParams(float x, float y, float width, float height) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			percentX = x;
			percentY = y;
			percentWidth = width;
			percentHeight = height;
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageLayout_Layout);
			percentX = a.getFloat(R.styleable.PercentageLayout_Layout_layout_percent_x, 0);
			percentY = a.getFloat(R.styleable.PercentageLayout_Layout_layout_percent_y, 0);
			percentWidth = a.getFloat(R.styleable.PercentageLayout_Layout_layout_percent_width, 1);
			percentHeight = a.getFloat(R.styleable.PercentageLayout_Layout_layout_percent_height, 1);
			aspectRatio = a.getFloat(R.styleable.PercentageLayout_Layout_layout_aspect_ratio, 0);
			// The gravity comes from the baseline_gravity attribute; when that is absent, top-left
			// is kept.
			gravity = a.getInt(R.styleable.PercentageLayout_Layout_baseline_gravity, gravity);
			a.recycle();
		}

		public float getPercentX() {
			return percentX;
		}

		public float getPercentY() {
			return percentY;
		}

		public float getPercentWidth() {
			return percentWidth;
		}

		public float getPercentHeight() {
			return percentHeight;
		}
	}
}
