/*
 * Shows a one-tab popup for logging into a bound account. Its login button checks that the account
 * and password are non-empty after trimming, then sends AndroidGameUI.LoginServer. Its register
 * button opens ServerBindView, titled with that button's text. show registers with Client so
 * handleEvent gets the login reply and turns it into a KEY_MSG_RELOAD_GAME notice; close
 * unregisters. init builds the layout and must run before show.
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
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

public class ServerLoginView extends IPopupView implements IObserver{
	private Button setting_login_btn;
	private Button setting_reg_btn;

	private RelativeLayout rl;
	private TabHost _host;

	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			// Any reply to the login request, whatever iResultCode is, is passed on.
			case KEYS.KEY_NET_ANDROID_LOGINSERVER: {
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
		rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.setting_serverlogin_view, null, false);
		_host.getTabContentView().addView(rl);
		// getData() must be non-null, since toString is called on it; its text names the tab.
		String tabName = getData().toString();
		_host.addTab(_host.newTabSpec(tabName).setIndicator(
				TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.setting_login_rl));
		
    	setting_login_btn=(Button)rl.findViewById(R.id.setting_login_btn);
    	setting_reg_btn=(Button)rl.findViewById(R.id.setting_reg_btn);

    	// Both buttons share one listener class, which tells them apart by view id.
    	setting_login_btn.setOnClickListener(new ButtonClick());
    	setting_reg_btn.setOnClickListener(new ButtonClick());
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {		
		Client.getInstance().unRegisterObserver(this);
	}
	
	private void LoginEvent() {
		String username = ((EditText) rl.findViewById(R.id.setting_loginuser_et)).getText().toString().trim();  		  		  	
		String password = ((EditText) rl.findViewById(R.id.setting_loginpwd_et)).getText().toString().trim();  		  		  					

		// The checks run in order and only the first failure is shown; nothing is sent unless both
		// pass.
		if (username.equals("")) {
			PopupViewMgr.getInstance().showMessage(
					LanguageXmlMgr.getXmlTextValue(R.string.reg_account_error1),
					2);
		} else if (password.equals("")) {
			PopupViewMgr.getInstance().showMessage(
					LanguageXmlMgr.getXmlTextValue(R.string.reg_password_error1),
					2);
		} else {
			HashMap<String, Object> hashMap = VersionInfo.getLoginRegParam();
			hashMap.put("UserAccount", username);
			// There is no confirm field here; the password is sent trimmed, as typed.
			hashMap.put("UserPasswd", password);
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ANDROID_LOGINSERVER, "AndroidGameUI.LoginServer", hashMap,Init.MANAGERURL);		    		
		}
	}
	
	private void RegEvent(String title) {
		// Opens the same bind popup, with the same size and flags, as ServerListView's bind
		// button.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_SETTING_USERBIND, ServerBindView.class, title, Global.screenWidth, Global.screenHeight, 0, true, true ,false);
	}
	
	class ButtonClick implements View.OnClickListener
	{
		public void onClick(View v) {
			switch (v.getId()) {
		    	case R.id.setting_login_btn:
		    		LoginEvent();
		    		break;
		    	case R.id.setting_reg_btn:
		    	{
		  			// The register button's own label becomes the bind popup's title.
		  			String title = ((Button)v).getText().toString();			
		    		RegEvent(title);
	    			break;
		    	}
	    	}
		}
	};
}
