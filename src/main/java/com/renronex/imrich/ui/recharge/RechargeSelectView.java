/*
 * Shows the one-click recharge tab for a PurchaseInfo handed in as popup data: a list of channels
 * and, for the chosen channel, a body that is either a set of amount radio buttons with a free
 * amount field or a card number and password form with an amount spinner. Every amount change goes
 * through calcCharge, which records needPayMoney and redraws the coin breakdown. The done button
 * validates the input and sends a sub-order request, and handleEvent reacts to its reply while the
 * view is registered between show() and close().
 */
package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PurchaseInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.adapter.DefaultListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**一键充值Tab界面
*/
public class RechargeSelectView extends IPopupView implements IObserver {
	private Context _context;
	private View _view;
	private TabHost _host;
	private ListView recharge_type;
	private RelativeLayout recharge_body_rl;
	private DefaultListAdapter rechat_type_Adapt;
	private Button recharge_btn_done;
	private PurchaseInfo purchaseInfo;
	
	/**
	 * Index into the parallel getPurTypeArr and getPurIDArr lists; set by list clicks and read by
	 * every body builder and by the done button.
	 */
	private int currentType = 0;
	/**
	 * Last amount passed to calcCharge; the order is only sent when it is above zero, and it goes
	 * out as text in the money field.
	 */
	private double needPayMoney = 0;
	private TextView recharge_title_txt;
	private TextView recharge_cardnum;
	private TextView recharge_cardpwd;
	
	private RadioButton radioBtn;
	private LinearLayout recharge_get_coin_ll;
	
	private RadioGroup radioGroup1;
	private EditText recharge_other_et;
	private String[] cardType;
	private Spinner spinner1;
	private int _w60;
	private int _h60;
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		  switch (iEvent) {
			case KEYS.KEY_NET_ANDROID_PURCHASESUBORDER:{
				// A reply whose text is "[]" counts as a submitted order, so the card fields are
				// cleared; any other reply is read as a PurchaseInfo and its location URL is
				// opened when not empty.
				if (aData.toString().equals("[]")) { //提交成功, 弹出提示信息
					PopupViewMgr.getInstance().showMessage(_context.getString(R.string.recharge_commit_suc),1);
					recharge_cardnum.setText("");
					recharge_cardpwd.setText("");
				} else { //第三方跳转
					PurchaseInfo p = (PurchaseInfo) aData;
					if (!p.getLocationUrl().equals("")) { //跳转URL
						Utils.openUrl(p.getLocationUrl());
					}
				}
			}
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
		// The data must already be a PurchaseInfo, as RechargeView passes when it opens this
		// popup; everything below reads from it.
		purchaseInfo = (PurchaseInfo)getData();
		
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.recharge_select_view, null,false);
		setTab(context,_view);
		
		recharge_type = (ListView)_view.findViewById(R.id.recharge_select_lv);
		rechat_type_Adapt = new DefaultListAdapter<String>(context,17,false);
		rechat_type_Adapt.setAlData(purchaseInfo.getPurTypeArr());
		recharge_type.setAdapter(rechat_type_Adapt);
		recharge_type.setOnItemClickListener(new ListViewItemClick());
		
		recharge_btn_done = (Button)_view.findViewById(R.id.recharge_btn_done);
		recharge_btn_done.setOnClickListener(new GoRechageClick());
		
		recharge_body_rl = (RelativeLayout)_view.findViewById(R.id.recharge_body_rl);
		recharge_title_txt = (TextView)_view.findViewById(R.id.recharge_title_txt);
		
		//设置tel	
		if (purchaseInfo.getTel() != null) {
			TextView recharge_tel = (TextView)_view.findViewById(R.id.recharge_tel);
			recharge_tel.setText(_context.getResources().getString(R.string.recharge_tel_str)+purchaseInfo.getTel());
		}

		// Builds the body for the first channel, since currentType starts at 0.
		OnChanle(currentType);
		
