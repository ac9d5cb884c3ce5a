/*
 * Shows a tab with one building's details, a placement preview and two pay buttons, and sends the
 * build request. show() takes the tapped row and col and a BuildItem, fills the name, place, cost,
 * maintenance and up to ten skill icons, and adds the preview once the layout has a size. On the
 * success event it shows a message and passes the anchor cell on for effects. close() unregisters,
 * cancels a preview runnable that has not run yet and destroys the preview.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: CreateBuild
 * @Description: (创建建筑)
 */

public class CreateBuild extends InnerTabView implements IObserver
{
	// 主Tab
	private TabHostFixedStyle _mainHost;

	private RelativeLayout rl;

	private FrameLayout showarea;

	private BuildItem currentData;

	private Context _context;

	private ShowBuildArea showshopArea;
	/**
	 * Kept so close() can remove the preview runnable if the tab closes before layout runs it.
	 */
	private Runnable layoutRunnable;
	private TextView buildname;
	private TextView placetxt;
	private TextView costtxt1;
	private TextView costtxt2;
	private TextView maintain;
	private Button gbpayBtn;
	private Button goldpayBtn;
	private Integer row;
	private Integer col;
	public ImageView skill1;
	public ImageView skill2;
	public ImageView skill3;
	public ImageView skill4;
	public ImageView skill5;
	public ImageView skill6;
	public ImageView skill7;
	public ImageView skill8;
	public ImageView skill9;
	public ImageView skill10;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		String[] tem;
		switch (iEvent)
		{
			case KEYS.KEY_NET_START_CREATE_BUILD:// 建筑创建成功
				String aMessage = "";

				tem = new String[1];
				tem[0] = currentData.name;
				aMessage = LanguageXmlMgr.getXmlTextValue(R.string.buildcreatemsg, tem);
				PopupViewMgr.getInstance().showMessage(aMessage, 1);

				Map<String, Object> tem2 = new HashMap<String, Object>();
				int temr, temc;
				// Single-cell buildings (place 1) anchor on the tapped cell; the others anchor on
				// the first pair in plotCells, the one sent as Row4/Col4.
				if (currentData.place == 1)
				{
					temr = row;
				}
				else
				{
					temr = currentData.plotCells[0];
				}
				if (currentData.place == 1)
				{
					temc = col;
				}
				else
				{
					temc = currentData.plotCells[1];
				}

				tem2.put("row", temr);
				tem2.put("col", temc);
				tem2.put("place", currentData.place);
				tem2.put("flag", "b");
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
		rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.create_build, null, false);
		_mainHost.getTabContentView().addView(rl);

		showarea = (FrameLayout) rl.findViewById(R.id.showarea);

		final String creatshoptile = ResMgr.getInstance().getString(R.string.creat_build);
		_mainHost.addTab(_mainHost.newTabSpec(creatshoptile).setIndicator(TabHostFixedStyle.createTabBtn(context, creatshoptile))
				.setContent(R.id.creatshoplayout));

		buildname = (TextView) rl.findViewById(R.id.buildname);
		placetxt = (TextView) rl.findViewById(R.id.placetxt);
		RelativeLayout costtxtRL = (RelativeLayout) rl.findViewById(R.id.costtxt);
		costtxt1 = (TextView) costtxtRL.findViewById(R.id.pricetxt);
		costtxt2 = (TextView) costtxtRL.findViewById(R.id.pricetxt2);
		RelativeLayout maintainRL = (RelativeLayout) rl.findViewById(R.id.maintain);
		maintain = (TextView) maintainRL.findViewById(R.id.pricetxt);
		gbpayBtn = (Button) rl.findViewById(R.id.gbpayBtn);
		goldpayBtn = (Button) rl.findViewById(R.id.goldpayBtn);
		gbpayBtn.setOnClickListener(clickHandle);
		goldpayBtn.setOnClickListener(clickHandle);

