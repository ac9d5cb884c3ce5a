/*
 * Draws its whole bitmap at its current position with an adjustable alpha, and carries public
 * fields (sId, type, startloc, flag, offsety, index) that its users set and read.
 */
package com.renronex.imrich.ui.createbuilding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.utils.Layer;
import com.renronex.imrich.utils.LayerManager;

public class ShowAreaLayer extends Layer {

	private int alpha = 255;
	private Paint _paint = new Paint();
	public int sId;
	public int type;
	public int startloc;
	public String flag="";
	public float offsety;
	public int index=-1;
	
	public ShowAreaLayer(Bitmap bitmap, int w, int h, boolean autoAdd) {
		super(bitmap, w, h, false);
	}
	
	
	/**
	 * Position is set relative to orix and oriy, not accumulated: two calls with dx 5 leave x at
	 * orix + 5.
	 */
	public void modifyPosition(float dx, float dy) {
		x = orix + dx;
		y = oriy + dy;
	}
	
	public void setStartLoc(int v){
		startloc=v;
	}
	public int getStartLoc(){
		return startloc;
	}

	public void drawSelf(Canvas canvas, Paint paint) {
		src.left = 0;
		src.top = 0;
		src.right = w;
		src.bottom = h;

		dst.left = (int) x;
		dst.top = (int) y;

		dst.right = dst.left + w;
		dst.bottom = dst.top + h;

		// Alpha applies only to this layer's own paint and is reset to 255 after drawing; the
		// paint argument is not used.
		_paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, src, dst, _paint);

		_paint.setAlpha(255);
	}

	public void setPaint(int a) {
		alpha = a;
	}

	public void setBitmap(Bitmap bmp) {
		bitmap = bmp;
	}

	@Override
	public void destory() {
		// Removes the layer from LayerManager's show-area list and then drops the bitmap, so
		// drawSelf must not run afterwards.
		LayerManager.deleteShowareaLayer(this);
		bitmap = null;

	}
}
