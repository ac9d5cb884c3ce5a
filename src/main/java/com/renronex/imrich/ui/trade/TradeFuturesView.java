/*
 * Draws a price chart over a background image: five time labels under the chart, six price labels
 * in a left strip, an average-price line, and a polyline through the price column of the data
 * rows. onMeasure derives the chart rectangle from the background's intrinsic size and stores it
 * in fields that onDraw reads, so drawing relies on a prior measure pass. setData and
 * setGraphicsBackground replace the inputs and schedule a redraw.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.R;

import java.util.List;

public class TradeFuturesView extends View {

	/**
	 * The left strip for price labels is one sixth of the chart width; with WIDTH_PERCENT at 1.25,
	 * the remaining 1/12 lies to the right.
	 */
	private final float LEFT_PERCENT = 1.0F / 6;

	private final float WIDTH_PERCENT = 1.25F;
	/**
	 * Total height is the chart height times this factor, leaving room below the chart for the
	 * time labels.
	 */
	private final float HEIGHT_PERCENT = 1.1229508F;

	/**
	 * An inset of 1/120 of the chart size is kept clear at the chart edges for the lines.
	 */
	private final float DELTA = 0.008333334F;

	/**
	 * The polyline's horizontal step is the inset width divided by this value, so 61 points span
	 * the full width.
	 */
	private final int X_SIZE = 60;

	/** 背景 */
	private Drawable _graphicsBackground;

	/** 画笔 */
	private Paint _pricePaint;
	private Paint _averagePaint;
	private Paint _ordinatePaint;

	/** 图纵坐标 */
	private int _maxPrice;
	private int _minPrice;
	private float _averagePrice;

	/**
	 * Chart rectangle inside the view, computed in onMeasure.
	 */
	private int _chartX;
	private int _chartY;
	private int _chartWidth;
	private int _chartHeight;

	/**
	 * Each row holds a time "HH:mm" at index 0, of which only row 0's is read, and a price at
	 * index 2.
	 */
	private List<String[]> _data;

	public TradeFuturesView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public TradeFuturesView(Context context) {
		super(context);

		init(context);
	}

	private void init(Context context) {
		_graphicsBackground = context.getResources().getDrawable(
				R.drawable.trade_list);

		_pricePaint = new Paint();
		_pricePaint.setAntiAlias(true);
		_pricePaint.setColor(0xFFFFFFFF);
		_pricePaint.setStrokeWidth(context.getResources().getDimension(
				R.dimen.company_finance_stroke_width));

		_averagePaint = new Paint();
		_averagePaint.setAntiAlias(true);
		_averagePaint.setColor(0xFF00FF00);
		_averagePaint.setStrokeWidth(context.getResources().getDimension(
				R.dimen.company_finance_stroke_width));

		_ordinatePaint = new Paint();
		_ordinatePaint.setAntiAlias(true);
		_ordinatePaint.setColor(0xFFFF0000);
		_ordinatePaint.setTextAlign(Paint.Align.CENTER);
		_ordinatePaint.setTextSize(context.getResources().getDimension(
				R.dimen.public_text_info));
	}

	public void setGraphicsBackground(Drawable drawable) {
		_graphicsBackground = drawable;

		postInvalidate();
	}

	/**
	 * maxPrice and minPrice scale both lines vertically. Price labels appear only when both are
	 * above zero, and the average line appears only when averagePrice is above zero.
	 */
	public void setData(List<String[]> data, int maxPrice, int minPrice,
			float averagePrice) {
		_data = data;
		_maxPrice = maxPrice;
		_minPrice = minPrice;
		_averagePrice = averagePrice;

		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;

		// Desired size is the background's intrinsic size scaled by the percent factors, plus
		// padding; with no background it is 0.
		if (_graphicsBackground != null) {
			width = Math.round(_graphicsBackground.getIntrinsicWidth()
					* WIDTH_PERCENT)
					+ getPaddingLeft() + getPaddingRight();
			height = Math.round(_graphicsBackground.getIntrinsicHeight()
					* HEIGHT_PERCENT)
					+ getPaddingTop() + getPaddingBottom();
		}

		width = measureSize(width, widthMeasureSpec);
		height = measureSize(height, heightMeasureSpec);

		int w = width - getPaddingLeft() - getPaddingRight();
		int h = height - getPaddingTop() - getPaddingBottom();

		// The chart size is taken back out of the resolved size. Example: a 300 x 122 background
		// with no padding and UNSPECIFIED specs gives 375 x 137, then a 300 x 122 chart and
		// _chartX = 50.
		_chartWidth = Math.round(w / WIDTH_PERCENT);
		_chartHeight = Math.round(h / HEIGHT_PERCENT);
		_chartX = getPaddingLeft() + Math.round(_chartWidth * LEFT_PERCENT);
		_chartY = getPaddingTop();

		setMeasuredDimension(width, height);
	}

	/**
	 * EXACTLY takes the spec size, AT_MOST caps the desired size at the spec size, and UNSPECIFIED
	 * keeps the desired size.
	 */
	private int measureSize(int size, int measureSpec) {
		int result = size;
		int specMode = View.MeasureSpec.getMode(measureSpec);
		int specSize = View.MeasureSpec.getSize(measureSpec);

		if (specMode == View.MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == View.MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (_graphicsBackground != null) {
			canvas.save();

			_graphicsBackground.setBounds(_chartX, _chartY, _chartX
					+ _chartWidth, _chartY + _chartHeight);
			_graphicsBackground.draw(canvas);

			canvas.restore();
		}

		float x, y, delta;
		int i;

		if (_data != null) {
			canvas.save();

			x = _chartX;
			// The font top is negative, so subtracting it puts the label tops at the chart bottom.
			y = _chartY + _chartHeight - _ordinatePaint.getFontMetrics().top;
			// Integer division: a 300 px chart gives 75 px, so the five labels sit at the left
			// edge, at each quarter, and at the right edge.
			delta = _chartWidth / 4;

			String tmp = _data.get(0)[0];
			int hours = Integer.valueOf(tmp.substring(0, 2));
			int minutes = Integer.valueOf(tmp.substring(3, 5));
			String tmp1;
			// Labels step by five minutes and are zero-padded, with minutes wrapping at 60 and
			// hours at 24. Example: "23:55" gives 23:55, 00:00, 00:05, 00:10, 00:15.
			for (i = 0; i < 5; i++) {
				tmp1 = (hours < 10 ? "0" + hours : "" + hours) + ":"
						+ (minutes < 10 ? "0" + minutes : "" + minutes);
				canvas.drawText(tmp1, x, y, _ordinatePaint);
				x += delta;
				minutes += 5;
				if (minutes >= 60) {
					minutes -= 60;
					hours++;
				}
				if (hours >= 24) {
					hours -= 24;
				}
			}

			canvas.restore();
		}
		if (_maxPrice > 0 && _minPrice > 0) {
			canvas.save();
			float fontHeight = _ordinatePaint.getFontMetrics().bottom
					- _ordinatePaint.getFontMetrics().top;
			// Labels are centred in the left strip, since the paint aligns text to the centre, and
			// spaced so the sixth still fits above the chart bottom.
			x = getPaddingLeft() + (_chartX - getPaddingLeft()) / 2;
			y = _chartY - _ordinatePaint.getFontMetrics().top;
			// (max - min) / 5F keeps the fraction. Example: max 103, min 50 gives unit 10.6 and
			// labels from 103 down to 50.
			float unit = (_maxPrice - _minPrice) / 5F;
			delta = (_chartHeight - fontHeight) / 5F;

			for (i = 0; i < 6; i++) {
				String tmp = String.valueOf(_maxPrice - unit * i);
				canvas.drawText(tmp, x, y, _ordinatePaint);
				y += delta;
			}

			canvas.restore();
		}

		if (_averagePrice > 0) {
			canvas.save();

			float x1 = _chartX + _chartWidth * DELTA;
			float x2 = _chartX + _chartWidth * (1 - DELTA);
			// Maps the average into the chart, with the minimum at the bottom and the maximum at
			// the top, shrunk by DELTA. Example: min 50, max 100, average 75, height 122 and
			// _chartY 0 give 122 * 0.5 * 0.99167 ≈ 60.5.
			float y1 = _chartHeight
					* (1 - (_averagePrice - _minPrice)
							/ (_maxPrice - _minPrice)) * (1 - DELTA) + _chartY;
			canvas.drawLine(x1, y1, x2, y1, _averagePaint);

			canvas.restore();
		}

		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0; // 开始坐标

		if (_data != null) {
			canvas.save();

			x1 = _chartX + _chartWidth * DELTA;
			// Example: a 300 px chart gives a step of 300 * (1 - 1/60) / 60 ≈ 4.92 px. Each of the
			// size - 1 segments joins two consecutive prices using the same vertical mapping as
			// the average line.
			delta = (_chartWidth * (1 - DELTA * 2)) / X_SIZE;

			for (i = 0; i < _data.size() - 1; i++) {
				y1 = _chartHeight
						* (1 - (Float.valueOf(_data.get(i)[2]) - _minPrice)
								/ (_maxPrice - _minPrice)) * (1 - DELTA)
						+ _chartY;
				y2 = _chartHeight
						* (1 - (Float.valueOf(_data.get(i + 1)[2]) - _minPrice)
								/ (_maxPrice - _minPrice)) * (1 - DELTA)
						+ _chartY;
				x2 = x1 + delta;
				canvas.drawLine(x1, y1, x2, y2, _pricePaint);

				x1 = x2;
			}

			canvas.restore();
		}
	}
}
