package com.renronex.imrich.ui.club;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper whose pages come from its listener one at a time. A fling to the left or
 * RightClick shows the listener's next page, a fling to the right or LeftClick its previous one.
 * The listener sets the animations before it returns the page; the page shown before is dropped
 * at the next turn.
 */
public class CustomViewFlipper extends ViewFlipper {

	public interface OnViewFlipperListener {
		View getNextView();

		View getPreviousView();
	}

	private static final int FLING_VELOCITY = 600;

	private OnViewFlipperListener _listener;
	private GestureDetector _gestureDetector;

	public CustomViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (velocityX < -FLING_VELOCITY) {
					RightClick();
					return true;
				}
				if (velocityX > FLING_VELOCITY) {
					LeftClick();
					return true;
				}
				return false;
			}
		});
	}

	public void setOnViewFlipperListener(OnViewFlipperListener listener) {
		_listener = listener;
	}

	public void LeftClick() {
		flip(false);
	}

	public void RightClick() {
		flip(true);
	}

	private void flip(boolean next) {
		if (_listener == null) {
			return;
		}
		// Dropping the old page must not replay an animation on the current one.
		setInAnimation(null);
		setOutAnimation(null);
		View current = getCurrentView();
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i) != current) {
				removeViewAt(i);
			}
		}
		if (next) {
			addView(_listener.getNextView());
			showNext();
		} else {
			addView(_listener.getPreviousView(), 0);
			showPrevious();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		_gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
