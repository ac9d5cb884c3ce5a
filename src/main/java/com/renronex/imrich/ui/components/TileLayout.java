/*
 * Arranges the visible children in a grid with a fixed number of columns, where every cell is as
 * large as the largest child. onMeasure() counts the children that are not GONE, works out the row
 * count and measures each child against an equal share of the space. It keeps the largest width
 * and height in _itemWidth and _itemHeight. onLayout() uses those values from the last measure
 * pass to step through the cells left to right, starting a new row after _colCount items.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renronex.imrich.R;

public class TileLayout extends ViewGroup {

	private int _itemHeight;
	private int _verticalGap;
	private int _colCount;
	private int _horizontalGap;
	private int _itemWidth;
	private int _rowCount;

	public TileLayout(Context context) {
		super(context);
		_itemWidth = 0;
		_itemHeight = 0;
		_horizontalGap = 0;
		_verticalGap = 0;
		// The context-only constructor uses these defaults, while the XML constructor reads its
		// values in initFromAttributes().
		_colCount = 3;//default
	}
	
	public TileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		_itemWidth = 0;
		_itemHeight = 0;
		initFromAttributes(context, attrs);
	}

	protected void initFromAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TileLayout);
		// Attribute indices 0, 1 and 2 give the column count, horizontal gap and vertical gap, in
		// that order.
		_colCount = a.getInt(0, 3);//3  is default
		_horizontalGap = a.getDimensionPixelSize(1, 0);//0 is default
		_verticalGap = a.getDimensionPixelSize(2, 0);//0 is default
		a.recycle();
	}

	/**
	 * A new column count or gap changes cell size and position, so this and the gap setters ask
	 * for a new measure and layout pass.
	 */
	public void setColCount(int value) {
		_colCount = value;
		requestLayout();
		invalidate();
	}

	public void setHorizontalGap(int value) {
		_horizontalGap = value;
		requestLayout();
		invalidate();
	}

	public void setVerticalGap(int value) {
		_verticalGap = value;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		_itemWidth = 0;
		_itemHeight = 0;
		int itemCount = getChildCount();
		int visibleCount = 0;
		for (int i = 0; i < itemCount; i++) {
			if (getChildAt(i).getVisibility() != GONE) {
				visibleCount++;
			}
		}
		// Ceiling division over visible children only: 7 children in 3 columns give 6/3+1 = 3
		// rows, and 0 children give 1 row because -1/3 truncates to 0.
		_rowCount = (visibleCount - 1) / _colCount + 1;
		// Space left for cells after padding and the gaps between them. A width of 330 with 5+5
		// padding and two 10-pixel gaps leaves 300, so each column gets 100.
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - (_colCount - 1) * _horizontalGap;
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom() - (_rowCount - 1) * _verticalGap;
		// cell size combined with the parent's mode forms the base spec for each child
		int childWidthMeasureSpec = sizeWidth / _colCount + MeasureSpec.getMode(widthMeasureSpec);
		int childHeightMeasureSpec = sizeHeight / _rowCount + MeasureSpec.getMode(heightMeasureSpec);

		for (int i = 0; i < itemCount; i++) {
			View v = getChildAt(i);
			if (v.getVisibility()!=GONE) {
				ViewGroup.LayoutParams lp = v.getLayoutParams();
				
				int vmarginwidth = 0;
				int vmarginheight = 0;
				if((lp instanceof MarginLayoutParams)) {
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lp;
					vmarginwidth = layoutParams.leftMargin + layoutParams.rightMargin;
					vmarginheight = layoutParams.topMargin + layoutParams.bottomMargin;
				}
				int childWidthSpec =getChildMeasureSpec(childWidthMeasureSpec, vmarginwidth, lp.width);  	
				int childHeightSpec = getChildMeasureSpec(childHeightMeasureSpec, vmarginheight, lp.height);
				v.measure(childWidthSpec, childHeightSpec);
				// The largest child sets the cell size for every child, both in the total size
				// below and in the cell spacing in onLayout().
				if (_itemWidth < v.getMeasuredWidth()) {
					_itemWidth = v.getMeasuredWidth();
				}
				if (_itemHeight < v.getMeasuredHeight()) {
					_itemHeight = v.getMeasuredHeight();
				}
			}
		}

		// Wanted size is the cells plus the inner gaps plus padding. Three 100-pixel columns with
		// 10-pixel gaps and 5-pixel padding on each side give 330, which measureSize() then fits
		// to the parent's limit.
		int sw = _itemWidth * _colCount + _horizontalGap * (_colCount - 1) + getPaddingLeft() + getPaddingRight();
		int sh = _itemHeight * _rowCount + _verticalGap * (_rowCount - 1) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(measureSize(sw, widthMeasureSpec), measureSize(sh, heightMeasureSpec));
	}

	/**
	 * An EXACTLY spec wins outright, an AT_MOST spec caps the wanted size, and UNSPECIFIED returns
	 * it unchanged.
	 */
	protected int measureSize(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int childLeft = getPaddingLeft();
		int childTop = getPaddingTop();
		int k = 0;
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			if (v.getVisibility()!=GONE) {
				int left,top,right,bottom;
				// Each child sits at its cell's top-left corner, moved by its left and top
				// margins. It is neither centred nor stretched, so a smaller child leaves empty
				// space in its cell.
				if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
					left = childLeft + layoutParams.leftMargin;
					top = childTop + layoutParams.topMargin;
					right = left + v.getMeasuredWidth();
					bottom = top + v.getMeasuredHeight();
				}else{
					left = childLeft;
					top = childTop;
					right = left + v.getMeasuredWidth();
					bottom = top + v.getMeasuredHeight();
				}
				v.layout(left, top, right, bottom);
				k += 1;
				
				// k counts the cells filled in the current row; GONE children take no cell, so
				// they leave no gaps in the grid.
				if(k < _colCount){
					childLeft += (_itemWidth + _horizontalGap);
				}else{
					k = 0;
					childLeft = getPaddingLeft();
					childTop = childTop + _itemHeight + _verticalGap;
				}
			}
		}
	}
}
