/*
 * Shows a dialog for choosing, from three radio options, how friend requests are answered, and
 * sends the choice to the server. show registers for events and requests the verification list;
 * when that reply arrives, the radio button that matches the stored ReplySetValue is checked.
 * Confirming closes the top window and sends the chosen option as "0", "1" or "2".
 */
package com.renronex.imrich.ui.friend;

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
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

public class FriendsDialogView extends IPopupView implements IObserver
{
	private View _view;
	private Button _confirmBtn;
	private RadioGroup _RadioGroup;
	private RadioButton _RadioBtn1,_RadioBtn2,_RadioBtn3;
	@Override
	public View getView() 
	{
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) 
	{
		
		  _view = LayoutInflater.from(context).inflate(R.layout.friends_osw_view, null,false);
		  _confirmBtn = (Button)_view.findViewById(R.id.friends_osw_confirmBtn);
		  _RadioGroup = (RadioGroup)_view.findViewById(R.id.friends_osw_radiogroup);
		  _RadioBtn1 = (RadioButton)_view.findViewById(R.id.friends_osw_radioBtn1);
		  _RadioBtn2 = (RadioButton)_view.findViewById(R.id.friends_osw_radioBtn2);
		  _RadioBtn3 = (RadioButton)_view.findViewById(R.id.friends_osw_radioBtn3);
		  setEventListener();
	}

	private void setEventListener(){
		_confirmBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {		
			
				// The window is closed before the request is built; the radio buttons are still
				// read through this object's fields.
				PopupViewMgr.getInstance().closeTopWindow();
				
				int _id = _RadioGroup.getCheckedRadioButtonId();
				Map<String,Object> obj = new HashMap<String,Object>();
				// The first button maps to "0" and the second to "1". Anything else maps to "2",
				// including no selection, where getCheckedRadioButtonId returns -1.
				if(_id == _RadioBtn1.getId()){
					obj.put("ReplySetValue","0");
				}	
				else if(_id == _RadioBtn2.getId()){
					
					obj.put("ReplySetValue","1");
				}
				else{
					obj.put("ReplySetValue","2");

				}	
				
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_VERIFY_SET, "FriendUI.ReplySet",obj);				
			}
		});
		

		
	}
	
	@Override
	public void show() 
	{	
		Client.getInstance().registerObserver(this);
		sendCheckRequest();
	}

	@Override
	public void close() 
	{
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{
		switch(iEvent)
		{
		case KEYS.KEY_NET_FRIEND_VERIFY_LIST:
		{
			showCheckData();
			break;
		}
	
		default:
			break;
		}
	}

	public void sendCheckRequest(){

		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_VERIFY_LIST, "FriendUI.FriendVerifyList",null);
	}

	/**
	 * Uses the reverse of the confirm mapping: 0 checks the first button, 1 the second, and any
	 * other value the third, so a value of 5 checks the third button.
	 */
	public void showCheckData(){
		FriendCheckInfo fi = Client.getInstance().VerifyInfo;
		int i = fi.ReplySetValue;
		if(i == 0){
			_RadioBtn1.setChecked(true);
		}
		else if(i == 1){
			_RadioBtn2.setChecked(true);
		}
		else{
			_RadioBtn3.setChecked(true);
		}
		
		
	}

}
