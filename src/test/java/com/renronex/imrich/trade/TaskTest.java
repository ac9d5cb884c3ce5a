/*
 * Opens the task window from menu 5 and checks missions, the daily tab and the diligence car
 * exchange through the requests recorded by standIn. MISSIONS replaces the mission list reply,
 * while the other tests use the default replies or lower the player's level with playerField. The
 * daily tab is reached by clicking the TabHost's second tab.
 */
package com.renronex.imrich.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.popup.IPopupView;

import org.junit.Test;

/** Tasks (menu 5): main and novice missions, daily missions and the diligence car exchange. */
public class TaskTest extends GameTestSupport {

	/**
	 * Two mission groups, "1" and "4", with one mission each: 1002 has State 3 and 7001 has State
	 * 1, so the list shows two rows.
	 */
	private static final String MISSIONS = "{\"mission\":{"
			+ "\"1\":[{\"MissionId\":1002,\"State\":3,\"HaveLead\":0,\"Award\":{\"1\":\"1000\"},\"Data\":[]}],"
			+ "\"4\":[{\"MissionId\":7001,\"State\":1,\"HaveLead\":0,\"Award\":{\"2\":\"500\"},\"Data\":[\"1\",\"3\"]}]}}";

	@Test
	public void missionsListAndClaimTheFinishedOne() {
		standIn.setReply("MissionUI.MissonList", MISSIONS);
		MainActivity activity = startGame();
		clickMenu(activity, 5);
		IPopupView task = window(ViewKeys.VK_TASK_MAIN);
		ListView list = (ListView) task.getView().findViewById(R.id.task_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertTrue(texts(task.getView()).contains("完成“查看地图”"));
		TextView claim = (TextView) task.getView().findViewById(R.id.task_bnt);
		// With mission 1002 finished, the task button shows the task_receive label.
		assertEquals(activity.getString(R.string.task_receive), claim.getText().toString());
		standIn.clearCalls();
		claim.performClick();
		// Claiming sends the mission id as the string "1002", and the list is then requested
		// again.
		waitCall("MissionUI.getAdwardMission");
		assertEquals("1002", args("MissionUI.getAdwardMission", 0).get("MissionId"));
		waitCall("MissionUI.MissonList");
	}

	@Test
	public void dailyMissionAwardIsReceivedAndCarExchanged() {
		MainActivity activity = startGame();
		clickMenu(activity, 5);
		IPopupView task = window(ViewKeys.VK_TASK_MAIN);
		((TabHost) task.getView()).getTabWidget().getChildAt(1).performClick();
		View receive = task.getView().findViewById(R.id.task_bnt_receive);
		// The receive button is enabled only once the daily data has arrived.
		waitFor(() -> receive.isEnabled());
		receive.performClick();
		waitCall("MissionDayUI.MissionAward");
		// The award is claimed for MissionWorkId "11".
		assertEquals("11", args("MissionDayUI.MissionAward", 0).get("MissionWorkId"));

		task.getView().findViewById(R.id.task_diligent_vehicles).performClick();
		IPopupView car = window(ViewKeys.VK_TASK_VEHICLE);
		TextView price = (TextView) car.getView().findViewById(R.id.task_car_use);
		// The car price is awaited, then the count held is compared: 25 held against a price of
		// 20.
		waitFor(() -> "20".equals(price.getText().toString()));
		assertEquals("25", ((TextView) car.getView().findViewById(R.id.task_car_have)).getText().toString());
		car.getView().findViewById(R.id.task_car_exchange).performClick();
		waitFor(() -> toast().contains(activity.getString(R.string.task_vehicle_exchangeSuccess)));
		// The exchange sends CarItem as the number 1.
		assertEquals(1, args("CarUI.BuySuccessCar", 0).get("CarItem"));
	}

	@Test
	public void dailyTabIsHiddenBelowLevelEleven() throws Exception {
		// At level 10 the daily tab is GONE, not just disabled.
		playerField("userlevel", "10");
		MainActivity activity = startGame();
		clickMenu(activity, 5);
		IPopupView task = window(ViewKeys.VK_TASK_MAIN);
		// idle lets the window finish its setup before the tab's visibility is read.
		idle();
		assertEquals(View.GONE, ((TabHost) task.getView()).getTabWidget().getChildAt(1).getVisibility());
	}
}
