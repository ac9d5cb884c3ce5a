/*
 * Hosts an EBook page view inside a padded FrameLayout and links it with a BookData. The BookData,
 * not this window, is registered as the Client observer while the window is shown, and it is reset
 * on each show. onRefresh does nothing.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.company.data.BookData;
import com.renronex.imrich.ui.components.ebook.EBook;
import com.renronex.imrich.ui.interfaces.IWindow;

public class CompanyDevelopmentHistoryContent implements IWindow {

	private View _view;
	private BookData _bookData;
	private EBook _ebook;

	@Override
	public void init(Context context) {
		FrameLayout framelayout = new FrameLayout(context);
		_view = framelayout;
		framelayout.setBackgroundResource(R.drawable.pub_right_btn_bg);
		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.public_dialog_content_padding);
		framelayout.setPadding(padding, padding, padding, padding);

		_ebook = new EBook(context);
		framelayout.addView(_ebook, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		_ebook.setBackgroundResource(R.drawable.page_book);

		_bookData = new BookData(context);
		_ebook.setData(_bookData);
		// The link goes both ways: the book reads from the data, and the data holds the book so it
		// can reach it later.
		_bookData.setEBook(_ebook);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public Rect[] getRects() {
		// Returns the view's on-screen visible bounds as a single rect. It returns null before
		// init creates the view.
		if (_view != null) {
			Rect[] rects = new Rect[1];
			rects[0] = new Rect();
			_view.getGlobalVisibleRect(rects[0]);
			return rects;
		}
		return null;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(_bookData);
		_bookData.reset();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(_bookData);
	}

	@Override
	public void onRefresh() {

	}
}
