/*
 * Shows a single-tab car shop popup. show() registers this view as a Client observer and requests
 * the buyable car list. handleEvent either swaps in a closed-store image (result 0) or fills the
 * adapter and selects the first row. setData copies the chosen car's item, price, bonuses and rank
 * requirement into the detail views, and the buy button checks the stored ranks before sending a
 * buy request for that item. A buy reply opens a result dialog and re-requests the list, and
 * close() unregisters the observer that show() registered.
 */
package com.renronex.imrich.ui.car;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.car.CarBuyInfo;
import com.renronex.imrich.info.car.CarStoreListInfo;
import com.renronex.imrich.ui.city.CityChartsView;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarStoreOpen extends IPopupView implements IObserver {
	private TabHost tabHost;
	private View view;
	private ImageView carStoreCloseIV;
	private LinearLayout carStoreOpenLL;
	private ListView _list;
	private CarStoreAdapter _carStoreAdapter;
	private TextView[] _carStoreText;
	private Button buyBtn;
	private TableLayout detailTL;
	private Button chartsBtn;
	// 购买所需的排名
	private int needRankLevel = 0;
	private int _buyCarItem;
	private String[] carNameArray;
	private String _OwnCarName;
	private int _CarItem;
	private String _CarName;
	/**
	 * Rank taken from the list reply; 0 is treated as having no rank, and a lower number counts as
	 * better in the buy check.
	 */
	private int _Myrank;
	private String _Commerce;
	private String _Add;
	private String imagepath;
	/**
	 * Filled only from a buy reply, then passed to the result dialog.
	 */
	private String _OwnCarId;

	@Override
	public View getView() {
		return tabHost;
	}

	@Override
	public void init(Context context, int width, int height) {
		// setup() has to run before addTab, and the inflated layout is added to the tab content
		// first so setContent(R.id.carstoreopen) can find that id.
		tabHost = new TabHostFixedStyle(context);
		tabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.car_store_open,
				null);
		tabHost.getTabContentView().addView(view);
		String tabName = ResMgr.getInstance().getString(R.string.car_store);
		tabHost.addTab(tabHost
				.newTabSpec(tabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.carstoreopen));

		carStoreCloseIV = (ImageView) view.findViewById(R.id.carStoreClose);
		carStoreOpenLL = (LinearLayout) view.findViewById(R.id.carStoreOpen);
		detailTL = (TableLayout) view.findViewById(R.id.tabl);
		_carStoreAdapter = new CarStoreAdapter(context);
		_list = (ListView) view.findViewById(R.id.list);
		_list.setAdapter(_carStoreAdapter);
		initview();
	}

	private void initview() {
		// The index of each view here is fixed and relied on by setData, e.g. 7 is the rank
		// requirement text and 8 its attained/unattained flag.
		_carStoreText = new TextView[9];
		_carStoreText[0] = (TextView) view.findViewById(R.id.carName);
		_carStoreText[1] = (TextView) view.findViewById(R.id.price);
		_carStoreText[2] = (TextView) view.findViewById(R.id.sellPrice);
		_carStoreText[3] = (TextView) view.findViewById(R.id.shopadd);
		_carStoreText[4] = (TextView) view.findViewById(R.id.commerce);
		_carStoreText[5] = (TextView) view.findViewById(R.id.shopinfo);
		_carStoreText[6] = (TextView) view.findViewById(R.id.commerceinfo);
		_carStoreText[7] = (TextView) view.findViewById(R.id.rank);
		_carStoreText[8] = (TextView) view.findViewById(R.id.rankinfo);

		buyBtn = (Button) view.findViewById(R.id.carbuy);
		chartsBtn = (Button) view.findViewById(R.id.charts);
		// Indexed by CarItem - 1, so car items are expected to start at 1.
		carNameArray = ResMgr.getInstance().getStringArray(R.array.car_name_list);
		setEventListener();
	}

	private void setEventListener() {
		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CarStoreOpen.this.setData(position);
			}
		});
		buyBtn.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blocks the purchase when a rank is required and ours is worse or absent; e.g.
				// required 10, my rank 12 shows the message, while rank 8 goes through. A required
				// rank of 0 always passes.
				if (_Myrank != 0 && needRankLevel != 0) {
					if (_Myrank > needRankLevel) {
						PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_240004009, new Object[]{needRankLevel}), 2);
						return;
					}
				} else if(_Myrank == 0 && needRankLevel != 0){
					PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_240004009, new Object[]{needRankLevel}), 2);
					return;
				}
				Map<String,Object> obj = new HashMap<String,Object>();
				if(obj != null){
					obj.put("CarItem", _CarItem);
				}   
				// Sends the _CarItem stored by the last setData call; the reply comes back through
				// handleEvent under KEY_NET_CAR_BUY_CAR.
				Client.getInstance().sendRequest( KEYS.KEY_NET_CAR_BUY_CAR, 
						"CarUI.BuyCar", obj);
			}
		});
		chartsBtn.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CHARTS_VIEW,
						CityChartsView.class, Integer.valueOf(13), Global.screenWidth, Global.screenHeight, 0, true,
						true,false);
			}
		});
	}

	/**
	 * Expects position to be inside the adapter's data, since it indexes the list and the name
	 * array directly.
	 */
	private void setData(int position) {
		_carStoreAdapter.setSelectItem(position);
		CarStoreListInfo.CarStoreList data = _carStoreAdapter.getData().get(position);
		_CarItem = data.CarItem;
		_carStoreText[0].setText(carNameArray[data.CarItem - 1]);
		// The ',' flag adds locale grouping, e.g. 1234567 becomes "1,234,567".
		_carStoreText[1].setText(String.format("%1$,1d", data.price));
		_carStoreText[2].setText(Utils.moneyFormat(data.price));
		_carStoreText[3].setText(R.string.shop_add);
		_carStoreText[4].setText(R.string.commerce_add);
		_carStoreText[5].setText(data.add + "%");
		_carStoreText[6].setText(data.commerce + "%");
		needRankLevel = data.rank;
		// Rank 0 means the car has no rank requirement, so the flag text is cleared.
		if(data.rank == 0){
			_carStoreText[7].setText(R.string.lan_car_type_tag_BuyCarRequirementAll);
			_carStoreText[8].setText("");
		}else{
			_carStoreText[7].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_BuyCarRequirementValue,
					new String[]{String.valueOf(data.rank)}));
			// Shown as attained when the required rank number is at least the player's current
			// rank and that rank is non-zero; e.g. required 10 with NowRank 7 turns green. The buy
			// button checks _Myrank instead.
			if(data.rank >= Client.getInstance().OperateGrade.NowRank
					&& Client.getInstance().OperateGrade.NowRank != 0){
				_carStoreText[8].setText(R.string.pub_cond_attain);
				_carStoreText[8].setTextColor(Color.GREEN);
			}else{
				_carStoreText[8].setText(R.string.pub_cond_unattain);
				_carStoreText[8].setTextColor(Color.RED);
			}
			
		}
		// Item 3, for example, gives "car/b3". Alpha 153 of 255 leaves the background at about 60%
		// opacity, and the null check skips this when no drawable was set.
		imagepath = "car/b" + data.CarItem;
		DrawableUtils.setViewBackground(detailTL, imagepath);
		if (detailTL.getBackground() != null) {
			detailTL.getBackground().setAlpha(153);
		}
	}

	@Override
	public void show() {
		// Registers before sending so the list reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequest(
				KEYS.KEY_NET_CAR_GET_CAR_LIST, "CarUI.SelectBuyCarList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int event, int resultCode, Object data) {
		switch (event) {
		case KEYS.KEY_NET_CAR_GET_CAR_LIST:
			// The payload here is an Integer result, and 0 shows the store as closed.
			int result = (Integer) data;
			if (result == 0) {
				// Visibility is swapped only when the other state is currently shown.
				if (carStoreCloseIV.getVisibility() != View.VISIBLE) {
					carStoreOpenLL.setVisibility(View.GONE);
					carStoreCloseIV.setVisibility(View.VISIBLE);
				}
				DrawableUtils.setImageViewBackground(carStoreCloseIV, "car/car_store_close", 1);
			} else {
				if (carStoreOpenLL.getVisibility() != View.VISIBLE) {
					carStoreOpenLL.setVisibility(View.VISIBLE);
					carStoreCloseIV.setVisibility(View.GONE);
				}
				CarStoreListInfo CarStoreList = Client.getInstance().CarList;
				_carStoreAdapter.setArrData(CarStoreList.getCarList());
				// Auto-selects the first car so the detail panel and needRankLevel are filled;
				// this assumes the list is not empty.
				setData(0);
				_Myrank = CarStoreList.rank;
			}
			break;
		case KEYS.KEY_NET_CAR_BUY_CAR:
			// For this event the payload is the owned car name, while the other details come from
			// Client's BuyCar.
			_OwnCarName = (String) data;
			CarBuyInfo carbuy = Client.getInstance().BuyCar;
			_buyCarItem = carbuy.BuyCarInfo.CarItem;
			_CarName = carNameArray[_buyCarItem - 1];
			_Commerce = String.valueOf(carbuy.BuyCarInfo.commerce);
			_Add = String.valueOf(carbuy.BuyCarInfo.add);
			_OwnCarId = String.valueOf(carbuy.BuyCarInfo.CarOwnId);
			// The order of entries is the order handed to CarDialog: commerce, add, car name,
			// owned id, owned name.
			ArrayList<String> list = new ArrayList<String>();
			list.add(_Commerce);
			list.add(_Add);
			list.add(_CarName);
			list.add(_OwnCarId);
			list.add(_OwnCarName);
			PopupViewMgr.getInstance().popupDialog( 
					ResMgr.getInstance().getString( R.string.lan_car_type_title_buycarTip ).toString(),
					ViewKeys.VK_CAR_BUY_SUCCESSFULL_DIALOG, CarDialog.class, list, Global.panelWidth*2/3, Global.panelHeight*2/3, false);
			// Reloads the list so the store reflects the purchase; its reply runs the list branch
			// above again.
			Client.getInstance().sendRequest(
					KEYS.KEY_NET_CAR_GET_CAR_LIST, "CarUI.SelectBuyCarList", null);
			_carStoreAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView( ViewKeys.VK_HELP_VIEW, 
			HelpView.class, "38", Global.screenWidth, Global.screenHeight, 0, true, true, false );
	}
}
