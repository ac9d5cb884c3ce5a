/*
 * Shows a two-tab popup: a paged shop list that can be filtered by area with a combo box, and a
 * patrol tab for the shops loaded in that list. Results come back through handleEvent, and only
 * while the view is registered as an observer, which show() does and close() undoes. Each shop
 * list response refills or extends the shop adapter and saves its key list and image paths.
 * Switching to the patrol tab joins those keys into a ShopIds request, and the patrol response
 * fills patrolAdapter with the saved image paths. Most requests clear and reuse the shared
 * sendRequestParams map, whose Area entry is also read when the next page is loaded.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.adapter.PatrolAdapter;
import com.renronex.imrich.ui.adapter.ShopAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 工厂界面
 */
public class ShopView extends IPopupView implements IObserver {
    /**
     * Root view returned by getView; it stays null until init runs.
     */
    TabHost                     _host               = null;

    ShopAdapter                 adapter             = null;
    PatrolAdapter               patrolAdapter       = null;
    ListViewFixedStyle          shop_listview;
    ListViewFixedStyle          patrol_listview;
    /**
     * Shared by tab changes, the combo box, patrol requests and promotion; the scroll listener
     * reads its Area entry when it requests the next page.
     */
    Map<String, String>         sendRequestParams   = new HashMap<String, String>();
    Map<String, Boolean>        patrolMap1          = null;
    /**
     * Image paths taken from the shop adapter on each shop list response and passed to
     * patrolAdapter when patrol data arrives; null before the first shop list response.
     */
    Map<Integer, String>        imgpath;
    ComboBox                    comboBox            = null;
    /**
     * Row order matches combo positions 0 to 6 in the combo listener: show-all, districts 0 to 4,
     * then the entry that maps to the player's own area.
     */
    String[][]                  spinner             = { { ResMgr.getInstance().getString(R.string.language_type_tag_showall) },
                                                        { ResMgr.getInstance().getString(R.string.language_type_title_district0) },
                                                        { ResMgr.getInstance().getString(R.string.language_type_title_district1) },
                                                        { ResMgr.getInstance().getString(R.string.language_type_title_district2) },
                                                        { ResMgr.getInstance().getString(R.string.language_type_title_district3) },
                                                        { ResMgr.getInstance().getString(R.string.language_type_title_district4) },
                                                        { ResMgr.getInstance().getString(R.string.language_type_title_district100) } };
    /**
     * Keys from the shop adapter after the last list response, used as the shop ids for the patrol
     * request; while null, sendPatrolData takes its empty branch.
     */
    ArrayList<Integer>          listKey             = null;
    String                      myShop              = null;
    String                      patrol              = null;

    TextView                    shop_already_text   = null;
    TextView                    shop_money_text     = null;
    TextView                    shop_money_text1    = null;
    TextView                    shop_time_text      = null;

    PatrolInfo patrolInfo                           = null;
    Button shop_defray_gold                         = null;
    Button shop_defray_silver                       = null;

    Button      promotion_bnt       = null;            //ShopView升级按钮
    Button      purchase_bnt        = null;            //ShopView购买按钮
    Button      allocate_bnt        = null;            //ShopView分配按钮

    StringBuffer sb         = null;
    /**
     * Starts in milliseconds, but sendPatrolData replaces it with a value in seconds before
     * handing it to patrolAdapter.
     */
    long nowTime        = System.currentTimeMillis();

    /**
     * Passed to adapter.setFalg before it is toggled, so the first click on header column 4 passes
     * false, the second true, and so on.
     */
    boolean shopSelectAllflag = false;
    boolean patrolFlag = false;

    ShopListInfo.ShopInfo shopInfo = null;
    /**
     * Set by the scroll listener when it asks for the next page, so the next shop list response is
     * appended rather than replacing the list; reset once it is used.
     */
    private boolean isUpload =false;                  //判断是否有上传数据


    @Override
    public View getView() {
        return _host;
    }

