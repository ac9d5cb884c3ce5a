/*
 * Drives the activity menu and the recharge flow through the real views opened from MainActivity.
 * Each test clicks its way to a popup, found by its ViewKeys key or layout id, then polls with
 * waitFor or waitCall until the asynchronous reply has shown up. It then checks both what the
 * screen shows (texts, toasts, enabled states, backgrounds) and the requests standIn recorded with
 * their arguments. openActivities, openFriendCodes and openRechargeSelect chain the navigation, so
 * several tests share one path into each screen. The recharge tests also read the player's gold
 * before ordering and check it is unchanged afterwards.
 */
package com.renronex.imrich.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.Map;

import org.junit.Test;

/** The bar's activity button (menu, online and login gifts, codes) and recharge button (unpaid billing). */
public class ActivityRechargeTest extends GameTestSupport {

	/** Opens the activity menu (the stand-in player is level 12, above 8). */
	private View openActivities() {
		MainActivity activity = startGame();
		activity.findViewById(R.id.activityBtn).performClick();
		View menu = window(ViewKeys.VK_AVT_MENU_VIEW).getView();
		// Waiting for the online-package request here means every caller starts from a menu whose
		// first request has already gone out.
		waitCall("OnlineUI.getOnlinePackage");
		return menu;
	}

	@Test
	public void onlineGiftIsClaimedFromTheActivityMenu() {
		View menu = openActivities();
		menu.findViewById(R.id.avt_gift_online).performClick();
		View gift = window(ViewKeys.VK_ONLINEGIFT_VIEW).getView();
		// The gift count text only ends with "5C" once the reply has been rendered, so the
		// visibility and explanation checks below cannot run against an empty view.
		waitFor(() -> text(gift, R.id.ol_gift_num).endsWith("5C"));
		assertEquals(View.VISIBLE, gift.findViewById(R.id.avt_btn_ol_receive).getVisibility());
		assertTrue(text(gift, R.id.ol_gift_explain_content).contains("30"));
		gift.findViewById(R.id.avt_btn_ol_receive).performClick();
		waitFor(() -> toast().equals(string(R.string.avt_claimed_online_reward)));
		// Exactly one ExeOnlinePackage call proves a single click sends a single claim request.
		assertEquals(1, standIn.getCalls("OnlineUI.ExeOnlinePackage").size());
	}

