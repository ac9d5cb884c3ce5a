/*
 * Builds a two-tab popup for restricting supply to club members. One tab pages through clubs and
 * collects chosen member IDs per club; the other lists members already restricted and lets them be
 * cancelled. show registers the view as a Client observer, starts a one-second tick and requests
 * page 1 of the club list. Every reply and message then arrives through handleEvent, which
 * refreshes the lists, counters and button states. The popup's data object is sent as the Type
 * field on most requests, so it must be a String. Picks live in _limitList, keyed by club ID,
 * until they are submitted or the popup closes.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityContinueRestrictInfo;
import com.renronex.imrich.info.city.CityLimitClubListInfo;
import com.renronex.imrich.info.city.CityLimitInfo;
import com.renronex.imrich.info.city.CityLimitListInfo;
import com.renronex.imrich.ui.adapter.CityLimitListAdapter;
import com.renronex.imrich.ui.adapter.CityLimitSupplyListAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Registered as a Client observer in show and unregistered in close; handleEvent is its single
 * entry point for replies and messages.
 */
public class CityStopSupplyView extends IPopupView implements IObserver {
	private Context _context;
	private TabHost _host;
	private LinearLayout _limitsupplyTab;
	private LinearLayout _limitlistTab;

	private Button _lookupBtn;// 查找成员
	private Button _limitsupplyBtn;// 限供
	private Button _limitcancelBtn;// 取消限供
	private Button _limitrecordBtn;// 限供记录

	private TextView _select;// 已选择数量
	private TextView _residual;// 剩余次数
	private TextView _snum;// 已使用次数
	private TextView _snumOther;
	private TextView _residualOther;

	private ListViewFixedStyle _limitsupplyListLVFS;
	private ListViewFixedStyle _limitListLVFS;

	private CityLimitSupplyListAdapter _limitsupplyListAdapter;
	private CityLimitListAdapter _limitListAdapter;

	private String _limitsupplyTabName;
	private String _limitlistTabName;

	/**
	 * Filled only by KEY_MSG_INVEST_RESTRICT_INFO events, one entry per club, so a new event for
	 * the same club replaces its earlier picks. It is emptied on show, on close and after a
	 * restriction reply.
	 */
	private Map<String, ArrayList<String>> _limitList;// 选择的成员限制列表
	/**
	 * Rebuilt by getSelectUserID from the current-list adapter's selected rows and read by the
	 * cancel button.
	 */
	private ArrayList<String> _idObj;// 删除的ID
	/**
	 * Set when a restriction request is sent and cleared when its reply is handled, so the success
	 * message only appears for replies that follow a click on the supply button.
	 */
	public boolean isContinue;
	/**
	 * Gates paging of the club list: cleared when a next-page request is sent or a
	 * KEY_MSG_FIND_NOCLUB event arrives, and set again whenever a club-list reply is shown.
	 */
	private boolean _refreshable;

	@Override
	public View getView() {
		return this._host;
	}

	/**
	 * Both tabs share one inflated layout, and each tab's content is a child of it found by ID, so
	 * that layout must contain limitsupplyTab and limitlistTab.
	 */
	@Override
	public void init(Context context, int w, int h) {
		this._context = context;
		this._host = new TabHostFixedStyle(context);
		// setup must run before addTab because this TabHost is built in code rather than inflated.
		this._host.setup();
		this._refreshable = true;

		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.city_stop_supply_view, null, false);
		this._host.getTabContentView().addView(rootLayout);

