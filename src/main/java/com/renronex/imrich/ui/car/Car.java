/*
 * A two-tab popup that shows the player's garage and their business score. init builds the tab
 * host, finds every widget and attaches the listeners, so it must run before show. show registers
 * this view as an observer of Client and sends the two opening requests; each reply comes back
 * through handleEvent, which fills the fields and calls setData. The selected garage row decides
 * which of three detail tables is visible, and the tab1show, tab2show and tab3show flags track
 * that. close unregisters the observer.
 */
package com.renronex.imrich.ui.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.car.ManagermentScoreInfo;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.info.car.SelectMyCarListInfo;
import com.renronex.imrich.ui.city.CityChartsView;
import com.renronex.imrich.ui.components.ImRichPicChar;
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

public class Car extends IPopupView implements IObserver {

	/**
	 * _tab1 holds an owned car's details, _tab2 the seat-expansion row and _tab3 the no-car panel;
	 * only setData and the list click listener toggle them.
	 */
	private TableLayout _tab1;
	private TableLayout _tab2;
	private TableLayout _tab3;
	private ListView _list;
	private ImageView _nocarIV;
	private ImageView _imv;
	private Button _carStore;
	private Button _btn1;
	private Button _btn2;
	private Button _btn3;
	private TextView _carN;
	private TextView _tv1;
	private TextView _tv2;
	private TextView _tv3;
	private TextView _tv33;
	private TextView _tv44;
	private TextView _tv4;
	private TextView _tv5;
	private TextView _tv6;
	private TextView _tv7;
	private Button _charts;
	public RelativeLayout rl1;
	/**
	 * These score-tab widgets share ids with the garage-tab _tv fields, but they come from a
	 * separately inflated layout, so the lookups do not collide.
	 */
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private ImageView imv;

	private View view;
	private View view1;
	private TabHost _TabhHost;
	private Context _context;

	/**
	 * The localized tab labels double as tab ids, and TabChangeListener compares the incoming id
	 * against them.
	 */
	private String tabName;
	private String tabName1;
	private MyCarAdapter _mycaradapter;
	private MyGarageListInfo info;
	/**
	 * These flags record which detail table is visible, so that a row change hides only what is
	 * currently shown.
	 */
	private boolean tab2show;
	private boolean tab3show;
	private boolean tab1show;
	private ImRichPicChar _rangePic;

	/**
	 * The car count and the summed Commerce and Add totals are filled by the SELECT_MY_CAR_LIST
	 * reply and keep their old values when that reply is empty.
	 */
	private int _length;
	private float _commerceAll = 0;
	private int _addAll;
	/**
	 * Holds the CarOwnId of the last car row passed to setData; the change-car request and its
	 * dialog send this id.
	 */
	private int _OwnCarId;
	private String _OwnCarName;
	private String _commerce;
	private String _commerceAllInfo;
	private String _add;
	private String _addAllInfo;

	private String carNInfo;

	@Override
	public View getView() {
		return _TabhHost;
	}

	@Override
	public void init(Context context, int w, int h) {

		// 我的跑车
		_context = context;
		// The TabHost is built in code rather than by an activity, so setup() has to run before
		// any addTab call.
		_TabhHost = new TabHostFixedStyle(context);
		_TabhHost.setup();

		// The page is added to the tab content view before addTab, so that setContent(R.id.mycar)
		// can find that id inside it.
		view = LayoutInflater.from(context).inflate(R.layout.car_my_car, null);
		_TabhHost.getTabContentView().addView(view);

		tabName1 = ResMgr.getInstance().getString(R.string.my_car);
		_TabhHost.addTab(_TabhHost
				.newTabSpec(tabName1)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.mycar));

		_tab1 = (TableLayout) view.findViewById(R.id.tab1);// btn2
		_tab2 = (TableLayout) view.findViewById(R.id.tab2);// btn3
		_tab3 = (TableLayout) view.findViewById(R.id.tab3);// btn1
		_btn1 = (Button) view.findViewById(R.id.btn1);
		_btn2 = (Button) view.findViewById(R.id.btn2);
		_btn3 = (Button) view.findViewById(R.id.btn3);

		_carN = (TextView) view.findViewById(R.id.carN);
		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_tv2 = (TextView) view.findViewById(R.id.tv2);
		_tv3 = (TextView) view.findViewById(R.id.tv3);
		_tv4 = (TextView) view.findViewById(R.id.tv4);
		_tv5 = (TextView) view.findViewById(R.id.tv5);
		_tv6 = (TextView) view.findViewById(R.id.tv6);
		_tv7 = (TextView) view.findViewById(R.id.tv7);
		_tv33 = (TextView) view.findViewById(R.id.tv33);
		_tv44 = (TextView) view.findViewById(R.id.tv44);
		_imv = (ImageView) view.findViewById(R.id.imageView1);
		// All detail panels start hidden until setData picks a row.
		_tab1.setVisibility(View.GONE);
		_tab2.setVisibility(View.GONE);
		_tab3.setVisibility(View.GONE);
		_imv.setVisibility(View.GONE);

