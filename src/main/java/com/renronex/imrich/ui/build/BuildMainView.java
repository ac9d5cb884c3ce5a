/*
 * Runs a two-tab popup listing buildings. The first tab (selection 0) requests public buildings
 * with Type 1 and the second (selection 1) company buildings with Type 2; each is filtered by an
 * area combo box and loaded page by page as the list is scrolled to its end. getAmfInfo sends
 * BuildingUI.BuildList, and the reply comes back through handleEvent as KEY_NET_BUILD_DATA, which
 * binds Client's BuildInfo into the adapter of the selected tab. init must run before show and
 * close because it builds the tab host, lists, combo boxes and listeners.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.adapter.BuildAddAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** * 建筑主框架 */
public class BuildMainView extends IPopupView implements IObserver {
	private TabHost _host;
	private View _view;
	private BuildAddAdapter _buildAddAdapter;
	private BuildAddAdapter _buildComAdapter;
	private ListViewFixedStyle _buildList_public;
	private ListViewFixedStyle _buildList_company;
	private LinearLayout _build_public_LL;
	private RelativeLayout _build_company_RL;
	private Button _bnt2 = null;
	private Button _bnt1 = null;

	private ComboBox _comboBox, _comboBox_com;

	/**
	 * Rows of whichever tab was bound last; item clicks index into it by position.
	 */
	private ArrayList<BuildInfo.Info> _data = null;

	/**
	 * Page, area and type make up the current query; clearListData puts them back to page 1, area
	 * -1 (all areas) and type 0.
	 */
	private int _currentPage = 1;
	private int _SelectArea = -1;
	private int _buildingtype = 0;   //表示建筑公寓还是公共建筑 1 为公共 2 为私有
	/**
	 * Selected tab: 0 is public, 1 is company and -1 is none; getAmfInfo only acts on 0 and 1.
	 */
	private int _buildingselect = -1;
	private boolean _refreshable;
	private String _build_public_str;
	private String _build_company_str;
	/**
	 * Combo box entries by position: 0 shows all areas, 1 to 4 are districts and 5 is the player's
	 * own district; lvicl turns the position into the Area sent to the server.
	 */
	private String[][] _areaStrArr = new String[][] 
           { 
	 {ResMgr.getInstance().getString(R.string.language_type_tag_showall) }, 
			 { ResMgr.getInstance().getString(R.string.language_type_title_district1) }, 
			 { ResMgr
					.getInstance().getString(R.string.language_type_title_district2) }, 
			 { ResMgr .getInstance().getString(R.string.language_type_title_district3) },
			 {  ResMgr.getInstance().getString(R.string.language_type_title_district4) },
			 { ResMgr.getInstance().getString(R.string.language_type_title_district100) }
           };

