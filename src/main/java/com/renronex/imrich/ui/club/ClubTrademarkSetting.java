/*
 * A popup that shows which of three settings a brand uses and lets the user change it. show
 * registers the popup as an observer, reads the brand id passed as popup data and requests the
 * current setting. handleEvent checks the matching radio button when that reply arrives. The
 * button sends the chosen setting with the brand id, and the reply to that save closes the popup
 * through PopupViewMgr. init must run before show, because the reply handling touches the radio
 * buttons.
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
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

public class ClubTrademarkSetting extends IPopupView implements IObserver{
	
	private View view;
	
	@Override
	public View getView() {
		return view;
	}
	
	private RadioGroup _radioGroup;
	private RadioButton _rbtn1;
	private RadioButton _rbtn2;
	private RadioButton _rbtn3;

	private Button _btn;
	
	/**
	 * Holds 1, 2 or 3, matching radio buttons one to three; it is filled from the server reply and
	 * overwritten by the user's choice on save.
	 */
	private int _setId;
	
	/**
	 * Set in show from the popup data and sent back with every save so the server knows which
	 * brand to update.
	 */
	private int _brandId;
	
    @Override
	public void init(Context context, int windowWidth, int windowHeight) {

		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.club_trademark_setting, null);

		_radioGroup=(RadioGroup)view.findViewById(R.id.club_trademark_radiogroup);
		_rbtn1=(RadioButton)view.findViewById(R.id.radioBtn1);
		_rbtn2=(RadioButton)view.findViewById(R.id.radioBtn2);
		_rbtn3=(RadioButton)view.findViewById(R.id.radioBtn3);

		_btn=(Button)view.findViewById(R.id.button1);

		setEventListener();
		
	}
	

	
	private void setEventListener() {
		
		_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// getCheckedRadioButtonId returns -1 when nothing is checked, so that case and any
				// id other than the first two buttons' ids map to setting 3.
				int _id=_radioGroup.getCheckedRadioButtonId();
				if(_id==_rbtn1.getId()){					
					_setId=1;
				}
				else if(_id==_rbtn2.getId()){
					_setId=2;
				}
				else{
					_setId=3;
				}
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("BrandId", _brandId);
					obj.put("BrandSet", _setId);
				}
				// The reply carries the same key, and handleEvent closes the popup when it
				// arrives.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_GET_BRAND_BRAND_SET,"BrandUI.BrandSet", obj);
					
				}
			
		});
		
		
	}
	
	@Override
	public void show() {

		// Registering before the request is sent makes sure the reply reaches handleEvent.
		Client.getInstance().registerObserver(this);	
		
	    // The popup data is cast to Integer and unboxed, so data that is null or not an Integer
	    // throws here.
	    _brandId=(Integer) getData();
		
	    Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_GET_BRAND_SET,"BrandUI.GetBrandSet", _brandId);		

		
	}
	
	
	@Override
	public void close() {

		Client.getInstance().unRegisterObserver(this);
		
	}
	
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		switch (iEvent) {		
		
		case KEYS.KEY_NET_BRAND_GET_BRAND_SET:
			// Any value other than 1 or 2 checks the third button, the same mapping the save path
			// uses.
			_setId=(Integer) aData;
			if(_setId==1){
				_rbtn1.setChecked(true);
				
			}
			else if(_setId==2){
				_rbtn2.setChecked(true);
				
			}
			else{
				_rbtn3.setChecked(true);
				
			}
			
			break;
		case KEYS.KEY_NET_BRAND_GET_BRAND_BRAND_SET:
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_TRADEMARK_SETTING);
			break;
			
		}
		
	}



}
