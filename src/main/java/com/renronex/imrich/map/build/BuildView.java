/*
 * Builds and maintains the sprite layers for buildings, decorations, ownership flags and fences on
 * the big map, and plays the construction effect when one is placed. showBuild walks
 * MapShowData.areaTileData, copies owner, level and population into each AreaTile, and creates
 * BuildLayer objects keyed by row, column and slot in the static buildMap while also appending
 * them to the static buildVec, so every BuildView instance shares the same set. Callers then move
 * layers by index through recordOriPosition, logic and setPosition, and hit-test taps with
 * isClickBuild. Events from Client reach handleEvent, which closes the map panel and starts the
 * animation through startEffect.
 */
package com.renronex.imrich.map.build;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.animationmanage.CreateBuildingEffect;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.map.bigmap.AreaTile;
import com.renronex.imrich.map.bigmap.AreaVo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.map.bigmap.MapData;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.createbuilding.AreaManage;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Layer;
import com.renronex.imrich.utils.LayerManager;
import com.renronex.imrich.utils.LoadBuildImgToMap;
import com.renronex.imrich.utils.MapUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BuildView implements IObserver {

	private int effectCol;
	private int effectRow;
	private int effectSizeC;
	private int effectSizeR;
	private int aniFrames, aniHeight, anioffset;
	/**
	 * Both collections are static, so they outlive any one BuildView; buildVec holds the same
	 * layers as buildMap's values, in creation order, and is the list indexed by logic,
	 * setPosition, recordOriPosition and isClickBuild.
	 */
	private static Vector<Layer> buildVec = new Vector<Layer>();
	/**
	 * Keys are "row_col_slot" for buildings and decorations, e.g. row 3, col 5, startLoc 2 gives
	 * "3_5_2", and "3_5_flag" or "3_5_weilan" for the marker layers; a present key makes showBuild
	 * skip re-creating that layer.
	 */
	private static Map<String, BuildLayer> buildMap = new HashMap<String, BuildLayer>();
	/**
	 * Counts items in the last showBuild pass whose image was not available; reset at the start of
	 * each pass and read through getIsNeedLoad.
	 */
	private int isneedNum;
	/**
	 * Zero-based slot used by startEffect, separate from the local of the same name in showBuild.
	 */
	private int startloc;

	public BuildView() {
		super();
		// Registration lets Client deliver KEY_NET_START_EFFECTS to handleEvent.
		Client.getInstance().registerObserver(this);
	}

	public void showBuild(Boolean isfresh) {
		isneedNum = 0;
		// Runs before creation: with isfresh every layer is dropped and all are rebuilt; otherwise
		// only far off-screen layers go, and the key checks below keep the survivors.
		deleteBuild(isfresh);

		for (int i = 0; i < MapShowData.areaTileData.size(); i++) {
			AreaTile at = MapShowData.areaTileData.get(i);
			AreaVo areaVo = at.av;

			int r = areaVo.mapRow;
			int c = areaVo.mapCol;
			Map areaData = MapShowData.getRCData(i);
			List oneAreaData = MapShowData.getAreaData(areaData);
			int len = oneAreaData.size();
			// The area's fields arrive as strings; a missing or non-numeric "uId", "op" or "p"
			// makes Integer.parseInt throw NumberFormatException and ends the pass.
			int uid = Integer.parseInt((String) areaData.get("uId"));
			int levelrequest = Integer.parseInt((String) areaData.get("op"));

			at.uId = uid;
			at.haveBuilding = len;
			at.levelrequest = levelrequest;
			at.people = Integer.parseInt((String) areaData.get("p"));

			PlayerInfo pi = Client.getInstance().getPlayerinfo();

			// create flag
			if (len == 0) {
				// An empty area owned by the current player gets a flag 14 px left of the tile
				// anchor, with its bottom edge on at.y.
				if (pi.playerinfo.getUserid() == uid) {
					if (!buildMap.containsKey(r + "_" + c + "_" + "flag")) {
						Bitmap bmflag = Utils.getBitmap("bigmap/flag.png");
						float flagxx = at.x - 14;
						float flagyy = at.y - bmflag.getHeight();
						BuildLayer buildLayer = new BuildLayer(bmflag,
								bmflag.getWidth(), bmflag.getHeight(), false);
						buildLayer.setPosition(flagxx, flagyy);
						Map tem = new HashMap();
						tem.put("flag", "flag");
						buildLayer.buildData = tem;
						buildMap.put(r + "_" + c + "_" + "flag", buildLayer);
						buildVec.add(buildLayer);
					}
				}
			}
			// create weilan
			if (len == 0 && buildMap.get(r + "_" + c + "_" + "weilan") == null) {
				// Fence for an empty area that has an owner: weilan1 for the current player's own
				// area, weilan2 for anyone else's, with its vertical centre on at.y; a uid of zero
				// or less adds nothing.
				if (uid > 0) {
					Bitmap bm;
					if (pi.playerinfo.getUserid() == uid) {
						bm = Utils.getBitmap("bigmap/weilan1.png");
					} else {
						bm = Utils.getBitmap("bigmap/weilan2.png");
					}

					float welanx = at.x;
					float welany = at.y - bm.getHeight() / 2;
					BuildLayer buildLayer = new BuildLayer(bm,
							bm.getWidth(), bm.getHeight(), false);
					buildLayer.setPosition(welanx, welany);
					Map tem = new HashMap();
					tem.put("flag", "weilan");
					buildLayer.buildData = tem;
					buildMap.put(r + "_" + c + "_" + "weilan", buildLayer);
					buildVec.add(buildLayer);
				}
			} else if (buildMap.get(r + "_" + c + "_" + "weilan") != null
					&& uid < 0) {
				// The else-if reaches here when the fence key already exists or the area has
				// buildings; the fence is removed only once uid is negative, from map, list and
				// LayerManager together.
				BuildLayer bl = buildMap.get(r + "_" + c + "_"
						+ "weilan");
				buildMap.remove(r + "_" + c + "_" + "weilan");
				buildVec.remove(bl);
				bl.destory();
			}

			for (int j = 0; j < len; j++) {
				Map oneData = (Map) oneAreaData.get(j);
				// String.valueOf accepts any stored type for "startLoc"; the value indexes
				// PIECE_DATA, so it must be a valid slot.
				int startloc = Integer.parseInt(String.valueOf(oneData
						.get("startLoc")));
				// create flag

				if (pi.playerinfo.getUserid() == uid) {

					// One flag per area: the first building decides its place, 14 px left of at.x
					// for size 1 and 361 px left otherwise.
					if (!buildMap.containsKey(r + "_" + c + "_" + "flag")) {
						Bitmap bm = Utils.getBitmap("bigmap/flag.png");
						float flagx, flagy;
						if (Integer.parseInt((String) oneData.get("size")) == 1) {

							flagx = at.x - 14;
							flagy = at.y - bm.getHeight();
						} else {
							flagx = at.x - 361;
							flagy = at.y - bm.getHeight();
						}
						BuildLayer buildLayer = new BuildLayer(bm,
								bm.getWidth(), bm.getHeight(), false);
						buildLayer.setPosition(flagx, flagy);
						Map tem = new HashMap();
						tem.put("flag", "flag");
						buildLayer.buildData = tem;
						buildMap.put(r + "_" + c + "_" + "flag", buildLayer);
						buildVec.add(buildLayer);
					}
				}

				// A layer surviving from a previous pass is handed to
				// LayerManager.changeBuilderLayer instead of being loaded again.
				if (buildMap.get(r + "_" + c + "_" + startloc) != null) {
					LayerManager.changeBuilderLayer(buildMap.get(r + "_" + c
							+ "_" + startloc));
				} else {

					if ("s".equals(oneData.get("flag"))) {
						Map returnMap = LoadBuildImgToMap.GetLoadBuildImg(
								(String) oneData.get("url"),
								(String) oneData.get("pic"), true,
								(String) oneData.get("type"),
								(String) oneData.get("level"), 10);// 加载建筑图片

						// No map from the loader means no layer now; since the key stays absent,
						// the next showBuild call tries again.
						if (returnMap == null) {
							isneedNum++;
						} else {
							Bitmap bmp = (Bitmap) returnMap.get("bitmap");
							// A returned map without a bitmap gets a 5x5 placeholder so the slot
							// is still filled and its key recorded.
							if (bmp == null) {
								bmp = Bitmap.createBitmap(5, 5,
										Bitmap.Config.ARGB_4444);
							}

							float sx = at.x
									+ MapShowData.PIECE_DATA[startloc][0];
							// The bitmap's bottom edge lands at at.y + offsetx + piece y, e.g.
							// at.y 400, offsetx "20", piece y 30 and height 120 give sy 330 and a
							// bottom at 450; piece x shifts it right from at.x.
							float sy = at.y
									+ Float.parseFloat((String) returnMap
											.get("offsetx")) - bmp.getHeight()
									+ MapShowData.PIECE_DATA[startloc][1];
							BuildLayer buildLayer = new BuildLayer(bmp,
									bmp.getWidth(), bmp.getHeight(), true);
							buildLayer.setPosition(sx, sy);
							buildLayer.setStartLoc(startloc);
							buildLayer.offsetx = Float.parseFloat((String) returnMap
									.get("offsetx"));
							buildLayer.row = r;
							buildLayer.uid = uid;
							buildLayer.col = c;
							buildLayer.buildData = oneData;
							buildMap.put(r + "_" + c + "_" + startloc, buildLayer);
							buildVec.add(buildLayer);

						}
					}
					if ("d".equals(oneData.get("flag"))) {
						Map returnMap = LoadBuildImgToMap.GetLoadBuildImg(
								(String) oneData.get("url"),
								(String) oneData.get("pic"), false, "", "", 10);// 加载装饰图片
						// Unlike the other branches, a decoration with no bitmap is counted as
						// pending rather than drawn as a placeholder.
						if (returnMap == null || returnMap.get("bitmap") == null) {
							isneedNum++;
						} else {
							Bitmap bmp = (Bitmap) returnMap.get("bitmap");

							float dx = at.x
									+ MapShowData.PIECE_DATA[startloc][0];
							// Decorations use a fixed 10 px drop in place of the loader's offsetx,
							// which is also the value stored in offsetx.
							float dy = at.y + 10 - bmp.getHeight()
									+ MapShowData.PIECE_DATA[startloc][1];
							BuildLayer buildLayer = new BuildLayer(bmp,
									bmp.getWidth(), bmp.getHeight(), true);
							buildLayer.setPosition(dx, dy);
							buildLayer.setStartLoc(startloc);
							buildLayer.offsetx = 10;
							buildLayer.buildData = oneData;
							buildLayer.row = r;
							buildLayer.col = c;
							buildLayer.uid = uid;
							buildMap.put(r + "_" + c + "_" + startloc, buildLayer);
							buildVec.add(buildLayer);
						}
					}
					if (oneData.get("flag") == "b") {
						Map returnMap = LoadBuildImgToMap.GetLoadBuildImg(
								(String) oneData.get("url"),
								(String) oneData.get("pic"), false, "", "", 10);// 加载建筑图片

						if (returnMap == null) {
							isneedNum++;
						} else {
							Bitmap bmp = (Bitmap) returnMap.get("bitmap");
							if (bmp == null) {
								bmp = Bitmap.createBitmap(5, 5,
										Bitmap.Config.ARGB_4444);
							}
							float dx, dy;
							// Size 1 puts the bitmap at at.x with its bottom 75 px below at.y; any
							// other size anchors it 347 px left and 174 px below.
							if (Integer.parseInt((String) oneData.get("size")) == 1) {
								dx = at.x;
								dy = at.y + 75 - bmp.getHeight();
							} else {
								dx = at.x - 347;
								dy = at.y + 174 - bmp.getHeight();
							}

							BuildLayer buildLayer = new BuildLayer(bmp,
									bmp.getWidth(), bmp.getHeight(), true);
							buildLayer.setPosition(dx, dy);
							buildLayer.setStartLoc(startloc);
							buildLayer.offsetx = 10;
							buildLayer.row = r;
							buildLayer.col = c;
							buildLayer.uid = uid;
							buildLayer.buildData = oneData;
							buildMap.put(r + "_" + c + "_" + startloc, buildLayer);
							buildVec.add(buildLayer);
						}
					}
				}
			}
		}
	}

	/**
	 * Nonzero after showBuild means some images were not available and a later call would add
	 * those layers.
	 */
	public int getIsNeedLoad() {
		return isneedNum;
	}

	public Boolean isClickBuild(int x, int y) {
		// Walks from the last-added layer back, so the latest layer over a point wins; the first
		// hit ends the search and returns true even for flag and fence layers, which open nothing.
		for (int i = buildVec.size() - 1; i >= 0; i--) {
			BuildLayer bl = (BuildLayer) buildVec.elementAt(i);

			if (BitmapUtil.isCollisePointWithBitmap(x, y,
					bl, 0, 0)) {

				String flag = (String) bl.buildData.get("flag");
				Map<String, Integer> tem = new HashMap<String, Integer>();
				// The popup receives the entered area together with the layer's row, column and
				// owner.
				tem.put("area", MapConfig.enterarea);
				tem.put("r", bl.row);
				tem.put("c", bl.col);
				tem.put("uid", bl.uid);
				if (flag.equals("s") || flag.equals("d")) {

					PopupViewMgr.getInstance().popupView(
							ViewKeys.VK_AREA_MANAGE, AreaManage.class, tem,
							Global.screenWidth, Global.screenHeight, 0, false,
							true, true);

				}

				if (flag.equals("b")) {
					// Buildings carry "sid" as an Integer in buildData, and their info is
					// requested through BuildHandler.
					Integer buildId = (Integer) bl.buildData.get("sid");
					BuildHandler.sendRequestBuildingInfo(buildId);
				}

				return true;
			}
		}
		return false;
	}

	public int getBuildVecSize() {
		return buildVec.size();
	}

	/**
	 * modifyPosition sets the position to the layer's orix/oriy plus (dx, dy), not the current
	 * position plus a delta, so repeated calls with a growing total offset do not pile up; i must
	 * be below getBuildVecSize().
	 */
	public void logic(int i, float dx, float dy) {
		BuildLayer bl = (BuildLayer) buildVec.elementAt(i);
		bl.modifyPosition(dx, dy);
	}

	public void setPosition(int i, int x, int y) {
		BuildLayer bl = (BuildLayer) buildVec.elementAt(i);
		bl.setPosition(x, y);
	}

	public void recordOriPosition(int i) {
		BuildLayer bl = (BuildLayer) buildVec.elementAt(i);
		bl.setOriPosition();
	}

	public synchronized void deleteBuild(Boolean isfresh) {
		if (isfresh) {

			// Always takes element 0 until the list is empty; removeByValue drops the map entry
			// pointing at the same layer before destory releases it.
			for (int i = 0; buildVec.size() > 0; i++) {
				BuildLayer buildlayer = (BuildLayer) buildVec.elementAt(0);

				buildVec.removeElement(buildlayer);
				buildMap = MapUtil.removeByValue(buildMap, buildlayer);
				buildlayer.destory();
				i--;
			}
			// The clears run after the loop as a final reset of both collections.
			buildMap.clear();
			buildVec.clear();
			return;
		}
		// remove layers that are far outside the screen
		for (int i = 0; i < buildVec.size(); i++) {
			BuildLayer buildlayer = (BuildLayer) buildVec.elementAt(i);

			// A layer is culled only when its whole rectangle lies more than one map tile beyond
			// an edge, e.g. with a 100 px tile width a 50 px wide layer goes once x < -150.
			if (buildlayer.x + buildlayer.w + MapData.mapTileWidth < 0.0f
					|| buildlayer.x - MapData.mapTileWidth > Global.screenWidth
					|| buildlayer.y + buildlayer.h + MapData.mapTileHeight < 0.0f
					|| buildlayer.y - MapData.mapTileHeight > Global.screenHeight) {
				buildVec.removeElement(buildlayer);
				buildMap = MapUtil.removeByValue(buildMap, buildlayer);
				buildlayer.destory();
				// Steps back so the element shifted into slot i is tested next.
				i--;
			}
		}

	}

	/**
	 * Plays the build sound, then starts one CreateBuildingEffect for the placed item according to
	 * "flag"; the data map must carry the keys for that kind, and the KEY_NET_CTRL_THREAD notice
	 * goes out for every kind.
	 */
	private void startEffect(Object data) {
		SoundEffects.getInstance().playSound(SoundEffects.SOUND_BUILD);
		Map temMap = (Map) data;
		if (temMap.get("flag").equals("s")) {
			// Must be set before creatEffectBmp, which sizes the frame array from it: 12 gives
			// frames 1 to 11, with frame 0 loaded below as the background.
			aniFrames = 12;
			effectRow = (Integer) temMap.get("row");
			effectCol = (Integer) temMap.get("col");
			effectSizeR = (Integer) temMap.get("currentSizeR");
			effectSizeC = (Integer) temMap.get("currentSizeC");
			// "n" is one-based, so n 1 selects PIECE_DATA row 0.
			startloc = ((Integer)temMap.get("n")).intValue() -1;
			CreateBuildingEffect temani = AnimationController.getInstance()
					.setBuildingEffect();
			temani.setBitMapset(creatEffectBmp(effectSizeR, effectSizeC));
			String str = "effect/" + effectSizeR + "_" + effectSizeC + "/" + 0 + ".png";
			Bitmap bmp = DrawableUtils.getImgToBitMap(str, false, 0);
			aniHeight = bmp.getHeight();
			temani.setBitmapBg(bmp);

			AreaTile at = getATForRC(effectRow, effectCol);
			float sx = at.x + MapShowData.PIECE_DATA[startloc][0];
			// anioffset was just set by creatEffectBmp, so the call order matters; the effect's
			// bottom sits at at.y plus the piece y plus that offset.
			float sy = at.y - aniHeight + anioffset
					+ MapShowData.PIECE_DATA[startloc][1];

			temani.setLoc(sx, sy);
			temani.setStart();

		}
		if (temMap.get("flag").equals("d")) {
			effectRow = (Integer) temMap.get("row");
			effectCol = (Integer) temMap.get("col");
			AreaTile at = getATForRC(effectRow, effectCol);

			CreateBuildingEffect temani = AnimationController.getInstance()
					.setBuildingEffect();

			// Decoration effects are a 50-frame fog built per tile, raised by half the tile height
			// through the at.h * 0.5 shift.
			temani.setBitMapset(creatEffectBmpForDe(temMap, at));
			temani.setLoc(at.x, (float) (at.y - at.h * 0.5));
			temani.setStart();

		}
		if (temMap.get("flag").equals("b")) {
			aniFrames = 12;
			effectRow = (Integer) temMap.get("row");
			effectCol = (Integer) temMap.get("col");

			int place = (Integer) temMap.get("place");
			// place 1 picks the 7_7 effect folder, any other value 49_49; this effect always sits
			// at slot 0.
			effectSizeR = place == 1 ? 7 : 49;
			effectSizeC = place == 1 ?7 :49;

			CreateBuildingEffect temani = AnimationController.getInstance()
					.setBuildingEffect();
			temani.setBitMapset(creatEffectBmp(effectSizeR, effectSizeC));
			String str = "effect/" + effectSizeR + "_" + effectSizeC + "/" + 0 + ".png";
			Bitmap bmp = DrawableUtils.getImgToBitMap(str, false, 0);
			aniHeight =bmp.getHeight();
			temani.setBitmapBg(bmp);

			AreaTile at = getATForRC(effectRow, effectCol);

			float sx = at.x + MapShowData.PIECE_DATA[0][0];
			float sy =  at.y - aniHeight + anioffset
					+ MapShowData.PIECE_DATA[0][1];

			temani.setLoc(sx, sy);
			temani.setStart();
		}

		Client.getInstance().notifyObservers(KEYS.KEY_NET_CTRL_THREAD, 0, true);
	}

	/**
	 * Linear search of areaTileData for the tile at row r, column c.
	 */
	private AreaTile getATForRC(int r, int c) {
		AreaTile at = null;
		for (int i = 0; i < MapShowData.areaTileData.size(); i++) {
			at = MapShowData.areaTileData.get(i);
			AreaVo areaVo = at.av;
			if (r == areaVo.mapRow && c == areaVo.mapCol)
				break;
		}
		return at;
	}

	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// The map panel is closed first, then the effect starts with the same data.
		case KEYS.KEY_NET_START_EFFECTS:
			Client
					.getInstance()
					.notifyObservers(KEYS.KEY_NET_CLOSE_MAP_PANEL, 0, null);
			startEffect(aData);
			break;

		}
	}

	/**
	 * Loads frames 1 to aniFrames - 1 from effect/r_c/ into slots 0 upward, and stores
	 * MapConfig.getOffsety(r, c) in anioffset for the caller's positioning.
	 */
	private Drawable[] creatEffectBmp(int r, int c) {
		Drawable[] tem = new Drawable[aniFrames - 1];
		anioffset = MapConfig.getOffsety(r, c);
		for (int i = 1; i < aniFrames; i++) {
			String temStr = "effect/" + r + "_" + c + "/" + i + ".png";
			Bitmap atmp = DrawableUtils.getImgToBitMap(temStr, true, 0);
			tem[i - 1] = new BitmapDrawable(atmp);
		}
		return tem;
	}

	/**
	 * For each of 50 frames, draws one fog image per slot listed in "list" onto a fresh tile-sized
	 * ARGB_4444 bitmap.
	 */
	private Drawable[] creatEffectBmpForDe(Map temMap, AreaTile at) {
		int[] list = (int[]) temMap.get("list");
		int listlen = list.length;
		int aniFrame = 50;
		Drawable[] tem = new Drawable[aniFrame];
		for (int i = 0; i < aniFrame; i++) {
			Bitmap newb = Bitmap.createBitmap(at.w, at.h,
					Bitmap.Config.ARGB_4444);
			Canvas cv = new Canvas(newb);
			for (int j = 0; j < listlen; j++) {
				int n = list[j];

				String temStr;
				String str;
				// Builds a two-digit frame number from i * 2: i 3 gives "06" and file
				// fog_00006.png, i 7 gives "14" and fog_00014.png, up to 98 at i 49.
				if (i < 5) {
					str = "0" + i * 2;
				} else {
					str = "" + i * 2;
				}
				temStr = "effect/de/fog_000" + str + ".png";
				Bitmap atmp = DrawableUtils.getImgToBitMap(temStr, true, 0);
				// Each slot's fog goes at its piece offset, shifted down to half the tile height
				// less 22 px; the source image is recycled right after drawing since the frame
				// bitmap now holds the pixels.
				cv.drawBitmap(atmp, MapShowData.PIECE_DATA[n][0],
						at.h / 2 + MapShowData.PIECE_DATA[n][1] - 22, null);
				atmp.recycle();
				cv.save(Canvas.ALL_SAVE_FLAG);
				cv.restore();
				tem[i] = new BitmapDrawable(newb);

			}

		}
		return tem;
	}

}
