/*
 * Opens the player's own persona window from menu 1 and walks through its tabs and the dialogs
 * they open, checking rendered text and the arguments of each request. openPersona waits for the
 * nickname 张小富, so the first PersonaInfo reply is on screen before a test acts. Tests that need
 * other data set replies or failures on standIn before opening. Actions that change the player are
 * followed by a wait for a second load of the same data, which shows that the window refreshes
 * after the reply.
 */
package com.renronex.imrich.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageButton;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.components.ImRichMedalItems;
import com.renronex.imrich.ui.persona.PersonaDailyItem;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Persona window (menu 1): details, rename, identity, club, VIP, medals, managerial skills, daily routine. */
public class PersonaTest extends GameTestSupport {

	private BaseTabWindow openPersona() {
		MainActivity activity = startGame();
		clickMenu(activity, 1);
		BaseTabWindow w = window(ViewKeys.PERSONA_WINDOW);
		waitFor(() -> texts(w.getView()).contains("张小富"));
		return w;
	}

	private static BaseSubTabWindow sub(BaseTabWindow w, int tab) {
		// This only works for tabs whose content is a BaseSubTabWindow; any other content throws a
		// ClassCastException here.
		return (BaseSubTabWindow) w.getTabInfoAt(tab).getContent();
	}

	@Test
	public void detailsAndRenameSelf() {
		BaseTabWindow w = openPersona();
		String shown = texts(w.getView());
		assertTrue(shown, shown.contains("老板|") && shown.contains("富商会|") && shown.contains("副会长|"));
		assertTrue(shown, shown.contains("12/20|") && shown.contains("8/15|") && shown.contains("30/40|"));

		click(w.getView(), "修改昵称");
		IPopupView dialog = window(ViewKeys.PERSONA_RENAME_DIALOG);
		((EditText) dialog.getView().findViewById(R.id.editText1)).setText("新名字");
		dialog.getView().findViewById(R.id.button1).performClick();
		waitCall("PlayerUI.ReNickName");
		// The new name is sent under the lower-camel-case key nickName.
		assertEquals("新名字", args("PlayerUI.ReNickName", 0).get("nickName"));
		// the reply makes the window load the persona again
		waitFor(() -> standIn.getCalls("PlayerUI.PersonaInfo").size() >= 2);
	}

	@Test
	public void renameSelfRefusedShowsServerMessage() {
		// The failure maps an error code to 2,8, and those two numbers are filled into the length
		// message as 2 to 8 characters.
		standIn.setFailure("PlayerUI.ReNickName", "{\"-100000002\":\"2,8\"}");
		BaseTabWindow w = openPersona();
		click(w.getView(), "修改昵称");
		IPopupView dialog = window(ViewKeys.PERSONA_RENAME_DIALOG);
		((EditText) dialog.getView().findViewById(R.id.editText1)).setText("新");
		dialog.getView().findViewById(R.id.button1).performClick();
		waitFor(() -> toast().contains("角色名长度须为2到8个字"));
	}

	@Test
	public void renameHiddenWhenNoChangesLeft() {
		// maxNickNameUpdate and _updateTimes are both 1, so no renames are left, and the empty
		// business fields show as 无.
		standIn.setReply("PlayerUI.PersonaInfo", "{\"PersonaInfo\":{\"nickName\":\"张小富\",\"StreetId\":10,"
				+ "\"businessName\":\"\",\"businessJob\":\"\",\"maxNickNameUpdate\":1,\"_updateTimes\":1,\"vipLevel\":0}}");
		BaseTabWindow w = openPersona();
		String shown = texts(w.getView());
		// Neither the rename label nor the identity label may appear anywhere in the window text.
		assertFalse(shown, shown.contains("修改昵称") || shown.contains("查看身份"));
		assertTrue(shown, shown.contains("无|"));
	}

	@Test
	public void identityOverviewAndOwnClub() {
		BaseTabWindow w = openPersona();
		click(w.getView(), "查看身份");
		IPopupView identity = window(ViewKeys.PERSONA_IDENTITY_DIALOP);
		waitFor(() -> texts(identity.getView()).contains("老板"));
		String shown = texts(identity.getView());
		assertTrue(shown, shown.contains("老板") && shown.contains(w.getView().getContext().getString(R.string.persona_type_tag_identity4)));
		// the check icon beside the club opens ClubExplain (club area)
		assertEquals(1, visible(w.getView(), ImageButton.class).size());
	}

	@Test
	public void vipTabAndUpgrade() {
		BaseTabWindow w = openPersona();
		// Inner tab 1 of the first top tab is VIP, which must show 20/50.
		sub(w, 0).getTabInfoAt(1).getView().performClick();
		String shown = texts(w.getView());
		assertTrue(shown, shown.contains("20/50"));
		click(w.getView(), "提升");
		BaseTabWindow improve = window(ViewKeys.PERSONA_VIP_IMPROVE_WINDOW);
		// Submitting with an empty amount only toasts persona_type_tag_plesonsilmoney and sends no
		// vipUpgrade call.
		improve.getView().findViewById(R.id.button1).performClick();
		assertTrue(toast(), toast().contains(improve.getView().getContext().getString(R.string.persona_type_tag_plesonsilmoney)));
		assertTrue(standIn.getCalls("PlayerUI.vipUpgrade").isEmpty());

		((EditText) improve.getView().findViewById(R.id.edittext1)).setText("500");
		improve.getView().findViewById(R.id.button1).performClick();
		waitCall("PlayerUI.vipUpgrade");
		// The amount goes out as the int 500, not as the typed string.
		assertEquals(500, args("PlayerUI.vipUpgrade", 0).get("coin"));
		waitFor(() -> standIn.getCalls("PlayerUI.PersonaInfo").size() >= 2);
	}

