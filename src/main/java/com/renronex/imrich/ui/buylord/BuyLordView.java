/*
 * Popup for one map plot, at a row and column of the current area, that lets the player buy the
 * plot and then act on it. show reads the plot and its requirements from the popup data, labels
 * the toolbar location, registers as an observer and requests the plot data. handleEvent fills in
 * the population, level condition and fees when the data reply arrives, and switches to a result
 * panel after a purchase reply. Six buttons share one listener body that tells them apart by
 * identity. Two send buy requests with a coin code; the others open follow-up windows keyed by
 * area, row and column. close clears the cached buy info and unregisters.
 */
package com.renronex.imrich.ui.buylord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.createbuilding.CreateDecorate;
import com.renronex.imrich.ui.createbuilding.SelectBuild;
import com.renronex.imrich.ui.createbuilding.SelectShop;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.shop.RelocateView;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Receives network replies through IObserver between registration in show and removal in close.
 */
public class BuyLordView extends InnerTabView implements IObserver {
	/**
	 * 主TAB
	 */
	private TabHost _mainHost;
	/**
	 * 灰界面控件
	 */
	private TableLayout TableLayout_lordinfo;
	private ImageView _secretaryImgV;
	private TextView people_TextView;
	private TextView contition_TextView;
	private TextView gFee_TextView;
	private TextView jFee_TextView;
	private TextView buyreturn;

	private Button buylord_G_btn;
	private Button buylord_J_btn;
	private Button buylord_shop_relocate_btn;
	private Button buylord_building_btn;
	private Button buylord_decorate_btn;
	private Button buylord_createshop_btn;
	private LinearLayout btnGroup_1, btnGroup_2;
	/**
	 * 按钮集合
	 */
	private Vector<Button> ButtonVec = new Vector<Button>();
	/**
	 * 行列索引
	 */
	int row, col;
	/**
	 * 购买地皮需要的人气
	 */
	int people;
	/**
	 * 购买地皮需要的建筑等级
	 */
	int levelrequest;
	/**
	 * 地皮位置
	 */
	private int[] place;
	int _sesex = 1;

	@Override
	public View getView() {
		return _mainHost;
	}

	/**
	 * 初始化窗口组件
	 */
	@Override
	public void init(Context context, int w, int h) {

		// A TabHost created in code must be set up before tabs are added; the inflated layout is
		// placed in its content before addTab so RelativeLayout_buylord can be found.
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.buylord_view, null, false);
		_mainHost.getTabContentView().addView(rl);

		TableLayout_lordinfo = (TableLayout) rl
				.findViewById(R.id.TableLayout_lordinfo);
		btnGroup_1 = (LinearLayout) rl.findViewById(R.id.btnGroup_1);
		btnGroup_2 = (LinearLayout) rl.findViewById(R.id.btnGroup_2);

