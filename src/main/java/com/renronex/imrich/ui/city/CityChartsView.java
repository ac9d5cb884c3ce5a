/*
 * Shows a popup of city rankings in four tabs: company charts with five selectable sub-charts,
 * club charts with four, an elite list and a contribution list. Tab changes, row clicks, lookup
 * buttons and list scrolling all send ranking requests through the Client singleton. Replies
 * arrive in handleEvent, which reads the matching ranking object from a Client field and fills the
 * right adapter. Shared fields tie this together: the boolean flags mark the active chart,
 * _fountPage and _backPage bound the pages loaded into the list, count numbers replies since the
 * last reset, state records what triggered the pending request, and _refreshable holds back
 * further scroll requests until a reply arrives. init must run before show, and show registers the
 * observer that close removes.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityBrandChartsInfo;
import com.renronex.imrich.info.city.CityCarChartsInfo;
import com.renronex.imrich.info.city.CityClubAreaChartsInfo;
import com.renronex.imrich.info.city.CityClubBuildingChartsInfo;
import com.renronex.imrich.info.city.CityClubChartsInfo;
import com.renronex.imrich.info.city.CityCompanyBuildingInfo;
import com.renronex.imrich.info.city.CityContributionChartsInfo;
import com.renronex.imrich.info.city.CityEliteChartsInfo;
import com.renronex.imrich.info.city.CityIncomeChartsInfo;
import com.renronex.imrich.info.city.CityLevelChartsInfo;
import com.renronex.imrich.info.city.CityOperateChartsInfo;
import com.renronex.imrich.ui.adapter.CityBrandChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityCarChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityClubAreaChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityClubBuildingChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityClubChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityCompanyBuildingListAdapter;
import com.renronex.imrich.ui.adapter.CityContributionChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityEliteChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityIncomeChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityLevelChartsListAdapter;
import com.renronex.imrich.ui.adapter.CityOperateChartsListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for the nine sub-chart rows and as the observer for network replies.
 * Both roles read and write the same paging and flag fields.
 */
public class CityChartsView extends IPopupView implements IObserver, android.view.View.OnClickListener {

	/**
	 * Set to true only by the *MyCharts lookups, when the player's own row is found in a first
	 * reply. They decide whether a lookup button sends a request or shows the no-ranking message.
	 * Nothing in this class sets them back to false.
	 */
	private boolean _isLevelCharts, _isIncomeCharts, _isOperateCharts, _isCarCharts, _isBuildingCharts, _isContribution;
	
	/**
	 * Number of non-null replies handled since the last reset by a tab switch or row click. The
	 * value 1 marks the first reply, which is used to find the player's row. Later values take the
	 * paging path, and Selection also tests count > 3.
	 */
	private int count;
	/**
	 * Records what triggered the pending request: 0 after a reset or from show, 1 after a lookup
	 * button, 2 after a scroll to the top (previous page), 3 after a scroll to the bottom (next
	 * page). Selection reads it to decide where to scroll the list.
	 */
	private int state;
	/**
	 * Lowest page held in the current list; _backPage below holds the highest. With pages 3, 4 and
	 * 5 shown they are 3 and 5. The value -1 in both means nothing is loaded, so the next reply
	 * replaces the list instead of being added to it.
	 */
	private int _fountPage;
	//背页
	private int _backPage;
	/**
	 * Root view handed out by getView; it is created in init.
	 */
	private TabHost _host;
	/**
	 * One adapter per ranking. The company and club lists swap between their adapters as
	 * sub-charts are picked, while the elite and contribution lists keep one adapter each from
	 * initData onward.
	 */
	private CityLevelChartsListAdapter _levelChartsListAdapter;
	private CityIncomeChartsListAdapter _incomeChartsListAdapter;
	private CityOperateChartsListAdapter _operateChartsListAdapter;
	private CityCarChartsListAdapter _carChartsListAdapter;
	private CityCompanyBuildingListAdapter _cpyBuildingListAdapter;
	private CityClubChartsListAdapter _clubLevelChartsListAdapter;
	private CityBrandChartsListAdapter _brandChartsListAdapter;
	private CityClubBuildingChartsListAdapter _clbBuildingChartsAdapter;
	private CityClubAreaChartsListAdapter _areaChartsListAdapter;
	private CityEliteChartsListAdapter _eliteChartsListAdapter;
	private CityContributionChartsListAdapter _contributionChartsListAdapter;

	private Context _context;
	/**
	 * Trimmed tag of the selected tab, set by the tab listener. onClick compares it with
	 * _levelchartsTabName to tell company rows from club rows.
	 */
	private String _tabname;
	
	/**  boolean flags*/ 
	private boolean first, _refreshable, _comLevel, _comIncome, _comOperate, _comCar, _comBuilding,_elite, _contribution;
	/**
	 * Active club sub-chart flags. The reset helpers clear them before one is set, and the scroll
	 * listener uses them with the company flags, _elite and _contribution to choose which ranking
	 * to page.
	 */
	private boolean _cLevel, _cBrand,  _cBuilding ,_cArea;
	/**
	 * Localized tab titles, used both as the tab tags and as the values the change listener
	 * matches against.
	 */
	private String _levelchartsTabName, _clubchartsTabName, _elitechartsTabName, _contributionTabName;
	
	/**
	 * Lookup buttons of the company and contribution tabs; setEventListener gives each its own
	 * handler.
	 */
	private Button _companyBtn, _contributionBtn;
	private RelativeLayout _companyLevel, _companyIncome, _companyOperate, _companyCar, _companyBuilding, 
			_clubLevel, _clubArea, _clubBuilding, _clubBrand;
	/**
	 * The list in each of the four tabs; the company and club lists change header and adapter with
	 * the chosen sub-chart.
	 */
	private ListViewStyle _companyChartsListLVFS, _clubChartsListLVFS, _eliteChartsListLVFS,_contributionChartsListLVFS;
	private LinearLayout _companychartsTab, _clubchartsTab,_eliteChartsTab,_contributionChartsTab;
	private TextView _companyNote, _clubNote, _eliteNote, _contributionNote;
	
	/**
	 * Returns the tab host built in init.
	 */
	@Override
	public View getView() {
		return _host;
	}

	/**
	 * Builds the tab host and its four tabs, caches the child views of each tab, then wires
	 * adapters and listeners. The order matters: the inflated layout must sit in the tab content
	 * view before addTab, and initData installs the tab listener only after every tab exists.
	 */
	@Override
	public void init(Context context, int width, int height) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		// TabHost.setup must run before addTab on a host built in code rather than inflated from a
		// tab activity.
		_host.setup();
		
		// One layout holds the containers of all four tabs; each container is then handed to a tab
		// by its id.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.city_charts_view, null, false);
		_companychartsTab = (LinearLayout) view.findViewById(R.id.companychartsTab);
		_clubchartsTab = (LinearLayout) view.findViewById(R.id.clubchartsTab);
		_eliteChartsTab = (LinearLayout) view.findViewById(R.id.elitechartsTab);
		_contributionChartsTab = (LinearLayout) view.findViewById(R.id.contributionTab);
		
		// setContent(id) finds each tab's container inside the tab content view, so the layout has
		// to be added here, before the addTab calls below.
		_host.getTabContentView().addView(view);
		
