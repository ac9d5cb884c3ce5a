/*
 * One popup class serves three rename flows, chosen by the popup id it is shown under: company
 * name, player nickname and shop name. show() clears the input and sets the labels for the current
 * id. The confirm button reads the typed text and sends it to the server under that id's request
 * key and method name. close() removes this popup's cache entry in PopupViewMgr.
 */
package com.renronex.imrich.ui.common;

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
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

public class RenameDialog extends IPopupView {

	private View _view;
	
	private Context _context;
	
	private TextView _description;
	
	private TextView _editTitle;
	
	private EditText _editContent;
	
	private Button _confirmButton;
	
	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int width, int height) {
		
		_context = context;
		
		// init must run before show(), because show() and the click handler both use the widgets
		// found here.
		_view = LayoutInflater.from(context).inflate(R.layout.rename_dialog, null);
		
		_description = (TextView)_view.findViewById(R.id.textView1);
		
		_editTitle = (TextView)_view.findViewById(R.id.textView2);
		
		_editContent = (EditText)_view.findViewById(R.id.editText1);
		
		_confirmButton = (Button)_view.findViewById(R.id.button1);
		
		_confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The id is read at click time, so one instance acts as whichever dialog it was
				// opened as. An id matching no case makes the button do nothing.
				switch (getId()) {
				
					// rename company
					case ViewKeys.COMPANY_RENAME_DIALOG: {
						
						String tmp = _editContent.getText().toString();
						
						Map<String, String> params = new HashMap<String, String>();
						
						params.put("CompanyName", tmp);
						
						Client.getInstance().sendRequest(KEYS.KEY_NET_COMPANY_RENAME_INFO, "CompanyUI.ChangeCompanyName", params);
						
						// The dialog closes as soon as the request is sent. The server's answer
						// comes back later under the request key, to whoever observes it.
						PopupViewMgr.getInstance().closeTopWindow();
					}
						break;
					// rename player
					case ViewKeys.PERSONA_RENAME_DIALOG: {
						
						String tmp = _editContent.getText().toString();
						
						Map<String, String> params = new HashMap<String, String>();
						
						params.put("nickName", tmp);
						
						Client.getInstance().sendRequest(KEYS.KEY_NET_RE_NICK_NAME, "PlayerUI.ReNickName", params);
						
						PopupViewMgr.getInstance().closeTopWindow();
					}
						break;
					// rename shop
					case ViewKeys.VK_SHOP_RENAME_DIALOG: {
						
						String tmp = _editContent.getText().toString();
						
						Map<String, String> params = new HashMap<String, String>();
						
						// For the shop case getData() must hold the shop id, since toString() is
						// called on it directly.
						params.put("ShopId", getData().toString());
						
						params.put("NewName", tmp);
						
						Client.getInstance().sendRequest(KEYS.KEY_NET_UNIT_SHOP_RENAME_DO_INFO, "ShopUI.ShopChangeName", params);
					}
						break;
				}
			}
		});
	}

	@Override
	public void show() {
		
		// Clearing first means a reopened dialog never shows text typed earlier.
		_editContent.setText(null);
		
		switch (getId()) {
			case ViewKeys.COMPANY_RENAME_DIALOG: {

				_editTitle.setText(R.string.company_rename_label);
				
				CompanyInfo info = Client.getInstance().companyInfo;
				
				if (info != null) {
					
					// Remaining renames are the allowed count minus the used count. For example, 3
					// allowed and 1 used puts 2 between the two tip strings. With no company info
					// loaded, the description keeps whatever text it had before.
					String tmp = _context.getString(R.string.company_tag_change_com_name_tip1) + (info.getCanChangeCompanyNameTimes() - info.getChangeCompanyNameTimes()) + _context.getString(R.string.company_tag_change_com_name_tip2);
					
					_description.setText(tmp);
				}
			}
				break;
				
			case ViewKeys.PERSONA_RENAME_DIALOG: {
				
				_description.setText(R.string.persona_type_tag_updateshowtxt);
				
				_editTitle.setText(R.string.persona_type_tag_inputnicktip);
			}
				break;			
				
			case ViewKeys.VK_SHOP_RENAME_DIALOG: {
				
				_description.setText(R.string.lan_shop_type_tag_shoprenamedesc);
				
				_editTitle.setText(R.string.lan_shop_type_tag_shoprenameinput);
			}
				break;				
		}
	}

	@Override
	public void close() {
		
		// Only this dialog's entry, keyed by its own id, is dropped from the manager's cache.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		
	}
}
