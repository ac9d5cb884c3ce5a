/*
 * Checks staff actions started from the staff window: dismissing, moving shop managers back to
 * free, leaving learning, appraising and recruiting. Each test opens the staff window and a staff
 * group by number, ticks rows through select, clicks an action button and checks the StaffUI
 * arguments, toasts and popups that follow. Refusals are checked as a toast together with an empty
 * call list or a popup that is not showing.
 */
package com.renronex.imrich.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.MessageBox;
import com.renronex.imrich.ui.staff.StaffDismissEffectView;
import com.renronex.imrich.ui.staff.StaffIdentifyView;
import com.renronex.imrich.ui.staff.StaffView;

import org.junit.Test;

/** Dismissing, sending back to free, leaving learning, appraising and recruiting staff. */
public class StaffActionsTest extends StaffTestBase {

	@Test
	public void dismissShowsFeesAndPaysWithTheChosenCoin() {
		StaffView view = openStaff();
		openGroup(view, 1);
		select(staffList(view), 0, R.id.staffListCellSelCB);
		view.getView().findViewById(R.id.staffFreeFireBtn).performClick();
		StaffDismissEffectView dismiss = window(ViewKeys.VK_STAFF_DISMISS_VIEW);
		// StaffDismiss is first called when the window opens to fetch the fees; the later click
		// calls it again, and that second call carries CoinType "2".
		assertEquals("501", args("StaffUI.StaffDismiss", -1).get("StaffIds"));
		// The fee shows as "5" next to "/3" in the second cost view.
		waitFor(() -> text(dismiss.getView(), R.id.staffActionCostTV).equals("5"));
		assertEquals("/3", text(dismiss.getView(), R.id.staffActionCostTV2));
		standIn.clearCalls();
		dismiss.getView().findViewById(R.id.staffActionBtn).performClick();
		assertEquals("2", args("StaffUI.StaffDismiss", -1).get("CoinType"));
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_DISMISS_VIEW));
		// After paying, the dismiss window closes and the group info is fetched again.
		waitCall("StaffUI.StaffGroupInfo");
	}

	@Test
	public void staffThatCannotBeDismissedIsRefused() {
		// A reply with CanDisMiss 0 for the only staff makes the dismiss button show a toast
		// instead of opening the fee window.
		standIn.setReply("StaffUI.StaffList", "{\"Page\":1,\"PageTotal\":1,\"RowTotal\":1,\"StaffData\":[{\"StaffId\":503,"
				+ "\"Photo\":\"images/staff/micro/3.jpg\",\"Name\":\"李秘书\",\"Level\":1,\"Savvy\":1,\"CanDisMiss\":0,"
				+ "\"Job\":0,\"Unit\":[\"0\",\"\"],\"Judge\":1,\"Skill\":{}}]}");
		StaffView view = openStaff();
		openGroup(view, 1);
		select(staffList(view), 0, R.id.staffListCellSelCB);
		view.getView().findViewById(R.id.staffFreeFireBtn).performClick();
		assertEquals(view.getView().getContext().getString(R.string.lan_employee_type_tag_dimiss), toast());
		assertFalse(PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_DISMISS_VIEW));
	}

	@Test
	public void shopManagerGoesBackToFree() {
		StaffView view = openStaff();
		openGroup(view, 3);
		select(staffList(view), 0, R.id.staffListCellSelCB);
		standIn.clearCalls();
		view.getView().findViewById(R.id.staffShopMgrToFreeBtn).performClick();
		assertEquals("501", args("StaffUI.StaffAllot", -1).get("StaffIds"));
		// Job "0" is the free state the staff is moved back to.
		assertEquals("0", args("StaffUI.StaffAllot", -1).get("Job"));
		waitFor(() -> toast().equals("已将1名员工设为空闲"));
	}

	@Test
	public void learningStaffLeaveLearningAndEmptySelectionIsRefused() {
		StaffView view = openStaff();
		openGroup(view, 7);
		// With nothing ticked in group 7 the remove button shows noEmpData and sends no
		// StaffSkillLearnDel.
		view.getView().findViewById(R.id.staffDelFormCurGroup).performClick();
		assertEquals(view.getView().getContext().getString(R.string.lan_employee_type_tag_noEmpData), toast());
		assertTrue(standIn.getCalls("StaffUI.StaffSkillLearnDel").isEmpty());
		select(staffList(view), 1, R.id.staffListCellSelCB);
		view.getView().findViewById(R.id.staffDelFormCurGroup).performClick();
		assertEquals("502", args("StaffUI.StaffSkillLearnDel", -1).get("StaffIds"));
		waitFor(() -> toast().equals("已有1名员工离开学习"));
	}

	@Test
	public void appraiseShowsCostsAndResult() {
		StaffView view = openStaff();
		openGroup(view, 1);
		select(staffList(view), 1, R.id.staffListCellSelCB);
		view.getView().findViewById(R.id.staffFreeAppBtn).performClick();
		StaffIdentifyView identify = window(ViewKeys.VK_STAFF_IDENTIFY_VIEW);
		assertEquals("502", args("StaffUI.StaffAppraisalList", -1).get("StaffIds"));
		// One selected staff gives a common cost of 5 and a super cost of 20; the common button
		// sends Action "0" with CoinType "2".
		waitFor(() -> text(identify.getView(), R.id.staffIdentifySelNumTV).equals("1"));
		assertEquals("5", text(identify.getView(), R.id.staffIdentifyCommonPayTV));
		assertEquals("20", text(identify.getView(), R.id.staffIdentifySuperPayTV));
		identify.getView().findViewById(R.id.staffIdentifyCommonBtn).performClick();
		assertEquals("0", args("StaffUI.StaffAppraisal", -1).get("Action"));
		assertEquals("2", args("StaffUI.StaffAppraisal", -1).get("CoinType"));
		waitFor(() -> toast().equals("成功鉴定1名员工"));
		ListView result = list(identify.getView(), R.id.staffIdentifyLVFS);
		assertEquals(1, result.getAdapter().getCount());
	}

	@Test
	public void recruitHiresTheChosenAndOffersAppraisal() {
		StaffView view = openStaff();
		((android.widget.TabHost) view.getView()).getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals("0", args("StaffUI.NewStaffList", -1).get("StaffStage"));
		ListView recruits = list(view.getView(), R.id.curSelEmployeeRecrutLVFS);
		waitFor(() -> recruits.getAdapter() != null && recruits.getAdapter().getCount() == 2);
		assertEquals("最多还能招聘5名员工", text(view.getView(), R.id.curSelEmployeeRecrutCanRecTV));
		view.getView().findViewById(R.id.curSelEmployeeRecrutBtn).performClick();
		assertEquals(view.getView().getContext().getString(R.string.lan_employee_type_tag_noSelectPeo), toast());
		assertTrue(standIn.getCalls("StaffUI.StaffHire").isEmpty());
		select(recruits, 1, R.id.staffListCellSelCB);
		view.getView().findViewById(R.id.curSelEmployeeRecrutBtn).performClick();
		waitCall("StaffUI.StaffHire");
		// The hire arguments are compared as exact JSON: one object whose StaffNewObj holds id and
		// name pairs, plus the stage.
		assertEquals("[{\"StaffNewObj\":[[\"9002\",\"孙新人\"]],\"StaffStage\":\"0\"}]",
				standIn.getCalls("StaffUI.StaffHire").get(0).argsJson());
		MessageBox box = window(ViewKeys.VK_MESSAGEBOX);
		// Confirming the box opens the appraisal window for the new hire 9002, with the Hire value
		// taken from the reply.
		click(box.getView(), view.getView().getContext().getString(R.string.language_type_tag_okbtn));
		window(ViewKeys.VK_STAFF_IDENTIFY_VIEW);
		assertEquals("9002", args("StaffUI.StaffAppraisalList", -1).get("StaffIds"));
		assertEquals("1700000000", args("StaffUI.StaffAppraisalList", -1).get("Hire"));
	}
}
