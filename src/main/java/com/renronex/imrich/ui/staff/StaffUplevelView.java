/*
 * Shows a one-tab popup for advancing the selected staff a level, quoting the cost in three
 * currencies and sending the request in the chosen one. show registers the view as an observer and
 * asks for the cost with action type 3, using the "count/ids" string passed as data. The
 * KEY_NET_STAFF_FEE reply fills _cost, and bindInof shows the three prices and enables the pay
 * buttons. A pay click checks gold against the fee when gold is chosen, then sends
 * StaffUI.StaffUpLevel. That reply closes the popup, rebroadcasts the result and starts the
 * progress display; close unregisters and resets labels and buttons.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StaffUplevelView extends IPopupView implements IObserver {

	private Context _context;

	private TabHost _mainHost;

	private Button _staffUpLevelGoldPayBtn;
	private Button _staffUpLevelSPayBtn;
	private Button _staffUpLevelGPayBtn;
	private ImageView _staffUpLevelImgV;
	private TextView _staffUpLevelSelNumTV;
	private TextView _staffUpLevelGCostTV;
	private TextView _staffUpLevelSCostTV;
	private TextView _staffUpLevelGoldCostTV;

	/**
	 * Data string split on "/": index 0 is the shown count, index 1 the staff id list sent with
	 * both the cost request and the advance request.
	 */
	private String[] _paramArr;
	/**
	 * Null until the KEY_NET_STAFF_FEE reply arrives; Fee keys 1, 2 and 3 hold the gold, silver
	 * and G-coin prices, and Coin is read for the held GoldCoin amount.
	 */
	private StaffInfos.tagStaffActionCostUL _cost;
	private final int ACTION_TYPE = 3;// 按钮点击请求类型 3进阶

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int x, int y) {
		_context = context;

		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();

		LayoutInflater mInflater = LayoutInflater.from(context);
		RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.staff_uplevel_view, null, false);

		_mainHost.getTabContentView().addView(rl);

		// 加载tab内容
		String tabName = context.getResources().getString(R.string.lan_employee_type_tag_upLevelFurther);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffUpLevelTab));

		_staffUpLevelGoldPayBtn = (Button) rl.findViewById(R.id.staffUpLevelGoldPayBtn);
		_staffUpLevelSPayBtn = (Button) rl.findViewById(R.id.staffUpLevelSPayBtn);
		_staffUpLevelGPayBtn = (Button) rl.findViewById(R.id.staffUpLevelGPayBtn);
		_staffUpLevelImgV = (ImageView) rl.findViewById(R.id.staffUpLevelImgV);
		_staffUpLevelSelNumTV = (TextView) rl.findViewById(R.id.staffUpLevelSelNumTV);
		_staffUpLevelGCostTV = (TextView) rl.findViewById(R.id.staffUpLevelGCostTV);
		_staffUpLevelSCostTV = (TextView) rl.findViewById(R.id.staffUpLevelSCostTV);
		_staffUpLevelGoldCostTV = (TextView) rl.findViewById(R.id.staffUpLevelGoldCostTV);

		_staffUpLevelImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets("images/staff/micro/0.jpg"));

		// onClickBtnCB reads this tag string to choose the pay type, which lets all three buttons
		// share one listener.
		_staffUpLevelGoldPayBtn.setTag("gold");
		_staffUpLevelGoldPayBtn.setOnClickListener(onClickBtnCB);
		_staffUpLevelSPayBtn.setTag("silver");
		_staffUpLevelSPayBtn.setOnClickListener(onClickBtnCB);
		_staffUpLevelGPayBtn.setTag("gCoin");
		_staffUpLevelGPayBtn.setOnClickListener(onClickBtnCB);
	}

	@Override
	public void show() {

		// Registering here and unregistering in close limits the server events this view handles
		// to the time it is showing.
		Client.getInstance().registerObserver(this);

		if (getData() != null && getData() instanceof String) {

			_paramArr = ((String) getData()).split("/");
			// Only a two-part string such as "3/<ids>" sets the count label to "3" plus the people
			// text and requests the cost; any other shape leaves the labels unchanged.
			if (_paramArr.length == 2) {
				String strTmp = _paramArr[0]
						+ ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
				_staffUpLevelSelNumTV.setText(strTmp);
				StaffCommonListView.sendStrffActionCost(ACTION_TYPE, _paramArr[1]);
				
			}

		}

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

		_paramArr = null;

		// Zeroed labels and disabled buttons mean a reopened popup shows no old prices and cannot
		// pay until a new cost reply reaches bindInof.
		_staffUpLevelSelNumTV.setText("0");
		_staffUpLevelGCostTV.setText("0");
		_staffUpLevelSCostTV.setText("0");
		_staffUpLevelGoldCostTV.setText("0");

		_staffUpLevelGoldPayBtn.setEnabled(false);
		_staffUpLevelSPayBtn.setEnabled(false);
		_staffUpLevelGPayBtn.setEnabled(false);

	}

	// 点击help按钮
	@Override
	public void onToolBtnClick(int btnId) {
		// Any tool button opens the full-screen help popup with topic "33"; btnId is not
		// consulted.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "33", Global.screenWidth, Global.screenHeight, 0,
				true, true, false);
	}

	// 各类支付方式按钮点击事件
	private View.OnClickListener onClickBtnCB = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Clicks do nothing until the cost reply has filled _cost.Fee and a non-blank id list
			// is present.
			if (_paramArr != null && _paramArr[1].trim().length() > 0 && _cost != null && _cost.Fee != null) {

				int payType;// 支付方式 1=金币，2=银币，3=G币
				String str = v.getTag().toString();
				if (str.equals("silver")) {
					payType = 2;
				} else if (str.equals("gCoin")) {
					payType = 3;
				} else {
					payType = 1;
				}
				// 检测是否有足够的支付方式(金币不足，弹出金币仓库) , 其他暂时不做处理，讓服务端做处理
				long glodCoinTmp = 0;
				// A missing gold fee counts as 0.
				Double glodCoin = _cost.Fee.get(1);
				if(glodCoin == null){
					glodCoinTmp = 0;
				}else{
					glodCoinTmp = glodCoin.longValue();
				}
				
				Double haveGold = _cost.Coin.get("GoldCoin");
				// With Fee 1 = 500.0 and GoldCoin = 300.0, 300 < 500 opens the no-gold panel for
				// 500 and no request goes out; held gold is truncated by intValue, and an absent
				// GoldCoin lets the request go through.
				if (payType == 1 && haveGold != null && haveGold.intValue() < glodCoinTmp) {// 金币不足

					PopupViewMgr.getInstance().showNoGoldPanel(glodCoinTmp);
				} else {
					// 发送请求
					Map<String, String> actionObj = new HashMap<String, String>();
					actionObj.put("CoinType", Integer.toString(payType));
					actionObj.put("StaffIds", _paramArr[1]);
					// The reply arrives in handleEvent under the same KEY_NET_STAFF_STAFFUP_LEVEL
					// key.
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_STAFFUP_LEVEL, "StaffUI.StaffUpLevel", actionObj);
				}

			}

		}
	};

	// 服务端消息回调
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		switch (iEvent) {

		case KEYS.KEY_NET_STAFF_FEE:// 初始化消息
			JSONObject ojb = (JSONObject) aData;
			// A later reply replaces any earlier cost, and the labels and buttons are refreshed
			// from it.
			_cost = Utils.getObjFromeJSONObject(ojb, StaffInfos.tagStaffActionCostUL.class);
			bindInof();
			break;
		case KEYS.KEY_NET_STAFF_STAFFUP_LEVEL:// 进阶消息
			// The popup closes first, then the raw result code and the reply wrapped in
			// tagStaffActionBack go out under KEY_MSG_STAFF_STAFFUP_LEVEL before
			// StaffHandler.gIsChange is set.
			PopupViewMgr.getInstance().closeWindowById(getId());
			
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_STAFFUP_LEVEL, iResultCode,
					new StaffInfos.tagStaffActionBack((JSONObject) aData));

			showProcess();
			StaffHandler.gIsChange = true;
			break;
		default:
			break;
		}
	}

	public void showProcess() {

		// Uses the same action type 3 as the cost request.
		ProcessHandler.showADProcess(ACTION_TYPE);

	}

	/**
	 * Each price goes through Utils.moneyFormat, and a missing entry shows "0". The G-coin label
	 * takes Fee 3, the silver label Fee 2 and the gold label Fee 1. Without a fee map, only the
	 * labels reset to 0 and the buttons keep their state.
	 */
	public void bindInof() {
		if (_cost != null && _cost.Fee != null) {

			_staffUpLevelGoldPayBtn.setEnabled(true);
			_staffUpLevelSPayBtn.setEnabled(true);
			_staffUpLevelGPayBtn.setEnabled(true);

			Double goldcost = _cost.Fee.get(1);
			Double scost = _cost.Fee.get(2);
			Double gcost = _cost.Fee.get(3);

			String goldcostStr = (goldcost == null) ? "0" : Utils.moneyFormat(goldcost.doubleValue());
			String scostStr = (scost == null) ? "0" : Utils.moneyFormat(scost.doubleValue());
			String gcostStr = (gcost == null) ? "0" : Utils.moneyFormat(gcost.doubleValue());

			_staffUpLevelGCostTV.setText(gcostStr);
			_staffUpLevelSCostTV.setText(scostStr);
			_staffUpLevelGoldCostTV.setText(goldcostStr);

		} else {

			_staffUpLevelGCostTV.setText("0");
			_staffUpLevelSCostTV.setText("0");
			_staffUpLevelGoldCostTV.setText("0");

		}
	}
}
