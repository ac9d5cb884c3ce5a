/*
 * Draws a medal: a background image scaled to fit above one line of caption text, the icon given
 * to setContent drawn inside it with an inset on every side, and the caption centered beneath.
 * initView loads the background and prepares the text paint and its line height. onMeasure asks
 * for a size based on the background's intrinsic size plus that line height. onDraw recomputes the
 * scaled medal size from the actual view size on every draw, then places the three parts.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.ResMgr;

public class ImRichMedalItems extends View {

    private Drawable _backgroundDrawable;
    private Drawable _medalDrawable;
    /**
     * Scaled background size from the latest measureDraw; it is recomputed at the start of each
     * onDraw and read only by the bounds helpers.
     */
    private int _medalWidth;
    private int _medalHeight;
    private int _medalPadding;
    private int _fontHeight;
    /**
     * Line height including leading; this space is kept below the medal for the caption.
     */
    private int _textHeight;

    private String _medalText;
    private Paint _textPaint;

    public ImRichMedalItems(Context context) {
        this(context, null);
    }

    public ImRichMedalItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        // Runs after the super constructor, so this fixed padding replaces any padding given in
        // XML attributes.
        setPadding(10, 15, 10, 15);
        _medalPadding = 8;

        Bitmap bitmap =
                ResMgr.getInstance().getBitmapFromRes(R.drawable.persona_medal_bg);
        _backgroundDrawable = new BitmapDrawable(bitmap);

        //计算字符尺寸
        _textPaint = new Paint();
        _textPaint.setAntiAlias(true);
        _textPaint.setShadowLayer(1, 1, 1, 0xff000000);
        _textPaint.setTextSize(getContext().getResources().getDimension(
                R.dimen.public_text_info));
        _textPaint
                .setColor(getContext().getResources().getColor(
                        R.color.public_text_label));
        _textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = _textPaint.getFontMetrics();
        // top is negative (above the baseline) and bottom positive, so bottom - top is the full
        // glyph height; e.g. top -20.5 and bottom 5.2 give 25 after the int cast.
        _fontHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        _textHeight = (int) (_fontHeight + fontMetrics.leading);
    }

    public void setContent(Drawable icon, String title) {
        // Null arguments keep the previous icon or text, so neither can be cleared here; no
        // relayout is requested because the measured size does not depend on them.
        if (icon != null) {
            _medalDrawable = icon;
        }
        if (title != null) {
            _medalText = title;
        }
        invalidate();
    }
    
    public Drawable getDrawable(){
        return _medalDrawable;
    }
    
    public String getText(){
        return _medalText;
    }

    /**
     * Desired width is twice the background's intrinsic width plus horizontal padding; desired
     * height is its intrinsic height plus one caption line plus vertical padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //图标的高度加上文字的高度
        int w = _backgroundDrawable.getIntrinsicWidth() * 2 + getPaddingLeft()
                + getPaddingRight();
        int h = _backgroundDrawable.getIntrinsicHeight() + _textHeight
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measureSize(w, widthMeasureSpec),
                measureSize(h, heightMeasureSpec));
    }

    /**
     * EXACTLY returns the parent's size, AT_MOST caps the desired size at it, and UNSPECIFIED
     * keeps the desired size.
     */
    private int measureSize(int size, int measureSpec) {
        int result = size;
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
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        //测量区域
        measureDraw();

        if (_backgroundDrawable != null) {
            setBackgroundBounds();
            _backgroundDrawable.draw(canvas);
        }
        if (_medalDrawable != null) {
            setMedalBounds();
            _medalDrawable.draw(canvas);
        }
        if (_medalText != null) {
            float fontX = getPaddingLeft() + getContentWidth() / 2;
            // The caption baseline sits on the bottom edge of the content area, so descenders
            // reach into the bottom padding; with Align.CENTER, fontX is the horizontal center of
            // the text.
            float fontY = getPaddingTop() + getContentHeight();
            canvas.drawText(_medalText, fontX, fontY, _textPaint);
        }
        canvas.restore();
    }

    private void setBackgroundBounds() {
        // Centers the scaled background horizontally in the content area and pins it to the top
        // padding.
        int left = getPaddingLeft() + (getContentWidth() - _medalWidth) / 2;
        int top = getPaddingTop();
        int right = left + _medalWidth;
        int bottom = top + _medalHeight;
        _backgroundDrawable.setBounds(left, top, right, bottom);
    }

    private void setMedalBounds() {
        int left = getPaddingLeft() + (getContentWidth() - _medalWidth) / 2
                + _medalPadding;
        int top = getPaddingTop() + _medalPadding;
        // The icon takes the background's box shrunk by _medalPadding on each side; e.g. a 120x120
        // background gives a 104x104 icon.
        int right = left + _medalWidth - _medalPadding * 2;
        int bottom = top + _medalHeight - _medalPadding * 2;
        _medalDrawable.setBounds(left, top, right, bottom);
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void measureDraw() {
        //图标可用的宽高,高度除去文字所占部分
        int w = getContentWidth();
        int h = getContentHeight() - _textHeight;
        float rateW = w * 1.0f / _backgroundDrawable.getIntrinsicWidth();
        float rateH = h * 1.0f / _backgroundDrawable.getIntrinsicHeight();
        float rate = rateH;
        if (rateW > rateH) {
            rate = rateH;
        } else {
            rate = rateW;
        }
        _medalWidth = (int) (_backgroundDrawable.getIntrinsicWidth() * rate);
        _medalHeight = (int) (_backgroundDrawable.getIntrinsicHeight() * rate);
    }
}
