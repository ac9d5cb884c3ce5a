/*
 * Opens business roads from menu 8 or from the main screen prompt and checks the requests recorded
 * by standIn and the texts shown. openDonate reaches the donation dialog and holds the
 * BizroadInfo.info static shared across tests. Other tests switch the research tabs by tag, or set
 * businessType to 0 with playerField so the road prompt appears. The join tests set the countdown
 * in the loadCreatePanel reply and then either close the window or let the countdown pick a road.
 */
package com.renronex.imrich.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.bizroad.BizroadInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Business roads (menu 8): own road, donating, research and choosing a road. */
public class BizroadTest extends GameTestSupport {

	private IPopupView openDonate(MainActivity activity) {
		// BizroadInfo.info is static: the previous test's value is there before this test's reply
		BizroadInfo before = BizroadInfo.info;
		clickMenu(activity, 8);
		IPopupView road = window(ViewKeys.BIZROAD_WINDOW);
		// Waits for a new BizroadInfo object and for the leader's row in the road window, so the
		// window is built from this test's reply.
		waitFor(() -> BizroadInfo.info != null && BizroadInfo.info != before
				&& texts(road.getView()).contains("领袖|王大富"));
		// find looks the entry up by its visible text, so the tab is matched by its localized
		// string.
		find(road.getView(), activity.getString(R.string.lan_bizroad_type_tag_tradeunderstand)).performClick();
		IPopupView donate = window(ViewKeys.BIZROAD_INSIGHT_DIALOG);
		// The dialog is ready once it shows the "300/1000" progress.
		waitFor(() -> texts(donate.getView()).contains("300/1000"));
		return donate;
	}

	@Test
	public void ownRoadShowsAndGoldIsDonated() {
		MainActivity activity = startGame();
		IPopupView donate = openDonate(activity);
		((TextView) donate.getView().findViewById(R.id.editText1)).setText("5");
		standIn.clearCalls();
		donate.getView().findViewById(R.id.button1).performClick();
		waitCall("BusinessUI.DonateBusiness");
		Map<?, ?> args = args("BusinessUI.DonateBusiness", 0);
		// The amount is sent as the number 5, not the string "5", and CoinType 1.
		assertEquals(5, args.get("CoinNum"));
		assertEquals(1, args.get("CoinType"));
		// After a donation the dialog reloads its panel with a second request.
		waitCall("BusinessUI.LoadDonatePannel");
	}

	@Test
	public void donatingRefusesNothingAndMoreGoldThanHeld() {
		MainActivity activity = startGame();
		IPopupView donate = openDonate(activity);
		((TextView) donate.getView().findViewById(R.id.editText1)).setText("");
		// button2 with an empty field only shows the toast asking for an amount.
		donate.getView().findViewById(R.id.button2).performClick();
		assertTrue(toast().contains(activity.getString(R.string.lan_bizroad_type_tag_plesonsilmoney)));
		((TextView) donate.getView().findViewById(R.id.editText1)).setText("1001");
		donate.getView().findViewById(R.id.button1).performClick();
		// idle runs the queued main-thread work, so an asynchronous donation would have been
		// recorded before the check.
		idle();
		assertTrue(standIn.getCalls("BusinessUI.DonateBusiness").isEmpty());
	}

	@Test
	public void schoolResearchDistributionExecutivesAndUpgrade() throws Exception {
		// Level 30 sits below the company level 35 that the executive slot toast names, so that
		// slot stays locked.
		playerField("userlevel", "30");
		MainActivity activity = startGame();
		clickMenu(activity, 8);
		IPopupView road = window(ViewKeys.BIZROAD_WINDOW);
		find(road.getView(), activity.getString(R.string.lan_bizroad_type_tag_effectresearchtile)).performClick();
		waitFor(() -> texts(road.getView()).contains("加成5"));

		// The research tabs are tagged with the strings "1", "2" and "3"; "1" opens the
		// distribution window and requests Page "-1".
		road.getView().findViewWithTag("1").performClick();
		IPopupView distribution = window(ViewKeys.BIZROAD_DISTRIBUTION);
		waitCall("SchoolUI.ResearchDistr");
		assertEquals("-1", args("SchoolUI.ResearchDistr", 0).get("Page"));
		waitFor(() -> texts(distribution.getView()).contains("30"));
		// The executives and upgrade views both use the BIZROAD_INSIGHT_DIALOG key, so each
		// sub-window is closed before the next tab opens one.
		PopupViewMgr.getInstance().closeTopWindow();

		road.getView().findViewWithTag("2").performClick();
		IPopupView executives = window(ViewKeys.BIZROAD_INSIGHT_DIALOG);
		// The executives view needs both the school info and the upgrade info replies before its
		// slots can be tapped.
		waitFor(() -> !standIn.getCalls("SchoolUI.SchoolInfo").isEmpty() && !standIn.getCalls("SchoolUI.UpgradeSchoolUI").isEmpty());
		idle();
		// slot 4 waits for school level 3
		executives.getView().findViewById(R.id.engineer_icon).performClick();
		// The toast is also passed as the message, so a failure shows what was said instead.
		assertTrue(toast(), toast().contains("公司35级开放该职位"));
		PopupViewMgr.getInstance().closeTopWindow();

		road.getView().findViewWithTag("3").performClick();
		IPopupView upgrade = window(ViewKeys.BIZROAD_INSIGHT_DIALOG);
		waitFor(() -> texts(upgrade.getView()).contains("升级费用：5,000"));
		// Cleared so that waitCall matches only the upgrade request sent by the button.
		standIn.clearCalls();
		upgrade.getView().findViewById(R.id.bizroad_research_upgrade).performClick();
		waitCall("SchoolUI.UpgradeSchool");
	}

