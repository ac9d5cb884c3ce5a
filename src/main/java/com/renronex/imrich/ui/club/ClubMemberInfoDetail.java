/*
 * Shows one club member's details and the actions the viewer may take on that member. init
 * inflates the layout, looks up its views and wires the button listeners. When a look-member-info
 * reply arrives, handleEvent reads the client's shared club and member objects, stores the ids and
 * nickname, chooses which buttons to show and fills the text and VIP icon. The button handlers
 * send those stored ids with kick or appoint requests. A kick reply opens a confirmation dialog,
 * and an appoint reply requests the member info and member list again. Events are handled only
 * between onShow and onHide.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubKickMemberInfo;
import com.renronex.imrich.info.club.ClubMemberInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.SecretaryView;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubMemberInfoDetail extends BaseSubTabWindow implements IObserver{
	private View view;
	private TextView _tv1;
	private TextView _tv2;
	private TextView _tv3;
	private TextView _tv4;
	private TextView _tv5;
	private TextView _tv6;
	private TextView _tv7;
	private Button _btn1;
	private Button _btn2;
	private Button _btn3;
	private Button _btn4;
	private ImageButton _imBtn;
	private ImageView _iv;
	/**
	 * Bucket index chosen by setVIPIcon; it becomes the numeric suffix of the "pub_vip" drawable
	 * name.
	 */
	private int vipLevel;
	/**
	 * These ids and the nickname are copied from the latest member-info reply, and every button
	 * handler sends them, so they keep their default null or 0 until that reply arrives.
	 */
	private String _nickName;
	private String _userId;
	private int _companyId;
	private int _clubId;
	/**
	 * Taken from the kick reply and passed to the fire-member dialog.
	 */
	private int account; 
	private MyClubDetailInfo myclubinfo;
	private ClubMemberInfo  clubMember;
	private ClubKickMemberInfo clubKickMemberInfo;
	private Context _context;
	/**
	 * Indexed with UserType - 1, so user types 1, 2 and 3 pick entries 0, 1 and 2.
	 */
	private int[] _type={
			R.string.lan_commerce_type_tag_commerce_president,
			R.string.lan_commerce_type_tag_commerce_sec_president,
			R.string.lan_commerce_type_tag_commerce_member
	};

	@Override
	public View getView() {
		return view;
	}
	
	@Override
	public void init(Context context) {
		
		super.init(context);
		_context=context;
		// The layout is inflated without a parent; getView returns this root to the tab container.
		view=LayoutInflater.from(context).inflate(R.layout.club_member_info_detail, null);
		_tv1=(TextView)view.findViewById(R.id.tv1);
		_tv2=(TextView)view.findViewById(R.id.tv2);
		_tv3=(TextView)view.findViewById(R.id.tv3);
		_tv4=(TextView)view.findViewById(R.id.tv4);
		_tv5=(TextView)view.findViewById(R.id.tv5);
		_tv6=(TextView)view.findViewById(R.id.tv6);
		_tv7=(TextView)view.findViewById(R.id.tv7);
		_iv=(ImageView)view.findViewById(R.id.IV);
		_btn1=(Button)view.findViewById(R.id.btn1);
		_btn2=(Button)view.findViewById(R.id.btn2);
		_btn3=(Button)view.findViewById(R.id.btn3);
		_btn4=(Button)view.findViewById(R.id.btn4);
		_imBtn=(ImageButton)view.findViewById(R.id.imbtn1);
			
		// The listeners are set after the lookups because they use the button fields.
		setEventListener();
	}

	private void setEventListener() {
		_btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The member's nickname, from the last member-info reply, is passed to the
				// popped-up SecretaryView.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SCRETARY_VIEW, SecretaryView.class, _nickName, Global.screenWidth, Global.screenHeight, 0, false, true, true);
				
			}
		});
		_btn2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The kick request only asks the server; its reply is handled in
						// handleEvent, which opens the confirmation dialog with the cost.
						Map<String, Object> obj = new HashMap<String, Object>();	
						if (obj != null) {
							obj.put("ClubId",_clubId);
							obj.put("UserId",_userId);
							obj.put("CompanyId",_companyId);
						}
						Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_KICK_MEMBER,"ClubUI.KickMember", obj);
					}
		});
		_btn3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Sends the same map as _btn4 plus Action "Revoke"; without that key the
						// same request is sent as a plain appointment. Both replies land in the
						// APPOINT_CLUB case.
						Map<String, Object> obj = new HashMap<String, Object>();	
						if (obj != null) {
							obj.put("ClubId",_clubId);
							obj.put("UserId",_userId);
							obj.put("CompanyId",_companyId);
							obj.put("Action", "Revoke");
						}
						Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_APPOINT_CLUB,"ClubUI.AppointClub", obj);
					}
		});
		_btn4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Map<String, Object> obj = new HashMap<String, Object>();	
						if (obj != null) {
							obj.put("ClubId",_clubId);
							obj.put("UserId",_userId);
							obj.put("CompanyId",_companyId);
						}
						Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_APPOINT_CLUB,"ClubUI.AppointClub", obj);
					}
		});
		_imBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the member's persona window keyed by the stored user id.
				PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, _userId, Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
	}
	@Override
	public void onShow() {
	        // Only registers here; the look-member-info request that fills this view is sent by
	        // ClubMemberInfoView.onRefresh.
	        Client.getInstance().registerObserver(this);
	}
	
	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
		}
	
	/**
	 * Maps a VIP value to an icon bucket: negative gives 7, 0 gives 6, 1–6 give 1, 7–14 give 2,
	 * 15–24 give 3, 25–39 give 4, and 40 or more give 5. For example, 20 gives 3, so the icon is
	 * "pub_vip3". The branches cover every int, so the starting -1 never stays.
	 */
	private void setVIPIcon(int vip) {

		vipLevel = -1;
 		if(vip<0) vipLevel = 7;
		else if(vip==0) vipLevel = 6;
		else if(vip>=1 && vip<=6) vipLevel = 1;
		else if(vip>=7 && vip<=14) vipLevel = 2;
		else if(vip>=15 && vip<=24) vipLevel = 3;
		else if(vip>=25 && vip<=39) vipLevel = 4;
		else vipLevel = 5;
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
			switch (iEvent) {
			case KEYS.KEY_NET_COMMERCE_LOOK_MEMBER_INFO:
				// The data comes from the client's shared reply objects, not from aData.
				myclubinfo=Client.getInstance().MyClubInfo;
				_clubId=myclubinfo.MyClubInfo.ClubId;
				//member
				clubMember=Client.getInstance().clubMemberInfo;
				_nickName=clubMember.MemberInfo.NickName;
				_companyId=clubMember.MemberInfo.CompanyId;
				_userId=clubMember.MemberInfo.UserId;
				// The viewer's own entry hides all four buttons. Otherwise the rules below run in
				// order, and each later rule overrides the earlier ones. AppointPower shows either
				// all four buttons or only 1 and 2. IsDeputy then shows 1–3 and hides 4. Finally,
				// lacking both appoint and kick power leaves only button 1. For example, with
				// appoint power and deputy status, buttons 1–3 are visible.
				if(clubMember.MemberInfo.IsMySelf){
					_btn1.setVisibility(View.GONE);
					_btn2.setVisibility(View.GONE);
					_btn3.setVisibility(View.GONE);
					_btn4.setVisibility(View.GONE);
				}else{
					if(!clubMember.MemberInfo.AppointPower){
						_btn1.setVisibility(View.VISIBLE);
						_btn2.setVisibility(View.VISIBLE);
						_btn3.setVisibility(View.GONE);
						_btn4.setVisibility(View.GONE);
					}else{
						_btn1.setVisibility(View.VISIBLE);
						_btn2.setVisibility(View.VISIBLE);
						_btn3.setVisibility(View.VISIBLE);
						_btn4.setVisibility(View.VISIBLE);
					}
					if(clubMember.MemberInfo.IsDeputy){
						_btn1.setVisibility(View.VISIBLE);
						_btn2.setVisibility(View.VISIBLE);
						_btn3.setVisibility(View.VISIBLE);
						_btn4.setVisibility(View.GONE);
					}
					// This check runs last, so it wins even when IsDeputy has just shown buttons 2
					// and 3.
					if((!clubMember.MemberInfo.AppointPower)&&(!clubMember.MemberInfo.KickMemberPower)){
						_btn1.setVisibility(View.VISIBLE);
						_btn2.setVisibility(View.GONE);
						_btn3.setVisibility(View.GONE);
						_btn4.setVisibility(View.GONE);
					}
				}
				_tv1.setText(clubMember.MemberInfo.NickName);
				_tv2.setText(clubMember.MemberInfo.CompanyName);
				_tv3.setText("("+clubMember.MemberInfo.CompanyLevel+ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_level_unit)+")");
				// UserType must lie between 1 and 3 to index _type.
				_tv4.setText(_type[clubMember.MemberInfo.UserType-1]);
				_tv5.setText(Utils.moneyFormat(clubMember.MemberInfo.EndowNum));
				// The (int) cast drops any fraction of AddClubDay before the day suffix is
				// appended.
				_tv6.setText(String.valueOf((int) clubMember.MemberInfo.AddClubDay)+ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_day));
				if(clubMember.MemberInfo.IsOnline){
					_tv7.setText(R.string.lan_commerce_type_tag_commerce_online);
					_tv7.setTextColor(Color.GREEN);
				}else{
					_tv7.setText(R.string.lan_commerce_type_tag_commerce_notline);
					_tv7.setTextColor(Color.RED);
				}
				setVIPIcon(clubMember.MemberInfo.VipLevel);	
				// The drawable is resolved by name, so "pub_vip1" through "pub_vip7" must exist as
				// resources.
				_iv.setImageResource( ResMgr.getInstance().buildDrawableResId("pub_vip" + vipLevel));
				
			break;
			case KEYS.KEY_NET_COMMERCE_KICK_MEMBER:
				clubKickMemberInfo= Client.getInstance().clubKickMemberInfo;
				// The values are added in a fixed order (club, company, user, account, cost,
				// nickname), and the dialog receives the list in that order. Reordering them
				// changes what each position holds. The dialog takes two thirds of the panel width
				// and height.
				account = clubKickMemberInfo.KickMember.getAccount();
				ArrayList<Object> list = new ArrayList<Object>();
				list.add(_clubId);
				list.add(_companyId);
				list.add(_userId);
				list.add(account);
				list.add(clubKickMemberInfo.KickMember.CostGCoin);
				list.add(_nickName);
				PopupViewMgr.getInstance().popupDialog( _context.getText(R.string.club_fire_member).toString(), ViewKeys.VK_CLUB_FIRE_MEMBER, CarDialog.class, list, Global.panelWidth*2/3, Global.panelHeight*2/3, false);
			break;
			case KEYS.KEY_NET_COMMERCE_APPOINT_CLUB:
				// After an appointment or revocation, the member info is requested again, which
				// reruns the visibility rules in the first case, and the member list is requested
				// again too.
				Map<String, Object> obj = new HashMap<String, Object>();
				if(obj != null){
					obj.put("CompanyId", _companyId);
					obj.put("UserId", _userId);
					obj.put("ClubId", _clubId);
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_LOOK_MEMBER_INFO, "ClubUI.LookMemberInfo", obj);
				Map<String, Object> obj1 = new HashMap<String, Object>();
				if(obj1 != null){
					obj1.put("ClubId", _clubId);
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_MEMBERLIST, "ClubUI.MemberList", obj1);
				break;
		    }
		}
		
	
	
}
