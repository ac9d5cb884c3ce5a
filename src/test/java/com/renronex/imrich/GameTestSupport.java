package com.renronex.imrich;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.map.bigmap.MapLevel;
import com.renronex.imrich.net.ConnectionManager;
import com.renronex.imrich.ui.guide.GuideDialog;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.utils.ComboBox;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * Shared start for the game's tests: the stand-in on free ports, Init.MANAGERURL pointed at it, and
 * the launcher Activity started as the program starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
	protected StandIn standIn;

	@Before
	public void startStandIn() throws Exception {
		standIn = StandIn.start();
		Init.MANAGERURL = standIn.getManagerUrl();
	}

	/**
	 * Ends the game as MainActivity.restart does, and closes the city map as the program closes it
	 * (MapLevel.close, KEYS.KEY_MAP_CLEAR): the map keeps its plots, club maps and last request in static
	 * fields, which the next test's map would otherwise take for its own reply.
	 */
	@After
	public void stopGame() {
		finishRequests();
		MapLevel map = PopupViewMgr.getInstance().getPopRootView() == null ? null : PopupViewMgr.getInstance().getMapLayer();
		if (map != null && MapConfig.ClubMapList != null) {
			map.close();
		}
		MapConfig.ClubMapList = null;
		MapShowData.currentSendStr = "";
		MapShowData.returnSendStr = "";
		SocketMgr.getInstance().destroy();
		if (Client.gTimerThread != null) {
			Client.gTimerThread.setmRuning(false);
		}
		PopupViewMgr.getInstance().destory();
		GuideMgrEx.getInstance().destory();
		GuideDialog.getInstance().destroy();
		Client.getInstance().release();
		standIn.stop();
	}

	/**
	 * Lets the requests still queued or running in ConnectionManager (a static queue, one thread at a
	 * time) reach the stand-in and their replies arrive, so that none is left to fail against the
	 * stopped stand-in and land in the next test's main Looper.
	 */
	protected static void finishRequests() {
		waitFor(() -> {
			if (!noRequests()) {
				return false;
			}
			idle();
			return noRequests();
		});
	}

	private static boolean noRequests() {
		try {
			ConnectionManager cm = ConnectionManager.getInstance();
			synchronized (cm) {
				for (String name : new String[] {"active", "queue"}) {
					Field f = ConnectionManager.class.getDeclaredField(name);
					f.setAccessible(true);
					if (!((List<?>) f.get(cm)).isEmpty()) {
						return false;
					}
				}
			}
			return true;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the launcher Activity and waits until the main screen has the player. */
	protected MainActivity startGame() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> Client.getInstance().getPlayerinfo() != null);
		return activity;
	}

	/** Taps the main menu's button with the given id (1 = role, 2..15 = modules). */
	protected static void clickMenu(MainActivity activity, int buttonId) {
		activity.findViewById(R.id.menuLayer).findViewById(buttonId).performClick();
	}

	/** Waits until the popup window with this id shows, and returns it. */
	@SuppressWarnings("unchecked")
	protected static <T extends IPopupView> T window(int viewId) {
		waitFor(() -> PopupViewMgr.getInstance().isShowing(viewId));
		return (T) PopupViewMgr.getInstance().getWindow(viewId);
	}

	/** A condition on views that a reply has not filled yet (a null adapter, say) does not hold yet. */
	private static boolean holds(BooleanSupplier cond) {
		try {
			return cond.getAsBoolean();
		} catch (NullPointerException | IndexOutOfBoundsException notYet) {
			return false;
		}
	}

	/** Runs the main Looper, where the replies of the background AMF threads arrive, until cond holds. */
	protected static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (!holds(cond)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main Looper's tasks that are due now (a window's posted show(), say). */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main Looper for 300 ms, so that replies already on their way arrive. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The text of the TextView with this id under root. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of the TextViews under v that are visible themselves (parents not looked at), in tree order, each followed by "|". */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) v).getText()).append('|');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** The visible views of this class under v (hidden branches left out), in tree order. */
	protected static <T extends View> List<T> visible(View v, Class<T> c) {
		List<T> out = new ArrayList<T>();
		collect(v, c, true, out);
		return out;
	}

	private static <T extends View> void collect(View v, Class<T> c, boolean onlyVisible, List<T> out) {
		if (onlyVisible && v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (c.isInstance(v)) {
			out.add(c.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), c, onlyVisible, out);
		}
	}

	/** The first TextView (or Button) under root that shows this text, a visible one before a hidden one; null if none. */
	protected static TextView find(View root, String text) {
		for (boolean onlyVisible : new boolean[] {true, false}) {
			List<TextView> all = new ArrayList<TextView>();
			collect(root, TextView.class, onlyVisible, all);
			for (TextView t : all) {
				if (text.contentEquals(t.getText())) {
					return t;
				}
			}
		}
		return null;
	}

	/** Clicks the view under root that shows this text (see find). */
	protected static void click(View root, String text) {
		TextView t = find(root, text);
		if (t == null) {
			throw new AssertionError("no " + text + " in " + texts(root));
		}
		t.performClick();
	}

	/** The text of the last message toast (the program's MessageToast), "" if none showed. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? "" : texts(t.getView()).replace("|", "");
	}

	/** A string resource. */
	protected static String string(int id) {
		return ResMgr.getInstance().getString(id);
	}

	/** The list inside the ListViewFixedStyle (or ListViewStyle) with this id under root. */
	protected static ListView list(View root, int id) {
		View v = root.findViewById(id);
		return v instanceof ListViewStyle ? ((ListViewStyle) v).getContentListView() : ((ListViewFixedStyle) v).getContentListView();
	}

	/** Row pos of a list, as its adapter makes it. */
	protected static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	/** Opens a ComboBox and taps entry position of its drop-down list. */
	protected static void pick(ComboBox box, int position) {
		box.findViewById(R.id.comboButton).performClick();
		try {
			Field f = ComboBox.class.getDeclaredField("m_listView");
			f.setAccessible(true);
			((ListView) f.get(box)).performItemClick(null, position, position);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until the stand-in got a call of method and the replies under way have reached the program. */
	protected void waitCall(String method) {
		waitFor(() -> !standIn.getCalls(method).isEmpty());
		finishRequests();
	}

	/** Waits for the n-th call of method (-1: the last, once there is one) and returns its first argument, a map. */
	protected Map<?, ?> args(String method, int n) {
		waitFor(() -> standIn.getCalls(method).size() > Math.max(n, 0));
		List<StandIn.Call> calls = standIn.getCalls(method);
		return (Map<?, ?>) calls.get(n < 0 ? calls.size() + n : n).args.get(0);
	}

	/** Makes the stand-in's player load reply (stubs/replies/PlayerUI.json) carry this playerinfo field value. */
	protected void playerField(String name, Object value) throws Exception {
		JsonObject body = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/replies/PlayerUI.json")),
				StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("OnLoadPlayer");
		body.getAsJsonObject("playerinfo").add(name, new Gson().toJsonTree(value));
		standIn.setReply("PlayerUI.OnLoadPlayer", body.toString());
	}
}
