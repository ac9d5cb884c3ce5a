/*
 * Shows a two-tab popup (base and VIP buildings) for choosing what to build on a map plot. show()
 * reads the row, column and plot cells from the popup data, labels both tabs with the location,
 * registers as an observer and asks the server for build info. handleEvent() then fills both
 * galleries through SelectBuildAdapter. Selecting a gallery item resizes it, updates the arrows
 * and enables that tab's create button when the item's state is 2. The create button opens
 * CreateBuild with the chosen item. currentSelectShop, set by tab changes, decides which tab's
 * widgets selection, button state and help act on. init() must run before show(), and close()
 * undoes the registration.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

public class SelectBuild extends InnerTabView implements IObserver {

	private Context _context;
	private TabHostFixedStyle _mainHost;
	private String _baseTabName;
	private String _vipTabName;
	/**
	 * Plot cells from the show() data; sent with the info request and copied onto the chosen item.
	 */
	private int[] place;
	/**
	 * Height of the base gallery, measured after layout; every item size is derived from it.
	 */
	protected int contentH;
	/**
	 * 0 means the base tab and 1 the VIP tab; it starts at 0, matching setCurrentTab(0).
	 */
	private int currentSelectShop;

	private Gallery scrollViewforshopbase;
	private Gallery scrollViewforshopvip;
	private ImageView selectshopleftbtnbase;
	private ImageView selectshopleftbtnvip;
	private ImageView selectshoprightbtnbase;
	private ImageView selectshoprightbtnvip;
	private Button createBtn;
	private Button createBtnCom;
	private RelativeLayout baseshopTapInclude;
	private RelativeLayout rl;
	private RelativeLayout vipshopTapInclude;

	private int row;
	private int col;

	private Boolean ifCanCreate;
	private BuildItem currentData;
	private int currenttype;

	/**
	 * The item currently enlarged in each gallery, shrunk back on the next selection in that
	 * gallery.
	 */
	private View lastViewbase;
	private View lastviewvip;

	private CreateBuildInfo info;

	/**
	 * Both create buttons share this handler. Each sends the item selected in its own tab's
	 * gallery.
	 */
	public View.OnClickListener clickHandle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == createBtn || v == createBtnCom) {
				// Each button reads its own gallery, and the click is ignored when that gallery
				// has no selected view.
				View selected = (v == createBtn ? scrollViewforshopbase
						: scrollViewforshopvip).getSelectedView();
				if (selected == null) {
					return;
				}
				BuildItem chosen = (BuildItem) selected.getTag();
				Map tem = new HashMap();
				tem.put("r", row);
				tem.put("c", col);
				// The plot cells are stored on the item object held in the view's tag, so they
				// stay on it after the popup closes.
				chosen.plotCells = place;
				tem.put("data", chosen);
				// Passes the row, column and item to CreateBuild under the keys r, c and data.
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_CREATE_BUILD, CreateBuild.class,
						tem, Global.screenWidth, Global.screenHeight, 0, false,
						true, true);
			}
		}
	};

	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			// Tab ids are the names given to newTabSpec in init(); any other id leaves the current
			// tab index unchanged.
			String tabName = tabId.trim();
			if (tabName.equals(_baseTabName)) {
				currentSelectShop = 0;
			}
			if (tabName.equals(_vipTabName)) {
				currentSelectShop = 1;
			}

		}

	};

	public AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View v, int arg2,
				long arg3) {
			// 表示控制左右对应的lable显示隐藏['shopleft']['shopright'];
			if (currentSelectShop == 0) {
				if (arg2 == 0) {
					selectshopleftbtnbase.setVisibility(View.INVISIBLE);
				} else {
					selectshopleftbtnbase.setVisibility(View.VISIBLE);
				}
				// With 5 base items, position 4 hides the right arrow and position 0 hides the
				// left one.
				if (arg2 == info.BaseType.size() - 1) {
					selectshoprightbtnbase.setVisibility(View.INVISIBLE);
				} else {
					selectshoprightbtnbase.setVisibility(View.VISIBLE);
				}
				// 恢复前一个view的大小
				if (lastViewbase != null) {
					// The previous item goes back to the normal size; with contentH 500 that is
					// 273 by 300.
					lastViewbase.setLayoutParams(new Gallery.LayoutParams(
							(int) (contentH * 0.91 * 0.6),
							(int) (contentH * 0.6)));
				}
				lastViewbase = v;
			} else {
				if (lastviewvip != null) {
					lastviewvip.setLayoutParams(new Gallery.LayoutParams(
							(int) (contentH * 0.91 * 0.6),
							(int) (contentH * 0.6)));
				}
				lastviewvip = v;
			}

			currentData = (BuildItem) v.getTag();
			currenttype = currentData.type;
			// Only state 2 allows building; the adapter draws state 0 as locked and state 1
			// greyed.
			ifCanCreate = (currentData.state == 2);

			setBtnState(ifCanCreate); // 设置创建按钮的状态

			// Enlarges the new selection; with contentH 500 this is 364 by 400, keeping the 0.91
			// width ratio.
			v.setLayoutParams(new Gallery.LayoutParams(
					(int) (contentH * 0.91 * 0.8), (int) (contentH * 0.8)));
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.set_canFling(false);
		// A TabHost created in code needs setup() before tabs can be added.
		_mainHost.setup();
		rl = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.select_build_tab, null, false);
		// Both includes use the same child ids, so each widget is looked up inside its own
		// include.
		baseshopTapInclude = (RelativeLayout) rl.findViewById(
				R.id.baseshoplayout).findViewById(R.id.baseshoptap);
		vipshopTapInclude = (RelativeLayout) rl
				.findViewById(R.id.vipshoplayout).findViewById(R.id.vipshoptap);
		scrollViewforshopbase = (Gallery) baseshopTapInclude
				.findViewById(R.id.buildcontent);
		scrollViewforshopvip = (Gallery) vipshopTapInclude
				.findViewById(R.id.buildcontent);
		selectshopleftbtnbase = (ImageView) baseshopTapInclude
				.findViewById(R.id.selectshopleftbtn);
		selectshopleftbtnvip = (ImageView) vipshopTapInclude
				.findViewById(R.id.selectshopleftbtn);
		selectshoprightbtnbase = (ImageView) baseshopTapInclude
				.findViewById(R.id.selectshoprightbtn);
		selectshoprightbtnvip = (ImageView) vipshopTapInclude
				.findViewById(R.id.selectshoprightbtn);
		selectshopleftbtnvip.setVisibility(View.INVISIBLE);
		selectshoprightbtnvip.setVisibility(View.INVISIBLE);
		createBtn = (Button) baseshopTapInclude.findViewById(R.id.creatbuildBtn);
		createBtnCom = (Button) vipshopTapInclude
				.findViewById(R.id.creatbuildBtn);

		createBtn.setOnClickListener(clickHandle);
		createBtnCom.setOnClickListener(clickHandle);
		// The inflated layout goes into the tab content first so setContent() can find
		// baseshoplayout and vipshoplayout by id.
		_mainHost.getTabContentView().addView(rl);

		_baseTabName = ResMgr.getInstance().getString(R.string.base_build);
		_vipTabName = ResMgr.getInstance().getString(R.string.company_build);

		_mainHost.addTab(_mainHost
				.newTabSpec(_baseTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, _baseTabName))
				.setContent(R.id.baseshoplayout));

		_mainHost.addTab(_mainHost
				.newTabSpec(_vipTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, _vipTabName))
				.setContent(R.id.vipshoplayout));

		_mainHost.setOnTabChangedListener(onMainTabChangeListener);

	}

	/**
	 * Only the create button of the current tab changes.
	 */
	private void setBtnState(Boolean enabled) {
		if (currentSelectShop == 0) {
			createBtn.setEnabled(enabled);
		}
		if (currentSelectShop == 1) {
			createBtnCom.setEnabled(enabled);
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		if (currentSelectShop==1) {
			if (lastviewvip != null) {
				BuildItem bi = (BuildItem) lastviewvip.getTag();
				if (bi.type == 101) {
					PopupViewMgr.getInstance().popupView(
							ViewKeys.VK_HELP_VIEW, HelpView.class, "8",
							Global.screenWidth, Global.screenHeight, 0, true,
							true, false);
				} else if (bi.type == 102) {
					PopupViewMgr.getInstance().popupView(
							ViewKeys.VK_HELP_VIEW, HelpView.class, "53",
							Global.screenWidth, Global.screenHeight, 0, true,
							true, false);
				}
			}

		}else if(currentSelectShop==0){
			PopupViewMgr.getInstance().popupView(
					ViewKeys.VK_HELP_VIEW, HelpView.class, "7",
					Global.screenWidth, Global.screenHeight, 0, true,
					true, false);
		}
	}

	@Override
	public void show() {
		// Registering before sendData() lets the response reach handleEvent().
		Client.getInstance().registerObserver(this);
		// The data must be a map holding Integer r and c and an int array place; a missing r or c
		// throws when unboxed.
		Map data = (Map) this.getData();
		row = (Integer) data.get("r");
		col = (Integer) data.get("c");
		place = (int[]) data.get("place");

		TextView btnbase = (TextView) baseshopTapInclude.findViewById(
				R.id.maploc).findViewById(R.id.textview_loc);
		TextView btnvip = (TextView) vipshopTapInclude
				.findViewById(R.id.maploc)
				.findViewById(R.id.textview_loc);
		btnbase.setText(MapConfig.getMapLoc(row, col));
		btnvip.setText(MapConfig.getMapLoc(row, col));

		// The tag joins area, row and column with underscores, e.g. area 3, row 5, column 7 gives
		// 3_5_7.
		btnbase.setTag(MapConfig.enterarea + "_" + row + "_" + col);
		btnvip.setTag(MapConfig.enterarea + "_" + row + "_" + col);
		// Posting waits for layout so the gallery has a real height; contentH stays 0 until this
		// runs.
		_mainHost.post(new Runnable() {
			@Override
			public void run() {
				contentH = scrollViewforshopbase.getHeight();
				System.out.println("scrollViewforshopbaseh:" + contentH);
			}

		});
		sendData();
	}

	private void sendData() {
		Map tem = new HashMap();
		// The area is sent as a string; the plot cells are sent as the array itself.
		tem.put("Area", MapConfig.enterarea + "");
		tem.put("Place", place);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_CREATE_BUILD_INFO,
				"BuildingUI.GetCreateBuildInfo", tem);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		switch (iEvent) {
		case KEYS.KEY_NET_CREATE_BUILD_INFO:
			// The tab is reset to base before both galleries are rebuilt, which matches
			// currentSelectShop starting at 0.
			info = Client.getInstance().getCreateBuildInfo();
			info.initTypeList();
			_mainHost.setCurrentTab(0);
			initView(0);
			initView(1);
			break;
		default:
			break;
		}

	}

	/**
	 * Type 0 fills the base gallery from BaseType; any other value fills the VIP gallery from
	 * ComType. Each call makes a new adapter sized by the current contentH.
	 */
	private void initView(int type) {

		if (type == 0) {
			SelectBuildAdapter bd = new SelectBuildAdapter(_context, info,
					info.BaseType, contentH);
			scrollViewforshopbase.setAdapter(bd);
			scrollViewforshopbase.setOnItemSelectedListener(listener);

		} else {
			SelectBuildAdapter bd = new SelectBuildAdapter(_context, info,
					info.ComType, contentH);
			scrollViewforshopvip.setAdapter(bd);
			scrollViewforshopvip.setOnItemSelectedListener(listener);
		}

	}

	@Override
	public void close() {
		// After unregistering, later build-info responses no longer reach this view.
		Client.getInstance().unRegisterObserver(this);
	}

}
