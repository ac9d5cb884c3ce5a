/*
 * Shows a confirm popup for a staff action on a set of selected staff: train, foster, communicate
 * or dismiss. init chooses the mode from getId(), which sets ACTION_TYPE and wires the buttons.
 * show parses the "count/ids" data and requests the cost. handleEvent stores the returned cost and
 * writes it into the cost text. A button click then sends the action request. The result reply
 * closes this popup and rebroadcasts the result to other observers with a KEY_MSG key. close
 * unregisters the observer and clears the parsed parameters.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StaffActionEffectView extends IPopupView implements IObserver {
	private RelativeLayout _mainView = null;
	private TextView _staffActionSelNumTV = null;
	private TextView _staffActionCostTV = null;
	private TextView _staffActionEffectNoteTV = null;
	private Button _staffActionBtn = null;
	private Button _staffActionBtn1 = null;

	/**
	 * Set in init: 6 train, 4 foster, 5 communicate, 100 dismiss. It selects the service name and
	 * reply id used by the action button.
	 */
	private int ACTION_TYPE = 0;
	/**
	 * Split from data such as "3/ids": index 0 is the count shown, index 1 is sent as StaffIds.
	 */
	private String[] _paramArr = null;
	/**
	 * Null until a cost reply arrives, so the click guards ignore presses before then.
	 */
	private StaffInfos.tagStaffActionCost _cost = null;

	private View.OnClickListener onClickActionFun = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (_paramArr == null || _paramArr.length < 2 || _cost == null) {
				return;
			}
			// payType stays 3 unless ACTION_TYPE is 3, in which case it comes from the clicked
			// view's Integer tag.
			int payType = 3;
			Integer pt = (Integer) arg0.getTag();
			if (ACTION_TYPE == 3) {
				payType = pt.intValue();
			}

			if (_cost.Coin == null || _cost.Fee == null)
				return;
			// The balance comes from Coin "GoldCoin" and the price from Fee key 2, or 0 if absent.
			// The gold check applies only when payType is 1.
			double glodCoin = _cost.Coin.get("GoldCoin").longValue();
			double needGlodCoin = _cost.Fee.get(2) == null ? 0L
					: _cost.Fee.get(2).longValue();
			if (payType == 1 && glodCoin < needGlodCoin) {
				PopupViewMgr.getInstance().showNoGoldPanel(needGlodCoin);
				return;
			}
			Map<String, String> actionObj = new HashMap<String, String>();
			actionObj.put("CoinType", Integer.toString(payType));
			actionObj.put("StaffIds", _paramArr[1]);

			// The request key and service name both follow ACTION_TYPE through the two helpers
			// below.
			Client.getInstance().sendRequestWithWaiting(
					getServiceBackID(ACTION_TYPE), getServiceID(ACTION_TYPE),
					actionObj);
		}
	};

	private View.OnClickListener onClickDismissFun = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (_paramArr == null || _paramArr.length < 2 || _cost == null) {
				return;
			}
			String msg = null;
			// A cap of zero or less blocks dismissal with a message and sends no request.
			if (_cost.MaxCanFire <= 0) {
				msg = LanguageXmlMgr.getXmlTextValue(
						R.string.lan_employee_type_tag_130017004, null);
				PopupViewMgr.getInstance().showMessage(msg, 2);
				return;
			}
			// The selected count may not exceed the cap, e.g. 5 selected with MaxCanFire 3 shows
			// the tip with "3".
			if (Integer.parseInt(_paramArr[0]) > _cost.MaxCanFire) {
				String[] tmp = new String[] { _cost.MaxCanFire + "" };
				msg = LanguageXmlMgr.getContent(
						"lan_employee_type_tag_disMissTip", null, tmp);
				PopupViewMgr.getInstance().showMessage(msg, 2);
				return;
			}
			// The coin type is the string tag set in init: "2" on the first button, "1" on the
			// second.
			String coinType = (String) v.getTag();
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffIds", _paramArr[1]);
			obj.put("CoinType", coinType);
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_STAFF_DISMISS_TOFREE_2, "StaffUI.StaffDismiss", obj);
		}
	};

	@Override
	public View getView() {
		return _mainView;
	}

	
	/**
	 * Description: 切换显示效果
	 * @param tv
	 *
	 */
	private void opentTextEffect(TextView tv) {
		// The second setEllipsize replaces the first. The marquee repeats forever, but only
		// scrolls while the view has focus, hence the focusable flags and requestFocus in show.
		tv.setEllipsize(TextUtils.TruncateAt.END);// 这里设计默认省略号
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.MARQUEE); // 滚动效果
		tv.setMarqueeRepeatLimit(-1);
		tv.setFocusable(true);
		tv.setFocusableInTouchMode(true);
	}

	@Override
	public void init(Context context, int w, int h) {
		_mainView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.staff_action_effect_dialog, null, false);
		_staffActionSelNumTV = (TextView) _mainView
				.findViewById(R.id.staffActionSelNumTV);
		_staffActionCostTV = (TextView) _mainView
				.findViewById(R.id.staffActionCostTV);
		_staffActionEffectNoteTV = (TextView) _mainView
				.findViewById(R.id.staffActionEffectNoteTV);
		_staffActionBtn = (Button) _mainView.findViewById(R.id.staffActionBtn);
		_staffActionBtn1 = (Button) _mainView
				.findViewById(R.id.staffActionBtn1);
		_staffActionBtn.setOnClickListener(onClickActionFun);
		
		opentTextEffect(_staffActionEffectNoteTV);

		// The popup id must already be set when init runs; an id not listed leaves ACTION_TYPE at
		// 0 and the layout defaults.
		switch (getId()) {
		case ViewKeys.VK_STAFF_STAFF_TRAIN:
			ACTION_TYPE = 6;
			_staffActionEffectNoteTV.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_trainInfo));
			_staffActionBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_operate1));
			_staffActionBtn1.setVisibility(View.GONE);
			break;
		case ViewKeys.VK_STAFF_STAFF_FOSTER:
			ACTION_TYPE = 4;
			_staffActionEffectNoteTV.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_studyInfo));
			_staffActionBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_operate2));
			_staffActionBtn1.setVisibility(View.GONE);
			break;
		case ViewKeys.VK_STAFF_STAFF_COMM:
			ACTION_TYPE = 5;
			_staffActionEffectNoteTV.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_communicateInfo));
			_staffActionBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_operate3));
			_staffActionBtn1.setVisibility(View.GONE);
			break;
		case ViewKeys.VK_DISMISS_STAFF:
			ACTION_TYPE = 100;
			_staffActionEffectNoteTV.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_effectMsg));
			_staffActionBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_payForDismiss2));
			// Dismiss mode swaps the action listener for the dismiss listener on both buttons,
			// each tagged with its coin type.
			_staffActionBtn.setTag("2");
			_staffActionBtn.setOnClickListener(onClickDismissFun);
			_staffActionBtn1.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_payForDismiss1));
			_staffActionBtn1.setTag("1");
			_staffActionBtn1.setVisibility(View.VISIBLE);
			_staffActionBtn1.setOnClickListener(onClickDismissFun);
			break;
		}
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		if (getData() != null) {
			if (getData() instanceof String) {
				// The data must split on "/" into exactly two parts; otherwise show returns before
				// any cost request and before the focus request.
				_paramArr = ((String) getData()).split("/");
				if (_paramArr.length != 2)// 判断获取的数据是否为两个元素
					return;
				String strTmp = ResMgr.getInstance().getString(
						R.string.lan_employee_type_tag_people);
				// Dismiss asks StaffDismiss with Action "Fee", and the reply comes back as
				// DISMISS_TOFREE_1. The other modes request their cost through
				// StaffCommonListView.
				if (ACTION_TYPE == 100) {
					_staffActionSelNumTV.setText(_paramArr[0] + strTmp);
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("StaffIds", _paramArr[1]);
					obj.put("Action", "Fee");
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_STAFF_DISMISS_TOFREE_1, "StaffUI.StaffDismiss",
							obj);
				} else {
					_staffActionSelNumTV.setText(_paramArr[0] + strTmp);
					StaffCommonListView.sendStrffActionCost(ACTION_TYPE,
							_paramArr[1]);
				}
			}
			_staffActionEffectNoteTV.requestFocus();
		}
	}

	/**
	 * Description: 价格描述
	 * 
	 * @return void
	 */
	public void bindInof() {
		// Shows Fee key 3 formatted as money with the cash icon, or "0" when the key or the cost
		// is missing.
		String s = "0";
		if (_cost != null && _cost.Fee != null) {
			Double cost = _cost.Fee.get(3);
			if (cost == null)
				s = "0";
			else
				s = Utils.moneyFormat(cost);
			_staffActionCostTV.setText(s);
			_staffActionCostTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_top_cash, 0);
		} else {
			_staffActionCostTV.setText("0");
		}
	}
	
	public void bindDisMissInfo(){
		if (_cost != null && _cost.Fee != null) {
			String goldStr = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_payS1);
			String sStr = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_payS2);
			// Fee keys 1 and 2 become "amount label1/amount label2"; an empty Fee map leaves the
			// text empty.
			Double goldcost = _cost.Fee.get(1);
			Double scost = _cost.Fee.get(2);
			StringBuffer strbuf = new StringBuffer(30);
			if(goldcost !=null){
				strbuf.append(Utils.moneyFormat(goldcost));
				strbuf.append(goldStr);
				strbuf.append("/");
			}
			if (scost != null) {
				strbuf.append(Utils.moneyFormat(scost));
				strbuf.append(sStr);
			}
			_staffActionCostTV.setText(strbuf.toString());
		} else {
			_staffActionCostTV.setText("0");
		}
	}

	/**
	 * Only types 3 to 6 have a service name; any other type returns "".
	 */
	private String getServiceID(int type) {
		String serviceID = "";
		if (type == 3) {
			serviceID = "StaffUI.StaffUpLevel";
		} else if (type == 4) {
			serviceID = "StaffUI.StaffFurEdu";
		} else if (type == 5) {
			serviceID = "StaffUI.StaffCommunicate";
		} else if (type == 6) {
			serviceID = "StaffUI.StaffTrain";
		}
		return serviceID;
	}

	/**
	 * These reply ids pair with the service names above; other types give 0.
	 */
	private char getServiceBackID(int type) {
		char serviceID = 0;
		if (type == 3) {
			serviceID = 4129;
		} else if (type == 4) {
			serviceID = 4130;
		} else if (type == 5) {
			serviceID = 4131;
		} else if (type == 6) {
			serviceID = 4132;
		}
		return serviceID;
	}

	public void showProcess() {
		ProcessHandler.showADProcess(ACTION_TYPE);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Clearing the parameters makes both click guards ignore presses until the next show.
		_paramArr = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_STAFF_FEE:
			// Both cost replies parse into the same type: the plain fee binds one price, and the
			// dismiss fee binds the two-currency text.
			_cost = Utils.getObjFromeJSONObject((JSONObject) aData,
					StaffInfos.tagStaffActionCost.class);
			bindInof();
			break;
		case KEYS.KEY_NET_STAFF_DISMISS_TOFREE_1:
			_cost = Utils.getObjFromeJSONObject((JSONObject) aData,
					StaffInfos.tagStaffActionCost.class);
			bindDisMissInfo();
			break;
		case KEYS.KEY_NET_STAFF_DISMISS_TOFREE_2: {
			StaffInfos.tagStaffActionBack acb = new StaffInfos.tagStaffActionBack(
					(JSONObject) aData);
			// Each result case closes this popup first, then rebroadcasts the wrapped reply with
			// the same result code. The action cases also show the process and set
			// StaffHandler.gIsChange.
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(
					KEYS.KEY_MSG_STAFF_DISMISS_TOFREE_2, iResultCode, acb);
		}
			break;

		case KEYS.KEY_NET_STAFF_STAFF_FUREDU: {
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(
					KEYS.KEY_MSG_STAFF_STAFF_FUREDU, iResultCode,
					new StaffInfos.tagStaffActionBack((JSONObject) aData));
			showProcess();
			StaffHandler.gIsChange = true;
		}
			break;
		case KEYS.KEY_NET_STAFF_STAFF_COMMUNICATE: {
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(
					KEYS.KEY_MSG_STAFF_STAFF_COMMUNICATE, iResultCode,
					new StaffInfos.tagStaffActionBack((JSONObject) aData));
			showProcess();
			StaffHandler.gIsChange = true;
		}
			break;
		case KEYS.KEY_NET_STAFF_STAFF_TRAIN: {
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(
					KEYS.KEY_MSG_STAFF_STAFF_TRAIN, iResultCode,
					new StaffInfos.tagStaffActionBack((JSONObject) aData));
			showProcess();
			StaffHandler.gIsChange = true;
		}
			break;
		default:
			break;
		}

	}
}
