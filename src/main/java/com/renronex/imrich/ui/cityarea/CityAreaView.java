/*
 * Shows the city map as a popup with three tabs: a map of the areas, a grid preview of one area,
 * and a paged list of core buildings. Each tab change sends its own request through the Client
 * singleton, and the replies come back in handleEvent, which reads the results from Client fields
 * rather than from the event data. The listeners share two mutable argument maps, argPanel for the
 * grid preview and argCore for the building list, which are edited in place and sent again on each
 * request, and they read and write MapConfig static state such as enterarea, currentRow and
 * currentCol. init must run before show; show registers the observer and close unregisters it and
 * clears the cached map and panel replies.
 */
package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich.info.CityAreaMapInfo;
import com.renronex.imrich.info.CityAreaPanelInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.BuildHandler;
import com.renronex.imrich.ui.adapter.CityAreaCoreListAdapter;
import com.renronex.imrich.ui.components.PercentageLayout;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 地图视图
 */
public class CityAreaView extends IPopupView implements IObserver {

	/**
	 * Area images for indexes 0 to 4, matched by index with areasVisble and with the area index
	 * chosen in MapAreaTouchListener.
	 */
	private ImageView[] areas = new ImageView[5];
	/**
	 * Records the visibility of each area image so setAreaVisible knows which one to hide; index 0
	 * starts as 0, the value of View.VISIBLE, so only that image shows at first.
	 */
	private int[] areasVisble = { 0, View.GONE, View.GONE, View.GONE,
			View.GONE };

	/**
	 * Titles and club labels for areas 1 to 4 are held at indexes 0 to 3, so handleEvent pairs
	 * entry i with area i+1.
	 */
	private TextView[] txtTitles = new TextView[4];
	private TextView txtPopulation;
	private TextView txtDevelop;
	private TextView txtBusiness;
	private TextView txtBoom;
	private TextView[] txtClubs = new TextView[4];

	private TabHost _host;
	private RelativeLayout _mapTab;
	private RelativeLayout _thumbnailTab;
	private ListViewFixedStyle _coreList;

	// global好的资源
	private CharSequence[] areaNames;
	private String mapTitle;
	private String thumbnailTitle;
	private String coreTitle;

	/**
	 * Holds Area, Row_s, Row_e, Col_s, Col_e and Type. Area is read back with an Integer cast in
	 * the click and touch listeners, so it has to be stored as an Integer.
	 */
	private Map<String, Object> argPanel = new HashMap<String, Object>();// 地图缩略图协议的参数集合

	private CityPanelView _cityPanel;
	private ImageView _panelSearch;
	private ComboBox _typeSp;
	private ComboBox _areaSp;
	private TextView _txtRoad;
	private TextView _txtStreet;
	private Button _btnEnterArea;

	/**
	 * Radar flag views that setPanelFlag adds to the panel's parent layout; clearRaderFlag removes
	 * them from that layout.
	 */
	private ArrayList<View> _RaderAL = new ArrayList<View>();// 雷达集合

	/**
	 * Type index for all building types; when a panel reply carries it, radar flags are drawn
	 * instead of the search icon.
	 */
	private static final int MapTypeAll = 0;

