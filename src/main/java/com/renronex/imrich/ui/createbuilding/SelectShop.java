/*
 * Shows a two-tab popup, base shops and vip shops, where the player picks a shop type for one map
 * cell given by area, r and c. show() reads the cell from the popup data, registers as an observer
 * and sends a create-shop request. When the KEY_NET_CREATE_SHOP reply reaches handleEvent, both
 * tabs are rebuilt as paged three-column grids from CreateShopInfo and a default page and item are
 * marked. Arrow, item, create and compete clicks then act on whichever tab currentSelectShop
 * names. Per-tab state lives in paired fields that all route through that flag, and close()
 * unregisters the observer.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.createbuilding.CreateShopInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.shop.InvestigateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectShop extends InnerTabView implements IObserver{

	/**
	 * Root view handed out by getView; its tab ids are the localized tab titles, which the tab
	 * listener compares against.
	 */
	private TabHostFixedStyle _mainHost;
	private Context _context;
	private String _baseTabName;
	private String _vipTabName;
	private ScrollLayout scrollViewforshopbase;
	private ScrollLayout scrollViewforshopvip;
	protected int scrollviewWidth;
	/**
	 * Page capacity for both tabs; with three grid columns a page holds three rows, and page
	 * ranges are computed as page index times this value.
	 */
	private int APP_PAGE_SIZE = 9;//每页显示的数目
	private List<Map<String, String>> appsforbaseshop;
	private List<Map<String, String>> appsforvipshop;
	/**
	 * Shared by both tabs and overwritten on each initViewbaseshop call, so it holds the count of
	 * whichever tab was built last.
	 */
	private int PageCount;//图标界面数
	private ImageView leftBtn;
	private ImageView rightBtn;
	private ImageView rightBtnvip;
	private ImageView leftBtnvip;
	 /**
	  * Filled from the popup data keys "r" and "c" in show(), then sent as Row and Col and passed
	  * on to the create and compete popups.
	  */
	 int r;
	 int c;
	/**
	 * Boxed value from the popup data; setBtnEnable unboxes it for its area < 2 checks.
	 */
	private Integer area;
	/**
	 * Selected grid cell of the base tab; null keeps its create and compete buttons disabled.
	 */
	private View lastClickView;
	private View lastClickViewForVip;
	private Button basecreatshopBtn;
	private Button vipcreatshopBtn;//vip确定按钮
	private Button basecompeteBtn;//base调查按钮
	private Button vipcompeteBtn;//vip调查按钮
	protected int scrollviewHeight;
	/**
	 * 0 while the base tab is current and 1 for vip; every per-tab getter, setter and click
	 * handler branches on it.
	 */
	private int currentSelectShop = 0;//0 标示base
	public String currentType = "0";
	public String vipcurrentType = "0";
	public int currentpage;
	private RelativeLayout rl;
	private RelativeLayout baseshopTapInclude;
	private RelativeLayout vipshopTapInclude;
	/**
	 * gotoPage only assigns the return of setDefaultSelect here, which is 0.
	 */
	public int defaultselect;
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener()
    {
        @Override
        public void onTabChanged(final String tabId)
        {
        	// Tab ids are the title strings registered in init, so a match on the title identifies
        	// the tab.
        	String tabName = tabId.trim();
            if(tabName.equals(_baseTabName))
            {
            	currentSelectShop=0;
            }
            if(tabName.equals(_vipTabName))
            {
            	currentSelectShop=1;
            }
        }
    };
	@Override
	public void handleEvent(int aEventID, int iResultCode, Object aData) 
	{
		switch (aEventID)
		{
		case KEYS.KEY_NET_CREATE_SHOP:
			// setVipShop is called on the shared info before the vip list is read from it by
			// initViewbaseshop(1).
			CreateShopInfo info = Client.getInstance().getCreateShopInfo();
			info.setVipShop();
			//1:初始化基础店铺 2:vip店铺 
			_mainHost.setCurrentTab(0);
			// Both rebuilds size their pages from scrollviewWidth and scrollviewHeight, which the
			// Runnable posted in show() measures.
			initViewbaseshop(0);
			initViewbaseshop(1);
        	//重新显示 实现对应等级自动跳到相应页面。
        	gotoPage(0);
			// gotoPage resets currentpage to 0 before the vip branch, so the vip default is
			// searched on items 0..8 only.
			gotoPage(1);
			
			break;
		case KEYS.KEY_NET_SELECT_SHOP_MOVEBTN:
			// Payload is expected to carry Boolean "ismin" and "ismax"; an arrow is hidden on the
			// first or last page and shown otherwise, on the current tab only.
			Map<String, Boolean> data=(Map<String, Boolean>)aData;
        	if(currentSelectShop==0)
        	{
        		if(data.get("ismin")) {leftBtn.setVisibility(View.INVISIBLE);}
        		else{leftBtn.setVisibility(View.VISIBLE);}
        		if(data.get("ismax")) {rightBtn.setVisibility(View.INVISIBLE);}
        		else{rightBtn.setVisibility(View.VISIBLE);}
        	}else{
        		if(data.get("ismin")) {leftBtnvip.setVisibility(View.INVISIBLE);}
        		else{leftBtnvip.setVisibility(View.VISIBLE);}
        		if(data.get("ismax")) {rightBtnvip.setVisibility(View.INVISIBLE);}
        		else{rightBtnvip.setVisibility(View.VISIBLE);}
        	}

			break;
        default:
            break;
		}
	}

	@Override
	public View getView() {
        return _mainHost;
	}
	
	@Override
	public void onToolBtnClick(int iId)
    {
        // The help popup is opened with key "40" whatever iId is passed.
        PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, 
                        HelpView.class, "40", Global.screenWidth,Global.screenHeight,0,true, true,false);
    }

	@Override
	public void init(Context aContext, int iWidth, int iHeight) {
		_context = aContext;
		_mainHost = new TabHostFixedStyle(aContext);
		_mainHost.set_canFling(false);
		_mainHost.setup();
		
		// Both tab pages reuse one include, so ids like scrollViewforshop1 are looked up inside
		// each tab's own include to get two distinct views.
		rl = (RelativeLayout)LayoutInflater.from(aContext).inflate(R.layout.select_shop_tap, null,false);
		baseshopTapInclude = (RelativeLayout)rl.findViewById(R.id.baseshoplayout).findViewById(R.id.baseshoptap);
		vipshopTapInclude = (RelativeLayout)rl.findViewById(R.id.vipshoplayout).findViewById(R.id.vipshoptap);
		scrollViewforshopbase = (ScrollLayout) baseshopTapInclude.findViewById(R.id.scrollViewforshop1);//基础商铺 viewpage
		scrollViewforshopvip = (ScrollLayout) vipshopTapInclude.findViewById(R.id.scrollViewforshop1);//vip商铺 viewpage
		leftBtn = (ImageView) baseshopTapInclude.findViewById(R.id.selectshopleftbtn);
		leftBtnvip= (ImageView) vipshopTapInclude.findViewById(R.id.selectshopleftbtn);
		rightBtn = (ImageView) baseshopTapInclude.findViewById(R.id.selectshoprightbtn);
		rightBtnvip = (ImageView) vipshopTapInclude.findViewById(R.id.selectshoprightbtn);
		// All eight buttons share moveshop, which tells them apart by reference.
		leftBtn.setOnClickListener(moveshop);
		leftBtnvip.setOnClickListener(moveshop);
		rightBtn.setOnClickListener(moveshop);
		rightBtnvip.setOnClickListener(moveshop);
		basecreatshopBtn = (Button)baseshopTapInclude.findViewById(R.id.creatshopBtn);
		vipcreatshopBtn = (Button)vipshopTapInclude.findViewById(R.id.creatshopBtn);
		basecompeteBtn = (Button)baseshopTapInclude.findViewById(R.id.competeBtn);
		vipcompeteBtn = (Button)vipshopTapInclude.findViewById(R.id.competeBtn);
		basecreatshopBtn.setOnClickListener(moveshop);
		vipcreatshopBtn.setOnClickListener(moveshop);
		basecompeteBtn.setOnClickListener(moveshop);
		vipcompeteBtn.setOnClickListener(moveshop);
		//初始化主tabhost
		_mainHost.getTabContentView().addView(rl);
		_baseTabName = ResMgr.getInstance().getString(R.string.createshop_title1);//基础
		_vipTabName  = ResMgr.getInstance().getString(R.string.createshop_title2);//高级
		_mainHost.addTab(_mainHost.newTabSpec(_baseTabName)
								  .setIndicator(TabHostFixedStyle.createTabBtn(aContext, _baseTabName))
								  .setContent(R.id.baseshoplayout));
		_mainHost.addTab(_mainHost.newTabSpec(_vipTabName)
				  				  .setIndicator(TabHostFixedStyle.createTabBtn(aContext, _vipTabName))
				  				  .setContent(R.id.vipshoplayout));
		// Set after both tabs are added, so adding them leaves currentSelectShop at its initial 0,
		// matching the first tab.
		_mainHost.setOnTabChangedListener(onMainTabChangeListener);
	}
	
	private void sendData()
    {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", 			area+"");
        tem.put("Row", 				r+"");
		tem.put("Col", 				c+"");
		
		// The reply comes back through handleEvent under the same key; all three values are sent
		// as strings.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CREATE_SHOP, "ShopUI.ShopBuildUI", tem);
    }
	
	
	/**
	 * shoptype 0:base 1:vip
	 * @param shoptype
	 */
	public void initViewbaseshop(final int shoptype) {
		CreateShopInfo info = Client.getInstance().getCreateShopInfo();
		// With no info, nothing is rebuilt and the previous pages and lists stay.
		if(info !=null)
		{
			String[] Useabletype;
			if (shoptype == 0) {
				scrollViewforshopbase.removeAllViews();
				appsforbaseshop = new ArrayList<Map<String, String>>();
				Useabletype = info.getUseabletype();
			}else{
				scrollViewforshopvip.removeAllViews();
				appsforvipshop = new ArrayList<Map<String, String>>();
				Useabletype = info.getVipShoptype();
			}

			// Each type becomes a string map; "vipopen" is only present for vip entries, and
			// "haveshop" is checked against the current cell r, c.
			for(int i = 0 ; i < Useabletype.length ; i ++ )
			{
				Map<String, String> tem = new HashMap<String, String>();
				tem.put("type",		Useabletype[i]);
				tem.put("shopname", info.getShopName(Useabletype[i]));
				String[] buyconfig = info.getBuyConfig(Useabletype[i]);
				// getBuyConfig must return at least two elements: index 0 is stored as buyconfig,
				// index 1 as priceconfig.
				tem.put("buyconfig", buyconfig[0]);
				tem.put("priceconfig", buyconfig[1]);
				if (shoptype == 1) {
					tem.put("vipopen", info.getVipShopOpenLevel(Useabletype[i]));//vipshop level  判断可不可选
				}
				tem.put("compete", info.ifCompete(Useabletype[i]));
				tem.put("haveshop", info.getHaveShop(Useabletype[i], r, c));//自己是否有该商铺 1有0没有
				
				if (shoptype == 0) {
					appsforbaseshop.add(tem);
				}else{
					appsforvipshop.add(tem);
				}	
			}
			//gridveiw 里放入9个item
	        PageCount = shoptype == 0 ? (int)Math.ceil(appsforbaseshop.size() / (double)APP_PAGE_SIZE) : (int)Math.ceil(appsforvipshop.size() / (double)APP_PAGE_SIZE);//总页数
			for(int i = 0; i < PageCount; i++)
			{
				GridView appPage = new GridView(_context);
				appPage.setLayoutParams(new AbsListView.LayoutParams(scrollviewWidth, scrollviewHeight));
				//设置GridView属性
				appPage.setPadding(5,5,5,5);
				if(shoptype == 0){
					// Every page receives the whole list together with its page index i rather
					// than a sublist.
					appPage.setAdapter(new AppAdapter(_context, appsforbaseshop, i,scrollviewWidth,scrollviewHeight,this));//GridView管理器
					appPage.setNumColumns(3);
					// Both tabs use the same item listener, which works out the tab from
					// currentSelectShop.
					appPage.setOnItemClickListener(listener);//设置事件点击
				    scrollViewforshopbase.addView(appPage);//将当前GridView添加到ScrollLayout中
				}else{
					appPage.setAdapter(new AppAdapter(_context, appsforvipshop, i,scrollviewWidth,scrollviewHeight,this));//GridView管理器
					appPage.setNumColumns(3);
					appPage.setOnItemClickListener(listener);//设置事件点击
					scrollViewforshopvip.addView(appPage);//将当前GridView添加到ScrollLayout中
				}
			}
		}

	}
	
	/**
	 * For the base tab the page comes from the player level: 8 or 9 gives page 1, 10 and above
	 * page 2, otherwise page 0; e.g. level 10 snaps to page 2 and marks a default among items
	 * 18..26.
	 */
	private void gotoPage(int tab)
	{
		currentpage=0;
		if (tab==0)
		{			
			PlayerInfo pi=Client.getInstance().getPlayerinfo();
        	int useleve=Integer.parseInt(pi.playerinfo.getUserlevel());
        	if (useleve==8||useleve==9) currentpage=1;
        	if (useleve>=10) currentpage=2;
        	scrollViewforshopbase.snapToScreen(currentpage); 
        	//设置默认选择
        	defaultselect = setDefaultSelect(currentpage*APP_PAGE_SIZE);
        	
		}else{
			//设置默认选择
			setDefaultVipSelect(currentpage*APP_PAGE_SIZE);
		}
	}
	
	public View.OnClickListener moveshop = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) {
			// Arrow clicks only move the grid of the current tab, and only when that tab's own
			// arrow was clicked.
			if(currentSelectShop==0)
			{
				if(v == leftBtn)
				{
					scrollViewforshopbase.moveshop(0);
				}
				if(v == rightBtn)
				{
					scrollViewforshopbase.moveshop(1);
				}
			}else{
				if(v == leftBtnvip)
				{
					scrollViewforshopvip.moveshop(0);
				}
				if(v == rightBtnvip)
				{
					scrollViewforshopvip.moveshop(1);
				}
			}

			if(v == basecreatshopBtn || v == vipcreatshopBtn)
			{
				Map<String, Integer> tem = new HashMap<String, Integer>();
				tem.put("area", area);
				tem.put("r", r);
				tem.put("c", c);
				// The type is the current tab's selection parsed as an int; before any item is
				// picked it is "0".
				tem.put("type", Integer.parseInt(getcurrentType()));
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CREATE_SHOP, 
		                CreatShop.class, tem, Global.screenWidth,Global.screenHeight,
		                R.layout.map_loc_rc,true, true,false);
			}
			if(v == basecompeteBtn || v == vipcompeteBtn)
			{
				Map<String,Integer> temcom = new HashMap<String, Integer>();
				temcom.put("area", area);
				temcom.put("row", r);
				temcom.put("col", c);
				temcom.put("shoptype", Integer.parseInt(getcurrentType()));
				// The investigate popup receives the cell and type under its own key names, plus a
				// fixed "mothed" value of 1.
				temcom.put("mothed", 1);
			 PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_INVESTIGATE, 
		                InvestigateView.class, temcom, Global.screenWidth,Global.screenHeight,-1,true, true,false);  
			}
		}
	};
	
	
	//简写listener
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long id) 
			{
				// Clicking the already selected cell does nothing.
				if(!v.equals(getLastClickView()))
				{
					// The item view's tag must be a SelectItem.
					SelectItem o =  (SelectItem)v.getTag();
					// A closed item only shows its viplimit message, and an item with ifhavesame
					// set is ignored, so neither changes the selection.
					if(!o.ifopen){
						PopupViewMgr.getInstance().showMessage(o.viplimit,2);
					}else{
						if(!o.ifhavesame)
						{
							setcurrentType(o.type);
							if(getLastClickView()!=null)
							{
								getLastClickView().setBackgroundResource(R.drawable.openshop_unselect);
							}
							v.setBackgroundResource(R.drawable.openshop_selected);
							// setLastClickView resets the old highlight once more, stores the view
							// for the current tab and refreshes the buttons.
							setLastClickView(v);
			
						}
					}
				}
			}
		};
		

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		@SuppressWarnings("unchecked")
		Map<String, Integer> data = (Map<String, Integer>)getData();
		// Popup data must hold Integer values for "area", "r" and "c"; r and c are unboxed into
		// ints.
		area = data.get("area");
		r = data.get("r");
		c =data.get("c");
		TextView btn = (TextView) baseshopTapInclude.findViewById(R.id.maploc).findViewById(R.id.textview_loc);
		TextView btnvip = (TextView) vipshopTapInclude.findViewById(R.id.maploc).findViewById(R.id.textview_loc);
		btn.setText(MapConfig.getMapLoc(r, c));
		btnvip.setText(MapConfig.getMapLoc(r, c));
		// The location text view is tagged "area_r_c", e.g. area 3, row 5, col 7 gives "3_5_7".
		btn.setTag(area+"_"+r+"_"+c);
		btnvip.setTag(area+"_"+r+"_"+c);
		
		// Posting defers reading the grid size until the host has been laid out; the request is
		// sent right after without waiting for it.
		_mainHost.post(new Runnable() 
		{
			@Override
			public void run() 
			{
                scrollviewWidth = scrollViewforshopbase.getWidth();
                scrollviewHeight = scrollViewforshopbase.getHeight();
			}
		});
		sendData();
	}
	
	private void setBtnEnable()
	{
		// Compete needs a selection and area of at least 2, e.g. area 1 keeps it disabled; create
		// needs only a selection.
		if(lastClickView == null || area < 2)
		{
			basecompeteBtn.setEnabled(false);
		} else if(lastClickView != null && area >= 2) {
			basecompeteBtn.setEnabled(true);
        }
		if(lastClickView == null)
		{
			basecreatshopBtn.setEnabled(false);
		} else {
			basecreatshopBtn.setEnabled(true);
		}
		
		// The vip buttons follow the same rules using the vip selection.
		if(lastClickViewForVip == null || area < 2)
		{
			vipcompeteBtn.setEnabled(false);
		} else if(lastClickViewForVip != null && area >= 2) {
			vipcompeteBtn.setEnabled(true);
        }
		if(lastClickViewForVip == null)
		{
			vipcreatshopBtn.setEnabled(false);
		} else {
			vipcreatshopBtn.setEnabled(true);
		}
	}

	/**
	 * Marks at most one item on the page with "default" = "1". It scans from the last slot
	 * backwards.
	 */
	private int setDefaultSelect(int position) {
		Map<String, String> tem;
		boolean flag=false;//找到
		//先查找能选中的
		for(int i=Math.min(position+APP_PAGE_SIZE, appsforbaseshop.size())-1;i>=position;i--)
		{    
			tem  =appsforbaseshop.get(i);
			if(!"1".equals(tem.get("haveshop"))&&!"1".equals(tem.get("compete")))
			{
				tem.put("default","1");
				flag=true;
				break;
			}
		}
		if(!flag)//没找到的情况
		{
			// Fallback drops the compete condition but still skips shops the player owns; if every
			// shop in range is owned, nothing is marked.
			for(int i=Math.min(position+APP_PAGE_SIZE, appsforbaseshop.size())-1;i>=position;i--)
			{    
				tem  =appsforbaseshop.get(i);
				if(!"1".equals(tem.get("haveshop")))
				{
					tem.put("default","1");
					break;
				}
			}
		}
		// The result is 0 whatever was found; the mark lives only in the "default" entry of the
		// map.
		return 0;
	}
	
	private int setDefaultVipSelect(int position) {
		Map<String, String> tem;
		boolean flag = false;//找到
		//先查找能选中的
		for(int i=Math.min(position+APP_PAGE_SIZE, appsforvipshop.size())-1;i>=position;i--)
		{    
			tem  = appsforvipshop.get(i);
			// The first pass wants a shop that is not competed for and is open at the player's vip level.
			if(!tem.get("compete").equals("1") && Integer.parseInt(tem.get("vipopen")) <= Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getViplevel()))
			{
				tem.put("default","1");
				flag=true;
				break;
			}
		}
		if(!flag)//没找到的情况
		{
			// Fallback keeps the vip level condition and drops the compete one; owned shops are
			// not checked on this tab.
			for(int i=Math.min(position+APP_PAGE_SIZE, appsforvipshop.size())-1;i>=position;i--)
			{    
				tem  =appsforvipshop.get(i);
				int openlevel = Integer.parseInt(tem.get("vipopen"));
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
	        	int viplevle=Integer.parseInt(pi.playerinfo.getViplevel());
	        	if(openlevel <= viplevle)
				{
					tem.put("default","1");
					break;
				}
			}
		}
		return 0;
	}
	public View getLastClickView() {
		// Returns the selection of the tab named by currentSelectShop.
		return currentSelectShop==0?lastClickView:lastClickViewForVip;
	}

	public void setLastClickView(View lastClickView) {
		
		if(getLastClickView()!=null)
		{
			getLastClickView().setBackgroundResource(R.drawable.openshop_unselect);
		}

		if(currentSelectShop==0)
		{
			this.lastClickView = lastClickView;
		}else
		{
			lastClickViewForVip = lastClickView;
		}
		setBtnEnable();
	}
	/**
	 * Stores the picked type for the current tab only; the other tab keeps its own value.
	 */
	public void setcurrentType(String o) 
	{
		if(currentSelectShop==0)
		{
			this.currentType = o;
		}else
		{
			this.vipcurrentType = o;
		}
	}
	public String getcurrentType() {
		return currentSelectShop==0?currentType:vipcurrentType;
	}
	@Override
	public void close() {
		// Unregistering stops further replies from reaching handleEvent; the lists are emptied but
		// the built grid pages stay in the views.
		Client.getInstance().unRegisterObserver(this);
		if (appsforbaseshop != null) appsforbaseshop.clear();
		if (appsforvipshop != null) appsforvipshop.clear();
	}
}
