/*
 * Pages through its children one screen at a time along its LinearLayout orientation. Each child
 * is measured with the view's own size specs so it can fill a screen. Dragging scrolls the content
 * directly; on release a Scroller animates to the neighbouring screen after a fast fling, or to
 * the nearest screen otherwise. onInterceptTouchEvent takes the gesture from children once it
 * becomes a drag, sharing mLastMotionPosition and mTouchState with onTouchEvent. An optional
 * Handler is told whenever the view reaches or leaves the first or last screen.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class DiscreteScrollView extends LinearLayout {
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Fling threshold in pixels per second, matching computeCurrentVelocity(1000) in onTouchEvent.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;

	private int mTouchState = TOUCH_STATE_REST;
	private int mTouchSlop;

	/**
	 * Last touch x in horizontal mode or y in vertical mode; set on ACTION_DOWN by either touch
	 * method and advanced on each move in onTouchEvent.
	 */
	private float mLastMotionPosition;

	private Handler mHandler;
	/**
	 * Index of the screen shown or being animated to, kept within 0 to childCount-1 by the snap
	 * methods.
	 */
	private int mPosition;
	/**
	 * Last edge state sent to the handler, so an unchanged state is not sent again.
	 */
	private int mState = 0;

	public DiscreteScrollView(Context context) {
		this(context, null);
	}

	public DiscreteScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mScroller = new Scroller(context);

		final ViewConfiguration configuration = ViewConfiguration
				.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	public boolean isHorizontal() {
		return getOrientation() == HORIZONTAL;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Each child gets this view's own specs rather than a share of them, so with exact
			// sizes every child is one screen large.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}

		setMeasuredDimension(
				getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Rechecks the edge state after layout, since a change in child count can alter it without
		// any scroll.
		judgeArrow();
	}

	// Notifies the handler when the edge state changes:
	// bit 1 = at the first child, bit 2 = at the last child
	private void judgeArrow() {
		if (mHandler != null) {
			int state = 0;

			if (mPosition == 0) {
				state += 1;
			}
			if (mPosition == getChildCount() - 1) {
				state += 2;
			}

			// With a single child both bits are set, giving 3, and a middle screen gives 0;
			// because mState starts at 0, a first position in the middle sends nothing.
			if (state != mState) {
				mState = state;

				Message msg = Message.obtain();
				msg.what = state;
				mHandler.sendMessage(msg);
			}
		}
	}

	public int getPosition() {
		return mPosition;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void snapToDestination() {
		final int screenWidth = getWidth();
		final int scrollX = getScrollX();
		final int screenHeight = getHeight();
		final int scrollY = getScrollY();

		int whichScreen;
		if (isHorizontal()) {
			// Rounds to the nearest screen: with width 480, scrollX 700 gives (700+240)/480 = 1,
			// and scrollX 730 gives 2.
			whichScreen = (scrollX + (screenWidth / 2)) / screenWidth;
		} else {
			whichScreen = (scrollY + (screenHeight / 2)) / screenHeight;
		}
		snapToScreen(whichScreen);
	}

	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));

		int delta;
		if (isHorizontal()) {
			delta = whichScreen * getWidth() - getScrollX();
			if (delta != 0) {
				// The animation takes 2 ms per pixel, e.g. 960 ms for a 480-pixel move.
				mScroller.startScroll(getScrollX(), 0, delta, 0, Math
						.abs(delta) * 2);
			}
		} else {
			delta = whichScreen * getHeight() - getScrollY();
			if (delta != 0) {
				mScroller.startScroll(0, getScrollY(), 0, delta, Math
						.abs(delta) * 2);
			}
		}
		// The position changes at once, before the animation ends, so getPosition and the edge
		// check already reflect the target.
		mPosition = whichScreen;

		postInvalidate();

		judgeArrow();
	}

	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));

		mPosition = whichScreen;

		if (isHorizontal()) {
			// Jumps straight to the screen without animation.
			scrollTo(whichScreen * getWidth(), 0);
		} else {
			scrollTo(0, whichScreen * getHeight());
		}

		judgeArrow();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		// computeScrollOffset is true while the animation runs; each frame applies the next offset
		// and requests another draw until it finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				// A touch during an animation stops it where it is.
				mScroller.abortAnimation();
			}

			if (isHorizontal()) {
				mLastMotionPosition = x;
			} else {
				mLastMotionPosition = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isHorizontal()) {
				// Movement is applied in the opposite direction: a finger moving left by 10 pixels
				// raises the scroll offset by 10, toward the next screen.
				int deltaX = (int) (mLastMotionPosition - x);
				mLastMotionPosition = x;

				scrollBy(deltaX, 0);
			} else {
				int deltaY = (int) (mLastMotionPosition - y);
				mLastMotionPosition = y;

				scrollBy(0, deltaY);
			}
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int velocityOffset;

			if (isHorizontal()) {
				velocityOffset = (int) velocityTracker.getXVelocity();
			} else {
				velocityOffset = (int) velocityTracker.getYVelocity();
			}

			// A fast fling moves one screen; otherwise snap to the nearest one
			if (velocityOffset > SNAP_VELOCITY && mPosition > 0) {
				// Positive velocity means the finger moved right or down, which goes back one
				// screen; at the first or last screen the fling falls through to the
				// nearest-screen snap.
				snapToScreen(mPosition - 1);
			} else if (velocityOffset < -SNAP_VELOCITY
					&& mPosition < getChildCount() - 1) {
				snapToScreen(mPosition + 1);
			} else {
				snapToDestination();
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		// Always claims the event so the rest of the gesture, including ACTION_UP, reaches this
		// view.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag has begun, further moves are intercepted without rechecking the slop.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (mTouchState != TOUCH_STATE_REST)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (isHorizontal()) {
				mLastMotionPosition = x;
			} else {
				mLastMotionPosition = y;
			}
			// A touch landing during an animation is taken over at once so onTouchEvent can stop
			// it.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			final int delta;

			if (isHorizontal()) {
				delta = (int) Math.abs(mLastMotionPosition - x);
			} else {
				delta = (int) Math.abs(mLastMotionPosition - y);
			}
			// Intercepts only once movement along the scroll axis exceeds the slop. Because
			// onTouchEvent then measures from the down position kept here, the first scroll
			// includes the slop distance.
			if (delta > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		return mTouchState != TOUCH_STATE_REST;
	}
}
