/*
 * A Layer that draws one big-map tile bitmap and copies every screen position change into its
 * TileVo, so tilevo.x/y track the layer's x/y. Map coordinates are set separately through
 * setXYPosition. tilevo must be assigned before any position method runs, because each of them
 * dereferences it.
 */
package com.renronex.imrich.map.bigmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.utils.Layer;

/**
 * 大地图地砖
 * 
 */
public class MapTile extends Layer {

	/**
	 * 大地图地砖数据对象
	 */
	public TileVo tilevo;
	/**
	 * 每个地图中的区域
	 */
	public AreaVo[] areavoArray = new AreaVo[0];

	/**
	 * 构造方法
	 * 
	 * @param b
	 *            图片对象
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 * @param autoAdd
	 */
	public MapTile(Bitmap b, int w, int h, boolean autoAdd) {
		super(b, w, h, autoAdd);
	}

	@Override
	public void modifyPosition(float _x, float _y) {
		// Moves relative to the stored original position, e.g. orix 100 and _x −30 put the tile at
		// 70.
		this.x = this.orix + _x;
		this.y = this.oriy + _y;
		tilevo.x = this.orix + _x;
		tilevo.y = this.oriy + _y;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		tilevo.x = x;
		tilevo.y = y;
	}
	/**
	 * 设置地砖的实际位置
	 * @param xx
	 * @param yy
	 */
	public void setXYPosition(float xx, float yy) {
		tilevo.xx = xx;
		tilevo.yy = yy;
	}

	@Override
	public void setOriPosition() {
		super.setOriPosition();
		tilevo.x = x;
		tilevo.y = y;
	}

	@Override
	public void drawSelf(Canvas canvas, Paint paint) {
		// Copies the whole w by h source, unscaled, to the position truncated to int; a null or
		// recycled bitmap is not drawn.
		src.left = 0;
		src.top = 0;
		src.right = src.left + w;
		src.bottom = h;
		dst.left = (int) x;
		dst.top = (int) y;
		dst.right = dst.left + w;
		dst.bottom = dst.top + h;
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}

	@Override
	public void destory() {
		areavoArray=null;
		tilevo=null;
		super.destory();
	}
}
