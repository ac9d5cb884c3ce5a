/*
 * Shows a one-tab popup listing rival shops for a given shop. show expects the popup data to be a
 * list of strings with the shop id at index 0 and a company name at index 1. It registers as an
 * observer and requests the list. handleEvent then reads the RivalryInfo kept by Client, passes
 * the stored company and the shop map to the adapter, and attaches the adapter. close unregisters,
 * so show and close are meant to be called in pairs.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.RivalryInfo;
import com.renronex.imrich.ui.adapter.RivalryAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RivalryView extends IPopupView implements IObserver {
	TabHost _host = null;
	ListViewStyle shop_listview = null;
	RivalryAdapter adapter = null;
	/**
	 * Set in show and read only when the response arrives, so it has to be kept across the
	 * request.
	 */
	String company = null; 
	@Override
	public View getView() {
		return _host;
	}
	@Override
	public void  init(Context context, int w, int h) {
		View view = LayoutInflater.from(context).inflate(R.layout.shop_rivalry, null);
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		final String shop_rivalry_title = context.getResources().getString(R.string.shop_rivalry_title);
		_host.addTab(_host.newTabSpec(shop_rivalry_title).setIndicator(TabHostFixedStyle.createTabBtn(context, shop_rivalry_title))
				.setContent(R.id.shop_ll));
		// The list view is looked up inside the layout that also serves as the tab content.
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.shop_ll);
		shop_listview = (ListViewStyle) ll.findViewById(R.id.shop_listview);
		shop_listview.setTitle(ResMgr.getInstance().getIntArray(R.array.rivalry_lvfs_title_allot1), 
				ResMgr.getInstance().getStringArray(R.array.rivalry_lvfs_title_names1));  
		adapter = new RivalryAdapter(context);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		// Registering before the request is sent means the observer is already in place when the
		// reply comes back.
		Client.getInstance().registerObserver(this);
		ArrayList<String> data = (ArrayList<String>) getData();
		String shopid = data.get(0);
		company = data.get(1);
		Map<String, String> map = new HashMap<String, String>();
		map.put("ShopId", shopid);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_CORRIVAL, "ShopUI.ShopPopListUI", map);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);	
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			case KEYS.KEY_NET_UNIT_SHOP_CORRIVAL:
				RivalryInfo info = Client.getInstance().getRivalryInfo();
				Map<String,RivalryInfo.Rivalry> rivalry = info.shoplist;
				adapter.setCompany(company);
				adapter.setData(rivalry);
				// The adapter is attached on each response, not in init, so the list stays empty
				// until data has arrived.
				shop_listview.getContentListView().setAdapter(adapter);;
			break;
		}
	}
	
}
