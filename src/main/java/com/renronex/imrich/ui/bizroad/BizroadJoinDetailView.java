/*
 * Shows the details of one business-street type in a single-tab popup and lets the player join
 * that type. init inflates the layout into a TabHostFixedStyle and caches its views. show reads a
 * two-item list from getData (the type id as text and an effect range, as built by
 * BizroadJoinMainView) and fills the title, names, images and texts from it. The join button then
 * sends a CreateBusiness request with that type, so init must run before show, and show before any
 * click.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商业街随机加入详细
 */
public class BizroadJoinDetailView extends IPopupView implements IObserver {

	private TabHostFixedStyle _tabHost;
	private String tabName;
	private View view;
	/**
	 * Three slots, filled in order with the suffixes 1, 2 and 3 of the same type.
	 */
	private TextView[] _nameTv;
	private ImageView[] _npcLogo;
	/**
	 * Indexed by _type - 1, so type ids 1 to 3 map to the prefixes used in language keys and asset
	 * paths.
	 */
	private String[] _typeName;
	private TextView _title;
	private TextView _detail;
	private TextView effectTv;
	private Button _joinBtn;
	private ArrayList<String> _data;
	/**
	 * Type id parsed in show and sent unchanged as BusinessType by the join button.
	 */
	private int _type;
	private String _effect;

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		// Inflated without a parent so it can be added to the tab content view and then used
		// through R.id.main as the tab's content.
		view = LayoutInflater.from(context).inflate(R.layout.bizroad_check_info, null);
		_tabHost.getTabContentView().addView(view);
		tabName =ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_checkbizroad);
		_tabHost.addTab(_tabHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.main));
		_nameTv = new TextView[] { (TextView) view.findViewById(R.id.name_TV1), (TextView) view.findViewById(R.id.name_TV2),
				(TextView) view.findViewById(R.id.name_TV3) };
		_npcLogo = new ImageView[] { (ImageView) view.findViewById(R.id.name_IV1), (ImageView) view.findViewById(R.id.name_IV2),
				(ImageView) view.findViewById(R.id.name_IV3) };
		
		_typeName = new String[]{"typeOne","typeTwo","typeThree"};
		_title = (TextView) view.findViewById(R.id.bizroad_title);
		_detail = (TextView) view.findViewById(R.id.detail_TV);
		_joinBtn =(Button) view.findViewById(R.id.join_btn);
		effectTv  = (TextView)  view.findViewById(R.id.effect);
		setEventListen();

	}
	/**
	 * 设置事件
	 */
	private void setEventListen(){
		_joinBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String,Object> obj=new HashMap<String,Object>();
				if(obj!=null){
					obj.put("BusinessType", _type);
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_CREATEBUSINESS, "BusinessUI.CreateBusiness", obj);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		_data = (ArrayList<String>) getData();
		// The first list item is the type id in text form; the second is the effect range shown
		// after the explain text.
		_type = Integer.parseInt(_data.get(0));
		_effect =_data.get(1);
		setData();
	}
	/**
	 * 设置文字
	 */
	private void setData() {
		// Types 1 and 2 each pick their own title string; every other value falls through to the
		// third title.
		if (_type == 1) {
			_title.setText(ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_tradetypejin));
		}
		else if (_type == 2) {
			_title.setText(ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_tradetypewei));
		}
		else{
			_title.setText(ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_tradetypechao));
		}
		// For type 2 the prefix is typeTwo, so the keys become lan_bizroad_type_tag_typeTwoName1
		// to Name3 and the images images/businessroad/typeTwo1.jpg to typeTwo3.jpg.
		_nameTv[0].setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_" + _typeName[_type - 1] + "Name1", null, null));
		_nameTv[1].setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_" + _typeName[_type - 1] + "Name2", null, null));
		_nameTv[2].setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_" + _typeName[_type - 1] + "Name3", null, null));
		_npcLogo[0].setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/" + _typeName[_type - 1] + "1.jpg"));
		_npcLogo[1].setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/" + _typeName[_type - 1] + "2.jpg"));
		_npcLogo[2].setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/" + _typeName[_type - 1] + "3.jpg"));
		_detail.setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_typeconnct" + _type, null, null));
		// The effect range passed in is appended straight after the explain text, e.g. the
		// explain2 text followed by 5%-15%.
		effectTv.setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_explain"+_type, null, null)+_effect);
		
	}

	@Override
	public void close() {
		// Removes this popup from the manager's cache by its id, then stops receiving client
		// events.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

	}

}
