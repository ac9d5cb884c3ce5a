/*
 * Opens the process board from the main screen's process button and follows its rows: planning
 * progress and its gold speed-up, silver tickets, and daily affairs. openBoard waits for the
 * department request and then idles, so the board is filled before a row is clicked. The silver
 * ticket tests set the player's club with playerField and the department replies with standIn,
 * then check the club requests and the toasts that follow.
 */
package com.renronex.imrich.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.Map;

import org.junit.Test;

/** The process button: department board, progress and speed-up, silver tickets, daily affairs. */
public class ProcessTest extends GameTestSupport {

	private IPopupView openBoard(MainActivity activity) {
		activity.findViewById(R.id.processBtn).performClick();
		IPopupView board = window(ViewKeys.VK_PROCESS_VIEW);
		// The board's data comes from one DepartmentProcess request; idle lets its reply be
		// applied before a row is clicked.
		waitCall("CompanyUI.DepartmentProcess");
		idle();
		return board;
	}

	@Test
	public void planningProgressIsSpedUpWithGold() {
		MainActivity activity = startGame();
		IPopupView board = openBoard(activity);
		Map<?, ?> all = args("CompanyUI.DepartmentProcess", 0);
		// Opening the board asks for every department ("ALL") with isProcessAdd "1".
		assertEquals("ALL", all.get("DepartmentType"));
		assertEquals("1", all.get("isProcessAdd"));
		// The board shows the remaining time as "01:00:00" once the reply is applied.
		waitFor(() -> texts(board.getView()).contains("01:00:00"));

		board.getView().findViewById(R.id.planningLL).performClick();
		IPopupView progress = window(ViewKeys.PLANNING_VIEW);
		TextView content = (TextView) progress.getView().findViewById(R.id.textView2);
		waitFor(() -> content.getText().toString().startsWith("正在激励小富便利店，花费3000"));
		TextView speedUp = (TextView) progress.getView().findViewById(R.id.button1);
		// The dialog's button1 is the gold speed-up, shown with the goldspeedup label.
		assertEquals(activity.getString(R.string.lan_shop_type_tag_goldspeedup), speedUp.getText().toString());
		speedUp.performClick();
		waitCall("CompanyUI.ProcessSpeed");
		// The speed-up names the planning department as the number 3.
		assertEquals(3, args("CompanyUI.ProcessSpeed", 0).get("DepartmentType"));
		// The speed reply resets the remaining count in Client's progress info for department 3 to
		// 0.
		waitFor(() -> com.renronex.imrich.base.Client.getInstance().gDepartmentProgressInfo.getProgressInfo(3).optInt("LesTimes") == 0);
	}

	@Test
	public void silverTicketsNeedAClub() {
		MainActivity activity = startGame();
		IPopupView board = openBoard(activity);
		board.getView().findViewById(R.id.financialLL).performClick();
		// Without a club the financial row only shows the noaddclub toast.
		assertTrue(toast(), toast().contains(activity.getString(R.string.language_type_tag_noaddclub)));
	}

	@Test
	public void silverTicketsAreExchangedAndReceived() throws Exception {
		playerField("clubId", "3");
		// The department reply carries the user, company and club ids that the silver ticket
		// requests use.
		standIn.setReply("CompanyUI.DepartmentInfo", "{\"DepartmentType\":\"2\",\"UserId\":\"10001\",\"CompanyId\":\"20001\",\"ClubId\":3}");
		MainActivity activity = startGame();
		IPopupView board = openBoard(activity);
		board.getView().findViewById(R.id.financialLL).performClick();
		IPopupView silver = window(ViewKeys.VK_SILVER_VIEW);
		waitFor(() -> !standIn.getCalls("ClubUI.LoadExchangePanel").isEmpty() && !standIn.getCalls("ClubUI.LoadSliverTicket").isEmpty());
		// The club id is sent as the number 3, while playerField set it as the string "3".
		assertEquals(3, args("ClubUI.LoadExchangePanel", 0).get("ClubId"));
		idle();

		silver.getView().findViewById(R.id.morale_exchangebtn).performClick();
		waitFor(() -> toast().contains("兑换成功，获得4银票"));
		// The exchange sends Action "Receive" with the user id "10001" from the department reply.
		Map<?, ?> exchange = args("ClubUI.SliverTicket", 0);
		assertEquals("Receive", exchange.get("Action"));
		assertEquals("10001", exchange.get("UserId"));

		silver.getView().findViewById(R.id.morale_receivebtn).performClick();
		IPopupView dialog = window(ViewKeys.RECEIVE1_DIALOG_VIEW);
		// idle lets the dialog fill its text before the amount is checked.
		idle();
		assertTrue(texts(dialog.getView()).contains("可领取6银票"));
		// Cleared so that waitCall matches only the request sent by the dialog's button.
		standIn.clearCalls();
		dialog.getView().findViewById(R.id.process_receive).performClick();
		waitCall("ClubUI.StrongSliverTicket");
		assertEquals("DoneReceive", args("ClubUI.StrongSliverTicket", 0).get("Action"));
	}

	@Test
	public void affairsRowOpensTheDailyAffairs() {
		MainActivity activity = startGame();
		IPopupView board = openBoard(activity);
		board.getView().findViewById(R.id.affairsLL).performClick();
		window(ViewKeys.VK_AFFAIRS_VIEW);
	}

	@Test
	public void silverTicketsOpenWithoutAFinancialProgressRecord() throws Exception {
		playerField("clubId", "3");
		// The progress reply holds only the entry keyed "3"; the financial row must still open the
		// silver window.
		standIn.setReply("CompanyUI.DepartmentProcess", "{\"3\":{\"DepartmentType\":3,\"Count\":0,\"LesTimes\":0,\"TotalTimes\":0,\"NeedTotalTime\":0,\"flag\":0,\"ActionType\":1,\"Coin\":{\"TimeRate\":60}}}");
		MainActivity activity = startGame();
		IPopupView board = openBoard(activity);
		board.getView().findViewById(R.id.financialLL).performClick();
		window(ViewKeys.VK_SILVER_VIEW);
	}
}
