/*
 * Checks menu 6's futures and international merchant tabs through the requests standIn records and
 * the texts, toasts and message boxes they produce. The merchant tests go through openMap, which
 * waits until Client holds the market reply and the ship button is visible. Replies or failures
 * set before startGame change the ship's state or the futures limit. clickBox presses message box
 * buttons by their tag, which the tests pass as the button's label.
 */
package com.renronex.imrich.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.Map;

import org.junit.Test;

/** Futures and the international merchant (menu 6), against the stand-in. */
public class TradeTest extends GameTestSupport {

	/** Taps the button with this tag in the message box that is showing. */
	private static void clickBox(String tag) {
		// window finds the message box that is currently showing under VK_MESSAGEBOX.
		IPopupView box = window(ViewKeys.VK_MESSAGEBOX);
		// The tag passed is a localized label string, and findViewWithTag matches it with equals.
		box.getView().findViewWithTag(tag).performClick();
	}

	@Test
	public void futuresShowQuotesAndBuyAndSell() {
		MainActivity activity = startGame();
		clickMenu(activity, 6);
		IPopupView trade = window(ViewKeys.VK_TRADE_VIEW);
		waitCall("FuturesUI.getFuturesLine");
		View tab = trade.getView().findViewById(R.id.futuresTab);
		// The tab is filled once the remaining trade count shows "3".
		waitFor(() -> "3".equals(((TextView) tab.findViewById(R.id.trade_futures_remain_times_textview)).getText().toString()));
		assertEquals("45", ((TextView) tab.findViewById(R.id.trade_number)).getText().toString());
		assertTrue(texts(tab.findViewById(R.id.futureslist)).contains("大豆"));
		// The first quote is loaded for FuturesCfgId 1, sent as a number.
		assertEquals(1, args("FuturesUI.getFuturesLine", 0).get("FuturesCfgId"));

		// cash 5,000,000 at price 120 buys the most one order takes, 50 lots
		tab.findViewById(R.id.buy).performClick();
		// 50 lots at 120 come to 6000, which the toast shows.
		waitFor(() -> toast().contains("6000"));
		Map<?, ?> buy = args("FuturesUI.BuyFutures", 0);
		assertEquals(50, buy.get("FuturesNum"));
		assertEquals(120, buy.get("FuturesPrice"));

		tab.findViewById(R.id.sell).performClick();
		waitCall("FuturesUI.SellFutures");
		// The sell button sends 60 lots, not the 50 just bought.
		assertEquals(60, args("FuturesUI.SellFutures", 0).get("FuturesNum"));
	}

	@Test
	public void voyageStartsToTheChosenHarbour() {
		MainActivity activity = startGame();
		clickMenu(activity, 6);
		IPopupView trade = window(ViewKeys.VK_TRADE_VIEW);
		((TabHost) trade.getView()).getTabWidget().getChildAt(1).performClick();
		waitCall("TradeUI.TradeInfo");
		idle();
		trade.getView().findViewById(R.id.trade_harbour_keselan).performClick();
		IPopupView box = window(ViewKeys.VK_MESSAGEBOX);
		// Tapping the harbour opens a message box that shows the 7200 figure.
		assertTrue(texts(box.getView()).contains("7200"));
		// Sailing takes two boxes in turn: the sail button opens a second box with the start
		// button.
		clickBox(activity.getString(R.string.trade_sail));
		clickBox(activity.getString(R.string.trade_start_sail));
		waitCall("TradeUI.TradeStart");
		// The chosen harbour is sent as End "3".
		assertEquals("3", args("TradeUI.TradeStart", 0).get("End"));
	}

