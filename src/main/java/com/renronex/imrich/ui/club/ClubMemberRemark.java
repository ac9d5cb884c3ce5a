/*
 * Shows a club member's note, plus an edit button that appears only when the member info grants
 * ModiNotePower. onRefresh copies the club, user and company ids from the client's shared info
 * into fields, which the button and the event handler then reuse. The button opens an edit dialog.
 * When a note-modified event arrives, the view asks the server for the member info again. The
 * reply's event calls onRefresh, which redraws the note. The observer is registered in onShow and
 * removed in onHide, so events are handled only while the tab is visible.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubMemberInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubMemberRemark extends BaseSubTabWindow implements IObserver {
	private View view;
	private Context _context;
	private TextView _tv1;
	private Button _btn1;
    
	private ClubMemberInfo clubMember;
	private MyClubDetailInfo myclubinfo;
	private int _clubId;
	private String _userId;
	private int _companyId;
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		view = LayoutInflater.from(context).inflate(R.layout.club_member_remark,
				null);
		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_btn1 = (Button) view.findViewById(R.id.btn1);
		setEventListener();
	}

	private void setEventListener() {
		_btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog receives its inputs by position: club id, user id, company id, then
				// the current note. Changing this order changes what the edit view reads.
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(_clubId);
				list.add(_userId);
				list.add(_companyId);
				list.add(clubMember.MemberInfo.Note);
				// The dialog is two thirds of the panel in each direction. For example, a 900x600
				// panel gives a 600x400 dialog.
				PopupViewMgr.getInstance().popupDialog(_context.getText(
						R.string.lan_commerce_type_tag_commerce_meminfo_05_bts).toString(),
						ViewKeys.VK_CLUB_REMARK, ClubAnnouncementEditView.class, list,
						Global.panelWidth*2/3, Global.panelHeight*2/3, false);
			}

		});

	}

	@Override
	public void onShow() {
		// Registration comes before the first refresh so that replies to requests made from this
		// view reach handleEvent.
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Both the member info and the club info must already be set on the client. Each refresh
		// reads them fresh, and the ids cached here feed the button and the reload request.
		clubMember = Client.getInstance().clubMemberInfo;
		myclubinfo = Client.getInstance().MyClubInfo;

		_clubId = myclubinfo.MyClubInfo.ClubId;
		_userId =clubMember.MemberInfo.UserId;
		_companyId =clubMember.MemberInfo.CompanyId;

		_tv1.setText(clubMember.MemberInfo.Note);
		if(clubMember.MemberInfo.ModiNotePower){
			_btn1.setVisibility(View.VISIBLE);
		}else {
			_btn1.setVisibility(View.GONE);
		}
	}
	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_LOOK_MEMBER_INFO:
			onRefresh();
			break;
		case KEYS.KEY_NET_COMMERCE_MODI_MEMBER_NOTE:
			// the note was changed: reload the member info
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("CompanyId", _companyId);
				obj.put("UserId", _userId);
				obj.put("ClubId", _clubId);
			}
			// Uses the ids cached by the last onRefresh. The reply arrives as
			// KEY_NET_COMMERCE_LOOK_MEMBER_INFO, which hits the first case and refreshes the note
			// text and button visibility.
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_COMMERCE_LOOK_MEMBER_INFO,
					"ClubUI.LookMemberInfo", obj);
			break;

		}
		
	}

}
