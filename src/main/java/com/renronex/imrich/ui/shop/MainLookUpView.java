/*
 * Shows one OtherShopInfo, passed in as popup data, in a single tab with its figures, logo and
 * rating. It also offers a button that opens TacticsView and a button that places or cancels a
 * grab order. init inflates the layout and looks up the views. show registers this view as an
 * observer and calls bindShopInfo, which fills the fields, the map location and the click
 * handlers. handleEvent answers grab and cancel replies with a message and a fresh shop info
 * request. otherShopInfo is the shared state read by the listeners and by handleEvent.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.OtherShopInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MainLookUpView extends IPopupView implements IObserver {

	TabHost _host = null;
	View view = null;
	Context context = null;
	TextView shop_pertain_to_text = null;
	TextView shop_location_commerce_text = null;
	TextView shop_scale_item_txt = null;
	TextView shop_storey_text = null;
	TextView shop_repertory_item_txt = null;
	TextView shop_day_income_text = null;
	TextView shop_storekeeper_text = null;
	TextView shop_staff_text = null;
	TextView shop_addition_text = null;
	TextView shop_person_text = null;
	TextView shop_purchase_rate_text = null;
	TextView shop_contend_text = null;
	TextView shop_text = null;
	
	Map<String, String> xmlMapItem = null;
	/**
	 * Set only in bindShopInfo. evaluation, refulshBtn, the click listeners and handleEvent all
	 * read it, so they depend on show having received data.
	 */
	private OtherShopInfo otherShopInfo;
	Map<String, String> map = null;
	Button shop_strike_bnt;
	Button shop_glom_bnt;
	ImageView shop_img;
	RatingBar shop_bar;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		
		this.context = context;

		view = LayoutInflater.from(context).inflate(R.layout.shop_look_up,
				null);

		_host = new TabHostFixedStyle(context);

		_host.setup();
        
		_host.getTabContentView().addView(view);
		
		String shop_title = context.getResources().getString(R.string.company_information_property_button_viewshop);//查看商铺
		_host
				.addTab(_host
						.newTabSpec(shop_title)
						.setIndicator(
								TabHostFixedStyle.createTabBtn(context,
										shop_title))
						.setContent(R.id.shop_menager));

		// Must run after the layout is inflated into view, because every lookup searches that
		// view.
		initView();
		
	}

	@Override
	public void show() {
		
		Client.getInstance().registerObserver(this);
        
	    // Does nothing when the popup has no data, and then neither button gets a click listener.
	    bindShopInfo();
	}

	// 绑定控件
	public void initView() {

		shop_pertain_to_text = (TextView) view
				.findViewById(R.id.shop_pertain_to_text);
		shop_text = (TextView) view.findViewById(R.id.shop_text);
		shop_location_commerce_text = (TextView) view
				.findViewById(R.id.shop_location_commerce_text);
		shop_scale_item_txt = (TextView) view
				.findViewById(R.id.shop_scale_item1_text);
		shop_storey_text = (TextView) view.findViewById(R.id.shop_storey_text);
		shop_repertory_item_txt = (TextView) view
				.findViewById(R.id.shop_repertory_item1_text);
		shop_day_income_text = (TextView) view
				.findViewById(R.id.shop_day_income_text);
		shop_storekeeper_text = (TextView) view
				.findViewById(R.id.shop_storekeeper_text);
		shop_staff_text = (TextView) view.findViewById(R.id.shop_staff_text);
		shop_addition_text = (TextView) view
				.findViewById(R.id.shop_addition_text);
		shop_person_text = (TextView) view.findViewById(R.id.shop_person_text);
		shop_purchase_rate_text = (TextView) view
				.findViewById(R.id.shop_purchase_rate_text);
		shop_contend_text = (TextView) view
				.findViewById(R.id.shop_contend_text);
		shop_strike_bnt =(Button) view.findViewById(R.id.shop_strike_bnt);
		shop_glom_bnt =(Button) view.findViewById(R.id.shop_glom_bnt);
		shop_img = (ImageView)view.findViewById(R.id.shop_loge_img);
		shop_bar =(RatingBar) view.findViewById(R.id.shop_bar);
		
	}

	// 绑定店铺信息
	public void evaluation() {

		// Requires otherShopInfo to be set; bindShopInfo calls this right after assigning it.
		shop_pertain_to_text.setText(otherShopInfo.getCompanyName());
		
		
		shop_location_commerce_text.setText(otherShopInfo.getClubName());  //商圈
		// Written as width*length. For example, 3 and 5 give "3*5".
		shop_scale_item_txt.setText(otherShopInfo.getWidth() + "*"		//规格
				+ otherShopInfo.getLength());
		// Written as current layer / layers that can be added. For example, 2 and 5 give "2/5".
		shop_storey_text.setText(otherShopInfo.getLayer() + "/"
				+ otherShopInfo.getCanaddlayer());
		
		shop_repertory_item_txt.setText(otherShopInfo.getStock()); //总库存
		shop_day_income_text.setText(otherShopInfo.getIncome() + "C");
		shop_storekeeper_text.setText(otherShopInfo.getShopkeeper());
		shop_staff_text
				.setText(otherShopInfo.getStaffhave() + "/" + otherShopInfo.getStaffall());
		shop_addition_text.setText(otherShopInfo.getAddition() + "%");
		shop_person_text.setText(otherShopInfo.getRadiostream() + "/" + otherShopInfo.getMaintainablestream());
		// The purchase rate string must parse as a double. movePointRight(2) multiplies by 100 and
		// intValue truncates, so "0.356" becomes 35.6, then 35, shown as "35%".
		double purchaserate = Double.parseDouble(otherShopInfo.getPurchaserate());
		int sum=BigDecimal.valueOf(purchaserate).movePointRight(2).intValue();
		shop_purchase_rate_text.setText(sum + "%");
		shop_contend_text.setText(otherShopInfo.getCompetitivepower() + "%");
		// The logo is loaded from assets by shop type. For example, type "3" reads
		// images/shop/logo/3.jpg.
		shop_img.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets("images/shop/logo/"+otherShopInfo.getType()+".jpg"));
		
		// shoplevel must parse as a float; it is used directly as the rating.
		shop_bar.setRating(Float.parseFloat(otherShopInfo.getShoplevel()));
		shop_text.setText(otherShopInfo.getShopname()+"\n"+MapShowData.getShopName(otherShopInfo.getType()));
		refulshBtn();
			
	}
	
	/**
	 * 刷新按钮显示
	 */
	private void refulshBtn() {
		// A haveSameShop of "0" hides the grab button. Otherwise the button shows only when area
		// is 4 or less, and its label depends on glomId.
		if(otherShopInfo.getHaveSameShop().equals("0"))
		{
			shop_glom_bnt.setVisibility(View.GONE);
		}
		else 
		{
			
			if(otherShopInfo.getArea()>4)//地区大于4时不显示抢购单按钮
			{
				shop_glom_bnt.setVisibility(View.GONE);
			}
			else {
				shop_glom_bnt.setVisibility(View.VISIBLE);
			}
			
			// A non-null glomId other than "0" means an order already exists, so the label
			// switches to cancel. The glom click listener uses the same test, so the label and the
			// action match.
			if(otherShopInfo.getGlomId()!=null &&!otherShopInfo.getGlomId().equals("0"))
			{
				shop_glom_bnt.setText(R.string.lan_shop_type_tag_Repeal);
			}
			else {
				shop_glom_bnt.setText(R.string.lan_shop_type_tag_Grablist);
			}
	 
		}
		
		// This only hides the strike button when area is 0 or less; nothing in this class makes it
		// visible again.
		if(otherShopInfo.getArea()<=0)
		{
			
			shop_strike_bnt.setVisibility(View.GONE);
		}
	}

	@Override
	public void close() {
		
		Client.getInstance().unRegisterObserver(this);
		// Clears the logo bitmap so the ImageView no longer holds it after the popup closes.
		shop_img.setImageBitmap(null);
	}

	// 绑定从数据
	public void bindShopInfo() {
		
		if (getData() != null) {
			otherShopInfo = (OtherShopInfo) getData();

			evaluation();
            int area=otherShopInfo.getArea();//地区
            // Row and column arrive as strings and must parse as ints. Together with area they are
            // formatted by MapConfig.getMapLoc into the textview_loc view in the popup window's
            // tool bar.
            int row = Integer.parseInt(otherShopInfo.getRow());//行
            int col = Integer.parseInt(otherShopInfo.getCol());//列
			
			BaseWindow window = getPopWindow();
			
			
			TextView btn = (TextView) window.get_tools().findViewById(R.id.textview_loc);
			
			btn.setText(MapConfig.getMapLoc(area,row, col));
			
			// The listeners are attached again on every show; setOnClickListener replaces the
			// previous one.
			shop_strike_bnt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This map becomes the popup data for TacticsView.
					Map<String, String> map = new HashMap<String, String>();

					map.put("shopid", otherShopInfo.getShopid());
					
					map.put("type", otherShopInfo.getType());
					
				    map.put("morale", otherShopInfo.getMorale());
				    
				    map.put("cognize", otherShopInfo.getCognize());
				    
				    map.put("shopName", otherShopInfo.getShopname());
				    
				    map.put("shoplevel", otherShopInfo.getShoplevel());
				    
					// 弹出对话框
					PopupViewMgr.getInstance()
							.popupView(
									ViewKeys.VK_SHOP_TACTICS,
									TacticsView.class,
									map,
									Global.screenWidth,
									Global.screenHeight,
									R.layout.help_tool_btn, true, true, false);
				}
			});
			
			
			shop_glom_bnt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					HashMap<String, String> map = new HashMap<String, String>();
					if(otherShopInfo.getGlomId()!=null && !otherShopInfo.getGlomId().equals("0"))//撤销
					{
						map.put("GlomIds", otherShopInfo.getGlomId());
						// The reply comes back as KEY_NET_SHOP_INTERACTSTOPGLOM and is handled in
						// handleEvent.
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_INTERACTSTOPGLOM, "interactUI.stopGlom", map);
					}
					else//抢购
					{
						map.put("ShopId", otherShopInfo.getShopid());
						// The reply comes back as KEY_NET_SHOP_GLOM and is handled in handleEvent.
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_GLOM, "interactUI.glom", map);
					}
				}
			});
			
		}
	}

	@Override
	public void handleEvent(final int iEvent, final  int iResultCode,final Object aData) {
	    switch(iEvent)
	    {
		    	// A grab reply shows a success message with the shop's name and then reloads this
		    	// shop's data.
		    	case KEYS.KEY_NET_SHOP_GLOM:{
		    		//提示抢购成功
					PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_winTIP, new String[]{otherShopInfo.getShopname()}),
							1);
		    		reflushPage();
		    		break;
		    	}
		    	// The cancel message count is fixed at 1, because this view cancels only the
		    	// shop's one glomId.
		    	case KEYS.KEY_NET_SHOP_INTERACTSTOPGLOM:{
		    		//撤销抢购单成功
						PopupViewMgr.getInstance().showMessage(
								LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_myAnnulgrab, new String[]{1+""}),
								1);
		    		// reflushPage parses the shop id as an int and sends a new shop info request
		    		// for it through ShopHandler.
		    		reflushPage();
		    		break;
		    	}
	    }
	}
	
    /**
     * 重新刷新页面
     */
	
	private void reflushPage()
	{
		// 重新获取此商铺信息
		ShopHandler.sendShopInfoRequest(Integer.parseInt(otherShopInfo
				.getShopid()), 1);
		
	}

}
