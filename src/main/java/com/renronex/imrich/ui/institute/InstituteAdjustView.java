/*
 * Popup with three tabs over one inflated layout: a club list for price adjustment, and raise and
 * lower tabs that share one list panel. The tab shown on open and each tab switch send requests
 * through the Client singleton. handleEvent fills the views from the replies, matched by request
 * key, so the view must be registered in show and unregistered in close. The club list loads its
 * next page when scrolled to the end and appends that page while isUpload is set. Firm list
 * selections are flags on each ElectInfo, and the right button sends the flagged ids as a cancel
 * request whose reply reloads the list.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ElectInfo;
import com.renronex.imrich.info.ShiftPriceInfo;
import com.renronex.imrich.info.association.InstituteAdjustmentBeInfo;
import com.renronex.imrich.info.association.InstituteClubListInfo;
import com.renronex.imrich.ui.adapter.ElectAdapter;
import com.renronex.imrich.ui.adapter.ShiftPriceAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 开始标价调整
 */
public class InstituteAdjustView extends IPopupView implements IObserver
{
	/**
	 * Built in setTab and returned by getView; its current tab index (0 adjust, 1 up, 2 down)
	 * decides which request and which range text apply.
	 */
	private TabHost				_host;

	private View				tabAdjust;
	private TextView			txtReviseA;
	private TextView			txtRemainA;
	private TextView			txtRangeUp;
	private TextView			txtRangeDown;
	private ListViewStyle		apClubList;

	private View				tabList;
	private TextView			txtReviseL;
	private TextView			txtRemainL;
	private TextView			txtRange;
	private Button				btnLeftL;
	private Button				btnRightL;
	private ListViewFixedStyle	apFirmList;
	/**
	 * Reused for every club list request, so the filter and sort set in show persist while only
	 * "page" changes.
	 */
	private	HashMap<String, Object>	argAdjust	= new HashMap<String, Object>();
	/**
	 * "Type" is 1 on the up tab and 2 on the down tab; the cancel reply resends this same map, so
	 * the reload matches the tab that was open.
	 */
	private	HashMap<String, Object>	argAL	= new HashMap<String, Object>();
	private	ShiftPriceAdapter spAdapter = null;
	private	ElectAdapter alAdapter = null;
	/**
	 * Set by the scroll listener before it asks for the next page, so the next club list reply is
	 * appended rather than replacing the data; cleared after appending.
	 */
	private boolean isUpload      = false;
	/**
	 * Page number from the last club list reply; the scroll listener requests pageCode + 1.
	 */
	private int		pageCode;
	/**
	 * Passed to InstituteAdjustPrice: slot 0 holds the adjustment summary map, slot 1 the clicked
	 * club's member list, slot 2 its name.
	 */
	private Object[]	menberData	= new Object[3];

	/**
	 * Tab tags as well as labels; onTabChanged compares the tab id against these.
	 */
	private String				titleAdjust;
	private	String				titleUp;
	private	String				titleDown;

	@Override
	public View getView()
	{
		return _host;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		// Inflated once; the up and down tabs both use tab_adjust_list, so they share its text
		// views, buttons and list.
		View _view = LayoutInflater.from(context).inflate(R.layout.institute_adjust_price, null);
		tabAdjust = _view.findViewById(R.id.tab_adjust_price);
		tabList = _view.findViewById(R.id.tab_adjust_list);
//		初始化标签
		setTab(context, _view);
		// Runs after tabAdjust and tabList are found, since both init methods look up their views
		// inside them.
		initTabAdjust(context);
		initTabList(context);
	}
	
