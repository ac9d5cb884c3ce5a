/*
 * Shows a popup with one tab where the user types an activation code and claims it. The click
 * handler rejects empty input with a message and otherwise sends the code with a waiting
 * indicator. The reply arrives through handleEvent while the view is registered between show and
 * close, and a successful reply clears the input and shows a success message.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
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
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

public class AvtActivationCode extends IPopupView implements IObserver{
	
	private TabHost _host;
	private EditText _codeIpt;
	private TextView _txtPrompts;
	private Button _activationBtn;//领取

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// All views come from one inflated layout; setTab then places it inside the TabHost that
		// getView returns.
		View _view = LayoutInflater.from(context).inflate(
				R.layout.avt_keycode_view, null, false);
		
		_codeIpt = (EditText)_view.findViewById(R.id.keycode_input);
		_txtPrompts = (TextView)_view.findViewById(R.id.txt_keycode_prompts);
		_activationBtn = (Button)_view.findViewById(R.id.avt_btn_activation);
		_activationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String code = _codeIpt.getText().toString();
				// getText never returns null here, so in practice only an empty string triggers
				// the message and no request is sent.
				if(code == null || code.equals("")){
					 PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_110003001), 2);
				}else{
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("code", code);
					// The code goes to the server as the single "code" parameter.
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVE_CODE, "PlayerUI.activeCode", params);
				}
				
			}
		});
		
		setTab(context, _view);
	}
	
	private void setTab(Context context, View view){
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String tabName = context.getResources().getString(R.string.avt_code_activation_title);
		// The tab's content id must be a view inside the inflated layout, which is why the layout
		// is added to the content view first.
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.keycode_title_bar));
	}

	@Override
	public void show() {
		// Observer registration covers only the time between show and close, so replies that
		// arrive after close are not handled here.
		Client.getInstance().registerObserver(this);
		
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		switch (iEvent) {
		case KEYS.KEY_NET_ACTIVE_CODE:
			// Clears the input only when a KEY_NET_ACTIVE_CODE event arrives; this handler does
			// not read iResultCode.
			_codeIpt.setText("");
			String msg = LanguageXmlMgr.getXmlTextValue(R.string.avt_lingquchenggong, null);
			PopupViewMgr.getInstance().showMessage(msg, 0);
			break;

		}
		
	}
	
	/**
	 * Must be called after init, since _txtPrompts is only set there.
	 */
	public void setGiftExplain(String str){
		_txtPrompts.setText(str);
	}

}
