/*
 * Shows a popup with one tab that lists friends who can be invited. The user selects rows, sees
 * the count, the total cost and a time label, and sends the invite. show registers for events and
 * requests the invite list only when getData() is null. handleEvent fills the adapter from
 * Client.InviteeInfo with every row selected; after a successful invite it requests the list again
 * and shows a success message, and on a refresh message it recomputes the summary.
 * selectProcessing shares _fi and _idObj: it reads the per-invite cost from _fi and rebuilds
 * _idObj, which the invite button sends.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.ui.adapter.FriendsFCooperationListAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsFCooperationView extends IPopupView implements IObserver
{

	private TabHost _host;
	private Context _context;
	private RelativeLayout _fcooperationTab;
	private Button _fcooperationBtn;
	private TextView _selectTV,_timeTV,_costTV;
	private ListViewFixedStyle _fcooperationTitleListLVFS;
	private FriendsFCooperationListAdapter _fcooperationListAdapter;
	private FriendInviteInfo _fi;	
	/**
	 * Null until the first selectProcessing call; the invite button treats null the same as an
	 * empty list.
	 */
	private List<String> _idObj;

	@Override
	public View getView() 
	{		
		return _host;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		_context = context;
		_host = new TabHostFixedStyle(_context);
		_host.setup();

		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.friends_fcooperation_view, null,false);
		_fcooperationTab = (RelativeLayout)rl.findViewById(R.id.fcooperationTab);
		_fcooperationBtn = (Button)_fcooperationTab.findViewById(R.id.friends_fcooperation_content_btn_fcooperation);
		_fcooperationTitleListLVFS = (ListViewFixedStyle)_fcooperationTab.findViewById(R.id.fcooperationListLVFS);

		_selectTV = (TextView)_fcooperationTab.findViewById(R.id.friend_selcet);
		_timeTV = (TextView)_fcooperationTab.findViewById(R.id.friend_time);
		_costTV = (TextView)_fcooperationTab.findViewById(R.id.friend_cost);		
		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_InviteTitle);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.fcooperationTab));
		setEventListener();
		initData();	
	}

	private void initData(){
		_fcooperationTitleListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_fcooperationcklist_lvfs_title_allot), 
				ResMgr.getInstance().getStringArray(R.array.myfriends_fcooperationcklist_lvfs_title_names), "CLCC", onFCooperationListLVFS);
		_fcooperationListAdapter = new FriendsFCooperationListAdapter(_context);
		_fcooperationTitleListLVFS.getContentListView().setAdapter(_fcooperationListAdapter);
		_fcooperationTitleListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				_fcooperationListAdapter.selectItem(position);
				selectProcessing();
			}
		});

	}

	/**
	 * Header tag index 1 sorts by Level, 2 sorts by Status, and 3 selects every row; a sort is
	 * skipped on an empty adapter, but its icon still changes.
	 */
	private View.OnClickListener onFCooperationListLVFS = new View.OnClickListener() {

		// Shared by both sort columns and flipped only by them.
		boolean sortUp = false;

		@Override
		public void onClick(View v) {
			int index = (Integer)v.getTag();
			if(index == 1 || index == 2)
				sortUp = !sortUp;
			if(index == 1)
			{
				if(!_fcooperationListAdapter.isEmpty())
					_fcooperationListAdapter.setDataSort("Level", sortUp);
				_fcooperationTitleListLVFS.showSortIcon(index, sortUp?"Desc":"Asc");
			}
			else if(index == 2)
			{
				if(!_fcooperationListAdapter.isEmpty())
					_fcooperationListAdapter.setDataSort("Status", sortUp);
				_fcooperationTitleListLVFS.showSortIcon(index, sortUp?"Desc":"Asc");
			}
			else if(index == 3)
			{
				_fcooperationListAdapter.selectAll();
				selectProcessing();
			}

		}
	};

	/**
	 * Rebuilds the ids as a new list and updates the labels. Example: with an InviteFriendCost of
	 * 50 and 3 rows selected, the count label starts with "3" and the cost label with "150". With
	 * nothing selected, both labels show 0 and _fi is not read.
	 */
	private void selectProcessing(){		
		_idObj = new ArrayList<String>();
		_fcooperationListAdapter.getSelItems(_idObj);
		if(_idObj.size() != 0){
			_selectTV.setText(_idObj.size() + _context.getString(R.string.friend_type_tag_Numtitle));         			
			_costTV.setText(_fi.InviteFriendCost * _idObj.size() + _context.getString(R.string.friend_type_tag_costtitle));
		}
		else{
			_selectTV.setText(0 + _context.getString(R.string.friend_type_tag_Numtitle));          			
			_costTV.setText(0 + _context.getString(R.string.friend_type_tag_costtitle));
		}
		// The time label is set to 12 plus the hour text whatever the selection.
		_timeTV.setText(12 + _context.getString(R.string.friend_type_tag_hour));
	}

	private void setEventListener(){
		_fcooperationBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {	

				// The invite is sent only when at least one id is selected; otherwise the
				// no-selection tip is shown with type 2.
				if(_idObj != null && _idObj.size() != 0){
					Map<String,List<String>> obj = new HashMap<String,List<String>>();
					if(_idObj != null && _idObj.size() != 0){
						obj.put("FriendUserIdList", _idObj);	
					}
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_INVITE_DO, "FriendUI.FriendInvite",obj);
				}
				else{
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip), 2);					
				}
			}
		});

	}

	@Override
	public void show() 
	{	
		Client.getInstance().registerObserver(this);
		if(getData() == null)
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_INVITE_LIST, "FriendUI.FriendInviteList",null);
	}

	@Override
	public void close() 
	{
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{
		switch(iEvent)
		{
		case KEYS.KEY_NET_FRIEND_INVITE_LIST:
		{
			showInviteListData();
			// Called after each list reload with index -1 and an empty direction, values that no
			// header click produces.
			_fcooperationTitleListLVFS.showSortIcon(-1, "");
			break;
		}
		case KEYS.KEY_NET_FRIEND_INVITE_DO:
		{
			// refresh requests the invite list again, and its reply comes back through the
			// KEY_NET_FRIEND_INVITE_LIST case above.
			refresh();
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_InviteWin), 1);
			break;
		}
		case KEYS.KEY_MSG_INVITE_LIST_REFRESH:
			selectProcessing();
			break;

		default:
			break;
		}
	}

	private void refresh(){
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_INVITE_LIST, "FriendUI.FriendInviteList",null);
	}

	private void showInviteListData(){

		_fi = Client.getInstance().InviteeInfo;

		// Both branches end with selectProcessing, so the count and cost labels always match what
		// was just loaded.
		if(_fi == null){
			_fcooperationListAdapter.setArrData(null);
			selectProcessing();
		}
		else{
			_fcooperationListAdapter.setArrData(_fi.getInviteInfo());
			_fcooperationListAdapter.selectAll();
			selectProcessing();
		}

	}

	@Override
	public void onToolBtnClick(int btnId)
	{
		// Opens the help view at the full screen size held in Global, passing the key "50"
		// unchanged.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "50",
				Global.screenWidth, Global.screenHeight,0, true,true,false);
	}


}
