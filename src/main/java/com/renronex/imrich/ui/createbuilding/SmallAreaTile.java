/*
 * Land tile layer that draws its bitmap with its own Paint at a stored alpha, vertically centred
 * on its y position.
 */
package com.renronex.imrich.ui.createbuilding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.utils.Layer;
import com.renronex.imrich.utils.LayerManager;

public class SmallAreaTile extends Layer {

	
	private Paint _paint = new Paint();
	private int alpha = 255;
	public SmallAreaTile(Bitmap bitmap, int w, int h, boolean autoAdd) {
		super(bitmap, w, h, autoAdd);
	}
	
	
	@Override
	public void modifyPosition(float dx, float dy) {
		 // Offsets are applied to the origin, not added to the current position, so repeated calls
		 // do not accumulate.
		 this.x = orix + dx;
		 this.y = oriy + dy;
	}
	
	@Override
	public void drawSelf(Canvas canvas, Paint paint) {
	
		
			src.left = 0;
			src.top = 0;
			src.right = w;
			src.bottom = h;
	
			dst.left = (int) x;
			// Top is y minus half the height, so y marks the tile's vertical centre.
			dst.top = (int) y - h / 2;
			dst.right = dst.left + w;
			dst.bottom = dst.top + h;
						
			_paint.setAlpha(alpha);
			if (bitmap != null && !bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, src, dst, _paint);
			}
			_paint.setAlpha(255);
		
	}
	public void setPaint(int value){
		
		alpha = value;
	}
	public void setBitmap(Bitmap bm){
		this.bitmap =  bm;
	}
	
	@Override
	public void destory() {
		super.destory();
		LayerManager.deletesmallareaLayer(this);
	}	

}
