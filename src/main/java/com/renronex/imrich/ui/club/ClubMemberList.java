/*
 * Shows the club's member list with sortable columns, a member count and three power-gated
 * buttons. init inflates the layout, applies margins, configures the column headers with one
 * shared sort listener, attaches the adapter and wires the click handlers. onShow takes the club
 * id from player info, where ClubMainWindow stores it, and requests the member list. The reply
 * sets the count text, toggles the buttons from the power flags and gives the member array to the
 * adapter. Tapping a row opens a member popup with that row's ids, and a verify event requests the
 * list again.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubMemberListInfo;
import com.renronex.imrich.ui.adapter.ClubMemberListAdapter;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubMemberList extends BaseSubTabWindow implements IObserver{
	
	private View view;
	private ListViewFixedStyle _clubMemberList;
	private ArrayList<ClubMemberListInfo.MemberListData> _data;
	private Button _fsend;
	private Button _approve;
	private Button _club_apply_chairman_btn;
	private TextView _applytv;
	private TextView _applyN;
	/**
	 * Kept as the string that ClubMainWindow stored in player info; it is sent unchanged as
	 * ClubId.
	 */
	private String _clubId;
	private String _userId;
	private int _companyId;
	private ClubMemberListAdapter _clubmemberadapter;
	/**
	 * Holds the latest member-list reply; onHide clears it.
	 */
	private ClubMemberListInfo clubMemberLis ;
	/**
	 * One sortUp flag serves every column and flips on each click. For example, clicking column 1
	 * sorts by "Level" with the "Desc" icon, and then clicking column 2 sorts by "EndowNum" with
	 * "Asc". Header tags 1 to 4 pick Level, EndowNum, Position and State; any other tag still
	 * flips the flag but sorts nothing.
	 */
	private View.OnClickListener onClubMemberListTitleSort = new View.OnClickListener() {
		
		private boolean sortUp = false;
		
		@Override
		public void onClick(View v) {
			sortUp = !sortUp;
			// The cast expects each header view to carry an Integer tag.
			int index = (Integer) v.getTag();
			if(index == 1){
				_clubmemberadapter.setDataSort("Level", sortUp);
				_clubMemberList.showSortIcon(index, (sortUp)?"Desc":"Asc");
				
			}else if(index == 2){
				_clubmemberadapter.setDataSort("EndowNum", sortUp);
				_clubMemberList.showSortIcon(index, (sortUp)?"Desc":"Asc");
				
			}else if(index == 3){
				_clubmemberadapter.setDataSort("Position", sortUp);
				_clubMemberList.showSortIcon(index, (sortUp)?"Desc":"Asc");
				
			}else if(index == 4){
				_clubmemberadapter.setDataSort("State", sortUp);
				_clubMemberList.showSortIcon(index, (sortUp)?"Desc":"Asc");
				
			}
		}
	};

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		
		super.init(context);
		
		view = LayoutInflater.from(context).inflate(R.layout.club_member_list,null);
		_clubMemberList = (ListViewFixedStyle) view.findViewById(R.id.memberlist);
		_fsend=(Button) view.findViewById(R.id.fsend);
		_approve=(Button) view.findViewById(R.id.approve);
		_club_apply_chairman_btn=(Button) view.findViewById(R.id.club_apply_chairman_btn);
		_applytv=(TextView)view.findViewById(R.id.tv1);
		_applyN=(TextView)view.findViewById(R.id.tv2);	
		_applytv.setText(R.string.club_member_quantity);
		
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// The same dimension is used as the margin on all four sides of the root view.
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		view.setLayoutParams(viewLP);
		// The header gets its column allotments and names from resource arrays, and every header
		// click goes to onClubMemberListTitleSort.
		_clubMemberList.setTitle(ResMgr.getInstance().getIntArray(R.array.club_memberlist_lvfs_title_allot) ,
				ResMgr.getInstance().getStringArray(R.array.club_memberlist_lvfs_title_names) , 
				"CCCCC" , 
				this.onClubMemberListTitleSort);
		
		_clubmemberadapter=new ClubMemberListAdapter(context);
		_clubMemberList.getContentListView().setAdapter(_clubmemberadapter);
		
		setEventListener();
	}
	
	@Override
	public void onShow() {
        Client.getInstance().registerObserver(this);
			// The club id is read again on every show, so a change made by ClubMainWindow is
			// picked up before onRefresh sends it.
			_clubId=Client.getInstance().getPlayerinfo().playerinfo.getClubId();
			this.onRefresh();
	}
	
	/**设置listView的OnItemClick事件*/
	private void setEventListener(){
		_clubMemberList.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's list is read at click time, so the clicked position indexes
				// whatever list the adapter currently holds.
				_data=_clubmemberadapter.getList();
				_companyId=_data.get(position).CompanyId;
				_userId=_data.get(position).UserId;
				Map<String, Object> obj = new HashMap<String, Object>();
				if(obj!=null){
					obj.put("CompanyId", _companyId);
					obj.put("UserId", _userId);
					obj.put("ClubId", _clubId);
				}
				// The member's company, user and club ids go to the ClubMemberTab popup as one
				// map.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_MEMBER_INFO,ClubMemberTab.class , obj, Global.screenWidth, Global.screenHeight, 0, true,true,false );
				
			}
		}); 
		MyListener listener = new MyListener();
		_fsend.setOnClickListener(listener);
		_approve.setOnClickListener(listener);		
		_club_apply_chairman_btn.setOnClickListener(listener);
	}
	
	public class MyListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			// One listener serves all three buttons, choosing by view id; each opens a full-screen
			// popup with argument 0.
			int id = v.getId();
			switch (id) {
			case R.id.fsend:
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_FSEND, ClubFsend.class,0, Global.screenWidth, Global.screenHeight, 0, true,true,false );
				break;
			case R.id.approve:
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_APPROVAL_LIST1, ClubApprovalList.class,0, Global.screenWidth, Global.screenHeight, 0, true,true,false );
				break;
			case R.id.club_apply_chairman_btn:
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUBAPPLYCHAIRMAN, ClubApplyChairman.class,0, Global.screenWidth, Global.screenHeight, 0, true,true,false);
				break;	
			default:
				break;
			}
		}	
	}
	@Override
	public void onRefresh() {
		Map<String, Object> obj = new HashMap<String, Object>();	
		if (obj != null) {
			obj.put("ClubId",_clubId);
		}
		// The reply arrives in handleEvent as KEY_NET_COMMERCE_MEMBERLIST.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_MEMBERLIST, "ClubUI.MemberList",obj);
	}
	
	@Override
	public void onHide() {
	    // The reply is dropped on hide, and unregistering stops further updates until onShow.
	    clubMemberLis = null;
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_MEMBERLIST:
			clubMemberLis = Client.getInstance().clubMemberLisInfo;
			// Shows the count as AddNumber/ClubNumber, for example "12/30".
			_applyN.setText(clubMemberLis.ClubCount.AddNumber+"/"+clubMemberLis.ClubCount.ClubNumber);	
			// Each power flag decides one button: QzonePower controls send, VerifyPower controls
			// approve, and ApplClubPower controls apply-chairman.
			if(!clubMemberLis.Powers.QzonePower){
				_fsend.setVisibility(View.GONE);
			}else{
				_fsend.setVisibility(View.VISIBLE);
			}
			if(!clubMemberLis.Powers.VerifyPower){
				_approve.setVisibility(View.GONE);
			}else{
				_approve.setVisibility(View.VISIBLE);
			}
			if(clubMemberLis.MemberList.length == 0){
				_clubmemberadapter.setArrData(null);
		}
			if(!clubMemberLis.Powers.ApplClubPower){
				_club_apply_chairman_btn.setVisibility(View.GONE);
			}else{
				_club_apply_chairman_btn.setVisibility(View.VISIBLE);
			}
			// The adapter receives the reply's member array as the list's content.
			_clubmemberadapter.setArrData(clubMemberLis.MemberList);
			break;
		case KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT:
			// A verify event reloads the member list through the same request as onShow.
			this.onRefresh();
			break;
		}
	}

}
