/*
 * Popup for moving staff into shops. init builds a selectable staff list and a shop list adapter.
 * show reads optional shop ids from the view data, registers for events and requests both lists
 * through sendShopListData. handleEvent answers each reply: it shows the free-staff count or
 * offers recruiting, binds the shop list, refreshes after an allotment, or reopens the shop view
 * after an automatic allotment. The confirm button sends the checked shops and selected staff as a
 * StaffUI.StaffAllot request, and the other button sends StaffUI.AlltoShop.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ShopInfo;
import com.renronex.imrich.info.shop.AllocateInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.ui.adapter.AllocateAdapter2;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.staff.StaffCommonListView;
import com.renronex.imrich.ui.staff.StaffView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺员工调动界面
 */
public class AllocateView extends IPopupView implements IObserver {

	TabHost _host = null;
	private StaffCommonListView _staffList;
	LinearLayout shop_listview1 = null;
	ListView shop_listview2 = null;
	ShopInfo info = null;
	AllocateAdapter2 adapter2 = null;
	boolean box_tag = false;
	ArrayList<Integer> array = null;
	AllocateInfo allocateInfo = null;
	Map<String, String> map = null;
	Button shop_confirm_bnt = null;
	Button shop_voluntarily = null;
	/**
	 * An empty string means no shop filter, so sendShopListData then sends the shop list request
	 * with no parameters.
	 */
	String shopid = null;
	private TextView _shopNoteTV; //员工列表描述信息
	ArrayList<ShopListInfo.ShopInfo> shopInfolist;
	
	@Override
	public View getView() {
		return _host;
	}
	
