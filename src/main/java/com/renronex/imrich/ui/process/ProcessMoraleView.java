/*
 * Shows a morale-incentive popup: a one-tab `TabHost` with a paged shop list, totals for the
 * selected shops and an incentive button. `show` registers the observer, resets the loaded-page
 * list and requests page 1. When the list response arrives, `handleEvent` applies each page only
 * once and restores the selection. `selectProcessing` then recomputes the shop count, cost and
 * time from the adapter's selected rows and stores their ids. Scrolling to the bottom requests the
 * next page, and `_refreshable` blocks further requests until a new page is applied. The incentive
 * button sends the stored ids.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.renronex.imrich.info.process.ProcessMoraleInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.adapter.ProcessMoraleListAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作窗口 员工激励
 */
public class ProcessMoraleView extends IPopupView implements IObserver
{
	private Context _context;
	private TabHost _host;
	private TextView _shop,_costC,_time;
	private Button _moraleBtn;
	private ListViewFixedStyle _moraleListLVFS;
	private ProcessMoraleListAdapter _moraleListAdapter;
	/**
	 * Number of selected rows, as reported by the adapter in `selectProcessing`.
	 */
	private int _count = 0;
	private int _currentPage;
	/**
	 * Ids of the selected shops, rebuilt on every `selectProcessing`; they are sent by the
	 * incentive button and reused to restore the selection when no popup data is set.
	 */
	private List<String> _shopIdObj;
	/**
	 * Pages already applied to the adapter; recreated on each `show`, so page 1 is accepted again
	 * after the popup is reopened.
	 */
	private List<Integer> _pages;
	//false表示禁止刷新
	private boolean _refreshable;

	@Override
	public View getView() 
	{
		return _host;
	}

	@Override
	public void init(Context context, int screenW, int screenH) 
	{
		_context = context;
		_host = new TabHostFixedStyle(context);
		// `setup` must run before tabs are added to a `TabHost` that is not hosted by a
		// `TabActivity`.
		_host.setup();
		
		_refreshable = true;
		
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.process_morale_view, null, false);
		// The inflated layout goes into the tab content view so that `setContent(R.id.moraleTab)`
		// can find that id inside it.
		_host.getTabContentView().addView(rl);
		