    /**
     * One inflated layout holds both tab bodies; it must be added to the tab content view before
     * addTab, because setContent(id) looks the id up inside that view.
     */
    @Override
    public void init(Context context, int w, int h) {
        View _view = (LayoutInflater.from(context)).inflate(R.layout.shop_view, null);

        final LinearLayout ll = (LinearLayout) _view.findViewById(R.id.myshop_ll);
        final RelativeLayout ll_p = (RelativeLayout) _view.findViewById(R.id.shop_patrol_ll);

        shop_listview = (ListViewFixedStyle)ll.findViewById(R.id.shop_listview);
        comboBox = (ComboBox) ll.findViewById(R.id.shop_spinner);
        promotion_bnt = (Button)ll.findViewById(R.id.shop_promotion);
        purchase_bnt = (Button) ll.findViewById(R.id.shop_purchase);
        allocate_bnt = (Button) ll.findViewById(R.id.shop_allocate);
        comboBox.setData(spinner, 0);
        comboBox.setDir(1);

        patrol_listview = (ListViewFixedStyle)ll_p.findViewById(R.id.shop__patrol_list);
        _host = new TabHostFixedStyle(context);
        // A TabHost built in code needs setup() before tabs can be added.
        _host.setup();
        _host.getTabContentView().addView(_view);

        // The localized title also serves as the tab tag, which onTabChanged compares against.
        myShop = context.getResources().getString(R.string.lan_shop_type_title_shoplist);
        _host.addTab(_host.newTabSpec(myShop).setIndicator(TabHostFixedStyle.createTabBtn(context, myShop)).setContent(R.id.myshop_ll));
        patrol = context.getResources().getString(R.string.shop_patrol);
        _host.addTab(_host.newTabSpec(patrol).setIndicator(TabHostFixedStyle.createTabBtn(context, patrol)).setContent(R.id.shop_patrol_ll));

        adapter = new ShopAdapter(context);
        patrolAdapter = new PatrolAdapter(context);
        shop_already_text = (TextView)ll_p.findViewById(R.id.shop_already_text);
        shop_money_text = (TextView)ll_p.findViewById(R.id.shop_money_text);
        shop_money_text1 = (TextView)ll_p.findViewById(R.id.shop_money_text1);
        shop_time_text = (TextView)ll_p.findViewById(R.id.shop_time_text);
        shop_defray_gold = (Button)ll_p.findViewById(R.id.shop_defray_gold);
        shop_defray_silver = (Button)ll_p.findViewById(R.id.shop_defray_silver);

        // Listeners are attached only after every view field above has been looked up.
        setOnListener();
    }

    @Override
    public void show() {
        // Registers for network events only while shown; resets the filter to show-all and selects
        // the shop tab.
        Client.getInstance().registerObserver(this);
        comboBox.setData(spinner, 0);
        _host.setCurrentTab(0);
    }

    @Override
    public void close() {
        Client.getInstance().unRegisterObserver(this);
    }

