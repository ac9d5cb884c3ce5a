/*
 * Exercises the city map (MapLevel) and the plot, shop and building windows it opens, under
 * Robolectric against the scripted standIn server. Taps and drags are synthetic MotionEvents
 * dispatched to the map, each followed by drawFrame, because the map places its tiles and the plot
 * menu's buttons while drawing. Plots are found by row and column in MapShowData.areaTileData, and
 * menu buttons by fixed offsets from a plot's top middle. Helpers rewrite replies read from the
 * JSON files under stubs/replies, and they are called before the game starts so that the first
 * requests already receive the changed data.
 */
package com.renronex.imrich.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameTestSupport;
import com.renronex.imrich.MainActivity;
import com.renronex.imrich.R;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.MapLevel;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.utils.Utils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The city map and what a player does on it, against the stand-in. */
public class MapBuildTest extends GameTestSupport {

	/** Starts the game and waits until the map has drawn the reply to its plot request. */
	private MapLevel startMap() {
		startGame();
		// Waits for the MapTown request, for the last sent plot string to equal the returned one,
		// and for tiles to exist.
		waitFor(() -> !standIn.getCalls("MapUI.MapTown").isEmpty() && MapShowData.currentSendStr.equals(MapShowData.returnSendStr)
				&& !MapShowData.areaTileData.isEmpty());
		MapLevel map = PopupViewMgr.getInstance().getMapLayer();
		// One draw places the tiles and the plot menu before anything is tapped.
		drawFrame(map);
		return map;
	}

	/** Starts the map, drags the town plot 1,1 into view and taps it (its plot menu opens). */
	private MapLevel openTownPlot() {
		MapLevel map = startMap();
		// Dragging 240 px left from (300, 160) brings plot 1,1 into view; townMapShowsAndScrolls
		// checks that its x moves by exactly -240.
		drag(map, 300, 160, -240, 0);
		tapPlot(map, 1, 1);
		return map;
	}

