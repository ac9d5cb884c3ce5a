/*
 * Previews and confirms dismissing a set of staff in a one-tab popup. show reads a "count/ids"
 * string from getData, shows the count and requests the fee with Action "Fee". The
 * KEY_NET_STAFF_DISMISS_TOFREE_1 reply fills _cost, and bindDisMissInfo writes the gold and token
 * prices. Each of the two pay buttons sends the dismissal with its own CoinType once the count
 * passes the MaxCanFire check. The KEY_NET_STAFF_DISMISS_TOFREE_2 reply closes this popup and
 * rebroadcasts the result as KEY_MSG_STAFF_DISMISS_TOFREE_2.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//开除预览
public class StaffDismissEffectView extends IPopupView implements IObserver{
	private RelativeLayout _mainView;
	private TabHost _mainHost;
	private TextView _staffActionSelNumTV,_staffActionCostTV,_staffActionCostTV2,_staffActionEffectNoteTV;
	private Button _staffActionBtn, _staffActionBtn1;
	/**
	 * Fee reply from the server. It stays null until KEY_NET_STAFF_DISMISS_TOFREE_1 arrives, and
	 * clicks do nothing while it is null.
	 */
	private StaffInfos.tagStaffActionCost _cost;
	
	/**
	 * Split from the data string: index 0 is the staff count and index 1 is the ids. It is cleared
	 * in close.
	 */
	private String[] _paramArr;
	
	
	@Override
	public View getView() {
		return _mainHost;
	}
	@Override
	public void init(Context context,int w,int h) {
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		_mainView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.staff_action_effect_dialog, null,false);
		_mainView.setBackgroundResource(R.drawable.pub_border_gold);
		// Only bottom padding is applied, taken from the gold border's dimension.
		_mainView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.pub_gold_bg_padding_bottom));
		FrameLayout fl = new FrameLayout(context);
		fl.setBackgroundResource(R.drawable.pub_content_bg);
		fl.setPadding(context.getResources().getDimensionPixelSize(R.dimen.outside_tab_content_padding_left), 
				context.getResources().getDimensionPixelSize(R.dimen.outside_tab_content_padding_top), 
				context.getResources().getDimensionPixelSize(R.dimen.outside_tab_content_padding_right),
				context.getResources().getDimensionPixelSize(R.dimen.outside_tab_content_padding_bottom));
		fl.addView(_mainView);
		_mainHost.getTabContentView().addView(fl);
		String tabName = ResMgr.getInstance().getString(R.string.lan_employee_type_title_DismissEmployee);//员工开除
		_mainHost.addTab(_mainHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffAEDRL));
		_staffActionSelNumTV = (TextView) _mainView.findViewById(R.id.staffActionSelNumTV);
		_staffActionCostTV = (TextView) _mainView.findViewById(R.id.staffActionCostTV);
		_staffActionCostTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_top_gold, 0);
		_staffActionCostTV2 = (TextView) _mainView.findViewById(R.id.staffActionCostTV2);
		_staffActionCostTV2.setVisibility(View.VISIBLE);
		_staffActionCostTV2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.main_top_token, 0);
		_staffActionEffectNoteTV = (TextView) _mainView.findViewById(R.id.staffActionEffectNoteTV);
		
		_staffActionBtn = (Button) _mainView.findViewById(R.id.staffActionBtn);
		_staffActionBtn1 = (Button) _mainView.findViewById(R.id.staffActionBtn1);
		
		_staffActionEffectNoteTV.setPadding(10, 20, 10, 20);
		_staffActionEffectNoteTV.setBackgroundResource(R.drawable.pub_edit_textarea_bg);
		_staffActionEffectNoteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_effectMsg));
		
		_staffActionBtn.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_payForDismiss2));
		// The tag is sent as CoinType when clicked. "2" matches the token key in _cost.Fee and "1"
		// matches the gold key, following the ids noted in bindDisMissInfo.
		_staffActionBtn.setTag("2");
		_staffActionBtn.setOnClickListener(onClickDismissFun);
		_staffActionBtn1.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_payForDismiss1));
		_staffActionBtn1.setTag("1");
		_staffActionBtn1.setVisibility(View.VISIBLE);
		_staffActionBtn1.setOnClickListener(onClickDismissFun);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Only a String payload is parsed. With any other data, no fee is requested and the popup
		// shows no cost.
		if (getData() != null && getData() instanceof String) {
			_paramArr = ((String)getData()).split("/");
			// Exactly two parts are required. For example, "5/ids" gives _paramArr[0]="5", while a
			// payload with an extra "/" yields three parts and sends no request.
			if (_paramArr.length == 2) {//"人数/员工ids"
				String strTmp = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people);
				_staffActionSelNumTV.setText(_paramArr[0] + strTmp);
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("StaffIds", _paramArr[1]);
				obj.put("Action", "Fee");
				// The observer is registered before this request, so the fee reply reaches
				// handleEvent.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_DISMISS_TOFREE_1, "StaffUI.StaffDismiss", obj);
			}
		}
	}
	
	public void bindDisMissInfo(){
		// Without a fee map both labels read "0". When only one key is present, the other label
		// keeps its earlier text.
		if (_cost != null && _cost.Fee != null) {//id 1 金币, 2 令牌
			Double goldcost = _cost.Fee.get(1);//金币
			Double scost = _cost.Fee.get(2);//令牌
			if (goldcost != null) {
				_staffActionCostTV.setText(Utils.moneyFormat(goldcost.doubleValue()));
			}
			if (scost != null) {
				// A "/" prefix makes the token price read as a second price after the gold one.
				_staffActionCostTV2.setText("/"+ Utils.moneyFormat(scost.doubleValue()));
			}
		} else {
			_staffActionCostTV.setText("0");
			_staffActionCostTV2.setText("0");
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// With _paramArr null, a button click after closing fails the first check and sends
		// nothing. _cost is kept until the next fee reply.
		_paramArr = null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_STAFF_DISMISS_TOFREE_2://开除员工
			JSONObject jsonObj = (JSONObject)aData;
			StaffInfos.tagStaffActionBack acb = new StaffInfos.tagStaffActionBack(jsonObj);
			// The popup is closed first, then other observers get the parsed tagStaffActionBack
			// with the server's result code.
			PopupViewMgr.getInstance().closeWindowById(this.getId());
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_DISMISS_TOFREE_2, iResultCode, acb);
			break;
		case KEYS.KEY_NET_STAFF_DISMISS_TOFREE_1://开除费用
			JSONObject  obj = (JSONObject)aData;
			// The reply JSON is mapped onto tagStaffActionCost, replacing any earlier cost before
			// the labels are refreshed.
			_cost = Utils.getObjFromeJSONObject(obj, StaffInfos.tagStaffActionCost.class);
			bindDisMissInfo();
			break;
		}
	}
	
	
	private View.OnClickListener onClickDismissFun = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A click is ignored until show has parsed the payload and the fee reply has set
			// _cost.
			if (_paramArr != null && _paramArr.length >= 2 && _cost != null ) {
				// A MaxCanFire of zero or less means no one can be dismissed, so a fixed message
				// is shown.
				if (_cost.MaxCanFire <= 0) {
					String msg = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_130017004, null);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				} else {
					// The count must be a decimal integer for parseInt. For example, a count of 5
					// with MaxCanFire 3 shows the tip filled with "3" and sends nothing.
					if (Integer.parseInt(_paramArr[0]) > _cost.MaxCanFire) {	//超过最大人数限制
						String[] tmp={_cost.MaxCanFire + ""};
						String msg =  LanguageXmlMgr.getContent("lan_employee_type_tag_disMissTip", null, tmp);																				
						PopupViewMgr.getInstance().showMessage(msg, 2);
					} else {
						String coinType = (String)v.getTag();
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("StaffIds", _paramArr[1]);//员工ids
						obj.put("CoinType",coinType);//金币类型
						// This uses the same StaffDismiss call as the fee request but without the
						// "Fee" action, and its reply comes back under
						// KEY_NET_STAFF_DISMISS_TOFREE_2.
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_DISMISS_TOFREE_2, "StaffUI.StaffDismiss", obj);
					}
				}
			}
		}
	};
}
