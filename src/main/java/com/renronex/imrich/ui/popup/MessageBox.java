/*
 * Popup content that shows a scrollable message above a bottom bar of buttons, inside a
 * RelativeLayout. init() must run first: it builds the views and sizes the two backgrounds to the
 * given width and height. setContent and setButtons then fill the views and may be called again to
 * replace their contents. show() and close() are empty, so whatever holds getView() controls
 * display.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;

public class MessageBox extends IPopupView {

	/**
	 * Ids are stored as chars and widened to int for setId and the layout rules; the text view is
	 * placed ABOVE the view with id 2.
	 */
	private final static char TEXTVIEW_ID = 1;
	private final static char BTNCONVIEW_ID = 2;
	private RelativeLayout _mainView;
	private LinearLayout _btnContentView;
	private TextView _textContentView;
	private Context _context;

	@Override
	public View getView() {
		return _mainView;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		// create view
		_mainView = new RelativeLayout(_context);
		_mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		_mainView.setGravity(Gravity.CENTER_HORIZONTAL);
		_mainView.setDrawingCacheEnabled(false);
		_mainView
				.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
						R.drawable.small_popview_inside_bg, w, h));

		_btnContentView = new LinearLayout(_context);
		_btnContentView.setId(BTNCONVIEW_ID);
		_btnContentView.setGravity(Gravity.CENTER);
		_btnContentView.setDrawingCacheEnabled(false);
		_btnContentView.setBackgroundDrawable(ResMgr.getInstance()
				.getDrawableById(R.drawable.small_popview_btnbar_bg, w, h));

		_textContentView = new TextView(_context);
		_textContentView.setGravity(Gravity.CENTER);
		_textContentView.setId(TEXTVIEW_ID);
		// With the scrolling movement method, a message longer than the space above the bar
		// scrolls inside the text view.
		_textContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		_textContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
				R.dimen.public_text_info));
		
		// The text fills the height, but the ABOVE rule stops it at the top of the button bar,
		// which is pinned to the bottom.
		RelativeLayout.LayoutParams rllt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rllt.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
		rllt.addRule(RelativeLayout.ABOVE, BTNCONVIEW_ID);
		_mainView.addView(_textContentView, rllt);

		RelativeLayout.LayoutParams rllb = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rllb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
		_mainView.addView(_btnContentView, rllb);
	}

	@Override
	public void show() {
	}

	@Override
	public void close() {
	}

	/**
	 * Icon code 0 clears the icon, 1 sets the right-mark icon and 2 the error icon; any other code
	 * keeps the previous icon.
	 */
	public void setContent(CharSequence msg, int contenticon) {
		if (_textContentView != null) {
			// 0: no icon, 1: right icon, 2: error icon
			switch (contenticon) {
			case 0:
				_textContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;
			case 1:
				_textContentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toast_icon_right,
						0, 0, 0);
				break;
			case 2:
				_textContentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toast_icon_error,
						0, 0, 0);
				break;
			default:
				break;
			}
			// Clearing the text and scrolling to 0,0 before setting the new message stops an
			// earlier scroll offset from carrying over. The padding is in raw pixels.
			_textContentView.setText("");
			_textContentView.setPadding(15, 10, 15, 0);
			_textContentView.scrollTo(0, 0);
			_textContentView.setText(msg);
			// A plain String gets the info colour and centring, and a SpannableString is
			// left-aligned. Any other CharSequence, for example a SpannableStringBuilder, keeps
			// the previous colour and gravity.
			if (msg instanceof String) {
				_textContentView.setTextColor(_context.getResources().getColor(
						R.color.public_text_info));
				_textContentView.setGravity(Gravity.CENTER);
			} else if (msg instanceof SpannableString) {
				_textContentView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			}
		}
	}

	/**
	 * Each row of names holds a label, used as both text and tag, and a drawable resource id
	 * written in decimal. A null names or callback hides the bar; otherwise the buttons are
	 * rebuilt on each call, and an empty array leaves the bar visible but empty.
	 */
	public void setButtons(String[][] names, View.OnClickListener btnCallBack) {
		if (names == null || btnCallBack == null || _btnContentView == null) {
			if (_btnContentView != null) {
				_btnContentView.setVisibility(View.GONE);
			}
			return;
		} else {
			_btnContentView.setVisibility(View.VISIBLE);
		}
		_btnContentView.removeAllViews();
		for (String[] btnInfo : names) {
			Button btn = ComponentUtil.getComponents(_context).getSmallButton(); 
			btn.setTag(btnInfo[0]);
			btn.setText(btnInfo[0]);
			// Integer.parseInt throws NumberFormatException if the second entry is not a decimal
			// integer.
			int drawableid = Integer.parseInt(btnInfo[1]);
			btn.setCompoundDrawablesWithIntrinsicBounds(drawableid, 0, 0, 0);
			btn.setOnClickListener(btnCallBack);
			_btnContentView.addView(btn);
		}

	}

}