	@Test
	public void roadIsChosenFromTheMainScreenPrompt() throws Exception {
		// With no road chosen (businessType 0), the main screen shows the road prompt as a
		// PopupWindow once the game starts.
		playerField("businessType", 0);
		standIn.setReply("BusinessUI.CreateBusiness", "{\"BusinessType\":3}");
		MainActivity activity = startGame();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		find(prompt.getContentView(), activity.getString(R.string.lan_bizroad_type_title_title)).performClick();
		IPopupView join = window(ViewKeys.VK_BIZROAD_CHOOSE);
		TextView third = (TextView) join.getView().findViewById(R.id.add_TV3);
		// The third road's range comes from the panel reply, so it is awaited before the signs are
		// checked.
		waitFor(() -> "1%-8%".equals(third.getText().toString()));
		// Only sign2 is visible and the other two signs are hidden.
		assertEquals(View.VISIBLE, join.getView().findViewById(R.id.sign2).getVisibility());
		assertEquals(View.INVISIBLE, join.getView().findViewById(R.id.sign1).getVisibility());
		assertEquals(View.INVISIBLE, join.getView().findViewById(R.id.sign3).getVisibility());

		join.getView().findViewById(R.id.bizroad_IV3).performClick();
		IPopupView detail = window(ViewKeys.VK_BIZROAD_JOIN_DETAIL);
		// idle lets the detail window finish its setup before the join button is clicked.
		idle();
		detail.getView().findViewById(R.id.join_btn).performClick();
		waitCall("BusinessUI.CreateBusiness");
		assertEquals(3, args("BusinessUI.CreateBusiness", 0).get("BusinessType"));
		// The CreateBusiness reply, set to BusinessType 3, updates the player's road in Client.
		waitFor(() -> Client.getInstance().getPlayerinfo().playerinfo.getBusinessType() == 3);
		// The confirmation toast names the joined road with its 1%-8% range.
		assertTrue(toast(), toast().contains("超越之道：提升店铺竞争力。（1%-8%）"));
	}

	@Test
	public void closedJoinWindowNoLongerJoinsAtRandom() throws Exception {
		playerField("businessType", 0);
		// Time 2 in the panel reply is the countdown before the window joins a road on its own.
		standIn.setReply("BusinessUI.loadCreatePanel", "{\"Eff\":{\"1\":{\"min\":\"1\",\"max\":\"5\"},"
				+ "\"2\":{\"min\":\"2\",\"max\":\"6\"},\"3\":{\"min\":\"1\",\"max\":\"8\"}},\"Recommend\":\"1\",\"Time\":2}");
		MainActivity activity = startGame();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		find(prompt.getContentView(), activity.getString(R.string.lan_bizroad_type_title_title)).performClick();
		IPopupView join = window(ViewKeys.VK_BIZROAD_CHOOSE);
		TextView first = (TextView) join.getView().findViewById(R.id.add_TV1);
		waitFor(() -> "1%-5%".equals(first.getText().toString()));
		// Closing the window before the countdown ends must cancel the automatic join.
		PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_BIZROAD_CHOOSE);
		// Advancing the main looper 5 seconds goes past the 2-second countdown, so a timer still
		// running would have fired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Thread.sleep(1000); // requests go out on a background thread
		assertTrue(standIn.getCalls("BusinessUI.CreateBusiness").isEmpty());
	}

	@Test
	public void countdownOfZeroJoinsAtRandom() throws Exception {
		playerField("businessType", 0);
		standIn.setReply("BusinessUI.loadCreatePanel", "{\"Eff\":{\"1\":{\"min\":\"1\",\"max\":\"5\"},"
				+ "\"2\":{\"min\":\"2\",\"max\":\"6\"},\"3\":{\"min\":\"1\",\"max\":\"8\"}},\"Recommend\":\"1\",\"Time\":0}");
		MainActivity activity = startGame();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		find(prompt.getContentView(), activity.getString(R.string.lan_bizroad_type_title_title)).performClick();
		window(ViewKeys.VK_BIZROAD_CHOOSE);
		waitCall("BusinessUI.CreateBusiness");
		// The automatic join sends BusinessType 0, not the type of one of the three roads.
		assertEquals(0, args("BusinessUI.CreateBusiness", 0).get("BusinessType"));
	}
}
