/*
 * Popup that lists the pending join requests for one brand and lets the user approve or reject the
 * selected ones. show() registers for events, takes the brand id from the popup data and requests
 * BrandUI.ApproveList. The KEY_NET_BRAND_APPROVE_LIST reply is read from Client.brandApprovaInfo
 * rather than from aData; it fills the adapter and the member count, then broadcasts
 * KEY_NET_BRAND_VERIFY_LIST_CHECKED. That event gathers the selected ids into _idList and turns
 * the approve and reject buttons on or off by their count. _btn3 sends DoApprove with Action "1"
 * and _btn4 with Action "2", and each DoApprove reply reloads the list.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.BrandApprovaInfo;
import com.renronex.imrich.ui.adapter.BrandApprovalListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrandApprovalList extends IPopupView implements IObserver {

	private TabHost _TabHost;
	private View view;
	private Context _context;
	
	private TextView _tv1;
	private TextView _tv2;
	
	private Button _btn1;
	private Button _btn2;
	private Button _btn3;
	private Button _btn4;
	private Button _btn5;
	
	private BrandApprovaInfo brandApprova;
	/**
	 * Null until the first VERIFY_LIST_CHECKED event, then replaced with a fresh list on each one.
	 */
	private ArrayList<String> _idList;
	private Integer _brandId;
	
	private ListViewFixedStyle _brand_approval_list;
	private BrandApprovalListAdapter _brandApprovalAdapter;
	/**
	 * Number of selected rows from the last VERIFY_LIST_CHECKED event; starts at 0, so the buttons
	 * start disabled.
	 */
	private int count = 0;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();// 新建TabHost
		view = LayoutInflater.from(context).inflate(
				R.layout.club_approval_list, null);
		_TabHost.getTabContentView().addView(view);

		String tabName1 = ResMgr.getInstance().getString(R.string.club_approve_list);
		_TabHost.addTab(_TabHost
				.newTabSpec(tabName1)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								tabName1)).setContent(R.id.rl));

		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_tv2 = (TextView) view.findViewById(R.id.tv2);
		
		_btn1 = (Button) view.findViewById(R.id.btn1);
		_btn2 = (Button) view.findViewById(R.id.btn2);
		_btn3 = (Button) view.findViewById(R.id.btn3);
		_btn4 = (Button) view.findViewById(R.id.btn4);
		_btn5 = (Button) view.findViewById(R.id.btn5);
		
		// Only _btn3, _btn4 and _btn5 are used in this panel.
		_btn1.setVisibility(View.GONE);
		_btn2.setVisibility(View.GONE);
		_btn3.setVisibility(View.VISIBLE);
		_btn4.setVisibility(View.VISIBLE);
		_btn5.setVisibility(View.VISIBLE);
	
		
		_brand_approval_list = (ListViewFixedStyle)view.findViewById(R.id.list);	
		_brandApprovalAdapter = new BrandApprovalListAdapter(context);
		// Header clicks go to onCheckListClick, which reads each header view's tag as its column
		// index.
		_brand_approval_list.setTitle(ResMgr.getInstance()
				.getIntArray(R.array.club_memberlist_lvfs_title_allot),ResMgr
				.getInstance().getStringArray(
						R.array.club_approvallist_lvfs_title_names),
				this.onCheckListClick);
		
		_brand_approval_list.getContentListView().setAdapter(_brandApprovalAdapter);
		
		
		setEventListener();
	}

	private void setEventListener() {
		_btn4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if(obj!=null){
					// Sends the ids gathered by the last VERIFY_LIST_CHECKED event with Action
					// "2"; this button carries the reject icons.
					obj.put("BrandUserIds", _idList);
					obj.put("BrandId", _brandId);
					obj.put("Action", "2");
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_DO_APPROVE, "BrandUI.DoApprove", obj);
			
			}
		});
		
		_btn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if(obj!=null){
					// Same request as _btn4 but with Action "1"; this button carries the approve
					// icons.
					obj.put("BrandUserIds", _idList);
					obj.put("BrandId", _brandId);
					obj.put("Action", "1");
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_BRAND_DO_APPROVE, "BrandUI.DoApprove", obj);
			
			}
		});
		
		_btn5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {			
		   
				// Opens the settings dialog at two thirds of the panel's width and height, passing
				// the brand id as its data.
				PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_brand_type_title_brandSettings).toString(), ViewKeys.VK_CLUB_TRADEMARK_SETTING, ClubTrademarkSetting.class, _brandId, Global.panelWidth * 2/3, Global.panelHeight * 2/3, false);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_tv1.setText(R.string.lan_brand_type_tag_joinedNumber);
		// The popup data must be an Integer brand id; it is kept for reloads after each DoApprove.
		_brandId = (Integer) this.getData();
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_APPROVE_LIST, "BrandUI.ApproveList", _brandId);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_BRAND_APPROVE_LIST:
			// The reply is taken from the shared Client field and aData is ignored; Members must
			// be non-null for the length check.
			brandApprova = Client.getInstance().brandApprovaInfo;
			if (brandApprova.Members.length == 0) 
			{
				_brandApprovalAdapter.setArrData(null);
				_btn4.setEnabled(false);
				_btn4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_reject_false, 0, 0, 0);
				_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_approve_false, 0, 0, 0);
				_btn3.setEnabled(false);
			}
			else{
				
				// count still holds the previous selection here; the event broadcast below
				// recounts and sets the buttons again.
				if(count == 0){
					_btn4.setEnabled(false);
					_btn4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_reject_false, 0, 0, 0);
					_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_approve_false, 0, 0, 0);
					_btn3.setEnabled(false);
				}else{
					_btn4.setEnabled(true);
					_btn4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_reject, 0, 0, 0);
					_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_approve, 0, 0, 0);
					_btn3.setEnabled(true);
				}
				_brandApprovalAdapter.setArrData(brandApprova.Members);
			}
			// Shows members over capacity, e.g. BrandUserNum 12 and MaxBrandUser 20 give "12/20".
			_tv2.setText(new StringBuilder(String.valueOf(brandApprova.BrandInfo.BrandUserNum))
					.append("/").append(brandApprova.BrandInfo.MaxBrandUser)
					.toString()); 
			// Broadcast through Client, so every registered observer receives it, this view
			// included.
			Client.getInstance().notifyObservers(KEYS.KEY_NET_BRAND_VERIFY_LIST_CHECKED,0,null);
			break;
		
		case KEYS.KEY_NET_BRAND_VERIFY_LIST_CHECKED:
			// A new list each time drops earlier ids; the adapter fills it and its return value
			// becomes count.
			_idList = new ArrayList<String>();
			count = _brandApprovalAdapter.getSelItems(_idList);
			if(count!=0){
				_btn4.setEnabled(true);
				_btn4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_reject, 0, 0, 0);
				_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_approve, 0, 0, 0);
				_btn3.setEnabled(true);
			}else{
				_btn4.setEnabled(false);
				_btn4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_reject_false, 0, 0, 0);
				_btn3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_approve_false, 0, 0, 0);
				_btn3.setEnabled(false);
			}
			break;
			
		case KEYS.KEY_NET_BRAND_DO_APPROVE:
			// Reloads the list after any DoApprove reply, whatever the result code.
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BRAND_APPROVE_LIST, "BrandUI.ApproveList", _brandId);			
			break;
		
		default:
			break;
		}
	}
	
	private View.OnClickListener onCheckListClick = new View.OnClickListener() {
		private boolean sortUp = false;
		@Override
		public void onClick(View v) {
			//全选
			if((Integer)v.getTag() == 4 )
			{	
				if(brandApprova.Members.length!=0)
				{
					_brandApprovalAdapter.selectAll();
					Client.getInstance().notifyObservers(KEYS.KEY_NET_BRAND_VERIFY_LIST_CHECKED,0,null);
				}
			}
			
			// One flag is shared by the sort columns and flips on their clicks, not on select-all.
			// The next sort direction therefore depends on all earlier sort clicks.
			int index = (Integer)v.getTag();
			if (index == 2 || index == 3)
				sortUp = !sortUp;
			if (index ==2) 
			{
				_brandApprovalAdapter.setDataSort("Level", sortUp);
				// The flag flips before sorting, so the first sort click gives sortUp true and the
				// "Desc" icon; a following click on either column gives "Asc".
				_brand_approval_list.showSortIcon(index,sortUp? "Desc":"Asc");
			}
			else if (index ==3) 
			{
				_brandApprovalAdapter.setDataSort("State", sortUp);
				_brand_approval_list.showSortIcon(index,sortUp? "Desc":"Asc");
			}
		}
	};
}