		_nocarIV = (ImageView) view.findViewById(R.id.nocar);

		_list = (ListView) view.findViewById(R.id.listView1);
		_mycaradapter = new MyCarAdapter(context);
		_list.setAdapter(_mycaradapter);

		// 经营评分
		view1 = LayoutInflater.from(context).inflate(
				R.layout.car_managerment_score, null);
		// The score page is attached the same way, so that setContent(R.id.managermentscore)
		// resolves.
		_TabhHost.getTabContentView().addView(view1);

		tabName = ResMgr.getInstance().getString(
				R.string.car_my_managerment_score);
		_TabhHost
				.addTab(_TabhHost
						.newTabSpec(tabName)
						.setIndicator(
								TabHostFixedStyle
										.createTabBtn(context, tabName))
						.setContent(R.id.managermentscore));

		_carStore = (Button) view1.findViewById(R.id.carstore);
		_charts = (Button) view1.findViewById(R.id.charts);
		rl1 = (RelativeLayout) view1.findViewById(R.id.rl1);
		tv1 = (TextView) view1.findViewById(R.id.tv1);
		tv2 = (TextView) view1.findViewById(R.id.tv2);
		tv3 = (TextView) view1.findViewById(R.id.tv3);
		tv4 = (TextView) view1.findViewById(R.id.tv4);
		imv = (ImageView) view1.findViewById(R.id.imageView1);

		// From here on, each tab switch re-requests that tab's data.
		_TabhHost.setOnTabChangedListener(TabChangeListener);

