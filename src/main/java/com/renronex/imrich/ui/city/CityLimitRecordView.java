/*
 * Shows a one-tab popup listing limit records of the type passed in as the view's data, and lets
 * the user delete the selected records or apply a limit to the selected users. show() registers
 * the view for client events and requests page 1 of the records, and close() unregisters it. The
 * record reply fills the list adapter. Row clicks and the header's select-all refill the selection
 * map _Obj through getSelect, which enables the two buttons. Each button builds its request from
 * _Obj and empties the list, and the matching reply triggers a fresh record request plus a result
 * message.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityContinueRestrictInfo;
import com.renronex.imrich.info.city.CityLimitRecordInfo;
import com.renronex.imrich.ui.adapter.CityLimitRecordListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityLimitRecordView extends IPopupView implements IObserver {

	private Context _context;
	private TabHost _host;
	private LinearLayout _limitrecordTab;
	private ListViewFixedStyle _limitrecordListLVFS;
	private CityLimitRecordListAdapter _limitrecordListAdapter;
	private Button _cancelBtn;
	private Button _limitBtn;
	/**
	 * Selection snapshot from the adapter's getSelItems, read under the keys UserId and RejectId;
	 * each getSelect replaces it with a new map, and both buttons stay disabled until getSelect
	 * has filled it.
	 */
	private Map<String, Object> _Obj;
	/**
	 * Set by the limit button and cleared when the DoLimit reply is handled; that reply shows the
	 * restricted-user message only while this is true.
	 */
	public boolean isContinue;

	private View.OnClickListener onrecordListLVFSClick = new View.OnClickListener() {
		// Shared by every header cell, so any header click flips it; it starts true, so the first
		// sort click passes false and shows the Asc icon.
		private boolean sortUp = true;

		@Override
		public void onClick(View v) {
			sortUp = !sortUp;
			// The tag holds the clicked column index: 3 sorts, 4 selects all, and any other column
			// only flips sortUp.
			int index = (Integer) v.getTag();
			if (index == 3) {
				if (!_limitrecordListAdapter.isEmpty()) {
					_limitrecordListAdapter.setDataSort(sortUp);
				}
				_limitrecordListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			} else if (index == 4) {
				//Select All
				if (_limitrecordListAdapter.getList() != null) {
					_limitrecordListAdapter.selectAll();
				}
				getSelect();
			}

		}
	};

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(_context);
		// setup() must run before addTab on a TabHost that is not hosted by a TabActivity.
		_host.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.city_limit_record_view, null, false);
		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.city_limit_records);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, tabName)).setContent(R.id.limitrecordTab));
		_limitrecordTab = (LinearLayout) rl.findViewById(R.id.limitrecordTab);
		_limitrecordListLVFS = (ListViewFixedStyle) _limitrecordTab.findViewById(R.id.limitrecordListLVFS);
		_cancelBtn = (Button) _limitrecordTab.findViewById(R.id.cancelBtn);
		_limitBtn = (Button) _limitrecordTab.findViewById(R.id.limitBtn);

		initData();
		setEventListener();
	}

	private void setEventListener() {
		_cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCancelRequest();
				// The list is emptied right away and refills when the record reply requested after
				// the delete arrives.
				_limitrecordListAdapter.Clear();

			}
		});

		_limitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isContinue = true;
				sendLimitRequest();
				_limitrecordListAdapter.Clear();
			}
		});
	}

	private void initData() {
		// Both buttons wait for a selection before they can be used.
		_cancelBtn.setEnabled(false);
		_limitBtn.setEnabled(false);
		_limitrecordListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_recordlist_lvfs_title_allot), ResMgr.getInstance().getStringArray(R.array.city_recordlist_lvfs_title_names), "CLCCC",
				onrecordListLVFSClick);

		_limitrecordListAdapter = new CityLimitRecordListAdapter(_context);
		_limitrecordListLVFS.getContentListView().setAdapter(_limitrecordListAdapter);

		_limitrecordListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_limitrecordListAdapter.selectItem(position);
				getSelect();
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		sendLimitRecordInfo();
	}

	private void sendCancelRequest() {
		// For a RejectId list of 5 and 9 the string form is "[5, 9]", so the request carries "5,
		// 9".
		String rejectidObj = _Obj.get("RejectId").toString();
		Map<String, Object> data = new HashMap<String, Object>();
		// strip the enclosing brackets of the list's string form
		data.put("RejectId", rejectidObj.substring(1, rejectidObj.length() - 1));
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_DELETE_RECORD, "InvestUI.DelReCord", data);

	}

	private void sendLimitRequest() {
		String type = (String) getData();
		String useridObj = _Obj.get("UserId").toString();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Type", type);
		// Same bracket stripping as the delete request, applied to the selected user ids.
		data.put("UserId", useridObj.substring(1, useridObj.length() - 1));
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_DO_RESTRICT, "InvestUI.DoLimit", data);

	}

	private void sendLimitRecordInfo() {
		String type = (String) getData();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Page", 1);
		data.put("Type", type);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_RESTRICT_RECORD, "InvestUI.LimitUserListReCordUI", data);
	}

	private void sendLimitListRequest() {
		String type = (String) getData();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("Page", 1);
		data.put("Type", type);

		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_ALREADY_RESTRICT_LIST, "InvestUI.LimitUserListUI", data);

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			case KEYS.KEY_NET_INVEST_RESTRICT_RECORD:
				showLimitRecordData();
				break;
			case KEYS.KEY_NET_INVEST_DO_RESTRICT:
				// Refreshes both the record list shown here and the already-restricted list, whose
				// reply this view does not handle.
				sendLimitRecordInfo();
				sendLimitListRequest();

				CityContinueRestrictInfo continueRestrictInfo = Client.getInstance().continueRestrict;

				if (isContinue) {
					// usernum from the client's continueRestrict is inserted into the message
					// text.
					String referenceUserNumber = String.valueOf(continueRestrictInfo.usernum);
					PopupViewMgr.getInstance().showMessage(
							LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_commercrrestrictpanel10, new String[] { referenceUserNumber }), 1);
					_cancelBtn.setEnabled(false);
					_limitBtn.setEnabled(false);
					isContinue = false;
				}
				break;
			case KEYS.KEY_MSG_INVEST_DO_RESTRICT:
				getSelect();
				break;
			case KEYS.KEY_NET_INVEST_DELETE_RECORD:
				sendLimitRecordInfo();
				// RejectId still holds the list from the last selection, so its size is the number
				// of records the delete request covered.
				List<String> count = (List<String>) _Obj.get("RejectId");
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_commercrrestrictpanel11, new String[] { String.valueOf(count.size()) }),
						1);
				_cancelBtn.setEnabled(false);
				_limitBtn.setEnabled(false);
				break;
		}

	}

	private void getSelect() {
		_Obj = new HashMap();
		_limitrecordListAdapter.getSelItems(_Obj);
		// An empty map leaves both buttons as they were.
		if (_Obj.size() != 0) {
			// "[]" means no user is selected
			if (_Obj.get("UserId").toString().length() != 2) {
				_cancelBtn.setEnabled(true);
				_limitBtn.setEnabled(true);
			} else {
				_cancelBtn.setEnabled(false);
				_limitBtn.setEnabled(false);
			}
		}
	}

	private void showLimitRecordData() {
		CityLimitRecordInfo limitRecordInfo = Client.getInstance().limitRecorInfo;
		// A missing info object clears the list through a null array.
		if (limitRecordInfo == null) {
			_limitrecordListAdapter.setArrData(null);
		} else {
			CityLimitRecordInfo.LimitRecord[] limitRecord = limitRecordInfo.getLimitRecor();
			_limitrecordListAdapter.setArrData(limitRecord);

		}
	}
}
