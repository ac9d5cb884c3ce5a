/*
 * Window contract: view, rectangles, context setup, and show, hide, refresh callbacks.
 */
package com.renronex.imrich.ui.interfaces;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public interface IWindow {
	public View getView();
	public Rect[] getRects();
	public void init(Context context);
	public void onShow();
	public void onHide();
	public void onRefresh();
}