	@Test
	public void loginGiftListsTheDaysAndClaimsTheOpenOne() throws Exception {
		// the login gift entry is open from level 20
		playerField("userlevel", "20");
		// The level is changed before the menu is opened, so the menu is built for a level 20
		// player.
		View menu = openActivities();
		assertTrue(menu.findViewById(R.id.avt_gift_login).isEnabled());
		menu.findViewById(R.id.avt_gift_login).performClick();
		View gift = window(ViewKeys.VK_LOGINGIFT_VIEW).getView();
		ListView days = (ListView) gift.findViewById(R.id.login_gift_list);
		// The two rows are the days from the reply; row 1 is the one still open, so only its
		// receive button is enabled while row 0's is not.
		waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);
		View open = row(days, 1);
		assertEquals("10", text(open, R.id.txt_award_token));
		assertTrue(open.findViewById(R.id.btn_chamber_receive).isEnabled());
		assertTrue(!row(days, 0).findViewById(R.id.btn_chamber_receive).isEnabled());
		open.findViewById(R.id.btn_chamber_receive).performClick();
		waitCall("OnlineUI.ExeOnlineDay");
		// The claim request is checked through its first recorded argument map, whose Type must be
		// "3" for this row.
		assertEquals("3", args("OnlineUI.ExeOnlineDay", 0).get("Type"));
		waitFor(() -> toast().equals(string(R.string.avt_claimed_login_prize)));
	}

	@Test
	public void activationCodeIsSentAndAnEmptyOneRefused() {
		View menu = openActivities();
		menu.findViewById(R.id.avt_activation_key).performClick();
		View code = window(ViewKeys.VK_KEYCODEGIFT_VIEW).getView();
		code.findViewById(R.id.avt_btn_activation).performClick();
		// The toast is read right after the click with no waiting, so the empty code is refused on
		// the client and no request is involved.
		assertEquals(string(R.string.lan_msg_110003001), toast());
		((EditText) code.findViewById(R.id.keycode_input)).setText("ABCD-1234");
		code.findViewById(R.id.avt_btn_activation).performClick();
		// The input field being cleared marks that the code was sent, after which its argument can
		// be checked.
		waitFor(() -> text(code, R.id.keycode_input).isEmpty());
		assertEquals("ABCD-1234", args("PlayerUI.activeCode", 0).get("code"));
	}

	/** Opens the friend codes from the activities menu and waits for the stand-in's two codes. */
	private View openFriendCodes() {
		View menu = openActivities();
		menu.findViewById(R.id.avt_friend_code).performClick();
		View codes = window(ViewKeys.VK_FRIENDSHIPCODE_VIEW).getView();
		ListView list = FriendsTest.list(codes, R.id.mycode_list);
		// The list is ready only when the adapter exists and holds both codes; the caller can then
		// read rows 0 and 1 directly.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return codes;
	}

	@Test
	public void friendCodeIsGivenToAFriend() {
		View codes = openFriendCodes();
		ListView list = FriendsTest.list(codes, R.id.mycode_list);
		assertEquals("FR-1234-5678", text(row(list, 0), R.id.txt_chamber_keycode));
		assertEquals(string(R.string.avt_state_unpresent), text(row(list, 0), R.id.txt_chamber_state));
		codes.findViewById(R.id.avt_btn_present).performClick();
		IPopupView send = window(ViewKeys.VK_CODE_SEND_VIEW);
		// The friend-list request must have been made before the send button is tried, so the
		// popup is fully loaded.
		waitCall("ActiveCodeUI.getFriendList");
		send.getView().findViewById(R.id.avt_send_btn).performClick();
		// A send with no nickname is refused on the client with avt_tip_noname, read without
		// waiting.
		assertEquals(string(R.string.avt_tip_noname), toast());
		((EditText) send.getView().findViewById(R.id.avt_send_input)).setText("王小二");
		send.getView().findViewById(R.id.avt_send_btn).performClick();
		waitFor(() -> toast().equals(string(R.string.avt_sendchenggong)));
		Map<?, ?> a = args("ActiveCodeUI.PresentDo", 0);
		assertEquals("王小二", a.get("NickName"));
		// Arguments come back as strings, so the code id is compared as "71", not as a number.
		assertEquals("71", a.get("CodeId"));
	}

	@Test
	public void giftCodeIsUsed() {
		View menu = openActivities();
		menu.findViewById(R.id.avt_gift_code).performClick();
		View codes = window(ViewKeys.VK_GIFTCODE_VIEW).getView();
		ListView list = FriendsTest.list(codes, R.id.mycode_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("李大亨", text(row(list, 0), R.id.txt_chamber_source));
		codes.findViewById(R.id.avt_btn_present).performClick();
		waitCall("PlayerUI.activeCode");
		assertEquals("GF-1111-2222", args("PlayerUI.activeCode", 0).get("code"));
		// A second PresentCodeList call shows the code list was requested again after the code was
		// used.
		waitFor(() -> standIn.getCalls("ActiveCodeUI.PresentCodeList").size() == 2);
	}

	/** Opens recharge from the bar and its channel window. */
	private View openRechargeSelect(MainActivity activity) {
		activity.findViewById(R.id.recharge).performClick();
		View recharge = window(ViewKeys.RECHARGE_VIEW).getView();
		// The recharge window is only used once textView1 has been filled from the reply and
		// contains "0".
		waitFor(() -> text(recharge, R.id.textView1).contains("0"));
		recharge.findViewById(R.id.recharge_btn).performClick();
		// The channel window is looked up by its layout id rather than a ViewKeys key.
		return window(R.layout.recharge_view).getView();
	}

	@Test
	public void rechargeOrderIsTakenAndNoGoldIsAdded() {
		MainActivity activity = startGame();
		// Gold is read before any order so the end of the test can compare it exactly.
		double gold = Client.getInstance().getPlayerinfo().playerinfo.getUsergold();
		View select = openRechargeSelect(activity);
		assertTrue(text(select, R.id.recharge_title_txt).contains("在线支付"));
		ListView channels = (ListView) select.findViewById(R.id.recharge_select_lv);
		// Clicking position 1 switches from the default channel, whose title shows 在线支付, to the
		// card channel whose title shows 神州行卡.
		channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
		assertTrue(text(select, R.id.recharge_title_txt).contains("神州行卡"));
		((EditText) select.findViewById(R.id.recharge_cardnum)).setText("123456789012345");
		((EditText) select.findViewById(R.id.recharge_cardpwd)).setText("1234567890123456789");
		select.findViewById(R.id.recharge_btn_done).performClick();
		waitFor(() -> toast().equals(string(R.string.recharge_commit_suc)));
		Map<?, ?> order = args("PurchaseAndUI.subOrder", 0);
		// The card channel's order carries purtype "14", while the default channel in the next
		// test sends "20".
		assertEquals("14", order.get("purtype"));
		assertEquals("10.0", order.get("money"));
		assertEquals("123456789012345", order.get("cardnum"));
		// the billing gateway answers unpaid: the fields are cleared and the gold stays
		assertTrue(Init.MANAGERURL.endsWith(standIn.getCalls("PurchaseAndUI.subOrder").get(0).path));
		assertEquals("", text(select, R.id.recharge_cardnum));
		// A delta of 0 makes this an exact comparison, so any change in gold fails the test.
		assertEquals(gold, Client.getInstance().getPlayerinfo().playerinfo.getUsergold(), 0);
	}

	@Test
	public void onlineOrderOpensThePayPageAndAddsNoGold() {
		MainActivity activity = startGame();
		double gold = Client.getInstance().getPlayerinfo().playerinfo.getUsergold();
		View select = openRechargeSelect(activity);
		select.findViewById(R.id.recharge_btn_done).performClick();
		waitCall("PurchaseAndUI.subOrder");
		assertEquals("20", args("PurchaseAndUI.subOrder", 0).get("purtype"));
		// the default channel's order is answered with the billing's pay page, which opens in the browser
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pay.getAction());
		assertEquals(standIn.getPayUrl(), pay.getDataString());
		assertEquals(gold, Client.getInstance().getPlayerinfo().playerinfo.getUsergold(), 0);
	}

	@Test
	public void cardRechargeRefusesAWrongCardNumber() {
		View select = openRechargeSelect(startGame());
		ListView channels = (ListView) select.findViewById(R.id.recharge_select_lv);
		channels.performItemClick(channels.getAdapter().getView(1, null, channels), 1, 1);
		((EditText) select.findViewById(R.id.recharge_cardnum)).setText("123");
		select.findViewById(R.id.recharge_btn_done).performClick();
		// The three-digit card number is refused on the client with recharge_tips9, and the empty
		// call list confirms no order was sent.
		assertEquals(string(R.string.recharge_tips9), toast());
		assertTrue(standIn.getCalls("PurchaseAndUI.subOrder").isEmpty());
	}

	@Test
	public void friendCodeHighlightFollowsTheChosenCodeWhenSorted() {
		View codes = openFriendCodes();
		ListView list = FriendsTest.list(codes, R.id.mycode_list);
		// Clicking row 0 chooses FR-1234-5678 before the list is re-sorted.
		list.performItemClick(row(list, 0), 0, 0);
		// the state column: the used code FR-8765 moves to the top
		codes.findViewById(R.id.mycode_list).findViewWithTag(2).performClick();
		assertEquals("FR-1234-5678", text(row(list, 1), R.id.txt_chamber_keycode));
		View chosen = row(list, 1).findViewById(R.id.avt_getcode_listitem_bg);
		// The chosen code is now in row 1, and its background must still be the selected-cell
		// drawable, so the highlight follows the code rather than the position.
		assertEquals(R.drawable.pub_list_cell_bg_sel, shadowOf(chosen.getBackground()).getCreatedFromResId());
	}
}
