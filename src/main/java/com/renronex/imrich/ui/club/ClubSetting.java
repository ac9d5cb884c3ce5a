/*
 * Lets a club set how others may join by choosing one of three radio options. onShow registers as
 * an observer and requests the current setting for the player's club. The reply checks the
 * matching radio button, and the button sends the checked option to the server as Allow 1, 2 or 3.
 * onHide clears the check and unregisters, so each showing starts blank until the reply arrives.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubSettingInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;

import java.util.HashMap;
import java.util.Map;

public class ClubSetting extends BaseInformationContent implements IObserver {
	
	private View view;
	
	private RadioGroup _radioGroup;
	private RadioButton _rbtn1;
	private RadioButton _rbtn2;
	private RadioButton _rbtn3;
	private Button _btn;
	
	/**
	 * Taken from MyClubInfo on refresh; it stays 0 if no club info has been loaded.
	 */
	private int _clubId;
	private int _allow;
	private int _isAllow;
	private MyClubDetailInfo myclubinfo;
	private ClubSettingInfo clubSetting;
	
	@Override
	public View getView() {
		return view;
	}
	
	@Override
	public void init(Context context) {
		super.init(context);
		
		LayoutInflater inflate = LayoutInflater.from(context);
		view = inflate.inflate(R.layout.club_setting, null);
		
		_radioGroup = (RadioGroup)view.findViewById(R.id.club_join_radiogroup);
		_rbtn1 = (RadioButton)view.findViewById(R.id.radioBtn1);
		_rbtn2 = (RadioButton)view.findViewById(R.id.radioBtn2);
		_rbtn3 = (RadioButton)view.findViewById(R.id.radioBtn3);
		_btn = (Button)view.findViewById(R.id.button1);
		
		setEventListener();
	}
	
	private void setEventListener() {
		
		_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing checked the id is -1 and nothing is sent.
				int _id = _radioGroup.getCheckedRadioButtonId();
				if(_id == View.NO_ID){
					return;
				}
				// radioBtn1 maps to 1, radioBtn2 to 2, and any other checked button to 3.
				if(_id == _rbtn1.getId()){
					_allow = 1;
				}else if(_id == _rbtn2.getId()){
					_allow = 2;
					_isAllow = 2;
				}else{
					_allow = 3;
					_isAllow = 3;
				}
				Map<String, Object> obj = new HashMap<String, Object>();
				if(obj != null){
					obj.put("ClubId", _clubId);
					obj.put("Action", "Setting");
					obj.put("Allow", _allow);
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_VERIFYSETTING2, "ClubUI.VerifySetting", obj);
			}
		});

	 }
	
	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}
	
	@Override
	public void onRefresh() {
		myclubinfo = Client.getInstance().MyClubInfo;
		// Without club info no request is sent, so the radios stay unchecked after the clear in
		// onHide.
		if (myclubinfo != null) {
			_clubId = myclubinfo.MyClubInfo.ClubId;
			Map<String, Object> obj = new HashMap<String, Object>();
        	if(obj != null){
        		obj.put("ClubId", _clubId);
        	}
        	Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_VERIFYSETTING, "ClubUI.VerifySetting", obj);
		}
	}

	@Override
	public void onHide() {
		// Clearing here means that if no setting reply comes, the save button sends nothing.
		_radioGroup.clearCheck();
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_VERIFYSETTING:
			
			clubSetting = Client.getInstance().clubSettingInfo;
			if(clubSetting != null){
				_isAllow = clubSetting.Settings.IsAllow;
				// IsAllow 1 checks the first option and 2 the second; any other value checks the
				// third. The RadioGroup unchecks the others.
				if(_isAllow == 1){
					_rbtn1.setChecked(true);
				}else if(_isAllow == 2){
					_rbtn2.setChecked(true);
				}else{
					_rbtn3.setChecked(true);
				}
			}
			break;
		default:
			break;
		}
	}
	
}
