/*
 * Shows a popup with one tab that lists pending friend verification requests. The user can select
 * rows and accept or reject them, or open the reply-setting dialog. init builds the tab host,
 * looks up the buttons and the list, then wires the listeners and the adapter. show registers for
 * network events and requests the verification list only when getData() is null. handleEvent fills
 * the adapter from Client.VerifyInfo; after a verify reply it reports the result, asks for the
 * list again and rebuilds the selected ids in _idObj, which the accept and reject buttons send.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.ui.adapter.FriendsCheckListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsCheckView extends IPopupView implements IObserver
{

	private TabHost _host;
	private Context _context;
	private RelativeLayout _checkTab;
	private Button _checksetBtn,_acceptBtn,_rejectBtn;	
	private ListViewFixedStyle _checkTitleListLVFS;
	private FriendsCheckListAdapter _checkListAdapter;
	/**
	 * Ids of the currently selected rows, rebuilt by selectProcessing from the adapter on every
	 * selection change and emptied again after each verify reply.
	 */
	private List<String> _idObj = new ArrayList<String>();
	/**
	 * Last requested action: 1 after accept, 2 after reject, -1 when idle; actionProcessing reads
	 * it to pick the message and then resets it to -1.
	 */
	private int _Action;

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
		_Action = -1;
		// Inflated without a parent and added to the tab content view below, so the checkTab id
		// given to setContent can be found there.
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.friends_check_view, null,false);
		_checkTab = (RelativeLayout)rl.findViewById(R.id.checkTab);
		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_VerifyTitle);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.checkTab));

		_checksetBtn = (Button)rl.findViewById(R.id.friends_check_content_btn_checkset);
		_acceptBtn = (Button)rl.findViewById(R.id.friends_check_content_btn_accept);
		_rejectBtn = (Button)rl.findViewById(R.id.friends_check_content_btn_reject);
		_checkTitleListLVFS = (ListViewFixedStyle)_checkTab.findViewById(R.id.checkListLVFS);
		setEventListener();
		initData();
	}

	private void initData(){
		// Header clicks go to onCheckListLVFSClick, which reads the clicked column index from the
		// view's tag.
		_checkTitleListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_checklist_lvfs_title_allot), 
				ResMgr.getInstance().getStringArray(R.array.myfriends_checklist_lvfs_title_names), "CLCCC", onCheckListLVFSClick);
		_checkListAdapter = new FriendsCheckListAdapter(_context);
		_checkTitleListLVFS.getContentListView().setAdapter(_checkListAdapter);
		_checkTitleListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The ids are rebuilt right after the adapter changes its selection, so the accept
				// and reject buttons always send the current choice.
				_checkListAdapter.selectItem(position);
				selectProcessing();
			}
		});

	}

	private void setEventListener(){
		_checksetBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {		
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.friend_type_title_VerifySetTitle),ViewKeys.VK_VERIFICATION_VIEW,FriendsDialogView.class,null,0,0,false);											
			}
		});

		_acceptBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {		
				// The action is stored before the request so that, when the verify reply arrives,
				// actionProcessing knows which message to show; the map holds the same _idObj
				// list.
				_Action = 1;
				Map<String,Object> obj = new HashMap<String,Object>();
				obj.put("FriendVerifyIdList", _idObj);
				obj.put("Action", "1");
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_VERIFY, "FriendUI.FriendVerify", obj);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_LIST, "FriendUI.FriendList",null);
			}
		});

		_rejectBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {		
				_Action = 2;
				Map<String,Object> obj = new HashMap<String,Object>();
				obj.put("FriendVerifyIdList", _idObj);
				obj.put("Action", "2");
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_VERIFY, "FriendUI.FriendVerify", obj);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_LIST, "FriendUI.FriendList",null);
			}
		});

	}
	/**
	 * Header tag index 1, 2 and 3 sort by NickName, Club and Status, and 4 selects every row. With
	 * an empty adapter the sort is skipped but the icon still changes. Example: on the first click
	 * on column 1, sortUp goes from false to true, so the sort uses true and the icon shows
	 * "Desc"; a next click on column 2 flips it back to false and shows "Asc".
	 */
	private View.OnClickListener onCheckListLVFSClick = new View.OnClickListener() {

		// One flag is shared by the sort columns and flips on their clicks, not on index 4. A
		// sort's direction therefore depends on the previous click on any sort column.
		boolean sortUp = false;

		@Override
		public void onClick(View v) {
			int index = (Integer)v.getTag();
			if(index == 1 || index == 2 || index == 3)
				sortUp = !sortUp;
			if(index == 1)
			{
				if(!_checkListAdapter.isEmpty())
					_checkListAdapter.setDataSort("NickName", sortUp);
				_checkTitleListLVFS.showSortIcon(index, sortUp?"Desc":"Asc");
			}
			else if(index == 2)
			{
				if(!_checkListAdapter.isEmpty())
					_checkListAdapter.setDataSort("Club", sortUp);
				_checkTitleListLVFS.showSortIcon(index, sortUp?"Desc":"Asc");
			}
			else if(index == 3)
			{
				if(!_checkListAdapter.isEmpty())
					_checkListAdapter.setDataSort("Status", sortUp);
				_checkTitleListLVFS.showSortIcon(index, sortUp?"Desc":"Asc");
			}
			else if(index == 4)
			{
				_checkListAdapter.selectAll();
				selectProcessing();
			}

		}
	};

	@Override
	public void show() 
	{
		// Registered before the request so the list reply reaches handleEvent; close removes the
		// registration.
		Client.getInstance().registerObserver(this);
		if(getData() == null)
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_VERIFY_LIST, "FriendUI.FriendVerifyList",null);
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
		case KEYS.KEY_NET_FRIEND_VERIFY_LIST:
			showVerifyData();
			break;
		// A verify reply first shows its message and asks for the list again, and only then
		// rebuilds the selected ids.
		case KEYS.KEY_NET_FRIEND_VERIFY:
			actionProcessing();
			sendFriendCheckInfo();
			// falls through to refresh the selected ids
		case KEYS.KEY_MSG_FRIEND_VERIFY_LIST:
			selectProcessing();
			break;
		default:
			break;
		}
	}

	/**
	 * Cleared before the adapter fills it, so only ids of the current selection remain.
	 */
	private void selectProcessing(){

		_idObj.clear();
		_checkListAdapter.getSelItems(_idObj);

	}

	private void sendFriendCheckInfo(){
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_VERIFY_LIST, "FriendUI.FriendVerifyList",null);

	}

	/**
	 * With no selected ids, shows the no-selection tip (type 2). For accept it shows a text built
	 * with the count, so 3 ids fill the placeholder with "3"; for reject it shows a fixed text.
	 * Either way the action and the ids are reset afterwards.
	 */
	private void actionProcessing(){
		if(_idObj == null || _idObj.size() == 0){ 
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip), 2);
		}
		else{
			if(_Action == 1){
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(
						R.string.friend_type_tag_Verify1,new String[]{String.valueOf(_idObj.size())}), 1);
			}
			else if(_Action == 2){
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_Verify2), 1);
			}
		}
		_Action = -1;
		_idObj.clear();
	}


	/**
	 * Loads the list from Client.VerifyInfo; when there is data, every row starts out selected and
	 * its ids are collected.
	 */
	private void showVerifyData(){
		FriendCheckInfo fi = Client.getInstance().VerifyInfo;
		if(fi == null){
			_checkListAdapter.setArrData(null);

		}
		else{
			_checkListAdapter.setArrData(fi.getFriendChecks());
			_checkListAdapter.selectAll();
			selectProcessing();
		}
		// The null check comes first, so getFriendChecks is never called on a null fi; accept and
		// reject are hidden when there is nothing to verify.
		if(fi == null || fi.getFriendChecks().length == 0){
			_acceptBtn.setVisibility(View.GONE);
			_rejectBtn.setVisibility(View.GONE);
		}
		else{
			_acceptBtn.setVisibility(View.VISIBLE);
			_rejectBtn.setVisibility(View.VISIBLE);
		}
	}


}
