/*
 * Shows a tab for placing a new shop on a map cell and sends the create request to the server.
 * show() registers for events, reads the area, row, col and type, fills the cost labels and then
 * builds the preview once the layout has a size. The shop-list event fills the size and floor
 * combo boxes through setList(), and each change recalculates the costs in initView() and redraws
 * the preview. A pay button sends the request, and the success event shows a priced message and
 * passes the placement on for effects. close() tears the preview down, resets the size to 3x3x3
 * and unregisters.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.createbuilding.CreateShopInfo;
import com.renronex.imrich.info.createbuilding.ShoptypeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CreatShop
 * @Description: (创建商场)
 */

public class CreatShop extends InnerTabView implements IObserver
{
	// 主Tab
	private TabHostFixedStyle _mainHost;

	private RelativeLayout rl;

	private FrameLayout showarea;

	private TextView people;

	private TextView staffnum;

	private TextView goldtxt;

	private TextView gbitxt;

	private TextView cost;

	private Button goldBtn;

	private Button gBtn;

	/**
	 * gb and goldbi are the two prices that initView() recalculates for the current size; goldbi
	 * is derived from gb. Both the gold check in the click handler and the success message read
	 * them.
	 */
	private int area, type, row, col, gb, goldbi;

	/**
	 * Currency code of the last button press, "1" for goldBtn and "3" for gBtn. The click handler
	 * sets it before sending the request, so handleEvent can tell which price and message to show.
	 */
	private String moneytype;

	private Context _context;

	/**
	 * Selected shop rows, columns and floors; setList() and the combo boxes overwrite them, and
	 * reset() puts back 3, 3, 3.
	 */
	private int currentR = 3, currentC = 3, currentFloor = 3;

	private String[][] floorlistData;

	private ComboBox m_combobox_guimo, m_combobox_floor;

	private CreateShopInfo createShopInfo;

	private ShowShopArea showshopArea;

