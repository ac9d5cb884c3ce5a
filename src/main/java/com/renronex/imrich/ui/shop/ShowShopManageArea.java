/*
 * Draws a shop-management view: a background scaled to w×h, tile positions taken from
 * MapShowData.PIECE_DATA, and one shop building image placed on the tile given by the shop's N.
 * Each position is an origin set as fractions of the scaled background plus the piece offsets
 * doubled and scaled. When KEY_NET_LOAD_CREATESHOP_IMAGE arrives with type 11, the same type
 * drawShop passes to the loader, drawShop runs again for the last info it was given.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.createbuilding.ShowAreaLayer;
import com.renronex.imrich.ui.createbuilding.SmallAreaTile;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.ShowAreaView;
import com.renronex.imrich.utils.Utils;

import java.util.Map;

public class ShowShopManageArea extends ShowAreaView implements IObserver {
	private OtherShopInfo _info;
	/**
	 * The starting origin is replaced in the constructor by fractions of the scaled background.
	 */
	private float _orix = 38.0F;
	private float _oriy = 144.0F;
	private Bitmap greenbmp,redbmp;
	private float scalew,scaleh;
		
	public ShowShopManageArea(Context context, int w,int h) {
		super(context);
		
		backgroundBMP = DrawableUtils.getImgToBitMap("shop/shop_manage", false, 0);
		greenbmp = Utils.getBitmap("images/shop/smallarea.png");
		redbmp  = Utils.getBitmap("images/shop/smallarea_red.png");
		// Scale factors map the background to the requested size; w = 800 with a 400-pixel-wide
		// background gives scalew = 2.
		scalew = ((float)w)/backgroundBMP.getWidth();
		scaleh = ((float)h)/backgroundBMP.getHeight();
		 
		greenbmp = Utils.getBitmap("images/shop/smallarea.png");
		greenbmp = BitmapUtil.covertBitmap(greenbmp, scalew, scaleh); 
		redbmp  = Utils.getBitmap("images/shop/smallarea_red.png");
		redbmp = BitmapUtil.covertBitmap(redbmp, scalew, scaleh);
		
		int temh = (int)(backgroundBMP.getHeight()*scaleh);
		int temw = (int)(backgroundBMP.getWidth()*scalew);
		backgroundBMP = BitmapUtil.decodeBitmap(backgroundBMP, temh, temw);
		// The origin is 0.2973 of the scaled width and 0.4884 of the scaled height.
		_orix = (float) (0.2973*backgroundBMP.getWidth());
		_oriy = (float) (0.4884*backgroundBMP.getHeight());

	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		switch (iEvent) {
		case KEYS.KEY_NET_LOAD_CREATESHOP_IMAGE: {
			// aData must be an Integer; type 11 is the value drawShop passes to LoadBuildImgToMap.
			int msgType = (Integer) aData;
			if (11 == msgType) {
				drawShop(_info);
			}
			break;
		}
		default:
			break;

		}
	}
	
	public void drawArea(){
		// Builds 49 green tiles from the first 49 PIECE_DATA rows; with a piece x of 10 and scalew
		// 2, the tile sits at _orix + 40.
		for(int i = 0;i<49;i++){
			SmallAreaTile smallAreaTile  = new SmallAreaTile(greenbmp, greenbmp.getWidth(), greenbmp.getHeight(), false);
			smallAreaTile.setPaint(0);
			
			float x = _orix+MapShowData.PIECE_DATA[i][0]*2*scalew;
			float y = _oriy+MapShowData.PIECE_DATA[i][1]*2*scaleh;
			smallAreaTile.setPosition(x, y);
	    	smallVec.add(smallAreaTile);
		}		
	}
	/**
	 * 每个商铺图片的缩放比例
	 */
	private float shopScale = 2.06f;
	/**
	 * 上一次添加到showVec的商铺图层
	 */
	private ShowAreaLayer _buildLayer;
	/**
	 * 将传过来的商铺数据绘制到背景上.
	 * @param info
	 */
	public void drawShop(OtherShopInfo info) {
		_info = info;
		String pic = info.getPic();
		String type = info.getType();		
		// N is 1-based, so "1" selects PIECE_DATA row 0.
		int startloc = Integer.parseInt(info.getN())-1;
		
		String styletype = MapConfig.getBuildModel(type);
		String url = "buildingswf/shop/" + styletype + "/" + pic;
		
		String level = info.getShoplevel();
		Map returnMap = LoadBuildImgToMap.GetLoadBuildImg(url, pic, true, type,
				level, 11);
		
		// A null result from the loader leaves the view unchanged.
		if (null != returnMap) {

			Bitmap bmp = (Bitmap) returnMap.get("bitmap");
			bmp = BitmapUtil.covertBitmap(bmp, shopScale*scalew, shopScale*scaleh);
			float sx =  _orix + MapShowData.PIECE_DATA[startloc][0]*2*scalew;
			// The image is raised by its own height, so its lower edge sits at the tile y plus the
			// loaded offset times scaleh and shopScale.
			float sy =  _oriy + Float.parseFloat((String) returnMap.get("offsetx")) * scaleh*shopScale -bmp.getHeight()
					+MapShowData.PIECE_DATA[startloc][1]*2*scaleh;
			ShowAreaLayer buildLayer = new ShowAreaLayer(bmp, bmp.getWidth(),
					bmp.getHeight(),true);
			
			buildLayer.setPosition(sx, sy);
			
			buildLayer.setStartLoc(startloc);
			buildLayer.offsetx = Float.parseFloat((String) returnMap.get("offsetx"));
	
			// Each call replaces the layer added by the previous call in showVec.
			showVec.remove(_buildLayer);
			_buildLayer = buildLayer;
			showVec.add(buildLayer);
			
			// postInvalidate requests a redraw and can be called off the UI thread.
			this.postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public void destory() {
		// The parent cleanup runs first, then the bitmap and info references are dropped.
		super.destory();
		greenbmp = null;
		redbmp = null;
		_info = null;
	}
}
