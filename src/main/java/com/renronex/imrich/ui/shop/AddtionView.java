/*
 * Shows a popup tab with one shop's attribute bonuses: a total bar, then one labelled progress bar
 * for each bonus category. init builds the tab host and adds one label-and-bar row for each title
 * resource. show registers for events and asks the server for the bonus data of the shop id passed
 * in the view data under "key". handleEvent fills every bar when KEY_NET_UNIT_SHOP_ADD arrives,
 * and close unregisters. The view data is kept in a field so handleEvent can look up the same shop
 * id and its "type", so show must run before the response is handled.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.shop.AdditionInfo;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺属性加成界面
 *
 */
public class AddtionView extends IPopupView implements IObserver {
	
	private TabHost _host = null;
	private ImageView _shopImage;
	private ImRichProgressBar _totalProgressBar;
	/**
	 * Holds one bar for each entry of _additionTitles, at the same index; handleEvent writes
	 * indexes 0 to 16 directly, so the order of the titles decides which value appears under which
	 * label.
	 */
	private ImRichProgressBar []_progressBars;
	private ScrollView _scrollView;
	private TileLayout _tileLayout;
    //项目名称
    private int []_additionTitles = {
			R.string.lan_shop_type_tag_vip_add,
			R.string.lan_shop_type_tag_fixture_add,
			R.string.lan_shop_type_tag_dep_add,
			R.string.lan_shop_type_tag_club_add,
			R.string.lan_shop_type_tag_other_add,
			R.string.lan_shop_type_tag_brand_add,
			R.string.lan_shop_type_tag_manage_add,
			R.string.lan_shop_type_tag_skill_add,
			R.string.lan_shop_type_tag_quality_add,
			R.string.lan_shop_type_tag_staff_add,
			R.string.lan_shop_type_tag_jointadvocacy_add,
			R.string.lan_shop_type_tag_FriendInvite_add,
			R.string.lan_shop_type_tag_holdings_add,
			R.string.lan_shop_type_tag_industry_add,
			R.string.lan_shop_type_tag_clubcap_add,
			R.string.lan_shop_type_tag_businessroad,
			R.string.lan_shop_type_tag_others_add};
    /**
     * Set in show from getData(); its "key" entry (shop id) and "type" entry (logo file name) are
     * read again in handleEvent.
     */
    private Map<String, String> map; /** 界面传递的数据 */
    
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// Inflated without a parent because it is attached to the tab host's content frame below.
		View _view = LayoutInflater.from(context).inflate(R.layout.shop_addtion, null);
		_host = new TabHostFixedStyle(context);
		// A TabHost built in code needs setup() before any tab is added.
		_host.setup();
		
		_host.getTabContentView().addView(_view);
		