		// Each tab's title doubles as its tag, which is what onTabChanged receives and compares.
		_levelchartsTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_rankgrade3);
		_host.addTab(_host.newTabSpec(_levelchartsTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _levelchartsTabName)).setContent(R.id.companychartsTab));
		
		_clubchartsTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_rankclub);
		_host.addTab(_host.newTabSpec(_clubchartsTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _clubchartsTabName)).setContent(R.id.clubchartsTab));
		
		_elitechartsTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_rankrun);
		_host.addTab(_host.newTabSpec(_elitechartsTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _elitechartsTabName)).setContent(R.id.elitechartsTab));
		
		_contributionTabName = ResMgr.getInstance().getString(R.string.lan_ranklist_type_title_businesscontribution);
		_host.addTab(_host.newTabSpec(_contributionTabName).setIndicator(TabHostFixedStyle.createTabBtn(context, _contributionTabName)).setContent(R.id.contributionTab) );
		
		
		// The company rows share this class's onClick, like the club rows further down; onClick
		// reads _tabname to tell the groups apart.
		_companyLevel = (RelativeLayout) _companychartsTab.findViewById(R.id.companyLevel);
		_companyIncome = (RelativeLayout) _companychartsTab.findViewById(R.id.companyIncome);
		_companyOperate = (RelativeLayout) _companychartsTab.findViewById(R.id.companyOperate);
		_companyCar = (RelativeLayout) _companychartsTab.findViewById(R.id.companyCar);
		_companyBuilding = (RelativeLayout) _companychartsTab.findViewById(R.id.companyBuilding);
		_companyLevel.setOnClickListener(this);
		_companyIncome.setOnClickListener(this);
		_companyOperate.setOnClickListener(this);
		_companyCar.setOnClickListener(this);
		_companyBuilding.setOnClickListener(this);
		
		// The same ids (list, lookup button, note) repeat in every tab's container, so each lookup
		// is scoped to one container instead of the whole layout.
		_companyChartsListLVFS = (ListViewStyle) _companychartsTab.findViewById(R.id.commonchartsListLVFS);
		_companyBtn = (Button) _companychartsTab.findViewById(R.id.lookupBtn);
		_companyNote = (TextView) _companychartsTab.findViewById(R.id.note);
		
		_clubLevel = (RelativeLayout) _clubchartsTab.findViewById(R.id.clubLevel);
		_clubBrand = (RelativeLayout) _clubchartsTab.findViewById(R.id.clubBrand);
		_clubBuilding = (RelativeLayout) _clubchartsTab.findViewById(R.id.clubBuilding);
		_clubArea = (RelativeLayout) _clubchartsTab.findViewById(R.id.clubArea);
		_clubLevel.setOnClickListener(this);
		_clubBrand.setOnClickListener(this);
		_clubBuilding.setOnClickListener(this);
		_clubArea.setOnClickListener(this);
		
		_clubChartsListLVFS = (ListViewStyle) _clubchartsTab.findViewById(R.id.commonchartsListLVFS);
		_clubNote = (TextView) _clubchartsTab.findViewById(R.id.note);
		
		// The elite tab has a list and a note but no lookup button.
		_eliteChartsListLVFS = (ListViewStyle) _eliteChartsTab.findViewById(R.id.commonchartsListLVFS);
		_eliteNote = (TextView) _eliteChartsTab.findViewById(R.id.note);
		
		_contributionChartsListLVFS = (ListViewStyle) _contributionChartsTab.findViewById(R.id.commonchartsListLVFS);
		_contributionBtn = (Button) _contributionChartsTab.findViewById(R.id.lookupBtn);
		_contributionNote = (TextView) _contributionChartsTab.findViewById(R.id.note);
		
		// initData needs the lists and buttons found above, and setEventListener needs both
		// buttons.
		initData();
		setEventListener();
	}
	
	/**
	 * Wires the two lookup buttons. Each resends the current chart's first request so the list is
	 * reloaded, and marks state 1 so the reply scrolls the list.
	 */
	private void setEventListener(){
		// Walks the company flags to find the active chart. It asks for that chart again with a
		// null page only if the player's row was found in that chart's first reply; otherwise it
		// shows the no-ranking message.
		_companyBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("Page", null);
				if(_comLevel){
					if(_isLevelCharts){
						// Resetting both bounds to -1 sends the reply down the replace path of the
						// handler, because count is already past 1. Example: after the first and
						// page-1 replies, count is 2; the lookup reply makes it 3 and replaces the
						// list.
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Grade, "RankUI.getLevelRank", obj);
					}else{
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				}else if(_comIncome){
					if(_isIncomeCharts){
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyEarnRank, "RankUI.getCompanyEarnRank", obj);
					}else{
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				}
				else if(_comOperate){
					if(_isOperateCharts){
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Run, "RankUI.getIncreaseRank", obj);
					}else{
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				}else if(_comCar){
					if(_isCarCharts){
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyCarRank, "RankUI.getCompanyCarRank", obj);
					}else{
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				}else if(_comBuilding){
					if(_isBuildingCharts){
						_backPage = _fountPage = -1;
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyBuildingRank, "RankUI.getCompanyBuildingRank", obj);
					}else{
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
					}
				}
				// Set whether or not a request went out. If nothing was sent, state stays 1 until
				// the next reset.
				state = 1;
			}
		});
		
		// Same rule for the contribution chart, gated by _isContribution; its reply is positioned
		// by the inline copy of Selection in showContributionChartsData.
		_contributionBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(_isContribution){
					_backPage = _fountPage = -1;
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("Page", null);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ContributionRank, "RankUI.getBusinessEndowRank", obj);
				}else{
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_noCharts), 2);
				}
				state = 1;
			}
		});
	}

	/**
	 * Installs the tab listener, makes both lookup buttons visible, creates every adapter and
	 * attaches one shared scroll listener to all four lists.
	 */
	private void initData() {
		// Installed after all tabs are added, so adding them triggers no request.
		_host.setOnTabChangedListener(onMainTabChangeListener);
		_companyBtn.setVisibility(View.VISIBLE);
		_contributionBtn.setVisibility(View.VISIBLE);
		
		
		_levelChartsListAdapter = new CityLevelChartsListAdapter(_context);
		_incomeChartsListAdapter = new CityIncomeChartsListAdapter(_context);
		_operateChartsListAdapter = new CityOperateChartsListAdapter(_context);
		_carChartsListAdapter = new CityCarChartsListAdapter(_context);
		_cpyBuildingListAdapter = new CityCompanyBuildingListAdapter(_context);
		// The company list gets its header and adapter later, from the tab listener, show or
		// onClick, depending on the chosen sub-chart.
		_companyChartsListLVFS.getContentListView().setOnScrollListener(chartsListScroll);
		
		
		_clubLevelChartsListAdapter = new CityClubChartsListAdapter(_context);
		_brandChartsListAdapter = new CityBrandChartsListAdapter(_context);
		_clbBuildingChartsAdapter = new CityClubBuildingChartsListAdapter(_context);
		_areaChartsListAdapter = new CityClubAreaChartsListAdapter(_context);
		// The club list likewise gets its adapter when a club sub-chart is chosen.
		_clubChartsListLVFS.getContentListView().setOnScrollListener(chartsListScroll);
		
		
		// The elite and contribution lists show one ranking each, so their header arrays and
		// adapters are fixed here once.
		_eliteChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_elitechartslist_lvfs_title_allot), 
				ResMgr.getInstance().getStringArray(R.array.city_elitechartslist_lvfs_title_names));
		_eliteChartsListAdapter = new CityEliteChartsListAdapter(_context);
		_eliteChartsListLVFS.getContentListView().setAdapter(_eliteChartsListAdapter);
		// Every list shares chartsListScroll, which chooses what to load from the active flags
		// rather than from the view that scrolled.
		_eliteChartsListLVFS.getContentListView().setOnScrollListener(chartsListScroll);
		
		_contributionChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_contributionchartslist_lvfs_title_allot), 
				ResMgr.getInstance().getStringArray(R.array.city_contributionchartslist_lvfs_title_names));
		_contributionChartsListAdapter = new CityContributionChartsListAdapter(_context);
		_contributionChartsListLVFS.getContentListView().setAdapter(_contributionChartsListAdapter);
		_contributionChartsListLVFS.getContentListView().setOnScrollListener(chartsListScroll);
		
	}
	
	/**
	 * Registers for replies and selects the first tab, using the popup's data when present.
	 */
	@Override
	public void show() {
		// Registered before any request below, so the replies reach handleEvent.
		Client.getInstance().registerObserver(this);
		
		// getData is read as a decimal number: the tens digit picks a tab counting from 1, and a
		// units digit of 3 opens the company operate chart. For 13, page is 1, tab 0 is selected
		// and the operate chart requested. For 2, page is 0, so the value itself is the tab index,
		// here tab 2. A non-numeric value makes Integer.parseInt throw NumberFormatException.
		if(getData() != null){
			// Set before setCurrentTab so the tab listener can see it and skip its default level
			// request when the operate chart is requested here.
			first = true;
			
			int page = Integer.parseInt(getData().toString())/10;
			if(page!=0){
				_host.setCurrentTab(page-1);
				// count is not reset here; the tab listener and onClick are the only places that
				// reset it.
				state = 0;
				_backPage = _fountPage = -1;
				
				// Clears the company flags and row selection before _comOperate is set, so the
				// scroll listener pages only the operate chart.
				setCompanyChartsItem();
				// The units-digit test does not depend on the tab chosen above: 23 selects tab 1
				// and still fills the company operate list.
				if(Integer.parseInt(getData().toString())%10==3){
					_companyOperate.setSelected(true);
					_operateChartsListAdapter.clear();
					_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo2));
					_comOperate = true;
					Map<String, Object> operateMap= new HashMap<String, Object>();
					operateMap.put("Page", null);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Run, "RankUI.getIncreaseRank", operateMap);
					_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_operatechartslist_lvfs_title_allot), 
							ResMgr.getInstance().getStringArray(R.array.city_operatechartslist_lvfs_title_names));
					_companyChartsListLVFS.getContentListView().setAdapter(_operateChartsListAdapter);
				}
				
			}else{
				// A tens digit of 0 means the value is a tab index used directly.
				_host.setCurrentTab(Integer.parseInt(getData().toString()));
			}
		}else{
			// Without data the first tab is selected.
			_host.setCurrentTab(0);
		}
	}

	/**
	 * Stops replies reaching handleEvent. The paging fields keep their values until the next tab
	 * switch or row click resets them.
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	/**
	 * Dispatches on the event key only; iResultCode and aData are not read, because each handler
	 * takes its data from the matching Client field. Keys not listed are ignored.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_CompanyEarnRank:
			showIncomeChartListData();
			break;
		case KEYS.KEY_NET_Ranklist_Run:
			showOperateChartListData();
			break;
		case KEYS.KEY_NET_Ranklist_Grade:
			showLevelChartListData();
			break;
		case KEYS.KEY_NET_CompanyCarRank:
			showCarChartsListData();
			break;
		case KEYS.KEY_NET_CompanyBuildingRank:
			showCompanyBuildingChartsData();
			break;
		case KEYS.KEY_NET_Ranklist_Club:
			showClubChartListData();
			break;
		case KEYS.KEY_NET_ClubBrandRank:
			showClubBrandChartsData();
			break;
		case KEYS.KEY_NET_ClubBuildingRank:
			showClubBuildingData();
			break;
		case KEYS.KEY_NET_ClubEarnRank:
			showClubAreaChanrtsData();
			break;
		case KEYS.KEY_NET_StaffRank:
			showEliteChartsData();
			break;
		case KEYS.KEY_NET_ContributionRank:
			showContributionChartsData();
			break;
		}
	}

	/**
	 * Fills the company level list from Client.levelRankList. A null result clears the list.
	 * Otherwise count is advanced and the reply takes one of two paths: the first reply after a
	 * reset finds the player's row and, unless it is page 1, asks for page 1; later replies either
	 * replace the list when no page is loaded or extend it by one page at one end.
	 */
	private void showLevelChartListData() {
		CityLevelChartsInfo clc = Client.getInstance().levelRankList;
		// Set even for a null result, which reopens scroll loading after any reply.
		_refreshable = true;
		// A null ranking does not advance count, so the next non-null reply is still treated as
		// the first.
		if(clc == null){
			_levelChartsListAdapter.setArrData(null);
		}else{
			count++;
			CityLevelChartsInfo.LevelChartsData[] setlevelInfo = clc.getRankListInfo();
			int charts = 0;
			// Paging path. Example: with pages 3 to 4 loaded, a reply for page 2 goes in front and
			// _fountPage becomes 2; a reply for page 5 goes at the end and _backPage becomes 5; a
			// reply for page 7, or a repeat of page 4, matches neither end and is dropped.
			if(count!=1){
				// Both bounds below zero means the list was reset, for instance by the page-1
				// request below, so this page becomes the whole list.
				if(_fountPage<0&&_backPage<0){
					_backPage = _fountPage = (int) clc.CurrentPage;
					_levelChartsListAdapter.setArrData(setlevelInfo);
				}else{
					if(clc.CurrentPage==_fountPage - 1){
						_levelChartsListAdapter.appendArrData(setlevelInfo, true);
						_fountPage = (int) clc.CurrentPage;
					}else if(clc.CurrentPage==_backPage+1){
						_levelChartsListAdapter.appendArrData(setlevelInfo, false);
						_backPage = (int) clc.CurrentPage;
					}
				}
			}
			// First reply. charts gets the player's index in this page, or 0. If the page is not
			// 1, its rows are not shown: the bounds are reset and page 1 is requested, and that
			// reply (count 2) lands on the replace path above.
			if(count==1){
				charts = levelMyCharts(clc, setlevelInfo);
				if(clc.CurrentPage!=1){
					Map<String, Object> obj = new HashMap<String, Object>();
					_backPage = _fountPage = -1;
					obj.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Grade, "RankUI.getLevelRank", obj);
				}else{
					_backPage = _fountPage = (int) clc.CurrentPage;
					_levelChartsListAdapter.setArrData(setlevelInfo);
				}
				
			}
			// Scrolls the company list according to state; charts is nonzero only on a first
			// reply.
			Selection(charts);
		}
	}
	
	/**
	 * Finds the player's row, the entry whose UserId equals the ranking's UserId, and returns its
	 * index after marking it in the adapter and in _isLevelCharts. No match returns 0, the same as
	 * a match at index 0; only the flag tells the two apart.
	 */
	private int levelMyCharts(CityLevelChartsInfo cl, CityLevelChartsInfo.LevelChartsData[] levelcharts)
	{
		int charts = 0;
		ArrayList<CityLevelChartsInfo.LevelChartsData> _data = setLevelData(levelcharts);
		// The loop bound is the array length and the list is a copy of that array, so both hold
		// the same number of entries.
		for (int i = 0; i < levelcharts.length; i++) {
			CityLevelChartsInfo.LevelChartsData data = _data.get(i);
			if (data.UserId == cl.UserId) {
				_levelChartsListAdapter.setPosition(data.UserId);
				_isLevelCharts = true;
				charts = i;
				break;
			}
		}
		return charts;
	}
	
	/**
	 * Copies the array into an ArrayList of the same size in the same order; a null array throws
	 * NullPointerException at list.length.
	 */
	public ArrayList<CityLevelChartsInfo.LevelChartsData> setLevelData(CityLevelChartsInfo.LevelChartsData[] list) 
	{
		ArrayList<CityLevelChartsInfo.LevelChartsData> arrayList = new ArrayList<CityLevelChartsInfo.LevelChartsData>(list.length);
		for (CityLevelChartsInfo.LevelChartsData t : list) {
			arrayList.add(t);
		}
		return arrayList;
	}

	// 处理收益排行榜数据
	private void showIncomeChartListData() {
		// Same flow as showLevelChartListData, for Client.incomeChartsInfo and the company income
		// list.
		CityIncomeChartsInfo cityIncome = Client.getInstance().incomeChartsInfo;
		_refreshable = true;
		if(cityIncome == null){
			_incomeChartsListAdapter.setArrData(null);
		}else{
			count++;
			CityIncomeChartsInfo.IncomeChartsData[] incomeCharts = cityIncome.getRankListInfo();
			int charts = 0;
			if(count!=1){
				if(_fountPage<0&&_backPage<0){
					_backPage = _fountPage = (int) cityIncome.CurrentPage;
					_incomeChartsListAdapter.setArrData(incomeCharts);
				}else{
					if(cityIncome.CurrentPage == _fountPage - 1){
						_incomeChartsListAdapter.appendArrData(incomeCharts, true);
						_fountPage = (int) cityIncome.CurrentPage;
					}else if(cityIncome.CurrentPage==_backPage+1){
						_incomeChartsListAdapter.appendArrData(incomeCharts, false);
						_backPage = (int) cityIncome.CurrentPage;
					}
				}
			}
			// On the first reply the player's index comes from IncomeMyCharts, which also sets
			// _isIncomeCharts for the lookup button.
			if(count==1){
				charts = IncomeMyCharts(cityIncome, incomeCharts);
				if(cityIncome.CurrentPage!=1){
					_backPage = _fountPage = -1;
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyEarnRank, "RankUI.getCompanyEarnRank", obj);
				}else{
					_backPage = _fountPage = (int) cityIncome.CurrentPage;
					_incomeChartsListAdapter.setArrData(incomeCharts);
				}
			}
			Selection(charts);
		}
	}
	
	/**
	 * Index of the player's row in an income page, or 0 when absent; sets the adapter's position
	 * and _isIncomeCharts on a match.
	 */
	private int IncomeMyCharts(CityIncomeChartsInfo ci, CityIncomeChartsInfo.IncomeChartsData[] incomeCharts)
	{
		int charts = 0;
		ArrayList<CityIncomeChartsInfo.IncomeChartsData> _data = setIncomeData(incomeCharts);
		for (int i = 0; i < incomeCharts.length; i++) {
			CityIncomeChartsInfo.IncomeChartsData data = _data.get(i);
			if (data.UserId == ci.UserId) {
				_incomeChartsListAdapter.setPosition(data.UserId);
				_isIncomeCharts = true;
				charts = i;
				break;
			}
		}
		return charts;
	}
	
	/**
	 * Order-preserving copy of the income array.
	 */
	public ArrayList<CityIncomeChartsInfo.IncomeChartsData> setIncomeData(CityIncomeChartsInfo.IncomeChartsData[] list) 
	{
		ArrayList<CityIncomeChartsInfo.IncomeChartsData> arrayList = new ArrayList<CityIncomeChartsInfo.IncomeChartsData>(list.length);
		for (CityIncomeChartsInfo.IncomeChartsData t : list) {
			arrayList.add(t);
		}
		return arrayList;
	}

	/**
	 * Same flow as showLevelChartListData, for Client.operateRankList; this ranking's rows come
	 * from getRankList rather than getRankListInfo.
	 */
	private void showOperateChartListData() {
		CityOperateChartsInfo coc = Client.getInstance().operateRankList;
		_refreshable = true;
		if(coc == null){
			_operateChartsListAdapter.setArrData(null);
		}else{
			count++;
			CityOperateChartsInfo.OperateChartsData[] operatecharts = coc.getRankList();
			int charts = 0;
			if(count!=1){
				if(_fountPage<0&&_backPage<0){
					_backPage = _fountPage = (int) coc.CurrentPage;
					_operateChartsListAdapter.setArrData(operatecharts);
				}else{
					if(coc.CurrentPage == _fountPage - 1)
					{
						_operateChartsListAdapter.appendArrData(operatecharts, true);
						_fountPage = (int) coc.CurrentPage;
					}else if(coc.CurrentPage == _backPage+1){
						_operateChartsListAdapter.appendArrData(operatecharts, false);
						_backPage = (int) coc.CurrentPage;
					}
				}
			}
			// The operate chart is the one show can open directly, so its first reply after show
			// (count 1) follows this path too.
			if(count==1){
				charts = operateMyCharts(coc, operatecharts);
				if(coc.CurrentPage!=1){
					_backPage = _fountPage = -1;
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Run, "RankUI.getIncreaseRank", obj);
				}else{
					_backPage = _fountPage = (int) coc.CurrentPage;
					_operateChartsListAdapter.setArrData(operatecharts);
				}
					
			}
			Selection(charts);
		}
	}
	
	/**
	 * Index of the player's row in an operate page, or 0 when absent; sets _isOperateCharts on a
	 * match.
	 */
	private int operateMyCharts(CityOperateChartsInfo co, CityOperateChartsInfo.OperateChartsData[] operatecharts)
	{
		int charts = 0;
		ArrayList<CityOperateChartsInfo.OperateChartsData> _data = setOperateData(operatecharts);
		for (int i = 0; i < operatecharts.length; i++) {
			CityOperateChartsInfo.OperateChartsData data = _data.get(i);
			if (data.UserId == co.UserId) {
				_operateChartsListAdapter.setPosition(data.UserId);
				_isOperateCharts = true;
				charts = i;
				break;
			}
		}
		return charts;
	}
	
	/**
	 * Order-preserving copy of the operate array.
	 */
	public ArrayList<CityOperateChartsInfo.OperateChartsData> setOperateData(CityOperateChartsInfo.OperateChartsData[] list) 
	{
		ArrayList<CityOperateChartsInfo.OperateChartsData> arrayList = new ArrayList<CityOperateChartsInfo.OperateChartsData>(list.length);
		for (CityOperateChartsInfo.OperateChartsData t : list) {
			arrayList.add(t);
		}
		return arrayList;
	}

	/**
	 * Same flow as showLevelChartListData, for Client.carChartsInfo and the company car list.
	 */
	private void showCarChartsListData() {
		CityCarChartsInfo car_charts = Client.getInstance().carChartsInfo;
		_refreshable = true;
		if(car_charts == null){
			_carChartsListAdapter.setArrData(null);
		}else{
			count++;
			CityCarChartsInfo.CarChartsData[] carCharts = car_charts.getRankListInfo();
			int charts = 0;
			if(count!=1){
				if(_fountPage<0&&_backPage<0){
					_backPage = _fountPage = (int) car_charts.CurrentPage;
					_carChartsListAdapter.setArrData(carCharts);
				}else{
					if(car_charts.CurrentPage == _fountPage - 1){
						_carChartsListAdapter.appendArrData(carCharts, true);
						_fountPage = (int) car_charts.CurrentPage;
					}else if(car_charts.CurrentPage==_backPage+1){
						_carChartsListAdapter.appendArrData(carCharts, false);
						_backPage = (int) car_charts.CurrentPage;
					}
				}
			}
			if(count==1){
				charts = carMyCharts(car_charts, carCharts);
				if(car_charts.CurrentPage!=1){
					_backPage = _fountPage = -1;
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyCarRank, "RankUI.getCompanyCarRank", obj);
				}else{
					_backPage = _fountPage = (int) car_charts.CurrentPage;
					_carChartsListAdapter.setArrData(carCharts);
				}

			}
			Selection(charts);
		}
	}
	
	/**
	 * Index of the player's row in a car page, or 0 when absent; sets _isCarCharts on a match.
	 */
	private int carMyCharts(CityCarChartsInfo cc, CityCarChartsInfo.CarChartsData[] carChartsDatas)
	{
		int charts = 0;
		ArrayList<CityCarChartsInfo.CarChartsData> _data = setCarData(carChartsDatas);
		for (int i = 0; i < carChartsDatas.length; i++) {
			CityCarChartsInfo.CarChartsData data = _data.get(i);
			if (data.UserId == cc.UserId) {
				_carChartsListAdapter.setPosition(data.UserId);
				_isCarCharts = true;
				charts = i;
				break;
			}
		}
		return charts;
	}
	
	/**
	 * Order-preserving copy of the car array.
	 */
	public ArrayList<CityCarChartsInfo.CarChartsData> setCarData(CityCarChartsInfo.CarChartsData[] list) 
	{
		ArrayList<CityCarChartsInfo.CarChartsData> arrayList = new ArrayList<CityCarChartsInfo.CarChartsData>(list.length);
		for (CityCarChartsInfo.CarChartsData t : list) {
			arrayList.add(t);
		}
		return arrayList;
	}

	/**
	 * Same flow as showLevelChartListData, for Client.companyBuildingInfo; the player's row is
	 * found by areaMyCharts.
	 */
	private void showCompanyBuildingChartsData() {
		CityCompanyBuildingInfo comBuilding = Client.getInstance().companyBuildingInfo;
		_refreshable = true;
		if(comBuilding == null){
			_cpyBuildingListAdapter.setArrData(null);
		}else{
			count++;
			CityCompanyBuildingInfo.BuildingChartsData[] building = comBuilding.getRankListInfo();
			int charts = 0;
			if(count!=1){
				if(_fountPage<0&&_backPage<0){
					_backPage = _fountPage = (int) comBuilding.CurrentPage;
					_cpyBuildingListAdapter.setArrData(building);
				}else{
					if(comBuilding.CurrentPage == _fountPage - 1){
						_cpyBuildingListAdapter.appendArrData(building, true);
						_fountPage = (int) comBuilding.CurrentPage;
					}else if(comBuilding.CurrentPage==_backPage+1){
						_cpyBuildingListAdapter.appendArrData(building, false);
						_backPage = (int) comBuilding.CurrentPage;
					}
				}
			}
			if(count==1){
				charts = areaMyCharts(comBuilding, building);
				if(comBuilding.CurrentPage!=1){
					Map<String, Object> obj = new HashMap<String, Object>();
					_backPage = _fountPage = -1;
					obj.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyBuildingRank, "RankUI.getCompanyBuildingRank", obj);
				}else{
					_backPage = _fountPage = (int) comBuilding.CurrentPage;
					_cpyBuildingListAdapter.setArrData(building);
				}

			}
			Selection(charts);
		}
	}
	
	/**
	 * Positions the company list after a reply. state 0 (reset or show) and state 3 (next page
	 * added) leave it alone. state 1 (lookup button) selects row charts, except that an index of 1
	 * selects row 3; because charts is computed only on a first reply, a lookup reply passes 0 and
	 * selects the top row. state 2 (previous page added in front) selects row 10 once count is
	 * above 3.
	 */
	public void Selection(int charts){
		if(state==0){
			return;
		}else if(state==1){
			if(charts!=1){
				_companyChartsListLVFS.setSelection(charts);
			}else{
				_companyChartsListLVFS.setSelection(3);
			}
		}else if(state==2&&count>3){
			_companyChartsListLVFS.setSelection(10);
		}
	}
		
	/**
	 * Finds the player's row in a company building page, marks it in _cpyBuildingListAdapter and
	 * sets _isBuildingCharts; returns its index, or 0 when absent.
	 */
	private int areaMyCharts(CityCompanyBuildingInfo cb, CityCompanyBuildingInfo.BuildingChartsData[] comBuilding)
	{
		int charts = 0;
		ArrayList<CityCompanyBuildingInfo.BuildingChartsData> _data = setBuildingData(comBuilding);
		for (int i = 0; i < comBuilding.length; i++) {
			CityCompanyBuildingInfo.BuildingChartsData data = _data.get(i);
			if (data.UserId == cb.UserId) {
				_cpyBuildingListAdapter.setPosition(data.UserId);
				_isBuildingCharts = true;
				charts = i;
				break;
			}
		}
		return charts;
	}
	
	/**
	 * Order-preserving copy of the company building array.
	 */
	public ArrayList<CityCompanyBuildingInfo.BuildingChartsData> setBuildingData(CityCompanyBuildingInfo.BuildingChartsData[] list) 
	{
		ArrayList<CityCompanyBuildingInfo.BuildingChartsData> arrayList = new ArrayList<CityCompanyBuildingInfo.BuildingChartsData>(list.length);
		for (CityCompanyBuildingInfo.BuildingChartsData t : list) {
			arrayList.add(t);
		}
		return arrayList;
	}
	// 处理俱乐部排行榜数据
	private void showClubChartListData() {
		// Club replies skip count and the front bound: each non-null reply replaces the whole list
		// and moves _backPage to its page. A bottom scroll therefore loads the next page in place
		// of the current one rather than after it.
		_refreshable = true;
		CityClubChartsInfo cityClub = Client.getInstance().clubRankList;
		if(cityClub == null){
			_clubLevelChartsListAdapter.setArrData(null);
		}else{
			_backPage = cityClub.CurrentPage;
			_clubLevelChartsListAdapter.setArrData(cityClub.getRankListInfo());
		}
	}
	
	// 处理品牌排行榜数据
	private void showClubBrandChartsData() {
		// Brand ranking, handled like the club level ranking: replace the list and record the
		// page.
		_refreshable = true;
		CityBrandChartsInfo brandChartsInfo = Client.getInstance().brandChartsInfo;
		if(brandChartsInfo == null){
			_brandChartsListAdapter.setArrData(null);
		}else{
			_backPage = (int) brandChartsInfo.CurrentPage;
			_brandChartsListAdapter.setArrData(brandChartsInfo.getRankListInfo());
		}
	}
		
	// 处理园区排行榜数据
	private void showClubBuildingData() {
		// Club building ranking, handled the same way as the club level ranking.
		_refreshable = true;
		CityClubBuildingChartsInfo buildingInfo = Client.getInstance().clubBuildingChartsInfo;
		if(buildingInfo == null){
			_clbBuildingChartsAdapter.setArrData(null);
		}else{
			_backPage = (int) buildingInfo.CurrentPage;
			_clbBuildingChartsAdapter.setArrData(buildingInfo.getRankListInfo());
		}
	}
		
	// 处理区域排行榜数据
	private void showClubAreaChanrtsData() {
		// Club area ranking, answering the ClubEarnRank key; replaces the list and records the
		// page.
		_refreshable = true;
		CityClubAreaChartsInfo areaInfo = Client.getInstance().clubAreaChartsInfo;
		if(areaInfo == null){
			_areaChartsListAdapter.setArrData(null);
		}else{
			_backPage = (int) areaInfo.CurrentPage;
			_areaChartsListAdapter.setArrData(areaInfo.getRankListInfo());
		}
	}
	
	// 处理精英排行榜数据
	private void showEliteChartsData() {
		// Elite ranking, handled like the club rankings. Its _fountPage stays -1, and the
		// top-scroll branch has no elite case anyway.
		_refreshable = true;
		CityEliteChartsInfo eliteChartsInfo = Client.getInstance().eliteChartsInfo;
		if(eliteChartsInfo == null){
			_eliteChartsListAdapter.setArrData(null);
		}else{
			_backPage = eliteChartsInfo.CurrentPage;
			_eliteChartsListAdapter.setArrData(eliteChartsInfo.getRankListInfo());
		}
	}
	
	// 处理贡献排行榜数据
	private void showContributionChartsData(){
		// Same first-reply and paging flow as the company charts, for the contribution list, with
		// the player's index from ctbMyCharts.
		CityContributionChartsInfo contribution = Client.getInstance().contributionRankLinst;
		_refreshable = true;
		if(contribution == null){
			_contributionChartsListAdapter.setArrData(null);
		}else{
			count++;
			CityContributionChartsInfo.ContributionChartsData[] contributionData = contribution.getRankList();
			int charts = 0;
			if(count!=1){
				if(_fountPage<0&&_backPage<0){
					_backPage = _fountPage = (int) contribution.CurrentPage;
					_contributionChartsListAdapter.setArrData(contributionData);
				}else{
					if(contribution.CurrentPage == _fountPage - 1)
					{
						_contributionChartsListAdapter.appendArrData(contributionData, true);
						_fountPage = (int) contribution.CurrentPage;
					}else if(contribution.CurrentPage == _backPage+1){
						_contributionChartsListAdapter.appendArrData(contributionData, false);
						_backPage = (int) contribution.CurrentPage;
					}
				}
			}
			if(count==1){
				charts = ctbMyCharts(contribution, contributionData);
				if(contribution.CurrentPage!=1){
					_backPage = _fountPage = -1;
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("Page", 1);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ContributionRank, "RankUI.getBusinessEndowRank", obj);
				}else{
					_backPage = _fountPage = (int) contribution.CurrentPage;
					_contributionChartsListAdapter.setArrData(contributionData);
				}
					
			}
			// Inline copy of Selection's rules, applied to the contribution list instead of the
			// company list.
			if(state==0){
				return;
			}else if(state==1){
				if(charts!=1){
					_contributionChartsListLVFS.setSelection(charts);
				}else{
					_contributionChartsListLVFS.setSelection(3);
				}
			}else if(state==2&&count>3){
				_contributionChartsListLVFS.setSelection(10);
			}
		}
	
	}
	
	/**
	 * Finds the player's row in a contribution page, marks it in the adapter and sets
	 * _isContribution; returns its index, or 0 when absent.
	 */
	private int ctbMyCharts(CityContributionChartsInfo cc, CityContributionChartsInfo.ContributionChartsData[] ctbChartsDatas){
		int charts = 0;
		ArrayList<CityContributionChartsInfo.ContributionChartsData> _data = setCtbData(ctbChartsDatas);
		for (int i = 0; i < ctbChartsDatas.length; i++) {
			CityContributionChartsInfo.ContributionChartsData data = _data.get(i);
			if (data.UserId == cc.UserId) {
				_contributionChartsListAdapter.setPosition(data.UserId);
				_isContribution = true;
				charts = i;
				break;
			}
		}
		return charts;
	}
	
	/**
	 * Order-preserving copy of the contribution array.
	 */
	public ArrayList<CityContributionChartsInfo.ContributionChartsData> setCtbData(CityContributionChartsInfo.ContributionChartsData[] list) 
	{
		ArrayList<CityContributionChartsInfo.ContributionChartsData> arrayList = new ArrayList<CityContributionChartsInfo.ContributionChartsData>(list.length);
		for (CityContributionChartsInfo.ContributionChartsData t : list) {
			arrayList.add(t);
		}
		return arrayList;
	}
	
	/**
	 * Runs on every tab switch: clears state, count and both page bounds, then starts the selected
	 * tab's default chart. The company tab opens its level chart with a null page; the club tab
	 * its level chart on page 1; the elite tab page 1; any other tag falls to the contribution
	 * chart with a null page. Both reset helpers run for each tab, so no flag from the previous
	 * tab stays set.
	 */
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			// Trimmed before comparing with the stored titles.
			_tabname = tabId.trim();
			state = 0;
			count = 0;
			_backPage = _fountPage = -1;
			if (_tabname.equals(_levelchartsTabName)) {
				// 首次打开时若已在show()中请求了经营排行榜，则跳过默认的等级排行榜请求
				if(getData() != null){
					// Same decoding as show. The skip applies only when the units digit is 3, the
					// tens digit is nonzero and first is still true; first is then flipped, so
					// later switches back to this tab load the level chart normally.
					int page = Integer.parseInt(getData().toString())/10;
					if((Integer.parseInt(getData().toString())%10==3&&first)&&(page!=0)){
						first= !first;
						return;
					}
				}
				setCompanyChartsItem();
				setClubChartsItem();
				_companyLevel.setSelected(true);
				_levelChartsListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo0));
				_comLevel = true;
				
				Map<String, Object> levelMap = new HashMap<String, Object>();
				levelMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Grade, "RankUI.getLevelRank", levelMap);
				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_gradechartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_gradechartslist_lvfs_title_names));
				// The company list shows the level adapter, which was cleared above, until the
				// reply fills it.
				_companyChartsListLVFS.getContentListView().setAdapter(_levelChartsListAdapter);
			}
			else if(_tabname.equals(_clubchartsTabName)) {
				setClubChartsItem();
				setCompanyChartsItem();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo0));
				_cLevel = true;
				_clubLevel.setSelected(true);
				_clubLevelChartsListAdapter.clear();
				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_clubchartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_clubchartslist_lvfs_title_names));
				_clubChartsListLVFS.getContentListView().setAdapter(_clubLevelChartsListAdapter);
				Map<String, Object> levelMap = new HashMap<String, Object>();
				levelMap.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Club, "RankUI.getClubRank", levelMap);
			}else if(_tabname.equals(_elitechartsTabName)) {
				setCompanyChartsItem();
				setClubChartsItem();
				_elite = true;
				_eliteChartsListAdapter.clear();
				_eliteNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankruninfo));
				Map<String,Object> map = new HashMap<String, Object>();
				map.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_StaffRank, "RankUI.getStaffRank", map);
				
			}else{
				setCompanyChartsItem();
				setClubChartsItem();
				_contribution = true;
				_contributionNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_contributioncharts));
				_contributionChartsListAdapter.clear();
				Map<String, Object> ctbMap = new HashMap<String, Object>();
				ctbMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ContributionRank, "RankUI.getBusinessEndowRank", ctbMap);
			}
		}
	};

	/* 滑动item表加载更多数据 */
	private AbsListView.OnScrollListener chartsListScroll = new AbsListView.OnScrollListener() {

		// Loading is driven from onScroll alone.
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		// Loads one more page when the list reaches either end. All eleven ranking objects are
		// read from Client, and the first branch whose flag is set and whose object is non-null
		// wins. _refreshable is cleared before sending and set again by any reply handler, so
		// repeated onScroll calls while a request is out send nothing.
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// firstVisibleItem - the index of the first visible cell,当前可见的第一个表项的下标值
			// visibleItemCount - the number of visible cells,当前可见的item数量值
			// totalItemCount - the number of items in the list
			// adatper.该列表中的表项总数
			CityLevelChartsInfo comLevelInfo = Client.getInstance().levelRankList;
			CityIncomeChartsInfo incomeInfo = Client.getInstance().incomeChartsInfo;
			CityOperateChartsInfo operateInfo = Client.getInstance().operateRankList;
			CityCarChartsInfo carInfo = Client.getInstance().carChartsInfo;
			CityCompanyBuildingInfo comBuildingInfo = Client.getInstance().companyBuildingInfo;
			CityClubChartsInfo cityClub = Client.getInstance().clubRankList;
			CityBrandChartsInfo BrandInfo = Client.getInstance().brandChartsInfo;
			CityClubBuildingChartsInfo buildingInfo = Client.getInstance().clubBuildingChartsInfo;
			CityClubAreaChartsInfo areaInfo = Client.getInstance().clubAreaChartsInfo;
			CityEliteChartsInfo eliteInfo = Client.getInstance().eliteChartsInfo;
			CityContributionChartsInfo contribution = Client.getInstance().contributionRankLinst;
			
			// Bottom case: the last row is visible. Example: 20 rows, 8 of them visible from row
			// 12, gives 12 + 8 = 20. firstVisibleItem > 1 keeps a short list that fits on screen,
			// which starts at row 0, out of this branch.
			if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount != 0 && firstVisibleItem > 1) {
				
				// Page numbers go out as strings here, while the other requests put an Integer or
				// null under the same key.
				String b = String.valueOf(_backPage + 1);
				/**公司  等级排行榜*/
				if(comLevelInfo != null && _backPage < comLevelInfo.TotalPage && _backPage > 0 && _comLevel)
				{
					// A next page exists only while _backPage is positive and below TotalPage.
					// Example: with pages 1 to 3 loaded and TotalPage 5, page 4 is requested; once
					// _backPage reaches 5 nothing more is sent.
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Grade, "RankUI.getLevelRank", obj);
						// state 3 makes Selection leave the list where it is after the page is
						// appended.
						state = 3;
					}
				} 
				/**公司  收入排行榜*/
				else if(incomeInfo != null && _backPage < incomeInfo.TotalPage && _backPage > 0 && _comIncome){
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyEarnRank, "RankUI.getCompanyEarnRank", obj);
						state = 3;
					}
				}
				/**公司  经营排行榜*/
				else if(operateInfo != null && _backPage < operateInfo.TotalPage && _backPage > 0 && _comOperate){
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Run, "RankUI.getIncreaseRank", obj);
						state = 3;
					}
				}
				/**公司  汽车排行榜*/
				else if(carInfo != null && _backPage < carInfo.TotalPage && _backPage > 0 && _comCar){
					
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyCarRank, "RankUI.getCompanyCarRank", obj);
						state = 3;
					}
				}
				/**公司建筑排行榜*/
				else if(comBuildingInfo != null && _backPage < comBuildingInfo.TotalPage && _backPage > 0 && _comBuilding){
					
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyBuildingRank, "RankUI.getCompanyBuildingRank", obj);
						state = 3;
					}
				}
				/**俱乐部等级排行榜*/
				else if(cityClub != null && _backPage < cityClub.TotalPage && _backPage > 0 && _cLevel){
					
					// For the club, brand, building and area charts, _backPage is the page last
					// shown, because their handlers replace the list.
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Club, "RankUI.getClubRank", obj);
						state = 3;
					}
				}
				/**俱乐部品牌排行榜*/
				else if(BrandInfo != null && _backPage < BrandInfo.TotalPage && _backPage > 0 && _cBrand){
					
					// Brand chart: same guard, next page by the ClubBrandRank key.
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ClubBrandRank, "RankUI.getClubBrandRank", obj);
						state = 3;
					}
				}
				/**俱乐部园区排行榜*/
				else if(buildingInfo != null && _backPage < buildingInfo.TotalPage && _backPage > 0 && _cBuilding){
					// Club building chart: same guard, next page by the ClubBuildingRank key.
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ClubBuildingRank, "RankUI.getClubBuildingRank", obj);
						state = 3;
					}
				}
				/**俱乐部区域排行榜*/
				else if(areaInfo != null && _backPage < areaInfo.TotalPage && _backPage > 0 && _cArea){
					// Club area chart: its next page is asked for with the ClubEarnRank key.
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ClubEarnRank, "RankUI.getClubEarnRank", obj);
						state = 3;
					}
				}
				/**精英跑手 排行*/
				else if(eliteInfo != null && _backPage < eliteInfo.TotalPage && _backPage>0 && _elite){
					// Elite chart: replies replace the list, so this shows the next page alone.
					if(_refreshable){
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_StaffRank, "RankUI.getStaffRank", obj);
						state = 3;
					}
				}else if(contribution!=null && _backPage<contribution.TotalPage&&_backPage>0&&_contribution){
					// Contribution chart: the reply is appended at the end by
					// showContributionChartsData.
					if(_refreshable){
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", b);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ContributionRank, "RankUI.getBusinessEndowRank", obj);
						state = 3;
					}
				}
			}else if(firstVisibleItem <= 0){
				// Top case: the first row is visible. Only the five company charts and the
				// contribution chart page backwards here. A previous page exists when _fountPage
				// is at least 2; with pages 3 to 4 loaded, page 2 is requested.
				String f = String.valueOf(_fountPage - 1);
				/**公司  等级排行榜*/
				if(comLevelInfo != null && _fountPage >= 2 && _comLevel)
				{
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", f);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Grade, "RankUI.getLevelRank", obj);
						// state 2 lets Selection move to row 10, once count is above 3, after the
						// page is put in front.
						state = 2;
					}
				}
				/**公司  收益排行榜*/
				else if(incomeInfo != null && _fountPage >= 2 && _comIncome){
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", f);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyEarnRank, "RankUI.getCompanyEarnRank", obj);
						state = 2;
					}
				}
				/**公司  经营排行榜*/
				else if(operateInfo != null && _fountPage >= 2 && _comOperate){
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", f);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Run, "RankUI.getIncreaseRank", obj);
						state = 2;
					}
				}
				/**公司  汽车排行榜*/
				else if(carInfo != null && _fountPage >= 2 && _comCar){
					
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", f);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyCarRank, "RankUI.getCompanyCarRank", obj);
						state = 2;
					}
				}
				/**公司  建筑排行榜*/
				else if(comBuildingInfo != null && _fountPage >= 2 && _comBuilding){
					
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", f);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyBuildingRank, "RankUI.getCompanyBuildingRank", obj);
						state = 2;
					}
				}else if(contribution != null && _fountPage >= 2 && _contribution){
					
					if (_refreshable) {
						_refreshable = false;
						Map<String, String> obj = new HashMap<String, String>();
						obj.put("Page", f);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ContributionRank, "RankUI.getBusinessEndowRank", obj);
						state = 2;
					}
				}
			}
		}
	};
	
	/**
	 * Handles the nine sub-chart rows. Like a tab switch, it resets count, state and both bounds;
	 * then, judged by _tabname, it clears that group's flags and selection, marks the clicked row,
	 * clears its adapter, sends the first request and installs the matching header and adapter.
	 * Any tab other than the company tab is treated as the club group, and _tabname must already
	 * have been set by the tab listener.
	 */
	@Override
	public void onClick(View v) {
		count = 0;
		state = 0;
		_backPage = _fountPage = -1;
		if (_tabname.equals(_levelchartsTabName)) {
			// Only the company flags are cleared here; the club flags were already cleared by the
			// tab listener when this tab was opened.
			setCompanyChartsItem();
			
			switch (v.getId()) {
			case R.id.companyLevel:
				_companyLevel.setSelected(true);
				_levelChartsListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo0));
				_comLevel = true;
				Map<String, Object> levelMap = new HashMap<String, Object>();
				// Company charts ask for their first reply with a null page; the handler then
				// finds the player's row and, if needed, asks for page 1.
				levelMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Grade, "RankUI.getLevelRank", levelMap);
				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_gradechartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_gradechartslist_lvfs_title_names));
				_companyChartsListLVFS.getContentListView().setAdapter(_levelChartsListAdapter);
				break;
			case R.id.companyIncome:
				_companyIncome.setSelected(true);
				_incomeChartsListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo1));
				_comIncome = true;
				Map<String, Object> incomeMap= new HashMap<String, Object>();
				incomeMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyEarnRank, "RankUI.getCompanyEarnRank", incomeMap);
				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_incomechartslist_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(R.array.city_incomechartslist_lvfs_title_names));
				_companyChartsListLVFS.getContentListView().setAdapter(_incomeChartsListAdapter);
				break;
			case R.id.companyOperate:
				_companyOperate.setSelected(true);
				_operateChartsListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo2));
				_comOperate = true;
				Map<String, Object> operateMap= new HashMap<String, Object>();
				operateMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Run, "RankUI.getIncreaseRank", operateMap);
				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_operatechartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_operatechartslist_lvfs_title_names));
				_companyChartsListLVFS.getContentListView().setAdapter(_operateChartsListAdapter);
				break;
			case R.id.companyCar:
				_companyCar.setSelected(true);
				_carChartsListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo3));
				_comCar = true;
				Map<String, Object> carMap = new HashMap<String, Object>();
				carMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyCarRank, "RankUI.getCompanyCarRank", carMap);
				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_carchartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_carchartslist_lvfs_title_names));
				_companyChartsListLVFS.getContentListView().setAdapter(_carChartsListAdapter);
				break;
			case R.id.companyBuilding:
				_companyBuilding.setSelected(true);
				_cpyBuildingListAdapter.clear();
				_companyNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankgradeinfo4));
				_comBuilding = true;
				Map<String, Object> buildingMap = new HashMap<String, Object>();
				buildingMap.put("Page", null);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CompanyBuildingRank, "RankUI.getCompanyBuildingRank", buildingMap);
				_companyChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_buildingchartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_buildingchartslist_lvfs_title_names));
				_companyChartsListLVFS.getContentListView().setAdapter(_cpyBuildingListAdapter);
				break;
			}
		}
		else{
			// Club rows share the reset of club flags, which also clears _elite and _contribution.
			setClubChartsItem();
			// 处理俱乐部排行榜
			switch (v.getId()) {
			case R.id.clubLevel:
				_clubLevel.setSelected(true);
				_clubLevelChartsListAdapter.clear();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo0));
				_cLevel = true;
				Map<String, Object> levelMap = new HashMap<String, Object>();
				// Club charts ask for page 1 directly; their handlers replace the list with each
				// reply.
				levelMap.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Ranklist_Club, "RankUI.getClubRank", levelMap);
				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_clubchartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_clubchartslist_lvfs_title_names));
				_clubChartsListLVFS.getContentListView().setAdapter(_clubLevelChartsListAdapter);
				break;
			case R.id.clubBrand:
				_clubBrand.setSelected(true);
				_brandChartsListAdapter.clear();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo1));
				_cBrand = true;
				Map<String, Object> BrandMap = new HashMap<String, Object>();
				BrandMap.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ClubBrandRank, "RankUI.getClubBrandRank", BrandMap);
				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_brandchartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_brandchartslist_lvfs_title_names));
				_clubChartsListLVFS.getContentListView().setAdapter(_brandChartsListAdapter);
				break;
			case R.id.clubBuilding:
				_clubBuilding.setSelected(true);
				_clbBuildingChartsAdapter.clear();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo2));
				_cBuilding = true;
				Map<String, Object> BuildingMap = new HashMap<String, Object>();
				BuildingMap.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ClubBuildingRank, "RankUI.getClubBuildingRank", BuildingMap);
				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_clubbuildingchartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_clubbuildingchartslist_lvfs_title_names));
				_clubChartsListLVFS.getContentListView().setAdapter(_clbBuildingChartsAdapter);
				break;
			case R.id.clubArea:
				_clubArea.setSelected(true);
				_areaChartsListAdapter.clear();
				_clubNote.setText(ResMgr.getInstance().getString(R.string.lan_ranklist_type_tag_rankclubinfo3));
				_cArea = true;
				Map<String, Object> AreaMap = new HashMap<String, Object>();
				AreaMap.put("Page", 1);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ClubEarnRank, "RankUI.getClubEarnRank", AreaMap);
				_clubChartsListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.city_clubareachartslist_lvfs_title_allot), 
						ResMgr.getInstance().getStringArray(R.array.city_clubareachartslist_lvfs_title_names));
				_clubChartsListLVFS.getContentListView().setAdapter(_areaChartsListAdapter);
				break;
			}
		}
	}

	/**
	 * Unselects the four club rows and clears their flags. It also clears _elite and
	 * _contribution, so it is the helper that stops paging of the elite and contribution charts.
	 */
	private void setClubChartsItem() {
		// 重设俱乐部部分
		_clubLevel.setSelected(false);
		_clubBrand.setSelected(false);
		_clubBuilding.setSelected(false);
		_clubArea.setSelected(false);

		_contribution = false;
		_elite = false;
		_cArea = false;
		_cBuilding = false;
		_cBrand = false;
		_cLevel = false;
	}

	/**
	 * Unselects the five company rows and clears only the company flags; the _is*Charts lookup
	 * flags are left as they are.
	 */
	private void setCompanyChartsItem() {
		// 重设公司部分
		_companyLevel.setSelected(false);
		_companyIncome.setSelected(false);
		_companyOperate.setSelected(false);
		_companyCar.setSelected(false);
		_companyBuilding.setSelected(false);

		_comBuilding = false;
		_comCar = false;
		_comOperate = false;
		_comIncome = false;
		_comLevel = false;
	}
}
