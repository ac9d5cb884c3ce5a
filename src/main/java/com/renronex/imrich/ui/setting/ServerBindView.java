/*
 * Shows a one-tab popup with a form for binding an account. Its button checks the fields and sends
 * an AndroidGameUI.RegisterServer request. show registers the view with Client, so handleEvent
 * receives the reply and turns it into a KEY_MSG_RELOAD_GAME notice; close unregisters it. init
 * builds the layout and button, so it must run before show or any click.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

public class ServerBindView extends IPopupView implements IObserver{
	private Button setting_bind_btn;

	private RelativeLayout rl;
	private TabHost _host;

	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			// Any reply to the bind request, whatever iResultCode is, is passed on.
			case KEYS.KEY_NET_ANDROID_REGISTERSERVER: {
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_RELOAD_GAME,0,null);
				break;
			}
		}
	}
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		
		_host = new TabHostFixedStyle(context);
		_host.setup();
		// The layout is inflated without a parent and then added to the tab content view, so that
		// setContent can find R.id.setting_binduser_rl there.
		rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.setting_serverbind_view, null, false);
		_host.getTabContentView().addView(rl);
		// getData() must be non-null here, since toString is called on it; its text names the only
		// tab.
		String tabName = getData().toString();
		_host.addTab(_host.newTabSpec(tabName).setIndicator(
				TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.setting_binduser_rl));
		
		setting_bind_btn=(Button)rl.findViewById(R.id.setting_bind_btn);
		setting_bind_btn.setOnClickListener(new BindUserClick());
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {		
		Client.getInstance().unRegisterObserver(this);
	}
	
	class BindUserClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// The fields are read when the button is clicked and are trimmed, so input of only
			// spaces counts as empty.
			String username = ((EditText) rl.findViewById(R.id.setting_binduser_textView)).getText().toString().trim();
			String password = ((EditText) rl.findViewById(R.id.setting_bindpwd_textView)).getText().toString().trim();
			String cfpwd = ((EditText) rl.findViewById(R.id.setting_bindcfpwd_textView)).getText().toString().trim();
			// The checks run in this order and only the first failure is shown; no request is sent
			// unless all three pass.
			if (username.equals("")) {
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.reg_account_error1),
						2);
			}else if (password.equals("")) {
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.reg_password_error1),
						2);
			}else if (!cfpwd.equals(password)) {
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.reg_password_error6),
						2);
			}else {
				HashMap<String, Object> hashMap = VersionInfo.getLoginRegParam();
				hashMap.put("UserAccount", username);
				// cfpwd equals password at this point, so either could be sent.
				hashMap.put("UserPasswd", cfpwd);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ANDROID_REGISTERSERVER, "AndroidGameUI.RegisterServer", hashMap,Init.MANAGERURL);	 		
			}
		}
	}
}
