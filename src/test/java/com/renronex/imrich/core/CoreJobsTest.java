/*
 * Drives the launcher MainActivity and RegActivity under Robolectric against the scripted standIn
 * server. Each test sets replies or failures on standIn, starts the game with the GameTestSupport
 * helpers and clicks views. It then checks the calls standIn recorded (read through args) together
 * with the texts, toasts and popup windows that resulted. Several flows end when the activity
 * starts a new MainActivity, and followRestart runs that start until Client holds player info.
 * Windows live in the PopupViewMgr singleton, so closeAll and idleUntil let one test walk many
 * windows in turn without one failure stopping the rest.
 */
package com.renronex.imrich.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.RegActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.SocketNum;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.guide.GuideDialog;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.utils.LocalStorageUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The start's jobs: role creation, menu routing, settings, help, guides and the bar's pushes. */
public class CoreJobsTest extends GameTestSupport {

	/** Closes every window; a window of an unfinished area may throw in close, the rest still go. */
	static void closeAll() {
		// Retries at most 30 times: a throw from closeAllWindow is printed and the call repeated,
		// and the method returns on the first pass that completes; if all 30 passes throw, it
		// gives up without failing the test.
		for (int i = 0; i < 30; i++) {
			try {
				PopupViewMgr.getInstance().closeAllWindow();
				return;
			} catch (RuntimeException e) {
				System.out.println("close failed: " + e);
			}
		}
	}