		_w60 = Utils.dip2px(_context, 60);
		_h60 = Utils.dip2px(_context, 60);
	}
	
	/**
	* Description: 初始化tab栏信息
	* @param context
	* @param view:设置父视图
	*/
	private void setTab(Context context,View view){
		// The inflated view becomes the content of a single tab, and getView returns this host
		// rather than the inflated view.
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);		
		String tabName = context.getResources().getString(R.string.recharge_title);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.recharge_select_id));
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	/**
	 * Reads name and id at the same index c, so both lists must hold at least c+1 entries. Ids
	 * other than "20", "14", "17" and "12" leave the body empty after removeAllViews.
	 */
	private void OnChanle(int c){
		String chanleName = purchaseInfo.getPurTypeArr().get(c);
		String chanleId = purchaseInfo.getPurIDArr().get(c);
		recharge_title_txt.setText(LanguageXmlMgr.getXmlTextValue(R.string.recharge_title_select, 
				new String[]{chanleName}));		
		recharge_body_rl.removeAllViews();
		// Each call inflates a fresh frame, so the fields assigned here are overwritten with the
		// new frame's widgets.
		if(chanleId.equals("20")){
			View _view = LayoutInflater.from(_context).inflate(R.layout.recharge_frame_payclient, null,false);
			recharge_body_rl.addView(_view);
			recharge_get_coin_ll = (LinearLayout)_view.findViewById(R.id.recharge_get_coin_ll);
			recharge_other_et = (EditText)_view.findViewById(R.id.recharge_other_et);
			GenerateTypeRadioGroup();
		}
		else if (chanleId.equals("14")||chanleId.equals("17")||chanleId.equals("12")){
			View _view = LayoutInflater.from(_context).inflate(R.layout.recharge_frame_paycard, null,false);
			recharge_body_rl.addView(_view);
			recharge_get_coin_ll = (LinearLayout)_view.findViewById(R.id.recharge_get_coin_ll);
			ImageView img = (ImageView)_view.findViewById(R.id.recharge_warning_img);
			img.setMinimumWidth(_w60);
			img.setMinimumHeight(_h60);
			DrawableUtils.setImageViewBackground(img, "recharge/warning", 0);
			recharge_cardnum = (TextView)_view.findViewById(R.id.recharge_cardnum);
			recharge_cardpwd = (TextView)_view.findViewById(R.id.recharge_cardpwd);
			
			GenerateCardItem();
		}
	}
	
	class ListViewItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// Marks the row in the adapter before rebuilding the body, so the list highlight and
			// the body follow the same index.
			rechat_type_Adapt.setCurSelPos(arg2);
			currentType = arg2;
			OnChanle(currentType);
		}
	}
	
	//去充值
	class GoRechageClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String purID = purchaseInfo.getPurIDArr().get(currentType);
			HashMap<String, Object> map = VersionInfo.getLoginRegParam();
			map.put("userid", Client.getInstance().getPlayerinfo().playerinfo.getUserid()+"");
			map.put("serveid", Client.getInstance().getPlayerinfo().playerinfo.getServerid());
			map.put("purtype", purID);
			map.put("money", needPayMoney+"");

			// Every channel except "20" is checked by the lengths of card number and password
			// before sending; a failed number check shows the tips9 message and stops, a failed
			// password check shows tips10 and stops.
			if (!purID.equals("20")) { //卡密充值需要校验并传卡号和密码
				String carNum = recharge_cardnum.getText().toString();
				String carPwd = recharge_cardpwd.getText().toString();

				boolean carNumPass =true;
				boolean carPwdPass=true;
				//按充值类型校验卡号和密码长度
				int carNumLen = carNum.length();
				int carPwdLen =carPwd.length();
				// Lengths are exact per id: "14" needs 15 and 19, "17" needs 19 and 18, "12"
				// accepts number lengths 10, 16, 17 or 18 and password lengths 8, 17, 18 or 21;
				// any other id passes both checks.
				if(purID.equals("14")){					
					if(carNumLen!=15)
						carNumPass =false;					
					if(carPwdLen!=19)
						carPwdPass=false;
				}
				else if(purID.equals("17")){
					if(carNumLen!=19)
						carNumPass =false;					
					if(carPwdLen!=18)
						carPwdPass=false;
				}
				else if(purID.equals("12")){
					if(carNumLen!=10&&carNumLen!=16&&carNumLen!=17&&carNumLen!=18)
						carNumPass =false;					
					if(carPwdLen!=8&&carPwdLen!=17&&carPwdLen!=18&&carPwdLen!=21)
						carPwdPass=false;
					
				}
				if(carNumPass==false){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.recharge_tips9), 2);
					return;
				}
				else if(carPwdPass==false){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.recharge_tips10), 2);
					return;
				}
				else{
					map.put("cardnum", recharge_cardnum.getText().toString());
					map.put("cardpwd", recharge_cardpwd.getText().toString());
				}
			}			
			// A zero amount, such as an empty free-amount field, sends nothing and shows no
			// message.
			if(needPayMoney>0){
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ANDROID_PURCHASESUBORDER, "PurchaseAndUI.subOrder", map, Init.MANAGERURL);
			}
		}
		
	}
	private void GenerateTypeRadioGroup() {
		String purID = purchaseInfo.getPurIDArr().get(currentType);	
		// Looked up through the outer _view because the frame was added under recharge_body_rl, a
		// descendant of it.
		radioGroup1 = (RadioGroup)_view.findViewById(R.id.radioGroup1);
		LinearLayout radioBtnLL = null;
		ArrayList<String> al = (ArrayList) purchaseInfo.getOptional().get(purID);
		for (int i = 0; i < al.size(); i++) {
			RadioButton radioButton = new RadioButton(_context);
			// The button id is its index in the option list, which radioSelect later uses to read
			// the amount back.
			radioButton.setId(i);
			radioButton.setOnClickListener(new RadioBtnClick());
			radioButton.setText(al.get(i)+_context.getResources().getString(R.string.common_unit_cash));
			if (radioBtnLL==null){
				radioBtnLL =  new LinearLayout(_context);
			}			
			// Buttons are packed three to a row; with seven options, indexes 2 and 5 close rows
			// and index 6, the last, closes a row of one, giving rows of 3, 3 and 1.
			if(al.size() == i+1){
				radioBtnLL.addView(radioButton);
				radioGroup1.addView(radioBtnLL);
	          }
	          else{
	        	  if((i+1)%3==0){
	        		  radioBtnLL.addView(radioButton);
	        		  radioGroup1.addView(radioBtnLL);
	        		  radioBtnLL = new LinearLayout(_context);
	        	  }
	        	  else{
	        		  radioBtnLL.addView(radioButton);
	        	  }
	          }
			// The first option starts checked and priced before the text watcher exists, so
			// clearing the field here triggers no recalculation.
			if(i==0){
				radioBtn = radioButton;
				radioSelect(0);
				radioButton.setChecked(true);
			}			
		}
		
		// A typed amount replaces the radio choice; an empty field prices as 0, and any other text
		// goes through Integer.parseInt.
		recharge_other_et.addTextChangedListener(new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {			
				if(s.toString().equals("")){
					calcCharge(0);
				}
				else{
					calcCharge(Integer.parseInt(s.toString()));
				}			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private void GenerateCardItem(){
		String purID = purchaseInfo.getPurIDArr().get(currentType);
		ArrayList<String> al = (ArrayList) purchaseInfo.getOptional().get(purID);
		// Spinner entries are the option strings themselves, each parsed as an integer when
		// selected.
		cardType = al.toArray(new String[al.size()]);
		spinner1 = (Spinner)_view.findViewById(R.id.spinner1);
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				calcCharge(Integer.parseInt(cardType[arg2]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Prices the first card amount right away so the breakdown shows before any selection.
		calcCharge(Integer.parseInt(cardType[0]));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(_context,R.layout.spinner_layout,cardType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter);
	}
	
	/**
	 * Redraws the breakdown as coin icon, normal amount, plus icon, coin icon, then the extra
	 * amount followed by the explain text with the rate in two decimals, such as 10.00.
	 */
	private void GenerateChargeExplain(int normal,int extra ,double rate){
		recharge_get_coin_ll.removeAllViews();
		ImageView coin_icoImg = new ImageView(_context);
		DrawableUtils.setImageViewBackground(coin_icoImg, "recharge/coin_ico", 0);
		recharge_get_coin_ll.addView(coin_icoImg);
		TextView tvNormal = new TextView(_context);
		tvNormal.setShadowLayer(0.1f,1,1,Color.BLACK);
		tvNormal.setTextColor(_context.getResources().getColor(R.color.recharge_weightgold));
		tvNormal.setText(normal+"");
		recharge_get_coin_ll.addView(tvNormal);
		ImageView pub_ico_addImg = new ImageView(_context);
		pub_ico_addImg.setBackgroundResource(R.drawable.pub_ico_add);
		recharge_get_coin_ll.addView(pub_ico_addImg);
		ImageView coin_icoImg1 = new ImageView(_context);
		DrawableUtils.setImageViewBackground(coin_icoImg1, "recharge/coin_ico", 0);
		recharge_get_coin_ll.addView(coin_icoImg1);
		TextView tvExtra = new TextView(_context);
		tvExtra.setShadowLayer(0.1f,1,1,Color.BLACK);
		tvExtra.setTextColor(_context.getResources().getColor(R.color.recharge_weightgold));
		tvExtra.setText(extra+LanguageXmlMgr.getXmlTextValue(R.string.recharge_explain, 
				new String[]{String.format("%.2f",rate)}));
		recharge_get_coin_ll.addView(tvExtra);
	}
		
	class RadioBtnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each row is a LinearLayout inside the RadioGroup, so the group does not uncheck
			// buttons in other rows by itself; the previous button is unchecked here by hand.
			if (radioBtn != null && radioBtn != (RadioButton) v) {
				radioBtn.setChecked(false);
			}
			radioBtn = (RadioButton)v;
			radioSelect(v.getId());
		}
	}
	private void radioSelect(int radioId){	
		String purID = purchaseInfo.getPurIDArr().get(currentType);	
		// Clearing the field first fires the watcher with empty text and calcCharge(0), which the
		// preset amount below then overrides.
		recharge_other_et.setText("");
		ArrayList<String> optional = (ArrayList) purchaseInfo.getOptional().get(purID);
		double payCash= Double.valueOf(optional.get(radioId));
		calcCharge(payCash);
	}
	
	/**
	 * Coins are payCash times getPurRare; the first extra-config row [min, max, rate] whose
	 * inclusive range holds payCash gives the bonus rate. Example: 50 cash at a rate of 10 gives
	 * 500 coins; a row [30, 100, 0.1] then gives 50 extra and a shown rate of 10.00; with no
	 * matching row the extra is 0.
	 */
	private void calcCharge(double payCash){		
		needPayMoney = payCash;
		double getCoin = payCash*purchaseInfo.getPurRare();
		double extra = 0;
		double addRate=0;
		int total = purchaseInfo.getExtraCfg().size();
		for(int i=0;i<total;i++){
			ArrayList<Double> temp = (ArrayList) purchaseInfo.getExtraCfg().get(i);			
			if(temp.get(0)<=payCash&&payCash<=temp.get(1)){
				addRate = temp.get(2);
				extra=getCoin*addRate;
				break;
			}
		}		
		// Coin counts are truncated to int, and the rate is passed as a percentage.
		GenerateChargeExplain((int)getCoin, (int)extra, (float)addRate*100);
	}
}
