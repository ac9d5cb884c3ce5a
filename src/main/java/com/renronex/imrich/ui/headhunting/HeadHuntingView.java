/*
 * Builds a three-tab popup for searching cards, browsing stored cards and combining cards, and
 * keeps each tab in step with server replies. Changing tabs or pressing buttons sends requests
 * through the Client singleton. Replies come back through handleEvent, which works only between
 * show() and close(), since those two calls register and unregister this observer. Search-centre
 * data is parsed and posted to _handler, which fills the cost labels and button tags. The
 * combining tab keeps its selected target card id in argHC, and every combine-config request sends
 * that map. init must run before show, because show reads the button views that init looks up.
 */
package com.renronex.imrich.ui.headhunting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.headhunting.HeadHuntingCenterInfo;
import com.renronex.imrich.info.headhunting.HeadHuntingCombiningInfo;
import com.renronex.imrich.ui.adapter.CardStorageAdapter;
import com.renronex.imrich.ui.adapter.CombiningTypeAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HeadHuntingView extends IPopupView implements IObserver {
	private Context _context;
	private TabHost _mainHost;
	private RelativeLayout _centerLeftRL;
	private MarqueeText _noteMT;
	/**
	 * Four search buttons. Child 0 is the coloured title and child 1 is the cost label; the tag
	 * holds the count (1, 1, 10, 50) and is set only when centre info arrives.
	 */
	private RelativeLayout[] _centerActRL1_4;
	private CardAniView _cardAniV;
	/**
	 * Card images indexed by card id. Index 17 is never loaded and stays null, which is why ids
	 * above 16 are shifted by one elsewhere.
	 */
	private Drawable[] _cards;
	// Compose view
	private View bgFormula;
	/**
	 * Up to four ingredient slots of the current formula; slots beyond the formula's length are
	 * hidden.
	 */
	private FormulaCardView[] cevCards = new FormulaCardView[4];
	private ListView lvTpyes;
	private EditText etCount;
	private Button btnCompose, btnAddMax;
	private CombiningTypeAdapter ctAdapter;
	// store view
	private View bgSrotage;
	private GridView gvStorage;
	private CardStorageAdapter csAdapter;
	private TextView txtEmpty;
	/**
	 * Arguments for HunterUI.getCombinCfg. Its "cardId" is the selected combine target, written by
	 * the tab listener, list clicks, formula-card clicks and the synthesis notify event, and sent
	 * again after each synthesis.
	 */
	private HashMap<String, Object> argHC = new HashMap<String, Object>();

	private final int CONTTYPE_SILVER = 2;
	private final int CONTTYPE_GOLD = 1;
	/**
	 * Costs filled from centre info. Only indexes 1 to 3 are checked against the player's gold.
	 */
	private int[] _cost = new int[4];
	private String _centerStr, _storageStr, _combinintStr;
	/**
	 * True when the combining tab is opened by the user, so the selection resets to card 1. The
	 * notify event clears it so that the tab listener keeps the card chosen elsewhere.
	 */
	private boolean isTabClick = true;

	@Override
	public View getView() {
		return _mainHost;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		// A TabHost built in code rather than from a TabActivity needs setup() before addTab.
		_mainHost.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.headhunting_center_view, null, false);
		_mainHost.getTabContentView().addView(rl);
		// center view
		_centerStr = ResMgr.getInstance().getString(
				R.string.lan_headhunting_type_tag_headhuntingLable);
		// The tab tag is the localized label, and onTabChanged tells the tabs apart by comparing
		// against these strings, so the three labels must differ.
		_mainHost.addTab(_mainHost
				.newTabSpec(_centerStr)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, _centerStr))
				.setContent(R.id.CenterTab));
		// store view
		_storageStr = ResMgr.getInstance().getString(
				R.string.lan_headhunting_type_tag_warehouseLable);
		_mainHost.addTab(_mainHost
				.newTabSpec(_storageStr)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, _storageStr))
				.setContent(R.id.StorageTab));
		// compose view
		_combinintStr = ResMgr.getInstance().getString(
				R.string.lan_headhunting_type_tag_synthesisLable);
		_mainHost.addTab(_mainHost
				.newTabSpec(_combinintStr)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, _combinintStr))
				.setContent(R.id.CombiningTab));

		// init center View
		_noteMT = (MarqueeText) rl.findViewById(R.id.noteMT);
		_centerLeftRL = (RelativeLayout) rl.findViewById(R.id.centerLeftRL);
		_centerActRL1_4 = new RelativeLayout[4];
		_centerActRL1_4[0] = (RelativeLayout) rl.findViewById(R.id.centerActRL1);
		_centerActRL1_4[1] = (RelativeLayout) rl.findViewById(R.id.centerActRL2);
		_centerActRL1_4[2] = (RelativeLayout) rl.findViewById(R.id.centerActRL3);
		_centerActRL1_4[3] = (RelativeLayout) rl.findViewById(R.id.centerActRL4);
		// The first two buttons share the title built with "1"; the others use "10" and "50".
		String strTmp = LanguageXmlMgr.getXmlTextValue(
				R.string.lan_headhunting_type_tag_constLabletile,
				new String[] { "1" });
		drawActBtnText(strTmp, (TextView) _centerActRL1_4[0].getChildAt(0),
				R.color.head_hanting_act1);
		drawActBtnText(strTmp, (TextView) _centerActRL1_4[1].getChildAt(0),
				R.color.head_hanting_act2);
		strTmp = LanguageXmlMgr.getXmlTextValue(
				R.string.lan_headhunting_type_tag_constLabletile,
				new String[] { "10" });
		drawActBtnText(strTmp, (TextView) _centerActRL1_4[2].getChildAt(0),
				R.color.head_hanting_act3);
		strTmp = LanguageXmlMgr.getXmlTextValue(
				R.string.lan_headhunting_type_tag_constLabletile,
				new String[] { "50" });
		drawActBtnText(strTmp, (TextView) _centerActRL1_4[3].getChildAt(0),
				R.color.head_hanting_act4);
		// init Resource
		_cards = new Drawable[19];
		// Loads images/headhunting/cards/0.jpg to 18.jpg, skipping 17.
		for (int i = 0; i < _cards.length; i++) {
			if (i != 17) {
				_cards[i] = ResMgr.getInstance().getDrawableFromAssets(
						"images/headhunting/cards/" + i + ".jpg");
			}
		}
		// The animation view gets _handler, so it can post the same messages handled below.
		_cardAniV = new CardAniView(_context, _handler);
		_cardAniV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		_centerLeftRL.addView(_cardAniV);

		// Listeners are attached after the tabs are added, so adding tabs does not send any
		// request.
		_mainHost.setOnTabChangedListener(onMainTabChangeListener);
		_centerActRL1_4[0].setOnClickListener(searchBtnClick);
		_centerActRL1_4[1].setOnClickListener(searchBtnClick);
		_centerActRL1_4[2].setOnClickListener(searchBtnClick);
		_centerActRL1_4[3].setOnClickListener(searchBtnClick);
		initCombiningTab(context, rl);
		initStorageTab(context, rl);
	}

	/**
	 * The storage adapter shares the _cards drawables with the formula slots.
	 */
	private void initStorageTab(Context context, View parent) {
		bgSrotage = parent.findViewById(R.id.headhunting_storage_bg);
		txtEmpty = (TextView) bgSrotage
				.findViewById(R.id.headhunting_storage_prompt);
		gvStorage = (GridView) bgSrotage
				.findViewById(R.id.headhunting_storage_main);
		csAdapter = new CardStorageAdapter(context, _cards);
		gvStorage.setAdapter(csAdapter);
		gvStorage.setOnItemClickListener(storageCardClicked);
	}

	/**
	 * The compose button, the max button and all four formula cards share composeBtnClick, which
	 * tells them apart by identity or tag.
	 */
	private void initCombiningTab(Context context, View parent) {
		View _view = parent.findViewById(R.id.CombiningTab);
		bgFormula = _view.findViewById(R.id.combining_expend_frame);
		btnAddMax = (Button) _view.findViewById(R.id.combining_bnt_max);
		btnCompose = (Button) _view.findViewById(R.id.combining_bnt_compose);
		etCount = (EditText) _view.findViewById(R.id.combining_input_num);
		cevCards[0] = (FormulaCardView) _view
				.findViewById(R.id.combining_expend_item1);
		cevCards[1] = (FormulaCardView) _view
				.findViewById(R.id.combining_expend_item2);
		cevCards[2] = (FormulaCardView) _view
				.findViewById(R.id.combining_expend_item3);
		cevCards[3] = (FormulaCardView) _view
				.findViewById(R.id.combining_expend_item4);
		lvTpyes = (ListView) _view.findViewById(R.id.combining_type_list);
		ctAdapter = new CombiningTypeAdapter(context);
		lvTpyes.setAdapter(ctAdapter);
		lvTpyes.setOnItemClickListener(composeTypeClicked);
		btnAddMax.setOnClickListener(composeBtnClick);
		btnCompose.setOnClickListener(composeBtnClick);
		etCount.addTextChangedListener(composeInputWatcher);
		for (int i = 0; i < cevCards.length; i++) {
			cevCards[i].setCardOnClickListener(composeBtnClick);
		}
	}

	/**
	 * Created on the thread that runs init, so handleEvent's centre data is applied to views
	 * through this handler. what 0 fills costs and tags, what 1 greys and disables the search
	 * buttons, what 2 restores them, and what 3 shows the name of card msg.arg1.
	 */
	private Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				HeadHuntingCenterInfo data = (HeadHuntingCenterInfo) msg.obj;
				// The outer BaseCfg key is the count stored as the tag. The inner key matches the
				// CoinType the button sends: 2 for button 0 and 1 for the rest.
				int tmp = data.BaseCfg.get(1).get(2);
				((TextView) (_centerActRL1_4[0].getChildAt(1))).setText(tmp + " ");
				_centerActRL1_4[0].setTag(1);
				_cost[0] = tmp;

				tmp = data.BaseCfg.get(1).get(1);
				((TextView) (_centerActRL1_4[1].getChildAt(1))).setText(tmp + " ");
				_centerActRL1_4[1].setTag(1);
				_cost[1] = tmp;

				tmp = data.BaseCfg.get(10).get(1);
				((TextView) (_centerActRL1_4[2].getChildAt(1))).setText(tmp + " ");
				_centerActRL1_4[2].setTag(10);
				_cost[2] = tmp;

				tmp = data.BaseCfg.get(50).get(1);
				((TextView) (_centerActRL1_4[3].getChildAt(1))).setText(tmp + " ");
				_centerActRL1_4[3].setTag(50);
				_cost[3] = tmp;
				String tmpStr = data.getLukyerHtmlStr();
				_noteMT.setHtmlText(tmpStr, LanguageXmlMgr.gCmdRun);
				_noteMT.requestFocus();
				break;
			case 1:
				for (int i = 0; i < _centerActRL1_4.length; i++) {
					GrayUtils.setGray(_centerActRL1_4[i]);
					_centerActRL1_4[i].setEnabled(false);
				}
				break;
			case 2:
				for (int i = 0; i < _centerActRL1_4.length; i++) {
					GrayUtils.setFilterNull(_centerActRL1_4[i]);
					_centerActRL1_4[i].setEnabled(true);
				}
				break;
			case 3:
				String msgStr = HeadHuntingCenterInfo.getCardName(msg.arg1);
				PopupViewMgr
						.getInstance()
						.showMessage(
								msgStr,
								0);
				break;
			}
		}
	};

	/**
	 * Copies the title width of button 0 into each cost label so that label and title line up.
	 */
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_mainHost.setCurrentTab(0);
		int w = _centerActRL1_4[0].getChildAt(0).getWidth();
		_centerActRL1_4[0].getChildAt(1).getLayoutParams().width = w;
		_centerActRL1_4[1].getChildAt(1).getLayoutParams().width = w;
		_centerActRL1_4[2].getChildAt(1).getLayoutParams().width = w;
		_centerActRL1_4[3].getChildAt(1).getLayoutParams().width = w;
	}

	/**
	 * Stops the marquee and clears animation data along with unregistering, so a closed popup
	 * stops reacting to replies.
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		_noteMT.stopScroll();
		_cardAniV.clearData();
	}

	/**
	 * Routes each reply to its tab. Only the centre info goes through _handler; the other branches
	 * draw directly.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		int curId = 0;
		switch (iEvent) {
		case KEYS.KEY_NET_HUNTERUI_HUNTERCENTER_INFO:
			// The animation gets the raw JSON, while the labels get the parsed object as message
			// 0.
			_cardAniV.initData();
			_cardAniV.setCenterInfo(aData);
			JSONObject aData1 = (JSONObject) aData;
			HeadHuntingCenterInfo hhci = Utils.getObjFromeJSONObject(aData1,
					HeadHuntingCenterInfo.class);
			Message msg = _handler.obtainMessage(
					0, 0, 0, hhci);
			_handler.sendMessage(msg);
			break;

		case KEYS.KEY_NET_HUNTERUI_REQUESTCOMINFO:
			drawExpends(aData);
			break;
		case KEYS.KEY_NET_HUNTERUI_SYNTHESIS:
			showSynthesisResult(aData);
			break;
		case KEYS.KEY_NET_HUNTERUI_GETSTORAGE_INFO:
			drawStorage(aData);
			break;
		case KEYS.KEY_NET_HUNTERUI_SEARCH_CARD:
			_cardAniV.setSearchInfo(aData);
			break;
		case KEYS.KEY_NET_NOTIFY_SYNTHESIS:// 选择要合成的卡牌Id
			curId = (Integer) aData;
			argHC.put("cardId", curId);
			// Maps a card id to its list position across the missing id 17. For example, id 5
			// gives position 4 and id 18 gives position 16.
			ctAdapter.setCurSelPos(curId > 16 ? curId - 2 : curId - 1);
			// Switching to tab 2 fires onTabChanged, which must keep this preselected card instead
			// of resetting it.
			isTabClick = false;
			_mainHost.setCurrentTab(2);
			break;
		}
	}

	/**
	 * Colours the whole string with one span.
	 */
	public void drawActBtnText(String str, TextView tv, int colorId) {
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(
				new ForegroundColorSpan(tv.getResources().getColor(colorId)), 0,
				str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(style);
	}

	/**
	 * The "combin" map goes from card id to count. Counts go through Double because JSON numbers
	 * may arrive as "2.0", which gives 2. Each key overwrites msg, so only the last entry is
	 * shown, and an empty map shows an empty message. The combine config is then requested again
	 * so that stock counts refresh.
	 */
	public void showSynthesisResult(Object aData) {
		HashMap<?, ?> hsi = Utils.getObjFromJSONObjectByTag("combin",
				(JSONObject) aData, HashMap.class);
		String msg = "";
		for (Object key : hsi.keySet()) {
			String type = HeadHuntingCenterInfo.getCardName(Integer
					.parseInt(key.toString()));
			Integer num = Double.valueOf(hsi.get(key).toString()).intValue();
			msg = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_headhunting_type_tag_successTipSyn,
					new String[] { num.toString(), type });
		}
		PopupViewMgr.getInstance().showMessage(msg,
				1);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_HUNTERUI_REQUESTCOMINFO, "HunterUI.getCombinCfg", argHC);
	}

	/**
	 * An empty list shows the prompt in place of the grid. The visibility checks skip redundant
	 * sets.
	 */
	public void drawStorage(Object aData) {
		ArrayList<?> storageAL = Utils.getArrFromJSONObjectByTag("storage",
				(JSONObject) aData, ArrayList.class);
		int size = storageAL.size();
		if (size == 0) {
			if (txtEmpty.getVisibility() != TextView.VISIBLE) {
				txtEmpty.setVisibility(TextView.VISIBLE);
			}
			if (gvStorage.getVisibility() != GridView.GONE) {
				gvStorage.setVisibility(GridView.GONE);
			}
		} else {
			if (txtEmpty.getVisibility() != TextView.GONE) {
				txtEmpty.setVisibility(TextView.GONE);
			}
			if (gvStorage.getVisibility() != GridView.VISIBLE) {
				gvStorage.setVisibility(GridView.VISIBLE);
			}
			csAdapter.setData(storageAL);
			// Below 10 items the grid is near-square: 5 items give ceil(2.24) = 3 columns. From 10
			// items up it is at most three rows: 10 items give 4 columns and 30 give 10.
			if (size < 10) {
				int numColumn = (int) Math.ceil(Math.sqrt(size));
				gvStorage.setNumColumns(numColumn);
			} else {
				gvStorage.setNumColumns((int) Math.ceil(size / 3.0f));
			}
		}
	}

	/**
	 * Refills the type list, resets the count to "1" (which fires the input watcher), then shows
	 * one slot per formula entry up to four.
	 */
	public void drawExpends(Object aData) {
		HeadHuntingCombiningInfo hhci = Utils.getObjFromeJSONObject(
				(JSONObject) aData, HeadHuntingCombiningInfo.class);
		ctAdapter.setArrayData(hhci.combin);
		etCount.setText("1");
		int needCard = hhci.formula.length;
		for (int i = 0; i < cevCards.length; i++) {
			if (i < needCard) {
				int cardId = hhci.formula[i].id;
				int cardNum = hhci.formula[i].num;
				if (cevCards[i].getVisibility() != FormulaCardView.VISIBLE) {
					cevCards[i].setVisibility(FormulaCardView.VISIBLE);
				}
				// The drawable is shared with the storage grid, so opacity is set back to full
				// before use.
				_cards[cardId].setAlpha(255);
				cevCards[i].setCardImageDrawable(_cards[cardId]);
				cevCards[i].setCardId(cardId);
				// Storage uses the same gap at 17: id 18 reads storage[17], while id 16 reads
				// storage[16].
				if (cardId > 16) {
					cevCards[i]
							.setCardNum(hhci.storage[cardId - 1].num, cardNum);
				} else {
					cevCards[i].setCardNum(hhci.storage[cardId].num, cardNum);
				}
			} else {
				if (cevCards[i].getVisibility() != FormulaCardView.GONE) {
					cevCards[i].setVisibility(FormulaCardView.GONE);
				}
			}
		}
		lvTpyes.setSelection(ctAdapter.getCurSelPos());
	}

	/**
	 * Sets up an endlessly repeating marquee. A TextView marquee scrolls only while the view is
	 * focused or selected, hence the focus flags.
	 */
	public void opentTextEffect(TextView tv) {
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tv.setMarqueeRepeatLimit(-1);
		tv.setFocusable(true);
		tv.setFocusableInTouchMode(true);
	}

	/**
	 * Button 0 sends CoinType 2 with no gold check. The others send CoinType 1 and, when player
	 * info exists, first compare their cost with the user's gold. Tags are unboxed directly, so
	 * centre info must have arrived before any click.
	 */
	private View.OnClickListener searchBtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int cost = 0, sum = 0;
			HashMap<String, String> obj = new HashMap<String, String>();
			if (v == _centerActRL1_4[0]) {
				sum = (Integer) v.getTag();
				obj.put("Num", sum + "");
				obj.put("CoinType", "2");
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_HUNTERUI_SEARCH_CARD,
						"HunterUI.SearchCard", obj);
			} else {
				if (v == _centerActRL1_4[1]) {
					cost = _cost[1];
					sum = (Integer) v.getTag();
				} else if (v == _centerActRL1_4[2]) {
					cost = _cost[2];
					sum = (Integer) v.getTag();
				} else if (v == _centerActRL1_4[3]) {
					cost = _cost[3];
					sum = (Integer) v.getTag();
				}
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				if ((pi != null)
						&& (cost > (pi.playerinfo.getUsergold()))) {
					PopupViewMgr.getInstance().showNoGoldPanel(cost);
				} else {
					obj.put("Num", sum + "");
					obj.put("CoinType", "1");
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_HUNTERUI_SEARCH_CARD,
							"HunterUI.SearchCard", obj);
				}
			}
		}
	};

	/**
	 * Card id 0 opens the talent dialog with useable 0 and any other id with 1. The dialog is
	 * three fifths of the panel size.
	 */
	private AdapterView.OnItemClickListener storageCardClicked = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HashMap<?, ?> itemInfo = (HashMap<?, ?>) csAdapter.getItem(position);
			if (itemInfo != null) {
				HashMap<String, Integer> data = new HashMap<String, Integer>();
				int cardID = Integer.parseInt(itemInfo.get("id").toString());
				data.put("id", cardID);
				if (0 == cardID) {
					data.put("useable", 0);
				} else {
					data.put("useable", 1);
				}
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance()
										.getString(
												R.string.lan_headhunting_type_title_talentCardTitle),
								ViewKeys.VK_TALENT_DIALOG, TalentCard.class, data, (Global.panelWidth * 3) / 5,
								(Global.panelHeight * 3) / 5, false);
			}
		}
	};

	private View.OnClickListener composeBtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(btnCompose)) {
				HashMap<String, Object> argCB = new HashMap<String, Object>();
				// The input watcher keeps etCount non-empty, so parseInt here reads at least a
				// number.
				argCB.put("cardId", ctAdapter.getCurSelItem().id);
				argCB.put("cardNum", Integer.parseInt(etCount.getText()
						.toString()));
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_HUNTERUI_SYNTHESIS,
						"HunterUI.combinCard", argCB);
			} else if (v.equals(btnAddMax)) {
				// Fills in the selected type's num only when it is above 1, and scales each
				// visible ingredient's need to that count.
				int maxNum = ctAdapter.getCurSelItem().num;
				if (maxNum > 1) {
					etCount.setText(String.valueOf(maxNum));
					for (int i = 0; i < cevCards.length; i++) {
						if (cevCards[i].getVisibility() == FormulaCardView.VISIBLE) {
							cevCards[i].updataNeedNum(maxNum);
						}
					}
				}
			} else if (v.getTag().equals("FormulaCardView")) {
				int curId = ((FormulaCardView) v.getParent()).getCardId();
				if (curId > 0) {
					argHC.put("cardId", curId);
					ctAdapter.setCurSelPos(curId > 16 ? curId - 2 : curId - 1);
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_HUNTERUI_REQUESTCOMINFO,
							"HunterUI.getCombinCfg", argHC);
				}
			}
		}
	};
	/**
	 * Selects the clicked row first, so getCurSelItem returns that row's id for the request.
	 */
	private AdapterView.OnItemClickListener composeTypeClicked = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ctAdapter.setCurSelPos(position);
			argHC.put("cardId", ctAdapter.getCurSelItem().id);
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_HUNTERUI_REQUESTCOMINFO,
					"HunterUI.getCombinCfg", argHC);
		}
	};
	/**
	 * The centre tab enables card animation drawing, and the other two disable it. Storage and
	 * combining backgrounds load only on first visit, when none is set.
	 */
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			if (tabId.equals(_centerStr)) {
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_HUNTERUI_HUNTERCENTER_INFO,
						"HunterUI.HunterCenterInfo", null);
				_cardAniV.setDrawEnable(true);
			} else if (tabId.equals(_storageStr)) {
				if (bgSrotage.getBackground() == null) {
					DrawableUtils.setViewBackground(bgSrotage,
							"headhunting/headhunting_storage_bg");
				}
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_HUNTERUI_GETSTORAGE_INFO,
						"HunterUI.getStorageInfo", null);
				_cardAniV.setDrawEnable(false);
			} else if (tabId.equals(_combinintStr)) {
				if (bgFormula.getBackground() == null) {
					DrawableUtils.setViewBackground(bgFormula,
							"headhunting/combining_expend_bg");
				}
				// Resets the count before the request; drawExpends later resets it again.
				etCount.setText("1");
				if (isTabClick) {
					argHC.put("cardId", 1);
					ctAdapter.setCurSelPos(0);
				} else {
					isTabClick = true;
				}
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_HUNTERUI_REQUESTCOMINFO,
						"HunterUI.getCombinCfg", argHC);
				_cardAniV.setDrawEnable(false);
			}
		}
	};
	/**
	 * Keeps the count between 1 and 10000 and keeps the needed numbers of visible slots in step.
	 */
	private TextWatcher composeInputWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null && s.toString().trim().length() > 0) {
				int process = Integer.parseInt(s.toString().trim());
				// replace fires the watcher again, and the second pass sees 10000 and goes no
				// further. For example, "25000" becomes "10000".
				if (process > 10000) {
					process = 10000;
					s.replace(0, s.length(), process + "");
				}
				// Moves the cursor to the end after any rewrite.
				etCount.setSelection(s.toString().trim().length());
				for (int i = 0; i < cevCards.length; i++) {
					if (cevCards[i].getVisibility() == FormulaCardView.VISIBLE) {
						cevCards[i].updataNeedNum(process);
					}
				}
			} else {
				// An emptied field becomes "1"; the append re-enters the watcher through the first
				// branch.
				s.append("1");
			}
		}
	};

	/**
	 * Ignores btnId and always opens help entry "52" at full screen size.
	 */
	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance()
		.popupView(ViewKeys.VK_HELP_VIEW,
				HelpView.class, "52", Global.screenWidth, Global.screenHeight, 0, true, true,
				false);
	}
}
