/*
 * Popup showing a research distribution list as horizontally paged grids inside a single fixed
 * tab. `show` registers, records the scroll layout's size once layout has run, and requests
 * `SchoolUI.ResearchDistr`. The reply's data is read from `Client` and split into two-column
 * `GridView` pages of four entries each. The arrow images page the layout, and
 * `KEY_NET_SELECT_SHOP_MOVEBTN` events hide whichever arrow is at an end. `close` removes the
 * pages and drops the layout.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bizroad.BizroadDistributionInfo;
import com.renronex.imrich.ui.ScrollLayout;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

public class Bizroaddistribution extends IPopupView implements
		IObserver {
	private TabHostFixedStyle _mainHost;
	private Context _context;
	private RelativeLayout rl;
	private ImageView leftBtn;
	private ImageView rightBtn;
	private ScrollLayout scrollViewfordistribution;
	private BizroadDistributionInfo info;
	/**
	 * Entries per page; with two columns this gives two rows.
	 */
	private int page_num = 4;
	private String _titleTabName;
	/**
	 * These are static, so the size measured by the first instance is kept and reused by later
	 * ones.
	 */
	public static int scrollviewWidth;
	public static int scrollviewHeight;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_STUDYDISTRIBUTION:
			info = Client.getInstance().getBizroadDistributionInfo();
			initscrollView();
			break;
		case KEYS.KEY_NET_SELECT_SHOP_MOVEBTN:
			@SuppressWarnings("unchecked")
			Map<String, Boolean> data = (Map<String, Boolean>) aData;
			// Each flag hides its arrow when true and shows it when false.
			if (data.get("ismin")) {
				leftBtn.setVisibility(View.INVISIBLE);
			} else {
				leftBtn.setVisibility(View.VISIBLE);
			}
			if (data.get("ismax")) {
				rightBtn.setVisibility(View.INVISIBLE);
			} else {
				rightBtn.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	public View.OnClickListener moveshop = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == leftBtn) {
				scrollViewfordistribution.moveshop(0);
			}
			if (v == rightBtn) {
				scrollViewfordistribution.moveshop(1);
			}
		}
	};

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.set_canFling(false);
		_mainHost.setup();

		rl = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.bizroad_distribution, null, false);
		scrollViewfordistribution = (ScrollLayout) rl
				.findViewById(R.id.scrollViewforbizroad);
		leftBtn = (ImageView) rl.findViewById(R.id.selectshopleftbtn);
		rightBtn = (ImageView) rl.findViewById(R.id.selectshoprightbtn);
		leftBtn.setOnClickListener(moveshop);
		rightBtn.setOnClickListener(moveshop);
		_mainHost.getTabContentView().addView(rl);
		_titleTabName = ResMgr.getInstance().getString(
				R.string.lan_bizroad_type_title_distributionTitle);
		_mainHost.addTab(_mainHost
				.newTabSpec(_titleTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, _titleTabName))
				.setContent(R.id.distributionlayout));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Posting delays the read until after layout, when `getWidth` and `getHeight` return
		// measured sizes instead of 0. A non-zero stored size is kept.
		_mainHost.post(new Runnable() {
			@Override
			public void run() {
				scrollviewWidth = scrollviewWidth == 0 ? scrollViewfordistribution
						.getWidth() : scrollviewWidth;
				scrollviewHeight = scrollviewHeight == 0 ? scrollViewfordistribution
						.getHeight() : scrollviewHeight;
			}
		});
		sendData();
	}

	private void sendData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Page", String.valueOf("-1"));
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_STUDYDISTRIBUTION, "SchoolUI.ResearchDistr", map);
	}

	private void initscrollView() {
		int datalen = info.getDataLen();
		// Rounds up, so 9 entries give 3 pages (4, 4 and 1), and 0 entries give no pages.
		int pagecount = (int) Math.ceil((double) datalen / page_num);
		for (int i = 0; i < pagecount; i++) {
			GridView appPage = new GridView(_context);
			appPage.setLayoutParams(new AbsListView.LayoutParams(scrollviewWidth,
					scrollviewHeight));
			appPage.setPadding(5, 10, 5, 10);
			// Each adapter receives its page index together with the full list and the info
			// object.
			BizroaddistributionAdapter temadapter = new BizroaddistributionAdapter(_context, i, scrollviewWidth,
					scrollviewHeight, info.ResearchList, info);
			appPage.setAdapter(temadapter);
			appPage.setNumColumns(2);
			scrollViewfordistribution.addView(appPage);
		}
	}

	@Override
	public void close() {
		// Pages are removed here, so the next `show` starts with an empty layout.
		scrollViewfordistribution.removeAllViews();
		scrollViewfordistribution = null;
		Client.getInstance().unRegisterObserver(this);
	}
}
