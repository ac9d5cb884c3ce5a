/*
 * Full-screen BaseWindow that covers the screen with a drawable-backed FrameLayout and stacks
 * pushed content on top of it. init must run before pushContentView, because init creates _viewBg.
 * The title and button arguments are ignored.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.ResMgr;

public class OutsideDarkWindow extends BaseWindow {
	private final int BG_DRAWABLE_ID = R.drawable.outside_chatwindown_frame;

	public OutsideDarkWindow(Context context) {
		super(context);
	}

	@Override
	public void init(String title, int width, int height,
			int toolBtnLinearLayoutId, boolean needBackBtn, boolean needCloseBtn) {
		setWidth(Global.screenWidth);
		setHeight(Global.screenHeight);
		setBackgroundDrawable(null);
		_viewBg = new FrameLayout(_context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// While mOutsideTouchable is true, the background layer consumes every touch that
				// reaches it, so taps cannot fall through to views under the popup.
				return mOutsideTouchable;
			}
		};
		_viewBg.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
				BG_DRAWABLE_ID, Global.screenWidth, Global.screenHeight));
		setContentView(_viewBg);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
	}

	@Override
	public void pushContentView(View content) {
		// These WRAP_CONTENT params are replaced by lpc when addView runs, so the content ends up
		// filling _viewBg.
		content.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout.LayoutParams lpc = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		_viewBg.addView(content, lpc);
	}
}
