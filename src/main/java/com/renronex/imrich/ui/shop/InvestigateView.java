/*
 * Shows a sortable list of InvestigateInfo entries for one area in a single tab. show reads an
 * Integer map given as the popup data. A shoptype of 0 only shows the no-data tip; otherwise
 * "mothed" chooses which area key to read and which request name to send, and the map itself is
 * sent as the request parameters. handleEvent binds the reply, read from the Client, to the
 * adapter. Header clicks flip one shared sort direction and re-sort the stored data in place.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.ui.adapter.InvestigateAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.Map;

/**
 * 商业调查
 *
 */
public class InvestigateView extends IPopupView implements IObserver {

	TabHost _host = null;
	ListViewFixedStyle shop_listview = null;
	InvestigateAdapter adapter = null;
	private InvestigateInfo data;
	/**
	 * The popup data is cast without a check. show expects the Integer keys shoptype and mothed,
	 * plus either area or Area depending on mothed.
	 */
	Map<String, Integer> map = null;
	private TextView noDataTipText;// 无数据显示提示
	private int area;
	/**
	 * Index 0 is Desc and index 1 is Asc. _mDescOrAsc starts at Desc, so the first header click
	 * sorts Asc.
	 */
	public static final String[] ORDER_TYPE = new String[]{"Desc", "Asc"};
	private String _mDescOrAsc = ORDER_TYPE[0];
	private int sortByIndex = 0;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {

		_host = new TabHostFixedStyle(context);
		View _view = LayoutInflater.from(context).inflate(
				R.layout.investigate, null);
		// Shown when shoptype is 0 or when a reply holds no entries. show hides it before each
		// request.
		noDataTipText = (TextView) _view.findViewById(R.id.nodata);
		_host.setup();
		_host.getTabContentView().addView(_view);
		String insvetigateTitle = context.getResources().getString(R.string.lan_shop_type_tag_competition);
		_host
				.addTab(_host
						.newTabSpec(insvetigateTitle)
						.setIndicator(
								TabHostFixedStyle.createTabBtn(context,
										insvetigateTitle))
						.setContent(R.id.shop_menager));

		shop_listview = (ListViewFixedStyle) _view
				.findViewById(R.id.shop_listview);
		adapter = new InvestigateAdapter(context);

		// Header clicks go to titleClickHandle, which is defined near the end of the class.
		shop_listview.setTitle(ResMgr.getInstance().getIntArray(
				R.array.invastigate_lvfs_title_allot1), ResMgr.getInstance()
				.getStringArray(R.array.invastigate_lvfs_title_names1), titleClickHandle);
	}

	/**
	 * 请求部分固定数据
	 */
	@Override
	public void show() {
		
		Client.getInstance().registerObserver(this);
		map = (Map) getData();
		int type = map.get("shoptype");
		int method = map.get("mothed");
		if(type == 0)// 竞争商铺无数据 
		{
			noDataTipText.setVisibility(View.VISIBLE);
		}
		else {
			noDataTipText.setVisibility(View.INVISIBLE);
			// When mothed is 1, the lowercase "area" key is read and ShopUI.ShopPopUI is sent. Any
			// other value reads "Area" and sends IphoneUI.ShopPopUI. Both replies come back as
			// KEY_NET_COMPETITION.
			if(method == 1)// 商业调查发送该消息
			{
				area = map.get("area").intValue();	
				adapter.setArea(area);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMPETITION, "ShopUI.ShopPopUI", map);
			}
			else 
			{
				area = map.get("Area").intValue();	
				adapter.setArea(area);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMPETITION, "IphoneUI.ShopPopUI", map);
			}
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMPETITION: {

			// 绑定列表
            data = Client.getInstance().getInvestigateInfo();
           
			InvestigateInfo.tagInvastigate[] info = data.getTagInvastigate();
			// An empty reply shows the tip. A non-empty one leaves it as show set it, which is
			// hidden.
			if(info.length==0)
			{
				noDataTipText.setVisibility(View.VISIBLE);
			}
			adapter.setData(info);
			shop_listview.getContentListView().setAdapter(adapter);

			break;
		}
		}
	}
	
	private View.OnClickListener titleClickHandle = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The direction flips on every header click, whichever column is clicked. For example,
			// clicking column 1 and then column 2 gives Asc and then Desc.
			_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1]
					: ORDER_TYPE[0];
			boolean doSort = false;
			int idx = (Integer) v.getTag();
			if (idx == 1) {
				doSort = true;
			}
			if (idx == 2) {
				doSort = true;
			}
			if (idx == 4) {
				doSort = true;
			}

			// Every index is passed to data.sort, but the sort icon is drawn only for columns 1, 2
			// and 4.
			sortByIndex = idx;
			if (doSort) {
				shop_listview.showSortIcon(idx, _mDescOrAsc);
			}
			// Before the first reply data is null, so a click only flips the direction and may
			// draw the icon.
			if (data != null) {
				data.sort(sortByIndex, _mDescOrAsc);
				adapter.setData(data.getTagInvastigate());
			}
		}
	};

}