	/** 前往按钮监听器 */
	private View.OnClickListener ocl = new View.OnClickListener() {
		
		public void onClick(View v) {
				Map<String,String> map = new HashMap<String,String>();
				map.put("Area", "" + MapConfig.enterarea);
				// Asks the server for the map space of MapConfig.enterarea; the reply arrives as
				// KEY_NET_LORD_SPACE in handleEvent, which moves the map there.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_LORD_SPACE,"MapUI.GoMapSpace", map);
		}
	};
	/**
	 * item点击事件
	 */
	private AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			String buildId = _data.get(position).BuildingId;
			BuildHandler.sendRequestBuildingInfo(Integer.parseInt(buildId));
		}
	};
	


	private ComboBox.ListViewItemClickListener lvicl = new ComboBox.ListViewItemClickListener() {
		public void onItemClick(int position) {
			// Choosing an area restarts from page 1 with cleared lists.
			clearListData();
			_currentPage = 1;
			switch (position) {
			case 0:
				_SelectArea = -1;
				break;
			case 5:
				_SelectArea =100;
				break;
			default:
				_SelectArea = position;
			}
			// Position 5 uses the player's own area and falls back to 100 when the player has none
			// (-1). For example, position 3 sends Area 3 and position 0 sends -1.
			if (_SelectArea == 100) {
				_SelectArea = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getMyArea());
				if(_SelectArea == -1)
					_SelectArea=100;
			}
			
			getAmfInfo(_buildingselect);
		}
	};

	/**
	 * 滚动控制
	 */
	private AbsListView.OnScrollListener curBuildListScroll = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Fires when the last row of a non-empty list is visible.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount != 0) {
				BuildInfo info = Client.getInstance().BuildInfo;
				if (_refreshable) {
					// _refreshable is cleared before requesting, so repeated scroll callbacks send
					// only one request. The next bind sets it again; if there is no further page,
					// it stays false until a later list reply.
					_refreshable = false;
					if (info != null && info.currentPage < info.totalpage) {
						// The next page is one past the server's current page; for example, page 2
						// of 5 loads page 3.
						_currentPage = (info.currentPage + 1 > info.totalpage) ? 
								info.totalpage : info.currentPage + 1;
						getAmfInfo(_buildingselect);
					}
				}
			}
		}
	};
	
	private View.OnClickListener lvfsTitleClick = new View.OnClickListener() {
		public void onClick(View v) {
			int idx = (Integer)v.getTag();
			// Column tag 0 does not sort; other columns sort the adapter of the selected tab and
			// show its direction icon.
			if (idx != 0) {
				if (_buildingselect == 0) {
					_buildAddAdapter.sortByTytleIdx(idx);
					_buildList_public.showSortIcon(idx, _buildAddAdapter.getOrderType());
				} else if (_buildingselect == 1) {
					_buildComAdapter.sortByTytleIdx(idx);
					_buildList_company.showSortIcon(idx, _buildComAdapter.getOrderType());
				} 
			}
		}
	};

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_view = LayoutInflater.from(context).inflate(R.layout.build_public, null);
		setTab(context, _view);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_host.setCurrentTab(0);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Resetting _buildingselect to -1 makes the next tab change or getAmfInfo call count as a
		// switch, so the list is cleared and reloaded from page 1.
		clearListData();
		_comboBox.setData(_areaStrArr, 0);
		_comboBox_com.setData(_areaStrArr, 0);
		_buildingselect = -1;
	}
	
	public void getAmfInfo(int tabindex) {
		if (tabindex==0 || tabindex==1) {
			// Switching tabs clears both adapters and resets page, area and both combo boxes
			// before the request is built.
			if (_buildingselect != tabindex) {
				clearListData();
				_comboBox.setData(_areaStrArr, 0);
				_comboBox_com.setData(_areaStrArr, 0);
			}
			_buildingselect = tabindex;
			// The list is requested ordered by CreateTime with Sort 1; the reply is handled as
			// KEY_NET_BUILD_DATA.
			Map<String, String>postData = new HashMap<String, String>();
			postData.put("Order", "CreateTime");
			postData.put("Sort", "1");
			postData.put("Page", Integer.toString(_currentPage));
			postData.put("Area", Integer.toString(_SelectArea));
			_buildingtype = 1;
			if (tabindex == 1){
				_buildingtype=2;
			}
			postData.put("Type", Integer.toString(_buildingtype));
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BUILD_DATA,"BuildingUI.BuildList", postData);
		}
						
	}

	/** 初始化标签页及列表 */
	public void setTab(Context context, View view) {
		// The inflated layout holds the contents of both tabs, and each tab spec points at one
		// section by id. The spec tags are the localized titles that onTabChanged compares.
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		_build_public_str = context.getResources().getString(R.string.build_public);
			_build_company_str = context.getResources().getString(R.string.build_company);
							_host.addTab(_host.newTabSpec(_build_public_str)
							.setIndicator(TabHostFixedStyle.createTabBtn(context,_build_public_str))
							.setContent(R.id.buildlistTab));
							_host.addTab(_host.newTabSpec(_build_company_str)
							.setIndicator(TabHostFixedStyle.createTabBtn(context,_build_company_str))
							.setContent(R.id.mybuildItem1));
							_build_company_RL = (RelativeLayout)view.findViewById(R.id.mybuildItem1);
							_build_public_LL = (LinearLayout)view.findViewById(R.id.buildlistTab);
							_buildList_public = (ListViewFixedStyle) _build_public_LL.findViewById(R.id.myBuild_public);
							_bnt2 = (Button) _build_public_LL.findViewById(R.id.build_bnt2);
							_comboBox = (ComboBox) _build_public_LL.findViewById(R.id.build_sipner);
							_comboBox.setData(_areaStrArr, 0);
							_comboBox.setDir(1);
							
							_bnt1 = (Button) _build_company_RL.findViewById(R.id.build_bnt1);
							_buildList_public.setTitle(
							ResMgr.getInstance().getIntArray(R.array.mybuild_mybuildlist_lvfs_title_allot),
							ResMgr.getInstance().getStringArray(R.array.mybuild_buildPubliclist_lvfs_title_names),
							lvfsTitleClick);
							_buildList_company = (ListViewFixedStyle) _build_company_RL.findViewById(R.id.myBuild);
							_buildList_company.setTitle(
							ResMgr.getInstance().getIntArray(R.array.mybuild_mybuildlist_lvfs_title_allot),
							ResMgr.getInstance().getStringArray(R.array.mybuild_jcooperationcklist_lvfs_title_names),
							lvfsTitleClick);
							_comboBox_com = (ComboBox) _build_company_RL .findViewById(R.id.build_sipner_item1);
							_comboBox_com.setData(_areaStrArr, 0);
							_comboBox_com.setDir(1);
							// The adapters are constructed with 1 for public and 2 for company,
							// the same numbers that getAmfInfo sends as Type.
							_buildAddAdapter = new BuildAddAdapter(context,1);
							_buildComAdapter = new BuildAddAdapter(context,2);
							_buildList_public.getContentListView().setAdapter(_buildAddAdapter);
							_buildList_company.getContentListView().setAdapter(_buildComAdapter);
							setEventListener();
	}

	/** 事件监听 */
	private void setEventListener() {
		_host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// Tabs are told apart by their localized titles, and a request goes out only when
				// the tab differs from the selected one.
				if (tabId.equals(_build_public_str)) {
					if(_buildingselect!=0){
						getAmfInfo(0);
					}
				} else {
					if(_buildingselect!=1){
						getAmfInfo(1);
					}
				}
			}
		});
		_buildList_public.getContentListView().setOnItemClickListener(oicl);
		_buildList_company.getContentListView().setOnItemClickListener(oicl);
		
		_refreshable = true;
		_buildList_public.getContentListView().setOnScrollListener(curBuildListScroll);
		_buildList_company.getContentListView().setOnScrollListener(curBuildListScroll);
		_comboBox.setListViewOnClickListener(lvicl);
		_comboBox_com.setListViewOnClickListener(lvicl); 
		_bnt1.setOnClickListener(ocl);
		_bnt2.setOnClickListener(ocl);
	}

	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_BUILDING_REMOVE_INFO: // 删除建筑回调
			// clearListData also resets the area, so the selected area is saved across it; after a
			// removal the current tab reloads from page 1.
			int area = _SelectArea;
			clearListData();
			_SelectArea = area;
			getAmfInfo(_buildingselect);
			break;
		case KEYS.KEY_NET_BUILD_DATA: // 建筑列表回调
			if(_buildingselect == 0){
				bindPublicBuildData();
			}else if(_buildingselect == 1){
				bindCompanyBuildData();
			}
			break;
		// 获取当前地图接口回调
		case KEYS.KEY_NET_LORD_SPACE:
			JSONObject object = (JSONObject) aData;
			try {
				JSONObject data =  (JSONObject) object.get("Data");
				// Col and Row arrive as strings and are stored as ints in MapConfig; observers are
				// then told to change the map, and this popup closes.
				String col = (String) data.get("Col");
				String row = (String) data.get("Row");
				MapConfig.currentRow = Integer.parseInt(row) ;
				MapConfig.currentCol = Integer.parseInt(col) ;
				Client.getInstance().notifyObservers(KEYS.KEY_CHANGE_MAP, 0, true);
				PopupViewMgr.getInstance().closeWindowById(getId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private void clearListData() { // 要清除搜索条件
		_buildAddAdapter.clear();
		_buildComAdapter.clear();
		_currentPage = 1;
		_SelectArea = -1;
		_buildingtype = 0;
	}

	public void bindPublicBuildData() {
		BuildInfo info = Client.getInstance().BuildInfo;
		// A missing BuildInfo stops scroll paging until a later reply binds data.
		if (info== null) {
			_refreshable = false;
		} else {
			_buildAddAdapter.setData(info);
			_data = _buildAddAdapter.getData();
			_refreshable = true;
		}
	}

	public void bindCompanyBuildData() {
		BuildInfo info = Client.getInstance().BuildInfo;
		if (info == null) {
			_refreshable = false;
		} else {
			_buildComAdapter.setData(info);
			_data = _buildComAdapter.getData();
			_refreshable = true;
		}
	}

}
