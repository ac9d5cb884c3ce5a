/*
 * Shows a one-tab popup listing the users who have grabbed a shop. show stores the shop id from
 * the popup data and asks the server for that list. handleEvent parses the JSON reply into a
 * GlomInfo and feeds it to the adapter, which init attached to the list once. When a hustle
 * response arrives, it shows a message and sends the same request again, so the list is refreshed
 * for the same shop id. close unregisters the observer.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.ui.adapter.ShopBeGlomAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class ShopBeGlomView extends IPopupView implements IObserver{
	private TabHost _host;
	private ListViewFixedStyle shop_grad_listview = null;
	private ShopBeGlomAdapter shopBeGlomAdapter = null;
	/**
	 * Starts empty and is filled in show. askData reads it both for the first request and for the
	 * refresh after a hustle.
	 */
	private String shopId = "";
	public ShopBeGlomView(){
		
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_SHOP_BE_GLOM_LIST:
			aData = (JSONObject)aData;
			// The reply must be a JSONObject; any other payload fails the cast.
			GlomInfo glomInfo = Utils.getObjFromeJSONObject((JSONObject)aData, GlomInfo.class);
			shopBeGlomAdapter.setAdapter(glomInfo.getGlomData());
			break;
		case KEYS.KEY_NET_SHOP_INTERACTHUSTLE:
			// The message text is built from a resource with a single argument, "1".
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_myHustle, new String[]{"1"})
					, 1);
			askData();
			break;
		}
		
	}
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		View _view = LayoutInflater.from(context).inflate(R.layout.shop_be_glom, null, false);
		_host= new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_view);
		String shop_grad = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_Grablist) ;
		_host.addTab(_host.newTabSpec(shop_grad).setIndicator(TabHostFixedStyle.createTabBtn(context, shop_grad))
				.setContent(R.id.shop_be_glom_ll));
		shop_grad_listview = (ListViewFixedStyle)_view.findViewById(R.id.shop_be_glom_listview);
		shopBeGlomAdapter = new ShopBeGlomAdapter(context);
		// Attached once here; later responses only replace its data through setAdapter.
		shop_grad_listview.getContentListView().setAdapter(shopBeGlomAdapter);
		
		setOnListener();
	}
	public void setOnListener(){
		// Column widths and names come from resource arrays. The click handler has an empty body,
		// so tapping a title changes nothing.
		shop_grad_listview.setTitle(ResMgr.getInstance().getIntArray(R.array.shopbe_glom_lvfs_title_allot), 
				ResMgr.getInstance().getStringArray(R.array.shopbe_glom_lvfs_title_names),new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {

						
					}
				} );
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Whatever object the caller passes becomes the id through toString, so a number or a
		// string both work.
		shopId = getData().toString();
		askData();

	}
	private void askData(){
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("ShopId", shopId);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_BE_GLOM_LIST, "interactUI.beGlomShopUserList", map);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);	
	}

}