		//激励
		String tabName = ResMgr.getInstance().getString(R.string.process_incentive_morale);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context,tabName)).setContent(R.id.moraleTab));
		
		_moraleBtn = (Button)rl.findViewById(R.id.process_moralebtn);
		_moraleListLVFS = (ListViewFixedStyle)rl.findViewById(R.id.moraleListLVFS);
		_shop = (TextView)rl.findViewById(R.id.process_shop);
		_costC = (TextView)rl.findViewById(R.id.process_cost);
		_time = (TextView)rl.findViewById(R.id.process_morale_time);
		initData();
		setEventListener();
	}
	
	private void setEventListener()
	{
		//激励按钮
		_moraleBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				Map<String,Object> obj = new HashMap<String,Object>();
				// This sends whatever ids the last `selectProcessing` stored.
				obj.put("ShopId", _shopIdObj);
				obj.put("Coin", "3");
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_JILI_DO_INFO, "ShopUI.ShopImpelDo",obj);
			}
		});
	}
	
	private void initData()
	{
		//商店清单
		_moraleListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.process_moralelist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.process_moralelist_lvfs_title_names), "CCCC",
				onMoraleListLVFS);
		_moraleListAdapter = new ProcessMoraleListAdapter(_context);
		_moraleListLVFS.getContentListView().setAdapter(_moraleListAdapter);
		_moraleListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				_moraleListAdapter.selectItem(position);
				selectProcessing();
			}
		});
		
		_moraleListLVFS.getContentListView().setOnScrollListener(moraleListScroll);
	}

	@Override
	public void show() 
	{
		Client.getInstance().registerObserver(this);
		// Clearing the page list here lets `showMoraleInfo` apply page 1 of the fresh request.
		_pages = new ArrayList<Integer>();
		sendMoraleRequest();
	}

	private void sendMoraleRequest()
	{
		Map<String,Object> obj = new HashMap<String,Object>();
		obj.put("page", "1");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_JILI_INFO, "ShopUI.ShopImpelUI",obj);
	}
	
	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{
		switch (iEvent)
		{
			case KEYS.KEY_NET_UNIT_SHOP_JILI_INFO:
				showMoraleInfo();
				_moraleListLVFS.showSortIcon(-1,"");
				break;
			// When the incentive response arrives, the window with the planning view id is closed
			// and the handler's process display is called.
			case KEYS.KEY_NET_UNIT_SHOP_JILI_DO_INFO:
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_PLANNING_VIEW);
				ProcessHandler.showPDProcess();
				break;
			case KEYS.KEY_SHOP_MORALE_REFRESH:
				selectProcessing();
				break;
			default:
				break;
		}
	}
	
	private void showMoraleInfo()
	{
		ProcessMoraleInfo morale = Client.getInstance().morale;
		// The current page is updated even when this page was applied before.
		_currentPage = morale.currentPage;
		
		// A page number already in `_pages` is ignored; for example, a second response for page 2
		// changes neither the list nor the selection.
		if (!_pages.contains(_currentPage))
		{
			_pages.add(_currentPage);
			Map<Integer,ProcessMoraleInfo.ShopListData> shoplist = morale.getShopLists();
			_refreshable = true;
			// With no shop list, the adapter is cleared and the selection and totals are left
			// untouched.
			if(shoplist==null){
				_moraleListAdapter.setArrData(null);
				return;
			}
			_moraleListAdapter.setArrData(shoplist);
			Object data = getData();
			// Selection priority: popup data first (a list selects several ids, anything else
			// selects one id by its string), then the previously stored ids, then all rows.
			if (data != null)
			{
				if (data instanceof ArrayList)
				{
					_moraleListAdapter.selectShopArray((List<String>)data);
				}
				else
				{
					_moraleListAdapter.selectShopById(data.toString());
				}
			}
			else
			{
				if (_shopIdObj!=null)
				{
					_moraleListAdapter.selectShopArray(_shopIdObj);
				}
				else
				{
					_moraleListAdapter.selectAll();
				}
			}
			selectProcessing();
		}
	}
	
	/**
	 * 商店列表选中处理
	 */
	private void selectProcessing()
	{
		List<String[]> _idObj = new ArrayList<String[]>();
		_shopIdObj = new ArrayList<String>();
		// The adapter fills `_idObj` with one array per selected row: index 0 is the id, index 1
		// is the time and index 2 is the cost. It returns the count, and the loop below expects
		// `_idObj` to hold at least `_count` entries.
		_count = _moraleListAdapter.getSelItems(_idObj);
		if(_count>0){
			_moraleBtn.setEnabled(true);
		}else{
			_moraleBtn.setEnabled(false);
		}
		
		int c = 0;
		int t = 0;
		// With nothing selected, the totals are shown as zero shops, zero cost and zero seconds.
		if (_idObj.size() < 1)
		{
			_shop.setText("0" + _context.getString(R.string.common_unit_shop));
			_costC.setText("0");
			_time.setText("0" + _context.getString(R.string.common_unit_second));
			return;
		}
		String[] ss = new String[_idObj.size()];
		for(int i=0;i<_count;i++)
		{
			String[] obj = _idObj.get(i);
			// Costs and times are summed as ints, and `parseInt` throws if a field is not numeric.
			// For example, costs of 100 and 250 give c = 350, and times of 600 and 3000 give t =
			// 3600.
			c += Integer.parseInt(obj[2]);
			t += Integer.parseInt(obj[1]);
			_shopIdObj.add(obj[0]);
		}
		
		_shop.setText(_count + _context.getString(R.string.common_unit_shop));
		_costC.setText(Utils.moneyFormat(c));
		
		String hour = TimeUtil.formatDate(t, true).get("hour");
		String minute = TimeUtil.formatDate(t, true).get("minute");
		// Hours plus minutes when there is at least an hour, otherwise minutes. When both are
		// zero, the total is shown in seconds.
		if(Integer.parseInt(hour)>0)
		{
			_time.setText(Integer.parseInt(hour)+_context.getString(R.string.common_unit_hour)+minute+_context.getString(R.string.common_unit_minute));
		}
		else if(Integer.parseInt(minute)>0)
		{
			_time.setText(Integer.parseInt(minute)+_context.getString(R.string.common_unit_minute));
		}
		else
		{
			// In this branch, t is shown unchanged with the seconds unit.
			_time.setText(t + _context.getString(R.string.common_unit_second));
		}
	}
	
	private View.OnClickListener onMoraleListLVFS = new View.OnClickListener() 
	{
		// A single direction flag is shared by all header columns and flips on every click, so
		// clicking column 1 and then column 2 sorts the first in one direction and the second in
		// the other.
		private boolean sortUp = false;

		@Override
		public void onClick(View v)
		{
			sortUp = !sortUp;
			// The clicked header's tag holds its column index: 1 sorts by "Competitive", 2 sorts
			// by "Morale", 3 selects every row, and any other index does nothing.
			int index = (Integer) v.getTag();
			if (index == 1)
			{
				_moraleListAdapter.setDataSort("Competitive", sortUp);
				_moraleListLVFS.showSortIcon(index,sortUp?"Desc":"Asc");
				
			}
			else if  (index == 2)
			{
				_moraleListAdapter.setDataSort("Morale", sortUp);
				_moraleListLVFS.showSortIcon(index,sortUp?"Desc":"Asc");
				
			}
			else if  (index == 3)
			{
				_moraleListAdapter.selectAll();
				selectProcessing();
			}
		}
	};
	
	private AbsListView.OnScrollListener moraleListScroll = new AbsListView.OnScrollListener() 
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) 
		{
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) 
		{
			// This fires when the last row is visible, the list is not empty and the list has
			// scrolled past its second row. For example, with 20 rows, a first visible row of 12
			// and 8 visible rows, it requests the next page.
			if(firstVisibleItem+visibleItemCount==totalItemCount && totalItemCount!=0 && firstVisibleItem>1)
			{
				ProcessMoraleInfo morale = Client.getInstance().morale;
				// No request is made past the last page; for example, at page 3 of 3 scrolling
				// does nothing.
				if(_currentPage+1>morale.totalpage)
				{
					return;
				}
				
				if(_refreshable){
					// The flag is cleared before sending, so repeated scroll callbacks send only
					// one request until `showMoraleInfo` applies a new page and sets it again.
					_refreshable = false;
					Map<String,Object> obj = new HashMap<String,Object>();
					obj.put("page", String.valueOf(_currentPage+1));
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_JILI_INFO, "ShopUI.ShopImpelUI",obj);
				}
			}
		}
	};
	
	@Override
	public void onToolBtnClick(int btnId) 
	{
		// Every tool button opens the help popup with the same data; `btnId` is not used.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, 
				"17", Global.screenWidth, Global.screenHeight,
				0,true,true,false);
	}
}
