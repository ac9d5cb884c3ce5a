package com.renronex.imrich.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.renronex.imrich.R;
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
		StaffDismissEffectView dismiss = window(107);
		assertEquals("501", arg("StaffUI.StaffDismiss", "StaffIds"));
		waitFor(() -> text(dismiss.getView(), R.id.staffActionCostTV).equals("5"));
		assertEquals("/3", text(dismiss.getView(), R.id.staffActionCostTV2));
		standIn.clearCalls();
		dismiss.getView().findViewById(R.id.staffActionBtn).performClick();
		assertEquals("2", arg("StaffUI.StaffDismiss", "CoinType"));
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(107));
		waitFor(() -> !standIn.getCalls("StaffUI.StaffGroupInfo").isEmpty());
	}

	@Test
	public void staffThatCannotBeDismissedIsRefused() {
		standIn.setReply("StaffUI.StaffList", "{\"Page\":1,\"PageTotal\":1,\"RowTotal\":1,\"StaffData\":[{\"StaffId\":503,"
				+ "\"Photo\":\"images/staff/micro/3.jpg\",\"Name\":\"李秘书\",\"Level\":1,\"Savvy\":1,\"CanDisMiss\":0,"
				+ "\"Job\":0,\"Unit\":[\"0\",\"\"],\"Judge\":1,\"Skill\":{}}]}");
		StaffView view = openStaff();
		openGroup(view, 1);
		select(staffList(view), 0, R.id.staffListCellSelCB);
		view.getView().findViewById(R.id.staffFreeFireBtn).performClick();
		assertEquals(view.getView().getContext().getString(R.string.lan_employee_type_tag_dimiss), toastText());
		assertFalse(PopupViewMgr.getInstance().isShowing(107));
	}

	@Test
	public void shopManagerGoesBackToFree() {
		StaffView view = openStaff();
		openGroup(view, 3);
		select(staffList(view), 0, R.id.staffListCellSelCB);
		standIn.clearCalls();
		view.getView().findViewById(R.id.staffShopMgrToFreeBtn).performClick();
		assertEquals("501", arg("StaffUI.StaffAllot", "StaffIds"));
		assertEquals("0", arg("StaffUI.StaffAllot", "Job"));
		waitFor(() -> toastText().equals("已将1名员工设为空闲"));
	}

	@Test
	public void learningStaffLeaveLearningAndEmptySelectionIsRefused() {
		StaffView view = openStaff();
		openGroup(view, 7);
		view.getView().findViewById(R.id.staffDelFormCurGroup).performClick();
		assertEquals(view.getView().getContext().getString(R.string.lan_employee_type_tag_noEmpData), toastText());
		assertTrue(standIn.getCalls("StaffUI.StaffSkillLearnDel").isEmpty());
		select(staffList(view), 1, R.id.staffListCellSelCB);
		view.getView().findViewById(R.id.staffDelFormCurGroup).performClick();
		assertEquals("502", arg("StaffUI.StaffSkillLearnDel", "StaffIds"));
		waitFor(() -> toastText().equals("已有1名员工离开学习"));
	}

	@Test
	public void appraiseShowsCostsAndResult() {
		StaffView view = openStaff();
		openGroup(view, 1);
		select(staffList(view), 1, R.id.staffListCellSelCB);
		view.getView().findViewById(R.id.staffFreeAppBtn).performClick();
		StaffIdentifyView identify = window(82);
		assertEquals("502", arg("StaffUI.StaffAppraisalList", "StaffIds"));
		waitFor(() -> text(identify.getView(), R.id.staffIdentifySelNumTV).equals("1"));
		assertEquals("5", text(identify.getView(), R.id.staffIdentifyCommonPayTV));
		assertEquals("20", text(identify.getView(), R.id.staffIdentifySuperPayTV));
		identify.getView().findViewById(R.id.staffIdentifyCommonBtn).performClick();
		assertEquals("0", arg("StaffUI.StaffAppraisal", "Action"));
		assertEquals("2", arg("StaffUI.StaffAppraisal", "CoinType"));
		waitFor(() -> toastText().equals("成功鉴定1名员工"));
		ListView result = list(identify.getView(), R.id.staffIdentifyLVFS);
		assertEquals(1, result.getAdapter().getCount());
	}

	@Test
	public void recruitHiresTheChosenAndOffersAppraisal() {
		StaffView view = openStaff();
		((android.widget.TabHost) view.getView()).getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals("0", arg("StaffUI.NewStaffList", "StaffStage"));
		ListView recruits = list(view.getView(), R.id.curSelEmployeeRecrutLVFS);
		waitFor(() -> recruits.getAdapter() != null && recruits.getAdapter().getCount() == 2);
		assertEquals("最多还能招聘5名员工", text(view.getView(), R.id.curSelEmployeeRecrutCanRecTV));
		view.getView().findViewById(R.id.curSelEmployeeRecrutBtn).performClick();
		assertEquals(view.getView().getContext().getString(R.string.lan_employee_type_tag_noSelectPeo), toastText());
		assertTrue(standIn.getCalls("StaffUI.StaffHire").isEmpty());
		select(recruits, 1, R.id.staffListCellSelCB);
		view.getView().findViewById(R.id.curSelEmployeeRecrutBtn).performClick();
		waitFor(() -> !standIn.getCalls("StaffUI.StaffHire").isEmpty());
		assertEquals("[{\"StaffNewObj\":[[\"9002\",\"孙新人\"]],\"StaffStage\":\"0\"}]",
				standIn.getCalls("StaffUI.StaffHire").get(0).argsJson());
		MessageBox box = window(11);
		clickText(box.getView(), view.getView().getContext().getString(R.string.language_type_tag_okbtn));
		window(82);
		assertEquals("9002", arg("StaffUI.StaffAppraisalList", "StaffIds"));
		assertEquals("1700000000", arg("StaffUI.StaffAppraisalList", "Hire"));
	}
}
