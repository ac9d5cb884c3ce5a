/*
 * Shows the player's grab orders from the server in a one-tab list, where rows can be selected and
 * then cancelled or claimed together. init inflates the layout, puts it inside a TabHostFixedStyle
 * and wires the sortable header and the two buttons. show registers this view as an observer and
 * requests the list. handleEvent binds the list reply to the adapter, and after a cancel or claim
 * reply it shows a message and requests the list again. The adapter's selection map is shared by
 * both buttons, the select-all toggle and the cancel message. close unregisters the observer, so
 * replies that arrive afterwards are not handled here.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.GradInfo;
import com.renronex.imrich.ui.adapter.ShopGlomListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢购单列表
 *
 */
public class GlomView extends IPopupView implements IObserver {

	/**
	 * Returned by getView; it stays null until init has run.
	 */
	TabHost _host = null;
	private ShopGlomListAdapter shopGlomListAdapter = null;
	private Button shop_receive_bnt = null;
	private Button shop_cancel_bnt = null;
	ListViewFixedStyle shop_listview = null;
	/**
	 * Holds the GradInfo last read from the Client when a list reply arrived. The rows come from
	 * the Client, not from the event payload.
	 */
	GradInfo info = null;
	LinearLayout linearLayout=null;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		
		View _view = LayoutInflater.from(context).inflate(
				R.layout.shop_grad, null);
		linearLayout = (LinearLayout) _view
				.findViewById(R.id.shop_grad);
         shop_receive_bnt = (Button)linearLayout.findViewById(R.id.shop_receive_bnt);
         shop_cancel_bnt = (Button)linearLayout.findViewById(R.id.shop_cancel_bnt);
         shop_listview = (ListViewFixedStyle)linearLayout.findViewById(R.id.shop_listview);
		
		// A TabHost that is not hosted by a TabActivity needs setup() before getTabContentView or
		// addTab can be used.
		_host = new TabHostFixedStyle(context);
		_host.setup();

		// The inflated layout is added to the tab content first, so that
		// setContent(R.id.shop_grad) below can find the LinearLayout by its id.
		_host.getTabContentView().addView(_view);
		
