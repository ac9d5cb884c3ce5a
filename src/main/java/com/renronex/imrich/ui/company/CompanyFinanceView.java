/*
 * Custom view that draws a two-series line chart with a labelled x axis and y axis, and redraws
 * when the chart is tapped. setFinance derives one y-axis step from the largest value in the data
 * and passes lines, legend labels, steps and paints to LineChart. onMeasure sizes the view from
 * LineChart's intrinsic size plus room for the axis labels, and stores the chart origin and size
 * that onDraw and onTouchEvent use. Until setFinance runs, _units stays null and onDraw skips the
 * y axis.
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

public class CompanyFinanceView extends View {

	private LineChart _lineChart;

	private String _leftLabel;

	private String[] _coordinates;

	/**
	 * One paint per series, indexed like the rows of the data passed to setFinance; both share
	 * stroke width and text size and differ only in colour.
	 */
	private Paint[] _paints;

	private String[] _interpretations;

	/**
	 * Top-left corner of the plot area inside the view, set by onMeasure; the x offset leaves room
	 * for the y-axis labels.
	 */
	private float _chartX;
	private float _chartY;

	private int _chartWidth;

	private int _chartHeight;

	/**
	 * Y-axis step per series, filled by setFinance; null means no data has been set yet.
	 */
	private double[] _units;

	public CompanyFinanceView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public CompanyFinanceView(Context context) {
		super(context);

		init();
	}

	protected void init() {
		_lineChart = new LineChart(getContext().getResources());

		_interpretations = new String[] {
			getContext().getString(R.string.common_income),
			getContext().getString(R.string.common_outgo)
		};

		_leftLabel = getContext().getString(R.string.company_finance_unit);

		Resources r = getContext().getResources();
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

	/**
	 * Every row of data is one series; at least two rows are needed, because slots 0 and 1 of
	 * _units are both written.
	 */
	public void setFinance(long[][] data, String[] coordinates) {
		_coordinates = coordinates;
		
		_units = new double[data.length];
		
		// Starting at 0 means negative values never raise the maximum, and all-negative or empty
		// data gives max 0.
		long max = 0L;
		for (int i = 0; i < data.length; i++) {
			for (long value : data[i]) {
				if (value > max) {
					max = value;
				}
			}
		}

		// Round the maximum up by its leading digit and split it into four steps
		String str = String.valueOf(max);
		// Example: max 3720 gives "3720", base 1000 and multiplier 3+1=4, so each step is 4*1000/4
		// = 1000 and four steps reach 4000. Max 0 gives a step of 0.25.
		long base = (long)Math.pow(10, str.length() - 1);
		int multiplier = str.charAt(0) - '0' + 1;
		_units[0] = multiplier * base / 4.0;
		_units[1] = multiplier * base / 4.0;
		
		_lineChart.setLines(data, _interpretations, _units, _paints);

		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reserve the width of the y-axis label column on the left and the height of the x-axis
		// label row below.
		float left = _lineChart.getUnitWidth(_leftLabel);
		float bottom = _lineChart.getUnitHeight();

		int w = Math.round(_lineChart.getIntrinsicWidth() + left + getPaddingLeft() + getPaddingRight());
		int h = Math.round(_lineChart.getIntrinsicHeight() + bottom + getPaddingTop() + getPaddingBottom());

		// Each measured size is clipped or replaced by the parent's spec, so the chart area below
		// is recomputed from the final size rather than from w and h.
		int mw = measureSize(w, widthMeasureSpec);
		int mh = measureSize(h, heightMeasureSpec);

		int contentWidth = mw - getPaddingLeft() - getPaddingRight();
		int contentHeight = mh - getPaddingTop() - getPaddingBottom();

		_chartX = getPaddingLeft() + left;
		_chartY = getPaddingTop();

		_chartWidth = Math.round(contentWidth - left);
		_chartHeight = Math.round(contentHeight - bottom);

		// Tells LineChart the pixel area it must fit into; this has to happen before drawChart or
		// touch use its coordinates.
		_lineChart.measurePosition(_chartWidth, _chartHeight);

		setMeasuredDimension(mw, mh);
	}

	/**
	 * Standard spec resolution: EXACTLY uses the parent's size, AT_MOST caps the wanted size
	 * (wanted 500, limit 400 gives 400), and UNSPECIFIED keeps the wanted size.
	 */
	private int measureSize(int size, int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result = 0;
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = size;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The three draws each translate the canvas to their own origin and restore it, so the
		// chart, the x axis below it and the y axis to its left use local coordinates.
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
			canvas.translate(0, _chartY);
			// The y-axis labels are right-aligned within the _chartX-wide strip left of the chart,
			// spaced by the first series' step.
			_lineChart.drawYAxis(canvas, _leftLabel, _units[0], Paint.Align.RIGHT, _chartX, _chartHeight);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Converts the touch into chart-local coordinates before passing it on; only the down
			// event is handled.
			_lineChart.touch(event.getX() - _chartX, event.getY() - _chartY);
			invalidate();
			break;
		}

		// Returning true claims the whole gesture even though only ACTION_DOWN acts.
		return true;
	}
}
