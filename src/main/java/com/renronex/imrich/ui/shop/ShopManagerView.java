/*
 * Shows a four-tab popup for one shop, built from the OtherShopInfo passed in as popup data: shop
 * details, management and layout, joint publicity, and a grab-business list. init builds the tabs
 * and views and creates the two list adapters before they are attached. show then registers this
 * view as a Client observer and binds the data. Tab switches and button clicks send Client
 * requests or open other popups through PopupViewMgr. Server replies come back through
 * handleEvent, which updates the lists and texts and often sends follow-up requests. close
 * unregisters the observer and, if any handled click occurred, requests a fresh shop list.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.DisseminateInfo;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.adapter.DissminateAdapter;
import com.renronex.imrich.ui.adapter.GradAdapter;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.createbuilding.AreaManage;
import com.renronex.imrich.ui.createbuilding.ShopExtends;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.process.ProcessMoraleView;
import com.renronex.imrich.ui.process.ProcessPropagandaView;
import com.renronex.imrich.ui.staff.StaffView;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 商铺窗口
 * 
 * */
public class ShopManagerView extends IPopupView implements IObserver {
	Context context = null;
	LinearLayout shop_menager = null;
	/** 商铺管理 */
	RelativeLayout shop_manage = null;
	LinearLayout
	/** 商铺宣传 */
	shop_disseminate = null,
	/** 抢生意 */
	shop_grad = null;

	ListViewStyle shop_disseminate_listview = null;
	ListViewFixedStyle shop_grad_listview = null;
	PatrolInfo dminfo = null;
	BuildInfo buildInfo = null;
	boolean box_tag = false;
	GradAdapter gradAdapter = null;
	Button shop_grad_list = null;
	/** 扩建 */
	Button shop_extend = null,
	/** 街道规划 */
	shop_street = null,
	/** 拆除 */
	shop_remove = null;
	/** 规模 */
	TextView shop_scale_txt = null,
	/** 高度 */
	shop_height_txt = null,
	/** 收购率 */
	shop_purchase_rate_txt = null,
	/** 税率 */
	shop_tax_rate_txt = null,
	/** 出售 */
	shop_sell_txt = null, shop_area_txt = null, shop_location_text = null;
	/* 士气 */
	ImageView shop_morale_item1_img = null,
	/* 知名度 */
	shop_konw_item2_img = null,
	/* 老板 */
	shop_shopkeeper_img = null,
	/* 客流量 */
	shop_person_img = null,
	/* 功能 */
	shop_addition_img = null,
	/*
	 * 库存
	 */
	shop_repertory_img = null,
	/*
	 * 竞争
	 */
	shop_contend_img = null,
	/*
	 * 店铺
	 */
	shop_img = null,
	//被抢生意提示
	shop_gloming_tip = null;
	TextView shop_service_text = null,
	/** 士气 */
	shop_morale_txt = null,
	/** 知名度 */
	shop_know_txt = null,
	/** 店铺名称 */
	shop_name_txt = null,
	/** 老板 */
	shop_shopkeeper_txt = null,
	/** 员工 */
	shop_staff_txt = null;
	ImageView shop_staff_img = null;
	TextView
	/**
	 * 客流量
	 */
	shop_person_txt = null,
	/** 库存 */
	shop_repertory_txt = null,
	/** 功能 */
	shop_addition_txt = null,
	/** 收益 */
	shop_income_txt = null,
	/** 竞争 */
	shop_contend_txt = null,
	/** 覆盖 */
	shop_overlap_txt = null,
	/** 维护 */
	shop_maintenance_txt = null;
	Button shop_rename = null, shop_allocate = null, shop_purchase = null;
	FrameLayout showarea;
	TabHostFixedStyle _host;

	boolean flag = false;
	// 商铺管理
	Map<String, String> map = null;
	/**
	 * Localized title of the management tab; it is also that tab's id, which the tab-change
	 * listener compares against.
	 */
	String shop_manage_string = null;

	/** 申请联合宣传 */
	DissminateAdapter uniteShopAdapter = null;
	DisseminateInfo.ShopInfo uniteShopInfo = null;
	/**
	 * Localized title and tab id of the joint-publicity tab, which is hidden for shops whose area
	 * is 0.
	 */
	String shop_disseminate_title = null;
	TextView shop_g_txt = null, shop_gold_txt = null,

	shop_extra_text = null;

	Button shop_g_bnt = null, shop_gold_bnt = null;
	/**
	 * Value passed on the next select-all header click; it flips after each click, so the first
	 * click passes true and the second passes false.
	 */
	boolean unitSelectFlag = true;

	/** 抢生意 */
	String shop_grad_title = null;

	// 商铺messager
	String shopid = null;
	/**
	 * Shop type from the bound data; it picks the logo file and is passed to the addition popup
	 * and the grab adapter.
	 */
	String type = null;
	String key = null;
	/**
	 * Area of the shop, set only in shopManagaAssignment when the management tab is opened; the
	 * extend, street and delete paths read it afterwards.
	 */
	private int areaID;
	ShopListInfo.ShopInfo shopInfo = null;
	/**
	 * Shop data taken from getData() in bindShopInfo; most click handlers read from it directly
	 * and do not null-check it.
	 */
	OtherShopInfo otherShopInfo = null;
	/**
	 * Set by every click that MyOnListener handles and cleared in show; close uses it to decide
	 * whether to request a new shop list.
	 */
	private boolean need_update = false;

