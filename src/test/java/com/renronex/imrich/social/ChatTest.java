/*
 * Tests the chat room opened from the bar's chat button. Typed text and channel choices go in
 * through the real views, and the results are checked in standIn's recorded calls and socket
 * frames and in the transcript TextView. World chat is checked as a ChatUI.WorldChat request,
 * while club and private lines are found in the socket frames. standIn.push feeds an incoming chat
 * message so the name menu and blacklist can be exercised. pause keeps consecutive sends apart,
 * because the chat refuses sends that come too close together.
 */
package com.renronex.imrich.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.SocketNum;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The chat room from the bar's chat button: world, club and private chat, emoji, the name menu. */
public class ChatTest extends GameTestSupport {

	private View openChat() {
		MainActivity activity = startGame();
		// the chat socket signs in after the player load
		waitFor(() -> standIn.getSocketFrames().size() > 0);
		activity.findViewById(R.id.chatBtn).performClick();
		return window(R.layout.chat_layout).getView();
	}

	/**
	 * Only types and clicks; callers wait for the frame or toast themselves.
	 */
	private static void send(View chat, String text) {
		((EditText) chat.findViewById(R.id.chatEditText)).setText(text);
		chat.findViewById(R.id.chat_button_send).performClick();
	}

	/** Picks the send channel in the channel dialog: 1 world, 2 club, 3 private. */
	private static void sendChannel(View chat, int n) {
		chat.findViewById(R.id.chat_sendtype_btn).performClick();
		// The latest dialog is the channel picker opened by the click just above.
		Dialog d = ShadowDialog.getLatestDialog();
		int[] ids = { R.id.chat_select_channelbtn1, R.id.chat_select_channelbtn2, R.id.chat_select_channelbtn3 };
		// n maps to array index n - 1, so n outside 1..3 throws ArrayIndexOutOfBoundsException.
		d.findViewById(ids[n - 1]).performClick();
	}

	private static CharSequence content(View chat) {
		return ((TextView) chat.findViewById(R.id.chat_content_tv)).getText();
	}

	/** The last chat-socket frame the client sent with this text in it. */
	private String frameWith(String text) {
		List<String> frames = standIn.getSocketFrames();
		// Scanning from the end returns the newest match; null when none matches, which is what
		// waitFor polls on.
		for (int i = frames.size() - 1; i >= 0; i--) {
			if (frames.get(i).contains(text)) {
				return frames.get(i);
			}
		}
		return null;
	}

	/** The 1.5 s between two sends that the chat allows. */
	private static void pause() {
		try {
			// 1600 ms is 100 ms more than the 1.5 s gap, leaving a margin.
			Thread.sleep(1600);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void worldChatWithAnEmojiIsSentAndComesBackOnTheSocket() {
		View chat = openChat();
		chat.findViewById(R.id.chat_button_emo).performClick();
		GridView emo = (GridView) chat.findViewById(R.id.chatEmoGridView);
		assertEquals(55, emo.getAdapter().getCount());
		EditText edit = (EditText) chat.findViewById(R.id.chatEditText);
		edit.setText("你好");
		emo.performItemClick(emo.getAdapter().getView(0, null, emo), 0, 0);
		// Picking emoji 0 appends its code "&01" to the text already typed.
		assertEquals("你好&01", edit.getText().toString());
		chat.findViewById(R.id.chat_button_send).performClick();
		waitCall("ChatUI.WorldChat");
		assertEquals("你好&01", args("ChatUI.WorldChat", 0).get("Chat"));
		waitFor(() -> content(chat).toString().contains("你好"));
		Spanned s = (Spanned) content(chat);
		assertTrue(s.toString().contains("张小富"));
		// At least one ImageSpan shows the echoed line was rendered with an image, not as plain
		// text.
		assertTrue(s.getSpans(0, s.length(), ImageSpan.class).length > 0);
	}

	@Test
	public void clubAndPrivateChatGoOverTheSocket() {
		View chat = openChat();
		sendChannel(chat, 2);
		send(chat, "大家好");
		waitFor(() -> frameWith("大家好") != null);
		// Club (channel 2) frames carry chat_type 3, and private (channel 3) frames carry
		// chat_type 4.
		assertTrue(frameWith("大家好").contains("\"chat_type\":3"));
		waitFor(() -> content(chat).toString().contains("大家好"));

		pause();
		sendChannel(chat, 3);
		send(chat, "李大亨:晚上见");
		waitFor(() -> frameWith("晚上见") != null);
		// The text before the colon names the recipient, and the frame sends that nickname as
		// recv_userid.
		assertTrue(frameWith("晚上见").contains("\"recv_userid\":\"李大亨\""));
		assertTrue(frameWith("晚上见").contains("\"chat_type\":4"));
		// After sending, the input keeps the "李大亨:" prefix so the next private line goes to the
		// same person.
		assertEquals("李大亨:", ((EditText) chat.findViewById(R.id.chatEditText)).getText().toString());
		chat.findViewById(R.id.chat_button_04).performClick();
		// The private line is looked for in the transcript only after chat_button_04 has been
		// clicked.
		waitFor(() -> content(chat).toString().contains("晚上见"));
	}

	@Test
	public void privateChatNeedsARecipientAndRefusesOnlyABlacklistedOne() {
		View chat = openChat();
		// a world line from another player; his name opens the name menu
		standIn.push(SocketNum.SOCKET_CHAT_MSG, "{\"chat_type\":1,\"chat_userid\":\"20002\",\"chat_nickname\":\"李大亨\",\"chat_sex\":\"1\","
				+ "\"chat_medal\":\"\",\"chat_viplevel\":7,\"chat_content\":\"有人吗\"}");
		waitFor(() -> content(chat).toString().contains("有人吗"));
		Spanned s = (Spanned) content(chat);
		assertTrue(s.getSpans(0, s.length(), ImageSpan.class).length > 0);
		assertTrue(!s.toString().contains("vip"));
		ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
		// The last clickable span is taken as the sender's name, whose click opens the person
		// menu.
		links[links.length - 1].onClick(chat.findViewById(R.id.chat_content_tv));
		ViewGroup menu = (ViewGroup) chat.findViewById(R.id.chat_person_menu_ll);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(3).performClick(); // blacklist
		waitCall("FriendUI.AddBlackList");
		assertEquals("20002", args("FriendUI.AddBlackList", 0).get("UserId"));
		waitFor(() -> toast().equals(string(R.string.lan_chat_type_tag_addBlacklistSuccess)));

		sendChannel(chat, 3);
		send(chat, "晚上见");
		// With no "name:" prefix the private send is refused at once with Chat_Tip_06, read
		// through LanguageXmlMgr instead of string().
		assertEquals(LanguageXmlMgr.getXmlTextValue(R.string.Chat_Tip_06), toast());
		pause();
		send(chat, "李大亨:晚上见");
		// The recipient just blacklisted is refused on the client with Chat_Tip_500.
		assertEquals(string(R.string.lan_chat_type_tag_Chat_Tip_500), toast());
		pause();
		send(chat, "王小二:晚上见");
		// A recipient who is not blacklisted is sent, which the frame with his name proves.
		waitFor(() -> frameWith("王小二") != null);
	}
}