	/** One frame of the map, as the screen would draw it (the plot menu's buttons take their place there). */
	private static void drawFrame(MapLevel map) {
		// A full-screen bitmap canvas sized from Global, so plots and menu buttons land where a
		// real screen would draw them.
		map.draw(new Canvas(Bitmap.createBitmap(Global.screenWidth, Global.screenHeight, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * A fresh install whose image server is not reachable: no downloaded images in the SD folder, and
	 * none downloaded (native graphics on Java 17 cannot close a file it decoded there); the map and
	 * the editors use their placeholders. Called before the game starts.
	 */
	private void noImagesOnSdCard() throws Exception {
		org.json.JSONObject cfg = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/replies/AndroidGameUI.json")), "UTF-8")).getJSONObject("MainLoginServer");
		// RESLOADURL in MainLoginServer is pointed at an unreachable local address, so image
		// downloads fail and nothing new reaches the SD folder.
		standIn.setReply("AndroidGameUI.MainLoginServer", cfg.put("RESLOADURL", "http://127.0.0.1:9/").toString());
		java.nio.file.Path dir = java.nio.file.Paths.get(com.renronex.imrich.utils.DrawableUtils.SDCARD_IMAGE_PATH);
		// Deletes the folder's content deepest first: reverse order lists children before their
		// parents, which must be empty to be deleted; try-with-resources closes the walk's stream.
		if (java.nio.file.Files.exists(dir)) {
			try (java.util.stream.Stream<java.nio.file.Path> all = java.nio.file.Files.walk(dir)) {
				all.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(java.io.File::delete);
			}
		}
	}

	/** The view of the popup window with this id, once its show() (posted by PopupViewMgr) has run. */
	private static View shown(int viewId) {
		View v = window(viewId).getView();
		// The window is taken first, then one idle runs the show() posted for it so that the
		// view's contents are filled.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return v;
	}

	private static void tap(MapLevel map, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart make a tap; with no move between them, the map
		// cannot take it for a drag.
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		map.dispatchTouchEvent(down);
		map.dispatchTouchEvent(up);
		drawFrame(map);
	}

	/** The plot's tile at r,c: its middle is (x + w/2, y) (AreaTile draws it centred on y). */
	private static AreaTile plot(int r, int c) {
		// Searches by the plot's map row and column rather than by list position, so it still
		// works after a drag has moved the tiles on screen.
		for (AreaTile at : MapShowData.areaTileData) {
			if (at.av.mapRow == r && at.av.mapCol == c) {
				return at;
			}
		}
		// Failing here means the plot is not among the tiles loaded so far, for instance when no
		// drag has brought it into the requested area.
		throw new AssertionError("no plot " + r + "," + c);
	}

	private static void tapPlot(MapLevel map, int r, int c) {
		AreaTile at = plot(r, c);
		tap(map, at.x + at.w / 2, at.y);
	}

	/** Drags the map by dx,dy (a move of more than 5 px is a drag, not a tap). */
	private static void drag(MapLevel map, float x, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		// Down, a single move by dx,dy and an up at the moved point; the map scrolls by the whole
		// offset, e.g. dx = -240 moves a plot's x by -240.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		drawFrame(map);
	}

	/** Taps one of the plot menu's buttons; PieceMsg centres its 367x266 menu on the plot's top middle. */
	private static void tapMenu(MapLevel map, int r, int c, String which) {
		AreaTile at = plot(r, c);
		// Offsets from the plot's top middle: top (-3, -69), left (-121, +6), right (+122, +6);
		// any other name, such as "bottom", taps (-3, +68).
		float x = at.x + at.w / 2, y = at.y;
		switch (which) {
		case "top": tap(map, x - 3, y - 69); break;
		case "left": tap(map, x - 121, y + 6); break;
		case "right": tap(map, x + 122, y + 6); break;
		default: tap(map, x - 3, y + 68); break;
		}
	}

	/** The town (drawn from the stand-in's MapTown) with plot 1,1 owned by the player, or holding a shop. */
	private void townWithOwnPlot(boolean withShop) throws Exception {
		// The owner id "10001" is also the uId written into the shop XML below.
		townWithPlotOf("10001", withShop);
	}

	/** The town with plot 1,1 owned by the given player, or holding a shop. */
	private void townWithPlotOf(String uid, boolean withShop) throws Exception {
		String town = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/replies/MapUI.json")), "UTF-8");
		org.json.JSONObject body = new org.json.JSONObject(town).getJSONObject("MapTown");
		// The shop element is written with escaped quotes, and the backslashes are removed before
		// it is inserted, so only plain quotes reach the XML.
		String shop = withShop ? "<s n=\\\"1\\\" pic=\\\"3_3_1\\\" type=\\\"1\\\" uId=\\\"10001\\\" club=\\\"0\\\" sId=\\\"501\\\" brand=\\\"0\\\" lv=\\\"1\\\" abo=\\\"0\\\" name=\\\"A1_1A\\\" npc=\\\"0\\\"/>" : "";
		// The match has to be exact: if the file's plot 1,1 element differs, replace changes
		// nothing and the town keeps its empty plot.
		String xml = body.getString("mapdata").replace("<a r=\"1\" c=\"1\" uId=\"0\" op=\"1\" p=\"100\"></a>",
				"<a r=\"1\" c=\"1\" uId=\"" + uid + "\" op=\"1\" p=\"100\">" + shop.replace("\\", "") + "</a>");
		body.put("mapdata", xml);
		standIn.setReply("MapUI.MapTown", body.toString());
	}

	/** Starts the game in district 1 (a tile map); the stand-in answers the plots the map asks for, all the player's. */
	private MapLevel startAreaMap() throws Exception {
		// Area "1" places the player in district 1 before the game starts.
		playerField("area", "1");
		startGame();
		// The first BuildInfo request shows the map has begun asking for its district plots.
		waitCall("MapUI.BuildInfo");
		MapLevel map = PopupViewMgr.getInstance().getMapLayer();
		waitFor(() -> !MapShowData.areaTileData.isEmpty());
		// One idle lets the posted work for the first tiles finish before the drag.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the entry plot 15,15 is drawn right of the middle: drag it into view first
		drag(map, 300, 160, -240, 0);
		// the plots that the drag asks for must have reached the stand-in before its calls are counted
		finishRequests();
		// The last recorded BuildInfo request is the one made after the drag; its showdata lists
		// the wanted cells as row,col pairs separated by bars.
		int n = standIn.getCalls("MapUI.BuildInfo").size();
		java.util.Map<?, ?> req = (java.util.Map<?, ?>) standIn.getCalls("MapUI.BuildInfo").get(n - 1).args.get(0);
		assertEquals("1", req.get("area"));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><map>");
		// Each requested cell, e.g. "15,15", becomes an element owned by 10001 with op 1, so every
		// plot shown belongs to the player.
		for (String rc : ((String) req.get("showdata")).split("\\|")) {
			String[] p = rc.split(",");
			xml.append("<a r=\"").append(p[0]).append("\" c=\"").append(p[1]).append("\" uId=\"10001\" op=\"1\" p=\"100\"></a>");
		}
		// showdata is sent back unchanged with the XML, matching the reply to the request that
		// asked for it.
		org.json.JSONObject body = new org.json.JSONObject().put("mapdata", xml.append("</map></root>").toString()).put("showdata", req.get("showdata"));
		standIn.setReply("MapUI.BuildInfo", body.toString());
		// the map reloads its plots as after a purchase
		com.renronex.imrich.base.Client.getInstance().notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null);
		// Exactly one more request, answered by the reply just set, plus matching sent and
		// returned strings, means the plots now drawn come from that reply.
		waitFor(() -> standIn.getCalls("MapUI.BuildInfo").size() == n + 1 && MapShowData.currentSendStr.equals(MapShowData.returnSendStr));
		drawFrame(map);
		return map;
	}

	/** Starts district 1 with no images on the SD card and opens the building selection on its entry plot 15,15. */
	private View openBuildSelection() throws Exception {
		// Must run before startAreaMap, because the changed MainLoginServer reply only matters if
		// it is set before the game starts.
		noImagesOnSdCard();
		MapLevel map = startAreaMap();
		AreaTile at = plot(15, 15);
		tapPlot(map, at.av.mapRow, at.av.mapCol);
		// The right button of the plot menu opens the building selection.
		tapMenu(map, at.av.mapRow, at.av.mapCol, "right");
		return shown(ViewKeys.VK_SELECT_BUILD);
	}

	/** Native graphics: the building gallery draws 16-bit bitmaps, which the legacy canvas cannot draw. */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void createsABuildingInADistrict() throws Exception {
		View w = openBuildSelection();
		waitCall("BuildingUI.GetCreateBuildInfo");
		// Area is sent as the string "1", the district chosen by startAreaMap.
		assertEquals("1", args("BuildingUI.GetCreateBuildInfo", 0).get("Area"));
		android.widget.Gallery g = (android.widget.Gallery) w.findViewById(R.id.baseshoplayout).findViewById(R.id.buildcontent);
		// Two entries in the gallery show that the GetCreateBuildInfo reply has been applied.
		waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View create = w.findViewById(R.id.baseshoplayout).findViewById(R.id.creatbuildBtn);
		assertTrue(create.isEnabled());
		create.performClick();
		View c = shown(ViewKeys.VK_CREATE_BUILD);
		c.findViewById(R.id.gbpayBtn).performClick();
		waitCall("BuildingUI.DoCreateBuild");
		java.util.Map<?, ?> a = args("BuildingUI.DoCreateBuild", 0);
		// DoCreateBuild carries int values (CoinType 3 for the gold pay button), unlike the string
		// values of ShopUI.CreateShop.
		assertEquals(3, a.get("CoinType"));
		assertEquals(1, a.get("BuildingType"));
		assertEquals(plot(15, 15).av.mapRow, a.get("Row1"));
	}

	@Test
	public void townMapShowsAndScrolls() {
		MapLevel map = startMap();
		// The first MapTown request lists the four town cells as row,col pairs, each followed by a
		// bar.
		assertEquals("1,2|2,2|1,1|2,1|", standIn.getCalls("MapUI.MapTown").get(0).args.get(0));
		assertEquals(1, standIn.getCalls("ClubMapUI.ClubMapList").size());
		float x = plot(1, 1).x;
		drag(map, 300, 160, -240, 0);
		// The 0.1 delta allows for float rounding in the tile position.
		assertEquals(x - 240, plot(1, 1).x, 0.1);
	}

	@Test
	public void plotOfAnotherPlayerOffersHisCard() throws Exception {
		townWithPlotOf("10002", false);
		MapLevel map = openTownPlot();
		// With plot 1,1 owned by 10002, the bottom button opens no purchase window.
		tapMenu(map, 1, 1, "bottom");
		assertTrue(!PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INSTITUTE_BUYLORD));
		tapMenu(map, 1, 1, "top");
		// The top button opens the owner's persona window, whose data is his id as an Integer.
		assertEquals(10002, (int) (Integer) window(ViewKeys.OTHERS_PERSONA_WINDOW).getData());
	}

	@Test
	public void buysAnEmptyPlot() {
		MapLevel map = openTownPlot();
		tapMenu(map, 1, 1, "bottom");
		View w = shown(ViewKeys.VK_INSTITUTE_BUYLORD);
		waitCall("MapUI.BuyMapUI");
		// A TreeMap sorts the keys so that the string comparison does not depend on map order;
		// Area 0 is the town.
		assertEquals("{Area=0, Col=1, Row=1}", new java.util.TreeMap<>(args("MapUI.BuyMapUI", 0)).toString());
		// The people text starts with 123 once the BuyMapUI reply is on screen.
		waitFor(() -> ((TextView) w.findViewById(R.id.people_txt)).getText().toString().startsWith("123"));
		assertEquals(Utils.moneyFormat(20000.0), ((TextView) w.findViewById(R.id.fee_g)).getText().toString());
		w.findViewById(R.id.buylord_G_btn).performClick();
		waitCall("MapUI.BuyMap");
		// The G button pays with Coin "3", the same code the gold pay buttons send elsewhere in
		// this file.
		assertEquals("3", args("MapUI.BuyMap", 0).get("Coin"));
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INSTITUTE_BUYLORD));
	}

