/*
 * Base for popup screens that switch pages with RadioGroups. registerTabView pairs each radio
 * button with the frame child at the same index by tagging both with that index, and stores a
 * TabData keyed by group name, which also becomes the group's tag. A single shared change listener
 * looks up that TabData by the group's tag and shows the page whose tag matches the checked
 * button, then passes the index to an optional outside listener.
 */
package com.renronex.imrich.ui.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class InnerTabView extends IPopupView {

	public interface OnInnerTabSelListener {
		public void onCheckedChanged(RadioGroup arg0, int id);
	}

	/**
	 * Per-group state: how many pages belong to the tabs, the page container, and the outside
	 * listener.
	 */
	private class TabData {
		int tabCount;
		FrameLayout fl;
		OnInnerTabSelListener listener;

		public TabData(int _tabCount, FrameLayout _fl,
				OnInnerTabSelListener _listener) {
			this.tabCount = _tabCount;
			this.fl = _fl;
			this.listener = _listener;
		}
	}

	/**
	 * Keyed by group name; registering the same name again replaces the earlier entry.
	 */
	private Map<String, TabData> _tabs;

	public InnerTabView() {
		_tabs = new HashMap<String, TabData>();
	}

	private RadioGroup.OnCheckedChangeListener _listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			selectTab(radioGroup, radioGroup.findViewById(id));
		}
	};

	/**
	 * radioGroup.check fires _listener, so a change made from code switches pages just as a tap
	 * does; an index with no child does nothing.
	 */
	public void changeCurTab(RadioGroup radioGroup, int childIndex) {
		if (radioGroup != null) {
			View child = radioGroup.getChildAt(childIndex);
			if (child != null) {
				radioGroup.check(child.getId());
			}
		}
	}

	/**
	 * Each page's tag is its index, so checking the button tagged 2 shows frame child 2 and sets
	 * every other child GONE, including children at or beyond tabCount; the outside listener then
	 * gets index 2.
	 */
	private void selectTab(RadioGroup radioGroup, View child) {
		TabData td = null;
		if (radioGroup != null && child != null) {
			td = _tabs.get(radioGroup.getTag());
		}
		if (td.fl != null) {
			for (int i = 0; i < td.fl.getChildCount(); i++) {
				View viewTmp = td.fl.getChildAt(i);
				if (i < td.tabCount
						&& viewTmp.getTag().equals(child.getTag())) {
					viewTmp.setVisibility(View.VISIBLE);
				} else {
					viewTmp.setVisibility(View.GONE);
				}
			}
			/** 外部监听 */
			if (td.listener != null) {
				td.listener.onCheckedChanged(radioGroup,
						(Integer) child.getTag());
			}
		}
	}

	/**
	 * The group name must be non-empty and the frame must have at least as many children as the
	 * group; every group child is cast to RadioButton.
	 */
	protected void registerTabView(String groupName, RadioGroup rg,
			FrameLayout fl, OnInnerTabSelListener listener) {
		if ((groupName == null) || (groupName.length() == 0)) {
			throw new RuntimeException("groupName 格式不符合要求！");
		}
		if (rg == null || fl == null || rg.getChildCount() > fl.getChildCount()) {
			throw new RuntimeException(
					"BaseInnerTab setup：radiogroup 或 framelayout 格式不符合要求！");
		}

		rg.setTag(groupName);
		/** 设定初始附属界面 */
		for (int i = 0; i < rg.getChildCount(); i++) {
			RadioButton rbTmp = (RadioButton) rg.getChildAt(i);
			rbTmp.setTag(i);
			View viewTmp = fl.getChildAt(i);
			viewTmp.setTag(i);
			// Tab 0 starts checked with its page visible; the rest start INVISIBLE, while later
			// switches use GONE.
			if (i == 0) {
				rbTmp.setChecked(true);
				viewTmp.setVisibility(View.VISIBLE);
			} else {
				rbTmp.setChecked(false);
				viewTmp.setVisibility(View.INVISIBLE);
			}
		}

		// Set after the initial check, so that registering fires no selection before the TabData is stored.
		rg.setOnCheckedChangeListener(_listener);
		_tabs.put(groupName, new TabData(rg.getChildCount(), fl, listener));
	}
}
