/*
 * Shows one confirmation or notice popup whose text, visible button and click action are picked by
 * the popup id in show(), using a getData() payload whose shape depends on that id. Confirm clicks
 * send a request through the shared Client. This instance is registered as an observer in show()
 * and unregistered in close(), and handleEvent() reacts to the matching result keys by updating
 * player state, closing windows, showing a message or requesting fresh lists. Fields filled in
 * show(), such as club id, brand id, coin and account values and club name, are read later by
 * click handlers and handleEvent(), so show() must run before either.
 */
package com.renronex.imrich.ui.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarDialog extends IPopupView implements IObserver {
	private View view;
	private TextView tv1;
	private Button _btn1,_btn2;
	private ArrayList<String> _data;
	private String _info;
	private Context _context;
	private ArrayList<Object> data;
	/**
	 * Set per dialog id in show() and read by the click handlers and by handleEvent(); only the
	 * fields for the current id hold values.
	 */
	private String _userId,_CarName,
	_clubId, _OwnCarId, _Add, _Commerce,_OwnCarName,_clubName;
	private int _companyId;
	private int _brandId;
	private ArrayList<String> _IdList;
	private ArrayList<Object> _dataInfo;
	private MyGarageListInfo info;
    private Long gcoin;
    private Integer _account;
	private int clubId;
	private ImageView _sign;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		view = LayoutInflater.from(context).inflate(R.layout.car_dialog, null);
		tv1 = (TextView) view.findViewById(R.id.textView1);
		_btn1 = (Button) view.findViewById(R.id.button1);
		_btn2 = (Button) view.findViewById(R.id.button2);
		_sign = (ImageView) view.findViewById(R.id.imageView1);
	}

	@Override
	public void show() {
		// Registration comes before any button can send a request, so the result event for a
		// confirm click reaches handleEvent(); close() removes it.
		Client.getInstance().registerObserver(this);
		switch (getId()) {
		//退出社团确认  需要传递 1 社团id  参数
			case ViewKeys.VK_CLUB_EXIT:
				_info = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_exit_tip);
				tv1.setText(_info);
				_btn2.setVisibility(View.VISIBLE);
				// For this id the payload is the club id, read through toString() and sent as a
				// string.
				_clubId = getData().toString();
				_btn2.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						Map<String, Object> obj = new HashMap<String, Object>();
						if (obj !=null) {
							obj.put("ClubId", _clubId);
						}
						Client.getInstance().sendRequest(
								KEYS.KEY_NET_COMMERCE_EXIT_CLUB,
								"ClubUI.ExitClub", obj);
					}
				});
				break;
			case ViewKeys.VK_CAR_EXTEND:
				// The seat price comes from the first NullSeat entry of the client's cached garage
				// list, so that array needs at least one entry here.
				info = Client.getInstance().MyCarList;
				_info = LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_expandTips, new String[] {
						String.valueOf(info.NullSeat[0].Price)});
				tv1.setText(_info);
				_btn2.setVisibility(View.VISIBLE);
				_btn2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v){
						Map<String, Object> obj = new HashMap<String, Object>();
						if(obj != null){
							obj.put("Opera", "add");
						}
						Client.getInstance().sendRequest(
								KEYS.KEY_NET_CAR_OPERA_ADD_SEAT,
								"CarUI.OperaAddSeat", obj);
						// The window closes right after sending, without waiting for a result;
						// handleEvent() has no case for the add-seat key.
						PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CAR_EXTEND);
					}
				});
				break;
			case ViewKeys.VK_CAR_SETCAR_DIALOG:
				// Payload is a two-item string list, car name at index 0 and owned-car id at index
				// 1; the id is parsed now, so a non-numeric id throws NumberFormatException before
				// the dialog shows.
				_data = (ArrayList<String>) getData();
				_OwnCarName = _data.get(0);
				_OwnCarId = _data.get(1);
				final int carOwnId = Integer.parseInt(_OwnCarId);
				_info = LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_changeTips, new String[] {
						_OwnCarName });
				tv1.setText(_info);
				_btn2.setVisibility(View.VISIBLE);
				_btn2.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						Map<String, Object> obj = new HashMap<String, Object>();
						if (obj != null) {
							obj.put("CarOwnId", carOwnId);
						}
						Client.getInstance().sendRequest(
								KEYS.KEY_NET_CAR_SET_CAR_RIDE, "CarUI.SetCar",obj);			
					}
				});
				
				break;
			case ViewKeys.VK_CAR_BUY_SUCCESSFULL_DIALOG:
				// Payload holds five strings in order: commerce, add, car name, owned-car id and
				// own-car name; the first three feed the message template as car name, commerce,
				// add.
				_data = (ArrayList<String>) getData();
				_Commerce = _data.get(0);
				_Add = _data.get(1);
				_CarName = _data.get(2);
				_OwnCarId = _data.get(3);
				_OwnCarName=_data.get(4);
				final int  carOwnId1 = Integer.parseInt(_OwnCarId);
				
				_info = LanguageXmlMgr.getXmlTextValue(R.string.lan_car_type_tag_careffect, new String[] {
						_CarName, _Commerce, _Add });
				tv1.setText(_info);
				_btn1.setVisibility(View.VISIBLE);
				_btn1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// When the index-4 value is "0" the car is set as the ride at once;
						// otherwise this dialog closes and a new CarDialog opens with the
						// VK_CAR_SETCAR_DIALOG id and the name and id list that case expects, so
						// the change is confirmed there.
						if ("0".equals(_OwnCarName))
						{
							Map<String, Object> obj = new HashMap<String, Object>();
							if (obj != null) {
								obj.put("CarOwnId", carOwnId1);
							}
							Client.getInstance().sendRequest(
							KEYS.KEY_NET_CAR_SET_CAR_RIDE, "CarUI.SetCar", obj);
						}
						else
						{
							PopupViewMgr.getInstance().closeWindowById(getId());
							ArrayList<String> list =new ArrayList<String>();
							list.add(_OwnCarName);
							list.add(_OwnCarId);
							PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_car_type_title_changecarTip).toString(),
							ViewKeys.VK_CAR_SETCAR_DIALOG, CarDialog.class, list, (Global.panelWidth * 2 / 3), (Global.panelHeight * 2 / 3), false);
						}
					}
				});
				break;

			case ViewKeys.VK_CLUB_EXIT_BRAND:
				_info = ResMgr.getInstance().getString(R.string.lan_brand_type_tag_brandexitTip); 
				tv1.setText(_info);
				_btn2.setVisibility(View.VISIBLE);
				_btn2.setOnClickListener(new View.OnClickListener() {
					//传递一个 int 商会Id 参数
					@SuppressWarnings("unchecked")
					@Override
					public void onClick(View v) {
						// For this id the payload is a boxed Integer brand id, read at click time
						// and sent as the bare request argument, not inside a map.
						int brandId = (Integer) CarDialog.this.getData();
						Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_EXIT_BRAND, "BrandUI.ExitBrand",brandId);
					}
				});
				break;
			case ViewKeys.VK_BRAND_FIRE_MEMEBER:
			{
				_IdList = new ArrayList<String>();
				// Payload is a three-item list: Integer brand id, a list of member id strings to
				// fire, and an Integer shown in the tip.
				_dataInfo = (ArrayList<Object>) getData();
			    _IdList = (ArrayList<String>) _dataInfo.get(1);
				_brandId = ((Integer)_dataInfo.get(0)).intValue();
				final int _account = ((Integer)_dataInfo.get(2)).intValue();
				_info = LanguageXmlMgr.getXmlTextValue(R.string.lan_brand_type_tag_fireMemberTip, new String[] {
						String.valueOf(_account) });
				tv1.setText(_info);
				_btn2.setVisibility(View.VISIBLE);
				_btn2.setOnClickListener(new View.OnClickListener() {
					
					@SuppressWarnings("unchecked")
					@Override
					public void onClick(View v) {
						Map<String, Object> obj = new HashMap<String, Object>();
						if(obj != null){
							obj.put("BrandId", _brandId);
							obj.put("BrandUserId", _IdList);
						}
						Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_FIRE_MEMBER, "BrandUI.FireMember", obj);
					}
				});
				break;
			}
			case ViewKeys.VK_CLUB_FIRE_MEMBER:
				// Only this case hides the sign image.
				_sign.setVisibility(View.GONE);
				// Payload is a six-item list: Integer club id, Integer company id, String user id,
				// Integer account, Long gcoin and String club name; each cast throws if the type
				// differs. gcoin, account and club name are kept because handleEvent() reuses them
				// in the success message.
				data = (ArrayList<Object>) getData();
				clubId = (Integer)data.get(0);
				_companyId = (Integer)data.get(1);
				_userId = (String)data.get(2);
				_account = (Integer)data.get(3);
				gcoin = (Long)data.get(4);
				_clubName = (String)data.get(5); 
				tv1.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_memkick_tip_01,new String[]{gcoin+"",_account+""}));
				
			_btn2.setVisibility(View.VISIBLE);
			_btn2.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					Map<String, Object> obj = new HashMap<String, Object>();
					if(obj != null){
						obj.put("ClubId", clubId);
						obj.put("UserId", _userId);
						obj.put("CompanyId", _companyId);
						obj.put("Action", "Kick");
					}
					Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_KICK_MEMBER1, "ClubUI.KickMember", obj);
				}
			});
					
				break;
			case ViewKeys.VK_CLUB_BATTLE_FIGHT_END:
				// Payload is an Integer list: indexes 0 and 1 are the won gcoin and silver, index
				// 3 picks the area name and index 4 the ground name; index 2 is not read.
				ArrayList<Integer> data = (ArrayList<Integer>) getData();
				int _winGcoin = data.get(0);
				int _winSilver = data.get(1);

				int _areaId = data.get(3);
				int _ground = data.get(4);
				String[] _playingAreaList = ResMgr.getInstance().getStringArray(R.array.playing_area_list);
				String[] _commerceWarNameList = ResMgr.getInstance().getStringArray(R.array.commerce_war_name_list);
				// Both indexes are 1-based, e.g. ground 1 picks the first playing_area_list entry
				// and area 2 the second commerce_war_name_list entry; a value of 0 throws.
				String groundName = _playingAreaList[_ground - 1];
				String areaName = _commerceWarNameList[_areaId - 1];
				tv1.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerceWar_type_tag_notice12,
						 new String[] { groundName, areaName,
	                             		 _winGcoin + "", _winSilver + "" }));
				_btn2.setVisibility(View.VISIBLE);
				_btn2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PopupViewMgr.getInstance().closeWindowById(getId());
						PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_BATTLE_AGE);
						// Besides closing this notice and the battle window, observers are told to
						// clear the final-battle cache.
						Client.getInstance().notifyObservers(KEYS.KEY_NET_FINAL_BATTLE_CACHE_CLEAR, 0, false);
					}
				});
				break;
			case ViewKeys.VK_CLUB_BATTLE_FIGHT_END_OTHER:
				// Same payload layout as the case above, but only gcoin, area and ground are read,
				// and the message has no silver value.
				ArrayList<Integer> brandData = (ArrayList<Integer>) getData();
				int _brandWinGcoin = brandData.get(0);
				int _brandareaId = brandData.get(3);
				int _brandGround = brandData.get(4);
				String[] _brandPlayingAreaList = ResMgr.getInstance().getStringArray(R.array.playing_area_list);
				String[] _brandCommerceWarNameList = ResMgr.getInstance().getStringArray(R.array.commerce_war_name_list);
				String _brandGroundName = _brandPlayingAreaList[_brandGround - 1];
				String _brandAreaName = _brandCommerceWarNameList[_brandareaId - 1];
				tv1.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerceWar_type_tag_notice13,
						new String[] { _brandGroundName, _brandAreaName, _brandWinGcoin + "" }));
				_btn2.setVisibility(View.VISIBLE);
				_btn2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closes the same two windows as the case above without the cache-clear
						// notice.
						PopupViewMgr.getInstance().closeWindowById(getId());
						PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_BATTLE_AGE);
					}
				});
				break;
		}

	}

	@Override
	public void close() {
		// Removes this id from the popup cache and unregisters, so results that arrive after
		// closing are not handled here.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		Client.getInstance().unRegisterObserver(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Handles only result keys of requests sent from show(); any other event key falls through
		// with no effect.
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_EXIT_CLUB:
			// Leaving a club resets the local player's club id to "0" and area to "-1" before
			// every popup is closed.
			Client.getInstance().getPlayerinfo().playerinfo.setClubId("0");
			Client.getInstance().getPlayerinfo().playerinfo.setMyArea("-1");
			PopupViewMgr.getInstance().closeAllWindow();
			break;
		case KEYS.KEY_NET_CAR_SET_CAR_RIDE:
			// After a ride change a message shows, all popups close, the garage view reopens at
			// full screen and the car effect animation starts.
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(R.string.lan_msg_S240002001), 1);
			PopupViewMgr.getInstance().closeAllWindow();
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_MY_CAR,
					Car.class,null,Global.screenWidth,
					Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			AnimationController.getInstance().setCarEffect();
			break;
		case KEYS.KEY_NET_BRAND_EXIT_BRAND:
			// Requests the create-vip data again, then closes the leave-brand confirmation.
			Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_GET_CREATE_VIP,"BrandUI.GetCreateVip", null);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_EXIT_BRAND);
			break;
		case KEYS.KEY_NET_COMMERCE_KICK_MEMBER1:
			PopupViewMgr.getInstance().showMessage(
					LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_meminfo_message_01_150020001,
							new String[] {_clubName, gcoin+"",_account+"" }),  1);	
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_FIRE_MEMBER);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_MEMBER_INFO);
			// Member list is requested again with the stored club id, then the player's own club
			// info is refreshed.
			Map<String, Object> obj = new HashMap<String, Object>();
			if(obj != null){
				obj.put("ClubId", clubId);
			}
			Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_MEMBERLIST,"ClubUI.MemberList", obj);
			Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE,"ClubUI.MyClubInfo", null);
			break;
		case KEYS.KEY_NET_BRAND_FIRE_MEMBER:
			// Brand member list is fetched again with the brand id stored by show() before the
			// fire dialog closes.
			Client.getInstance().sendRequest (KEYS.KEY_NET_BRAND_MEMBER_LIST, "BrandUI.MemberList", _brandId);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_BRAND_FIRE_MEMEBER);
			break;

		}
	}

}
