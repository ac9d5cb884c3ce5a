/*
 * Draws a shop relocation map: a background scaled to the view size, a grid of land tiles, and one
 * layer per building taken from an AreaInfo. Each tile and building position is built from a
 * MapShowData.PIECE_DATA offset, doubled and scaled, added to an origin taken from the scaled
 * background. setAreaInfo must precede drawAreaBuilding, which selects the first shop and
 * announces it to Client observers. Releasing a tap over a shop moves the selection there, dims
 * the previous one and announces the new choice.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.ShowAreaView;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowShopMoveArea extends ShowAreaView implements View.OnTouchListener{
	private float _orix = 38f;
	private float _oriy = 144f;
	private int areaNum = 49;	
	private float shopScale = 2.06f;
	private Bitmap greenbmp;	
	private Bitmap redbmp;
	private ShowAreaLayer clickShopLayer;
	private float scalew;
	private float scaleh;
	private AreaInfo areainfo;
	
	public ShowShopMoveArea(Context context, int w, int h) {
		super(context);
		//初始化底图背景
		backgroundBMP = Utils.getBitmap("images/shop/relocate_bg.jpg");
		greenbmp = Utils.getBitmap("images/shop/smallarea.png");
		redbmp = Utils.getBitmap("images/shop/smallarea_red.png");
		// Ratio of requested size to image size: a 400-pixel-wide background in an 800-pixel view
		// gives scalew 2.0, which then scales every bitmap and position.
		scalew = (float) w / backgroundBMP.getWidth();
		scaleh = (float) h / backgroundBMP.getHeight();
		greenbmp = Utils.getBitmap("images/shop/smallarea.png");
		greenbmp = BitmapUtil.covertBitmap(greenbmp, scalew, scaleh);
		redbmp = Utils.getBitmap("images/shop/smallarea_red.png");
		redbmp = BitmapUtil.covertBitmap(redbmp, scalew, scaleh);
		int temh = (int)((float) backgroundBMP.getHeight() * scaleh);
		int temw = (int)((float)backgroundBMP.getWidth() * scalew);
		backgroundBMP = BitmapUtil.decodeBitmap(backgroundBMP, temh, temw);

		//小土地的等距轴
		_orix = (float) (0.3224 * backgroundBMP.getWidth());
		_oriy = (float) (0.507 * backgroundBMP.getHeight());
		
		this.setOnTouchListener(this);
	}
	
	public ShowShopMoveArea(Context context, AttributeSet attrs) {
		super(context);
	}

	public void drawArea() {
		for (int i = 0; i < areaNum; i++) {
			SmallAreaTile smallAreaTile = new SmallAreaTile(greenbmp, greenbmp
					.getWidth(), greenbmp.getHeight(), false);
			
			smallAreaTile.setPaint(0);
			// Each PIECE_DATA unit maps to 2 scaled pixels: a row of (10, 5) with scalew 1.5 and
			// scaleh 1.2 lands 30 pixels right and 12 pixels down from the origin.
			float x = _orix + MapShowData.PIECE_DATA[i][0] * 2*scalew;
			float y = _oriy + MapShowData.PIECE_DATA[i][1] * 2*scaleh;
			smallAreaTile.setPosition(x, y);

			smallVec.add(smallAreaTile);
		}
	}
	
	public void setOrix(int x){
		this._orix=x;
	}
	
	public void setOriy(int y){
		this._oriy=y;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
	}

	public void setAreaInfo(AreaInfo ai) {		
		this.areainfo = ai;
	}
	//建筑物池中建筑数据
	public void drawAreaBuilding() {		
		List data = areainfo.areaDataArray;
		ShoptypeInfo.setAreaData(data);
		Client.getInstance().notifyObservers(KEYS.KEY_NET_CREATE_SHOP_list, 0, null);
		// Counts only flag "s" entries, so a shop's index is its position among shops, not in the
		// whole list.
		int shopindex = 0;
		for (int i = 0; i < data.size(); i++) {
			Map oneData = (Map) data.get(i);
			// Read through String.valueOf so startLoc parses whether stored as a number or as
			// text; it must be a valid PIECE_DATA row.
			int startloc = Integer.parseInt(String.valueOf(oneData.get("startLoc")));
			if ("s".equals(oneData.get("flag"))) {
				int guiX = (Integer) oneData.get("guiX");
				int guiY = (Integer) oneData.get("guiY");
				int floor = (Integer) oneData.get("floor");
				int type = Integer.parseInt((String) oneData.get("type"));
				int level = Integer.parseInt((String) oneData.get("level"));
				int sId = (Integer) oneData.get("sid");
				String s =  (String)oneData.get("styletype");
				Map returnMap = LoadBuildImgToMap.GetLoadBuildImg((String)oneData.get("url"), (String)oneData.get("pic"),
						true, (String)oneData.get("type"), (String)oneData.get("level"),10);
				Bitmap bmp = (Bitmap) returnMap.get("bitmap");

				bmp = BitmapUtil.covertBitmap(bmp, scalew * shopScale, scaleh
						* shopScale);
				float sx = _orix + (MapShowData.PIECE_DATA[startloc][0]) * 2 * scalew;
				// Subtracting the bitmap height puts the image's bottom near the tile point so it
				// rises upward, and the helper's "offsetx" value shifts it down by that amount
				// times scaleh and shopScale.
				float sy = _oriy +  Float.parseFloat((String) returnMap.get("offsetx")) * scaleh * shopScale
						- bmp.getHeight() + (MapShowData.PIECE_DATA[startloc][1]) * 2 * scaleh;
				ShowAreaLayer buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(),bmp.getHeight(),true);
				// Only a shop met while no selection exists becomes selected; every later shop,
				// and every shop on a call made while a selection already exists, gets paint value
				// 155.
				if(clickShopLayer==null){
					
					clickShopLayer = buildLayer;
				} 		
				else{
					buildLayer.setPaint(155);
				}
				
				buildLayer.setPosition(sx, sy);
				buildLayer.setStartLoc(startloc);
				buildLayer.sId=sId;
				buildLayer.index=shopindex;
				buildLayer.type=type;
				shopindex+=1;
				buildLayer.flag="s";
				buildLayer.offsetx=Float.parseFloat((String) returnMap.get("offsetx"));
				showVec.add(buildLayer);
				
			}
			if ("d".equals(oneData.get("flag"))) {				
				Map returnMap = LoadBuildImgToMap.GetLoadBuildImg((String)oneData.get("url"), (String)oneData.get("pic"),
						false,"","",10);
				Bitmap bmp = (Bitmap) returnMap.get("bitmap");

				bmp = BitmapUtil.covertBitmap(bmp, scalew * shopScale, scaleh
						* shopScale);
				float dx = _orix + (MapShowData.PIECE_DATA[startloc][0]) * 2 * scalew;
				float dy = _oriy + 10 * scaleh * shopScale
						- bmp.getHeight() + (MapShowData.PIECE_DATA[startloc][1]) * 2 * scaleh;
				ShowAreaLayer buildLayer = new ShowAreaLayer(bmp,bmp.getWidth(),bmp.getHeight(),true);
				// These layers are dimmed and never selectable, since ifClickShop only accepts
				// flag "s".
				buildLayer.setPaint(155);				
				buildLayer.setPosition(dx, dy);
				buildLayer.setStartLoc(startloc);
				buildLayer.offsetx=10;
				buildLayer.flag="d";
				
				showVec.add(buildLayer);
			}			
		}
		selectShop(clickShopLayer);
		postInvalidate();
	}	
	//通知选中的店铺
	private void selectShop(ShowAreaLayer bi) {
		if(bi!=null){
			Map<String,Integer>tem=new HashMap<String, Integer>();
			tem.put("shopid", bi.sId);
			tem.put("index", bi.index);
			tem.put("type", bi.type);
			Client.getInstance().notifyObservers(KEYS.KEY_NET_SHOP_MOVE_SELECTSHOP, 0,
					tem);
		}
	}

	//切换透明度
	private void changeAlpha(ShowAreaLayer bi) {
		if (bi != null && bi != clickShopLayer) {
			bi.setPaint(255);
			clickShopLayer.setPaint(155);
			clickShopLayer = bi;

		}
	}
	
	int eventx;
	int eventy;
	float offsetx=0;
	float offsety=0;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	
		eventx = (int) event.getX();
		eventy = (int) event.getY();
		
		switch(event.getAction()){
		
		case MotionEvent.ACTION_UP:
			ifClickShop(eventx, eventy);
			break;		
		default:
			break;
		}
		postInvalidate();
		// Returning true consumes the gesture, which Android requires on ACTION_DOWN for the later
		// ACTION_UP to reach this listener.
		return true;
	}
	
	
	//     点击事件   
    private void ifClickShop(int x,int y){
    	// Every layer under the point is tested in list order, so with overlapping shops each hit
    	// one is selected and announced in turn and the last one stays selected.
    	for (int j=0;j<showVec.size();j++){
    		ShowAreaLayer shop=	showVec.get(j);
    		if(BitmapUtil.isCollisePointWithBitmap(x,y,shop,0,0)&&shop.flag.equals("s")){
				System.out.println("点击店铺了");
				changeAlpha(shop);
				selectShop(shop);
    		}
    	}

    }

	//清除数据
	@Override
	public void destory() {
		super.destory();
		
	}

}
