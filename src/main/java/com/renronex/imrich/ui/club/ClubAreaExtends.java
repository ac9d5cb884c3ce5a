/*
 * Shows a one-tab popup for expanding a club's map in an area, with the cost and earnings
 * conditions and what the next size brings. show registers with Client, reads the area id passed
 * as popup data, maps it to a size id through MapConfig and asks for the map details. The details
 * reply either shows the fixed maximum texts or fills the views from the shared
 * clubAreaExtendsInfo through setData. The expand button sends KEY_NET_COMMERCE_CLUB_MAP_EXPAND.
 * Its reply closes this window, reports the new size and notifies observers of
 * KEY_NET_GET_MAP_LIST.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAreaExtendsInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

public class ClubAreaExtends extends IPopupView implements IObserver{
	private TabHost _tabHost;
	private View view;
	private Button _btn1;
	private TextView _tv1, _tv2, _tv3, _tv4, _tv5;
	/**
	 * _areaId comes from the popup data in show; _mapSizeId is its size id, and a size id of 10
	 * switches the view to the maximum texts.
	 */
	private int _areaId,_mapSizeId;
	/**
	 * Set only by setData, so it stays null when the size id is 10.
	 */
	private ClubAreaExtendsInfo clubAreaExtends;
	private String tabName1;
	/**
	 * condColors and condTexts are two-element arrays reused for _tv2 and _tv3. Index 0 holds the
	 * condition text in the fixed info color. Index 1 holds the attained or not attained mark, with
	 * green or red set alongside it.
	 */
	private int[] condColors;
	private String[] condTexts;
	
	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.club_area_extend, null);
		_tabHost.getTabContentView().addView(view);
		
		tabName1 = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_addCocMap);
		_tabHost.addTab(_tabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context,tabName1)).setContent(R.id.areaExtends));

		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_tv2 = (TextView) view.findViewById(R.id.tv2);
		_tv3 = (TextView) view.findViewById(R.id.tv3);
		_tv4 = (TextView) view.findViewById(R.id.tv4);
		_tv5 = (TextView) view.findViewById(R.id.tv5);
		_btn1 = (Button) view.findViewById(R.id.btn1);
		
		condColors =new int[]{ResMgr.getInstance().getColor(R.color.public_text_info),Color.WHITE};
		condTexts =new String[]{"",""};
		
		setEventListener();
	}

	private void setEventListener() {
		_btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends no parameters; the button is enabled only after setData finds both
				// conditions met.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CLUB_MAP_EXPAND, "ClubMapUI.ClubMapExpand", null); 
			}
		});
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Read on every show, so the popup data must be a non-null Integer each time this window
		// opens.
		_areaId = (Integer)getData();
		_mapSizeId = MapConfig.getMapSizeId(_areaId);
		System.out.println(_mapSizeId);
		// The detail request carries no area; the reply is laid out using the size id worked out
		// above.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_CLUB_MAP_DETAIL, "ClubMapUI.ClubMapDetail", null); 
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_COMMERCE_CLUB_MAP_DETAIL:
			// Size id 10 skips setData: _tv3 and _tv5 keep whatever they held, and the button is
			// disabled with the grey icon.
			if(_mapSizeId==10){
				_tv1.setText(R.string.lan_commerce_type_tag_Size10);
				_tv2.setText(R.string.lan_commerce_type_tag_AddMAX);
				_tv4.setText(R.string.lan_commerce_type_tag_AddMAX);
				_btn1.setEnabled(false);
				_btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.extend_fales, 0, 0, 0);
			}else{
				setData();
			}
			break;
		case KEYS.KEY_NET_COMMERCE_CLUB_MAP_EXPAND:
			// ClubAreaList opens this popup under this id. The 1888 branch reads
			// SizeNext from the data loaded by setData.
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_AREA_EXTENDS);
			PopupViewMgr.getInstance().showMessage(
					LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_AddCocMap, new String[] { String.valueOf(clubAreaExtends.SizeNext) }),
					1);
			// Observers of KEY_NET_GET_MAP_LIST get no data here and must reload the map list
			// themselves.
			Client.getInstance().notifyObservers(KEYS.KEY_NET_GET_MAP_LIST, 0, null);
			break;
		}
	}
	
	/**
	 * The two conditions share the same arrays, so the _tv2 text is built before the arrays are
	 * overwritten for _tv3. For example, if the cost is met and the earnings are not, _tv2 ends
	 * with a green attained mark, _tv3 ends with a red not attained mark, and the button is
	 * disabled. _tv4 and _tv5 show the next size and population.
	 */
	private void setData(){
		clubAreaExtends = (Client.getInstance()).clubAreaExtendsInfo;
		_tv1.setText(clubAreaExtends.Size);
		if(clubAreaExtends.ReachExpandCost){
			condColors[1] = Color.GREEN;
			condTexts[1] = ResMgr.getInstance().getString(R.string.pub_cond_attain);
			condTexts[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_CocExpandCost,new String[]{Utils.moneyFormat(clubAreaExtends.ExpandCost)});
			_tv2.setText(TextSpanUtil.getSpannableText(condTexts, condColors));
		}else{
			condColors[1] = Color.RED;
			condTexts[1] = ResMgr.getInstance().getString(R.string.pub_cond_unattain);
			condTexts[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_CocExpandCost,new String[]{Utils.moneyFormat(clubAreaExtends.ExpandCost)});
			_tv2.setText(TextSpanUtil.getSpannableText(condTexts, condColors));
		}
		
		if(clubAreaExtends.ReachClubMapEarn){
			condColors[1] = Color.GREEN;
			condTexts[1] = ResMgr.getInstance().getString(R.string.pub_cond_attain);
			condTexts[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_CocClubMapEarn,new String[]{Utils.moneyFormat(clubAreaExtends.ClubMapEarn)});
			_tv3.setText(TextSpanUtil.getSpannableText(condTexts, condColors));
		}else{
			condColors[1] = Color.RED;
			condTexts[1] = ResMgr.getInstance().getString(R.string.pub_cond_unattain);
			condTexts[0] = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_CocClubMapEarn,new String[]{Utils.moneyFormat(clubAreaExtends.ClubMapEarn)});
			_tv3.setText(TextSpanUtil.getSpannableText(condTexts, condColors));
		}
		
		_tv4.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_addSizeNext, new String[]{String.valueOf(clubAreaExtends.SizeNext)}));
		_tv5.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_addSizeNext2, new String[]{String.valueOf(clubAreaExtends.PopulationNext)}));
		
		// Expansion is enabled only when both conditions hold; otherwise the grey icon is shown.
		if(clubAreaExtends.ReachExpandCost&&clubAreaExtends.ReachClubMapEarn){
			_btn1.setEnabled(true);
			_btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.extend, 0, 0, 0);
		}else{
			_btn1.setEnabled(false);
			_btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.extend_fales, 0, 0, 0);
		}
	}
}