    public void setOnListener() {
        MyClickListener clickListener = new MyClickListener();
        promotion_bnt.setOnClickListener(clickListener);
        allocate_bnt.setOnClickListener(clickListener);
        purchase_bnt.setOnClickListener(clickListener);


        shop_listview.getContentListView().setAdapter(adapter);
        shop_listview.getContentListView().setOnScrollListener(shopListScrollListener);

        // Header clicks carry the column index as an Integer tag: column 4 toggles select-all, and
        // columns 2 and 3 sort and show the adapter's current order.
        shop_listview.setTitle(
                ResMgr.getInstance().getIntArray(R.array.myShop_lvfs_title_allot),
                ResMgr.getInstance().getStringArray(R.array.myShop_lvfs_title_names),
                "CLCCC", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
						if(index == 4) {
							adapter.setFalg(shopSelectAllflag);
							shopSelectAllflag = !shopSelectAllflag;
						}else if(index == 2||index == 3){
                            //排序功能
                            adapter.sortByTytleIdx(index);
                            shop_listview.showSortIcon(index, adapter.getOrderType());
                        }
                    }
                });

        shop_listview.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes adapter.getData(); shopid and type are parsed as ints for
                // the detail request.
                shopInfo = adapter.getData().get(position);
                ShopHandler.sendShopInfoRequest(Integer.parseInt(shopInfo.shopid),
                                                    Integer.parseInt(shopInfo.type));
            }
        });

        //patrol
        patrol_listview.getContentListView().setAdapter(patrolAdapter);
        patrol_listview.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Marks the clicked row, then shows the count returned by GetIndexFalg in the
               // patrol counters.
               patrolAdapter.setIndex(position);

               int index =  patrolAdapter.GetIndexFalg();
               setText(index);

               patrolMap1  = patrolAdapter.getPatrolMap();
               patrolAdapter.setTime(nowTime);
            }
        });
        // Column 1 sorts by name, column 2 by patrol time, column 3 toggles select-all; the sort
        // icon is updated even when the list is empty.
        patrol_listview.setTitle(
                ResMgr.getInstance().getIntArray(R.array.myPatrol_lvfs_title_allot),
                ResMgr.getInstance().getStringArray(R.array.myPatrol_lvfs_title_names),
                "CLCC", new View.OnClickListener(){
                    // Flips on every header click, column 3 included, so a select-all click also
                    // reverses the next sort direction.
                    private boolean sortUp = false;
                    @Override
                    public void onClick(View v) {
                        sortUp = !sortUp;
                        int index = (Integer) v.getTag();
                        if (index == 1) {
                            if (!patrolAdapter.isEmpty()) {
                                patrolAdapter.setDataSort("Name", sortUp);
                            }
                            patrol_listview.showSortIcon(index, sortUp ? "Desc" :"Asc");
                        } else if (index == 2) {
                            if (!patrolAdapter.isEmpty()) {
                                patrolAdapter.setDataSort("PatrolTime", sortUp);
                            }
                            patrol_listview.showSortIcon(index, sortUp ? "Desc" : "Asc");
                        } else if (index == 3) {
                            patrolSelectAll();
                        }

                    }
            });


        // Opening the shop tab clears the params, which drops any area filter, and reloads the
        // list; opening the patrol tab requests patrol data for the loaded shops.
        _host.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
                    @Override
                    public void onTabChanged(String tabId) {
                        if(tabId.equals(myShop)){
                            sendRequestParams.clear();
                            sendRequestWithWaiting(sendRequestParams);
                        }
                        if(tabId.equals(patrol)){
                            sendPatrolData();
                        }
                    }
         });
         // Coin type "1" is sent for the gold button and "2" for the silver button.
         shop_defray_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPatrolRequest("1");
            }
        });

        shop_defray_silver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPatrolRequest("2");
            }
        });

        // Clears the params, then position 0 sends only Page=1, positions 1 to 5 send Area 0 to 4,
        // and position 6 sends the player's own area.
        comboBox.setListViewOnClickListener(new ComboBox.ListViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                sendRequestParams.clear();
                switch (position) {
                    case 0:// 全部区域
                        sendRequestParams.put("Page", "1");
                        break;
                    case 1:
                        sendRequestParams.put("Area", "0");
                        break;
                    case 2:
                        sendRequestParams.put("Area", "1");
                        break;
                    case 3:
                        sendRequestParams.put("Area", "2");
                        break;
                    case 4:
                        sendRequestParams.put("Area", "3");
                        break;
                    case 5:
                        sendRequestParams.put("Area", "4");
                        break;
                    case 6:// 私有街
                        sendRequestParams.put("Area", Client.getInstance().getPlayerinfo().playerinfo.getMyArea());
                        break;
                    default:
                        break;
                }
                sendRequestWithWaiting(sendRequestParams);
            }
        });
    }

    /**
     * Flips the select-all state, applies it to patrolAdapter, and refreshes the counters from the
     * adapter's new count.
     */
    private void patrolSelectAll() {
        patrolFlag = !patrolFlag;
        patrolAdapter.setIsEb();
        patrolAdapter.setPatrolFalg(patrolFlag);
        int index = patrolAdapter.GetIndexFalg();
        setText(index);
    }

    /**
     * getShopIds is expected to end with a trailing separator, which is cut off: "12,15," becomes
     * "12,15". An empty result shows a message instead of sending anything.
     */
    private void sendPatrolRequest(String coinType) {
        sendRequestParams.clear();
        String patrolids  = patrolAdapter.getShopIds();
        if (patrolids.equals("")) {
            String msg = LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_patrol_no_shop, null);
            PopupViewMgr.getInstance().showMessage(msg, 2);
        } else {
            String shopIds = patrolids.substring(0, patrolids.length()-1);
            sendRequestParams.put("CoinType", coinType);
            sendRequestParams.put("ShopIds", "" + shopIds);
            Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_INTERACTPATROL_INFO, "interactUI.patrol", sendRequestParams);
            // Counters and the adapter's selected count go back to zero right after sending; the
            // KEY_NET_SHOP_INTERACTPATROL_INFO response then reloads the patrol data.
            setText(0);
            patrolAdapter.setSelectedCount(0);

        }
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {

        switch (iEvent) {
            case KEYS.KEY_NET_SHOP_PATROL_INFO:
                // Shows the protect time in hours and fills patrolAdapter, giving it the image
                // paths saved from the last shop list response.
                patrolInfo = Client.getInstance().getPatrolInfo();
                if (patrolInfo != null) {
                    shop_time_text.setText(patrolInfo.ProtectTime + ResMgr.getInstance().getString(R.string.common_unit_hour));
                    Map<Integer, PatrolInfo.ShopList> patrolMap =  patrolInfo.getShopList();
                    patrolAdapter.setData(patrolMap);
                    patrolAdapter.setMap(imgpath);
                }
                break;
            case KEYS.KEY_NET_SHOP_INTERACTPATROL_INFO:  // 巡逻后
                sendPatrolData();
                break;
            case KEYS.KEY_NET_SHOP_ALLUPDATE_INFO:
                // After the level-up response, asks observers to refresh the map, plays a centered
                // text effect, and reloads the shop list with the current params.
                Client.getInstance().notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null);
                AnimationController.getInstance().textEffectInScreenCenter("shop_update");
                sendRequestWithWaiting(sendRequestParams);
                break;

            case KEYS.KEY_NET_SHOP_LIST_INFO://工厂列表数据
                ShopListInfo shopListInfo = Client.getInstance().getShopListInfo();
                if(shopListInfo != null){
                    Map<Integer, ShopListInfo.ShopInfo> shoplist = shopListInfo.getShopList();
                    // When a page was appended, the scroll position stays where it is; a full
                    // replace scrolls back to the top.
                    if (isUpload) {
                        adapter.addData(shoplist);
                        isUpload = false;
                    } else {
                        adapter.setData(shoplist);
                        shop_listview.getContentListView().setSelection(0);
                    }
                    // listKey and imgpath are refreshed on every list response, so the patrol tab
                    // uses the shops loaded so far, including appended pages.
                    adapter.selectAll();
                    listKey = adapter.getKeyList();
                    imgpath = adapter.getImgPathMap();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every shop list reload goes through this method with the same request key and service name;
     * only the params change.
     */
    public void sendRequestWithWaiting(Map<String, String> map) {
        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_LIST_INFO, "ShopUI.ShopList", map);
    }

    /**
     * For i = 3 the counters read "3" plus the room unit, "3", and "OR 6".
     */
    public void setText(int i){
        shop_already_text.setText(i + ResMgr.getInstance().getString(R.string.company_tag_unit_room));

        shop_money_text.setText(i + "");

        shop_money_text1.setText("OR "+ i*2);
    }


    /**
     * Joins listKey into ids, so [5, 9] gives "5,9," and is trimmed to "5,9". With no keys, the
     * pay buttons are hidden and patrolAdapter gets an empty list, so the rows and counters show
     * nothing.
     */
    public void sendPatrolData(){
      sb = new StringBuffer();
      for (int i = 0; listKey != null && i < listKey.size(); i++){
           sb.append(listKey.get(i) + ",");
     }
     if(sb != null && sb.length() > 0){
         shop_defray_gold.setVisibility(View.VISIBLE);
         shop_defray_silver.setVisibility(View.VISIBLE);
         String shopIds = (String) sb.toString().subSequence(0, sb.length()-1);
         sendRequestParams.clear();
         sendRequestParams.put("ShopIds", shopIds);
         Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_PATROL_INFO, "interactUI.patrolShopList", sendRequestParams);

         patrolAdapter.setSelectedCount(0);
         // Dropping the last three digits of the millisecond clock gives whole seconds, so
         // 123456789012 becomes 123456789.
         String time = String.valueOf(System.currentTimeMillis()).substring(0,String.valueOf(System.currentTimeMillis()).length()-3);
         nowTime = Long.parseLong(time);
         patrolAdapter.setTime(nowTime);
     }else{
         shop_defray_gold.setVisibility(View.INVISIBLE);
         shop_defray_silver.setVisibility(View.INVISIBLE);
         //当选中复选框为没有的时候,购买按钮不会显示,所以这里设置了一个空的list,上面的条目和下面的显示都会为0
         ArrayList<PatrolInfo.ShopList> list = new ArrayList<PatrolInfo.ShopList>();
         patrolAdapter.setData(list);
     }
    }

    private void showSelShopInfo(){
        String msg = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_noShop, null);
        PopupViewMgr.getInstance().showMessage(msg, 2);
    }

    /**
     * 根据当前标签页，显示相关的说明信息
     */
    @Override
    public void onToolBtnClick(int id) {
        // Tab 0 opens help topic "13"; the patrol tab opens topic "19".
        if (_host.getCurrentTab() == 0) {
            PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "13", Global.screenWidth, Global.screenHeight, 0, true, true, false);
        } else {
            PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "19", Global.screenWidth,Global.screenHeight, 0, true,true, false);

        }
    }

    /**
     * Allocate, purchase and promotion all act on adapter.getShopIdList() and show the no-shop
     * message when it is empty.
     */
    class MyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.shop_allocate:
                    Map<String, String> map = new HashMap<String, String>();
                    String ids = adapter.getShopIdList();
                    if(ids.length() > 0) {
                        map.put("shopids", ids);
                        PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_ALLOCATE,
                                AllocateView.class, map, Global.screenWidth, Global.screenHeight,-1, true, true, false);
                    } else {
                        showSelShopInfo();
                    }
                    break;
                case R.id.shop_purchase:
                    String purchaseShopId = adapter.getShopIdList();
                    Map<String,String> purchaseMap = new HashMap<String ,String>();
                    // The map is filled before the length check, but it is only used when the id
                    // list is not empty.
                    purchaseMap.put("shopid", purchaseShopId);
                    if (purchaseShopId.length() > 0) {
                        PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_PURCHASE, PurchaseView.class, purchaseMap, Global.screenWidth,
                                Global.screenHeight, R.layout.help_tool_btn, true, true, false);
                    } else {
                        showSelShopInfo();
                    }
                    break;
                case R.id.shop_promotion:
                    String shopids = adapter.getShopIdList();
                    if(shopids.length() > 0) {
                        // This writes into the shared params without clearing them, so the reload
                        // sent after KEY_NET_SHOP_ALLUPDATE_INFO carries this ShopIds entry
                        // together with any Area entry already there.
                        sendRequestParams.put("ShopIds", shopids);
                        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_ALLUPDATE_INFO, "ShopUI.UpAllShopLevel", sendRequestParams);
                        adapter.setItemMap();
                    } else {
                        showSelShopInfo();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 列表滚动事件
     */
    private AbsListView.OnScrollListener shopListScrollListener = new AbsListView.OnScrollListener() {
        // Both fields are cached by onScroll so that onScrollStateChanged can tell when the last
        // row is visible.
        private int visibleItem;                            //显示的item数量
        private int firstItem;                              //第一个显示的item位置

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only when the last row is visible and a touch scroll begins. The pages are
            // compared as strings; for example, currentPage "2" with totalpage "5" requests page 3
            // with the current Area.
            if (firstItem + visibleItem == view.getCount()) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    ShopListInfo info = Client.getInstance().getShopListInfo();
                    if (info == null)
                        return;
                    String currentPage = info.currentPage;
                    String totalpage = info.totalpage;
                    if (!currentPage.equals(totalpage)) {
                        isUpload = true;
                        // Moves the selection back one row, or keeps row 0, so the list is pulled
                        // back from the end while the next page loads.
                        int springback = view.getFirstVisiblePosition() - 1;
                        if (springback < 0) {
                            springback = view.getFirstVisiblePosition();
                        }
                        view.setSelection(springback);
                        HashMap<String, Object> arg = new HashMap<String, Object>();
                        arg.put("Page", Integer.parseInt(currentPage) + 1);
                        arg.put("Area", sendRequestParams.get("Area"));
                        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_LIST_INFO, "ShopUI.ShopList", arg);
                    }
                }
            }
            if (firstItem == 0) {}
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
           visibleItem = visibleItemCount;
           firstItem = firstVisibleItem;
        }
    };
}
