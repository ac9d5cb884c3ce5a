/*
 * Styles Android text views and buttons from shared app resources in two ways: static methods
 * restyle views that already exist, and one shared instance builds new ones. Each styling sets a
 * one-pixel black text shadow, a colour from resources and a text size given in pixels. The
 * instance keeps the first Context it is given and that context's display density, and reads
 * resources through that context on every factory call. getSimpleTextView is the base that the
 * title, label, single-line and multi-line text view builders extend.
 */
package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.R;

public class ComponentUtil {
	/**
	 * Fractions of the reference view's width (left, right) and height (top, bottom) that
	 * fixSEC_CON_TV_SIZE turns into padding.
	 */
	public final static float SEC_CON_PL_F=0.17482518F;
	public final static float SEC_CON_PR_F=0.11363637F;
	public final static float SEC_CON_PT_F=0.13658537F;
	public final static float SEC_CON_PB_F=0.14634146F;
	private static ComponentUtil _componentUtil;
	private Context _context;
	private float scale;
	
	/**
	 * Reads refer's current width and height, so it only gives a nonzero result after refer has
	 * been laid out; before that both are 0 and tv gets width and height 0.
	 */
	public static void fixSEC_CON_TV_SIZE(View tv,View refer) {
		
		int pl =Math.round(refer.getWidth()*SEC_CON_PL_F);
		int pr =Math.round(refer.getWidth()*SEC_CON_PR_F);
		
		int pt=Math.round(refer.getHeight()*SEC_CON_PT_F);
		int pb=Math.round(refer.getHeight()*SEC_CON_PB_F);
		
		// The sizes are written into tv's existing layout params, which must be non-null; with
		// refer at 1000 by 1000 px the padding is 175, 137, 114 and 146 (left, top, right,
		// bottom), and tv becomes 711 by 717.
		tv.getLayoutParams().width=refer.getWidth()-pl-pr;
		tv.getLayoutParams().height=refer.getHeight()-pt-pb;
		refer.setPadding(pl, pt, pr, pb);
	}