		skill1 = (ImageView) rl.findViewById(R.id.skill1);
		skill2 = (ImageView) rl.findViewById(R.id.skill2);
		skill3 = (ImageView) rl.findViewById(R.id.skill3);
		skill4 = (ImageView) rl.findViewById(R.id.skill4);
		skill5 = (ImageView) rl.findViewById(R.id.skill5);
		skill6 = (ImageView) rl.findViewById(R.id.skill6);
		skill7 = (ImageView) rl.findViewById(R.id.skill7);
		skill8 = (ImageView) rl.findViewById(R.id.skill8);
		skill9 = (ImageView) rl.findViewById(R.id.skill9);
		skill10 = (ImageView) rl.findViewById(R.id.skill10);
		invisibleSkillIcon();

	}

	public View.OnClickListener clickHandle = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Map<String, Object> tem = new HashMap<String, Object>();
			tem.put("Area", String.valueOf(MapConfig.enterarea));
			tem.put("BuildingType", currentData.type);
			int i = MapConfig.enterarea;
			String temStr = "";
			// Area codes above 100 use nameChage index 6 and add the code minus 100, so enterarea
			// 103 gives nameChage[6] + "3" + row + "_" + col.
			if (MapConfig.enterarea > 100)
			{
				i = 6;
				temStr = String.valueOf(MapConfig.enterarea - 100);
			}
			tem.put("BuildingName", MapConfig.nameChage[i] + temStr + row + "_" + col);
			if (currentData.place == 1)
			{
				tem.put("Row1", row);
				tem.put("Col1", col);
				tem.put("Row2", 0);
				tem.put("Col2", 0);
				tem.put("Row3", 0);
				tem.put("Col3", 0);
				tem.put("Row4", 0);
				tem.put("Col4", 0);

			}
			else
			{
				// plotCells holds four row/col pairs, and they are sent in reverse: pair 3
				// (indices 6, 7) becomes Row1/Col1 and pair 0 becomes Row4/Col4.
				tem.put("Row1", currentData.plotCells[6]);
				tem.put("Col1", currentData.plotCells[7]);
				tem.put("Row2", currentData.plotCells[4]);
				tem.put("Col2", currentData.plotCells[5]);
				tem.put("Row3", currentData.plotCells[2]);
				tem.put("Col3", currentData.plotCells[3]);
				tem.put("Row4", currentData.plotCells[0]);
				tem.put("Col4", currentData.plotCells[1]);
			}

			// CoinType 3 for gbpayBtn and 1 for goldpayBtn; unlike the shop tab, no gold check
			// comes before sending.
			if (v == gbpayBtn)
			{
				tem.put("CoinType", 3);
			}
			if (v == goldpayBtn)
			{
				tem.put("CoinType", 1);
			}
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_START_CREATE_BUILD, "BuildingUI.DoCreateBuild", tem);
		}
	};

	@Override
	public void show()
	{
		Client.getInstance().registerObserver(this);

		Map<String, Object> data = (Map<String, Object>) getData();
		// row and col are kept boxed; handleEvent unboxes them for place-1 buildings.
		row = (Integer) data.get("r");
		col = (Integer) data.get("c");
		currentData = (BuildItem) data.get("data");

		showarea.removeAllViews();
		// The preview needs showarea's measured size, so it is built after layout; the runnable is
		// stored so close() can cancel it.
		_mainHost.post(layoutRunnable = new Runnable()
		{

			@Override
			public void run()
			{
				showshopArea = new ShowBuildArea(_context, showarea.getWidth(), showarea.getHeight(), row, col, currentData);
				showarea.addView(showshopArea);
			}
		});

		initView();
	}

	private void initView()
	{
		buildname.setText(currentData.name);
		placetxt.setText("(" + currentData.placetxt + ")");
		costtxt1.setText(currentData.GBcost);
		costtxt2.setText(currentData.GoldCost);
		maintain.setText(currentData.maintainCost);

		// The icons are hidden again first, so icons left from a previous building with more
		// skills do not stay visible.
		invisibleSkillIcon();
		int len = currentData.skills.size();

		if (len > 0)
		{
			for (int i = 0; i < len; i++)
			{
				// Each skill id maps to an asset path such as "images/staff/big_skill/<id>.png".
				// Only indices 0 to 9 have an icon, so any skills past ten are not shown.
				String path = "images/staff/big_skill/" + currentData.skills.get(i) + ".png";
				Bitmap bm = Utils.getBitmap(path);
				switch (i)
				{
					case 0:
						skill1.setVisibility(View.VISIBLE);
						skill1.setImageBitmap(bm);
						break;
					case 1:
						skill2.setVisibility(View.VISIBLE);
						skill2.setImageBitmap(bm);
						break;
					case 2:
						skill3.setVisibility(View.VISIBLE);
						skill3.setImageBitmap(bm);
						break;
					case 3:
						skill4.setVisibility(View.VISIBLE);
						skill4.setImageBitmap(bm);
						break;
					case 4:
						skill5.setVisibility(View.VISIBLE);
						skill5.setImageBitmap(bm);
						break;
					case 5:
						skill6.setVisibility(View.VISIBLE);
						skill6.setImageBitmap(bm);
						break;
					case 6:
						skill7.setVisibility(View.VISIBLE);
						skill7.setImageBitmap(bm);
						break;
					case 7:
						skill8.setVisibility(View.VISIBLE);
						skill8.setImageBitmap(bm);
						break;
					case 8:
						skill9.setVisibility(View.VISIBLE);
						skill9.setImageBitmap(bm);
						break;
					case 9:
						skill10.setVisibility(View.VISIBLE);
						skill10.setImageBitmap(bm);
						break;
				}
			}
		}
	}

	/**
	 * INVISIBLE hides the icons but keeps their space in the layout. This is called from init
	 * and initView.
	 */
	public void invisibleSkillIcon()
	{
		skill1.setVisibility(View.INVISIBLE);
		skill2.setVisibility(View.INVISIBLE);
		skill3.setVisibility(View.INVISIBLE);
		skill4.setVisibility(View.INVISIBLE);
		skill5.setVisibility(View.INVISIBLE);
		skill6.setVisibility(View.INVISIBLE);
		skill7.setVisibility(View.INVISIBLE);
		skill8.setVisibility(View.INVISIBLE);
		skill9.setVisibility(View.INVISIBLE);
		skill10.setVisibility(View.INVISIBLE);
	}

	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
		// If the tab closes before layout runs the posted runnable, this stops it from adding a
		// preview to a closed view.
		_mainHost.removeCallbacks(layoutRunnable);
		if (showshopArea != null)
		{
			// The preview is not removed from showarea here; the next show() clears it with
			// removeAllViews().
			showshopArea.destory();
			showshopArea = null;

		}

	}
}
