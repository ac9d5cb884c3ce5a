/*
 * Lets the player relocate a shop and works with two map squares, one given by r, c and area and
 * the other by orir, oric and oriarea. show parses both from string data. A posted step then
 * builds the preview and chains two requests, move info then map square, and the second reply
 * fills the preview and the stats. A KEY_NET_SHOP_MOVE_SELECTSHOP event carrying a shop id and
 * type fills the per-shop fields. The gold button pays for the move, and the compete button opens
 * an investigate view for the oriarea square.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShopMoveInfo;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.shop.InvestigateView;

import java.util.HashMap;
import java.util.Map;

public class ShopMove extends InnerTabView implements IObserver {

	private TabHostFixedStyle _mainHost;
	private Button goldpayBtn,competeBtn;
	private Context _context;
	private TextView shopname,shopstxt,addtxt,decoratestxt,costtxt,sizetxt,peopletxt,incometxt;
	private ShowShopMoveArea showshopArea;
	private Integer r, c, selectShopId,area;
	private RelativeLayout rl;
	private ShopMoveInfo shopMoveinfo;
	private FrameLayout showarea;
	private AreaInfo areainfo;
	/**
	 * needgold is the cost read from the move info and reused for the gold check; orir, oric and
	 * oriarea describe the second square.
	 */
	private int needgold,orir,oric,oriarea;
	/**
	 * Shop type from the latest selection event, passed to the compete view and reset to 0 in
	 * close.
	 */
	private int type;

	public View getView() {
		return _mainHost;
	}

	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		rl = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.shopmove, null, false);
		_mainHost.getTabContentView().addView(rl);
		String creatshoptile = ResMgr.getInstance().getString(
				R.string.buylord_shop_relocate_btn);
		_mainHost
				.addTab(_mainHost
						.newTabSpec(creatshoptile)
						.setIndicator(
								TabHostFixedStyle.createTabBtn(context,
										creatshoptile))
						.setContent(R.id.shopmove));

		showarea = (FrameLayout) rl.findViewById(R.id.showarea);
		shopname=(TextView)rl.findViewById(R.id.shopname);
		shopname.setText("");
		incometxt=(TextView)rl.findViewById(R.id.incometxt);
		peopletxt=(TextView)rl.findViewById(R.id.peopletxt);
		addtxt=(TextView)rl.findViewById(R.id.addtxt);
		shopstxt=(TextView)rl.findViewById(R.id.shopstxt);
		decoratestxt=(TextView)rl.findViewById(R.id.decoratestxt);
		sizetxt=(TextView)rl.findViewById(R.id.sizetxt);
		costtxt=(TextView)rl.findViewById(R.id.costtxt);
		goldpayBtn = (Button) rl.findViewById(R.id.goldpayBtn);
	    competeBtn=(Button)rl.findViewById(R.id.competeBtn);
		
		goldpayBtn.setOnClickListener(creatShopBtn);
		competeBtn.setOnClickListener(creatShopBtn);
	
	}

	public void show() {
		 // All values arrive as strings; Integer.parseInt throws if any of the six keys is missing
		 // or not numeric.
		 Map<String, String> data = (Map<String, String>)getData();
		 r = Integer.parseInt(data.get("r"));
		 c = Integer.parseInt(data.get("c"));
		 area = Integer.parseInt(data.get("Area"));
		 orir= Integer.parseInt(data.get("orir"));
		 oric= Integer.parseInt(data.get("oric"));
		 oriarea= Integer.parseInt(data.get("oriArea"));
		
		Client.getInstance().registerObserver(this);
		  // competing is only enabled for an original area of 2 or more
		  if(oriarea<2){
				competeBtn.setEnabled(false);
			}else{
				competeBtn.setEnabled(true);
			}
		
		// Deferred with post so the preview is sized from showarea on a later UI-thread turn, and
		// requests start only once the preview exists for the reply handlers to draw into.
		_mainHost.post(new Runnable() {

			@Override
			public void run() {
				showshopArea = new ShowShopMoveArea(_context, showarea
						.getWidth(), showarea.getHeight());
				showarea.addView(showshopArea);
				showshopArea.drawArea();
				// request the shop move preview data
				sendData();
			}
		});
	}

	private void sendData() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", "" + area + "");
		tem.put("Row", "" + r + "");
		tem.put("Col", "" + c + "");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_MOVE,
				"IphoneUI.ShopMoveUI", tem);
	}
	private void sendDataForArea() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", "" + area + "");
		tem.put("Row", "" + r + "");
		tem.put("Col", "" + c + "");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_AREA_MANAGE_DATA,
				"MapUI.MapSquare", tem);
	}

	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_SHOP_MOVE:
			shopMoveinfo = (ShopMoveInfo) aData;
			// The map square is requested only after the move info is stored, because initview
			// reads shopMoveinfo when that second reply lands.
			sendDataForArea();
			break;

		case KEYS.KEY_NET_AREA_MANAGE_DATA:
			areainfo = (AreaInfo) aData;
			String xml = (String) areainfo.xml_data;
			int len = xml.length();
			// Keeps the first 49 and last 12 characters and wraps the rest in a datas element;
			// shorter than 61 characters makes substring throw.
			String newXml = xml.substring(0, 49) + "<datas>"
					+ xml.substring(49, len - 12) + "</datas>"
					+ xml.substring(len - 12);
			areainfo.getXMLData(newXml);
			areainfo.getAreaData();
			showshopArea.setAreaInfo(areainfo);
			showshopArea.drawAreaBuilding();
			initview();
			break;
		case KEYS.KEY_NET_SHOP_MOVE_START:
			PopupViewMgr.getInstance().closeAllWindow();
			Client.getInstance().notifyObservers(
					KEYS.KEY_NET_REFRESH_MAP, 0, null);
			break;
		case KEYS.KEY_NET_SHOP_MOVE_SELECTSHOP:
			// The data map must carry shopid and type. refreshInfo reads both areainfo and
			// shopMoveinfo, so it relies on the two earlier replies having arrived.
			Map<String,Integer> tem=(Map<String,Integer>)aData;
			selectShopId=tem.get("shopid");
			type=tem.get("type");
			refreshInfo();
			break;

		}
	}

	private void initview() {
	addtxt.setText(shopMoveinfo.getAdd());
	shopstxt.setText(shopMoveinfo.getShopNum());
	decoratestxt.setText(shopMoveinfo.getDecorateNum());
	// Kept so the gold button checks the same amount that is shown.
	needgold=shopMoveinfo.getCost();
	costtxt.setText(String.valueOf(needgold));
	}
	private void refreshInfo(){
		shopname.setText(areainfo.getName(selectShopId));
		peopletxt.setText(shopMoveinfo.getPeople(selectShopId));
		incometxt.setText(shopMoveinfo.getEarn(selectShopId));
		sizetxt.setText(areainfo.getSize(selectShopId));
	}
	
	
	@Override
	public void close() {
		// Clears the per-shop text and type so the next show starts blank.
		shopname.setText("");
		peopletxt.setText("");
		incometxt.setText("");
		sizetxt.setText("");
		type=0;
		Client.getInstance().unRegisterObserver(this);
		showshopArea.destory();
	}

	public View.OnClickListener creatShopBtn = new View.OnClickListener() {
		public void onClick(View v) {	
			if (v == goldpayBtn) {
				// Sends the move only if showNoGoldPanelExtend approves needgold; the r, c, area
				// square goes as Area, Row, Col and the other square as Area2, Row2, Col2.
				if (PopupViewMgr.getInstance().showNoGoldPanelExtend(needgold)) {
					Map<String, String> tem = new HashMap<String, String>();
					tem.put("Area", "" + String.valueOf(area) + "");
					tem.put("Row", "" + String.valueOf(r) + "");
					tem.put("Col", "" + String.valueOf(c) + "");
					tem.put("Area2", "" +oriarea + "");
					tem.put("Row2", "" +orir + "");
					tem.put("Col2", "" +oric + "");
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_SHOP_MOVE_START, "IphoneUI.ShopMoveDo", tem);
				}
			}
			if(v==competeBtn){
				// Sends nothing itself: it opens InvestigateView with the oriarea square, the
				// selected type, every shop id from areainfo and a mothed value of 2. It uses a
				// raw map because the values have mixed types.
				Map temcom = new HashMap();
				temcom.put("Area", oriarea);
				temcom.put("Row", orir);
				temcom.put("Col", oric);
				temcom.put("shoptype",type);
				temcom.put("ShopIdArr", areainfo.getAllShopId());
				temcom.put("mothed", 2);
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_SHOP_INVESTIGATE, 
						InvestigateView.class, temcom, Global.screenWidth, Global.screenHeight, -1, true, true,
						false);
			}
		}
	};
	
	@Override
	public void onToolBtnClick(int btnId)
	{
		// Every tool button opens the same help view with a fixed key, whatever btnId is.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "36", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
}