	/**
	 * Unlike the instance builders, these static stylers take the context from the view itself and
	 * use getDimensionPixelSize, which rounds the dimension to whole pixels before it is applied
	 * as a pixel size.
	 */
	public static void fixStyle_pub_label_textview(TextView tv) {
		tv.getPaint().setShadowLayer(1, 1, 1, Color.BLACK);//writing textview shadow
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setSingleLine(true);
		tv.setTextColor(tv.getContext().getResources().getColor(R.color.public_text_label));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getContext().getResources().getDimensionPixelSize(R.dimen.public_text_label));
	}

	public static void fixStyle_listviewfixtstyle_title(TextView tv) {
		tv.getPaint().setShadowLayer(1, 1, 1, Color.BLACK);//writing textview shadow
		tv.setTextColor(tv.getContext().getResources().getColor(R.color.public_text_title));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getContext().getResources().getDimensionPixelSize(R.dimen.public_text_title));
	}

	public static void fixStyle_pub_dialog_title(TextView tv) {
		tv.getPaint().setShadowLayer(1, 1, 1, Color.BLACK);//writing textview shadow
		tv.setTextColor(tv.getContext().getResources().getColor(R.color.public_main_tab_selected));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getContext().getResources().getDimensionPixelSize(R.dimen.public_text_title));
	}
	
	/**
	 * 固定大厅底部按钮样式
	 */
	public static void fixStyle_tab_btn(Button btn) {
		
		// Turning off clickable and focusable means the button neither consumes touches nor takes
		// focus, leaving both to its parent view.
		btn.setClickable(false);
		btn.setFocusable(false);
		btn.setDrawingCacheEnabled(false);
		
		btn.setBackgroundResource(R.drawable.main_tab_selector);
		// The colour comes from a state list, so the text colour follows the button's state, in
		// step with the selector background set above.
		btn.setTextColor(btn.getContext().getResources().getColorStateList(R.drawable.tab_btn_color));
		btn.setGravity(Gravity.CENTER);
		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn.getContext().getResources().getDimensionPixelSize(R.dimen.public_tab_btn));
		btn.getPaint().setShadowLayer(1, 1, 1, Color.BLACK);//writing textview shadow
	}

	/**
	 * Density is read once here, so every later size that uses scale is based on the first
	 * context's display.
	 */
	protected ComponentUtil(Context context) {
		_context=context;
		scale = _context.getResources().getDisplayMetrics().density;
	}
	/**
	 * The first call creates the shared instance; later calls return that instance and ignore
	 * their context argument.
	 */
	public static ComponentUtil getComponents(Context context) {
		if (_componentUtil == null) {
			_componentUtil = new ComponentUtil(context);
		}
		return _componentUtil;
	}
	public Button getSimpleButton() {
		// Horizontal padding of 8 density-independent pixels converted to pixels, e.g. density 1.5
		// gives round(12.0) = 12 px; vertical padding is 0.
		int button_padding = Math.round(8 * scale);
		// getDimension already returns pixels for the current display, which is why setTextSize
		// below uses COMPLEX_UNIT_PX rather than scaling again.
		float button_size = _context.getResources().getDimension(R.dimen.public_button_label);
		int button_color = _context.getResources().getColor(R.color.public_button_label);
		Button button = new Button(_context);
		button.setShadowLayer(1, 1, 1, Color.BLACK);//writing textview shadow
		button.setBackgroundResource(R.drawable.pub_simple_button_selector);
		button.setTextColor(button_color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button_size);
		button.setPadding(button_padding, 0, button_padding, 0);
        return button;
	}
	public Button getSmallButton()
	{
		int button_padding = Math.round(8*scale);
		float button_size_small = _context.getResources().getDimension(R.dimen.public_smallbutton_label);
		int button_color = _context.getResources().getColor(R.color.public_button_label);
		Button button = new Button(_context);
		button.setShadowLayer(1, 1, 1, Color.BLACK);//writing textview shadow
		button.setBackgroundResource(R.drawable.pub_smallbtn_bg);
		button.setTextColor(button_color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button_size_small);
		button.setGravity(Gravity.CENTER);
		button.setPadding(button_padding, 0, button_padding, 0);
        return button;
	}
	public TextView getSimpleTextView() {
		TextView textView = new TextView(_context);
		
		textView.setShadowLayer(1, 1, 1, Color.BLACK);//writing textview shadow
		return textView;
	}
	public TextView getTitleTextView() {
		int text_title_color = _context.getResources().getColor(R.color.public_text_title);
		float text_title_size = _context.getResources().getDimension(R.dimen.public_text_title);
        // Starting from getSimpleTextView keeps the shadow; this method then forces one line with
        // vertical centring.
        TextView textView = getSimpleTextView();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setTextColor(text_title_color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_title_size);
		return textView;
	}
	public TextView getLabelTextView() {
		int text_label_color = _context.getResources().getColor(R.color.public_text_label);
		float text_label_size = _context.getResources().getDimension(R.dimen.public_text_label);
        TextView textView = getSimpleTextView();
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setSingleLine();
        textView.setTextColor(text_label_color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_label_size);
		return textView;
	}
	public TextView getSingleTextView() {
		int text_info_color = _context.getResources().getColor(R.color.public_text_info);
		float text_info_size = _context.getResources().getDimension(R.dimen.public_text_info);
        TextView textView = getSimpleTextView();
        textView.setBackgroundResource(R.drawable.pub_textview_background);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        // A repeat limit of -1 makes the marquee repeat without end whenever marquee scrolling
        // runs.
        textView.setMarqueeRepeatLimit(-1);
        textView.setTextColor(text_info_color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_info_size);
		return textView;
	}
	public TextView getMultipleTextView() {
		int text_info_color = _context.getResources().getColor(R.color.public_text_info);
		float text_info_size = _context.getResources().getDimension(R.dimen.public_text_info);
		// Adds 2 density-independent pixels between lines with multiplier 1.0, so line height is
		// otherwise unchanged; unlike getSingleTextView, this view is not single-line.
		float text_line_spacing=2*scale;
        TextView textView = getSimpleTextView();
        textView.setBackgroundResource(R.drawable.pub_edit_textarea_bg);
        textView.setLineSpacing(text_line_spacing, 1.0F);
        textView.setTextColor(text_info_color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_info_size);
		return textView;
	}
	public EditText getSingleEditText() {
		int text_info_color = _context.getResources().getColor(R.color.public_text_info);
		float text_info_size = _context.getResources().getDimension(R.dimen.public_text_info);
		// Built directly rather than from getSimpleTextView, so the edit text gets no shadow.
		EditText editText = new EditText(_context);
		editText.setBackgroundResource(R.drawable.pub_edittext_background);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setTextColor(text_info_color);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_info_size);
		return editText;
	}
}
