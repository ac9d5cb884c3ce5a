/*
 * Builds a popup window from a PercentageLayout holding a tab bar, a content container, and a
 * transparent gesture layer placed over the content area. addTab puts each TabInfo's label into
 * the bar and its content view into the container, then registers it with a TabManager that tracks
 * the current tab. A horizontal fling on the gesture layer calls slideToIndex, which starts a pair
 * of slide animations and records the target in _previousIndex. The shared animation listener then
 * commits that target through setCurrentIndex. show reads optional "index1" and "index2" from the
 * data map to choose the starting tab and sub-tab.
 */
package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.components.PercentageLayout;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;

import java.util.Map;

/**
 * 帶標籤頁的彈出窗口，標籤欄與內容區由此類管理，左右滑動可切換標籤。
 * 
 * @category UI
 */
public class BaseTabWindow extends IPopupView implements GestureDetector.OnGestureListener {

	/**
	 * 標籤欄window初始化<br>
	 * 建立標籤欄、內容區、手勢層與切換動畫。<br>
	 */
	@Override
	public void init(Context context, int width, int height) {
		_context = context;
		_tabManager = new TabManager();

		_baseView = new PercentageLayout(context);
		_tabbar = new LinearLayout(context);
		PercentageLayout.LayoutParams tabbarLP = new PercentageLayout.LayoutParams(0.03F, 6 / 320f, 0.94F, 34 / 320f);
		_baseView.addView(_tabbar, tabbarLP);
		_tabbar.setGravity(Gravity.CENTER_VERTICAL);

		_mainContainer = new RelativeLayout(context);
		PercentageLayout.LayoutParams mainContainerLP = new PercentageLayout.LayoutParams(0.00625F, 36 / 320f, 0.9875F, 281 / 320f);
		_baseView.addView(_mainContainer, mainContainerLP);

		int border = Utils.dip2px(context, 5.0F);
		_mainContainer.setPadding(border, border, border, border);
		_mainContainer.setBackgroundResource(R.drawable.pub_content_bg);

		// This window is the detector's listener, and only onFling acts on gestures, so only
		// flings have any effect.
		_detector = new GestureDetector(this);
		_gestureLayer = new View(context) {
			/**
			 * 把觸屏事件轉發給同層的其它子View<br>
			 * 座標先換算到目標子View，分發後再還原
			 */
			@Override
			public boolean dispatchTouchEvent(MotionEvent event) {
				// Calling super first lets onTouchEvent run, which feeds the event to the gesture
				// detector before the sibling views see it.
				super.dispatchTouchEvent(event);
				ViewGroup parent = (ViewGroup) _gestureLayer.getParent();

				for (int i = 0; i < parent.getChildCount(); i++) {
					View child = parent.getChildAt(i);
					if (child != _gestureLayer) {
						// Shifts the event from the layer's coordinates into the child's. For
						// example, if the layer's top is 36 px and the tab bar's top is 6 px,
						// offsetY is 30, so a touch at layer y 4 reaches the bar as y 34.
						float offsetX = getScrollX() - child.getLeft() + _gestureLayer.getLeft();
						float offsetY = getScrollY() - child.getTop() + _gestureLayer.getTop();
						event.offsetLocation(offsetX, offsetY);
						child.dispatchTouchEvent(event);
						// Undoes the shift so the next sibling receives the event in the layer's
						// own coordinates again.
						event.offsetLocation(-offsetX, -offsetY);
					}
				}
				// Returning true makes the layer the touch target, so it keeps receiving the MOVE
				// and UP events that the detector needs to recognise a fling.
				return true;
			}

			/**
			 * 母窗口手势偵測<br>
			 * 把事件交给手势偵測器处理
			 */
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				super.onTouchEvent(event);
				_detector.onTouchEvent(event);
				// The value returned here does not matter, because dispatchTouchEvent above
				// discards super's result and returns true itself.
				return false;
			}
		};
		// Uses the same rectangle as _mainContainer. Added last, the layer sits on top of the
		// content and receives touches before it.
		PercentageLayout.LayoutParams gestureLayerLP = new PercentageLayout.LayoutParams(0.00625F, 36 / 320f, 0.9875F, 281 / 320f);
		_baseView.addView(_gestureLayer, gestureLayerLP);
		// Each animation is loaded only once per instance, so a second init reuses it. All four
		// share _listener.
		if (_slideLeftIn == null) {
			_slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.tab_slide_left_in);
			_slideLeftIn.setAnimationListener(_listener);
		}
		if (_slideLeftOut == null) {
			_slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.tab_slide_left_out);
			_slideLeftOut.setAnimationListener(_listener);
		}
		if (_slideRightIn == null) {
			_slideRightIn = AnimationUtils.loadAnimation(context, R.anim.tab_slide_right_in);
			_slideRightIn.setAnimationListener(_listener);
		}
		if (_slideRightOut == null) {
			_slideRightOut = AnimationUtils.loadAnimation(context, R.anim.tab_slide_right_out);
			_slideRightOut.setAnimationListener(_listener);
		}
	}

	/**
	 * 此窗口显示的View
	 */
	@Override
	public View getView() {
		return _baseView;
	}

	/**
	 * 显示窗口<br>
	 * 若数据为Map且含有"index1"，则选中该标签；含有"index2"时再选中子标签。否则选中第一个标签。
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		// For example, {index1: 2, index2: 1} selects tab 2, then sub-tab 1 if that tab's content
		// is a BaseSubTabWindow. A value that is not an Integer throws ClassCastException at the
		// cast.
		if (getData() instanceof Map) {
			Map<String, Object> params = (Map<String, Object>) getData();
			if (params != null && params.containsKey("index1")) {
				int index1 = ((Integer) params.get("index1")).intValue();
				initializeIndex(index1);
				if (params.containsKey("index2")) {
					int index2 = ((Integer) params.get("index2")).intValue();
					TabInfo tabInfo = getCurrentTabInfo();
					if (tabInfo != null && tabInfo.getContent() != null && tabInfo.getContent() instanceof BaseSubTabWindow) {
						BaseSubTabWindow window = (BaseSubTabWindow) tabInfo.getContent();
						window.initializeIndex(index2);
						window.makeSelectionVisible();
					}
				}
				// The refresh runs after the selection, so it reaches the newly chosen tab's
				// content.
				onRefresh();
				return;
			}
		}
		initializeIndex(0);
		onRefresh();
	}

	/**
	 * 刷新當前標籤的內容窗口
	 */
	public void onRefresh() {
		// Assumes that a current tab always has non-null content.
		if (getCurrentTabInfo() != null) {
			getCurrentTabInfo().getContent().onRefresh();
		}
	}

	/**
	 * 窗口關閉的時候調用，隱藏當前標籤的內容窗口
	 */
	@Override
	public void close() {
		if (getCurrentTabInfo() != null)
			getCurrentTabInfo().getContent().onHide();
	}

	/**
	 * 添加一個標籤頁，返回其index。<br>
	 * 標籤放入標籤欄，內容窗口放入內容區。<br>
	 */
	public int addTab(String title, IWindow view) {
		TabInfo tabInfo = new TabInfo(_context, title, view);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int gap = _context.getResources().getDimensionPixelSize(R.dimen.main_tab_gap);
		lp.setMargins(gap, 0, gap, 0);
		_tabbar.addView(tabInfo.getTabView(), lp);

		// Gives the content a match-parent size only when the caller has not already set layout
		// params.
		if (tabInfo.getContent().getView().getLayoutParams() == null) {
			tabInfo.getContent().getView().setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		_mainContainer.addView(tabInfo.getContent().getView());

		// The returned index is the number of tabs before this one was added.
		return _tabManager.addTab(tabInfo);
	}

	public boolean removeTab(TabInfo tab) {
		_tabbar.removeView(tab.getTabView());
		_mainContainer.removeView(tab.getContent().getView());
		return _tabManager.removeTab(tab);
	}

	public TabInfo removeTabAt(int index) {
		// The index must be in range, because getTabInfoAt returns null for anything else.
		TabInfo tab = (TabInfo) _tabManager.getTabInfoAt(index);
		removeTab(tab);
		return tab;
	}

	public int getCurrentIndex() {
		return _tabManager.getCurrentIndex();
	}

	/**
	 * Unlike setCurrentIndex, this selects with init set to true, so the chosen content gets
	 * onShow and deselected tabs get no onHide.
	 */
	public void initializeIndex(int index) {
		_tabManager.initializeIndex(index);
	}

	public boolean setCurrentIndex(int index) {
		return _tabManager.setCurrentIndex(index);
	}

	/**
	 * 使用平移動畫使之向指定標籤平滑移動
	 * 
	 * @param to
	 */
	public boolean slideToIndex(int to) {
		boolean result = false;
		int from = getCurrentIndex();
		// A non-negative _previousIndex means a slide is still running, so a fling made during an
		// animation is ignored. An out-of-range target is rejected, so flinging past the first or
		// last tab does nothing.
		if (from >= 0 && from != to && to >= 0 && to < getSize() && _previousIndex < 0) {
			View fromView = getCurrentTabInfo().getContent().getView();
			View toView = getTabInfoAt(to).getContent().getView();
			// Holds the target so that _listener can commit it when the animation ends.
			_previousIndex = to;
			// Moving to a higher index slides the views left. For example, going from 1 to 2 runs
			// slideLeftOut on tab 1 and slideLeftIn on tab 2.
			if (from < to) {
				fromView.startAnimation(_slideLeftOut);
				toView.startAnimation(_slideLeftIn);
			} else if (from > to) {
				fromView.startAnimation(_slideRightOut);
				toView.startAnimation(_slideRightIn);
			}
			// Both animations share one listener, so onAnimationEnd runs twice. The first call
			// commits the target and resets it to -1. The second calls setCurrentIndex(-1), which
			// TabManager rejects.
			result = true;
		}
		return result;
	}

	public TabInfo getTabInfoAt(int index) {
		return (TabInfo) _tabManager.getTabInfoAt(index);
	}

	public int getSize() {
		return _tabManager.getSize();
	}

	public TabInfo getCurrentTabInfo() {
		return (TabInfo) _tabManager.getCurrentTabInfo();
	}

	public void setOnTabSelectedListener(TabManager.OnTabSelectedListener listener) {
		_tabManager.setOnTabSelectedListener(listener);
	}

	/**
	 * 窗口销毁的时候调用的方法<br>
	 * 清空标签与视图并置空引用。<br>
	 */
	public void destroy() {
		_tabManager.clear();
		_tabbar.removeAllViews();
		_mainContainer.removeAllViews();
		_tabManager = null;
		_tabbar = null;
		_mainContainer = null;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * 手势处理<br>
	 * 起点不在内容窗口的排除区域内、且以水平方向为主的快速滑动时切换标签
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Raw screen coordinates are what the content's getRects rectangles are tested against. A
		// fling that starts inside any of them is left to the content.
		int sx = (int) e1.getRawX();
		int sy = (int) e1.getRawY();
		if (getCurrentTabInfo() != null && getCurrentTabInfo().getContent() != null) {
			Rect[] rects = getCurrentTabInfo().getContent().getRects();
			if (rects != null) {
				for (Rect r : rects) {
					if (r.contains(sx, sy)) {
						return false;
					}
				}
			}
		}
		// Movement that is mainly vertical is ignored. For example, dx 80 with dy 100 does not
		// switch tabs.
		if (Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
			return false;
		}
		// Needs more than 50 px of travel and more than 500 px/s of speed. For example, a fling
		// from x 300 to x 200 at -800 px/s moves to the next tab, and the mirrored fling moves to
		// the previous one.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && velocityX < -FLING_MIN_X_VELOCITY) {
			slideToIndex(getCurrentIndex() + 1);
		} else if (e1.getX() - e2.getX() < -FLING_MIN_DISTANCE && velocityX > FLING_MIN_X_VELOCITY) {
			slideToIndex(getCurrentIndex() - 1);
		}
		// Always returns false, whether or not a slide was started.
		return false;
	}

	/**
	 * -1 means no slide is pending. Otherwise it holds the slide's target index.
	 */
	private int _previousIndex = -1;
	private TabManager _tabManager;
	private PercentageLayout _baseView;
	private LinearLayout _tabbar;
	private RelativeLayout _mainContainer;
	private View _gestureLayer;
	private Context _context;

	private Animation _slideLeftIn;
	private Animation _slideLeftOut;
	private Animation _slideRightIn;
	private Animation _slideRightOut;

	/**
	 * Measured in pixels, because it is compared with differences between event x positions.
	 */
	private static final int FLING_MIN_DISTANCE = 50;

	/**
	 * Measured in pixels per second, the unit of onFling's velocity.
	 */
	private static final int FLING_MIN_X_VELOCITY = 500;

	private GestureDetector _detector;

	/**
	 * 切换动画的监听<br>
	 * 动画结束时选中目标标签
	 */
	public Animation.AnimationListener _listener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
            // Runs only at the end of a slide animation, so tab switches made by flinging take
            // effect only once the animation finishes.
            setCurrentIndex(_previousIndex);
            _previousIndex = -1;
		}

	};

}
