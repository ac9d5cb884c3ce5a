/*
 * Shows the nine luxury goods in a three-column grid with each good's owned count and max/min
 * values, plus a sell button that stays locked while a cooldown counts down. init must run first,
 * because it builds the view and the nine tiles. onShow registers with the Client observer list
 * and requests luxury info. When the info or sell reply arrives, handleEvent calls onDataRefresh,
 * which reads Client.luxuryInfo, restarts the cooldown, fills the tiles and selects a tab. A click
 * on sell either shows a warning or opens CityLuxuryNpcWindow for the selected good, and onHide
 * unregisters and cancels the countdown.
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

public class CityLuxuryDetailContent implements IWindow, IObserver {
	private View _view;
	
	private Context _context;
	
	private TabManager _tabManager;
	
	private Button _sellButton;
	
	private TextView _cooldownTextView;
	
	/**
	 * Non-null only while a cooldown is counting down; both stopTimer and onFinish set it back to
	 * null.
	 */
	private CountDownTimer _cooldownTimer;
	
	public CityLuxuryDetailContent() {
		
	}
	
	@Override
	public void init(Context context) {
		_context = context;
		
		_view = LayoutInflater.from(context).inflate(R.layout.city_luxury_detail, null);
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);
		
		_cooldownTextView = (TextView) _view.findViewById(R.id.cooldownTextView);
		_sellButton = (Button) _view.findViewById(R.id.sellButton);
		// Stays disabled until the first server reply reaches startTimer, which decides whether
		// selling is allowed yet.
		_sellButton.setEnabled(false);
		_sellButton.setOnClickListener(_sellClickListener);
		
		TileLayout layout;
		LuxuryItem item;
		_tabManager = new TabManager();
		
		int id;
		String dr = "dailyroutine_type_tag_luxury";
		layout = (TileLayout) _view.findViewById(R.id.tileLayout1);
		layout.setColCount(3);
		String regexImage = "images/dailyroutine/luxurylogo/%d.jpg";
		// Tile i (1..9) takes string "dailyroutine_type_tag_luxury"+i and asset image i and
		// becomes tab i-1, so server keys 1..9 map to tab indexes 0..8.
		for (int i = 1; i <= 9; i++) {
			id = ResourcesUtils.getId(R.string.class, dr + i); // "dailyroutine_type_tag_luxury" + i
			item = new LuxuryItem(context, ResMgr.getInstance().getDrawableFromAssets(String.format(regexImage, i)), 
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
		// Registration comes before the request so the reply event reaches handleEvent.
		onRefresh();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		// Cancelling here stops a running countdown from updating the text and button after the
		// panel is hidden.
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
		// An info reply and a sell reply lead to the same reload from Client.luxuryInfo;
		// iResultCode is not inspected, and other events are ignored.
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
    		// A positive coin amount triggers a message built from the static luxuryCount and
    		// luxuryName, which CityLuxuryNpcContent sets before a sale, together with the coin
    		// amount and npcName, passed to replaceRegex in that order.
    		if (info.getGetCoin() > 0) {
    			String msg = _context.getString(R.string.dailyroutine_type_tag_sellback1);
    			msg = LanguageXmlMgr.replaceRegex(msg, "\\{[Ss]{1}(\\d+)\\}", 
    					CityLuxuryInfo.luxuryCount, 
    					CityLuxuryInfo.luxuryName, 
    					String.valueOf(info.getGetCoin()), 
    					CityLuxuryInfo.npcName);
    			PopupViewMgr.getInstance().showMessage(msg, 1);
    		}
    		// sellplustime is the cooldown in seconds; 0 enables selling at once.
    		startTimer(info.getSellplustime());
    		
    		Map<Integer, CityLuxuryInfo.PriceInfo> prices = info.getTransprice();
    		Iterator<Integer> it = prices.keySet().iterator();
    		CityLuxuryInfo.PriceInfo price;
    		int key, index = -1;
    		LuxuryItem item;
    		// select the first luxury that is owned, falling back to the first tab
    		while (it.hasNext()) {
    			key = it.next();
    			price = prices.get(key);
    			// Keys are treated as 1-based good numbers, so key 4 updates tab 3.
    			item = (LuxuryItem) _tabManager.getTabInfoAt(key - 1);
    			item.setData(price.num, price.max, price.min);
    			// The smallest owned key wins regardless of iteration order. For example, if keys
    			// 2 and 7 both have num > 0, index becomes 1.
    			if (price.num > 0 && (key - 1 < index || index < 0)) {
    				index = key - 1;
    			}
    		}
    		
    		// If no good is owned, the first tab is selected.
    		if (index < 0) {
    			index = 0;
    		}
    		_tabManager.initializeIndex(index);
    	}
	}
	
	private void startTimer(int time) {
		stopTimer();
		// A cooldown of 0 enables the button directly; any other value disables it until the
		// countdown finishes.
		if (time == 0) {
			_sellButton.setEnabled(true);
		} else {
			_sellButton.setEnabled(false);
			// Seconds are converted to milliseconds with a tick every second, so a cooldown of 90
			// gives 90000 ms and about 90 text updates.
			_cooldownTimer = new CountDownTimer(time * 1000, 1000) {
				// The template is read once per timer rather than on every tick.
				private String buytime = _context.getString(R.string.dailyroutine_type_tag_buytime);
				
				@Override
				public void onTick(long millisUntilFinished) {
					// On each tick, the remaining milliseconds are formatted and put into the {Sn}
					// placeholder of the template.
					String remain = TimeUtil.getTimeString2((int) millisUntilFinished);
					_cooldownTextView.setText(
							LanguageXmlMgr.replaceRegex(buytime, "\\{[Ss]{1}(\\d+)\\}", remain));
				}

				@Override
				public void onFinish() {
					_sellButton.setEnabled(true);
					// Clearing the field tells stopTimer that nothing is left to cancel.
					_cooldownTimer = null;
					_cooldownTextView.setText(null);
				}
			};
			_cooldownTimer.start();
		}
	}
	
	/**
	 * The text is cleared only when a countdown was actually running.
	 */
	private void stopTimer() {
		if (_cooldownTimer != null) {
			_cooldownTimer.cancel();
			_cooldownTimer = null;
			_cooldownTextView.setText(null);
		}
	}
	
	private View.OnClickListener _sellClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			CityLuxuryInfo info = Client.getInstance().luxuryInfo;
	    	if (info != null) {
	    		// The 0-based tab index is turned back into the 1-based price key.
	    		CityLuxuryInfo.PriceInfo price = info.getTransprice().get(_tabManager.getCurrentIndex() + 1);
	    		// A missing or zero count shows the "nosell" message with the good's name instead
	    		// of opening the NPC picker.
	    		if (price == null || price.num == 0) {
	    			int id = ResourcesUtils.getId(R.string.class, 
	    					"dailyroutine_type_tag_luxury" + (_tabManager.getCurrentIndex() + 1));
					String tmp = _context.getString(R.string.dailyroutine_type_tag_nosell);
					tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", _context.getString(id));
					PopupViewMgr.getInstance().showMessage(tmp, 2);
	    		} else {
	    			// The 0-based tab index is the window data, which CityLuxuryNpcWindow parses
	    			// and passes to setType.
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
