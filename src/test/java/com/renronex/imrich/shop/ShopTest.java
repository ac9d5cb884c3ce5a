/*
 * Drives the game's shop, patrol, grab, relocation, top-bar and car screens end to end, on top of
 * GameTestSupport. Each test starts the game and opens a popup, either through the UI or by
 * calling PopupViewMgr.popupView the way the game's own screens do. It then checks the requests
 * recorded by standIn under names like "ShopUI.ShopList" and the texts the windows show. Replies
 * come from standIn's stored data unless a test swaps one in with setReply before the request goes
 * out. Results are read only after waitFor or waitCall, not at once after a click. The helpers
 * openShopView, openOwnShop, openOtherShop and openCar chain the steps that many tests share.
 */
package com.renronex.imrich.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.data.SocketNum;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import org.junit.Test;

import standin.StandIn;

/**
 * standIn, startGame and the view helpers such as window, list, text, texts, toast and args come
 * from GameTestSupport.
 */
public class ShopTest extends GameTestSupport {

	/** Opens menu 4 and waits for the shop list. */
	private IPopupView openShopView(MainActivity activity) {
		clickMenu(activity, 4);
		IPopupView view = window(ViewKeys.VK_MYSHOP);
		// Waits for both the recorded request and a filled list. Seeing only the call would race
		// the reply being rendered into the adapter.
		waitFor(() -> !standIn.getCalls("ShopUI.ShopList").isEmpty() && list(view.getView(), R.id.shop_listview).getCount() > 0);
		return view;
	}

	@Test
	public void shopListShowsShopsAndUpgradesChecked() throws Exception {
		MainActivity activity = startGame();
		IPopupView view = openShopView(activity);
		ListView lv = list(view.getView(), R.id.shop_listview);
		// The stored shop list holds two shops, ids 101 and 102, as the later checks on ShopIds
		// show.
		assertEquals(2, lv.getCount());
		// Clears the first load's calls, so waitCall below matches the ShopList reload caused by
		// the promotion click.
		standIn.clearCalls();
		view.getView().findViewById(R.id.shop_promotion).performClick();
		waitCall("ShopUI.ShopList");
		StandIn.Call up = standIn.getCalls("ShopUI.UpAllShopLevel").get(0);
		// The first argument of the upgrade request is a map, and its ShopIds entry is one string
		// naming every checked shop.
		String ids = (String) ((java.util.Map<?, ?>) up.args.get(0)).get("ShopIds");
		// The ids string is passed as the message, so a failure shows what was actually sent.
		assertTrue(ids, ids.contains("101") && ids.contains("102"));
	}

