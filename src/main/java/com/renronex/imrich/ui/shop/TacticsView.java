/*
 * Shows a popup for one shop, filled from a string map passed as data, where the user picks a
 * tactic to apply to it. show() registers for network events, fills the header and asks the server
 * for the tactic list. The list reply fills the adapter. A row click checks the displayed morale
 * or cognize against a local threshold before it sends a plot request. The plot reply either
 * closes every window when the shop was deleted, or shows the change and writes the new totals
 * back into the header. init must run before show, and close unregisters the observer.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.ui.adapter.TacticsAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TacticsView extends IPopupView implements IObserver {
	TabHost _host = null;
	ListView listView = null;
	BuildInfo info = null;
	ArrayList<BuildInfo> data = null;
	TacticsAdapter adapter = null;
	Context context = null;
	/**
	 * Taken from the data map in show and sent as ShopId with every plot request.
	 */
	String shopid = "";

	String type = "";
	String morale = "";
	String cognize = "";
	String shopName = "";
	String shoplevel = "";
	ImageView shop_img = null;
	TextView shop_name = null;
	TextView shop_morale_txt = null;
	TextView shop_know_txt = null;
	RatingBar shop_bar = null;
	/**
	 * Holds the last clicked plot type, so the InteractPlot reply knows which message to build.
	 */
	String plotType = "";

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.shop_tactics,
				null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.shop_ll);
		_host = new TabHostFixedStyle(context);
		_host.setup();
		// The inflated layout must be inside the tab content before setContent(R.id.shop_ll) can
		// resolve that id.
		_host.getTabContentView().addView(view);

		String shop_tcatics_title = context.getResources().getString(
				R.string.shop_tcatics_title);
		_host.addTab(_host.newTabSpec(shop_tcatics_title)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context,
								shop_tcatics_title)).setContent(R.id.shop_ll));
		listView = (ListView) ll.findViewById(R.id.shop_listview);
		shop_img = (ImageView) ll.findViewById(R.id.shop_img);
		shop_name = (TextView) ll.findViewById(R.id.shop_name);

		shop_know_txt = (TextView) ll.findViewById(R.id.shop_know_txt);
		shop_morale_txt = (TextView) ll.findViewById(R.id.shop_morale_txt);
		shop_bar = (RatingBar) ll.findViewById(R.id.shop_bar);
		// The adapter is built here but only attached to the list once the tactic list arrives.
		adapter = new TacticsAdapter(context);

	}

	@Override
	public void show() {
		// Registration comes before the request so the reply reaches handleEvent.
		Client.getInstance().registerObserver(this);
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) getData();
		shopid = map.get("shopid");
		type = map.get("type");
		cognize = map.get("cognize");
		morale = map.get("morale");
		shoplevel = map.get("shoplevel");
		shopName = map.get("shopName");

		// The logo path comes from the shop type, e.g. type "3" gives images/shop/logo/3.jpg.
		String shop_imgid = "images/shop/logo/" + type + ".jpg";
		Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(shop_imgid);
		shop_img.setImageBitmap(bm);

		shop_name.setText(shopName + "\n"
				+ MapShowData.getShopName(type));
		// These texts are later parsed back as integers, both for the threshold checks and for the
		// before/after differences.
		shop_know_txt.setText(cognize);
		shop_morale_txt.setText(morale);
		shop_bar.setRating(Float.parseFloat(shoplevel));
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_InteractplotCall,
				"interactUI.plotCall", null);

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		switch (iEvent) {
		case KEYS.KEY_NET_InteractplotCall:

			// The list comes from the Client's cached TacticsInfo, not from aData.
			TacticsInfo tacticsInfo = Client.getInstance().getTacticsInfo();

			Map<String, TacticsInfo.ItemInfo> map = tacticsInfo.FeeCfg;

			adapter.setData(map);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The adapter's key list, indexed by row position, gives the plot type string.
					plotType = adapter.getKeyData().get(position);
					Map<String, String> map = new HashMap<String, String>();
					map.put("PlotType", plotType);
					map.put("ShopId", shopid);
					setSelect(plotType, map);
				}
			});
			break;
		case KEYS.KEY_NET_InteractPlot:

			// Morale, Famous and is_deleteShop are required; a missing key throws JSONException,
			// which is logged, and the view is left unchanged.
			JSONObject obj = (JSONObject) aData;
			try {
				int morale = obj.getInt("Morale");
				int famous = obj.getInt("Famous");
				int is_deleteShop = obj.getInt("is_deleteShop");

				// The shop is gone, so every popup including this one is closed, the map is told
				// to refresh and a tip is shown; the return skips the header update.
				if (is_deleteShop == 1) {
					PopupViewMgr.getInstance().closeAllWindow();
					Client.getInstance().notifyObservers(
							KEYS.KEY_NET_REFRESH_MAP, 0, null);
					PopupViewMgr
							.getInstance()
							.showMessage(
									ResMgr.getInstance().getString(
											R.string.shop_tactics_tips7),
									2);
					return;
				}
				showMenager(plotType, morale + "", famous + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Parses the plot type as an int. Types 1 and 2 need a displayed morale above 0. Types 3 and 4
	 * need a displayed cognize above 200 (200 is rejected, 201 is sent). Type 5 is sent with no
	 * check. Any other type does nothing.
	 */
	public void setSelect(String plotType, Map<String, String> map) {
		int type = Integer.parseInt(plotType);
		switch (type) {
		case 1:
		case 2:
			int numBer = Integer.parseInt(shop_morale_txt.getText().toString());
			if (numBer > 0) {
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_InteractPlot,
						"interactUI.plot", map);
			} else {
				PopupViewMgr.getInstance().showMessage(
						ResMgr.getInstance().getString(
								R.string.shop_tactics_tips4),
						2);
			}
			break;
		case 3:
		case 4:

			int know_txt = Integer.parseInt(shop_know_txt.getText().toString());
			if (know_txt > 200) {
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_InteractPlot,
						"interactUI.plot", map);
			} else {
				PopupViewMgr.getInstance().showMessage(
						ResMgr.getInstance().getString(
								R.string.shop_tactics_tips5),
						2);
			}
			break;

		case 5:

			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_InteractPlot, "interactUI.plot",
					map);
			break;
		default:
			break;
		}
	}

	/**
	 * morale and famous are the server's new totals. Each message shows the displayed old value
	 * minus the new one, e.g. displayed morale 10 and new morale 7 give tip1 with "3".
	 */
	public void showMenager(String plotType, String morale, String famous) {
		int type = Integer.parseInt(plotType);
		int moraleNumber = Integer.parseInt(morale);
		int famousNumber = Integer.parseInt(famous);
		switch (type) {
		case 1:
		case 2:
			int moraleNum = Integer.parseInt(shop_morale_txt.getText()
					.toString());

			PopupViewMgr
					.getInstance()
					.showMessage(
							LanguageXmlMgr.getXmlTextValue(
									R.string.shop_tactics_tips1,
									new String[] { (moraleNum - moraleNumber)
											+ "" }),
							2);

			break;
		case 3:
		case 4:
			int cognize = Integer.parseInt(shop_know_txt.getText().toString())
					- famousNumber;

			PopupViewMgr.getInstance().showMessage(
					LanguageXmlMgr.getXmlTextValue(R.string.shop_tactics_tips2,
							new String[] { cognize + "" }), 2);
			break;
		case 5:
			int shop_cognize = Integer.parseInt(shop_know_txt.getText()
					.toString());

			// When the new cognize equals the displayed one, tip6 is shown with 0 and the return
			// skips both text updates.
			if (shop_cognize == Integer.parseInt(famous)) {
				PopupViewMgr
						.getInstance()
						.showMessage(
								LanguageXmlMgr
										.getXmlTextValue(
												R.string.shop_tactics_tips6,
												new String[] { (shop_cognize - famousNumber) + "" }),
								2);
				return;
			}

			PopupViewMgr
					.getInstance()
					.showMessage(
							LanguageXmlMgr
									.getXmlTextValue(
											R.string.shop_tactics_tips3,
											new String[] { (shop_cognize - famousNumber) + "" }),
							2);
			break;
		default:
			break;
		}
		// The texts are updated only after the message, because the message needs the old
		// displayed values.
		shop_know_txt.setText(famous + "");
		shop_morale_txt.setText(morale + "");
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Opens the help view full screen with the argument "20".
		PopupViewMgr
				.getInstance()
				.popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "20",
						Global.screenWidth, Global.screenHeight, 0, true, true,
						false);
	}
}
