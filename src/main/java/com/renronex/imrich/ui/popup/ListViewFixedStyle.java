/*
 * Builds a header row of weighted, single-line title cells, with an optional ListView and an info
 * TextView stacked beneath it. The constructors read three styled attributes (background,
 * title-only flag, header width) before create() builds the views, because create() reads those
 * fields. Every setTitle overload ends in the four-argument form, which rebuilds the header cells.
 * showSortIcon later finds those cells again through their Integer index tags and the shared
 * text-view id. The column weights are also stored as the ListView's tag.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;

public class ListViewFixedStyle extends RelativeLayout {
	/**
	 * Id 1 marks the header LinearLayout that create()'s RelativeLayout rules anchor to; inside
	 * each title cell the separator image reuses 1 and the title text uses 2.
	 */
	private final int TITLETV_ID = 1;
	private LinearLayout _titleLL;
	private ListView _contentLV;
	private TextView _infoTV;
	private String[] _titles;
	private int[] _titleAllot;
	private Drawable _bgDrawable = null;
	private boolean _isOnlyTitle = true;
	private int _titleWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

	/**
	 * Index 0 is the descending icon and index 1 the ascending one, matching the order value
	 * computed in showSortIcon.
	 */
	private static final int[] SORT_ICONS_IDS = new int[] {R.drawable.list_title_sort_down,
		R.drawable.list_title_sort_up};

	/**
	 * With no AttributeSet the defaults stand: no background, title only (no list or info view)
	 * and a wrap-content header width.
	 */
	public ListViewFixedStyle(Context context) {
		super(context);
		create(context);
	}

	public ListViewFixedStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		obtainStyledAttrs(attrs);
		create(context);
	}

	public ListViewFixedStyle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		obtainStyledAttrs(attrs);
		create(context);
	}

	/**
	 * Static so any ListView can get the same look: overlay scrollbars, no fading edge, a
	 * transparent cache hint so scrolling shows no solid colour, and no divider.
	 */
	public static void setListViewStyle(ListView lv) {
		lv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		lv.setHorizontalScrollBarEnabled(false);
		lv.setFadingEdgeLength(0);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDivider(null);
		lv.setSelector(R.color.pub_list_cell_sel);
	}

	private void obtainStyledAttrs(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.ListViewFixedStyleAttrs);
		// Attributes are read by position 0, 1 and 2 of the styleable array, so their order there
		// must not change; a missing title-only value defaults to true.
		_bgDrawable = typedArray.getDrawable(0);
		_isOnlyTitle = typedArray.getBoolean(1, true);
		_titleWidth = typedArray.getInt(2, LinearLayout.LayoutParams.WRAP_CONTENT);
		typedArray.recycle();
	}

	private void create(Context context) {
		this.setDrawingCacheEnabled(false);
		_titleLL = new LinearLayout(context);
		_titleLL.setId(TITLETV_ID);
		int padLR = Utils.dip2px(context, 5);
		_titleLL.setPadding(padLR, 0, padLR, 0);
		_titleLL.setDrawingCacheEnabled(false);
		_titleLL.setBackgroundDrawable(_bgDrawable);
		LayoutParams rllp = new LayoutParams(_titleWidth, LayoutParams.WRAP_CONTENT);
		this.addView(_titleLL, rllp);
		// When the title-only flag is false, each view is created 1 px wide, but the
		// ALIGN_LEFT/ALIGN_RIGHT rules stretch it to the header's horizontal bounds, placed below
		// it. The info view is also pinned to the parent bottom, and the list is added after it,
		// so it draws above. When the flag is true, _infoTV and _contentLV stay null.
		if (_isOnlyTitle == false) {
			_infoTV = new TextView(context);
			ComponentUtil.fixStyle_pub_label_textview(_infoTV);
			LayoutParams rllp1 = new LayoutParams(1, LayoutParams.MATCH_PARENT);
			rllp1.addRule(RelativeLayout.ALIGN_LEFT, TITLETV_ID);
			rllp1.addRule(RelativeLayout.ALIGN_RIGHT, TITLETV_ID);
			rllp1.addRule(RelativeLayout.BELOW, TITLETV_ID);
			// RelativeLayout treats any non-zero value for an anchorless rule as on; MATCH_PARENT
			// is -1, the same value as RelativeLayout.TRUE.
			rllp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, LayoutParams.MATCH_PARENT);
			_infoTV.setGravity(Gravity.CENTER);
			_infoTV.setText("");
			this.addView(_infoTV, rllp1);
			_contentLV = new ListView(context);
			setListViewStyle(_contentLV);
			LayoutParams rllp2 = new LayoutParams(1, LayoutParams.MATCH_PARENT);
			rllp2.addRule(RelativeLayout.ALIGN_LEFT, TITLETV_ID);
			rllp2.addRule(RelativeLayout.ALIGN_RIGHT, TITLETV_ID);
			rllp2.addRule(RelativeLayout.BELOW, TITLETV_ID);
			this.addView(_contentLV, rllp2);
		}
	}

	public ListView getContentListView() {
		return _contentLV;
	}

	public boolean isOnlyTitle() {
		return _isOnlyTitle;
	}

	/**
	 * A single title becomes one column with weight 1.
	 */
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
		// When no alignment is given, every column is centred.
		String alignStr = buildAlignStr(allot);
		setTitle(allot, titles, alignStr, listener);
	}

	private String buildAlignStr(int[] allot) {
		if (allot == null || allot.length == 0) {
			return null;
		}
		// The loop runs exactly allot.length times, so {2,1,1} gives "CCC". A null or empty array
		// returns null, which the four-argument setTitle rejects.
		StringBuffer sb = new StringBuffer(allot.length);
		int i = 0;
		while (i++ < allot.length) {
			sb.append("C");
		}
		return sb.toString().trim();
	}

	/**
	 * All three inputs must have equal length or IllegalArgumentException is thrown. 'L' and 'R'
	 * align left and right, any other character centres, and lower case is accepted. Cells with
	 * weight 0 or less are built but never added, and are left out of the weight sum. Tags keep
	 * the original column index: allot {2,0,1} gives weight sum 3 and cells tagged 0 and 2.
	 */
	public void setTitle(int[] allot, String[] titles, String alignStr, OnClickListener listener) {
		if (allot == null || titles == null || alignStr == null || allot.length != titles.length
				|| allot.length != alignStr.length()) {
			throw new IllegalArgumentException();
		}
		alignStr = alignStr.toUpperCase();
		this._titleLL.removeAllViews();
		_titleAllot = allot;
		_titles = titles;
		int weightSum = 0;
		for (int i = 0; i < _titleAllot.length; i++) {
			RelativeLayout rlTmp = new RelativeLayout(getContext());
			TextView txtVTmp = new TextView(getContext());
			ComponentUtil.fixStyle_listviewfixtstyle_title(txtVTmp);
			// The fixed id 2 lets showSortIcon find each cell's title text with findViewById.
			txtVTmp.setId(TITLETV_ID + 1);
			opentTextEffect(txtVTmp);
			txtVTmp.setDrawingCacheEnabled(false);
			setTVAlign(rlTmp, txtVTmp, alignStr.charAt(i), i);
			if (_titleAllot[i] > 0) {
				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
				lllp.weight = _titleAllot[i];
				_titleLL.addView(rlTmp, lllp);
				txtVTmp.setText(_titles[i]);
				if (listener != null) {
					rlTmp.setTag(Integer.valueOf(i));
					rlTmp.setOnClickListener(listener);
				}
				weightSum += _titleAllot[i];
			}
		}
		_titleLL.setWeightSum(weightSum);
		// Code holding the list can read the current column weights from the ListView tag.
		if (_contentLV != null) {
			_contentLV.setTag(_titleAllot);
		}
	}

	/**
	 * Adds a separator image at the left edge of every cell except the first; left-aligned text is
	 * placed to its right so the two do not overlap. The padding of 5 is in raw pixels.
	 */
	private void setTVAlign(RelativeLayout parentRL, TextView tv, char align, int idx) {
		tv.setPadding(5, 0, 5, 0);
		tv.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (align == 'L') {
			rllp.addRule(CENTER_VERTICAL, LayoutParams.MATCH_PARENT);
			rllp.addRule(ALIGN_PARENT_LEFT, LayoutParams.MATCH_PARENT);
		} else if (align == 'R') {
			rllp.addRule(CENTER_VERTICAL, LayoutParams.MATCH_PARENT);
			rllp.addRule(ALIGN_PARENT_RIGHT, LayoutParams.MATCH_PARENT);
		} else {
			rllp.addRule(CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
		}
		if (idx > 0) {
			ImageView ivTmp = new ImageView(getContext());
			ivTmp.setId(TITLETV_ID);
			ivTmp.setBackgroundResource(R.drawable.pub_list_title_insert);
			RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rllp2.addRule(ALIGN_PARENT_LEFT, LayoutParams.MATCH_PARENT);
			ivTmp.setLayoutParams(rllp2);
			if (align == 'L') {
				rllp.addRule(RIGHT_OF, ivTmp.getId());
			}
			parentRL.addView(ivTmp);
		}
		// The text is added after the separator, and its layout params are applied after it is
		// added.
		parentRL.addView(tv);
		tv.setLayoutParams(rllp);
	}

	/**
	 * @param childIdx 排序的title，从0开始，如此列不需要排序则传-1
	 * @param orderType 升序：Asc，降序：Desc
	 */
	public void showSortIcon(int childIdx, String orderType) {
		// Only the exact string "Desc" selects the descending icon; any other value selects
		// ascending.
		int order = 0;
		if (orderType.equals("Desc")) {
			order = 0;
		} else {
			order = 1;
		}
		// Only added cells are visited. The cell whose tag equals childIdx gets the sort icon on
		// its right and all others are cleared, so -1 clears every icon because tags are never
		// negative.
		for (int i = 0; i < _titleLL.getChildCount(); i++) {
			RelativeLayout tmpRL = (RelativeLayout) _titleLL.getChildAt(i);
			TextView tmpV = (TextView) tmpRL.findViewById(1 + TITLETV_ID);
			if (((Integer) tmpRL.getTag()) == childIdx) {
				tmpV.setCompoundDrawablesWithIntrinsicBounds(0, 0, SORT_ICONS_IDS[order], 0);
			} else {
				tmpV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}

	/**
	 * A null info string is shown as empty text.
	 */
	public void showInfo(String info) {
		if (info == null) {
			_infoTV.setText("");
		} else {
			_infoTV.setText(info);
		}
	}

	/**
	 * Long titles are kept to one line and end in an ellipsis within their weighted width.
	 */
	private void opentTextEffect(TextView tv) {
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setSingleLine(true);
	}
}
