/*
 * Builds SpannableString values for a TextView: coloured runs, underlines and inline icons. It
 * also measures the bounds of text drawn with a Paint and appends a line-height icon to a
 * TextView.
 */
package com.renronex.imrich.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.renronex.imrich.R;

public class TextSpanUtil {
	public static SpannableString getSpannableText(CharSequence[] texts,int[] colors){
		// Each piece gets a colour span over its own range, so colors must have at least as many
		// entries as texts; e.g. "ab","cde" gives ranges [0,2) and [2,5).
		SpannableString sp = new SpannableString(Utils.join(texts,""));
		int end = 0;
		for(int i=0;i<texts.length;i++){
			int start = end;
			end += texts[i].length();
			// With EXCLUSIVE_INCLUSIVE, text inserted at the end of a run takes that run's colour.
			sp.setSpan(new ForegroundColorSpan(colors[i]), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return sp;
	}
	
	public static SpannableString getSpannableText(CharSequence text,int color){
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return sp;
	}
	
	public static SpannableString getUnderLineText(CharSequence text,int start,int end){
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}
	
	public static SpannableString getIconSpannable(Drawable d,int align){
		// The single "*" is a placeholder that the ImageSpan replaces with the drawable when
		// displayed.
		SpannableString ss = new SpannableString("*");
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(d, align);
		ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return ss;
	}
	
	public static SpannableString getIconSpannableFixedHeight(Drawable d,int height){
		SpannableString ss = new SpannableString("*");
		
		// Scales the width to keep the aspect ratio; e.g. a 48x32 drawable at height 24 gives
		// scale 0.75 and width 36.
		float scale = 1f*height/d.getIntrinsicHeight();
		int width = Math.round(d.getIntrinsicWidth() * scale);
		
		d.setBounds(0, 0, width, height);
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
		ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return ss;
	}
	
	public static int[] getTextWH(Paint paint,String str){
    	int[] tem = new int[2];
    	Rect rect = new Rect(); 
    	// getTextBounds measures the tight ink box of the glyphs, not the advance width.
    	paint.getTextBounds(str, 0, str.length(), rect); 
    	int w = rect.width(); 
    	int h = rect.height(); 
    	tem[0] = w;
    	tem[1] = h;
    	return tem;
	}
	
	public static void appendIconCoin(TextView tv){
		appendIcon(tv, R.drawable.main_top_cash);
		
	}
	
	public static void appendIcon(TextView tv, int resId)
	{
		// Sizes the icon to the TextView's line height so it fits the line it is appended to.
		CharSequence unitChar = TextSpanUtil.getIconSpannableFixedHeight(tv.getContext().getResources().getDrawable(resId),tv.getLineHeight());
		tv.append(unitChar);
	}
}
