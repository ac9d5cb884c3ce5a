package com.renronex.imrich.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.renronex.imrich.ui.components.DiscreteScrollView;

/**
 * Horizontal pager: each child is one screen wide. Drag and fling come from DiscreteScrollView.
 */
public class ScrollLayout extends DiscreteScrollView {

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** 0 moves one page back, 1 one page on; the ends hold. */
	public void moveshop(int dir) {
		snapToScreen(dir == 0 ? getPosition() - 1 : getPosition() + 1);
	}
}
