/*
 * Keeps the current item index and a pixel offset for the rows. doScroll adds drag or Scroller
 * movement to the offset and turns each whole item height into a step of the current item. A fling
 * runs the Scroller, and computeScroll feeds its steps into doScroll. When the fling ends, justify
 * starts a short scroll to the nearest row; lifting the finger without a fling justifies at once.
 * onDraw paints the current item on the centre line, with its neighbours shifted by the offset.
 */
package com.renronex.imrich.ui.components.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.renronex.imrich.R;
import com.renronex.imrich.utils.Utils;

/**
 * Vertical picker wheel. VISIBLE_ITEMS rows show at once and the middle one is the current item.
 * Dragging and flinging turn the wheel; when it stops it settles on the nearest item. A cyclic
 * wheel wraps round at the ends, any other stops there.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter _adapter;
	private int _currentItem;
	private boolean _cyclic;
	/** Pixels the rows are moved down from the resting place of the current item. */
	private int _scrollingOffset;
	private Scroller _scroller;
	/**
	 * The Scroller reports absolute positions starting from 0, so this keeps the last one and only
	 * the difference goes to doScroll.
	 */
	private int _lastScrollY;
	/**
	 * Set while a fling runs. computeScroll then justifies when it ends, and ACTION_UP, which
	 * comes after onFling has set it, does not justify early.
	 */
	private boolean _flinging;
	private GestureDetector _gestureDetector;
	private Paint _itemPaint;
	private Paint _centerPaint;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_scroller = new Scroller(context);
		_itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_itemPaint.setTextAlign(Paint.Align.CENTER);
		_itemPaint.setTextSize(Utils.dip2px(context, 16));
		_itemPaint.setColor(context.getResources().getColor(R.color.public_text_label));
		_centerPaint = new Paint(_itemPaint);
		_centerPaint.setColor(context.getResources().getColor(R.color.public_text_key));
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				_lastScrollY = 0;
				// The Scroller's range is unbounded; on a non-cyclic wheel, doScroll stops the
				// movement at the ends.
				_scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				_flinging = true;
				invalidate();
				return true;
			}
		});
	}

	public void setCyclic(boolean cyclic) {
		_cyclic = cyclic;
		invalidate();
	}

	/** Used for the settling movement. */
	public void setInterpolator(Interpolator interpolator) {
		_scroller.forceFinished(true);
		// A new Scroller is made because its interpolator can only be set when it is built.
		_scroller = new Scroller(getContext(), interpolator);
	}

	public void setAdapter(WheelAdapter adapter) {
		_adapter = adapter;
		_currentItem = 0;
		_scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return _currentItem;
	}

	private int getItemHeight() {
		int h = getHeight() / VISIBLE_ITEMS;
		// Before layout the height is 0, so twice the text size is used instead.
		return h > 0 ? h : (int) (_itemPaint.getTextSize() * 2);
	}

	private void doScroll(int delta) {
		int count = _adapter == null ? 0 : _adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		_scrollingOffset += delta;
		int itemHeight = getItemHeight();
		// Integer division truncates toward zero. With itemHeight 40, current item 5 and offset
		// 95, two items are moved: pos becomes 3 and 15 px are left. An offset of -95 moves two
		// items the other way and leaves -15.
		int moved = _scrollingOffset / itemHeight;
		int pos = _currentItem - moved;
		if (_cyclic) {
			// The double modulo keeps negative values in 0..count-1; for example, -1 with 10 items
			// gives 9.
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			// At the ends, only the steps that reach item 0 or item count-1 are taken.
			moved = _currentItem;
			pos = 0;
		} else if (pos >= count) {
			moved = _currentItem - (count - 1);
			pos = count - 1;
		}
		_scrollingOffset -= moved * itemHeight;
		// A non-cyclic wheel cannot be pulled past its first or last item, so the leftover offset
		// is dropped there.
		if (!_cyclic && ((pos == 0 && _scrollingOffset > 0) || (pos == count - 1 && _scrollingOffset < 0))) {
			_scrollingOffset = 0;
		}
		_currentItem = pos;
		invalidate();
	}

	/** Settles on the nearest item. */
	private void justify() {
		int itemHeight = getItemHeight();
		int offset = _scrollingOffset;
		// An offset of more than half an item settles on the neighbour instead. With itemHeight 40
		// and offset 30, offset becomes -10 and the scroll adds 10, so doScroll reaches 40 and
		// moves one item. An offset of 15 just scrolls back to 0.
		if (Math.abs(offset) > itemHeight / 2) {
			offset += offset > 0 ? -itemHeight : itemHeight;
		}
		if (_scrollingOffset != 0) {
			_lastScrollY = 0;
			_scroller.startScroll(0, 0, 0, -offset, 400);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (_scroller.computeScrollOffset()) {
			int y = _scroller.getCurrY();
			doScroll(y - _lastScrollY);
			_lastScrollY = y;
			postInvalidate();
		} else if (_flinging) {
			_flinging = false;
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (_adapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch stops any fling or settling in progress, and the parent is told not to take
			// over the gesture.
			_scroller.forceFinished(true);
			_flinging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		_gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && !_flinging) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width allows one text size per character of the longest item, with at least 4
		// characters. Height gives each visible row twice the text size.
		int maxLength = _adapter == null ? 4 : Math.max(_adapter.getMaximumLength(), 4);
		int width = (int) (maxLength * _itemPaint.getTextSize()) + getPaddingLeft() + getPaddingRight();
		int height = (int) (_itemPaint.getTextSize() * 2 * VISIBLE_ITEMS);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = _adapter == null ? 0 : _adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		// i runs from -3 to 3, one row beyond each visible edge, so rows sliding in with the
		// offset are drawn too.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = _currentItem + i;
			if (_cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = _adapter.getItem(index);
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? _centerPaint : _itemPaint;
			// Row i sits at centerY + i * itemHeight plus the offset. Subtracting half of descent
			// plus ascent centres the text vertically on that line.
			float y = centerY + i * itemHeight + _scrollingOffset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, x, y, paint);
		}
		// The two lines, half an item above and below the centre, frame the current row.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, _centerPaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, _centerPaint);
	}
}
