/*
 * Shows a paged, sortable club list in a one-tab popup, in one of two modes chosen by its popup
 * id. show sets that mode's column titles, clears the adapter and requests page 1 ordered by
 * BrandNum with sort code "1". Each non-empty KEY_NET_COMMERCE_LIST reply hands its rows to the
 * adapter and advances page. A touch-scroll at the end of the list requests the next page.
 * Clicking a sortable header flips the sort code and restarts at page 1. In VK_CLUB_LIST mode a
 * row opens ClubExplain with six of its fields; in VK_CLUB_LIST1 mode it passes only the club id.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.ui.adapter.ClubListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubList extends IPopupView implements IObserver,AbsListView.OnScrollListener {

	
	/**
	 * Sent as "sort"; the header handler draws "2" as Desc and "1" as Asc.
	 */
	public static final String[]	ORDER_TYPE			= new String[] { "1",
			"2"	};
	
	/**
	 * Sent as "order"; header tags 2, 3 and 4 select indices 0, 1 and 2.
	 */
	public static final String[] SORT_TITLES = {
		"BrandNum" , "Cluber" ,"Level" };
	
	private ClubListInfo commercelist;

	private ArrayList<ClubListInfo.Lists> _data = null; 
	private	TabHostFixedStyle _TabHost;
	private	ListViewFixedStyle _clubList;
	private ClubListAdapter _clublistdapter;

	private	View view;
	private Button _btn1;
	/**
	 * The first three hold the latest onScroll values. page is the next page to request: show sets
	 * it to 1, and it rises by one with each non-empty reply.
	 */
	private int visibleItem, totalItem, firstItem, page;
	private String _sortTitle = "";
	private	String _mDescOrAsc = "";	
	private Context _context;
	private int[] allotArray;
	private String[] titleArray;
	private String[] titleArray2;
	/**
	 * True in VK_CLUB_LIST1 mode; passed to the adapter with every data change.
	 */
	private boolean useSecondTitles;
			
	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		
		_TabHost = new TabHostFixedStyle(context);		
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.club_list, null);
		_TabHost.getTabContentView().addView(view);
		
		String tabName1 = ResMgr.getInstance().getString(R.string.club_list);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(R.id.rl));

		_btn1 = (Button)view.findViewById(R.id.btn1);
		_clubList = (ListViewFixedStyle) view.findViewById(R.id.list);

		allotArray = context.getResources().getIntArray(R.array.clublist_lvfs_title_allot);
		titleArray = context.getResources().getStringArray(R.array.clublist_lvfs_title_names_1);
		titleArray2 = context.getResources().getStringArray(R.array.clublist_lvfs_title_names_2);
		
		_clublistdapter = new ClubListAdapter(context);
		_clubList.getContentListView().setAdapter(_clublistdapter);
		_clubList.getContentListView().setOnScrollListener(this);
		
		setEventListener();
	}

	private void setEventListener() {

		// The handlers depend on the popup id when init runs; an id matching neither case leaves
		// the rows and the button without handlers.
		switch (this.getId()) {
		case ViewKeys.VK_CLUB_LIST: {
			_clubList.getContentListView().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long row) {
							// The row position indexes the adapter data copied into _data by the
							// last non-empty reply.
							String clubId=_data.get(i).getClubId();
							ArrayList<Object> list =new ArrayList<Object>();
							// The six values are passed in this fixed order: club id, name, level,
							// BrandNum, Cluber, status.
							list.add(clubId);
							list.add(_data.get(i).getName());
							list.add(_data.get(i).getLevel());
							list.add(_data.get(i).getBrandNum());
							list.add(_data.get(i).getCluber());
							list.add(_data.get(i).getStatus());
							
							PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_INFO, 
									ClubExplain.class,list, Global.screenWidth, Global.screenHeight
									, 0, true, true, false);
						}
					});

			_btn1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_CREATE, ClubCreate.class, 
							null,Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
					
				}
			});
			break;
		}
		case ViewKeys.VK_CLUB_LIST1: {
			_clubList.getContentListView().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int i, long row) {
							
							String clubId=_data.get(i).getClubId();							
							
							PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_LOOK_INFO, 
									ClubExplain.class, clubId, Global.screenWidth, Global.screenHeight
									, 0, true, true, false);
						}
					});
			break;
		}
		}
	}
	@Override
	public void show() {	
		Client.getInstance().registerObserver(this);

		switch (this.getId()) {
		case ViewKeys.VK_CLUB_LIST: {
			useSecondTitles = false;
			_clubList.setTitle(allotArray, titleArray, onClubListTitleSort);
			_btn1.setVisibility(View.VISIBLE);
			break;
		}
		case ViewKeys.VK_CLUB_LIST1: {
			useSecondTitles = true;
			_clubList.setTitle(allotArray, titleArray2, onClubListTitleSort);
			_btn1.setVisibility(View.GONE);
			break;
		}
		}
		
		// Clears rows left from an earlier opening before page 1 is requested.
		_clublistdapter.setArrData(null, useSecondTitles);
		page=1;
		
		_mDescOrAsc = ORDER_TYPE[0];
		_sortTitle = SORT_TITLES[0];
		sendRequestData();		
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Clearing on close means a reopened popup never shows stale rows before its first reply.
		_clublistdapter.setArrData(null, useSecondTitles);
		
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_LIST:
			commercelist = Client.getInstance().ClubList;
			// An empty or missing list leaves page and rows unchanged, so the next end-of-list
			// scroll asks for the same page again.
			if (commercelist.ClubList.Lists == null || commercelist.ClubList.Lists.length == 0) {
				break;
			}
			
			// Example: show requests page 1, its reply moves page to 2, and the next end-of-list
			// scroll requests page 2.
			page++;
			_clublistdapter.setArrData(commercelist.ClubList.Lists,useSecondTitles);
			_data = _clublistdapter.getData();
			break;
		case KEYS.KEY_NET_COMMERCE_LIST_UPDATE:
			// 1840 restarts at page 1 in first-title mode and sends the sorted request.
			_clublistdapter.setArrData(null, false);
			page = 1;
			sendRequestData();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the current order, sort code and page; the reply comes back to handleEvent as
	 * KEY_NET_COMMERCE_LIST.
	 */
	public void sendRequestData() {
		
		Map<String,Object> obj = new HashMap<String, Object>();
		obj.put("order", _sortTitle);
		obj.put("sort", _mDescOrAsc);
		obj.put("page", page);

		Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_LIST, "ClubUI.ClubList", obj);
	}

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Load the next page when the end of the list is reached
		if (firstItem + visibleItem == totalItem && totalItem != 0 
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// Fires only when the last row is visible, the list is not empty and a finger drag
			// begins, e.g. first 10 plus visible 5 equals total 15. Flings and idle states do not
			// load.
			sendRequestData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored for onScrollStateChanged, which receives no positions of its own.
		this.firstItem = firstVisibleItem;
		this.visibleItem = visibleItemCount;
		this.totalItem = totalItemCount;
	}

	private View.OnClickListener onClubListTitleSort = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The sort code flips from its last value whichever column is clicked: after show it
			// is "1", so a first click on tag 3 sends "2" ordered by Cluber with a Desc icon. Tags
			// other than 2, 3 and 4 do nothing.
			if ((Integer) v.getTag() == 2) {
				_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1]	: ORDER_TYPE[0];
				_sortTitle =  SORT_TITLES[0];
				
				page=1;
				// Rows are cleared so that the re-sorted page 1 does not follow rows in the old
				// order.
				_clublistdapter.setArrData(null,useSecondTitles);
				_clubList.showSortIcon((Integer) v.getTag(), _mDescOrAsc.equals(ORDER_TYPE[1]) ? "Desc" : "Asc");

				sendRequestData();

			} 
			else if ((Integer) v.getTag() == 3) {
				_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1]	: ORDER_TYPE[0];
				_sortTitle =  SORT_TITLES[1];
				
				page=1;
				_clublistdapter.setArrData(null,useSecondTitles);
				_clubList.showSortIcon((Integer) v.getTag(), _mDescOrAsc.equals(ORDER_TYPE[1]) ? "Desc" : "Asc");

				sendRequestData();
			}
			else if ((Integer) v.getTag() == 4) {
				_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1]	: ORDER_TYPE[0];
				_sortTitle =  SORT_TITLES[2];
				
				page=1;
				_clublistdapter.setArrData(null,useSecondTitles);
				_clubList.showSortIcon((Integer) v.getTag(), _mDescOrAsc.equals(ORDER_TYPE[1]) ? "Desc" : "Asc");

				sendRequestData();
			}

		}
	};
	
	
}