	private void setTab(Context context, View view)
	{
		_host = new TabHostFixedStyle(context);
		// setup() must be called before addTab on a TabHost that is not hosted by a TabActivity.
		_host.setup();
		_host.getTabContentView().addView(view);

		titleAdjust = context.getResources().getString(R.string.institute_shift_price);
		titleUp 	= context.getResources().getString(R.string.institute_top);
		titleDown 	= context.getResources().getString(R.string.institute_bottom);
		_host.addTab(_host.newTabSpec(titleAdjust).setIndicator(TabHostFixedStyle.createTabBtn(context, titleAdjust)).setContent(R.id.tab_adjust_price));
		// Up and down point at the same content id, so whichever reply arrives last fills the
		// shared panel.
		_host.addTab(_host.newTabSpec(titleUp).setIndicator(TabHostFixedStyle.createTabBtn(context, titleUp)).setContent(R.id.tab_adjust_list));
		_host.addTab(_host.newTabSpec(titleDown).setIndicator(TabHostFixedStyle.createTabBtn(context, titleDown)).setContent(R.id.tab_adjust_list));
		// Set after addTab, so the automatic selection of the first tab during addTab sends no
		// request while the other views are still unset.
		_host.setOnTabChangedListener(TabChangeListener);
	}
	
//	初始化标价调整
	public void initTabAdjust(Context context)
	{
		txtReviseA		= (TextView) tabAdjust.findViewById(R.id.adjust_revise_company);
		txtRemainA		= (TextView) tabAdjust.findViewById(R.id.adjust_remain_company);
		txtRangeUp		= (TextView) tabAdjust.findViewById(R.id.adjust_range_up);
		txtRangeDown	= (TextView) tabAdjust.findViewById(R.id.adjust_range_down);
		apClubList		= (ListViewStyle) tabAdjust.findViewById(R.id.adjust_club_list);
		
		// Column widths and column names come from two resource arrays.
		apClubList.setTitle(context.getResources().getIntArray(R.array.adjust_price_club_lvfs_title_allot),
				context.getResources().getStringArray(R.array.adjust_price_club_lvfs_title_names));
		spAdapter = new ShiftPriceAdapter(context);
		apClubList.getContentListView().setAdapter(spAdapter);
		// Item clicks open the member adjustment popup; the scroll listener handles paging.
		apClubList.getContentListView().setOnItemClickListener(new clubListItemClicked());
		apClubList.getContentListView().setOnScrollListener(new clubListScrollListener());
	}
	
 //	初始化调整调价列表
	public void initTabList(Context context)
	{
		txtReviseL		= (TextView) tabList.findViewById(R.id.adjust_list_revise_company);
		txtRemainL		= (TextView) tabList.findViewById(R.id.adjust_list_remain_company);
		txtRange		= (TextView) tabList.findViewById(R.id.adjust_list_range);
		btnLeftL		= (Button) tabList.findViewById(R.id.adjust_list_btn_left);
		btnRightL		= (Button) tabList.findViewById(R.id.adjust_list_btn_right);
		apFirmList		= (ListViewFixedStyle) tabList.findViewById(R.id.adjust_common_list);
		
		apFirmList.setTitle(context.getResources().getIntArray(R.array.adjust_price_firm_lvfs_title_allot),
				context.getResources().getStringArray(R.array.adjust_price_firm_lvfs_title_names), new adjustListTitleClickListener());
		alAdapter = new ElectAdapter(context);
		apFirmList.getContentListView().setAdapter(alAdapter);
		apFirmList.getContentListView().setOnItemClickListener(new adjustListItemClicked());
		// Both buttons share one listener, which tells them apart by identity.
		btnRightL.setOnClickListener(listBtnClickListener);
		btnLeftL.setOnClickListener(listBtnClickListener);
	}

	@Override
	public void show()
	{
		// Registered before any request, so replies reach handleEvent.
		Client.getInstance().registerObserver(this);
		
		// On the up or down tab nothing is requested here; those tabs load only through
		// onTabChanged.
		if (_host.getCurrentTab() == 0)
		{
			// Resets the filters to empty, sorts by Level and starts from page 1.
			argAdjust.put("FindName", "");
			argAdjust.put("sort", "1");
			argAdjust.put("order", "Level");
			argAdjust.put("FindClub", "");
			argAdjust.put("page", "1");
			// The club list shows a waiting indicator; the summary request does not.
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INDUSTRYCLUBUSERLIST, 
					"ClubUI.IndustryClubUserList", argAdjust);
			Client.getInstance().sendRequest(KEYS.KEY_NET_INDUSTRYADJUSTMENTUI, "AssociationUI.AdjustmentUI", null);
		}
	}

