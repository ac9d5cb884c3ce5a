/*
 * A ScrollView that paints a page-up arrow at the top and a page-down arrow at the bottom of its
 * visible area. The arrows show only while more content lies in that direction. Scroll changes set
 * the top flag and recompute the bottom flag; layout passes recompute the bottom flag alone. Top
 * and bottom padding equal to the top arrow's height keeps content from starting or ending under
 * the arrows.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.renronex.imrich.R;

public class ImRichScrollView extends ScrollView {
	
	private boolean _isDrawTop;
	private boolean _isDrawBottom;
	/**
	 * These are static, so every instance shares the arrows, which are loaded from the resources
	 * of the first context that builds this view.
	 */
	private static Drawable _topIcon;
	private static Drawable _bottomIcon;

	public ImRichScrollView(Context context) {
		super(context);
		
		create(context);
	}

	public ImRichScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		create(context);
	}

	public ImRichScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		create(context);
	}
	
	private void create(Context context)
	{
		_isDrawTop = false;
		_isDrawBottom = false;
		// 常駐
		if(_topIcon == null)
			_topIcon = context.getResources().getDrawable(R.drawable.pub_page_up);
		if(_bottomIcon == null)
			_bottomIcon = context.getResources().getDrawable(R.drawable.pub_page_down);
		
		int iconH = _topIcon.getIntrinsicHeight();
		// The top arrow's height is used for both edges.
		setPadding(0, iconH, 0, iconH);
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
		// This runs before the new layout, so getHeight still holds the old size; onLayout repeats
		// the same check once sizes are current.
		if(this.getHeight()-this.getPaddingTop()-this.getPaddingBottom()>=super.computeVerticalScrollRange())
			_isDrawBottom = false;
		else
			_isDrawBottom = true;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Sizes are current only once the new layout has run.
		if(this.getHeight()-this.getPaddingTop()-this.getPaddingBottom()>=super.computeVerticalScrollRange())
			_isDrawBottom = false;
		else
			_isDrawBottom = true;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(t<=0)
			_isDrawTop = false;
		else
			_isDrawTop = true;
		
		// The bottom arrow hides once the viewport's bottom edge, height plus scroll offset,
		// reaches the full scroll range. For example, height 400 and range 1000 show it until t
		// reaches 600.
		if((this.getHeight()+t)>=super.computeVerticalScrollRange())
			_isDrawBottom = false;
		else
			_isDrawBottom = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final Canvas ca = canvas;
		ca.save();
		Drawable icon = null; 
		int iconw,iconh,centerw;
		centerw = this.getWidth() >>1;
		
		if(_isDrawTop && _topIcon != null)
		{
			icon =_topIcon;
			iconw = icon.getIntrinsicWidth();
			iconh = icon.getIntrinsicHeight();
			// Adding getScrollY keeps the arrow pinned to the visible top rather than scrolling
			// away with the content; it is centred horizontally at half the view width.
			icon.setBounds(centerw-(iconw>>1), this.getScrollY(), centerw+(iconw>>1), this.getScrollY()+iconh);
			icon.draw(ca);
		}
		if(_isDrawBottom && _bottomIcon != null)
		{
			icon =_bottomIcon;
			iconw = icon.getIntrinsicWidth();
			iconh = icon.getIntrinsicHeight();
			icon.setBounds(centerw-(iconw>>1), this.getScrollY()+this.getHeight()-iconh, centerw+(iconw>>1), this.getScrollY()+this.getHeight());
			icon.draw(ca);
		}
		ca.restore();
	}
}
