/*
 * Abstract base for a full popup window built on MyPopupWindow: subclasses create the background
 * frame, the tool button group and the close and back buttons in init and add content through
 * pushContentView. The listener and show/hide methods here act on those fields and do nothing
 * while a field is still null, so they only take effect once init has built the views.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * 界面基本窗口弹出界面
 * 
 */
public abstract class BaseWindow extends MyPopupWindow {

	protected Context _context;
	protected FrameLayout _viewBg;

	protected ViewGroup _tools;
	protected Button _closeBtn;
	protected Button _backBtn;

	/**
	 * Every view field starts null and stays null until a subclass's init fills it in.
	 */
	public BaseWindow(Context context) {
		super(context);
		_context = context;
		_viewBg = null;
		_tools = null;
		_closeBtn = null;
		_backBtn = null;
	}

	public abstract void init(String title, int width, int height,
			int toolBtnLinearLayoutId, boolean isBackBtn, boolean isCloseBtn);

	public abstract void pushContentView(View content);

	public View getRealContentView() {
		return null;
	}

	@Override
	public void setContentView(View contentView) {
		super.setContentView(contentView);
	}

	public void setOnBackBtnClickListener(View.OnClickListener l) {
		if (_backBtn != null) {
			_backBtn.setOnClickListener(l);
		}
	}

	public void setOnCloseBtnClickListener(View.OnClickListener l) {
		if (_closeBtn != null) {
			_closeBtn.setOnClickListener(l);
		}
	}

	/**
	 * Only direct Button children of _tools get the listener, so all of them share one handler;
	 * other child views and buttons nested deeper are skipped.
	 */
	public void setOnToolBtnClickListener(View.OnClickListener l) {
		if (_tools != null) {
			for (int i = 0; i < _tools.getChildCount(); i++) {
				View tempBtn = _tools.getChildAt(i);
				if (tempBtn instanceof Button) {
					tempBtn.setOnClickListener(l);
				}
			}
		}
	}

	/**
	 * INVISIBLE, not GONE, so the tool bar keeps its layout space and showToolsBtn restores it
	 * without shifting other views.
	 */
	public void hideToolsBtn() {
		if (_tools != null) {
			_tools.setVisibility(View.INVISIBLE);
		}
	}

	public void showToolsBtn() {
		if (_tools != null) {
			_tools.setVisibility(View.VISIBLE);
		}
	}

	public void hideContentView() {
		if (_viewBg != null) {
			_viewBg.setVisibility(View.INVISIBLE);
		}
	}

	public void showContentView() {
		if (_viewBg != null) {
			// Visibility is only set when it actually changes, so calling this on a window that is
			// already showing does nothing.
			if (_viewBg.getVisibility() != View.VISIBLE) {
				_viewBg.setVisibility(View.VISIBLE);
			}
		}
	}

	public ViewGroup get_tools() {
		return _tools;
	}

	public FrameLayout getTopLayerFL(){
		return _viewBg;
	}
}
