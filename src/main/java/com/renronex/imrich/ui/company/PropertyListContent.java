/*
 * Shows a company's land in a list with five header cells that act as sort controls, paging in
 * more rows as the user scrolls to the bottom. `onShow` registers the adapter with the client
 * observer and applies the default sort, and `onHide` unregisters it. Header clicks and `onShow`
 * both go through `sort`, which builds the order parameters, restarts paging in the adapter and
 * updates the header arrows. Tapping a row moves the map to that plot and, if nothing is built
 * there, opens the building panel.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.company.CompanyLandListInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.createbuilding.AreaManage;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.HashMap;
import java.util.Map;

class PropertyListContent implements IWindow {

	/**
	 * `ORDER[0]` is sent for descending and `ORDER[1]` for ascending. `ORDER_TYPE` maps header
	 * index to the server sort key, and a null entry makes that header unsortable.
	 */
	private String ORDER[] = { "1", "0" };
	private String ORDER_TYPE[] = { null, "0", "4", "5", "3" };
	private boolean _isDesc;
	private int _orderIndex;
	private String _orderType;

	private int TITLE_LEN = 5;
	private TextView[] _titleTextViews;
	private CompanyLandListAdapter _adapter;

	private View _view;
	private ListView _listView;
	private Context _context;

	@Override
	public void init(Context context) {
		_context = context;

		_view = LayoutInflater.from(context).inflate(R.layout.company_land_list, null);
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);

		_titleTextViews = new TextView[TITLE_LEN];
		final String pre = "textView";
		for (int i = 0; i < TITLE_LEN; i++) {
			final String key = pre + (i + 1);
			// Header views are looked up by resource name, textView1 to textView5. Any name
			// without an id leaves its slot null and gets no click handler.
			final int viewId = ResourcesUtils.getId(R.id.class, key);
			if (viewId > 0) {
				_titleTextViews[i] = (TextView) _view.findViewById(viewId);
				_titleTextViews[i].setOnClickListener(_titleClickHandler);
			}
		}

		_listView = (ListView) _view.findViewById(R.id.listView1);
		_listView.setCacheColorHint(0); // 拖动背景为透明背景
		_listView.setSelector(R.color.pub_list_cell_sel);
		_listView.setVerticalScrollBarEnabled(false);
		_listView.setHorizontalScrollBarEnabled(false);
		_adapter = new CompanyLandListAdapter(_context);
		_listView.setAdapter(_adapter);
		_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible in a non-empty list, which can happen on
				// several scroll callbacks in a row.
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
					_adapter.requestNextPage();
				}
			}
		});
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CompanyLandListInfo.LandInfo data = _adapter.getItem(position);
				if (data != null) {
					MapConfig.setenterArea(data.getArea());
					MapConfig.currentRow = data.getRow();
					MapConfig.currentCol = data.getCol();
					// 让地图跳转到当前格子
					Client.getInstance().notifyObservers(KEYS.KEY_CHANGE_MAP, 0, true);
					// 关闭所有窗口
					PopupViewMgr.getInstance().closeAllWindow();
					// 没有建筑时，弹出建造面板
					if (!data.hasBuild()) {
						// 弹出建筑管理界面
						int uid = Client.getInstance().getPlayerinfo().playerinfo.getUserid();
						Map<String, Integer> params = new HashMap<String, Integer>();
						params.put("area", data.getArea());
						params.put("r", data.getRow());
						params.put("c", data.getCol());
						params.put("uid", uid);
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_AREA_MANAGE, AreaManage.class, params, Global.panelWidth, Global.panelHeight, 0, false, true, true);
					}
				}
			}
		});
	}

	/**
	 * Clicking the current sort column toggles the direction, and a new column starts ascending. A
	 * negative index sends no sort keys and clears every header arrow. Only the chosen header
	 * shows an arrow.
	 */
	private void sort(int index) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (index >= 0) {
			if (_orderIndex == index) {
				_isDesc = !_isDesc;
			} else {
				_isDesc = false;
			}

			_orderIndex = index;
			_orderType = ORDER_TYPE[index];
			// order
			params.put("Order", _isDesc ? ORDER[0] : ORDER[1]);
			// ordertype
			params.put("OrderType", _orderType);
		}

		_adapter.initPage(params);
		// ui show
		if (_titleTextViews != null) {
			for (int i = 0; i < TITLE_LEN; i++) {
				if (i == index) {
					_titleTextViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, _isDesc ? R.drawable.list_title_sort_down : R.drawable.list_title_sort_up, 0);
				} else {
					_titleTextViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(_adapter);
		// Resetting to -1 makes the default sort on column 4 start ascending each time the window
		// is shown.
		_orderIndex = -1;
		sort(4);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(_adapter);
	}

	private View.OnClickListener _titleClickHandler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = -1;
			for (int i = 0; i < TITLE_LEN; i++) {
				if (_titleTextViews[i] == v) {
					index = i;
					break;
				}
			}
			// Only headers with a non-null order type trigger a sort, so clicks on the first
			// header are ignored.
			if (index >= 0 && ORDER_TYPE[index] != null) {
				sort(index);
			}
		}
	};

	@Override
	public void onRefresh() {

	}
}
