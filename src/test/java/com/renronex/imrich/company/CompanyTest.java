/*
 * Drives the company window opened from menu 2 through its tabs and dialogs, and checks both the
 * request arguments the window sends and the text it renders. Each test starts through
 * openCompany, which returns only once the company name is drawn, so later clicks hit a loaded
 * window. sub casts a top tab's content to reach its inner tabs. Tests that need different data
 * call standIn.setReply before opening the window, because the first load happens inside
 * openCompany. Many tests end by waiting for a second info or list call, which shows that the
 * window reloads after an action.
 */
package com.renronex.imrich.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.components.ebook.EBook;
import com.renronex.imrich.ui.popup.IPopupView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

/** Company window (menu 2): info, rename, property, land, upgrade, departments, executives, finance, development. */
public class CompanyTest extends GameTestSupport {

	private BaseTabWindow openCompany() {
		MainActivity activity = startGame();
		clickMenu(activity, 2);
		BaseTabWindow w = window(ViewKeys.COMPANY_WINDOW);
		// Waiting for the company name ensures the first CompanyUI.GetCompanyInfo reply is on
		// screen before any test reads or clicks the view.
		waitFor(() -> texts(w.getView()).contains("小富商贸"));
		return w;
	}

	private static BaseSubTabWindow sub(BaseTabWindow w, int tab) {
		// This only works for tabs whose content is a BaseSubTabWindow; any other content throws a
		// ClassCastException here.
		return (BaseSubTabWindow) w.getTabInfoAt(tab).getContent();
	}

	@Test
	public void infoAndRenameCompany() {
		BaseTabWindow w = openCompany();
		String shown = texts(w.getView());
		// Level, funds and staff count come from the default info reply, and the funds appear with
		// thousands separators (8,800,000).
		assertTrue(shown, shown.contains("小富商贸(5级)|") && shown.contains("8,800,000") && shown.contains("20/50人|"));
		click(w.getView(), "修改名称");
		IPopupView dialog = window(ViewKeys.COMPANY_RENAME_DIALOG);
		// The name is typed only after the dialog shows the text 2, so its content has loaded
		// first.
		waitFor(() -> texts(dialog.getView()).contains("2"));
		((EditText) dialog.getView().findViewById(R.id.editText1)).setText("大富集团");
		dialog.getView().findViewById(R.id.button1).performClick();
		// The first recorded ChangeCompanyName call must carry the typed name unchanged under
		// CompanyName.
		assertEquals("大富集团", args("CompanyUI.ChangeCompanyName", 0).get("CompanyName"));
		// A second GetCompanyInfo call shows that the window reloads its info after the rename
		// reply.
		waitFor(() -> standIn.getCalls("CompanyUI.GetCompanyInfo").size() >= 2);
	}

	@Test
	public void renameDisabledWithoutChangesLeft() {
		// The reply allows one rename and records one already used, so no renames are left.
		standIn.setReply("CompanyUI.GetCompanyInfo", "{\"CompanyName\":\"小富商贸\",\"CompanyLevel\":5,\"CompanyLogo\":\"images/user/3.jpg\",\"VipLevel\":2,"
				+ "\"ChangeCompanyNameVipLevel\":1,\"CanChangeCompanyNameTimes\":1,\"ChangeCompanyNameTimes\":1,\"DepInfo\":{}}");
		BaseTabWindow w = openCompany();
		// Only buttons labelled 修改名称 are checked, and each of them must be disabled.
		for (Button b : visible(w.getView(), Button.class)) {
			if ("修改名称".contentEquals(b.getText())) {
				assertFalse(b.isEnabled());
			}
		}
	}

