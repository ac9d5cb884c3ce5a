/*
 * Builds a header row of weighted title cells, with an optional ListView stretched under it,
 * inside a RelativeLayout. The constructors read the styled attributes before create() builds the
 * views from them. setTitle gives each column fixed styling by position: a separator on the right
 * of the first cell, the second left-aligned, and later cells centred with a separator on the
 * left. Each cell is tagged with its title string, and the weights are stored on the ListView as
 * its tag.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;

public class ListViewStyle extends RelativeLayout {
	private final int TITLETV_ID = 1;
	private LinearLayout _titleLL;
	private ListView _contentLV;
	private String[] _titles;
	private int[] _titleAllot;
	private Drawable _bgDrawable = null;
	private boolean _isOnlyTitle = true;
	private int _titleWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

	public ListViewStyle(Context context) {
		super(context);
		create(context);
	}

	public ListViewStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		obtainStyledAttrs(attrs);
		create(context);
	}

	public ListViewStyle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		obtainStyledAttrs(attrs);
		create(context);
	}

	/**
	 * Static styling that any ListView can share: overlay scrollbars, no horizontal bar or fading
	 * edge, a transparent cache hint and no divider.
	 */
	public static void FixedStyle(ListView lv) {
		lv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		lv.setHorizontalScrollBarEnabled(false);
		lv.setFadingEdgeLength(0);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDivider(null);
		lv.setSelector(R.color.pub_list_cell_sel);
	}

	/**
	 * Reads the same styleable array by position: 0 background, 1 title-only flag (default true),
	 * 2 header width.
	 */
	private void obtainStyledAttrs(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.ListViewFixedStyleAttrs);
		_bgDrawable = typedArray.getDrawable(0);
		_isOnlyTitle = typedArray.getBoolean(1, true);
		_titleWidth = typedArray.getInt(2, LinearLayout.LayoutParams.WRAP_CONTENT);
		typedArray.recycle();
	}

	private void create(Context context) {
		this.setDrawingCacheEnabled(false);
		_titleLL = new LinearLayout(context);
		_titleLL.setId(TITLETV_ID);
		// The 10 dp of horizontal padding is converted to pixels for the current screen density.
		int padLR = Utils.dip2px(context, 10);
		_titleLL.setPadding(padLR, 0, padLR, 0);
		_titleLL.setDrawingCacheEnabled(false);
		_titleLL.setBackgroundDrawable(_bgDrawable);
		LayoutParams rllp = new LayoutParams(_titleWidth, LayoutParams.WRAP_CONTENT);
		this.addView(_titleLL, rllp);
		// The list is created 1 px wide and stretched by the align rules to the header's left and
		// right edges, below it. In title-only mode _contentLV stays null, which setSelection
		// needs to avoid.
		if (_isOnlyTitle == false) {
			_contentLV = new ListView(context);
			FixedStyle(_contentLV);
			LayoutParams rllp1 = new LayoutParams(1, LayoutParams.MATCH_PARENT);
			rllp1.addRule(RelativeLayout.ALIGN_LEFT, TITLETV_ID);
			rllp1.addRule(RelativeLayout.ALIGN_RIGHT, TITLETV_ID);
			rllp1.addRule(RelativeLayout.BELOW, TITLETV_ID);
			this.addView(_contentLV, rllp1);
		}
	}

	public ListView getContentListView() {
		return _contentLV;
	}

	public boolean isOnlyTitle() {
		return _isOnlyTitle;
	}

	public void setTitle(String title) {
		setTitle(new int[] {
			1
		}, new String[] {
			title
		}, null);
	}

	public void setTitle(String title, OnClickListener listener) {
		setTitle(new int[] {
			1
		}, new String[] {
			title
		}, listener);
	}

	public void setTitle(int[] allot, String[] titles) {
		setTitle(allot, titles, null);
	}

	public void setTitle(int[] allot, String[] titles, OnClickListener listener) {
		// Null or mismatched arrays return silently, leaving the previous header in place.
		if (allot == null || titles == null || allot.length != titles.length) {
			return;
		}
		this._titleLL.removeAllViews();
		_titleAllot = allot;
		_titles = titles;
		int weightSum = 0;
		// Every column is added, including those with weight 0, which then get zero width but
		// still count in the weight sum.
		for (int i = 0; i < _titleAllot.length; i++) {
			TextView txtVTmp = new TextView(getContext());
			txtVTmp.setDrawingCacheEnabled(false);
			ComponentUtil.fixStyle_listviewfixtstyle_title(txtVTmp);
			// For three columns: column 0 is centred with the separator on its right, column 1 is
			// left-aligned with 10 px of left padding, and column 2 is centred with the separator
			// on its left.
			if(i == 0){
				if(_titleAllot.length > 1) txtVTmp.setGravity(Gravity.CENTER);
				txtVTmp.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.pub_list_title_insert), null);
			}else if(i == 1){
				if(_titleAllot.length > 1) {
					txtVTmp.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					txtVTmp.setPadding(10, 0, 0, 0);
				}else{
					txtVTmp.setGravity(Gravity.CENTER);
				}
			}else{
				txtVTmp.setGravity(Gravity.CENTER);
				txtVTmp.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.pub_list_title_insert), null, null, null);
			}
			txtVTmp.setText(_titles[i]);
			if (listener != null) {
				// The click tag is the title text, so a listener tells columns apart by label, and
				// two equal titles cannot be told apart.
				txtVTmp.setTag(_titles[i]);
				txtVTmp.setOnClickListener(listener);
			}
			LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT);
			lllp.weight = _titleAllot[i];
			_titleLL.addView(txtVTmp, lllp);
			weightSum += _titleAllot[i];
		}
		_titleLL.setWeightSum(weightSum);
		if (_contentLV != null) {
			_contentLV.setTag(_titleAllot);
		}
	}

	/**
	 * Delegates to the content list, which exists only when the title-only flag is false.
	 */
	public void setSelection(int position){
		_contentLV.setSelection(position);
	}
}