	@Override
	public View getView() {
		// The tab host is the popup's root view, and the inflated layout lives inside its tab
		// content.
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// The inflated layout is added to the tab content before any addTab call, so that
		// setContent can find each tab's body by id.
		this.context = context;
		View _view = LayoutInflater.from(context).inflate(
				R.layout.shop_menager, null, false);
		_host = new TabHostFixedStyle(context);
		// A TabHost that is not created from XML must have setup() called before tabs are added.
		_host.setup();
		_host.getTabContentView().addView(_view);
		shop_menager = (LinearLayout) _view.findViewById(R.id.shop_menager);
		shop_manage = (RelativeLayout) _view.findViewById(R.id.shop_manage_rl);
		shop_disseminate = (LinearLayout) _view
				.findViewById(R.id.shop_disseminate);
		// These two images are looked up early because the flag block below uses
		// shop_repertory_img; initViewShopMessager looks them up again later.
		shop_repertory_img = (ImageView) shop_menager
				.findViewById(R.id.shop_repertory_img);
		shop_shopkeeper_img = (ImageView) shop_menager
				.findViewById(R.id.shop_shopkeeper_img);

		if (flag) {
			shop_rename.setVisibility(View.INVISIBLE);
			shop_allocate.setText(context.getResources().getString(
					R.string.shop_rename));
			shop_purchase.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			shop_purchase.setPadding(0, 0, 0, 0);
			shop_purchase.setText(context.getResources().getString(
					R.string.shop_appoint_title));
			shop_repertory_img.setVisibility(View.VISIBLE);
		}

		String shop_menager = ResMgr.getInstance().getString(
				R.string.shop_menager);
		_host.addTab(_host
				.newTabSpec(shop_menager)
				// 设置选项卡的名称
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, shop_menager))
				// 设置选项卡要显示的内容
				.setContent(R.id.shop_menager));

		shop_manage_string = ResMgr.getInstance()
				.getString(R.string.shop_manage);
		_host.addTab(_host
				.newTabSpec(shop_manage_string)
				// 设置选项卡的名称
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								shop_manage_string))
				// 设置选项卡要显示的内容
				.setContent(R.id.shop_manage_rl));

		shop_disseminate_title = ResMgr.getInstance().getString(
				R.string.lan_shop_type_title_uniteadvertise);
		_host.addTab(_host
				.newTabSpec(shop_disseminate_title)
				// 设置选项卡的名称
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								shop_disseminate_title))
				// 设置选项卡要显示的内容
				.setContent(R.id.shop_disseminate));
		// Both adapters are created before initView runs, because initView attaches gradAdapter
		// and uniteShopAdapter to their list views.
		uniteShopAdapter = new DissminateAdapter(context);

		shop_grad_title = ResMgr.getInstance().getString(
				R.string.lan_shop_type_tag_Grablist);
		_host.addTab(_host
				.newTabSpec(shop_grad_title)
				// 设置选项卡的名称
				.setIndicator(
						TabHostFixedStyle
								.createTabBtn(context, shop_grad_title))
				// 设置选项卡要显示的内容
				.setContent(R.id.shop_grad));
		// The publicity and grab tabs (indexes 2 and 3) start hidden; bindShopInfo shows them
		// again for shops whose area is non-zero.
		_host.hideTab(2);
		_host.hideTab(3);
		gradAdapter = new GradAdapter(context);

		initView(_view);

		// The tab-change listener is attached last, so any switch it handles finds every view and
		// adapter already in place.
		_host.setOnTabChangedListener(_onTabChangeListener);

	}

	/**
	 * One listener serves all clickable items on the info and management tabs and branches on the
	 * view id. Several branches call parseInt on string fields, which throws NumberFormatException
	 * if a field is not numeric.
	 */
	class MyOnListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// This is set before the switch, so a click that opens nothing, such as the stock
			// image, still triggers the shop-list refresh on close.
			need_update = true;
			Map<String, Integer> map = null;
			Map<String, String> mapAddition = null;
			Map<String, String> mapPurchase = null;
			Map<String, String> mapAllocate;

			switch (v.getId()) {
			// 竞争
			case R.id.shop_contend_img:
				// The rivalry popup receives a two-element list holding the shop id and then the
				// company name.
				String contendShopid = otherShopInfo.getShopid();
				String company = otherShopInfo.getCompanyName();
				ArrayList<String> dataString = new ArrayList<String>();
				dataString.add(contendShopid);
				dataString.add(company);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_RIVALRY,
						RivalryView.class, dataString, Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			// 士气
			case R.id.shop_morale_item1_img:
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_PLANNING_VIEW,
						ProcessMoraleView.class, shopid, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true,
						true, false);
				break;
			// 宣传
			case R.id.shop_konw_item2_img:
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_PUBLICIST_VIEW,
						ProcessPropagandaView.class, shopid,
						Global.screenWidth, Global.screenHeight, -1, true,
						true, false);
				break;
			// 老板
			case R.id.shop_shopkeeper_img:
				// 弹窗
				if (otherShopInfo != null) {
					CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
					data.unitId = Integer
							.parseInt(otherShopInfo.getShopid());
					if (otherShopInfo.getShopkeeperid() != null
							&& otherShopInfo.getShopkeeperid().length() != 0) {
						data.staffId = Integer.parseInt(otherShopInfo
								.getShopkeeperid());
					} else {
						data.staffId = 0;
					}
					data.conditionLevel = 0;
					PopupViewMgr.getInstance().popupView(
							ViewKeys.VK_SHOP_APPOINT,
							CommonAppointmentListWindow.class, data,
							Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);
				}
				break;
			// 员工
			case R.id.shop_staff_img:
				// The staff view opens only when a shopkeeper value exists. It receives the shop
				// id under "selunit" and the fixed group value -2 under "selgroup".
				if (otherShopInfo != null
						&& otherShopInfo.getShopkeeper() != null) {
					map = new HashMap<String, Integer>();
					map.put("selgroup", -2);
					map.put("selunit", Integer
							.parseInt(otherShopInfo.getShopid()));
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_VIEW, StaffView.class,
							map, Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);
				}
				break;
				//被抢生意提示
			case R.id.shop_gloming_tip:
				// This image is visible only while the shop has a glom id other than "0", so the
				// popup opens only for a shop whose business is being grabbed.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_BE_GLOM,
						ShopBeGlomView.class, otherShopInfo.getShopid(), Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			// 功能
			case R.id.shop_addition_img:
				mapAddition = new HashMap<String, String>();
				mapAddition.put("key", shopid);
				mapAddition.put("type", type);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_ADDTION, AddtionView.class,
						mapAddition, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
				break;
			// 客流量
			case R.id.shop_person_img:
				// 客流量
				map = new HashMap<String, Integer>();
				map.put("area", otherShopInfo.getArea());
				map.put("shopid", Integer.parseInt(shopid));
				map.put("r", Integer.parseInt(otherShopInfo.getRow().trim()));
				map.put("c", Integer.parseInt(otherShopInfo.getCol().trim()));
				PopupViewMgr.getInstance().popupView(ViewKeys.SHOP_FLOWRATE_WINDOW,
						ShopFlowrateWindow.class, map, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
				break;
			// 采购
			case R.id.shop_purchase:
				mapPurchase = new HashMap<String, String>();
				mapPurchase.put("shopid", shopid);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_PURCHASE,
						PurchaseView.class, mapPurchase, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true,
						true, false);
				break;
			// 分配
			case R.id.shop_allocate:
				// 调用分配管理
				mapAllocate = new HashMap<String, String>();
				// The allocation view takes the shop id under the plural key "shopids".
				mapAllocate.put("shopids", shopid);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_ALLOCATE,
						AllocateView.class, mapAllocate, Global.screenWidth,
						Global.screenHeight, -1, true, true, false);
				break;
			// 重命名
			case R.id.shop_rename:
				// Renaming needs a VIP level of at least 1. Below that, only a notice is shown,
				// for example at level 0, and no dialog opens.
				if (Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getViplevel()) < 1) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance()
									.getString(R.string.lan_shop_type_tag_updateshopname),
							2);
				} else {
					// The rename dialog is sized to two thirds of the panel in each direction and
					// receives the shop id.
					PopupViewMgr
						.getInstance()
						.popupDialog(
								context.getString(R.string.shop_rename),
								ViewKeys.VK_SHOP_RENAME_DIALOG,
								RenameDialog.class, shopid,
								Global.panelWidth * 2 / 3,
								Global.panelHeight * 2 / 3, false);
				}
				break;
			// 扩建
			case R.id.shop_extend:
				// areaID comes from shopManagaAssignment. That method runs when the management tab
				// is selected, and the extend button sits on that tab.
				map = new HashMap<String, Integer>();
				map.put("area", areaID);
				map.put("r", Integer.parseInt(otherShopInfo.getRow().trim()));
				map.put("shopid", Integer.parseInt(shopid));
				map.put("c", Integer.parseInt(otherShopInfo.getCol().trim()));
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_EXTEND, ShopExtends.class,
						map, Global.screenWidth, Global.screenHeight,
						R.layout.map_loc_rc, true, true, false);
				break;
			// 街道规划
			case R.id.shop_street:
				// Street planning receives the area, row, column and the owning user id. It is the
				// only popup here opened with false as its first flag argument.
				Map<String, Integer> datastreet = new HashMap<String, Integer>();
				datastreet.put("area", areaID);
				datastreet
						.put("r", Integer.parseInt(otherShopInfo.getRow().trim()));
				datastreet
						.put("c", Integer.parseInt(otherShopInfo.getCol().trim()));
				datastreet
						.put("uid", Integer.parseInt(otherShopInfo.getUserid().trim()));
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_AREA_MANAGE, AreaManage.class,
						datastreet, Global.screenWidth, Global.screenHeight, 0,
						false, true, true);
				break;
			// 拆除
			case R.id.shop_remove:
				String title = LanguageXmlMgr.getXmlTextValue(
						R.string.areamanage_delshop, null);
				String str_content = LanguageXmlMgr.getXmlTextValue(
						R.string.areamanage_tip_RemoveShopComfirm, null);
				final String btnYes = LanguageXmlMgr.getXmlTextValue(
						R.string.Interactive_Secretary_Ok, null).trim();
				final String btnCan = LanguageXmlMgr.getXmlTextValue(
						R.string.Interactive_Secretary_Cancel, null).trim();
				// Each button entry pairs a label with a drawable id in string form. The callback
				// below tells the buttons apart by comparing the clicked view's trimmed tag with
				// the confirm label.
				String[][] bntArr = {
						{ btnYes,
								String.valueOf(R.drawable.pub_ico_accept) },
						{ btnCan,
								String.valueOf(R.drawable.pub_ico_reject) } };
				PopupViewMgr.getInstance().messageBox(title,
						2, str_content,
						0, 0, bntArr,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The confirm box is closed first. Only the confirm button then
								// sends the delete request, and its reply arrives as
								// KEY_NET_AREA_MANAGE_DELALL in handleEvent.
								PopupViewMgr.getInstance().closeTopWindow();
								String btn = ((String) v.getTag()).trim();
								if (btn.equals(btnYes)) {
									delShop();
								}
							}
						});

				break;
			}
		}

	}

	@Override
	public void show() {
		// show clears the update mark and registers for Client events before binding, so replies
		// to requests sent from this popup reach handleEvent.
		need_update = false;
		Client.getInstance().registerObserver(this);
		_host.setCurrentTab(0);
		bindShopInfo();

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

		// Destroying and dropping the area drawing lets the next visit to the management tab
		// rebuild it with current sizes and data, because it is only created while the field is
		// null.
		if (showshopArea != null) {
			showshopArea.destory();
			showshopArea = null;
		}

		if (need_update) {
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_SHOP_LIST_INFO,
					"ShopUI.ShopList", null);
		}

	}

	/**
	 * Lookups run first because the listener wiring below uses the fields they fill. The grab-tab
	 * views are looked up here rather than in a helper, then setOnListener wires them.
	 */
	public void initView(View view) {
		/** 商铺信息 */
		initViewShopMessager();
		/** 商铺管理 */
		initViewShopManage();
		/** 联合宣传 */
		initViewShopDissminate();

		// 点击事件---------------------------------------------------
		MyOnListener listener = new MyOnListener();

		/* 士气 */
		shop_morale_item1_img.setOnClickListener(listener);
		/* 知名度 */
		shop_konw_item2_img.setOnClickListener(listener);
		/* 老板 */
		shop_shopkeeper_img.setOnClickListener(listener);
		/* 客流量 */
		shop_person_img.setOnClickListener(listener);
		/* 功能 */
		shop_addition_img.setOnClickListener(listener);
		/* 重命名 */
		shop_rename.setOnClickListener(listener);
		/* 分配 */
		shop_allocate.setOnClickListener(listener);
		/* 采购 */
		shop_purchase.setOnClickListener(listener);
		/* 库存 */
		shop_repertory_img.setOnClickListener(listener);
		/* 扩建 */
		shop_extend.setOnClickListener(listener);
		/* 街道规划 */
		shop_street.setOnClickListener(listener);
		/* 拆除 */
		shop_remove.setOnClickListener(listener);
		/* 竞争 */
		shop_contend_img.setOnClickListener(listener);
		/* 抢生意 */
		shop_gloming_tip.setOnClickListener(listener);
		/* 员工 */
		shop_staff_img.setOnClickListener(listener);

		// 抢生意
		shop_grad = (LinearLayout) view.findViewById(R.id.shop_grad);
		shop_grad_list = (Button) shop_grad.findViewById(R.id.shop_grad_list_bnt);
		shop_grad_listview = (ListViewFixedStyle) shop_grad
				.findViewById(R.id.shop_listview_business);
		shop_grad_listview.getContentListView().setAdapter(gradAdapter);

		setOnListener();
	}

	public void setOnListener() {
		// The list button opens the glom popup with no data.
		shop_grad_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_GRAD, GlomView.class, null,
						Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
		});

		// Only header columns 2 and 3 are sortable. A click there re-sorts the adapter and shows
		// the sort icon for the adapter's new order type.
		shop_grad_listview.setTitle(ResMgr.getInstance().getIntArray(
				R.array.shopgrad_lvfs_title_allot), ResMgr.getInstance()
				.getStringArray(R.array.shopgrad_lvfs_title_names),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						int idx = (Integer) v.getTag();
						if (idx == 2 || idx == 3) {
							gradAdapter.sortByTytleIdx(idx);
							shop_grad_listview.showSortIcon(idx,
									gradAdapter.getOrderType());
						}
					}

				});

		
	}

	/**
	 * Tab ids are the localized titles set in init, so each branch matches on the title string.
	 * The tools button is hidden on every switch and shown again only on the publicity tab.
	 */
	private TabHost.OnTabChangeListener _onTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			getPopWindow().hideToolsBtn();
			if (tabId.equals(shop_manage_string)) {
				// Management texts are filled each time the tab is selected, which also sets
				// areaID for the extend, street and delete actions.
				shopManagaAssignment(context, otherShopInfo);
				
				// Deferred to the host's message queue so that showarea has been laid out and
				// reports a real width and height. The area view is built only once, until close
				// drops it.
				_host.post(new Runnable() {
					@Override
					public void run() {
						if (showshopArea == null) {
							int w = showarea.getWidth();
							int h = showarea.getHeight();
							showshopArea = new ShowShopManageArea(
									context, w, h);
							showarea.addView(showshopArea);
							showshopArea.drawArea();
							showshopArea.drawShop(otherShopInfo);
						}
					}
				});
			}

			if (tabId.equals(shop_disseminate_title)) {
				// 联合广告数据请求
				map = new HashMap<String, String>();
				map.put("ShopId", shopid);
				sendRequestWithWaiting(map);
				uniteShopAdapter.setNumber(0);

				getPopWindow().showToolsBtn();
			}

			if (tabId.equals(shop_grad_title)) {
				// 抢生意列表
				map = new HashMap<String, String>();
				map.put("ShopId", shopid);
				// The grab list reply arrives as KEY_NET_SHOP_GLOM_INFO and is handled in
				// handleEvent.
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_SHOP_GLOM_INFO,
						"interactUI.canGlomShopList", map);
			}
		}

	};

	/**
	 * Number of shops sent in the last joint-publicity request. The success message shows it, and
	 * it decides whether an empty list triggers the notice; it is reset to 0 once an empty list
	 * arrives.
	 */
	private int sentUniteRequestShopNum=0;
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		GlomInfo glomInfo = null;
		GlomInfo.GlomData[] datas = null;
		switch (iEvent) {
			/** 联合宣传 */
		case KEYS.KEY_NET_SHOP_UNION_INFO:
			// The list is read from Client's stored DisseminateInfo rather than from aData. The
			// pay buttons are enabled only when at least one shop is listed.
			DisseminateInfo info = Client.getInstance().getDisseminateInfo();
			DisseminateInfo.ShopInfo[] shopinfo = info.getShopList();
			uniteShopAdapter.setData(shopinfo);
			// 文字信息赋值
			shop_extra_text.setText("+" + info.GoldAdd + "%");
			if (shopinfo.length > 0) {
				shop_g_bnt.setEnabled(true);
				shop_gold_bnt.setEnabled(true);
			} else {
				shop_g_bnt.setEnabled(false);
				shop_gold_bnt.setEnabled(false);
				// An empty list shows the "no shops" notice only when no request was just sent.
				// For example, after adding 2 shops the refresh comes back empty, the count is 2
				// so the notice is skipped, and the count is then reset to 0.
				if(sentUniteRequestShopNum==0){
					String str=LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_unionZero, null);
					PopupViewMgr.getInstance().showMessage(str, 2);
				}
				sentUniteRequestShopNum=0;
			}

			break;
		// After a successful join, the message includes the count sent and the cost texts go back
		// to 0. The list is then requested again, and the selection count is reset.
		case KEYS.KEY_NET_SHOP_UNIONADD_INFO:
			PopupViewMgr
					.getInstance()
					.showMessage(
							LanguageXmlMgr.getXmlTextValue(
									R.string.lan_msg_S410002003, new Object[]{sentUniteRequestShopNum}),
							1);
			shop_g_txt.setText("0");
			shop_gold_txt.setText("0");

			/** 联合宣传 */
			map = new HashMap<String, String>();
			map.put("ShopId", shopid);
			sendRequestWithWaiting(map);
			uniteShopAdapter.setNumber(0);
			
			break;
		case KEYS.KEY_NET_SHOP_GLOM_INFO:
			glomInfo = Client.getInstance().getGlomInfo();
			datas = glomInfo.getGlomData();
			if (datas.length != -1) {
				gradAdapter.setData(datas);
				gradAdapter.setType(type);
			}
			break;
		case KEYS.KEY_NET_SHOP_GLOM:
			// After a successful grab, the list is requested again so it reflects the change. The
			// message uses the shop name held in the grab adapter's current glom info.
			map = new HashMap<String, String>();
			map.put("ShopId", shopid);
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_GLOM_INFO,
					"interactUI.canGlomShopList", map);
			PopupViewMgr.getInstance().showMessage(
					"成功对   " + gradAdapter.getGlomInfo().ShopName + "  进行了抢生意",
					1);
			break;
		case KEYS.KEY_NET_STAFF_STAFF_ALLTO_BUILD:// 追加工资

			// The message changes with the shop's state: with a shopkeeper id present it uses the
			// second text, otherwise the first. Both get FeedBack.ShopAdd from the JSON reply
			// inserted as a number string.
			int msgId = R.string.lan_employee_type_tag_appoint1;
			// 当前有shopkeeperid 显示为追加工资,否则显示为任命老板...
			if (otherShopInfo.getShopkeeperid() != null
					&& !otherShopInfo.getShopkeeperid().equals("")) {
				msgId = R.string.lan_employee_type_tag_appoint2;
			}
			try {
				JSONObject jsonObj = new JSONObject(aData.toString());
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(msgId, new String[]{jsonObj.getJSONObject("FeedBack").getDouble("ShopAdd")+""}),1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The shop info is requested again after the message; a null shopid is sent as 0.
			ShopHandler.sendShopInfoRequest(Integer.parseInt(shopid==null?"0":shopid), 1);
			
			break;
		case KEYS.KEY_NET_SHOP_GET_STAFF_SUCESS:
			shop_staff_txt.setText((String) aData);
			break;
		case KEYS.KEY_NET_AREA_MANAGE_DELALL:
			// If the deleted shop lies in the map area currently entered, observers are told to
			// refresh the map. All windows, including this one, are then closed.
			if(MapConfig.enterarea == areaID){
				Client.getInstance().notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null);
			}
			PopupViewMgr.getInstance().closeAllWindow();
			break;
		}
	}

	/**
	 * 商铺管理
	 */
	private ShowShopManageArea showshopArea;
	/**
	 * Location text view inside the management tab's location block. Its text and "area_row_col"
	 * tag are set in shopManagaAssignment.
	 */
	private TextView areamanageloc;

	// 商铺信息初始化
	public void initViewShopMessager() {
		/* 士气 */
		shop_morale_item1_img = (ImageView) shop_menager
				.findViewById(R.id.shop_morale_item1_img);
		/* 知名度 */
		shop_konw_item2_img = (ImageView) shop_menager
				.findViewById(R.id.shop_konw_item2_img);
		/* 老板 */
		shop_shopkeeper_img = (ImageView) shop_menager
				.findViewById(R.id.shop_shopkeeper_img);
		/* 客流量 */
		shop_person_img = (ImageView) shop_menager
				.findViewById(R.id.shop_person_img);
		/* 功能 */
		shop_addition_img = (ImageView) shop_menager
				.findViewById(R.id.shop_addition_img);
		shop_img = (ImageView) shop_menager.findViewById(R.id.shop_img);
		/* 服务 */
		shop_service_text = (TextView) shop_menager
				.findViewById(R.id.shop_service_text);
		/* 士气 */
		shop_morale_txt = (TextView) shop_menager
				.findViewById(R.id.shop_morale_txt);
		/* 宣传 */
		shop_know_txt = (TextView) shop_menager.findViewById(R.id.shop_know_txt);
		/* 店铺名字 */
		shop_name_txt = (TextView) shop_menager.findViewById(R.id.shop_name_txt);
		/* 老板 */
		shop_shopkeeper_txt = (TextView) shop_menager
				.findViewById(R.id.shop_shopkeeper_txt);
		shop_staff_txt = (TextView) shop_menager
				.findViewById(R.id.shop_staff_txt);
		shop_staff_img = (ImageView) shop_menager
				.findViewById(R.id.shop_staff_img);
		/* 客流量 */
		shop_person_txt = (TextView) shop_menager
				.findViewById(R.id.shop_person_txt);
		/* 库存 */
		shop_repertory_txt = (TextView) shop_menager
				.findViewById(R.id.shop_repertory_txt);
		/* 功能 */
		shop_addition_txt = (TextView) shop_menager
				.findViewById(R.id.shop_addition_txt);
		/* 竞争 */
		shop_contend_txt = (TextView) shop_menager
				.findViewById(R.id.shop_contend_txt);
		shop_contend_img = (ImageView) shop_menager
				.findViewById(R.id.shop_contend_img);
		shop_gloming_tip = (ImageView) shop_menager
				.findViewById(R.id.shop_gloming_tip);
		/* 覆盖 */
		shop_overlap_txt = (TextView) shop_menager
				.findViewById(R.id.shop_overlap_txt);
		/* 收益 */
		shop_income_txt = (TextView) shop_menager
				.findViewById(R.id.shop_income_txt);
		/* 维护 */
		shop_maintenance_txt = (TextView) shop_menager
				.findViewById(R.id.shop_maintenance_txt);

		shop_rename = (Button) shop_menager.findViewById(R.id.shop_rename);
		shop_allocate = (Button) shop_menager.findViewById(R.id.shop_allocate);
		shop_purchase = (Button) shop_menager.findViewById(R.id.shop_purchase);

	}

	/**
	 * The popup data must be an OtherShopInfo, and nothing happens when it is null. A shop with
	 * area 0 keeps the publicity and grab tabs hidden; any other area shows them.
	 */
	public void bindShopInfo() {
		if (getData() != null) {
			otherShopInfo = (OtherShopInfo) getData();

			if (otherShopInfo.getArea() == 0) {
				_host.hideTab(2);
				_host.hideTab(3);
			} else {
				_host.showTab(2);
				_host.showTab(3);
			}
			shopid = otherShopInfo.getShopid();
			type = otherShopInfo.getType();
			shopMessagerAssignment(context, otherShopInfo);
		}
	}

	// 赋值
	public void shopMessagerAssignment(Context context, OtherShopInfo otherShopInfo) {
		if (otherShopInfo != null) {
			// 设置店铺图标
			String shop_imgid = "images/shop/logo/" + otherShopInfo.getType()
					+ ".jpg";
			Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(shop_imgid);
			shop_img.setImageBitmap(bm);
			// 服务
			shop_service_text.setText(otherShopInfo.getService());
			/* 士气 */
			shop_morale_txt.setText(otherShopInfo.getMorale());
			/* 宣传 */
			shop_know_txt.setText(otherShopInfo.getCognize());
			/* 店铺名字 */
			shop_name_txt.setText(otherShopInfo.getShopname());
			/* 老板 */
			if (otherShopInfo.getShopkeeper() != null
					&& !otherShopInfo.getShopkeeper().trim().equals("")) {
				shop_shopkeeper_txt.setText(otherShopInfo.getShopkeeper());
			} else {
				shop_shopkeeper_txt.setText(ResMgr.getInstance().getString(
						R.string.lan_shop_type_tag_noshopkeeper));
			}

			shop_staff_txt.setText(otherShopInfo.getStaffhave() + "/"
					+ otherShopInfo.getStaffall());
			/* 客流量 */
			shop_person_txt.setText(otherShopInfo.getRadiostream() + "/"
					+ otherShopInfo.getMaintainablestream());
			// Both flow values are parsed as integers. When the current flow is above the
			// maintainable one (for example 120 against 100), the text uses the key color,
			// otherwise the info color.
			if (Integer.parseInt(otherShopInfo.getRadiostream()) > Integer
					.parseInt(otherShopInfo.getMaintainablestream())) {
				shop_person_txt.setTextColor(ColorUtils.TEXT_KEY);
			} else {
				shop_person_txt.setTextColor(ColorUtils.TEXT_INFO);
			}
			
			//是否被抢生意
			if(otherShopInfo.getGlomId() != null && !otherShopInfo.getGlomId().equals("0")){
				//有被抢生意
				shop_gloming_tip.setVisibility(View.VISIBLE);
				shop_income_txt.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
			}else{
				shop_gloming_tip.setVisibility(View.INVISIBLE);
				shop_income_txt.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
			}
			/* 库存 */
			shop_repertory_txt.setText(otherShopInfo.getStock());
			/* 功能 */
			shop_addition_txt.setText(otherShopInfo.getAddition() + "%");
			/* 竞争 */
			String competitivepower = otherShopInfo.getCompetitivepower();
			shop_contend_txt.setText(competitivepower + "%");
			// 隐藏竞争流通提示
			if (competitivepower.equals("100")) {
				shop_contend_img.setVisibility(View.INVISIBLE);
			} else {
				shop_contend_img.setVisibility(View.VISIBLE);
			}
			/* 覆盖 */
			shop_overlap_txt.setText(otherShopInfo.getRadiostream()+"("+otherShopInfo.getAreaFugai()+"街区)");
			/* 收益 */
			shop_income_txt.setText(Utils.moneyFormat(otherShopInfo.getIncome()));
			/* 维护 */
			shop_maintenance_txt.setText(Utils.moneyFormat(otherShopInfo.getMaintaincost()));
		}

	}

	/**
	 * 商铺管理初始化
	 */
	public void initViewShopManage() {
		// The area drawing is added to showarea later, when the management tab is first shown.
		showarea = (FrameLayout) shop_manage.findViewById(R.id.showarea);
		/** 扩建 */
		shop_extend = (Button) shop_manage.findViewById(R.id.shop_extend);
		/** 街道规划 */
		shop_street = (Button) shop_manage.findViewById(R.id.shop_street);
		/** 拆除 */
		shop_remove = (Button) shop_manage.findViewById(R.id.shop_remove);
		/** 规模 */
		shop_scale_txt = (TextView) shop_manage
				.findViewById(R.id.shop_scale_txt);
		/** 高度 */
		shop_height_txt = (TextView) shop_manage
				.findViewById(R.id.shop_height_txt);
		/** 收购率 */
		shop_purchase_rate_txt = (TextView) shop_manage
				.findViewById(R.id.shop_purchase_rate_txt);
		/** 税率 */
		shop_tax_rate_txt = (TextView) shop_manage
				.findViewById(R.id.shop_tax_rate_txt);
		/** 出售 */
		shop_sell_txt = (TextView) shop_manage
				.findViewById(R.id.shop_sell_txt);
		shop_area_txt = (TextView) shop_manage
				.findViewById(R.id.shop_area_txt);
		areamanageloc = (TextView) shop_manage.findViewById(R.id.areamanageloc)
				.findViewById(R.id.textview_loc);

	}

	// 商铺管理赋值
	public void shopManagaAssignment(Context context, OtherShopInfo otherShopInfo) {
		if (otherShopInfo != null) {
			// Scale is shown as width*length and height as current layers/addable layers, for
			// example "4*6" and "3/5".
			shop_scale_txt.setText(otherShopInfo.getWidth() + "*"
					+ otherShopInfo.getLength());
			shop_height_txt.setText(otherShopInfo.getLayer() + "/"
					+ otherShopInfo.getCanaddlayer());
			// The purchase rate text keeps its old value when the rate string is null or empty.
			if (otherShopInfo.getPurchaserate() != null && !otherShopInfo.getPurchaserate().equals("")) {
				// The rate is a decimal string shown as a whole percent, e.g. "0.85" shows "85%".
				int purchaserate = BigDecimal.valueOf(Double.parseDouble(otherShopInfo.getPurchaserate())).movePointRight(2).intValue();
				shop_purchase_rate_txt.setText(purchaserate + "%");
			}
			shop_tax_rate_txt.setText(otherShopInfo.getTaxrate());
			shop_sell_txt.setText(otherShopInfo.getSendPrice());
			shop_area_txt.setText(otherShopInfo.getAreas());
			// This is the only assignment of areaID, which the extend, street and delete handlers
			// read later.
			areaID = otherShopInfo.getArea();
			areamanageloc.setText(MapConfig.getMapLoc(areaID,
					Integer.parseInt(otherShopInfo.getRow()),
					Integer.parseInt(otherShopInfo.getCol())));
			// The tag joins area, row and column with underscores, for example area 3, row 12, col
			// 7 gives "3_12_7".
			areamanageloc.setTag(areaID + "_"
					+ Integer.parseInt(otherShopInfo.getRow()) + "_"
					+ Integer.parseInt(otherShopInfo.getCol()));
		}
	}

	// 联合宣传列表请求
	public void sendRequestWithWaiting(Map<String, String> map) {
		// Sends the joint-publicity list request for the given body; its reply comes back to
		// handleEvent as KEY_NET_SHOP_UNION_INFO.
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_SHOP_UNION_INFO,
				"ShopUnionUI.ShopUnionList", map);
	}

	class UnitePayButonClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The gold button sends Coin "1" and the other pay button sends Coin "3", together
			// with this shop's id.
			Map<String, Object> map = new HashMap<String, Object>();
			if(v.getId()==R.id.shop_gold_bnt){
				map.put("Coin", "1");
			}else{
				map.put("Coin", "3");
			}
			map.put("ShopId", shopid);

			ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
			// Collects a UserId and ShopId pair for each selected row; the uniteShopInfo field
			// serves as the loop variable.
			for (int i = 0; i < uniteShopAdapter.getData().size(); i++) {
				uniteShopInfo = uniteShopAdapter.getData().get(i);
				if (uniteShopInfo.selectFlag) {
					Map<String, String> tmpMap = new HashMap<String, String>();
					tmpMap.put("UserId", uniteShopInfo.UserId);
					tmpMap.put("ShopId", uniteShopInfo.ShopId);
					list.add(tmpMap);
				}
			}
			
			// The count is stored before sending so the success message and the empty-list check
			// in handleEvent can use it; with nothing selected only a notice is shown.
			sentUniteRequestShopNum=list.size();
			if (sentUniteRequestShopNum<=0) {
				// 提示框
				PopupViewMgr
						.getInstance()
						.showMessage(
								ResMgr.getInstance()
										.getString(
												R.string.lan_shop_type_tag_no_select_shop),
								2);
			} else {
				map.put("AddShopIds", list);
				sendUniteShop(map);
			}
		}
	}

	public void initViewShopDissminate() {
		shop_disseminate_listview = (ListViewStyle) shop_disseminate
				.findViewById(R.id.shop_listview_union);
		
		shop_disseminate_listview.setTitle(ResMgr.getInstance().getIntArray(
				R.array.myPatrol_lvfs_title_allot), ResMgr.getInstance()
				.getStringArray(R.array.disseminate_lvfs_title_names),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the header whose tag equals the localized "select all" text toggles
						// selection. The cost texts are then recomputed from the adapter's
						// selected count.
						if (v.getTag().equals(
								ResMgr.getInstance().getString(
										R.string.common_selectall)) ) {
							uniteShopAdapter.setFalg(unitSelectFlag);
							unitSelectFlag = !unitSelectFlag;
							shopDissminateAssignment(uniteShopAdapter.getNumber());
						}
					}
				});

		
		shop_disseminate_listview.getContentListView().setAdapter(
				uniteShopAdapter);
		shop_disseminate_listview.getContentListView().setOnItemClickListener(
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A row click passes the position to the adapter, and the cost texts are
						// recomputed from the adapter's selected count.
						uniteShopAdapter.setIndex(position);
						shopDissminateAssignment(uniteShopAdapter.getNumber());
					}
				});
		shop_g_txt = (TextView) shop_disseminate.findViewById(R.id.shop_g_txt);
		shop_gold_txt = (TextView) shop_disseminate
				.findViewById(R.id.shop_gold_txt);
		shop_extra_text = (TextView) shop_disseminate
				.findViewById(R.id.shop_extra_text);
		shop_g_bnt = (Button) shop_disseminate.findViewById(R.id.shop_g_bnt);
		shop_gold_bnt = (Button) shop_disseminate
				.findViewById(R.id.shop_gold_bnt);
		// Both pay buttons stay disabled until a publicity list reply with at least one shop
		// enables them.
		shop_g_bnt.setEnabled(false);
		shop_gold_bnt.setEnabled(false);
		// Each pay button gets its own listener instance; the listener tells them apart by view
		// id.
		shop_gold_bnt.setOnClickListener(new UnitePayButonClick());
		shop_g_bnt.setOnClickListener(new UnitePayButonClick());
	}

	// 联合宣传赋值
	public void shopDissminateAssignment(int number) {
		// The count is capped at 2 before pricing, so any selection above 2 costs the same as 2.
		// For example, 3 selected shops are priced as 2, giving 20000 and 6.
		if (number >= 2) {
			number = 2;
		}
		shop_g_txt.setText(number * 10000 + "");
		shop_gold_txt.setText(number * 3 + "");
	}

	private void delShop() {
		Map<String, String> tem = new HashMap<String, String>();
		// The shop id is appended to an empty string, so a null id is sent as the text "null".
		tem.put("ShopId", shopid+"");
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_AREA_MANAGE_DELALL,
				"ShopUI.DeleteShopDo", tem);
	}

	private void sendUniteShop(Map<String, Object> map) {
		// Sends the join request with the AddShopIds list; its reply comes back as
		// KEY_NET_SHOP_UNIONADD_INFO.
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_SHOP_UNIONADD_INFO,
				"ShopUnionUI.ShopUnionAdd", map);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// The tools button is visible only on the publicity tab, and clicking it opens the help
		// view with the fixed topic "18".
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class,
				"18", Global.screenWidth, Global.screenHeight,
				0, true, true, false);
	}
}