	// 设置TAB事件监听器
	private TabHost.OnTabChangeListener TabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String s) {
			if (s.trim().equals(mapTitle)) {
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_CITYAREA_MAP_MAPEARTH, "MapUI.MapEarth", null);
			} else if (s.trim().equals(thumbnailTitle)) {
				// The preview background is loaded on the first visit only and kept after that.
				if (_thumbnailTab.getBackground() == null) {
					DrawableUtils.setViewBackground(_thumbnailTab,
							"cityarea/city_area_map");
				}
				// The preview always opens on the entered area with type 0 and the full grid, from
				// row and column 1 up to the counts from getRC; for example getRC giving {30, 40}
				// asks for rows 1 to 30 and columns 1 to 40.
				int enterArea = MapConfig.enterarea;
				int[] RCs = MapConfig.getRC(enterArea);
				argPanel.put("Area", enterArea);
				argPanel.put("Row_s", String.valueOf(1));
				argPanel.put("Row_e", RCs[0]);
				argPanel.put("Col_e", RCs[1]);
				argPanel.put("Col_s", String.valueOf(1));
				argPanel.put("Type", 0);
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_CITYAREA_MAPMIN, "MapUI.MapMin", argPanel);
			} else if (s.trim().equals(coreTitle)) {
				// Opening the list restarts at page 1 with 50 rows, ordered by BuildingId with
				// sort 0, and hides any sort icon left by a title click.
				_coreList.showSortIcon(-1, "");// 不显示排序图标
				argCore.put("area", String.valueOf(MapConfig.enterarea));
				argCore.put("p", String.valueOf(1));
				argCore.put("c", String.valueOf(50));
				argCore.put("order", "BuildingId");
				argCore.put("sort", String.valueOf(0));
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_CENTER_BUILD_LIST_PANEL, "BuildingUI.centerBuild",
						argCore);
			}
		}
	};

	// 设置TAB控件触屏监听器
	private View.OnTouchListener TabTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// While enterarea is 0, every touch on the second or third tab shows a warning and
			// returns true, which consumes the event so those tabs cannot be opened.
			boolean bool = false;
			if (MapConfig.enterarea == 0) {
				if (_host.getTabWidget().getChildAt(1).equals(v)) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(
									R.string.cityarea_warning_unpanel),
							2);
				}
				if (_host.getTabWidget().getChildAt(2).equals(v)) {
					PopupViewMgr.getInstance().showMessage(
							ResMgr.getInstance().getString(
									R.string.cityarea_warning_unbuilding),
							2);
				}
				bool = true;
			}
			return bool;
		}
	};

	// 输入框输入监听器
	private TextWatcher MapPanelInputWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null && s.toString().trim().length() >= 1) {
				// Assumes the field holds digits only. An emptied field is refilled with "1", a
				// value below Row_s becomes "1", and a value above Row_e loses its last digit. For
				// example, with Row_e 30, typing "305" gives "30". Editing s here re-enters this
				// method, which rechecks the new text. Road is checked against the row bounds,
				// street against Row_s and the column end Col_e.
				int V = Integer.parseInt(s.toString().trim());
				// Without a panel reply no bounds are known, so any number is kept as typed.
				CityAreaPanelInfo info = Client.getInstance().cityAreaPanelInfo;
				if (info != null) {
					if (V < info.Row_s) {
						s.replace(0, s.length(), "1");
					} else if (V > (s == _txtStreet.getEditableText() ? info.Col_e : info.Row_e)) {
						s.delete(s.length() - 1, s.length());
					}
				}
			} else {
				s.append("1");
			}
		}
	};

	// 地图缩略图子控件点击事件监听器
	private View.OnClickListener MapPanelChildClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both fields must hold text and both values must lie in the same bounds from getMinRc
			// for the selected area; a row of 0 or one past the upper bound shows the coordinate
			// error and changes nothing.
			if (v.equals(_btnEnterArea)) {
				
				CharSequence row_s = _txtRoad.getText();
				CharSequence col_s = _txtStreet.getText();

				if(TextUtils.isEmpty(row_s) || TextUtils.isEmpty(col_s)){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.cityarea_error_coordinates), 2);
					return;
				}

				int _Row = Integer.parseInt(_txtRoad.getText().toString());
				int _Col = Integer.parseInt(_txtStreet.getText().toString());
				int[] entrustArea = MapConfig.getMinRc(MapConfig.getConfigArea((Integer)argPanel.get("Area")));
				if (_Row < entrustArea[0] || _Row > entrustArea[1] || _Col < entrustArea[0] || _Col > entrustArea[1]) {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.cityarea_error_coordinates), 2);
				} else {
					// The chosen cell is stored before enterArea so the map shown next can start
					// at it; isRef is true only on this path.
					MapConfig.currentRow = _Row;
					MapConfig.currentCol = _Col;
					enterArea((Integer)argPanel.get("Area"), true);
				}
			} else if (v.equals(_panelSearch)) {
				// The search view is opened full screen and gets the current type index as its
				// argument.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CITYAREA_SEARCH, CitySearchView.class, argPanel.get("Type"),
						Global.screenWidth,Global.screenHeight,-1,true, true,false);
			}
		}
	};

	// 地图地产设置TAB页的分页控件的滑动事件监听器
	private AbsListView.OnScrollListener MapCoreScrollListener = new AbsListView.OnScrollListener() {
		// Cached by onScroll so onScrollStateChanged can tell whether the list rests at its top or
		// bottom when the user starts to drag.
		private int firstItem, visibleItem;

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The bottom is reached when the first visible row plus the visible count equals the
			// row count; for example rows 42 to 49 of 50 give 42 + 8 = 50, so the next page is
			// asked for.
			if (((firstItem + visibleItem) == view.getCount())
					&& scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				// When every row fits on screen the list cannot scroll, so no page is requested.
				if (view.getCount() == visibleItem)
					return;

				view.setSelection(visibleItem);

				// corePage is not changed here; it changes only when the reply arrives, so
				// repeated drags before the reply ask for the same page again.
				argCore.put("p", String.valueOf((corePage + 1)));

				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_CENTER_BUILD_LIST_PANEL, "BuildingUI.centerBuild",
						argCore);
			}

			// Dragging at the top asks for the previous page, but never below page 1.
			if (firstItem == 0 && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				if (corePage > 1) {
					argCore.put("p", String.valueOf((corePage - 1)));

					view.setSelection(visibleItem);
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_CENTER_BUILD_LIST_PANEL,
							"BuildingUI.centerBuild", argCore);
				}
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.visibleItem = visibleItemCount;
			this.firstItem = firstVisibleItem;
		}
	};

	// 地图情况View
	class MapAreaTouchListener implements View.OnTouchListener {
		/**
		 * Finds the area under a press by reading the colour of the background bitmap at the touch
		 * point. Below the first area level from the map reply, presses are consumed and nothing
		 * happens.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean bool = false;
			if (Client.getInstance().cityAreaMapInfo == null) {
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (MapConfig.comlevel < Client.getInstance().cityAreaMapInfo.AreaLevel[1]) {
						return true;
					} else {
						BitmapDrawable bd = (BitmapDrawable) v.getBackground();
						Bitmap bm = bd.getBitmap();
						// A scaled copy matching the view size is made on each press so touch
						// coordinates can be used as bitmap coordinates.
						bm = Bitmap.createScaledBitmap(bm, v.getWidth(),
								v.getHeight(), true);
						int newX = (int) event.getX();
						int newY = (int) event.getY();
						// Touch coordinates are limited to 0 up to the bitmap width and height
						// before the pixel is read.
						if (newX > bm.getWidth())
							newX = bm.getWidth();
						if (newX < 0)
							newX = 0;
						if (newY > bm.getHeight())
							newY = bm.getHeight();
						if (newY < 0)
							newY = 0;

						// 这个数是颜色值 输出后去Hex码 然后更改为10进制即可。

						int curr = 0;
						int pixel = bm.getPixel(newX, newY);
						// Each listed colour stands for one area index from 0 to 4; any other
						// colour leaves the index at 0.
						switch (pixel) {
						case 0:
							curr = 0;
							break;
						case 50331648:
							curr = 1;
							break;
						case 50396928:
							curr = 2;
							break;
						case 67043328:
							curr = 3;
							break;
						case 50331903:
							curr = 4;
							break;
						default:
							break;
						}
						// Pressing the area already shown does nothing; otherwise its image is
						// shown and the area is entered without isRef.
						if (areasVisble[curr] != View.VISIBLE) {
							setAreaVisible(curr);
							enterArea(curr, false);
						}
					}
				}
			}
			return bool;
		}
	}

	// 地图情况列表View
	class MapCoreTitleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Every title click restarts at page 1 and flips sort between 0 and 1, and the tag set
			// by the list title picks the ordering column.
			argCore.put("p", String.valueOf(1));
			int nSort = Integer.parseInt(argCore.get("sort"));
			nSort = (nSort == 0) ? 1 : 0;
			argCore.put("sort", String.valueOf(nSort));

			int index = (Integer) v.getTag();
			if (index == 0) {// 地产类型
				argCore.put("order", "BuildingType");
			} else if (index == 1) {// 地产 等级
				argCore.put("order", "BuildingLevel");
			} else if (index == 2) {// 地产拥有者
				argCore.put("order", "CompanyId");
			} else if (index == 3) {
				// Index 3 sends nothing; the flipped sort and page 1 stay in argCore and go out
				// with the next request.
				return;
			} else if (index == 4) {// 地产位置
				argCore.put("order", "Row1");
			}
			// Sort 0 shows the Desc icon and 1 shows Asc; for example a stored "0" becomes 1 and
			// the Asc icon.
			_coreList.showSortIcon(index, nSort == 0 ? "Desc" : "Asc");
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_CENTER_BUILD_LIST_PANEL, "BuildingUI.centerBuild",
					argCore);
		}

	}

	// 地图地产区域列表View
	class MapCoreItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			view.setSelected(true);
			// position indexes _dataListCAC, which holds only the rows of the page last received,
			// the same list the adapter shows.
			BuildHandler.sendRequestBuildingInfo(_dataListCAC.get(position).BuildingId);
		}
	}

	// 地图情况View-地图缩略图地产类型 触摸事件监听器
	class MapPanelTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean bool = false;
			if (Client.getInstance().cityAreaPanelInfo == null) {
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// screenTObitmap gives the zero-based cell under the touch; a negative value
					// means the touch fell outside the grid, and it is consumed.
					int[] coods = ((CityPanelView) v).screenTObitmap(event.getX(), event.getY());
					if (coods[0] < 0 || coods[1] < 0) {
						return true;
					}

					((CityPanelView) v).setPanelClickFlag(coods[1], coods[0]);

					// Cells are zero-based and the fields one-based; for example cell {4, 9} fills
					// road 5 and street 10. Setting the text also runs MapPanelInputWatcher.
					int x = coods[0] + 1;
					int y = coods[1] + 1;

					_txtRoad.setText(String.valueOf(x));
					_txtStreet.setText(String.valueOf(y));
					int[] entrustArea = MapConfig.getMinRc(MapConfig.getConfigArea((Integer)argPanel.get("Area")));
					// The enter button is enabled only when both values fall within the getMinRc
					// bounds of the selected area, the same check the button click makes.
					if (y <= entrustArea[1] && y >= entrustArea[0]
							&& x <= entrustArea[1] && x >= entrustArea[0]) {
						_btnEnterArea.setEnabled(true);
					} else {
						_btnEnterArea.setEnabled(false);
					}
				}
			}
			return bool;
		}
	}

	// 地图地产缩略图选择区域spinner的条目监听器
	class MapPanelAeraSpinnerItemSelected implements ComboBox.ListViewItemClickListener {
		@Override
		public void onItemClick(int index) {
		    // 如果选择的是ALL时，进入城市地图
			if (index == 0) {
				enterArea(index, false);
			} else {
				// Switching area keeps the current Type and Row_s/Col_s and changes only the area
				// and its end bounds before asking again.
				argPanel.put("Area", _areaSp.getData(index));
				int[] RC = MapConfig.getRC(_areaSp.getData(index));
				argPanel.put("Row_e", RC[0]);
				argPanel.put("Col_e", RC[1]);
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_CITYAREA_MAPMIN, "MapUI.MapMin", argPanel);
			}
		}
	}

	// 地图地产缩略图选择类型spinner的条目监听器
	class MapPanelTypeSpinnerItemSelected implements ComboBox.ListViewItemClickListener {
		@Override
		public void onItemClick(int index) {
			// Switching type keeps the area and bounds already in argPanel.
			argPanel.put("Type", index);
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CITYAREA_MAPMIN, "MapUI.MapMin", argPanel);
		}
	}

	/**
	 * All values are strings; the title listener parses sort, so it relies on the core tab having
	 * put sort before any title click.
	 */
	private Map<String, String> argCore = new HashMap<String, String>();// 地图核心协议的参数集合
	/**
	 * The page of the rows last received, copied from the reply; the scroll listener asks for the
	 * page one above or below it.
	 */
	private int corePage = 1;// 分页控件当前页码
	/**
	 * Handed to the adapter in initCoreTab, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList<CityAreaCoreInfo.CoreData> _dataListCAC = new ArrayList<CityAreaCoreInfo.CoreData>();
	private CityAreaCoreListAdapter caclAdapter = null;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int _screenW, int _screenH) {
		// The inflated layout holds all three tab bodies; setTab puts it into the tab host before
		// each tab is set up from its own part.
		View _view = LayoutInflater.from(context).inflate(R.layout.cityarea_view, null, false);
		_mapTab = (RelativeLayout) _view.findViewById(R.id.cityarea_map_layout);
		_thumbnailTab = (RelativeLayout) _view.findViewById(R.id.cityarea_thumbnail_layout);
		_coreList = (ListViewFixedStyle) _view.findViewById(R.id.cityarea_core_list);

		// global资源

		areaNames = context.getResources().getTextArray(R.array.cityarea_spinner_area_names);

		setTab(context, _view);
		initMapTab(context);
		initThumbnailTab(context);
		initCoreTab(context);
	}

	/**
	 * 设置Tab
	 */
	private void setTab(Context context,View view){
		// Each tab spec is tagged with its title, which is why TabChangeListener compares titles;
		// the second and third tab buttons get TabTouchListener so they stay locked while no area
		// is entered.
		_host = new TabHostFixedStyle(context);

		_host.setup();
		_host.getTabContentView().addView(view);
		mapTitle = context.getResources().getString(R.string.tab_cityarea_map);
		_host.addTab(_host.newTabSpec(mapTitle).setIndicator(TabHostFixedStyle.createTabBtn(context, mapTitle)).setContent(R.id.tab_cityarea_map));
		thumbnailTitle = context.getResources().getString(R.string.tab_cityarea_thumbnail);
		_host.addTab(_host.newTabSpec(thumbnailTitle).setIndicator(TabHostFixedStyle.createTabBtn(context, thumbnailTitle)).setContent(R.id.tab_cityarea_thumbnail));
		coreTitle = context.getResources().getString(R.string.tab_cityarea_core);
		_host.addTab(_host.newTabSpec(coreTitle).setIndicator(TabHostFixedStyle.createTabBtn(context, coreTitle)).setContent(R.id.tab_cityarea_core));

		_host.setOnTabChangedListener(TabChangeListener);
		_host.getTabWidget().getChildAt(1).setOnTouchListener(TabTouchListener);
		_host.getTabWidget().getChildAt(2).setOnTouchListener(TabTouchListener);
	}

	/**
	 * 初始化地图页View
	 */
	private void initMapTab(Context context) {
		DrawableUtils.setViewBackground(_mapTab, "city/city_map_bg");
		txtTitles[0] = (TextView) _mapTab.findViewById(R.id.areas_title_js);
		txtTitles[1] = (TextView) _mapTab.findViewById(R.id.areas_title_fz);
		txtTitles[2] = (TextView) _mapTab.findViewById(R.id.areas_title_sy);
		txtTitles[3] = (TextView) _mapTab.findViewById(R.id.areas_title_cbd);

		txtClubs[0] = (TextView) _mapTab.findViewById(R.id.areas_mark_construction);
		txtClubs[1] = (TextView) _mapTab.findViewById(R.id.areas_mark_development);
		txtClubs[2] = (TextView) _mapTab.findViewById(R.id.areas_mark_downtown);
		txtClubs[3] = (TextView) _mapTab.findViewById(R.id.areas_mark_cbd);
		txtPopulation = (TextView) _mapTab.findViewById(R.id.cityarea_txt_population);
		txtDevelop = (TextView) _mapTab.findViewById(R.id.cityarea_txt_develop);
		txtBusiness = (TextView) _mapTab.findViewById(R.id.cityarea_txt_business);
		txtBoom = (TextView) _mapTab.findViewById(R.id.cityarea_txt_boom);

		areas[0] = (ImageView) _mapTab.findViewById(R.id.areas_dreamtown);
		areas[1] = (ImageView) _mapTab.findViewById(R.id.areas_construction);
		areas[2] = (ImageView) _mapTab.findViewById(R.id.areas_development);
		areas[3] = (ImageView) _mapTab.findViewById(R.id.areas_downtown);
		areas[4] = (ImageView) _mapTab.findViewById(R.id.areas_cbd);
		for (int i = 0; i < areas.length; i++) {
			// Area images take their background by index and start with the visibility in
			// areasVisble.
			DrawableUtils.setImageViewBackground(areas[i],String.format("cityarea/city_area_%d", i), 0);
			areas[i].setVisibility(areasVisble[i]);
		}

		View layout = _mapTab.findViewById(R.id.area_map_layout);
		DrawableUtils.setViewBackground(layout, "cityarea/city_area_line");
		// MapAreaTouchListener reads this layout's own background bitmap, so the colour lookup
		// depends on the image set just above.
		layout.setOnTouchListener(new MapAreaTouchListener());
	}

	/**
	 * 初始化缩略图控件
	 */
	private void initThumbnailTab(Context context) {
		_cityPanel = (CityPanelView) _thumbnailTab.findViewById(R.id.ca_tb_panel);
		_panelSearch = (ImageView) _thumbnailTab.findViewById(R.id.ca_tb_panel_search);
		_typeSp = (ComboBox) _thumbnailTab.findViewById(R.id.ca_tb_spinner_type);
		_areaSp = (ComboBox) _thumbnailTab.findViewById(R.id.ca_tb_spinner_area);
		_txtRoad = (TextView) _thumbnailTab.findViewById(R.id.ca_tb_txt_road);
		_txtStreet = (TextView) _thumbnailTab.findViewById(R.id.ca_tb_txt_street);
		_btnEnterArea = (Button) _thumbnailTab.findViewById(R.id.cityarea_btn_enter);
		// 控件事件绑定
		_areaSp.setDir(1);
		// Index 0 of this list is treated as ALL by MapPanelAeraSpinnerItemSelected.
		_areaSp.setData(MapConfig.clubmaplistAll, 0);
		_areaSp.setListViewOnClickListener(new MapPanelAeraSpinnerItemSelected());
		_areaSp.setText("");

		_typeSp.setDir(0);
		_typeSp.setData(context.getResources().getTextArray(R.array.cityarea_spinner_type_names),0);
		_typeSp.setListViewOnClickListener(new MapPanelTypeSpinnerItemSelected());

		// One watcher serves both fields; it tells them apart by comparing the edited text with
		// the street field's.
		_txtRoad.addTextChangedListener(MapPanelInputWatcher);
		_txtStreet.addTextChangedListener(MapPanelInputWatcher);

		_btnEnterArea.setOnClickListener(MapPanelChildClickListener);
		_panelSearch.setOnClickListener(MapPanelChildClickListener);
		_cityPanel.setOnTouchListener(new MapPanelTouchListener());
	}

	/**
	 * 初始化地产页View-LVFS
	 */
	private void initCoreTab(Context context) {
		int[] alloc = context.getResources().getIntArray(R.array.cityarea_core_lvfs_title_allot);
		String[] tlts = context.getResources().getStringArray(R.array.cityarea_core_lvfs_title_names);
		// Title clicks go to MapCoreTitleClickListener, whose column index comes from each title's
		// tag.
		_coreList.setTitle(alloc, tlts, "CLCCC",
				new MapCoreTitleClickListener());

		caclAdapter = new CityAreaCoreListAdapter(context, _dataListCAC);
		_coreList.getContentListView().setAdapter(caclAdapter);
		_coreList.getContentListView().setOnScrollListener(MapCoreScrollListener);
		_coreList.getContentListView().setOnItemClickListener(new MapCoreItemClickListener());
	}

	@Override
	public void show() {
		// The observer is registered first so the reply reaches handleEvent. setCurrentTab(0) on
		// the tab already shown does not call the change listener, so that case sends the request
		// itself; otherwise switching to tab 0 sends it through TabChangeListener.
		Client.getInstance().registerObserver(this);
		if (_host.getCurrentTab() == 0) {
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_CITYAREA_MAP_MAPEARTH, "MapUI.MapEarth", null);
		} else {
			_host.setCurrentTab(0);
		}
	}

	@Override
	public void close() {
		// Clearing these makes both touch listeners ignore touches until a new reply fills them.
		Client.getInstance().cityAreaMapInfo = null;
		Client.getInstance().cityAreaPanelInfo = null;
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_CITYAREA_MAP_MAPEARTH:
			CityAreaMapInfo DataMap = Client.getInstance().cityAreaMapInfo;
			if (DataMap != null) {
				float[] cityData = DataMap.CityData;
				// CityData holds population in index 0, shown as a whole number with its unit,
				// then three percentages in indexes 1 to 3.
				txtPopulation.setText(new StringBuilder(String.valueOf((int)cityData[0])).append(ResMgr.getInstance().getString(R.string.language_type_title_pop_unit)).toString());
				txtDevelop.setText(new StringBuilder(String.valueOf(cityData[1])).append("%").toString());
				txtBusiness.setText(new StringBuilder(String.valueOf(cityData[2])).append("%").toString());
				txtBoom.setText(new StringBuilder(String.valueOf(cityData[3])).append("%").toString());

				Map<String, CityAreaMapInfo.ClubList> data = DataMap.Club.list;
				for (int i = 0; i < txtClubs.length; i++) {
					// Club names are keyed "1" to "4" for areas 1 to 4, matching txtClubs 0 to 3.
					txtClubs[i].setText(data.get(String.valueOf(i + 1)).clubname);
				}

				// Title i shows the level range of area i+1, from AreaLevel[i+1] to one below
				// AreaLevel[i+2], and the last area ends at 50, so AreaLevel needs at least five
				// entries. For example {0, 10, 20, 30, 40} passes 10 and 19, 20 and 29, 30 and 39,
				// then 40 and 50.
				int[] areaLeave = DataMap.AreaLevel;
				int[] colors = new int[] { Color.RED, Color.GREEN };
				for (int i = 0, size = txtTitles.length; i < size; i++) {
					String range = "";
					if (i == (size - 1)) {
						range = LanguageXmlMgr.getXmlTextValue(R.string.cityarea_range_level, new String[] { new StringBuilder(String.valueOf(areaLeave[i + 1])).toString(), "50" });
					} else {
						range = LanguageXmlMgr.getXmlTextValue(R.string.cityarea_range_level, new String[] { new StringBuilder(String.valueOf(areaLeave[i + 1])).toString(), (areaLeave[i + 2] - 1) + "" });
					}
					// Below the first area level every title and club is disabled; below this
					// area's own level the title is shown in two colours; otherwise it is enabled
					// and shown plainly.
					if (MapConfig.comlevel < areaLeave[1]) {
						txtTitles[i].setText(areaNames[i + 1] + range);
						txtTitles[i].setEnabled(false);
						txtClubs[i].setEnabled(false);
					} else {
						if (MapConfig.comlevel < areaLeave[i + 1]) {
							txtTitles[i].setText(TextSpanUtil.getSpannableText(new String[] {(String) areaNames[i + 1], range }, colors));
						} else {
							if (!txtTitles[i].isEnabled()) {
								txtTitles[i].setEnabled(true);
								txtClubs[i].setEnabled(true);
							}
							txtTitles[i].setText(areaNames[i + 1] + range);
						}
					}
				}
			}
			// Runs even without map data, so the image of the entered area is shown after every
			// map reply.
			setAreaVisible(MapConfig.enterarea);
			break;
		case KEYS.KEY_NET_CITYAREA_MAPMIN:
			CityAreaPanelInfo DataMapMin = Client.getInstance().cityAreaPanelInfo;
			if (DataMapMin != null) {
				// The grid bitmap is sized from the reply's end row and column before the cell
				// data is drawn into it.
				_cityPanel.setCacheBitMap(DataMapMin.Row_e, DataMapMin.Col_e);
				_cityPanel.setCacheMap(DataMapMin.xml_data);
				int[] coords = MapConfig.getDefaultRC(DataMapMin.Area);
				// For the entered area the stored current cell is marked, otherwise the area's
				// default cell; the mark takes the column first and both are zero-based, while the
				// fields get the one-based values.
				if (DataMapMin.Area == MapConfig.enterarea) {
					_cityPanel.setPanelClickFlag(
							MapConfig.currentCol - 1,
							MapConfig.currentRow - 1);
					_txtRoad.setText(new StringBuilder(String.valueOf(MapConfig.currentRow)).toString());
					_txtStreet.setText(new StringBuilder(String.valueOf(MapConfig.currentCol)).toString());
				} else {
					_cityPanel.setPanelClickFlag(coords[1] - 1, coords[0] - 1);
					_txtRoad.setText(String.valueOf(coords[0]));
					_txtStreet.setText(String.valueOf(coords[1]));
				}

				// Type 0 draws a flag for each radar point; other types remove the flags and show
				// the search icon only for types 4, 5 and 7.
				if (DataMapMin.Type == MapTypeAll) {
					setPanelFlag(_cityPanel.getRadars());
				} else {
					clearRaderFlag();
					// 仅部分类型显示搜索按钮
					if (DataMapMin.Type == 4
							|| DataMapMin.Type == 5
							|| DataMapMin.Type == 7) {
						if (_panelSearch.getVisibility() != View.VISIBLE)
							_panelSearch.setVisibility(View.VISIBLE);
					} else {
						if (_panelSearch.getVisibility() == View.VISIBLE)
							_panelSearch.setVisibility(View.INVISIBLE);
					}
				}
				// The combo boxes are set from the reply, so they match the area and type the
				// server answered for; the search popup is closed on every panel reply.
				_areaSp.setDefaultItem(MapConfig.getclubmaplistIndex(DataMapMin.Area));
				_typeSp.setDefaultItem(DataMapMin.Type);
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CITYAREA_SEARCH);
			}
			break;
		case KEYS.KEY_NET_CENTER_BUILD_LIST_PANEL:
			CityAreaCoreInfo info = Client.getInstance().cityAreaCoreInfo;
			if (info != null) {
				// The list is refilled from the reply's rows and the adapter notified, so the
				// screen shows only the page named by the reply.
				if (corePage != info.p) {
					corePage = info.p;// 设置当前页码
				}
				if (!_dataListCAC.isEmpty())
					_dataListCAC.clear();

				for (int i = 0; i < info.data.length; i++) {
					_dataListCAC.add(info.data[i]);
				}
				caclAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Entering area 1 also sends the finish request for main mission 7001 when that mission is
	 * present. Then the area is stored in MapConfig, observers are told with KEY_CHANGE_MAP and
	 * isRef, and all popups are closed.
	 */
	private void enterArea(int enterareaid, Boolean isRef) {
	    // 进入区域1时，若存在主线任务7001则完成该任务
		if(enterareaid == 1){
			if(GuideMgrEx.getInstance().gMissionList.getMainMission(7001) != null){
				Client.getInstance().sendRequest(KEYS.KEY_NET_MISSIONUI_FINISHMISSION,"MissionUI.FinishMission" , null);
			}
		}
		MapConfig.setenterArea(enterareaid);
		Client.getInstance().notifyObservers(KEYS.KEY_CHANGE_MAP, 0, isRef);
		PopupViewMgr.getInstance().closeAllWindow();
	}

	/**
	 * Hides each visible area image, then shows the one at id; an id of 5 or more leaves all
	 * hidden.
	 */
	private void setAreaVisible(int id) {
		for (int i = 0; i < areasVisble.length; i++) {
			if (areasVisble[i] == View.VISIBLE) {
				areas[i].setVisibility(View.GONE);
				areasVisble[i] = View.GONE;
			}
		}
		if (id < areas.length) {
			areas[id].setVisibility(View.VISIBLE);
			areasVisble[id] = View.VISIBLE;
		}
	}

	/**
	 * Replaces the radar flags with one image per radar point, placed in the panel's parent
	 * layout. bitmapTOscreen gives pixel offsets, which are turned into layout fractions using the
	 * search icon's fraction per measured pixel and then shifted by the panel's own position; for
	 * example an icon 0.05 wide measured at 50 px gives 0.001 per px, so 200 px with a panel at
	 * 0.1 lands at 0.3. This needs the search icon measured with a nonzero size.
	 */
	private void setPanelFlag(ArrayList<int[]> coords) {
		clearRaderFlag();
		int count = coords.size();
		if (count != 0) {
			Context ct = _cityPanel.getContext();
			Drawable pf = ct.getResources().getDrawable(R.drawable.city_panel_flag);

			PercentageLayout.LayoutParams panelLP = (PercentageLayout.LayoutParams) _cityPanel.getLayoutParams();
			float panelX = panelLP.getPercentX();//横坐标
			float panelY = panelLP.getPercentY();//纵坐标

			PercentageLayout.LayoutParams searchLP = (PercentageLayout.LayoutParams) _panelSearch.getLayoutParams();
			float flagWidth = searchLP.getPercentWidth();
			float flagHeight = searchLP.getPercentHeight();
			for (int i = 0; i < count; i++) {
			    // 定义雷达标记
				ImageView flag = new ImageView(ct);
				flag.setBackgroundDrawable(pf);
				// Radar points are passed column first, the same order setPanelClickFlag takes.
				float[] tempC = _cityPanel.bitmapTOscreen(coords.get(i)[1],coords.get(i)[0]);
				float flagX = tempC[0] * flagWidth / _panelSearch.getMeasuredWidth();
				float flagY = tempC[1] * flagHeight / _panelSearch.getMeasuredHeight();

				PercentageLayout.LayoutParams tempLP = new PercentageLayout.LayoutParams(flagX + panelX, flagY + panelY, 0.0281f, 0.0697f);
				tempLP.gravity = Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL;
				((PercentageLayout) _cityPanel.getParent()).addView(flag,tempLP);
				_RaderAL.add(flag);
			}
		}
	}

	/**
	 * 清空雷达形状Flag集合
	 */
	private void clearRaderFlag() {
		// Removes each stored flag from the panel's parent and empties the list; with no flags it
		// does nothing.
		if (!_RaderAL.isEmpty()) {
			PercentageLayout parent = (PercentageLayout) _cityPanel.getParent();
			for (int i = 0; i < _RaderAL.size(); i++) {
				parent.removeView(_RaderAL.get(i));
			}
			_RaderAL.clear();
		}
	}
}
