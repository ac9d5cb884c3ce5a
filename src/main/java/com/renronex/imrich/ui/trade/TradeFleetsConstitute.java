/*
 * Shows a trade fleet's ten crew slots as icons and lets the player open an appointment window for
 * one slot. init inflates the layout, sizes the icons from the title's measured height, attaches
 * click listeners and wraps the content in a single-tab host that getView returns. show registers
 * this object as an observer and requests ship data. handleEvent parses the reply into shipInfoMap
 * and tradeFee and repaints every slot, and clicks read those maps, so clicks depend on a reply
 * having arrived. Appointment or success events set done, and close then asks the server for fresh
 * trade info.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeFleetsConstitute extends IPopupView implements IObserver {
	private TabHost _host;
	/**
	 * Slot data keyed by position "1" to "10". Each inner map holds fields such as
	 * NeedCompanyLevel, SkillState, StaffId and Logo as strings, and the whole map is replaced on
	 * every ship-info reply.
	 */
	private HashMap<String,HashMap<String,String>> shipInfoMap;
	/**
	 * Per-key integer fees from the reply's HunterCoin object, passed by reference to the
	 * appointment window.
	 */
	private HashMap<String,Integer> tradeFee;
	/**
	 * Cleared by show and set when an appointment window is opened or a commission or hunter-list
	 * event succeeds; close uses it to decide whether to request fresh trade info.
	 */
	private Boolean done=false;
	
	/**
	 * Inflated content that setItemImage searches for the slot icons, so init must run before any
	 * reply is handled.
	 */
	View _view;
	@Override
	public View getView() {
		// Returns the tab host built in setTab, which holds _view as its tab content; it is null
		// until init has run.
		return _host;
	}

	@Override
	public void init(Context context, int popupWidth,int height) {
		_view=LayoutInflater.from(context).inflate(R.layout.trade_fleets_view, null, false);
		drawContentView(_view);
		setClickLinstener(_view);
		setTab(context,_view);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Any tool button opens the full-screen help popup with the argument "11", whatever btnId
		// is.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class,"11", Global.screenWidth, Global.screenHeight, 0, true, true,false);

	}
	private void drawContentView(View view){
		View layoutTitle = view
				.findViewById(R.id.trade_fleets_constitute_title);
		View txtCaptain = view.findViewById(R.id.trade_fleets_txt_captain);
		// Measuring with spec 0 (UNSPECIFIED, size 0) gives the title's wrap-content height before
		// layout has happened.
		layoutTitle.measure(0, 0);
		// Icon side length is the title's inner height minus four label heights, split into five
		// with integer division. Example: height 500, padding 10 and 10, and label 30 give (500 -
		// 20 - 120) / 5 = 72 px.
		int existsSizer = (layoutTitle.getMeasuredHeight()
				- layoutTitle.getPaddingTop()
				- layoutTitle.getPaddingBottom() - txtCaptain
					.getMeasuredHeight() * 4) / 5;
		// All ten slot icons get the same square size. The LinearLayout params match the
		// LinearLayout parent that the click handler casts to.
		view.findViewById(R.id.captain_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));
		view.findViewById(R.id.engineer_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));
		view.findViewById(R.id.electrican_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));
		view.findViewById(R.id.correspondent_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));
		view.findViewById(R.id.sailor_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));
		view.findViewById(R.id.third_mate_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));
		view.findViewById(R.id.bosun_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));
		view.findViewById(R.id.pilot_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));
		view.findViewById(R.id.second_mate_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));
		view.findViewById(R.id.mate_icon)
			.setLayoutParams(new LinearLayout.LayoutParams(existsSizer,
					existsSizer));

		// Rows 2 and 3 are forced visible here, whatever the layout file sets.
		view.findViewById(R.id.trade_fleets_row2).setVisibility(View.VISIBLE);
		view.findViewById(R.id.trade_fleets_row3).setVisibility(View.VISIBLE);
		// Three connector views get their own params, each with a top margin of half the icon
		// side, for example 36 px for a 72 px icon.
		RelativeLayout.LayoutParams[] lp = new RelativeLayout.LayoutParams[3];
		for (int i = 0; i < 3; i++) {
			lp[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp[i].setMargins(0, existsSizer / 2, 0, 0);
		}
		lp[0].addRule(RelativeLayout.RIGHT_OF, R.id.trade_fleets_captain);
		view.findViewById(R.id.trade_1to2_dep)
			.setLayoutParams(lp[0]);

		// The second connector sits left of row 2 and the third sits right of row 3, each aligned
		// to that row's top.
		lp[1].addRule(RelativeLayout.LEFT_OF, R.id.trade_fleets_row2);
		lp[1].addRule(RelativeLayout.ALIGN_TOP, R.id.trade_fleets_row2);
		view.findViewById(R.id.trade_2to3_dep)
			.setLayoutParams(lp[1]);

		lp[2].addRule(RelativeLayout.RIGHT_OF, R.id.trade_fleets_row3);
		lp[2].addRule(RelativeLayout.ALIGN_TOP, R.id.trade_fleets_row3);
		view.findViewById(R.id.trade_3to4_dep)
			.setLayoutParams(lp[2]);
	}
	private void setTab(Context context,View contentView){
		// setup() is required before addTab on a TabHost that is not created by a TabActivity.
		_host = new TabHostFixedStyle(context);
		_host.setup();
		// The content view must already be in the tab content container, because setContent below
		// finds its tab view there by id.
		_host.getTabContentView().addView(contentView);
		String tabName = context.getResources().getString(R.string.trade_fleets_constitute_title);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.trade_fleets_constitute_title));
	}
	/**
	 * Each icon gets its own listener instance; the listener keeps no state and reads the outer
	 * class's fields.
	 */
	private void setClickLinstener(View view){
		view.findViewById(R.id.captain_icon).setOnClickListener(new FleetsViewClickListener());
		view.findViewById(R.id.engineer_icon).setOnClickListener(new FleetsViewClickListener());
		view.findViewById(R.id.electrican_icon).setOnClickListener(new FleetsViewClickListener());
		view.findViewById(R.id.correspondent_icon).setOnClickListener(new FleetsViewClickListener());
		view.findViewById(R.id.sailor_icon).setOnClickListener(new FleetsViewClickListener());
		view.findViewById(R.id.third_mate_icon).setOnClickListener(new FleetsViewClickListener());
		view.findViewById(R.id.bosun_icon).setOnClickListener(new FleetsViewClickListener());
		view.findViewById(R.id.pilot_icon).setOnClickListener(new FleetsViewClickListener());
		view.findViewById(R.id.second_mate_icon).setOnClickListener(new FleetsViewClickListener());
		view.findViewById(R.id.mate_icon).setOnClickListener(new FleetsViewClickListener());
	}
	/**
	 * Decides for each click whether the slot can be opened: a too-low company level or an
	 * unfilled preceding slot shows a message, otherwise the appointment window opens.
	 */
	class FleetsViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The slot number comes from the tag of child 0 of the clicked icon's LinearLayout
			// parent, so the layout must place a view tagged "1" to "10" there; that number keys
			// shipInfoMap.
			int clickPos=Integer.parseInt(((LinearLayout)(v.getParent())).getChildAt(0).getTag().toString());
			// Company level arrives as a string on the player info and is parsed on each click.
			int companyLevel = Integer.parseInt(Client.getInstance()
					.getPlayerinfo().playerinfo.getUserlevel());
			int needLevel = Integer.parseInt(shipInfoMap.get(clickPos+"").get("NeedCompanyLevel"));
			// Example: level 3 against a NeedCompanyLevel of 5 shows the tip filled with 5 and
			// opens nothing.
			if (companyLevel < needLevel) {
				String temp = LanguageXmlMgr.getXmlTextValue(
						R.string.showfeettip2,
						new String[] { needLevel+ "" });
				PopupViewMgr.getInstance().showMessage(temp,
						2);
			} else if(clickPos>1&&Integer.parseInt(shipInfoMap.get((clickPos-1)+"").get("SkillState"))==0) {
				String temp = LanguageXmlMgr.getXmlTextValue(
						R.string.showfeettip3, new String[] { getJobName(clickPos-1) });
				PopupViewMgr.getInstance().showMessage(temp,
						2);

			} else {
				CommonAppointmentListWindow.Data data=new CommonAppointmentListWindow.Data();
				data.unitId=0;
				// StaffId is copied only when present; otherwise staffId keeps its default.
				if(shipInfoMap.get(clickPos+"").get("StaffId")!=null)
				data.staffId=Integer.parseInt(shipInfoMap.get(clickPos+"").get("StaffId"));//员工id
				data.conditionLevel=clickPos;
				data.tradeFee=TradeFleetsConstitute.this.tradeFee;
				// Marks that the fleet may change, so close will request fresh trade info.
				done=true;
				if(Integer.parseInt(shipInfoMap.get(clickPos+"").get("SkillState"))==0){//当前等级没有被选，设置状态为false
					data.frontFix=false;
				}else{
					data.frontFix=true;
				}
				// The layout id serves as the popup key for the appointment window.
				PopupViewMgr.getInstance().popupView(R.layout.trade_fleets_view, CommonAppointmentListWindow.class, data, Global.screenWidth, Global.screenHeight, 0, true, true,false);
			}

		}
	}
	/**
	 * The reply comes back through handleEvent as KEY_NET_TRADESHIP, and only while this object is
	 * registered.
	 */
	public void askData(){
        Client.getInstance().sendRequest(KEYS.KEY_NET_TRADESHIP, "TradeUI.ShipInfo", null);
	}
	@Override
	public void show() {
		done=false;
		// The observer is registered before the request so the reply has a listener.
		Client.getInstance().registerObserver(this);
		askData();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_TRADESHIP:{

				Gson gson = new Gson();
				try {
					// The reply text is parsed twice, once per top-level object. If either Staff
					// or HunterCoin is missing, the JSONException skips both assignments and the
					// repaint, leaving the previous maps in place.
					JSONObject jsObj = new JSONObject(aData.toString()).getJSONObject("Staff");
					JSONObject jsObjHunterCoin = new JSONObject(aData.toString()).getJSONObject("HunterCoin");
					// Gson turns Staff into a map from slot key to field map, with every value
					// kept as a string.
					shipInfoMap = gson.fromJson(jsObj.toString(), new TypeToken<HashMap<String,HashMap<String,String> > >() {
						}.getType());
					tradeFee=gson.fromJson(jsObjHunterCoin.toString(), new TypeToken<HashMap<String,Integer> >() {
					}.getType());
					fillShopInfo();

					}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case KEYS.KEY_NET_TRADESHIPCOMMISSION:
		// Both events show the success message and re-request ship data so the icons reflect the
		// change.
		case KEYS.KEY_NET_STAFF_HUNTER_LIST:{
			done=true;
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_actionSuccess),1);//"操作成功"
				askData();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void close() {
		// Unregisters first, so no further event reaches this popup; the trade-info request is
		// sent only if done is true.
		Client.getInstance().unRegisterObserver(this);
		if(done)
		Client.getInstance().sendRequest(KEYS.KEY_NET_TRADEINFO, "TradeUI.TradeInfo", null); 
	}
	/**
	 * Repaints slots 1 to 10 in order from shipInfoMap. Each of those keys must be present,
	 * because setItemImage reads item without a null check.
	 */
	private void fillShopInfo(){
		HashMap<String,String> item;
		for(int i=1;i<=10;i++){
			String pos=i+"";
			item=shipInfoMap.get(pos);
			setItemImage(pos,item);

		}
	}
	/**
	 * 填充船队组成头像信息
	 */
	private void setItemImage(String pos,HashMap<String,String> item){
		// Maps the slot number to its icon image id and background id, from sailor at 1 to captain
		// at 10, in the same order getJobName uses.
		int posInt=Integer.parseInt(pos);
		int staffImageId=0;
		int staffBgId=0;
		switch (posInt) {
		case 1://海员头像
			staffImageId=R.id.sailor_icon_img;
			staffBgId=R.id.sailor_icon;
			break;
		case 2://随军记者头像
			staffImageId=R.id.correspondent_icon_img;
			staffBgId=R.id.correspondent_icon;
			break;
		case 3://电气工程师头像
			staffImageId=R.id.electrican_icon_img;
			staffBgId=R.id.electrican_icon;
			break;
		case 4://轮机长头像
			staffImageId=R.id.engineer_icon_img;
			staffBgId=R.id.engineer_icon;
			break;
		case 5://领航员头像
			staffImageId=R.id.pilot_icon_img;
			staffBgId=R.id.pilot_icon;
			break;
		case 6://水手长头像
			staffImageId=R.id.bosun_icon_img;
			staffBgId=R.id.bosun_icon;
			break;
		case 7://三副头像
			staffImageId=R.id.third_mate_icon_img;
			staffBgId=R.id.third_mate_icon;
			break;
		case 8://二副头像
			staffImageId=R.id.second_mate_icon_img;
			staffBgId=R.id.second_mate_icon;
			break;
		case 9://大副头像
			staffImageId=R.id.mate_icon_img;
			staffBgId=R.id.mate_icon;
			break;
		case 10://船长头像
			staffImageId=R.id.captain_icon_img;
			staffBgId=R.id.captain_icon;
			break;

		}
		// A slot without a Logo is left unchanged. The logo value is an asset path handed to
		// ResMgr.
		if (item.get("Logo") != null) {
			((ImageView) _view.findViewById(staffImageId)).setBackgroundDrawable(ResMgr
					.getInstance().getDrawableFromAssets(item.get("Logo")));
			// The background is marked selected for any SkillState other than "1", including "0",
			// and unselected for "1". A missing SkillState leaves it as it was.
			if(item.get("SkillState")!=null){
				if(!item.get("SkillState").equals("1")){
					((RelativeLayout) _view.findViewById(staffBgId)).setSelected(true);
				}else{
					((RelativeLayout) _view.findViewById(staffBgId)).setSelected(false);

				}
			}
		}

	}
	/**
	 * Returns the localized job name for slots 1 to 10, in the same order as setItemImage; any
	 * other value gives an empty string.
	 */
	private String getJobName(int pos){
		String temp="";
		switch (pos) {
		case 1:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_sailor);//"海员"
			break;
		case 2:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_correspondent);//"随军记者"
			break;
		case 3:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_electrican);//"电气工程师"
			break;
		case 4:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_engineer);//"轮机长"
			break;
		case 5:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_pilot);//"领航员"
			break;
		case 6:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_bosun);//"水手长"
			break;
		case 7:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_third_mate);//"三副"
			break;
		case 8:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_second_mate);//"二副"
			break;
		case 9:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_mate);//"大副"
			break;
		case 10:
			temp=ResMgr.getInstance().getString(R.string.trade_fleets_captain);//"船长"
			break;


		}
		return temp;
	}

}