//	Tab选择按钮切换数据请求
	private TabHost.OnTabChangeListener TabChangeListener = new TabHost.OnTabChangeListener()
	{
		@Override
		public void onTabChanged(String tabId)
		{
			// The tab id is the title given to newTabSpec, so a match on the trimmed id selects
			// the request.
			if (tabId.trim().equals(titleAdjust))
			{
				// Only the page is reset; the other filter values set in show are kept.
				argAdjust.put("page", "1");
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INDUSTRYCLUBUSERLIST, 
						"ClubUI.IndustryClubUserList", argAdjust);
				Client.getInstance().sendRequest(KEYS.KEY_NET_INDUSTRYADJUSTMENTUI, "AssociationUI.AdjustmentUI", null);
			}
			else if (tabId.trim().equals(titleUp))
			{
				// The left button names the direction; its click opens the record view with type 3
				// for up or 4 for down.
				btnLeftL.setText(R.string.institute_up_regulation);
				argAL.put("Type", 1);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INDUSTRYADJUSTMENTBEUI, 
						"AssociationUI.AdjustmentBeUI", argAL);
			} 
			else if (tabId.trim().equals(titleDown))
			{
				btnLeftL.setText(R.string.institute_down_regulation);
				argAL.put("Type", 2);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INDUSTRYADJUSTMENTBEUI, 
						"AssociationUI.AdjustmentBeUI", argAL);
			}
		}
	};
	
	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		InstituteClubListInfo icli;
		InstituteAdjustmentBeInfo iabi;
		HashMap<?, ?> ai;
		switch (iEvent)
		{
			case KEYS.KEY_NET_INDUSTRYCLUBUSERLIST:
				icli = (InstituteClubListInfo) aData;
				if (icli != null)
				{
					// Saved so the scroll listener can ask for the following page.
					pageCode = icli.Page;
					ArrayList<ShiftPriceInfo> spData = new ArrayList<ShiftPriceInfo>();
					for (int i = 0; i < icli.Lists.length; i++)
					{
						ShiftPriceInfo ei = new ShiftPriceInfo();
						ei.setImgPath(icli.Lists[i].Logo);
						ei.setClubName(icli.Lists[i].Name);
						ei.setAttr(icli.Lists[i].Level);
						ei.setHeader(icli.Lists[i].President);
						// Shown as Cluber and TotalCluber joined by a slash, e.g. 12 and 30 give
						// "12/30".
						ei.setNum(icli.Lists[i].Cluber + "/" + icli.Lists[i].TotalCluber);
						ei.setMember(icli.Lists[i].MemberList);
						spData.add(ei);
					}
					if (isUpload)
					{
						spAdapter.getData().addAll(spData);
						spAdapter.notifyDataSetChanged();
						isUpload = false;
					}
					else
					{
						// A fresh reply replaces the data and scrolls back to the top.
						spAdapter.setData(spData);
						apClubList.getContentListView().setSelection(0);
					}
				}
				break;
			case KEYS.KEY_NET_INDUSTRYADJUSTMENTUI:
				if (aData != null)
				{
					JSONObject json = (JSONObject) aData;
					// The summary arrives as a JSON object and is read as a map.
					ai = Utils.getObjFromeJSONObject(json, HashMap.class);
					// %.0f needs a floating value and prints it without decimals, e.g. 3.0 prints
					// "3".
					txtReviseA.setText(String.format("%.0f", ai.get("PutCount")));
					txtRemainA.setText(String.format("%.0f", ai.get("LastCount")));
					txtRangeUp.setText(ai.get("MaxPrice") + "%");
					txtRangeDown.setText(ai.get("MinPrice") + "%");
					// Kept in slot 0 for the member popup opened from the club list.
					menberData[0] = ai;
				}
				break;
			case KEYS.KEY_NET_INDUSTRYADJUSTMENTBEUI:
				iabi = (InstituteAdjustmentBeInfo) aData;
				if (iabi != null)
				{
					// Used count is MaxCount minus LastCount, e.g. 5 and 2 show 3 used and 2 left.
					txtReviseL.setText(String.valueOf(iabi.MaxCount - iabi.LastCount));
					txtRemainL.setText(String.valueOf(iabi.LastCount));
					// The up tab shows the maximum with a plus sign; the down tab shows the
					// minimum as received.
					if (_host.getCurrentTab() == 1)
					{
						txtRange.setText("+" + iabi.MaxPrice + "%");
					}
					else if (_host.getCurrentTab() == 2) 
					{
						txtRange.setText(iabi.MinPrice + "%");
					}
					ArrayList<ElectInfo> alData = new ArrayList<ElectInfo>();
					// With no UserInfo the adapter gets an empty list, which clears the previous
					// entries.
					if (iabi.UserInfo != null)
					{
						for (int i = 0; i < iabi.UserInfo.length; i++)
						{
							ElectInfo ei = new ElectInfo();
							ei.setImgPath(iabi.UserInfo[i].Photo);
							ei.setName(iabi.UserInfo[i].CompanyName);
							ei.setAttr("LV" + iabi.UserInfo[i].CompanyLevel);
							ei.setVipLevel(iabi.UserInfo[i].VipLevel);
							ei.setMoney(iabi.UserInfo[i].ClubName);
							ei.setTicket(iabi.UserInfo[i].PriceNum + "%");
							ei.setUserId(iabi.UserInfo[i].UserId);
							alData.add(ei);
						}
					}
					alAdapter.setData(alData);
				}
				break;
			case KEYS.KEY_NET_INDUSTRYCANCELADJUSTMENTEXE:
				// Shows a message, then reloads the list with the current argAL so cancelled
				// entries disappear; the request has no waiting indicator.
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_S420017001), 1);
				Client.getInstance().sendRequest(KEYS.KEY_NET_INDUSTRYADJUSTMENTBEUI, "AssociationUI.AdjustmentBeUI", argAL);
				break;
			default:
				break;
		}
	}
	
