/*
 * Bare BaseWindow variant: init only sets the size and makes the popup touchable, not focusable,
 * with no outside touch and no background. It ignores the title and button arguments, and
 * pushContentView installs the given view directly as the popup content.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.view.View;

public class NullBgWindow extends BaseWindow {
	public NullBgWindow(Context context) {
		super(context);
	}

	@Override
	public void init(String title, int width, int height,
			int toolBtnLinearLayoutId, boolean needBackBtn, boolean needCloseBtn) {
		this.setWidth(width);
		this.setHeight(height);
		this.setFocusable(false);
		this.setTouchable(true);
		this.setOutsideTouchable(false);
		this.setBackgroundDrawable(null);
	}

	@Override
	public void pushContentView(View content) {
		this.setContentView(content);
	}
}