	@Test
	public void lockedFuturesAndTooLittleGoldForMoreBuys() {
		// The failure is set before startGame, so the refresh request later in the test gets this
		// error reply.
		standIn.setFailure("FuturesUI.buyFuturesNum", "{\"-350007003\":\"\"}");
		MainActivity activity = startGame();
		clickMenu(activity, 6);
		IPopupView trade = window(ViewKeys.VK_TRADE_VIEW);
		View tab = trade.getView().findViewById(R.id.futuresTab);
		waitFor(() -> "3".equals(((TextView) tab.findViewById(R.id.trade_futures_remain_times_textview)).getText().toString()));
		ListView list = (ListView) tab.findViewById(R.id.futureslist);
		// Row 1 is a locked future; the click passes a row view built by the adapter.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(toast(), toast().contains("公司等级达到20级后可交易"));
		// The locked row only shows the level 20 toast, so the quote request count stays at the
		// one made on opening.
		assertEquals(1, standIn.getCalls("FuturesUI.getFuturesLine").size());

		tab.findViewById(R.id.trade_futures_times_update_imageview).performClick();
		clickBox(activity.getString(R.string.language_type_tag_okbtn));
		waitCall("FuturesUI.buyFuturesNum");
		// After the failed request a new message box opens asking for 20 gold; the test polls
		// until it is showing with that text.
		waitFor(() -> PopupViewMgr.getInstance().isShowing(ViewKeys.VK_MESSAGEBOX) && texts(window(ViewKeys.VK_MESSAGEBOX).getView()).contains("需要20金币"));
	}

	/** Opens the international merchant tab and waits until the ship's button with this id shows. */
	private IPopupView openMap(MainActivity activity, int shipButton) {
		clickMenu(activity, 6);
		IPopupView trade = window(ViewKeys.VK_TRADE_VIEW);
		((TabHost) trade.getView()).getTabWidget().getChildAt(1).performClick();
		// the ship buttons show before the market's reply (TradeUI.TradeInfo) has arrived
		waitFor(() -> Client.getInstance().tradeMainInfo != null && trade.getView().findViewById(shipButton).getVisibility() == View.VISIBLE);
		return trade;
	}

	@Test
	public void cargoIsBoughtByGoodsIdAndCount() {
		MainActivity activity = startGame();
		IPopupView trade = openMap(activity, R.id.trade_popbtn_shipbuy);
		View buy = trade.getView().findViewById(R.id.trade_popbtn_shipbuy);
		assertEquals(View.VISIBLE, buy.getVisibility());
		buy.performClick();
		IPopupView stock = window(ViewKeys.VK_TRADE_STOCK_VIEW);
		waitCall("TradeUI.TradeGoods");
		idle();
		((TextView) stock.getView().findViewById(R.id.trade_need_count)).setText("5");
		stock.getView().findViewById(R.id.trade_btn_stock_buying).performClick();
		waitCall("TradeUI.BuyGoods");
		// The goods are sent as a map from goods id to count: id "1" with "5".
		assertEquals("5", args("TradeUI.BuyGoods", 0).get("1"));
		// The confirmation box names the 5 units bought.
		assertTrue(texts(window(ViewKeys.VK_MESSAGEBOX).getView()).contains("购买5茶叶"));
		standIn.clearCalls();
		// Cleared so that the TradeInfo request seen next comes from the select point button.
		clickBox(activity.getString(R.string.trade_btn_select_point));
		waitCall("TradeUI.TradeInfo");
		// Choosing a point closes the stock window and reloads the market.
		assertTrue(!PopupViewMgr.getInstance().isShowing(ViewKeys.VK_TRADE_STOCK_VIEW));
	}

