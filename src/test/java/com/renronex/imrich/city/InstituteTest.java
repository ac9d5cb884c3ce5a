/*
 * Drives the institute screens through real Android views, while the shared standIn records each
 * server call by name and serves the replies the screens load. The private helpers build on each
 * other. openInstitute opens the hall, and openElection then taps the sixth seat's timer.
 * openBallotPurchase needs a view from openElection, and openAdjust first swaps the user-info
 * reply for OWN_CARD. Each test taps a view, polls with waitFor until the reply has been bound,
 * and then checks the shown text, toasts and the arguments recorded for each call through
 * args(name, index).
 */
package com.renronex.imrich.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** The institute, reached from the city (menu 11): seats, officials, elections, impeachment, price adjustment. */
public class InstituteTest extends GameTestSupport {

	/** The chairman's card as the player sees their own. */
	static final String OWN_CARD = "{\"AssociationCfgId\":100,\"IsUserMe\":1,\"IsImpeach\":0,\"NickName\":\"张小富\","
			+ "\"Photo\":\"images/user/3.jpg\",\"VipLevel\":0,\"CompanyName\":\"小富商贸\",\"CompanyLevel\":\"12\",\"ClubId\":\"0\","
			+ "\"ClubName\":\"\",\"ShopAdd\":\"\",\"AssociationStartTime\":\"2013-06-01\",\"AssociationEndTime\":\"2013-06-08\"}";

	/** Opens the city from the menu, then the institute hall, and waits for the seats. */
	private View openInstitute() {
		// Menu 11 opens the city view, whose association button leads to the hall. The hall fills
		// in only when its list reply arrives, so the helper polls for a name that the reply puts
		// in the hall's texts.
		MainActivity activity = startGame();
		clickMenu(activity, 11);
		window(ViewKeys.VK_CITY_VIEW).getView().findViewById(R.id.associationIV).performClick();
		View hall = window(ViewKeys.VK_INSTITUTE_MAIN).getView();
		waitFor(() -> texts(hall).contains("王大富"));
		return hall;
	}

	/** Opens the election from the hall's sixth seat timer and waits for its two electors. */
	private View openElection() {
		View hall = openInstitute();
		// A true timer flag taps child 1 of the seat group, which opens the election. Child 0 of
		// the same seat opens the candidate manager instead.
		tap(hall, R.id.institute_bg_item6, true);
		View poll = window(ViewKeys.VK_INSTITUTE_ELECT).getView();
		ListView electors = list(poll, R.id.institute_poll_list);
		// The adapter is null until the reply is bound, so it is checked before the count of 2
		// electors.
		waitFor(() -> electors.getAdapter() != null && electors.getAdapter().getCount() == 2);
		return poll;
	}

	/** Opens the ballot purchase from the election and waits for its limit of 20. */
	private View openBallotPurchase(View poll) {
		poll.findViewById(R.id.institute_add_ticket).performClick();
		View buy = window(ViewKeys.VK_INSTITUTE_BUY_TICKET).getView();
		// Both conditions are polled: the recorded GetTicketInfoUI call shows the request went
		// out, and the limit text "20" shows its reply reached the view.
		waitFor(() -> !standIn.getCalls("AssociationUI.GetTicketInfoUI").isEmpty() && text(buy, R.id.bt_txt_tcoin_toplimit).equals("20"));
		return buy;
	}

	/** Taps a seat (its picture) or its timer. */
	static void tap(View hall, int seatId, boolean timer) {
		((ViewGroup) hall.findViewById(seatId)).getChildAt(timer ? 1 : 0).performClick();
	}

