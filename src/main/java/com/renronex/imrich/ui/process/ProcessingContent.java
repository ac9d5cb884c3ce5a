/*
 * Shows a countdown panel for one department process, chosen by the view id, and keeps its text
 * and buttons in step with that process's progress record from Client. onShow loads the total and
 * remaining seconds, registers for events and starts the timer bar. Each tick then redraws the
 * content, tips and buttons for the planning, publicist or financial view, while the daily plan
 * view is filled once in onShow. Clicks either request a gold speed-up through ProcessHandler or
 * open a follow-up window. A speed-up event from the network ends the timer through processCancel,
 * and onHide stops the timer and unregisters.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.process.ProcessMoraleInfo;
import com.renronex.imrich.info.process.ProcessPropagandaInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.city.CityLuxuryWindow;
import com.renronex.imrich.ui.components.ImRichTimerBar;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the only tab content of ProcessingWindow, which sets the view id before the base show
 * runs.
 */
class ProcessingContent implements IWindow, IObserver {
	private View _view;
	private Context _context;
	private ImRichTimerBar _timerBar;
	private Button _rightButton;
	private Button _leftButton;
	private TextView _titleTextView;
	private TextView _contentTextView;
	private TextView _tipsTextView;
	/**
	 * Selects which progress record is read (2 financial, 3 planning, 4 publicist, 9 daily plan)
	 * and which redraw and click branches apply.
	 */
	private int _viewId;
	/**
	 * Set by processCancel so that a later onFinish leaves the window open; only init sets it back
	 * to false.
	 */
	private boolean _isAcceleration;
	/**
	 * Shop and cost come from Param[0] and Param[1] of the first ExecuteResult and are kept
	 * between ticks, so the countdown text can reuse them on ticks that do not refresh them.
	 */
	private String _shop;
	private String _cost;
	/**
	 * Gold needed for a speed-up, as a decimal string, recomputed on each tick from the remaining
	 * milliseconds.
	 */
	private String _costG;
	/**
	 * Total and remaining duration in seconds, read from TotalTimes and LesTimes in onShow; if the
	 * flag check fails they keep their earlier values, which start at zero.
	 */
	private int total = 0;
	private int current = 0;

	/**
	 * Call this before onShow, because onShow, the tick listener and both click listeners branch
	 * on this id.
	 */
	public void setId(int id) {
		_viewId = id;
	}

	@Override
	public void init(Context context) {
		this._context = context;
		// The view is inflated without a parent, so its layout params are set by hand: full size
		// with the gold border margin on all four sides.
		_view = LayoutInflater.from(_context).inflate(R.layout.processing_layout, null);

		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);

		_timerBar = (ImRichTimerBar) _view.findViewById(R.id.imRichTimerBar1);

		_titleTextView = (TextView) _view.findViewById(R.id.textView1);
		_contentTextView = (TextView) _view.findViewById(R.id.textView2);
		_tipsTextView = (TextView) _view.findViewById(R.id.textView3);

