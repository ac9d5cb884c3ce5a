/*
 * Shows one tab listing members of a club, with a lookup button and a confirm button. The caller's
 * data map supplies ClubId, Type, ClubName and an optional Selected id list. show() registers this
 * view with Client and requests the member list. The matching reply event fills the adapter from
 * Client.memberList and pre-selects the given ids. Lookup results re-sort the list by user id.
 * Confirm gathers the selected ids and broadcasts them with ClubId to Client's observers. close()
 * unregisters.
 */
package com.renronex.imrich.ui.city;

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
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityMemberListInfo;
import com.renronex.imrich.ui.adapter.CityMembersListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityMembersView extends IPopupView implements IObserver {
	private Context _context;
	private TabHost _host;

	private RelativeLayout _membersTab;

	private Button _lookupBtn;
	private Button _sureBtn;
	private ListViewStyle _membersListLVFS;
	private CityMembersListAdapter _membersListAdapter;
	/**
	 * Rebuilt on every confirm; holds the ids the adapter reports as selected, and this same list
	 * is sent in the notification.
	 */
	private List<String> _idObj;

	@Override
	public View getView() {
		return _host;
	}

	/**
	 * Must run before show(): it creates the adapter and buttons that show(), the listeners and
	 * handleEvent use.
	 */
	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		// A TabHost not hosted by a TabActivity needs setup() before addTab, or adding tabs fails.
		_host.setup();

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.city_members_view, null, false);
		_membersTab = (RelativeLayout) rl.findViewById(R.id.membersTab);
		// The inflated layout goes into the tab content first so setContent(R.id.membersTab) can
		// find the tab view by id.
		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance()
				.getString(R.string.city_members_list);
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.membersTab));

		_membersListLVFS = (ListViewStyle)_membersTab.findViewById(R.id.membersListLVFS);
		_lookupBtn = (Button)_membersTab.findViewById(R.id.city_members_lookup);
		_sureBtn = (Button)_membersTab.findViewById(R.id.city_members_sure);
		
		initData();

		setEventListener();
	}

	private void setEventListener() {
		_lookupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// getData() is cast to a Map; its ClubName becomes the data of the lookup dialog.
				String ClubName = (String) ((Map) getData()).get("ClubName");
				PopupViewMgr.getInstance().popupDialog(
						_context.getString(R.string.city_limit_find_member),ViewKeys.VK_MEMBERSLOOKUP_VIEW,
						CityLookUpDialogView.class, ClubName, Global.panelWidth * 4 / 5,
						Global.panelHeight * 2 / 3, false);
			}
		});

		_sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_membersListAdapter.Clear();
				
				selectProcessing();
			}
		});
	}

	private void initData() {
		_membersListLVFS.setTitle(ResMgr.getInstance().getIntArray(
				R.array.city_memberslist_lvfs_title_allot), ResMgr.getInstance()
				.getStringArray(R.array.city_memberslist_lvfs_title_names), onMembersListLVFSClick);
		_membersListAdapter = new CityMembersListAdapter(_context);
		_membersListLVFS.getContentListView().setAdapter(_membersListAdapter);
		_membersListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				_membersListAdapter.selectItem(position);
			}
		});
	}

	/**
	 * Header clicks act only when the clicked view's tag equals the select-all text; other header
	 * cells are ignored.
	 */
	private View.OnClickListener onMembersListLVFSClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.getTag().toString().equals(_context.getString(R.string.common_selectall)))
			{
				_membersListAdapter.selectAll();
			}
		}
	};

	@Override
	public void show() {
		// Registration comes before the request so the reply event reaches handleEvent.
		Client.getInstance().registerObserver(this);
		sendMemberListRequest();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	private void sendMemberListRequest() {
		// Empties the list so earlier rows are not shown while the new request is pending.
		_membersListAdapter.setArrData(null);
		Map<String, Object> obj = (Map<String, Object>) getData();

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("ClubId", obj.get("ClubId"));
		data.put("Type", obj.get("Type"));

		// 787: member list request; the reply arrives as event 787
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_RESTRICT_COMPANY_LIST,
				"ClubUI.InvestClubMembers", data);
	}

	private void selectProcessing() {
		Map<String, Object> obj = (Map<String, Object>) getData();

		_idObj = new ArrayList<String>();

		_membersListAdapter.getSelItems(_idObj);
		// Message style 1 reports the selected count, style 2 the no-selection tip; the
		// notification below is sent either way, with an empty list when nothing is selected.
		if (_idObj.size() != 0) {
			PopupViewMgr
					.getInstance()
					.showMessage(
							LanguageXmlMgr.getXmlTextValue(
									R.string.city_investment_tip2,
									new String[] { String.valueOf(_idObj.size()) }),
							1);
		}else
		{
			PopupViewMgr
			.getInstance()
			.showMessage(
					ResMgr.getInstance().getString(R.string.city_investment_tip), 2);
		}
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("ClubId", obj.get("ClubId"));
		data.put("UserId", _idObj);

		// hands the selected member ids on to the observers
		Client.getInstance()
				.notifyObservers(KEYS.KEY_MSG_INVEST_RESTRICT_INFO, 0, data);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_INVEST_RESTRICT_COMPANY_LIST: {
			showMemberListData();
			break;
		}
		// result of the member lookup dialog
		case KEYS.KEY_MSG_SEARCHDATA: {

			String userId = (String) ((Map) aData).get("UserId");
			// A UserId of "-1" leaves the list order unchanged.
			if (userId.equals("-1"))
				break;
			_membersListAdapter.searchSort(userId);
			break;
		}
		}
	}

	private void showMemberListData() {
		// The reply is read from Client's shared memberList field, not from the event data; a null
		// field yields an empty list.
		CityMemberListInfo memberlistInfo = Client.getInstance().memberList;
		if (memberlistInfo == null) {
			_membersListAdapter.setArrData(null);
			return;
		}

		CityMemberListInfo.MemberListData[] memberlist = memberlistInfo.getMemberList();

		_membersListAdapter.setArrData(memberlist);
		// Selected ids from the caller are applied only after setArrData, so the rows they mark
		// already exist.
		ArrayList<String> selectedList = (ArrayList<String>) ((Map) getData()).get("Selected");
		if(selectedList!=null&&selectedList.size()>0)
		{
			_membersListAdapter.setDefaultSelected(selectedList);
		}
		
		
	}
}