	@Test
	public void medals() {
		BaseTabWindow w = openPersona();
		sub(w, 0).getTabInfoAt(2).getView().performClick();
		List<ImRichMedalItems> tiles = visible(w.getView(), ImRichMedalItems.class);
		// Both ends of the ten tiles are checked for order.
		assertEquals(10, tiles.size());
		assertEquals("采购勋章", tiles.get(0).getText());
		assertEquals("领导勋章", tiles.get(9).getText());
		// Clicking tile 1 toasts its description, which begins with 营销大师：营销.
		tiles.get(1).performClick();
		assertTrue(toast(), toast().contains("营销大师：营销"));
	}

	@Test
	public void managerialSkillsImprove() {
		BaseTabWindow w = openPersona();
		w.getTabInfoAt(1).getTabView().performClick();
		waitCall("PlayerUI.skillManageInfo");
		// The skill tab asks for skill "1" as a string, while the improve request below sends
		// skillId as an int.
		assertEquals("1", args("PlayerUI.skillManageInfo", 0).get("skillId"));
		waitFor(() -> texts(w.getView()).contains("30/100"));
		String shown = texts(w.getView());
		assertTrue(shown, shown.contains("采购|") && shown.contains("营销|"));

		click(w.getView(), "强化");
		BaseTabWindow improve = window(ViewKeys.PERSONA_SKILL_IMPROVE_WINDOW);
		((EditText) improve.getView().findViewById(R.id.edittext1)).setText("100");
		// button2 submits the typed 100, which is sent with coinType 1.
		improve.getView().findViewById(R.id.button2).performClick();
		waitCall("PlayerUI.SilverSkillPromate");
		Map<?, ?> args = args("PlayerUI.SilverSkillPromate", 0);
		assertEquals(100, args.get("coin"));
		assertEquals(1, args.get("skillId"));
		assertEquals(1, args.get("coinType"));
		// A second skillManageList call shows that the list reloads after the improve.
		waitFor(() -> standIn.getCalls("PlayerUI.skillManageList").size() >= 2);
	}

	@Test
	public void managerialSkillLearn() {
		// skillLevel 0 with isStudy true makes the tab offer 学习 for skill 1.
		standIn.setReply("PlayerUI.skillManageInfo", "{\"flag\":2,\"skillManageArray\":{\"skillId\":1,\"skillLevel\":0,"
				+ "\"isStudy\":true,\"isArrive\":true,\"NeedStreetId\":1,\"activeNeedSilver\":1000,\"currentPrice\":\"0\",\"nextPrice\":\"0\"}}");
		BaseTabWindow w = openPersona();
		w.getTabInfoAt(1).getTabView().performClick();
		waitCall("PlayerUI.skillManageInfo");
		settle();
		click(w.getView(), "学习");
		waitCall("PlayerUI.studySkillManager");
		assertEquals("1", args("PlayerUI.studySkillManager", 0).get("skillId"));
	}

	@Test
	public void dailyRoutine() {
		BaseTabWindow w = openPersona();
		w.getTabInfoAt(2).getTabView().performClick();
		waitCall("TransactionUI.TransactionShowUI");
		settle();
		List<PersonaDailyItem> items = visible(w.getView(), PersonaDailyItem.class);
		assertEquals(9, items.size());
		assertTrue(items.get(0).isEnabled());
		assertFalse(items.get(7).isEnabled()); // open level -1: not open
		assertFalse(items.get(8).isEnabled()); // open level 20 above the player's 12
		String shown = texts(w.getView());
		assertTrue(shown, shown.contains("10分钟|") && shown.contains("谋略 +10|"));
		// 执行 runs the first routine, which is sent as the int transid 1.
		click(w.getView(), "执行");
		waitCall("TransactionUI.TransactionAction");
		assertEquals(1, args("TransactionUI.TransactionAction", 0).get("transid"));
	}

	@Test
	public void vipAmountTooLongForALongIsClamped() {
		BaseTabWindow w = openPersona();
		sub(w, 0).getTabInfoAt(1).getView().performClick();
		click(w.getView(), "提升");
		BaseTabWindow improve = window(ViewKeys.PERSONA_VIP_IMPROVE_WINDOW);
		EditText amount = (EditText) improve.getView().findViewById(R.id.edittext1);
		// Twenty nines exceed even a long, yet the field must hold Integer.MAX_VALUE, 2147483647,
		// afterwards.
		amount.setText("99999999999999999999");
		assertEquals("2147483647", amount.getText().toString());
	}
}
