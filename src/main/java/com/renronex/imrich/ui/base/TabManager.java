/*
 * Keeps an ordered list of tabs and the index of the selected one, where -1 means none is
 * selected. Each tab stores its own index, which is renumbered on removal. Its click listener uses
 * that index to call setCurrentIndex. Selection first deselects the previous tab, then notifies
 * the optional listener, then selects the new tab with init set to true.
 */
package com.renronex.imrich.ui.base;

import com.renronex.imrich.ui.interfaces.ITabInfo;

import java.util.Vector;

/**
 * Tab标签管理器，管理标签的新增、移除和选中。
 * 
 * @category UI
 */
public class TabManager {

	public TabManager() {
		_tabs = new Vector<ITabInfo>();
		_currentIndex = -1;
	}

	public int addTab(ITabInfo tabView) {
		// Clicks are routed by the tab's stored index, which is why onTabRemoved must keep the
		// indices in step with the list.
		tabView.setOnTabSelected(new ITabInfo.OnTabSelectedListener() {
			@Override
			public void onSelected(ITabInfo tab) {
				TabManager.this.setCurrentIndex(tab.getTabIndex());
			}
		});
		// For example, a third tab gets index 2.
		int index = _tabs.size();
		tabView.setTabIndex(index);
		_tabs.add(tabView);
		return index;
	}

	public boolean removeTab(ITabInfo tab) {
		int index = _tabs.indexOf(tab);
		if (index < 0) {
			return false;
		}
		_tabs.remove(index);
		onTabRemoved(index);
		return true;
	}

	public ITabInfo removeTabAt(int index) {
		ITabInfo tab = _tabs.remove(index);
		onTabRemoved(index);
		return tab;
	}

	/**
	 * For example, with tabs 0 to 3 and current tab 2: removing tab 1 renumbers the later tabs and
	 * makes the current tab 1, while removing tab 2 leaves no tab selected (-1).
	 */
	private void onTabRemoved(int removed) {
		for (int i = removed; i < _tabs.size(); i++) {
			_tabs.get(i).setTabIndex(i);
		}
		if (removed < _currentIndex) {
			_currentIndex--;
		} else if (removed == _currentIndex) {
			_currentIndex = -1;
		}
	}

	/**
	 * Tabs are not deselected, and their stored indices and listeners stay as they were.
	 */
	public void removeAll() {
		_tabs.removeAllElements();
		_currentIndex = -1;
	}

	public int getCurrentIndex() {
		return _currentIndex;
	}

	/**
	 * An out-of-range index, such as -1, deselects every tab but leaves _currentIndex unchanged.
	 */
	public void initializeIndex(int index) {
		for (int i = 0; i < _tabs.size(); i++) {
			if (i != index) {
				_tabs.get(i).setSelected(false, true);
			}
		}
		if (index >= 0 && index < _tabs.size()) {
			if (_onTabSelectedListener != null) {
				// The listener runs before the tab is marked selected, as the interface documents.
				_onTabSelectedListener.onSelect(_tabs.get(index));
			}
			_tabs.get(index).setSelected(true, true);
			_currentIndex = index;
		}
	}

	public boolean setCurrentIndex(int index) {
		boolean result = false;
		// Selecting the current index, or one out of range, returns false and changes nothing.
		if (index >= 0 && index < _tabs.size() && index != _currentIndex) {
			if (_currentIndex >= 0 && _currentIndex < _tabs.size()) {
				// The old tab gets onHide. The new one is selected with init set to true, so its
				// content gets onShow rather than onRefresh.
				_tabs.get(_currentIndex).setSelected(false);
			}
			_currentIndex = index;
			if (_onTabSelectedListener != null) {
				_onTabSelectedListener.onSelect(_tabs.get(_currentIndex));
			}
			_tabs.get(_currentIndex).setSelected(true, true);
			result = true;
		}

		return result;
	}

	public ITabInfo getTabInfoAt(int index) {
		// Any out-of-range index, including -1 when no tab is selected, gives null.
		if (index < 0 || index >= _tabs.size()) {
			return null;
		}
		return _tabs.get(index);
	}

	public int getSize() {
		return _tabs.size();
	}

	public ITabInfo getCurrentTabInfo() {
		return getTabInfoAt(_currentIndex);
	}

	public void clear() {
	}

	/**
	 * 设置OnTabSelectedListener监听.
	 * 
	 * @param onTabSelectedListener
	 *            the listener to set
	 */
	public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
		_onTabSelectedListener = onTabSelectedListener;
	}

	/**
	 * TabView选中监听接口.
	 */
	public static interface OnTabSelectedListener {

		/**
		 * 当tab被选中的时候回调，在该tab设为选中状态之前调用。
		 * 
		 * @param tab
		 *            the tab view.
		 */
		public void onSelect(ITabInfo tab);
	}

	private Vector<ITabInfo> _tabs;
	private int _currentIndex;
	private OnTabSelectedListener _onTabSelectedListener;
}
