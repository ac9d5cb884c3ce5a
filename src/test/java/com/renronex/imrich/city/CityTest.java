/*
 * Runs the city module (menu 11) as a player would, checking both the texts the windows show and
 * the arguments standIn recorded for each server call. Every test starts the game through
 * GameTestSupport, so each begins from a fresh login against standIn. The expected figures, names
 * and ids come from standIn's reply files, so changing those replies changes these assertions.
 * openCity and openStopSupply are shared starting points. Each one waits for a field that only a
 * reply fills, so that later steps read filled views instead of racing the background request
 * threads.
 */
package com.renronex.imrich.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewStyle;

import android.widget.TabHost;

import org.junit.Test;

/** The city (menu 11): overview, rankings, investment, supply limits and luxury goods. */
public class CityTest extends GameTestSupport {

	/** Opens the city overview from the menu and waits for its figures. */
	private IPopupView openCity() {
		MainActivity activity = startGame();
		clickMenu(activity, 11);
		IPopupView city = window(ViewKeys.VK_CITY_VIEW);
		// Waiting for the trailing "%" ties the return to the overview's figures being filled,
		// which the callers then read.
		waitFor(() -> text(city.getView(), R.id.develop_indexTV).endsWith("%"));
		return city;
	}

	@Test
	public void overviewShowsPopulationAndIndices() {
		IPopupView city = openCity();
		// Exactly one MapEarth call: opening the overview requests the city data only once.
		assertEquals(1, standIn.getCalls("MapUI.MapEarth").size());
		// MapUI.json's MapEarth (shared with the map area): CityData [1000.0, 0.5, 0.6, 0.7].
		assertEquals("1000人", text(city.getView(), R.id.population_quantityTV));
		// Traced from CityData [1000.0, 0.5, 0.6, 0.7]. Element 0 shows as "1000" plus the unit,
		// with the ".0" dropped. Element 1 shows as 0.5 with "%" appended and is not scaled by
		// 100. Element 3 feeds the prosperity index.
		assertEquals("0.5%", text(city.getView(), R.id.develop_indexTV));
		assertEquals("0.7%", text(city.getView(), R.id.prosperous_indexTV));
	}

	@Test
	public void rankingsShowTheListsAndAnEliteStaffCard() {
		IPopupView city = openCity();
		city.getView().findViewById(R.id.chartsIV).performClick();
		TabHost charts = (TabHost) window(ViewKeys.VK_CHARTS_VIEW).getView();
		// The level chart is the first one shown, so its request goes out without any click.
		waitCall("RankUI.getLevelRank");
		assertTrue(args("RankUI.getLevelRank", 0).containsKey("Page"));
		ListView levels = ((ListViewStyle) charts.getCurrentView().findViewById(R.id.commonchartsListLVFS)).getContentListView();
		// The level-rank reply has 3 rows, while each of the other company charts has 2. That
		// difference lets the loop below tell when a new chart has replaced the rows.
		waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getCount() == 3);
		assertEquals("王大富", text(row(levels, 0), R.id.chairmanTV));
		assertEquals("按公司等级排名", text(charts.getCurrentView(), R.id.note));

		// Every other chart of the company and club tabs fills its list.
		String[] company = {"getCompanyEarnRank", "getIncreaseRank", "getCompanyCarRank", "getCompanyBuildingRank"};
		int[] companyItems = {R.id.companyIncome, R.id.companyOperate, R.id.companyCar, R.id.companyBuilding};
		for (int i = 0; i < company.length; i++) {
			charts.getCurrentView().findViewById(companyItems[i]).performClick();
			String m = "RankUI." + company[i];
			// Both checks are needed: the call can be recorded before its reply has refilled the
			// shared ListView.
			waitFor(() -> !standIn.getCalls(m).isEmpty() && levels.getAdapter() != null && levels.getAdapter().getCount() == 2);
		}
		// Tab 1 holds the club charts. Clicking a tab indicator works only because RealTabHost
		// lets TabHost put its indicators into the TabWidget.
		charts.getTabWidget().getChildTabViewAt(1).performClick();
		// This is looked up again because getCurrentView now returns the club tab's content, which
		// has its own list under the same id.
		ListView clubs = ((ListViewStyle) charts.getCurrentView().findViewById(R.id.commonchartsListLVFS)).getContentListView();
		waitFor(() -> clubs.getAdapter() != null && clubs.getAdapter().getCount() == 2);
		assertTrue(texts(row(clubs, 0)).contains("东方商会"));
		int[] clubItems = {R.id.clubBrand, R.id.clubBuilding, R.id.clubArea};
		// These are the row counts of each club chart's reply, paired by index with clubItems.
		int[] clubRows = {2, 1, 2};
		for (int i = 0; i < clubItems.length; i++) {
			charts.getCurrentView().findViewById(clubItems[i]).performClick();
			int n = clubRows[i];
			waitFor(() -> clubs.getAdapter() != null && clubs.getAdapter().getCount() == n);
		}
		// Across the club tab and its three chart switches, the club earnings chart was requested
		// exactly once.
		assertEquals(1, standIn.getCalls("RankUI.getClubEarnRank").size());

