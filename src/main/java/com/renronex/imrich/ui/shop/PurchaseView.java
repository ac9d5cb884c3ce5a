/*
 * Lets the player buy stock for a set of shops and pay in one of two currencies. show registers
 * this as an observer and requests the purchase list for the comma-separated shop ids given
 * through getData. The reply fills the adapter and selects every row. Each change of selection or
 * quantity runs setBox, which sums the per-shop quantities and cost, refills the payment combo
 * with both prices, and updates the row count and expected time through setTime. The two buttons
 * send the purchase with Coin 1 or 3 and store that value in _payFlag, which decides what happens
 * when the completion event arrives.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ShopInfo;
import com.renronex.imrich.info.shop.PurchaseInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.adapter.PurchaseAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PurchaseView extends IPopupView implements IObserver
{
	TabHost _host = null;
	ListViewFixedStyle shop_listview = null;
	ShopInfo info = null;
	TextView shop_already,expectTimeTxt;
	ComboBox scaleComboBox,payComboBox;
	PurchaseAdapter adapter = null;
	boolean box_tag = false;
	Button shop_gold_purchase_bnt,shop_g_purchase_bnt;
	/**
	 * Quantity choices, one per combo row. Both combos start from this list, but setBox replaces
	 * the payment combo's data.
	 */
	String[][] amountOptions = { { "500" }, { "5000" }, { "20000" }, { "100000" }, { "500000" }, {"3000000"} };
	Map<String, Object> sendRequestMap = null;
	/**
	 * Quantity chosen in scaleComboBox, and 0 until the player picks one.
	 */
	long item = 0;
	ArrayList<PurchaseInfo.Info> array = null;
	String[] sum;
	/**
	 * Ids of the rows flagged in the last setBox run, sent as ShopId by both purchase buttons.
	 */
	ArrayList<String> shopIds = new ArrayList<String>();
	StringBuffer sb = null;
	String shopids = "";
	PurchaseInfo purchaseInfo;
	/**
	 * Value handed to setFalg on the next select-all, then flipped, so repeated header clicks
	 * alternate.
	 */
	boolean select_all_flag = true;
	/**
	 * Rows of [cumulative quantity threshold, seconds per unit], read by setTime. It stays null
	 * until the purchase-info reply arrives.
	 */
	String[][] cgtime;
	PurchaseInfo.Cointype[] cointype;
	private int 		_payFlag			= 1;//1为金币，3为钻石
	private int 		_lastShowGoldCoin 	= 0;//最后显示到购买金币
	private int 		_lastPurchseNum 	= 0;//最后显示到购买数量
	/**
	 * Largest single-shop quantity from the last setBox run. It is used for the coin option's time
	 * estimate.
	 */
	private long MaxScale = 0;
	
	@Override
	public View getView()
	{
		return _host;
	}
	
	@Override
	public void init(Context con, int x, int y)
	{
		View _view = LayoutInflater.from(con).inflate(R.layout.shop_purchase,
				null);
		shop_listview = (ListViewFixedStyle) _view
				.findViewById(R.id.shop_listview);
		shop_already = (TextView) _view.findViewById(R.id.shop_already);
		expectTimeTxt = (TextView) _view.findViewById(R.id.shop_time1);
		scaleComboBox = (ComboBox) _view.findViewById(R.id.shop_comboBox1);
		
		shop_g_purchase_bnt = (Button) _view.findViewById(R.id.shop_g_purchase);
		shop_gold_purchase_bnt = (Button) _view.findViewById(R.id.shop_gold_purchase);
		
		scaleComboBox.setData(amountOptions, 0);
		scaleComboBox.setDir(0);
		
		payComboBox = (ComboBox) _view.findViewById(R.id.shop_comboBox2);
		payComboBox.setData(amountOptions, 0);
		payComboBox.setDir(0);

		_host = new TabHostFixedStyle(con);
		_host.setup();
		_host.getTabContentView().addView(_view);

		String shop_purchase = con.getResources().getString(
				R.string.lan_shop_type_title_shoppurchase);
		_host.addTab(_host
				.newTabSpec(shop_purchase)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(con, shop_purchase))
				.setContent(R.id.shop_purchase));

		adapter = new PurchaseAdapter(con);
		shop_listview.getContentListView().setAdapter(adapter);
		MyOnClickListener click = new MyOnClickListener();
		shop_g_purchase_bnt.setOnClickListener(click);
		shop_gold_purchase_bnt.setOnClickListener(click);

		shop_listview.setTitle(
				ResMgr.getInstance().getIntArray(
						R.array.purchase_lvfs_title_allot), ResMgr
						.getInstance().getStringArray(
								R.array.purchase_lvfs_title_names), "CCCC",
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Header tag 3 is the select-all column, tags 1 and 2 are sortable
						// columns, and any other tag does nothing.
						int idx = (Integer) v.getTag();
						if (idx == 3)
						{
							selectAll();
						}
						else if (idx == 1 || idx == 2)
						{
							adapter.sortByTytleIdx(idx);
							shop_listview.showSortIcon(idx,
									adapter.getOrderType());
						}
					}
				});
		shop_listview.getContentListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						adapter.setIndex(position);
						array = adapter.getData();
						// item stays 0 until a quantity is chosen; 500 matches the first entry of
						// amountOptions and is also what gets sent.
						if (item == 0)
						{
							setBox(500);
						}
						else
						{
							setBox(item);
						}
					}
				});
		scaleComboBox
				.setListViewOnClickListener(new ComboBox.ListViewItemClickListener()
				{
					@Override
					public void onItemClick(int position)
					{
						String t = amountOptions[position][0];
						item = Long.parseLong(t);
						setBox(item);
					}
				});
		payComboBox
		.setListViewOnClickListener(new ComboBox.ListViewItemClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				// Position 0 is the coin price, which shows the slab-based time for MaxScale. The
				// other option calls setTime(0), which yields 0 seconds.
				if(position == 0){
					setTime(MaxScale);
				}else{
					setTime(0);
				}
			}
		});
	}
	
	private void selectAll()
	{
		array = adapter.getData();
		adapter.setFalg(select_all_flag);
		select_all_flag = !select_all_flag;
		if (item == 0)
		{
			setBox(500);
		}
		else
		{
			setBox(item);
		}
	}
	
	@Override
	public void show()
	{
		Client.getInstance().registerObserver(this);
		refresh();
	}
	
	@SuppressWarnings("unchecked")
	private void refresh()
	{
		Map<String, String> map = (Map<String, String>) getData();
		// Without data no request is sent and the list keeps its previous contents.
		if (map != null)
		{
			Map<String, Object> sendMap = new HashMap<String, Object>();
			sendMap.put("page", "1");
			shopids = map.get("shopid");
			// An empty id string sends the request without a ShopId key.
			if (!shopids.equals(""))
			{
				stringToArray(shopids);
				sendMap.put("ShopId", sum);
			}
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_PURCHASE_INFO,
					"ShopUI.ShopPurchaseUI", sendMap);
		}
	}
	
	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch (iEvent)
		{
		case KEYS.KEY_NET_SHOP_PURCHASE_INFO:
			// 参数
			purchaseInfo = Client.getInstance().getPurchaseInfo();
			cgtime = purchaseInfo.cgtime;
			cointype = purchaseInfo.getCointype();
			Map<String, PurchaseInfo.Info> infoMap = purchaseInfo
					.getMap();
			adapter.setMapInfo(infoMap);
			// Forcing the flag to true before selectAll makes a fresh list always start with
			// setFalg(true), whatever state the last header click left.
			select_all_flag = true;
			selectAll();
			break;
		case KEYS.KEY_NET_UNIT_SHOP_CAIGOU_DO_INFO:
			// Reloads the list so the stock figures reflect the purchase just made.
			refresh();
			// For Coin 3 the shop popup closes and the process view opens. Otherwise a message
			// reports the units bought and the gold figure recorded by the last setBox run.
			if (_payFlag == 3) {
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_SHOP_PURCHASE);
				ProcessHandler.showMDProcess();// 打开进度条
			}else{
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(
								R.string.lan_msg_S140012006,new Object[]{_lastPurchseNum,_lastShowGoldCoin}),
						1);
			}
			break;
		}
	}
	
	public void stringToArray(String arr)
	{
		sum = arr.split(",");
	}
	
	public void setText(int n)
	{
		shop_already.setText(n + ResMgr.getInstance().getString(R.string.company_tag_unit_room));
		// Both buttons are enabled only while at least one row is flagged.
		if(n>0){
			shop_g_purchase_bnt.setEnabled(true);
			shop_gold_purchase_bnt.setEnabled(true);
		}else{
			shop_g_purchase_bnt.setEnabled(false);
			shop_gold_purchase_bnt.setEnabled(false);
		}
	}
	
	/**
	 * The parameter shadows the field item. Each flagged row buys at most item units, capped by
	 * its free space allstock - stock. Example: rows needing 700 and 200 with item 500 buy 500 and
	 * 200, giving _lastPurchseNum 700 and MaxScale 500. At a unit cost of 2.5 the first row adds
	 * 1250, and each row's cost is truncated by the long cast. With a null array nothing is
	 * updated.
	 */
	public void setBox(long item)
	{
		if(array != null){
			shopIds.clear();
			long allstock;
			long stock;
			int count = 0;
			long finalNeedMoney = 0;
			MaxScale = 0;
			_lastPurchseNum = 0;
			for (int i = 0; i < array.size(); i++)
			{
				if (array.get(i).flag)
				{
					count++;
					
					allstock = Long.parseLong(array.get(i).allstock);
					stock = Long.parseLong(array.get(i).stock);
					
					long need = allstock - stock;
					long actualScale;
					if (need > item)
					{
						actualScale = item;
						
					}
					else
					{
						actualScale = need;//实际购买房间数
					}
					_lastPurchseNum += actualScale;
					finalNeedMoney += (long) (actualScale *  Double.parseDouble(array.get(i).goodsunitcost));
					MaxScale = actualScale > MaxScale ? actualScale : MaxScale;
					shopIds.add(array.get(i).shopid);
				}
			}
			
			// gToGlod also sets _lastShowGoldCoin, which the 284 message reads.
			String[][] payOptions = { { finalNeedMoney + "C" }, { gToGlod(finalNeedMoney) } };
			payComboBox.setData(payOptions, 0);
			setText(count);
			setTime(MaxScale);
		}
	}
	
	/**
	 * Converts a coin amount to gold across cointype tiers. Each tier passed in full costs
	 * ceil(Cash / Batch), and the tier reached last costs ceil(remaining / Batch). A tier is last
	 * when remaining / Cash (integer division) is ≤ 1, that is below twice Cash, or when it is the
	 * final tier. Example: tiers (1000,100), (5000,50) and 3500 coins: 3500/1000 = 3, so add 10
	 * and 2500 remains. The second tier is the final one, so add 50, giving 60. An empty cointype
	 * gives 0.
	 */
	public String gToGlod(long number)
	{
		int BatchPrice = 0;
		for (int i = 0; i < cointype.length; i++)
		{
			PurchaseInfo.Cointype ct = cointype[i];
			if(number / ct.Cash <= 1 || (cointype.length == i + 1)){
				BatchPrice += Math.ceil((double)number / ct.Batch);
				break;
			}
			BatchPrice += Math.ceil((double) ct.Cash / ct.Batch);
			number -= ct.Cash;
			if(number <= 0){
				break ;
			}
		}
		
		String goldStr = ResMgr.getInstance().getString(R.string.language_type_tag_brandPrice_1);
		_lastShowGoldCoin = BatchPrice;
		return BatchPrice + goldStr;
	}
	
	/**
	 * The parameter shadows the field, so the field MaxScale is not changed. The quantity is
	 * filled slab by slab, each slab running up to threshold cgtime[i][0] at cgtime[i][1] seconds
	 * per unit. Example: slabs (100, 2) and (500, 1) with 300 units cost 200 s + 200 s = 400 s,
	 * and a skillLevel of 0.25 cuts that to 300 s. A threshold below the previous one gives a slab
	 * of 0.
	 */
	public void setTime(long MaxScale)
	{
		int maxScaleSecond = 0;
		
		long lastScale = 0;
		// Needs cgtime and purchaseInfo, so it works only after the purchase-info reply has been
		// handled.
		for (int i = 0; i < cgtime.length; i++)
		{
			if (MaxScale > 0)
			{
				long divide = Long.parseLong(cgtime[i][0]) - lastScale;
				
				if (divide < 0)
				{
					divide = 0;
				}
				if (MaxScale > divide)
				{
					
				}
				else
				{
					divide = MaxScale;
				}
				
				maxScaleSecond += Math.ceil(divide	* Double.parseDouble(cgtime[i][1]));
				
				MaxScale -= divide;
				lastScale = Long.parseLong(cgtime[i][0]);
			}
			else
			{
				break;
			}
		}
		
		maxScaleSecond = (int) Math.ceil(maxScaleSecond
				* (1 - purchaseInfo.skillLevel));
		
		expectTimeTxt.setText(TimeUtil.getTimeString2(maxScaleSecond * 1000));
	}
	
	@Override
	public void onToolBtnClick(int btnId)
	{
		// Opens the help popup with topic "15" at full screen size.
		PopupViewMgr.getInstance().popupView(
				ViewKeys.VK_HELP_VIEW, HelpView.class,
				"15", Global.screenWidth, Global.screenHeight,
				0,
				true,
				true,
				false);	
	}
	
	public class MyOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.shop_gold_purchase:
				sendRequestMap = new HashMap<String, Object>();
				sendRequestMap.put("ShopId", shopIds);
				// Sends 500 when no quantity was picked, matching what setBox assumed for the
				// display.
				if (item == 0)
				{
					sendRequestMap.put("Num", "500");
				}
				else
				{
					sendRequestMap.put("Num", item + "");
				}
				
				sendRequestMap.put("Coin", "1");
				
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_UNIT_SHOP_CAIGOU_DO_INFO, "ShopUI.ShopPurchaseDo",
						sendRequestMap);
				// Recorded when the request is sent, so the completion event later knows which
				// currency was used.
				_payFlag = 1;
				break;
				
			case R.id.shop_g_purchase:
				sendRequestMap = new HashMap<String, Object>();
				sendRequestMap.put("ShopId", shopIds);
				if (item == 0)
				{
					sendRequestMap.put("Num", "500");
				}
				else
				{
					sendRequestMap.put("Num", item + "");
				}
				
				sendRequestMap.put("Coin", "3");
				
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_UNIT_SHOP_CAIGOU_DO_INFO, "ShopUI.ShopPurchaseDo",
						sendRequestMap);
				_payFlag = 3;
				break;
				
			default:
				break;
			}
		}
	}
	
}
