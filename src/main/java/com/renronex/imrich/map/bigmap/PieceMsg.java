/*
 * Builds and handles the ring of action buttons shown when a map plot is tapped. show reads the
 * tapped AreaTile. If the plot already has a building, show opens the area management popup
 * instead; otherwise it pre-renders the ring into one bitmap, and creatBtn draws each button and
 * sets its enabled flag. drawSelf places that bitmap and sets dst, which isClickBtn and getLoc use
 * to find the buttons. Calls must therefore come in the order show, drawSelf, then isClickBtn or
 * getLoc. Tapping an enabled button opens its popup with the plot's row, column and related data.
 */
package com.renronex.imrich.map.bigmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.ui.buylord.BuyLordView;
import com.renronex.imrich.ui.createbuilding.AreaManage;
import com.renronex.imrich.ui.createbuilding.CreateDecorate;
import com.renronex.imrich.ui.createbuilding.SelectBuild;
import com.renronex.imrich.ui.createbuilding.SelectShop;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.shop.RelocateView;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/** 点击空地快的弹出按钮*/
public class PieceMsg {

	/**
	 * Size of the ring bitmap; drawSelf centres it on (x, y).
	 */
	private int w = 367;
	private int h = 266;
	private Paint paint = new Paint();
	private Bitmap bitmap;
	
	/**
	 * 点击的空地的r,c,uid 
	 */
	private int r;
	private int c;
	private int uid;
	
	/**
	 * 圆形背景图
	 */
	private Bitmap ciclebgbmp = Utils.getBitmap("images/PieceMsg/piece_line.png");
	/**
	 * 按钮背景图
	 */
	private Bitmap bgbmp = Utils.getBitmap("images/PieceMsg/piece_backgroup@2x.png");
	/**
	 * Reused by getLoc, so every call returns the same Rect object.
	 */
	private Rect rect = new Rect();
	/** 可操作按钮集 */
	private Map<String,Bitmap> btnMap;

	/** 创建店铺按钮 装修按钮 建筑按钮 寻找按钮 购买按钮 重置位置按钮*/
	private Bitmap creatshopbtn;
	private Bitmap decoratebtn;
	private Bitmap buildbtn;
	private Bitmap lookforbtn;
	private Bitmap buylordbtn;
	private Bitmap relocatebtn;
	/**
	 * Copied from the tapped AreaTile: levelrequest and people go to the buy popup, and isfour
	 * selects the cell layout in getFourData.
	 */
	private int levelrequest;
	private int people;
	private int isfour;
	private int size;
	private int floor;
	public Rect src = new Rect();
	public Rect dst = new Rect();
	/** 按钮是否可以被点击flag*/
	private Boolean creatshopflag;
	/**
	 * Each flag is written by creatBtn for its own button and read in isClickBtn. They are boxed
	 * Booleans and are only unboxed after btnMap shows that the button was built.
	 */
	private Boolean decorateflag;
	private Boolean buildflag;
	private Boolean lookforflag;
	private Boolean buylordflag;
	private Boolean relocateflag;
	
	/**
	 * 中心点
	 */
	private int x;
	private int y;
	/**
	 * 显示对应的按钮组
	 * 
	 * @param at
	 * @param size
	 * @param floor
	 * @return 是否显示按钮组
	 */
	public Boolean show(AreaTile at,int size,int floor) {	
		/** 获取点击的空地的值*/
		r = at.av.mapRow;
		c = at.av.mapCol;
		isfour = at.av.isFour;
		uid = at.uId;
		this.size = size;
		this.floor = floor;
		levelrequest = at.levelrequest;
		people = at.people;
		// A new map on each call, so buttons from a previously tapped plot never count as present.
		btnMap = new HashMap<String,Bitmap>();
		
		x = (int) at.x + at.w/2;
		y = (int) at.y;
		
		/* 已有建筑时打开区域管理 */
		if(haveBuilding() >0){
			// A plot with a building skips the ring: the area management popup opens, and false
			// tells the caller not to show the ring.
			Map<String,Integer> tem = new HashMap<String,Integer>();
			tem.put("area", MapConfig.enterarea);
			tem.put("r", r);
			tem.put("c", c);
			tem.put("uid", uid);
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_AREA_MANAGE,
					AreaManage.class, tem, Global.screenWidth,
					Global.screenHeight, 0, false, true, true);
			return false;
		}
		
		// A new ring bitmap on each call. The offsets used below match the hit boxes in isClickBtn
		// and getLoc.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bitmap);
		/**画内部圆*/
		cv.drawBitmap(ciclebgbmp,48.5f ,46.5f ,null);
		