	/** Native graphics: the shop editor greys out 16-bit bitmaps, which the legacy canvas cannot draw. */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void createsAShopOnOwnPlot() throws Exception {
		townWithOwnPlot(false);
		// Both replies are changed before openTownPlot starts the game.
		noImagesOnSdCard();
		// 20 shop types: the page a level-12 player opens on (the third) holds only two
		org.json.JSONObject build = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/replies/ShopUI.json")), "UTF-8")).getJSONObject("ShopBuildUI");
		// useabletype becomes ids 1 to 20, which the selection window spreads over three pages,
		// the last one holding two types.
		org.json.JSONArray types = new org.json.JSONArray();
		for (int i = 1; i <= 20; i++) {
			types.put(i);
		}
		build.getJSONObject("shoptype").put("useabletype", types);
		standIn.setReply("ShopUI.ShopBuildUI", build.toString());
		MapLevel map = openTownPlot();
		tapMenu(map, 1, 1, "top");
		View w = shown(ViewKeys.VK_SELECT_SHOP);
		waitCall("ShopUI.ShopBuildUI");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the third page draws its two types; the last free one is the default choice
		android.view.ViewGroup pages = (android.view.ViewGroup) w.findViewById(R.id.baseshoplayout).findViewById(R.id.baseshoptap).findViewById(R.id.scrollViewforshop1);
		waitFor(() -> pages.getChildCount() == 3);
		android.widget.GridView page = (android.widget.GridView) pages.getChildAt(2);
		assertEquals(2, page.getAdapter().getCount());
		// Builds the item view for position 1 of the third page, so the adapter's code for the
		// last type has run before creating; the request then carries type "20".
		page.getAdapter().getView(1, null, page);
		w.findViewById(R.id.baseshoplayout).findViewById(R.id.creatshopBtn).performClick();
		View cw = shown(ViewKeys.VK_CREATE_SHOP);
		cw.findViewById(R.id.gbpayBtn).performClick();
		waitCall("ShopUI.CreateShop");
		java.util.Map<?, ?> a = args("ShopUI.CreateShop", 0);
		// Every value here is a string: money "3" for the gold button, area "0" and row "1" for
		// town plot 1,1.
		assertEquals("3", a.get("money"));
		assertEquals("20", a.get("type"));
		assertEquals("0", a.get("area"));
		assertEquals("1", a.get("row"));
	}

