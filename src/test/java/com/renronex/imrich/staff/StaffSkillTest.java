/*
 * Covers the skill windows opened from a staff member's detail: learning, further education, skill
 * change and the touch tip. Every test starts from openDetail, which opens the first member. The
 * tests then pick items in grid views, press the pay or learn button, and read the request
 * arguments that standIn recorded and the windows that follow. tapItem and the inline waits poll
 * until a grid's adapter holds enough items, because the grids fill from replies.
 */
package com.renronex.imrich.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.staff.StaffActionResultView;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.ui.staff.StaffSkillChangeView;
import com.renronex.imrich.ui.staff.StaffSkillFureduView;
import com.renronex.imrich.ui.staff.StaffSkillLearnView;
import com.renronex.imrich.ui.staff.StaffSkillsTipView;

import org.junit.Test;

/** Skills of one staff member from the detail: learning, further education, change and the tip. */
public class StaffSkillTest extends StaffTestBase {

	/**
	 * Waits until the adapter has an item at index i, then builds a new row view for it and clicks
	 * it. This works only because the click listener sits on the row itself, since the new row is
	 * not attached to grid.
	 */
	private static void tapItem(GridView grid, int i) {
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > i);
		grid.getAdapter().getView(i, null, grid).performClick();
	}

	@Test
	public void learningAChosenSkillShowsTheResult() {
		StaffInfoView info = openDetail();
		info.getView().findViewById(R.id.staffSkillLearnRL).performClick();
		StaffSkillLearnView learn = window(ViewKeys.VK_STAFF_SKILL_LEARN);
		// Opening the window asks for the learnable skills of the member opened by openDetail,
		// whose id is "501".
		assertEquals("501", args("StaffUI.StaffSkillLearnUI", -1).get("StaffId"));
		GridView grid = (GridView) learn.getView().findViewById(R.id.staffSkillLearnGV);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		// Ticks the check box of the only skill before learning; the learn button reads which
		// boxes are ticked.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.tempCB1).performClick();
		learn.getView().findViewById(R.id.staffSkillLearnBtn).performClick();
		// The chosen skill is sent as "5", together with a fee of "50".
		assertEquals("5", args("StaffUI.StaffSkillLearn", -1).get("StaffSkills"));
		assertEquals("50", args("StaffUI.StaffSkillLearn", -1).get("FlashFee"));
		// The result window opens after the learn reply, and its data holds the message shown to
		// the player.
		StaffActionResultView result = window(ViewKeys.VK_STAFF_SKILL_LEARN_RESULT);
		assertEquals("成功学会技能策划", result.getData().toString());
	}

	@Test
	public void furtherEducationNeedsAChosenSkillAndSendsIt() {
		StaffInfoView info = openDetail();
		info.getView().findViewById(R.id.staffSkillFosterRL).performClick();
		StaffSkillFureduView edu = window(ViewKeys.VK_STAFF_SKILL_FOSTER);
		GridView grid = (GridView) edu.getView().findViewById(R.id.staffFureduGV);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		// Paying with no skill ticked only shows the noSkillSel toast and sends nothing.
		edu.getView().findViewById(R.id.staffFurEduSPayBtn).performClick();
		assertEquals(info.getView().getContext().getString(R.string.lan_employee_type_tag_noSkillSel), toast());
		assertTrue(standIn.getCalls("StaffUI.StaffSkillUp").isEmpty());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.tempCB1).performClick();
		// With a skill ticked, the same button sends SkillType "3" with CoinType "2".
		edu.getView().findViewById(R.id.staffFurEduSPayBtn).performClick();
		assertEquals("3", args("StaffUI.StaffSkillUp", -1).get("SkillType"));
		assertEquals("2", args("StaffUI.StaffSkillUp", -1).get("CoinType"));
		// The window closes after the reply, so the test waits for it instead of asserting at
		// once.
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_SKILL_FOSTER));
	}

	@Test
	public void changeTurnsAShopSkillIntoAWorkSkill() {
		StaffInfoView info = openDetail();
		info.getView().findViewById(R.id.staffSkill2ProfeRL).performClick();
		StaffSkillChangeView change = window(ViewKeys.VK_STAFF_SKILL_2PROFE_OR_BUSI);
		// Choosing an owned skill fills the target grid at once, so its count is asserted without
		// a wait.
		tapItem((GridView) change.getView().findViewById(R.id.staffFurEduHaveGV), 0);
		GridView to = (GridView) change.getView().findViewById(R.id.staffFurEdu2ProSkillGV);
		assertEquals(1, to.getAdapter().getCount());
		tapItem(to, 0);
		// The gold pay button sends the owned skill "11", the target "3" and CoinType "1"; the
		// further education test sends CoinType "2" from its own pay button.
		change.getView().findViewById(R.id.staffChangeGoldPayBtn).performClick();
		assertEquals("11", args("StaffUI.StaffChangeSkill", -1).get("SkillType"));
		assertEquals("3", args("StaffUI.StaffChangeSkill", -1).get("ToSkill"));
		assertEquals("1", args("StaffUI.StaffChangeSkill", -1).get("CoinType"));
	}

	@Test
	public void touchingTheSkillsShowsTheSkillTip() {
		StaffInfoView info = openDetail();
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is dispatched to the skills row; the tip opens on that alone, with no
		// up event.
		info.getView().findViewById(R.id.staffSkillListLL)
				.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		StaffSkillsTipView tip = window(ViewKeys.VK_STAFF_SKILL_TIP);
		// The tip's numbers are filled from a reply, so the test waits on one of them before
		// checking the others.
		waitFor(() -> text(tip.getView().findViewById(R.id.proSkillItem2), R.id.tempTV1).equals("2"));
		assertEquals("1", text(tip.getView().findViewById(R.id.shopSkillItem0), R.id.tempTV1));
		assertEquals("0", text(tip.getView().findViewById(R.id.proSkillItem0), R.id.tempTV1));
	}
}
