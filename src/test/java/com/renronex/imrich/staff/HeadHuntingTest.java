/*
 * Tests the head-hunting window from menu 10: search costs and the note ticker, card searches, the
 * card storage and card combining. openHunting finds the CardAniView in the window's view tree and
 * calls surfaceCreated on it, then waits until the silver search cost shows. The destroySurface
 * @After method calls surfaceDestroyed on that same view, so the two calls always come in pairs.
 * Tests read the costs from the buttons' second child text, click tabs by index and check HunterUI
 * calls.
 */
package com.renronex.imrich.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.headhunting.CardAniView;
import com.renronex.imrich.ui.headhunting.HeadHuntingView;
import com.renronex.imrich.ui.headhunting.MarqueeText;
import com.renronex.imrich.ui.headhunting.TalentCard;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.MessageBox;
import com.renronex.imrich.ui.staff.StaffInfoView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Head hunting (menu 10): the search centre, searching, the card storage and combining cards. */
public class HeadHuntingTest extends StaffTestBase {

	private CardAniView cards;

	/** Opens menu 10; the card board's surface is created as the system does once the window is built. */
	private HeadHuntingView openHunting() {
		MainActivity activity = startGame();
		clickMenu(activity, 10);
		cards = findCards(PopupViewMgr.getInstance().getWindow(ViewKeys.VK_HEADHUNTING_VIEW).getView());
		cards.surfaceCreated(cards.getHolder());
		HeadHuntingView view = window(ViewKeys.VK_HEADHUNTING_VIEW);
		// Costs carry a trailing space, so "5000 " is the exact loaded text of the silver button.
		waitFor(() -> cost(view, R.id.centerActRL1).equals("5000 "));
		return view;
	}

	@After
	public void destroySurface() {
		// The field stays null if the test failed before openHunting assigned it.
		if (cards != null) {
			cards.surfaceDestroyed(cards.getHolder());
		}
	}

	/**
	 * Searches depth first and returns the first CardAniView found, or null when the tree has
	 * none.
	 */
	private static CardAniView findCards(View v) {
		if (v instanceof CardAniView) {
			return (CardAniView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				CardAniView c = findCards(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	private static String cost(HeadHuntingView view, int buttonId) {
		// Each cost button is a group whose child at index 1 holds the price text.
		return ((TextView) ((ViewGroup) view.getView().findViewById(buttonId)).getChildAt(1)).getText().toString();
	}

	private static void openTab(HeadHuntingView view, int index) {
		((TabHost) view.getView()).getTabWidget().getChildTabViewAt(index).performClick();
	}

	@Test
	public void centreShowsCostsAndSilverSearchRunsButGoldShortageIsRefused() {
		HeadHuntingView view = openHunting();
		assertEquals("10 ", cost(view, R.id.centerActRL2));
		assertEquals("90 ", cost(view, R.id.centerActRL3));
		assertEquals("5000 ", cost(view, R.id.centerActRL4));
		MarqueeText note = (MarqueeText) view.getView().findViewById(R.id.noteMT);
		assertTrue(((TextView) note.getChildAt(0)).getText().toString().contains("李大富"));
		View silver = view.getView().findViewById(R.id.centerActRL1);
		silver.performClick();
		// The silver button sends CoinType "2" with Num "1" at the moment of the click, before any
		// wait.
		assertEquals("2", args("HunterUI.SearchCard", -1).get("CoinType"));
		assertEquals("1", args("HunterUI.SearchCard", -1).get("Num"));
		waitFor(() -> !silver.isEnabled());
		// Clearing the calls means the empty check below only sees calls made by the gold click.
		standIn.clearCalls();
		view.getView().findViewById(R.id.centerActRL4).performClick();
		MessageBox box = window(ViewKeys.VK_MESSAGEBOX);
		assertTrue(box.getView() != null);
		assertTrue(standIn.getCalls("HunterUI.SearchCard").isEmpty());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void noteTextHasTheLabelSizeOnAHighDensityScreen() {
		HeadHuntingView view = openHunting();
		MarqueeText note = (MarqueeText) view.getView().findViewById(R.id.noteMT);
		assertEquals(note.getResources().getDimensionPixelSize(R.dimen.public_text_label),
				((TextView) note.getChildAt(0)).getTextSize(), 0f);
	}

	@Test
	public void storedCardIsUsedAndTheStaffCanBeViewed() {
		HeadHuntingView view = openHunting();
		openTab(view, 1);
		GridView grid = (GridView) view.getView().findViewById(R.id.headhunting_storage_main);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// A null view is enough for the click, since position 0 selects the first stored card.
		grid.performItemClick(null, 0, 0);
		TalentCard card = window(ViewKeys.VK_TALENT_DIALOG);
		// Idling the main looper runs the posted work that fills the talent dialog before its
		// button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		standIn.clearCalls();
		click(card.getView(), card.getView().getContext().getString(R.string.lan_headhunting_type_tag_useLable));
		// cardId is read through Number because its boxed type may differ from Integer.
		assertEquals(3, ((Number) args("HunterUI.UseCard", -1).get("cardId")).intValue());
		waitCall("HunterUI.getStorageInfo");
		MessageBox box = window(ViewKeys.VK_MESSAGEBOX);
		// The box button that views employees opens staff info for staff 501.
		click(box.getView(), card.getView().getContext().getString(R.string.lan_headhunting_type_tag_viewEmployees));
		StaffInfoView info = window(ViewKeys.VK_STAFF_INFO_VIEW);
		assertEquals("501", args("StaffUI.StaffInfo", -1).get("StaffId"));
		waitFor(() -> text(info.getView(), R.id.staffInfoNameTV).equals("王经理"));
	}

	@Test
	public void combiningComposesTheChosenCard() {
		HeadHuntingView view = openHunting();
		standIn.clearCalls();
		openTab(view, 2);
		// Opening tab 2 asks for the combine settings of card 1, and the list then shows 17 card
		// types.
		assertEquals(1, ((Number) args("HunterUI.getCombinCfg", -1).get("cardId")).intValue());
		waitFor(() -> ((android.widget.ListView) view.getView().findViewById(R.id.combining_type_list)).getAdapter().getCount() == 17);
		standIn.clearCalls();
		view.getView().findViewById(R.id.combining_bnt_compose).performClick();
		// Composing without changes combines one card of id 1; the settings are requested again
		// afterwards.
		assertEquals(1, ((Number) args("HunterUI.combinCard", -1).get("cardNum")).intValue());
		assertEquals(1, ((Number) args("HunterUI.combinCard", -1).get("cardId")).intValue());
		waitFor(() -> toast().startsWith("成功合成1张"));
		waitCall("HunterUI.getCombinCfg");
	}
}
