/*
 * A popup lists the player's shops for a paid advertising action, lets the user pick some, shows
 * their summed cost and time, and submits payment in one of two currencies. show() registers this
 * view as an observer and requests page 1. handleEvent routes server replies: list data goes to
 * showPropagandaInfo, which fills the adapter and restores a selection. selectProcessing then
 * recomputes the totals and the shop id list that both pay buttons send. Scrolling to the end asks
 * for the next page, and close() must unregister the observer.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.Gravity;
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
import com.renronex.imrich.info.process.ProcessPropagandaInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.adapter.ProcessPropagandaListAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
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
 * 店铺宣传
 */

public class ProcessPropagandaView extends IPopupView implements IObserver{
	
	private Context _context;
	private TabHost _host;
	private Button _cpayBtn, _goldpayBtn;
	private TextView _shop, _costC, _costG, _time, _note;
	/**
	 * Ids of the currently selected shops, rebuilt by every selectProcessing pass and sent as
	 * "ShopId" by both pay buttons; null until the first pass.
	 */
	private List<String> _shopIdObj ;
	private ListViewFixedStyle _propagandaListLVFS;
	private ProcessPropagandaListAdapter _propagandaListAdapter;
	private int _count = 0;
	/**
	 * Cleared when a scroll sends a next-page request and set again when a list reply is handled,
	 * so scrolling keeps at most one page request waiting.
	 */
	private boolean _refreshable;
	/**
	 * Page number from the latest list reply; the next scroll request asks for this value plus
	 * one.
	 */
	private int _currentPage;
	/**
	 * Pages already applied, recreated on each show() so a reopened window accepts page 1 again.
	 */
	private List<Integer> _pages;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		_context 	= context;
		_host 		= new TabHostFixedStyle(context);
		_host.setup();
		_refreshable = true;
		RelativeLayout processPropagandaView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.process_propaganda_view, null, false);
		_host.getTabContentView().addView(processPropagandaView);
		
		String tabName = ResMgr.getInstance().getString(R.string.process_shop_publicity);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.propagandaTab));
		
		_cpayBtn		= (Button) processPropagandaView.findViewById(R.id.propaganda_cBtn);
		_goldpayBtn		= (Button) processPropagandaView.findViewById(R.id.propaganda_goldBtn);
		_shop			= (TextView) processPropagandaView.findViewById(R.id.process_shop);
		_costC			= (TextView) processPropagandaView.findViewById(R.id.process_costc);
		_costG			= (TextView) processPropagandaView.findViewById(R.id.process_costg);
		_time			= (TextView) processPropagandaView.findViewById(R.id.process_time);
		_note			= (TextView) processPropagandaView.findViewById(R.id.process_txt_note);
		_propagandaListLVFS	= (ListViewFixedStyle) processPropagandaView.findViewById(R.id.propagandaListLVFS);
		initData();
		setEventListener();
	}
	
	private void setEventListener() {

		// Both buttons send the same request and differ only in the "Coin" code; its reply reaches
		// handleEvent as KEY_NET_UNIT_SHOP_XUANCHUAN_DO_INFO.
		_cpayBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//申请缴费C币
				Map<String, Object> obj = new HashMap<String, Object>();
				// The list object is put in the map, so the request carries whatever selection
				// selectProcessing last built.
				obj.put("ShopId", _shopIdObj);
				obj.put("Coin", "3"); //3:C币/1：金币
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_XUANCHUAN_DO_INFO, "ShopUI.ShopAdvertisementDo", obj);
			}
			
		});
		
		_goldpayBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//申请缴费金币
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("ShopId", _shopIdObj);
				obj.put("Coin", "1");  //3:C币/1：金币
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_XUANCHUAN_DO_INFO, "ShopUI.ShopAdvertisementDo", obj);
			}
			
		});
	}

	public void initData() {
		//宣传店铺 lvfs
		_propagandaListLVFS.setTitle(
				ResMgr.getInstance().getIntArray(R.array.process_propagandalist_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.process_propagandalist_lvfs_title_names),
				onPropagandaListLVFS);
		_propagandaListAdapter = new ProcessPropagandaListAdapter(_context);
		_propagandaListLVFS.getContentListView().setAdapter(_propagandaListAdapter);
		// A row click changes the adapter's selection, then the totals and button states are
		// recomputed.
		_propagandaListLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_propagandaListAdapter.selectItem(position);
				selectProcessing();
			}
		});
		_propagandaListLVFS.getContentListView().setOnScrollListener(propagandaListScroll);
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Reset before the request so the page-1 reply is not dropped as an already-seen page.
		_pages = new ArrayList<Integer>();
		sendPropagandaRequest();
	}
	private void sendPropagandaRequest() {
		_propagandaListAdapter.clear();
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("page", "1");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_XUANCHUAN_INFO, "ShopUI.ShopAdvertisementUI", obj);
	}
	
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			// The list reply also comes back here for scroll-triggered page requests, not only for
			// the first one.
			case KEYS.KEY_NET_UNIT_SHOP_XUANCHUAN_INFO:
				this.showPropagandaInfo();
				break;
			case KEYS.KEY_NET_UNIT_SHOP_XUANCHUAN_DO_INFO://申请成功后，关闭窗口，跳转到过度画面
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_PUBLICIST_VIEW);
				ProcessHandler.showPRDProcess();
				break;
			case KEYS.KEY_SHOP_PROPAGANDA_REFRESH:
				this.selectProcessing();
				break;
		}
	}
	private void showPropagandaInfo()
	{
		ProcessPropagandaInfo processPropaganda = Client.getInstance().propaganda;
		_currentPage=processPropaganda.currentPage;
		// A reply for a page already recorded is ignored, so each page is applied at most once per
		// show().
		if(_pages.contains(_currentPage)){
			return;
		}
		_pages.add(_currentPage);
		Map<Integer, ProcessPropagandaInfo.ShopListData> shoplist 	= processPropaganda.getShopListDatas();
		// Re-enables scroll paging now that the awaited reply has arrived.
		_refreshable =true;
		if(shoplist == null)
		{
			_propagandaListAdapter.setArrData(null);
		}else
		{
			_propagandaListAdapter.setArrData(shoplist);
			// Selection precedence: data handed to the window (a list of ids or a single id), then
			// the previous selection, then all rows.
			Object data = this.getData();
			if(data!=null){
				if(data instanceof ArrayList){
					_propagandaListAdapter.selectShopArray((ArrayList<String>)data);
				}else{
					_propagandaListAdapter.selectShopById(data.toString());
				}
			}else if(_shopIdObj!=null){
				_propagandaListAdapter.selectShopArray(_shopIdObj);
			}else{
				_propagandaListAdapter.selectAll(); // 默认全选
			}
			this.selectProcessing();
		}
	}
	
	private void selectProcessing(){
		ProcessPropagandaInfo processPropaganda = Client.getInstance().propaganda;
		// Each element filled by getSelItems is a row of strings: index 0 the shop id, 1 the time,
		// 2 the C-coin cost.
		List<String[]> _idObj = new ArrayList<String[]>();
		_shopIdObj = new ArrayList<String>();
		// Returns the number of selected rows; both pay buttons are enabled only when it is above
		// zero.
		_count = _propagandaListAdapter.getSelItems(_idObj);
		if(_count>0){
			_cpayBtn.setEnabled(true);
			_goldpayBtn.setEnabled(true);
		}else{
			_cpayBtn.setEnabled(false);
			_goldpayBtn.setEnabled(false);
		}
		int c = 0 ;int t = 0;
		if(_idObj.size() >=1){
			String[] ss = new String[_idObj.size()];
			// The loop is bounded by _count, not by _idObj.size(), summing cost into c and time
			// into t.
			for (int i = 0 ; i < _count ; i++)
			{
				String[] obj = _idObj.get(i);
				c += Integer.parseInt(obj[2]);
				t += Integer.parseInt(obj[1]);
				_shopIdObj.add(obj[0]);
			}
			
			_shop.setText(_count+_context.getString(R.string.common_unit_shop));
			_costC.setText(Utils.moneyFormat(c));
			// Gold price uses integer division plus one, e.g. c = 120000 gives 120000/50000 = 2,
			// plus 1 = 3; any c below 50000 gives 1. Math.round receives an int here, so it
			// changes nothing.
			_costG.setText("OR "+Math.round(c/50000+1)); //金币缴费金额
			// The summed time is split into hour and minute strings; with an hour above zero both
			// parts are shown, otherwise only positive minutes, and when both are zero _time keeps
			// its earlier text.
			String hour = TimeUtil.formatDate(t, true).get("hour");
			String minute = TimeUtil.formatDate(t, true).get("minute");
			if(Integer.parseInt(hour)>0){
				_time.setText(Integer.parseInt(hour)+_context.getString(R.string.common_unit_hour)+minute
						+ _context.getString(R.string.common_unit_minute)); //时间
			}else{//小于1小时
				if(Integer.parseInt(minute)>0){
					_time.setText(Integer.parseInt(minute)+_context.getString(R.string.common_unit_minute)); //时间
				}
			}
			
		}else{
			_shop.setText("0"+_context.getString(R.string.common_unit_shop));
			_costC.setText("0");
			_costG.setText("0");
			_time.setText("0"+_context.getString(R.string.common_unit_second)); 
		}
		// The server-sent delnum value fills the second placeholder of the note text.
		String sellimit =  processPropaganda.delnum;
		_note.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_Xuannums, new String[]{"",sellimit}));
	}

	private View.OnClickListener onPropagandaListLVFS = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Header buttons carry their column index as tag: 3 selects every row, 1 or 2 sorts by
			// that column and updates the sort icon, and other tags do nothing.
			int idx = (Integer)v.getTag();
			if (idx == 3) {
				_propagandaListAdapter.selectAll();
				selectProcessing();
			} else if (idx == 1 || idx == 2) {	
				_propagandaListAdapter.sortByTytleIdx(idx);
				_propagandaListLVFS.showSortIcon(idx, _propagandaListAdapter.getOrderType());
			}
		}
	};
	
	private AbsListView.OnScrollListener propagandaListScroll = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {				
		}
		
		@Override
		public void onScroll(AbsListView v, int first, int count, int total) {
			// Fires when the last visible row is the last item, the list is not empty and the view
			// has scrolled past its first two rows, e.g. first 12, count 8, total 20.
			if(first+count == total && total != 0 && first>1)
			{
				ProcessPropagandaInfo processPropaganda = Client.getInstance().propaganda;
				// Stops once the next page would exceed the server's total page count.
				if(_currentPage+1>processPropaganda.totalpage)
				{
					return;
				}
					
				if(_refreshable)
				{
					_refreshable = false;
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put("page", String.valueOf(_currentPage+1));
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_XUANCHUAN_INFO, "ShopUI.ShopAdvertisementUI", obj);
				}
			}
		}
	};
	@Override
	public void onToolBtnClick(int menuId) {
		PopupViewMgr.getInstance().popupView(
			ViewKeys.VK_HELP_VIEW,
			HelpView.class, 
			"16", 
			Global.screenWidth, 
			Global.screenHeight, 
			Gravity.NO_GRAVITY, 
			true, 
			true,
			false
		);
		
	}
}