	@Test
	public void managesAPlotAndDeletesAShop() throws Exception {
		townWithOwnPlot(true);
		MapLevel map = openTownPlot();
		// With a shop on the player's own plot, the plot tap alone opens its management window,
		// without the plot menu.
		View w = shown(ViewKeys.VK_AREA_MANAGE);
		waitCall("MapUI.MapSquare");
		assertEquals("{Area=0, Col=1, Row=1}", new java.util.TreeMap<>(args("BuildingUI.BlockManagement", 0)).toString());
		waitFor(() -> w.findViewById(R.id.shopitem1).getTag() != null);
		// Non-digits are stripped so only the count 1 is compared, whatever words surround it.
		assertEquals("1", ((TextView) w.findViewById(R.id.shoptxt)).getText().toString().replaceAll("\\D", ""));
		w.findViewById(R.id.shopitem1).performClick();
		// Selecting the shop shows its income, 300 once non-digits are stripped.
		assertEquals("300", ((TextView) w.findViewById(R.id.incometxt)).getText().toString().replaceAll("\\D", ""));
		w.findViewById(R.id.delshopbtn).performClick();
		View box = shown(ViewKeys.VK_MESSAGEBOX);
		// The confirm button is found by its tag, the trimmed OK string.
		box.findViewWithTag(ResMgr.getInstance().getString(R.string.Interactive_Secretary_Ok).trim()).performClick();
		// After the delete, BlockManagement and MapSquare are each requested a second time as the
		// window reloads.
		waitFor(() -> standIn.getCalls("BuildingUI.BlockManagement").size() == 2 && standIn.getCalls("MapUI.MapSquare").size() == 2);
		assertEquals("501", args("ShopUI.DeleteShopDo", 0).get("ShopId"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(PopupViewMgr.getInstance().isShowing(ViewKeys.VK_AREA_MANAGE));
	}

	@Test
	public void decorationsNeedOnePlacedBeforePaying() throws Exception {
		townWithOwnPlot(false);
		MapLevel map = openTownPlot();
		tapMenu(map, 1, 1, "left");
		View w = shown(ViewKeys.VK_CREATE_DECORATE);
		waitCall("BuildingUI.GetCreateFixture");
		// Opening the decoration window requests MapSquare once.
		assertEquals(1, standIn.getCalls("MapUI.MapSquare").size());
		w.findViewById(R.id.paybtn).performClick();
		assertEquals(ResMgr.getInstance().getString(R.string.decoratecreatemsg1), toast());
		assertTrue(standIn.getCalls("BuildingUI.CreateFixture").isEmpty());
	}

	@Test
	public void listsOwnBuildingsAndOpensOne() {
		MainActivity activity = startGame();
		clickMenu(activity, 9);
		View w = shown(ViewKeys.VK_BUILD_PUBLIC);
		waitCall("BuildingUI.BuildList");
		ListView list = ((ListViewFixedStyle) w.findViewById(R.id.myBuild_public)).getContentListView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// populateItems lays out the rows so that getChildAt(0) exists.
		shadowOf(list).populateItems();
		assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.build_name)).getText().toString().startsWith("第一学校"));
		shadowOf(list).performItemClick(0);
		View b = shown(ViewKeys.VK_BUILD_BUILDMESSAGE);
		// BuildInfo's first argument is the building id 301 as an int.
		assertEquals(301, standIn.getCalls("BuildingUI.BuildInfo").get(0).args.get(0));
		assertEquals("100/500", ((TextView) b.findViewById(R.id.build_add_person_text)).getText().toString());
	}

	/** Opens the player's own building from the building list (menu 9), on its info tabs. */
	private TabHost openOwnBuilding() {
		MainActivity activity = startGame();
		clickMenu(activity, 9);
		View w = shown(ViewKeys.VK_BUILD_PUBLIC);
		ListView list = ((ListViewFixedStyle) w.findViewById(R.id.myBuild_public)).getContentListView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		return (TabHost) shown(ViewKeys.VK_BUILD_BUILDMESSAGE);
	}

	@Test
	public void appointsUpgradesAndRemovesOwnBuilding() {
		TabHost b = openOwnBuilding();
		// Kept so the wait below can tell the reopened window from this one.
		IPopupView first = window(ViewKeys.VK_BUILD_BUILDMESSAGE);
		b.setCurrentTab(1);
		waitCall("BuildingUI.GetUpgradeBuilding");
		assertEquals(301, standIn.getCalls("BuildingUI.GetUpgradeBuilding").get(0).args.get(0));
		b.findViewById(R.id.build_manager_rl1).performClick();
		window(ViewKeys.VK_BUILD_EXECUTIVE_LIST);
		// The executive list is closed by id so the upgrade button of the building window can be
		// tapped next.
		PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_BUILD_EXECUTIVE_LIST);
		b.findViewById(R.id.build_bnt_upgrade).performClick();
		// the upgrade fetches the building again and opens it anew (BuildHandler, KEY_NET_BUILD_MESSAGE_INNER);
		// closing the old one reloads the list (KEY_NET_BUILDING_REMOVE_INFO)
		waitFor(() -> standIn.getCalls("BuildingUI.BuildInfo").size() == 2 && PopupViewMgr.getInstance().getWindow(ViewKeys.VK_BUILD_BUILDMESSAGE) != first
				&& standIn.getCalls("BuildingUI.BuildList").size() == 2);
		b = (TabHost) shown(ViewKeys.VK_BUILD_BUILDMESSAGE);
		b.setCurrentTab(0);
		b.findViewById(R.id.build_bnt_remove).performClick();
		View r = shown(ViewKeys.VK_INSTITUTE_REMOVE_DAILOG);
		r.findViewById(R.id.institute_remove_bnt).performClick();
		waitCall("BuildingUI.RemoveBuilding");
		assertEquals(301, standIn.getCalls("BuildingUI.RemoveBuilding").get(0).args.get(0));
		// Removing the building makes the list reload a third time.
		waitFor(() -> standIn.getCalls("BuildingUI.BuildList").size() > 2);
	}

	@Test
	public void upgradeChecksTheSkillsOfEveryManager() {
		// Two required managers, 501 and 502, each with one skill entry; the upgrade tab draws one
		// skill row per manager and reports the requirement as not reached.
		standIn.setReply("BuildingUI.GetUpgradeBuilding", "{\"Info\":{\"Maintain\":\"100\",\"NextaddLand\":\"2\",\"NextaddStaff\":\"2\","
				+ "\"BuildingLevel\":\"1\",\"ManagerNum\":\"2\",\"ManagerMustNum\":\"2\",\"Managers\":{"
				+ "\"1\":{\"StaffId\":501,\"Skill\":{\"3\":{\"SkillState\":\"0\",\"SkillLevel\":\"2\"}}},"
				+ "\"2\":{\"StaffId\":502,\"Skill\":{\"4\":{\"SkillState\":\"1\",\"SkillLevel\":\"1\"}}}},"
				+ "\"NextLevel\":{\"Maintain\":\"200\",\"Pop\":\"800\",\"RadiatePop\":\"0\"}}}");
		TabHost b = openOwnBuilding();
		b.setCurrentTab(1);
		waitCall("BuildingUI.GetUpgradeBuilding");
		assertEquals(2, ((ViewGroup) b.findViewById(R.id.build_skill_ll)).getChildCount());
		assertEquals(ResMgr.getInstance().getString(R.string.build_tip_unreach),
				((TextView) b.findViewById(R.id.build_text_item4)).getText().toString());
	}

	@Test
	public void showsAnotherPlayersBuilding() throws Exception {
		org.json.JSONObject info = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/replies/BuildingUI.json")), "UTF-8")).getJSONObject("BuildInfo");
		// is_self 0 and another UserId make the list open the other-player building window instead
		// of the owner's.
		info.getJSONObject("BuildInfo").put("is_self", 0).put("UserId", "10002").put("CompanyName", "李氏集团");
		standIn.setReply("BuildingUI.BuildInfo", info.toString());
		MainActivity activity = startGame();
		clickMenu(activity, 9);
		View w = shown(ViewKeys.VK_BUILD_PUBLIC);
		ListView list = ((ListViewFixedStyle) w.findViewById(R.id.myBuild_public)).getContentListView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		window(ViewKeys.VK_BUILD_OTHERSMESSAGE);
		assertTrue(!PopupViewMgr.getInstance().isShowing(ViewKeys.VK_BUILD_BUILDMESSAGE));
	}

	@Test
	public void opensCityAreaFromTopBar() throws Exception {
		// district 1 has 100 rows and 40 columns; its entry cell 40,20 lies on the panel's last line
		playerField("MapLocation", "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><data id=\"0\" r=\"2\" c=\"2\"><enter r=\"1\" c=\"1\"/>"
				+ "<moveOver r=\"0\" c=\"1\"/></data><data id=\"1\" r=\"100\" c=\"40\"><enter r=\"40\" c=\"20\"/><moveOver r=\"39\" c=\"20\"/></data></root>");
		// District 1's MapMin reply is sized 100 rows by 40 columns, and xml_data is 4000
		// characters of '1', one per cell (100 × 40).
		standIn.setReply("MapUI.MapMin", new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/replies/MapUI.json")), "UTF-8")).getJSONObject("MapMin").put("Row_e", "100").put("Col_e", "40")
				.put("MaxRow", "100").put("MaxCol", "40").put("xml_data", new String(new char[4000]).replace('\0', '1')).toString());
		MainActivity activity = startGame();
		activity.findViewById(R.id.cityarea).performClick();
		TabHost w = (TabHost) shown(ViewKeys.VK_CITYAREA_VIEW);
		waitCall("MapUI.MapEarth");
		// The population text fills once the MapEarth reply is on screen.
		waitFor(() -> ((TextView) w.findViewById(R.id.cityarea_txt_population)).getText().length() > 0);
		w.setCurrentTab(1);
		waitCall("MapUI.MapMin");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("40", ((TextView) w.findViewById(R.id.ca_tb_txt_road)).getText().toString());
		w.setCurrentTab(2);
		waitCall("BuildingUI.centerBuild");
		ListView core = ((ListViewFixedStyle) w.findViewById(R.id.cityarea_core_list)).getContentListView();
		waitFor(() -> core.getAdapter() != null && core.getAdapter().getCount() == 1);
		// A core building from the third tab opens the same building info window as the building
		// list does.
		shadowOf(core).performItemClick(0);
		window(ViewKeys.VK_BUILD_BUILDMESSAGE);
	}
	@Test
	public void searchesTheCityThumbnail() throws Exception {
		MainActivity activity = startGame();
		activity.findViewById(R.id.cityarea).performClick();
		TabHost w = (TabHost) shown(ViewKeys.VK_CITYAREA_VIEW);
		w.setCurrentTab(1);
		waitCall("MapUI.MapMin");
		// the player stands in district 0; the stand-in's thumbnail is district 1's
		pick((com.renronex.imrich.utils.ComboBox) w.findViewById(R.id.ca_tb_spinner_area), 1);
		// Picking combo item 1 sends a second MapMin with Area 1 as an int.
		assertEquals(1, args("MapUI.MapMin", 1).get("Area"));
		// The reply for the type filter is set before that pick, so the panel gets the Type 7
		// data.
		standIn.setReply("MapUI.MapMin", new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get("stubs/replies/MapUI.json")), "UTF-8")).getJSONObject("MapMin").put("Type", "7").toString());
		pick((com.renronex.imrich.utils.ComboBox) w.findViewById(R.id.ca_tb_spinner_type), 7);
		waitFor(() -> standIn.getCalls("MapUI.MapMin").size() == 3);
		assertEquals(7, args("MapUI.MapMin", 2).get("Type"));
		View icon = w.findViewById(R.id.ca_tb_panel_search);
		waitFor(() -> icon.getVisibility() == View.VISIBLE);
		icon.performClick();
		View s = shown(ViewKeys.VK_CITYAREA_SEARCH);
		((android.widget.EditText) s.findViewById(R.id.ca_search_input)).setText("李");
		// Typing a single character is enough to send MapSearch with that text.
		waitCall("MapUI.MapSearch");
		assertEquals("李", args("MapUI.MapSearch", 0).get("searchContent"));
		ListView drop = (ListView) s.findViewById(R.id.id_listview);
		waitFor(() -> drop.getAdapter() != null && drop.getAdapter().getCount() == 1);
		drop.performItemClick(null, 0, 0);
		// Picking the search result enables the confirm button.
		assertTrue(s.findViewById(R.id.search_btn_sure).isEnabled());
		s.findViewById(R.id.search_btn_sure).performClick();
		// Confirm sends a fourth MapMin aimed at the found player "10002" in district 1, then
		// closes the search window.
		waitFor(() -> standIn.getCalls("MapUI.MapMin").size() == 4);
		assertEquals("10002", args("MapUI.MapMin", 3).get("ObjId"));
		assertEquals(1, args("MapUI.MapMin", 3).get("Area"));
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_CITYAREA_SEARCH));
	}

	@Test
	public void failedPlotPurchaseKeepsTheWindow() {
		// A failure with code -1 and no values to fill.
		standIn.setFailure("MapUI.BuyMap", "{\"-1\":\"\"}");
		MapLevel map = openTownPlot();
		tapMenu(map, 1, 1, "bottom");
		View w = shown(ViewKeys.VK_INSTITUTE_BUYLORD);
		// Waits until the J price is shown, so the button has its data before it is tapped.
		waitFor(() -> ((TextView) w.findViewById(R.id.fee_j)).getText().length() > 0);
		w.findViewById(R.id.buylord_J_btn).performClick();
		waitCall("MapUI.BuyMap");
		// The J button pays with Coin "1".
		assertEquals("1", args("MapUI.BuyMap", 0).get("Coin"));
		waitFor(() -> toast().length() > 0);
		assertTrue(PopupViewMgr.getInstance().isShowing(ViewKeys.VK_INSTITUTE_BUYLORD));
		// MapTown was still requested only once: the failed purchase did not reload the map.
		assertEquals(1, standIn.getCalls("MapUI.MapTown").size());
	}
	@Test
	public void movesAShopToOwnPlot() throws Exception {
		townWithOwnPlot(false);
		MapLevel map = openTownPlot();
		// On the player's own empty plot, the bottom button opens shop relocation instead of
		// purchase.
		tapMenu(map, 1, 1, "bottom");
		View w = shown(ViewKeys.VK_SHOP_RELOCAVE);
		waitCall("IphoneUI.ShopMoveListUI");
		ListView list = ((ListViewFixedStyle) w.findViewById(R.id.shop_listview)).getContentListView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.shop_image).performClick();
		View m = shown(ViewKeys.VK_SHOP_MOVE);
		// The move window requests ShopMoveUI and one MapSquare.
		waitFor(() -> !standIn.getCalls("IphoneUI.ShopMoveUI").isEmpty() && standIn.getCalls("MapUI.MapSquare").size() == 1);
		waitFor(() -> "100".equals(((TextView) m.findViewById(R.id.costtxt)).getText().toString()));
		m.findViewById(R.id.goldpayBtn).performClick();
		waitCall("IphoneUI.ShopMoveDo");
		// Area, Row and Col give the shop's current cell (district 1, 3,4); Area2, Row2 and Col2
		// give the target, plot 1,1 in district 0.
		assertEquals("{Area=1, Area2=0, Col=4, Col2=1, Row=3, Row2=1}", new java.util.TreeMap<>(args("IphoneUI.ShopMoveDo", 0)).toString());
		waitFor(() -> !PopupViewMgr.getInstance().isShowing(ViewKeys.VK_SHOP_MOVE));
	}
	/** Native graphics: the shop editor greys out 16-bit bitmaps, which the legacy canvas cannot draw. */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void extendsAShopFromItsManagement() throws Exception {
		townWithOwnPlot(true);
		// the shop screen's reply for the map's shop 501
		String info = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/replies/ShopUI.json")), "UTF-8");
		// The file's ShopInfo XML names shop 101; renaming it to 501 matches the shop that
		// townWithOwnPlot(true) placed on plot 1,1.
		String xml = new org.json.JSONObject(info).getString("ShopInfo").replace("shopid=\"101\"", "shopid=\"501\"");
		// The reply body is the XML as a quoted JSON string.
		standIn.setReply("ShopUI.ShopInfo", org.json.JSONObject.quote(xml));
		noImagesOnSdCard();
		MapLevel map = openTownPlot();
		View w = shown(ViewKeys.VK_AREA_MANAGE);
		waitFor(() -> w.findViewById(R.id.shopitem1).getTag() != null);
		w.findViewById(R.id.shopitem1).performClick();
		w.findViewById(R.id.areamanagedetailbtn).performClick();
		TabHost shop = (TabHost) shown(ViewKeys.VK_SHOP_MENAGER);
		// Tries the tabs in order until the extend button is shown, idling after each switch so
		// the tab's content gets laid out.
		for (int i = 0; i < shop.getTabWidget().getTabCount() && !shop.findViewById(R.id.shop_extend).isShown(); i++) {
			shop.setCurrentTab(i);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		shop.findViewById(R.id.shop_extend).performClick();
		View x = shown(ViewKeys.VK_SHOP_EXTEND);
		// The extend window requests ExpandShopUI and this test's second MapSquare.
		waitFor(() -> standIn.getCalls("ShopUI.ExpandShopUI").size() == 1 && standIn.getCalls("MapUI.MapSquare").size() == 2);
		assertEquals("501", args("ShopUI.ExpandShopUI", 0).get("ShopId"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		x.findViewById(R.id.gbpayBtn).performClick();
		// Paying sends ExpandShopUI again, now with Action "expand" and money "2".
		waitFor(() -> standIn.getCalls("ShopUI.ExpandShopUI").size() == 2);
		java.util.Map<?, ?> a = args("ShopUI.ExpandShopUI", 1);
		assertEquals("expand", a.get("Action"));
		assertEquals("2", a.get("money"));
		// the shop (district 1, 5,7) opens its plot's management while the player is in district 0
		shop.findViewById(R.id.shop_street).performClick();
		// The street button opens the plot management of the shop's district 1, although the
		// player stands in district 0.
		waitFor(() -> standIn.getCalls("BuildingUI.BlockManagement").size() == 2);
		assertEquals("1", String.valueOf(args("BuildingUI.BlockManagement", 1).get("Area")));
		View m = shown(ViewKeys.VK_AREA_MANAGE);
		// MapConfig's label for district 1, row 5, column 7, which all three location fields must
		// show.
		String loc = com.renronex.imrich.map.bigmap.MapConfig.getMapLoc(1, 5, 7);
		waitFor(() -> loc.equals(text(m.findViewById(R.id.areamanageloc), R.id.textview_loc)));
		assertEquals(loc, text(m.findViewById(R.id.shopmanageloc), R.id.textview_loc));
		assertEquals(loc, text(m.findViewById(R.id.decoratemanageloc), R.id.textview_loc));
	}

	/** Native graphics, as in createsABuildingInADistrict. */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void baseTabCreatesItsOwnBuildingAfterTheCompanyTabWasSeen() throws Exception {
		View w = openBuildSelection();
		android.widget.Gallery g = (android.widget.Gallery) w.findViewById(R.id.baseshoplayout).findViewById(R.id.buildcontent);
		waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TabHost host = (TabHost) w;
		// Showing tab 1 and returning to tab 0, idling after each switch, must leave the base
		// tab's create button sending BuildingType 1.
		host.setCurrentTab(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		host.setCurrentTab(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		w.findViewById(R.id.baseshoplayout).findViewById(R.id.creatbuildBtn).performClick();
		View c = shown(ViewKeys.VK_CREATE_BUILD);
		c.findViewById(R.id.gbpayBtn).performClick();
		waitCall("BuildingUI.DoCreateBuild");
		assertEquals(1, args("BuildingUI.DoCreateBuild", 0).get("BuildingType"));
	}
}