		String _tipTabName = ResMgr.getInstance()
				.getString(R.string.buylord_title).trim();
		_mainHost.addTab(_mainHost
				.newTabSpec(_tipTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, _tipTabName))
				.setContent(R.id.RelativeLayout_buylord));

		_secretaryImgV = (ImageView) rl.findViewById(R.id.secretaryImage);
		people_TextView = (TextView) rl.findViewById(R.id.people_txt);

		gFee_TextView = (TextView) rl.findViewById(R.id.fee_g);
		jFee_TextView = (TextView) rl.findViewById(R.id.fee_j);
		buyreturn = (TextView) rl.findViewById(R.id.buyreturn);
		contition_TextView = (TextView) rl.findViewById(R.id.contition);

		buylord_G_btn = (Button) rl.findViewById(R.id.buylord_G_btn);
		buylord_J_btn = (Button) rl.findViewById(R.id.buylord_J_btn);
		buylord_shop_relocate_btn = (Button) rl
				.findViewById(R.id.buylord_shop_relocate_btn);
		buylord_building_btn = (Button) rl
				.findViewById(R.id.buylord_building_btn);
		buylord_decorate_btn = (Button) rl
				.findViewById(R.id.buylord_decorate_btn);
		buylord_createshop_btn = (Button) rl
				.findViewById(R.id.buylord_createshop_btn);

		ButtonVec.add(buylord_G_btn);
		ButtonVec.add(buylord_J_btn);
		ButtonVec.add(buylord_shop_relocate_btn);
		ButtonVec.add(buylord_building_btn);
		ButtonVec.add(buylord_decorate_btn);
		ButtonVec.add(buylord_createshop_btn);

		// The secretary image and the click listeners are set once here, not on each show.
		initData();
	}

	/**
	 * Asks for the plot's data at the current area, row and column. The reply arrives in
	 * handleEvent as KEY_NET_BUYLORD_DATA.
	 */
	private void sendData() {
		Map<String, String> tem = new HashMap<String, String>();
		tem.put("Area", new StringBuilder(String.valueOf(MapConfig.enterarea))
				.toString());
		tem.put("Row", new StringBuilder(String.valueOf(row)).toString());
		tem.put("Col", new StringBuilder(String.valueOf(col)).toString());
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_BUYLORD_DATA,
				"MapUI.BuyMapUI", tem);
	}

	private void initData() {
		String tem = Client.getInstance().getPlayerinfo().playerinfo
				.getSecretary();
		_sesex = tem.equals("4") ? 1 : _sesex;
		// The secretary code from player info selects an asset. For example, "2" loads
		// secretary/secretary2.png.
		String secImgPath = "secretary/secretary" + tem + ".png";
		_secretaryImgV.setImageBitmap(ResMgr.getInstance()
				.getBitmapFromAssets(secImgPath));

		onClick();
	}

	/**
	 * 所有的按钮的点击事件
	 */
	private void onClick() {
		// Each listener reads row and col when clicked, so it uses whatever the latest show
		// stored, not the values at init.
		for (int i = 0; i < ButtonVec.size(); i++) {
			Button temButton = ButtonVec.elementAt(i);
			temButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, String> tem = new HashMap<String, String>();
					tem.put("Area", new StringBuilder(String
							.valueOf(MapConfig.enterarea)).toString());
					tem.put("Row", new StringBuilder(String.valueOf(row))
							.toString());
					tem.put("Col", new StringBuilder(String.valueOf(col))
							.toString());
					if (v == buylord_G_btn) {

						// The G button sends coin code "3" and the J button sends "1"; everything
						// else in the two buy requests is the same.
						tem.put("Coin", "3");

						// Areas below 100 buy through MapUI.BuyMap and higher areas through
						// ClubMapUI.BuyClubMap. Both replies come back as KEY_NET_BUYLORD_OPERA.
						if (MapConfig.enterarea < 100) {
							Client.getInstance().sendRequestWithWaiting(
									KEYS.KEY_NET_BUYLORD_OPERA,
									"MapUI.BuyMap", tem);
						} else {
							Client.getInstance().sendRequestWithWaiting(
									KEYS.KEY_NET_BUYLORD_OPERA,
									"ClubMapUI.BuyClubMap", tem);
						}
					}

					if (v == buylord_J_btn) {

						tem.put("Coin", "1");

						if (MapConfig.enterarea < 100) {
							Client.getInstance().sendRequestWithWaiting(
									KEYS.KEY_NET_BUYLORD_OPERA,
									"MapUI.BuyMap", tem);
						} else {
							Client.getInstance().sendRequestWithWaiting(
									KEYS.KEY_NET_BUYLORD_OPERA,
									"ClubMapUI.BuyClubMap", tem);
						}

					}

					if (v == buylord_shop_relocate_btn) {
						Map<String, Integer> temop = new HashMap<String, Integer>();
						// Key spelling differs by window: relocate and build use "Area" while
						// decorate and shop use "area". Changing a key changes what the receiving
						// window gets.
						temop.put("Area", MapConfig.enterarea);
						temop.put("r", row);
						temop.put("c", col);
						PopupViewMgr.getInstance().popupView(
								ViewKeys.VK_SHOP_RELOCAVE,
								RelocateView.class, temop, Global.screenWidth,
								Global.screenHeight,
								R.layout.help_tool_btn, true, true, false);
					}
					if (v == buylord_building_btn) {
						// A raw map is used because place is an int[] stored alongside Integer
						// values.
						Map buildtem = new HashMap();
						buildtem.put("Area", MapConfig.enterarea);
						buildtem.put("r", row);
						buildtem.put("c", col);
						buildtem.put("place", place);
						PopupViewMgr.getInstance().popupView(
								ViewKeys.VK_SELECT_BUILD,
								SelectBuild.class, buildtem,
								Global.screenWidth, Global.screenHeight,
								R.layout.help_tool_btn, true, true, false);
					}
					if (v == buylord_decorate_btn) {
						Map<String, Integer> temde = new HashMap<String, Integer>();
						temde.put("area", MapConfig.enterarea);
						temde.put("r", row);
						temde.put("c", col);
						PopupViewMgr.getInstance().popupView(
								ViewKeys.VK_CREATE_DECORATE,
								CreateDecorate.class, temde,
								Global.screenWidth, Global.screenHeight,
								R.layout.help_tool_btn, true, true, false);
					}
					if (v == buylord_createshop_btn) {
						Map<String, Integer> temshop = new HashMap<String, Integer>();
						temshop.put("area", MapConfig.enterarea);
						temshop.put("r", row);
						temshop.put("c", col);
						PopupViewMgr.getInstance().popupView(
								ViewKeys.VK_SELECT_SHOP,
								SelectShop.class, temshop, Global.screenWidth,
								Global.screenHeight,
								R.layout.help_tool_btn, true, true, false);
					}

				}
			});
		}

	}

	@Override
	public void show() {
		// The popup data must be a Map holding Integer r, c, people and levelrequest, plus int[]
		// place. A missing Integer key throws on unboxing.
		Map data = (Map) this.getData();
		row = (Integer) data.get("r");
		col = (Integer) data.get("c");
		people = (Integer) data.get("people");
		levelrequest = (Integer) data.get("levelrequest");
		place = (int[]) data.get("place");
		// 地标
		BaseWindow window = getPopWindow();
		TextView btn = (TextView) window.get_tools().findViewById(
				R.id.textview_loc);
		// The tag has the form area_row_col. For example, area 2, row 5 and column 9 give "2_5_9".
		btn.setText(MapConfig.getMapLoc(row, col));
		btn.setTag(new StringBuilder(String.valueOf(MapConfig.enterarea))
				.append("_").append(row).append("_").append(col).toString());
		// 添加观察着
		Client.getInstance().registerObserver(this);
		_mainHost.setCurrentTab(0);
		// Resets to the info panel, since an earlier purchase may have left the result panel
		// showing.
		this.setVisible(true);
		// Sent after registering, so the data reply reaches handleEvent.
		sendData();

	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_BUYLORD_DATA:// 打开屏幕后获得数据
			// The population shown comes from the server's buy info, not from the people value
			// passed in the popup data.
			people_TextView.setText(new StringBuilder(String
					.valueOf(Client.getInstance().getBuyLordInfo().Population))
					.append(LanguageXmlMgr.getXmlTextValue(
							R.string.common_unit_people, null)).toString());
			// levelrequest is the single argument of the condition text.
			String[] tem = { new StringBuilder(String.valueOf(levelrequest))
					.toString() };
			contition_TextView.setText(LanguageXmlMgr.getXmlTextValue(
					R.string.buylord_contition_txt, tem));
			gFee_TextView.setText(Client.getInstance().getBuyLordInfo()
					.getGFee());
			jFee_TextView.setText(Client.getInstance().getBuyLordInfo()
					.getJFee());
			break;
		case KEYS.KEY_NET_BUYLORD_OPERA:// 购买成功后
			// In area 0 a successful purchase closes the window by its id instead of showing the
			// result panel.
			if (MapConfig.enterarea == 0) {
				PopupViewMgr.getInstance().closeWindowById(
						ViewKeys.VK_INSTITUTE_BUYLORD);
				break;
			}
			this.setVisible(false);
			// Row and column fill the two arguments of the result text. For example, row 5 and
			// column 9 give arguments "5" and "9".
			String[] temArr = { new StringBuilder(String.valueOf(row))
					.toString(),
					new StringBuilder(String.valueOf(col)).toString() };
			buyreturn.setText(LanguageXmlMgr.getXmlTextValue(
					R.string.buylord_return, temArr));
			break;
		default:
			break;
		}

	}

	private void setVisible(Boolean visible) {
		// true shows the info table and first button group. false shows the result text and second
		// button group, and recomputes which actions are enabled.
		if (visible) {// 灰界面
			TableLayout_lordinfo.setVisibility(View.VISIBLE);
			buyreturn.setVisibility(View.GONE);
			btnGroup_1.setVisibility(View.VISIBLE);
			btnGroup_2.setVisibility(View.GONE);
		} else {// 成功界面
			TableLayout_lordinfo.setVisibility(View.GONE);
			buyreturn.setVisibility(View.VISIBLE);
			btnGroup_1.setVisibility(View.GONE);
			btnGroup_2.setVisibility(View.VISIBLE);
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			int buildlimit = Integer
					.parseInt(pi.playerinfo.getBuildLimitLevel());
				
				// Both buttons start enabled and each check can only disable them. Building is off
				// in area 0 or when comlevel is below the player's build limit; for example, limit
				// 3 and comlevel 2 disable it. Relocation is off unless "moveStreet" is open.
				buylord_building_btn.setEnabled(true);
				buylord_shop_relocate_btn.setEnabled(true);
				if (MapConfig.enterarea == 0){
					buylord_building_btn.setEnabled(false);
				}
				if (MapConfig.comlevel < buildlimit)
					buylord_building_btn.setEnabled(false);
				if (!MapConfig.judgeOpenLevel("moveStreet"))
					buylord_shop_relocate_btn.setEnabled(false);
				
		

		}
	}

	@Override
	public void close() {
		// Clears the buy info that handleEvent reads and stops further events from reaching this
		// view.
		Client.getInstance().setBuyLordInfo(null);
		Client.getInstance().unRegisterObserver(this);

	}

}
