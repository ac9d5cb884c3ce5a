/*
 * Shows a single-tab popup that lists staff for appraisal, selects them, shows what a common and a
 * super appraisal of the selection would cost, and posts the appraisal. show() reads the popup
 * data to set the ids and hire time, then calls GotoPage. Its response comes back through
 * handleEvent, is stored in _listInfo and is bound with every row selected. The two buttons post
 * StaffAppraisal; that response swaps the list to the result adapter, zeroes the totals and is
 * passed on to other observers as KEY_MSG_STAFF_APPRAISE_AFTER.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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
import com.renronex.imrich.info.StaffIndentifyInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.adapter.StaffIdentifyListAdapter;
import com.renronex.imrich.ui.adapter.StaffIdentifyResultAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StaffIdentifyView extends IPopupView implements IObserver{
	private Context _context;
	private TabHost _mainHost;
	
	private ListViewFixedStyle _staffIdentifyLVFS;
	private TextView _staffIdentifySelNumTV;
	private TextView _staffIdentifyCommonPayTV;//普通鉴定金币消耗
	private TextView _staffIdentifySuperPayTV;//高级鉴定金币消耗
	private TextView _staffIdentifySuperBtn;
	private Button _staffIdentifyCommonBtn;
	
	private StaffIdentifyListAdapter _staffIdentifyAdapter;
	private StaffIdentifyResultAdapter _staffResultAdapter;
	
	/**
	 * Last parsed list response, holding the rows, the per-type coin prices and the paging block;
	 * null until the first response and again after close().
	 */
	private StaffIndentifyInfo _listInfo;
	
	/**
	 * Query parameters resent by every GotoPage call; show() sets all three together, and
	 * scrolling then changes only _pageCurrent.
	 */
	private String _idStr = "";
	private int _pageCurrent = 1;
	private String _hireTime = "";
	
	/**
	 * While false, itemSelCB ignores selection changes, so a selectAll() can be followed by a
	 * single calculatePay().
	 */
	private boolean _itemSelCBEnable = true;
	
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_resultInfo = new StaffInfos.tagStaffActionBack(null);
		
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.staff_identify_view,null, false);
		_mainHost.getTabContentView().addView(rl);
		
		String tabName = context.getResources().getString(R.string.lan_employee_type_title_appriselist);
		_mainHost.addTab(_mainHost.newTabSpec(tabName)
			.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
			.setContent(R.id.staffIdentifyTab));
		
		_staffIdentifyLVFS = (ListViewFixedStyle)rl.findViewById(R.id.staffIdentifyLVFS);
		_staffIdentifySelNumTV = (TextView)rl.findViewById(R.id.staffIdentifySelNumTV);
		_staffIdentifyCommonPayTV = (TextView)rl.findViewById(R.id.staffIdentifyCommonPayTV);
		_staffIdentifySuperPayTV = (TextView)rl.findViewById(R.id.staffIdentifySuperPayTV);
		_staffIdentifySuperBtn = (Button)rl.findViewById(R.id.staffIdentifySuperBtn);
		_staffIdentifyCommonBtn = (Button)rl.findViewById(R.id.staffIdentifyCommonBtn);
		
		initData();
	}

	public void initData() {
		_staffIdentifyLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.staff_identify_lvfs_title_allot), 
				ResMgr.getInstance().getStringArray(R.array.staff_identify_lvfs_title_names), 
				"CLCC", lvfsTitleClick);
		_staffIdentifyAdapter = new StaffIdentifyListAdapter(_context, itemSelCB);
		_staffResultAdapter = new StaffIdentifyResultAdapter(_context, null);
		_staffIdentifySuperBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBtnFun(true);
			}
		});
		_staffIdentifyCommonBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBtnFun(false);
			}
		});
		
		_refreshable = true;
		_staffIdentifyLVFS.getContentListView().setOnScrollListener(curSelStaffListScroll);
	}
	
	/**
	 * The response arrives in handleEvent as KEY_NET_STAFF_APPRAISE_LIST; the page number is sent
	 * as a decimal string.
	 */
	public void GotoPage() {
		Map<String,String> obj = new HashMap<String, String>();
		obj.put("StaffIds", _idStr);
		obj.put("Hire", _hireTime);
		obj.put("Page", "" + _pageCurrent);
		
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_APPRAISE_LIST, 
			 "StaffUI.StaffAppraisalList", obj);
		
	}
	
	/**
	 * The selection string is read as count/ids: the first segment is parsed as the number
	 * selected and the second is posted as StaffIds, and nothing is sent for a count of zero or
	 * less. Action is 1 for the super button and 0 for the common one, and CoinType is posted as 2
	 * in both cases.
	 */
	private void onClickBtnFun(boolean isSuper) {
		int iAction = 0;
		int isSendAppraise = 2;
		if (isSuper) {
			iAction = 1;
		}
		String[] ids = _staffIdentifyAdapter.getSelIds().split("/");
		if (isSendAppraise == 0 || Integer.parseInt(ids[0]) <= 0)
			return;
		Map<String,String> postData = new HashMap<String, String>();
		postData.put("StaffIds", ids[1]);
		postData.put("CoinType", Integer.toString(isSendAppraise));
		postData.put("Action", Integer.toString(iAction));
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_APPRAISE_AFTER, 
				 "StaffUI.StaffAppraisal",postData);
	}

	/**
	 * An Integer is taken as one staff id, a Map gives the part of its StaffIds value after the
	 * first slash, and a String[] gives ids and hire time. With no data, the list is bound from
	 * _listInfo as it stands, which after close() is null and so shows nothing selected.
	 */
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		if (getData() == null)
			bindListData();
		else {
			if (getData() instanceof Integer) {
				_idStr = ""+(Integer)getData();
				_hireTime = "";
				_pageCurrent = 1;
				GotoPage();
			}
			else if (getData() instanceof Map<?,?>) {
				_idStr = ((String)((Map<?,?>)getData()).get("StaffIds")).split("/")[1];
				_hireTime = "";
				_pageCurrent = 1;
				GotoPage();
			}
			else if (getData() instanceof String[]) {
				String[] data = (String[])getData();
				_idStr = data[0];
				_hireTime = data[1];
				_pageCurrent = 1;
				GotoPage();
			}
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		_listInfo = null;
		_staffIdentifyAdapter.setArrData(null);
	}
	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, 
				 HelpView.class,"29",Global.screenWidth,Global.screenHeight,0,true,true,false);
	}
	private View.OnClickListener lvfsTitleClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Header tag 3 selects all rows, but only while the staff list adapter is attached;
			// once results are showing, the click does nothing.
			if (((Integer)v.getTag()) == 3) {
				if (_staffIdentifyLVFS.getContentListView().getAdapter() instanceof StaffIdentifyListAdapter) {
					_itemSelCBEnable = false;
					_staffIdentifyAdapter.selectAll();
					_itemSelCBEnable = true;
					calculatePay();
				}
			}
		}
	};
	private StaffIdentifyListAdapter.ItemSelectCallback itemSelCB = new StaffIdentifyListAdapter.ItemSelectCallback() {
		@Override
		public void onSelect(Object obj) {
			if (_itemSelCBEnable)
				calculatePay();
		}
	};
	/**
	 * The staff adapter is attached again here because an appraisal leaves the result adapter in
	 * place. _refreshable is reopened so that scrolling can request the next page.
	 */
	public void bindListData() {
		if (_listInfo == null || _listInfo.StaffData == null) {
			_staffIdentifyAdapter.setArrData(null);
			setTakeMoneyAndNum(0);
		}
		else {
			_staffIdentifyLVFS.getContentListView().setAdapter(_staffIdentifyAdapter);
			_staffIdentifyAdapter.setArrData(_listInfo.StaffData);
			_itemSelCBEnable = false;
			_staffIdentifyAdapter.selectAll();
			_itemSelCBEnable = true;
			calculatePay();
			_refreshable = true;
		}
	}
	public void bindResultData() {
		if (_resultInfo == null) {
			_staffResultAdapter.setMapData(null);
		}
		else {
			_staffIdentifyLVFS.getContentListView().setAdapter(_staffResultAdapter);
			_staffResultAdapter.setMapData(_resultInfo.getStaffData());
		}
	}
	/**
	 * Fewer than two segments means no usable selection, so the totals drop to zero.
	 */
	private void calculatePay() {
		final String[] arr = _staffIdentifyAdapter.getSelIds().split("/");
		if (arr.length >= 2) {
			int num = Integer.parseInt(arr[0]);
			setTakeMoneyAndNum(num);
		}
		else {
			setTakeMoneyAndNum(0);
		}
	}
	/**
	 * A missing price counts as zero. For example, Coin {2: 100, 1: 500} with num 3 shows 300 for
	 * the common cost and 1500 for the super cost.
	 */
	private void setTakeMoneyAndNum(int num) {
		int cCost = 0;
		int sCost = 0;
		if (_listInfo != null && _listInfo.Coin != null) {
			// key 2: common appraisal cost, key 1: super appraisal cost
			Integer c = _listInfo.Coin.get(2);
			if (c == null)
				cCost = 0;
			else
				cCost = c * num;
			Integer s = _listInfo.Coin.get(1);
			if (s == null)
				sCost = 0;
			else
				sCost = s * num;
		}
		_staffIdentifySelNumTV.setText(Integer.toString(num));
		_staffIdentifyCommonPayTV.setText(Utils.moneyFormat(cCost));
		_staffIdentifySuperPayTV.setText(Utils.moneyFormat(sCost));
	}
	private StaffInfos.tagStaffActionBack _resultInfo;
	@Override
	public void handleEvent(int iEvent, int iResultCode,Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_STAFF_APPRAISE_LIST:
			final JSONObject jsonData = (JSONObject)aData;
			_listInfo = Utils.getObjFromeJSONObject(jsonData, StaffIndentifyInfo.class);
			bindListData();
			break;
		case KEYS.KEY_NET_STAFF_APPRAISE_AFTER:
			// The object built in init is refilled on each response, not replaced, so the same
			// instance is broadcast below.
			_resultInfo.setData((JSONObject)aData);
			String showStr = _resultInfo.getFuncTip();
			PopupViewMgr.getInstance().showMessage(showStr, 1);
			bindResultData();
			// The totals drop to zero because the list now shows results, not a selection.
			setTakeMoneyAndNum(0);
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_APPRAISE_AFTER,iResultCode, _resultInfo);
			break;
		}
	}
	
	/**
	 * Latch for the scroll loader: it closes as soon as a page request starts and reopens in
	 * bindListData when data arrives, so repeated onScroll calls at the end of the list send at
	 * most one request per response.
	 */
	private boolean _refreshable;
	private AbsListView.OnScrollListener curSelStaffListScroll = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// load the next page once the end of the list is reached
			if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount!=0){
				if (_refreshable) {
					_refreshable = false;
					// If there is no Page block, paging stops and the latch stays closed.
					StaffIndentifyInfo.tagPage _page = _listInfo.Page;
					if(_page == null)
						return;
					// Only fetches while pages remain; for example, Page 2 of Total 5 sets
					// _pageCurrent to 3, while Page 5 of 5 sends nothing.
					if (_page.Page < _page.Total)
					{
						_pageCurrent = _page.Page+1 > _page.Total ? _page.Total : _page.Page+1;
						GotoPage();
					}
				}
			}
		}
	};
}