	@Test
	public void tradeInfoListsCargoAndFleetSlotsNeedTheirLevel() {
		MainActivity activity = startGame();
		IPopupView trade = openMap(activity, R.id.trade_popbtn_shipbuy);
		trade.getView().findViewById(R.id.trade_info_btn).performClick();
		IPopupView info = window(ViewKeys.VK_TRADE_INFO_VIEW);
		idle();
		String shown = texts(info.getView());
		// The message shows all text, so a failed check lists what the window held.
		assertTrue(shown, shown.contains("亚丁港") && shown.contains("茶叶"));

		info.getView().findViewById(R.id.btn_fleets_constitute).performClick();
		IPopupView fleet = window(ViewKeys.VK_FLEETS_CONSTITUTE_VIEW);
		// The fleet window asks for ship info; idle lets its slots be set from the reply.
		waitCall("TradeUI.ShipInfo");
		idle();
		// slot 3 opens at company level 15, the player is 12
		fleet.getView().findViewById(R.id.electrican_icon).performClick();
		assertTrue(toast().contains("公司15级开放该职位"));
		// slot 2 follows a filled slot 1: the staff list opens for the appointment
		fleet.getView().findViewById(R.id.correspondent_icon).performClick();
		// window also accepts a layout id, here the one used by the staff list for the
		// appointment.
		window(R.layout.trade_fleets_view);
	}

	@Test
	public void goodsAreDeliveredAtTheHarbour() {
		// TradeState 4 makes the map show the delivery button instead of the buy button.
		standIn.setReply("TradeUI.TradeInfo", "{\"TradeState\":4,\"TradeStart\":1,\"TradeEnd\":3,"
				+ "\"TradeGoodsSum\":30,\"TradeGoodsTotal\":100,\"TradeTotal\":7200,\"TradeLineInfo\":{\"TimeNow\":1000},"
				+ "\"TradeGoods\":[],\"TradeQoute\":{}}");
		MainActivity activity = startGame();
		IPopupView trade = openMap(activity, R.id.trade_popbtn_shiptrade);
		View deliver = trade.getView().findViewById(R.id.trade_popbtn_shiptrade);
		assertEquals(View.VISIBLE, deliver.getVisibility());
		deliver.performClick();
		IPopupView delivery = window(ViewKeys.VK_TRADE_DETAILS_VIEW);
		// The cost figure shows once the details are filled; both figures use thousands
		// separators.
		waitFor(() -> "4,500".equals(((TextView) delivery.getView().findViewById(R.id.trade_details_goodscost)).getText().toString()));
		assertEquals("1,500", ((TextView) delivery.getView().findViewById(R.id.trade_details_tradegain)).getText().toString());
		standIn.clearCalls();
		delivery.getView().findViewById(R.id.trade_details_sure).performClick();
		waitCall("TradeUI.TradeInfo");
		// Confirming sends exactly one delivery and then reloads the market.
		assertEquals(1, standIn.getCalls("TradeUI.DeliverGoods").size());
		assertTrue(!PopupViewMgr.getInstance().isShowing(ViewKeys.VK_TRADE_DETAILS_VIEW));
	}

	@Test
	public void shipWhoseVoyageTimeIsUpSitsAtTheRouteEnd() {
		// TradeState 3 with TradeTimeEnd 2000 and TimeNow 2000 leaves no time, so the timer reads
		// 00:00:00.
		standIn.setReply("TradeUI.TradeInfo", "{\"TradeState\":3,\"TradeStart\":1,\"TradeEnd\":3,"
				+ "\"TradeTimeStart\":1000,\"TradeTimeEnd\":2000,\"TradeGoodsSum\":30,\"TradeGoodsTotal\":100,\"TradeTotal\":7200,"
				+ "\"TradeLineInfo\":{\"TimeNow\":2000},\"TradeGoods\":[],\"TradeQoute\":{}}");
		MainActivity activity = startGame();
		clickMenu(activity, 6);
		IPopupView trade = window(ViewKeys.VK_TRADE_VIEW);
		((TabHost) trade.getView()).getTabWidget().getChildAt(1).performClick();
		TextView timer = (TextView) trade.getView().findViewById(R.id.trade_sailing_timer);
		waitFor(() -> timer.getText().length() > 0);
		// trim drops any padding around the timer text before it is compared.
		assertEquals("00:00:00", timer.getText().toString().trim());
	}

}
