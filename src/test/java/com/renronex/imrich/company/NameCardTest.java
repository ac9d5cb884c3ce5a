/*
 * Checks another player's name card, opened for id 20002 through PopupViewMgr: the card request
 * and its content, adding that player as a friend, and the garage tab. openCard returns only once
 * the company name 大亨集团 is shown, so each test starts on a loaded card.
 */
package com.renronex.imrich.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.ListView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import org.junit.Test;

/** Another player's name card: card, add friend, mail, their club, their garage. */
public class NameCardTest extends GameTestSupport {

	/** Opens the card as its ~20 openers (rankings, chat, friends, map...) do. */
	private BaseTabWindow openCard() {
		startGame();
		PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, "20002", Global.panelWidth, Global.panelHeight,
				0, true, true, false);
		BaseTabWindow w = window(ViewKeys.OTHERS_PERSONA_WINDOW);
		waitFor(() -> texts(w.getView()).contains("大亨集团"));
		return w;
	}

	@Test
	public void cardAndAddFriend() {
		BaseTabWindow w = openCard();
		// PlayerId is sent as the same string given to popupView.
		assertEquals("20002", args("PlayerUI.PlayerCard", 0).get("PlayerId"));
		String shown = texts(w.getView());
		assertTrue(shown, shown.contains("李大亨") && shown.contains("金融会|") && shown.contains("123,456"));

		// the add icon beside the nickname row, then OK in the box
		visible(w.getView(), ImageButton.class).get(0).performClick();
		IPopupView box = window(ViewKeys.VK_MESSAGEBOX);
		click(box.getView(), "确定");
		waitCall("FriendUI.AddFriend");
		// The friend request is sent by nickname rather than by player id.
		assertEquals("李大亨", args("FriendUI.AddFriend", 0).get("NickName"));
		// Success is confirmed by a toast holding friend_type_tag_applyForSucced.
		waitFor(() -> toast().contains(w.getView().getContext().getString(com.renronex.imrich.R.string.friend_type_tag_applyForSucced)));
	}

	@Test
	public void theirGarage() {
		BaseTabWindow w = openCard();
		// Top tab 1 is the garage, loaded by CarUI.SelectOtherGarageList with the card's id sent
		// as UserId.
		w.getTabInfoAt(1).getTabView().performClick();
		waitCall("CarUI.SelectOtherGarageList");
		assertEquals("20002", args("CarUI.SelectOtherGarageList", 0).get("UserId"));
		ListView list = visible(w.getView(), ListView.class).get(0);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		String car = texts(list.getAdapter().getView(0, null, list));
		// The first car row shows its name and a price grouped as 50,000.
		assertTrue(car, car.contains("奥拓|") && car.contains("50,000"));
	}
}
