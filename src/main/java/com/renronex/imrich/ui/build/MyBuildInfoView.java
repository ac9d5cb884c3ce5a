/*
 * Shows one building in a two-tab popup: an info tab with location, costs, population or staff and
 * land figures, appearance, level icon and manager portraits, and an upgrade tab with staff and
 * skill conditions and the upgrade button. init() must run first, because setTab builds the
 * TabHost and looks up every view that later methods write to. show() reads the building from the
 * Client's cached BuildMessageInfo, binds it and registers this view as an observer. Button clicks
 * send requests or open other popups, and the replies come back through handleEvent, which rebinds
 * the info or upgrade data. After a staff or upgrade reply, updateFlag makes close() send
 * KEY_NET_BUILDING_REMOVE_INFO to the other observers.
 */
package com.renronex.imrich.ui.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.BuildMessageInfo;
import com.renronex.imrich.info.BuildUpGradeInfo;
import com.renronex.imrich.info.createbuilding.CreateBuildInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.TimeUtil;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <pre>
 * 建筑信息窗口
 * </pre>
 * 
 */
public class MyBuildInfoView extends IPopupView implements IObserver {
	Context context = null;
	TabHost _host;
	private RelativeLayout _buildMessageItem1 = null;
	private TextView _build_menager = null;
	private TextView _build_radiation_block_text = null;
	private TextView _build_add_person_text = null;
	private TextView _build_defeng_cost = null;
	private ImageView _build_xin;
	private Button _build_bnt_remove;
	private TextView _build_address = null;
	private RelativeLayout _build_upgrade = null;
	private TextView _build_text_item1;
	private TextView _build_text_item2;
	private TextView _build_text_item3;
	private TextView _build_text_item4;
	private TextView effect_upgrade_text = null;
	private Button _build_bnt_upgrade;
	
	/**
	 * BuildingType threshold used by isCompanyBuilding: a type of 100 or more is a company
	 * building, and anything lower is treated as a non-company building.
	 */
	private final int BUILDING_DISTINGUISH = 100;

	String buildName = null;
	View view;
	FrameLayout build_fram = null;
	Bitmap bm = null;  
	BuildAppearance area = null;
	int width = 0;
	int height = 0;
	BuildUpGradeInfo.Info data = null;
	LinearLayout build_skill = null;
	RelativeLayout [] build_managerRL;
	ImageView [] build_manager_img;
	/**
	 * Scratch lists of skill ids (keylist) and skill entries (dataList, field below), kept in
	 * parallel. bingUpgradeInfo creates them when first needed, fills them from every manager's
	 * Skill map, passes them on and then clears them.
	 */
	ArrayList<Integer> keylist = null;
	/**
	 * Required and currently assigned staff counts, copied from the upgrade reply in
	 * bingUpgradeInfo and used for seat visibility and the condition texts.
	 */
	int mustNum = 0;
	int num = 0;
	String StaffIds = null;
	String tag = "1";
	ArrayList<BuildUpGradeInfo.Yourclass> dataList = null;
	/**
	 * Current managers keyed by seat number (1 to 5), taken from buildInfo.Manager in
	 * bindBuildInfo; StaffAppointClick reads it to find who sits in the clicked seat.
	 */
	Map<Integer, BuildMessageInfo.ManagerInfo> managerMap = null;
	/**
	 * Set when staff or upgrade replies change the building; close() reads it to decide whether to
	 * notify other observers.
	 */
	private boolean updateFlag = false; 
	/**
	 * Wall-clock milliseconds at the last bindBuildInfo. The remove click subtracts it from the
	 * current time to work out how much of can_remove_time has passed.
	 */
	private long get_info_time;
	private int can_remove_time; //可移除时间
	LinearLayout imag_ll;
	BuildMessageInfo.BuildInfo buildInfo;

	private TextView build_add_person_text_title;

	private TextView build_radiation_block_text_title;
	private TextView areamanageloc;
	
	@Override
	public View getView() {
		// Returns the TabHost rather than the inflated layout, because setTab places the layout
		// inside the host's content view.
		return _host;
	}
	