		charts.getTabWidget().getChildTabViewAt(2).performClick();
		ListView elite = ((ListViewStyle) charts.getCurrentView().findViewById(R.id.commonchartsListLVFS)).getContentListView();
		waitFor(() -> elite.getAdapter() != null && elite.getAdapter().getCount() == 2);
		// Tapping an elite row opens another player's staff card and sends StaffInfoOther for that
		// row's staff.
		row(elite, 0).performClick();
		IPopupView staff = window(ViewKeys.VK_STAFF_STAFF_INFO_OTHER);
		waitFor(() -> text(staff.getView(), R.id.staffInfoNameTV).length() > 0);
		assertEquals("赵精英", text(staff.getView(), R.id.staffInfoNameTV));
		assertEquals("40", text(staff.getView(), R.id.staffLevelTV));
		// String.valueOf makes the check independent of the type that the recorded StaffId has.
		assertEquals("501", String.valueOf(args("StaffUI.StaffInfoOther", 0).get("StaffId")));
	}

	/** Opens the investment centre (first centre selected, player share 60.5%) and its stop-supply window. */
	private TabHost openStopSupply() {
		IPopupView city = openCity();
		city.getView().findViewById(R.id.investmentIV).performClick();
		View inv = window(ViewKeys.VK_INVESTMENT_VIEW).getView();
		// The centre info reply is awaited first, so the stop-supply window opens on a loaded
		// centre.
		waitCall("InvestUI.GetPurCenterInfo");
		inv.findViewById(R.id.city_investment_stop).performClick();
		TabHost supply = (TabHost) window(ViewKeys.VK_STOPSUPPLY_VIEW).getView();
		// The LimitInfo call plus the residual figure of 7 show that the window is filled before
		// any test reads it.
		waitFor(() -> !standIn.getCalls("InvestUI.LimitInfo").isEmpty() && text(supply, R.id.city_residual).equals("7"));
		return supply;
	}

	@Test
	public void stopSupplyPicksClubMembersAndLimitsThem() {
		TabHost supply = openStopSupply();
		ListView clubs = list(supply, R.id.limitsupplyListLVFS);
		assertEquals(2, clubs.getAdapter().getCount());
		// The club list request starts at page 1.
		assertEquals("1", args("ClubUI.InvestClubList", 0).get("page").toString());
		// Limiting stays disabled until members are selected.
		assertTrue(!supply.findViewById(R.id.city_limit_supply).isEnabled());

		clubs.performItemClick(row(clubs, 0), 0, 0);
		View members = window(ViewKeys.VK_MEMBERSLIST_VIEW).getView();
		ListView mlist = ((ListViewStyle) members.findViewById(R.id.membersListLVFS)).getContentListView();
		waitFor(() -> mlist.getAdapter() != null && mlist.getAdapter().getCount() == 2);
		// Club row 0 carries ClubId 301, which is sent as text.
		assertEquals("301", args("ClubUI.InvestClubMembers", 0).get("ClubId"));
		mlist.performItemClick(row(mlist, 0), 0, 0);
		// Row 1 cannot be selected, so after tapping both rows only one member is selected. The
		// toast and city_select both show 1.
		mlist.performItemClick(row(mlist, 1), 1, 0); // protected member: not selectable
		members.findViewById(R.id.city_members_sure).performClick();
		assertEquals("已选择1人", toast());
		assertEquals("1", text(supply, R.id.city_select));

		supply.findViewById(R.id.city_limit_supply).performClick();
		waitFor(() -> toast().startsWith("已限制"));
		// DoLimit carries the selected member's UserId 20001 and Type 1, both as text.
		assertEquals("20001", args("InvestUI.DoLimit", 0).get("UserId"));
		assertEquals("1", args("InvestUI.DoLimit", 0).get("Type"));
		assertEquals("已限制2名玩家", toast());

		// Back to the supply tab after the limited list: page 1 again, rows not doubled.
		supply.getTabWidget().getChildTabViewAt(1).performClick();
		// Visiting the limited-users tab and coming back makes the supply tab reload its clubs.
		waitCall("InvestUI.LimitUserListUI");
		supply.getTabWidget().getChildTabViewAt(0).performClick();
		// At least two InvestClubList calls confirm the reload. The count stays 2 rather than 4,
		// so the old rows are replaced and not appended.
		waitFor(() -> standIn.getCalls("ClubUI.InvestClubList").size() >= 2 && clubs.getAdapter().getCount() > 0);
		assertEquals(2, clubs.getAdapter().getCount());
	}

	@Test
	public void lookUpFindsAClubAndMovesItToTheTop() {
		TabHost supply = openStopSupply();
		ListView clubs = list(supply, R.id.limitsupplyListLVFS);
		supply.findViewById(R.id.city_limit_find).performClick();
		View dlg = window(ViewKeys.VK_LIMITSUPPLY_VIEW).getView();
		dlg.findViewById(R.id.city_member_lookup_confirmBtn).performClick();
		// An empty name is rejected with a toast.
		assertEquals("商会或玩家不存在", toast());

		((EditText) dlg.findViewById(R.id.input_coceral_name)).setText("西");
		// Typing into the field triggers AutoSearchClub with the partial text.
		waitCall("ClubUI.AutoSearchClub");
		assertEquals("西", args("ClubUI.AutoSearchClub", 0).get("ClubName"));
		((EditText) dlg.findViewById(R.id.input_coceral_name)).setText("西城商会");
		waitFor(() -> standIn.getCalls("ClubUI.AutoSearchClub").size() == 2);
		// Confirm is pressed only after the full-name search has filled Client.searchClub, because
		// the lookup uses the club found there.
		waitFor(() -> com.renronex.imrich.base.Client.getInstance().searchClub != null);
		dlg.findViewById(R.id.city_member_lookup_confirmBtn).performClick();
		waitFor(() -> !com.renronex.imrich.ui.manager.PopupViewMgr.getInstance().isShowing(ViewKeys.VK_LIMITSUPPLY_VIEW));
		// The found club's id is sent as the number 302, unlike the text ids in the limit calls.
		assertEquals(302, args("ClubUI.InvestSearchClub", 0).get("ClubId"));
		assertEquals(-1, args("ClubUI.InvestSearchClub", 0).get("UserId"));
		// The found club becomes row 0 of the supply list.
		assertTrue(texts(row(clubs, 0)).contains("西城商会"));
	}

	@Test
	public void limitRecordsDeleteTheSelectedRecord() {
		TabHost supply = openStopSupply();
		supply.getTabWidget().getChildTabViewAt(1).performClick();
		// The record button enables once the limited list has loaded.
		waitFor(() -> supply.findViewById(R.id.city_limit_record).isEnabled());
		assertEquals(1, list(supply, R.id.limitListLVFS).getAdapter().getCount());
		supply.findViewById(R.id.city_limit_record).performClick();
		View rec = window(ViewKeys.VK_LIMITRECORD_VIEW).getView();
		ListView records = list(rec, R.id.limitrecordListLVFS);
		waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
		// Delete stays disabled until a record is selected.
		assertTrue(!rec.findViewById(R.id.cancelBtn).isEnabled());
		records.performItemClick(row(records, 0), 0, 0);
		rec.findViewById(R.id.cancelBtn).performClick();
		waitFor(() -> toast().startsWith("已删除"));
		// RejectId 91 belongs to record row 0.
		assertEquals("91", args("InvestUI.DelReCord", 0).get("RejectId"));
		assertEquals("已删除1条记录", toast());
	}

	@Test
	public void investmentCentreShowsTheCentreAndInvests() throws Exception {
		// This must run before openCity, since it changes the player reply that the game's next
		// load receives.
		playerField("usergb", "500000");
		IPopupView city = openCity();
		city.getView().findViewById(R.id.investmentIV).performClick();
		View inv = window(ViewKeys.VK_INVESTMENT_VIEW).getView();
		waitFor(() -> !standIn.getCalls("InvestUI.Get5GuDongList").isEmpty() && text(inv, R.id.gudongname).length() > 0
				&& text(inv, R.id.investment_title).length() > 0);
		assertEquals("1", args("InvestUI.GetPurCenterInfo", 0).get("Type"));
		assertEquals("汽车采购中心股东", text(inv, R.id.investment_title));
		// \D strips everything except digits, so units and separators do not affect the check.
		assertEquals("500", text(inv, R.id.shares).replaceAll("\\D", ""));
		assertEquals(View.VISIBLE, inv.findViewById(R.id.city_investment_stop).getVisibility());

		inv.findViewById(R.id.city_investment_invest).performClick();
		View dlg = window(ViewKeys.VK_INVEST_VIEW).getView();
		((EditText) dlg.findViewById(R.id.input_funds)).setText("0");
		dlg.findViewById(R.id.city_invest_confirmBtn).performClick();
		// The amount counts in units of 100,000, and 0 is refused before any request goes out.
		assertEquals("投资金额须为10万的整数倍", toast());
		assertTrue(standIn.getCalls("InvestUI.DoInvest").isEmpty());

		((EditText) dlg.findViewById(R.id.input_funds)).setText("2");
		// With this failure reply the dialog stays open and shows the generic server error toast.
		standIn.setFailure("InvestUI.DoInvest", "{\"-100000001\":\"\"}");
		dlg.findViewById(R.id.city_invest_confirmBtn).performClick();
		waitFor(() -> toast().equals("服务器暂时无法处理该请求"));
		assertTrue(com.renronex.imrich.ui.manager.PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INVEST_VIEW));

		// Clearing the reply lets the same dialog retry. That second DoInvest is call index 1.
		standIn.clearReply("InvestUI.DoInvest");
		dlg.findViewById(R.id.city_invest_confirmBtn).performClick();
		waitFor(() -> toast().contains("投资了"));
		assertEquals("2", args("InvestUI.DoInvest", 1).get("Num"));
		assertEquals(3, args("InvestUI.DoInvest", 1).get("Coin"));
		// Num "2" × 100,000 = 200,000, shown with comma grouping.
		assertEquals("您向汽车采购中心投资了200,000", toast());
		// The dialog closes only on success.
		assertTrue(!com.renronex.imrich.ui.manager.PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INVEST_VIEW));
	}

	@Test
	public void luxuryGoodsShowPricesAndSellToAnNpc() {
		IPopupView city = openCity();
		city.getView().findViewById(R.id.luxuryIV).performClick();
		com.renronex.imrich.ui.base.BaseTabWindow lux = window(ViewKeys.CITY_LUXURY_WINDOW);
		// texts() ends each text with "|", so "1500|" marks a filled price cell.
		waitFor(() -> !standIn.getCalls("TransactionUI.GetPriceUI").isEmpty() && texts(lux.getView()).contains("1500|"));
		assertTrue(texts(lux.getView()).contains("2|名表|1500|500|"));

		lux.getView().findViewById(R.id.sellButton).performClick();
		View npc = window(ViewKeys.CITY_LUXURY_NPC_WINDOW).getView();
		assertEquals("名表", text(npc, R.id.textView1));
		assertEquals("2", text(npc, R.id.textView2));
		npc.findViewById(R.id.sellButton).performClick();
		waitFor(() -> toast().startsWith("您将"));
		// The sale sends transid 1 and npcid 1 as numbers.
		assertEquals(1, args("TransactionUI.SellTransAction", 0).get("transid"));
		assertEquals(1, args("TransactionUI.SellTransAction", 0).get("npcid"));
		assertEquals("您将2个名表出售，获得2000金币，买家：收藏家", toast());
		// Selling again is disabled after the sale.
		assertTrue(!lux.getView().findViewById(R.id.sellButton).isEnabled());

		// setCurrentIndex(1) switches tabs from code, and the new tab triggers a second GetPriceUI
		// call.
		lux.setCurrentIndex(1);
		waitFor(() -> standIn.getCalls("TransactionUI.GetPriceUI").size() >= 2 && texts(lux.getView()).contains("收购商：珠宝商"));
		assertTrue(texts(lux.getView()).contains("价格刷新："));
	}

	@Test
	public void investStepButtonsMoveASmallMaximumByOne() throws Exception {
		playerField("usergb", "500000");
		IPopupView city = openCity();
		city.getView().findViewById(R.id.investmentIV).performClick();
		View inv = window(ViewKeys.VK_INVESTMENT_VIEW).getView();
		waitCall("InvestUI.GetPurCenterInfo");
		inv.findViewById(R.id.city_investment_invest).performClick();
		View dlg = window(ViewKeys.VK_INVEST_VIEW).getView();
		// A balance of 500,000 gives a maximum of 5, below 50.
		dlg.findViewById(R.id.invest_btn_add).performClick();
		dlg.findViewById(R.id.invest_btn_add).performClick();
		// With a maximum of 5 (500,000 / 100,000), each tap moves by one: two adds from empty give
		// 2, and one subtract gives 1.
		assertEquals("2", text(dlg, R.id.input_funds));
		dlg.findViewById(R.id.invest_btn_subtract).performClick();
		assertEquals("1", text(dlg, R.id.input_funds));
	}
}
