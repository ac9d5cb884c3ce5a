package com.renronex.imrich;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.ui.guide.GuideDialog;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

	@After
	public void stopGame() {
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
}