//	调整列表内按钮点击事件
	private View.OnClickListener listBtnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v.equals(btnLeftL))
			{
				// Type 3 for the up tab and 4 for the down tab; it stays 3 if neither applies.
				int type = 3;
				if (_host.getCurrentTab()==1)
				{
					type = 3;
				}else if (_host.getCurrentTab()==2)
				{
					type = 4;
				}
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_INSTITUTE_RECORD, InstituteRecordView.class, type,
						Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
			else if (v.equals(btnRightL))
			{
				// Collects the user id of each flagged entry; the request is sent even when no
				// entry is flagged, with an empty list.
				ArrayList<ElectInfo> data = alAdapter.getData();
				ArrayList<String> userIDs = new ArrayList<String>();
				for (int i = 0; i < data.size(); i++)
				{
					if (data.get(i).isFalg())
					{
						userIDs.add(data.get(i).getUserId());
					}
				}
				HashMap<String, Object> argCancel = new HashMap<String, Object>();
				argCancel.put("UserId", userIDs);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INDUSTRYCANCELADJUSTMENTEXE, 
						"AssociationUI.CancelAdjustmentEXE", argCancel);
			}
		}
	};
	
//	工具按钮打开帮助界面
	@Override
	public void onToolBtnClick(int btnId)
	{
		// Opens the help popup at full screen size for this view.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "47",
				Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
	
//	列表标题点击事件，第3列为全选/取消全选
	class adjustListTitleClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Title views carry their column index as an Integer tag.
			int tagValue = ((Integer) v.getTag()).intValue();
			switch (tagValue)
			{
				// If every entry is flagged, all are cleared; otherwise all are set, e.g. 2 of 3
				// flagged gives 3 flagged. An empty list leaves allSelected true and changes
				// nothing.
				case 3:
					ArrayList<ElectInfo> data = alAdapter.getData();
					boolean allSelected = true;
					for (int i = 0; i < data.size(); i++)
					{
						if (!data.get(i).isFalg())
						{
							allSelected = false;
							break;
						}
					}
					for (int i = 0; i < data.size(); i++)
					{
						data.get(i).setFalg(!allSelected);
					}
					alAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	}
	
//	列表每一项的点击事件
	class adjustListItemClicked implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Toggles the clicked entry's flag, and the adapter redraws to show it.
			ElectInfo itemInfo = alAdapter.getData().get(position);
			itemInfo.setFalg(!itemInfo.isFalg());
			alAdapter.notifyDataSetChanged();
		}
	}
	
//	调整价格界面商会列表项的点击事件
	class clubListItemClicked implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			Object menberList = spAdapter.getData().get(position).getMember();
			// A club without a member list shows a message instead of opening the popup.
			if (menberList == null)
			{
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.institute_menber_null), 2);
			}
			else
			{
				// The same array is reused; slot 0 still holds the summary from the last
				// adjustment reply, or null if none has arrived.
				menberData[1] = menberList;
				menberData[2] = spAdapter.getData().get(position).getClubName();
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_INSTITUTE_ADJUST, InstituteAdjustPrice.class,
						menberData, Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
		}
	}
	
//	滑到列表底部时加载下一页
	class clubListScrollListener implements AbsListView.OnScrollListener
	{
		/**
		 * Written by onScroll and read when the scroll state changes.
		 */
		private int lastItem;
		private int firstItem;
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			// The list's end is visible when lastItem equals the item count, e.g. first visible 14
			// plus 6 visible rows is 20 of 20; a touch scroll at that point loads the next page.
			if (lastItem == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			{
				isUpload = true;
				// Moves the list up one row, or keeps it at row 0 when already at the top, before
				// the request.
				int springback = view.getFirstVisiblePosition() - 1;
				springback = springback < 0 ? view.getFirstVisiblePosition() : springback;
				view.setSelection(springback);
				// Asks for the page after the last one received, e.g. page 2 after a reply for
				// page 1.
				argAdjust.put("page", pageCode + 1);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INDUSTRYCLUBUSERLIST, 
						"ClubUI.IndustryClubUserList", argAdjust);
			}
			if (firstItem == 0)
			{
				
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// Position just past the last visible row.
			lastItem = firstVisibleItem + visibleItemCount;
			firstItem = firstVisibleItem;
		}
	}
}
