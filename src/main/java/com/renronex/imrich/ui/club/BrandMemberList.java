/*
 * Shows a brand's member roster in a one-tab popup and lets the user pick a member to fire or open
 * the approval list. show() registers this view as an observer and requests the member list for
 * the brand id passed as popup data. handleEvent then fills the adapter and the member count from
 * the client's shared brandMemberListInfo. Picking a row stores that member's user id, and the
 * fire button sends it to fetch fire info. The reply opens a confirmation dialog carrying the same
 * brand id and id list. close() unregisters the observer.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.ui.adapter.BrandMemberListAdapter;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrandMemberList extends IPopupView implements IObserver {
	
	private View view;

	private Context _context;
	private TabHost _TabHost;
	
	private ListViewFixedStyle _memberList;
	private BrandMemberListAdapter _brandmemberadapter;

	/**
	 * Ids sent with the last fire-info request, kept so the dialog opened from the reply gets the
	 * same list.
	 */
	private ArrayList<String> _idList;
	
	private Button _btn1;
	private Button _btn2;
	private Button _btn3;
	private Button _btn4;
	
	private TextView _tv1;
	private TextView _tv2;
	
	/**
	 * Brand id taken from the popup data in show() and reused by every request this view sends.
	 */
	private int _brandId;
	/**
	 * User id of the last clicked row, set by the item click listener and read by the fire button.
	 */
	private int _brandUserId;

	// Column header click toggles the sort order of the matching column
	private View.OnClickListener onBrandMemberListTitleSort = new View.OnClickListener() {
		// A single flag shared by every column and flipped before each sort. It starts false, so
		// the first click sorts with true and shows the Desc icon. A click on a different column
		// continues from whatever the last click left.
		private boolean sortUp = false;

		@Override
		public void onClick(View v) {
			sortUp ^= true;

			// The header tag picks the column: 1 sorts by Level, 2 by EndowTotal and 4 by State.
			// Any other tag still flips the flag but changes nothing else.
			int index = (Integer) v.getTag();
			if (index == 1) {
				_brandmemberadapter.setDataSort("Level", sortUp);
				_memberList.showSortIcon(index, sortUp ? "Desc" : "Asc");
			} else if (index == 2) {
				_brandmemberadapter.setDataSort("EndowTotal", sortUp);
				_memberList.showSortIcon(index, sortUp ? "Desc" : "Asc");
			} else if (index == 4) {
				_brandmemberadapter.setDataSort("State", sortUp);
				_memberList.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}
		}
	};

	private BrandMemberListInfo brandMemberList;
	
	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		// The inflated layout becomes the content of a single tab, and getView returns the host
		// rather than the layout.
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		
		view = LayoutInflater.from(context).inflate(
				R.layout.club_member_list, null);
		
		view.setBackgroundResource(R.drawable.pub_content_bg);
		
		_TabHost.getTabContentView().addView(view);
		
		String tabName1 = ResMgr.getInstance().getString(R.string.club_member_list);
		_TabHost.addTab(_TabHost
				.newTabSpec(tabName1)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.rl));
		
		_memberList = (ListViewFixedStyle) view.findViewById(R.id.memberlist);
		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_tv2 = (TextView) view.findViewById(R.id.tv2);
		
		_btn1 = (Button) view.findViewById(R.id.fsend);
		_btn2 = (Button) view.findViewById(R.id.approve);
		_btn3 = (Button) view.findViewById(R.id.btn3);
		_btn4 = (Button) view.findViewById(R.id.btn4);
		// Only the fire and approval buttons are used here. The fire button starts disabled with
		// the grey icon until a row of user type 2 is picked.
		_btn1.setVisibility(View.GONE);
		_btn2.setVisibility(View.GONE);
		_btn3.setVisibility(View.VISIBLE);
		_btn4.setVisibility(View.VISIBLE);
		
		_tv1.setText(R.string.lan_brand_type_tag_memberNumber);
		
		// Column widths and titles come from resource arrays, and header clicks go to the sort
		// listener above.
		_memberList.setTitle(ResMgr.getInstance().getIntArray(R.array.club_memberlist_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.club_memberlist_lvfs_title_names), onBrandMemberListTitleSort);
		
		_brandmemberadapter = new BrandMemberListAdapter(context);
		_memberList.getContentListView().setAdapter(_brandmemberadapter);
		
		_btn3.setEnabled(false);
		_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.club_ico_fire_false, 0, 0, 0);
		
		setEventListener();
	}

	private View.OnClickListener onBrandApproval = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the approval list as a screen-sized popup for the current brand id.
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_BRAND_APPROVAL_LIST2, BrandApprovalList.class, _brandId, Global.screenWidth, Global.screenHeight, 0, true, true, false);
		}
	};
	
	private View.OnClickListener onBrandFire = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			// A fresh one-element list on each click, so a request never carries an earlier
			// selection.
			_idList = new ArrayList<String>();
			_idList.add(String.valueOf(_brandUserId));
			Map<String,Object> obj = new HashMap<String,Object>();  
			if(obj != null)  
			{  
				obj.put("BrandId", _brandId);
				obj.put("BrandUserId", _idList);
			}  
			// The reply arrives in handleEvent under KEY_NET_BRAND_GET_FIRE_INFO, which opens the
			// confirmation dialog.
			Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_GET_FIRE_INFO, "BrandUI.GetFireInfo", obj);
		}
	};
	
	private AdapterView.OnItemClickListener onBrandItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			_data = _brandmemberadapter.getList().get(position);
			_brandUserId = _data.BrandUserId;
			// Uses the permission flags from the last member-list reply: the buttons show when
			// either flag is 1 and hide otherwise. User type 1 keeps firing disabled, and type 2
			// highlights the row and enables it. Any other type leaves the button as it was but
			// still refreshes the list.
			if(brandMemberList.Info.btn_Approve == 1 || brandMemberList.Info.btn_Fire == 1)
			{
				_btn3.setVisibility(View.VISIBLE);
				_btn4.setVisibility(View.VISIBLE);
				if(_data.UserType == 1) {
					_btn3.setEnabled(false);
					_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.club_ico_fire_false, 0, 0, 0);
				} else {
					if(_data.UserType == 2){
						_brandmemberadapter.setSelectItem(position);
						_btn3.setEnabled(true);
						_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.club_ico_fire, 0, 0, 0);
					}
					_brandmemberadapter.notifyDataSetChanged(); 
					_brandmemberadapter.notifyDataSetInvalidated();
				}
			}
			else 
			{
				_btn3.setVisibility(View.GONE);
				_btn4.setVisibility(View.GONE);
			}
		}
	};
	
	private void setEventListener() {
		_btn4.setOnClickListener(onBrandApproval);
		_btn3.setOnClickListener(onBrandFire);
		_memberList.getContentListView().setOnItemClickListener(onBrandItemClick);
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		// Popup data must be an Integer brand id, or this cast throws.
		_brandId = (Integer) getData();
		Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_MEMBER_LIST, "BrandUI.MemberList", _brandId);
	}

	@Override
	public void close() {
		// Drops this popup's cached instance under its view key before unregistering.
		PopupViewMgr.getInstance().removeCachePopupViewById(ViewKeys.VK_BRAND_MEMBER_LIST2);
		
		Client.getInstance().unRegisterObserver(this);
	}
	
	public void onRefresh() {
		Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_MEMBER_LIST, "BrandUI.MemberList", _brandId);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_BRAND_MEMBER_LIST:
			brandMemberList =  Client.getInstance().brandMemberListInfo;
			// An empty member array reaches the adapter as null.
			if(brandMemberList.MemberList.length != 0)
				_brandmemberadapter.setArrData(brandMemberList.MemberList);
			else
				_brandmemberadapter.setArrData(null);
			
			// Shows current over maximum members, for example 12/30.
			_tv2.setText(brandMemberList.Info.BrandUserNum+"/"+brandMemberList.Info.MaxBrandUserNum);
			
			// After every list load firing is disabled until a row is picked again. Approval is
			// enabled only when brandDetailInfo has isLeader set to 1.
			if(1 == Client.getInstance().brandDetailInfo.BrandInfo.isLeader)
			{
				_btn3.setEnabled(false);
				_btn4.setEnabled(true);
			}else
			{
				_btn3.setEnabled(false);
				_btn4.setEnabled(false);
			}
			break;
		case KEYS.KEY_NET_BRAND_GET_FIRE_INFO:
			// aData must be an Integer for this event. The dialog gets brand id, id list and that
			// value in this order. It is sized 4/5 by 2/3 of the screen, for example 1024 by 480
			// on 1280 by 720.
			int _account = (Integer) aData;
			ArrayList<Object> list = new ArrayList<Object>();
			list.add(_brandId);
			list.add(_idList);
			list.add(_account);
			PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.club_fire_member).toString(), ViewKeys.VK_BRAND_FIRE_MEMEBER, CarDialog.class, list, Global.screenWidth*4/5, Global.screenHeight*2/3, false);
			break;
		case KEYS.KEY_NET_BRAND_DO_APPROVE:
			// A finished approval reloads the roster with the same brand id.
			onRefresh();
			break;
		}
	}

	/**
	 * Row most recently clicked, set in the item click listener.
	 */
	private BrandMemberListInfo.MemberListData _data;
}
