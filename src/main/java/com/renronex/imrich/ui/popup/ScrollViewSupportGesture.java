package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that also passes its touches to a GestureDetector, so a fling over the content
 * reaches the detector's listener while the view still scrolls.
 */
public class ScrollViewSupportGesture extends ScrollView {

	private GestureDetector _gestureDetector;

	public ScrollViewSupportGesture(Context context) {
		super(context);
	}

	public ScrollViewSupportGesture(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewSupportGesture(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this._gestureDetector = gestureDetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (_gestureDetector != null) {
			_gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
