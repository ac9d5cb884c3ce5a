/*
 * A TabHost built entirely in code, holding a TabWidget and a FrameLayout. Tab buttons are sized
 * from panel metrics, and tab changes made by preTab and nextTab slide in with animations.
 * Horizontal flings passed through gestureAction call those two methods. Several sizes are static
 * and shared: the minimum button width comes from Global.panelWidth when the first host is
 * created, and the tab-bar height and paddings come from the first resetTabHostSize call. Because
 * the animations are on, the tab-change listener is kept here and fired either after the slide-in
 * ends or, for a direct setCurrentTab, straight away.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.ComponentUtil;

public class TabHostFixedStyle extends TabHost {
	private static final float TAB_BTN_RP_FACTOR = 0.0052083335f;
	private static final float TAB_BTN_WIDTH_MIN_FACTOR = 0.16458334f;
	/**
	 * These stay 0 until the first resetTabHostSize call; a host created before then starts with a
	 * zero-height tab bar and no content offset until it is resized itself.
	 */
	private static int _defTWH, _defTabCLRBPad, _defTabTopPad;
	private static int TAB_BTN_WIDTH_MIN, TAB_BTN_RPADING;
	private static final int TAB_BTN_TXT_LRPADING = 12;
	private static final int TAB_BTN_TXT_BPADING = 10;
	/**
	 * Private and never reassigned in this class, so the animated paths are always the ones taken.
	 */
	private static boolean USE_ANI = true;
	public int _tabWidgetHeight, _tabContentLRBPad, _tabTopPad;
	private TabWidget _tw;
	private FrameLayout _fl;
	private FrameLayout.LayoutParams _fllp;
	private static Animation slideLeftIn, slideLeftOut, slideRightIn,
			slideRightOut;
	private TabHost.OnTabChangeListener _mTabChangeCB;
	private GestureDetector _mGestureDetector;
	/**
	 * Set to 1 only while preTab or nextTab are inside setCurrentTab, which selects the animated
	 * switch.
	 */
	private int _actionType = 0;
	private boolean _canFling = true;

	/**
	 * Tabs must be built this way, a RelativeLayout wrapping a Button, because resetTabBtnSize
	 * casts each tab view to exactly that shape. It reads static sizes filled in by create(), so a
	 * host must already exist; otherwise the width is just 12. Example with panelWidth 960:
	 * minimum width 158 + 12 = 170 and right padding 5.
	 */
	public static View createTabBtn(Context context, String txt) {
		RelativeLayout v = new RelativeLayout(context);
		Button btn = new Button(context);
		ComponentUtil.fixStyle_tab_btn(btn);
		btn.setPadding(TAB_BTN_TXT_LRPADING, 0, TAB_BTN_TXT_LRPADING,
				TAB_BTN_TXT_BPADING);
		btn.setText(txt);
		btn.setWidth(TAB_BTN_WIDTH_MIN + TAB_BTN_TXT_LRPADING);
		v.addView(btn);
		v.setPadding(0, _defTabTopPad, TAB_BTN_RPADING, 0);
		return v;
	}

	public TabHostFixedStyle(Context context) {
		super(context);
		create();
	}

	private TabHostFixedStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		create();
	}

	private TabHostFixedStyle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		create();
	}

	private void create() {
		Context context = this.getContext();

		// Computed once per process, by the first instance.
		if (TAB_BTN_WIDTH_MIN == 0) {
			TAB_BTN_WIDTH_MIN = Math.round(Global.panelWidth
					* TAB_BTN_WIDTH_MIN_FACTOR);
			TAB_BTN_RPADING = Math.round(Global.panelWidth * TAB_BTN_RP_FACTOR);
		}

		_mGestureDetector = new GestureDetector(new MyGestureListener(this));
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		_tw = new TabWidget(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, _defTWH);
		lp.setMargins(0, 0, 0, -3);
		_tw.setLayoutParams(lp);
		// TabHost locates its tab widget and content container by these framework ids when setup()
		// runs.
		_tw.setId(android.R.id.tabs);
		_tw.setPadding(_defTabCLRBPad, 0, 0, 0);
		_fl = new FrameLayout(context);
		_fl.setId(android.R.id.tabcontent);
		_fllp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// The content is pushed down by the tab-bar height so that the two do not overlap.
		_fllp.setMargins(0, _defTWH, 0, 0);
		_fllp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		_fl.setLayoutParams(_fllp);
		addView(_tw);
		addView(_fl);
		// The animations are loaded once and shared by every instance, including the listener
		// later set on them.
		if (USE_ANI) {
			if (slideLeftIn == null)
				slideLeftIn = AnimationUtils.loadAnimation(context,
						R.anim.tab_slide_left_in);
			if (slideLeftOut == null)
				slideLeftOut = AnimationUtils.loadAnimation(context,
						R.anim.tab_slide_left_out);
			if (slideRightIn == null)
				slideRightIn = AnimationUtils.loadAnimation(context,
						R.anim.tab_slide_right_in);
			if (slideRightOut == null)
				slideRightOut = AnimationUtils.loadAnimation(context,
						R.anim.tab_slide_right_out);
		}
	}

	public void set_canFling(boolean _canFling) {
		this._canFling = _canFling;
	}

	public boolean is_canFling() {
		return _canFling;
	}

	/**
	 * Example: a first call with 65, 28 and 10 fixes the shared tab-bar height at 75 for every
	 * host. Later calls update only this instance's padding and top spacing.
	 */
	public void resetTabHostSize(int tabWidgetHeight, int tabContentLRBPad,
			int tabTopPad) {
		this._tabWidgetHeight = tabWidgetHeight;
		this._tabContentLRBPad = tabContentLRBPad;
		this._tabTopPad = tabTopPad;
		if (_defTWH == 0) {
			_defTWH = tabWidgetHeight + tabTopPad;
			_defTabCLRBPad = tabContentLRBPad;
			_defTabTopPad = tabTopPad;
		}
		_fllp.setMargins(0, _defTWH, 0, 0);
		_tw.getLayoutParams().height = _defTWH;
		_tw.setPadding(_tabContentLRBPad, 0, 0, 0);
		resetTabBtnSize();
	}

	public void resetTabBtnSize() {
		TabWidget tabWidget = getTabWidget();
		int count = tabWidget.getChildCount();
		// Each button is as wide as its text plus 12 px on each side, but never narrower than the
		// minimum. With a minimum of 170, text measuring 100 gives 124, raised to 170, while text
		// measuring 200 gives 224.
		int minw = TAB_BTN_WIDTH_MIN + TAB_BTN_TXT_LRPADING;
		int len2 = TAB_BTN_TXT_LRPADING * 2;
		for (int i = 0; i < count; i++) {
			// This cast fails with ClassCastException for tab indicators not made by createTabBtn.
			RelativeLayout view = (RelativeLayout) tabWidget
					.getChildTabViewAt(i);
			view.setPadding(0, _tabTopPad, TAB_BTN_RPADING, 0);
			Button btn = (Button) view.getChildAt(0);
			TextPaint paint = btn.getPaint();
			float len = paint.measureText(btn.getText().toString()) + len2;
			btn.setWidth(len < minw ? minw : (int) len);
		}
	}

	/**
	 * An index outside 0..tabCount-1 returns false. Hiding does not change the current tab, but
	 * preTab, nextTab and setCurrentTab all skip hidden tabs afterwards.
	 */
	public boolean hideTab(int index) {
		boolean res = false;
		if (index >= 0 && index < getTabWidget().getTabCount()) {
			getTabWidget().getChildTabViewAt(index)
					.setVisibility(View.GONE);
			res = true;
		}
		return res;
	}

	public boolean showTab(int index) {
		boolean res = false;
		if (index >= 0 && index < getTabWidget().getTabCount()) {
			getTabWidget().getChildTabViewAt(index).setVisibility(
					View.VISIBLE);
			res = true;
		}
		return res;
	}

	/**
	 * Searches backwards for the nearest visible tab, with no wrap-around. Example: current 3, tab
	 * 2 hidden and tab 1 visible selects 1; if no earlier tab is visible, nothing changes.
	 */
	public void preTab() {
		int tabCount = getTabWidget().getTabCount();
		int curTabIdx = getCurrentTab();
		if (tabCount != 1) {
			int pre = curTabIdx - 1;
			for (; pre >= 0; pre--) {
				if (getTabWidget().getChildTabViewAt(pre).getVisibility() == View.VISIBLE)
					break;
			}
			if (pre < 0)
				pre = curTabIdx;
			if (curTabIdx != pre) {
				_actionType = 1;
				setCurrentTab(pre);
				_actionType = 0;
			}
		}
	}

	/**
	 * Searches forwards for the nearest visible tab, without wrapping past the last one, and
	 * animates the switch through _actionType.
	 */
	public void nextTab() {
		int tabCount = getTabWidget().getTabCount();
		int curTabIdx = getCurrentTab();
		if (tabCount != 1) {
			int next = curTabIdx + 1;
			for (; next < tabCount; next++) {
				if (getTabWidget().getChildTabViewAt(next).getVisibility() == View.VISIBLE)
					break;
			}
			if (next >= tabCount)
				next = curTabIdx;
			if (curTabIdx != next) {
				_actionType = 1;
				setCurrentTab(next);
				_actionType = 0;
			}
		}
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
		// With animation on, the listener is kept out of TabHost so it is not told of the change
		// before the slide finishes; setCurrentTab and mlistener call it themselves.
		if (!USE_ANI)
			super.setOnTabChangedListener(l);
		else
			_mTabChangeCB = l;
	}

	@Override
	public void setCurrentTab(int index) {
		// A request for a hidden tab is ignored.
		if (getTabWidget().getChildTabViewAt(index).getVisibility() == View.VISIBLE) {
			int tabCount = getTabWidget().getTabCount();
			int currentTabIndex = getCurrentTab();
			// The first selection (current tab -1) and single-tab hosts switch directly, without
			// animation or the callback.
			if (USE_ANI && getCurrentTab() != -1 && tabCount != 1) {
				// Direct calls switch at once and notify the listener straight away.
				if (_actionType == 0) {
					super.setCurrentTab(index);
					if (_mTabChangeCB != null)
						_mTabChangeCB.onTabChanged(this.getCurrentTabTag());
				} else {
					if (this.getCurrentView() != null) {
						// The old view slides out with the "left" animation when moving to a
						// higher index and the "right" one for a lower index; the first/last pairs
						// get the matching direction.
						if ((currentTabIndex == tabCount - 1) && (index == 0)) {
							this.getCurrentView()
									.startAnimation(slideRightOut);
						} else if ((currentTabIndex == 0)
								&& (index == tabCount - 1)) {
							this.getCurrentView()
									.startAnimation(slideLeftOut);
						} else if (index > currentTabIndex) {
							this.getCurrentView()
									.startAnimation(slideLeftOut);
						} else if (index < currentTabIndex) {
							this.getCurrentView()
									.startAnimation(slideRightOut);
						}
					}
					// The switch happens between the slide-out of the old view and the slide-in of
					// the new one.
					super.setCurrentTab(index);
					if ((currentTabIndex == tabCount - 1) && (index == 0)) {
						this.getCurrentView().startAnimation(slideRightIn);
						// The callback is deferred to the end of the slide-in, through mlistener.
						slideRightIn.setAnimationListener(mlistener);
					} else if ((currentTabIndex == 0)
							&& (index == tabCount - 1)) {
						this.getCurrentView().startAnimation(slideLeftIn);
						slideLeftIn.setAnimationListener(mlistener);
					} else if (index > currentTabIndex) {
						this.getCurrentView().startAnimation(slideLeftIn);
						slideLeftIn.setAnimationListener(mlistener);
					} else if (index < currentTabIndex) {
						this.getCurrentView().startAnimation(slideRightIn);
						slideRightIn.setAnimationListener(mlistener);
					}
				}
			} else {
				super.setCurrentTab(index);
			}
		}
	}

	public void gestureAction(MotionEvent event) {
		// The detector's result is discarded; this is the entry point used by OutsideWindow's
		// touch overlay.
		_mGestureDetector.onTouchEvent(event);
	}

	public Animation.AnimationListener mlistener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Removed so that a later use of the same shared animation does not fire the callback
			// again; the reported tag is the tab that is now current.
			animation.setAnimationListener(null);
			if (_mTabChangeCB != null)
				_mTabChangeCB.onTabChanged(getCurrentTabTag());
		}
	};

	private class MyGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		/**
		 * Distances are in pixels and velocities in pixels per second.
		 */
		private final static int FLING_MIN_DISTANCE = 50, FLING_MIN_X_VELOCITY = 500,
				FLING_MIN_Y_VELOCITY = 500;
		private TabHostFixedStyle _parentHost;

		public MyGestureListener(TabHostFixedStyle parentHost) {
			_parentHost = parentHost;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			boolean res = true;

			// Returns true without acting when flinging is disabled or there is no tab widget, and
			// false once the fling has been examined.
			if (_parentHost == null || _parentHost.getTabWidget() == null
					|| !_parentHost.is_canFling()) {
				res = true;
			} else {
				final float xVelocity = Math.abs(velocityX);
				final float yVelocity = Math.abs(velocityY);

				// Example: moving from x=300 to x=200 (100 > 50) at 800 px/s horizontally and 100
				// px/s vertically goes to the next tab; the mirror-image swipe goes to the
				// previous tab, and a vertical speed of 500 or more cancels either.
				if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
						&& xVelocity > FLING_MIN_X_VELOCITY
						&& yVelocity < FLING_MIN_Y_VELOCITY) {
					_parentHost.nextTab();
				} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
						&& xVelocity > FLING_MIN_X_VELOCITY
						&& yVelocity < FLING_MIN_Y_VELOCITY) {
					_parentHost.preTab();
				}

				res = false;
			}

			return res;
		}

	}
}