	@Test
	public void propertyLandListAndAbandon() {
		BaseTabWindow w = openCompany();
		// Inner tab 1 of the first top tab holds the property summary, which must show 4/10块 once
		// loaded.
		sub(w, 0).getTabInfoAt(1).getView().performClick();
		waitFor(() -> texts(w.getView()).contains("4/10块"));
		click(w.getView(), "查看地产");
		BaseTabWindow lands = window(ViewKeys.COMPANY_ESTATE_WINDOW);
		// The first MapList call must exist before the rows are inspected.
		args("MapUI.MapList", 0);
		ListView list = visible(lands.getView(), ListView.class).get(0);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Calling getView with a null convertView builds a fresh row for position 0, independent
		// of the list's own layout.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(texts(row), texts(row).contains("5%|"));

		// imageView1 on the row starts abandoning that plot, which first asks for confirmation in
		// a message box.
		row.findViewById(R.id.imageView1).performClick();
		IPopupView box = window(ViewKeys.VK_MESSAGEBOX);
		click(box.getView(), string(R.string.company_tag_surebtn));
		Map<?, ?> sell = args("MapUI.SellMap", 0);
		// Area 1, Row 3 and Col 4 are sent as ints and identify the first row's plot.
		assertEquals(1, sell.get("Area"));
		assertEquals(3, sell.get("Row"));
		assertEquals(4, sell.get("Col"));
		// the list reloads from page 1
		assertEquals(1, args("MapUI.MapList", 1).get("Page"));
	}

	@Test
	public void upgradeCompany() {
		BaseTabWindow w = openCompany();
		sub(w, 0).getTabInfoAt(2).getView().performClick();
		// settle lets the upgrade tab draw before its buttons are searched.
		settle();
		// Every visible button labelled 升级 is clicked; at least one UpgradeCompany call must
		// follow.
		for (Button b : visible(w.getView(), Button.class)) {
			if ("升级".contentEquals(b.getText())) {
				b.performClick();
			}
		}
		waitCall("CompanyUI.UpgradeCompany");
		waitFor(() -> standIn.getCalls("CompanyUI.GetCompanyInfo").size() >= 2);
	}

	@Test
	public void departmentDetailAndUpgrade() {
		BaseTabWindow w = openCompany();
		// Top tab 1 is the department tab; opening it requests DepartmentInfo with the type sent
		// as the string "1".
		w.getTabInfoAt(1).getTabView().performClick();
		assertEquals("1", args("CompanyUI.DepartmentInfo", 0).get("DepartmentType"));
		waitFor(() -> texts(w.getView()).contains("行政部(2级)"));
		// button4 upgrades the shown department and sends the same string type.
		w.getView().findViewById(R.id.button4).performClick();
		assertEquals("1", args("CompanyUI.UpgradeDepartment", 0).get("DepartmentType"));
		// the list reloads after the upgrade
		waitFor(() -> standIn.getCalls("CompanyUI.DepartmentList").size() >= 2);
	}

	/** Opens the seats of the administration department (department tab, button3). */
	private IPopupView openSeats() {
		BaseTabWindow w = openCompany();
		w.getTabInfoAt(1).getTabView().performClick();
		waitFor(() -> texts(w.getView()).contains("行政部(2级)"));
		w.getView().findViewById(R.id.button3).performClick();
		IPopupView seats = window(ViewKeys.COMPANY_APPOINTMENT_WINDOW);
		// The seat window is ready once it shows the department level 2级.
		waitFor(() -> texts(seats.getView()).contains("2级"));
		return seats;
	}

	private IPopupView openCandidates() {
		IPopupView seats = openSeats();
		// Opening the seats requests the leaders of department type "1".
		assertEquals("1", args("CompanyUI.DepartmentLeader", 0).get("DepartmentType"));
		// seat 2 is empty and open at department level 2
		seats.getView().findViewById(R.id.include2).performClick();
		IPopupView list = window(ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW);
		// UnitId 101 and JobLevel 2 tie the candidate request to the department and to the chosen
		// seat's level.
		Map<?, ?> call = args("StaffUI.ShopManagerCall", 0);
		assertEquals(101, call.get("UnitId"));
		assertEquals(2, call.get("JobLevel"));
		waitFor(() -> texts(list.getView()).contains("赵主管"));
		return list;
	}

