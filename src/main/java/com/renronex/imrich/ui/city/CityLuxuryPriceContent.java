/*
 * Shows the current price of each of the nine luxury goods, the active NPC's name, a countdown to
 * the next price update, and a sell button locked during a cooldown. Its observer and request
 * cycle matches the detail panel: onShow registers and requests luxury info, and an info or sell
 * reply runs onDataRefresh. onDataRefresh shows any sale message, sets the NPC label and restarts
 * the update countdown. When that countdown ends, it requests fresh info, so prices keep
 * refreshing while the panel stays shown. It then starts the sell cooldown, fills the tiles and
 * selects the first owned good. onHide unregisters and cancels both timers.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityLuxuryInfo;
import com.renronex.imrich.ui.base.TabManager;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.TimeUtil;

import java.util.Iterator;
import java.util.Map;

public class CityLuxuryPriceContent implements IWindow, IObserver {
	private View _view;
	
	private Context _context;
	
	private TabManager _tabManager;
	
	private Button _sellButton;
	
	private TextView _updateTextView;
	
	/**
	 * Counts down to the next price update, then calls onRefresh to request new data.
	 */
	private CountDownTimer _updateTimer;
	
	/**
	 * A silent countdown whose only job is to re-enable the sell button.
	 */
	private CountDownTimer _cooldownTimer;
	
	private TextView _npcTextView;
	
	public CityLuxuryPriceContent() {
		
	}
	
	@Override
	public void init(Context context) {
		_context = context;
		
		_view = LayoutInflater.from(context).inflate(R.layout.city_luxury_price, null);
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);
		
		_updateTextView = (TextView) _view.findViewById(R.id.updateTextView);
		_npcTextView = (TextView) _view.findViewById(R.id.npcTextView);
		_sellButton = (Button) _view.findViewById(R.id.sellButton);
		_sellButton.setEnabled(false);
		_sellButton.setOnClickListener(_sellClickListener);
		
		TileLayout layout;
		PriceItem item;
		_tabManager = new TabManager();
		
		int id;
		String dr = "dailyroutine_type_tag_luxury";
		layout = (TileLayout) _view.findViewById(R.id.tileLayout1);
		layout.setColCount(3);
		String regexImage = "images/dailyroutine/luxurylogo/%d.jpg";
		for (int i = 1; i <= 9; i++) {
			id = ResourcesUtils.getId(R.string.class, dr + i); // "dailyroutine_type_tag_luxury" + i
			item = new PriceItem(context, ResMgr.getInstance().getDrawableFromAssets(String.format(regexImage, i)), 
					_context.getString(id));
			_tabManager.addTab(item);
			layout.addView(item.getView(), new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public View getView() {
		return _view;
	}
	
	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		stopTimer();
	}

	@Override
	public void onRefresh() {
		Client.getInstance().sendRequest(KEYS.KEY_NET_LUXURY_INFO, "TransactionUI.GetPriceUI");
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_LUXURY_INFO:
			onDataRefresh();
			break;
		case KEYS.KEY_NET_LUXURY_SELL:
			onDataRefresh();
			break;
		}
	}
	
	protected void onDataRefresh() {
		CityLuxuryInfo info = Client.getInstance().luxuryInfo;
    	if (info != null && info.getTransprice() != null) {
    		if (info.getGetCoin() > 0) {
    			// This template receives its values in a different order than the detail panel:
    			// count, good name, NPC name, then coin amount.
    			String msg = _context.getString(R.string.dailyroutine_type_tag_sellback2);
    			msg = LanguageXmlMgr.replaceRegex(msg, "\\{[Ss]{1}(\\d+)\\}", 
    					CityLuxuryInfo.luxuryCount, 
    					CityLuxuryInfo.luxuryName, 
    					CityLuxuryInfo.npcName, 
    					String.valueOf(info.getGetCoin()));
    			PopupViewMgr.getInstance().showMessage(msg, 1);
    		}
    		// A positive NPC number selects string "dailyroutine_type_tag_npcname"+npc; otherwise
    		// the label ends in "???".
    		if (info.getNpc() > 0) {
				int id = ResourcesUtils.getId(R.string.class, 
						"dailyroutine_type_tag_npcname" + info.getNpc());
    			_npcTextView.setText(_context.getString(R.string.dailyroutine_type_tag_npc) 
    					+ _context.getString(id));
    		} else {
    			_npcTextView.setText(_context.getString(R.string.dailyroutine_type_tag_npc) 
    					+ "???");
    		}
    		// startTimer calls stopTimer, which also cancels any cooldown, so the cooldown must be
    		// created after this call or it would be cancelled at once.
    		startTimer(info.getUpdatetime());
    		
    		if (info.getSellplustime() > 0) {
    			_sellButton.setEnabled(false);
    			// The cooldown in seconds becomes milliseconds; ticks do nothing, and only
    			// onFinish re-enables the button.
    			_cooldownTimer = new CountDownTimer(info.getSellplustime() * 1000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						
					}

					@Override
					public void onFinish() {
						_sellButton.setEnabled(true);
						_cooldownTimer = null;
					}
				}.start();
    		} else {
    			_sellButton.setEnabled(true);
    		}
    		
    		Map<Integer, CityLuxuryInfo.PriceInfo> prices = info.getTransprice();
    		Iterator<Integer> it = prices.keySet().iterator();
    		CityLuxuryInfo.PriceInfo price;
    		int key, index = -1;
    		PriceItem item;
    		// select the first luxury that is owned, falling back to the first tab
    		while (it.hasNext()) {
    			key = it.next();
    			price = prices.get(key);
    			item = (PriceItem) _tabManager.getTabInfoAt(key - 1);
    			// Each tile receives the owned count and current price for its 1-based key, i.e.
    			// tab key-1.
    			item.setData(price.num, price.price);
    			// As in the detail panel, the smallest owned key selects the tab, falling back to
    			// tab 0.
    			if (price.num > 0 && (key - 1 < index || index < 0)) {
    				index = key - 1;
    			}
    		}
    		
    		if (index < 0) {
    			index = 0;
    		}
    		_tabManager.initializeIndex(index);
    	}
	}
	
	private void startTimer(int time) {
		stopTimer();
		// updatetime is in seconds; when the timer finishes, onRefresh requests new data, and the
		// reply restarts this timer, so the cycle repeats until onHide.
		_updateTimer = new CountDownTimer(time * 1000, 1000) {
			private String updatetime = _context.getString(R.string.dailyroutine_type_tag_npctip2);

			@Override
			public void onTick(long millisUntilFinished) {
				String remain = TimeUtil.getTimeString2((int) millisUntilFinished);
				_updateTextView.setText(LanguageXmlMgr.replaceRegex(updatetime, 
						"\\{[Ss]{1}(\\d+)\\}", remain));
			}

			@Override
			public void onFinish() {
				// The field is cleared before the new request so that a later stopTimer does not
				// act on a finished timer.
				_updateTimer = null;
				onRefresh();
			}
		};
		_updateTimer.start();
	}
	
	/**
	 * Unlike the detail panel, this leaves the update text as it is and only cancels and clears
	 * both timers.
	 */
	private void stopTimer() {
		if (_updateTimer != null) {
			_updateTimer.cancel();
			_updateTimer = null;
		}
		if (_cooldownTimer != null) {
			_cooldownTimer.cancel();
			_cooldownTimer = null;
		}
	}
	
	private View.OnClickListener _sellClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			CityLuxuryInfo info = Client.getInstance().luxuryInfo;
	    	if (info != null) {
	    		// The 0-based tab index plus one gives the good's 1-based price key.
	    		CityLuxuryInfo.PriceInfo price = info.getTransprice().get(_tabManager.getCurrentIndex() + 1);
	    		if (price == null || price.num == 0) {
	    			int id = ResourcesUtils.getId(R.string.class, 
	    					"dailyroutine_type_tag_luxury" + (_tabManager.getCurrentIndex() + 1));
					String tmp = _context.getString(R.string.dailyroutine_type_tag_nosell);
					tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", _context.getString(id));
					PopupViewMgr.getInstance().showMessage(tmp, 2);
	    		} else {
	    			// Opens the NPC picker with the 0-based tab index as its window data.
	    			PopupViewMgr.getInstance().popupView(
	    					ViewKeys.CITY_LUXURY_NPC_WINDOW, 
	    					CityLuxuryNpcWindow.class, 
	    					_tabManager.getCurrentIndex(), 
	    					Global.panelWidth, 
	    					Global.panelHeight, 
	    					0,
	    					true, true, false);
	    		}
	    	}
		}
	};
}
