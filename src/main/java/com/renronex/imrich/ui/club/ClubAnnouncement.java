/*
 * Shows the club notice and contact note from the client's cached club info, and opens an editor
 * dialog for either one. onShow registers this view as an observer and renders. The edit buttons
 * appear only when the cached info grants the matching power. A notice update triggers a new
 * club-info request, and that reply re-renders through onRefresh. onHide unregisters before the
 * base class hides.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.ArrayList;

public class ClubAnnouncement extends BaseInformationContent implements IObserver{

	private View view;
	private Context _context;
	
	private ImageButton _edit1;
	private ImageButton _edit2;
	
	private TextView _tv1;
	private TextView _tv2;
	
	private int clubId;
	
	private MyClubDetailInfo myclubinfo;
	
	private int _max;
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		
		_context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.club_announcement, null);
		
		_edit1 = (ImageButton) view.findViewById(R.id.imbtn1);
		_edit2 = (ImageButton) view.findViewById(R.id.imbtn2);
		
		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_tv2 = (TextView) view.findViewById(R.id.tv2);
		
		setEventListener();
	}
	
	private View.OnClickListener onEditAnnouncement = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The editor receives note, contact note, _max and club id in this order; both edit
			// buttons build the same list.
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(myclubinfo.MyClubInfo.Note);
			list.add(myclubinfo.MyClubInfo.qqNote);
			list.add(_max);
			list.add(clubId);
			// The dialog is 2/3 of the panel each way, for example 600 by 400 on a 900 by 600
			// panel.
			PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.club_edit_announcement).toString(), ViewKeys.VK_CLUB_ANNOUNCEMENT, ClubAnnouncementEditView.class, list, Global.panelWidth*2/3, Global.panelHeight*2/3, false);
		}
	};
	
	private View.OnClickListener onEditApply = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(myclubinfo.MyClubInfo.Note);
			list.add(myclubinfo.MyClubInfo.qqNote);
			list.add(_max);
			list.add(clubId);
			// Same arguments as the notice editor; only the title and dialog id differ.
			PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_commerce_type_title_CocAdqqPanelDlg).toString(), ViewKeys.VK_CLUB_CONTACT, ClubAnnouncementEditView.class, list, Global.panelWidth*2/3, Global.panelHeight*2/3, false);
		}
	}; 
	private void setEventListener() {
		_edit1.setOnClickListener(onEditAnnouncement);
		_edit2.setOnClickListener(onEditApply);
	}
	
	@Override
	public void onShow() {
		// Registers before rendering so later update events reach this view.
		Client.getInstance().registerObserver(this);
		
		onRefresh();
	}
	
	@Override
	public void onRefresh() {
		// Reads the club info the client last stored; with none, texts and buttons stay as they
		// were.
		myclubinfo = Client.getInstance().MyClubInfo;
		if (myclubinfo != null) {
			clubId = myclubinfo.MyClubInfo.ClubId;
			_tv1.setText(myclubinfo.MyClubInfo.Note);
			_tv2.setText(myclubinfo.MyClubInfo.qqNote);
			// Buttons are only ever switched to visible here; nothing in this class hides them
			// again.
			if(myclubinfo.MyClubInfo.EditNotePower) _edit1.setVisibility(View.VISIBLE);
			if(myclubinfo.MyClubInfo.ClubQQPower) _edit2.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onHide(){
		// Unregister first, then let the base class finish hiding.
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_NOTE_UPDATE:
			// A notice change fetches the club info again instead of editing the cache. The reply
			// under KEY_NET_COMMERCE_MYSELF_COMMERCE then re-renders.
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE, "ClubUI.MyClubInfo", null);
			break;
		case KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE:
			onRefresh();
			break;
		}
	}
}
