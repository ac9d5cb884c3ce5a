/*
 * Wraps a single text label for the main tab bar together with its content window. Selection
 * toggles the label's selected state and text colour, shows or hides the content, and calls
 * onShow, onRefresh or onHide depending on the init flag. A click on an unselected label reports
 * the tab to the listener that TabManager.addTab installs.
 */
package com.renronex.imrich.ui.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.utils.ComponentUtil;

/**
 * TabInfo包含標籤欄上的頁簽單元View及其對應的內容窗口。
 * 
 * @category UI
 */
public class TabInfo implements ITabInfo {
	
	public TabInfo(Context context, String title, IWindow view) {
		// These values are replaced by colour resources straight away in initTabView.
		_tabUnselectedColor = 0x00FFFFFF;
		_tabSelectedColor = 0x00FFFFFF;
		initTabView(context, title, view);
	}
	
	protected void initTabView(Context context, String title, IWindow view) {
		_tabUnselectedColor = context.getResources().getColor(R.color.public_main_tab_unselected);
		_tabSelectedColor = context.getResources().getColor(R.color.public_main_tab_selected);
		_textView = ComponentUtil.getComponents(context).getSimpleTextView();
		_textView.setBackgroundResource(R.drawable.main_tab_selector);
		_textView.setGravity(Gravity.CENTER);
		_textView.setSingleLine();
		_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.public_tab_btn));
		// The padding is given in raw pixels, not dp.
		_textView.setPadding(12, 0, 12, 10);

		_textView.setText(title);
		_contentView = view;
		// Starting unselected with init set to true hides the content without calling onHide.
		setSelected(false, true);
		
		_textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the tab that is already selected does nothing.
				if (!isSelected() && _onTabSelectedListener != null) {
					_onTabSelectedListener.onSelected(TabInfo.this);
				}
			}
		});
	}
	
	public void updateLabel(String label) {
		_textView.setText(label);
	}
	
	public View getTabView() {
		return _textView;
	}
	
	public IWindow getContent() {
		return _contentView;
	}
	
	@Override
	public int getTabIndex() {
		return _tabIndex;
	}
	
	@Override
	public void setTabIndex(int index) {
		_tabIndex = index;
	}
	
	@Override
	public void setSelected(boolean selected, boolean init) {
		_isSelected = selected;
		_textView.setSelected(selected);
		if (selected) {
			_textView.setTextColor(_tabSelectedColor);
			_contentView.getView().setVisibility(View.VISIBLE);
			if (init) {
				_contentView.onShow();
			} else {
				_contentView.onRefresh();
			}
		} else {
			_textView.setTextColor(_tabUnselectedColor);
			// INVISIBLE keeps the content in the container's layout while hiding it.
			_contentView.getView().setVisibility(View.INVISIBLE);
			if (!init) {
				_contentView.onHide();
			}
		}
	}
	
	@Override
	public void setSelected(boolean selected) {
		// Deselection from TabManager takes this path, so the content receives onHide.
		setSelected(selected, false);
	}
	
	@Override
	public boolean isSelected() {
		return _isSelected;
	}

	@Override
	public void setOnTabSelected(OnTabSelectedListener listener) {
		_onTabSelectedListener = listener;
	}

	private TextView _textView;
	private int _tabIndex;
	private boolean _isSelected;
	private int _tabUnselectedColor;
	private int _tabSelectedColor;
	private OnTabSelectedListener _onTabSelectedListener;
	private IWindow _contentView;
}
