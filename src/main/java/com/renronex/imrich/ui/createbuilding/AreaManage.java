/*
 * Shows a three-tab popup for managing one map plot: an area overview, up to four shops, and
 * decorations. Opening it with show() reads area/r/c/uid from the popup data, registers as an
 * observer and, once the layout is measured, sends the block-management request. Its reply
 * triggers a second request for the plot's square data, and that reply runs initview() to fill all
 * tabs and set the buttons. Dialog-confirmed deletes and land sales go out as further requests,
 * and their replies re-run the same fetch chain or close the window. Whether the viewer's uid
 * equals the plot's uid decides which buttons show.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.AreaInfo;
import com.renronex.imrich.info.createbuilding.AreaManageInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.shop.ShopFlowrateWindow;
import com.renronex.imrich.utils.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaManage extends InnerTabView implements IObserver {
	private Context _context;
	private TabHostFixedStyle _mainHost;
	private RelativeLayout rl;
	
	/**
	 * Index of the selected tab in the order the tabs are added (0 area, 1 shops, 2 decorations);
	 * initview reapplies it and close resets it to 0.
	 */
	private int currentTab = 0;
	/**
	 * Plot owner's id from the show data; comparing it with MapConfig.uidSelf splits owner
	 * controls from visitor controls.
	 */
	private int uid;
	
	/**
	 * Plot coordinates from the show data; they go into every request as Area/Row/Col and into
	 * MapConfig.getMapLoc for the location labels.
	 */
	private Integer area;
	private Integer r;
	private Integer c;
	/**
	 * True only when the plot holds no area data, so the fast-delete button offers to give up the
	 * land instead of recalling buildings.
	 */
	private Boolean canLostLand;
	
	/**
	 * Reply to the first request; its Addtion string gives the bonus percentage shown on the first
	 * and third tabs.
	 */
	private AreaManageInfo areamanageInfo;
	private AreaInfo areainfo;
	private String str_content;
	/**
	 * Dialog labels are kept in fields so the confirm listeners can compare the tapped button's
	 * tag with them.
	 */
	private String btnYes;
	private String btnCan;
	private String title;
	
	//第一个tab区域管理 
	private TextView shopnum;
	private TextView decoratenum;
	private Button createdecorateBtn;
	private Button createshopBtn;
	private Button fastdelbtn;
	private Button shopmove;
	private TextView areaaddtxt;
	private TextView areamanageloc;
	private ImRichProgressBar progressBar1;
	private FrameLayout areamanageShowarea;
	private ShowAreaManageArea showAreaManageArea;
	
	private String areamange;
	//第二个tab店铺管理 
	private RelativeLayout shopitem1;
	private RelativeLayout shopitem2;
	private RelativeLayout shopitem3;
	private RelativeLayout shopitem4;
	
	private ImageView logo1;
	private ImageView logo2;
	private ImageView logo3;
	private ImageView logo4;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView incometxt;
	private TextView people;
	private TextView sizetxt;
	private Button areamanagedetailbtn;
	private Button delshopbtn;
	private TextView shopmanageloc;
	private String shopmange;
	private ImageView shopOverflowIco;
	/**
	 * Shop id of the selected shop slot; 0 means none is selected, and setBtnState then disables
	 * the shop detail and delete buttons.
	 */
	private int currentShopId=0;
	
	
	// 第三个tab装饰品管理 
	private FrameLayout decoratemanageShowarea;
	private ShowAreaManageArea showDecorateManageArea;
	
	private TextView decoratenumtxt;
	private TextView decoratemanageaddtxt;
	private TextView decoratemanageloc;
	private ImRichProgressBar decorateaddbar;
	private Button createDecorateManageBtn;
	private Button delDecorateBtn;
	
	/**
	 * Shop map (with "sid" and "type") taken from the selected slot's tag; the detail button reads
	 * it.
	 */
	private Map curinfo;
	/**
	 * Selected shop slot, or null after resetView; clicking it again is ignored.
	 */
	private RelativeLayout currentitem;
	
	private String decoratemange;

	
	/**
	 * Zoom applied to the decoration view: 1.8 in delete mode, 1 otherwise.
	 */
	private float scale = 1;
	private ImageView imageViewdelete;
	
	/**
	 * Screen position of the decoration container, passed to the decoration view after it is
	 * added.
	 */
	private int[] locationForParent = new int[2];

	
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		// Builds the view tree once. Data-dependent content waits for show() and the network
		// replies.
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		// One inflated layout holds the content of all three tabs, and each tab spec points at one
		// child id inside it.
		rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.areamanage,null,false);
		_mainHost.getTabContentView().addView(rl);

		// 初始化第一个tab
		areamanageShowarea = (FrameLayout) rl.findViewById(R.id.showarea_areamanage);
		
		// Tab ids are the localized tab names, which is how onMainTabChangeListener tells the tabs
		// apart.
		areamange = ResMgr.getInstance().getString(R.string.areamanage);
		
		_mainHost.addTab(
				_mainHost.newTabSpec(areamange).setIndicator(TabHostFixedStyle.createTabBtn(context,areamange))
						.setContent(R.id.areamanagetab));
		shopnum = (TextView) rl.findViewById(R.id.shoptxt);
		decoratenum = (TextView) rl.findViewById(R.id.decoratetxt);

		createdecorateBtn = (Button) rl.findViewById(R.id.createdecorateBtn);
		createshopBtn = (Button) rl.findViewById(R.id.createshopBtn);
		fastdelbtn = (Button) rl.findViewById(R.id.fastdelbtn);
		shopmove = (Button) rl.findViewById(R.id.shopmove);

		progressBar1 = (ImRichProgressBar) rl.findViewById(R.id.progressBar1);

		// Each location label sits inside an included layout, so the lookup goes through the
		// container id first.
		areamanageloc = (TextView) rl.findViewById(R.id.areamanageloc).findViewById(R.id.textview_loc);
		
		areaaddtxt = (TextView) rl.findViewById(R.id.areaaddtxt);

		createdecorateBtn.setOnClickListener(btnClickHandle);
		createshopBtn.setOnClickListener(btnClickHandle);
		fastdelbtn.setOnClickListener(btnClickHandle);
		shopmove.setOnClickListener(btnClickHandle);
		// setBtnVisible later makes it INVISIBLE.
		shopmove.setVisibility(View.GONE);
		
		// 初始化第二个tab
		shopmange = ResMgr.getInstance().getString(R.string.shopmanage);

		_mainHost.addTab(
				_mainHost.newTabSpec(shopmange).setIndicator(TabHostFixedStyle.createTabBtn(context, shopmange))
						.setContent(R.id.shopmanagetab));
		
		shopitem1 = (RelativeLayout) rl.findViewById(R.id.shopitem1);
		shopitem1.setOnClickListener(btnClickHandle);
		logo1 = (ImageView) shopitem1.findViewById(R.id.imagelogo);
		text1 = (TextView) shopitem1.findViewById(R.id.textView1);

		shopitem2 = (RelativeLayout) rl.findViewById(R.id.shopitem2);
		shopitem2.setOnClickListener(btnClickHandle);
		logo2 = (ImageView) shopitem2.findViewById(R.id.imagelogo);
		text2 = (TextView) shopitem2.findViewById(R.id.textView1);

		shopitem3 = (RelativeLayout) rl.findViewById(R.id.shopitem3);
		shopitem3.setOnClickListener(btnClickHandle);
		logo3 = (ImageView) shopitem3.findViewById(R.id.imagelogo);
		text3 = (TextView) shopitem3.findViewById(R.id.textView1);

		shopitem4 = (RelativeLayout) rl.findViewById(R.id.shopitem4);
		shopitem4.setOnClickListener(btnClickHandle);
		logo4 = (ImageView) shopitem4.findViewById(R.id.imagelogo);
		text4 = (TextView) shopitem4.findViewById(R.id.textView1);

		incometxt = (TextView) rl.findViewById(R.id.incometxt);
		people = (TextView) rl.findViewById(R.id.people);
		sizetxt = (TextView) rl.findViewById(R.id.sizetxt);

		shopOverflowIco=(ImageView)rl.findViewById(R.id.shop_contend_img);
		// Opens the flow-rate window for the plot and the selected shop; currentShopId is 0 when
		// no shop slot is selected.
		shopOverflowIco.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, Integer> tem = new HashMap<String, Integer>(); 
				tem.put("area", area);
				tem.put("shopid",currentShopId);
				tem.put("r", r);
				tem.put("c", c);
				PopupViewMgr.getInstance().popupView(ViewKeys.SHOP_FLOWRATE_WINDOW, ShopFlowrateWindow.class, tem, Global.panelWidth, Global.panelHeight,
						0, true, true, false);
			}
		});

		areamanagedetailbtn = (Button) rl.findViewById(R.id.areamanagedetailbtn);
		delshopbtn = (Button) rl.findViewById(R.id.delshopbtn);
		

		areamanagedetailbtn.setOnClickListener(btnClickHandle);
		delshopbtn.setOnClickListener(btnClickHandle);

		shopmanageloc = (TextView) rl.findViewById(R.id.shopmanageloc).findViewById(R.id.textview_loc);
		
		// 初始化第三个tab
		
		decoratemanageShowarea = (FrameLayout) rl.findViewById(R.id.showarea_decoratemanage);
		
		decoratemange = ResMgr.getInstance().getString(R.string.decoratemanage);

		_mainHost.addTab(
				_mainHost.newTabSpec(decoratemange).setIndicator(TabHostFixedStyle.createTabBtn(context, decoratemange))
						.setContent(R.id.decoratemanagetab));
		_mainHost.setOnTabChangedListener(onMainTabChangeListener);
		
		decoratenumtxt = (TextView) rl.findViewById(R.id.decoratenumtxt);
		decoratemanageaddtxt = (TextView) rl.findViewById(R.id.decoratemanageaddtxt);
		decoratemanageloc = (TextView) rl.findViewById(R.id.decoratemanageloc).findViewById(R.id.textview_loc);
		
		decorateaddbar = (ImRichProgressBar) rl.findViewById(R.id.decorateaddbar);
		
		createDecorateManageBtn = (Button) rl.findViewById(R.id.createDecorateManageBtn);
		delDecorateBtn = (Button) rl.findViewById(R.id.delDecorateBtn);
		createDecorateManageBtn.setOnClickListener(btnClickHandle);
		delDecorateBtn.setOnClickListener(btnClickHandle);
		
		imageViewdelete = (ImageView) rl.findViewById(R.id.imageViewdelete);
		// The exit-delete icon stays hidden until delete mode is entered from the decoration tab.
		imageViewdelete.setVisibility(View.INVISIBLE);
		imageViewdelete.setOnClickListener(btnClickHandle);

	}
	
	/**
	 * Fills all three tabs from areamanageInfo and areainfo. It runs only from the square-data
	 * reply, so both must already be set and the show areas must already exist.
	 */
	private void initview() {

		shopnum.setText(areainfo.shopnum + "");
		decoratenum.setText(areainfo.decoratenum + "");
		areamanageloc.setText(MapConfig.getMapLoc(area, r, c));
		areamanageloc.setTag(area + "_" + r + "_" + c);
		
		// Addtion must parse as an integer or parseInt throws; for example "15" gives the text
		// "15%" and progress 15 on both bars.
		int add = Integer.parseInt(areamanageInfo.Addtion);
		
		areaaddtxt.setText(add + "%");
		progressBar1.setProgress(add);

		showAreaManageArea.drawAreaBuildingForAreaManage(areainfo);
		showDecorateManageArea.drawAreaBuildingForDecorateManage(areainfo);
		
		// Any area data means recall mode; an empty list switches the same button to abandoning
		// the land.
		if (areainfo.areaDataArray.size() > 0) {
			fastdelbtn.setText(ResMgr.getInstance().getString(R.string.areamanage_fastdel));
			canLostLand=false;
		} else {
			fastdelbtn.setText(ResMgr.getInstance().getString(R.string.areamanage_lost_land));
			canLostLand=true;
		}
		

		// 第二个tab

		shopmanageloc.setText(MapConfig.getMapLoc(area, r, c));
		shopmanageloc.setTag(area + "_" + r + "_" + c);

		// Every slot is cleared first so a plot with fewer shops does not keep logos from the
		// previous data.
		logo1.setImageResource(R.drawable.empty_placeholder);
		text1.setText("");

		logo2.setImageResource(R.drawable.empty_placeholder);
		text2.setText("");

		logo3.setImageResource(R.drawable.empty_placeholder);
		text3.setText("");

		logo4.setImageResource(R.drawable.empty_placeholder);
		text4.setText("");

		if (areainfo.shopDataArray.size() > 0) {
			// Entries map to slots by index, and only indices 0 to 3 have a slot; a drawable is
			// still built for later entries but is not shown.
			for (int i = 0; i < areainfo.shopDataArray.size(); i++) {
				Map info = (Map) areainfo.shopDataArray.get(i);
				String type = (String) info.get("type");
				String name = areainfo.getName((Integer) info.get("sid"));
				
				Bitmap logobmp = Utils.getBitmap("images/shop/logo/" + type + ".jpg");
				Drawable drawable = new BitmapDrawable(logobmp);  
				try{
					// setTargetDensity is called through reflection, and any exception is ignored,
					// leaving the drawable at its default density.
					Method m = BitmapDrawable.class.getMethod("setTargetDensity", DisplayMetrics.class);  
					m.invoke(drawable, _context.getResources().getDisplayMetrics()); 
				}catch(Exception e){					
				}
				if (i == 0) {
					logo1.setImageDrawable(drawable);
					text1.setText(name);
					shopitem1.setClickable(true);

					// 保存数据到view
					shopitem1.setTag(info);
				}
				if (i == 1) {
					logo2.setImageDrawable(drawable);
					text2.setText(name);
					shopitem2.setClickable(true);

					// 保存数据到view
					shopitem2.setTag(info);
				}
				if (i == 2) {
					logo3.setImageDrawable(drawable);
					text3.setText(name);
					shopitem3.setClickable(true);

					// 保存数据到view
					shopitem3.setTag(info);
				}
				if (i == 3) {
					logo4.setImageDrawable(drawable);
					text4.setText(name);
					shopitem4.setClickable(true);

					// 保存数据到view
					shopitem4.setTag(info);
				}
			}
			// Selects the first slot so the detail fields and currentShopId are set before
			// setBtnState; if shopitem1 is already current, the handler returns without refreshing
			// them.
			btnClickHandle.onClick(shopitem1);

		}

		// 第三个tab
		
		decoratenumtxt.setText(areainfo.decoratenum + "");
		decoratemanageloc.setText(MapConfig.getMapLoc(area, r, c));
		decoratemanageloc.setTag(area + "_" + r  + "_" + c);
		decoratemanageaddtxt.setText(add+"%");
		decorateaddbar.setProgress(add);
		
		// Runs after the slot selection because its enabled states depend on currentShopId and
		// areainfo.decoratenum.
		setBtnState();
		_mainHost.setCurrentTab(currentTab);
	}

	/**
	 * Accepts null because currentitem is null before the first selection.
	 */
	private void resetItem(View v) {
		if (v != null) {
			ImageView logo = (ImageView) v.findViewById(R.id.imagelogo);
			TextView text = (TextView) v.findViewById(R.id.textView1);

			logo.setBackgroundResource(R.drawable.city_luxury_npc_unselected);
			text.setTextColor(Color.GREEN);
		}
	}

	private void setItem(View v) {
		ImageView logo = (ImageView) v.findViewById(R.id.imagelogo);
		TextView text = (TextView) v.findViewById(R.id.textView1);

		logo.setBackgroundResource(R.drawable.city_luxury_npc_selected);
		text.setTextColor(0xffff9900);
	}
	
	/**
	 * 按地块是否属于自己，设置按钮文字与可用状态
	 */
	private void setBtnState() {
		// Visibility is set first, then for the owner the enabled flags: shop creation needs a
		// non-empty ShoptypeInfo.useSize, shop actions need a selected shop, and decoration
		// deletion needs at least one decoration.
		setBtnVisible();
		if (MapConfig.uidSelf != uid) {
			// Visitors get the same button relabeled to open the owner's card, as the click
			// handler does for non-owners.
			createdecorateBtn.setText(LanguageXmlMgr.getContent("createshop_lookcard", null, null));
			createDecorateManageBtn.setText(LanguageXmlMgr.getContent("createshop_lookcard", null, null));
			shopOverflowIco.setVisibility(View.INVISIBLE);
		} else {
			createdecorateBtn.setText(LanguageXmlMgr.getContent("areamanage_createdecorate", null, null));
			createDecorateManageBtn.setText(LanguageXmlMgr.getContent("areamanage_createdecorate", null, null));
			shopOverflowIco.setVisibility(View.VISIBLE);
			List<Map<Integer, String>> temareadata=ShoptypeInfo.useSize;
			int len = temareadata.size();
			if(len==0){
				createshopBtn.setEnabled(false);
				shopmove.setEnabled(false);
				
			}else {
				createshopBtn.setEnabled(true);
				shopmove.setEnabled(true);
			}
			if(currentShopId==0){
				areamanagedetailbtn.setEnabled(false);
				delshopbtn.setEnabled(false);
			}else{
				areamanagedetailbtn.setEnabled(true);
				delshopbtn.setEnabled(true);
			}
			
			if(areainfo.decoratenum==0){
				delDecorateBtn.setEnabled(false);
			}else{
				delDecorateBtn.setEnabled(true);
			}
			
		}
	}
	
	
	/**
	 * Makes the view-only buttons visible, shows the owner-only ones only when uid matches
	 * uidSelf, and always hides shopmove.
	 */
	private void setBtnVisible() {
		
		// 第一个tab按钮
		createdecorateBtn.setVisibility(View.VISIBLE);
		shopmove.setVisibility(View.INVISIBLE);
		//第二个tab按钮
		areamanagedetailbtn.setVisibility(View.VISIBLE);
		
		// 第三个tab按钮
		createDecorateManageBtn.setVisibility(View.VISIBLE);
		
		if (MapConfig.uidSelf != uid) {
			createshopBtn.setVisibility(View.INVISIBLE);
			fastdelbtn.setVisibility(View.INVISIBLE);

			delshopbtn.setVisibility(View.INVISIBLE);
			
			delDecorateBtn.setVisibility(View.INVISIBLE);
			
		} else {
			createshopBtn.setVisibility(View.VISIBLE);
			fastdelbtn.setVisibility(View.VISIBLE);

			delshopbtn.setVisibility(View.VISIBLE);
			
			delDecorateBtn.setVisibility(View.VISIBLE);

		}
		
		// In delete mode imageViewdelete takes the place of the delete button, so the button stays
		// hidden even for the owner.
		if (showDecorateManageArea.isDelete) {
			delDecorateBtn.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void show() {
		// Registered before any request goes out so the replies reach handleEvent.
		Client.getInstance().registerObserver(this);
		Map<String, Integer> data = (Map<String, Integer>) getData();
		area = data.get("area");
		r = data.get("r");
		c = data.get("c");
		uid = data.get("uid");
		
		// Posting waits until the layout is measured, so the show areas get real sizes; both are
		// sized from the area tab's container. A new pair is created on every show, and the fetch
		// chain starts only after they exist.
		_mainHost.post(new Runnable() {
			public void run() {
				showAreaManageArea = new ShowAreaManageArea(_context, areamanageShowarea.getWidth(),areamanageShowarea.getHeight());
				areamanageShowarea.addView(showAreaManageArea);
				
				showDecorateManageArea = new ShowAreaManageArea(_context, areamanageShowarea.getWidth(),areamanageShowarea.getHeight());
				decoratemanageShowarea.addView(showDecorateManageArea);
				decoratemanageShowarea.getLocationOnScreen(locationForParent);
				showDecorateManageArea.setparentXY(locationForParent);
				
				
				sendData();
			}
		});
		// Runs before the posted block, while the show areas may still be null on the first show.
		if(showAreaManageArea != null) {
			showAreaManageArea.destory();
		}
		if(showDecorateManageArea != null) {
			showDecorateManageArea.destory();
		}
		// Hides every action button until initview decides them from the reply.
		resetView();
	}

	/**
	 * First step of the fetch chain; its reply arrives as KEY_NET_AREA_MANAGE.
	 */
	private void sendData() {
		Map<String, String> tem = new HashMap<String, String>();

		tem.put("Area", "" + area);
		tem.put("Row", "" + r);
		tem.put("Col", "" + c);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_AREA_MANAGE, "BuildingUI.BlockManagement", tem);
	}

	/**
	 * Second step, sent only from the first reply; its reply arrives as KEY_NET_AREA_MANAGE_DATA
	 * and leads to initview.
	 */
	private void sendDataForArea() {
		Map<String, String> tem = new HashMap<String, String>();

		tem.put("Area", "" + area);
		tem.put("Row", "" + r);
		tem.put("Col", "" + c);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_AREA_MANAGE_DATA, "MapUI.MapSquare", tem);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_AREA_MANAGE:
			areamanageInfo = (AreaManageInfo) aData;
			// The square data is fetched only after the management info has arrived, so initview
			// always has both.
			sendDataForArea();
			break;

		case KEYS.KEY_NET_AREA_MANAGE_DATA:
			areainfo = (AreaInfo) aData;
			// The payload is split after its first 49 characters and before its last 12, and the
			// middle is wrapped in a datas element before parsing. The string must be at least 61
			// characters long for these substring bounds.
			String xml = (String) areainfo.xml_data;
			int len = xml.length();
			String newXml = xml.substring(0, 49) + "<datas>" + xml.substring(49, len - 12) + "</datas>"
					+ xml.substring(len - 12);
			
			areainfo.getXMLData(newXml);
			// Parsing has to finish before initview reads the shop and area arrays.
			areainfo.getAreaData();
			initview();
			break;
		// Both fast delete and single-shop deletion reply on this key, so either one clears the
		// selection, asks the map to refresh and reloads the plot.
		case KEYS.KEY_NET_AREA_MANAGE_DELALL:
			resetView();
			Client.getInstance().notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null);
			sendData();
			break;
		// Removal replies skip resetView, so the current shop selection is kept while the plot
		// reloads.
		case KEYS.KEY_NET_REMOVE_DECORATE:
			Client.getInstance().notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null);
			sendData();
			break;
		case KEYS.KEY_NET_START_REMOVE_DECORATE:
			// Sends the removal with aData, the parameters supplied by whoever raised the start
			// event, as its request data.
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_REMOVE_DECORATE, "BuildingUI.RemoveFixture", aData);
			break;
		case KEYS.KEY_NET_SELLMAPLAND:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lost_land_success), 1);
			// A successful land sale closes this popup instead of reloading it, because the plot
			// is no longer managed here.
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_AREA_MANAGE);//关闭释放土对话框。
			break;
		}
	}

	
	// 以下是按钮相应的事件
	public View.OnClickListener btnClickHandle = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v == createdecorateBtn||v== createDecorateManageBtn) {
				// Visitors open the owner's persona window instead of the decoration builder.
				if(MapConfig.uidSelf!=uid){
					PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, uid,
							Global.panelWidth, Global.panelHeight, 0, true, true, false);
				}else{
					Map<String, Integer> tem = new HashMap<String, Integer>(); 
					tem.put("area", area);
					tem.put("r", r);
					tem.put("c", c);
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CREATE_DECORATE, CreateDecorate.class, tem, Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);
				}
			}

			if (v == createshopBtn) {

				Map<String, Integer> tem = new HashMap<String, Integer>(); 
				tem.put("area", area);
				tem.put("r", r);
				tem.put("c", c);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SELECT_SHOP, SelectShop.class, tem, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, false, true, true);
			}

			if (v == fastdelbtn) {
				// canLostLand was chosen in initview; resetView sets it back to false between
				// shows.
				if (canLostLand) {// 释放地皮
					title = LanguageXmlMgr.getXmlTextValue(R.string.company_title_abandon_land, null);
					
					String content = _context.getString(R.string.company_tag_abandonlandTips);
					// Placeholders of the form {S1} or {s1} in the tip text are replaced with the
					// plot's location string.
					content = LanguageXmlMgr.replaceRegex(content, "\\{[Ss]{1}(\\d+)\\}", MapConfig.getMapLoc(area, r, c));
					final String btnYes = _context.getString(R.string.company_tag_surebtn);
					final String btnNo = _context.getString(R.string.company_tag_cancelbtn);
					String[][] buttonArray = { { btnYes, String.valueOf(R.drawable.pub_ico_accept) }, { btnNo, String.valueOf(R.drawable.pub_ico_reject) } };
					PopupViewMgr.getInstance().messageBox(title, 2, content, 0, 0, buttonArray, new View.OnClickListener() {
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeTopWindow();
							String btn = (String) v.getTag();
							// The tapped button carries its label as its tag, so this compares it
							// with the local btnYes label.
							if (btn.equals(btnYes)) {
								Map<String, Integer> params = new HashMap<String, Integer>();
								params.put("Area", area);
								params.put("Row", r);
								params.put("Col", c);
								Client.getInstance().sendRequest(KEYS.KEY_NET_SELLMAPLAND, "MapUI.SellMap", params);
							}
						}
					});
				} else {// 一键回收
					title = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_fastdel, null);
					str_content = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_deleteallmsg, null);
					btnYes = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Ok, null).trim();
					btnCan = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Cancel, null).trim();
					String[][] bntArr = new String[2][];
					bntArr[0] = new String[] { btnYes, String.valueOf(R.drawable.pub_ico_accept) };
					bntArr[1] = new String[] { btnCan, String.valueOf(R.drawable.pub_ico_reject) };
					PopupViewMgr.getInstance().messageBox(title, 2, str_content, 0, 0, bntArr, new View.OnClickListener() {
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeTopWindow();
							// Both sides are trimmed, since the stored labels were trimmed when
							// the dialog was built.
							String btn = ((String)v.getTag()).trim();
							if (btn.equals(btnYes)) {
								fastdelHandle();//回收建筑
							}
						}
					});
				}
			}
			
			if (v == shopitem1 || v == shopitem2 || v == shopitem3 || v == shopitem4) {

				// Clicking the already-selected slot does nothing, so the detail fields are not
				// reloaded.
				if (currentitem == v)
					return;

				// The tag is the shop map stored by initview; slots are clickable only once
				// initview has set it.
				curinfo = (Map) v.getTag();

				resetItem(currentitem);
				setItem(v);
				

				currentShopId = (Integer) curinfo.get("sid");
				currentitem = (RelativeLayout) v;
				incometxt.setText(areainfo.getIncome(currentShopId));
				people.setText(areainfo.getPeople(currentShopId));
				// Overflow is a flag for the whole area, so every selected shop shows the same red
				// or normal color.
				if(areainfo.shopOverFlow){
					people.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
				}else{
					people.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
				}
				
				sizetxt.setText(areainfo.getSize(currentShopId));
			}

			// currentShopId is non-zero only after a slot click, and that click also sets curinfo.
			if (v == areamanagedetailbtn && currentShopId != 0) {
				
				String sid =  curinfo.get("sid") + "";
				String type = (String)curinfo.get("type");
				// Both values are turned back into ints, so the shop's type string must be
				// numeric.
				ShopHandler.sendShopInfoRequest(Integer.parseInt(sid), Integer.parseInt(type));
				
			}

			if (v == delshopbtn) {
				title = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_delshop, null);
				str_content = LanguageXmlMgr.getXmlTextValue(R.string.areamanage_tip_RemoveShopComfirm, null);

				btnYes = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Ok, null).trim();
				btnCan = LanguageXmlMgr.getXmlTextValue(R.string.Interactive_Secretary_Cancel, null).trim();

				String[][] bntArr = new String[2][];
				bntArr[0] = new String[] { btnYes, String.valueOf(R.drawable.pub_ico_accept) };
				bntArr[1] = new String[] { btnCan, String.valueOf(R.drawable.pub_ico_reject) };
				PopupViewMgr.getInstance().messageBox(title, 2, str_content, 0, 0, bntArr,
						new View.OnClickListener() {
							public void onClick(View v) {
								PopupViewMgr.getInstance().closeTopWindow();
								String btn = ((String)v.getTag()).trim();
								if (btn.equals(btnYes)) {
									delShop(); //删除店铺
								}
							}
						});
			}
			
			if(v == delDecorateBtn) {
				// Delete mode zooms the decoration view in, redraws it and adds the per-item
				// delete icons; imageViewdelete undoes each of these steps.
				scale = 1.8f;
				 
				delDecorateBtn.setVisibility(View.INVISIBLE);
				imageViewdelete.setVisibility(View.VISIBLE);
				
				showDecorateManageArea.isDelete = true;
				showDecorateManageArea.setScale(scale,true);
				showDecorateManageArea.drawAreaBuildingForDecorateManage(areainfo);
				showDecorateManageArea.createDeleteIcon();
			}
			
			if(v == imageViewdelete) {
				scale = 1f;
				delDecorateBtn.setVisibility(View.VISIBLE);
				imageViewdelete.setVisibility(View.INVISIBLE);
				showDecorateManageArea.isDelete = false;
				showDecorateManageArea.setScale(scale,true);
				showDecorateManageArea.drawAreaBuildingForDecorateManage(areainfo);
				showDecorateManageArea.removeDeleteIcon();
			}
		}
	};

	
	/**
	 * Asks the server to recall every shop on the plot; the reply comes back as
	 * KEY_NET_AREA_MANAGE_DELALL.
	 */
	private void fastdelHandle() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", area + "");
		tem.put("Row", r + "");
		tem.put("Col", c + "");
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_AREA_MANAGE_DELALL, "ShopUI.BackoutAll", tem);
	}

	/**
	 * Deletes the selected shop and uses the same reply key as fast delete, so the view resets and
	 * reloads the same way.
	 */
	private void delShop() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("ShopId", new StringBuilder().append(currentShopId).toString());
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_AREA_MANAGE_DELALL, "ShopUI.DeleteShopDo", tem);
	}

	/**
	 * Clears the shop selection and details, resets the zoom and hides every action button. It
	 * does not touch the show areas, which show() and close() handle.
	 */
	private void resetView() {
		canLostLand=false;
		resetItem(shopitem1);
		resetItem(shopitem2);
		resetItem(shopitem3);
		resetItem(shopitem4);

		shopitem1.setClickable(false);
		shopitem2.setClickable(false);
		shopitem3.setClickable(false);
		shopitem4.setClickable(false);
		incometxt.setText("");
		people.setText("");
		sizetxt.setText("");
		currentShopId=0;
		
		scale = 1f;
		currentitem = null;

		// button
		createdecorateBtn.setVisibility(View.INVISIBLE);

		createshopBtn.setVisibility(View.INVISIBLE);
		fastdelbtn.setVisibility(View.INVISIBLE);
		shopmove.setVisibility(View.INVISIBLE);

		areamanagedetailbtn.setVisibility(View.INVISIBLE);
		delshopbtn.setVisibility(View.INVISIBLE);

		createDecorateManageBtn.setVisibility(View.INVISIBLE);
		delDecorateBtn.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void close() {
		// Unregisters after resetting so that late replies no longer reach this view. The show
		// areas are removed and destroyed, and show() builds new ones.
		resetView();
		currentTab = 0;
		Client.getInstance().unRegisterObserver(this);
		areamanageShowarea.removeView(showAreaManageArea);
		decoratemanageShowarea.removeView(showDecorateManageArea);
		showAreaManageArea.destory();
		showDecorateManageArea.destory();
	}
	
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		// Tab ids are compared with the localized names stored in init, after trimming.
		public void onTabChanged(String tabId) {
			String tabName = tabId.trim();
			if (tabName.equals(areamange)) { // 区域管理 tab
				currentTab = 0;
				// Delete icons are tied to the decoration tab, so leaving it removes them, and
				// returning rebuilds them only while delete mode is still on.
				showDecorateManageArea.removeDeleteIcon();
			}
			if (tabName.equals(shopmange)) { // 店铺管理 tab
				// Re-selecting the shop tab returns early, so the removal below runs only on
				// entry.
				if (currentTab == 1) {
					return;
				}
				currentTab = 1;
				showDecorateManageArea.removeDeleteIcon();
			}
			if (tabName.equals(decoratemange)) { // 装饰品管理 tab
				currentTab = 2;
				if(showDecorateManageArea.isDelete) {
					showDecorateManageArea.createDeleteIcon();
				}
			}
		}
	};
	
	/**
	 * Same teardown as close() except that it leaves the observer registered and the views
	 * attached.
	 */
	private void clear() {
		resetView();
		showAreaManageArea.destory();
		showDecorateManageArea.destory();
	}
}