	@Override
	public void init(Context context, int w, int h) {
		View _view = LayoutInflater.from(context).inflate(R.layout.shop_allocate, null);
		LinearLayout ll = (LinearLayout) _view.findViewById(R.id.shop_allocate);
		shop_listview1 = (LinearLayout) ll.findViewById(R.id.shop_listview1);
		_staffList = new StaffCommonListView();
		_staffList.init(context, shop_listview1, 104);
		_shopNoteTV = (TextView)ll.findViewById(R.id.shopNoteTV);
		shop_listview2 = (ListView) ll.findViewById(R.id.shop_listview2);
		shop_confirm_bnt = (Button) ll.findViewById(R.id.shop_confirm);
		shop_voluntarily = (Button) ll.findViewById(R.id.shop_voluntarily);
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_view);
		String allocate = context.getResources().getString(R.string.shop_allocate_title);
		_host.addTab(_host.newTabSpec(allocate)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, allocate))
				.setContent(R.id.shop_allocate));
		// Created once and reused; each shop list reply replaces its data through setData.
		adapter2 = new AllocateAdapter2(context);
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		if (getData() != null) {
			// A missing, null or empty "shopids" entry all end up as "".
			shopid = (String) ((Map) getData()).get("shopids");
			if (shopid == null || shopid.length() == 0) {
				shopid = "";
			}
		} else {
			shopid = "";
		}
		sendShopListData();
		// Both buttons share one listener, which dispatches by view id; a new one is attached on
		// every show.
		MyOnClickListener clickListener = new MyOnClickListener();
		shop_confirm_bnt.setOnClickListener(clickListener);
		shop_voluntarily.setOnClickListener(clickListener);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Clearing on close means the next show starts from an empty staff list.
		_staffList.clearData();
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent)
		{
			//表示员工列表数据返回
			case KEYS.KEY_NET_STAFF_EMPLOYEE_LIST:
				// The staff list is bound first, then the rows of the selected
				// group are counted.
				_staffList.bindStaffListData();
				// Counts the rows of the currently selected group after binding; zero or less is
				// treated as having no free staff.
				int freeStaff = _staffList.getCurSelGroupRowTotal();
				if( freeStaff<=0){      //无空闲员工
					_shopNoteTV.setText(null);
					//提示没有空闲员工是否去招聘员工
					String title = LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_recruitStr, null);
					String content = LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_noFreeEmpTips, null);
					final String btnYes = LanguageXmlMgr.getXmlTextValue(R.string.company_tag_surebtn, null);
					String btnNo = LanguageXmlMgr.getXmlTextValue(R.string.company_tag_cancelbtn, null);
					// Each button row pairs its text with a drawable id as a string; the click
					// handler tells the buttons apart by comparing the clicked view's tag with the
					// yes text.
					String[][] buttonArray = { { btnYes, String.valueOf(R.drawable.pub_ico_accept) },
												{ btnNo, String.valueOf(R.drawable.pub_ico_reject) }};
					PopupViewMgr.getInstance().messageBox(title, 2, content, 0, 0, 
							buttonArray, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both this window and the message box close on either button; only
							// the yes button then opens the staff view on tab 1.
							PopupViewMgr.getInstance().closeWindowById(getId());
							PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_MESSAGEBOX);
							String btn = (String)v.getTag();
							if (btn.equals(btnYes)) {
								Map<String, Integer> params = new HashMap<String, Integer>();
								params.put("tab", 1);
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_VIEW,
										StaffView.class, params,
										Global.panelWidth, Global.panelHeight,
										R.layout.help_tool_btn, true, true, false);
							}
						}
					});
				}else{
					//显示空闲员工人数
					String note = LanguageXmlMgr.getXmlTextValue(R.string.shop_free, new String[]{ Integer.toString(freeStaff) });
					_shopNoteTV.setText(note);
				}
				break;
			case KEYS.KEY_NET_STAFF_SHOPLISTBYSTFFUI:
				AllocateInfo allocateInfo = Client.getInstance().getAllocateInfo();
				AllocateInfo.ShoplistInfo infos[] = allocateInfo.getshoplist();
				adapter2.setData(infos);
				shop_listview2.setAdapter(adapter2);
				//点击店铺员工调动时，若只有一家店铺，更新此商铺的员工配置
				if(infos!= null && infos.length ==1){
					Client.getInstance().notifyObservers(KEYS.KEY_NET_SHOP_GET_STAFF_SUCESS, 0,
							infos[0].nowstaff+"/"+infos[0].canhavestaff);
				}
				break;
			case KEYS.KEY_NET_STAFF_STAFF_ALLTO:
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_deploySucc), 1);
				//更新员工列表
				sendShopListData();
				break;
			case KEYS.KEY_NET_STAFF_ALLTOSHOP:      //全调使用后的数据
				if(aData!=null){
					try {
						// aData is parsed as JSON and its AlltoNum value is put into the success
						// message; if parsing fails, only the message is skipped and the shop view
						// still opens.
						JSONObject jsonObj = new JSONObject(aData.toString());
						PopupViewMgr.getInstance().showMessage(
								LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_allToShopSuccess,new Object[]{ jsonObj.getInt("AlltoNum") }), 1);

					} catch (JSONException e) {
					}
				}
				//弹出店铺调动首界面
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_MYSHOP,
						ShopView.class, null,
						Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, false, true, true);
				break;
		}
	}
	
	/**
	 * 没有办法店铺的提示
	 */
	private void showSelShopInfo() {
			String str = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_noShop, null);
			PopupViewMgr.getInstance().showMessage(str,2);
	}

	/**
	 * 发送店铺员工列表数据
	 */
	public void sendShopListData() {
		//发送员工列表数据
		_staffList.clearData();
		// The staff request goes out before the shop list request; each reply arrives separately
		// in handleEvent.
		_staffList.sendRequestSelGroupDataByGroupId(-1);
		//获取店铺列表信息
		if(shopid!= null && shopid.length() > 0){
			Map<String,String> map = new HashMap<String, String>();
			map.put("ShopIds", shopid);
			Client.getInstance().sendRequest(KEYS.KEY_NET_STAFF_SHOPLISTBYSTFFUI, "ShopUI.ShopListByStaffUI", map);
		}else{
			Client.getInstance().sendRequest(KEYS.KEY_NET_STAFF_SHOPLISTBYSTFFUI, "ShopUI.ShopListByStaffUI", null);
		}
	}
	
	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shop_confirm:
				// Nothing happens when the adapter holds no shops.
				if (adapter2 != null && adapter2.getData() != null&& adapter2.getData().size() != 0) {
					map = new HashMap<String, String>();
					ArrayList<AllocateInfo.ShoplistInfo> shoplistInfo = adapter2.getData();
					StringBuffer sb2 = new StringBuffer();
					for (int i = 0; i < shoplistInfo.size(); i++) {
						AllocateInfo.ShoplistInfo shopData = shoplistInfo.get(i);
						if (shopData.flag) {
							// Builds a trailing-comma list, e.g. checked shops 7 and 9 give
							// "7,9,", which is trimmed to "7,9" below.
							sb2.append(shopData.shopid+",");
						}
					}
					// No shop checked shows the no-shop notice and sends nothing.
					if (sb2.toString().length() <= 0) {
						showSelShopInfo();
					} else {
						// Only the text after the first "/" is kept, e.g. "g/1,2" becomes "1,2";
						// without a "/", indexOf returns -1 and the whole string is kept.
						String staffIds = _staffList.getSelIdsStr();
						//去掉“/”及其之前的部分
						staffIds = staffIds.substring(staffIds.indexOf("/") + 1, staffIds.length());
						//最后一个店铺逗号去掉
						String unitId = sb2.toString().substring(0,sb2.toString().length() - 1);
						if (staffIds.equals("")) {
							String str = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_noEmp, null);
							PopupViewMgr.getInstance().showMessage(str,2);
						} else {
							map.put("StaffIds", staffIds);
							map.put("Job", "5");
							map.put("UnitId", unitId);
							Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_STAFF_ALLTO, "StaffUI.StaffAllot", map);
						}
					}
				}
				break;
			case R.id.shop_voluntarily:
				// Sent without parameters; the reply arrives as KEY_NET_STAFF_ALLTOSHOP.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_ALLTOSHOP, "StaffUI.AlltoShop", null);
				break;
			default:
				break;
			}
		}
	}
}