		String shop_addtion_title = context.getResources().getString(R.string.shop_addtion_title);
		// setContent looks up R.id.shop_ll inside the tab content frame, so the inflated view must
		// be added to that frame first.
		_host.addTab(
			_host.newTabSpec(shop_addtion_title)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, shop_addtion_title))				
				.setContent(R.id.shop_ll)
		);
		
		//初始化组件
		_shopImage = (ImageView)_view.findViewById(R.id.imageView1);
		_totalProgressBar = (ImRichProgressBar)_view.findViewById(R.id.imRichProgressBar1);
		_scrollView = (ScrollView)_view.findViewById(R.id.scrollView1);
		_tileLayout = (TileLayout)_view.findViewById(R.id.tileLayout1);
		// Sized from the title list so rows and bars stay in step; the 17 titles give 17 rows.
		_progressBars = new ImRichProgressBar[_additionTitles.length];
		for(int i = 0; i < _additionTitles.length; i++)
		{
			
			LinearLayout ll = new LinearLayout(context);
			// Each row is a LinearLayout with its default horizontal orientation, holding a
			// right-aligned label followed by its bar.
			_tileLayout.addView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			
			final TextView label =  ComponentUtil.getComponents(context).getLabelTextView();
			// A fixed width of 7 ems keeps every label the same width, so the bars line up.
			label.setEms(7);
			label.setGravity(Gravity.RIGHT);
			label.setText(_additionTitles[i]);
			ll.addView(label);
			
			_progressBars[i] = new ImRichProgressBar(context);
			ll.addView(_progressBars[i], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void show() {
		// Registered before the request is sent so the response event reaches handleEvent; close
		// removes the registration.
		Client.getInstance().registerObserver(this);
		//将滚动条回到顶部
		_scrollView.scrollTo(0, 0);
		
		Map<String, String> mapShopId = new HashMap<String, String>();
		map = (Map<String, String>)getData();
		// The server expects the id under "ShopId", while the view data carries it under "key".
		mapShopId.put("ShopId",map.get("key"));
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_UNIT_SHOP_ADD, "ShopUI.GetshopAdd", mapShopId);
		
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent)
		{
			case KEYS.KEY_NET_UNIT_SHOP_ADD:
			{ 
				// Data is read from Client rather than from aData; when it is null, nothing on
				// screen changes.
				AdditionInfo  additionInfo = Client.getInstance().getAdditionInfo();
				AdditionInfo.Addition addition;
				if(additionInfo!=null){
					//根据店铺id得到当前店铺类型的加成对象
					@SuppressWarnings("unchecked")
					HashMap<String, AdditionInfo.Addition> mapAddtion = (HashMap<String, AdditionInfo.Addition>) additionInfo.body;
					// The body is keyed by shop id as a string; the empty-string concatenation
					// turns the map value into that string form.
					addition = mapAddtion.get(""+map.get("key"));
					//设置数据到各自的组件中
					String type = map.get("type");
					// The logo path is built from the shop type, e.g. type "3" gives
					// images/shop/logo/3.jpg.
					_shopImage.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/shop/logo/"+type+".jpg"));
					
					_totalProgressBar.setMax(addition.MaxCountshop);
					// Bonus values can be fractional, so the bar gets a rounded value and the text
					// keeps the exact one. For example, Countshop 12.5 with a maximum of 20 sets
					// progress 13 and text Utils.removeZero(12.5) followed by "/20".
					_totalProgressBar.setProgress(Math.round(addition.Countshop));
					_totalProgressBar.setText(Utils.removeZero(addition.Countshop)+"/"+addition.MaxCountshop);			
					
					_progressBars[0].setMax(addition.maxVip);
					_progressBars[0].setProgress(Math.round(addition.Vip));
					_progressBars[0].setText(Utils.removeZero(addition.Vip)+"/"+addition.maxVip);
					
					_progressBars[1].setMax(addition.maxFixture);
					// The fixture bar shows Fixture and FixturePerfect added together, both in the
					// bar and in its text.
					_progressBars[1].setProgress(Math.round(addition.Fixture+addition.FixturePerfect));
					_progressBars[1].setText(Utils.removeZero(addition.Fixture+addition.FixturePerfect)+"/"+addition.maxFixture);
					
					_progressBars[2].setMax(addition.maxDep);
					_progressBars[2].setProgress(Math.round(addition.Dep));
					_progressBars[2].setText(Utils.removeZero(addition.Dep)+"/"+addition.maxDep);
					
					_progressBars[3].setMax(addition.maxClub);
					_progressBars[3].setProgress(Math.round(addition.Club));
					_progressBars[3].setText(Utils.removeZero(addition.Club)+"/"+addition.maxClub);
					
					_progressBars[4].setMax(addition.maxOther);
					_progressBars[4].setProgress(Math.round(addition.Other));
					_progressBars[4].setText(Utils.removeZero(addition.Other)+"/"+addition.maxOther);
					
					_progressBars[5].setMax(addition.maxBrand);
					_progressBars[5].setProgress(Math.round(addition.Brand));
					_progressBars[5].setText(Utils.removeZero(addition.Brand)+"/"+addition.maxBrand);
					
					_progressBars[6].setMax(addition.maxManage);
					_progressBars[6].setProgress(Math.round(addition.Manage));
					_progressBars[6].setText(Utils.removeZero(addition.Manage)+"/"+addition.maxManage);
					
					_progressBars[7].setMax(addition.maxSkill);
					_progressBars[7].setProgress(Math.round(addition.Skill));
					_progressBars[7].setText(Utils.removeZero(addition.Skill)+"/"+addition.maxSkill);
					
					_progressBars[8].setMax(addition.maxQuality);
					_progressBars[8].setProgress(Math.round(addition.Quality));
					_progressBars[8].setText(Utils.removeZero(addition.Quality)+"/"+addition.maxQuality);
					
					_progressBars[9].setMax(addition.maxStaffSkill);
					_progressBars[9].setProgress(Math.round(addition.StaffSkill));
					_progressBars[9].setText(Utils.removeZero(addition.StaffSkill)+"/"+addition.maxStaffSkill);
					
					_progressBars[10].setMax(addition.maxJointAdvocacy);
					_progressBars[10].setProgress(Math.round(addition.JointAdvocacy));
					_progressBars[10].setText(Utils.removeZero(addition.JointAdvocacy)+"/"+addition.maxJointAdvocacy);
					
					_progressBars[11].setMax(addition.maxFriendInvitedAdd);
					_progressBars[11].setProgress(Math.round(addition.FriendInvitedAdd));
					_progressBars[11].setText(Utils.removeZero(addition.FriendInvitedAdd)+"/"+addition.maxFriendInvitedAdd);
					
					_progressBars[12].setMax(addition.maxHoldings);
					_progressBars[12].setProgress(Math.round(addition.Holdings));
					_progressBars[12].setText(Utils.removeZero(addition.Holdings)+"/"+addition.maxHoldings);
					
					_progressBars[13].setMax(addition.maxIndustry);
					_progressBars[13].setProgress(Math.round(addition.Industry));
					_progressBars[13].setText(Utils.removeZero(addition.Industry)+"/"+addition.maxIndustry);
					
					_progressBars[14].setMax(addition.maxClubCap);
					_progressBars[14].setProgress(Math.round(addition.ClubCap));
					_progressBars[14].setText(Utils.removeZero(addition.ClubCap)+"/"+addition.maxClubCap);
					
					_progressBars[15].setMax(addition.maxBusinessAdd);
					_progressBars[15].setProgress(addition.BusinessAdd);
					_progressBars[15].setText(Utils.removeZero(addition.BusinessAdd)+"/"+addition.maxBusinessAdd);
					
					//更改0显示
					_progressBars[16].setMax(0);
					// The last row is filled with zero against a maximum of zero, whatever the
					// server sends.
					_progressBars[16].setProgress(0);
					_progressBars[16].setText("0/0");	
				}		
			}
				break;
		}		
	}
	@Override
	public void onToolBtnClick(int btnId) {
		// Opens the help popup full screen with help key "14".
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW,
				HelpView.class, "14",
				Global.screenWidth, Global.screenHeight,
				0, true, true, false);
	}
}