		// Own plot: four buttons, all recorded in btnMap whatever their enabled state. The build
		// button's state comes from canBuilding.
		if(uid == MapConfig.uidSelf){
			/** 3.创建店铺 4.装修 5.建筑 6.重置*/		
			creatshopbtn = creatBtn(3,true);
			cv.drawBitmap(creatshopbtn,118 ,0 ,null);
			btnMap.put("creatshopbtn", creatshopbtn);
			decoratebtn = creatBtn(4,true);
			cv.drawBitmap(decoratebtn,0 ,75 ,null);
			btnMap.put("decoratebtn", decoratebtn);
			buildbtn = creatBtn(5,canBuilding());
			cv.drawBitmap(buildbtn,243 ,75 ,null);
			btnMap.put("buildbtn", buildbtn);
			relocatebtn = creatBtn(6,true);
			cv.drawBitmap(relocatebtn,118 ,137.0f ,null);
			btnMap.put("relocatebtn", relocatebtn);
		}else{
			// An owned plot (uid not 0) offers look-for, and an empty plot (uid 0) offers buying.
			// Both icons are drawn, but only the one matching the plot goes into btnMap, so the
			// other cannot be clicked.
			Boolean tem = (uid==0) ?false:true ;
			/**1.寻找 2.买地 */
			lookforbtn = creatBtn(1,tem);
			if(tem)
			btnMap.put("lookforbtn", lookforbtn);
			cv.drawBitmap(lookforbtn,118 ,0 ,null);
			buylordbtn = creatBtn(2,(!tem)?true:false);
			if(!tem)
			btnMap.put("buylordbtn", buylordbtn);
			cv.drawBitmap(buylordbtn,118 ,137.0f ,null);
		}
		
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		return true;
	}
	/** 检测建筑按钮可否点击*/
	public Boolean canBuilding(){
		// Starts enabled, and any failed condition turns it off: enterarea is 0,
		// MapConfig.comlevel is below the build limit, or the plot already has a building. The
		// limit is parsed from a string, so a non-numeric value throws NumberFormatException.
		Boolean tem = true;
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		int buildlimit = Integer.parseInt(pi.playerinfo.getBuildLimitLevel());//可以建筑
		/**不在区域内 || 没达到建筑等级  || 已经建筑*/
		if(MapConfig.enterarea == 0)
			tem = false;
		if(MapConfig.comlevel<buildlimit)
			tem = false;
		if(haveBuilding() >0 )
			tem = false;
		return tem;
	}
	/** 是否有店铺*/
	private int haveBuilding () {
		// Counts the records stored for this plot's r and c; more than zero means something stands
		// there.
		Map onedata = MapShowData.getRCDataForShopId(r,c);
		return  MapShowData.getAreaData(onedata).size();
	}
	public void drawSelf(Canvas canvas, Paint paint) {
		src.left = 0;
		src.top = 0;
		src.right = src.left + w;
		src.bottom = h;
		// Centres the bitmap on (x, y): with w 367, dst.left is x − 183 after integer division.
		// Because y is the tile's top edge, the ring's middle sits on that edge.
		dst.left = x - w/2;
		dst.top = y - h/2;
		dst.right = dst.left + w;
		dst.bottom = dst.top + h;	
		canvas.drawBitmap(bitmap, src, dst, paint);
		
	}
	/**
	 * 生成按钮
	 * @param opera
	 * @param canuse 是否可以使用
	 * @return 按钮图片
	 */
	public Bitmap creatBtn(int opera,Boolean canuse) {
		/**当前按钮是否可以点击*/
		Boolean temFlag = canuse;
		// The shared paint carries the label colour: white when usable, gray otherwise. The cases
		// below may switch it to gray after further checks.
		paint.setTextSize(22.0f);
		if (canuse) 
			paint.setColor(Color.WHITE);
		else 
			paint.setColor(Color.GRAY);

		paint.setAntiAlias(true);
		// Each button is a new bitmap the size of the background, with its icon and label drawn
		// over it.
		Bitmap newbmp = Bitmap.createBitmap(bgbmp.getWidth(), bgbmp
				.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newbmp);
		cv.drawBitmap(bgbmp, 0, 0, null);
		Bitmap tembmp = null;
		String str = null;
		int[] tem = new int[2];
		// Only opera 1 to 6 assign an icon and label. Cases 2, 3, 4 and 6 can disable a button
		// passed as usable by clearing both its flag and temFlag; cases 1 and 5 keep canuse as
		// given.
		switch (opera) {
		case 1:
			tembmp = Utils.getBitmap("images/PieceMsg/piece_look2@2x.png");
			str = Global.context.getResources().getString(
					 R.string.pieceMsg_lookfor);
			tem = TextSpanUtil.getTextWH(paint, str);
			lookforflag = canuse;
			break;
		case 2:
			buylordflag = canuse;
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			int myClubID = Integer.parseInt(pi.playerinfo.getMyArea());
			// Buying is blocked when the feature is not open, when the plot's level request
			// exceeds MapConfig.comlevel, or when the entered area is above 100 and differs from
			// the player's own area id.
			if (!MapConfig.judgeOpenLevel("buyGroudName") 
					||levelrequest > MapConfig.comlevel 
					||(MapConfig.enterarea > 100 && MapConfig.enterarea != myClubID)) {
				paint.setColor(Color.GRAY);
				buylordflag = false;
				temFlag = false;
			}
			tembmp = Utils.getBitmap("images/PieceMsg/piece_buy@2x.png");
			str = Global.context.getResources().getString(
				R.string.pieceMsg_buylord);
			tem = TextSpanUtil.getTextWH(paint, str);
			break;
		case 3:
			creatshopflag = canuse;
			if (!MapConfig.judgeOpenLevel("createShopName")) {
				paint.setColor(Color.GRAY);
				creatshopflag = false;
				temFlag = false;
			}
			tembmp = Utils.getBitmap("images/PieceMsg/piece_shop@2x.png");
			str = Global.context.getResources().getString(
					R.string.pieceMsg_creatshop);
			tem = TextSpanUtil.getTextWH(paint, str);
			break;
		case 4:
			decorateflag = canuse;
			if (!MapConfig.judgeOpenLevel("decorateName")) {
				paint.setColor(Color.GRAY);
				decorateflag = false;
				temFlag = false;
			}
			tembmp = Utils.getBitmap("images/PieceMsg/piece_decorate@2x.png");
			str = Global.context.getResources().getString(R.string.pieceMsg_decorate);
			tem = TextSpanUtil.getTextWH(paint, str);
			break;
		case 5:
			tembmp = Utils.getBitmap("images/PieceMsg/piece_building@2x.png");
			str = Global.context.getResources().getString(R.string.pieceMsg_build);
			tem = TextSpanUtil.getTextWH(paint, str);
			buildflag = canuse;
			break;
		case 6:
			relocateflag = canuse;
			if (!MapConfig.judgeOpenLevel("moveStreet")) {
				paint.setColor(Color.GRAY);
				relocateflag = false;
				temFlag = false;
			}
			tembmp = Utils.getBitmap("images/PieceMsg/piece_move@2x.png");
			str = Global.context.getResources().getString(R.string.pieceMsg_relocate);
			tem = TextSpanUtil.getTextWH(paint, str);
			break;
		default:
		}
		// The icon is centred horizontally 8 px from the top. The label is centred, with its
		// baseline at the background height minus the text height plus 10.
		cv.drawBitmap(tembmp,(bgbmp.getWidth() - tembmp.getWidth()) / 2,8, null);
		cv.drawText(str,(bgbmp.getWidth() - tem[0]) / 2,bgbmp.getHeight()	- tem[1] + 10, paint);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();
		// A disabled button is also turned gray as a whole, on top of its gray text.
		if(!temFlag){
			newbmp = BitmapUtil.getGrayBitmap(newbmp);
		}
		tembmp.recycle();
		return newbmp;
	}
	/**
	 * 判断点击事件落点与哪个按钮相重合
	 * @param eventx
	 * @param eventy
	 */
	public Boolean isClickBtn(int eventx, int eventy) {
		// Four hit boxes, each the size of the background, sit at the offsets where show drew the
		// buttons: top (118, 0), left (0, 75), right (243, 75) and bottom (118, 137) from dst. The
		// result is true whenever the tap lands in a box, even if that button is absent or
		// disabled.
		boolean isclickflag = false;
		/**上面按钮*/
		if(Utils.inRect(dst.left+118, dst.top, bgbmp.getWidth(),bgbmp.getHeight(), eventx, eventy)){
			//打开个人名片 或 创建店铺
			if(btnMap.get("lookforbtn") != null)
			if(lookforflag){
				PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW,
						OthersWindow.class, uid, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);	
			}
			if((btnMap.get("creatshopbtn") != null))
			if(creatshopflag){
				Map<String,Integer> tem = new HashMap<String,Integer>();
				tem.put("area", MapConfig.enterarea);
				tem.put("r", r);
				tem.put("c", c);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SELECT_SHOP,
						SelectShop.class, tem, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, false, true, true);
			}
			isclickflag = true;
		}
		/**左边按钮*/
		if(Utils.inRect(dst.left, dst.top+75, bgbmp.getWidth(),bgbmp.getHeight(), eventx, eventy)){
			//装修
			if((btnMap.get("decoratebtn") != null))
			if(decorateflag){	
				Map<String,Integer> tem = new HashMap<String,Integer>();
				tem.put("area", MapConfig.enterarea);
				tem.put("r", r);
				tem.put("c", c);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CREATE_DECORATE,
					CreateDecorate.class, tem, Global.screenWidth,
					Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
			isclickflag = true;
		}
		/**右边按钮*/
		if(Utils.inRect(dst.left+243, dst.top+75, bgbmp.getWidth(),bgbmp.getHeight(), eventx, eventy)){
			//建筑
			if((btnMap.get("buildbtn") != null ))
			if(buildflag){
				// Build also passes the cells the plot covers, taken from getFourData.
				Map tem = new HashMap();
				tem.put("r", r);
				tem.put("c", c);
				tem.put("place", getFourData());
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SELECT_BUILD,
						SelectBuild.class, tem, Global.screenWidth,
				Global.screenHeight, R.layout.help_tool_btn, false, true, true);
			}	
			isclickflag = true;
		}
		/**下面按钮*/
		if(Utils.inRect(dst.left+118,dst.top+137, bgbmp.getWidth(),bgbmp.getHeight(), eventx, eventy) ){
			//购买确认
			if((btnMap.get("buylordbtn") != null )){
				// Buy and relocate share the bottom slot, but show puts at most one of them into
				// btnMap, so at most one popup opens.
				if(buylordflag){
					Map tem = new HashMap();
					tem.put("r", r);
					tem.put("c", c);
					tem.put("levelrequest", levelrequest);
					tem.put("people", people);
					tem.put("place", getFourData());
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_INSTITUTE_BUYLORD,
							BuyLordView.class, tem, Global.screenWidth,
							Global.screenHeight, R.layout.map_loc_rc, false, true,true);
				}
			}
			//重置位置
			if(btnMap.get("relocatebtn") != null)
				if(relocateflag){
					Map<String,Integer> tem = new HashMap<String,Integer>();
					tem.put("r", r);
					tem.put("c", c);
					tem.put("Area",MapConfig.enterarea);
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_RELOCAVE,
							RelocateView.class, tem, Global.screenWidth,
							Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				}		
			isclickflag = true;
		}
		return isclickflag;
	}
	/**
	 * 
	 * 获取地块占用的行列坐标
	 * @return
	 */
	private int[] getFourData(){
		// isfour −1 means a single cell and gives {r, c}. Values 0 to 3 give a 2×2 block of (row,
		// col) pairs with (r, c) at a different corner: 0 covers rows r..r+1 and cols c−1..c; 1
		// covers r..r+1 and c..c+1; 2 covers r−1..r and c−1..c; 3 covers r−1..r and c..c+1.
		// Example: r 4, c 7, isfour 2 gives (3,6), (3,7), (4,6), (4,7). Any other value returns
		// null.
		int[] b = null;
		switch (isfour) {
		case -1:
			b = new int[2];
			b[0] = r;
			b[1] = c;
			break;
		case 0:
			b = new int[8];
			b[0] = r;
			b[1] = c - 1;
			b[2] = r;
			b[3] = c;

			b[4] = r + 1;
			b[5] = c - 1;
			b[6] = r + 1;
			b[7] = c;
			break;
		case 1:
			b = new int[8];
			b[0] = r;
			b[1] = c;
			b[2] = r;
			b[3] = c + 1;

			b[4] = r + 1;
			b[5] = c;
			b[6] = r + 1;
			b[7] = c + 1;
			break;
		case 2:
			b = new int[8];
			b[0] = r - 1;
			b[1] = c - 1;
			b[2] = r - 1;
			b[3] = c;

			b[4] = r;
			b[5] = c - 1;
			b[6] = r;
			b[7] = c;
			break;
		case 3:
			b = new int[8];
			b[0] = r - 1;
			b[1] = c;
			b[2] = r - 1;
			b[3] = c + 1;

			b[4] = r;
			b[5] = c;
			b[6] = r;
			b[7] = c + 1;
			break;
		default:
		}
		return b;
	}
	/***按钮所在的rect*/
	public final Rect getLoc(int flag){
		// Flag 1 is the bottom button, 2 the top and 3 the left; flags 2 and 3 return null unless
		// the plot is the player's own. Any other flag returns rect as the previous call left it.
		// Positions come from dst, set in drawSelf.
		switch(flag){
		/**下面按钮*/
		case 1:rect.left = dst.left+118;
		rect.top = dst.top+137;
		rect.right = rect.left + bgbmp.getWidth();
		rect.bottom = rect.top + bgbmp.getHeight();
		break;
		/**上面按钮*/
		case 2:rect.left = dst.left+118;
		rect.top = dst.top;
		rect.right = rect.left + bgbmp.getWidth();
		rect.bottom = rect.top + bgbmp.getHeight();
		if(uid != MapConfig.uidSelf)
			return null;
		break;
		/**左边按钮*/
		case 3:rect.left = dst.left;
		rect.top = dst.top+75;
		rect.right = rect.left + bgbmp.getWidth();
		rect.bottom = rect.top + bgbmp.getHeight();
		if(uid != MapConfig.uidSelf)
			return null;
		break;
		}
		return rect;
	}

}
