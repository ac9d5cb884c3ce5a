/*
 * Shows the current trade in a popup. init inflates the layout, keeps its text views and buttons,
 * and wraps it as the only tab of a fixed-style TabHost, which getView returns. show reads the
 * shared trade info from the Client singleton and fills in the ports, travel time, load and crew
 * counts, plus one cargo row per good with a positive buy amount; it also registers the view as an
 * observer. close unregisters it and clears the cargo rows. While registered, a trade-info event
 * refreshes only the counts and the stock button.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class TradeInfoView extends IPopupView implements IObserver{
	private Context _context;
	private TextView _currentAdd;
	private TextView _targetAdd;
	private TextView _totalRun;
	private TextView _boatloadNum;
	private TextView _headcountNum;
	private Button _btnStock;
	private TabHost _host;
	/**
	 * Container that show fills with cargo rows and close empties; init must run before either.
	 */
	LinearLayout trade_goods_contents_ll;
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int width, int height) {
		_context=context;
		View _view = LayoutInflater.from(context).inflate(
				R.layout.trade_info_view, null, false);
		Button _btnFleetC= (Button) _view.findViewById(R.id.btn_fleets_constitute);
		// Both buttons get a listener of the same class, which tells them apart by view id.
		_btnFleetC.setOnClickListener(new InfoBtnClickListener());
		
		_btnStock=(Button)_view.findViewById(R.id.btn_trade_stock);
		_btnStock.setOnClickListener(new InfoBtnClickListener());
		
		trade_goods_contents_ll=(LinearLayout) _view.findViewById(R.id.trade_goods_contents_ll);
		
		_currentAdd=(TextView) _view.findViewById(R.id.trade_current_address);
		_targetAdd=(TextView)_view.findViewById(R.id.trade_target_address);
		_totalRun=(TextView)_view.findViewById(R.id.trade_total_run);
		_boatloadNum=(TextView)_view.findViewById(R.id.trade_boatload_num);
		_headcountNum=(TextView)_view.findViewById(R.id.trade_headcount_num);
		
		setTab(context,_view);
	}
	private void setTab(Context context,View view){
		_host = new TabHostFixedStyle(context);
		_host.setup();

		// The inflated layout sits inside the tab content, so setContent below can find the view
		// with id trade_information_title within it.
		_host.getTabContentView().addView(view);

		String tabName = context.getResources().getString(
				R.string.trade_information_title);
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.trade_information_title));
	}
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		
		showBtn();
		/**
		 * get currentAdd and targetAdd
		 */
		_currentAdd.setText(getPortName(Client.getInstance().tradeMainInfo.getTradeStart()));
		_targetAdd.setText(getPortName(Client.getInstance().tradeMainInfo.getTradeEnd()));
		
		// A total of 0 shows a not-needed text instead of a time; a total of 5 shows the formatted
		// 5 followed by the hour unit.
		if(Client.getInstance().tradeMainInfo.getTradeTotal()==0){
			_totalRun.setText(R.string.trade_unneed);
		}else{
			_totalRun.setText(Utils.formatNumBeShow(Client.getInstance().tradeMainInfo.getTradeTotal())+ResMgr.getInstance().getString(R.string.common_unit_hour));
		}
		showUITxt();
		
		/**
		 * add good item
		 */
		ArrayList<TradeMainInfo.TradeGoodItem> values =Client.getInstance().tradeMainInfo.getTradeGoods();
		for(int i=0;i<values.size();i++){
			// Goods with a buy of 0 or less get no row; goods ids are 1-based, so id 2 reads name
			// index 1.
			if(values.get(i).getBuy()>0){
				TradeCargoItem ti = new TradeCargoItem(_context);
				ti.setGoodsType(values.get(i).getGoodsItem());
				ti.setGoodsNum(values.get(i).getBuy());
				ti.setGoodsName(TradeRes.getInstance().getGoodsNameById(values.get(i).getGoodsId() - 1));
				ti.setGoodsIcon(values.get(i).getLogo());
				trade_goods_contents_ll.addView(ti);
			}
		}
		// When no good qualified, a centred tip row stands in for the list.
		if(trade_goods_contents_ll.getChildCount()<=0){
			TextView nogoods=new TextView(_context);
			nogoods.setGravity(Gravity.CENTER_HORIZONTAL);
			nogoods.setText(R.string.trade_no_goods_tip);
			trade_goods_contents_ll.addView(nogoods);
			trade_goods_contents_ll.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Removing the rows here keeps the next show from appending to the previous ones.
		trade_goods_contents_ll.removeAllViews();
	}
	private String getPortName(int id){
		// Port id 0 means no port is chosen; other ids are 1-based, so id 3 reads array index 2.
		if(id==0){
			return ResMgr.getInstance().getString(R.string.trade_unselectedport);
		}else{
			return TradeRes.getInstance().getPorNameById(id-1);
		}
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Ports, time and cargo rows keep what show wrote until the next show.
		case KEYS.KEY_NET_TRADEINFO:
			showUITxt();
			showBtn();
			break;
		default:
			break;
		}
	}
	private void showUITxt(){
		// Each text reads current/maximum, e.g. 40/100 goods and 3/5 ships.
		_boatloadNum.setText(Client.getInstance().tradeMainInfo.getTradeGoodsSum()+"/"+Client.getInstance().tradeMainInfo.getTradeGoodsTotal());
		_headcountNum.setText(Client.getInstance().tradeMainInfo.getTradeShipNum()+"/"+Client.getInstance().tradeMainInfo.getTradeShipTotal());
	}
	private void showBtn(){
		// The stock button hides once the load is full (sum 100 of total 100) or the trade state
		// is 3 or 4, and shows otherwise.
		if(Client.getInstance().tradeMainInfo.getTradeGoodsSum()>=Client.getInstance().tradeMainInfo.getTradeGoodsTotal() || Client.getInstance().tradeMainInfo.getTradeState()==3 || Client.getInstance().tradeMainInfo.getTradeState()==4){
			_btnStock.setVisibility(View.GONE);
		}else{
			_btnStock.setVisibility(View.VISIBLE);
		}
	}
	class InfoBtnClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.btn_fleets_constitute) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_FLEETS_CONSTITUTE_VIEW,
						TradeFleetsConstitute.class,
						null, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true,
						true, false);
			}else if (v.getId()==R.id.btn_trade_stock) {
				// The top window is closed before the stock view opens, while the fleet view opens
				// on top of it.
				PopupViewMgr.getInstance().closeTopWindow();
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_TRADE_STOCK_VIEW,
						TradeStockView.class,
						null, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true,
						true, false);
			}
		}
		
	}

}
