package com.renronex.imrich.staff;

import android.widget.ListView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.ui.staff.StaffView;

/** Helpers of the staff tests: the staff screen from menu 3, its list, groups and a member's detail. */
public abstract class StaffTestBase extends GameTestSupport {

	/** Starts the game, opens menu 3 and waits for the staff list. */
	protected StaffView openStaff() {
		MainActivity activity = startGame();
		clickMenu(activity, 3);
		StaffView view = window(ViewKeys.VK_STAFF_VIEW);
		waitFor(() -> staffList(view).getAdapter().getCount() > 0);
		return view;
	}

	/** Opens the detail of the first staff member of the list. */
	protected StaffInfoView openDetail() {
		StaffView view = openStaff();
		staffList(view).performItemClick(null, 0, 0);
		StaffInfoView info = window(ViewKeys.VK_STAFF_INFO_VIEW);
		waitFor(() -> text(info.getView(), R.id.staffInfoNameTV).equals("王经理"));
		return info;
	}

	protected static ListView staffList(StaffView view) {
		return list(view.getView(), R.id.curSelStaffGroupLVFS);
	}

	/** Opens the group at this position of the left list and waits for its staff. */
	protected void openGroup(StaffView view, int position) {
		standIn.clearCalls();
		ListView groups = (ListView) view.getView().findViewById(R.id.staffGroupLV);
		groups.performItemClick(null, position, position);
		waitFor(() -> !standIn.getCalls("StaffUI.StaffList").isEmpty() && staffList(view).getAdapter().getCount() > 0);
	}

	/** Ticks the check box of row i. */
	protected static void select(ListView list, int i, int checkBoxId) {
		row(list, i).findViewById(checkBoxId).performClick();
	}
}
