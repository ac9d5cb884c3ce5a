/*
 * Shows the city screen as a single-tab popup: a map background with five image buttons that each
 * open another full-screen popup, plus four city statistics. show registers the view with Client
 * and requests map data only when the popup was opened without a data object. The
 * KEY_NET_Map_MapEarth reply, handled in handleEvent, fills the statistics from Client.cityInfo.
 * close unregisters the view again.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityInfo;
import com.renronex.imrich.ui.car.Car;
import com.renronex.imrich.ui.institute.InstituteView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;

public class CityView extends IPopupView implements IObserver {
	private TabHost _host;
	private ImageView _investment;
	private ImageView _car;
	private ImageView _luxury;
	private ImageView _association;
	private ImageView _charts;
	private LinearLayout _citybg;
	private TextView _populationTxt;
	private TextView _developTxt;
	private TextView _businessTxt;
	private TextView _prosperousTxt;

	@Override
	public View getView() {
		return this._host;
	}

	/**
	 * The host is created in code, so setup is called before its one tab is added; the inflated
	 * layout supplies that tab's content through cityTab.
	 */
	@Override
	public void init(Context context, int w, int h) {
		this._host = new TabHostFixedStyle(context);
		this._host.setup();

		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.city_view, null, false);
		this._host.getTabContentView().addView(rootLayout);

		String tabName = ResMgr.getInstance().getString(R.string.city_main);
		this._host.addTab(this._host
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.cityTab));

		this._investment = (ImageView) rootLayout
				.findViewById(R.id.investmentIV);
		this._charts = (ImageView) rootLayout
				.findViewById(R.id.chartsIV);
		this._car = (ImageView) rootLayout.findViewById(R.id.carIV);
		this._association = (ImageView) rootLayout
				.findViewById(R.id.associationIV);
		this._luxury = (ImageView) rootLayout
				.findViewById(R.id.luxuryIV);

		this._citybg = (LinearLayout) rootLayout
				.findViewById(R.id.citybg);

		this._populationTxt = (TextView) rootLayout
				.findViewById(R.id.population_quantityTV);
		this._developTxt = (TextView) rootLayout
				.findViewById(R.id.develop_indexTV);
		this._businessTxt = (TextView) rootLayout
				.findViewById(R.id.business_indexTV);
		this._prosperousTxt = (TextView) rootLayout
				.findViewById(R.id.prosperous_indexTV);

		
		// The map background is set from a name string through DrawableUtils rather than from a
		// resource ID.
		DrawableUtils.setViewBackground(this._citybg,
				"city/city_map_bg");
		
		this.initData();
		this.setEventListener();
	}

	private void initData() {

	}

	private void setEventListener() {
		// 富二代
		this._luxury.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.CITY_LUXURY_WINDOW,
						CityLuxuryWindow.class, null, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true,
						true, false);
			}
		});

		// 社团
		this._association.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_INSTITUTE_MAIN,
						InstituteView.class, null,
						Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		});
		// 投资
		this._investment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_INVESTMENT_VIEW,
						CityInvestmentView.class, null, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		});
		// 豪车
		this._car.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_MY_CAR,
						Car.class, null, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		});

		// 榜单
		this._charts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_CHARTS_VIEW,
						CityChartsView.class, null,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		// When a data object is given, no request is sent, so the four statistics are not filled
		// by this view.
		if (this.getData() == null) {
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Map_MapEarth, "MapUI.MapEarth",
					null);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_Map_MapEarth:
			this.showCityData();
			break;
		}
	}

	/**
	 * CityData is read by position. Index 0 goes to the population label, cast to int so any
	 * fraction is dropped, then followed by the unit string; indexes 1 to 3 are shown as they are,
	 * each with a percent sign.
	 */
	private void showCityData() {

		CityInfo cityInfo = Client.getInstance().cityInfo;

		this._populationTxt.setText(String.valueOf((int) cityInfo.CityData[0]) + ResMgr.getInstance().getString(R.string.language_type_title_pop_unit));
		this._developTxt.setText(String.valueOf(cityInfo.CityData[1]) + "%");
		this._businessTxt.setText(String.valueOf(cityInfo.CityData[2]) + "%");
		this._prosperousTxt.setText(String.valueOf(cityInfo.CityData[3]) + "%");

	}
}
