/*
 * Shows a two-page spread from an IBookData source and animates a page curl while the user drags a
 * page corner. A touch down puts the corner into PageInfo and asks the data whether a next or
 * previous page exists. Moves update the shared _touchPoint and PageInfo geometry through refresh.
 * Release starts a Scroller that carries _touchPoint to a target, and computeScroll feeds each
 * position back through refresh. When the scroller ends, abortAnimation turns the page in the data
 * if the release chose to continue. onDraw composites both spreads using PageInfo's clip paths and
 * matrices and PageDrawable's gradient shadows.
 */
package com.renronex.imrich.ui.components.ebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.renronex.imrich.ui.components.ebook.PageInfo.Dir;

public class EBook extends View {
	private IBookData _data;
	private RectF _pageRect;
	private PageInfo _pageInfo;
	/**
	 * _playing is true while the scroller animation runs and _drag while an accepted finger drag
	 * is in progress; onDraw draws the curl when either is set. _continuation holds the release
	 * decision that abortAnimation later commits.
	 */
	private boolean _playing, _drag, _continuation;
	private PointF _touchPoint;
	private Scroller _animateScroller;
	private PageDrawable _pageDrawable;

	/**
	 * Extra inset in pixels on every side of the page rect; it is applied only in onMeasure.
	 */
	private int _pageEdge = 0;

	/**
	 * Milliseconds for a travel distance equal to the page rect width; startAnimation scales it by
	 * the actual distance.
	 */
	private static final int ANIMATION_DURATION = 1000;

	/**
	 * Margin as a fraction of the content size, so a content width of 706 gives 40 px per side and
	 * a content height of 1040 gives 30 px.
	 */
	private final float H_PADDING = 40.f / 706.f;
	private final float V_PADDING = 30.f / 1040.f;

	public int getPageEdge() {
		return _pageEdge;
	}

	public void setPageEdge(int value) {
		_pageEdge = value;
		// The edge only takes effect in onMeasure, so a new layout pass is needed.
		requestLayout();
	}