	@Test
	public void hallShowsSeatsAndAnOfficialCardStartsAnImpeachment() {
		View hall = openInstitute();
		// Opening the hall makes exactly one list request. The resign test later expects a second
		// one after quitting.
		assertEquals(1, standIn.getCalls("AssociationUI.GetAssociationListUI").size());
		assertTrue(texts(hall.findViewById(R.id.institute_bg_center_item)).contains("张小富"));
		// The expected string shows the seat's labels joined with "|" and the countdown on a new
		// line, so startsWith ignores whatever follows.
		assertTrue(texts(hall.findViewById(R.id.institute_bg_item1)).startsWith("李小财|弹劾中\n01:00:00"));
		assertTrue(texts(hall.findViewById(R.id.institute_bg_item7)).startsWith("空缺|"));

		// The seat's picture, child 0, opens the official card, which asks for that official's
		// info by UserId.
		tap(hall, R.id.institute_bg_item5, false);
		View card = window(ViewKeys.VK_INSTITUTE_OFFICIAL).getView();
		waitFor(() -> text(card, R.id.institute_staff_name_text).length() > 0);
		assertEquals("20001", args("AssociationUI.GetUserInfoUI", 0).get("UserId"));
		assertEquals("王大富", text(card, R.id.institute_staff_name_text));
		assertEquals("任期：06-01 至 06-08", text(card, R.id.institute_vocation_time_text));
		assertEquals("职位权力：餐饮类店铺收益增加5%", text(card, R.id.institute_official_power));
		// A card for someone else offers the impeach action. When IsUserMe is 1, the same button
		// reads as resign.
		assertEquals("发起弹劾", text(card, R.id.institute_btn_resign));
		card.findViewById(R.id.institute_btn_resign).performClick();
		// Starting an impeachment makes the card fetch the user info again. The test waits for
		// that second call so that the StartImpeachExe call is already recorded.
		waitFor(() -> standIn.getCalls("AssociationUI.GetUserInfoUI").size() == 2);
		assertEquals("20001", args("AssociationUI.StartImpeachExe", 0).get("UserId"));
	}

