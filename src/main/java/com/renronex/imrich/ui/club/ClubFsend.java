/*
 * Shows a one-tab popup with a text box and a send button that posts the typed text for the user's
 * own club. show reads the club id from Client.MyClubInfo, sets the length cap and the hint, and
 * registers this popup as an observer. The button's click sends a ClubUI.QzoneClub request with
 * that id and the text, and the reply arrives through handleEvent. close unregisters the popup.
 * show must run before the button is pressed, or the request carries club id 0.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

public class ClubFsend extends IPopupView implements IObserver {
	
	private Button       _sendBtn;
	private EditText     _ed;
	private TextView     _tv;
	private View         view;
	private TabHost      _TabHost;
	private MyClubDetailInfo myclubinfo;
	/**
	 * Club id sent with each request; show sets it, and it is 0 until then.
	 */
	private int          _clubId;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();

		view = LayoutInflater.from(context).inflate(R.layout.club_fsend_view,
				null);
		// The layout must be added to the tab content before addTab, because
		// setContent(R.id.fsend) looks that id up inside the tab content and TabHost throws if it
		// is not found.
		_TabHost.getTabContentView().addView(view);

		String tabName1 = ResMgr.getInstance().getString(R.string.club_fsend);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.fsend));

		_ed = (EditText) view.findViewById(R.id.ed1);
		_tv = (TextView) view.findViewById(R.id.tv1);
		_sendBtn = (Button) view.findViewById(R.id.btn1);
		setEventListener();
	}

	private void setEventListener() {
		_sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text goes as typed, even when empty; only the filter set in show limits its
				// length.
				String _content = _ed.getText().toString();

				Map<String,Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("ClubId", _clubId);
					obj.put("Content", _content);
					obj.put("Action", "Qzone");
				}
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_COMMERCE_QZONE_CLUB, "ClubUI.QzoneClub", obj);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		
		// Client.MyClubInfo and its MyClubInfo must be non-null here, since the club id is read
		// straight from them.
		myclubinfo = Client.getInstance().MyClubInfo;
		_clubId = myclubinfo.MyClubInfo.ClubId;
		
		// Maximum message length
		final int max = 1000;
		_ed.clearFocus();
		// LengthFilter stops typing or pasting past 1000 characters, and the same number is put
		// into the hint so the two match.
		_ed.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
		_ed.setHint(LanguageXmlMgr.getXmlTextValue(
				R.string.lan_commerce_type_tag_commerce_note_02,
				new String[] { String.valueOf(max) }));
		_tv.setText(R.string.lan_commerce_type_tag_commerce_all_msg_03);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Reply to the request sent by the send button. Any reply closes popup 120, whatever the result code.
		case KEYS.KEY_NET_COMMERCE_QZONE_CLUB:
			
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_FSEND);
			break;
		default:
			break;
		}
	}

}
