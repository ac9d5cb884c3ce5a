/*
 * Exercises the club area through real windows, while the standIn records each server call by
 * name, serves replies and failures, and pushes socket messages. openClub sets the member-status
 * reply and then taps menu 7. Status 1 leads to the intro, status 2 to the club list and status 3
 * to the own-club tab window. tab switches the top-level tabs of a BaseTabWindow, and sub switches
 * sub-tabs inside a tab that holds a BaseSubTabWindow. opened waits for a popup and then lets its
 * posted show run. myClub rewrites one field of the stored MyClubInfo reply before a test opens
 * the club.
 */
package com.renronex.imrich.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.SocketNum;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;

import java.util.Map;

import org.junit.Test;

/** The club area: entry by member status, club list and card, creation, own club, members, brands, wars. */
public class ClubTest extends GameTestSupport {

	/** Starts the game with this member status and taps the club button (helper of this test class). */
	private MainActivity openClub(int status) {
		// The status reply is set before the club button is tapped, because the status decides
		// which window opens.
		standIn.setReply("ClubUI.getMemberStatus", "{\"MemberStatus\":" + status + "}");
		MainActivity activity = startGame();
		clickMenu(activity, 7);
		return activity;
	}

	/** Opens the club window (member status 3) and waits for the own club's info (helper of this test class). */
	private BaseTabWindow openOwnClub() {
		// LV30 is the level in the default MyClubInfo reply. A test that changes Level through
		// myClub passes its own label.
		return openOwnClubAt("(LV30)");
	}

	private BaseTabWindow openOwnClubAt(String level) {
		openClub(3);
		BaseTabWindow w = opened(ViewKeys.VK_CLUB_VIEW);
		// The level label on sub-tab 0 is filled by the asynchronous MyClubInfo reply, so the
		// helper polls that label to know the window is ready.
		waitFor(() -> level.equals(text(sub(w, 0), R.id.tv11)));
		return w;
	}

	/** Taps the club window's tab i and returns its content (helper of this test class). */
	private static IWindow tab(BaseTabWindow w, int i) {
		// The tab is clicked before its content is read, so the content returned is the one just
		// selected.
		w.getTabInfoAt(i).getTabView().performClick();
		return w.getTabInfoAt(i).getContent();
	}

	/** Taps sub-tab j of the own-club tab and returns its view (helper of this test class). */
	private static View sub(BaseTabWindow w, int j) {
		BaseSubTabWindow main = (BaseSubTabWindow) w.getTabInfoAt(0).getContent();
		// The helper clicks only when sub-tab j is not already current.
		if (main.getCurrentIndex() != j) {
			main.getTabInfoAt(j).getView().performClick();
		}
		return main.getTabInfoAt(j).getContent().getView();
	}

	@Test
	public void memberStatusOpensClubWindow() {
		BaseTabWindow w = openOwnClub();
		// Opening the club asks for the member status exactly once.
		assertEquals(1, standIn.getCalls("ClubUI.getMemberStatus").size());
		assertEquals("(LV30)", text(sub(w, 0), R.id.tv11));
		assertEquals("张小富", text(sub(w, 0), R.id.tv3));
	}

	@Test
	public void introLeadsToCreatingAClubWithTheFirstLogo() {
		openClub(1);
		IPopupView intro = opened(ViewKeys.VK_CLUB_EXPLAIN);
		assertEquals(View.VISIBLE, intro.getView().findViewById(R.id.club_explain).getVisibility());
		// button2 on the intro leads to the creation panel.
		intro.getView().findViewById(R.id.button2).performClick();
		IPopupView create = opened(ViewKeys.VK_CLUB_CREATE);
		// The helper polls both the recorded load call and the filled panel value, so later taps
		// act on a loaded panel.
		waitFor(() -> !standIn.getCalls("ClubUI.loadCreatePanel").isEmpty()
				&& "100".equals(text(create.getView(), R.id.tv1)));
		create.getView().findViewById(R.id.btn1).performClick();
		waitFor(() -> toast().length() > 0);
		// Tapping create with an empty name shows a toast and sends no CreateClub call.
		assertTrue(standIn.getCalls("ClubUI.CreateClub").isEmpty());

		// The status reply switches to 3 before creating, so the club window that follows creation
		// opens as the own-club window.
		standIn.setReply("ClubUI.getMemberStatus", "{\"MemberStatus\":3}");
		((EditText) create.getView().findViewById(R.id.ed1)).setText("新商会");
		create.getView().findViewById(R.id.btn1).performClick();
		window(ViewKeys.VK_CLUB_VIEW);
		Map<?, ?> args = args("ClubUI.CreateClub", 0);
		assertEquals("新商会", args.get("ClubName"));
		// No logo was picked, so the first logo, 1, is sent.
		assertEquals(1, ((Number) args.get("Logo")).intValue());
	}

