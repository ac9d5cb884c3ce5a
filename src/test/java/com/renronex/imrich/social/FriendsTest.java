/*
 * Drives the friends window opened from menu 12 through its lists and popups and checks both what
 * it shows and which FriendUI requests it sends. openFriends starts the game, clicks the menu and
 * waits until the friend list has its two rows, so each test begins from the same loaded state.
 * Each test then clicks buttons or rows, waits for a toast, a popup or a recorded call, and reads
 * that call's arguments through args. The tests share no state with one another.
 */
package com.renronex.imrich.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.Arrays;

import org.junit.Test;

/** Friends (menu 12): the lists, adding, help invitations, friend requests and their setting. */
public class FriendsTest extends GameTestSupport {

	/** Opens the friends window from the menu and waits for the friend list. */
	private TabHost openFriends() {
		MainActivity activity = startGame();
		clickMenu(activity, 12);
		TabHost host = (TabHost) window(ViewKeys.VK_FRIENDS_VIEW).getView();
		// Waiting for both rows makes sure the friend-list reply has been applied before any test
		// reads rows or counters.
		waitFor(() -> list(host, R.id.myfriendsListLVFS).getAdapter().getCount() == 2);
		return host;
	}

	@Test
	public void friendListAndBlacklistShowTheirRowsAndCounts() {
		TabHost host = openFriends();
		ListView friends = list(host, R.id.myfriendsListLVFS);
		assertEquals("李大亨", text(row(friends, 0), R.id.nickNameTV));
		// startsWith is used because the counter label can carry more text after the "2/50" count.
		assertTrue(text(host, R.id.friend_myfriends_number).startsWith("2/50"));

		// Tab 1 is the blacklist; its list and counter are only read after this switch.
		host.getTabWidget().getChildTabViewAt(1).performClick();
		ListView black = list(host, R.id.blackListLVFS);
		assertEquals(1, black.getAdapter().getCount());
		assertEquals("黑老板", text(row(black, 0), R.id.nickNameTV));
		assertTrue(text(host, R.id.friend_blacklist_number).startsWith("1/100"));

		// A row must be selected first, because the remove button works on the selected entry; its
		// UserId then arrives as the string "20009".
		black.performItemClick(row(black, 0), 0, 0);
		host.findViewById(R.id.removeblacklist).performClick();
		waitCall("FriendUI.DelBlackList");
		assertEquals("20009", args("FriendUI.DelBlackList", 0).get("UserId"));
	}

	@Test
	public void addFriendSendsTheNameAndRefusesAnEmptyOne() {
		TabHost friends = openFriends();
		friends.findViewById(R.id.friends_myfriends_content_btn_addfriends).performClick();
		IPopupView add = window(ViewKeys.VK_ADDFRIENDS_VIEW);
		ListView recommended = list(add.getView(), R.id.addfriendsListLVFS);
		waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 2);
		assertTrue(text(row(recommended, 0), R.id.nickNameTV).startsWith("孙新手"));

		// With the name field still empty, the add button only shows the no-input toast and
		// records no AddFriend call.
		add.getView().findViewById(R.id.addfriendsBtn).performClick();
		assertEquals(string(R.string.friend_type_tag_noInputCorrect), toast());
		assertTrue(standIn.getCalls("FriendUI.AddFriend").isEmpty());

		((EditText) add.getView().findViewById(R.id.editAuto)).setText("孙新手");
		// Typing into the field starts an automatic search, and waiting for it keeps that search
		// from racing the add click.
		waitCall("FriendUI.AutoSearchFriend");
		add.getView().findViewById(R.id.addfriendsBtn).performClick();
		waitFor(() -> toast().equals(string(R.string.friend_type_tag_applyForSucced)));
		assertEquals("孙新手", args("FriendUI.AddFriend", 0).get("NickName"));
	}

	@Test
	public void inviteFriendsToHelpSendsTheSelectedFriends() {
		TabHost friends = openFriends();
		friends.findViewById(R.id.friends_btn_fcooperation).performClick();
		IPopupView invite = window(ViewKeys.VK_LAUNCHCOOPERATION_VIEW);
		waitFor(() -> list(invite.getView(), R.id.fcooperationListLVFS).getAdapter().getCount() == 2);
		// both rows start selected: 2 friends x cost 2
		assertTrue(text(invite.getView(), R.id.friend_cost).startsWith("4"));
		invite.getView().findViewById(R.id.friends_fcooperation_content_btn_fcooperation).performClick();
		waitFor(() -> toast().equals(string(R.string.friend_type_tag_InviteWin)));
		// The list argument is an array, and the cast to Object[] makes asList wrap its elements
		// rather than the array as a single element.
		assertEquals(Arrays.asList("20002", "20003"),
				Arrays.asList((Object[]) args("FriendUI.FriendInvite", 0).get("FriendUserIdList")));
	}

	@Test
	public void answeringHelpInvitationsAcceptsTheSelected() {
		TabHost friends = openFriends();
		// The button must be visible for the click to mean anything, so the test checks this
		// first.
		assertEquals(View.VISIBLE, friends.findViewById(R.id.myfriends_jcooperationBtn).getVisibility());
		friends.findViewById(R.id.myfriends_jcooperationBtn).performClick();
		IPopupView invited = window(ViewKeys.VK_ACCEPTCOOPERATION_VIEW);
		waitFor(() -> list(invited.getView(), R.id.jcooperationListLVFS).getAdapter().getCount() == 1);
		invited.getView().findViewById(R.id.jcooperationBtn).performClick();
		waitCall("FriendUI.BeInvite");
		assertEquals(Arrays.asList("401"), Arrays.asList((Object[]) args("FriendUI.BeInvite", 0).get("InvitedIdList")));
		// Action is compared with the integer 1 here, while FriendVerify below sends the string
		// "1", so the two requests use different value types.
		assertEquals(1, args("FriendUI.BeInvite", 0).get("Action"));
		waitFor(() -> toast().contains("1"));
	}

	@Test
	public void friendRequestsAreAcceptedAndTheSettingIsSent() {
		TabHost friends = openFriends();
		// The horn button opens the pending friend-request check window.
		friends.findViewById(R.id.friends_myfriends_content_horn).performClick();
		IPopupView check = window(ViewKeys.VK_FRIGHTCHECK_VIEW);
		waitFor(() -> list(check.getView(), R.id.checkListLVFS).getAdapter().getCount() == 1);
		assertTrue(text(row(list(check.getView(), R.id.checkListLVFS), 0), R.id.nickNameTV).startsWith("赵求友"));
		check.getView().findViewById(R.id.friends_check_content_btn_accept).performClick();
		waitCall("FriendUI.FriendVerify");
		assertEquals(Arrays.asList("301"), Arrays.asList((Object[]) args("FriendUI.FriendVerify", 0).get("FriendVerifyIdList")));
		assertEquals("1", args("FriendUI.FriendVerify", 0).get("Action"));

		check.getView().findViewById(R.id.friends_check_content_btn_checkset).performClick();
		IPopupView setting = window(ViewKeys.VK_VERIFICATION_VIEW);
		// the stored setting is 1: the second choice
		waitFor(() -> ((RadioButton) setting.getView().findViewById(R.id.friends_osw_radioBtn2)).isChecked());
		((RadioButton) setting.getView().findViewById(R.id.friends_osw_radioBtn3)).setChecked(true);
		setting.getView().findViewById(R.id.friends_osw_confirmBtn).performClick();
		waitCall("FriendUI.ReplySet");
		assertEquals("2", args("FriendUI.ReplySet", 0).get("ReplySetValue"));
	}
}
