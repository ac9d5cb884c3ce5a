package com.renronex.imrich.staff;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.staff.StaffView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;


import standin.StandIn;

/** Helpers of the staff tests: the staff screen from menu 3, list rows and sent arguments. */
public abstract class StaffTestBase extends GameTestSupport {

	/** Starts the game, opens menu 3 and waits for the staff list. */
	protected StaffView openStaff() {
		MainActivity activity = startGame();
		clickMenu(activity, 3);
		StaffView view = window(80);
		waitFor(() -> staffList(view).getAdapter().getCount() > 0);
		return view;
	}

	protected static ListView staffList(StaffView view) {
		return list(view.getView(), R.id.curSelStaffGroupLVFS);
	}

	protected static ListView list(View root, int lvfsId) {
		return ((ListViewFixedStyle) root.findViewById(lvfsId)).getContentListView();
	}

	protected static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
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

	/** Clicks the button showing this text inside root (e.g. a message box's OK). */
	protected static void clickText(View root, String label) {
		View b = findText(root, label);
		if (b == null) {
			throw new AssertionError("no button " + label);
		}
		b.performClick();
	}

	private static View findText(View v, String label) {
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = findText(((ViewGroup) v).getChildAt(i), label);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Text of the last message toast (read from PopupViewMgr's toast). */
	protected static String toastText() {
		try {
			Field f = PopupViewMgr.class.getDeclaredField("_toast");
			f.setAccessible(true);
			Object toast = f.get(PopupViewMgr.getInstance());
			if (toast == null) {
				return "";
			}
			Field t = toast.getClass().getDeclaredField("_textView");
			t.setAccessible(true);
			return ((TextView) t.get(toast)).getText().toString();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for a call of method and gives the value of key in its last call's first argument. */
	protected Object arg(String method, String key) {
		waitFor(() -> !standIn.getCalls(method).isEmpty());
		List<StandIn.Call> calls = standIn.getCalls(method);
		return ((Map<?, ?>) calls.get(calls.size() - 1).args.get(0)).get(key);
	}
}