		String shopGrad = context.getResources().getString(R.string.shop_grad_list);
		_host
				.addTab(_host
						.newTabSpec(shopGrad)
						.setIndicator(
								TabHostFixedStyle.createTabBtn(context,
										shopGrad)).setContent(R.id.shop_grad));
		
		
		// 列表固定效果
		shop_listview
				.setTitle(ResMgr.getInstance().getIntArray(
						R.array.grad_lvfs_title_allot),
						ResMgr.getInstance().getStringArray(
								R.array.grad_lvfs_title_names),
						new View.OnClickListener() {

							@Override
							public void onClick(final View v) {
								// Each header cell carries its column index as its tag. Index 5
								// toggles select-all, indexes 2 to 4 sort by that column and show
								// the adapter's current order icon, and any other index is
								// ignored.
								int idx = (Integer) v.getTag();
								if (idx == 5) {// 全选
									selectAll();
								}else if (idx == 2||idx == 3||idx == 4)
								{
									// shopGlomListAdapter is created only after this listener is
									// attached. It is set by the time a header click can reach
									// this code, because clicks arrive after init returns.
									shopGlomListAdapter.sortByTytleIdx(idx);
									shop_listview.showSortIcon(idx, shopGlomListAdapter.getOrderType());
								} 
								
							}
						});
		shopGlomListAdapter = new ShopGlomListAdapter(context);
		// Needs the button lookups above, because it attaches listeners to those buttons.
		setOnListener();
	}

	// 是否全选
	private boolean select_all_flag = false;
	public void setOnListener() {
		
		// 撤销
		shop_cancel_bnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The adapter's map holds the selected rows. Its values are joined with commas in
				// the map's iteration order to form the GlomIds parameter.
				Map<String, String> itemMap = shopGlomListAdapter.getMap();
				StringBuffer sb = new StringBuffer();
				if (itemMap.size() > 0) {
					Iterator<String> iter = itemMap.keySet().iterator();
					while (iter.hasNext()) {
						Object key = iter.next();
						sb.append(itemMap.get(key) + ",");
					}
					Map<String, String> map = new HashMap<String, String>();
					// 获取需要撤销的ID
					String glomIds = sb.toString().substring(0,sb.toString().length() - 1);
					// Example: selected values "12" and "15" build "12,15,", and dropping the last
					// character gives "12,15".
					map.put("GlomIds", glomIds);
					// The reply is handled in handleEvent under KEY_NET_SHOP_GLOM_CANCEL_INFO.
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_SHOP_GLOM_CANCEL_INFO, "interactUI.stopGlom",
							map);
				} else {
					// 提示选择
					if (itemMap.size() <= 0) {
						showNoSelectMsg();
					}
				}
			}
		});
		// 领取
		shop_receive_bnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				Map<String, String> itemMap = shopGlomListAdapter.getMap();
				StringBuffer sb = new StringBuffer();

				if (itemMap.size() > 0) {
					Iterator<String> iter = itemMap.keySet().iterator();
					while (iter.hasNext()) {
						Object key = iter.next();
						sb.append(itemMap.get(key) + ",");
					}
					Map<String, String> map = new HashMap<String, String>();
					// 获取需要领取的ID
					String glomIds = sb.toString().substring(0,sb.toString().length() - 1);

					map.put("GlomIds", glomIds);

					// The reply is handled in handleEvent under KEY_NET_SHOP_INTERACTRECEIVE.
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_SHOP_INTERACTRECEIVE,
							"interactUI.receive", map);
				} else {
					showNoSelectMsg();// 弹出没有选中提示
				}
			}
		});
	}

	private void showNoSelectMsg(){
		String str = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_noShop, null);
		PopupViewMgr.getInstance().showMessage(str, 2);
	}
	
	/**
	 * 请求抢购单列表
	 */
	@Override
	public void show() {
		// Registers before sending the request, so the list reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_SHOP_GLOM_LIST_INFO, "interactUI.glomShopList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_SHOP_GLOM_LIST_INFO: {

			// 绑定列表
			info = Client.getInstance().getGradInfo();
			GradInfo.GradListinfo[] gradListinfo = info.getGradListinfo();
			// The adapter is given the new rows and set on the list again on every list reply,
			// including the reloads after a cancel or a claim.
			shopGlomListAdapter.setData(gradListinfo);
			shop_listview.getContentListView().setAdapter(shopGlomListAdapter);
			break;
		}
		case KEYS.KEY_NET_SHOP_GLOM_CANCEL_INFO: {

			// The count is the size of the selection map when the reply arrives. For example,
			// three selected rows fill the message with "3".
			String key = LanguageXmlMgr.getXmlTextValue(
					R.string.lan_shop_type_tag_myAnnulgrab, new String[] { shopGlomListAdapter.getMap().size()+"" } );

			// After the message, the list is requested again so the view shows the server's
			// current orders.
			PopupViewMgr.getInstance().showMessage(key,
					1);
			
			//重新发送消息，加载数据
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_GLOM_LIST_INFO, "interactUI.glomShopList", null);
			break;
		}
		case KEYS.KEY_NET_SHOP_INTERACTRECEIVE: {

			 try {
				// aData is parsed as JSON text, and its ReceiveMoney field is formatted into the
				// income message. A parse error is only printed, and the list is still reloaded
				// after it.
				JSONObject jsonObject = new JSONObject(aData.toString());
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_myIncome,new String[]{Utils.moneyFormat(jsonObject.getString("ReceiveMoney"))}), 1);
			} catch (JSONException e) {
			
				e.printStackTrace();
			}
			//重新发送消息，加载数据
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_GLOM_LIST_INFO, "interactUI.glomShopList", null);
			break;
		}
		}
	}

	/**
	 * 全选
	 */
	private void selectAll() {
		// Each call flips the flag: the first click passes true to the adapter, and the second
		// passes false.
		select_all_flag = !select_all_flag;
		shopGlomListAdapter.selectOpt(select_all_flag);
	}

	

}
