/*
 * Shows a row of images, one for each entry of a string array, each loaded from the images/num/
 * asset folder by formatting a file-name pattern with the entry. setString loads the images and
 * requests a layout. onMeasure asks for their summed intrinsic widths and the tallest height, plus
 * padding. onDraw scales every image to the content height, keeping its aspect ratio, and places
 * them side by side.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.renronex.imrich.ui.manager.ResMgr;

/**
 * 特殊字符显示,内部采用循环的方式来显示,可以做数字显示,
 * 需要用多种图片直接拼接组成显示效果
 */
public class ImRichPicChar extends View {
	
	private static final String DIR = "images/num/";
	/**
	 * Patterns for String.format, where the single %s takes the entry; e.g. "5" gives
	 * pub_num_5_red.png.
	 */
	public static final String REGEX_RED = "pub_num_%s_red.png", REGEX_GREEN = "pub_num_%s.png";
	
	private Drawable[] _drawables;	// 多种图片组成显示效果
	private String[] _data;			// 装入文本内容
	private Paint _paint;			// 画笔
	
	public ImRichPicChar(Context context) {
		super(context);
		_paint = new Paint();
		_paint.setAntiAlias(true);
	}
	
	/**
	 * 装入数据内容
	 * @param value 数据文本源字符串数组,单个字符
	 */
	public void setString(String[] value){
		setString(value, REGEX_RED);
	}
	
	public void setString(String[] value, String regex){
		// Passing the same array object again does nothing, so changing its contents in place and
		// calling again will not reload the images.
		if(_data == value || value == null){
			return;
		}
		_data = value;
		int len = value.length;
		_drawables = new Drawable[len];
		for (int i = 0; i < len; i++) {
			// Null or empty entries get no image and take no space when measured or drawn.
			if(value[i] == null || value[i].length() == 0){
				continue;
			}
			_drawables[i] = ResMgr.getInstance().getDrawableFromAssets(DIR + String.format(regex, value[i]));
		}
		requestLayout();
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0;
		int h = 0;
		if( _drawables != null){
			for (Drawable d : _drawables) {
				if(d != null){
					w += d.getIntrinsicWidth();
					h = Math.max(h, d.getIntrinsicHeight());
				}
			}
		}
		w += getPaddingLeft() + getPaddingRight();
		h += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(measureSize(w, widthMeasureSpec),
					measureSize(h, heightMeasureSpec));
	}
	
	private int measureSize(int size, int measureSpec){
		int result = size;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if(specMode == MeasureSpec.EXACTLY){
			result = specSize;
		}else if(specMode == MeasureSpec.AT_MOST){
			result = Math.min(result, specSize);
		}
		return result;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		if( _drawables != null){
			int left = getPaddingLeft();
			int top = getPaddingTop();
			for (Drawable d : _drawables) {
				if(d != null){
					int h = getHeight() - getPaddingTop() - getPaddingBottom();
					// The width follows the aspect ratio in integer arithmetic; e.g. a content
					// height of 30 and a 20x40 image give a width of 15.
					int w = (h * d.getIntrinsicWidth()) / d.getIntrinsicHeight();
					d.setBounds(left, top, left + w, top + h);
					d.draw(canvas);
					left += w;
				}
			}
		}
		canvas.restore();
	}
}
