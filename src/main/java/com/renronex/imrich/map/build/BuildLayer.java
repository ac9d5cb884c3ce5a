package com.renronex.imrich.map.build;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.utils.Layer;
import com.renronex.imrich.utils.LayerManager;

import java.util.Map;

/**
 * 建筑层
 */

public class BuildLayer extends Layer {

	public Map buildData;
	public int uid;
	public int row;
	public int col;
	public float piecex;
	public float piecey;

	/**
	 * The constructor.
	 * 
	 * @param bmp
	 *            Bitmap.
	 * @param w
	 *            int.
	 * @param h
	 *            int.
	 * @param flag
	 *            boolean, not used.
	 */
	public BuildLayer(Bitmap bmp, int w, int h, boolean flag) {
		super(bmp, w, h, false);
		// Every instance registers itself with LayerManager on construction, and destory
		// unregisters it, so each BuildLayer created must later be destroyed.
		LayerManager.addBuildLayer(this);
	}

	/**
	 * 修改对象的位置，当前位置为与原来位置的偏差dxdy像素点
	 * 
	 * @param dx
	 *            水平方向增加多少像素点
	 * @param dy
	 *            垂直方向增加多少像素点
	 */
	public void modifyPosition(float dx, float dy) {
		// The offset is applied to the saved origin, not the current position, so calls do not add
		// up: with orix 100, dx 5 then dx 8 gives x 108.
		x = orix + dx;
		y = oriy + dy;
	}

	public void setStartLoc(int n) {
		// n must be a valid row of PIECE_DATA.
		piecex = MapShowData.PIECE_DATA[n][0];
		piecey = MapShowData.PIECE_DATA[n][1];
	}

	public void setXYPosition(float dx, float dy) {
	}

	/**
	 * Set the start position.
	 * 
	 * @param x
	 *            float.
	 * @param y
	 *            float.
	 */
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	/**
	 * Set origin position of old.
	 */
	public void setOriPosition() {
		super.setOriPosition();
	}

	/**
	 * Draw layer.
	 * 
	 * @param canvas
	 *            Canvas.
	 * @param paint
	 *            Paint.
	 */
	public void drawSelf(Canvas canvas, Paint paint) {
		src.left = 0;
		src.top = 0;
		src.right = w;
		src.bottom = h;

		dst.left = (int) (x);
		dst.top = (int) (y);

		dst.right = dst.left + w;
		dst.bottom = dst.top + h;

		// Drawing a recycled bitmap throws, so such layers are skipped.
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}

	/**
	 * The releated objects set null.
	 */
	public void destory() {
		super.destory();
		if (buildData != null) {
			// This empties the map object itself, including when it is the same map held in the
			// area data.
			buildData.clear();
			buildData = null;
		}
		LayerManager.deletebuildLayer(this);
	}

}