		// tab限供
		this._limitsupplyTabName = ResMgr.getInstance().getString(
				R.string.city_limit_supply);
		this._host.addTab(this._host
				.newTabSpec(this._limitsupplyTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								this._limitsupplyTabName))
				.setContent(R.id.limitsupplyTab));

		// tab限供资格显示
		this._limitlistTabName = ResMgr.getInstance().getString(
				R.string.city_limit_list);

		this._host.addTab(this._host.newTabSpec(this._limitlistTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								this._limitlistTabName))
				.setContent(R.id.limitlistTab));

		// 限供的layout
		this._limitsupplyTab = (LinearLayout) rootLayout
				.findViewById(R.id.limitsupplyTab);

		this._limitsupplyListLVFS = (ListViewFixedStyle) this._limitsupplyTab
				.findViewById(R.id.limitsupplyListLVFS);

		this._lookupBtn = (Button) this._limitsupplyTab
				.findViewById(R.id.city_limit_find);
		this._limitsupplyBtn = (Button) this._limitsupplyTab
				.findViewById(R.id.city_limit_supply);

		this._select = (TextView) this._limitsupplyTab
				.findViewById(R.id.city_select);
		this._residual = (TextView) this._limitsupplyTab
				.findViewById(R.id.city_residual);
		this._snum = (TextView) this._limitsupplyTab
				.findViewById(R.id.city_limit);

		// 当前列表的layout
		this._limitlistTab = (LinearLayout) rootLayout
				.findViewById(R.id.limitlistTab);

		this._limitListLVFS = (ListViewFixedStyle) this._limitlistTab
				.findViewById(R.id.limitListLVFS);

		this._limitcancelBtn = (Button) this._limitlistTab
				.findViewById(R.id.city_cancel_limit);
		this._limitrecordBtn = (Button) this._limitlistTab
				.findViewById(R.id.city_limit_record);

		this._snumOther = (TextView) this._limitlistTab
				.findViewById(R.id.limitList_limit);
		this._residualOther = (TextView) this._limitlistTab
				.findViewById(R.id.limitList_residual);

		// initData runs before setEventListener and before any show, because it creates the
		// adapters and _limitList that the listeners, show and handleEvent use.
		this.initData();
		this.setEventListener();
	}

	/**
	 * All four action buttons start disabled, and each is enabled only when its data arrives:
	 * lookup after a club-list reply, record after a limited-list reply, supply when picks exist,
	 * cancel when rows are selected.
	 */
	private void initData() {
		this._host.setOnTabChangedListener(this.onMainTabChangeListener);

		this._limitcancelBtn.setEnabled(false);
		this._limitrecordBtn.setEnabled(false);
		this._lookupBtn.setEnabled(false);
		this._limitsupplyBtn.setEnabled(false);

		// 资本限供
		this._limitsupplyListLVFS.setTitle(ResMgr.getInstance().getIntArray(
				R.array.city_limitsupplylist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(
						R.array.city_limitsupplylist_lvfs_title_names),
				"CLCC", new View.OnClickListener() {
					public void onClick(View v) {

					}
				});
		this._limitsupplyListAdapter = new CityLimitSupplyListAdapter(
				this._context);
		this._limitsupplyListLVFS.getContentListView().setAdapter(
				this._limitsupplyListAdapter);
		this._limitsupplyListLVFS.getContentListView().setOnScrollListener(
				this.ClubListScroll);
		this._limitsupplyListLVFS.getContentListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Tapping a club opens the member list with the club's ID and name and the
						// IDs already picked for it, or null if there are none, so the member view
						// gets the earlier choices.
						CityLimitClubListInfo.ClubListData.ListsData lists = (CityLimitClubListInfo.ClubListData.ListsData) CityStopSupplyView.this._limitsupplyListAdapter
								.getItem(position);

						// The popup's data object supplies the restriction Type, the same value
						// sent with the limit requests.
						String type = (String) getData();

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("Type", type);
						map.put("ClubId", lists.ClubId);
						map.put("Selected",
								CityStopSupplyView.this._limitList
										.get(lists.ClubId));
						map.put("ClubName", lists.Name);

						if (lists != null) {
							PopupViewMgr.getInstance().popupView(
									ViewKeys.VK_MEMBERSLIST_VIEW,
									CityMembersView.class, map,
									Global.screenWidth, Global.screenHeight, 0,
									true, true, false);
						}
					}

				});

		// 当前的资格
		this._limitListLVFS.setTitle(ResMgr.getInstance().getIntArray(
				R.array.city_limitlist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(
						R.array.city_limitlist_lvfs_title_names), "CLCC",
				this.onlimitListLVFSClick);

		this._limitListAdapter = new CityLimitListAdapter(this._context);
		this._limitListLVFS.getContentListView().setAdapter(
				this._limitListAdapter);
		this._limitListLVFS.getContentListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CityStopSupplyView.this._limitListAdapter
								.selectItem(position);
						CityStopSupplyView.this.getSelectUserID();
					}
				});

		this._limitList = new HashMap<String, ArrayList<String>>();
	}

	/**
	 * Header clicks on the current list; the header's tag holds the column index. The flag flips
	 * on a click of any column, before the index is checked. Trace from true: a column-2 click
	 * makes it false and shows "Asc", a column-3 click makes it true, and the next column-2 click
	 * makes it false again.
	 */
	private View.OnClickListener onlimitListLVFSClick = new View.OnClickListener() {
		private boolean sortUp = true;

		@Override
		public void onClick(View v) {
			this.sortUp = !this.sortUp;
			int index = (Integer) v.getTag();
			if (index == 2) {
				// Sorting is skipped on an empty list, but the icon still changes.
				if (!CityStopSupplyView.this._limitListAdapter.isEmpty()) {
					CityStopSupplyView.this._limitListAdapter
							.setDataSort(this.sortUp);
				}
				CityStopSupplyView.this._limitListLVFS.showSortIcon(index,
						this.sortUp ? "Desc" : "Asc");
			} else if (index == 3) {
				// Column 3 selects every row, then getSelectUserID rebuilds _idObj and the cancel
				// button state.
				CityStopSupplyView.this._limitListAdapter.selectAll();
				CityStopSupplyView.this.getSelectUserID();
			}
		}
	};

	private void setEventListener() {
		this._lookupBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The lookup dialog receives the Type string and takes four fifths of the panel
				// width and two thirds of its height.
				String type = (String) CityStopSupplyView.this.getData();
				PopupViewMgr
						.getInstance()
						.popupDialog(
								CityStopSupplyView.this._context
										.getString(R.string.city_limit_find_member),
								ViewKeys.VK_LIMITSUPPLY_VIEW,
								CityLookUpDialogView.class,
								type,
								Global.panelWidth * 4 / 5,
								Global.panelHeight * 2 / 3,
								false);

			}
		});

		// 限供
		this._limitsupplyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the picked member IDs of all clubs into one comma-separated UserId string,
				// in HashMap iteration order, so the club order is unspecified.
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("Type", (String) getData());

				String limitId = "";
				if (CityStopSupplyView.this._limitList != null) {
					Set<String> set = CityStopSupplyView.this._limitList
							.keySet();
					for (Iterator<String> it = set.iterator(); it.hasNext();) {
						String key = it.next();
						ArrayList<String> picked = CityStopSupplyView.this._limitList
								.get(key);
						// A separator goes in only when text already exists and the next club's
						// list is non-empty, so empty lists add no stray comma. For example,
						// A=[1,2], B=[], C=[3] gives "1,2,3".
						if (limitId != null && limitId.length() > 0
								&& picked != null && !picked.isEmpty()) {
							limitId = new StringBuilder(limitId).append(",")
									.toString();
						}

						ArrayList<String> list = CityStopSupplyView.this._limitList
								.get(key);
						String tmp = "";

						if (list != null) {
							for (String obj : list) {
								if (tmp.length() > 0) {
									tmp = new StringBuilder(tmp).append(",")
											.toString();
								}

								tmp = new StringBuilder(tmp).append(obj)
										.toString();
							}
						}

						limitId = new StringBuilder(limitId).append(tmp)
								.toString();
					}
				}
				System.out.println(limitId);
				data.put("UserId", limitId);

				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_INVEST_DO_RESTRICT, "InvestUI.DoLimit", data);
				// Set after sending so the KEY_NET_INVEST_DO_RESTRICT reply shows the success
				// message and clears the picks.
				CityStopSupplyView.this.isContinue = true;
			}
		});

		// 取消限供
		this._limitcancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = (String) CityStopSupplyView.this.getData();

				Map<String, Object> data = new HashMap<String, Object>();
				data.put("Type", type);
				// UserId is the list's toString with its outer brackets cut off, so a selection of
				// 7 and 9 is sent as "7, 9", with a comma and a space.
				data.put(
						"UserId",
						CityStopSupplyView.this._idObj.toString().substring(1,
								CityStopSupplyView.this._idObj.toString()
										.length() - 1));
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_INVEST_CANCEL_RESTRICT,
						"InvestUI.DelLimitUser", data);
				// The button stays disabled until a later selection change re-enables it through
				// getSelectUserID.
				CityStopSupplyView.this._limitcancelBtn.setEnabled(false);

			}
		});

		// 限供记录
		this._limitrecordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = (String) CityStopSupplyView.this.getData();
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_LIMITRECORD_VIEW,
						CityLimitRecordView.class, type, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
		});
	}

	// 选择多选
	public void getSelectUserID() {
		// A fresh list is made on each call, so _idObj holds only the adapter's current selection,
		// and the cancel button is enabled exactly when that selection is non-empty.
		this._idObj = new ArrayList<String>();

		this._limitListAdapter.getSelItems(this._idObj);

		if (this._idObj.size() != 0) {
			this._limitcancelBtn.setEnabled(true);
		} else {
			this._limitcancelBtn.setEnabled(false);
		}

	}

	/**
	 * Picks from an earlier opening are dropped before the first request, and the tick clock
	 * restarts from the current time.
	 */
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		this._beginTime = System.currentTimeMillis();
		Client.gTimerThread.addEffect(this._timeHandler);
		this._limitList.clear();

		this.SendClubListRequest();
	}

	/**
	 * Always asks for page 1 of the club list, ordered by Level with sort code 2; later pages are
	 * requested from ClubListScroll.
	 */
	private void SendClubListRequest() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("page", 1);
		data.put("sort", 2);
		data.put("order", "Level");
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_INVEST_RESTRICT_SUPPLY, "ClubUI.InvestClubList", data);

	}

	/**
	 * Undoes show: the observer and the timer effect are removed and the picks are dropped.
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

		Client.gTimerThread.removeEffect(this._timeHandler);
		this._limitList.clear();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// The KEY_NET_* cases read their results from fields on Client; the KEY_MSG_* cases that
		// need data read it from aData.
		switch (iEvent) {

		case KEYS.KEY_NET_INVEST_RESTRICT_SUPPLY:
			// A club-list reply also triggers a limit-info request, so the counters refresh with
			// each page.
			this.showClubList();
			this.sendLimitInfoData();
			break;

		case KEYS.KEY_NET_INVEST_CANCEL_RESTRICT:
			// After a cancel, both the limited list and the counters are requested again before
			// the confirmation message is shown.
			this.sendLimitListRequest();
			this.sendLimitInfoData();
			PopupViewMgr.getInstance().showMessage(
					this._context
							.getString(R.string.persona_type_tag_alreadyrestrict15),
					1);

			break;

		case KEYS.KEY_MSG_INVEST_RESTRICT_INFO:
			// The payload holds a ClubId string and a UserId list. Storing it updates the selected
			// count and the supply button through showLimitInfoData.
			Map<String, Object> obj = (Map<String, Object>) aData;

			String key = (String) obj.get("ClubId");
			ArrayList<String> value = (ArrayList<String>) obj.get("UserId");

			this._limitList.put(key, value);
			this.showLimitInfoData();
			break;

		case KEYS.KEY_MSG_SEARCHDATA:
			obj = (Map<String, Object>) aData;

			String userId = (String) obj.get("UserId");
			String clubId = (String) obj.get("ClubId");

			// Only a UserId of "-1" passes the ClubId to the adapter's searchSort; any other value
			// is ignored here.
			if (userId.equals("-1")) {
				this._limitsupplyListAdapter.searchSort(clubId);
			}
			break;
		case KEYS.KEY_MSG_FIND_NOCLUB:
			// Stops further page requests until the next club-list reply re-enables paging.
			this._refreshable = false;
			break;

		case KEYS.KEY_NET_INVEST_ALREADY_RESTRICT_LIST:
			this.showLimitList();
			this.showLimitOtherInfoData();
			break;

		case KEYS.KEY_MSG_ALREADY_RESTRICT_LIST:
			this.getSelectUserID();
			break;

		case KEYS.KEY_NET_INVEST_DO_RESTRICT: {
			CityContinueRestrictInfo continueRestrictInfo = Client
					.getInstance().continueRestrict;
			// The number of restricted users in Client.continueRestrict fills the success message.
			// The picks are then cleared and the counters requested again, which resets the
			// selected count to zero.
			if (this.isContinue) {
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(
								R.string.persona_type_tag_commercrrestrict13,
								new String[] { continueRestrictInfo.usernum }),
						1);

				this._limitList.clear();
				this.sendLimitInfoData();
				this.isContinue = false;
			}
			break;
		}

		// Limit-info replies update the used and remaining counters on both tabs.
		case KEYS.KEY_NET_INVEST_RESTRICT_INFO:
			this.showLimitInfoData();
			this.showLimitOtherInfoData();
			break;
		}
	}

	// 所有信息
	private void sendLimitInfoData() {
		String type = (String) this.getData();

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Type", type);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_INVEST_RESTRICT_INFO, "InvestUI.LimitInfo", data);
	}

	// 资格列表
	private void sendLimitListRequest() {
		String type = (String) this.getData();
		Map<String, Object> data = new HashMap<String, Object>();

		data.put("Page", 1);
		data.put("Type", type);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_INVEST_ALREADY_RESTRICT_LIST, "InvestUI.LimitUserListUI",
				data);
	}

	private void showLimitInfoData() {

		CityLimitInfo limitInfo = Client.getInstance().limitInfo;
		// Remaining is allnum minus snum, so 10 allowed with 3 used shows 7.
		this._snum.setText(String.valueOf(limitInfo.getListData().snum));
		this._residual.setText(String.valueOf(limitInfo.getListData().allnum
				- limitInfo.getListData().snum));

		// The selected count is the sum of list sizes over all clubs, and the supply button is
		// enabled only when that sum is not zero.
		int limitCount = 0;
		if (this._limitList != null) {
			Set<String> set = this._limitList.keySet();
			for (Iterator<String> it = set.iterator(); it.hasNext();) {
				String key = it.next();
				limitCount += this._limitList.get(key).size();
			}
		}
		
		this._select.setText(String.valueOf(limitCount));

		if (this._select.getText().toString().equals("0")) {
			this._limitsupplyBtn.setEnabled(false);
		} else {
			this._limitsupplyBtn.setEnabled(true);
		}
	}

	/**
	 * Shows the same used and remaining figures as showLimitInfoData, on the current-list tab.
	 */
	private void showLimitOtherInfoData() {
		CityLimitInfo limitInfo = Client.getInstance().limitInfo;
		this._snumOther.setText(String.valueOf(limitInfo.getListData().snum));
		this._residualOther.setText(String.valueOf(limitInfo.getListData().allnum
				- limitInfo.getListData().snum));
	}

	private void showClubList() {
		// Paging is re-enabled on every reply. The adapter takes the page's rows from
		// Client.clubList, or is cleared when that is null, and in that case the lookup button
		// keeps its state.
		this._refreshable = true;

		CityLimitClubListInfo limitClubListInfo = Client.getInstance().clubList;
		if (limitClubListInfo != null) {
			CityLimitClubListInfo.ClubListData clubList = limitClubListInfo.getListsData();
			CityLimitClubListInfo.ClubListData.ListsData[] lists = clubList.getLists();

			this._limitsupplyListAdapter.setArrData(lists);
			this._lookupBtn.setEnabled(true);
		} else {
			this._limitsupplyListAdapter.setArrData(null);
		}
	}

	// 当前
	private void showLimitList() {
		// Fills the current list from Client.limitListInfo; the record button is enabled only once
		// a list has arrived.
		CityLimitListInfo limitListInfo = Client.getInstance().limitListInfo;
		if (limitListInfo != null) {

			CityLimitListInfo.LimitList[] clubList = limitListInfo.getLimitList();
			this._limitListAdapter.setArrData(clubList);

			this._limitrecordBtn.setEnabled(true);
		} else {
			this._limitListAdapter.setArrData(null);
		}
	}

	/**
	 * Asks for the next page when the last row is visible, the list is not empty, and the first
	 * visible row is past index 1. For example, with 20 rows and rows 12 to 19 visible, 12 + 8 =
	 * 20.
	 */
	private AbsListView.OnScrollListener ClubListScroll = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		// firstVisibleItem – 当前能看见的第一个列表项ID（从0开始）
		// visibleItemCount – 当前能看见的列表项个数（小半个也算）
		// totalItemCount – 列表项共数
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if ((firstVisibleItem + visibleItemCount) == totalItemCount
					&& totalItemCount != 0 && firstVisibleItem > 1) {
				CityLimitClubListInfo limitClubListInfo = Client.getInstance().clubList;

				CityLimitClubListInfo.ClubListData clubList = limitClubListInfo.getListsData();

				// Clearing the flag before sending means repeated scroll callbacks send nothing
				// more until showClubList sets it again.
				if (CityStopSupplyView.this._refreshable) {
					CityStopSupplyView.this._refreshable = false;

					Map<String, Object> obj = new HashMap<String, Object>();
					// The next page number is one past the Page of the last reply held in
					// Client.clubList.
					obj.put("page", clubList.Page + 1);
					obj.put("sort", 2);
					obj.put("order", "Level");
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_INVEST_RESTRICT_SUPPLY,
							"ClubUI.InvestClubList", obj);
				}
			}
		}
	};

	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			// Tab ids are the tab names given to newTabSpec. Switching to the supply tab drops the
			// held rows and refetches page 1, and shows the tool button. The other tab fetches the
			// limited list and hides it.
			String tabName = tabId.trim();

			if (tabName.equals(CityStopSupplyView.this._limitsupplyTabName)) {
				CityStopSupplyView.this._limitsupplyListAdapter.setArrData(null);
				CityStopSupplyView.this.SendClubListRequest();
				CityStopSupplyView.this.getPopWindow().showToolsBtn();
			} else {
				CityStopSupplyView.this.sendLimitListRequest();
				CityStopSupplyView.this.getPopWindow().hideToolsBtn();
			}
		}
	};

	private long _beginTime;
	private final int _interval = 1000;
	/**
	 * Registered with Client.gTimerThread in show, it calls onFrame once per elapsed second.
	 * _beginTime advances by one interval per call instead of jumping to now, so after a 2.5 s
	 * stall the next two messages each fire onFrame.
	 */
	private Handler _timeHandler = new Handler() {
		public void handleMessage(Message msg) {
			long time = System.currentTimeMillis();
			if ((time - CityStopSupplyView.this._beginTime) >= CityStopSupplyView.this._interval) {
				CityStopSupplyView.this._beginTime += CityStopSupplyView.this._interval;
				CityStopSupplyView.this.onFrame();
			}
		}
	};

	/**
	 * Forwards each one-second tick to the current-list adapter's onTick.
	 */
	private void onFrame() {
		if (this._limitListAdapter != null) {
			this._limitListAdapter.onTick();
		}
	}

	/**
	 * The tool button opens the help popup full screen, passing the fixed string "28" as its data.
	 */
	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW,
				HelpView.class, "28", Global.screenWidth, Global.screenHeight,
				0, true, true, false);
	}
}