	@Override
	public void init(Context context, int width, int height) {
		// Inflated without a parent; setTab attaches it to the TabHost's content frame.
		view = LayoutInflater.from(context).inflate(R.layout.build_message, null);
		this.context = context;
		setTab(context, view);
	}

	@Override
	public void show() {	
		// Resets all seats to the placeholder, then reads the frame size that bindBuildInfo passes
		// to BuildAppearance. Before the frame has been laid out, Android reports 0 for both
		// values.
		setFormerImage();
		width = build_fram.getWidth();
		height = build_fram.getHeight();
		// buildInfo must be assigned before setCurrentTab, because switching to tab 1 fires
		// onTabChanged, and getUpgradeInfo reads buildInfo straight away.
		buildInfo = Client.getInstance().getBuildMessageInfo().BuildInfo;
		// The popup data must be the tab index as text, for example "0" for info or "1" for
		// upgrade; any other text makes parseInt throw.
		int tab = Integer.parseInt(this.getData().toString());
		_host.setCurrentTab(tab);
		bindBuildInfo();
		// Registers only after the first bind, so network replies reach handleEvent from this
		// point until close() unregisters.
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		// Unregisters before tearing down, so late replies no longer call into views being
		// removed; the appearance view is destroyed and detached so a later show builds a new one.
		PopupViewMgr.getInstance().removeCachePopupViewById(this.getId());
		Client.getInstance().unRegisterObserver(this);
		if(area != null){
			area.destory();
			build_fram.removeView(area);
			area = null;
		}
		if(updateFlag) {
			// The flag is cleared before notifying, so one close sends exactly one update for all
			// the changes made while the popup was open.
			updateFlag = false;
			//通知ui 更新。
			Client.getInstance().notifyObservers(KEYS.KEY_NET_BUILDING_REMOVE_INFO, 0, null);
		}
	}

