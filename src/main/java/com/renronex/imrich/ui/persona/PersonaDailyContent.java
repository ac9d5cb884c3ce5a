/*
 * Shows nine daily-routine tiles and the details of the selected one. `onShow` registers as an
 * observer and requests the list. When the list response arrives, `handleEvent` resets the
 * selection to the first tile and refreshes. `onRefresh` enables each tile by the player's level
 * and re-selects the current tile. `select` fills the time, result and extra-reward texts and
 * decides whether the execute button is enabled. Executing sends the tile number and shows the
 * outcome when the process response arrives.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.persona.PersonaDailyListInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.base.TabManager;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.HashMap;
import java.util.Map;

public class PersonaDailyContent implements IWindow, IObserver
{
	private Context _context;
	private View _view;

	private TabManager _tabManager;
	private TextView _executeTimeText;
	private TextView _executeResultText;
	private TextView _extrarewardText;
	private Button _executeButton;
	/**
	 * `%d` is filled with the tile number 1 to 9.
	 */
	private String _regexLogo = "images/dailyroutine/dailyroutine/%d.jpg";
	private String _preName = "dailyroutine_type_tag_item";

	@Override
	public void init(Context context)
	{
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.persona_daily_content, null);
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);
		_executeTimeText = (TextView) _view.findViewById(R.id.textView1);
		_executeResultText = (TextView) _view.findViewById(R.id.textView2);
		_extrarewardText = (TextView) _view.findViewById(R.id.textView3);
		_executeButton = (Button) _view.findViewById(R.id.button1);

		_tabManager = new TabManager();
		TileLayout layout = (TileLayout) _view.findViewById(R.id.tileLayout1);
		layout.setHorizontalGap(5);
		layout.setVerticalGap(5);
		// Counting from 1 lets `i` serve as the asset and string suffix. `getItem` and the execute
		// request add one to the zero-based tab index to reach the same number.
		for (int i = 1; i <= 9; i++)
		{
			PersonaDailyItem item = new PersonaDailyItem(context);

			_tabManager.addTab(item);
			layout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			item.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(String.format(_regexLogo, i)));
			int id = ResourcesUtils.getId(R.string.class, _preName + i);
			item.setText(context.getString(id));
			// Tiles start disabled until `onRefresh` enables them by level.
			item.setEnabled(false);
		}
		_tabManager.setOnTabSelectedListener(new TabManager.OnTabSelectedListener()
		{

			@Override
			public void onSelect(ITabInfo info)
			{
				select(info.getTabIndex());
			}

		});

		_executeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PersonaDailyListInfo.Item item = getItem(_tabManager.getCurrentIndex());
				if (item != null)
				{
					Map<String, Integer> params = new HashMap<String, Integer>();
					// The tile number is the zero-based current index plus one, e.g. the third
					// tile sends 3.
					params.put("transid", _tabManager.getCurrentIndex() + 1);
					// The previous execution result is cleared before the new request is sent.
					Client.getInstance().dailyExecuteInfo = null;
					Client.getInstance().sendRequest(KEYS.KEY_NET_DAILY_ROUTINE_PROCESS, "TransactionUI.TransactionAction", params);
				}
			}
		});
	}

	protected PersonaDailyListInfo.Item getItem(int index)
	{
		// Returns null when the list or its map is missing; index 0 reads map key 1.
		return Client.getInstance().dailyListInfo != null && Client.getInstance().dailyListInfo.getMap() != null ? Client.getInstance().dailyListInfo
				.getMap().get(index + 1) : null;
	}

	protected void select(int index)
	{
		PersonaDailyListInfo.Item item = getItem(index);
		if (item != null)
		{
			// `time` is divided by 60 with integer division, e.g. 150 gives 2 before the minute
			// label.
			_executeTimeText.setText((item.time / 60) + _context.getString(R.string.dailyroutine_type_tag_minute));

			String pre = "dailyroutine_type_tag_sanwei";
			int id = ResourcesUtils.getId(R.string.class, pre + item.sanwei);
			String tmp = _context.getString(id);
			// A positive gain shows the attribute name with a green "+N", plus the overflow amount
			// in brackets when `sanweichaochu` is positive. Otherwise the attribute name is placed
			// into the "full" pattern.
			if (item.sanweiNum > 0)
			{
				_executeResultText.setText(tmp);
				_executeResultText.append(TextSpanUtil.getSpannableText(" +" + item.sanweiNum, Color.GREEN));
				if (item.sanweichaochu > 0)
				{
					_executeResultText.append("(" + item.sanweichaochu + _context.getString(R.string.dailyroutine_type_tag_sanweibeyond) + ")");
				}
			}
			else
			{
				String pattern = _context.getString(R.string.dailyroutine_type_tag_sanweifull);
				_executeResultText.setText(LanguageXmlMgr.replaceRegex(pattern, "\\{[Ss]{1}(\\d+)\\}", tmp));
			}
			// "No extra reward" is only possible from the fourth tile onward. For the first three
			// tiles a non-positive `addgetNum` falls through to the full-or-enough messages
			// instead.
			if (item.addgetNum <= 0 && item.addget <= 0 && index >= 3)
			{
				_extrarewardText.setText(R.string.dailyroutine_type_tag_no);
			}
			else if (item.addgetNum <= 0)
			{
				if (item.addiffull > 0)
				{

					_extrarewardText.setText(R.string.dailyroutine_type_tag_full3);
				}
				else
				{
					_extrarewardText.setText(R.string.dailyroutine_type_tag_enough);
				}
			}
			else
			{
				_extrarewardText.setText(_context.getString(R.string.dailyroutine_type_tag_randomluxury));
				_extrarewardText.append(TextSpanUtil.getSpannableText(" +" + item.addgetNum, Color.GREEN));
			}
			// Execute is enabled only when the first "dailytag" open level is nonzero, no process
			// is already running, and the tile still gives an attribute or extra reward.
			if (MapConfig.getOpenLevel("dailytag")[0] != 0 && !Client.getInstance().dailyListInfo.getIsHasProess()
					&& (item.sanweiNum > 0 || item.addgetNum > 0))
			{
				_executeButton.setEnabled(true);
			}
			else
			{
				_executeButton.setEnabled(false);
			}
		}
	}

	@Override
	public Rect[] getRects()
	{
		return null;
	}

	@Override
	public View getView()
	{
		return _view;
	}

	@Override
	public void onShow()
	{
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequest(KEYS.KEY_NET_DAILY_ROUTINE_MAIN, "TransactionUI.TransactionShowUI");

	}

	@Override
	public void onHide()
	{
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh()
	{
		if (Client.getInstance().dailyListInfo != null)
		{
			int level = 0;
			// The level is parsed from the player's level string and stays 0 when no player info
			// exists.
			if (Client.getInstance().getPlayerinfo() != null) level = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo
					.getUserlevel());
			for (int i = 0; i < 9; i++)
			{
				PersonaDailyItem item = (PersonaDailyItem) _tabManager.getTabInfoAt(i);
				if (item != null)
				{
					// Needs all nine keys 1..9 in the map. A missing key throws here. Open level -1
					// means not open.
					int openlevel = Client.getInstance().dailyListInfo.getMap().get(i + 1).openlevel;
					// For example, an open level of 5 and a player level of 4 greys out and
					// disables the tile.
					if (openlevel >= 0 && level >= openlevel)
					{
						GrayUtils.setFilterNull(item);
						item.setEnabled(true);
					}
					else
					{
						GrayUtils.setGray(item);
						item.setEnabled(false);
					}
				}
			}
			// Re-selecting the current tile updates the detail texts and the execute button with
			// the new data.
			select(_tabManager.getCurrentIndex());
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch (iEvent)
		{
		case KEYS.KEY_NET_DAILY_ROUTINE_MAIN: // TransactionUI.TransactionShowUI
			// A fresh list always restarts on the first tile.
			_tabManager.initializeIndex(0);
			onRefresh();
			break;
		case KEYS.KEY_NET_DAILY_ROUTINE_PROCESS: // TransactionUI.TransactionAction

			// The top window is closed before the process result is shown.
			PopupViewMgr.getInstance().closeTopWindow();
			ProcessHandler.showDailyProcess();

			break;
		default:
			break;
		}
	}
}
