/*
 * Tests the staff detail window opened from a list row through openDetail: training, study and
 * talks for one staff, and levelling up with gold or silver. Each action opens a fee window whose
 * StaffFee call carries an ActionType, after which the pay button sends the matching action and
 * the window closes. fullPower builds a StaffInfo reply in which Power equals PowerMax; tests pass
 * it to setReply as is or with another StaffId.
 */
package com.renronex.imrich.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.MessageBox;
import com.renronex.imrich.ui.staff.StaffActionEffectView;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.ui.staff.StaffUplevelView;

import org.junit.Test;

/** Staff detail from a list row: training, study and talks for one, and levelling up. */
public class StaffDetailTest extends StaffTestBase {

	@Test
	public void rowOpensTheDetailAndTrainingSendsTheTraining() {
		StaffInfoView info = openDetail();
		assertEquals("501", args("StaffUI.StaffInfo", -1).get("StaffId"));
		assertEquals("2", text(info.getView(), R.id.staffLevelTV));
		assertEquals("800", text(info.getView(), R.id.staffSalaryTV));
		// Experience shows as current/max followed by its level, built from Experience 30,
		// ExperienceMax 100 and ExperienceLevel 3.
		assertEquals("30/100(LV3)", text(info.getView(), R.id.staffInfoExpTV));
		info.getView().findViewById(R.id.staffTrainRL).performClick();
		StaffActionEffectView train = window(ViewKeys.VK_STAFF_STAFF_TRAIN);
		// ActionType "3" asks the training fee; talks use "2" and levelling up "1".
		assertEquals("3", args("StaffUI.StaffFee", -1).get("ActionType"));
		assertEquals("501", args("StaffUI.StaffFee", -1).get("StaffIds"));
		waitFor(() -> text(train.getView(), R.id.staffActionCostTV).equals("30"));
		// Clearing lets the StaffInfo wait below see only the refresh that follows training, not
		// the call that opened the detail.
		standIn.clearCalls();
		train.getView().findViewById(R.id.staffActionBtn).performClick();
		assertEquals("3", args("StaffUI.StaffTrain", -1).get("CoinType"));
		assertEquals("501", args("StaffUI.StaffTrain", -1).get("StaffIds"));
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_STAFF_TRAIN));
		waitCall("StaffUI.StaffInfo");
	}

	@Test
	public void studyAndTalksOpenTheirWindowsUnlessTheStatIsFull() {
		// fullPower sets Power to its PowerMax of 100 while Loyalty stays at 30 of 100, so study
		// is refused with a toast but talks still open.
		standIn.setReply("StaffUI.StaffInfo", fullPower());
		StaffInfoView info = openDetail();
		info.getView().findViewById(R.id.staffFosterRL).performClick();
		assertEquals(info.getView().getContext().getString(R.string.lan_employee_type_tag_empShenZaoTip), toast());
		assertTrue(!PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_STAFF_FOSTER));
		info.getView().findViewById(R.id.staffCommRL).performClick();
		window(ViewKeys.VK_STAFF_STAFF_COMM);
		assertEquals("2", args("StaffUI.StaffFee", -1).get("ActionType"));
	}

	@Test
	public void levelUpRefusesGoldShortageAndPaysWithSilver() {
		// With GoldCoin 5 the gold cost of 10 is more than the player has, while the silver fee
		// 2000 shows with grouping as "2,000".
		standIn.setReply("StaffUI.StaffFee", "{\"Coin\":{\"GoldCoin\":5},\"Fee\":{\"1\":10,\"2\":2000,\"3\":30}}");
		StaffInfoView info = openDetail();
		info.getView().findViewById(R.id.staffLevelTV).performClick();
		StaffUplevelView up = window(ViewKeys.VK_STAFF_STAFF_EDU);
		assertEquals("1", args("StaffUI.StaffFee", -1).get("ActionType"));
		waitFor(() -> text(up.getView(), R.id.staffUpLevelSCostTV).equals("2,000"));
		assertEquals("10", text(up.getView(), R.id.staffUpLevelGoldCostTV));
		// The gold click is refused with a message box and sends no StaffUpLevel; cancelling it
		// leaves the level window open for the silver payment.
		up.getView().findViewById(R.id.staffUpLevelGoldPayBtn).performClick();
		MessageBox box = window(ViewKeys.VK_MESSAGEBOX);
		assertTrue(standIn.getCalls("StaffUI.StaffUpLevel").isEmpty());
		click(box.getView(), up.getView().getContext().getString(R.string.language_type_tag_canclebtn));
		up.getView().findViewById(R.id.staffUpLevelSPayBtn).performClick();
		assertEquals("2", args("StaffUI.StaffUpLevel", -1).get("CoinType"));
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_STAFF_EDU));
	}

	private static String fullPower() {
		return "{\"StaffData\":{\"StaffId\":501,\"Photo\":\"images/staff/micro/1.jpg\",\"Name\":\"王经理\",\"Level\":2,"
				+ "\"MaxLevel\":10,\"Experience\":30,\"ExperienceLevel\":3,\"ExperienceMax\":100,\"Power\":100,"
				+ "\"PowerLevel\":4,\"PowerMax\":100,\"Loyalty\":30,\"LoyaltyLevel\":3,\"LoyaltyMax\":100,\"Savvy\":2,"
				+ "\"Judge\":1,\"Pay\":800,\"SkillLearn\":1,\"Job\":0,\"Skill\":{}},\"ButtonShow\":{}}";
	}

	@Test
	public void trainingOneStaffWithAOneDigitIdAsksItsFee() {
		// A one-digit id checks that StaffIds carries "7" unchanged.
		standIn.setReply("StaffUI.StaffInfo", fullPower().replace("\"StaffId\":501", "\"StaffId\":7"));
		StaffInfoView info = openDetail();
		info.getView().findViewById(R.id.staffTrainRL).performClick();
		StaffActionEffectView train = window(ViewKeys.VK_STAFF_STAFF_TRAIN);
		waitCall("StaffUI.StaffFee");
		assertEquals("7", args("StaffUI.StaffFee", -1).get("StaffIds"));
		waitFor(() -> text(train.getView(), R.id.staffActionCostTV).equals("30"));
	}
}
