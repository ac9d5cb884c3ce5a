/*
 * Holds one sub-tab label, inflated from a layout with an icon frame and a title, together with
 * its content window. Selection drives the label's background and text colour, the content's
 * visibility (GONE when not selected), and its onShow, onRefresh or onHide calls. A click on an
 * unselected label reports the tab to the listener installed through setOnTabSelected, which is
 * where TabManager.addTab places its own listener. updateTab replaces the icon and/or the title.
 */
package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.components.PercentageLayout;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.interfaces.IWindow;

/**
 * SubTabInfo包含子TAB標籤頁上的頁簽單元View，可通過updateTab更新頁簽的圖示和文字。
 * 
 * @category UI
 */
public class SubTabInfo implements ITabInfo {

	public SubTabInfo(Context context, IWindow contentView) {
		_context = context;
		initView(contentView);
	}

	/**
	 * 建立頁簽View並設置內容窗口
	 * @param contentView
	 */
	public void initView(IWindow contentView) {
		_tabUnselectedColor = _context.getResources().getColor(R.color.public_subtab);
		_tabSelectedColor = _context.getResources().getColor(R.color.public_subtab_selected);
		
		// Inflated with no parent, so the layout's own root layout_ attributes are not applied.
		_tabView = (PercentageLayout) LayoutInflater.from(_context).inflate(R.layout.sub_tab_item, null);
		_tabFrame = (FrameLayout) _tabView.findViewById(R.id.frameLayout1);
		_textView = (TextView) _tabView.findViewById(R.id.textView1);
		_tabView.setAspectRatio(1.1f);
		Drawable down = _context.getResources().getDrawable(R.drawable.subtab);
		// The first state set that matches wins. Selected and enabled shows the subtab drawable,
		// and every other state has no background. The empty catch-all must therefore stay last.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, down);
		bg.addState(new int[]{android.R.attr.state_enabled}, null);
		bg.addState(new int[]{}, null);
		_tabView.setBackgroundDrawable(bg);
		
		_contentView = contentView;

		// Starting with init set to true hides the content without calling onHide.
		setSelected(false, true);

		_tabView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking an already selected sub-tab does nothing.
				if (!isSelected() && _onTabSelectedListener != null) {
					_onTabSelectedListener.onSelected(SubTabInfo.this);
				}
			}
		});
	}
	
	/**
	 * 更新圖片和文字
	 * @param resource
	 * @param text
	 */
	public void updateTab(int resource, String text) {
		Drawable resDrawable = null;
		// Only positive resource ids are loaded. Zero or a negative id leaves the current icon in
		// place.
		if (resource > 0) {
			resDrawable = _context.getResources().getDrawable(resource);
		}
		updateTab(resDrawable, text);
	}
	
	public void updateTab(Drawable drawable, String text) {
		// A null drawable keeps the existing icon, and null text keeps the existing title. Each
		// non-null drawable replaces the frame's content with a new ImageView.
		if (drawable != null) {
			ImageView imageView = new ImageView(_context);
			imageView.setImageDrawable(drawable);
			_tabFrame.removeAllViews();
			_tabFrame.addView(imageView);
		}
		if (text != null) {
			_textView.setText(text);
		}
	}
	
	/**
	 * 更新指定資源View和頁簽標題
	 * @param view 要顯示的View
	 * @param text 要顯示的標題
	 */
	public void updateTab(View view, String text) {
		if (view != null) {
			_tabFrame.removeAllViews();
			// The given view must not already have a parent, or addView throws
			// IllegalStateException.
			_tabFrame.addView(view);
		}
		if (text != null) {
			_textView.setText(text);
		}
	}

	/**
	 * 頁簽的View
	 */
	public View getView() {
		return _tabView;
	}
	
	/**
	 * 返回內容窗口物件
	 */
	public IWindow getContent() {
		return _contentView;
	}

	/**
	 * 獲取TAB的Index
	 */
	@Override
	public int getTabIndex() {
		return _tabIndex;
	}
	
	/**
	 * @param index Tab標籤Index
	 */
	@Override
	public void setTabIndex(int index) {
		_tabIndex = index;
	}
	
	/**
	 * 設置選中狀態；init為true時選中調用onShow、取消時不調用onHide，否則調用onRefresh或onHide。
	 */
	@Override
	public void setSelected(boolean selected, boolean init) {
		// With selected and init both true, the content gets onShow. Selected without init gives
		// onRefresh. Deselected without init gives onHide. Deselected with init gives no callback.
		_isSelected = selected;
		_tabView.setSelected(selected);
		_tabFrame.setSelected(selected);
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
			// GONE removes the content from layout, unlike TabInfo, which uses INVISIBLE.
			_contentView.getView().setVisibility(View.GONE);
			if (!init) {
				_contentView.onHide();
			}
		}
	}
	
	@Override
	public void setSelected(boolean selected) {
		// The ordinary path used by TabManager's deselection, so the content receives onRefresh or
		// onHide.
		setSelected(selected, false);
	}

	/**
	 * 返回選中標識
	 */
	@Override
	public boolean isSelected() {
		return _isSelected;
	}

	@Override
	public void setOnTabSelected(OnTabSelectedListener listener) {
		_onTabSelectedListener = listener;
	}

	private FrameLayout _tabFrame;
	private TextView _textView;
	private PercentageLayout _tabView;
	private int _tabIndex;
	private boolean _isSelected;
	private int _tabUnselectedColor;
	private int _tabSelectedColor;
	private Context _context;
	private OnTabSelectedListener _onTabSelectedListener;
	private IWindow _contentView;

}
