/*
 * Opens another player's name card for id 20002 through PopupViewMgr, presses its mail button, and
 * checks that the secretary window opens on the write tab with the receiver filled before a mail
 * is sent. The card counts as loaded once 大亨集团 is found. The nickname placed in the receiver field
 * becomes the ReUserId of the MessageUI.InsMessage call, together with the typed content.
 */
package com.renronex.imrich.company;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.Map;

import org.junit.Test;

/** The name card's mail button: SecretaryView on the write-mail tab. */
public class NameCardMailTest extends GameTestSupport {

	@Test
	public void mailButtonWritesToThePlayer() {
		startGame();
		// The player id is passed as a string argument, with the panel size taken from Global.
		PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, "20002", Global.panelWidth, Global.panelHeight,
				0, true, true, false);
		IPopupView card = window(ViewKeys.OTHERS_PERSONA_WINDOW);
		waitFor(() -> find(card.getView(), "大亨集团") != null);
		find(card.getView(), card.getView().getContext().getString(R.string.others_button_mail)).performClick();

		IPopupView secretary = window(ViewKeys.VK_SCRETARY_VIEW);
		EditText receiver = secretary.getView().findViewById(R.id.mailWriteReceiverET);
		// the window shows itself on the next loop turn
		waitFor(() -> receiver.getText().length() > 0);
		assertEquals("李大亨", receiver.getText().toString());
		// A visible parent of the receiver field shows that the write-mail tab is the one on
		// screen.
		assertEquals(View.VISIBLE, ((View) receiver.getParent()).getVisibility());
		// find locating the receiver field by the nickname ties the name to that field.
		assertEquals(receiver, find(secretary.getView(), "李大亨"));

		((EditText) secretary.getView().findViewById(R.id.mailWriteContentET)).setText("你好");
		secretary.getView().findViewById(R.id.mailWriteSubmitBtn).performClick();
		waitCall("MessageUI.InsMessage");
		Map<?, ?> sent = args("MessageUI.InsMessage", 0);
		// ReUserId carries the nickname, not the numeric id.
		assertEquals("李大亨", sent.get("ReUserId"));
		assertEquals("你好", sent.get("Con"));
	}
}
