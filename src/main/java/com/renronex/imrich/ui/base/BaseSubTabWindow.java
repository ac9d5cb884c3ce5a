/*
 * Extends TabManager with views: init inflates a layout that has a scrollable vertical tab bar and
 * a frame that holds every tab's content. Adding a tab puts its tab view into the bar and its
 * content view into the frame, then registers it with TabManager. Hiding, refreshing and getRects
 * pass through to the current tab's content. onShow scrolls the bar to the top, selects tab 0 and
 * refreshes it. init must run before any tab is added, because the context and the views are set
 * there.
 */
package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.interfaces.IWindow;

public abstract class BaseSubTabWindow extends TabManager implements IWindow {

	private Context _context;
	private LinearLayout _baseView;
	private LinearLayout _tabbar;
	private FrameLayout _container;
	private ScrollView _tabScrollView;

	public BaseSubTabWindow() {

	}

	@Override
	public void init(Context context) {
		_context = context;

		_baseView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.base_subtab_layout, null);
		_tabbar = (LinearLayout) _baseView.findViewById(R.id.linearLayout1);
		_container = (FrameLayout) _baseView.findViewById(R.id.frameLayout1);
		_tabScrollView = (ScrollView) _baseView.findViewById(R.id.scrollView1);

		_tabScrollView.setHorizontalScrollBarEnabled(false);
		_tabScrollView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void onShow() {
		_tabScrollView.scrollTo(0, 0);
		initializeIndex(0);
		onRefresh();
	}

	@Override
	public void onHide() {
		// With no current tab, hiding and refreshing do nothing.
		if (getCurrentTabInfo() != null)
			getCurrentTabInfo().getContent().onHide();
	}

	@Override
	public void onRefresh() {
		if (getCurrentTabInfo() != null)
			getCurrentTabInfo().getContent().onRefresh();
	}

	/**
	 * Scrolls the tab bar by the on-screen offset of the selected tab: a tab at y=300 inside a bar
	 * at y=100 scrolls by 200, bringing that tab to the top. A tab must be selected first.
	 */
	public void makeSelectionVisible() {
		int[] location = new int[2];
		getCurrentTabInfo().getView().getLocationOnScreen(location);
		int[] base = new int[2];
		_tabScrollView.getLocationOnScreen(base);
		_tabScrollView.scrollBy(location[0] - base[0], location[1] - base[1]);
	}

	@Override
	public Rect[] getRects() {
		SubTabInfo tabInfo = getCurrentTabInfo();
		return (tabInfo != null) ? ((tabInfo.getContent() != null) ? (tabInfo
				.getContent().getRects()) : null) : null;
	}

	@Override
	public View getView() {
		return _baseView;
	}

	public int addTab(Drawable icon, String label, IWindow contentView) {
		SubTabInfo tabInfo = new SubTabInfo(_context, contentView);
		tabInfo.updateTab(icon, label);
		return addTab(tabInfo);
	}

	public int addTab(int iconId, String label, IWindow contentView) {
		// A resource id of zero or less means the tab has no icon.
		Drawable icon = (iconId > 0) ? (_context.getResources().getDrawable(
				iconId)) : null;
		return addTab(icon, label, contentView);
	}

	public int addTab(SubTabInfo tabInfo) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Negative top and bottom margins make adjacent tabs overlap by 4 pixels on each side.
		lp.setMargins(0, -4, 0, -4);
		_tabbar.addView(tabInfo.getView(), lp);
		// The content view is added only when it has no parent yet, since adding a view that
		// already has a parent throws in Android.
		if (tabInfo.getContent().getView().getParent() == null)
			_container.addView(tabInfo.getContent().getView());
		return super.addTab(tabInfo);
	}

	/**
	 * Removes the tab view and the content view from the layout before dropping the tab from the
	 * manager.
	 */
	public boolean removeTab(SubTabInfo tab) {
		_tabbar.removeView(tab.getView());
		_container.removeView(tab.getContent().getView());
		return super.removeTab(tab);
	}

	@Override
	public SubTabInfo removeTabAt(int index) {
		SubTabInfo tab = getTabInfoAt(index);
		removeTab(tab);
		return tab;
	}

	@Override
	public void removeAll() {
		// Clears the manager's tabs first, then removes every tab view and content view from the
		// layout.
		super.removeAll();
		_tabbar.removeAllViews();
		_container.removeAllViews();
	}

	@Override
	public SubTabInfo getTabInfoAt(int index) {
		// This cast, like the one in getCurrentTabInfo, relies on every tab being a SubTabInfo,
		// which is the type the addTab methods here register.
		return (SubTabInfo) super.getTabInfoAt(index);
	}

	@Override
	public SubTabInfo getCurrentTabInfo() {
		return (SubTabInfo) super.getCurrentTabInfo();
	}

	public int addTabWithView(View icon, String label, IWindow contentView) {
		SubTabInfo tabInfo = new SubTabInfo(_context, contentView);
		tabInfo.updateTab(icon, label);
		return addTab(tabInfo);
	}
}