		this.setEventListener();
	}

	@Override
	public void show() {
		// Registering before sending ensures the replies reach handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_CAR_SELECT_MY_CAR_LIST, "CarUI.SelectMyCarList", null);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_CAR_OPERATE_GRADE_LIST, "CarUI.OperateGrade", null);

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// This case reads the garage from Client.MyCarList rather than from aData, then selects
		// row 0. The count text uses _length, which the earlier SELECT_MY_CAR_LIST reply set.
		case KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST:
			info = Client.getInstance().MyCarList;

			if (info != null) {
				_mycaradapter.setData(info);
				this.setData(0);
				carNInfo = LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_myCarNum,
						new String[] {String.valueOf(_length)});
				_carN.setText(carNInfo);
			}
			break;
		case KEYS.KEY_NET_CAR_OPERATE_GRADE_LIST:

			// Fills the score tab from Client.OperateGrade; if that is null, nothing on the tab
			// changes.
			ManagermentScoreInfo Info = Client.getInstance().OperateGrade;
			if (Info != null) {

				tv1.setText(Utils.moneyFormat(Info.WeekEarn));
				tv2.setText(Utils.moneyFormat(Info.IncreaseEarn));
				tv3.setText(String.valueOf(Info.NowRank));
				String[] car = ResMgr.getInstance().getStringArray(
						R.array.car_name_list);
				// CarItem is a 1-based index into car_name_list, so CarItem 3 shows car[2].
				tv4.setText(String.valueOf(car[Info.CarItem - 1]));
				// For CarItem 3 the image path is "car/b3".
				String imagepath = "car/" + "b" + Info.CarItem;
				DrawableUtils.setImageViewBackground(imv, imagepath, 0);
				if (imv.getBackground() != null)
					imv.getBackground().setAlpha(153);
				// The previous digit view is removed first, so repeated score replies do not stack
				// images in rl1.
				if (_rangePic != null)
					rl1.removeView(_rangePic);
				_rangePic = new ImRichPicChar(_context);
				rl1.addView(_rangePic);
				// Passes the characters of the grade's decimal string together with the file
				// pattern, for example the characters 8 and 5 for a grade of 85.
				_rangePic.setString(String.valueOf(Info.OperateGrade).split(""),
						"pub_num_%s.png");
				break;
			}
			break;
		// After the ride change is confirmed, this shows the message, plays the car effect and
		// reloads the garage so the owned-state flags update.
		case KEYS.KEY_NET_CAR_SET_CAR_RIDE:
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(
							R.string.lan_msg_S240002001), 1);
			AnimationController.getInstance().setCarEffect();
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST, "CarUI.SelectMyGarageList", null);
			break;
		// Chains the garage request, then sums Commerce and Add over every car. For example, Add
		// values of 10 and 20 give an _addAll of 30.
		case KEYS.KEY_NET_CAR_SELECT_MY_CAR_LIST:
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST, "CarUI.SelectMyGarageList", null);
			SelectMyCarListInfo[] selectMyCarList = (SelectMyCarListInfo[]) aData;
			if (selectMyCarList.length != 0) {
				_length = selectMyCarList.length;
				// Element 0 seeds the totals, so the loop starts at 1.
				_commerceAll = selectMyCarList[0].Commerce;
				_addAll = selectMyCarList[0].Add;
				for (int i = 1; i < _length; i++) {
					_commerceAll = _commerceAll + selectMyCarList[i].Commerce;
					_addAll = _addAll + selectMyCarList[i].Add;
				}
			}
			break;
		// After a seat is added, the garage is reloaded so the new seat appears in the list.
		case KEYS.KEY_NET_CAR_OPERA_ADD_SEAT:
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST, "CarUI.SelectMyGarageList", null);
			break;
		}
	}

	private void setEventListener() {

		// 汽车店
		_carStore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the same car store popup as _btn1.
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_CAR_STORE_OPEN,
						CarStoreOpen.class,
						null,
						Global.screenWidth,
						Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);

			}
		});

		// 排行榜
		_charts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the charts view and passes Integer 13 as its data.
				PopupViewMgr
						.getInstance()
						.popupView(
								ViewKeys.VK_CHARTS_VIEW,
								CityChartsView.class,
								Integer.valueOf(13),
								Global.screenWidth,
								Global.screenHeight,
								0,
								true,
								true,
								false);

			}
		});

		// 打开汽车店
		_btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_CAR_STORE_OPEN,
						CarStoreOpen.class,
						null,
						Global.screenWidth,
						Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			}
		});

		// 换车
		_btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The choice depends on the first car in CarList, not on the selected row; a
				// CarOwnState of 0 marks _OwnCarName with the literal "0".
				if (info.CarList[0].CarOwnState == 0) {
					_OwnCarName = "0";
				} else {

					String[] car = ResMgr.getInstance().getStringArray(
							R.array.car_name_list);
					_OwnCarName = car[info.CarList[0].CarItem - 1];
				}
				// This reference comparison is true after the branch above assigns the literal.
				// When it holds, the ride is set directly without a confirmation dialog.
				if (_OwnCarName == "0") {

					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						// Sends the CarOwnId of the row most recently passed to setData.
						obj.put("CarOwnId", _OwnCarId);
					}
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_CAR_SET_CAR_RIDE, "CarUI.SetCar", obj);

					// Closes every popup and opens a new Car popup, which runs init and show again
					// and so reloads all data.
					PopupViewMgr.getInstance().closeAllWindow();
					PopupViewMgr.getInstance().popupView(
							ViewKeys.VK_MY_CAR,
							Car.class,
							null,
							Global.screenWidth,
							Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);

				} else {

					// CarDialog receives the car name and then the id, both as strings.
					ArrayList<String> list = new ArrayList<String>();
					list.add(_OwnCarName);
					list.add(String.valueOf(_OwnCarId));
					PopupViewMgr
							.getInstance()
							.popupDialog(
									_context.getText(
											R.string.lan_car_type_title_changecarTip).toString(),
									ViewKeys.VK_CAR_SETCAR_DIALOG,
									CarDialog.class, list,
									Global.panelWidth * 2 / 3,
									Global.panelHeight * 2 / 3, false);
				}
			}
		});

		// 扩充车位
		_btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the seat-expansion confirmation dialog with no data.
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance()
										.getString(
												R.string.lan_car_type_title_expandcarTip)
										.toString(),
								ViewKeys.VK_CAR_EXTEND,
								CarDialog.class, null,
								Global.panelWidth * 2 / 3,
								Global.panelHeight * 2 / 3, false);
			}
		});

		_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				_mycaradapter.setSelectItem(position);
				// The row after all cars and seats is the expansion row. With 2 cars and 3 seats
				// it is position 5. It shows _tab2 with the first NullSeat price and CountSeat,
				// and setData then matches neither of its branches.
				if (position == info.CarList.length + info.CarSeat.length) {

					_btn3.setVisibility(View.VISIBLE);
					_tab2.setVisibility(View.VISIBLE);
					_carN.setVisibility(View.GONE);
					tab2show = true;
					if (tab1show) {
						_tab1.setVisibility(View.GONE);
						_btn1.setVisibility(View.GONE);
						_btn2.setVisibility(View.GONE);
						_imv.setVisibility(View.GONE);

						tab1show = false;
					}
					if (tab3show) {
						_tab3.setVisibility(View.GONE);
						_btn1.setVisibility(View.GONE);
						tab3show = false;
					}
					_tv5.setText(ResMgr.getInstance().getString(
							R.string.lan_car_type_tag_unopened));
					// The %1$,1d pattern adds grouping, so 12000 shows as "12,000" with the
					// locale's separator.
					_tv6.setText(String.format("%1$,1d",
							info.NullSeat[0].Price));
					_tv7.setText(String.valueOf(info.CountSeat));
				}

				setData(position);
			}
		});
	}

	/**
	 * Picks the detail panel for a row: an owned car, or the no-car panel when CarList is empty.
	 * Seat rows that follow existing cars match neither case and leave the panels as they are.
	 */
	private void setData(int position) {
		_mycaradapter.setSelectItem(position);

		if (position < info.CarList.length) {// 有车
			MyGarageListInfo.CarList data = _mycaradapter
					.getData().CarList[position];
			_OwnCarId = data.CarOwnId;
			// A CarOwnState of 1 disables the change-car button for this row.
			if (data.CarOwnState == 1) {

				_btn2.setEnabled(false);
			} else {
				_btn2.setEnabled(true);
			}
			if (tab2show) {
				_btn3.setVisibility(View.GONE);
				_tab2.setVisibility(View.GONE);
				_carN.setVisibility(View.VISIBLE);
				tab2show = false;
			}
			if (tab3show) {
				_tab3.setVisibility(View.GONE);
				_btn1.setVisibility(View.GONE);
				_imv.setVisibility(View.GONE);
				tab3show = false;

			}
			_tab1.setVisibility(View.VISIBLE);
			_btn1.setVisibility(View.VISIBLE);
			_btn2.setVisibility(View.VISIBLE);
			_imv.setVisibility(View.VISIBLE);
			tab1show = true;

			String[] car = ResMgr.getInstance().getStringArray(
					R.array.car_name_list);
			// CarItem is 1-based, as on the score tab.
			_tv1.setText(car[data.CarItem - 1]);
			_tv2.setText(String.format("%1$,1d", data.CarPrice));
			_commerce = LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_CarEffectValue2,
					new  String[] {String.valueOf(data.Commerce)});
			_tv33.setText(_commerce);
			_add = LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_CarEffectValue1,
					new  String[] {String.valueOf(data.Add)});
			_tv3.setText(_add);

			// The garage-wide totals use the same text templates as the per-car values.
			_commerceAllInfo = LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_CarEffectValue2, 
					new  String[] {String.valueOf(_commerceAll)});
			_tv44.setText(_commerceAllInfo);
			_addAllInfo = LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_CarEffectValue1,
					new  String[] {String.valueOf(_addAll)});
			_tv4.setText(_addAllInfo);
			String imagepath = "car/" + "b" + data.CarItem;
			DrawableUtils.setImageViewBackground(_imv, imagepath, 0);
			if (_imv.getBackground() != null)
				_imv.getBackground().setAlpha(153);

		} else if ((info.CarList.length == 0 && position != info.CarList.length
				+ info.CarSeat.length)) {// 无车

			_btn2.setVisibility(View.GONE);
			_btn3.setVisibility(View.GONE);
			_tab3.setVisibility(View.VISIBLE);
			_tab2.setVisibility(View.GONE);
			tab2show = false;
			_btn1.setVisibility(View.VISIBLE);
			_btn3.setVisibility(View.GONE);
			_carN.setVisibility(View.VISIBLE);
			tab3show = true;
			DrawableUtils.setImageViewBackground(_nocarIV, "car/nocar", 0);
			carNInfo = LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_myCarNum,
					new String[] {"0"});
			_carN.setText(carNInfo);
		}
	}

	/**
	 * Re-requests the data of the tab that was switched to, trimming the id before comparing it
	 * with the stored labels.
	 */
	private TabHost.OnTabChangeListener TabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {

			if (tabId.trim().equals(tabName1)) {
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST, "CarUI.SelectMyGarageList", null);

			} else if (tabId.trim().equals(tabName)) {
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_CAR_OPERATE_GRADE_LIST, "CarUI.OperateGrade", null);
			}

		}
	};

	/**
	 * 点击工具按钮回调函数
	 * 
	 * @param aButtonID
	 *            工具栏按钮ID
	 */
	@Override
	public void onToolBtnClick(int aButtonID) {

		// The help id depends on the current tab: "37" for the garage tab and "39" for the score
		// tab.
		if (_TabhHost.getCurrentTab() == 0) {

			PopupViewMgr.getInstance().popupView(
					ViewKeys.VK_HELP_VIEW, HelpView.class, "37",
					Global.screenWidth, Global.screenHeight, 0, true, true,
					false);

		} else {
			PopupViewMgr.getInstance().popupView(
					ViewKeys.VK_HELP_VIEW, HelpView.class, "39",
					Global.screenWidth, Global.screenHeight, 0, true, true,
					false);

		}
	}

}
