/*
 * Popup that summarizes a trade run before delivery, showing hours, goods cost, profit and overdue
 * amounts, then a scrollable HTML log with one colored line per cargo item. show registers as an
 * observer and requests delivery info. handleEvent maps the JSON reply to DeliveryInfo and renders
 * it through showData. The confirm button sends the delivery request; its reply closes the top
 * popup and asks for trade info. The tool button opens the help view with help type "12".
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class TradeDelivery extends IPopupView implements IObserver{
	
	/**
	 * Stays null until the first delivery-info reply arrives, and showData reads it.
	 */
	private DeliveryInfo deliveryInfo;
	private TabHost _host;
	private TextView trade_details_total_run,
					trade_details_goodscost,
					trade_details_tradegain,
					trade_details_tradeover,
					trade_details_tradedetail;
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// Inflated with no parent because setTab adds it to the tab host's content view.
		View _view = LayoutInflater.from(context).inflate(R.layout.trade_details_view, null, false);
		((Button)_view.findViewById(R.id.trade_details_sure)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reply is handled in handleEvent under KEY_NET_TRADEDELIVERYGOODS.
				Client.getInstance().sendRequest(KEYS.KEY_NET_TRADEDELIVERYGOODS, "TradeUI.DeliverGoods",null);
			}
		});
		trade_details_total_run = (TextView) _view.findViewById(R.id.trade_details_total_run);
		trade_details_goodscost = (TextView) _view.findViewById(R.id.trade_details_goodscost);
		trade_details_tradegain = (TextView) _view.findViewById(R.id.trade_details_tradegain);
		trade_details_tradeover = (TextView) _view.findViewById(R.id.trade_details_tradeover);
		trade_details_tradedetail = (TextView) _view.findViewById(R.id.trade_details_tradedetail);
		// Lets the log scroll inside its TextView.
		trade_details_tradedetail.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		setTab(context, _view);
	}

	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String tabName = context.getResources().getString(R.string.trade_details_title);
		_host.addTab(_host
			.newTabSpec(tabName)
			.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
			.setContent(R.id.trade_details_title));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequest(KEYS.KEY_NET_TRADEDELIVERY, "TradeUI.DeliverInfo", null); // 请求交货数据
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_TRADEDELIVERY:
			// Converts the JSON reply into a DeliveryInfo before rendering.
			deliveryInfo = Utils.getObjFromeJSONObject((JSONObject)aData, DeliveryInfo.class);
			showData();
			break;
		case KEYS.KEY_NET_TRADEDELIVERYGOODS:
			PopupViewMgr.getInstance().closeTopWindow();
			// Asks for trade info under KEY_NET_TRADEINFO, a key this class does not handle.
			Client.getInstance().sendRequest(KEYS.KEY_NET_TRADEINFO,
					"TradeUI.TradeInfo", null); // 显示交易数据
			break;
		}
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(
                ViewKeys.VK_HELP_VIEW,
                HelpView.class,
                "12",// 帮助类型
                Global.screenWidth, 
                Global.screenHeight,
                0, 
                true,
                true,
                false
        );
	}
	
	private void showData() {
		ResMgr res = ResMgr.getInstance();
		// Shows the float trade time after Utils.removeTextZero, followed by the hour unit.
		trade_details_total_run.setText(Utils.removeTextZero(deliveryInfo.getTradeTime()) + res.getString(R.string.common_unit_hour));
		trade_details_goodscost.setText(Utils.moneyFormat(deliveryInfo.getGoodsPrice()) + "");
		trade_details_tradegain.setText(Utils.moneyFormat(deliveryInfo.getTradeProfit()) + "");
		trade_details_tradeover.setText(Utils.moneyFormat(deliveryInfo.getTradeOverdue()) + "");
		
		// Places the cash icon on the right of each amount.
		trade_details_goodscost.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_top_cash, 0);
		trade_details_tradegain.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_top_cash, 0);
		trade_details_tradeover.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_top_cash, 0);
		
		String traadeDetail = "";
		DeliveryInfo.Item goodsInfo;
		// rep1 holds placeholders and rep2 holds their values at the same index, rebuilt for each
		// cargo item.
		ArrayList<String> rep1 = new ArrayList<String>();
		ArrayList<String> rep2 = new ArrayList<String>();
		
		for (int i = 0; i < deliveryInfo.getGoods().size(); i++) {
			goodsInfo = deliveryInfo.getGoods().get(i);
			rep1.add("{S0}");
			rep2.add(goodsInfo.getData()[0]);
			
			rep1.add("{S2}");
			// GoodsType arrives as a string and is parsed to an int for TradeRes. A non-numeric
			// value throws NumberFormatException.
			int type = Integer.parseInt(goodsInfo.getGoodsType());
			rep2.add(TradeRes.getInstance().getGoodsType(type));
			
			// For states 0 to 2, {S3} gets the coin value from Data[3] and {S1} gets the goods
			// name. For state 3, {S3} takes Data[2] unformatted instead.
			if(goodsInfo.getState() < 3){
				rep1.add("{S3}");
				int coin = Integer.parseInt(goodsInfo.getData()[3]);
				// Groups digits in the Chinese locale, so 1234567 becomes "1,234,567".
				rep2.add(NumberFormat.getInstance(Locale.CHINA).format(coin));
				
				rep1.add("{S1}");
				int goodsId = Integer.parseInt(goodsInfo.getData()[1]);
				// Data[1] is a 1-based goods id, so id 4 looks up name index 3.
				rep2.add(TradeRes.getInstance().getGoodsNameById(goodsId-1));
				
				// States 0 and 2 also fill {S4} from Data[4], but state 1 does not.
				if(goodsInfo.getState() != 1){
					rep1.add("{S4}");
					rep2.add(goodsInfo.getData()[4]);
				}
			} else {
				rep1.add("{S3}");
				rep2.add(goodsInfo.getData()[2]);
			}
			
			String color = "0x00FF00";
			int strId = 0;
			
			// Chooses the template by state. States 0 and 1 keep the default color, while 2 and 3
			// each get their own.
			if(goodsInfo.getState() == 0) {
				strId = R.string.goodshow0;
			}else if(goodsInfo.getState() == 1) {
				strId = R.string.goodshow1;
			}else if(goodsInfo.getState() == 2) {
				strId = R.string.goodshow2;
				color = "0x00CBFF";
			}else if(goodsInfo.getState() == 3) {
				strId = R.string.goodshow3;
				color = "0xFF0000";
			}
			
			// Each item adds one font-tagged line ending in a line break, so Html.fromHtml renders
			// one colored line per cargo item.
			traadeDetail += "<font color=\""+color+"\">"+ResMgr.getInstance().getString(strId)+"</font>"+"<br/>";
			for (int j = 0; j < rep1.size(); j++) {
				// Replaces across the whole accumulated text. Earlier lines already had their
				// placeholders substituted, so only the newly added line changes.
				traadeDetail = traadeDetail.replace(rep1.get(j), rep2.get(j));
			}
			
			// Empties both lists so the next item builds fresh pairs.
			rep1.clear();
			rep2.clear();
		}
		
		trade_details_tradedetail.setText(Html.fromHtml(traadeDetail));
	}
	
	/**
	 * 运送货物数据
	 */
	@SuppressWarnings("unused")
	class DeliveryInfo{
		/**
		 * Filled from the delivery reply by Utils.getObjFromeJSONObject and read only through its
		 * getters.
		 */
		private int GoodsPrice;
		private int TradeOverdue;
		private float TradeTime;
		private String TradeProfit;
		private ArrayList<Item> Goods;
		
		class Item {
			private String GoodsType;
			private String TradeGoodsKind;
			private int State;
			/**
			 * As showData uses it, index 0 fills {S0}, 1 is the goods id, 2 is the state-3 value,
			 * 3 is the coin amount and 4 fills {S4}.
			 */
			private String[] Data; 

			public String getGoodsType() {
				return GoodsType;
			}

			public String getTradeGoodsKind() {
				return TradeGoodsKind;
			}

			public int getState() {
				return State;
			}
			
			public String[] getData() {
				return Data;
			}
		}
		
		public int getGoodsPrice() {
			return GoodsPrice;
		}
		
		public int getTradeOverdue() {
			return TradeOverdue;
		}
		
		public float getTradeTime() {
			return TradeTime;
		}

		public String getTradeProfit() {
			return TradeProfit;
		}
		
		public ArrayList<Item> getGoods() {
			return Goods;
		}
	}
}
