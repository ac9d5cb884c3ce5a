/*
 * Sets the player's club id to 7, starts the game, opens the persona window from menu 1, and
 * follows the club icon to the club info popup. It checks that ClubUI.LookClubInfo asks for club
 * "7" and that the popup renders the club's name, level and notice.
 */
package com.renronex.imrich.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.popup.IPopupView;

import org.junit.Test;

/** The persona window's own-club link: the club icon opens ClubExplain. */
public class PersonaClubLinkTest extends GameTestSupport {

	@Test
	public void clubIconShowsOwnClub() throws Exception {
		// the player belongs to club 7 (the persona reply's 富商会)
		playerField("clubId", "7");
		// playerField runs before startGame, so the club id is already set when the persona window
		// first loads.
		MainActivity activity = startGame();
		clickMenu(activity, 1);
		IPopupView persona = window(ViewKeys.PERSONA_WINDOW);
		waitFor(() -> texts(persona.getView()).contains("富商会|"));

		// The first visible ImageButton is the club icon.
		visible(persona.getView(), ImageButton.class).get(0).performClick();
		IPopupView club = window(ViewKeys.VK_CLUB_LOOK_INFO);
		waitCall("ClubUI.LookClubInfo");
		// The club id is sent as the same string set above.
		assertEquals("7", args("ClubUI.LookClubInfo", 0).get("ClubId"));
		waitFor(() -> texts(club.getView()).contains("李会长|"));
		String shown = texts(club.getView());
		assertTrue(shown, shown.contains("富豪商会 ") && shown.contains("(LV6)|") && shown.contains("欢迎加入|"));
	}
}
