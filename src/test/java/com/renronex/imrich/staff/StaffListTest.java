/*
 * Drives the staff screen through StaffTestBase and checks both what it shows and the requests
 * standIn records. The tests cover the group list, sorting by the level column, the unit picker of
 * the shop group, and the filter window. Each test opens the screen and then clicks a group,
 * title, combo box or wheel. It clears the recorded calls before the step it checks, so the
 * arguments it reads come from that step. Checks that depend on a reply poll with waitFor, and
 * checks that follow a click directly assert at once.
 */
package com.renronex.imrich.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.components.pickview.WheelView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.staff.StaffLissFilterView;
import com.renronex.imrich.ui.staff.StaffView;
import com.renronex.imrich.utils.ComboBox;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Staff screen (menu 3): the list by group, sorting, unit picker and filter. */
public class StaffListTest extends StaffTestBase {

	/**
	 * Fires the group list's item-click listener with no row view, so the listener gets only the
	 * position and id. This skips the wait that StaffTestBase.openGroup adds, so callers check the
	 * requests themselves.
	 */
	private static void clickGroup(StaffView view, int position) {
		ListView groups = (ListView) view.getView().findViewById(R.id.staffGroupLV);
		groups.performItemClick(null, position, position);
	}

	@Test
	public void menuShowsStaffOfAllGroups() {
		StaffView view = openStaff();
		ListView list = staffList(view);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("王经理", text(row(list, 0), R.id.staffListCellNameTV));
		// The group code sent is not the list position: the first load sends "-7", while positions
		// 2 and 8 below send "-2" and "-8".
		assertEquals("-7", args("StaffUI.StaffList", -1).get("Group"));
		ListView groups = (ListView) view.getView().findViewById(R.id.staffGroupLV);
		// Each group label is its name, a line break and its member count in parentheses; both
		// groups here count the two staff of the list.
		assertEquals("全部员工\n(2)", groups.getAdapter().getItem(0).toString());
		assertEquals("空闲员工\n(2)", groups.getAdapter().getItem(1).toString());
	}

	@Test
	public void levelTitleSortsAndTogglesOrder() {
		StaffView view = openStaff();
		// findViewWithTag compares with equals, so the Integer 1 tag is matched and a String "1"
		// tag would not be.
		View levelTitle = view.getView().findViewById(R.id.curSelStaffGroupLVFS).findViewWithTag(Integer.valueOf(1));
		standIn.clearCalls();
		// The first request is asserted right after the click, so the first sort request is sent
		// before performClick returns.
		levelTitle.performClick();
		assertEquals("Level", args("StaffUI.StaffList", -1).get("OrderType"));
		assertEquals("Desc", args("StaffUI.StaffList", -1).get("Order"));
		levelTitle.performClick();
		// Calls were cleared before the first click, so a count of 2 means both clicks have sent a
		// request, and the last one carries the toggled order.
		waitFor(() -> standIn.getCalls("StaffUI.StaffList").size() == 2);
		assertEquals("Asc", args("StaffUI.StaffList", -1).get("Order"));
	}

	@Test
	public void shopGroupPicksAUnit() {
		StaffView view = openStaff();
		standIn.clearCalls();
		clickGroup(view, 2);
		assertEquals("-2", args("StaffUI.StaffList", -1).get("Group"));
		// One click on the shop group sends two requests, the staff list and the unit list, both
		// with the same group code.
		assertEquals("-2", args("StaffUI.StaffGroupUnitUI", -1).get("Group"));
		ComboBox shops = (ComboBox) view.getView().findViewById(R.id.staffShopComBox);
		// The combo box text is set only once the unit reply arrives, so opening it earlier could
		// show an empty popup.
		waitFor(() -> shops.getText().equals("店铺员工"));
		shops.findViewById(R.id.comboButton).performClick();
		// The combo box shows its units in a PopupWindow, which Robolectric's shadow application
		// reports as the latest one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView units = (ListView) popup.getContentView().findViewById(R.id.id_listview);
		assertEquals(2, units.getAdapter().getCount());
		// Cleared again so that the UnitId read next comes from the unit click and not from the
		// group click.
		standIn.clearCalls();
		units.performItemClick(null, 1, 1);
		assertEquals("3001", args("StaffUI.StaffList", -1).get("UnitId"));
		assertTrue(shops.getText().startsWith("旗舰店"));
	}

	@Test
	public void filterSendsChosenLevelAndListsTheMatches() {
		StaffView view = openStaff();
		// Position 8 opens the filter window on top of the screen instead of listing at once.
		clickGroup(view, 8);
		StaffLissFilterView filter = window(ViewKeys.VK_STAFF_HIGH_SCREEN);
		waitForFilterItems(filter);
		WheelView level = (WheelView) filter.getView().findViewById(R.id.staffListFilterWV1);
		// Dragging 35 pixels moves the wheel by one step, from item 0 to item 1.
		drag(level, 35);
		assertEquals(1, level.getCurrentItem());
		standIn.clearCalls();
		filter.getView().findViewById(R.id.staffListFilterSureBtn).performClick();
		// The wheel index and the level sent differ: item 1 is sent as "0".
		assertEquals("0", args("StaffUI.StaffFilter", -1).get("Level"));
		assertEquals("-8", args("StaffUI.StaffList", -1).get("Group"));
		assertTrue(!PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_HIGH_SCREEN));
	}

	@Test
	public void filterWithoutMatchesShowsATip() {
		// The reply is set before the screen opens, so the filter request made in this test gets a
		// count of zero.
		standIn.setReply("StaffUI.StaffFilter", "{\"StaffNum\":0}");
		StaffView view = openStaff();
		clickGroup(view, 8);
		StaffLissFilterView filter = window(ViewKeys.VK_STAFF_HIGH_SCREEN);
		waitForFilterItems(filter);
		standIn.clearCalls();
		filter.getView().findViewById(R.id.staffListFilterSureBtn).performClick();
		// The tip toast comes after the reply, so the test polls until some toast text exists.
		waitFor(() -> toast().length() > 0);
		assertEquals(view.getView().getContext().getString(R.string.lan_employee_type_tag_GroupTip_8), toast());
		// A filter with no matches must not go on to request the list.
		assertTrue(standIn.getCalls("StaffUI.StaffList").isEmpty());
	}

	/** Waits until the filter's wheels are filled from the StaffFilterItem reply. */
	private static void waitForFilterItems(StaffLissFilterView filter) {
		// The private _tagSend flag turns true once the wheels are filled; waitFor polls it
		// through reflection.
		waitFor(() -> {
			try {
				Field f = StaffLissFilterView.class.getDeclaredField("_tagSend");
				f.setAccessible(true);
				return f.getBoolean(filter);
			} catch (ReflectiveOperationException e) {
				// A missing or renamed field ends the wait with a RuntimeException instead of
				// counting as a false result.
				throw new RuntimeException(e);
			}
		});
	}

	/** Drags the wheel up by dy pixels, as a finger would. */
	private static void drag(View v, int dy) {
		// All three events share one down time, so the view treats them as a single gesture.
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		// The finger moves from y 200 to 200 - dy; for dy 35 that is y 165, an upward drag, 50 ms
		// after the touch.
		v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 - dy, 0));
		// The lift comes 10 ms after the move, at the same point.
		v.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 200 - dy, 0));
	}
}
