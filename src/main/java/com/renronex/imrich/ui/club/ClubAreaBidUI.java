/*
 * Shows a one-tab popup where a club bids club funds on an area, then sends the bid. init builds
 * the tab, binds the views, reads the shop count passed as popup data and registers with Client.
 * The area details then arrive in handleEvent under KEY_NET_COMMERCE_CAP_AREA_BID_UI, which fills
 * the labels and stores the shared clubAreaBidUi record. A button click sends the typed amount
 * with the stored area under KEY_NET_COMMERCE_CAP_AREA_BID. Its reply shows a notice and asks
 * again for the bid details, the area list and the area info. close drops the cached popup and
 * unregisters the observer.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAreaBidUiInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ClubAreaBidUI extends IPopupView implements IObserver {

	private TabHost _TabHost;
	private View view;
	private TextView _tv1;
	private TextView _tv2;
	private TextView _tv3;
	private TextView _tv4;
	private TextView _tv5;
	private EditText _ed1;
	private Button _btn1;
	/**
	 * Shop count taken from the popup data in init; it is only echoed into _tv3.
	 */
	private int _shopNum;
	/**
	 * Area id copied from the latest bid details reply and sent with each bid and refresh request;
	 * it stays zero until the first reply.
	 */
	private int _area;
	/**
	 * Null until the first details event; the input watcher and the bid reply both read it, so
	 * they need that event to arrive first.
	 */
	private ClubAreaBidUiInfo clubAreaBidUi;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(
				R.layout.club_title_sponsor_detail, null);
		_TabHost.getTabContentView().addView(view);

		String menu1Name = ResMgr.getInstance().getString(
				R.string.lan_commerce_type_title_CocCommerceBidPanel);
		_TabHost.addTab(_TabHost
				.newTabSpec(menu1Name)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, menu1Name))
				.setContent(R.id.Rl));

		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_tv2 = (TextView) view.findViewById(R.id.tv2);
		_tv3 = (TextView) view.findViewById(R.id.tv3);
		_tv4 = (TextView) view.findViewById(R.id.tv4);
		_tv5 = (TextView) view.findViewById(R.id.tv5);
		_ed1 = (EditText) view.findViewById(R.id.ed1);
		_btn1 = (Button) view.findViewById(R.id.btn1);
		_ed1.addTextChangedListener(InputWatcher);
		setEventListener();
		// Registered here, not in show(): ClubTitleSponsor sends 1891 just before opening this
		// window, and show() runs on a later loop turn, after which the reply could already be lost.
		Client.getInstance().registerObserver(this);
		// getData is cast to Integer and unboxed, so the caller must pass a non-null Integer as
		// the popup data.
		_shopNum = (Integer) getData();
	}

	private TextWatcher InputWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// An amount above the club fund or not above zero is cleared outright rather than capped:
		// with a fund of 3000, typing 5000 or 0 empties the field, while 2500 stays. The caret is
		// then put at the end of what remains.
		public void afterTextChanged(Editable s) {
			if (s != null && s.toString().trim().length() > 0) {
				double process = Double.parseDouble(s.toString().trim());
				if (process > clubAreaBidUi.clubfund || process <= 0) {
					s.clear();
				}
				_ed1.setSelection(s.toString().trim().length());
			} else {
				s.append("");
			}
		}
	};

	private void setEventListener() {
		_btn1.setOnClickListener(new View.OnClickListener() {
			private String _num;
			@Override
			public void onClick(View v) {
				// The raw text, not a parsed number, goes into the request as Num.
				_num = _ed1.getText().toString();
				if(TextUtils.isEmpty(_ed1.getText())){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_bidArea_notice1),2);
				}else{
					Map<String, Object> obj = new HashMap<String, Object>();
					if (obj != null) {
						obj.put("Num", _num);
						obj.put("Area", _area);
					}
					// The field is cleared at once; the result comes back through handleEvent
					// under the same key.
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CAP_AREA_BID, "ClubCapUI.DoClupCapArea", obj); 
					_ed1.setText("");
				}
            }
		});
	}

	@Override
	public void show() {
	}

	@Override
	public void close() {
		PopupViewMgr.getInstance().removeCachePopupViewById(super.getId());
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_CAP_AREA_BID_UI:
			clubAreaBidUi = (Client.getInstance()).clubAreaBidUiInfo;
			// The area label is looked up by appending the area id to a language key prefix.
			_tv1.setText(LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area"+clubAreaBidUi.area, null,null));
			_tv2.setText(clubAreaBidUi.dotime);
			_tv3.setText(String.valueOf(_shopNum));
			_tv4.setText(Utils.moneyFormat(clubAreaBidUi.gcoin));
			_tv5.setText(Utils.moneyFormat(clubAreaBidUi.clubfund));

			_area = clubAreaBidUi.area;
			// The button caption depends only on whether the current gcoin amount is zero.
			if(clubAreaBidUi.gcoin !=0){
				_btn1.setText(R.string.lan_commerce_type_tag_commerce_bidArea_btn2);
			}else{
				_btn1.setText(R.string.lan_commerce_type_tag_commerce_bidArea_btn1);
			}
			break;
		case KEYS.KEY_NET_COMMERCE_CAP_AREA_BID:
			// aData must be a Long here; it is shown in the notice when the previous gcoin was
			// nonzero.
			long gcoin = (Long) aData;
			// This reads the gcoin from before the bid, since the details are only refreshed by
			// the requests below.
			if (clubAreaBidUi.gcoin == 0) {
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_bidArea_notice3,new String[]{LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_bidArea_area"+_area, null,null)}),1);
			} else if(clubAreaBidUi.gcoin != 0){
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_bidArea_notice4,new String[]{String.valueOf(gcoin)}),1);
			}
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("Area", _area);
			}
			// The same Area map is sent with both the details and the info request; the list
			// request carries no parameters.
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CAP_AREA_BID_UI
					, "ClubCapUI.DoClupCapAreaUI", obj); 
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CAP_AREA_LIST
					, "ClubCapUI.GetClupCapAreaListUI", null); 
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CAP_AREA_INFO, "ClubCapUI.GetClupCapAreaInfoUI",obj); 
			break;
		}
	}

}
