/*
 * Shows a "popup" by adding its content view straight into a FrameLayout parent and later removing
 * it, rather than opening a separate window. setContentView, setWidth and setHeight are meant to
 * be called before showAtLocation, which copies width, height and gravity into the view's
 * FrameLayout params and sets mIsShowing. dismiss detaches the view from its current parent. The
 * focus, touch and background values are only stored by this class, for subclasses to read.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MyPopupWindow {
	private Context mContext = null;
	private boolean mIsShowing = false;
	private View mPopupView = null;
	private int mWidth = 0;
	private int mHeight = 0;
	protected boolean mFocusable = false;
	protected boolean mTouchable = false;
	protected boolean mOutsideTouchable = false;
	protected Drawable mBackground = null;

	public MyPopupWindow(Context context) {
		this.mContext = context;
	}

	public boolean isShowing() {
		return this.mIsShowing;
	}

	public void dismiss() {
		if (isShowing()) {
			if (this.mPopupView != null) {
				if (this.mPopupView.getParent() != null) {
					// The flag is cleared only when the view still has a parent; if other code has
					// already detached it, isShowing stays true and later showAtLocation calls do
					// nothing.
					this.mIsShowing = false;
					((ViewGroup) mPopupView.getParent())
							.removeView(this.mPopupView);
				}
			}
		}
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Only a FrameLayout parent is accepted, because size and gravity are carried by
		// FrameLayout.LayoutParams; any other parent throws IllegalArgumentException.
		if (parent instanceof FrameLayout) {
			if (!isShowing()) {
				if (this.mPopupView != null) {
					if (gravity == 0) {
						// A gravity of 0 becomes 51, which is Gravity.TOP (48) | Gravity.LEFT (3),
						// so the view is pinned to the parent's top-left corner.
						gravity = 51;
					}
					if (this.mPopupView.getLayoutParams() != null) {
						// Existing params are reused and cast, so a view that already holds params
						// of another type throws ClassCastException here.
						FrameLayout.LayoutParams vglp = (FrameLayout.LayoutParams) this.mPopupView
								.getLayoutParams();
						vglp.width = this.mWidth;
						vglp.height = this.mHeight;
						vglp.gravity = gravity;
					} else {
						FrameLayout.LayoutParams vglp = new FrameLayout.LayoutParams(this.mWidth,
								this.mHeight);
						vglp.gravity = gravity;
						this.mPopupView.setLayoutParams(vglp);
					}
					this.mIsShowing = true;
					((ViewGroup) parent).addView(this.mPopupView);
				}
			}
		} else
			throw new IllegalArgumentException();
	}

	public void setContentView(View contentView) {
		// Content cannot be replaced while the popup is showing; the call is ignored.
		if (!isShowing()) {
			this.mPopupView = contentView;
			// The context falls back to the view's context only when the constructor was given
			// null.
			if (this.mContext == null) {
				if (this.mPopupView != null)
					this.mContext = this.mPopupView.getContext();
			}
		}
	}

	public void setFocusable(boolean focusable) {
		this.mFocusable = focusable;
	}

	public void setTouchable(boolean touchable) {
		this.mTouchable = touchable;
	}

	public void setOutsideTouchable(boolean touchable) {
		this.mOutsideTouchable = touchable;
	}

	public void setWidth(int width) {
		this.mWidth = width;
	}

	public void setHeight(int height) {
		this.mHeight = height;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void setBackgroundDrawable(Drawable background) {
		this.mBackground = background;
	}
}