	@Test
	public void ownCardResignsAfterConfirming() {
		// The reply must be set before the hall opens, because the first card fetch reads it.
		// OWN_CARD has IsUserMe 1.
		standIn.setReply("AssociationUI.GetUserInfoUI", OWN_CARD);
		View hall = openInstitute();
		tap(hall, R.id.institute_bg_center_item, false);
		View card = window(ViewKeys.VK_INSTITUTE_OFFICIAL).getView();
		waitFor(() -> text(card, R.id.institute_staff_name_text).equals("张小富"));
		assertEquals("辞职", text(card, R.id.institute_btn_resign));
		// Only the own card is checked here to show the price-adjust button.
		assertEquals(View.VISIBLE, card.findViewById(R.id.institute_adjust_price).getVisibility());
		card.findViewById(R.id.institute_btn_resign).performClick();
		View box = window(ViewKeys.VK_MESSAGEBOX).getView();
		// Tapping resign only opens a message box, and no quit call is sent until its "确定" button
		// is tapped.
		assertTrue(standIn.getCalls("AssociationUI.QuitAssociationEXE").isEmpty());
		box.findViewWithTag("确定").performClick();
		// Confirming closes the card and sends one quit call, and the hall then requests its list
		// a second time.
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INSTITUTE_OFFICIAL));
		assertEquals(1, standIn.getCalls("AssociationUI.QuitAssociationEXE").size());
		waitFor(() -> standIn.getCalls("AssociationUI.GetAssociationListUI").size() == 2);
	}

	@Test
	public void standingForAPostAndAddingFunds() {
		View hall = openInstitute();
		// The picture of seat 6 opens the candidacy manager, which loads with AssociationCfgId 3.
		tap(hall, R.id.institute_bg_item6, false);
		View mgr = window(ViewKeys.VK_INSTITUTE_MANAGER).getView();
		ListView candidates = (ListView) mgr.findViewById(R.id.manager_listview);
		waitFor(() -> candidates.getAdapter() != null && candidates.getAdapter().getCount() == 2);
		assertEquals(3, args("AssociationUI.GetElectionUI", 0).get("AssociationCfgId"));
		// The player's funds are shown with grouping commas.
		assertEquals("12,000,000", text(mgr, R.id.institute_my_ticket_text));
		assertEquals("娱乐院士", text(mgr, R.id.manager_current_post));
		mgr.findViewById(R.id.institute_bnt_election).performClick();
		// Standing for the post sends GetElectionEXE, and the window then reloads, which gives the
		// second GetElectionUI call.
		waitFor(() -> standIn.getCalls("AssociationUI.GetElectionUI").size() == 2);
		assertEquals(3, args("AssociationUI.GetElectionEXE", 0).get("AssociationCfgId"));

		mgr.findViewById(R.id.institute_my_money_img).performClick();
		View funds = window(ViewKeys.VK_INSTITUTE_DIALOG).getView();
		// The test waits until the confirm button shows as disabled, its state with no amount
		// entered, before typing.
		waitFor(() -> !funds.findViewById(R.id.institute_add_to_dialog).isEnabled());
		EditText input = (EditText) funds.findViewById(R.id.institute_input_edittext);
		input.setText("600000000");
		// An amount of 600000000 is clamped to the cap of 500000000 and shown reformatted with
		// commas.
		assertEquals("500,000,000", input.getText().toString());
		funds.findViewById(R.id.institute_btn_add).performClick(); // at the cap: stays, no crash
		assertEquals("500,000,000", input.getText().toString());
		funds.findViewById(R.id.institute_add_to_dialog).performClick();
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INSTITUTE_DIALOG));
		assertEquals(500000000, ((Number) args("AssociationUI.AddTicketEXE", 0).get("Cash")).intValue()); // AMF3 sends ints above 2^28 as doubles
		// The success toast shows the amount without separators.
		assertEquals("成功追加资金500000000", toast());
	}

	@Test
	public void votingInAnElectionAndBuyingBallots() {
		View poll = openElection();
		ListView electors = list(poll, R.id.institute_poll_list);
		// The player holds 5 ballots, and voting stays disabled until an elector is picked.
		assertEquals("5", text(poll, R.id.institute_txt_ticket));
		assertFalse(poll.findViewById(R.id.institute_btn_vote).isEnabled());
		electors.performItemClick(CityTest.row(electors, 0), 0, 0);
		poll.findViewById(R.id.institute_btn_vote).performClick();
		// With an elector picked but no count entered, the vote fails on the client: only a toast
		// is shown and no vote call is recorded.
		assertEquals("投票失败", toast());
		assertTrue(standIn.getCalls("AssociationUI.GetElectionTicketEXE").isEmpty());

		((EditText) poll.findViewById(R.id.institute_poll_edittext)).setText("2");
		// With a count of 2, the vote sends Ticket 2 for elector 20001, the elector in row 0.
		poll.findViewById(R.id.institute_btn_vote).performClick();
		waitFor(() -> toast().equals("投票成功"));
		Map<?, ?> vote = args("AssociationUI.GetElectionTicketEXE", 0);
		assertEquals(2, vote.get("Ticket"));
		assertEquals("20001", vote.get("UserId"));

		View buy = openBallotPurchase(poll);
		((EditText) buy.findViewById(R.id.institute_inport_ticket_edittext)).setText("3");
		// Entering 3 ballots shows a price of 300, so one ballot costs 100 here.
		assertEquals("300", text(buy, R.id.bt_txt_gcoin_price));
		buy.findViewById(R.id.institute_bnt_gold_ticket).performClick();
		waitFor(() -> toast().equals("购票成功"));
		assertEquals(3, args("AssociationUI.GetTicketInfoEXE", 0).get("Ticket"));
		assertEquals(1, args("AssociationUI.GetTicketInfoEXE", 0).get("Type"));
		// A successful purchase sends Type 1 and Ticket 3, and it closes the purchase window.
		assertFalse(PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INSTITUTE_BUY_TICKET));
	}

	@Test
	public void impeachmentVote() {
		View hall = openInstitute();
		// The timer of seat 1, the seat under impeachment, opens the impeachment vote for user
		// 20002.
		tap(hall, R.id.institute_bg_item1, true);
		View imp = window(ViewKeys.VK_INSTITUTE_VOTE).getView();
		waitFor(() -> text(imp, R.id.impeach_txt_name).length() > 0);
		assertEquals("20002", args("AssociationUI.GetImpeachInfoUI", 0).get("UserId"));
		assertEquals("王大富", text(imp, R.id.impeach_txt_foregoer));
		// The agree and oppose shares are shown to one decimal place and add up to 100.0% here.
		assertEquals("66.7%", text(imp, R.id.impeach_agree_scale));
		assertEquals("33.3%", text(imp, R.id.impeach_oppose_scale));
		// Ticking agree makes the vote send ImpeachType 1 together with the entered count of 2.
		imp.findViewById(R.id.impeach_checkbox_agree).performClick();
		((EditText) imp.findViewById(R.id.impeach_ticket_input)).setText("2");
		imp.findViewById(R.id.impeach_bnt_vote).performClick();
		waitFor(() -> toast().equals("投票成功"));
		Map<?, ?> v = args("AssociationUI.ImpeachEXE", 0);
		assertEquals(1, v.get("ImpeachType"));
		assertEquals(2, v.get("Ticket"));
		assertEquals("20002", v.get("UserId"));
	}

	/** The chairman's own card, then its adjust button. */
	private View openAdjust() {
		standIn.setReply("AssociationUI.GetUserInfoUI", OWN_CARD);
		View hall = openInstitute();
		tap(hall, R.id.institute_bg_center_item, false);
		View card = window(ViewKeys.VK_INSTITUTE_OFFICIAL).getView();
		waitFor(() -> text(card, R.id.institute_staff_name_text).equals("张小富"));
		card.findViewById(R.id.institute_adjust_price).performClick();
		View adj = window(ViewKeys.VK_INSTITUTE_SHIFT_PRICE).getView();
		// The window is ready only once both the two-row club list and the remaining count of 3
		// have been bound.
		waitFor(() -> list(adj, R.id.adjust_club_list).getAdapter().getCount() == 2 && text(adj, R.id.adjust_remain_company).equals("3"));
		return adj;
	}

	@Test
	public void chairmanAdjustsTheMembersOfAClub() {
		View adj = openAdjust();
		assertEquals("2", text(adj, R.id.adjust_revise_company));
		assertEquals("10%", text(adj, R.id.adjust_range_up));
		ListView clubs = list(adj, R.id.adjust_club_list);
		// The club in row 1 has no members, so tapping it only shows a toast and never opens the
		// member price window.
		clubs.performItemClick(CityTest.row(clubs, 1), 1, 0);
		assertEquals("该商会暂无成员", toast());
		assertFalse(PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INSTITUTE_ADJUST));

		clubs.performItemClick(CityTest.row(clubs, 0), 0, 0);
		View price = window(ViewKeys.VK_INSTITUTE_ADJUST).getView();
		ListView members = list(price, R.id.adjust_common_list);
		waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
		// One member is picked and the right button is tapped. The vote sends Price as the string
		// "10" and a one-element UserId array, and then the window closes.
		members.performItemClick(CityTest.row(members, 0), 0, 0);
		price.findViewById(R.id.adjust_list_btn_right).performClick();
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INSTITUTE_ADJUST));
		Map<?, ?> a = args("AssociationUI.AdjustmentEXE", 0);
		assertEquals("10", a.get("Price"));
		assertEquals(1, ((Object[]) a.get("UserId")).length);
		assertEquals("调价成功", toast());
	}

	@Test
	public void adjustmentRecordsDeleteTheSelectedRecord() {
		View adj = openAdjust();
		// The price window's root view is a TabHost. Its tab 1 loads AdjustmentBeUI with Type 1.
		android.widget.TabHost host = (android.widget.TabHost) window(ViewKeys.VK_INSTITUTE_SHIFT_PRICE).getView();
		host.getTabWidget().getChildTabViewAt(1).performClick();
		// The range shows an explicit sign, so +10% is displayed.
		waitFor(() -> !standIn.getCalls("AssociationUI.AdjustmentBeUI").isEmpty() && text(host, R.id.adjust_list_range).equals("+10%"));
		assertEquals(1, args("AssociationUI.AdjustmentBeUI", 0).get("Type"));
		assertEquals("2", text(host, R.id.adjust_list_revise_company));
		// The left button opens the record list, which loads with Type 3.
		host.findViewById(R.id.adjust_list_btn_left).performClick();
		View rec = window(ViewKeys.VK_INSTITUTE_RECORD).getView();
		ListView records = list(rec, R.id.record_lvs_list);
		waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
		assertEquals(3, args("AssociationUI.AdjustmentRecordUI", 0).get("Type"));
		records.performItemClick(CityTest.row(records, 0), 0, 0);
		rec.findViewById(R.id.record_btn_delete).performClick();
		waitFor(() -> toast().equals("调价成功"));
		// Deleting the selected first record sends its id as a one-element Record array. The
		// success toast reuses the adjustment text.
		assertEquals(Arrays.asList("71"), Arrays.asList((Object[]) args("AssociationUI.DelAdjRecordEXE", 0).get("Record")));
	}

	@Test
	public void aBallotCountTooLongForAnIntIsClampedToTheMaximum() {
		View poll = openElection();
		View buy = openBallotPurchase(poll);
		((EditText) buy.findViewById(R.id.institute_inport_ticket_edittext)).setText("99999999999");
		// An 11-digit count does not fit in an int, and the field resets it to the purchase limit
		// of 20 rather than failing.
		assertEquals("20", text(buy, R.id.institute_inport_ticket_edittext));
	}
}
