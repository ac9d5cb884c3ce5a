/*
 * Builds a two-tab popup: a futures market tab and a map tab where a ship sails between twelve
 * harbours. Both tabs send requests through Client, and the replies come back through handleEvent,
 * which this view receives only between show and close because it registers as an observer there.
 * The futures tab keeps its state in Client's futuresListInfo, futuresLineInfo and
 * futuresDealInfo: the request helpers null these before asking again, and the refresh helpers
 * copy them into the widgets. The map tab rebuilds its layout from Client.tradeMainInfo on every
 * trade-info reply. While a voyage runs, a Handler ticks once a second and moves the ship along
 * fixed waypoints.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatFormatInfo;
import com.renronex.imrich.info.trade.FuturesDealInfo;
import com.renronex.imrich.info.trade.FuturesLineInfo;
import com.renronex.imrich.info.trade.FuturesListInfo;
import com.renronex.imrich.info.trade.TradeMainInfo;
import com.renronex.imrich.ui.adapter.TradeFuturesAdapter;
import com.renronex.imrich.ui.components.PercentageLayout;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TradeView extends IPopupView implements IObserver {
	private Context _context;
	private TabHost _host;
	private String _futuresTabName, _tradeTabName;

	private LinearLayout _futuresTab;
	private ListView _futuresList;
	private TradeFuturesAdapter _futuresAdapter;
	private View _futuresBuyButton;
	private View _futuresSellButton;
	private TradeFuturesView _tradeFuturesView;
	private ImageView _upArrow, _downArrow;
	private TextView _futuresTimeTextVew, _futuresRemainTimes, _futuresSingleTimes, _futuresProfitLoss;
	private ImageView _futuresTimesUpdate;
	/**
	 * Set after a failed buy; while it is set, the next failed buy offers to raise the purchase
	 * count instead of only showing the error. A successful buy, a pushed refresh and entering the
	 * futures tab all clear it.
	 */
	private boolean _buyingOutOfLimit;
	private CountDownTimer _cooldownTimer;

	private TextView _txtTimer;
	private ImageView _tradeShip;
	private Button _popBtnInfo;
	private Button _popBtnBuy;
	private Drawable _bowLeft;
	private Drawable _bowRight;
	/**
	 * One line image per neighbouring harbour pair: line i joins harbour i and harbour i+1, so
	 * eleven lines cover the twelve harbours.
	 */
	private ImageView[] _sailingLines;
	private ArrayList<TradeHarbour> _harbourList;
	/**
	 * True only while goods are loaded (tradeGoodsSum above 0); harbour taps do nothing while it
	 * is false, and a running voyage forces it false.
	 */
	private boolean _bSailing = false;
	/**
	 * Tag of the last harbour tapped; it keys the quote map in the harbour dialog and is sent as
	 * End when the voyage starts.
	 */
	private String lastClickPos;

	private int routeIndex;
	/**
	 * Harbour indices for the map: CURRENT is where the ship rests or starts, and TARGET exists
	 * only while a voyage runs and is removed on arrival.
	 */
	public Map<String, Integer> _slMap = new HashMap<String, Integer>();
	public static final String MAP_KEY_CURRENT = "CURRENT";
	public static final String MAP_KEY_TARGET = "TARGET";

	/**
	 * Passed to the trade info popup; a sale (KEY_MSG_TRADEGOSELL) clears it, and nothing here
	 * sets it back.
	 */
	private boolean _StockEnable = true;

	public TradeView() {
		// Sizes match findViews: eleven line slots, and the harbour list is filled by index up to
		// twelve entries.
		_sailingLines = new ImageView[11];
		_harbourList = new ArrayList<TradeHarbour>();
	}

	@Override
	public View getView() {
		// The TabHost wraps the inflated layout, so it is the root view handed to the popup
		// manager.
		return _host;
	}

	/**
	 * Order matters: setTab must run before initData, which attaches the tab listener to _host.
	 * findViews must also run before setListeners, which attaches listeners to the views findViews
	 * looked up. Futures widgets are looked up inside the futures tab layout.
	 */
	@Override
	public void init(Context applicationContext, int initWidth, int initHeight) {
		_context = applicationContext;

		View _view = LayoutInflater.from(_context).inflate(R.layout.trade_view, null, false);
		DrawableUtils.setViewBackground(_view.findViewById(R.id.trade_international_map), "trade/trade_map");

		_futuresTab = (LinearLayout) _view.findViewById(R.id.futuresTab);
		_futuresList = (ListView) _futuresTab.findViewById(R.id.futureslist);
		_futuresAdapter = new TradeFuturesAdapter(applicationContext);
		_upArrow = (ImageView) _futuresTab.findViewById(R.id.up);
		_downArrow = (ImageView) _futuresTab.findViewById(R.id.down);
		_tradeFuturesView = (TradeFuturesView) _futuresTab.findViewById(R.id.tradeFuturesView1);
		_futuresTimeTextVew = (TextView) _futuresTab.findViewById(R.id.tradeFuturesTimeTextView);
		_futuresBuyButton = _futuresTab.findViewById(R.id.buy);
		_futuresSellButton = _futuresTab.findViewById(R.id.sell);
		_futuresRemainTimes = (TextView) _futuresTab.findViewById(R.id.trade_futures_remain_times_textview);
		_futuresSingleTimes = (TextView) _futuresTab.findViewById(R.id.trade_futures_single_times_textview);
		_futuresProfitLoss = (TextView) _futuresTab.findViewById(R.id.trade_number);
		_futuresTimesUpdate = (ImageView) _futuresTab.findViewById(R.id.trade_futures_times_update_imageview);

		// No fading edge and a zero cache colour hint let the list draw over the tab background;
		// rows highlight with the shared selection colour.
		_futuresList.setFadingEdgeLength(0);
		_futuresList.setCacheColorHint(0);
		_futuresList.setSelector(R.color.pub_list_cell_sel);

		// The two ship heading images; handleEvent and the voyage tick swap the ship background
		// between these exact instances, and the tick tells them apart with equals.
		_bowRight = applicationContext.getResources().getDrawable(R.drawable.trade_ship_left);
		_bowLeft = applicationContext.getResources().getDrawable(R.drawable.trade_ship_right);

		// tab
		this.setTab(applicationContext, _view);
		// 查找控件
		this.findViews(_view);
		// 加监听器
		this.setListeners(_view);
		// 初始化数据
		this.initData();
	}

	private void initData() {
		_futuresList.setAdapter(_futuresAdapter);
		_host.setOnTabChangedListener(onMainTabChangeListener);
	}

	private void setTab(Context context, View view) {
		// The whole inflated layout goes into the tab content frame, so the setContent ids of both
		// tabs resolve inside it. Each tab's tag is its display name, and onTabChanged compares
		// against that name.
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);

		_futuresTabName = ResMgr.getInstance().getString(R.string.trade_tabname_futures).trim();
		_host.addTab(_host
				.newTabSpec(_futuresTabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, _futuresTabName))
				.setContent(R.id.futuresTab));
		_tradeTabName = context.getResources().getString(R.string.trade_international_title);
		_host.addTab(_host
				.newTabSpec(_tradeTabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, _tradeTabName))
				.setContent(R.id.trade_international_title));
	}

	/**
	 * The reply arrives as KEY_NET_TRADEINFO in handleEvent, which redraws the map from
	 * Client.tradeMainInfo.
	 */
	private void askTradeData() {
		Client.getInstance().sendRequest(KEYS.KEY_NET_TRADEINFO, "TradeUI.TradeInfo", null);
	}

	class TradeViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.trade_info_btn) {
				// 商路信息
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_TRADE_INFO_VIEW, 
						TradeInfoView.class, 
						Boolean.valueOf(_StockEnable),
						Global.screenWidth, Global.screenHeight,
						-1, true, true, false);

			} else if (id == R.id.trade_popbtn_shipbuy) {

				gotoBuy();

			} else if (id == R.id.trade_popbtn_shiptrade) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_TRADE_DETAILS_VIEW, 
						TradeDelivery.class,
						null, 
						Global.screenWidth, Global.screenHeight, 
						R.layout.help_tool_btn, true, true, false);

			} else if (id == R.id.buy) {
				// Buys up to the free position room (FuturesPosNum minus the amount held), capped
				// by FuturesMaxNum and by what the player's gold can pay, but never below one.
				// Example: room 40, max 30, price 100 and gold 2500 give 25; gold 50 gives 0,
				// which becomes 1.
				FuturesLineInfo info = Client.getInstance().futuresLineInfo;
				if (info != null) {
					int buyNum = info.FuturesPosNum - info.FuturesNum;
					if (buyNum > info.FuturesMaxNum) {
						buyNum = info.FuturesMaxNum;
					}
					double g = Client.getInstance().getPlayerinfo().playerinfo.getUsergb();
					if (info.FuturesPrice * buyNum > g) {
						buyNum = (int) (g / info.FuturesPrice);
					}
					if (buyNum <= 0) {
						buyNum = 1;
					}
					// These statics carry the name and unit to dealResult, which builds the
					// success text when the reply arrives, so they must be set before the request
					// goes out.
					LanguageXmlMgr.msgFlag = info.FuturesName;
					FuturesDealInfo.dealFlag = info.FuturesUnit;
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("FuturesCfgId", info.FuturesCfgId);
					params.put("FuturesNum", buyNum);
					params.put("FuturesTime", info.FuturesTime);
					params.put("FuturesPrice", info.FuturesPrice);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FUTURESBUY, "FuturesUI.BuyFutures", params);
				}
			} else if (id == R.id.sell) {
				FuturesLineInfo info = Client.getInstance().futuresLineInfo;
				if (info != null) {
					// A sale always offers the whole holding; with nothing held, only a message is
					// shown and no request is sent.
					int sellNum = info.FuturesNum;
					if (sellNum <= 0) {
						String tmp = _context.getString(R.string.lan_futures_type_tag_nohave);
						tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", info.FuturesName);
						PopupViewMgr.getInstance().showMessage(tmp, 2);
					} else {
						LanguageXmlMgr.msgFlag = info.FuturesName;
						// For a sale the count goes into dealFlag here, because dealResult adds no
						// count of its own for sells.
						FuturesDealInfo.dealFlag = sellNum + info.FuturesUnit;
						Map<String, Integer> params = new HashMap<String, Integer>();
						params.put("FuturesCfgId", info.FuturesCfgId);
						params.put("FuturesNum", sellNum);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FUTURESSELL, "FuturesUI.SellFutures", params);
					}
				}
			} else if (id == R.id.trade_futures_times_update_imageview) {
				buyCountAdd();
			} 
		}
	}

	private void showTimer() {
		// Formats the seconds left as hh:mm:ss, e.g. 3725 gives 01:02:05; the trailing spaces
		// count in the width measured below.
		_txtTimer.setText(String.format("%1$02d:%2$02d:%3$02d", timeTotal / 3600, timeTotal % 3600 / 60, timeTotal % 60) + "   ");
		_txtTimer.setVisibility(View.VISIBLE);

		PercentageLayout.LayoutParams  oldShipLP = (PercentageLayout.LayoutParams) _tradeShip.getLayoutParams();
		float shipWidth = oldShipLP.getPercentWidth();
		float shipHeight = oldShipLP.getPercentHeight();

		PercentageLayout.LayoutParams  timerLP ;
		// The first call converts the text size from pixels into layout percentages, using the
		// ship's percent-per-pixel ratio, and caches both ship and timer sizes in view tags. Later
		// calls and resetCoords reuse these values, so showTimer must run before resetCoords.
		// Example: 120 px of text and a 60 px ship with width 0.05 give a timer width of 0.1,
		// placed 0.025 left of the ship.
		if(_txtTimer.getTag(R.id.tag_first) == null) {
			float width = _txtTimer.getPaint().measureText(_txtTimer.getText().toString());
			Paint.FontMetrics fm = _txtTimer.getPaint().getFontMetrics();
			float height = (float) Math.floor(fm.descent + fm.leading - fm.ascent);

			_tradeShip.setTag(R.id.tag_first, shipWidth);
			_tradeShip.setTag(R.id.tag_second, shipHeight);

			float timerWidth = (width * shipWidth) / _tradeShip.getMeasuredWidth();
			float timerHeight = (height * shipHeight) / _tradeShip.getMeasuredHeight();
			_txtTimer.setTag(R.id.tag_first, timerWidth);
			_txtTimer.setTag(R.id.tag_second, timerHeight);
			// X = 船 X- （[timer宽 - 船宽] / 2）
			// Y = 船 Y + 船高 - timer高 /3
			timerLP = new PercentageLayout.LayoutParams(
					oldShipLP.getPercentX() - (timerWidth - shipWidth) / 2f, 
					oldShipLP.getPercentY() + shipHeight - timerHeight/3f, 
					timerWidth, timerHeight);
		} else {
			float timerWidth = (Float) _txtTimer.getTag(R.id.tag_first);
			float timerHeight = (Float) _txtTimer.getTag(R.id.tag_second);

			timerLP = new PercentageLayout.LayoutParams(
					oldShipLP.getPercentX()  - (timerWidth - shipWidth) / 2f, 
					oldShipLP.getPercentY() + shipHeight - timerHeight/3f,
					timerWidth, timerHeight);
		}
		_txtTimer.setLayoutParams(timerLP);
	}
	/**
	 * List positions are the harbour indices used everywhere else: trade start and end minus one,
	 * waypoint segments, harbourPoint and the line images all rely on this order.
	 */
	private void findViews(View _view) {
		_txtTimer = (TextView) _view.findViewById(R.id.trade_sailing_timer);
		_tradeShip = (ImageView) _view.findViewById(R.id.trade_sailing_ship);
		_popBtnInfo = (Button) _view.findViewById(R.id.trade_popbtn_shiptrade);
		_popBtnBuy = (Button) _view.findViewById(R.id.trade_popbtn_shipbuy);

		_harbourList.add(0, (TradeHarbour) _view.findViewById(R.id.trade_harbour_yading));
		_harbourList.add(1, (TradeHarbour) _view.findViewById(R.id.trade_harbour_buleid));
		_harbourList.add(2, (TradeHarbour) _view.findViewById(R.id.trade_harbour_keselan));
		_harbourList.add(3, (TradeHarbour) _view.findViewById(R.id.trade_harbour_xinwns));
		_harbourList.add(4, (TradeHarbour) _view.findViewById(R.id.trade_harbour_xialong));
		_harbourList.add(5, (TradeHarbour) _view.findViewById(R.id.trade_harbour_huiput));
		_harbourList.add(6, (TradeHarbour) _view.findViewById(R.id.trade_harbour_mosade));
		_harbourList.add(7, (TradeHarbour) _view.findViewById(R.id.trade_harbour_aimengs));
		_harbourList.add(8, (TradeHarbour) _view.findViewById(R.id.trade_harbour_shengxl));
		_harbourList.add(9, (TradeHarbour) _view.findViewById(R.id.trade_harbour_bidebao));
		_harbourList.add(10, (TradeHarbour) _view.findViewById(R.id.trade_harbour_yuncuan));
		_harbourList.add(11, (TradeHarbour) _view.findViewById(R.id.trade_harbour_dadou));

		_sailingLines[0] = (ImageView) _view.findViewById(R.id.trade_line_0);
		_sailingLines[1] = (ImageView) _view.findViewById(R.id.trade_line_1);
		_sailingLines[2] = (ImageView) _view.findViewById(R.id.trade_line_2);
		_sailingLines[4] = (ImageView) _view.findViewById(R.id.trade_line_4);
		_sailingLines[3] = (ImageView) _view.findViewById(R.id.trade_line_3);
		_sailingLines[5] = (ImageView) _view.findViewById(R.id.trade_line_5);
		_sailingLines[6] = (ImageView) _view.findViewById(R.id.trade_line_6);
		_sailingLines[7] = (ImageView) _view.findViewById(R.id.trade_line_7);
		_sailingLines[8] = (ImageView) _view.findViewById(R.id.trade_line_8);
		_sailingLines[9] = (ImageView) _view.findViewById(R.id.trade_line_9);
		_sailingLines[10] = (ImageView) _view.findViewById(R.id.trade_line_10);

		// Every line starts with the trade_line_1 image set; a voyage switches its lines to
		// trade_line_2, and ShipArrive switches them back.
		for (int i = 0; i < _sailingLines.length; i++) {
			DrawableUtils.setImageViewBackground(_sailingLines[i], 
					String.format("trade/trade_line_1_%d", i), 0);
		}
	}
	private void setListeners(View _view) {
		TradeViewClickListener tradeViewClickListener = new TradeViewClickListener();

		_futuresList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only entries with a nonzero IsFuturesCfg can be selected. Selecting one stores
				// the position in the adapter and requests its price line; requestFuturesLine
				// reads that position back from the adapter.
				FuturesListInfo.FuturesInfo info = _futuresAdapter.getItem(position);
				if (info != null && info.IsFuturesCfg != 0) {
					_futuresAdapter.setPosition(position);
					requestFuturesLine();
				} else {
					// Locked entries instead show a message with the required company level filled
					// into its {S..} placeholder.
					String msg = _context.getString(R.string.lan_futures_type_tag_levellimit);
					msg = LanguageXmlMgr.replaceRegex(msg, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(info.FuturesCfgCompanyLevel));

					PopupViewMgr.getInstance().showMessage(msg, 2);
				}
			}
		});
		_futuresList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The up arrow shows once the first row is scrolled away. The down arrow hides
				// when every remaining row is visible, e.g. 10 items with the first visible at 6
				// and 4 visible.
				if (firstVisibleItem == 0) {
					_upArrow.setVisibility(View.INVISIBLE);
				} else {
					_upArrow.setVisibility(View.VISIBLE);
				}
				if (visibleItemCount == (totalItemCount - firstVisibleItem)) {
					_downArrow.setVisibility(View.INVISIBLE);
				} else {
					_downArrow.setVisibility(View.VISIBLE);
				}
			}
		});
		_futuresBuyButton.setOnClickListener(tradeViewClickListener);
		_futuresSellButton.setOnClickListener(tradeViewClickListener);
		_futuresTimesUpdate.setOnClickListener(tradeViewClickListener);
		_popBtnInfo.setOnClickListener(tradeViewClickListener);
		_popBtnBuy.setOnClickListener(tradeViewClickListener);

		Button mTradeInfoBtn = (Button) _view.findViewById(R.id.trade_info_btn);
		mTradeInfoBtn.setOnClickListener(tradeViewClickListener);

		// One shared listener serves every harbour; it tells them apart by the harbour view passed
		// in.
		TradeHarbourListener tradeHarbourListener = new TradeHarbourListener();
		for (int i = 0; i < _harbourList.size(); i++) {
			_harbourList.get(i).setOnClickListener(tradeHarbourListener);
		}
	}

	@Override
	public void show() {
		// Registering here is what lets handleEvent receive replies; close undoes it.
		Client.getInstance().registerObserver(this);

		// Popup data, when given, is parsed as the index of the tab to open, and negative values
		// fall back to 0.
		int tab = 0;
		if (getData() != null) {
			tab = Integer.parseInt(getData().toString());
			if (tab < 0) {
				tab = 0;
			}
		}
		_host.setCurrentTab(tab);

		// 玩家等级小于10级，隐藏国际商人选项卡
		String userLevel = Client.getInstance().getPlayerinfo().playerinfo.getUserlevel();
		if (Integer.parseInt(userLevel) < 10) {
			_host.getTabWidget().getChildAt(1).setVisibility(View.GONE);
		} else {
			_host.getTabWidget().getChildAt(1).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

		// Removes any pending voyage tick, so the runnable no longer updates the map after the
		// popup closes.
		if (timeHandler != null && runnable != null) {
			timeHandler.removeCallbacks(runnable);
		}
	}

	/**
	 * Entering the futures tab reloads the list, and then the selected line; entering the map tab
	 * asks for trade info. Each reply then arrives in handleEvent.
	 */
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			String tabName = tabId.trim();
			if (tabName.equals(_futuresTabName)) {
				initFutures();
			} else if (tabName.equals(_tradeTabName)) {
				askTradeData();
			}
		}
	};

	/**
	 * Moves the ship and its buy button to (px, py) and centres the timer under the ship with the
	 * same formula as showTimer. It uses the sizes cached in tags on showTimer's first call.
	 */
	private void resetCoords(float px, float py) {
		float shipWidth = (Float) _tradeShip.getTag(R.id.tag_first);
		float shipHeight = (Float) _tradeShip.getTag(R.id.tag_second);

		ShipPos(px, py);

		float timerWidth = (Float) _txtTimer.getTag(R.id.tag_first);
		float timerHeight = (Float) _txtTimer.getTag(R.id.tag_second);

		PercentageLayout.LayoutParams  timerLP = new PercentageLayout.LayoutParams(
				px - (timerWidth - shipWidth) / 2f, 
				py + shipHeight - timerHeight / 3f,
				timerWidth , timerHeight );
		_txtTimer.setLayoutParams(timerLP);
	}

	/**
	 * Keeps the ship's percentage size and places the buy button one ship height above the ship.
	 */
	private void ShipPos (float px,float py) {
		PercentageLayout.LayoutParams  oldShipLP = (PercentageLayout.LayoutParams) _tradeShip.getLayoutParams();
		float shipWidth = oldShipLP.getPercentWidth();
		float shipHeight = oldShipLP.getPercentHeight();

		PercentageLayout.LayoutParams  shipLP = new PercentageLayout.LayoutParams(px, py , shipWidth , shipHeight);
		_tradeShip.setLayoutParams(shipLP);

		PercentageLayout.LayoutParams  btnLp = new PercentageLayout.LayoutParams(px, py - shipHeight , shipWidth , shipHeight);
		_popBtnBuy.setLayoutParams(btnLp);
	}

	/**
	 * Ends a voyage: hides the timer, unmarks the start harbour and restores the normal line
	 * images. It then shows the info button at the target and makes the target the CURRENT
	 * harbour.
	 */
	private void ShipArrive() {
		_txtTimer.setVisibility(View.GONE);
		time_lag = 0;

		_harbourList.get(indexC).setMarkStade(false);

		int init = Math.min(indexT, indexC);
		int size = Math.max(indexT, indexC);
		for (int i = init; i < size; i++) {
			DrawableUtils.setImageViewBackground(_sailingLines[i], 
					String.format("trade/trade_line_1_%d", i), 0);
		}

		PercentageLayout.LayoutParams params = (PercentageLayout.LayoutParams) _harbourList.get(indexT).getLayoutParams();
		// Anchors the info button at the target harbour's horizontal centre and top edge, with
		// bottom and centre-horizontal gravity.
		PercentageLayout.LayoutParams popBtnLP = new PercentageLayout
				.LayoutParams(params.getPercentX() + params.getPercentWidth() / 2f, 
						params.getPercentY(), 0.1f, 0.127f);
		popBtnLP.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		_popBtnInfo.setLayoutParams(popBtnLP);

		if (_popBtnInfo.getVisibility() == View.GONE) {
			_popBtnInfo.setVisibility(View.VISIBLE);
		}

		_slMap.put(MAP_KEY_CURRENT, indexT);
		_slMap.remove(MAP_KEY_TARGET);

	}

	/**
	 * Asks the player to confirm buying more purchases, with NextNum and NextCoin filled into the
	 * two placeholders of the dialog text. Only the OK button sends the request. It first clears
	 * futuresBuyCountInfo, so buyCountRefresh acts only on the new reply. The buttons are told
	 * apart by comparing their tag with the label text.
	 */
	private void buyCountAdd() {
		FuturesListInfo info = Client.getInstance().futuresListInfo;
		String msg = _context.getString(R.string.lan_futures_type_tag_refurbishcountimprove);

		String content = _context.getString(R.string.lan_futures_type_tag_refurbishcountsure);
		content = LanguageXmlMgr.replaceRegex(content, 
				"\\{[Ss]{1}(\\d+)\\}",
				new String[] { String.valueOf(info.NextNum), String.valueOf(info.NextCoin) });

		final String btnYes = _context.getString(R.string.language_type_tag_okbtn);
		final String btnNo = _context.getString(R.string.language_type_tag_canclebtn);
		String[][] buttonArray = new String[][] {
				{ btnYes, String.valueOf(R.drawable.pub_ico_accept) },
				{ btnNo, String.valueOf(R.drawable.pub_ico_reject) },
		};
		View.OnClickListener buttonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeTopWindow();

				String btn = (String) v.getTag();
				if (btn.equals(btnYes)) {
					Client.getInstance().futuresBuyCountInfo = null;
					Client.getInstance().sendRequest(KEYS.KEY_NET_BUYCOUNT, "FuturesUI.buyFuturesNum");
				}
			}
		};
		PopupViewMgr.getInstance().messageBox(msg, 2, content, 0, 0, buttonArray, buttonClickListener);
	}

	/**
	 * Voyage clock state: timeTotal is the seconds left, time_lag the seconds between ship steps,
	 * and time_mod how many steps still use that longer interval. indexC and indexT are the
	 * 0-based start and target harbours.
	 */
	private int timeTotal = 0;
	private int time_lag = 0;
	private int time_mod = 0;
	private int indexC = 0;
	private int indexT = 0;
	/**
	 * Waypoints of the current voyage in sailing order, rebuilt by getShipRealPlace; routeIndex is
	 * the ship's position within this list.
	 */
	private ArrayList<float[]> routePoints = new ArrayList<float[]>();

	/**
	 * waypoint[i] is the path from harbour i to harbour i+1, as fractions of the map's width and
	 * height; a voyage runs the segments forwards or in reverse.
	 */
	private final float[][][] waypoint = {
			{{0.385f,0.800f},{0.337f,0.815f},{0.288f,0.820f},{0.241f,0.810f},{0.200f,0.780f}},  // yading to buleid
			{{0.140f,0.780f},{0.070f,0.810f},{0.012f,0.760f},{0.008f,0.680f},{0.025f,0.570f}},  // buleid to keselan
			{{0.023f,0.515f},{0.037f,0.453f},{0.061f,0.386f},{0.090f,0.320f}},
			{{0.160f,0.340f},{0.150f,0.400f},{0.208f,0.400f},{0.235f,0.380f}},
			{{0.300f,0.375f},{0.340f,0.390f},{0.380f,0.370f},{0.420f,0.330f}},
			{{0.440f,0.390f},{0.420f,0.435f},{0.408f,0.482f},{0.390f,0.520f}},
			{{0.440f,0.510f},{0.450f,0.440f},{0.505f,0.390f},{0.532f,0.500f},{0.550f,0.600f}},  //mosade to aimengs
			{{0.580f,0.600f},{0.620f,0.553f},{0.610f,0.505f},{0.610f,0.440f}},  // aimengs to  shengxl
			{{0.650f,0.420f},{0.680f,0.467f},{0.670f,0.518f},{0.725f,0.550f}},
			{{0.790f,0.550f},{0.850f,0.520f},{0.845f,0.465f},{0.870f,0.400f}},
			{{0.890f,0.405f},{0.870f,0.520f},{0.880f,0.600f},{0.850f,0.690f}}
	};

	/**
	 * The resting point of the ship at each harbour, indexed like _harbourList.
	 */
	private final float[][] harbourPoint = {

			{0.385f,0.800f},
			{0.170f,0.790f},
			{0.010f,0.555f},
			{0.110f,0.350f},
			{0.260f,0.415f},
			{0.445f,0.365f},
			{0.410f,0.510f},
			{0.570f,0.600f},
			{0.625f,0.440f},
			{0.750f,0.580f},
			{0.880f,0.400f},
			{0.850f,0.690f}

	};

	/**
	 * True when the voyage runs towards higher harbour indices; set in the sailing branch of
	 * handleEvent.
	 */
	private boolean rule = true;
	/**
	 * One voyage tick per second. The ship steps to the next route point whenever the seconds left
	 * are a multiple of time_lag. time_mod drops by one just before each such step, and once it
	 * reaches 0, time_lag shrinks by one for the rest of the voyage. Example: 100 s over 8 points
	 * gives time_lag 13 and time_mod 4, so steps fall at 91, 78 and 65, then every 12 s down to
	 * 12. At zero seconds left, it asks for fresh trade data instead of reposting itself.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (timeTotal > 0) {
				if(time_mod == 0) {
					time_lag -- ;
					// Pushing time_mod to -1 keeps the interval from being shortened a second
					// time.
					time_mod--;
				}

				if (time_lag != 0 ) {
					if (timeTotal % time_lag == 0) {
						routeIndex = routeIndex + 1;
						if (routeIndex <routePoints.size() ) {
							float[] srp = routePoints.get(routeIndex);

							resetCoords(srp[0], srp[1]);

							// Reaching the first point of segment 2 swaps the ship between its two
							// heading images.
							if (srp[0] == waypoint[2][0][0] && srp[1] == waypoint[2][0][1]){

								if(_bowRight.equals(_tradeShip.getBackground())){
									_tradeShip.setBackgroundDrawable(_bowLeft);
								}else if(_bowLeft.equals(_tradeShip.getBackground())){
									_tradeShip.setBackgroundDrawable(_bowRight);
								}
							}
						}
					}

					if((timeTotal - 1) % time_lag == 0) {
						 time_mod -- ;
					}

					timeTotal --;
					_txtTimer.setText(String.format("%1$02d:%2$02d:%3$02d", timeTotal / 3600, timeTotal % 3600 / 60, timeTotal % 60) + "   ");
					timeHandler.postDelayed(this, 1000);
				} 
			} else {
				askTradeData();
			}
		}
	};

	/**
	 * Builds the route and returns the point that matches the elapsed time. Forward voyages append
	 * segments indexC to indexT-1 in order; backward ones append segments indexC-1 down to indexT,
	 * each reversed. The index is elapsed time over total time, times the point count, capped at
	 * the last point; e.g. 8 points with start 0, end 100 and now 50 give point 4.
	 */
	private float[] getShipRealPlace(TradeMainInfo tmi,boolean rule){

		int tradeTimeStart = tmi.getTradeTimeStart();
		int tradeTimeEnd = tmi.getTradeTimeEnd();
		int timeNow = tmi.getTradeLineInfo().getTimeNow();

		if(!routePoints.isEmpty()){
			routePoints.clear();
		}

		if (rule) {
			for (int i = indexC; i < indexT; i++) {
				for (int j = 0; j < waypoint[i].length; j++) {
					routePoints.add(waypoint[i][j]);
				}
			}
		} else {
			for (int i = indexC - 1; i >= indexT; i--) {
				for (int j = waypoint[i].length - 1; j >= 0; j--) {
					routePoints.add(waypoint[i][j]);
				}
			}
		}

		routeIndex = (timeNow - tradeTimeStart) * routePoints.size() / (tradeTimeEnd - tradeTimeStart);
		routeIndex = Math.min(routeIndex, routePoints.size() - 1);

		return routePoints.get(routeIndex);
	}

	/**
	 * Harbour taps are enabled only while goods are loaded. A full hold greys out the buy button
	 * and stops it taking clicks.
	 */
	private void goodsCanSell() {
		if (Client.getInstance().tradeMainInfo.getTradeGoodsSum() > 0) {
			_bSailing = true;
		} else {
			_bSailing = false;
		}
		if(isFull()){
			_popBtnBuy.setClickable(false);
			_popBtnBuy.setBackgroundResource(R.drawable.trade_btn_bg_gray);
			_popBtnBuy.setTextColor(_context.getResources().getColor(R.color.avt_txt_unenable));
		} else {
			_popBtnBuy.setClickable(true);
			_popBtnBuy.setBackgroundResource(R.drawable.trade_btn_bg_orange);
			_popBtnBuy.setTextColor(_context.getResources().getColor(R.color.trade_sailing_popbtn));
		}
	}

	private Handler timeHandler;
	private Handler stopHandler;
	/**
	 * Stops and clears every harbour animation; it is posted five seconds after a sale starts
	 * them.
	 */
	Runnable delayStopAnmi = new Runnable() {

		@Override
		public void run() {
			for (int i = 0; i < _harbourList.size(); i++) {
				_harbourList.get(i).setAnimStop();
				_harbourList.get(i).setAnimation(null);
			}
		}
	};

	/**
	 * Full means the goods loaded have reached the total the ship can hold.
	 */
	private Boolean isFull() {
		return Client.getInstance().tradeMainInfo.getTradeGoodsSum() >= Client
				.getInstance().tradeMainInfo.getTradeGoodsTotal() ? true : false;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_FUTURESLIST:
			refreshFuturesList();
			requestFuturesLine();
			break;
		case KEYS.KEY_NET_FUTURESLINE:
			refreshFuturesLine();
			break;
		case KEYS.KEY_MSG_FUTURES_REFRESH:
			_buyingOutOfLimit = false;
			if (_futuresTabName.equals(_host.getCurrentTabTag())) {
				socketRefreshFutures(aData);
			}
			break;
		// A successful buy uses up one remaining buy count and then falls through to the sell
		// case, so buys and sells share the result message and the refresh.
		case KEYS.KEY_NET_FUTURESBUY:
			_buyingOutOfLimit = false;
			if (Client.getInstance().futuresLineInfo != null) {
				Client.getInstance().futuresLineInfo.LastBuyCount--;
			}
		case KEYS.KEY_NET_FUTURESSELL:
			dealResult();
			dealRefreshFutures();
			break;
		case KEYS.KEY_NET_BUYCOUNT:
			buyCountRefresh();
			break;
		// The first failure only shows the server text and sets the flag. A further failure while
		// the flag is set opens the raise-count dialog, but only if more purchases can be bought
		// (NextNum above NowNum).
		case KEYS.KEY_MSG_FUTURESBUY_FAILED:
			FuturesListInfo listInfo = Client.getInstance().futuresListInfo;
			if (_buyingOutOfLimit && listInfo != null && listInfo.NextNum > listInfo.NowNum) {
				buyCountAdd();
			} else {
				PopupViewMgr.getInstance().showMessage((String) aData, 2);
			}
			_buyingOutOfLimit = true;
			break;
		case KEYS.KEY_MSG_BUYCOUNT_FAILED:
			buyCountFailed(aData);
			break;
		// 国际商人
		case KEYS.KEY_NET_TRADEINFO:{
			TradeMainInfo tmi = Client.getInstance().tradeMainInfo;
			// Each trade-info reply hides both map buttons and then shows only the ones that suit
			// the current trade state.
			_popBtnBuy.setVisibility(View.GONE);
			_popBtnInfo.setVisibility(View.GONE);
			goodsCanSell();

			// Server harbour numbers are 1-based, and 0 also maps to index 0; e.g. start 3 and end
			// 7 give indexC 2 and indexT 6.
			indexC = tmi.getTradeStart() == 0 ? 0 : tmi.getTradeStart() - 1;
			indexT = tmi.getTradeEnd() == 0 ? 0 : tmi.getTradeEnd() - 1;

			switch (tmi.getTradeState()) {
			// The ship sits at the target harbour: the harbour is marked, and ShipArrive completes
			// the arrival layout.
			case 4:
				_popBtnInfo.setVisibility(View.VISIBLE);
				_slMap.clear();
				_slMap.put(MAP_KEY_CURRENT, indexT);
				_harbourList.get(_slMap.get(MAP_KEY_CURRENT)).setMarkStade(true);
				ShipPos(harbourPoint[indexT][0], harbourPoint[indexT][1]);
				ShipArrive();
				break;
			case 1:
			// The ship waits at the start harbour, with the buy button shown above it.
			case 2:
				_popBtnBuy.setVisibility(View.VISIBLE);
				_slMap.clear();
				_slMap.put(MAP_KEY_CURRENT, indexC);
				_harbourList.get(_slMap.get(MAP_KEY_CURRENT)).setMarkStade(true);
				ShipPos(harbourPoint[indexC][0], harbourPoint[indexC][1]);
				break;
			// A voyage is running. Both ends stay marked, the other harbours stop animating and
			// the route lines switch to the trade_line_2 images. The heading image is chosen from
			// the direction and the start harbour.
			case 3:
				_bSailing = false;
				_slMap.put(MAP_KEY_TARGET, indexT);
				_harbourList.get(indexC).setMarkStade(true);
				_harbourList.get(indexT).setMarkStade(true);
				for (int i = 0; i < _harbourList.size(); i++) {
					if (i == indexT || i == indexC) {
						continue;
					}
					_harbourList.get(i).setAnimStop();
				}
				rule = indexC < indexT ? true : false;
				int init = Math.min(indexT, indexC);
				int size = Math.max(indexT, indexC);
				for (int i = init; i < size; i++) {
					DrawableUtils.setImageViewBackground(_sailingLines[i],
							String.format("trade/trade_line_2_%d", i), 0);
				}
				if(rule){
					if(indexC >= 2){
						_tradeShip.setBackgroundDrawable(_bowRight);
					}else{
						_tradeShip.setBackgroundDrawable(_bowLeft);
					}
				}else{
					if(indexC > 2){
						_tradeShip.setBackgroundDrawable(_bowLeft);
					}else{
						_tradeShip.setBackgroundDrawable(_bowRight);
					}
				}

				// The ship is placed where the elapsed time puts it on the route, so reopening the
				// view picks the voyage up mid-way.
				float[] srp = getShipRealPlace(tmi, rule);
				ShipPos(srp[0], srp[1]);
				int tradeTimeEnd = tmi.getTradeTimeEnd();
				int timeNow = tmi.getTradeLineInfo().getTimeNow();
				timeTotal = (tradeTimeEnd - timeNow);

				// lag counts the route points; time_lag is the whole seconds per point plus one,
				// and time_mod counts how many steps use that longer interval before it shrinks.
				int lag = 0;
				int i;
				if(rule){
					for (i = indexC; i < indexT; i++) {
						lag += waypoint[i].length;
					}
				}else{
					for (i = indexT; i < indexC; i++) {
						lag += waypoint[i].length;
					}
				}

				time_lag = (timeTotal / lag) + 1;
				time_mod = timeTotal % lag;

				// showTimer must run before the first tick, because it caches the tag sizes that
				// resetCoords reads.
				showTimer();
				// A reused handler first drops any earlier tick, so only one voyage loop runs at a
				// time.
				if(timeHandler == null){
					timeHandler = new Handler();
				}else{
					timeHandler.removeCallbacks(runnable);
				}

				timeHandler.postDelayed(runnable, 1000);
				break;
			default:
				break;
			}
		}
		break;
		case KEYS.KEY_MSG_TRADEGOSELL: {
			// After a sale, trade data is reloaded and the stock option of the info popup is
			// turned off. Harbour animations then play for five seconds.
			askTradeData();
			_StockEnable = false;
			for (int i = 0; i < _harbourList.size(); i++) {
				_harbourList.get(i).setAnimStart();
			}

			if(stopHandler ==  null){
				stopHandler = new Handler();
			}
			stopHandler.postDelayed(delayStopAnmi, 5000);
			goodsCanSell();
		}
		break;
		case KEYS.KEY_NET_TRADESTART: {
			askTradeData();
		}
		break;
		default:
			break;

		}
	}

	/**
	 * Starts the voyage to the last tapped harbour; the KEY_NET_TRADESTART reply triggers a
	 * trade-info reload.
	 */
	private void gotoSell() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("End", lastClickPos);
		Client.getInstance().sendRequest(KEYS.KEY_NET_TRADESTART,"TradeUI.TradeStart", params);

	}

	/**
	 * Opens the stock purchase popup; it is reached from the ship's buy button and from the
	 * keep-buying choice in the sail dialog.
	 */
	private void gotoBuy() {

		PopupViewMgr.getInstance().popupView(
				ViewKeys.VK_TRADE_STOCK_VIEW, 
				TradeStockView.class,
				null, 
				Global.screenWidth, Global.screenHeight, 
				R.layout.help_tool_btn, true, true, false);
	}

	/**
	 * Harbour taps do something only while goods are loaded, the trade state is not 4 and the
	 * harbour is not marked.
	 */
	class TradeHarbourListener implements View.OnClickListener {
		@Override
		public void onClick(final View harbour) {
			if (_bSailing && Client.getInstance().tradeMainInfo.getTradeState() != 4) {
				if (!((TradeHarbour) harbour).getMarkStade()) {

					// Two nested dialogs. The first offers to sail or to choose again. Sailing
					// with a full hold starts at once; otherwise a second dialog offers to keep
					// buying or to sail anyway. Buttons are told apart by comparing their tag with
					// the label text.
					View.OnClickListener clickSetOne = new View.OnClickListener() {
						View.OnClickListener clickSetTwo = new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								PopupViewMgr.getInstance().closeTopWindow();

								if (v.getTag().equals(ResMgr.getInstance().getString(R.string.trade_start_sail))) {
									gotoSell();
								} else if (v.getTag().equals(ResMgr.getInstance().getString(R.string.trade_goonbuybutton))) {
									gotoBuy();
								}
							}
						};

						@Override
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeTopWindow();

							if (v.getTag().equals(ResMgr.getInstance().getString(R.string.trade_sail))) {
								if (isFull()) {
									gotoSell();
								} else {
									// 继续采购和启航的按钮事件
									PopupViewMgr
									.getInstance()
									.messageBox(
											ResMgr.getInstance().getString(R.string.trade_sail),
											0,
											ResMgr.getInstance()
											.getString(R.string.trade_tradesail),
											0,
											0,
											new String[][] {
													{
														ResMgr.getInstance().getString(
																R.string.trade_goonbuybutton), "0" },
																{
																	ResMgr.getInstance().getString(
																			R.string.trade_start_sail),
																			"0" } }, clickSetTwo);
								}
							}
						}
					};

					lastClickPos = harbour.getTag().toString();
					String title = harbour.getContentDescription().toString();
					// The harbour tag keys the quote map for both the amount needed and the price
					// list. Goods ids are 1-based, hence the minus one for the name lookup.
					Float tradeNeedTotal = Client.getInstance().tradeMainInfo.getTradeQoute().get(lastClickPos).getTradeNeedTotal();
					String goodsStr = "";
					TradeMainInfo.goods goods1 = Client.getInstance().tradeMainInfo.getTradeQoute().get(lastClickPos);
					for (int i = 0; i < goods1.getGoods().size(); i++) {
						goodsStr = goodsStr
								+ TradeRes.getInstance().getGoodsNameById(
										goods1.getGoods().get(i).getGoodsId() - 1)
										+ goods1.getGoods().get(i).getSellPrice() + "  ";
					}
					String content = ResMgr.getInstance().getString(R.string.trade_portname)
							+ title
							+ LanguageXmlMgr.getXmlTextValue(R.string.trade_arriveneed,
									new String[] { Utils.formatNumBeShow(tradeNeedTotal) }) + "\n"
							+ ResMgr.getInstance().getString(R.string.trade_goodsquote) + goodsStr;

					PopupViewMgr
					.getInstance()
					.messageBox(
							title,
							0, content,
							0, 0,
							new String[][] {
									{ ResMgr.getInstance().getString(R.string.trade_sail), "0" },
									{ ResMgr.getInstance().getString(R.string.trade_select_again), "0" } },
									clickSetOne);
				}
			}
		}
	}

	/** 以下关于期货交易的处理 */
	private void dealResult() {
		// Builds the deal message from futuresDealInfo and the statics set by the click handler. A
		// positive AddFuturesNum means a buy; otherwise it is a sale, and the sign of
		// ProfitSendLoss picks the gain or loss text. A loss is shown as a positive number and
		// uses message style 2 instead of 1.
		String tmp = null;
		FuturesDealInfo info = Client.getInstance().futuresDealInfo;
		if (info != null) {
			int flag = 1;
			if (info.AddFuturesNum > 0) {
				tmp = _context.getString(R.string.lan_futures_type_tag_buysuccess);
				String name = info.AddFuturesNum + FuturesDealInfo.dealFlag + LanguageXmlMgr.msgFlag;
				tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", 
						new String[] { name, String.valueOf(info.FlowerPrice) });
			} else {
				long price = (long) info.ProfitSendLoss;
				if (price >= 0) {
					tmp = _context.getString(R.string.lan_futures_type_tag_sellsuccess1);
					String name = FuturesDealInfo.dealFlag + LanguageXmlMgr.msgFlag;
					tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}",
							new String[] { name, String.valueOf(info.FlowerPrice), String.valueOf(price) });
				} else {
					tmp = _context.getString(R.string.lan_futures_type_tag_sellsuccess2);
					String name = FuturesDealInfo.dealFlag + LanguageXmlMgr.msgFlag;
					tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", 
							new String[] { name, String.valueOf(info.FlowerPrice), String.valueOf(-price) });
					flag = 2;
				}
			}
			if (tmp != null) {
				PopupViewMgr.getInstance().showMessage(tmp, flag);
			}
		}
	}

	/**
	 * Applies a pushed price update. The body maps 1-based config positions to pipe-separated
	 * values with at least six fields: field 0 is a time, field 1 goes to FuturesCfgPer and field
	 * 2 is the new price, while the old price moves to LastFuturesCfgPrice. The selected line gets
	 * its new entry appended after a '#', and its time becomes the last one seen in the loop.
	 */
	private void socketRefreshFutures(Object data) {
		String lastTimeStr = "";

		ChatFormatInfo chatFormatInfo = (ChatFormatInfo) data;
		if (chatFormatInfo != null) {
			Map<String, String> map = chatFormatInfo.getMapBody();
			if (Client.getInstance().futuresListInfo != null) {
				FuturesListInfo.FuturesInfo[] lists = Client.getInstance().futuresListInfo.FuturesCfg;
				for (int i = 0; i < lists.length; i++) {
					String tmp = map.get(String.valueOf(i + 1));
					if (tmp != null) {
						String[] infos = tmp.split("\\|");
						if (infos != null && infos.length >= 6) {
							lists[i].FuturesCfgPer = Float.valueOf(infos[1]);
							lists[i].LastFuturesCfgPrice = lists[i].FuturesCfgPrice;
							lists[i].FuturesCfgPrice = Integer.valueOf(infos[2]);
							lastTimeStr = infos[0];
						}
					}
				}
				refreshFuturesList();
			}
			if (Client.getInstance().futuresLineInfo != null) {
				FuturesLineInfo futuresLineInfo = Client.getInstance().futuresLineInfo;
				String tmp = futuresLineInfo.FuturesLine.get(futuresLineInfo.FuturesCfgId);
				String newTmp = map.get(String.valueOf(futuresLineInfo.FuturesCfgId));
				if (tmp != null && newTmp != null) {
					futuresLineInfo.FuturesLine.put(futuresLineInfo.FuturesCfgId, tmp + "#" + newTmp);
				}
				futuresLineInfo.FuturesTime = lastTimeStr;
				refreshFuturesLine();
			}
		}
	}

	/**
	 * Copies the deal result into the selected line and into its list entry, found at FuturesCfgId
	 * - 1, then redraws both. It does nothing unless both the list and the line are loaded.
	 */
	private void dealRefreshFutures() {
		FuturesDealInfo dealInfo = Client.getInstance().futuresDealInfo;
		if (Client.getInstance().futuresListInfo == null || Client.getInstance().futuresLineInfo == null) {
			return;
		}
		FuturesListInfo.FuturesInfo[] lists = Client.getInstance().futuresListInfo.FuturesCfg;
		FuturesLineInfo futuresLineInfo = Client.getInstance().futuresLineInfo;
		lists[futuresLineInfo.FuturesCfgId - 1].FuturesCfgNum = dealInfo.FuturesNum;
		futuresLineInfo.FuturesNum = dealInfo.FuturesNum;
		futuresLineInfo.FuturesCost = dealInfo.FuturesCost;
		futuresLineInfo.CountPrice = dealInfo.CountPrice;
		futuresLineInfo.ProfitLoss = dealInfo.ProfitLoss;
		refreshFuturesList();
		refreshFuturesLine();
	}

	private void initFutures() {
		_buyingOutOfLimit = false;
		requestFuturesList();
	}

	/**
	 * The old list is dropped before asking. The reply arrives as KEY_NET_FUTURESLIST, which
	 * refreshes the list and then requests the selected line.
	 */
	private void requestFuturesList() {
		Client.getInstance().futuresListInfo = null;
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FUTURESLIST, "FuturesUI.getFuturesCfg", null);
	}

	private void refreshFuturesList() {
		FuturesListInfo listInfo = Client.getInstance().futuresListInfo;
		if (listInfo == null) {
			_futuresAdapter.setData(null);
		} else {
			_futuresAdapter.setData(listInfo.FuturesCfg);
			// The icon for buying more purchases shows only while NextNum is above NowNum.
			if (listInfo.NextNum > listInfo.NowNum) {
				_futuresTimesUpdate.setVisibility(View.VISIBLE);
			} else {
				_futuresTimesUpdate.setVisibility(View.INVISIBLE);
			}
			_futuresSingleTimes.setText(String.valueOf(listInfo.NowNum)
					+ _context.getString(R.string.lan_futures_type_tag_unit_times));
		}
	}

	/**
	 * Reads the entry selected in the adapter and drops the cached line before asking, so
	 * refreshFuturesLine draws only the new reply.
	 */
	private void requestFuturesLine() {
		FuturesListInfo.FuturesInfo info = _futuresAdapter.getItem(_futuresAdapter.getPosition());
		if (info != null) {
			Map<String, Integer> params = new HashMap<String, Integer>();
			params.put("FuturesCfgId", info.FuturesCfgId);
			Client.getInstance().futuresLineInfo = null;
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FUTURESLINE, "FuturesUI.getFuturesLine", params);
		}
	}

	private void refreshFuturesLine() {
		FuturesLineInfo info = Client.getInstance().futuresLineInfo;
		if (info != null) {
			_futuresRemainTimes.setText(String.valueOf(info.LastBuyCount));
			// Profit or loss is cut to a whole number before display.
			long profitLoss = (long) info.ProfitLoss;
			_futuresProfitLoss.setText(String.valueOf(profitLoss));
			setRefreshTime(info.LastSecond);
			_tradeFuturesView.setData(info.getFuturesLine(), info.FuturesMaxPrice, info.FuturesMinPrice, info.FuturesCost);
		}
	}

	/**
	 * Restarts the countdown to the next price update. Any running timer is cancelled first, so
	 * only one of them writes the label. Each tick stores the seconds left back in LastSecond, so
	 * a later refresh resumes from there. On finish, the label and LastSecond both reset to 20
	 * seconds.
	 */
	private void setRefreshTime(int time) {
		if (_cooldownTimer != null) {
			_cooldownTimer.cancel();
			_cooldownTimer = null;
		}
		long total = time * 1000;
		_cooldownTimer = new CountDownTimer(total, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (Client.getInstance().futuresLineInfo != null) {
					Client.getInstance().futuresLineInfo.LastSecond = (int) (millisUntilFinished / 1000);
				}
				_futuresTimeTextVew.setText(TimeUtil.getTimeString((int) millisUntilFinished)
						+ _context.getString(R.string.lan_futures_type_tag_timeunit));
			}

			@Override
			public void onFinish() {
				if (Client.getInstance().futuresLineInfo != null) {
					Client.getInstance().futuresLineInfo.LastSecond = 20;
				}
				_futuresTimeTextVew.setText("20" + _context.getString(R.string.lan_futures_type_tag_timeunit));
				_cooldownTimer = null;
			}
		}.start();
	}

	/**
	 * Confirms the purchase-count raise and copies the new counts and cost into the cached list
	 * before redrawing it; it needs both the list and the reply to be present.
	 */
	private void buyCountRefresh() {
		PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_msg_S350007001), 1);
		FuturesListInfo list = Client.getInstance().futuresListInfo;
		FuturesListInfo info = Client.getInstance().futuresBuyCountInfo;
		if (list != null && info != null) {
			list.NowNum = info.NowNum;
			list.NextNum = info.NextNum;
			list.NextCoin = info.NextCoin;
			list.IsNext = info.IsNext;
			refreshFuturesList();
		}
	}

	/**
	 * Only two message keys lead to the top-up dialog: one takes the amount from the body's ex
	 * field, the other from NextCoin. Any other failure shows nothing here. The dialog's single
	 * button opens the recharge view.
	 */
	private void buyCountFailed(Object aData) {
		String count = null;
		JSONObject jsobj = (JSONObject) aData;
		if (jsobj.optJSONObject("message").has("100000000")) {
			count = jsobj.optJSONObject("body").optString("ex");
		} else if (jsobj.optJSONObject("message").has("-350007003")) {
			count = "" + Client.getInstance().futuresListInfo.NextCoin;
		} else {
			return;
		}
		String msg = _context.getString(R.string.language_type_tag_tip);
		String content = _context.getString(R.string.language_type_tag_noGlod1);
		content = LanguageXmlMgr.replaceRegex(content, "\\{[Ss]{1}(\\d+)\\}", new String[] { count });

		String[][] buttonArray = new String[][] { { _context.getString(R.string.language_type_tag_Gocharge), "0" } };
		View.OnClickListener buttonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.RECHARGE_VIEW, RechargeView.class, null,
						Global.panelWidth, Global.panelHeight, -1, false, true, true);
			}
		};
		PopupViewMgr.getInstance().messageBox(msg, 2, content, 0, 0, buttonArray, buttonClickListener);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Opens the help page for the active tab: id 9 for tab 0 and id 10 for the other tab.
		if (_host.getCurrentTab() == 0) {
			// 期货
			PopupViewMgr.getInstance()
					.popupView(ViewKeys.VK_HELP_VIEW,
							HelpView.class, "9", Global.screenWidth,
							Global.screenHeight, 0, true, true, false);

		} else {
			// 国际商人
			PopupViewMgr.getInstance()
					.popupView(ViewKeys.VK_HELP_VIEW,
							HelpView.class, "10", Global.screenWidth,
							Global.screenHeight, 0, true, true, false);
		}
	}
}
