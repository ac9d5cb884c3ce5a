package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 抽象图层
 *
 */
public abstract class Layer {
	public Bitmap bitmap;
	public float x;
	public float y;
	public int w;
	public int h;
	public Rect src;
	public Rect dst;
	public float orix;
	public float oriy;
	public float offsetx;
	/**
	 * 构造函数
	 * @param bitmap 位图
	 * @param w 图层宽
	 * @param h 图层高
	 */
	protected Layer(Bitmap bitmap, int w, int h, boolean autoadd) {
		this.bitmap=bitmap;
		this.w=w;
		this.h=h;
		src=new Rect();
		dst=new Rect();
		// With autoadd the layer is registered in LayerManager from this constructor, before any
		// subclass constructor body has run.
		if (autoadd) {
			LayerManager.addLayer(this);
		}
	}
	/**
	 * 画自己
	 * @param canvas 画布
	 * @param paint 画笔
	 */
	public abstract void drawSelf(Canvas canvas, Paint paint);

	public void drawArea(Canvas canvas, Paint paint) {
	}
	/**
	 * 设置属性
	 * @param x 绘制 X坐标
	 * @param y 绘制Y坐标
	 */
	public void setPosition(float x, float y) {
		// Also records the position as the origin that setOriPosition resets to the current x and
		// y.
		this.x=x;
		this.y=y;
		this.orix=x;
		this.oriy=y;
	}
	public void setOriPosition() {
		this.orix=x;
		this.oriy=y;
	}
	public void modifyPosition(float x, float y) {
	}
	/**
	 * 销毁图元
	 */
	public void destory() {
		// Removes the layer from LayerManager, then nulls bitmap, src and dst without recycling
		// the bitmap. Draw calls after this would hit nulls.
		LayerManager.deleteLayer(this);
		src=null;
		dst=null;
		bitmap=null;
	}
}
