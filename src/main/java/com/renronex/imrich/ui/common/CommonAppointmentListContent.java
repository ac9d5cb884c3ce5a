/*
 * Lists staff who can be appointed to a job in a company, building, shop, trade fleet or
 * business-road unit, and sends the chosen appointment or a headhunt request to the server.
 * setData builds the request map from the window's Data, and onShow calls sort(3). sort clears the
 * adapter and calls requestNextPage, which clears Client.seniorExecutiveListInfo and sends the
 * list request. The reply comes back through handleEvent to onRefresh, which fills or extends the
 * adapter and sets the buttons and the skill-condition strip. setData and init must both run
 * before onShow, since requestNextPage reads _requestParams and sort uses the adapter created in
 * init.
 */
package com.renronex.imrich.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.info.company.CompanyLeaderInfo;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.ui.staff.StaffView;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CommonAppointmentListContent implements IWindow, IData, IObserver {

	/**
	 * Number of column headers (textView1 to textView5); _titleTextViews and ORDER_TYPE are both
	 * indexed 0 to 4.
	 */
	private int TITLE_LEN = 5;

	/**
	 * Index 0 is sent as "Order" when _isDesc is true, and index 1 otherwise.
	 */
	private static String[] ORDER = { "Desc", "Asc" };
	/**
	 * Static, so each instance's setData replaces it for all instances; a null entry marks a
	 * column that cannot be sorted, and the chosen entry is sent as "OrderType".
	 */
	private static String[] ORDER_TYPE = null;

	private Context _context;
	private View _view;
	private TextView[] _titleTextViews;
	private ListView _appointListView;
	private CommonAppointmentListAdapter _appointListAdapter;
	private TextView _conditionLabel;
	private LinearLayout _conditionLayout;
	private Button _hunterButton;
	private Button _recruitButton;
	private Button _appointButton;
	/**
	 * Column currently sorted; onShow sets it to -1 so that sort(3) always starts descending.
	 */
	private int _orderIndex;
	private boolean _isDesc;

	private String _orderType;

	/**
	 * Built once per setData and reused for every page; requestNextPage overwrites Order,
	 * OrderType and Page before each send.
	 */
	private Map<String, Object> _requestParams;

	/**
	 * Last page merged into the adapter; 0 means nothing has been loaded since the last sort.
	 */
	private int _currentPage;

	/**
	 * Message-box button labels; the click listeners compare the clicked view's tag with these to
	 * detect the reject button.
	 */
	private String _recruitYes;
	private String _recruitNo;
	private String _huntYes;
	private String _huntNo;

	private CommonAppointmentListWindow.Data _data;

	@Override
	public void setData(Object data) {
		_data = (CommonAppointmentListWindow.Data) data;
		// A null argument leaves the previous _requestParams and ORDER_TYPE in place.
		if (_data != null) {
			_requestParams = new HashMap<String, Object>();

			// All four branches set the same keys: columns 0 and 4 are not sortable, and column 3
			// ("SkillCount") is the one onShow sorts by.
			if (_data.viewId == ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW) {
				ORDER_TYPE = new String[] { null, "Name", "Level", "SkillCount", null };
			} else if (_data.viewId == R.layout.trade_fleets_view) {
				// 指定货运队长
				ORDER_TYPE = new String[] { null, "Name", "Level", "SkillCount", null };
			} else if (_data.viewId == R.layout.bizroad_constitute_view) {
				// 招商局专员
				ORDER_TYPE = new String[] { null, "Name", "Level", "SkillCount", null };
			} else if (_data.viewId == ViewKeys.VK_SHOP_APPOINT || _data.viewId == ViewKeys.VK_BUILD_EXECUTIVE_LIST) {
				ORDER_TYPE = new String[] { null, "Name", "Level", "SkillCount", null };
			}

			// A staffId of 0 means there is no current holder; the key is still put with a null
			// value so the map always has it.
			if (_data.staffId != 0) {
				_requestParams.put("SelfID", _data.staffId);
			} else {
				_requestParams.put("SelfID", null);
			}

			_requestParams.put("UnitId", _data.unitId);
			_requestParams.put("Job", getJob());
			if (_data.conditionLevel != 0) {
				_requestParams.put("JobLevel", _data.conditionLevel);
			} else {
				_requestParams.put("JobLevel", null);
			}

		}
	}

	/**
	 * Maps viewId to the code sent as "Job" for the list and appoint requests; any view not
	 * matched returns 0.
	 */
	public int getJob() {
		int job = 0;
		if (_data.viewId == ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW) {
			job = 3;
		} else if (_data.viewId == R.layout.trade_fleets_view) {// 招聘货运队长
			job = 11;
		} else if (_data.viewId == ViewKeys.VK_SHOP_APPOINT) {// 任命商店
			job = 2;
		} else if (_data.viewId == ViewKeys.VK_BUILD_EXECUTIVE_LIST) {
			job = 4;
		} else if (_data.viewId == R.layout.bizroad_constitute_view) {// 指定商圈专员
			job = 21;
		}
		return job;
	}

	/**
	 * Tapping the sorted column again flips the direction, and a new column starts descending.
	 * Example: starting at -1, sort(3) gives descending, and sort(3) again gives ascending.
	 */
	private void sort(int index) {

		if (_orderIndex == index) {
			_isDesc = !_isDesc;
		} else {
			_isDesc = true;
		}
		_orderIndex = index;
		_orderType = ORDER_TYPE[index];

		if (_titleTextViews != null) {
			for (int i = 0; i < TITLE_LEN; i++) {
				if (i == index) {
					// Only the active column shows an arrow, pointing down for descending and up
					// for ascending.
					_titleTextViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, _isDesc ? R.drawable.list_title_sort_down : R.drawable.list_title_sort_up, 0);
				} else {
					_titleTextViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}

			}
		}

		// Emptying the adapter and zeroing the page makes requestNextPage skip its page-total
		// check and ask for page 1, which onRefresh then treats as a replacement.
		_appointListAdapter.clear();
		_currentPage = 0;

		requestNextPage();
	}

	public void requestNextPage() {

		if (_currentPage > 0) {
			StaffListInfo listInfo = Client.getInstance().seniorExecutiveListInfo;

			if (listInfo == null || _currentPage >= listInfo.PageTotal) {
				return;
			}
		}

		if (_requestParams != null) {
			// Page is 1-based: _currentPage 0 requests page 1.
			_requestParams.put("Order", _isDesc ? ORDER[0] : ORDER[1]);
			_requestParams.put("OrderType", _orderType);
			_requestParams.put("Page", _currentPage + 1);

			// Clearing the stored list marks a request as in flight; onRefresh does nothing until
			// the reply stores a new one.
			Client.getInstance().seniorExecutiveListInfo = null;
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_STAFF_CHANGE_CONSTITUTE, "StaffUI.ShopManagerCall", _requestParams);
		}
	}

	@Override
	public void init(Context context) {
		_context = context;

		_recruitYes = context.getString(R.string.lan_employee_type_tag_recruitStr);
		_recruitNo = context.getString(R.string.lan_employee_type_tag_cancelBtn);
		_huntYes = context.getString(R.string.lan_employee_type_tag_sureBtn);
		_huntNo = context.getString(R.string.lan_employee_type_tag_cancelBtn);

		// Inflated without a parent, so the layout params and margins are set here by hand.
		_view = LayoutInflater.from(context).inflate(R.layout.common_appointment_list, null);
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);

		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);

		_titleTextViews = new TextView[TITLE_LEN];

		int id;
		String pre = "textView";
		for (int i = 0; i < TITLE_LEN; i++) {

			// Header ids are looked up by name; if a name is not found (id <= 0), that slot stays
			// null and gets no click handler.
			id = ResourcesUtils.getId(R.id.class, pre + (i + 1));
			if (id > 0) {

				_titleTextViews[i] = (TextView) _view.findViewById(id);

				_titleTextViews[i].setOnClickListener(_titleClickHandler);
			}
		}

		_appointListView = (ListView) _view.findViewById(R.id.listView1);
		_appointListView.setCacheColorHint(0);

		_appointListView.setSelector(R.color.pub_list_cell_sel);

		_appointListAdapter = new CommonAppointmentListAdapter(context);
		_appointListView.setAdapter(_appointListAdapter);

		_appointListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible; the totalItemCount check stops it firing on
				// the empty list left by sort.
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
					requestNextPage();
				}
			}
		});

		_appointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				StaffListInfo.tagStaffData data = _appointListAdapter.getItem(position);
				if (data != null) {

					// Tapping a row opens that staff member's detail view, keyed by StaffId.
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_INFO_VIEW, StaffInfoView.class, Integer.valueOf(data.StaffId), Global.panelWidth,
							Global.panelHeight, R.layout.help_tool_btn, true, true, false);
				}

			}

		});

		_conditionLabel = (TextView) _view.findViewById(R.id.textView6);
		_conditionLayout = (LinearLayout) _view.findViewById(R.id.linearLayout1);

		_hunterButton = (Button) _view.findViewById(R.id.button1);
		_recruitButton = (Button) _view.findViewById(R.id.button2);
		_appointButton = (Button) _view.findViewById(R.id.button3);

		_hunterButton.setOnClickListener(_hunterListener);
		_recruitButton.setOnClickListener(_recruitListener);
		_appointButton.setOnClickListener(_appointListener);
	}

	// 猎头
	private android.view.View.OnClickListener _hunterListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The fee is 3000, or 300 when unitType is 102, for building lists. Trade fleets read
			// it from Data.tradeFee keyed by conditionLevel. Other views read it from the leader's
			// hunter-coin table with the same key.
			String title = _context.getString(R.string.lan_employee_type_title_huntRecruit);
			String content = _context.getString(R.string.lan_employee_type_tag_huntRecruitTips);
			int needMoeny = 0;
			if (_data.viewId == ViewKeys.VK_BUILD_EXECUTIVE_LIST) {
				needMoeny = 3000;
				if (_data.unitType == 102) {
					needMoeny = 300;
				}
			} else if (_data.viewId == R.layout.trade_fleets_view) {// 货运队长猎头
				needMoeny = _data.tradeFee.get(String.valueOf(_data.conditionLevel));
			} else {
				CompanyLeaderInfo leaderInfo = Client.getInstance().leaderInfo;
				needMoeny = leaderInfo.getHunterCoin().get(String.valueOf(_data.conditionLevel));
			}

			double goldCoin = Client.getInstance().getPlayerinfo().playerinfo.getUsergold();
			// With too little gold, the no-gold panel shows the fee. Otherwise the fee replaces
			// placeholders such as {S1} in the tip, and a confirm box is routed to _huntListener.
			if (goldCoin < needMoeny) {
				PopupViewMgr.getInstance().showNoGoldPanel(needMoeny);
			} else {
				content = LanguageXmlMgr.replaceRegex(content, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(needMoeny));

				String[][] buttonArray = new String[2][2];
				// Each button row holds a label and a drawable id written as a string.
				buttonArray[0] = new String[] { _huntYes, String.valueOf(R.drawable.pub_ico_accept) };
				buttonArray[1] = new String[] { _huntNo, String.valueOf(R.drawable.pub_ico_reject) };

				PopupViewMgr.getInstance().messageBox(title, 2, content, 0, 0, buttonArray, _huntListener);

			}
		}
	};
	// 猎头确定
	private android.view.View.OnClickListener _huntListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The message box is closed first, so it also goes away when the reject button is
			// pressed.
			PopupViewMgr.getInstance().closeTopWindow();
			String btn = (String) v.getTag();
			if (_huntNo.equals(btn)) {
				return;
			}

			LanguageXmlMgr.msgFlag = String.valueOf(_data.conditionLevel);

			Map<String, Integer> requestParams = new HashMap<String, Integer>();

			requestParams.put("UnitId", _data.unitId);
			requestParams.put("JobLevel", _data.conditionLevel);
			// Job is added only for building lists and trade fleets; other views send UnitId and
			// JobLevel only.
			if (_data.viewId == ViewKeys.VK_BUILD_EXECUTIVE_LIST) {

				requestParams.put("Job", 4);
			} else if (_data.viewId == R.layout.trade_fleets_view) {

				requestParams.put("Job", 11);// 货运队长猎头
			}

			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_HUNTER_LIST, "StaffUI.StaffHunter",requestParams);

			// This list window is closed right after the headhunt request is sent.
			PopupViewMgr.getInstance().closeWindowById(_data.viewId);

		}
	};

	private android.view.View.OnClickListener _recruitListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Shared by the recruit button and the "no free staff" message box. From the box, it
			// closes the box and stops on reject; from the button, it opens the staff view
			// directly with tab 1.
			if (v != _recruitButton) {
				PopupViewMgr.getInstance().closeTopWindow();
				String btn = (String) v.getTag();
				if (_recruitNo.equals(btn)) {
					return;
				}
			}

			Map<String, Integer> params = new HashMap<String, Integer>();
			params.put("tab", 1);
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_VIEW, StaffView.class, params, Global.panelWidth, Global.panelHeight,
					R.layout.help_tool_btn, true, true, false);

		}

	};
	private android.view.View.OnClickListener _appointListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// With an empty list, the shop view shows a tip, and every other view offers to
			// recruit through a box handled by _recruitListener.
			if (_appointListAdapter.getCount() <= 0) {
				if (_data.viewId == ViewKeys.VK_SHOP_APPOINT) {
					PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_employee_type_tag_noShopEmpTips), 2);
				} else {

					String title = _context.getString(R.string.language_type_tag_tip);
					String content = _context.getString(R.string.lan_employee_type_tag_noFreeEmpTips);

					String[][] buttonArray = new String[2][2];
					buttonArray[0] = new String[] { _recruitYes, String.valueOf(R.drawable.pub_ico_accept) };
					buttonArray[1] = new String[] { _recruitNo, String.valueOf(R.drawable.pub_ico_reject) };

					PopupViewMgr.getInstance().messageBox(title, 2, content, 0, 0, buttonArray, _recruitListener);

				}
			} else {

				// The checked row in the adapter; null means the user has not picked anyone yet.
				StaffListInfo.tagStaffData tagStaffData = _appointListAdapter.getCheckItem();
				if (tagStaffData == null) {
					PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_employee_type_tag_noEmp), 2);
				} else {

					Map<String, Object> params = new HashMap<String, Object>();
					params.put("UnitId", _data.unitId);
					params.put("Job", getJob());

					// Company and building views send UnitId, Job, JobLevel and StaffIds, and the
					// shop view sends a null JobLevel. Business-road and trade-fleet views clear
					// the map and send only the staff id and conditionLevel under their own keys.
					switch (_data.viewId) {

					case ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW:
					{
						params.put("StaffIds", tagStaffData.StaffId);
						params.put("JobLevel", _data.conditionLevel);
						// Only the company case uses sendRequest; every other case uses
						// sendRequestWithWaiting.
						Client.getInstance().sendRequest(KEYS.KEY_NET_STAFF_STAFF_ALLTO, "StaffUI.StaffAllot", params);
					}
						break;
					case ViewKeys.VK_BUILD_EXECUTIVE_LIST:

					{
						params.put("JobLevel", _data.conditionLevel);
						params.put("StaffIds", tagStaffData.StaffId);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_STAFF_ALLTO_BUILD, "StaffUI.StaffAllot", params);
					}
						break;

					case ViewKeys.VK_SHOP_APPOINT: {// 任命商店
						params.put("JobLevel", null);
						params.put("StaffIds", tagStaffData.StaffId);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_STAFF_ALLTO_BUILD, "StaffUI.StaffAllot", params);
					}
						break;
					case R.layout.bizroad_constitute_view:// 招商局任命
					{
						// Clearing removes the UnitId and Job put above, which this request does
						// not take.
						params.clear();
						params.put("StaffId", tagStaffData.StaffId);
						params.put("JobId", _data.conditionLevel);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SCHOOLUI_SCHOOL_COMMISSION, "SchoolUI.SchoolCommission", params);
					}
						break;
					case R.layout.trade_fleets_view:// 货运队长
					{
						params.clear();
						params.put("StaffId", tagStaffData.StaffId);
						params.put("JodId", _data.conditionLevel);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_TRADESHIPCOMMISSION, "TradeUI.ShipCommission", params);
					}
						break;
					default:
						break;

					}
				}
			}
		}

	};

	private View.OnClickListener _titleClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Finds which header was tapped by identity; taps on a column whose ORDER_TYPE entry
			// is null are ignored.
			int index = -1;
			for (int i = 0; i < TITLE_LEN; i++) {
				if (_titleTextViews[i] == v) {
					index = i;
					break;
				}
			}

			if (index >= 0 && ORDER_TYPE[index] != null) {
				sort(index);
			}
		}
	};

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);

		// Hunter and recruit buttons stay hidden until onRefresh decides from the first reply.
		_hunterButton.setVisibility(View.GONE);
		_recruitButton.setVisibility(View.GONE);

		_orderIndex = -1;
		sort(3);
	}

	@Override
	public void onHide() {
		// Once unregistered, replies that arrive while hidden are not applied.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		StaffListInfo listInfo = Client.getInstance().seniorExecutiveListInfo;
		// Only the reply for the next expected page is applied; a null or mismatched page is
		// ignored. The window also calls this straight after setData, and then it has effect only
		// if the stored list matches.
		if (listInfo != null && listInfo.Page == _currentPage + 1) {

			if (_data.staffId > 0) {

				_appointListAdapter.setCheckLimit(_data.staffId, true);
			} else {
				_appointListAdapter.setCheckLimit(_data.staffId, false);
			}

			List<StaffListInfo.tagStaffData> list = new ArrayList<StaffListInfo.tagStaffData>();

			Collections.addAll(list, listInfo.getStaffData());
			// Page 1 replaces the adapter's rows, and later pages are appended. When a current
			// holder exists, the first entry of each later page is dropped before appending.
			if (listInfo.Page == 1) {
				_appointListAdapter.setData(list);
			} else {
				if (_data.staffId > 0) {
					list.remove(0);
				}

				_appointListAdapter.appendData(list);

			}
			_currentPage = listInfo.Page;

			// With a current holder whose first row has Fit > 0, the hunter button is hidden. The
			// exceptions are trade fleets, and buildings with unitType > 100, when frontFix is
			// false. Otherwise it shows for company lists, buildings with unitType > 100 and trade
			// fleets.
			if (_data.staffId > 0 && _appointListAdapter.getItem(0) != null && _appointListAdapter.getItem(0).Fit > 0) {

				// 胜任不显示猎头
				_hunterButton.setVisibility(View.GONE);

				// 指定货运队长
				if (_data.viewId == R.layout.trade_fleets_view && _data.frontFix == false) {
					_hunterButton.setVisibility(View.VISIBLE);
				}

				if (_data.viewId == ViewKeys.VK_BUILD_EXECUTIVE_LIST && _data.unitType > 100 && _data.frontFix == false) {
					_hunterButton.setVisibility(View.VISIBLE);
				}
			} else {
				if (_data.viewId == ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW) {
					_hunterButton.setVisibility(View.VISIBLE);
				} else if (_data.viewId == ViewKeys.VK_BUILD_EXECUTIVE_LIST && _data.unitType > 100) {
					_hunterButton.setVisibility(View.VISIBLE);
				} else if (_data.viewId == R.layout.trade_fleets_view) {
					// 指定货运队长
					_hunterButton.setVisibility(View.VISIBLE);
				} else {
					_hunterButton.setVisibility(View.GONE);
				}
			}

			int enableCount = _appointListAdapter.getEnableCount();
			// Recruit is offered only on the company list, with no current holder and no enabled
			// rows.
			if (_data.viewId == ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW && _data.staffId <= 0 && enableCount <= 0) {
				_recruitButton.setVisibility(View.VISIBLE);
			} else {
				_recruitButton.setVisibility(View.GONE);
			}

			// The label depends on whether a current holder is listed first.
			if (_data.staffId > 0 && _appointListAdapter.getItem(0) != null) {
				_appointButton.setText(R.string.lan_employee_type_tag_delappoint4);
			} else {
				_appointButton.setText(R.string.lan_employee_type_tag_delappoint3);
			}

			// The condition strip is rebuilt on each applied reply. Company lists show a
			// department-level badge, then one badge for each skill 1 to 15 whose value is above
			// 0. Example: {"2": 3.6} gives icon 2.png with text "4" from Math.round.
			_conditionLayout.removeAllViews();
			if (_data.viewId == ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW) {
				{
					int level = listInfo.getDepLevel();
					Map<String, Double> skills = listInfo.getDepSkills();
					ImRichSkill skillView;
					Double v;
					Drawable photo;
					String photoTmp = "images/staff/skill/%d.png";
					if (level > 0) {

						skillView = new ImRichSkill(_context);
						_conditionLayout.addView(skillView);
						skillView.setSkillState(null, 4);
						skillView.setText(String.valueOf(level));
					}

					for (int i = 1; i <= 15; i++) {
						v = skills.get(String.valueOf(i));
						if (v != null && v > 0) {
							skillView = new ImRichSkill(_context);
							_conditionLayout.addView(skillView);
							photo = ResMgr.getInstance().getDrawableFromAssets(String.format(photoTmp, i));
							skillView.setSkillState(photo, 2);

							skillView.setText(String.valueOf(Math.round(v)));

						}
					}

				}
			} else if (_data.viewId == R.layout.trade_fleets_view || _data.viewId == R.layout.bizroad_constitute_view) {// 货运队长、招商局专员

				ImRichSkill skillView;
				// One badge for each key of the required build skills, with the key used as the
				// icon file name and the value as text.
				Set<String> keys = listInfo.getBuildSkill().keySet();
				Drawable photo;
				String photoTmp = "images/staff/skill/%s.png";
				for (String k : keys) {

					skillView = new ImRichSkill(_context);
					_conditionLayout.addView(skillView);
					photo = ResMgr.getInstance().getDrawableFromAssets(String.format(photoTmp, k));
					skillView.setSkillState(photo, 1);

					skillView.setText(listInfo.getBuildSkill().get(k).toString());
				}

			} else if (_data.viewId == ViewKeys.VK_BUILD_EXECUTIVE_LIST) {

				Set<String> keys = listInfo.getBuildSkill().keySet();
				ImRichSkill skillView;
				Drawable photo;
				String photoTmp = "images/staff/skill/%s.png";
				for (String k : keys) {

					skillView = new ImRichSkill(_context);
					_conditionLayout.addView(skillView);
					photo = ResMgr.getInstance().getDrawableFromAssets(String.format(photoTmp, k));
					skillView.setSkillState(photo, 1);

					skillView.setText(listInfo.getBuildSkill().get(k).toString());
				}
			}

			// INVISIBLE rather than GONE, so the label keeps its space when no badge is shown.
			if (_conditionLayout.getChildCount() > 0) {
				_conditionLabel.setVisibility(View.VISIBLE);
			} else {
				_conditionLabel.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		// Each staff-changing reply flips _isDesc before sort(_orderIndex), whose own flip
		// restores it. The list reloads from page 1 in the same order, and the change is
		// rebroadcast as KEY_MSG_STAFF_INFO_CHANGE. Example: descending becomes false and sort
		// turns it back to true.
		switch (iEvent) {

		// 重新排序
		case KEYS.KEY_NET_STAFF_APPRAISE_AFTER: {
			_isDesc = !_isDesc;

			sort(_orderIndex);

			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_INFO_CHANGE, 0, aData);

		}
			break;
		case KEYS.KEY_NET_STAFF_STAFFUP_LEVEL:

		{
			_isDesc = !_isDesc;

			sort(_orderIndex);

			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_INFO_CHANGE, 0, aData);
		}
			break;

		case KEYS.KEY_NET_STAFF_STAFF_FUREDU: {
			_isDesc = !_isDesc;
			sort(_orderIndex);
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_INFO_CHANGE, 0, aData);
		}
			break;
		case KEYS.KEY_NET_STAFF_STAFF_TRAIN:
		case KEYS.KEY_NET_DO_FURTHER_SKILL:
		{
			_isDesc = !_isDesc;
			sort(_orderIndex);

			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_INFO_CHANGE, 0, aData);
		}
			break;
		case KEYS.KEY_NET_STAFF_DO_CHANGE_SKILL: {
			_isDesc = !_isDesc;
			sort(_orderIndex);

			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_INFO_CHANGE, 0, aData);
		}
			break;
		case KEYS.KEY_NET_STAFF_STAFF_COMMUNICATE:
		{
			_isDesc = !_isDesc;
			sort(_orderIndex);

			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_INFO_CHANGE, 0, aData);
		}
			break;

		case KEYS.KEY_NET_STAFF_DISMISS_TOFREE_2:
		{
			_isDesc = !_isDesc;
			sort(_orderIndex);

			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_INFO_CHANGE, 0, aData);
		}
			break;
		case KEYS.KEY_NET_STAFF_SKILLLEARN:
		{

			_isDesc = !_isDesc;
			sort(_orderIndex);

			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_INFO_CHANGE, 0, aData);

		}
			break;
		// Reply to the list request in requestNextPage.
		case KEYS.KEY_NET_STAFF_STAFF_CHANGE_CONSTITUTE: {
			onRefresh();
		}
			break;
		case KEYS.KEY_NET_STAFF_STAFF_ALLTO:
		// A successful appointment closes the shop-manager window and this list.
		case KEYS.KEY_NET_STAFF_STAFF_ALLTO_BUILD: {// 任命商店
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_SHOP_MENAGER);
			PopupViewMgr.getInstance().closeWindowById(_data.viewId);
		}
			break;

		case KEYS.KEY_NET_SCHOOLUI_SCHOOL_COMMISSION:// 任命招商局专员
		case KEYS.KEY_NET_TRADESHIPCOMMISSION:// 任命货运队长
		{
			PopupViewMgr.getInstance().closeWindowById(_data.viewId);
		}
			break;

		default:
			break;
		}

	}

	@Override
	public Rect[] getRects() {
		return null;
	}

}
