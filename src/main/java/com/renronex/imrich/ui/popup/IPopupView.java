/*
 * Abstract popup screen that holds an int id, the BaseWindow it is shown in and one untyped data
 * object, and leaves building the view, init, show and close to subclasses.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.view.View;

public abstract class IPopupView {
	private int _id;
	private BaseWindow _popWindow;
	private Object _data;

	public int getId() {
		return _id;
	}

	public void setId(int id) {
		this._id = id;
	}

	public BaseWindow getPopWindow() {
		return _popWindow;
	}

	public void setPopWindow(BaseWindow popWindow) {
		this._popWindow = popWindow;
	}

	public Object getData() {
		return _data;
	}

	public void setData(Object _data) {
		this._data = _data;
	}

	public abstract View getView();

	public abstract void init(Context context, int w, int h);

	/**
	 * 开启界面
	 */
	public abstract void show();

	/**
	 * 关闭界面
	 */
	public abstract void close();

	/**
	 * Does nothing by default; subclasses override it to react to tool buttons.
	 */
	public void onToolBtnClick(int btnId) {
	}
}
