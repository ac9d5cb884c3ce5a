/*
 * Shows the skill-management tab as eight sub-tabs that all share one detail view; selecting a tab
 * hands its index to that view and refreshes it. onShow registers for client events, clears the
 * cached skill list and requests a new one, and onHide unregisters. handleEvent refreshes when the
 * list reply arrives and asks again after a skill is learned or promoted. onRefresh relabels the
 * tabs from the list and reloads the detail for the selected tab.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.view.View;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.persona.PersonaSkillListInfo;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.base.SubTabInfo;
import com.renronex.imrich.ui.base.TabManager;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;

public class PersonaManagerialContent extends BaseSubTabWindow implements IObserver
{
	/**
	 * A single instance is shared by all eight tabs, so its contents always follow the last index
	 * passed to setData.
	 */
	private PersonaManagerialDetailContent _detailContent;
	private Context _context;

	public void init(Context context)
	{
		super.init(context);
		_context = context;
		setOnTabSelectedListener(new TabManager.OnTabSelectedListener()
		{
			public void onSelect(ITabInfo tabInfo)
			{
				_detailContent.setData(tabInfo.getTabIndex());
				_detailContent.onRefresh();
			}
		});
		_detailContent = new PersonaManagerialDetailContent();
		_detailContent.init(context);
		// The eight placeholder tabs match the fixed count that onRefresh loops over.
		for(int i = 0;i < 8;i++)
		{
			addTab(null, null, _detailContent);
		}
	}

	public void onShow()
	{
		super.onShow();
		Client.getInstance().registerObserver(this);
		// With the cache cleared, onRefresh skips all work until skillListInfo is set again.
		Client.getInstance().skillListInfo = null;
		Client.getInstance().sendRequest(KEYS.KEY_NET_SKILLMANAGE_LIST, "PlayerUI.skillManageList");
	}

	public void onHide()
	{
		super.onHide();
		Client.getInstance().unRegisterObserver(this);
	}

	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch(iEvent)
		{
			case KEYS.KEY_NET_SKILLMANAGE_LIST:
				onRefresh();
				break;
			case KEYS.KEY_NET_STUDY_NEW_SKILL:
			// Both events fall through to the same step: clear the cache and fetch the list again.
			case KEYS.KEY_NET_SILVER_SKILLPROMATE_PROCSS:
				Client.getInstance().skillListInfo = null;
				Client.getInstance().sendRequest(KEYS.KEY_NET_SKILLMANAGE_LIST, "PlayerUI.skillManageList");
				break;
		}
	}

	public void onRefresh()
	{
		PersonaSkillListInfo info = Client.getInstance().skillListInfo;
		if(info != null)
		{
			PersonaSkillListInfo.SkillInfo[] infos = info.getSkillManageArray();
			if(infos != null)
			{
				String pre = "persona_type_tag_skilltype";
				for(int i = 0;i < 8;i++)
				{
					// Shows tabs 0 to length-1 and hides the rest, for example 5 skills show tabs
					// 0 to 4 and hide 5 to 7; entries past eight are ignored.
					if(i < infos.length)
					{
						getTabInfoAt(i).getView().setVisibility(View.VISIBLE);
						// The icon and title go to the tab at streetId - 1, not at i; the title
						// resource name comes from the skill id, for example skill 7 gives
						// "persona_type_tag_skilltype7".
						getTabInfoAt(infos[i].getStreetId() - 1).updateTab(
								ResMgr.getInstance().getDrawableFromAssets(infos[i].getLogoUrl()),
								_context.getString(ResourcesUtils.getId(R.string.class, pre + infos[i].getSkillId())));
					}
					else
					{
						getTabInfoAt(i).getView().setVisibility(View.GONE);
					}
				}
			}
			// Reloads the detail for the selected tab, because the shared detail view does not
			// refresh on its own when the list changes.
			SubTabInfo tabInfo = getCurrentTabInfo();
			if(tabInfo != null)
			{
				_detailContent.setData(tabInfo.getTabIndex());
				_detailContent.onRefresh();
			}
		}
	}
}
