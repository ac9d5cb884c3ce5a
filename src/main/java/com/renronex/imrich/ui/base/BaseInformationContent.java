/*
 * Builds an information panel for subclasses: a vertical layout whose scrolling detail area sits
 * above a fixed bottom bar, sharing the height 461:81 by weight. Subclasses put their content into
 * the detail and bottom containers, which are created only in init, so init must run before any
 * other method. Showing or refreshing the panel scrolls the detail area back to the top.
 */
package com.renronex.imrich.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.interfaces.IWindow;

public abstract class BaseInformationContent implements IWindow {

	private LinearLayout _view;
	private ScrollView _scrollView;
	private LinearLayout _detailContainer;
	private RelativeLayout _bottomContainer;

	public BaseInformationContent() {
	}

	@Override
	public void init(Context context) {
		_view = new LinearLayout(context);
		_view.setOrientation(LinearLayout.VERTICAL);
		_view.setBackgroundResource(R.drawable.pub_right_btn_bg);
		_scrollView = new ScrollView(context);
		// A height of 0 with a weight lets the two children split the panel by weight, so the
		// scroll area gets 461 of 542 parts and the bottom bar gets 81.
		LinearLayout.LayoutParams scrollViewLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		scrollViewLP.weight = 461;
		_view.addView(_scrollView, scrollViewLP);
				
		_bottomContainer = new RelativeLayout(context);
		LinearLayout.LayoutParams bottomLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		bottomLP.weight = 81;
		_view.addView(_bottomContainer, bottomLP);
		_scrollView.setHorizontalScrollBarEnabled(false);
		_scrollView.setVerticalScrollBarEnabled(false);
		_detailContainer = new LinearLayout(context);
		// A ScrollView holds a single child, so all detail content has to go into this one
		// vertical container.
		_scrollView.addView(_detailContainer);
		_detailContainer.setOrientation(LinearLayout.VERTICAL);
		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.public_content_padding);
		_detailContainer.setPadding(padding, padding, padding, padding);
		_bottomContainer.setBackgroundResource(R.drawable.bottom_background);
		// This padding is truncated to whole pixels by the int cast, and it is applied only to the
		// left and right so the bottom bar keeps its full height.
		padding = (int) context.getResources().getDimension(R.dimen.public_bottom_padding);
		_bottomContainer.setPadding(padding, 0, padding, 0);
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	protected RelativeLayout getBottomContainer() {
		return _bottomContainer;
	}

	protected LinearLayout getDetailContainer() {
		return _detailContainer;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		_scrollView.scrollTo(0, 0);
	}

	@Override
	public void onHide() {

	}
}
