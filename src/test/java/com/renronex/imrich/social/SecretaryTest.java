/*
 * Exercises the secretary window: the unread-mail icon, tips with a clickable shop-union link,
 * inbox and sent mail, and city news. Each test starts the game, sometimes after setReply on
 * standIn has changed a server answer, and opens the window from menu 13 or from the icon. It then
 * waits for the lists to fill and checks the recorded MessageUI, SuggestionUI, ShopUnionUI and
 * CityNewsUI calls. clickBoxButton is static so that other tests can answer a message box by its
 * button label.
 */
package com.renronex.imrich.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.SocketNum;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.SecretaryView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.Arrays;

import org.junit.Test;

/** The secretary (menu 13): tips with the shop-union invitation, the unread counter, mail and city news. */
public class SecretaryTest extends GameTestSupport {

	/**
	 * No wait happens here, so each caller waits for the tab content it needs.
	 */
	private TabHost openSecretary(MainActivity activity) {
		clickMenu(activity, 13);
		return (TabHost) window(ViewKeys.VK_SCRETARY_VIEW).getView();
	}

	/** Clicks the button of the open message box whose label is the given text. */
	static void clickBoxButton(String label) {
		View box = window(ViewKeys.VK_MESSAGEBOX).getView();
		// Buttons in the message box carry their label as the view tag, which is how the label
		// picks the button; the label also serves as the failure message when none matches.
		View btn = box.findViewWithTag(label);
		assertNotNull(label, btn);
		btn.performClick();
	}

	@Test
	public void unreadCounterShowsTheSecretaryIconOnANewMail() {
		MainActivity activity = startGame();
		View icon = activity.findViewById(R.id.newMsgImgV);
		// Waiting for the unread-count request means the hidden-icon check runs after the startup
		// answer has been handled.
		waitCall("MessageUI.GetNoReadMess");
		// The icon view may not exist yet, so a null view also counts as hidden.
		assertTrue(icon == null || !icon.isShown());
		// Pushing type 2 on the message socket acts as a new-mail notice; the icon is looked up
		// again because it may have been created after the earlier lookup.
		standIn.push(SocketNum.SOCKET_MESSAGE, "{\"type\":[2]}");
		waitFor(() -> activity.findViewById(R.id.newMsgImgV) != null && activity.findViewById(R.id.newMsgImgV).isShown());
	}

	@Test
	public void tipShowsItsContentAndItsShopUnionInvitationIsAccepted() {
		// An unread count with Sugg 1 makes the icon appear right at startup, so no push is
		// needed.
		standIn.setReply("MessageUI.GetNoReadMess", "{\"count\":{\"Mess\":0,\"Sugg\":1}}");
		MainActivity activity = startGame();
		waitFor(() -> activity.findViewById(R.id.newMsgImgV) != null && activity.findViewById(R.id.newMsgImgV).isShown());
		activity.findViewById(R.id.newMsgImgV).performClick();
		TabHost sec = (TabHost) window(ViewKeys.VK_SCRETARY_VIEW).getView();
		// The tip list sits inside a ListViewFixedStyle wrapper, and getContentListView gives the
		// inner ListView that holds the adapter.
		ListView tips = ((com.renronex.imrich.ui.popup.ListViewFixedStyle) sec.findViewById(R.id.tipTitleListTitleLVFS)).getContentListView();
		waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() == 2);
		TextView content = (TextView) sec.findViewById(R.id.curSelTipContentTV);
		waitFor(() -> content.getText().toString().contains("大发超市"));
		// The first tip's details are requested without any click, so opening the window
		// auto-selects tip 9001.
		assertEquals("9001", args("SuggestionUI.SuggestionInfoUI", 0).get("SuggestionId"));