	/** The row views' texts of a list, each row rendered by its adapter. */
	static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// getView with a null convertView renders a fresh row for each position, including
			// rows not laid out on screen. The text is therefore complete, however short the list
			// view is.
			sb.append(texts(lv.getAdapter().getView(i, null, lv))).append('\n');
		}
		return sb.toString();
	}

	/** Opens the own shop 101 from the shop list and returns its manager window. */
	private IPopupView openOwnShop(MainActivity activity) {
		IPopupView view = openShopView(activity);
		ListView lv = list(view.getView(), R.id.shop_listview);
		// Searches the adapter data for shop 101, because its position in the list is not fixed.
		java.util.List<com.renronex.imrich.info.shop.ShopListInfo.ShopInfo> data = ((com.renronex.imrich.ui.adapter.ShopAdapter) lv.getAdapter()).getData();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).shopid.equals("101")) {
				// Clicks with a null view, using the position as both position and id. The loop
				// keeps scanning after a match.
				lv.performItemClick(null, i, i);
			}
		}
		// Choosing the player's own shop is expected to open the manager window.
		return window(ViewKeys.VK_SHOP_MENAGER);
	}

	@Test
	public void shopListFilterSendsArea() {
		MainActivity activity = startGame();
		IPopupView view = openShopView(activity);
		// Confirms the first load is rendered before the filter is changed.
		assertTrue(rows(list(view.getView(), R.id.shop_listview)).contains("小富便利店"));
		// Clears the first ShopList call, so args("ShopUI.ShopList", 0) below is the request sent
		// by the filter.
		standIn.clearCalls();
		com.renronex.imrich.utils.ComboBox combo = (com.renronex.imrich.utils.ComboBox) view.getView().findViewById(R.id.shop_spinner);
		pick(combo, 3);
		waitCall("ShopUI.ShopList");
		// Picking entry 3 of the combo is expected to send Area "2".
		assertEquals("2", args("ShopUI.ShopList", 0).get("Area"));
	}

	@Test
	public void patrolTabListsProtectionAndPays() {
		MainActivity activity = startGame();
		IPopupView view = openShopView(activity);
		((android.widget.TabHost) view.getView()).setCurrentTab(1);
		// Switching to tab 1 of the shop window triggers the patrol list request.
		waitCall("interactUI.patrolShopList");
		// The patrol request names every shop, here 101 and 102, in one ShopIds string.
		String ids = (String) args("interactUI.patrolShopList", 0).get("ShopIds");
		assertTrue(ids, ids.contains("101") && ids.contains("102"));
		ListView lv = list(view.getView(), R.id.shop__patrol_list);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertTrue(text(view.getView(), R.id.shop_time_text).startsWith("12"));
		// nothing checked: the pay button only tells
		view.getView().findViewById(R.id.shop_defray_gold).performClick();
		// Checked straight after the click, with no wait, so the pay button with nothing selected
		// must send no patrol request.
		assertTrue(standIn.getCalls("interactUI.patrol").isEmpty());
		// Selects row 0 so the next pay button has a shop to pay for.
		lv.performItemClick(null, 0, 0);
		view.getView().findViewById(R.id.shop_defray_silver).performClick();
		waitCall("interactUI.patrol");
		// The silver button is expected to send CoinType "2".
		assertEquals("2", args("interactUI.patrol", 0).get("CoinType"));
	}

	@Test
	public void ownShopOpensManagerAndOthersOpenLookUp() throws Exception {
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		assertEquals("小富便利店", text(manager.getView(), R.id.shop_name_txt));
		// Opening the manager window requested details for shop 101.
		assertEquals("101", args("ShopUI.ShopInfo", 0).get("ShopId"));
		// Reads the fixture for another player's shop as raw XML text, trimmed of surrounding
		// whitespace.
		String xml = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/shop/other_shop.xml")), "UTF-8").trim();
		// Wraps the XML in a JsonPrimitive so the reply is one JSON string literal, with quotes
		// and newlines escaped. This is the same shape the stored ShopInfo reply has.
		standIn.setReply("ShopUI.ShopInfo", new com.google.gson.JsonPrimitive(xml).toString());
		// Requests shop 201 directly, without a list click. Because it isn't the player's shop,
		// the look-up window is expected instead of the manager.
		com.renronex.imrich.net.handlers.ShopHandler.sendShopInfoRequest(201, 3);
		IPopupView look = window(ViewKeys.VK_SHOP_LOOK_UP);
		// The look-up window shows the owning company from the fixture.
		assertEquals("大发集团", text(look.getView(), R.id.shop_pertain_to_text));
	}

	@Test
	public void renameNeedsVipThenSendsNewName() throws Exception {
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		manager.getView().findViewById(R.id.shop_rename).performClick();
		// Without a VIP level the rename button only shows a toast and opens no dialog.
		assertEquals(activity.getString(R.string.lan_shop_type_tag_updateshopname), toast());
		// Raises the player's VIP level in the client state so the second click is allowed.
		com.renronex.imrich.base.Client.getInstance().getPlayerinfo().playerinfo.setViplevel("1");
		manager.getView().findViewById(R.id.shop_rename).performClick();
		IPopupView dialog = window(ViewKeys.VK_SHOP_RENAME_DIALOG);
		((TextView) dialog.getView().findViewById(R.id.editText1)).setText("新名字");
		dialog.getView().findViewById(R.id.button1).performClick();
		waitCall("ShopUI.ShopChangeName");
		assertEquals("新名字", args("ShopUI.ShopChangeName", 0).get("NewName"));
		assertEquals("101", args("ShopUI.ShopChangeName", 0).get("ShopId"));
		// The rename dialog closes only after the request is sent, so the test waits for that
		// instead of asserting at once.
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_SHOP_RENAME_DIALOG));
	}

	@Test
	public void demolishAsksThenSendsDelete() {
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		((android.widget.TabHost) manager.getView()).setCurrentTab(1);
		// Remove is on tab 1 of the manager window, which is why the tab is switched first.
		manager.getView().findViewById(R.id.shop_remove).performClick();
		IPopupView box = window(ViewKeys.VK_MESSAGEBOX);
		// The message box's buttons are found by a tag equal to the trimmed Ok label, not by an
		// id.
		box.getView().findViewWithTag(activity.getString(R.string.Interactive_Secretary_Ok).trim()).performClick();
		waitCall("ShopUI.DeleteShopDo");
		assertEquals("101", args("ShopUI.DeleteShopDo", 0).get("ShopId"));
	}

	@Test
	public void shopkeeperIconAppointsCheckedStaff() throws Exception {
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		manager.getView().findViewById(R.id.shop_shopkeeper_img).performClick();
		IPopupView appoint = window(ViewKeys.VK_SHOP_APPOINT);
		waitCall("StaffUI.ShopManagerCall");
		// UnitId is compared as a Number's intValue, so the check holds whatever numeric type the
		// argument was built with.
		assertEquals(101, ((Number) args("StaffUI.ShopManagerCall", 0).get("UnitId")).intValue());
		ListView lv = (ListView) appoint.getView().findViewById(R.id.listView1);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// the first free staff is preselected
		appoint.getView().findViewById(R.id.button3).performClick();
		waitCall("StaffUI.StaffAllot");
		// Only staff 601 is sent, the one that was preselected.
		assertEquals("601", String.valueOf(args("StaffUI.StaffAllot", 0).get("StaffIds")));
		// A second ShopInfo request shows that appointing reloads the shop's details.
		waitFor(() -> standIn.getCalls("ShopUI.ShopInfo").size() == 2);
		// The toast shown after appointing is expected to contain the number 5.
		assertTrue(toast(), toast().contains("5"));
	}

	@Test
	public void trafficShowsSmallerFlowAndImproveTips() {
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		manager.getView().findViewById(R.id.shop_person_img).performClick();
		IPopupView flow = window(ViewKeys.SHOP_FLOWRATE_WINDOW);
		waitCall("ShopUI.GetshopPop");
		// Waits on the displayed value rather than the call, because the request being recorded
		// comes before the reply is rendered.
		waitFor(() -> "800".equals(((TextView) flow.getView().findViewById(R.id.shop_actual_flowrate_textview)).getText().toString()));
		assertEquals(101, ((Number) args("ShopUI.GetshopPop", 0).get("ShopId")).intValue());
		// imageView5 in the flow window opens the dialog with tips for raising traffic.
		flow.getView().findViewById(R.id.imageView5).performClick();
		IPopupView improve = window(ViewKeys.SHOP_FLOWRATE_SHOP_DIALOG);
		// The improve dialog is recognised by the expansion button label appearing among its
		// texts.
		waitFor(() -> texts(improve.getView()).contains(activity.getString(R.string.lan_shop_type_tag_expansionBtnLabel)));
	}

	@Test
	public void bonusesAndCompetitors() {
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		manager.getView().findViewById(R.id.shop_addition_img).performClick();
		IPopupView add = window(ViewKeys.VK_SHOP_ADDTION);
		// The progress bar text "2/10" appears once the bonus reply is applied.
		waitFor(() -> "2/10".equals(text(add.getView(), R.id.imRichProgressBar1)));
		assertTrue(texts(add.getView()).contains("5.5"));
		// Closes the bonus window before clicking the next icon in the manager window.
		PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_SHOP_ADDTION);
		manager.getView().findViewById(R.id.shop_contend_img).performClick();
		IPopupView rivals = window(ViewKeys.VK_SHOP_RIVALRY);
		waitCall("ShopUI.ShopPopListUI");
		// The list is wrapped in a ListViewStyle, so the inner ListView is taken from
		// getContentListView.
		ListView lv = ((com.renronex.imrich.ui.popup.ListViewStyle) rivals.getView().findViewById(R.id.shop_listview)).getContentListView();
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertTrue(rows(lv).contains("大发超市"));
	}

	@Test
	public void moraleAndAdvertisingSendSelectedShops() {
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		manager.getView().findViewById(R.id.shop_morale_item1_img).performClick();
		IPopupView morale = window(ViewKeys.VK_PLANNING_VIEW);
		waitCall("ShopUI.ShopImpelUI");
		// The cost is shown with a thousands separator, as "2,000".
		waitFor(() -> text(morale.getView(), R.id.process_cost).equals("2,000"));
		morale.getView().findViewById(R.id.process_moralebtn).performClick();
		waitCall("ShopUI.ShopImpelDo");
		// ShopId is sent as an Object array. Arrays.asList turns it into "[101]", so exactly one
		// shop is expected.
		assertEquals("[101]", String.valueOf(java.util.Arrays.asList((Object[]) args("ShopUI.ShopImpelDo", 0).get("ShopId"))));
		// Waits for the planning window to close after the request before clicking the advertising
		// icon.
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_PLANNING_VIEW));
		manager.getView().findViewById(R.id.shop_konw_item2_img).performClick();
		IPopupView ad = window(ViewKeys.VK_PUBLICIST_VIEW);
		waitCall("ShopUI.ShopAdvertisementUI");
		// Checked with contains, since the cost label holds "3,000" along with other text.
		waitFor(() -> text(ad.getView(), R.id.process_costc).contains("3,000"));
		ad.getView().findViewById(R.id.propaganda_goldBtn).performClick();
		waitCall("ShopUI.ShopAdvertisementDo");
		// The gold button is expected to send Coin "1".
		assertEquals("1", args("ShopUI.ShopAdvertisementDo", 0).get("Coin"));
	}

	/** Opens the other player's shop 201 (look-up window). */
	private IPopupView openOtherShop() throws Exception {
		// Needs a started game. Unlike openOwnShop, it opens nothing first, so the calling test
		// must have started the game itself.
		String xml = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/test/resources/shop/other_shop.xml")), "UTF-8").trim();
		standIn.setReply("ShopUI.ShopInfo", new com.google.gson.JsonPrimitive(xml).toString());
		// Calling the handler directly skips the shop list, so no row click is needed to reach
		// shop 201.
		com.renronex.imrich.net.handlers.ShopHandler.sendShopInfoRequest(201, 3);
		return window(ViewKeys.VK_SHOP_LOOK_UP);
	}

	@Test
	public void jointAdvertisingInvitesCheckedShop() throws Exception {
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		((android.widget.TabHost) manager.getView()).setCurrentTab(2);
		// Tab 2 of the manager window loads the list of shops available for joint advertising.
		waitCall("ShopUnionUI.ShopUnionList");
		ListView lv = ((com.renronex.imrich.ui.popup.ListViewStyle) manager.getView().findViewById(R.id.shop_listview_union)).getContentListView();
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// The extra bonus label shows "+5%" once the list reply is applied.
		assertEquals("+5%", text(manager.getView(), R.id.shop_extra_text));
		// nothing checked: only a prompt
		manager.getView().findViewById(R.id.shop_g_bnt).performClick();
		// With no shop ticked, the button shows a prompt and sends no request.
		assertEquals(activity.getString(R.string.lan_shop_type_tag_no_select_shop), toast());
		lv.performItemClick(null, 0, 0);
		// Ticking a shop fills the cost label with "10000", with no thousands separator, unlike
		// other cost labels in this class.
		assertEquals("10000", text(manager.getView(), R.id.shop_g_txt));
		manager.getView().findViewById(R.id.shop_g_bnt).performClick();
		waitCall("ShopUnionUI.ShopUnionAdd");
		java.util.Map<?, ?> a = args("ShopUnionUI.ShopUnionAdd", 0);
		// Coin "3" is expected for this button, and the invited shop ids travel as an array.
		assertEquals("3", a.get("Coin"));
		assertTrue(String.valueOf(java.util.Arrays.asList((Object[]) a.get("AddShopIds"))).contains("201"));
		// The union list is reloaded after the add request, giving two recorded list calls.
		waitFor(() -> standIn.getCalls("ShopUnionUI.ShopUnionList").size() == 2);
	}

	@Test
	public void grabCandidatesAndOwnOrders() throws Exception {
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		((android.widget.TabHost) manager.getView()).setCurrentTab(3);
		// Tab 3 of the manager window loads the shops that can be grabbed.
		waitCall("interactUI.canGlomShopList");
		ListView lv = list(manager.getView(), R.id.shop_listview_business);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// The grab button is found on a freshly rendered adapter row. The click works because the
		// button is wired up when the row is built, not when it is laid out.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.shop_grad_bnt).performClick();
		waitCall("interactUI.glom");
		// The candidate row belongs to shop 201, the other player's shop.
		assertEquals("201", args("interactUI.glom", 0).get("ShopId"));
		manager.getView().findViewById(R.id.shop_grad_list_bnt).performClick();
		IPopupView orders = window(ViewKeys.VK_SHOP_GRAD);
		waitCall("interactUI.glomShopList");
		ListView olv = list(orders.getView(), R.id.shop_listview);
		waitFor(() -> olv.getAdapter() != null && olv.getAdapter().getCount() == 1);
		assertTrue(rows(olv).contains("大发超市"));
		orders.getView().findViewById(R.id.shop_receive_bnt).performClick();
		// Receiving with nothing ticked only shows the no-shop prompt.
		assertEquals(activity.getString(R.string.lan_employee_type_tag_noShop), toast());
		((android.widget.CheckBox) olv.getAdapter().getView(0, null, olv).findViewById(R.id.shop_check)).setChecked(true);
		// After ticking the row's check box, receive sends the order's GlomId.
		orders.getView().findViewById(R.id.shop_receive_bnt).performClick();
		waitCall("interactUI.receive");
		assertEquals("501", args("interactUI.receive", 0).get("GlomIds"));
		// The toast after receiving mentions the order's cash amount, 800.
		waitFor(() -> toast().contains("800"));
	}

	@Test
	public void cancelAfterReloadSendsOnlyTheTickedOrder() {
		// Set before startGame so the first order-list load already returns two orders, 501 and
		// 502.
		standIn.setReply("interactUI.glomShopList", "{\"shoplist\":[{\"ShopType\":\"3\",\"ShopName\":\"大发超市\",\"CompanyName\":\"大发集团\",\"UserId\":\"20002\",\"GlomId\":\"501\",\"GlomState\":\"1\",\"GlomCash\":\"800\",\"ShopId\":\"201\"},"
				+ "{\"ShopType\":\"3\",\"ShopName\":\"小富超市\",\"CompanyName\":\"大发集团\",\"UserId\":\"20002\",\"GlomId\":\"502\",\"GlomState\":\"1\",\"GlomCash\":\"600\",\"ShopId\":\"202\"}]}");
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		manager.getView().findViewById(R.id.shop_grad_list_bnt).performClick();
		IPopupView orders = window(ViewKeys.VK_SHOP_GRAD);
		waitCall("interactUI.glomShopList");
		ListView olv = list(orders.getView(), R.id.shop_listview);
		waitFor(() -> olv.getAdapter() != null && olv.getAdapter().getCount() == 2);
		((android.widget.CheckBox) row(olv, 0).findViewById(R.id.shop_check)).setChecked(true);
		((android.widget.CheckBox) row(olv, 1).findViewById(R.id.shop_check)).setChecked(true);
		// Cancelling with both rows ticked sends the first stopGlom request.
		orders.getView().findViewById(R.id.shop_cancel_bnt).performClick();
		waitCall("interactUI.stopGlom");
		// The order list reloads after a cancel, giving a second glomShopList call.
		waitFor(() -> standIn.getCalls("interactUI.glomShopList").size() == 2);
		waitCall("interactUI.glomShopList");
		// the reloaded rows start unticked: tick only the first
		((android.widget.CheckBox) row(olv, 0).findViewById(R.id.shop_check)).setChecked(true);
		// Only row 0 is ticked after the reload, so this cancel should name just one order.
		orders.getView().findViewById(R.id.shop_cancel_bnt).performClick();
		// Index 1 is the second stopGlom request, the one sent after the reload, and it must carry
		// only order 501.
		assertEquals("501", args("interactUI.stopGlom", 1).get("GlomIds"));
	}

	@Test
	public void beGlomListHustles() {
		MainActivity activity = startGame();
		// Opens the shop list window first, so the be-grabbed window opens over a started shop
		// screen.
		openShopView(activity);
		// Opens the window directly with shop id "101" as its data.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_BE_GLOM, com.renronex.imrich.ui.shop.ShopBeGlomView.class, "101",
				com.renronex.imrich.data.Global.screenWidth, com.renronex.imrich.data.Global.screenHeight, -1, true, true, false);
		IPopupView be = window(ViewKeys.VK_SHOP_BE_GLOM);
		waitCall("interactUI.beGlomShopUserList");
		ListView lv = list(be.getView(), R.id.shop_be_glom_listview);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// The row names the company grabbing the shop.
		assertTrue(rows(lv).contains("大发集团"));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.shop_beglom_opt_btn).performClick();
		waitCall("interactUI.hustle");
		// Hustle sends the GlomId of the row it was pressed on.
		assertEquals("601", args("interactUI.hustle", 0).get("GlomId"));
	}

	@Test
	public void otherShopGrabAndTactics() throws Exception {
		MainActivity activity = startGame();
		openShopView(activity);
		IPopupView look = openOtherShop();
		// performClick does nothing without a listener, so the test waits until the look-up window
		// has wired the grab button.
		waitFor(() -> look.getView().findViewById(R.id.shop_glom_bnt).hasOnClickListeners());
		look.getView().findViewById(R.id.shop_glom_bnt).performClick();
		waitCall("interactUI.glom");
		assertEquals("201", args("interactUI.glom", 0).get("ShopId"));
		// The toast after grabbing names the target shop.
		waitFor(() -> toast().contains("大发超市"));
		look.getView().findViewById(R.id.shop_strike_bnt).performClick();
		IPopupView tactics = window(ViewKeys.VK_SHOP_TACTICS);
		waitCall("interactUI.plotCall");
		ListView lv = (ListView) tactics.getView().findViewById(R.id.shop_listview);
		// The tactics window lists five options.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
		// The row at position 2 is expected to send PlotType "3".
		lv.performItemClick(null, 2, 2);
		waitCall("interactUI.plot");
		assertEquals("3", args("interactUI.plot", 0).get("PlotType"));
		// The toast after the tactic is expected to contain 280.
		waitFor(() -> toast().contains("280"));
	}

	@Test
	public void allocateListsShopsAndAllotsAll() {
		MainActivity activity = startGame();
		IPopupView view = openShopView(activity);
		view.getView().findViewById(R.id.shop_allocate).performClick();
		IPopupView alloc = window(ViewKeys.VK_SHOP_ALLOCATE);
		waitCall("ShopUI.ShopListByStaffUI");
		String ids = (String) args("ShopUI.ShopListByStaffUI", 0).get("ShopIds");
		// The allocation request names the player's shops in one ShopIds string.
		assertTrue(ids, ids.contains("101"));
		ListView lv = (ListView) alloc.getView().findViewById(R.id.shop_listview2);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// no shop ticked: only a prompt
		alloc.getView().findViewById(R.id.shop_confirm).performClick();
		// Confirm with no shop ticked shows the no-shop prompt and sends nothing.
		assertEquals(activity.getString(R.string.lan_employee_type_tag_noShop), toast());
		// The automatic button allots without any shop being ticked.
		alloc.getView().findViewById(R.id.shop_voluntarily).performClick();
		waitCall("StaffUI.AlltoShop");
		// The toast after automatic allotment is expected to contain 3.
		waitFor(() -> toast().contains("3"));
		// Looks up the shop list window again, so the test also needs it to be present after
		// allotting.
		window(ViewKeys.VK_MYSHOP);
	}

	@Test
	public void purchaseSkipsFullShopsAndBuys() {
		MainActivity activity = startGame();
		IPopupView view = openShopView(activity);
		view.getView().findViewById(R.id.shop_purchase).performClick();
		IPopupView buy = window(ViewKeys.VK_SHOP_PURCHASE);
		waitCall("ShopUI.ShopPurchaseUI");
		// shop 102 is full (stock == allstock) and is not selected
		waitFor(() -> text(buy.getView(), R.id.shop_already).startsWith("1"));
		buy.getView().findViewById(R.id.shop_g_purchase).performClick();
		waitCall("ShopUI.ShopPurchaseDo");
		java.util.Map<?, ?> a = args("ShopUI.ShopPurchaseDo", 0);
		// The purchase button is expected to send Coin "3" with just shop 101.
		assertEquals("3", a.get("Coin"));
		assertEquals("[101]", String.valueOf(java.util.Arrays.asList((Object[]) a.get("ShopId"))));
		// The purchase window closes once the request has been sent.
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_SHOP_PURCHASE));
	}

	@Test
	public void relocateSendsOriginAndInvestigateListsRivals() {
		startGame();
		// Keys r, c and Area are what RelocateView reads from its data map, with the origin cell
		// given by row and column.
		java.util.Map<String, Integer> origin = new java.util.HashMap<String, Integer>();
		origin.put("r", 5);
		origin.put("c", 7);
		origin.put("Area", 1);
		// as BuyLordView / PieceMsg open it
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_RELOCAVE, com.renronex.imrich.ui.shop.RelocateView.class, origin,
				com.renronex.imrich.data.Global.screenWidth, com.renronex.imrich.data.Global.screenHeight, -1, true, true, false);
		IPopupView relocate = window(ViewKeys.VK_SHOP_RELOCAVE);
		waitCall("IphoneUI.ShopMoveListUI");
		// The integer Area 1 from the map is sent as the string "1".
		assertEquals("1", args("IphoneUI.ShopMoveListUI", 0).get("Area"));
		ListView rl = list(relocate.getView(), R.id.shop_listview);
		waitFor(() -> rl.getAdapter() != null && rl.getAdapter().getCount() == 1);
		// The key names, including "mothed", are used exactly as InvestigateView expects them.
		java.util.Map<String, Integer> survey = new java.util.HashMap<String, Integer>();
		survey.put("area", 1);
		survey.put("row", 5);
		survey.put("col", 7);
		survey.put("shoptype", 3);
		survey.put("mothed", 1);
		// as SelectShop opens it
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_INVESTIGATE, com.renronex.imrich.ui.shop.InvestigateView.class, survey,
				com.renronex.imrich.data.Global.screenWidth, com.renronex.imrich.data.Global.screenHeight, -1, true, true, false);
		IPopupView inv = window(ViewKeys.VK_SHOP_INVESTIGATE);
		waitCall("ShopUI.ShopPopUI");
		ListView il = list(inv.getView(), R.id.shop_listview);
		waitFor(() -> il.getAdapter() != null && il.getAdapter().getCount() == 1);
		// The survey list shows the rival shop from the stored reply.
		assertTrue(rows(il).contains("大发超市"));
	}

	@Test
	public void topBarShowsShopIncomeAndReloadsOnPush() {
		MainActivity activity = startGame();
		// the main screen asks 250 ms after loading the player: let the main Looper's clock run
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		waitCall("ShopUI.GetNotifyUserInfo");
		// The first top-bar request is sent with "1" as its only argument.
		assertEquals("1", standIn.getCalls("ShopUI.GetNotifyUserInfo").get(0).args.get(0));
		TextView income = (TextView) activity.findViewById(R.id.dailyIncomeTV);
		// The income label is formatted with a thousands separator.
		waitFor(() -> "1,500".equals(income.getText().toString()));
		// A push on the day-money socket, with NotifyAgain set to 2, is expected to trigger a
		// second request.
		standIn.push(SocketNum.SOCKET_CHAT_DAY_MONEY, "{\"Data\":{\"NotifyAgain\":2}}");
		waitFor(() -> {
			// The looper clock is advanced on every poll, so any delay before the second request
			// can elapse inside waitFor.
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
			return standIn.getCalls("ShopUI.GetNotifyUserInfo").size() == 2;
		});
		// The second request carries the NotifyAgain value from the push, as "2".
		assertEquals("2", standIn.getCalls("ShopUI.GetNotifyUserInfo").get(1).args.get(0));
	}

	private IPopupView openCar() {
		// Starts the game itself, so the car tests call only this helper.
		startGame();
		// as CityView's car button opens it
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_MY_CAR, com.renronex.imrich.ui.car.Car.class, null,
				com.renronex.imrich.data.Global.screenWidth, com.renronex.imrich.data.Global.screenHeight, R.layout.help_tool_btn, true, true, false);
		IPopupView car = window(ViewKeys.VK_MY_CAR);
		waitCall("CarUI.SelectMyGarageList");
		// The garage window is ready only once the client holds both the car list and
		// OperateGrade.
		waitFor(() -> com.renronex.imrich.base.Client.getInstance().MyCarList != null && com.renronex.imrich.base.Client.getInstance().OperateGrade != null);
		return car;
	}

	@Test
	public void garageShowsCarsScoreAndChangesCar() {
		IPopupView car = openCar();
		// Waits for the garage reply to render "12,000" before checking other texts.
		waitFor(() -> texts(car.getView()).contains("12,000"));
		assertTrue(texts(car.getView()).contains("2"));
		// btn2 opens the dialog for changing the current car.
		car.getView().findViewById(R.id.btn2).performClick();
		IPopupView dialog = window(ViewKeys.VK_CAR_SETCAR_DIALOG);
		waitFor(() -> texts(dialog.getView()).contains("夏利"));
		dialog.getView().findViewById(R.id.button2).performClick();
		waitCall("CarUI.SetCar");
		// The car chosen in the dialog is sent by its owned-car id, 7001.
		assertEquals(7001, ((Number) args("CarUI.SetCar", 0).get("CarOwnId")).intValue());
	}

	@Test
	public void expandGarageAsksWithSeatPrice() {
		IPopupView car = openCar();
		car.getView().findViewById(R.id.btn3).performClick();
		IPopupView dialog = window(ViewKeys.VK_CAR_EXTEND);
		// The expand dialog shows the seat price, 10000, without a thousands separator.
		waitFor(() -> texts(dialog.getView()).contains("10000"));
		dialog.getView().findViewById(R.id.button2).performClick();
		waitCall("CarUI.OperaAddSeat");
		// Confirming sends Opera "add", and the garage list is then reloaded.
		assertEquals("add", args("CarUI.OperaAddSeat", 0).get("Opera"));
		waitFor(() -> standIn.getCalls("CarUI.SelectMyGarageList").size() == 2);
	}

	@Test
	public void carStoreRefusesRankAndBuys() {
		IPopupView car = openCar();
		car.getView().findViewById(R.id.btn1).performClick();
		IPopupView store = window(ViewKeys.VK_CAR_STORE_OPEN);
		waitCall("CarUI.SelectBuyCarList");
		ListView lv = (ListView) store.getView().findViewById(R.id.list);
		// The store lists two cars once the reply is applied.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// the second car needs rank 10; the player is ranked 20
		lv.performItemClick(null, 1, 1);
		store.getView().findViewById(R.id.carbuy).performClick();
		assertTrue(toast(), toast().contains("10"));
		// A refused purchase shows only a toast and sends no buy request.
		assertTrue(standIn.getCalls("CarUI.BuyCar").isEmpty());
		lv.performItemClick(null, 0, 0);
		store.getView().findViewById(R.id.carbuy).performClick();
		waitCall("CarUI.BuyCar");
		// Row 0 is sent as CarItem 1.
		assertEquals(1, ((Number) args("CarUI.BuyCar", 0).get("CarItem")).intValue());
		IPopupView dialog = window(ViewKeys.VK_CAR_BUY_SUCCESSFULL_DIALOG);
		// The success dialog names the car that was bought.
		waitFor(() -> texts(dialog.getView()).contains("奥拓"));
	}

	/** Rates like 0.29 and 0.57 show as 29% and 57%, not one percent lower. */
	@Test
	public void ownShopShowsRatesAsWholePercents() throws Exception {
		// Starts from the stored ShopInfo reply and swaps in rates that fail under truncation: in
		// doubles, 0.29 * 100 is 28.999999999999996 and 0.57 * 100 is 56.99999999999999.
		String xml = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/replies/ShopUI.json")), "UTF-8")).getString("ShopInfo")
				.replace("taxrate=\"0.05\"", "taxrate=\"0.29\"").replace("purchaserate=\"0.85\"", "purchaserate=\"0.57\"");
		// Set before startGame so the manager window opened below receives the altered rates.
		standIn.setReply("ShopUI.ShopInfo", new com.google.gson.JsonPrimitive(xml).toString());
		MainActivity activity = startGame();
		IPopupView manager = openOwnShop(activity);
		((android.widget.TabHost) manager.getView()).setCurrentTab(1);
		// The rates are on tab 1 of the manager window, so the tab is switched first. Truncating
		// would show 28% and 56% here instead of 29% and 57%.
		waitFor(() -> text(manager.getView(), R.id.shop_tax_rate_txt).equals("29%"));
		assertEquals("57%", text(manager.getView(), R.id.shop_purchase_rate_txt));
	}
}
