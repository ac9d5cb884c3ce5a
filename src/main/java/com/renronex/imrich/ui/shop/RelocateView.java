/*
 * Shows a single-tab popup that lists relocation entries for a shop position and lets the user
 * re-sort them by column. show reads the row, column and area from the popup data, registers as an
 * observer and requests the list. handleEvent then takes the RelocateInfo from Client, fills the
 * adapter and attaches it to the list. Title clicks sort that same RelocateInfo in place and push
 * its list back into the adapter, so sorting only works after the first response has arrived.
 * close unregisters the observer.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.RelocateInfo;
import com.renronex.imrich.ui.adapter.RelocateAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

public class RelocateView extends IPopupView implements IObserver {
	// 升序/降序
	public static final String[] ORDER_TYPE = {"Desc","Asc"};//先Desc再Asc 默认为Desc
	TabHost _host = null;
	ListViewFixedStyle shop_listview = null;
	RelocateAdapter adapter = null;
	Map<String, String> map = null;
	private Integer oric,orir,oriarea;;
	private RelocateInfo info;
	
	/** 升降序方式 */
	private String _mDescOrAsc = ORDER_TYPE[0];
	
	private int sortByIndex = 0;
	private View.OnClickListener titleClickHandle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			boolean doSort = false;
			// The order flips on every click, whichever column was clicked, so moving from column
			// 1 to column 2 also reverses the direction. Starting from Desc, the first click
			// yields Asc.
			_mDescOrAsc = (_mDescOrAsc.equals(ORDER_TYPE[0]))?
					ORDER_TYPE[1] :
					ORDER_TYPE[0];
			// The column index comes from the title view's tag, which must hold an Integer. Only
			// indexes 1 to 3 get a sort icon, but the sort below runs for any index.
			int idx = (Integer) v.getTag();
			if(idx==1)doSort=true;
			if(idx==2)doSort=true;
			if(idx==3)doSort=true;
			sortByIndex = idx;
			if(doSort)shop_listview.showSortIcon(idx,_mDescOrAsc);
			// Uses the info stored by handleEvent, so a click before the first response would
			// reach a null info.
			info.sort(sortByIndex,_mDescOrAsc);
			adapter.setData(info.getMapList());
		}
	};
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_host = new TabHostFixedStyle(context);
		View _view = LayoutInflater.from(context).inflate(R.layout.relocate, null);
		_host.setup();
		_host.getTabContentView().addView(_view);
		final String insvetigateTitle = context.getResources().getString(R.string.buylord_shop_relocate_list);
		_host.addTab(_host.newTabSpec(insvetigateTitle).setIndicator(TabHostFixedStyle.createTabBtn(context, insvetigateTitle))
				.setContent(R.id.shop_menager));
		shop_listview = (ListViewFixedStyle) _view.findViewById(R.id.shop_listview);
		adapter = new RelocateAdapter(context);
		shop_listview.setTitle(ResMgr.getInstance().getIntArray(R.array.relocate_lvfs_title_allot1), 
				ResMgr.getInstance().getStringArray(R.array.relocate_lvfs_title_names1),titleClickHandle);  
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		Map<String,Integer> data = (Map<String, Integer>) getData();
		orir=data.get("r");
		oric=data.get("c");
		oriarea=data.get("Area");
		Client.getInstance().registerObserver(this);
		map = new HashMap<String, String>();
		// Values are joined to an empty string, so a key missing from the popup data is sent as
		// the text null.
		map.put("Area", oriarea+"");
		map.put("Row", orir+"");
		map.put("Col", oric+"");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_IPONE_MOVEINFO, "IphoneUI.ShopMoveListUI", map);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);	
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_UNIT_SHOP_IPONE_MOVEINFO:
			info = Client.getInstance().getRelocateInfo();
			RelocateInfo.tagRelocate[]  relocate = info.getMapList();
			adapter.setData(relocate);
			// Also hands the adapter the starting row, column and area that show read from the
			// popup data.
			adapter.setData(orir,oric,oriarea);
			// The adapter is attached here, after its data is set, rather than in init; each
			// response attaches it again.
			shop_listview.getContentListView().setAdapter(adapter);
			break;
		}
		
	}

	@Override
	public void onToolBtnClick(int btnId) {
		PopupViewMgr.getInstance().popupView(
				ViewKeys.VK_HELP_VIEW, 
				HelpView.class, 
				"36", 
				Global.screenWidth,Global.screenHeight,
				0, true,true,false);
	}

}
