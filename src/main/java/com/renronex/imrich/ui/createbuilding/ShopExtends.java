/*
 * Lets the player enlarge an existing shop: it previews the enlarged footprint on a ShowShopArea,
 * offers the allowed sizes and floors in two combo boxes, shows the extra cost and sends the
 * expand request. init builds the tab once. show later posts a step that creates the preview and
 * asks for the shop's expansion data. That reply triggers a request for the map square, and only
 * the second reply fills the combo boxes, the preview and the cost fields. currentR, currentC and
 * currentFloor hold the chosen size and floor and are shared by the combo listeners, initView and
 * the pay buttons.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.ShopExtendsInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;

import java.util.HashMap;
import java.util.Map;

public class ShopExtends extends InnerTabView implements IObserver {

	private TabHostFixedStyle _mainHost;
	private Button goldBtn, gBtn;
	private Context _context;
	private TextView people, staffnum, gbitxt, goldtxt, cost;
	private ShowShopArea showshopArea;
	/**
	 * Filled from the data map in show and echoed back in each request this view sends.
	 */
	private Integer r, c, shopid, area;
	private RelativeLayout rl;
	/**
	 * Chosen height, width and floor of the enlarged shop; the starting 3, 3 and 1 are replaced
	 * once the map square reply arrives.
	 */
	private int currentR = 3, currentC = 3,currentFloor=1;
	private ShopExtendsInfo shopextendInfo;
	private FrameLayout showarea;
	private AreaInfo areainfo;
	private String[][] floorlistData, guimolistData;

	/**
	 * money records which pay button was used (1 for goldBtn, 2 for gBtn) so the return event
	 * shows the matching message; save_jb and save_yb are the two prices computed in initView, and
	 * gb is the raw cost difference sent with the request.
	 */
	private int money, save_jb, gb,save_yb;

	public View getView() {
		return _mainHost;
	}

	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		// setup must run before addTab because this TabHost is built in code rather than inside a
		// TabActivity.
		_mainHost.setup();

		rl = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.create_shop, null, false);
		_mainHost.getTabContentView().addView(rl);
		showarea = (FrameLayout) rl.findViewById(R.id.showarea);

		String creatshoptile = ResMgr.getInstance().getString(
				R.string.lan_shop_type_title_shop_layer_panel);
		_mainHost.addTab(_mainHost
				.newTabSpec(creatshoptile)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, creatshoptile))
				.setContent(R.id.creatshoplayout));

		goldBtn = (Button) rl.findViewById(R.id.goldpayBtn);
		gBtn = (Button) rl.findViewById(R.id.gbpayBtn);
		gBtn.setText(ResMgr.getInstance().getString(
				R.string.lan_shop_type_tag_silverpay));
		// Both pay buttons share one listener, which tells them apart by comparing the clicked
		// view.
		goldBtn.setOnClickListener(creatShopBtn);
		gBtn.setOnClickListener(creatShopBtn);

		people = (TextView) rl.findViewById(R.id.peopletxt);
		staffnum = (TextView) rl.findViewById(R.id.stafftxt);
		gbitxt = (TextView) rl.findViewById(R.id.ybtxt);
		gbitxt.setVisibility(View.VISIBLE);
		goldtxt = (TextView) rl.findViewById(R.id.goldcost);
		cost = (TextView) rl.findViewById(R.id.cost);
		cost.setText(ResMgr.getInstance().getString(
				R.string.createshop_extends_cost));

	}

	public void show() {
		Client.getInstance().registerObserver(this);
		// The map must hold r, c, shopid and area; a missing key leaves a null that fails when
		// unboxed for the location text.
		Map<String, Integer> data = (Map<String, Integer>) getData();
		r = data.get("r");
		c = data.get("c");
		shopid = data.get("shopid");
		area = data.get("area");
		BaseWindow window = getPopWindow();
		TextView btn = (TextView) (window.get_tools()
				.findViewById(R.id.textview_loc));
		btn.setText(MapConfig.getMapLoc(Integer.valueOf(area), (int) r,
				(int) c));
		_mainHost.setCurrentTab(0);
		// Deferred with post so the preview is built on a later UI-thread turn, when showarea can
		// report its size; the first request goes out only after the preview exists, since every
		// reply handler draws into it.
		_mainHost.post(new Runnable() {

			@Override
			public void run() {
				showshopArea = new ShowShopArea(_context, showarea.getWidth(),
						showarea.getHeight(), r, c);
				showshopArea.setIsExtends(shopid);
				showarea.addView(showshopArea);
				showshopArea.drawArea();
				// request the shop expansion data
				sendData();
			}
		});
	}

	private void sendData() {
		Map<String, String> tem = new HashMap<String, String>();
		// The reply comes back to handleEvent as KEY_NET_SHOP_EXTENDS.
		tem.put("ShopId", "" + shopid + "");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_EXTENDS,
				"ShopUI.ExpandShopUI", tem);
	}

	private void sendDataForArea() {
		Map<String, String> tem = new HashMap<String, String>();
		// Sent only after shopextendInfo is stored, because the KEY_NET_AREA_MANAGE_DATA handler
		// writes area data into it.
		tem.put("Area", "" + area + "");
		tem.put("Row", "" + r + "");
		tem.put("Col", "" + c + "");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_AREA_MANAGE_DATA,
				"MapUI.MapSquare", tem);
	}

	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_SHOP_EXTENDS:
			shopextendInfo = (ShopExtendsInfo) aData;
			 System.out.println("exxxxxexxxx:"+shopextendInfo
				 .getShopPop(3,3,2));
				showshopArea.setShopExtendsInfo(shopextendInfo);
				sendDataForArea();
			break;

		case KEYS.KEY_NET_AREA_MANAGE_DATA:
			areainfo = (AreaInfo) aData;
			String xml = (String) areainfo.xml_data;
			int len = xml.length();
			// Keeps the first 49 and last 12 characters and wraps everything between them in a
			// datas element before parsing; an xml string shorter than 61 characters makes
			// substring throw.
			String newXml = xml.substring(0, 49) + "<datas>"
					+ xml.substring(49, len - 12) + "</datas>"
					+ xml.substring(len - 12);
			areainfo.getXMLData(newXml);
			areainfo.getAreaData();
			shopextendInfo.setAreaData(areainfo.areaDataArray, shopid);
			showshopArea.setAreaInfo(areainfo);
			showshopArea.drawAreaBuilding();
			// setUsesize reads the start location and original size from showshopArea after
			// drawAreaBuilding has run, so these calls keep this order.
			shopextendInfo.setUsesize(showshopArea._startloc,
					showshopArea.oriSizeR, showshopArea.oriSizeC);
			setList();
			// Whatever size setList picked, the preview starts at the shop's present size and
			// floor, so initView finds them equal and disables both pay buttons until the player
			// picks something else.
			currentR = showshopArea.oriSizeR;
			currentC = showshopArea.oriSizeC;
			currentFloor=showshopArea.orifloor;
			showshopArea.drawWillCreatShop(currentR, currentC,currentFloor);
			initView();
			break;

		case KEYS.KEY_NET_SHOP_EXTENDS_RETURN:
			int shopmoney;
			// money was set by the button listener before the request; 1 shows save_jb, any other
			// value shows save_yb.
			if (money == 1) {
				shopmoney = save_jb;
				String[] tip1 = { shopmoney + "" };
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(
								R.string.shopextendsmsg1, tip1), Toast.LENGTH_LONG);
			} else {
				
				shopmoney = save_yb;
				String[] tip2 = { shopmoney + "" };
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(
								R.string.shopextendsmsg2, tip2), Toast.LENGTH_LONG);
			}
			// On success every popup closes and map observers are told to refresh.
			PopupViewMgr.getInstance().closeAllWindow();
			Client.getInstance().notifyObservers(
					KEYS.KEY_NET_REFRESH_MAP, 0, null);
			break;

		}
	}

	// fill the size and floor combo boxes
	private void setList() {
		RelativeLayout temr = (RelativeLayout) rl
				.findViewById(R.id.creatshoplayout);

		guimolistData = shopextendInfo.getUsesize();
		m_combobox_guimo = (ComboBox) temr.findViewById(R.id.comboBox_guimo);
		m_combobox_guimo.setDir(1);
		m_combobox_guimo.setData(guimolistData, 0);
		// Size entries are text split on x into rows then columns, so 3x4 gives currentR 3 and
		// currentC 4. An empty first entry returns here, leaving both listeners unset and the
		// floor box unfilled.
		String str = m_combobox_guimo.getText();
		if (str.equals("")) {
			return;
		}
		String[] tem = str.split("x");
		currentR = Integer.parseInt(tem[0]);
		currentC = Integer.parseInt(tem[1]);
		m_combobox_guimo
				.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {

					@Override
					public void onItemClick(int postion) {
						String str = m_combobox_guimo.getText();
						if (str.equals("")) {
							return;
						}
						String[] tem = str.split("x");
						currentR = Integer.parseInt(tem[0]);
						currentC = Integer.parseInt(tem[1]);
						// A new size rebuilds the floor list from the original floor and that
						// entry's value, then selects the first floor in it.
						floorlistData = ShopExtendsInfo.getFloorlist(
								showshopArea.orifloor,
								m_combobox_guimo.getData(postion));
						m_combobox_floor.setData(floorlistData, 0); // 设置楼层
						currentFloor=Integer.parseInt(floorlistData[0][1]);
						showshopArea.drawWillCreatShop(currentR, currentC,currentFloor);
						initView();
					}
				});

		// The second argument is half the cell count, rounded up: 3 by 3 gives ceil(4.5) = 5.
		floorlistData = ShopExtendsInfo.getFloorlist(showshopArea.orifloor,
				(int) Math.ceil((float) currentR * currentC / 2));

		m_combobox_floor = (ComboBox) temr.findViewById(R.id.ComboBox_floor);
		currentFloor=Integer.parseInt(floorlistData[0][1]);
		m_combobox_floor.setDir(1);
		m_combobox_floor.setData(floorlistData, 0);
		m_combobox_floor
				.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
					
					@Override
					public void onItemClick(int postion) {
						currentFloor=m_combobox_floor.getData(postion);
						showshopArea.drawWillCreatShop(currentR, currentC,currentFloor);
						initView();
					}
				});
	}

	private void initView() {
		people.setText(shopextendInfo.getRadioStream() + "/"
				+ shopextendInfo.getShopPop(currentR, currentC,currentFloor));
		staffnum.setText(shopextendInfo.getShopStaff(currentR, currentC,currentFloor)
				+ "");
		// Price is the difference of getGB between the chosen and original size and floor: if the
		// new footprint gives 120 and the current one 80, gb is 40, which getJB turns into save_jb
		// and getYB turns into save_yb.
		gb = (shopextendInfo.getGB(currentR, currentC,currentFloor)) - (shopextendInfo
				.getGB(showshopArea.oriSizeR, showshopArea.oriSizeC,showshopArea.orifloor));
		save_jb = shopextendInfo.getJB(gb);
		save_yb=shopextendInfo.getYB(save_jb);
		gbitxt.setText(String.valueOf(save_yb));
		goldtxt.setText(String.valueOf(save_jb));
		if (showshopArea.oriSizeR == currentR
				&& showshopArea.oriSizeC == currentC&&showshopArea.orifloor==currentFloor) {
			goldBtn.setEnabled(false);
			gBtn.setEnabled(false);
		} else {
			goldBtn.setEnabled(true);
			gBtn.setEnabled(true);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Unregisters before tearing down the preview so later replies no longer reach this view.
		showshopArea.destory();
	}

	/**
	 * Builds the expand request for both buttons, with width = currentC and height = currentR. The
	 * gold button sends only when showNoGoldPanelExtend returns true for save_jb, while gBtn sends
	 * without a check. The reply arrives as KEY_NET_SHOP_EXTENDS_RETURN.
	 */
	public View.OnClickListener creatShopBtn = new View.OnClickListener() {
		public void onClick(View v) {
			Map<String, String> tem = new HashMap<String, String>();
			tem.put("ShopId", "" + String.valueOf(shopid) + "");
			tem.put("row", "" + String.valueOf(r) + "");
			tem.put("col", "" + String.valueOf(c) + "");
			tem.put("Action", "expand");
			tem.put("width", "" + currentC + "");
			tem.put("height", "" + currentR + "");
			tem.put("floor", "" + currentFloor + "");
			tem.put("gb", "" + gb + "");
			tem.put("n", "" +showshopArea.getStartLoc() + "");
			if (v == goldBtn) {
				if (PopupViewMgr.getInstance().showNoGoldPanelExtend(save_jb)) {
					money = 1;
					tem.put("money", "1");
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_SHOP_EXTENDS_RETURN, "ShopUI.ExpandShopUI",
							tem);
				}
			}
			if (v == gBtn) {
				money = 2;
				tem.put("money", "2");
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_SHOP_EXTENDS_RETURN, "ShopUI.ExpandShopUI", tem);
			}
		}
	};
	
	/**
	 * Both boxes are assigned in setList; the size listener writes into the floor box.
	 */
	private ComboBox m_combobox_floor;
	private ComboBox m_combobox_guimo;

}
