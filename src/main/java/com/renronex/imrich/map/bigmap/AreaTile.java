/*
 * Draws one map-area tile as a layer and keeps its AreaVo's position in step with the layer's
 * position. The constructor registers the tile with LayerManager and destory unregisters it. The
 * linked av is read by drawSelf, setPosition and modifyPosition, so it must be assigned before the
 * tile is drawn or moved.
 */
package com.renronex.imrich.map.bigmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.Layer;
import com.renronex.imrich.utils.LayerManager;

public class AreaTile extends Layer {
	public AreaVo av;
	public int uId,levelrequest,haveBuilding,people;
	public AreaTile(Bitmap bitmap, int width, int height, boolean autoAdd) {
		super(bitmap, width, height, autoAdd);
		LayerManager.addAreaLayer(this);
	}
	@Override
	public void drawSelf(Canvas canvas, Paint paint) {
		src.left = 0;
		src.top = 0;
		src.right = w;
		src.bottom = h;
		dst.left = (int) x;
		// The tile is shifted up by half its height; isClick passes the same h/2 as its offset.
		dst.top = (int) y - h / 2;
		dst.right = dst.left + bitmap.getWidth();
		dst.bottom = dst.top + h;
		// Tiles inside the entry range are drawn fully transparent.
		paint.setAlpha(0);
		// tiles outside the entry range are drawn semi-transparent
		if(MapConfig.notInvoidRC(av.mapRow, av.mapCol))
		{paint.setAlpha(130);
		}
		if(bitmap!=null&&!bitmap.isRecycled()){
			canvas.drawBitmap(bitmap, src, dst, paint);}
		// Restores full opacity so the shared paint does not carry this tile's alpha into later
		// draws.
		paint.setAlpha(255);
	}
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// Mirrors the coordinates into av so code holding only the AreaVo sees the tile's current
		// place.
		av.x = x;
		av.y = y;
	}
	@Override
	public void setOriPosition(){
		super.setOriPosition();
	}
	public boolean isClick(int sx,int sy){
		return BitmapUtil.isCollisePointWithBitmap(sx, sy, this, 0, h/2);
	}
	
	@Override
	public void modifyPosition(float x, float y) {
		this.x = orix + x;
		this.y = oriy + y;
		av.x = orix + x;
		av.y = oriy + y;
	}
	@Override
	public void destory(){
		LayerManager.deleteAreaLayer(this);
	}
}
