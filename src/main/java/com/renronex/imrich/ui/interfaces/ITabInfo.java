/*
 * Tab item contract: index, selection state with optional animation, and a selection listener
 * callback.
 */
package com.renronex.imrich.ui.interfaces;

public interface ITabInfo {
	public void setTabIndex(int index);
	public int getTabIndex();
	public boolean isSelected();
	public void setSelected(boolean selected);
	public void setSelected(boolean selected, boolean animation);
	public void setOnTabSelected(OnTabSelectedListener l);

	public interface OnTabSelectedListener {
		public void onSelected(ITabInfo view);
	}
}
