/*
 * A TextView that also paints a gold amount with its icon and, after it, a silver amount with its
 * icon, in one left-to-right row. setMoneyText builds a single-line StaticLayout for each amount
 * and loads each icon once; passing null for an amount drops that text and its icon. onDraw lets
 * TextView draw first, then places each text, vertically centered, followed by its icon, sized to
 * the content height but never wider than the icon's intrinsic width.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renronex.imrich.R;

/**
 * 显示金币消耗的控件
 */
public class ImRichMoneyCostTV extends TextView {
	
	private Drawable _goldDA, _silverDA;
	private StaticLayout _goldlayout = null, _silverlayout = null;
	private int _goldTxtW = 0, _silverTxtW = 0;
	
	public ImRichMoneyCostTV(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each constructor starts with the amounts "0" and "/0", so both pairs show until
		// replaced.
		setMoneyText("0", "/0");
	}

	public ImRichMoneyCostTV(Context context) {
		super(context);
		setMoneyText("0", "/0");
	}
	
	public ImRichMoneyCostTV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setMoneyText("0", "/0");
	}
	
	public void setMoneyText(String gold, String silver){
		if(gold != null){
			// The icon is loaded on first use and kept across later calls.
			if(_goldDA == null){
				_goldDA = getContext().getResources().getDrawable(R.drawable.main_top_gold);
			}
			if(gold == null){
				gold = "0";
			}
			_goldTxtW = (int) Math.ceil(getPaint().measureText(gold));
			// The layout is as wide as the measured text, rounded up, so it stays on one line. Empty
			// text measures 0 and falls back to centered alignment.
			_goldlayout = new StaticLayout(gold, getPaint(), 
								_goldTxtW, _goldTxtW > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER,
								1.0f, 0.0f, false);
		}else{
			_goldDA = null;
			_goldlayout = null;
		}
		if(silver != null){
			if(_silverDA == null){
				_silverDA = getContext().getResources().getDrawable(R.drawable.main_top_token);
			}
			if(silver == null){
				silver = "0";
			}
			_silverTxtW = (int) Math.ceil(getPaint().measureText(silver));
			_silverlayout = new StaticLayout(silver, getPaint(), 
								_silverTxtW, _silverTxtW > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER,
										1.0f, 0.0f, false);
		}else{
			_silverDA = null;
			_silverlayout = null;
		}
		invalidate();
	}
	
	 @Override
	 protected void onDraw(Canvas canvas) {
		 super.onDraw(canvas);
		 // 先画出金币的文字,再画上图片
		 int curX = getPaddingRight(), curY = 0;
		 // 金币文字不存在时用银币文字来计算垂直居中位置
		 StaticLayout baseLayout = _goldlayout != null ? _goldlayout : _silverlayout;
		 // Both texts share one vertical offset, taken from the gold layout or, when it is absent,
		 // from the silver one.
		 if(baseLayout != null){
			 // Shifting right by 1 halves the spare height, e.g. (40 - 18) >> 1 = 11.
			 curY = (getHeight() - baseLayout.getHeight()) >> 1;
		 }
		 // The row starts at x = getPaddingRight(), and each text takes its measured width before
		 // its icon is placed.
		 if(_goldDA != null && _goldlayout != null){
			 canvas.save();
			 canvas.translate(curX, curY);
			 _goldlayout.draw(canvas);
			 canvas.restore();
			 canvas.save();
			 curX += _goldTxtW;
			 // The icon side is the content height capped at the intrinsic width, centered
			 // vertically. Example: height 40, padding 5 and 5, intrinsic width 24: daW 24, ptb 8,
			 // bounds y 8 to 32.
			 int daW = getHeight() - getPaddingTop() - getPaddingBottom();
			 if(daW > _goldDA.getIntrinsicWidth()){
				 daW = _goldDA.getIntrinsicWidth();
			 }
			 int ptb = (getHeight() - daW) >> 1;
			 _goldDA.setBounds(curX, ptb, curX + daW, getHeight() - ptb);
			 _goldDA.draw(canvas);
			 canvas.restore();
			 // The silver pair starts right after the gold icon.
			 curX += daW;
		 }
		 if(_silverDA != null && _silverlayout != null){
			 canvas.save();
			 canvas.translate(curX, curY);
			 _silverlayout.draw(canvas);
			 canvas.restore();
			 canvas.save();
			 curX += _silverTxtW;
			 int daW = getHeight() - getPaddingTop() - getPaddingBottom();
			 if(daW > _silverDA.getIntrinsicWidth()){
				 daW = _silverDA.getIntrinsicWidth();
			 }
			 int ptb = (getHeight() - daW) >> 1;
			 _silverDA.setBounds(curX, ptb, curX + daW, getHeight() - ptb);
			 _silverDA.draw(canvas);
			 canvas.restore();
		 }
	 }
}
