/*
 * Draws two data series as a line chart, with a value axis on each side and dates along the
 * bottom. All plotting, axis drawing and hit-testing go through a LineChart built in init.
 * setLines turns the raw int series into axis step sizes and long data for the chart. onMeasure
 * then fixes the chart rectangle and origin, which onDraw and onTouchEvent both use.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.R;

public class CompanyDevelopmentTendencyView extends View {

	private LineChart _lineChart;
	private Paint[] _paints;
	private String _leftLabel;
	private String _rightLabel;
	private String[] _interpretations;
	private String[] _coordinates;
	/**
	 * Value step between axis gridlines, one per series, set by setLines; null until then, and
	 * onDraw skips both value axes while it is null.
	 */
	private double[] _units;
	private int _chartWidth;
	private int _chartHeight;
	/**
	 * Chart origin inside the view: across by the left padding plus the left label width, down by
	 * the top padding; set in onMeasure.
	 */
	private float _chartX;
	private float _chartY;

	public CompanyDevelopmentTendencyView(Context context) {
		super(context);
		init(context);
	}

	public CompanyDevelopmentTendencyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		_lineChart = new LineChart(context.getResources());
		_interpretations = new String[] { context.getString(R.string.company_development_tendency_interpretation1),
				context.getString(R.string.company_development_tendency_interpretation2) };

		_leftLabel = context.getString(R.string.company_development_tendency_unit1);
		_rightLabel = context.getString(R.string.company_development_tendency_unit2);
		Resources r = context.getResources();
		_paints = new Paint[2];
		_paints[0] = new Paint();
		_paints[0].setAntiAlias(true);
		_paints[0].setStrokeWidth(r.getDimension(R.dimen.company_finance_stroke_width));
		_paints[0].setColor(r.getColor(R.color.pub_line_chart_1));
		_paints[0].setTextSize(r.getDimension(R.dimen.public_text_info));
		_paints[1] = new Paint();
		_paints[1].setAntiAlias(true);
		_paints[1].setStrokeWidth(r.getDimension(R.dimen.company_finance_stroke_width));
		_paints[1].setColor(r.getColor(R.color.pub_line_chart_2));
		_paints[1].setTextSize(r.getDimension(R.dimen.public_text_info));
	}

	public void setLines(int[][] datas, String[] coordinates) {
		_coordinates = coordinates;
		_units = new double[datas.length];
		for (int i = 0; i < datas.length; i++) {
			int max = 0;
			for (int j = 0; j < datas[i].length; j++) {
				if (datas[i][j] > max) {
					max = datas[i][j];
				}
			}
			String str = String.valueOf(max);
			// Rounds the maximum up to its next leading digit and splits that into four steps, so
			// 3725 gives 10^3 × (3+1) = 4000 and a unit of 1000.0. A series whose values are all
			// zero or negative gives 1 and a unit of 0.25.
			int unit = (int) Math.pow(10, str.length() - 1) * ((str.charAt(0) - '0') + 1);
			_units[i] = unit / 4.0d;
		}
		// LineChart takes long rows, so each series is copied element by element into a new long
		// array.
		long[][] lines = new long[datas.length][];
		for (int i = 0; i < datas.length; i++) {
			lines[i] = new long[datas[i].length];
			for (int j = 0; j < datas[i].length; j++) {
				lines[i][j] = datas[i][j];
			}
		}
		_lineChart.setLines(lines, _interpretations, _units, _paints);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float leftLabelWidth = _lineChart.getUnitWidth(_leftLabel);
		float rightLabelWidth = _lineChart.getUnitWidth(_rightLabel);
		float labelHeight = _lineChart.getUnitHeight();
		int totalWidth = Math.round(_lineChart.getIntrinsicWidth() + leftLabelWidth + rightLabelWidth + getPaddingLeft() + getPaddingRight());
		int totalHeight = Math.round(_lineChart.getIntrinsicHeight() + labelHeight + getPaddingTop() + getPaddingBottom());
		int width = measureSize(totalWidth, widthMeasureSpec);
		int height = measureSize(totalHeight, heightMeasureSpec);
		int contentWidth = width - getPaddingLeft() - getPaddingRight();
		int contentHeight = height - getPaddingTop() - getPaddingBottom();
		_chartX = getPaddingLeft() + leftLabelWidth;
		_chartY = getPaddingTop();
		// Whatever size the parent grants, the chart gets what is left after the side labels and
		// the bottom label row, and LineChart learns that size before any draw.
		_chartWidth = Math.round(contentWidth - leftLabelWidth - rightLabelWidth);
		_chartHeight = Math.round(contentHeight - labelHeight);
		_lineChart.measurePosition(_chartWidth, _chartHeight);
		setMeasuredDimension(width, height);
	}

	private int measureSize(int size, int measureSpec) {
		int result = size;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// EXACTLY takes the parent's size, and AT_MOST caps the desired size (desired 500 with a
		// limit of 400 gives 400). UNSPECIFIED keeps the desired size.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			// hmm.. we cannot be bigger than the spec size...
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.translate(_chartX, _chartY);
		_lineChart.drawChart(canvas);
		canvas.restore();
		canvas.save();
		canvas.translate(_chartX, _chartY + _chartHeight);
		_lineChart.drawXAxis(canvas, _coordinates);
		canvas.restore();
		if (_units != null) {
			canvas.save();
			canvas.translate(0, 0);
			_lineChart.drawYAxis(canvas, _leftLabel, _units[0], Paint.Align.RIGHT, _chartX, _chartHeight);
			canvas.restore();
			canvas.save();
			// The right axis starts at the chart's right edge and reads _units[1], so once
			// setLines has run it needs at least two series. The left axis above is right-aligned
			// against the chart's x offset instead.
			canvas.translate(_chartX + _chartWidth, 0);
			_lineChart.drawYAxis(canvas, _rightLabel, _units[1], Paint.Align.LEFT, 0, _chartHeight);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touch points are shifted into chart coordinates before LineChart gets them.
			// Returning true for every action keeps the rest of the gesture coming to this view.
			_lineChart.touch(event.getX() - _chartX, event.getY() - _chartY);
			invalidate();
			break;
		}
		return true;
	}

}
