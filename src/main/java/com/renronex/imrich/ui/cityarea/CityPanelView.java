/*
 * Renders a square grid of coded cells as a diamond. Each cell code becomes one pixel of a cache
 * bitmap, and onDraw rotates that bitmap by -45 degrees and scales it to the view. setCacheMap
 * fills the grid and saves a snapshot, and setPanelClickFlag redraws a highlight over that
 * snapshot, so it must come after a setCacheMap call. screenTObitmap and bitmapTOscreen convert
 * between view points and cells, and getRadars merges nearby code-50 cells into single positions.
 */
package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class CityPanelView extends View {
	private Canvas cacheCanvas = new Canvas();
	private Bitmap cacheBitmap = null;
	/**
	 * Copy of the filled map without any highlight; setPanelClickFlag blends it back in.
	 */
	private Bitmap cacheTempBm = null;
	/**
	 * Cells with code 50, in x-major order; each setCacheMap call rebuilds this list.
	 */
	private ArrayList<int[]> radar = new ArrayList<int[]>();

	private int maxMapX = 100;
	private int maxMapY = 100;

	private Paint mPaint = new Paint(Paint.DITHER_FLAG);

	public CityPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setAntiAlias(true);
		// A default 100 by 100 bitmap exists before any map data arrives, so onDraw always has a
		// bitmap to draw.
		setCacheBitMap(100, 100);
	}

	public CityPanelView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(matrixCacheMap(), 0, 0, null);
	}

	public void setCacheBitMap(int maxX, int maxY) {
		// If the size is unchanged, the existing bitmap and its contents are kept. Otherwise the
		// old bitmap is recycled and a new, empty one replaces it.
		if (cacheBitmap != null) {
			if (maxX == cacheBitmap.getWidth()
					&& maxY == cacheBitmap.getHeight()) {
				return;
			}
			cacheBitmap.recycle();
		}
		maxMapX = maxX;
		maxMapY = maxY;
		cacheBitmap = Bitmap
				.createBitmap(maxMapX, maxMapY, Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(cacheBitmap);
	}

	public int[] screenTObitmap(float touchX, float touchY) {
		// Inverts bitmapTOscreen. It scales the touch point to the rotated span, recentres it with
		// y pointing up, rotates it back 45 degrees and shifts it to the grid centre. On a 100 by
		// 100 grid, a touch at the view centre returns {50, 50}.
		double tempX = (touchX * Math.sqrt(2) * maxMapX) / getWidth();
		double tempY = (touchY * Math.sqrt(2) * maxMapY) / getHeight();
		tempX -= maxMapX * Math.sqrt(2) / 2;
		tempY = maxMapY * Math.sqrt(2) / 2 - tempY;

		double dReturnX = Math.cos(-Math.PI / 4) * tempX
				+ Math.sin(-Math.PI / 4) * tempY;
		double dReturnY = Math.cos(-Math.PI / 4) * tempY
				- Math.sin(-Math.PI / 4) * tempX;

		dReturnX += maxMapX / 2;
		dReturnY += maxMapY / 2;

		// Points on or beyond the grid edge return {-1, -1}.
		if (dReturnX < maxMapX && dReturnX > 0 && dReturnY < maxMapY
				&& dReturnY > 0) {
			int x = (int) dReturnX;
			int y = (int) dReturnY;
			return new int[] { x, y };
		}
		return new int[] { -1, -1 };
	}

	public float[] bitmapTOscreen(int _x, int _y) {
		double tempX = (_x - maxMapX / 2);
		double tempY = maxMapY / 2 - _y;

		double dReturnX = Math.cos(-Math.PI / 4) * tempX
				+ Math.sin(-Math.PI / 4) * tempY;
		double dReturnY = Math.cos(-Math.PI / 4) * tempY
				- Math.sin(-Math.PI / 4) * tempX;

		dReturnX += maxMapX * Math.sqrt(2) / 2;
		dReturnY += maxMapY * Math.sqrt(2) / 2;

		float x = (float) (getWidth() * dReturnX / (maxMapX * Math.sqrt(2)));
		float y = (float) (getHeight() * dReturnY / (maxMapY * Math.sqrt(2)));
		return new float[] { x, y };
	}

	private Bitmap matrixCacheMap() {
		Matrix _Matrix = new Matrix();
		_Matrix.setRotate(-45);
		// A square of side s rotated 45 degrees spans s times root 2, so this scale makes the
		// diamond's corners touch the view edges.
		_Matrix.postScale(
				(float) (getWidth() / (cacheBitmap.getWidth() * Math.sqrt(2))),
				(float) (getHeight() / (cacheBitmap.getHeight() * Math.sqrt(2))));
		return Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(),
				cacheBitmap.getHeight(), _Matrix, true);
	}

	public void setCacheMap(int[] mark) {
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		cacheCanvas.drawPaint(mPaint);
		if (!radar.isEmpty()) {
			radar.clear();
		}
		for (int _x = 0; _x < maxMapX; _x++) {
			for (int _y = 0; _y < maxMapY; _y++) {
				// The array is read x-major, at index maxMapY * x + y, and must hold at least
				// maxMapX * maxMapY codes.
				cacheBitmap.setPixel(_x, _y, getMarkColor(mark[maxMapY * _x
						+ _y]));
				if (mark[maxMapY * _x + _y] == 50) {
					radar.add(new int[] { _x, _y });
				}
			}
		}
		if (cacheTempBm != null) {
			cacheTempBm.recycle();
		}
		cacheTempBm = cacheBitmap.copy(Bitmap.Config.ARGB_8888, true);
		invalidate();
	}

	public void setCacheMap(String mark) {
		if (!radar.isEmpty()) {
			radar.clear();
		}

		for (int _x = 0; _x < maxMapX; _x++) {
			for (int _y = 0; _y < maxMapY; _y++) {
				int pixel;
				// Unlike the array overload, the string is read row by row. Subtracting 48 maps
				// '0' to '9' onto 0 to 9, and character code 98 gives 50.
				pixel = mark.charAt(maxMapX * _y + _x) - 48;
				cacheBitmap.setPixel(_x, _y, getMarkColor(pixel));
				if (pixel == 50) {
					radar.add(new int[] { _x, _y });
				}
			}
		}
		if (cacheTempBm != null) {
			cacheTempBm.recycle();
		}
		cacheTempBm = cacheBitmap.copy(Bitmap.Config.ARGB_8888, true);
		invalidate();
	}

	public void setPanelClickFlag(int _x, int _y) {
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		cacheCanvas.drawPaint(mPaint);

		// The highlight is about 6% of the grid per side, split around the cell; near an edge the
		// clipped part shifts to the other side. On a 100 by 100 grid, x = 1 covers columns 0 to 5
		// instead of -2 to 3.
		int xUp = maxMapX * 3 / 100;
		int xDown = maxMapY * 3 / 100;
		int yUp = maxMapY * 3 / 100;
		int yDown = maxMapX * 3 / 100;
		if (_x - xDown < 0) {
			yUp += xDown - _x;
			xDown = _x;
		}
		if (_x + yUp > maxMapX) {
			xDown += _x + yUp - maxMapX;
			yUp = maxMapX - _x;
		}
		if (_y - xUp < 0) {
			yDown += xUp - _y;
			xUp = _y;
		}
		if (_y + yDown > maxMapY) {
			xUp += _y + yDown - maxMapY;
			yDown = maxMapY - _y;
		}
		for (int i = _x - xDown; i < _x + yUp; i++) {
			for (int j = _y - xUp; j < _y + yDown; j++) {
				cacheBitmap.setPixel(i, j, 0xAAFFFFFF);
			}
		}

		// SCREEN blends the saved map over the white square, brightening the cells under it.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
		cacheCanvas.drawBitmap(cacheTempBm, 0, 0, mPaint);
		invalidate();
	}

	public ArrayList<int[]> getRadars() {
		if (radar.isEmpty()) {
			// With no marked cells, the internal list itself is returned.
			return radar;
		}
		ArrayList<int[]> positions = new ArrayList<int[]>();
		int xgap = maxMapX * 3 / 100;
		int ygap = maxMapY * 3 / 100;

		ArrayList<int[]> tempTotal = new ArrayList<int[]>();

		for (int _i = 0; _i < radar.size(); _i++) {
			// contains compares int[] by reference, which works because tempTotal holds the same
			// array objects as radar.
			if (tempTotal.contains(radar.get(_i))) {
				continue;
			}
			ArrayList<int[]> temp = new ArrayList<int[]>();
			// The loop starts at _i, so each group holds its seed and is never empty. For example,
			// (10,10), (10,11) and (11,10) form one group that reports its middle point, (10,11).
			for (int _j = _i; _j < radar.size(); _j++) {
				if (tempTotal.contains(radar.get(_j))) {
					continue;
				}
				if ((Math.abs(radar.get(_i)[0] - radar.get(_j)[0]) < xgap)
						&& (Math.abs(radar.get(_i)[1] - radar.get(_j)[1]) < ygap)) {
					temp.add(radar.get(_j));
					tempTotal.add(radar.get(_j));
				}
			}
			positions.add(temp.get(temp.size() / 2));
		}
		return positions;
	}

	public int getMarkColor(int type) {
		// Codes without a case return -1, which is opaque white; code 0 is fully transparent.
		int markColor = -1;
		switch (type) {
		case 0:
			markColor = 0;
			break;
		case 1:
			markColor = 0xFF2C9B00;
			break;
		case 2:
			markColor = 0xFFFF00FF;
			break;
		case 3:
			markColor = 0xFFFFFF32;
			break;
		case 4:
			markColor = 0xFFFFCC00;
			break;
		case 5:
			markColor = 0xFFFF6600;
			break;
		case 6:
			markColor = 0xFFFFFF32;
			break;
		case 7:
			markColor = 0xFF32CCFF;
			break;
		case 8:
			markColor = 0xFFFF0000;
			break;
		case 9:
			markColor = 0xFFD6D6D6;
			break;
		case 49:
			markColor = 0xFF00FCFF;
			break;
		case 50:
			markColor = 0xFF2C9B00;
			break;
		}
		return markColor;
	}
}