	@Test
	public void executivesOfAHeldSeatSendTheCurrentStaff() {
		IPopupView seats = openSeats();
		// seat 1 is held by staff 501: the list asks for it as the first entry
		seats.getView().findViewById(R.id.include1).performClick();
		window(ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW);
		// SelfID is sent as the int 501, while DepartmentType above goes as a string.
		assertEquals(501, args("StaffUI.ShopManagerCall", 0).get("SelfID"));
	}

	@Test
	public void executivesAppoint() {
		IPopupView list = openCandidates();
		list.getView().findViewById(R.id.button3).performClick();
		Map<?, ?> allot = args("StaffUI.StaffAllot", 0);
		// StaffIds holds a single int, not a list, when one candidate is appointed.
		assertEquals(601, allot.get("StaffIds"));
		assertEquals(2, allot.get("JobLevel"));
		assertEquals(101, allot.get("UnitId"));
		// seats and detail reload
		waitFor(() -> standIn.getCalls("CompanyUI.DepartmentLeader").size() >= 2);
	}

	@Test
	public void executivesHunt() {
		IPopupView list = openCandidates();
		// button1 starts a head-hunt, which first shows the fee in a message box.
		list.getView().findViewById(R.id.button1).performClick();
		IPopupView box = window(ViewKeys.VK_MESSAGEBOX);
		// the fee for seat level 2 is 20 gold
		assertTrue(texts(box.getView()), texts(box.getView()).contains("花费20金币"));
		// Confirming sends StaffHunter for the same unit and seat level.
		click(box.getView(), string(R.string.lan_employee_type_tag_sureBtn));
		Map<?, ?> hunt = args("StaffUI.StaffHunter", 0);
		assertEquals(101, hunt.get("UnitId"));
		assertEquals(2, hunt.get("JobLevel"));
	}

	@Test
	public void executivesHuntRefusedWithTooLittleGold() {
		// HunterCoin maps seat level to fee, so level 2 costs 5000 here; the box shows it grouped
		// as 5,000.
		standIn.setReply("CompanyUI.DepartmentLeader", "{\"Page\":1,\"PageMax\":1,\"DepartmentId\":101,\"DepartmentLevel\":2,"
				+ "\"Staff\":0,\"Maxstaff\":10,\"isUpgrade\":0,\"HunterCoin\":{\"2\":5000},\"StaffList\":[]}");
		IPopupView list = openCandidates();
		list.getView().findViewById(R.id.button1).performClick();
		IPopupView box = window(ViewKeys.VK_MESSAGEBOX);
		// the player has 1000 gold: the box offers a recharge instead of the hunt
		assertTrue(texts(box.getView()), texts(box.getView()).contains("5,000"));
		// settle gives any queued request time to go out before the test checks that no
		// StaffHunter call was made.
		settle();
		assertTrue(standIn.getCalls("StaffUI.StaffHunter").isEmpty());
	}

	@Test
	public void financeChartAndAccounts() {
		BaseTabWindow w = openCompany();
		// Top tab 2 is finance, whose first inner tab loads GetFinance for the chart.
		w.getTabInfoAt(2).getTabView().performClick();
		waitCall("CompanyUI.GetFinance");
		sub(w, 2).getTabInfoAt(1).getView().performClick();
		// The pattern ends with a space to match the Date string the window sends; using today's
		// date makes the test pass on any run day.
		String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
		Map<?, ?> income = args("CompanyUI.GetFinanceList", 0);
		assertEquals(today, income.get("Date"));
		// Type "1" lists income rows, which carry the company_tag_labIn_1 label.
		assertEquals("1", income.get("Type"));
		ListView list = visible(w.getView(), ListView.class).get(0);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		String row = texts(list.getAdapter().getView(0, null, list));
		assertTrue(row, row.contains(string(R.string.company_tag_labIn_1)) && row.contains("1,000"));

		// radioButton2 switches to Type "2"; the poll ends once the argument map read at index -1
		// carries that type.
		w.getView().findViewById(R.id.radioButton2).performClick();
		waitFor(() -> "2".equals(args("CompanyUI.GetFinanceList", -1).get("Type")));
	}

