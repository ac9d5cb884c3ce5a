/*
 * Draws a line chart with a background image, several data series and their legends on a Canvas,
 * on a grid of 7 columns by 5 rows. Call `measurePosition` first to set the grid origin and cell
 * size, and `setLines` to supply the series. `drawChart` recomputes point positions from those
 * values every time it runs. `touch` hit-tests against the points from the last draw and marks the
 * one to highlight on the next draw. The axis methods reuse the same grid values to place labels.
 */
package com.renronex.imrich.ui.company;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.renronex.imrich.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LineChart {
	/**
	 * Fractions of the view width and height left empty on each side of the grid.
	 */
	private final float HORIZONTAL_PADDING = 0.011824325F;
	private final float VERTICAL_PADDING = 0.015486726F;

	private Drawable _backgroundDrawable;

	private long[][] _datas;
	private double[] _units;
	private String[] _interpretations;
	private float[][] _points;
	private Paint[] _linePaints;
	private float _startX, _startY;
	private float _dimensionX, _dimensionY;
	private float _pointRadius;
	/**
	 * Series index and point index of the highlighted point; -1 for both means nothing is
	 * selected.
	 */
	private int _selectPointI, _selectPointJ;

	private float _textPaddingTop;
	private Paint _normalPaint, _selectPaint;
	private Paint _unitPaint, _dimensionPaint;

	private int _measuredWidth, _measuredHeight;

	public LineChart(Resources res) {
		_backgroundDrawable = res.getDrawable(R.drawable.company_finance_background);
		_pointRadius = res.getDimension(R.dimen.company_finance_point_radius);

		_normalPaint = new Paint();
		_normalPaint.setAntiAlias(true);
		_normalPaint.setStrokeWidth(res.getDimension(R.dimen.company_finance_stroke_width));
		_normalPaint.setTextAlign(Paint.Align.LEFT);
		_normalPaint.setColor(res.getColor(R.color.pub_line_chart_1));
		_normalPaint.setTextSize(res.getDimension(R.dimen.public_text_info));

		_selectPaint = new Paint();
		_selectPaint.setAntiAlias(true);
		_selectPaint.setStrokeWidth(res.getDimension(R.dimen.company_finance_stroke_width));
		_selectPaint.setTextAlign(Paint.Align.LEFT);
		_selectPaint.setColor(res.getColor(R.color.pub_line_chart_2));
		_selectPaint.setTextSize(res.getDimension(R.dimen.public_text_info));

		_unitPaint = new Paint();
		_unitPaint.setAntiAlias(true);
		_unitPaint.setColor(res.getColor(R.color.public_text_title));
		_unitPaint.setTextSize(res.getDimension(R.dimen.public_text_title));

		_dimensionPaint = new Paint();
		_dimensionPaint.setAntiAlias(true);
		_dimensionPaint.setColor(res.getColor(R.color.public_text_label));
		_dimensionPaint.setTextSize(res.getDimension(R.dimen.public_text_label));
		
		_selectPointI = -1;
		_selectPointJ = -1;
	}

	public int getIntrinsicWidth() {
		return _backgroundDrawable == null ? 0 : _backgroundDrawable.getIntrinsicWidth();
	}

	public int getIntrinsicHeight() {
		return _backgroundDrawable == null ? 0 : _backgroundDrawable.getIntrinsicHeight();
	}

	public float getDimensionX() {
		return _dimensionX;
	}

	public float getDimensionY() {
		return _dimensionY;
	}

	public void setLines(long[][] data, String[] interpretations, double[] units, Paint[] paint) {
		_datas = data;
		_interpretations = interpretations;
		_units = units;
		_linePaints = paint;
	}

	/**
	 * The grid origin is the bottom-left corner after padding. For example, a 1000-pixel width
	 * gives a padding of about 11.8, so startX becomes 12 and each column is about (1000 - 23.6) /
	 * 7 ≈ 139.5 wide. The legend and unit baseline sits 30 pixels below the top grid line.
	 */
	public void measurePosition(int width, int height) {
		float pddingWidth = HORIZONTAL_PADDING * width;
		float pddingHeight = VERTICAL_PADDING * height;
		_startX = Math.round(pddingWidth);
		_startY = Math.round(height - pddingHeight);
		_dimensionX = (width - 2 * pddingWidth) / 7;
		_dimensionY = (height - 2 * pddingHeight) / 5;
		_measuredWidth = width;
		_measuredHeight = height;
		_textPaddingTop = _startY - 5 * _dimensionY + 30;
	}

	/**
	 * Rebuilds `_points` as flat x,y pairs per series. Series whose data is null or whose unit is
	 * 0 stay null, and drawing and hit-testing skip them.
	 */
	private void measurePoints() {
		if (_datas == null || _units == null) {
			return;
		}
		_points = new float[_datas.length][];
		for (int i = 0; i < _datas.length; i++) {
			long[] data = _datas[i];
			double unit = _units[i];
			if (data == null || unit == 0) {
				continue;
			}
			_points[i] = new float[data.length * 2];
			for (int j = 0; j < data.length; j++) {
				_points[i][j * 2] = _startX + _dimensionX * j;
				// A value is scaled by its series unit to a number of grid rows above the
				// baseline. For example, unit 100 and value 250 place the point 2.5 rows up.
				_points[i][j * 2 + 1] = (float)(_startY - _dimensionY * data[j] / unit);
			}
		}
	}
	
	/**
	 * Clears any previous selection and then scans every point. A later match overwrites an
	 * earlier one, so when circles overlap the last series and point within range win. Returns
	 * false when nothing is hit or before the first draw has built `_points`.
	 */
	public boolean touch(float posX, float posY) {
		_selectPointI = -1;
		_selectPointJ = -1;
		if (_points != null) {
			for (int i = 0; i < _points.length; i++) {
				final float[] pts = _points[i];
				if (pts != null) {
					for (int j = 0; j < pts.length; j += 2)
						if (checkDistance(pts[j], pts[j + 1], posX, posY)) {
							_selectPointI = i;
							_selectPointJ = j / 2;
						}
				}
			}
		}
		return _selectPointI >= 0 && _selectPointJ >= 0;
	}
	
	/**
	 * Uses squared distances with a strict comparison, so a touch exactly on the circle's edge
	 * misses.
	 */
	private boolean checkDistance(float x1, float y1, float x2, float y2) {
		final float dx = x1 - x2;
		final float dy = y1 - y2;
		return dx * dx + dy * dy < _pointRadius * _pointRadius;
	}

	public void drawChart(Canvas canvas) {
		measurePoints();

		canvas.save();
		if (_backgroundDrawable != null) {
			final float startX = 0f;
			final float startY = 0f;
			_backgroundDrawable.setBounds((int) startX, (int) startY, _measuredWidth, _measuredHeight);
			_backgroundDrawable.draw(canvas);
		}
		canvas.restore();

		canvas.save();
		// `_linePaints` and `_interpretations` are indexed by series, so they must be at least as
		// long as `_datas`.
		if (_points != null && _linePaints != null && _interpretations != null) {
			// Legends are placed right to left, starting one column in from the right edge. Each
			// entry is a sample stroke half a column long with its text and a one-space gap to its
			// left. `x` then moves past both for the next series.
			float x = _measuredWidth - _dimensionX;
			float y = _textPaddingTop;
			for (int i = 0; i < _points.length; i++) {
				float[] pts = _points[i];
				Paint paint = _linePaints[i];
				if (pts != null && paint != null) {
					for (int j = 0; j < pts.length / 2 - 1; j++) {
						canvas.drawLine(pts[j * 2], pts[j * 2 + 1], pts[j * 2 + 2], pts[j * 2 + 3], paint);
					}
					for (int j = 0; j < pts.length / 2; j++) {
						canvas.drawCircle(pts[j * 2], pts[j * 2 + 1], _pointRadius, (_selectPointI == i && _selectPointJ == j) ? _selectPaint : _normalPaint);
					}
				}
				// A legend is drawn even for a series whose points were skipped, as long as it has
				// a paint.
				if (_interpretations != null && paint != null) {
					final String str = _interpretations[i];
					final float fontWidth = paint.measureText(str);
					final Paint.FontMetrics fm = paint.getFontMetrics();
					final float fontHeight = fm.bottom - fm.top;

					// Raised by a quarter of the font height so the sample stroke sits near the
					// middle of the text.
					canvas.drawLine(x + 0, y - fontHeight / 4, x - _dimensionX / 2, y - fontHeight / 4, paint);

					x = x - (_dimensionX / 2 + fontWidth + paint.measureText(" "));
					canvas.drawText(str, x, y, paint);
					x = x - paint.measureText(" ");
				}
			}
		}
		canvas.restore();
	}

	/**
	 * Each coordinate has the form "month-label", for example "3-15". The month of the first entry
	 * is drawn once as a short month name to the left of the first column. Each label is centred
	 * under its column.
	 */
	public void drawXAxis(Canvas canvas, String[] coordinates) {
		canvas.save();

		if (coordinates != null) {
			String[][] cc = splitCoordinate(coordinates);
			_unitPaint.setTextAlign(Paint.Align.RIGHT);
			_dimensionPaint.setTextAlign(Paint.Align.CENTER);

			final Paint.FontMetrics fm = _dimensionPaint.getFontMetrics();
			final float fontHeight = fm.bottom - fm.top;

			float x = _startX;
			float y = fontHeight;

			{
				int month = Integer.parseInt(cc[0][0]) - 1;
				Calendar calendar = Calendar.getInstance();
				// The day is set to 1 before the month so that a current day such as the 31st
				// cannot roll the date into the following month.
				calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
				calendar.set(java.util.Calendar.MONTH, month);
				String tmp = new SimpleDateFormat("MMM").format(calendar.getTime());
				canvas.drawText(tmp, x - _dimensionX / 3, y, _unitPaint);
			}
			for (String str : cc[1]) {
				canvas.drawText(str, x, y, _dimensionPaint);
				x = x + _dimensionX;
			}
		}

		canvas.restore();
	}
	
	/**
	 * Splits each entry at its first dash. Row 0 holds the text before the dash and row 1 the text
	 * after it, so every entry must contain a dash.
	 */
	private String[][] splitCoordinate(String[] c) {
		String[][] cc = new String[][] { new String[c.length], new String[c.length] };
		for (int i = 0; i < c.length; i++) {
			cc[0][i] = c[i].substring(0, c[i].indexOf("-"));
			cc[1][i] = c[i].substring(c[i].indexOf("-") + 1);
		}
		return cc;
	}

	/**
	 * Draws the unit name at the legend baseline and tick labels for grid rows 1 to 4 at minUnit
	 * times the row. For example, minUnit 100 gives "100" to "400", and the "#.##" pattern keeps
	 * at most two decimals, so 2.5 prints as "2.5". The text alignment set here stays on the
	 * shared paints.
	 */
	public void drawYAxis(Canvas canvas, String unitName, double minUnit, Paint.Align unitAlign, float unitX, float dimX) {
		_unitPaint.setTextAlign(unitAlign);
		_dimensionPaint.setTextAlign(unitAlign);

		canvas.save();
		canvas.drawText(unitName, unitX, _textPaddingTop, _unitPaint);
		// The label baseline is `dimX` lowered by half the unit font height, and each tick label
		// is raised one row height per step.
		float dimY = dimX + (_unitPaint.getFontMetrics().bottom - _unitPaint.getFontMetrics().top) / 2;
		for (int i = 1; i < 5; i++) {
			final DecimalFormat df = new DecimalFormat("#.##");
			canvas.drawText(df.format(minUnit * i), unitX, dimY - i * _dimensionY, _dimensionPaint);
		}
		canvas.restore();
	}

	public float getUnitWidth(String unitName) {
		return _unitPaint.measureText(unitName);
	}

	public float getUnitHeight() {
		return _unitPaint.getFontMetrics().bottom - _unitPaint.getFontMetrics().top;
	}
}
