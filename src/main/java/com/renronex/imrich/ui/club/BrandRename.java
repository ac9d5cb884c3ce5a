/*
 * Renames a brand in two round trips to the same server method. show() registers this view as an
 * observer and sends Action 1 for the brand id from the popup data. That reply fills the
 * conditions text and the name hint. The button sends the typed name without an Action. Its reply
 * shows a message, notifies all observers and closes this window.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandRenameInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

public class BrandRename extends IPopupView implements IObserver{

	private View view;
	private Button _rename;
	private EditText _edit;
	/**
	 * Brand id from the popup data, sent with both the conditions query and the rename.
	 */
	private Integer _brandId;
	private TextView _info;
	
	private BrandRenameInfo brandRename;
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {
		view = LayoutInflater.from(context).inflate(R.layout.club_brand_rename, null);
		
		_info = (TextView) view.findViewById(R.id.tv1);
		_edit = (EditText) view.findViewById(R.id.ed1);
		_rename = (Button) view.findViewById(R.id.button1);
		
		setEventListener();
	}
	
	private void setEventListener() {
		_rename.setOnClickListener(onBrandRename);
	}
	
	private View.OnClickListener onBrandRename = new View.OnClickListener() {
		
		private String _brandName;
		
		@Override
		public void onClick(View v) {
			// The typed text is sent as is; the server's length limits appear only in the hint.
			_brandName = _edit.getText().toString();
			Map<String,Object> obj = new HashMap<String,Object>();  
			if(obj != null)  
			{  
				obj.put("BrandId", _brandId);
				obj.put("BrandName", _brandName);
			}  
			
			// The reply comes back under KEY_NET_BRAND_MODIFY_BRAND_NAME_DO, a different key from
			// the conditions query.
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_MODIFY_BRAND_NAME_DO, "BrandUI.ModifyBrandName", obj);
		}
	};
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_brandId = (Integer) getData();
		// Action 1 asks the server for the rename conditions only
		Map<String,Object> obj = new HashMap<String,Object>();  
		if(obj != null)  
		{  
			obj.put("BrandId", _brandId);
			obj.put("Action", 1);
		}  
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_MODIFY_BRAND_NAME, "BrandUI.ModifyBrandName", obj);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent) {
		case KEYS.KEY_NET_BRAND_MODIFY_BRAND_NAME:
			brandRename = Client.getInstance().brandRenameInfo;
			_info.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_brand_type_tag_renameContent, new String[] {brandRename.MaxNum, brandRename.RenewNum}));
			// The hint gets four values: the minimum and maximum length, then each halved by
			// integer division. For example, Length {4, 12} gives 4, 12, 2, 6.
			_edit.setHint(LanguageXmlMgr.getXmlTextValue(R.string.lan_brand_type_tag_bNameNeed, new String[] {String.valueOf(brandRename.Length[0]), String.valueOf(brandRename.Length[1]), String.valueOf(brandRename.Length[0]/2), String.valueOf(brandRename.Length[1]/2)}));
			break;
		case KEYS.KEY_NET_BRAND_MODIFY_BRAND_NAME_DO:
			// The message is filled with the btn_ModifyName value from the client's rename info.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_S160003001, new Object[] {Client.getInstance().brandRenameInfo.btn_ModifyName}), 1);
			// Broadcasts the upgrade key with code 0 and no data to every registered observer
			// before this popup closes.
			Client.getInstance().notifyObservers(KEYS.KEY_NET_BRAND_BRAND_UPGRADE, 0, null);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_BRAND_RENAME);
			break;
		}
	}

}
