/*
 * Covers batch staff actions started from a process link: gCmdRun runs the link, which opens the
 * foster window, and a button there opens a batch list window. openBatch clears the recorded calls
 * before clicking, so the StaffList arguments the tests read come from the batch list itself. The
 * tests then tick staff and act, or check the refusal when nothing is ticked.
 */
package com.renronex.imrich.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.staff.StaffActionEffectView;
import com.renronex.imrich.ui.staff.StaffSkillsFosterView;

import org.junit.Test;

/** Batch actions: a process link opens the foster choice, then a batch list. */
public class StaffBatchTest extends StaffTestBase {

	/** Taps a process link ("PA", training) in a text, then the batch list behind buttonId. */
	private View openBatch(int buttonId, int windowId) {
		startGame();
		LanguageXmlMgr.gCmdRun.onClick("event:PA|1");
		StaffSkillsFosterView foster = window(ViewKeys.VK_STAFF_FOSTER_VIEW);
		// Clearing here keeps the StaffList call made for the batch list apart from earlier ones.
		standIn.clearCalls();
		foster.getView().findViewById(buttonId).performClick();
		IPopupView batch = window(windowId);
		ListView list = list(batch.getView(), R.id.curSelStaffGroupLVFS);
		// The list must have at least one row before a caller can tick any.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return batch.getView();
	}

	@Test
	public void batchTrainingTrainsTheChosenStaff() {
		View batch = openBatch(R.id.staffTrainRL, ViewKeys.VK_STAFF_STAFF_TRAIN_B);
		// Training batches request the list with BatchTag "6"; study batches use "4".
		assertEquals("6", args("StaffUI.StaffList", -1).get("BatchTag"));
		select(list(batch, R.id.curSelStaffGroupLVFS), 0, R.id.staffListCellSelCB);
		batch.findViewById(R.id.staffTrainBtn).performClick();
		StaffActionEffectView train = window(ViewKeys.VK_STAFF_STAFF_TRAIN);
		assertEquals("501", args("StaffUI.StaffFee", -1).get("StaffIds"));
		waitFor(() -> text(train.getView(), R.id.staffActionCostTV).equals("30"));
		train.getView().findViewById(R.id.staffActionBtn).performClick();
		assertEquals("501", args("StaffUI.StaffTrain", -1).get("StaffIds"));
		// A paid training closes the batch list window as well.
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_STAFF_TRAIN_B));
	}

	@Test
	public void batchStudyWithoutSelectionIsRefused() {
		View batch = openBatch(R.id.staffFosterRL, ViewKeys.VK_STAFF_STAFF_FOSTER_B);
		assertEquals("4", args("StaffUI.StaffList", -1).get("BatchTag"));
		batch.findViewById(R.id.staffFosterBtn).performClick();
		// With nothing ticked the study button only shows noEmp and opens no foster window.
		assertEquals(batch.getContext().getString(R.string.lan_employee_type_tag_noEmp), toast());
		assertTrue(!PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_STAFF_FOSTER));
	}
}
