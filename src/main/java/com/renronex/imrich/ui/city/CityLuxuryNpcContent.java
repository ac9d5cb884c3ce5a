/*
 * Lets the player pick one of five NPC tiles to sell the chosen luxury good to. setType receives
 * the 0-based good index, shows the good's name and owned count, and stores both in static
 * CityLuxuryInfo fields. Those fields are used later in the sale messages built by the two luxury
 * panels. setType writes to views created in init, so init must run first. Selecting a tile
 * records its index, and the sell click stores the NPC name, closes the top window and sends the
 * sell request.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.city.CityLuxuryInfo;
import com.renronex.imrich.ui.base.TabManager;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.HashMap;
import java.util.Map;

class CityLuxuryNpcContent implements IWindow {
	private View _view;
	
	private Context _context;
	
	/**
	 * A 0-based good index, sent to the server as transid _type+1.
	 */
	private int _type;

	/**
	 * A 0-based NPC tile index, kept current by the tab listener and sent as npcid _index+1.
	 */
	private int _index;
	
	private TileLayout _npcTileLayout;
	
	private TextView _nameTextView;
	
	private TextView _numberTextView;
	
	private Button _sellButton;
	
	private TabManager _tabManager;
	
	@Override
	public void init(Context context) {
		_context = context;
		
		_view = LayoutInflater.from(context).inflate(R.layout.city_luxury_npc, null);
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);
		
		_nameTextView = (TextView) _view.findViewById(R.id.textView1);
		_numberTextView = (TextView) _view.findViewById(R.id.textView2);
		_npcTileLayout = (TileLayout) _view.findViewById(R.id.tileLayout1);
		_sellButton = (Button) _view.findViewById(R.id.sellButton);
		
		NPCItem item;
		int id;
		String dr = "dailyroutine_type_tag_npcname";
		_tabManager = new TabManager();
		String regexImage = "images/dailyroutine/npclogo/%d.jpg";
		// Five NPC tiles, with tile i using string "dailyroutine_type_tag_npcname"+i and asset
		// image i.
		for (int i = 1; i <= 5; i++) {
			id = ResourcesUtils.getId(R.string.class, dr + i); // "dailyroutine_type_tag_npcname" + i
			item = new NPCItem(context, ResMgr.getInstance().getDrawableFromAssets(String.format(regexImage, i)), 
					context.getText(id));
			_tabManager.addTab(item);
			_npcTileLayout.addView(item.getView(), new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		_tabManager.setOnTabSelectedListener(new TabManager.OnTabSelectedListener() {
			
			@Override
			public void onSelect(ITabInfo info) {
				_index = info.getTabIndex();
			}
		});
		
		_sellButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id;
				id = ResourcesUtils.getId(R.string.class, "dailyroutine_type_tag_npcname" + (_index + 1));
				// The NPC name is stored before the request so the sale message built after the
				// sell reply can include it.
				CityLuxuryInfo.npcName = _context.getString(id);
				
				// The picker closes before the request is sent, leaving the luxury panels on
				// screen to receive the reply.
				PopupViewMgr.getInstance().closeTopWindow();
				Map<String, Integer> params = new HashMap<String, Integer>();
				// For example, a third good (_type 2) sold to the first NPC (_index 0) sends
				// transid 3 and npcid 1.
				params.put("transid", _type + 1);
				params.put("npcid", _index + 1);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_LUXURY_SELL, 
						"TransactionUI.SellTransAction", 
						params);
			}
		});
	}
	
	public void setType(int value) {
		_type = value;
		
		int id;
		Object obj;
		
		id = ResourcesUtils.getId(R.string.class, "dailyroutine_type_tag_luxury" + (_type + 1));
		_nameTextView.setText(id);
		CityLuxuryInfo.luxuryName = _context.getString(id);
		
		CityLuxuryInfo info = Client.getInstance().luxuryInfo;
		if (info != null) {
			// The price map uses 1-based keys, so _type+1 looks up the selected good.
			obj = info.getTransprice().get(_type + 1);
			CityLuxuryInfo.luxuryCount = String.valueOf(((CityLuxuryInfo.PriceInfo) obj).num);
			_numberTextView.setText(CityLuxuryInfo.luxuryCount);
		}
	}

	@Override
	public View getView() {
		return _view;
	}
	
	@Override
	public void onShow() {
		// The NPC selection is reset to the first tile each time the panel is shown.
		_tabManager.initializeIndex(0);
		onRefresh();
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