		Spanned s = (Spanned) content.getText();
		// Exactly one clickable span is expected in the tip text; calling its onClick directly has
		// the same effect as tapping the link.
		ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(content);
		waitCall("ShopUnionUI.ShopUnionAcceptPre");
		assertEquals("201", args("ShopUnionUI.ShopUnionAcceptPre", 0).get("ShopUnionId"));
		assertEquals("9001", args("ShopUnionUI.ShopUnionAcceptPre", 0).get("MailId"));
		clickBoxButton(string(R.string.lan_shop_type_tag_goldpay));
		waitCall("ShopUnionUI.ShopUnionAccept");
		// Paying with gold sends Coin as the integer 1.
		assertEquals(1, args("ShopUnionUI.ShopUnionAccept", 0).get("Coin"));
		// Removing the placeholder and using startsWith matches the toast when the template's
		// placeholder sits at its end, whatever value fills it.
		waitFor(() -> toast().startsWith(string(R.string.lan_shop_type_tag_addInfo).replace("{S0}", "")));
	}

	@Test
	public void codeTipShowsNewAndProgressCards() {
		standIn.setReply("MessageUI.GetNoReadMess", "{\"count\":{\"Mess\":0,\"Sugg\":1}}");
		// The third content parameter carries a "new" array and a "pace" array, which the tip
		// renders as card texts.
		standIn.setReply("SuggestionUI.SuggestionInfoUI", "{\"shenyu\":0,\"suggestinfo\":{\"suggestionid\":\"9001\","
				+ "\"titlemid\":\"1280001005\",\"titleparameter\":[],\"contentparameter\":[\"\",\"\","
				+ "{\"new\":[{\"card\":\"NEW-1\"}],\"pace\":[{\"card\":\"OLD-2\",\"num\":\"3\"}]}],"
				+ "\"time\":1700000000,\"state\":1,\"up\":0,\"down\":0}}");
		TabHost sec = openSecretary(startGame());
		TextView content = (TextView) sec.findViewById(R.id.curSelTipContentTV);
		waitFor(() -> content.getText().toString().contains("NEW-1"));
		// Spaces are removed from both sides so that layout spacing in the rendered text cannot
		// break the match.
		String shown = content.getText().toString().replace(" ", "");
		// The expected text joins the keycode line for NEW-1, a full-width comma, the progress
		// line for OLD-2 with count 3, and the closing keycodeEnd3 text.
		String expected = LanguageXmlMgr.getXmlTextValue(R.string.keycode, new String[] { "NEW-1" }) + "，"
				+ LanguageXmlMgr.getXmlTextValue(R.string.processCode, new Object[] { "OLD-2", "3" })
				+ LanguageXmlMgr.getXmlTextValue(R.string.keycodeEnd3, null);
		assertTrue(shown, shown.contains(expected.replace(" ", "")));
	}

	@Test
	public void inboxMailIsReadAndAnsweredAndEmptyFieldsAreRefused() {
		TabHost sec = openSecretary(startGame());
		// Tab 1 is mail, and its inbox loads two rows.
		sec.getTabWidget().getChildTabViewAt(1).performClick();
		ListView inbox = FriendsTest.list(sec, R.id.mailBoxMailListLVFS);
		waitFor(() -> inbox.getAdapter() != null && inbox.getAdapter().getCount() == 2);
		assertTrue(texts(row(inbox, 0)).contains("周末聚餐"));
		inbox.performItemClick(row(inbox, 0), 0, 0);
		waitFor(() -> text(sec, R.id.mailReadSenderInfoTV).equals("李大亨"));
		assertEquals("501", args("MessageUI.MessageSouInfoUI", 0).get("MessageId"));
		assertTrue(text(sec, R.id.mailReadContentInfoTV).contains("周末一起吃饭吧"));

		sec.findViewById(R.id.mailReadReplyBtn).performClick();
		assertEquals("李大亨", text(sec, R.id.mailWriteReceiverET));
		// Submitting with the receiver filled but no content shows New_Interactive_08 and records
		// no InsMessage call.
		sec.findViewById(R.id.mailWriteSubmitBtn).performClick();
		assertEquals(string(R.string.New_Interactive_08), toast());
		assertTrue(standIn.getCalls("MessageUI.InsMessage").isEmpty());

		((EditText) sec.findViewById(R.id.mailWriteContentET)).setText("一定到");
		sec.findViewById(R.id.mailWriteSubmitBtn).performClick();
		// The sent-list refresh follows a successful send, so after it the InsMessage arguments
		// can be read; ReUserId carries the receiver text as typed.
		waitCall("MessageUI.MessageFaListUI");
		assertEquals("李大亨", args("MessageUI.InsMessage", 0).get("ReUserId"));
		assertEquals("一定到", args("MessageUI.InsMessage", 0).get("Con"));
	}

	@Test
	public void sentMailIsReadAndDeletedAfterTheConfirmation() {
		TabHost sec = openSecretary(startGame());
		sec.getTabWidget().getChildTabViewAt(1).performClick();
		RadioGroup inner = (RadioGroup) sec.findViewById(R.id.mailInnerTabRG);
		// Inner radio child 2 selects the sent box.
		inner.check(inner.getChildAt(2).getId());
		ListView sent = FriendsTest.list(sec, R.id.mailReplyListLVFS);
		waitFor(() -> sent.getAdapter() != null && sent.getAdapter().getCount() == 1);
		sent.performItemClick(row(sent, 0), 0, 0);
		assertEquals("李大亨", text(sec, R.id.mailReplyReadRecTV));
		assertTrue(text(sec, R.id.mailReplyReadConTV).contains("一定到"));

		sec.findViewById(R.id.mailReplyReadDelBtn).performClick();
		// The label is trimmed because the resource string may carry spaces that the button tag
		// lacks.
		clickBoxButton(string(R.string.Interactive_Secretary_Ok).trim());
		waitCall("MessageUI.DelFaMessage");
		assertEquals(Arrays.asList("601"), Arrays.asList((Object[]) args("MessageUI.DelFaMessage", 0).get("MessageId")));
	}

	@Test
	public void inboxDeleteWithNothingSelectedSendsNothing() {
		TabHost sec = openSecretary(startGame());
		sec.getTabWidget().getChildTabViewAt(1).performClick();
		ListView inbox = FriendsTest.list(sec, R.id.mailBoxMailListLVFS);
		waitFor(() -> inbox.getAdapter() != null && inbox.getAdapter().getCount() == 2);
		// Deleting with no inbox row ticked only shows a toast and sends no DelSouMessage.
		sec.findViewById(R.id.mailContentDelBtn).performClick();
		assertEquals(string(R.string.Interactive_TIP_04).trim(), toast().trim());
		assertTrue(standIn.getCalls("MessageUI.DelSouMessage").isEmpty());
	}

	@Test
	public void cityNewsShowsTheListAndTheSelectedNews() {
		TabHost sec = openSecretary(startGame());
		// Tab 2 is city news; the first news item is loaded automatically, as the CityNewsInfoUI
		// call shows.
		sec.getTabWidget().getChildTabViewAt(2).performClick();
		ListView news = FriendsTest.list(sec, R.id.newsTitleLVFS);
		waitFor(() -> news.getAdapter() != null && news.getAdapter().getCount() == 1);
		waitFor(() -> text(sec, R.id.newsContentTV).length() > 0);
		assertEquals("7001", args("CityNewsUI.CityNewsInfoUI", 0).get("CityNewsId"));
		assertTrue(text(sec, R.id.newsContentTV).contains(string(R.string.lan_mail_records_record_id_1110003004_content)));
	}

	@Test
	public void mailTabShowsTheInboxAgainAfterWritingToAPlayer() {
		startGame();
		// Passing a nickname opens the window in write mode with the receiver filled, so inner
		// radio child 1, the write page, is checked.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_SCRETARY_VIEW, SecretaryView.class, "李大亨", Global.screenWidth, Global.screenHeight,
				0, false, true, true);
		TabHost sec = (TabHost) window(ViewKeys.VK_SCRETARY_VIEW).getView();
		EditText receiver = sec.findViewById(R.id.mailWriteReceiverET);
		waitFor(() -> receiver.getText().length() > 0);
		RadioGroup inner = (RadioGroup) sec.findViewById(R.id.mailInnerTabRG);
		assertEquals(inner.getChildAt(1).getId(), inner.getCheckedRadioButtonId());

		// Leaving the mail tab and returning resets the inner tabs to child 0, the inbox.
		sec.getTabWidget().getChildTabViewAt(0).performClick();
		sec.getTabWidget().getChildTabViewAt(1).performClick();
		assertEquals(inner.getChildAt(0).getId(), inner.getCheckedRadioButtonId());
		ListView inbox = FriendsTest.list(sec, R.id.mailBoxMailListLVFS);
		waitFor(() -> inbox.getAdapter() != null && inbox.getAdapter().getCount() == 2);
		assertTrue(texts(row(inbox, 0)).contains("周末聚餐"));
	}
}
