/*
 * Shows a two-tab popup of main missions and daily missions, fetching both lists from the server
 * and drawing a detail and reward panel for the selected entry. init inflates the layout and wires
 * the listeners, show registers this view as an observer and requests data, and handleEvent turns
 * each reply into a redraw or, after a claim, into a new list request. Mission names, goals,
 * guides and descriptions come from asset XML files loaded on first need, keyed by mission id, and
 * are merged with server state. close unregisters the observer that show registered.
 */
package com.renronex.imrich.ui.task;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.MissionSenceInfo;
import com.renronex.imrich.info.task.TaskInfo;
import com.renronex.imrich.info.task.TaskMissionDayListInfo;
import com.renronex.imrich.info.task.TaskMissionListInfo;
import com.renronex.imrich.ui.adapter.TaskAdapter;
import com.renronex.imrich.ui.company.CompanyPropertyListWindow;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.recharge.RechargeRewardItem;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;
import com.renronex.imrich.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class TaskView extends IPopupView implements IObserver {
	/**
	 * Static cache of mission text and default rewards from missionSence.xml, keyed by the mission
	 * id string; filled by getMissionSenceFromXML only while it is null, so every TaskView
	 * instance shares one parse.
	 */
	public static HashMap<String, MissionSenceInfo> missionSenceMap;
	/**
	 * Link handler for daily guidance links: it closes the task window before running the linked
	 * command, whereas main mission guide links go straight to LanguageXmlMgr.gCmdRun and leave
	 * the window open.
	 */
	public static LinkText.CallBack closeAndRun = new LinkText.CallBack() {
		public void onClick(String id) {
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_TASK_MAIN);
			LanguageXmlMgr.gCmdRun.onClick(id);
		};
	};
	
	private TabHost _host;
	private Context _context;
	private View _view;
	
	private LinearLayout task_daily_ll;
	private LinearLayout task_daily_target_ll;
	private Button task_bnt_receive;

	private LinearLayout task_main_ll;

	private TextView task_goal_txt;
	private TextView task_desc_txt;
	private TextView task_daily_desc_txt;
	private TextView task_diligent_vehicles;
	private TextView task_guide_txt;
	private LinearLayout task_guide_reward_ll;
	private LinearLayout task_daily_reward_ll;
	private Button task_bnt;
	private ListView task_listview;
	private TaskAdapter adapter;
	
	/**
	 * Used as both width and height for every reward and daily target icon.
	 */
	private int _rewardIconSize;
	
	/**
	 * 1 means the main tab was last active and 2 the daily tab; set by the tab listener and read
	 * by show to pick which list to request.
	 */
	private int currentTabNum = 1;
	
	/**
	 * Rows of the main list in display order, novice missions first; MainMissionShowContent also
	 * searches it for the server-sent reward of a mission.
	 */
	ArrayList<TaskInfo> task_list = null;
	private TaskMissionListInfo missionList;
	private TaskMissionDayListInfo missionDayListInfo;
	
	/**
	 * Both daily maps are keyed by MissionDayId and rebuilt on each daily list reply;
	 * DailyMissionShowContent reads them for the chosen id.
	 */
	private HashMap<String, ArrayList<TaskMissionDayListInfo.AwardItem>> taskDailyAwardDetail;
	private HashMap<String, HashMap<String, String>> taskDailyDetail;
	/**
	 * Flat key map of taskDaily.xml whose keys are a field name followed by the daily mission id,
	 * such as missionTitle plus the id.
	 */
	private Map<String, Object> taskDailyXMLMap;
	private TaskInfo taskInfo = null;
	/**
	 * Task whose details are shown; the main action button acts on it, so it must be set before
	 * that button does anything.
	 */
	private TaskInfo _curSelTask;
	private String _taskDailyTabName;
	private TextView task_daily_target_name_txt;
	private TextView task_daily_guide_txt;
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		// The root is inflated with no parent; setTab then places it inside the TabHost, which is
		// what getView returns.
		_view = LayoutInflater.from(context).inflate(R.layout.task_daily, null);
		task_daily_ll = (LinearLayout)_view.findViewById(R.id.task_daily);
		task_main_ll = (LinearLayout)_view.findViewById(R.id.task_main);
		setTab(context, _view);
		// Fixed icon size in pixels passed to every RechargeRewardItem.
		_rewardIconSize = 75;
		
		//Main Mission
		task_goal_txt = (TextView)_view.findViewById(R.id.task_goal_txt);
		task_guide_txt = (TextView)_view.findViewById(R.id.task_guide_txt);
		task_desc_txt = (TextView)_view.findViewById(R.id.task_desc_txt);
		task_guide_reward_ll = (LinearLayout)_view.findViewById(R.id.task_guide_reward_ll);
        task_listview = (ListView)task_main_ll.findViewById(R.id.task_list);
        task_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks on the row already selected are ignored, so the panel is redrawn only
				// when the selection changes.
				if (adapter.getCurSelPos() != position) {
					adapter.setCurSelPos(position);
					_curSelTask = (TaskInfo)adapter.getItem(position);
					MainMissionShowContent(_curSelTask.getMissionId());
					AwardBtnStyle(_curSelTask.getState());
				}
			}
        });
        task_bnt = (Button)_view.findViewById(R.id.task_bnt);
        task_bnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_curSelTask != null) {
					// The tag is set by AwardBtnStyle: award claims the reward of a finished
					// mission, guide starts the in-game guide.
					if (v.getTag() != null && v.getTag().equals("award")) {
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("MissionId", _curSelTask.getMissionId());
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_MISSION_GETADWARDMISSION, "MissionUI.getAdwardMission", hashMap);
					} else if (v.getTag() != null && v.getTag().equals("guide")) {
						// This popup is closed first so the guide runs over the game screen; a
						// type of 1 marks a novice mission in showMainMissionList.
						PopupViewMgr.getInstance().closeWindowById(getId());
						GuideMgrEx.getInstance().showMissionGuide(_curSelTask.getType() == 1, Integer.parseInt(_curSelTask.getMissionId()));
						// For these two mission ids the company estate window is opened as well,
						// so the guide has that window to point at.
						if (_curSelTask.getMissionId().equals("7022") || _curSelTask.getMissionId().equals("7033")) {
							PopupViewMgr.getInstance().popupView(ViewKeys.COMPANY_ESTATE_WINDOW, CompanyPropertyListWindow.class, null, Global.panelWidth, Global.panelHeight, 0, true, true, false);
						}
					}
				}
			}
        });
        
        task_bnt_receive = (Button)_view.findViewById(R.id.task_bnt_receive);
        // Stays disabled until DailyMissionShowContent finds a finished, unclaimed daily mission.
        task_bnt_receive.setEnabled(false);
        task_bnt_receive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// curMissionWorkId is set from the last unlocked daily target or from a tapped
				// target, so the claim goes to whichever target is shown.
				if (curMissionWorkId != null) {
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("MissionWorkId", curMissionWorkId);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_MISSION_AWARD, "MissionDayUI.MissionAward", hashMap);
				}
			}
        });
        
        //Daily Mission
        task_diligent_vehicles = (TextView)task_daily_ll.findViewById(R.id.task_diligent_vehicles);
        task_daily_target_ll = (LinearLayout)task_daily_ll.findViewById(R.id.task_daily_target_ll);
        task_daily_target_name_txt=(TextView)task_daily_ll.findViewById(R.id.task_daily_target_name_txt);
        task_daily_guide_txt=(TextView)task_daily_ll.findViewById(R.id.task_daily_guide_txt);
        task_daily_desc_txt=(TextView)task_daily_ll.findViewById(R.id.task_daily_desc_txt);
        task_daily_reward_ll=(LinearLayout)task_daily_ll.findViewById(R.id.task_daily_reward_ll);
        task_diligent_vehicles.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        task_diligent_vehicles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_TASK_VEHICLE, TaskVehicle.class, null, Global.screenWidth, Global.screenHeight, -1, true, true, false);
			}
        });
        
        // Reached only on the first init in the process, or again if the map was cleared
        // elsewhere.
        if (missionSenceMap == null) {
        	getMissionSenceFromXML();	
        }
	}
	
	@Override
	public void show() {
		// Resetting to the first tab happens before the request; if the tab actually changes, the
		// listener runs and updates currentTabNum.
		_host.setCurrentTab(0);
		Client.getInstance().registerObserver(this);
		if (currentTabNum == 1) {
			requestMainMissionData();
		} else {
			requestDailyMissionData();
		}
		// Players below level 11 cannot see the daily tab; its indicator is hidden again on each
		// show because the level can change between openings.
		if (Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel()) < 11) {
			_host.getTabWidget().getChildAt(1).setVisibility(View.GONE);
		} else {
			_host.getTabWidget().getChildAt(1).setVisibility(View.VISIBLE);
		}
	}
	
	//Main Mission 
	private void requestMainMissionData() {
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_MISSION_MISSONLIST, "MissionUI.MissonList", null);
	}
	
	//Daily Mission
	private void requestDailyMissionData() {
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_MISSION_DAY_LIST, "MissionDayUI.MissionDayList", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	
	private void setTab(Context context, View v) {
		_host = new TabHostFixedStyle(context);
		// setup must run before tabs are added or the content view is used.
		_host.setup();
		_host.getTabContentView().addView(v);

        String tagName1 = context.getResources().getString(R.string.task_main);
        _taskDailyTabName = context.getResources().getString(R.string.task_daily);
        // Tab ids are the localized tab titles, so the change listener identifies the daily tab by
        // comparing against _taskDailyTabName.
        _host.addTab(_host.newTabSpec(tagName1).setIndicator(TabHostFixedStyle.createTabBtn(context, tagName1)).setContent(R.id.task_main));
        _host.addTab(_host.newTabSpec(_taskDailyTabName).setIndicator(TabHostFixedStyle.createTabBtn(_context, _taskDailyTabName)).setContent(R.id.task_daily));
        _host.setOnTabChangedListener(onMainTabChangeListener);
	}

	/**
	 * Indexed by mission state to pick the list icon; only states 2 and 3 get a drawable, the
	 * other slots hold 0, and a state outside 0 to 3 would throw.
	 */
	private int[] listIcoArr = new int[4];
	{
		listIcoArr[2] = R.drawable.pub_ico_doubt;
		listIcoArr[3] = R.drawable.pub_ico_accept;
	}
	
	private void showMainMissionList() {
		// The list is read from GuideMgrEx, not from the event payload, so the mission list reply
		// must already have updated that field when handleEvent calls this.
		missionList = GuideMgrEx.getInstance().gMissionList;
		task_list = new ArrayList<TaskInfo>();
		
		boolean isSelDef = false;
		String missionId;
		MissionSenceInfo missionSenceTmp = null;
 		if (missionList.getMission().get(NOVICEMISSION) != null) {			
			for (int i = 0; i < missionList.getMission().get(NOVICEMISSION).size(); i++) {
				missionId = ""+missionList.getMission().get(NOVICEMISSION).get(i).getMissionId();
				taskInfo = new TaskInfo();
				taskInfo.setType(1);
				// Missions with no entry in missionSenceMap are skipped, which lets later lookups
				// by the ids in task_list assume an entry exists.
				missionSenceTmp = missionSenceMap.get(missionId);
				if (missionSenceTmp != null) {
					taskInfo.setMissionId(missionId);
					taskInfo.setTitle(missionSenceTmp.getName());
					taskInfo.setState(missionList.getMission().get(NOVICEMISSION).get(i).getState());
					taskInfo.setResid(listIcoArr[missionList.getMission().get(NOVICEMISSION).get(i).getState()]);
					taskInfo.setData(missionList.getMission().get(NOVICEMISSION).get(i).getData());
					taskInfo.setAward(missionList.getMission().get(NOVICEMISSION).get(i).getAward());
					task_list.add(taskInfo);
					// The first novice mission becomes the default selection; this only happens if
					// index 0 has a text entry.
					if (i == 0) {
						_curSelTask = taskInfo;
						isSelDef = true;
						MainMissionShowContent(missionId);
						AwardBtnStyle(missionList.getMission().get(NOVICEMISSION).get(i).getState());
					}
				}
			}
		}
 		
		if (missionList.getMission().get(MAINMISSION) != null) {
			for (int i = 0; i < missionList.getMission().get(MAINMISSION).size(); i++) {
				missionId = ""+missionList.getMission().get(MAINMISSION).get(i).getMissionId();
				taskInfo = new TaskInfo();
				taskInfo.setType(4);
				missionSenceTmp = missionSenceMap.get(missionId);
				if (missionSenceTmp != null) {
					taskInfo.setMissionId(missionId);
					taskInfo.setTitle(missionSenceTmp.getName());
					taskInfo.setState(missionList.getMission().get(MAINMISSION).get(i).getState());
					taskInfo.setResid(listIcoArr[missionList.getMission().get(MAINMISSION).get(i).getState()]);
					taskInfo.setData(missionList.getMission().get(MAINMISSION).get(i).getData());
					taskInfo.setAward(missionList.getMission().get(MAINMISSION).get(i).getAward());
					task_list.add(taskInfo);
					if (i == 0) {
						// The first main mission is selected only when no novice mission was
						// selected above.
						if (!missionId.equals("") && !isSelDef) {
							_curSelTask = taskInfo;
							MainMissionShowContent(missionId);
							AwardBtnStyle(missionList.getMission().get(MAINMISSION).get(i).getState());
						}
					}
				}
			}
		}
		// A new adapter is built on each reply, so the list's selected position restarts from the
		// adapter's default.
		adapter = new TaskAdapter(_context);
        adapter.setData(task_list);
        task_listview.setAdapter(adapter);
	}
	/**
	 * Keys into the server mission map; the same values are stored as TaskInfo types 1 and 4.
	 */
	private final String NOVICEMISSION = "1";
	private final String MAINMISSION = "4";
	private void showDailyMissionList(Object info) {
		missionDayListInfo = (TaskMissionDayListInfo)info;
		
		taskDailyDetail = new HashMap<String, HashMap<String, String>>();		
		taskDailyAwardDetail = new HashMap<String, ArrayList<TaskMissionDayListInfo.AwardItem>>();
		
		// The XML is loaded once per TaskView instance and reused for later replies.
		if (taskDailyXMLMap == null) {
			String xml = Utils.getFromAsset("xml/taskDaily.xml");
			taskDailyXMLMap = XmlUtils.Dom2Map(xml);			
		}
			
		
		
		((TextView)_view.findViewById(R.id.task_daily_diligent)).setText(ResMgr.getInstance().getString(R.string.task_my_diligent) + "："+ missionDayListInfo.getSuccessNum());
		task_daily_target_ll.removeAllViews();
		
		
		int total = missionDayListInfo.getMission().size();
		RechargeRewardItem rechargeRewardItem;
		ImageView nextIco;
		
		HashMap<String,String> tmp;
		
		// getMissionNum slots are drawn, of which the first total are open and the rest locked.
		// With 5 slots and 3 open missions, slots 0 to 2 get an ico_1 arrow before slots 1 and 2,
		// slot 2 is shown in the panel, and slots 3 and 4 each get an ico_2 arrow and a lock icon.
		for (int i = 0;i < missionDayListInfo.getMissionNum();i++) {
			rechargeRewardItem = new RechargeRewardItem(_context);
			nextIco = null;
			if (i < total) {
				if (i > 0) {
					nextIco = new ImageView(_context);
					nextIco.setBackgroundResource(R.drawable.ico_1);
				}
				String dailyMissionId = missionDayListInfo.getMission().get(i).getMissionDayId();
				tmp = new HashMap<String,String>();
				//daily mission detail
				tmp.put("NumOk", missionDayListInfo.getMission().get(i).getNumOk() + "");	//当前完成次数
				tmp.put("NumAll", missionDayListInfo.getMission().get(i).getNumAll() + "");//总完成次数
				tmp.put("IsEnd", missionDayListInfo.getMission().get(i).getIsEnd() + "");
				tmp.put("IsAward", missionDayListInfo.getMission().get(i).getIsAward() + "");
				tmp.put("Success", missionDayListInfo.getMission().get(i).getSuccess() + "");	//领取分数
				
				ArrayList<TaskMissionDayListInfo.AwardItem> al = new ArrayList<TaskMissionDayListInfo.AwardItem>();
				TaskMissionDayListInfo.AwardItem awardItem;
				for (int j = 0;j < missionDayListInfo.getMission().get(i).getAward().size();j++) {
					awardItem = missionDayListInfo.getMission().get(i).getAward().get(j);
					al.add(awardItem);
				}
				taskDailyDetail.put(dailyMissionId, tmp);
				taskDailyAwardDetail.put(dailyMissionId, al);
				
				missionDayListInfo.getMission().get(i);
				rechargeRewardItem.SetImg(dailyMissionId, _rewardIconSize, _rewardIconSize, "task/daily/");
				rechargeRewardItem.SetTxt(taskDailyXMLMap.get("missionTitle"+dailyMissionId).toString());
				
				HashMap<String, String> map = new HashMap<String, String>();
				String missionWorkId = missionDayListInfo.getMission().get(i).getMissionWorkId();
				map.put("MissionDayId", missionDayListInfo.getMission().get(i).getMissionDayId());
				map.put("MissionWorkId", missionWorkId);
				rechargeRewardItem.setData(map);
				rechargeRewardItem.setOnClickListener(new TargetDailyItemClick());
				// The last open mission is treated as current: its work id is what the receive
				// button claims until another target is tapped.
				if (i + 1 == total) {
					curMissionWorkId = missionWorkId;
					DailyMissionShowContent(dailyMissionId);
				}
				rechargeRewardItem.SetTxtColor(R.color.public_gold);
			} else {
				// Locked slots get no data and no click listener, so tapping them does nothing.
				nextIco = new ImageView(_context);
				nextIco.setBackgroundResource(R.drawable.ico_2);
				rechargeRewardItem.SetImg("task_lock", _rewardIconSize, _rewardIconSize, "task/daily/");
				rechargeRewardItem.SetTxt(_context.getString(R.string.task_wait_open));
			}
		
			if (nextIco != null) {
				task_daily_target_ll.addView(nextIco);
			}
			task_daily_target_ll.addView(rechargeRewardItem);
		} 
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			case KEYS.KEY_NET_MISSION_MISSONLIST :
				showMainMissionList();
				break;
			// After a reward is claimed the whole list is fetched again so states and buttons
			// redraw from server data.
			case KEYS.KEY_NET_MISSION_GETADWARDMISSION :
				requestMainMissionData();
				break;
			case KEYS.KEY_NET_MISSION_DAY_LIST:
				showDailyMissionList(aData);
				break;
			// A daily claim likewise refreshes the daily list, which moves the current target and
			// the receive button state.
			case KEYS.KEY_NET_MISSION_AWARD:
				requestDailyMissionData();
				break;
			default:
				break;
		}
	}
	
	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			String tabName = tabId.trim();
			// Tab ids are trimmed before the comparison; switching to the daily tab always fetches
			// its list, while the main tab reuses what was already shown.
			if (tabName.equals(_taskDailyTabName)) {
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_MISSION_DAY_LIST, "MissionDayUI.MissionDayList", null);
				currentTabNum = 2;
			} else {
				currentTabNum = 1;
			}
		}
	};
	
	private void getMissionSenceFromXML() {
		// The map is assigned before parsing, so a parse error leaves it empty or partly filled,
		// and it is not reloaded because it is no longer null.
		missionSenceMap = new HashMap<String, MissionSenceInfo>();
		String xml = Utils.getFromAsset("xml/missionSence.xml");
		try {
			Document document= DocumentHelper.parseText(xml);
			Element rootElt = document.getRootElement();
			Iterator<?> iter = rootElt.elementIterator("mission");
			while(iter.hasNext()) {
				Element recordEle = (Element) iter.next();
				String missionId = recordEle.attributeValue("id");
				String name = recordEle.elementTextTrim("name");
				String goal = recordEle.elementTextTrim("goal");
				String desc = recordEle.elementTextTrim("desc");
				String guid = recordEle.elementTextTrim("guid");
				
				MissionSenceInfo missionSence = new MissionSenceInfo();
				missionSence.setId(Integer.parseInt(missionId));
				missionSence.setGoal(goal);
				missionSence.setName(name);
				missionSence.setGuid(guid);
				missionSence.setDesc(desc);
				
				// Each child of an awards element is stored as its id attribute mapped to its
				// text; if a mission had several awards elements, the last one replaces the
				// earlier ones.
				Iterator<?> iters = recordEle.elementIterator("awards");
				while(iters.hasNext()) {
					Element itemEleAwards = (Element) iters.next();
					Iterator<?> childIter = itemEleAwards.elementIterator();
					HashMap<String, String> temp = new HashMap<String, String>();
					while (childIter.hasNext()) {
						Element itemEleAward = (Element) childIter.next();
						temp.put(itemEleAward.attributeValue("id"), itemEleAward.getStringValue());
					}
					missionSence.setAward(temp);
				}
				
				missionSenceMap.put(missionId, missionSence);
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
	}
	private String curMissionWorkId = null;
	
	private void MainMissionShowContent(String id) {
		// Expects id to be in missionSenceMap; every id in task_list passed that check in
		// showMainMissionList.
		MissionSenceInfo missionSenceInfo = missionSenceMap.get(id);
		String goalStr = missionSenceInfo.getGoal();
		if (_curSelTask.getData() != null && _curSelTask.getData().length > 0) {
			// Server-sent data fills the placeholders of the goal template through
			// LanguageXmlMgr.fillStringByArgs.
			goalStr = LanguageXmlMgr.fillStringByArgs(goalStr, _curSelTask.getData());
		}
		task_goal_txt.setText(goalStr);
		// State 3 and above counts as finished, so the guide link is replaced by the finished
		// text.
		if (_curSelTask.getState() >= 3) {
			task_guide_txt.setText(R.string.task_guide_finish);
		} else {
			LinkText.addHtmlLinkSupport(task_guide_txt, getMissionLink(missionSenceInfo.getGuid()), LanguageXmlMgr.gCmdRun);
		}
		task_desc_txt.setText(missionSenceInfo.getDesc());
		HashMap<String, String> rewardMap = null;
		// The reward sent with the server mission wins; the loop keeps the last match, and the XML
		// default is used only when no row has this id.
		for (int i = 0; i < task_list.size(); i++) {
			if (task_list.get(i).getMissionId().equals(id)) {
				rewardMap = task_list.get(i).getAward();
			}
		}
		if (rewardMap == null) {
			rewardMap = missionSenceInfo.getAward();
		}
		task_guide_reward_ll.removeAllViews();
		RechargeRewardItem rewardItem;
		String[] coinName = {ResMgr.getInstance().getString(R.string.uint_jbi), 
				ResMgr.getInstance().getString(R.string.uint_ybi), 
				ResMgr.getInstance().getString(R.string.uint_gbi)};
		// Keys 1 to 3 are the three coin kinds, matched in order to the coinName entries. Amounts
		// over 10000 are shown in ten-thousand units after integer division, so 25000 is shown as
		// 2 followed by the unit text.
		for (int i = 1; i <= 3; i++) {
			String key = ""+i;
			String itemNum = rewardMap.get(key);
			if (itemNum != null) {
				rewardItem = new RechargeRewardItem(_context);
				rewardItem.SetTxt(coinName[i - 1]);
				rewardItem.SetImg(key, _rewardIconSize, _rewardIconSize);
				if (Integer.parseInt(itemNum) > 10000) {
					rewardItem.SetNum(Math.round(Integer.parseInt(itemNum) / 10000) + ResMgr.getInstance().getString(R.string.common_unit_ten_thousand));
				} else {
					rewardItem.SetNum(itemNum);
				}
				task_guide_reward_ll.addView(rewardItem);
			}
		}
		// Key 999 uses its value as the item label, not as a count.
		if (rewardMap.get("999") != null) {
			rewardItem = new RechargeRewardItem(_context);
			rewardItem.SetTxt(rewardMap.get("999"));
			rewardItem.SetImg("999", _rewardIconSize, _rewardIconSize);
			task_guide_reward_ll.addView(rewardItem);
		}
		
		if (rewardMap.get("5") != null) {
			// The staff value is a list split on bar, each entry split on star, with the second
			// field shown as the count; 12*2|15*1 gives two items showing 2 and 1.
			String[] staffs = rewardMap.get("5").split("\\|");
			for (int i = 0; i < staffs.length; i++) {
				String[] staffInfo =  staffs[i].split("\\*");
				rewardItem = new RechargeRewardItem(_context);
				rewardItem.SetImg("5", _rewardIconSize, _rewardIconSize);
				rewardItem.SetNum(staffInfo[1]);
				rewardItem.SetTxt(ResMgr.getInstance().getString(R.string.task_reward_staff));
				task_guide_reward_ll.addView(rewardItem);
			}
		}
		
	}

	/**
	 * Turns each [command:label] marker into an anchor for LinkText. [shop:Open] becomes an a tag
	 * with href event:shop|0 and text Open; a label with another colon keeps only the text before
	 * it.
	 */
	private String getMissionLink(String text) {
		String regex = "\\[[^:]+:[^\\]]+\\]";
		Pattern pat = Pattern.compile(regex);
		Matcher mat = pat.matcher(text);
		while(mat.find()) {
			String findStr = mat.group();
			String[] parts = findStr.substring(1, findStr.length() - 1).split(":");
			text = text.replace(findStr, "<a href='event:" + parts[0] + "|0'>" + parts[1] + "</a>");
		}
		return text;
	}
	
	private void DailyMissionShowContent(String id) {
		String	String_NumOk = taskDailyDetail.get(id).get("NumOk");
		String	String_NumAll = taskDailyDetail.get(id).get("NumAll");
		String	String_IsEnd =taskDailyDetail.get(id).get("IsEnd");
		String	String_IsAward = taskDailyDetail.get(id).get("IsAward");
		String 	String_Success = taskDailyDetail.get(id).get("Success");
		
		// A daily mission id without matching keys in taskDaily.xml makes get return null and
		// toString throw.
		String missionTarget = taskDailyXMLMap.get("missionTarget" + id).toString();
		
		// The target line is filled with completed and total counts, for example 2 and 5 in a two
		// of five template.
		task_daily_target_name_txt.setText(LanguageXmlMgr.fillStringByArgs(missionTarget, new String[] {String_NumOk, String_NumAll}));
		String operationalGuidance = taskDailyXMLMap.get("operationalGuidance" + id).toString();
		
		LinkText.addHtmlLinkSupport(task_daily_guide_txt, getMissionLink(operationalGuidance), closeAndRun);

		task_daily_desc_txt.setText(LanguageXmlMgr.fillStringByArgs(taskDailyXMLMap.get("missionDescribe"+id).toString(), new String[] {String_NumAll}));

		task_daily_reward_ll.removeAllViews();
		for (int i = 0;i <taskDailyAwardDetail.get(id).size();i++) {
			TaskMissionDayListInfo.AwardItem tmp = taskDailyAwardDetail.get(id).get(i);
			RechargeRewardItem item=new RechargeRewardItem(_context);
			String rewardName = "";
			// Luxury rewards load their image from assets by id; Coin ids 1 and 2 pick the first
			// two coin names and any other id the third. Other types get a count but an empty name
			// and no image.
			if (tmp.getType().equals("Luxury")) {
				item.SetImg(Utils.getBitmap("images/dailyroutine/luxurylogo/"+tmp.getId()+".jpg"), _rewardIconSize, _rewardIconSize);
				rewardName = ResMgr.getInstance().getString(ResourcesUtils.getId(R.string.class, "dailyroutine_type_tag_luxury"+tmp.getId()));
			} else if (tmp.getType().equals("Coin")) {
				if (tmp.getId() == 1) {
					rewardName = ResMgr.getInstance().getString(R.string.uint_jbi);
				} else if (tmp.getId() == 2) {
					rewardName = ResMgr.getInstance().getString(R.string.uint_ybi);
				} else {
					rewardName = ResMgr.getInstance().getString(R.string.uint_gbi);
				}
				item.SetImg(tmp.getId()+"", _rewardIconSize, _rewardIconSize,"recharge/reward");
			}
			item.SetNum(tmp.getNum() + "");
			item.SetTxt(rewardName);
			task_daily_reward_ll.addView(item);
			
		}
		// Diligence points for the mission are always added as the last reward item.
		RechargeRewardItem item=new RechargeRewardItem(_context);
		item.SetImg("diligence", _rewardIconSize, _rewardIconSize,"task/daily/");
		item.SetNum(String_Success);
		item.SetTxt(ResMgr.getInstance().getString(R.string.task_daily_diligent));
		task_daily_reward_ll.addView(item);
		
		// Only IsEnd 1 with IsAward 0 enables claiming; any other pair of values shows the
		// received text and stays disabled.
		if(String_IsEnd.equals("0")){	//当前进度没完成
			task_bnt_receive.setEnabled(false);
			task_bnt_receive.setText(R.string.task_receive);
		} else if (String_IsEnd.equals("1") && String_IsAward.equals("0")) {//当前进度完成 并且 总的领完为0
			task_bnt_receive.setEnabled(true);
			task_bnt_receive.setText(R.string.task_receive);
		} else {//其它为已经领取过的
			task_bnt_receive.setEnabled(false);
			task_bnt_receive.setText(R.string.task_received);
		}
	}
	
	private void AwardBtnStyle(int state) {
		boolean isShowGuide = false;
		if (_curSelTask != null) {
			// Guide availability is checked for every state but only used when the mission is not
			// yet finished.
			isShowGuide = GuideMgrEx.getInstance().showHaveGuide(_curSelTask.getType() == 1 ? 2 : 3, Integer.parseInt(_curSelTask.getMissionId()));
		}
		// Only state 3 allows claiming; below that the button starts a guide and is disabled when
		// GuideMgrEx has no guide for the mission.
		if (state == 3) {
			task_bnt.setText(R.string.task_receive);
			task_bnt.setTag("award");
			task_bnt.setEnabled(true);
		} else {
			task_bnt.setText(isShowGuide ? R.string.task_receive_guide : R.string.task_receive);
			task_bnt.setTag("guide");
			task_bnt.setEnabled(isShowGuide);
		}
	}
	
	/**
	 * Attached only to open daily targets, whose data map holds MissionDayId and MissionWorkId;
	 * the cast expects the clicked view to be a RechargeRewardItem.
	 */
	class TargetDailyItemClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			RechargeRewardItem rechargeRewardItem = (RechargeRewardItem)v;
			String missionDayId = rechargeRewardItem.getData().get("MissionDayId");
			// Setting the work id here makes the receive button claim the tapped target rather
			// than the last one.
			curMissionWorkId = rechargeRewardItem.getData().get("MissionWorkId");
			DailyMissionShowContent(missionDayId);
		}
	}
}