	@Test
	public void developmentTendencyAndHistory() {
		BaseTabWindow w = openCompany();
		// Top tab 3 is development; it requests today's data under the lowercase key date.
		w.getTabInfoAt(3).getTabView().performClick();
		String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
		assertEquals(today, args("CompanyUI.GetDevelopment", 0).get("date"));
		waitFor(() -> texts(w.getView()).contains("2026-12-16 : "));

		// Inner tab 1 is the history, which is loaded by DevelopmentDetails.
		sub(w, 3).getTabInfoAt(1).getView().performClick();
		waitCall("CompanyUI.DevelopmentDetails");
		settle();
	}

	@Test
	public void historyDragCancelledPastHalfwayTurnsThePage() {
		// two pages: the book opens on page 2, with page 1 before it
		standIn.setReply("CompanyUI.DevelopmentDetails", "{\"Page\":2,\"MaxPages\":2,\"Details\":[{\"CreateTime\":1797000000,"
				+ "\"DevelopmentType\":\"company5\",\"Object\":[\"5\"]},{\"CreateTime\":1797100000,\"DevelopmentType\":\"vip2\",\"Object\":[\"2\"]}]}");
		BaseTabWindow w = openCompany();
		w.getTabInfoAt(3).getTabView().performClick();
		sub(w, 3).getTabInfoAt(1).getView().performClick();
		// The book is touched only after a second DevelopmentDetails call has been seen.
		waitFor(() -> standIn.getCalls("CompanyUI.DevelopmentDetails").size() >= 2);
		settle();
		EBook book = visible(w.getView(), EBook.class).get(0);
		// Touches use fractions of the measured size. For a 500-pixel-wide book the corner moves
		// from x 100 to x 400, which passes the middle at 250, with y kept at four fifths of the
		// height.
		int width = book.getWidth(), height = book.getHeight();
		// the left corner is dragged across the spread, then a parent takes the gesture over
		assertTrue(book.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 5, height * 4 / 5, 0)));
		book.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, width * 4 / 5, height * 4 / 5, 0));
		// ACTION_CANCEL ends the gesture at 80% of the width, and because that is past halfway it
		// is finished like a release.
		book.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, width * 4 / 5, height * 4 / 5, 0));
		// the turn goes on to page 1, so the next touch finds no earlier page to drag
		assertFalse(book.dispatchTouchEvent(MotionEvent.obtain(30, 30, MotionEvent.ACTION_DOWN, width / 5, height * 4 / 5, 0)));
	}

	@Test
	public void departmentDetailWithoutLeaderNameShowsTheConditions() {
		// An empty LeaderName with the upgrade flags set must make the detail show the
		// skill-upgrade hint.
		standIn.setReply("CompanyUI.DepartmentInfo", "{\"DepartmentId\":\"101\",\"DepartmentType\":\"1\",\"DepartmentLevel\":\"2\","
				+ "\"staff\":\"3\",\"maxstaff\":10,\"depnumber\":3,\"AddSilver\":500,\"ComLevel\":3,\"isComLevelUpgrade\":1,"
				+ "\"ChargeLevelUpgrade\":1,\"LeaderLevel\":1,\"LeaderName\":\"\",\"isChargeLevelUpgrade\":1,"
				+ "\"isChargeSkillUpgrade\":1,\"UpgradeBecome\":1,\"NextLevelAdd\":5,\"isupgrade\":1,\"ChargeSkillUpgrade\":{}}");
		BaseTabWindow w = openCompany();
		w.getTabInfoAt(1).getTabView().performClick();
		waitFor(() -> texts(w.getView()).contains("行政部(2级)"));
		// settle lets the detail fill in before the hint text is searched.
		settle();
		assertTrue(texts(w.getView()).contains(string(R.string.company_tag_updateadminskilltip)));
	}
}