	private String[][] guimolistData;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		String[] tem;
		switch (iEvent)
		{
			case KEYS.KEY_NET_CREATE_SHOP_list:
				setList();
				break;
			case KEYS.KEY_NET_START_CREATE_SHOP:
				String aMessage = "";
				// moneytype was set by the click that sent this request, so the message quotes
				// goldbi with shopcreatemsg1 for gold and gb with shopcreatemsg3 otherwise.
				if (moneytype.equals("1"))
				{
					String money = Utils.moneyFormat(String.valueOf(goldbi));
					tem = new String[4];
					tem[0] = currentR + "X" + currentC;
					tem[1] = String.valueOf(currentFloor);
					tem[2] = createShopInfo.getShopName(String.valueOf(type));
					tem[3] = money;
					aMessage = LanguageXmlMgr.getXmlTextValue(R.string.shopcreatemsg1, tem);
				}
				else
				{
					String money = Utils.moneyFormat(String.valueOf(gb));
					tem = new String[4];
					tem[0] = currentR + "X" + currentC;
					tem[1] = String.valueOf(currentFloor);
					tem[2] = createShopInfo.getShopName(String.valueOf(type));
					tem[3] = money;
					aMessage = LanguageXmlMgr.getXmlTextValue(R.string.shopcreatemsg3, tem);
				}
				PopupViewMgr.getInstance().showMessage(aMessage, 1);

				// Placement for the effect listeners, with flag "s" and the preview's start cell
				// "n", which matches the "n" sent in the request.
				Map<String, Object> tem2 = new HashMap<String, Object>();
				tem2.put("row", row);
				tem2.put("col", col);
				tem2.put("currentSizeR", currentR);
				tem2.put("currentSizeC", currentC);
				tem2.put("flag", "s");
				tem2.put("n", showshopArea.getStartLoc());
				Client.getInstance().notifyObservers(KEYS.KEY_NET_START_EFFECTS, 0, tem2);
				break;
		}
	}

	@Override
	public View getView()
	{
		return _mainHost;
	}

	@Override
	public void init(Context context, int width, int height)
	{
		_context = context;
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		// The inflated layout is added to the tab content first, so the tab can find
		// R.id.creatshoplayout by id when it is registered.
		rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.create_shop, null, false);
		_mainHost.getTabContentView().addView(rl);

		showarea = (FrameLayout) rl.findViewById(R.id.showarea);

		final String creatshoptile = ResMgr.getInstance().getString(R.string.createshop_selectshop);
		_mainHost.addTab(_mainHost.newTabSpec(creatshoptile).setIndicator(TabHostFixedStyle.createTabBtn(context, creatshoptile))
				.setContent(R.id.creatshoplayout));

		goldBtn = (Button) rl.findViewById(R.id.goldpayBtn);
		gBtn = (Button) rl.findViewById(R.id.gbpayBtn);
		goldBtn.setOnClickListener(creatShopBtn);
		gBtn.setOnClickListener(creatShopBtn);

		people = (TextView) rl.findViewById(R.id.peopletxt);
		staffnum = (TextView) rl.findViewById(R.id.stafftxt);
		gbitxt = (TextView) rl.findViewById(R.id.gbcost);
		gbitxt.setVisibility(View.VISIBLE);
		goldtxt = (TextView) rl.findViewById(R.id.goldcost);
		cost = (TextView) rl.findViewById(R.id.cost);
		cost.setText(ResMgr.getInstance().getString(R.string.createshop_cost));

	}

	public View.OnClickListener creatShopBtn = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Map<String, String> tem = new HashMap<String, String>();
			tem.put("area", area + "");
			tem.put("type", type + "");
			tem.put("row", row + "");
			tem.put("col", col + "");
			tem.put("width", currentR + "");
			tem.put("height", currentC + "");
			tem.put("floor", currentFloor + "");
			// Area codes above 100 all share nameChage index 6.
			int i = area;
			if (area > 100)
			{
				i = 6;
			}
			// The shop name joins the area prefix, row and col with a quadrant letter for the
			// 0-based start cell, so start location 11 gives setNumList(10), which is "A".
			tem.put("name", MapConfig.nameChage[i] + row + "_" + col + setNumList(showshopArea.getStartLoc() - 1));
			tem.put("n", showshopArea.getStartLoc() + "");
			if (v == goldBtn)
			{
				moneytype = "1";
				tem.put("money", moneytype);
				// A gold purchase is sent only when showNoGoldPanelExtend(goldbi) returns true;
				// the other currency is sent without a check.
				if (PopupViewMgr.getInstance().showNoGoldPanelExtend(goldbi))
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_START_CREATE_SHOP, "ShopUI.CreateShop", tem);
			}
			if (v == gBtn)
			{
				moneytype = "3";
				tem.put("money", moneytype);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_START_CREATE_SHOP, "ShopUI.CreateShop", tem);
			}
		}
	};

	// Quadrant letter of a cell in the 7-wide grid
	private String setNumList(int i)
	{
		String temA = "";

		// Example: i = 32 gives temr 4 and temc 4, so "D"; i = 10 gives 3 and 1, so "A". The four
		// tests cover every pair, so a letter is always returned.
		int temr = (i) % 7;
		int temc = (i) / 7;

		if (temr < 4 && temc < 4)
		{
			temA = "A";
		}
		if (temr < 4 && temc >= 4)
		{
			temA = "C";
		}
		if (temr >= 4 && temc < 4)
		{
			temA = "B";
		}
		if (temr >= 4 && temc >= 4)
		{
			temA = "D";
		}
		return temA;
	}

	@Override
	public void show()
	{
		Client.getInstance().registerObserver(this);

		// getData() is expected to hold Integer values under "area", "r", "c" and "type"; unboxing
		// throws if one is missing.
		Map<String, Integer> data = (Map<String, Integer>) getData();
		area = data.get("area");
		row = data.get("r");
		col = data.get("c");
		type = data.get("type");

		BaseWindow window = getPopWindow();
		TextView btn = (TextView) window.get_tools().findViewById(R.id.textview_loc);
		btn.setText(MapConfig.getMapLoc(area, row, col));
		// The tag holds "area_row_col" next to the readable location text.
		btn.setTag(area + "_" + row + "_" + col);

		createShopInfo = Client.getInstance().getCreateShopInfo();
		_mainHost.setCurrentTab(0);
		// Costs are shown at once for the current size, which is 3x3x3 on first show or after
		// close().
		initView();

		showarea.removeAllViews();
		// The preview is built in a posted runnable because showarea has no width or height until
		// layout has run. The runnable reads currentR, currentC and currentFloor when it runs, not
		// when it is posted.
		_mainHost.post(new Runnable()
		{

			@Override
			public void run()
			{
				showshopArea = new ShowShopArea(_context, showarea.getWidth(), showarea.getHeight(), row, col);
				showarea.addView(showshopArea);
				showshopArea.willCreattype = type;
				showshopArea.drawArea();
				showshopArea.drawAreaBuilding();

				showshopArea.drawWillCreatShop(currentR, currentC, currentFloor);
			}
		});
		// Puts the size back to 3x3x3 for the next show; setList() replaces it once the list event
		// arrives.
		reset();
	}

	private void setList()
	{
		RelativeLayout temr = (RelativeLayout) rl.findViewById(R.id.creatshoplayout);

		guimolistData = ShoptypeInfo.getUsesize();
		// setDefaultSize() must run before the reads below, because it fills ShoptypeInfo's static
		// currentR, currentC, currentFloor and position.
		ShoptypeInfo.setDefaultSize();
		currentR = ShoptypeInfo.currentR;
		currentC = ShoptypeInfo.currentC;
		currentFloor = ShoptypeInfo.currentFloor;

		m_combobox_guimo = (ComboBox) temr.findViewById(R.id.comboBox_guimo);
		m_combobox_guimo.setDir(1);
		m_combobox_guimo.setData(guimolistData, 0);
		m_combobox_guimo.setDefaultItem(ShoptypeInfo.position);
		m_combobox_guimo.setListViewOnClickListener(new ComboBox.ListViewItemClickListener()
		{

			@Override
			public void onItemClick(int postion)
			{
				String str = m_combobox_guimo.getText();
				if (!str.equals(""))
				{
					// The item text is "RxC", so "3x4" gives currentR 3 and currentC 4. A new size
					// reloads the floor list and drops the floor back to 1.
					String[] tem = str.split("x");
					currentR = Integer.parseInt(tem[0]);
					currentC = Integer.parseInt(tem[1]);
					floorlistData = ShoptypeInfo.getFloorlist(m_combobox_guimo.getData(postion));
					m_combobox_floor.setData(floorlistData, 0);
					currentFloor = 1;
					showshopArea.drawWillCreatShop(currentR, currentC, currentFloor);
					initView();
				}

			}
		});

		// The first floor list is keyed by half the cell count, rounded up, so 3x3 gives ceil(4.5)
		// = 5.
		floorlistData = ShoptypeInfo.getFloorlist((int) Math.ceil((float) (currentR * currentC) / 2));
		m_combobox_floor = (ComboBox) temr.findViewById(R.id.ComboBox_floor);
		m_combobox_floor.setDir(1);
		m_combobox_floor.setData(floorlistData, currentFloor - 1);
		m_combobox_floor.setDefaultItem(currentFloor - 1);
		m_combobox_floor.setListViewOnClickListener(new ComboBox.ListViewItemClickListener()
		{

			@Override
			public void onItemClick(int postion)
			{
				currentFloor = m_combobox_floor.getData(postion);
				showshopArea.drawWillCreatShop(currentR, currentC, currentFloor);
				initView();

			}
		});
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		// Both boxes are locked while MapConfig.comlevel is below the player's enter-city level,
		// which leaves the default size fixed.
		if (MapConfig.comlevel < Integer.parseInt(pi.playerinfo.getEnterCityLevel()))
		{
			m_combobox_guimo.setEnable(false);
			m_combobox_floor.setEnable(false);
		}
		initView();

	}

	private void initView()
	{
		// The label shows rs against the shop's capacity sp and turns red when rs is larger.
		int rs = createShopInfo.getRadioStream();
		int sp = createShopInfo.getShopPop(currentR, currentC, currentFloor);

		people.setText(String.valueOf(rs) + "/" + sp);
		if (rs > sp)
		{
			people.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
		}
		else
		{
			people.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_info));
		}

		staffnum.setText(String.valueOf(createShopInfo.getShopStaff(currentR, currentC, currentFloor)));
		// goldbi comes from gb, so it must be computed after gb.
		gb = createShopInfo.getGB(currentR, currentC, currentFloor);
		gbitxt.setText(Utils.moneyFormat(String.valueOf(gb)));
		goldbi = createShopInfo.getJB(gb);
		goldtxt.setText(String.valueOf(goldbi));

	}

	private void reset()
	{
		currentR = 3;
		currentC = 3;
		currentFloor = 3;
	}

	@Override
	public void close()
	{
		// The preview exists only after the posted runnable has run, so it may be null here.
		if (showshopArea != null)
		{
			showshopArea.destory();
			showarea.removeView(showshopArea);
			showshopArea = null;

		}
		reset();
		Client.getInstance().unRegisterObserver(this);
		_mainHost.postInvalidate();
	}
}
