/*
 * Shows the main recharge tab: show() registers for network events and asks the server for the
 * purchase config, and the reply in handleEvent stores a PurchaseInfo, fills the reward strip and
 * sets the tip text. The button then either shows a closed message or opens RechargeSelectView,
 * passing that same PurchaseInfo as its data. init() must run before show(), since the reply
 * handler writes into the views it inflates.
 */
package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PurchaseInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**充值主Tab界面
*/
public class RechargeView extends IPopupView implements IObserver {
	private Context _context;
	private View _view;
	private TabHost _host;
	private ImageView recharge_vipImg;
	private LinearLayout recharge_price_ll;
	private Button recharge_btn;
	private PurchaseInfo purchaseInfo;
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		  switch (iEvent) {
			case KEYS.KEY_NET_ANDROID_PURCHASECFG:
				// Only the purchase-config reply is handled; its reach-coin value is put into the
				// first tip text before the list is rebuilt.
				purchaseInfo = (PurchaseInfo)aData;
				((TextView)_view.findViewById(R.id.textView1)).setText(
		        		LanguageXmlMgr.getXmlTextValue(R.string.recharge_tips1, 
		        				new String[]{""+purchaseInfo.getReachCoin()}));
				showList();
			break;
			default:
			break;
		}
	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.recharge_view, null,false);
		recharge_vipImg = (ImageView)_view.findViewById(R.id.recharge_vipImg);
		DrawableUtils.setImageViewBackground(recharge_vipImg, "recharge/big_vip", 0);
		recharge_price_ll = (LinearLayout)_view.findViewById(R.id.recharge_price_ll);
		recharge_btn = (Button)_view.findViewById(R.id.recharge_btn);
		recharge_btn.setOnClickListener(new ButtonClick());
		setTab(context,_view);
	}
	
	/**
	 * The reply arrives later through handleEvent under the same key KEY_NET_ANDROID_PURCHASECFG,
	 * so purchaseInfo stays unset until then.
	 */
	private void AskData(){
		HashMap<String, Object> map = VersionInfo.getLoginRegParam();
		map.put("userid", Client.getInstance().getPlayerinfo().playerinfo.getUserid());
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ANDROID_PURCHASECFG, "PurchaseAndUI.purchaseInfo", map, Init.MANAGERURL);
	}
	
	private void setTab(Context context,View view){
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);		
		String tabName = ResMgr.getInstance().getString(R.string.recharge_title);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.recharge_ll));
	}
	
	private void showList(){
		// Cleared first so a second config reply rebuilds the strip instead of appending to it.
		recharge_price_ll.removeAllViews();
		int w=100;
		for(int i=0;i<purchaseInfo.getReward().size();i++){		
			// A plus icon goes between items, never before the first, so three rewards read item +
			// item + item.
			if(i!=0){
				ImageView img = new ImageView(_context);
				img.setBackgroundResource(R.drawable.pub_ico_add);
				recharge_price_ll.addView(img);
			}
			
			RechargeRewardItem item = new RechargeRewardItem(_context);
			// Each reward entry is a list whose index 0 is the picture suffix and index 1 the
			// caption; tiles are 100 by 100 pixels.
			item.SetImg((String) ((ArrayList) purchaseInfo.getReward().get(i)).get(0),w,w);
			item.SetTxt((String) ((ArrayList) purchaseInfo.getReward().get(i)).get(1));
			recharge_price_ll.addView(item);
		}
		//刷新界面
		if(purchaseInfo.getPurReach()==1){
			// Reached when getPurReach() is 1: the big icon and both tip texts are replaced,
			// overriding the reach-coin text set in handleEvent.
			DrawableUtils.setImageViewBackground(recharge_vipImg, "recharge/big_coin", 0);
			((TextView)_view.findViewById(R.id.textView1)).setText(R.string.recharge_tips6);
			((TextView)_view.findViewById(R.id.textView2)).setText(R.string.recharge_tips8);
		}
			
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		AskData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	//去充值
	class ButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {	
			// A value of zero or below means recharge is closed; otherwise only getSelf() equal to
			// 1 opens the select view, and any other value does nothing.
			if(purchaseInfo.getOpenRecharge()<=0){
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.recharge_no_open), 2);
			}
			else if(purchaseInfo.getSelf()==1){
				PopupViewMgr.getInstance().popupView(R.layout.recharge_view,RechargeSelectView.class, 
						purchaseInfo, Global.screenWidth,Global.screenHeight, 0, true, true, false);
			}	
		}
	}
}