	public EBook(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EBook(Context context) {
		super(context);
		init();
	}

	public void setData(IBookData data) {
		_data = data;
		// Data set after layout gets no size change, so it is sized to the laid-out page area here.
		onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		dataChange();
	}

	protected void dataChange() {
		// Starts at the first index and schedules a redraw so the new pages appear.
		_data.gotoIndex(0);
		postInvalidate();
	}

	/**
	 * Both constructors share this, so every object used by onMeasure, onTouchEvent and onDraw
	 * exists before the first event.
	 */
	protected void init() {
		_pageRect = new RectF();
		_pageInfo = new PageInfo();
		_pageDrawable = new PageDrawable();

		_touchPoint = new PointF();
		_animateScroller = new Scroller(getContext());

		_playing = false;
		_drag = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Example: measured 706x1040 with no padding and edge 10 gives left 50, right 656, top 40
		// and bottom 1000, so the page rect is 606 wide.
		int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		_pageRect.left = getPaddingLeft() + _pageEdge + w * H_PADDING;
		_pageRect.top = getPaddingTop() + _pageEdge + h * V_PADDING;
		_pageRect.right = getMeasuredWidth() - getPaddingRight() - _pageEdge - w * H_PADDING;
		_pageRect.bottom = getMeasuredHeight() - getPaddingBottom() - _pageEdge - h * V_PADDING;
		// PageInfo keeps the same bounds, so its curl geometry matches the drawn page area.
		_pageInfo.setPageRect(_pageRect);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skipped until data is set and a non-empty rect has been measured. Each page is half the
		// spread, so a 606x960 rect gives resize(303, 960).
		if (_data != null && _pageRect != null && _pageRect.width() > 0 && _pageRect.height() > 0) {
			_data.resize(Math.round(_pageRect.width() / 2), Math.round(_pageRect.height()));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed;

		consumed = false;

		if (_data != null) {
			// Touch coordinates go into the shared point that the animation later overwrites.
			_touchPoint.x = event.getX();
			_touchPoint.y = event.getY();

			boolean isContains = _pageRect.contains(_touchPoint.x, _touchPoint.y);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stopping a running animation first commits any pending turn, so the new drag
				// starts from the updated current page.
				abortAnimation();

				_pageInfo.setCornor(_touchPoint);
				// PageInfo's corner choice decides whether the next or the previous page is
				// checked. The drag is accepted only if that page exists and the touch is inside
				// the page rect.
				_drag = _pageInfo.isNext() ? _data.checkNextPage() : _data.checkPreviousPage();
				_drag = _drag && isContains;

				refresh();

				// Returning false on a down event means the view gets no further events of that
				// gesture, so no animation starts for it.
				consumed = _drag;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
				startAnimation();
				break;
			case MotionEvent.ACTION_MOVE:
				refresh();
				break;
			}
		}

		return consumed;
	}

	public void startAnimation() {
		int dx, dy;

		// Without continuation the point returns to the corner. With continuation the target x is
		// the corner mirrored across the rect center. Example: center 353, corner x 656 and touch
		// x 400 give dx 256 back, or a target of 50 and dx -350 forward.
		_continuation = _pageInfo.checkContinuation(_touchPoint);
		if (!_continuation) {
			dx = Math.round(_pageInfo.corner.x - _touchPoint.x);
		} else {
			dx = Math.round((_pageRect.centerX() * 2) - _pageInfo.corner.x - _touchPoint.x);
		}

		dy = Math.round(_pageInfo.corner.y - _touchPoint.y);
		// Duration scales with travel distance: 350 px over a 606 px page gives about 578 ms.
		int duration = (int) Math.round(ANIMATION_DURATION * Math.hypot(dx, dy) / _pageRect.width());
		_animateScroller.startScroll((int) _touchPoint.x, (int) _touchPoint.y, dx, dy, duration);
		// Setting _playing keeps onDraw drawing the curl after _drag is cleared, and lets
		// computeScroll finish the turn.
		_playing = true;
		_drag = false;
		refresh();
	}

	/**
	 * Runs on each touch down and when the scroller ends. Clearing _playing before paging makes
	 * each animation commit its turn at most once.
	 */
	public void abortAnimation() {
		if (!_animateScroller.isFinished()) {
			_animateScroller.abortAnimation();
		}
		if (_playing) {
			_playing = false;
			if (_continuation) {
				if (_pageInfo.isNext()) {
					_data.pageDown();
				} else {
					_data.pageUp();
				}
			}
		}
	}

	/**
	 * Geometry is recomputed from the current touch point before the redraw is scheduled.
	 */
	public void refresh() {
		_pageInfo.measure(_touchPoint);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		// The framework calls this during drawing. Each scroller step moves the touch point and
		// invalidates again, which keeps frames coming until the scroll ends.
		if (_animateScroller.computeScrollOffset()) {
			float x = _animateScroller.getCurrX();
			float y = _animateScroller.getCurrY();
			_touchPoint.x = x;
			_touchPoint.y = y;
			refresh();
		} else {
			// At the end the pending turn is committed and a final redraw shows the plain spread.
			if (_playing) {
				abortAnimation();
				postInvalidate();
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		Bitmap[] current, next;

		super.onDraw(canvas);

		if (_data != null) {
			// Pages are two-element Bitmap arrays, [0] drawn at the rect's left and [1] at its
			// center x.
			current = (Bitmap[]) _data.getCurrentPage();
			next = (Bitmap[]) (_pageInfo.isNext() ? _data.getNextPage() : _data.getPreviousPage());

			if ((current != null) || (next != null)) {
				canvas.save();
				canvas.clipRect(_pageRect);
				// Gray fill inside the page clip, which is all that shows during a curl when
				// either page is missing.
				canvas.drawColor(0xffaaaaaa);

				// At rest, with no drag and no animation, only the current spread is drawn.
				if (current != null && !_playing && !_drag) {
					canvas.save();
					canvas.drawBitmap(current[0], _pageRect.left, _pageRect.top, null);
					canvas.drawBitmap(current[1], _pageRect.centerX(), _pageRect.top, null);
					canvas.restore();
				} else {
					if (current != null && next != null) {
						canvas.save();
						// The current page is drawn everywhere except inside the curled corner.
						canvas.clipPath(_pageInfo.cornerPath, Region.Op.DIFFERENCE);
						canvas.drawBitmap(current[0], _pageRect.left, _pageRect.top, null);
						canvas.drawBitmap(current[1], _pageRect.centerX(), _pageRect.top, null);
						canvas.restore();

						// next page
						canvas.save();
						// Intersecting both paths shows the next page only where it is uncovered
						// under the lifted corner.
						canvas.clipPath(_pageInfo.cornerPath);
						canvas.clipPath(_pageInfo.nextPagePath);
						canvas.drawBitmap(next[0], _pageRect.left, _pageRect.top, null);
						canvas.drawBitmap(next[1], _pageRect.centerX(), _pageRect.top, null);
						canvas.restore();

						// page back (in fact, next page back)
						canvas.save();
						canvas.clipPath(_pageInfo.cornerPath);
						canvas.clipPath(_pageInfo.pageBackPath);
						// The back of the turning sheet reuses the next page's halves, swapped and
						// mapped through PageInfo's matrices.
						canvas.drawBitmap(next[1], _pageInfo.backLeftNextPageMatrix, null);
						canvas.drawBitmap(next[0], _pageInfo.backRightNextPageMatrix, null);
						canvas.restore();

						// curl vertical shadow
						canvas.save();
						canvas.clipPath(_pageInfo.cornerPath, Region.Op.DIFFERENCE);
						canvas.clipPath(_pageInfo.shadowPathVertical);
						// Rotating about the control point lines the gradient rectangle up with
						// the fold. Its bounds and mirrored drawable depend on the curl direction.
						// Directions other than the four tested draw no shadow.
						canvas.rotate(_pageInfo.degreeVertical, _pageInfo.controlA.x, _pageInfo.controlA.y);

						if ((_pageInfo.getDir() == Dir.LEFT_TOP)
								|| (_pageInfo.getDir() == Dir.RIGHT_BOTTOM)) {
							int left = Math
									.round(_pageInfo.controlA.x - _pageInfo.frontShadowHeight);
							int top = Math.round(_pageInfo.controlA.y - _pageInfo.shadowLength);
							int right = Math.round(_pageInfo.controlA.x);
							int bottom = Math.round(_pageInfo.controlA.y);
							_pageDrawable.frontShadowVRL.setBounds(left, top, right, bottom);
							_pageDrawable.frontShadowVRL.draw(canvas);
						} else {
							if ((_pageInfo.getDir() == Dir.RIGHT_TOP)
									|| (_pageInfo.getDir() == Dir.LEFT_BOTTOM)) {
								int left = Math.round(_pageInfo.controlA.x);
								int top = Math.round(_pageInfo.controlA.y - _pageInfo.shadowLength);
								int right = Math
										.round(_pageInfo.controlA.x + _pageInfo.frontShadowHeight);
								int bottom = Math.round(_pageInfo.controlA.y);
								_pageDrawable.frontShadowVLR.setBounds(left, top, right, bottom);
								_pageDrawable.frontShadowVLR.draw(canvas);
							}
						}

						canvas.restore();

						// curl horizontal
						canvas.save();
						canvas.clipPath(_pageInfo.cornerPath, Region.Op.DIFFERENCE);
						canvas.clipPath(_pageInfo.shadowPathHorizontal);
						canvas.rotate(_pageInfo.degreeHorizontal, _pageInfo.controlB.x,
								_pageInfo.controlB.y);

						if ((_pageInfo.getDir() == Dir.LEFT_TOP)
								|| (_pageInfo.getDir() == Dir.RIGHT_BOTTOM)) {
							int left = Math.round(_pageInfo.controlB.x - _pageInfo.frontShadowHeight
									- _pageInfo.shadowLength);
							int top = Math
									.round(_pageInfo.controlB.y - _pageInfo.frontShadowHeight);
							int right = Math.round(_pageInfo.controlB.x);
							int bottom = Math.round(_pageInfo.controlB.y);
							_pageDrawable.frontShadowHBT.setBounds(left, top, right, bottom);
							_pageDrawable.frontShadowHBT.draw(canvas);
						} else {
							if ((_pageInfo.getDir() == Dir.RIGHT_TOP)
									|| (_pageInfo.getDir() == Dir.LEFT_BOTTOM)) {
								int left = Math.round(_pageInfo.controlB.x - _pageInfo.frontShadowHeight
										- _pageInfo.shadowLength);
								int top = Math.round(_pageInfo.controlB.y);
								int right = Math.round(_pageInfo.controlB.x);
								int bottom = Math
										.round(_pageInfo.controlB.y + _pageInfo.frontShadowHeight);
								_pageDrawable.frontShadowHTB.setBounds(left, top, right, bottom);
								_pageDrawable.frontShadowHTB.draw(canvas);
							}
						}

						canvas.restore();

						// next page shadow
						canvas.save();
						canvas.clipPath(_pageInfo.cornerPath);
						canvas.clipPath(_pageInfo.nextPagePath);
						// The next-page shadow is rotated about startA and extends shadowLength
						// down from it, on the side set by the direction.
						canvas.rotate(_pageInfo.degrees, _pageInfo.startA.x, _pageInfo.startA.y);

						if ((_pageInfo.getDir() == Dir.LEFT_TOP)
								|| (_pageInfo.getDir() == Dir.RIGHT_BOTTOM)) {
							int left = Math.round(_pageInfo.startA.x - _pageInfo.shadowHeight);
							int top = Math.round(_pageInfo.startA.y);
							int right = Math.round(_pageInfo.startA.x);
							int bottom = Math.round(_pageInfo.startA.y + _pageInfo.shadowLength);
							_pageDrawable.nextPageShadowRL.setBounds(left, top, right, bottom);
							_pageDrawable.nextPageShadowRL.draw(canvas);
						} else {
							if ((_pageInfo.getDir() == Dir.RIGHT_TOP)
									|| (_pageInfo.getDir() == Dir.LEFT_BOTTOM)) {
								int left = Math.round(_pageInfo.startA.x);
								int top = Math.round(_pageInfo.startA.y);
								int right = Math.round(_pageInfo.startA.x + _pageInfo.shadowHeight);
								int bottom = Math.round(_pageInfo.startA.y + _pageInfo.shadowLength);
								_pageDrawable.nextPageShadowLR.setBounds(left, top, right, bottom);
								_pageDrawable.nextPageShadowLR.draw(canvas);
							}
						}

						canvas.restore();

						// page back shadow
						canvas.save();
						canvas.clipPath(_pageInfo.cornerPath);
						canvas.clipPath(_pageInfo.pageBackPath);
						// The back shadow uses the same rotation as the next-page shadow, but is
						// clipped to the back of the sheet and uses backShadowHeight.
						canvas.rotate(_pageInfo.degrees, _pageInfo.startA.x, _pageInfo.startA.y);

						if ((_pageInfo.getDir() == Dir.LEFT_TOP)
								|| (_pageInfo.getDir() == Dir.RIGHT_BOTTOM)) {
							int left = Math.round(_pageInfo.startA.x - _pageInfo.backShadowHeight);
							int top = Math.round(_pageInfo.startA.y);
							int right = Math.round(_pageInfo.startA.x);
							int bottom = Math.round(_pageInfo.startA.y + _pageInfo.shadowLength);
							_pageDrawable.backShadowRL.setBounds(left, top, right, bottom);
							_pageDrawable.backShadowRL.draw(canvas);
						} else {
							if ((_pageInfo.getDir() == Dir.RIGHT_TOP)
									|| (_pageInfo.getDir() == Dir.LEFT_BOTTOM)) {
								int left = Math.round(_pageInfo.startA.x);
								int top = Math.round(_pageInfo.startA.y);
								int right = Math.round(_pageInfo.startA.x + _pageInfo.backShadowHeight);
								int bottom = Math.round(_pageInfo.startA.y + _pageInfo.shadowLength);
								_pageDrawable.backShadowLR.setBounds(left, top, right, bottom);
								_pageDrawable.backShadowLR.draw(canvas);
							}
						}

						canvas.restore();
					}
				}

				// Matches the outer save made before the page clip.
				canvas.restore();
			}
		}
	}
}