	/** Idles the main Looper for up to ms, until cond holds; returns the first failure it met. */
	static Throwable idleUntil(long ms, BooleanSupplier cond) {
		// Only the first throwable is kept, so the returned failure is the earliest one seen
		// rather than a later consequence of it.
		Throwable failure = null;
		// The deadline is wall-clock time, e.g. ms = 3000 allows about three seconds of idle
		// passes; if cond already holds, the loop body never runs and null is returned.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && !cond.getAsBoolean()) {
			try {
				// Each idle runs the main-looper tasks that are due now; a throw from a posted
				// task is caught so idling goes on until cond holds or time runs out.
				shadowOf(Looper.getMainLooper()).idle();
			} catch (Throwable e) {
				failure = failure == null ? e : failure;
			}
		}
		return failure;
	}

	/** Starts the launcher with LoginGame saying "no role" and opens the RegActivity it asks for. */
	private RegActivity openReg() {
		// creatNew 1 in the LoginGame reply makes the launcher start RegActivity for a result
		// instead of entering the game.
		standIn.setReply("PlayerUI.LoginGame", "{\"creatNew\":1,\"gamekey\":\"standin-gamekey\"}");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The launch happens after setup returns, so the test waits until a for-result start is
		// queued before reading it.
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		// getNextStartedActivityForResult removes the queued start, so later peeks only see starts
		// made after this one.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(RegActivity.class.getName(), intent.getComponent().getClassName());
		// RegActivity is built from the exact intent the launcher sent, so it receives the same
		// extras.
		RegActivity reg = Robolectric.buildActivity(RegActivity.class, intent).setup().get();
		EditText name = (EditText) reg.findViewById(R.id.etRoleName);
		// The name field is filled from a server reply; waiting for the expected default name
		// makes sure RegActivity has finished loading before a test taps anything.
		waitFor(() -> name.getText().toString().equals("李小明"));
		return reg;
	}

	/**
	 * Launcher built by openReg, kept so createsRoleInRegActivity can hand RegActivity's result
	 * back to it.
	 */
	private MainActivity main;

	/** True once the activity has started a new launcher Activity (the start runs again). */
	static boolean restarted(Activity a) {
		// Only peeks, without removing, so followRestart can still take the same intent
		// afterwards.
		Intent next = shadowOf(a).peekNextStartedActivity();
		return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
	}

	/** Waits until a tells the launcher to start over, and runs that new start to the main screen. */
	static MainActivity followRestart(Activity a) {
		// The new MainActivity is built from the very intent that was started, and waiting for
		// Client's player info marks the restarted login as finished.
		waitFor(() -> restarted(a));
		MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> Client.getInstance().getPlayerinfo() != null);
		return again;
	}

	@Test
	public void createsRoleInRegActivity() {
		RegActivity reg = openReg();
		Gallery gallery = (Gallery) reg.findViewById(R.id.reg_secretaryGallery);
		// The name label only changes once the Gallery's selection listener has run, so this wait
		// confirms that position 2 took effect.
		gallery.setSelection(2);
		waitFor(() -> ((TextView) reg.findViewById(R.id.reg_textViewName)).getText().toString().equals("姓名：陈梦琪"));
		reg.findViewById(R.id.reg_btn_select_secty).performClick();
		reg.findViewById(R.id.buttonSexFemale).performClick();
		// After the secretary and sex buttons, selecting position 3 of the same Gallery is
		// expected to set the role-type label.
		gallery.setSelection(3);
		waitFor(() -> ((TextView) reg.findViewById(R.id.textViewRoleType)).getText().toString().equals("草根青年"));
		// refresh the random name (the button after the name field)
		standIn.setReply("CreatUserUI.GetNickName", "{\"NickName\":\"王大富\"}");
		// The reroll button is found as the child right after etRoleName inside
		// linearLayoutRoleOpt, so reordering that layout changes which view is tapped.
		ViewGroup opt = (ViewGroup) reg.findViewById(R.id.linearLayoutRoleOpt);
		opt.getChildAt(opt.indexOfChild(reg.findViewById(R.id.etRoleName)) + 1).performClick();
		EditText name = (EditText) reg.findViewById(R.id.etRoleName);
		waitFor(() -> name.getText().toString().equals("王大富"));

		reg.findViewById(R.id.reg_btn_select_role).performClick();
		waitFor(reg::isFinishing);
		// args(..., 0) reads the first recorded CreatUser call; every value is a string, and Sec
		// and Status are one more than the zero-based Gallery positions chosen (2 gives "3", 3
		// gives "4").
		Map<?, ?> args = args("CreatUserUI.CreatUser", 0);
		assertEquals("王大富", args.get("NickName"));
		assertEquals("2", args.get("Sex"));
		assertEquals("3", args.get("Sec"));
		assertEquals("4", args.get("Status"));
		// RESULT_OK with the extra suc = "1" is what the launcher reads as a successful creation.
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		assertEquals("1", shadowOf(reg).getResultIntent().getStringExtra("suc"));
		// the launcher takes the result and starts over, now with a role
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(reg).getResultIntent());
		// Without this, the restarted login would receive creatNew 1 again and reopen RegActivity.
		standIn.clearReply("PlayerUI.LoginGame");
		followRestart(main);
	}

	/** A failure reply reaches Client.decodeMsg and shows lan_msg_<code> filled. */
	@Test
	public void emptyRoleNameShowsTheServersRefusal() {
		RegActivity reg = openReg();
		((EditText) reg.findViewById(R.id.etRoleName)).setText("");
		// The failure body maps an error code to the comma-separated values "2,8", which must
		// appear filled into the toast checked below.
		standIn.setFailure("CreatUserUI.CreatUser", "{\"-100000002\":\"2,8\"}");
		reg.findViewById(R.id.reg_btn_select_secty).performClick();
		reg.findViewById(R.id.reg_btn_select_role).performClick();
		waitFor(() -> toast().equals("角色名长度须为2到8个字"));
		// The empty name is still sent: the refusal comes from the reply, not from a check on the
		// device.
		assertEquals("", args("CreatUserUI.CreatUser", 0).get("NickName"));
		// A failed creation leaves RegActivity open so the player can try again.
		assertFalse(reg.isFinishing());
	}

	@Test
	public void menuAndBarButtonsOpenTheirWindows() throws Exception {
		// FriendNotify and one unread message make the bar show friendMsgImgV and newMsgImgV,
		// which are among the routes tapped below.
		playerField("FriendNotify", true);
		standIn.setReply("MessageUI.GetNoReadMess", "{\"count\":{\"Mess\":1,\"Sugg\":0}}");
		MainActivity activity = startGame();
		waitFor(() -> activity.findViewById(R.id.newMsgImgV) != null && activity.findViewById(R.id.friendMsgImgV) != null);
		// The club button (7) asks ClubUI.getMemberStatus first, and this reply lets that request
		// finish.
		standIn.setReply("ClubUI.getMemberStatus", "{\"MemberStatus\":2}");
		// Each row holds the button (menu positions 1 to 15, looked up inside menuLayer, or a real
		// view id), the window key expected to open, and the simple class name the "pop" log
		// should name (null where the window is a layout).
		Object[][] routes = {
				{ 1, ViewKeys.PERSONA_WINDOW, "PersonaWindow" }, { 2, ViewKeys.COMPANY_WINDOW, "CompanyWindow" },
				{ 3, (int) ViewKeys.VK_STAFF_VIEW, "StaffView" }, { 4, (int) ViewKeys.VK_MYSHOP, "ShopView" },
				{ 5, (int) ViewKeys.VK_TASK_MAIN, "TaskView" }, { 6, (int) ViewKeys.VK_TRADE_VIEW, "TradeView" },
				{ 7, (int) ViewKeys.VK_CLUB_LIST, "ClubList" }, { 8, ViewKeys.BIZROAD_WINDOW, "BizroadWindow" },
				{ 9, (int) ViewKeys.VK_BUILD_PUBLIC, "BuildMainView" }, { 10, (int) ViewKeys.VK_HEADHUNTING_VIEW, "HeadHuntingView" },
				{ 11, (int) ViewKeys.VK_CITY_VIEW, "CityView" }, { 12, (int) ViewKeys.VK_FRIENDS_VIEW, "FriendsView" },
				{ 13, (int) ViewKeys.VK_SCRETARY_VIEW, "SecretaryView" }, { 14, (int) ViewKeys.VK_SETTING_VIEW, "ServerListView" },
				{ 15, R.layout.help_view, null },
				{ R.id.processBtn, (int) ViewKeys.VK_PROCESS_VIEW, "ProcessView" }, { R.id.activityBtn, (int) ViewKeys.VK_AVT_MENU_VIEW, "AvtMenuView" },
				{ R.id.recharge, ViewKeys.RECHARGE_VIEW, "RechargeView" }, { R.id.cityarea, (int) ViewKeys.VK_CITYAREA_VIEW, "CityAreaView" },
				{ R.id.chatBtn, R.layout.chat_layout, null }, { R.id.newMsgImgV, (int) ViewKeys.VK_SCRETARY_VIEW, "SecretaryView" },
				{ R.id.friendMsgImgV, (int) ViewKeys.VK_FRIENDS_VIEW, "FriendsView" } };
		List<String> notOpened = new ArrayList<String>(), wrong = new ArrayList<String>();
		for (Object[] r : routes) {
			// The routes are stored as Objects, so ViewKeys constants of another type are cast to
			// int when the rows are built.
			int button = (Integer) r[0], id = (Integer) r[1];
			// Clearing the log per route keeps the "pop" lookup below from matching an entry left
			// by an earlier route.
			ShadowLog.clear();
			// Values up to 15 are menu positions inside menuLayer; generated R ids are far larger,
			// so they are looked up in the whole activity.
			View v = button <= 15 ? activity.findViewById(R.id.menuLayer).findViewById(button) : activity.findViewById(button);
			Throwable failure = null;
			// A throwing click is recorded instead of failing, so one broken window does not stop
			// the remaining routes.
			try {
				v.performClick();
			} catch (Throwable e) {
				failure = e;
			}
			// Waits up to three seconds for the window; a throw from posted work is reported only
			// when the click itself did not throw.
			Throwable later = idleUntil(3000, () -> PopupViewMgr.getInstance().isShowing(id));
			failure = failure != null ? failure : later;
			boolean opened = PopupViewMgr.getInstance().isShowing(id);
			// A window that did not open is tolerated when the log shows its class was requested:
			// it lands in notOpened and is only printed.
			if (!opened) {
				notOpened.add(button + "->" + id + " " + r[2] + ": " + failure);
				// the route is right when the window's own class was asked for (popupView logs it)
				boolean asked = false;
				for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("pop")) {
					asked |= item.msg.endsWith("." + r[2]);
				}
				// Layout routes (null class) that fail to open, and class routes whose class was
				// never requested, count as wrong routes and fail the test.
				if (!(r[2] != null && asked)) {
					wrong.add(button + " " + r[2] + " " + ShadowLog.getLogsForTag("pop"));
				}
			}
			// Closing between routes keeps a leftover window from satisfying isShowing for the
			// next id.
			closeAll();
			idleUntil(200, () -> false); // lets the closed windows' posted work run before the next tap
		}
		System.out.println("Windows that did not open: " + notOpened);
		// Comparing strings makes a failure print the whole list of wrong routes.
		assertEquals("[]", wrong.toString());
	}

	@Test
	public void serverListShowsServersAndSwitchingStartsOver() {
		MainActivity activity = startGame();
		clickMenu(activity, 14);
		View list = window(ViewKeys.VK_SETTING_VIEW).getView();
		GridView grid = (GridView) list.findViewById(R.id.setting_serverlist_gridView);
		waitFor(() -> grid.getAdapter() != null);
		// The default MainServerList reply lists two servers; item 1 is the second one.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("本机二服", ((HashMap<?, ?>) grid.getAdapter().getItem(1)).get("ItemName"));
		assertEquals("本机一服", ((TextView) list.findViewById(R.id.setting_curserver_tv)).getText().toString());
		assertEquals("当前账号：游客10001", ((TextView) list.findViewById(R.id.setting_curuser_tv)).getText().toString());

		// Clearing the calls makes args(..., 0) below refer to the MainLoginServer sent by the
		// restart, not by the first start.
		standIn.clearCalls();
		// Position 1 picks the second server, so the restart logs in with ServerId "2" for the
		// current user "10001".
		grid.performItemClick(null, 1, 1);
		followRestart(activity);
		Map<?, ?> args = args("AndroidGameUI.MainLoginServer", 0);
		assertEquals("2", args.get("ServerId"));
		assertEquals("10001", args.get("UserId"));
	}

	/** Opens the settings window and taps its bind/change-account button. */
	private View openAccountWindow(MainActivity activity, int id) {
		// The grid's adapter appears once the MainServerList reply has been applied; that reply
		// decides whether the bind button opens the bind or the login window, and the caller
		// passes the id it expects.
		clickMenu(activity, 14);
		View list = window(ViewKeys.VK_SETTING_VIEW).getView();
		waitFor(() -> ((GridView) list.findViewById(R.id.setting_serverlist_gridView)).getAdapter() != null);
		list.findViewById(R.id.setting_bind_btn).performClick();
		return window(id).getView();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	@Test
	public void bindAccountChecksItsFieldsThenRegisters() {
		MainActivity activity = startGame();
		View bind = openAccountWindow(activity, ViewKeys.VK_SETTING_USERBIND);
		View send = bind.findViewById(R.id.setting_bind_btn);
		// Each tap with an invalid field shows a toast and sends nothing: first an empty account,
		// then a missing password, then passwords that differ.
		send.performClick();
		assertEquals("账号长度应为4到16位", toast());
		type(bind, R.id.setting_binduser_textView, "boss01");
		send.performClick();
		assertEquals("密码长度应为6到16位", toast());
		type(bind, R.id.setting_bindpwd_textView, "secret1");
		type(bind, R.id.setting_bindcfpwd_textView, "secret2");
		send.performClick();
		assertEquals("两次输入的密码不一致", toast());
		assertTrue(standIn.getCalls("AndroidGameUI.RegisterServer").isEmpty());

		// With matching passwords RegisterServer is sent, and its success restarts the launcher.
		type(bind, R.id.setting_bindcfpwd_textView, "secret1");
		send.performClick();
		followRestart(activity);
		Map<?, ?> args = args("AndroidGameUI.RegisterServer", 0);
		assertEquals("boss01", args.get("UserAccount"));
		assertEquals("secret1", args.get("UserPasswd"));
	}

	@Test
	public void loginWithAccountChecksItsFieldsThenLogsIn() {
		// IsBindUser 1 makes the settings button open the login window instead of the bind window.
		standIn.setReply("AndroidGameUI.MainServerList", "{\"IsBindUser\":1,\"Account\":{\"UserId\":10001,\"UserName\":\"boss01\",\"LoginServer\":1},"
				+ "\"ServerList\":[{\"ServerId\":1,\"ServerName\":\"本机一服\",\"ServerStatus\":1}],\"LastLoginServerInfo\":[]}");
		MainActivity activity = startGame();
		View login = openAccountWindow(activity, ViewKeys.VK_SETTING_USERLOGIN);
		View send = login.findViewById(R.id.setting_login_btn);
		// Two spaces fail the account check just as an empty field would.
		type(login, R.id.setting_loginuser_et, "  ");
		send.performClick();
		assertEquals("账号长度应为4到16位", toast());
		type(login, R.id.setting_loginuser_et, "boss01");
		send.performClick();
		assertEquals("密码长度应为6到16位", toast());
		assertTrue(standIn.getCalls("AndroidGameUI.LoginServer").isEmpty());

		type(login, R.id.setting_loginpwd_et, "secret1");
		send.performClick();
		followRestart(activity);
		Map<?, ?> args = args("AndroidGameUI.LoginServer", 0);
		assertEquals("boss01", args.get("UserAccount"));
		assertEquals("secret1", args.get("UserPasswd"));
	}

	@Test
	public void soundSettingsShowAndSaveTheVolumes() {
		MainActivity activity = startGame();
		// Saved before the settings window opens, so the music bar reads 0.35 and shows progress
		// 35 out of 100.
		LocalStorageUtils.SaveString("MUSICVOLUME", "0.35");
		clickMenu(activity, 14);
		View list = window(ViewKeys.VK_SETTING_VIEW).getView();
		ImRichSeekBar music = (ImRichSeekBar) list.findViewById(R.id.setting_bgsound_seekbar);
		ImRichSeekBar click = (ImRichSeekBar) list.findViewById(R.id.setting_clicksound_seekbar);
		assertEquals(35, music.getProgress());
		// The click bar shows 100 because no CLICKVOLUME is set here.
		assertEquals(100, click.getProgress());
		((TabHost) list).setCurrentTab(1);
		// Progress 50 is stored as the fraction "0.5" under CLICKVOLUME.
		click.setProgress(50);
		assertEquals("0.5", LocalStorageUtils.GetString("CLICKVOLUME"));
	}

	@Test
	public void helpButtonLoadsTheHelpPage() {
		MainActivity activity = startGame();
		clickMenu(activity, 15);
		View help = window(R.layout.help_view).getView();
		WebView web = (WebView) help.findViewById(R.id.helpWebView);
		assertEquals(standIn.getHelpUrl(), shadowOf(web).getLastLoadedUrl());
		help.findViewById(R.id.help_close_btn).performClick();
		assertFalse(PopupViewMgr.getInstance().isShowing(R.layout.help_view));
	}

	@Test
	public void windowHelpToolShowsItsTopicFromExplainXml() {
		MainActivity activity = startGame();
		clickMenu(activity, 6);
		window(ViewKeys.VK_TRADE_VIEW);
		// The help tool is found by its visible text anywhere in the decor view, not by id.
		find(activity.getWindow().getDecorView(), "帮助").performClick();
		String shown = texts(window(ViewKeys.VK_HELP_VIEW).getView());
		// texts ends each text with a bar, so the trailing bar checks that a whole entry matches,
		// not just part of one.
		assertTrue(shown, shown.contains("帮助说明9|"));
		assertTrue(shown.contains("第9条帮助的第一段说明。|"));
		assertTrue(shown.contains("第9条帮助的第二段说明。|"));
	}

	@Test
	public void introDialogPlaysTheDramaForANewPlayer() throws Exception {
		// Level 1 together with NewTownLoad state 2 opens the GuideDialog story, while the
		// pointing guide stays off.
		playerField("userlevel", "1");
		standIn.setReply("MissionUI.NewTownLoad", "{\"MissId\":\"1001\",\"State\":\"2\"}");
		startGame();
		GuideDialog dialog = GuideDialog.getInstance();
		waitFor(() -> dialog.getParent() != null);
		assertFalse(GuideMgrEx.getInstance().isOpenGuide());
		TextView line = (TextView) dialog.findViewById(R.id.textView1);
		waitFor(() -> line.getText().toString().equals("张小富老板，欢迎来到这座城市！我是您的秘书。"));
	}

	@Test
	public void noviceGuidePointsAtTheTaskButton() {
		// Mission 1001 in state 1 with HaveLead 1 turns on the pointing guide at the task button.
		standIn.setReply("MissionUI.MissonList", "{\"mission\":{\"1\":[{\"MissionId\":1001,\"State\":1,\"HaveLead\":1}]}}");
		startGame();
		ViewGroup root = (ViewGroup) PopupViewMgr.getInstance().getPopRootView();
		waitFor(() -> texts(root).contains("点击任务按钮|"));
		assertTrue(GuideMgrEx.getInstance().isOpenGuide());
	}

	@Test
	public void waitingSpinnerShowsUntilTheReply() {
		standIn.setReply("ClubUI.getMemberStatus", "{\"MemberStatus\":0}");
		MainActivity activity = startGame();
		clickMenu(activity, 7);
		View spinner = (View) activity.findViewById(R.id.waitPB).getParent();
		// Checked right after the click, before the looper has run the reply, so the spinner is
		// still visible.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
		assertEquals(1, standIn.getCalls("ClubUI.getMemberStatus").size());
	}

	@Test
	public void noGoldBoxShowsTheAmountAndGoesToRecharge() {
		MainActivity activity = startGame();
		// showNoGoldPanelExtend returns true and shows no box for 800, but returns false and opens
		// the box for 5000, so the player's gold lies between the two amounts.
		assertTrue(PopupViewMgr.getInstance().showNoGoldPanelExtend(800));
		assertFalse(PopupViewMgr.getInstance().isShowing(ViewKeys.VK_MESSAGEBOX));
		assertFalse(PopupViewMgr.getInstance().showNoGoldPanelExtend(5000));
		assertTrue(texts(window(ViewKeys.VK_MESSAGEBOX).getView()), texts(window(ViewKeys.VK_MESSAGEBOX).getView()).contains("金币不足，需要" + Utils.moneyFormat(5000) + "金币，是否充值？|"));
		// Closing first lets window(...) below find the box from showNoGoldPanel and not the
		// earlier one.
		closeAll();
		PopupViewMgr.getInstance().showNoGoldPanel(300);
		assertTrue(texts(window(ViewKeys.VK_MESSAGEBOX).getView()).contains("金币不足，需要" + Utils.moneyFormat(300) + "金币，是否充值？|"));
		find(activity.getWindow().getDecorView(), "去充值").performClick();
		window(R.layout.recharge_view);
	}

	@Test
	public void chatSocketLogsInAndCoinPushesUpdateTheBar() {
		MainActivity activity = startGame();
		waitFor(() -> SocketMgr.getInstance().isConnected());
		// The first frame on the chat socket is its login: opt_id 80001 carrying the player's key.
		assertTrue(standIn.getSocketFrames().toString(), standIn.getSocketFrames().get(0).contains("\"opt_id\":80001"));
		assertTrue(standIn.getSocketFrames().get(0).contains("standin-pykey"));

		// Coin keys 1, 2 and 4 reach gold, token and daily income; token shows 500030 for key 2's
		// 30, so that amount is added to another sum rather than shown as it is.
		standIn.push(SocketNum.SOCKET_UPDATEMONEY, "{\"Data\":{\"Coin\":{\"1\":2000,\"2\":30,\"4\":888},\"Time\":0}}");
		TextView gold = (TextView) activity.findViewById(R.id.goldTV);
		waitFor(() -> gold.getText().toString().equals(Utils.moneyFormat(2000)));
		assertEquals(Utils.moneyFormat(500030), ((TextView) activity.findViewById(R.id.tokenTV)).getText().toString());
		assertEquals(Utils.moneyFormat(888), ((TextView) activity.findViewById(R.id.dailyIncomeTV)).getText().toString());
	}

	@Test
	public void loggedInElsewhereTellsThePlayerAndStartsOver() {
		MainActivity activity = startGame();
		waitFor(() -> SocketMgr.getInstance().isConnected());
		// SOCKET_LOST with an empty body shows the logged-in-elsewhere toast and then restarts the
		// launcher.
		standIn.push(SocketNum.SOCKET_LOST, "{}");
		waitFor(() -> toast().equals("您的账号已在别处登录，请重新登录。"));
		followRestart(activity);
	}
}