	@Test
	public void clubListCardAndApplyReloadsTheListOnce() {
		openClub(2);
		IPopupView clubs = opened(ViewKeys.VK_CLUB_LIST);
		ListView rows = list(clubs.getView(), R.id.list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// A null row view is enough here, because the list's click handling uses only the
		// position.
		rows.performItemClick(null, 0, 0);
		IPopupView card = opened(ViewKeys.VK_CLUB_INFO);
		waitFor(() -> "李会长".equals(text(card.getView(), R.id.tv2)));
		// The recorded calls are cleared so that the ClubList count below covers only reloads that
		// follow the application.
		standIn.clearCalls();
		card.getView().findViewById(R.id.btn1).performClick();
		waitFor(() -> standIn.getCalls("ClubUI.ClubList").size() == 1);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		assertEquals("201", args("ClubUI.ApplyClub", 0).get("ClubId"));
		// After settle the count is checked again, which shows that applying reloads the list
		// exactly once and not twice.
		settle();
		assertEquals(1, standIn.getCalls("ClubUI.ClubList").size());
		assertEquals(2, rows.getAdapter().getCount());
	}

	@Test
	public void ownClubRenameLedgerAndLeave() {
		BaseTabWindow w = openOwnClub();
		View info = sub(w, 0);
		// The rename button is visible while renames remain. With ModiName set to 1 it is hidden,
		// as the next test shows.
		assertEquals(View.VISIBLE, info.findViewById(R.id.renameBtn).getVisibility());
		info.findViewById(R.id.renameBtn).performClick();
		IPopupView rename = opened(ViewKeys.VK_CLUB_RENAME);
		((EditText) rename.getView().findViewById(R.id.editText1)).setText("新富商会");
		rename.getView().findViewById(R.id.button1).performClick();
		// Renaming triggers a second MyClubInfo fetch, and the test waits for it before reading
		// the RenameClub arguments.
		waitFor(() -> standIn.getCalls("ClubUI.MyClubInfo").size() == 2);
		assertEquals("新富商会", args("ClubUI.RenameClub", 0).get("ClubName"));

		info.findViewById(R.id.accoutDetail).performClick();
		IPopupView ledger = opened(ViewKeys.VK_CLUB_ACCOUNT);
		ListView rows = (ListView) ledger.getView().findViewById(R.id.listView1);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		assertEquals(0, ((Number) args("ClubUI.AccountClub", 0).get("Type")).intValue());
		// The ledger is closed through PopupViewMgr before the exit flow starts.
		PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_ACCOUNT);

		info.findViewById(R.id.clubExit).performClick();
		IPopupView confirm = opened(ViewKeys.VK_CLUB_EXIT);
		confirm.getView().findViewById(R.id.button2).performClick();
		// Confirming the exit sends ExitClub for club 201, closes the club window and sets the
		// player's club id to "0".
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_CLUB_VIEW));
		assertEquals("201", args("ClubUI.ExitClub", 0).get("ClubId"));
		assertEquals("0", com.renronex.imrich.base.Client.getInstance().getPlayerinfo().playerinfo.getClubId());
	}

	@Test
	public void renameButtonHiddenWhenNoRenamesLeft() throws Exception {
		// myClub must run before the club opens, because the first MyClubInfo fetch reads the
		// changed reply.
		myClub("ModiName", 1);
		BaseTabWindow w = openOwnClub();
		assertTrue(sub(w, 0).findViewById(R.id.renameBtn).getVisibility() != View.VISIBLE);
	}

	@Test
	public void noticeDonateUpgradeAndJoinSetting() {
		BaseTabWindow w = openOwnClub();
		View notice = sub(w, 1);
		assertEquals("本周目标：升到七级", text(notice, R.id.tv1));
		notice.findViewById(R.id.imbtn1).performClick();
		IPopupView edit = opened(ViewKeys.VK_CLUB_ANNOUNCEMENT);
		((EditText) edit.getView().findViewById(R.id.editText1)).setText("周末开会");
		edit.getView().findViewById(R.id.button1).performClick();
		// Saving the note reloads the notice panel, and the test waits for that reload.
		waitCall("ClubUI.LoadNotePannel");
		assertEquals("周末开会", args("ClubUI.EditNote", 0).get("Note"));

		View donate = sub(w, 2);
		// The donate sub-tab is ready once its value shows 800. The entered 300 is sent as the
		// string GCoin "300", and then the panel reloads.
		waitFor(() -> "800".equals(text(donate, R.id.tv1)));
		((EditText) donate.findViewById(R.id.tv2)).setText("300");
		donate.findViewById(R.id.button1).performClick();
		waitFor(() -> standIn.getCalls("ClubUI.LoadDonatePannel").size() == 2);
		assertEquals("300", args("ClubUI.DonateClub", 0).get("GCoin"));

		View upgrade = sub(w, 3);
		waitCall("ClubUI.LoadUpgradePannel");
		upgrade.findViewById(R.id.btn1).performClick();
		waitCall("ClubUI.UpgradeClub");

		View setting = sub(w, 4);
		// The join setting loads with option 2 checked. Picking option 3 and saving sends a second
		// VerifySetting call, at index 1, with Action Setting and Allow 3.
		waitFor(() -> ((android.widget.RadioButton) setting.findViewById(R.id.radioBtn2)).isChecked());
		setting.findViewById(R.id.radioBtn3).performClick();
		setting.findViewById(R.id.button1).performClick();
		waitFor(() -> standIn.getCalls("ClubUI.VerifySetting").size() == 2);
		Map<?, ?> set = args("ClubUI.VerifySetting", 1);
		assertEquals("Setting", set.get("Action"));
		assertEquals(3, ((Number) set.get("Allow")).intValue());
	}

	/** Taps sub-tab j of a window whose tab 0 is a sub-tab window and returns its view (helper of this test class). */
	private static View sub(BaseTabWindow w, int i, int j) {
		// This overload is like the two-argument sub, but it takes the tab index i, so it also
		// works on the member card window.
		BaseSubTabWindow main = (BaseSubTabWindow) w.getTabInfoAt(i).getContent();
		if (main.getCurrentIndex() != j) {
			main.getTabInfoAt(j).getView().performClick();
		}
		return main.getTabInfoAt(j).getContent().getView();
	}

	@Test
	public void memberDetailBrandsRemarkAndKick() {
		BaseTabWindow w = openOwnClub();
		View members = tab(w, 2).getView();
		// The member list is a ListViewFixedStyle that wraps the ListView holding the adapter.
		ListView rows = ((ListViewFixedStyle) members.findViewById(R.id.memberlist)).getContentListView();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// The label shows members over capacity, here 2 of 30.
		assertEquals("2/30", text(members, R.id.tv2));
		rows.performItemClick(null, 1, 1);
		BaseTabWindow card = opened(ViewKeys.VK_CLUB_MEMBER_INFO);
		View detail = sub(card, 0, 0);
		waitFor(() -> "王老板".equals(text(detail, R.id.tv1)));
		// Row 1 opens the member card, which loads that member by CompanyId 502.
		assertEquals(502, ((Number) args("ClubUI.LookMemberInfo", 0).get("CompanyId")).intValue());

		android.widget.GridView brands = (android.widget.GridView) sub(card, 0, 1).findViewById(R.id.gridView1);
		assertEquals(1, brands.getAdapter().getCount());
		// With a null convertView, the adapter builds a fresh row, whose label gives the single
		// brand's name.
		assertEquals("王氏服饰", ((TextView) brands.getAdapter().getView(0, null, brands)
				.findViewById(R.id.textView1)).getText().toString());

		View remark = sub(card, 0, 2);
		remark.findViewById(R.id.btn1).performClick();
		IPopupView note = opened(ViewKeys.VK_CLUB_REMARK);
		((EditText) note.getView().findViewById(R.id.editText1)).setText("爱捐款");
		note.getView().findViewById(R.id.button1).performClick();
		waitCall("ClubUI.ModiMemberNote");
		assertEquals("爱捐款", args("ClubUI.ModiMemberNote", 0).get("Note"));

		// Firing starts from the detail sub-tab. Confirming produces a second KickMember call,
		// with Action Kick, and then the card closes.
		sub(card, 0, 0).findViewById(R.id.btn2).performClick();
		IPopupView confirm = opened(ViewKeys.VK_CLUB_FIRE_MEMBER);
		confirm.getView().findViewById(R.id.button2).performClick();
		waitFor(() -> standIn.getCalls("ClubUI.KickMember").size() == 2);
		assertEquals("Kick", args("ClubUI.KickMember", 1).get("Action"));
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_CLUB_MEMBER_INFO));
	}

	@Test
	public void messageAllApproveApplicantsAndApplyForPresident() {
		BaseTabWindow w = openOwnClub();
		View members = tab(w, 2).getView();
		// The send-to-all button appears only once the member list has loaded, so the test polls
		// its visibility.
		waitFor(() -> members.findViewById(R.id.fsend).getVisibility() == View.VISIBLE);
		members.findViewById(R.id.fsend).performClick();
		IPopupView fsend = opened(ViewKeys.VK_CLUB_FSEND);
		((EditText) fsend.getView().findViewById(R.id.ed1)).setText("今晚八点商战");
		fsend.getView().findViewById(R.id.btn1).performClick();
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_CLUB_FSEND));
		assertEquals("Qzone", args("ClubUI.QzoneClub", 0).get("Action"));

		members.findViewById(R.id.approve).performClick();
		IPopupView approvals = opened(ViewKeys.VK_CLUB_APPROVAL_LIST1);
		ListViewFixedStyle lv = (ListViewFixedStyle) approvals.getView().findViewById(R.id.list);
		waitFor(() -> lv.getContentListView().getAdapter().getCount() == 1);
		// The view tagged 4 in the approval list selects its single applicant before the pass
		// button is tapped.
		lv.findViewWithTag(4).performClick();
		approvals.getView().findViewById(R.id.btn2).performClick();
		waitCall("ClubUI.VerifyClub");
		Map<?, ?> verify = args("ClubUI.VerifyClub", 0);
		assertEquals("pass", verify.get("Action"));
		// CompanyId is sent as an array. String.valueOf compares its first element as text
		// whatever its element type.
		assertEquals("503", String.valueOf(((Object[]) verify.get("CompanyId"))[0]));
		PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_APPROVAL_LIST1);

		members.findViewById(R.id.club_apply_chairman_btn).performClick();
		IPopupView apply = opened(ViewKeys.VK_CLUBAPPLYCHAIRMAN);
		// Opening the apply window itself records one ApplyPresident call. The apply button sends
		// a second one, with Action Apply.
		waitCall("ClubUI.ApplyPresident");
		apply.getView().findViewById(R.id.club_apply_do_btn).performClick();
		waitFor(() -> standIn.getCalls("ClubUI.ApplyPresident").size() == 2);
		assertEquals("Apply", args("ClubUI.ApplyPresident", 1).get("Action"));
	}

	/** Answers MyClubInfo with the stored reply, one field changed (helper of this test class). */
	private void myClub(String field, Object value) throws Exception {
		// The reply file is read from the path relative to the working directory and decoded as
		// UTF-8 into one object that holds every ClubUI reply.
		com.google.gson.JsonObject all = new com.google.gson.JsonParser().parse(new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/replies/ClubUI.json")), "UTF-8")).getAsJsonObject();
		com.google.gson.JsonObject body = all.getAsJsonObject("MyClubInfo");
		// The field is set on the nested MyClubInfo object, while the whole outer entry is stored
		// as the reply.
		body.getAsJsonObject("MyClubInfo").add(field, new com.google.gson.Gson().toJsonTree(value));
		standIn.setReply("ClubUI.MyClubInfo", body.toString());
	}

	@Test
	public void areaSponsorshipAndBid() {
		BaseTabWindow w = openOwnClub();
		sub(w, 0).findViewById(R.id.clubSponsor).performClick();
		IPopupView sponsor = opened(ViewKeys.VK_CLUB_TITLE_SPONSOR);
		// The sponsor window is ready once it shows a cash value of 500. Its button opens the
		// bidding window.
		waitFor(() -> "500".equals(text(sponsor.getView(), R.id.cash)));
		sponsor.getView().findViewById(R.id.button1).performClick();
		IPopupView bid = opened(ViewKeys.VK_CLUB_TITLE_SPONSOR_UI);
		waitFor(() -> "1,200,000".equals(text(bid.getView(), R.id.tv5)));
		assertEquals("3", text(bid.getView(), R.id.tv3));

		bid.getView().findViewById(R.id.btn1).performClick();
		waitFor(() -> toast().length() > 0);
		// Bidding with an empty amount shows a toast and sends no DoClupCapArea call.
		assertTrue(standIn.getCalls("ClubCapUI.DoClupCapArea").isEmpty());
		((EditText) bid.getView().findViewById(R.id.ed1)).setText("600");
		bid.getView().findViewById(R.id.btn1).performClick();
		waitFor(() -> toast().contains("600"));
		// The bid of 600 is sent as the string Num "600", and the toast repeats the amount.
		assertEquals("600", args("ClubCapUI.DoClupCapArea", 0).get("Num"));
	}

	@Test
	public void clubLandEarningsAndExpansion() {
		BaseTabWindow w = openOwnClub();
		// Tab 1's area button opens the land list. Its btn1 opens the expansion window, which
		// loads ClubMapDetail, and confirming closes it with a toast that mentions 40*40.
		tab(w, 1).getView().findViewById(R.id.area).performClick();
		IPopupView land = opened(ViewKeys.VK_CLUB_AREA);
		ListView rows = list(land.getView(), R.id.list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		land.getView().findViewById(R.id.btn1).performClick();
		IPopupView expand = opened(ViewKeys.VK_CLUB_AREA_EXTENDS);
		waitCall("ClubMapUI.ClubMapDetail");
		expand.getView().findViewById(R.id.btn1).performClick();
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_CLUB_AREA_EXTENDS));
		assertTrue(toast().contains("40*40"));
	}

	@Test
	public void clubCentreRefusesLandBelowLevel30() throws Exception {
		myClub("Level", 12);
		BaseTabWindow w = openOwnClubAt("(LV12)");
		tab(w, 1).getView().findViewById(R.id.area).performClick();
		waitFor(() -> toast().length() > 0);
		// settle lets any posted show run, so the check that follows proves the land window never
		// opened for a level-12 club.
		settle();
		assertTrue(!PopupViewMgr.getInstance().isShowing(ViewKeys.VK_CLUB_AREA));
	}

	/** Opens the brand tab and waits for the first brand's detail (helper of this test class). */
	private View openBrands() {
		BaseTabWindow w = openOwnClub();
		View brands = tab(w, 3).getView();
		// The brand tab is ready once the first brand's detail shows its name.
		waitFor(() -> "小富餐饮".equals(text(brands.findViewById(R.id.detail), R.id.tv1)));
		return brands;
	}

	@Test
	public void brandDetailUpgradeRenameDonateAndLeave() {
		View brands = openBrands();
		assertEquals("张小富", text(brands.findViewById(R.id.detail), R.id.tv2));
		brands.findViewById(R.id.upgradeBtn).performClick();
		// Upgrading sends BrandUpgrade with the first positional argument 31, and then
		// GetCreateVip is requested a second time.
		waitFor(() -> standIn.getCalls("BrandUI.GetCreateVip").size() == 2);
		assertEquals(31, ((Number) standIn.getCalls("BrandUI.BrandUpgrade").get(0).args.get(0)).intValue());

		brands.findViewById(R.id.renameBtn).performClick();
		IPopupView rename = opened(ViewKeys.VK_BRAND_RENAME);
		// Opening the rename window already records one ModifyBrandName call. Confirming sends a
		// second one, at index 1, with the new BrandName.
		waitCall("BrandUI.ModifyBrandName");
		((EditText) rename.getView().findViewById(R.id.ed1)).setText("富食");
		rename.getView().findViewById(R.id.button1).performClick();
		waitFor(() -> standIn.getCalls("BrandUI.ModifyBrandName").size() == 2);
		assertEquals("富食", args("BrandUI.ModifyBrandName", 1).get("BrandName"));
		PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_BRAND_RENAME);

		brands.findViewById(R.id.donateBtn).performClick();
		IPopupView donate = opened(ViewKeys.VK_CLUB_BRAND_DONATE);
		waitFor(() -> "3,000".equals(text(donate.getView(), R.id.textView1)));
		donate.getView().findViewById(R.id.btn1).performClick();
		waitFor(() -> toast().length() > 0);
		// Donating with an empty amount shows a toast and sends no BrandDonate call. After 200 is
		// entered, the call is sent with Type 2.
		assertTrue(standIn.getCalls("BrandUI.BrandDonate").isEmpty());
		((EditText) donate.getView().findViewById(R.id.ed1)).setText("200");
		donate.getView().findViewById(R.id.btn1).performClick();
		waitCall("BrandUI.BrandDonate");
		assertEquals(2, ((Number) args("BrandUI.BrandDonate", 0).get("Type")).intValue());
		PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_BRAND_DONATE);

		brands.findViewById(R.id.exitBtn).performClick();
		opened(ViewKeys.VK_CLUB_EXIT_BRAND).getView().findViewById(R.id.button2).performClick();
		waitCall("BrandUI.ExitBrand");
		// Confirming the leave sends ExitBrand with the first positional argument 31, the same
		// value the upgrade used.
		assertEquals(31, ((Number) standIn.getCalls("BrandUI.ExitBrand").get(0).args.get(0)).intValue());
	}

	@Test
	public void brandCreateApplyAndApplyRefused() {
		View brands = openBrands();
		ListView rows = (ListView) brands.findViewById(R.id.listView1);
		rows.performItemClick(null, 1, 1);
		// Row 1 is a brand not yet created, so its detail shows the create panel.
		waitFor(() -> brands.findViewById(R.id.brand_uncreate).getVisibility() == View.VISIBLE);
		brands.findViewById(R.id.createBtn).performClick();
		IPopupView create = opened(ViewKeys.VK_CLUB_TRADEMARK_CREATE);
		waitCall("BrandUI.GetCreateBrand");
		((EditText) create.getView().findViewById(R.id.ed1)).setText("小富服饰");
		create.getView().findViewById(R.id.btn2).performClick();
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_CLUB_TRADEMARK_CREATE));
		Map<?, ?> made = args("BrandUI.DoCreateBrand", 0);
		assertEquals("小富服饰", made.get("BrandName"));
		// The new brand is created with CoinType 1.
		assertEquals(1, ((Number) made.get("CoinType")).intValue());

		// Row 0's detail is replaced with State 0, which shows the join panel. The join call is
		// also set to fail with an error code, so the screen must show its message as a toast.
		standIn.setReply("BrandUI.BrandDetail", "{\"BrandInfo\":{\"State\":0,\"BrandName\":\"小富餐饮\",\"BrandLevel\":2,"
				+ "\"LeaderName\":\"李四\",\"BrandUserNum\":3,\"MaxBrandUserNum\":\"10\",\"Addtion\":\"5\",\"BrandType\":1}}");
		standIn.setFailure("BrandUI.ApplyJoinBrand", "{\"-160008005\":\"\"}");
		rows.performItemClick(null, 0, 0);
		waitFor(() -> brands.findViewById(R.id.join).getVisibility() == View.VISIBLE);
		brands.findViewById(R.id.applyBtn).performClick();
		waitCall("BrandUI.ApplyJoinBrand");
		assertEquals(31, ((Number) standIn.getCalls("BrandUI.ApplyJoinBrand").get(0).args.get(0)).intValue());
		waitFor(() -> toast().contains("VIP等级达到2级"));
	}

	@Test
	public void brandMembersFireApprovalsSettingAndRivals() {
		View brands = openBrands();
		brands.findViewById(R.id.memberBtn).performClick();
		IPopupView members = opened(ViewKeys.VK_BRAND_MEMBER_LIST2);
		ListView rows = list(members.getView(), R.id.memberlist);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// The row to fire is the one whose UserType is 2, so the test does not depend on the order
		// of the rows.
		int worker = ((com.renronex.imrich.info.club.BrandMemberListInfo.MemberListData) rows.getAdapter().getItem(0)).UserType == 2 ? 0 : 1;
		rows.performItemClick(null, worker, worker);
		members.getView().findViewById(R.id.btn3).performClick();
		opened(ViewKeys.VK_BRAND_FIRE_MEMEBER).getView().findViewById(R.id.button2).performClick();
		waitCall("BrandUI.FireMember");
		// The selected worker is fired as a one-element BrandUserId array that holds 602.
		assertEquals("602", String.valueOf(((Object[]) args("BrandUI.FireMember", 0).get("BrandUserId"))[0]));

		members.getView().findViewById(R.id.btn4).performClick();
		IPopupView approvals = opened(ViewKeys.VK_BRAND_APPROVAL_LIST2);
		ListViewFixedStyle lv = (ListViewFixedStyle) approvals.getView().findViewById(R.id.list);
		waitFor(() -> lv.getContentListView().getAdapter().getCount() == 1);
		lv.findViewWithTag(4).performClick();
		approvals.getView().findViewById(R.id.btn3).performClick();
		waitCall("BrandUI.DoApprove");
		// The view tagged 4 selects the applicant, and approving sends DoApprove with Action "1".
		assertEquals("1", args("BrandUI.DoApprove", 0).get("Action"));

		approvals.getView().findViewById(R.id.btn5).performClick();
		IPopupView setting = opened(ViewKeys.VK_CLUB_TRADEMARK_SETTING);
		waitFor(() -> ((android.widget.RadioButton) setting.getView().findViewById(R.id.radioBtn1)).isChecked());
		setting.getView().findViewById(R.id.radioBtn2).performClick();
		setting.getView().findViewById(R.id.button1).performClick();
		waitCall("BrandUI.BrandSet");
		// The brand setting loads with option 1 checked. Picking option 2 sends BrandSet 2.
		assertEquals(2, ((Number) args("BrandUI.BrandSet", 0).get("BrandSet")).intValue());
		PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_BRAND_APPROVAL_LIST2);
		PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_BRAND_MEMBER_LIST2);

		brands.findViewById(R.id.addBtn).performClick();
		IPopupView rivals = opened(ViewKeys.VK_BRAND_COMPETE);
		waitFor(() -> list(rivals.getView(), R.id.list).getAdapter().getCount() == 1);
		// The rivals list is requested sorted by BrandLevel and holds one row.
		assertEquals("BrandLevel", args("BrandUI.BrandMatchList", 0).get("Order"));
	}

	@Test
	public void pveFinalBattleAttackAndPushedFight() {
		BaseTabWindow w = openOwnClub();
		// The socket must be connected first, because the test later pushes a socket message to
		// the open screens.
		waitFor(() -> com.renronex.imrich.ui.manager.SocketMgr.getInstance().isConnected());
		tab(w, 1).getView().findViewById(R.id.battle).performClick();
		IPopupView map = opened(ViewKeys.VK_CLUB_FINAL_BATTLE);
		waitFor(() -> text(map.getView(), R.id.t6).startsWith("3"));
		// The play-area label sits in the popup window's toolbar and not in its content view.
		assertTrue(((TextView) map.getPopWindow().get_tools().findViewById(R.id.playArea)).getText().length() > 0);
		assertEquals("1", args("ClubWarUI.PVEClubWarAreaMessUI", 0).get("ClubAreaId"));
		map.getView().findViewById(R.id.btn1).performClick();
		IPopupView board = opened(ViewKeys.VK_CLUB_BATTLE_AGE);
		android.widget.GridView grid = (android.widget.GridView) board.getView().findViewById(R.id.grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 9);
		grid.performItemClick(null, 3, 3);
		waitCall("ClubWarUI.DoClubWarHitByPVE");
		// Tapping grid position 3 of the 9 cells sends Poin 4, one more than the position here.
		assertEquals(4, ((Number) args("ClubWarUI.DoClubWarHitByPVE", 0).get("Poin")).intValue());

		// A pushed fight record for area 1 opens the fight window, which shows the defending
		// user's name.
		standIn.push(SocketNum.SOCKET_CWAR_PVE, "{\"RData\":{\"AreaId\":1,\"Datas\":{\"1\":{\"Win\":1,\"AUser\":{\"UserId\":\"4\",\"NickName\":\"npc\"},"
				+ "\"TUser\":{\"UserId\":\"10001\",\"NickName\":\"张小富\",\"Logo\":\"images/user/3.jpg\"},"
				+ "\"Word\":[[[\"1\",\"1\"],[\"2\",\"2\"]]],\"CreateTime\":100,\"EndTime\":160}}}}");
		IPopupView fight = opened(ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVE);
		assertEquals("张小富", text(fight.getView(), R.id.tv_himself_2));
	}

	@Test
	public void pvpSeaAthleticsAttackAndPushedEnd() {
		BaseTabWindow w = openOwnClub();
		waitFor(() -> com.renronex.imrich.ui.manager.SocketMgr.getInstance().isConnected());
		tab(w, 1).getView().findViewById(R.id.athletic).performClick();
		IPopupView sea = opened(ViewKeys.VK_CLUB_SEA_ATHLETICS);
		waitFor(() -> "海港商会".equals(text(sea.getView(), R.id.headTextView1)));
		// The test waits for the static area info with ProTime 0, which leads the board to the
		// attack calls. With ProTime 1, the board uses the protect calls instead.
		waitFor(() -> com.renronex.imrich.info.club.ClubWarPVPAreaInfo.info != null
				&& com.renronex.imrich.info.club.ClubWarPVPAreaInfo.info.ProTime == 0);
		sea.getView().findViewById(R.id.button1).performClick();
		IPopupView board = opened(ViewKeys.VK_CLUB_BATTLE_ATHLETICS_AGE);
		android.widget.GridView grid = (android.widget.GridView) board.getView().findViewById(R.id.grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0 && !standIn.getCalls("ClubWarUI.GetClubWarHitByPVP").isEmpty());
		// The grid has no child rows until it is laid out. layout always returns false, so this
		// poll keeps laying it out until children exist.
		waitFor(() -> grid.getChildCount() > 0 || layout(grid));
		grid.getChildAt(0).performClick();
		waitCall("ClubWarUI.DoClubWarHitByPVP");
		assertEquals(1, ((Number) args("ClubWarUI.DoClubWarHitByPVP", 0).get("AreaId")).intValue());

		// The pushed result closes the board and makes the area list load a second time.
		standIn.push(SocketNum.SOCKET_CWAR_RESULT, "{\"WarType\":1,\"OptType\":1,\"AreID\":1}");
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_CLUB_BATTLE_ATHLETICS_AGE));
		waitFor(() -> standIn.getCalls("ClubWarUI.PVPClubWarAreaListUI").size() == 2);
	}

	@Test
	public void pvpProtectingASeatShowsTheNotice() {
		// This reply sets ProTime 1, so tapping a seat protects it instead of attacking.
		standIn.setReply("ClubWarUI.PVPClubWarAreaMessUI", "{\"List\":{\"ClubWarAreaId\":1,\"ClubName\":\"富豪商会\",\"ClubId\":\"201\","
				+ "\"LimitLevel\":[5,50],\"TMans\":[3,9],\"WinSilver\":8000,\"LodSilver\":4000,\"TiShen\":10,\"Brill\":1.2,"
				+ "\"ProTime\":1,\"ProTimeLis\":600,\"ButtonState\":1}}");
		BaseTabWindow w = openOwnClub();
		waitFor(() -> com.renronex.imrich.ui.manager.SocketMgr.getInstance().isConnected());
		tab(w, 1).getView().findViewById(R.id.athletic).performClick();
		IPopupView sea = opened(ViewKeys.VK_CLUB_SEA_ATHLETICS);
		waitFor(() -> com.renronex.imrich.info.club.ClubWarPVPAreaInfo.info != null
				&& com.renronex.imrich.info.club.ClubWarPVPAreaInfo.info.ProTime == 1);
		sea.getView().findViewById(R.id.button1).performClick();
		IPopupView board = opened(ViewKeys.VK_CLUB_BATTLE_ATHLETICS_AGE);
		android.widget.GridView grid = (android.widget.GridView) board.getView().findViewById(R.id.grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0 && !standIn.getCalls("ClubWarUI.GetClubWarProByPVP").isEmpty());
		waitFor(() -> grid.getChildCount() > 0 || layout(grid));
		grid.getChildAt(0).performClick();
		waitCall("ClubWarUI.DoClubWarProByPVP");
		waitFor(() -> "保护成功".equals(toast()));
	}

	/** Lays out a view so its adapter rows exist (helper of this test class). */
	private static boolean layout(View v) {
		// An exact 800 by 600 size gives the grid room to create its visible rows.
		v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 800, 600);
		return false;
	}

	@Test
	public void returningToOwnClubTabShowsTheSubTabAgain() {
		BaseTabWindow w = openOwnClub();
		View setting = sub(w, 4);
		android.widget.RadioButton second = (android.widget.RadioButton) setting.findViewById(R.id.radioBtn2);
		waitFor(second::isChecked);
		tab(w, 2);
		// Switching to tab 2 leaves the setting option unchecked.
		assertTrue(!second.isChecked());
		tab(w, 0);
		// Returning to tab 0 reloads the setting sub-tab, which shows as a second VerifySetting
		// call, and the option is checked again.
		waitFor(() -> standIn.getCalls("ClubUI.VerifySetting").size() == 2);
		waitFor(second::isChecked);
	}

	/** Waits for a window and lets its posted show() run (helper of this test class). */
	private static <T extends IPopupView> T opened(int viewId) {
		// settle runs after the wait, so the caller gets a window that has already been shown.
		T w = window(viewId);
		settle();
		return w;
	}

}