	public void setTab(Context context, View _view) {
		// The host is created in code rather than loaded by a TabActivity, so setup() must be
		// called before any addTab.
		_host = new TabHostFixedStyle(context);
		_host.setup();

		// The layout goes into the host's content frame first so that the setContent ids below
		// resolve inside it.
		_host.getTabContentView().addView(_view);
		String build_public = context.getResources().getString(
				R.string.build_message_item);
		String build_company = context.getResources().getString(
				R.string.build_upgrade);

		// The localized tab titles also serve as the tab tags.
		_host.addTab(_host
				.newTabSpec(build_public)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, build_public))
				.setContent(R.id.buildMessageItem1));
		_host.addTab(_host
				.newTabSpec(build_company)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, build_company))
				.setContent(R.id.build_upgrade));
		// Each time any tab other than the first is selected, the upgrade data is requested again;
		// returning to tab 0 sends nothing.
		_host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if(_host.getCurrentTab() != 0){
					getUpgradeInfo();
				}
			}
		});
		_buildMessageItem1 = (RelativeLayout) _view
				.findViewById(R.id.buildMessageItem1);
		_build_menager = (TextView) _buildMessageItem1
				.findViewById(R.id.build_menager);
		_build_radiation_block_text = (TextView) _buildMessageItem1
				.findViewById(R.id.build_radiation_block_text);
		build_add_person_text_title = ((TextView) _buildMessageItem1.findViewById(R.id.build_add_person_text_title));
		build_radiation_block_text_title = ((TextView) _buildMessageItem1.findViewById(R.id.build_radiation_block_text_title));
		_build_add_person_text = (TextView) _buildMessageItem1
				.findViewById(R.id.build_add_person_text);
		_build_defeng_cost = (TextView) _buildMessageItem1
				.findViewById(R.id.build_defeng_cost);
		_build_xin = (ImageView) _buildMessageItem1.findViewById(R.id.build_xin);
		_build_bnt_remove = (Button) _buildMessageItem1.findViewById(R.id.build_bnt_remove);
		_build_address = (TextView) _buildMessageItem1
				.findViewById(R.id.build_address);
		areamanageloc = ((TextView) _view.findViewById(R.id.areamanageloc).findViewById(R.id.textview_loc));
		_build_upgrade = (RelativeLayout) _view.findViewById(R.id.build_upgrade);
		build_skill = (LinearLayout)_build_upgrade.findViewById(R.id.build_skill_ll);
		_build_text_item1 = (TextView) _build_upgrade.findViewById(R.id.Build_text_item1);
		_build_text_item2 = (TextView) _build_upgrade.findViewById(R.id.build_text_item2);
		_build_text_item3 = (TextView) _build_upgrade.findViewById(R.id.Build_text_item3);
		_build_text_item4 = (TextView) _build_upgrade.findViewById(R.id.build_text_item4);
		effect_upgrade_text = (TextView)_build_upgrade.findViewById(R.id.upgrade_effect_text);
		_build_bnt_upgrade = (Button) _build_upgrade.findViewById(R.id.build_bnt_upgrade);
		// Seat array index i holds seat i+1. Each seat view's tag carries its seat number, which
		// setLinearLayoutIsVisibilityNum and StaffAppointClick parse.
		build_managerRL = new RelativeLayout [] {
				(RelativeLayout) _build_upgrade.findViewById(R.id.build_manager_rl1),
				(RelativeLayout) _build_upgrade.findViewById(R.id.build_manager_rl2),
				(RelativeLayout) _build_upgrade.findViewById(R.id.build_manager_rl3),
				(RelativeLayout) _build_upgrade.findViewById(R.id.build_manager_rl4),
				(RelativeLayout) _build_upgrade.findViewById(R.id.build_manager_rl5)
		};
		build_manager_img = new ImageView [] {
				(ImageView) _build_upgrade.findViewById(R.id.build_manager_img1),
				(ImageView) _build_upgrade.findViewById(R.id.build_manager_img2),
				(ImageView) _build_upgrade.findViewById(R.id.build_manager_img3),
				(ImageView) _build_upgrade.findViewById(R.id.build_manager_img4),
				(ImageView) _build_upgrade.findViewById(R.id.build_manager_img5)
		};
		// A single listener serves all five seats and tells them apart by the clicked view's tag.
		StaffAppointClick staffAppointClick = new StaffAppointClick();
		build_managerRL[0].setOnClickListener(staffAppointClick);
		build_managerRL[1].setOnClickListener(staffAppointClick);
		build_managerRL[2].setOnClickListener(staffAppointClick);
		build_managerRL[3].setOnClickListener(staffAppointClick);
		build_managerRL[4].setOnClickListener(staffAppointClick);
		build_fram = (FrameLayout) _buildMessageItem1.findViewById(R.id.build_fram);
		
		//设置点击事件
		this.setEventListener();
	}

	private void setEventListener() {
		//对建筑的操作按钮
		_build_bnt_remove.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// can_remove_time is in seconds. Example: a value of 600 with info bound 120 s ago
				// gives past_time 120 and a remaining 480 s, passed to TimeUtil as 480000 ms; the
				// click only shows the message and stops.
				if (can_remove_time > 0) {
					//移除时间后才能删除
					long past_time = (System.currentTimeMillis() - get_info_time)/1000;
					if(past_time < can_remove_time) {
						//还没到可以移除时间
						int current_leave_time =  Long.valueOf(can_remove_time - past_time).intValue();
						String str = TimeUtil.getTimeString2(current_leave_time*1000);
						PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.build_tip_delete_build, new String[]{ str }), 2);
						return;
					}
					// Once the wait is over, the lock is zeroed so later clicks skip the time
					// check, and the enabled background replaces the greyed one set by
					// bindBuildInfo.
					can_remove_time = 0;
					_build_bnt_remove.setBackgroundResource(R.drawable.pub_btn_bg);
				}
				// 弹出移除确认窗口
				HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
				hashMap.put("buildId", buildInfo.BuildingId);
				if(isCompanyBuilding()){
					hashMap.put("addStaff", buildInfo.NowaddStaff);
					hashMap.put("addLand", buildInfo.NowaddLand);
				}
				// Dialog takes two thirds of the screen. On a 1280x720 screen, integer division
				// gives 2560/3 = 853, minus 20 = 833 wide and 480 high.
				int width = Global.screenWidth*2/3 - 20;
				int height = Global.screenHeight*2/3;
				PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.build_remove_titile), ViewKeys.VK_INSTITUTE_REMOVE_DAILOG, 
						BuildRemoveView.class, hashMap,width, height, false);
			}
		});
		
		_build_bnt_upgrade.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// The reply arrives as KEY_NET_BUILDING_UPDATE_PANEL_INFO, which handleEvent
				// answers with the centre-screen effect and a refresh of the building info.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BUILDING_UPDATE_PANEL_INFO
						, "BuildingUI.UpgradeBuilding", buildInfo.BuildingId);
			}
		});
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Events not listed here are ignored. The two staff events close whatever popup is on top,
		// such as the appointment list, before refreshing. The refresh reply comes back as
		// KEY_NET_BUILD_MESSAGE_INNER, which rebinds from the buildInfo field set in show().
		switch (iEvent) {
			case KEYS.KEY_NET_STAFF_HUNTER_LIST:
			case KEYS.KEY_NET_STAFF_STAFF_ALLTO_BUILD:{
				PopupViewMgr.getInstance().closeTopWindow();
				updateFlag = true;
				refreshInfo();
			}break;
			
			case KEYS.KEY_NET_BUILDING_UPDATE_PANEL_INFO:{
				AnimationController.getInstance().textEffectInScreenCenter("build_update");
				updateFlag = true;
				refreshInfo();
			}break;
			case KEYS.KEY_NET_BUILD_MESSAGE_INNER:{
				this.bindBuildInfo();
			}break;		
			case KEYS.KEY_NET_BUILDING_UPDATE_INFO:
			{	
				bingUpgradeInfo();
			}break;
		}
	}

	/**
	 * 刷新建筑信息
	 */
	private void refreshInfo() {
		// Waiting request. Its reply is the KEY_NET_BUILD_MESSAGE_INNER case in handleEvent, which
		// calls bindBuildInfo.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BUILD_MESSAGE_INNER
			, "BuildingUI.BuildInfo", buildInfo.BuildingId);
	}

	/**
	 * 捕获升级信息
	 */
	private void getUpgradeInfo() {
		//已达到最高等级
		if(buildInfo.BuildingLevel >= 5) {
			// Level 5 or above is the top level. The panel then shows the current effects under
			// the current-price title, hides the condition block and the upgrade button, and sends
			// no request.
			String effect_txt;
			//非公司建筑。
			if(!isCompanyBuilding()) {
				 // Non-company text takes Radiate, Pop divided by Radiate, and Pop; the company
				 // text passes staff and land twice each.
				 effect_txt = LanguageXmlMgr.getXmlTextValue(R.string.build_max_level_detail
						 ,new Object[]{ buildInfo.Radiate,  buildInfo.Pop/buildInfo.Radiate, buildInfo.Pop});
			}else{//公司建筑
				 effect_txt = LanguageXmlMgr.getXmlTextValue(R.string.build_next_level_detailA
						 ,new String[]{ buildInfo.NowaddStaff +"", buildInfo.NowaddLand+"", buildInfo.NowaddStaff+"", buildInfo.NowaddLand+""});
			}
			((TextView)view.findViewById(R.id.upgrade_effect_text)).setText(effect_txt);
			((TextView)view.findViewById(R.id.upgrade_effect_title)).setText(R.string.persona_currentPrice);
			view.findViewById(R.id.build_condition_ll).setVisibility(View.INVISIBLE);
			_build_bnt_upgrade.setVisibility(View.GONE);
			return;
		}
		
		//升级信息
		_build_bnt_upgrade.setVisibility(View.VISIBLE);
		((TextView)view.findViewById(R.id.upgrade_effect_title)).setText(R.string.build_upgradeEffect);
		// Below the top level, the conditions are shown again and the upgrade details are
		// requested; bingUpgradeInfo fills the panel when KEY_NET_BUILDING_UPDATE_INFO arrives.
		view.findViewById(R.id.build_condition_ll).setVisibility(View.VISIBLE);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BUILDING_UPDATE_INFO
				, "BuildingUI.GetUpgradeBuilding", buildInfo.BuildingId);
	}
	
	/**
	 * 绑定升级信息
	 */
	private void bingUpgradeInfo() {

		//获取对象升级消息

		BuildUpGradeInfo  buildUpgradeInfo=  Client.getInstance().getBuildUpGradeInfo();
		// If there is no cached upgrade info, or it has no Info, the panel keeps whatever it
		// showed before.
		if(buildUpgradeInfo != null){
			data = buildUpgradeInfo.getInfo();
			if(data != null){
				//建筑所需员工数
				mustNum = data.ManagerMustNum;
				//建筑已添加数
				num = data.ManagerNum;
				//员工栏是否显示
				setLinearLayoutIsVisibilityNum(mustNum);
				_build_text_item1.setText((ResMgr.getInstance().getString(R.string.lan_employee_type_tag_state4) + mustNum + ResMgr.getInstance().getString(R.string.language_type_tag_StaffPix)));
				// The job label follows the current level: 1 gives BuildStaff2, 2 gives 3, 3 gives
				// 4, 4 gives 5, and any other level keeps BuildStaff1.
				int staffJobId = R.string.language_type_tag_BuildStaff1;
				switch (data.BuildingLevel) {
				case 1:
					staffJobId = R.string.language_type_tag_BuildStaff2;
					break;
				case 2:
					staffJobId = R.string.language_type_tag_BuildStaff3;
					break;
				case 3:
					staffJobId = R.string.language_type_tag_BuildStaff4;
					break;
				case 4:
					staffJobId = R.string.language_type_tag_BuildStaff5;
					break;
				default:
					break;
				}
				_build_text_item3.setText(ResMgr.getInstance().getString(staffJobId));
				
				// "> 99" matches the isCompanyBuilding threshold of 100 for integer types,
				// choosing the staff and land text over the radiation and population text.
				if(Integer.parseInt(buildInfo.BuildingType) > 99){
					effect_upgrade_text.setText(LanguageXmlMgr.getXmlTextValue(R.string.build_current_level_detail_COM, new String[]{data.NextaddStaff +"",data.NextaddLand + "",Utils.moneyFormat(data.Maintain)}));
				}else{
					effect_upgrade_text.setText(LanguageXmlMgr.getXmlTextValue(R.string.build_current_level_detail, 
							new Object[]{data.NextLevel.RadiatePop + "",data.NextLevel.Pop + "" ,Utils.moneyFormat(data.NextLevel.Maintain)}));	
				}
				Map<Integer,BuildUpGradeInfo.TagSkillStaffId> map = data.Managers;
				// Old skill rows are removed first so that repeated replies do not stack duplicate
				// rows.
				build_skill.removeAllViews();
				if(map != null){
					// The manager map is flattened into a list so that each manager's Skill map
					// can be walked in turn.
					ArrayList<BuildUpGradeInfo.TagSkillStaffId> arraylist = new  ArrayList<BuildUpGradeInfo.TagSkillStaffId>();
					Iterator<?> iter = map.keySet().iterator();
					while(iter.hasNext()){
						int key = (Integer)iter.next();
						arraylist.add(map.get(key));
					}
					// keylist and dataList gather the skills of every manager that has a Skill map,
					// so setSkillList and setSkill see them all.
					for(int i=0; i<arraylist.size(); i++){
						BuildUpGradeInfo.TagSkillStaffId item = arraylist.get(i);
						Map<Integer,BuildUpGradeInfo.Yourclass> mapitem = item.Skill;
						if(mapitem != null){ 
							Iterator<?> it = mapitem.keySet().iterator();
							if(keylist == null) keylist = new ArrayList<Integer>();
							if(dataList == null) dataList = new ArrayList<BuildUpGradeInfo.Yourclass>();
							while(it.hasNext()){
								Integer key = (Integer)it.next();
								keylist.add(key);
								dataList.add(mapitem.get(key));
							}
						}
					}
					// The else branch runs only while the lists have never been created. Once
					// created, they are cleared but kept, so later replies with no skills go
					// through setSkill with an empty list.
					if(keylist != null && dataList != null){
						setSkillList(keylist, dataList);
						setSkill(mustNum,num,dataList);
						keylist.clear();
						dataList.clear();
					}else{
						_build_text_item2.setText(R.string.pub_cond_attain);
						_build_text_item2.setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
						_build_text_item4.setText(R.string.build_tip_reach);
						_build_text_item4.setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
					}
				}
			}
		}
	}

	private void bindBuildInfo() {
		// 获取到此时的时间。剩余时间的计算用此处时间计算。
		get_info_time = System.currentTimeMillis();
		
		// DeleteLastTime is the number of seconds left before removal is allowed, counted from the
		// time stamp taken just above.
		can_remove_time = buildInfo.DeleteLastTime;
		areamanageloc.setText(MapConfig.getMapLoc(buildInfo.Area, buildInfo.Row1, buildInfo.Col1));
		// The tag encodes area, row and column, for example area 3, row 12, column 7 gives
		// "3_12_7".
		areamanageloc.setTag(buildInfo.Area+"_"+buildInfo.Row1+"_"+buildInfo.Col1);
		// While removal is locked, the button only looks disabled; the click is still handled and
		// shows the remaining time.
		if (can_remove_time > 0){
			_build_bnt_remove.setBackgroundResource(R.drawable.pub_btn_bg_unabled);
		}else {
			_build_bnt_remove.setBackgroundResource(R.drawable.pub_btn_bg);
		}
		// 建筑的名称。
		buildName = buildInfo.BuildingName;
		// 灾害维护费
		_build_defeng_cost.setText(Utils.moneyFormat(buildInfo.Maintain));

		if (!isCompanyBuilding()) {
			build_add_person_text_title.setText(R.string.build_add_person);
			build_radiation_block_text_title.setText(R.string.build_radiation_block);
			_build_radiation_block_text.setText(buildInfo.Radiate + "");
			// A school bonus is appended in an HTML font tag. Example: Pop 120, MaxPop 200,
			// SchoolAddPop 15 shows "120/200+15", with "+15" coloured.
			if (buildInfo.SchoolAddPop > 0){
				String sText = buildInfo.Pop + "/" + buildInfo.MaxPop + "<font color='0x00ff00'>+" + buildInfo.SchoolAddPop+ "</font>";
				_build_add_person_text.setText(Html.fromHtml(sText));
			}else{
				_build_add_person_text.setText(buildInfo.Pop + "/"+ buildInfo.MaxPop);
			}
		} else {
			build_add_person_text_title.setText(R.string.build_add_field);
			build_radiation_block_text_title.setText(R.string.build_add_staff_num);
			_build_radiation_block_text.setText(buildInfo.NowaddStaff + "");
			_build_add_person_text.setText(buildInfo.NowaddLand + "");
		}
		int type = Integer.parseInt(buildInfo.BuildingType);
		_build_menager.setText(buildInfo.BuildingName + "  "+CreateBuildInfo.getBuildName(type));

		// Any previous appearance view is detached and destroyed before a new one is built for the
		// current type and place.
		if (area != null) {
			build_fram.removeView(area);
			area.destory();
		}
		area = new BuildAppearance(context, width, height, buildInfo.Place, type);
		build_fram.addView(area);
		
		//这里设置建筑物等级
		setBuildingLevel();
		//经理人头像
		managerMap = buildInfo.Manager;
		// With no managers, every seat keeps the placeholder set here.
		setFormerImage();
		// Portraits are drawn only for seats present in the map; the placeholders set just before
		// cover the rest.
		if (null != managerMap && managerMap.size() > 0) {
			setStaffImage(managerMap);
		}
	}
	
	/**
	 * 设置 建筑物等级图标
	 */
	public void setBuildingLevel() {
		// 等级图标 资源路径
		String levelPath = "images/building/lv/"+buildInfo.BuildingLevel;
		//设置图片
		DrawableUtils.setImageViewBackground(_build_xin, levelPath, 1);
	}

	/**
	 * <pre>
	 * 技能
	 * </pre>
	 * 
	 * @param list
	 * @param data
	 */
	public void setSkillList(ArrayList<Integer> list, ArrayList<BuildUpGradeInfo.Yourclass> data) {
		// list and data are parallel: entry i of list is the skill id for entry i of data. Each
		// entry adds one inflated row to build_skill.
		for (int i = 0; i < data.size(); i++) {
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.skill, null);
			TextView text_item1 = (TextView) ll.findViewById(R.id.Build_text_item1);
			TextView text_item2 = (TextView) ll.findViewById(R.id.build_text_item2);
			int key = list.get(i);
			BuildUpGradeInfo.Yourclass info = data.get(i);
			String  level = info.SkillLevel;
			String  state = info.SkillState;
			text_item1.setText(LanguageXmlMgr.getXmlTextValue(R.string.build_skill_tips, 
					new String[]{LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+key, null, null), level}));
			setText(state,text_item2);
			build_skill.addView(ll);
		}
	}

	/**
	 * <pre>
	 * 用于设置技能描述文本
	 * </pre>
	 * 
	 * @param state
	 * @param t
	 */
	public void setText(String state, TextView t) {
		// The state is trimmed and parsed: 1 shows attained in green, any other number shows
		// unattained in red, and non-numeric text makes parseInt throw.
		if (Integer.parseInt(state.trim()) == 1) {
			t.setText(R.string.pub_cond_attain);
			t.setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
		} else {
			t.setText(R.string.pub_cond_unattain);
			t.setTextColor(context.getResources().getColor(R.color.pub_text_red));
		}
	}

	/**
	 * <pre>
	 * 根据条件。设置要求的数量
	 * </pre>
	 * 
	 * @param mustNum
	 * @param num
	 * @param data
	 */
	public void setSkill(int mustNum, int num, ArrayList<BuildUpGradeInfo.Yourclass> data) {
		// Starts as true, so an empty data list counts as reached. A single SkillState of "0" ends
		// the loop with false; for example states "1","0" give false.
		boolean isBol = true;
		// Staff condition met: num equals mustNum, and when num is at least 1, num-1 is the last
		// filled seat. Skills count as reached only if no SkillState is "0".
		if (mustNum == num) {
			_build_text_item2.setText(R.string.pub_cond_attain);
			_build_text_item2.setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).SkillState.equals("0")){
					isBol = false;
					break;
				} else isBol = true;
			}
			if (isBol) {
				_build_text_item4.setText(R.string.build_tip_reach);
				_build_text_item4.setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
				if (num > 0) build_managerRL[num-1].setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
			} else {
				_build_text_item4.setText(R.string.build_tip_unreach);
				_build_text_item4.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
				if (num > 0) build_managerRL[num-1].setBackgroundResource(R.drawable.trade_cargo_periphery_selected);
			}
		}else{
			// When counts differ, both conditions show unattained and seat index num gets the
			// default background. Example: mustNum 3, num 1 marks index 1, the second seat.
			_build_text_item2.setText(R.string.pub_cond_unattain);
			_build_text_item4.setText(R.string.pub_cond_unattain);
			_build_text_item2.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
			_build_text_item4.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
			build_managerRL[num].setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
		}
	}

	
	
	/**
	 *按需显示员工栏
	 * @param num
	 */

	public void setLinearLayoutIsVisibilityNum(int num){
		// Each seat's tag must be its numeric seat number. A seat's parent is shown when its
		// number is at most num; for example num 3 shows seats 1 to 3 and hides 4 and 5 with
		// INVISIBLE, which keeps their layout space.
		int tag1 = Integer.parseInt(build_managerRL[0].getTag().toString());
		int tag2 = Integer.parseInt(build_managerRL[1].getTag().toString());
		int tag3 = Integer.parseInt(build_managerRL[2].getTag().toString());
		int tag4 = Integer.parseInt(build_managerRL[3].getTag().toString());
		int tag5 = Integer.parseInt(build_managerRL[4].getTag().toString());
		if(tag1 <= num)((View) build_managerRL[0].getParent()).setVisibility(View.VISIBLE);
		else ((View) build_managerRL[0].getParent()).setVisibility(View.INVISIBLE);

		if(tag2 <= num)((View) build_managerRL[1].getParent()).setVisibility(View.VISIBLE);
		else ((View) build_managerRL[1].getParent()).setVisibility(View.INVISIBLE);

		if(tag3 <= num)((View) build_managerRL[2].getParent()).setVisibility(View.VISIBLE);
		else ((View) build_managerRL[2].getParent()).setVisibility(View.INVISIBLE);

		if(tag4 <= num)((View) build_managerRL[3].getParent()).setVisibility(View.VISIBLE);
		else ((View) build_managerRL[3].getParent()).setVisibility(View.INVISIBLE);

		if(tag5 <= num)((View) build_managerRL[4].getParent()).setVisibility(View.VISIBLE);
		else ((View) build_managerRL[4].getParent()).setVisibility(View.INVISIBLE);
	}
	/**
	 * 设置经理人头像
	 * @param managerMap
	 */
	public void setStaffImage(Map<Integer, BuildMessageInfo.ManagerInfo> managerMap) {
		// Keys are seat numbers. Seats 1 to 5 map to array indexes 0 to 4, any other key is
		// skipped, and the portrait is loaded from the asset path in Photo.
		Iterator<?> it = managerMap.keySet().iterator();
		ArrayList<Integer> array = new ArrayList<Integer>();
		ArrayList<BuildMessageInfo.ManagerInfo> arrayInfo = new ArrayList<BuildMessageInfo.ManagerInfo>();
		while (it.hasNext()) {
			int key = (Integer) it.next();
			array.add(key);// 职位
			arrayInfo.add(managerMap.get(key));// 数据
		}
		for (int i = 0; i < array.size(); i++) {
			BuildMessageInfo.ManagerInfo info = arrayInfo.get(i);
			int tag = array.get(i);
			switch (tag) {
			case 1:
				build_manager_img[0].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(info.Photo));
				break;
			case 2:
				build_manager_img[1].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(info.Photo));
				break;
			case 3:
				build_manager_img[2].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(info.Photo));
				break;
			case 4: 
				build_manager_img[3].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(info.Photo));
				break;
			case 5:
				build_manager_img[4].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(info.Photo)); 
				break;
			default:
				break;
			}
		}
	}

	public void setPhoto(String path) {
		// Sets only the first seat's portrait, from an asset path.
		build_manager_img[0].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(path));
	}
	
	/**
	 * Resets all five seats to the placeholder, so seats emptied since the last bind do not keep
	 * an old portrait.
	 */
	public void setFormerImage(){
		build_manager_img[0].setImageResource(R.drawable.pub_seat);
		build_manager_img[1].setImageResource(R.drawable.pub_seat);
		build_manager_img[2].setImageResource(R.drawable.pub_seat);
		build_manager_img[3].setImageResource(R.drawable.pub_seat);
		build_manager_img[4].setImageResource(R.drawable.pub_seat);
	}
	
	private boolean isCompanyBuilding() {
		// BuildingType is stored as text and parsed each call, for example "105" gives true and
		// "12" gives false; non-numeric text throws.
		return Integer.parseInt(buildInfo.BuildingType) >= BUILDING_DISTINGUISH ;
	}
	/**
	 * 任命监听事件
	 */
	public class StaffAppointClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Clicks before show() has set buildInfo do nothing.
			if (buildInfo != null) {
				// The seat tag is the seat level. staffId is the current occupant's id, or 0 for
				// an empty seat, and frontFix is true only when the occupant's State is non-zero.
				int junLevel = Integer.parseInt(v.getTag().toString());
				CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
				data.unitId = buildInfo.BuildingId;
				if (null != managerMap && managerMap.get(junLevel) != null) {
					data.staffId = Integer.parseInt(managerMap.get(junLevel).StaffId);
				} else {
					data.staffId = 0;
				}
				if(managerMap != null && managerMap.get(junLevel) != null && managerMap.get(junLevel).State != 0){
					data.frontFix = true;
				}else{
					data.frontFix = false;
				}
				data.unitType = Integer.parseInt(buildInfo.BuildingType);
				data.conditionLevel = junLevel;
				// Opens the appointment list full screen with the building id, type and seat
				// level.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_BUILD_EXECUTIVE_LIST,
						CommonAppointmentListWindow.class, data,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		}
	}
}