		_rightButton = (Button) _view.findViewById(R.id.button1);
		_leftButton = (Button) _view.findViewById(R.id.button2);
		// Lets long content text scroll inside its TextView.
		_contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		_isAcceleration = false;
		_timerBar.setOnTickListener(_onTickListener);
		_rightButton.setOnClickListener(_onClickListener);
		_leftButton.setOnClickListener(_onClickLeft);
	}

	private ImRichTimerBar.OnTickListener _onTickListener = new ImRichTimerBar.OnTickListener() {
		@Override
		public void tick(int milliseconds, int totals) {

			// The bar's own listener updates its display first, then the content is redrawn from
			// the latest record with the remaining milliseconds; the daily plan view has no case
			// here, so its text stays as onShow set it.
			_timerBar.DEFAULT_LISTENER.tick(milliseconds, totals);
			switch (_viewId) {
			case ViewKeys.PLANNING_VIEW:
				onShowPlann(milliseconds);
				break;
			case ViewKeys.PUBLICIST_VIEW:
				onShowPublicist(milliseconds);
				break;
			case ViewKeys.FINANCIAL_VIEW:
				onShowFinancial(milliseconds);
				break;
			default:
				break;
			}
		}

		@Override
		public void onFinish() {
			_timerBar.DEFAULT_LISTENER.onFinish();

			// After processCancel this flag is true, so a finish caused by a speed-up does not
			// close the top popup; a normal run-out does.
			if (!_isAcceleration) {
				PopupViewMgr.getInstance().closeTopWindow();
			}

		}

	};

	/**
	 * Ends the countdown at once: the flag first, then the bar set to zero, then the bar's default
	 * finish handling is called directly rather than this class's onFinish.
	 */
	public void processCancel() {
		_isAcceleration = true;
		_timerBar.setCurrentTime(0);
		_timerBar.DEFAULT_LISTENER.onFinish();
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		// Pairs with unRegisterObserver in onHide, so handleEvent receives events while the panel
		// is shown.
		Client.getInstance().registerObserver(this);
		switch (_viewId) {
		case ViewKeys.PLANNING_VIEW:
			JSONObject plann = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(3);
			// Planning and daily plan need flag 2, while publicist and financial accept any flag
			// of 1 or more.
			if (plann.optInt("flag") == 2) {
				this.total = plann.optInt("TotalTimes");
				this.current = plann.optInt("LesTimes");
			}
			break;
		case ViewKeys.PUBLICIST_VIEW:
			JSONObject publicist = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(4);
			if (publicist.optInt("flag") >= 1) {
				this.total = publicist.optInt("TotalTimes");
				this.current = publicist.optInt("LesTimes");
			}
			break;
		case ViewKeys.FINANCIAL_VIEW:
			JSONObject financial = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(2);
			if (financial.optInt("flag") >= 1) {
				this.total = financial.optInt("TotalTimes");
				this.current = financial.optInt("LesTimes");
			}
			break;
		case ViewKeys.PERSONA_PROCESSING_WINDOW: // 日常计划
			JSONObject obj = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(9);
			if (obj.optInt("flag") == 2) {
				this.total = obj.optInt("TotalTimes");
				this.current = obj.optInt("LesTimes");
				this.onShowDaily(obj);
			}
			break;
		default:
			break;
		}
		// The title is the same for every view id.
		_titleTextView.setText(R.string.dailyroutine_type_tag_purchasedowntiper);
		// 设置总时间
		_timerBar.setTotalTime(total * 1000);
		// 设置剩余时间
		_timerBar.setCurrentTime(current * 1000);
		// Seconds become milliseconds for the bar; for example TotalTimes 600 and LesTimes 125
		// give 600000 and 125000.
		_timerBar.start();
	}

	private void onShowPublicist(int millisconds) {
		JSONObject publicist = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(4);
		// Msg picks the countdown template below, and Param supplies the shop and cost shown in
		// it.
		JSONObject result = publicist.optJSONArray("ExecuteResult").optJSONObject(0);
		String select = result.optString("Msg");
		if (publicist.optInt("flag") >= 1) {
			String shopNuit = result.optJSONArray("Param").optString(0);
			String cost = result.optJSONArray("Param").optString(1);
			_shop = shopNuit;
			_cost = cost;

			if (millisconds != 0) {
				// One gold per started 180 seconds: 400000 ms is 400 s, 400 / 180 = 2, plus 1
				// gives 3; at zero the cost is 0.
				_costG = String.valueOf(millisconds / 1000 / 180 + 1);
			} else {
				_costG = String.valueOf(millisconds / 1000 / 180);
			}
		}
		// The cost tip is shown only when flag is greater than 1.
		if (publicist.optInt("flag") > 1) {
			_tipsTextView.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_speed_tip, new String[] { String.valueOf(_costG), _context.getString(R.string.process_propaganda_gold) }));
		}
		// A max limit of 1, or a finished countdown, leaves only the keep-on button; a limit of 0
		// with time left shows a disabled keep-on button beside gold speed-up; any other value
		// leaves the buttons unchanged.
		int tag = Client.getInstance().gDepartmentProgressInfo.getProcessMaxLimit(4);
		if (millisconds == 0 || tag == 1) {
			_rightButton.setText(R.string.lan_shop_type_tag_keeponxuan);
			_leftButton.setVisibility(View.GONE);
		} else {
			if (tag == 0) {
				_leftButton.setVisibility(View.VISIBLE);
				_leftButton.setText(R.string.lan_shop_type_tag_keeponxuan);
				_leftButton.setEnabled(false);
				_rightButton.setText(R.string.lan_shop_type_tag_goldspeedup);
			}
		}

		// The template is chosen by the Msg key of the first result; both take shop, cost and the
		// formatted remaining time.
		if (select.equals("broadcastcountdowntip")) {
			_contentTextView.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_broadcastcountdowntip,
					new String[] { _shop, _cost, getCostTime(millisconds) }));
		} else {
			_contentTextView.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_broadcastcountGoindowntip,
					new String[] { _shop, _cost, getCostTime(millisconds) }));
		}

	}

	private void onShowPlann(int millisconds) {
		JSONObject plann = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(3);
		// ActionType 1 uses the shop and cost template; 2 and every other type show only the
		// remaining time, each with its own template.
		if (plann.optInt("ActionType") == 1) {
			if (plann.optInt("flag") > 1) {
				JSONObject result = plann.optJSONArray("ExecuteResult").optJSONObject(0);
				String shopNuit = result.optJSONArray("Param").optString(0);
				String cost = result.optJSONArray("Param").optString(1);
				_shop = shopNuit;
				_cost = cost;

			}

			_leftButton.setVisibility(View.VISIBLE);
			_rightButton.setVisibility(View.VISIBLE);
			_rightButton.setText(R.string.lan_shop_type_tag_goldspeedup);
			_leftButton.setText(R.string.lan_shop_type_tag_keeponmorale);

			// While time remains, keep-on is shown but disabled; at zero the right button becomes
			// keep-on and the left one is hidden, and the click listener tells these states apart
			// by comparing the button text.
			if (millisconds != 0) {
				_leftButton.setEnabled(false);
			} else {
				_rightButton.setText(R.string.lan_shop_type_tag_keeponmorale);
				_leftButton.setVisibility(View.GONE);
			}
			_contentTextView.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_countdowntip,
					new String[] { _shop, _cost, getCostTime(millisconds) }));
		} else if (plann.optInt("ActionType") == 2) {
			_contentTextView.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_countdowntip2, new String[] { getCostTime(millisconds) }));
			_rightButton.setVisibility(View.VISIBLE);
			_rightButton.setText(R.string.lan_shop_type_tag_goldspeedup);
		} else {
			_contentTextView.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_countdowntip3, new String[] { getCostTime(millisconds) }));
			_rightButton.setVisibility(View.VISIBLE);
			_rightButton.setText(R.string.lan_shop_type_tag_goldspeedup);
		}
		if (millisconds != 0) {
			// One gold per started minute: 125000 ms is 125 s, 125 / 60 = 2, plus 1 gives 3; at
			// zero the cost is 0.
			_costG = String.valueOf(millisconds / 1000 / 60 + 1);
		} else {
			_costG = String.valueOf(millisconds / 1000 / 60);
		}

		_tipsTextView.setText(LanguageXmlMgr
				.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_speed_tip, new String[] { String.valueOf(_costG), _context.getString(R.string.process_propaganda_gold) }));
	}

	private void onShowFinancial(int millisconds) {
		JSONObject financial = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(2);
		// When LesTimes exceeds NeedTotalTime the continue button is disabled; otherwise it is
		// enabled and opens the silver view through _onClickLeft.
		if (financial.optInt("LesTimes") > financial.optInt("NeedTotalTime")) {
			_rightButton.setVisibility(View.VISIBLE);
			_rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.process_ico_quicken, 0, 0, 0);
			_rightButton.setText(R.string.lan_commerce_type_tag_commerce_NatureGain_speed_bts);
			_leftButton.setVisibility(View.VISIBLE);
			_leftButton.setText(R.string.lan_commerce_type_tag_commerce_NatureGain_continue_bts);
			_leftButton.setEnabled(false);
		} else {
			_rightButton.setVisibility(View.VISIBLE);
			_rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.process_ico_quicken, 0, 0, 0);
			_rightButton.setText(R.string.lan_commerce_type_tag_commerce_NatureGain_speed_bts);
			_leftButton.setVisibility(View.VISIBLE);

			_leftButton.setText(R.string.lan_commerce_type_tag_commerce_NatureGain_continue_bts);
			_leftButton.setEnabled(true);
		}
		// The in-progress text shows the record's Count.
		_contentTextView.setText(LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_doing, new String[] { String.valueOf(financial.optInt("Count")) }));
		if (millisconds != 0) {
			_costG = String.valueOf(millisconds / 1000 / 60 + 1);
		} else {
			_costG = String.valueOf(millisconds / 1000 / 60);
		}
		_tipsTextView.setText(LanguageXmlMgr
				.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_speed_tip, new String[] { String.valueOf(_costG), _context.getString(R.string.process_propaganda_gold) }));
	}

	/**
	 * Builds a duration with only the units needed: hours, minutes and seconds when the hour part
	 * is not "00", minutes and seconds when only the minute part is not, otherwise seconds alone.
	 * Milliseconds are cut to whole seconds first, and Integer.valueOf drops leading zeros, so
	 * "05" prints as 5.
	 */
	private String getCostTime(int milliseconds) {
		Map<String, String> time = TimeUtil.formatDate(milliseconds / 1000, true);
		String second = time.get("second");
		String minute = time.get("minute");
		String hour = time.get("hour");
		String costTime = "";
		if (!hour.equals("00")) {
			costTime = Integer.valueOf(hour) + ResMgr.getInstance().getString(R.string.common_unit_hour_other) + Integer.valueOf(minute)
					+ ResMgr.getInstance().getString(R.string.common_unit_minute) + Integer.valueOf(second) + ResMgr.getInstance().getString(R.string.common_unit_second);
		} else if (!minute.equals("00")) {
			costTime = Integer.valueOf(minute) + ResMgr.getInstance().getString(R.string.common_unit_minute) + Integer.valueOf(second)
					+ ResMgr.getInstance().getString(R.string.common_unit_second);
		} else {
			costTime = Integer.valueOf(second) + ResMgr.getInstance().getString(R.string.common_unit_second);
		}
		return costTime;
	}

	// 日常计划
	private void onShowDaily(JSONObject obj) {
		// Clears the tip first; only the isfull branches below set it again.
		_tipsTextView.setText(null);

		int actionType = obj.optInt("ActionType");

		// Label resources are looked up by name, built from a fixed prefix plus a number taken
		// from the record.
		String tmp = "dailyroutine_type_tag_item" + actionType;
		String action = _context.getString(ResourcesUtils.getId(R.string.class, tmp));

		// Param layout read here: [0] luxury kind, [1] luxury count, [2] sanwei kind, [3] sanwei
		// amount, [4] full state, [5] overflow amount.
		JSONObject result = obj.optJSONArray("ExecuteResult").optJSONObject(0);

		tmp = "dailyroutine_type_tag_sanwei" + result.optJSONArray("Param").optString(2);
		String sanwei = _context.getString(ResourcesUtils.getId(R.string.class, tmp));
		int sanweinum = result.optJSONArray("Param").optInt(3);
		int isfull = result.optJSONArray("Param").optInt(4);
		int overflow = result.optJSONArray("Param").optInt(5);
		String linktext = _context.getString(R.string.dailyroutine_type_tag_selllink);

		// Action types up to 3 use the fill templates; higher types use the selling templates 7
		// and 8.
		if (actionType <= 3) {
			int luxurynum = result.optJSONArray("Param").optInt(1);
			tmp = "";
			// With a luxury count below 1, isfull 1 and 2 choose different template pairs and
			// tips, and a sanweinum of 0 leaves the content empty.
			if (luxurynum < 1) {// 不存在精品仓或装满精品仓
				if (isfull == 1) {// 还有空位置,不需要扩容精品仓
					if (sanweinum > 0) {// 原材料库要装满
						if (overflow > 0) {// 溢出要卖
							tmp = _context.getString(R.string.dailyroutine_type_tag_countdowntip4);
							// Each template fills its placeholders, written as {S1}, {s2} and so
							// on and matched by this pattern, from the arguments that follow;
							// every template takes its own argument list, so the order must match
							// the template text.
							tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", action, String.valueOf(sanweinum), sanwei, String.valueOf(overflow), linktext);

						} else {
							tmp = _context.getString(R.string.dailyroutine_type_tag_countdowntip3);

							tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", action, String.valueOf(sanweinum), sanwei, linktext);
						}
					}
					_tipsTextView.setText(R.string.dailyroutine_type_tag_full2);
				} else if (isfull == 2) {// 库存满了,要扩容
					if (sanweinum > 0) {// 原材料库要装满
						if (overflow > 0) {// 溢出要卖
							tmp = _context.getString(R.string.dailyroutine_type_tag_countdowntip6);
							tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", action, String.valueOf(sanweinum), sanwei, String.valueOf(overflow), linktext);

						} else {
							tmp = _context.getString(R.string.dailyroutine_type_tag_countdowntip5);

							tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", action, String.valueOf(sanweinum), sanwei, linktext);
						}
					}

					_tipsTextView.setText(R.string.dailyroutine_type_tag_full1);
				} else {
					// 什么都没有
					_tipsTextView.setText(null);
				}

			} else {
				// 存在仓库,还有精品位置
				tmp = "dailyroutine_type_tag_luxury" + result.optJSONArray("Param").optInt(0);
				// With one or more luxury slots, the luxury name from Param[0] and the luxury
				// count are added; when sanweinum is 0, template 10 is used and leaves out the
				// amount.
				String luxury = _context.getString(ResourcesUtils.getId(R.string.class, tmp));

				if (sanweinum > 0) {
					if (overflow > 0) {
						tmp = _context.getString(R.string.dailyroutine_type_tag_countdowntip2);
						tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", action, String.valueOf(sanweinum), sanwei, String.valueOf(overflow), String.valueOf(luxurynum),
								luxury, linktext);

					} else {
						tmp = _context.getString(R.string.dailyroutine_type_tag_countdowntip1);

						tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", action, String.valueOf(sanweinum), sanwei, String.valueOf(luxurynum), luxury, linktext);
					}
				} else {
					tmp = _context.getString(R.string.dailyroutine_type_tag_countdowntip10);

					tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", action, sanwei, String.valueOf(luxurynum), luxury, linktext);
				}
			}
		} else {
			// 卖精品
			if (overflow > 0) {// 溢出要卖
				tmp = _context.getString(R.string.dailyroutine_type_tag_countdowntip8);
				tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", action, String.valueOf(sanweinum), sanwei, String.valueOf(overflow));
			} else {
				tmp = _context.getString(R.string.dailyroutine_type_tag_countdowntip7);
				tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", action, String.valueOf(sanweinum), sanwei);
			}
		}

		// The left button is hidden in this view; the right button opens the city luxury window
		// through _onClickListener.
		_contentTextView.setText(tmp);
		_leftButton.setVisibility(View.GONE);
		_rightButton.setText(R.string.dailyroutine_type_tag_luxurytrade);

	}

	@Override
	public void onHide() {
		// Stops the countdown so no further ticks redraw a hidden panel.
		_timerBar.stop();
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {

		// A speed-up reply from the network ends the countdown at once, without the onFinish
		// close.
		case KEYS.KEY_NET_SECTION_SPEED_UP_INFO:
			processCancel();
			break;
		default:
			break;
		}

	}

	private View.OnClickListener _onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (_viewId) {
			case ViewKeys.PUBLICIST_VIEW:

				int tag = Client.getInstance().gDepartmentProgressInfo.getProcessMaxLimit(4);
				// Gold speed-up is sent only when the publicist flag is 2 and the max limit is 0;
				// otherwise this panel is closed and the propaganda view opens with the selected
				// shop ids as strings.
				if (Client.getInstance().gDepartmentProgressInfo.getProgressInfo(4).optInt("flag") == 2
						&& tag == 0) {
					ProcessHandler.goldSpeedUp(4);
				} else {
					ArrayList<String> shipIDs = new ArrayList<String>();
					Map<?, ?> ppi = Client.getInstance().propaganda.shoplist;
					Iterator<?> i = ppi.keySet().iterator();
					while (i.hasNext()) {
						Object tempId = i.next();
						// Each key is cast to Integer to look up its entry, and kept when that
						// entry is selected.
						if (((ProcessPropagandaInfo.ShopListData) ppi.get((Integer) tempId)).isSelect()) {
							shipIDs.add(String.valueOf(tempId));
						}
					}
					PopupViewMgr.getInstance().closeWindowById(_viewId);
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_PUBLICIST_VIEW, ProcessPropagandaView.class, shipIDs, Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);
				}
				break;
			// 日常计划
			case ViewKeys.PERSONA_PROCESSING_WINDOW:
				// Replaces the top window with the city luxury window.
				PopupViewMgr.getInstance().closeTopWindow();
				PopupViewMgr.getInstance().popupView(ViewKeys.CITY_LUXURY_WINDOW, CityLuxuryWindow.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true,
						true, false);
				break;
			case ViewKeys.PLANNING_VIEW:

				// The branch follows the right button's current label, which onShowPlann sets on
				// each tick.
				if (_rightButton.getText().equals(_context.getString(R.string.lan_shop_type_tag_goldspeedup))) {
					JSONObject plann = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(3);
					// Speed-up is requested only when flag is not 0; the planning view is closed
					// for any ActionType other than 1, and stays open for type 1.
					if (plann != null && plann.optInt("flag") != 0) {
						ProcessHandler.goldSpeedUp(3);
					}
					if (plann != null && plann.optInt("ActionType") != 1) {
						PopupViewMgr.getInstance().closeWindowById(ViewKeys.PLANNING_VIEW);
					}

				} else {
					// Otherwise the morale view opens with the selected shop ids; unlike the
					// publicist case, this panel is not closed first.
					ArrayList<String> shipIDs = new ArrayList<String>();
					Map<?, ?> pmi = Client.getInstance().morale.shoplist;
					Iterator<?> i = pmi.keySet().iterator();
					while (i.hasNext()) {
						Object tempId = i.next();
						if (((ProcessMoraleInfo.ShopListData) pmi.get((Integer) tempId)).isSelect()) {
							shipIDs.add(String.valueOf(tempId));
						}
					}
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_PLANNING_VIEW, ProcessMoraleView.class, shipIDs, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn,
							true, true, false);

				}
				break;
			case ViewKeys.FINANCIAL_VIEW:
				// Requests the financial speed-up, then closes this panel.
				ProcessHandler.goldSpeedUp(2);
				PopupViewMgr.getInstance().closeWindowById(_viewId);
				break;
			}

		}
	};

	private View.OnClickListener _onClickLeft = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (_viewId) {
			// Only the financial view reacts to the left button, opening the silver view.
			case ViewKeys.FINANCIAL_VIEW:
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SILVER_VIEW, ProcessSilverView.class, null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true,
						true, false);
				break;
			}
		}
	};

}
