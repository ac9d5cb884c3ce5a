/*
 * Shows one line of text in a horizontal scroll view and, when the text is wider than the view,
 * keeps scrolling it left and wrapping back to the start. setText and setHtmlText fill the inner
 * TextView and then call getTextWidth. That measures the text and, once layout has happened,
 * either pads the text and starts the loop or resets everything to a still, unpadded state. run is
 * the loop: each tick moves one pixel and re-posts itself every 40 ms until stopScroll sets the
 * stop flag.
 */
package com.renronex.imrich.ui.headhunting;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.popup.LinkText;

public class MarqueeText extends HorizontalScrollView implements Runnable 
{
	
	
	private int currentScrollX;// 当前滚动的位置
	private int textWidth;
	/**
	 * Scroll offset at which the loop jumps back to 0; -1, or any value not above 0, turns run
	 * into a no-op.
	 */
	private int againScrollX;
	/**
	 * Read on each tick: once true, the pending tick still moves one pixel but does not post
	 * another.
	 */
	private boolean isStop = false;
	private TextView _txtV;

	//////////////////////////////////////////////////////////////////////////
	
    public MarqueeText(Context context) {
        super(context);
        create();
    }
    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }
    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        create();
    }    

	//////////////////////////////////////////////////////////////////////////
    
    private void create()
    {
		// The only child; it wraps its content so it can be wider than this view.
		_txtV = new TextView(getContext());
		_txtV.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		_txtV.setTextColor(getContext().getResources().getColor(R.color.public_text_label));
		_txtV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.public_text_label));
		_txtV.setSingleLine(true);
		_txtV.setGravity(Gravity.CENTER_VERTICAL);
		addView(_txtV);
    }
    
	public void setText(CharSequence txt)
	{
		_txtV.setText(txt);
		getTextWidth();
	}
	
	public void setHtmlText(String htmlStr, LinkText.CallBack callback)
	{
		LinkText.addHtmlLinkSupport(_txtV,htmlStr,callback,-1);
		getTextWidth();
	}
	
	private void getTextWidth() 
	{
		Paint paint = _txtV.getPaint();
		String str = _txtV.getText().toString();
		textWidth = (int) paint.measureText(str);
		// Posted so getWidth() returns the laid-out width rather than a value from before layout.
		post(new Runnable() {
			public void run() {
				if (textWidth > getWidth()) {
					// Example: view 300 wide, text 800: px = 250, content = 800 + 500 = 1300, max
					// scroll = 1000, and againScrollX = 990, so the loop wraps 10 px before the
					// end.
					int px = getWidth() - 50;
					_txtV.setPadding(px, 0, px, 0);
					againScrollX = textWidth + (px << 1) - getWidth() - 10;
					startScroll();
				} else {
					// Clearing the padding and scroll puts short text back at the left edge.
					againScrollX = -1;
					_txtV.setPadding(0, 0, 0, 0);
					currentScrollX = 0;
					scrollTo(0, 0);
				}
			}
		});
	}

	@Override
	public void run() 
	{
		
		if(againScrollX > 0) 
		{
			currentScrollX += 1;// 滚动速度
			scrollTo(currentScrollX, 0);
			if(isStop == false) 
			{
				// Compares the view's real scroll position, which scrollTo may have clamped,
				// against the wrap point.
				if(getScrollX() >= againScrollX) 
				{
					scrollTo(0, 0);
					currentScrollX = 0;
				}
				// One pixel per 40 ms, about 25 px per second.
				postDelayed(this, 40);
			}
		}
	}

	// 开始滚动
	public void startScroll() 
	{
		isStop = false;
		// Removing any queued tick first keeps repeated starts from running two loops at double
		// speed.
		removeCallbacks(this);
		post(this);
	}

	// 停止滚动
	public void stopScroll() 
	{
		// Only sets the flag; currentScrollX is kept, so startScroll resumes from the same spot.
		isStop = true;
	}
	
	// 从头开始滚动
	public void startFor0() 
	{
		// The view itself moves back on the next tick, which scrolls to offset 1.
		currentScrollX = 0;
		startScroll();
	}

}
