/*
 * Drives a two-tab staff screen: the first tab shows staff groups and their members through a
 * StaffCommonListView, with action buttons and unit combo boxes that depend on the selected group,
 * and the second lists recruitment stages and their candidates for hiring. Requests made in this
 * class go out through Client.sendRequestWithWaiting, and their replies come back through
 * handleEvent, which is reached only after show has registered this view as an observer and before
 * close unregisters it. Opening the recruitment tab requests the stage list; its reply binds the
 * stage buttons and then requests the candidates of the chosen stage. The fields _paramArr,
 * _isCheckUnit and _curSelUnit carry state from a request to the handling of its reply, and
 * clearData drops the cached replies.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.adapter.StaffRecrutListAdapter;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.InnerTabView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.ComboBox;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds both tabs inside one TabHostFixedStyle returned by getView; init must run before show,
 * because show and handleEvent use the views and adapter that init and initData create.
 */
public class StaffView extends InnerTabView implements IObserver{
	private Context _context;
	private TabHost _mainHost;
	//员工中心tab
	private RelativeLayout _staffCenterTab;
	private String _staffCenterTabName;
	private StaffCommonListView _staffList;
	private RelativeLayout _staffFreeBtnRL;
	private Button _staffFreeAppBtn;
	private Button _staffFreeFireBtn;
	//经理人按钮组
	private RelativeLayout _staffShopManagerBtnRL;
	private Button _staffShopMgrToFreeBtn;
	
	//营业部按钮
	private RelativeLayout _staffShopBtnRL;
	private Button _staffShopToFreeBtn;
	private ComboBox _staffShopSP;
	//未通过认证按钮
	private Button _staffUnAppAppBtn;
	//自定义组按钮
	private Button _staffDelFormCurGroup;
	//建筑部组
	private ComboBox _buildComBox;
	
	//人力资源部自定义组
	private ComboBox _depComBox;
	
	//员工招聘tab
	private RelativeLayout _employeeRecrutTab;
	/**
	 * Kept trimmed so onTabChanged can find the recruitment tab by comparing it with the trimmed
	 * tab id it receives.
	 */
	private String _employeeRecrutTabName;
	/**
	 * These per-stage arrays all have five slots, and a slot's index is the recruitment stage
	 * number used in _curSelRecrutGroup and in the button tags.
	 */
	private LinearLayout[] employeeRGLLs;
	private TextView[] employeeRecrutGroupTVs;
	private TextView[] openLevel;
	private StaffRecrutListAdapter _curSelRecrutAdapter;
	public static final int RECRUIT_GROUP_INITIAL=0;
	public static final int RECRUIT_GROUP_MIDDLE = 1;
	public static final int RECRUIT_GROUP_TOP = 2;
	public static final int RECRUIT_GROUP_SUPER = 3;
	public static final int RECRUIT_GROUP_WORLDTOP = 4;
	/**
	 * Maps a button tag to a stage id; the entries equal their indexes, so GROUPS[i] is i and a
	 * stored tag can be used directly as an index.
	 */
	public static final int[] GROUPS={0,RECRUIT_GROUP_MIDDLE,RECRUIT_GROUP_TOP,RECRUIT_GROUP_SUPER,RECRUIT_GROUP_WORLDTOP};
	/**
	 * Label colours: index 0 is opaque green for open stages, index 1 is orange for the selected
	 * stage, and index 2 is grey-blue for locked stages.
	 */
	public static final int[] TXT_COLOR={
			0xFF00FF00,Color.rgb(255, 153, 0),Color.rgb(113, 146, 162)
		};
	private ImageButton[] employeeRecrutGroupBtns;
	private Drawable _groupBtnBg;
	private StringBuffer _salaryStr;
	private ListViewFixedStyle _curSelEmployeeRecrutLVFS;
	private TextView _curSelEmployeeRecrutCanRecTV;
	private Button _curSelEmployeeRecrutBtn;
	private Button _curSelEmployeeRecrutFullBtn;
	//当前选中的招聘分组
	private int _curSelRecrutGroup;
	//招聘分组
	private StaffInfos.tagStaffStageGroup _mGroupModel;
	//当前选中组的招聘信息
	private StaffInfos.tagStaffStageList _mCurSelRecrutInfo;
	/**
	 * Shared by the hire and deploy flows: each split selection string starts with the selected
	 * count, followed by the id part. It stays null after a full-quota hire, and handleEvent
	 * relies on that.
	 */
	private String[] _paramArr;
	private StaffInfos.tagGroupUtil _groupUnitInfo;
	/**
	 * Set just before a unit filter request, so that the next staff list reply keeps the current
	 * buttons and combo box instead of rebuilding them.
	 */
	private boolean _isCheckUnit;
	//获取招聘用的商铺的ID,默认是0
	private int _mShopId = 0;
	/**
	 * Unit to preselect in the combo box; showCbox resets it to 0 once it finds the match, so only
	 * the first rebuild after show applies it.
	 */
	private int _curSelUnit;
	
	/**
	 * The title cell tagged 3 selects all candidates, passing the current stage's CanHire count;
	 * it does nothing until a candidate list has arrived.
	 */
	private View.OnClickListener lvfsTitleClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (((Integer)v.getTag()) == 3 && _mCurSelRecrutInfo != null) {
				_curSelRecrutAdapter.selectAll(_mCurSelRecrutInfo.CanHire);
			}
		}
	};
	
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		// Reused buffer for the stage salary markup; showRecruitGroup clears it with setLength(0)
		// before each rebuild.
		_salaryStr = new StringBuffer();
		_mainHost = new TabHostFixedStyle(context);
		_groupBtnBg = ResMgr.getInstance().getDrawableById(R.drawable.subtab, 0, 0);
		// A TabHost that is built in code must call setup before addTab, otherwise adding tabs
		// fails.
		_mainHost.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_view, null, false);
		
		// The inflated layout contains both tab bodies, so each tab's content is looked up by id
		// from this one view.
		_mainHost.getTabContentView().addView(rl);
		
		_staffCenterTabName = ResMgr.getInstance().getString(R.string.lan_employee_type_title_employeelist).trim();
		_mainHost.addTab(_mainHost.newTabSpec(_staffCenterTabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, _staffCenterTabName))
				 .setContent(R.id.staffCenterTab));
		
		_employeeRecrutTabName = ResMgr.getInstance().getString(R.string.lan_employee_type_title_recruitment).trim(); 
		_mainHost.addTab(_mainHost.newTabSpec(_employeeRecrutTabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, _employeeRecrutTabName))
				 .setContent(R.id.employeeRecrutTab));
		_staffCenterTab = (RelativeLayout)rl.findViewById(R.id.staffCenterTab);
		_staffList = new StaffCommonListView();
		_staffList.init(_context, _staffCenterTab,0);
		
		_employeeRecrutTab = (RelativeLayout)rl.findViewById(R.id.employeeRecrutTab);
		
		_staffFreeBtnRL = (RelativeLayout)rl.findViewById(R.id.staffFreeBtnRL);
		_staffFreeAppBtn = (Button)_staffFreeBtnRL.findViewById(R.id.staffFreeAppBtn);
		_staffFreeFireBtn = (Button)_staffFreeBtnRL.findViewById(R.id.staffFreeFireBtn);
		_staffShopManagerBtnRL = (RelativeLayout)rl.findViewById(R.id.staffShopManagerBtnRL);
		_staffShopMgrToFreeBtn = (Button)_staffShopManagerBtnRL.findViewById(R.id.staffShopMgrToFreeBtn);
		_staffShopBtnRL = (RelativeLayout)rl.findViewById(R.id.staffShopBtnRL);
		_staffShopToFreeBtn = (Button)_staffShopBtnRL.findViewById(R.id.staffShopToFreeBtn);
		_staffShopSP = (ComboBox)rl.findViewById(R.id.staffShopComBox);	
		_staffShopSP.setDir(1);
		_staffUnAppAppBtn = (Button)rl.findViewById(R.id.staffUnAppAppBtn);
		_staffDelFormCurGroup = (Button)rl.findViewById(R.id.staffDelFormCurGroup);
		_buildComBox = (ComboBox)rl.findViewById(R.id.buildComBox);	
		_buildComBox.setDir(1);
		_depComBox = (ComboBox)rl.findViewById(R.id.depComBox);	
		_depComBox.setDir(1);
		
		
		// Slot i of each array matches button i of the five stages, in layout order.
		employeeRGLLs = new LinearLayout[5];
		employeeRGLLs[0] = (LinearLayout)(_employeeRecrutTab.findViewById(R.id.employeeRGLL1));
		employeeRGLLs[1] = (LinearLayout)(_employeeRecrutTab.findViewById(R.id.employeeRGLL2));
		employeeRGLLs[2] = (LinearLayout)(_employeeRecrutTab.findViewById(R.id.employeeRGLL3));
		employeeRGLLs[3] = (LinearLayout)(_employeeRecrutTab.findViewById(R.id.employeeRGLL4));
		employeeRGLLs[4] = (LinearLayout)(_employeeRecrutTab.findViewById(R.id.employeeRGLL5));
		
		employeeRecrutGroupTVs = new TextView[5];
		employeeRecrutGroupTVs[0] = (TextView)(_employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV1));
		employeeRecrutGroupTVs[1] = (TextView)(_employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV2));
		employeeRecrutGroupTVs[2] = (TextView)(_employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV3));
		employeeRecrutGroupTVs[3] = (TextView)(_employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV4));
		employeeRecrutGroupTVs[4] = (TextView)(_employeeRecrutTab.findViewById(R.id.employeeRecrutGroupTV5));
		
		// Only stages 2 to 4 show an opening-level label, so slots 0 and 1 stay null and every
		// later use checks i > 1.
		openLevel = new TextView[5];
		openLevel[0] = null;
		openLevel[1] = null;
		openLevel[2] = (TextView)(_employeeRecrutTab.findViewById(R.id.openLevel1));
		openLevel[3] = (TextView)(_employeeRecrutTab.findViewById(R.id.openLevel2));
		openLevel[4] = (TextView)(_employeeRecrutTab.findViewById(R.id.openLevel3));
		employeeRecrutGroupBtns = new ImageButton[5];
		employeeRecrutGroupBtns[0] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn1);
		employeeRecrutGroupBtns[1] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn2);
		employeeRecrutGroupBtns[2] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn3);
		employeeRecrutGroupBtns[3] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn4);
		employeeRecrutGroupBtns[4] = (ImageButton) _employeeRecrutTab.findViewById(R.id.employeeRecrutGroupBtn5);
		_curSelEmployeeRecrutLVFS = (ListViewFixedStyle) _employeeRecrutTab.findViewById(R.id.curSelEmployeeRecrutLVFS);
		_curSelEmployeeRecrutCanRecTV = (TextView) _employeeRecrutTab.findViewById(R.id.curSelEmployeeRecrutCanRecTV);
		_curSelEmployeeRecrutBtn = (Button) _employeeRecrutTab.findViewById(R.id.curSelEmployeeRecrutBtn);
		_curSelEmployeeRecrutFullBtn = (Button) _employeeRecrutTab.findViewById(R.id.curSelEmployeeRecrutFullBtn);
		
		// Listeners are attached only after all views above are found, because initData
		// dereferences them.
		initData();
	}

	public void initData() {
		employeeRecrutGroupBtns[0].setOnClickListener(recrutGroupBtnClick);
		employeeRecrutGroupBtns[1].setOnClickListener(recrutGroupBtnClick);
		employeeRecrutGroupBtns[2].setOnClickListener(recrutGroupBtnClick);
		employeeRecrutGroupBtns[3].setOnClickListener(recrutGroupBtnClick);
		employeeRecrutGroupBtns[4].setOnClickListener(recrutGroupBtnClick);
		_mainHost.setOnTabChangedListener(onMainTabChangeListener);
		_curSelEmployeeRecrutLVFS.setTitle(
				ResMgr.getInstance().getIntArray(R.array.staff_recrut_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(R.array.staff_recrut_lvfs_title_names), 
				"CLCC",
				lvfsTitleClick
				);
		// The adapter starts without data; bindCurSelGroupInfo fills it once a candidate list
		// reply arrives.
		_curSelRecrutAdapter = new StaffRecrutListAdapter(_context,null);
		_curSelEmployeeRecrutLVFS.getContentListView().setAdapter(_curSelRecrutAdapter);
		_curSelEmployeeRecrutBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hireStaff(false);
			}
		});
		_curSelEmployeeRecrutFullBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hireStaff(true);
			}
		});
		_staffFreeFireBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The list decides whether the current selection may be dismissed; if not, a
				// message is shown and no popup opens.
				if(!_staffList.canDisMiss()){
					String msgStr = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_dimiss);
					PopupViewMgr.getInstance().showMessage(msgStr, 2);
					return;
				}
				String ids = _staffList.getSelIdsStr();
				// The empty selection string "0/" has length 2, so only a longer string, which
				// carries ids after the slash, opens the dismiss popup.
				if(ids.length()>2){
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_DISMISS_VIEW, StaffDismissEffectView.class, ids, Global.screenWidth, Global.screenHeight, 0, true,true,false);
				}else{
					String msg =ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				}
				
			}
		});
		_staffFreeAppBtn.setOnClickListener(doStaffApp );
		_staffUnAppAppBtn.setOnClickListener(doStaffApp );
		_staffDelFormCurGroup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, String> obj = new HashMap<String, String>();
				
				String ids = _staffList.getSelIdsStr();
				if(ids.length() > 2){
					// Only the id part after the slash is sent; the leading count is dropped.
					obj.put("StaffIds", ids.split("/")[1]);
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_SKILLLEARNDEL, "StaffUI.StaffSkillLearnDel", obj);	
				}else{
					String str = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmpData);
					PopupViewMgr.getInstance().showMessage(str, 2);
				}
			}
		});
		_staffShopMgrToFreeBtn.setOnClickListener(onToFreeBtnClick);
		_staffShopToFreeBtn.setOnClickListener(onToFreeBtnClick);
		_staffShopSP.setListViewOnClickListener(_lvicl);
		_buildComBox.setListViewOnClickListener(_lvicl);
		_depComBox.setListViewOnClickListener(_lvicl);
	}
	
	/**
	 * Hires in the current stage, either the candidates ticked in the adapter (isFull false) or a
	 * full quota chosen by the server (isFull true). Sending the request is the only effect; the
	 * reply is handled in handleEvent under KEY_NET_STAFF_RECRUIT_EMPLOYEE_HIRE.
	 */
	private void hireStaff(boolean isFull){
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		// Checks run in order: no hiring capacity left, then a player balance of zero or less;
		// either one only shows a tip.
		if(_mCurSelRecrutInfo != null && _mCurSelRecrutInfo.CanHire <= 0){
			String showTipStr = 
			LanguageXmlMgr.getContent("lan_employee_type_tag_comFullTips", null, null);
			PopupViewMgr.getInstance().showMessage(showTipStr, 2);
		}else if(pi.playerinfo.getUsergb()<= 0.0){
			String showTipStr = 
			LanguageXmlMgr.getContent("lan_employee_type_tag_NoGTips", null, null);
			PopupViewMgr.getInstance().showMessage(showTipStr, 2);
		}else{
			List<String[]> idObj = new ArrayList<String[]>();
			boolean isSendData = false;
			if(!isFull){
				//自选招聘
				_paramArr = _curSelRecrutAdapter.getSelItems(idObj).split("/");
				int count = Integer.parseInt(_paramArr[0]);
				if(count == 0){
					String showTipStr = 
					LanguageXmlMgr.getContent("lan_employee_type_tag_noSelectPeo", null, null);
					PopupViewMgr.getInstance().showMessage(showTipStr, 2);
				}else if(count > _mCurSelRecrutInfo.CanHire) {
					String[] arrTmp = {""+_mCurSelRecrutInfo.CanHire};
					String showTipStr = 
					LanguageXmlMgr.getContent("lan_employee_type_tag_moreSelectPeo", null, arrTmp);
					PopupViewMgr.getInstance().showMessage(showTipStr, 2);
				}else{
					isSendData = true;
				}
			}else{
				//招聘满
				idObj = null;
				_paramArr = null;
				isSendData = true;
			}
			
			if(isSendData){
				Map<String, Object> post = new HashMap<String, Object>();
				
				// StaffStage is always sent; ShopId is left out while _mShopId is 0, unlike
				// sendRecruitGroupRequest, which puts a null value in.
				post.put("StaffStage", Integer.toString(_curSelRecrutGroup));
				if(_mShopId != 0){
					post.put("ShopId", Integer.toString(_mShopId));
				}
				if(idObj != null){
					post.put("StaffNewObj", (Object)idObj);
				}
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_RECRUIT_EMPLOYEE_HIRE, "StaffUI.StaffHire", post);
			}
		}
	}
	private View.OnClickListener doStaffApp = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String selIds = _staffList.getSelIdsStr();
			// Here the whole selection string, count prefix included, is passed as StaffIds to the
			// identify popup.
			if(selIds != null && !selIds.equals("0/")){
				Map<String, String> data = new HashMap<String, String>();
				data.put("StaffIds", selIds);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_IDENTIFY_VIEW, StaffIdentifyView.class, data, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true,true,false);
			}else{
				String msg =ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
				PopupViewMgr.getInstance().showMessage(msg, 2);
			}
		}
	};
	protected static final int SCHOOL_ACTION = 21;
	//显示商铺配置
	ComboBox.ListViewItemClickListener _lvicl = new ComboBox.ListViewItemClickListener(){
		@Override
		public void onItemClick(int postion) {
			// The list's current unit id is compared with the picked entry's key, so choosing the
			// entry that is already active sends no request.
			int curKey = _staffList.get_uintId();
			String[] cbdata = null;
			int curSelGroup = _staffList.get_selectedGroup();
			// Only the shop, building manager and department manager groups own a combo box. Each entry's second field is
			// "group,unitKey" as built in showCbox, and key 0 is the default entry.
			if(curSelGroup == StaffCommonListView.EMP_GROUP_SHOP){
				cbdata = _staffShopSP.getArrData(postion);
			}else if(curSelGroup == StaffCommonListView.EMP_GROUP_BUILDING_MANAGER){
				cbdata = _buildComBox.getArrData(postion);
			}else if(curSelGroup == StaffCommonListView.EMP_GROUP_DEPA_MANAGER){
				cbdata = _depComBox.getArrData(postion);
			}
			if(cbdata != null)
			{
				// For example, an entry built by showCbox(-2) for unit key 7 carries "-2,7", and
				// key 7 is then parsed; the default entry carries key 0.
				String[] arrTmp = cbdata[1].split(",");
				if(arrTmp.length >= 2){
					int key = Integer.parseInt(arrTmp[1]);
					if(key != curKey)
					{
						// The flag must be set before the request so that the staff list reply
						// skips showCurSelGroupActionBtn, which would hide this combo box and
						// request its units again.
						_isCheckUnit = true;
						_staffList.sendRequestShopFilterData(key);
						
					}
					
				}
			}
		}
	};
	private View.OnClickListener onToFreeBtnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String selIds = _staffList.getSelIdsStr();
			deployToFree(selIds);
		}
	};
	//tab选择事件
	private TabHost.OnTabChangeListener onMainTabChangeListener = 
			new TabHost.OnTabChangeListener() {
				
				@Override
				public void onTabChanged(String tabId) {
					// The recruitment tab shows the help tool button and asks for the stage list
					// each time it is selected; every other tab hides the button.
					String tabName = tabId.trim();
					if(tabName.equals(_employeeRecrutTabName)){
						getPopWindow().showToolsBtn();
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_RECRUIT_GROUPLIST,"StaffUI.NewStaffStage",null );
					}else{
						getPopWindow().hideToolsBtn();
					}
				}
			};
			
	/**
	 * 组切换
	 */
	public View.OnClickListener recrutGroupBtnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Tag -1 marks a stage that showRecruitGroup found locked; only stages 2 to 4 have an
			// explanatory message, so clicking a locked stage 0 or 1 does nothing.
			if(((Integer)v.getTag()) == -1){
				
				if(v == employeeRecrutGroupBtns[RECRUIT_GROUP_TOP]){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_marketOpen_2), 2);
				}else if(v == employeeRecrutGroupBtns[RECRUIT_GROUP_SUPER]){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_marketOpen_3), 2);
				}else if(v == employeeRecrutGroupBtns[RECRUIT_GROUP_WORLDTOP]){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_marketOpen_4), 2);
				}
				
			}else{
				// The tag holds GROUPS[i], so this lookup gives back the button's own index as the
				// new stage.
				_curSelRecrutGroup = GROUPS[((Integer)v.getTag())];
				sendRecruitGroupRequest();
			}
		}
	};
	
	/**显示cBox里的内容**/
	private void showCbox(int groupId)
	{		
		// The default entry's label key is built from the group's absolute value, for example -2
		// gives lan_employee_type_tag_2gpIndex.
		String defStr = LanguageXmlMgr.getContent("lan_employee_type_tag_"+Math.abs(groupId)+"gpIndex", null, null);
		
		// Type selects how getUnitStr labels units: 3 for -5, 4 for -4, and shop type 1 with the
		// shop combo box for any other group.
		int type = 1;
		ComboBox cbTmp = _staffShopSP;
		if(groupId == StaffCommonListView.EMP_GROUP_DEPA_MANAGER)
		{
			//type部门或建筑部的编号 
			type = 3;
			cbTmp = _depComBox;
		}
		else if(groupId == StaffCommonListView.EMP_GROUP_BUILDING_MANAGER)
		{
			//type部门或建筑部的编号 
			type = 4;
			cbTmp = _buildComBox;
		}
		if(_groupUnitInfo != null && _groupUnitInfo.UnitInfo != null)
		{
			Iterator<Map.Entry<String,String[]>> iter = _groupUnitInfo.UnitInfo.entrySet().iterator();
			// One extra slot holds the default entry at index 0, whose key 0 stands for no
			// particular unit.
			String[][] _data = new String[_groupUnitInfo.UnitInfo.size() +1][];
			 _data[0] = new String[]{defStr,groupId+",0"};
			int i = 1;
			int defPos = 0;
			while(iter.hasNext())
			{
				Map.Entry<String,String[]> entry = iter.next();
				String[] value = entry.getValue();
				String uintStr = getUnitStr(type,value[0],value[1]);
				// Values with four or more fields and a non-null fourth field get
				// "(value[2]/value[3])" appended to the label.
				if(value.length != 2)
				{
					if(value.length >= 4)
					{
						if(value[3] != null)
						{
							uintStr += ("("+value[2]+"/"+value[3]+")");
						}
					}
				}
				_data[i] = new String[]{uintStr,groupId+","+entry.getKey()};
				// For example, if _curSelUnit is 7 and the entry with key "7" lands at index 2,
				// defPos becomes 2 and _curSelUnit drops to 0.
				if(_curSelUnit > 0)
				{
					if(Integer.parseInt(entry.getKey()) == _curSelUnit){
						defPos = i;
						_curSelUnit = 0;
					}
				}
				i++;
			}
			// Without unit data the combo box is hidden rather than filled with only the default
			// entry.
			cbTmp.setVisibility(View.VISIBLE);
			cbTmp.setData(_data,defPos);
		}else{
			cbTmp.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Builds a unit label from its name and a suffix looked up by type and unit type; for example,
	 * type 4 with unitType "2" appends the text of language_type_tag_build2 to the name.
	 */
	public String getUnitStr(int type,String unitType,String unitName)
	{
		String s="";
		switch(type)
		{
			// Types 11 and SCHOOL_ACTION ignore the unit name and show a fixed label.
			case 3:s = unitName+LanguageXmlMgr.getContent("language_type_tag_depa"+unitType, null, null);break;
			case 4:s = unitName+LanguageXmlMgr.getContent("language_type_tag_build"+unitType, null, null);break;
			case 11:s = LanguageXmlMgr.getContent("lan_employee_type_tag_ship", null, null);break;
			case SCHOOL_ACTION:s = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_businessSchool, null);break;
			default:s = unitName+LanguageXmlMgr.getContent("language_type_tag_shop"+unitType, null, null);
		}
		return s;
	}
	
	public void deployToFree(String ids){
		// "0/" is the empty selection. Otherwise, for example, "3/..." is split into count "3",
		// which is kept for the success tip, and the id part, which is sent with Job 0.
		if(ids != null && !ids.equals("0/")){
			_paramArr = ids.split("/");
			Map<String,String> data = new HashMap<String,String>();
			data.put("StaffIds", ""+_paramArr[1]);
			data.put("Job", "0");
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_ALLTO, "StaffUI.StaffAllot", data);
		}else{
			String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
			PopupViewMgr.getInstance().showMessage(msg, 2);
		}
	}
	/**
	 * 显示选中的按钮
	 */
	public void showCurSelGroupActionBtn(){
		int curSelGroup = _staffList.get_selectedGroup();
		
		// Group -8 leaves every action button and combo box as it is.
		if(curSelGroup != -8){
			//操作按钮隐藏
			_staffFreeBtnRL.setVisibility(View.INVISIBLE);
			_staffShopManagerBtnRL.setVisibility(View.INVISIBLE);
			_staffShopBtnRL.setVisibility(View.INVISIBLE);
			_staffUnAppAppBtn.setVisibility(View.INVISIBLE);
			_staffDelFormCurGroup.setVisibility(View.INVISIBLE);
			_buildComBox.setVisibility(View.INVISIBLE);
			_depComBox.setVisibility(View.INVISIBLE);
			
			switch(curSelGroup){
			case -12:
				_staffDelFormCurGroup.setVisibility(View.VISIBLE);
				break;
			case -6:
				_staffUnAppAppBtn.setVisibility(View.VISIBLE);
				break;
			// Groups -5, -4 and -2 also request their unit list; the KEY_NET_STAFFGROUPUNITUI
			// reply fills the matching combo box through showCbox.
			case -5: //人力资源部
				
				_depComBox.setVisibility(View.VISIBLE);
				Map<String, String> postData = new HashMap<String, String>();
				postData.put("Group",Integer.toString(-5));
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFFGROUPUNITUI, "StaffUI.StaffGroupUnitUI", postData);
				break;
			case -4: //建筑部
				_buildComBox.setVisibility(View.VISIBLE);
				 postData = new HashMap<String, String>();
				postData.put("Group",Integer.toString(-4));
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFFGROUPUNITUI, "StaffUI.StaffGroupUnitUI", postData);
				break;
			case -3: //经理人组
				_staffShopManagerBtnRL.setVisibility(View.VISIBLE);
				break;
			case -2: //营业部
				_staffShopBtnRL.setVisibility(View.VISIBLE);
				postData = new HashMap<String, String>();
				postData.put("Group",Integer.toString(-2));
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFFGROUPUNITUI, "StaffUI.StaffGroupUnitUI", postData);
				break;
			case -1: //自由组
				_staffFreeBtnRL.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 绑定招聘的分组信息
	 */
	private void bindRecruitGroup(){
		// Players whose level is 15 or more start on stage 2, all others on stage 0; without
		// player info nothing is bound and no candidate list is requested.
		int _index = 0;
		PlayerInfo myInfo = Client.getInstance().getPlayerinfo();
		if(myInfo != null){
			if(Integer.parseInt(myInfo.playerinfo.getUserlevel())>=15){
				_index = RECRUIT_GROUP_TOP;
				_curSelRecrutGroup = _index;
			}
			showRecruitGroup(_index);
		}
	}

	private void showRecruitGroup(int type) {
		_curSelRecrutGroup = type;
		_salaryStr.setLength(0);
		_salaryStr.append("StaffView|");
		String salstr = LanguageXmlMgr.getContent("lan_employee_type_tag_salary", null, null)
		+ "\uff1a</font>";
		StringBuffer nameStr = new StringBuffer(30);
		// The loop is bounded by both the server's stage count and the five buttons, so extra
		// stages are ignored and missing ones leave their buttons unchanged.
		for (int i = 0; i < _mGroupModel.StaffStageData.length && i < employeeRecrutGroupTVs.length	; i++) {
			String strTmp = LanguageXmlMgr.getContent("lan_employee_type_tag_groupName"+i, null, null);
			nameStr.setLength(0);
			nameStr.append(strTmp);
			_salaryStr.append("<font color='#00FF00'>");
			_salaryStr.append(strTmp);
			_salaryStr.append(salstr);
			_salaryStr.append("<font color='#00D8FF'>");
			_salaryStr.append(_mGroupModel.getStrData(i, 0));
			_salaryStr.append("</font><br/>");
			employeeRecrutGroupTVs[i].setText(nameStr.toString());
			// Field 2 equal to 1 marks an open stage, which gets a clickable tag and the green
			// colour.
			if(_mGroupModel.getIntData(i, 2) == 1){
				employeeRecrutGroupBtns[i].setTag(GROUPS[i]);
				employeeRecrutGroupBtns[i].clearColorFilter();
				employeeRecrutGroupBtns[i].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(_mGroupModel.getStrData(i, 1)));
				if(i> 1)openLevel[i].setTextColor(TXT_COLOR[0]);
				
				employeeRecrutGroupTVs[i].setTextColor(TXT_COLOR[0]);
			}else{
				//不可用
				employeeRecrutGroupBtns[i].setTag(-1);
				ColorFilter grayFilter = BitmapUtil.getGrayFilter();
				employeeRecrutGroupBtns[i].setColorFilter(grayFilter);
				employeeRecrutGroupBtns[i].setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(_mGroupModel.getStrData(i, 1)));
				
				if(i> 1)openLevel[i].setTextColor(TXT_COLOR[2]);
				employeeRecrutGroupTVs[i].setTextColor(TXT_COLOR[2]);
			}
		}
		// The candidate list of the chosen stage is requested only after all buttons are tagged.
		sendRecruitGroupRequest();
	}
	
	public void sendRecruitGroupRequest(){
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("StaffStage", Integer.toString(_curSelRecrutGroup));
		// When no shop is chosen, ShopId is put in as null rather than left out.
		obj.put("ShopId", _mShopId == 0? null:Integer.toString(_mShopId));
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_RECRUIT_EMPLIST, "StaffUI.NewStaffList", obj);
	}
	
	public void bindCurSelGroupInfo(){
		// Without a reply only the adapter is cleared; the capacity text and the button highlight
		// keep their last state.
		if(_mCurSelRecrutInfo == null){
			_curSelRecrutAdapter.setArrData(null);
		}else{
			String str;
			if(_mCurSelRecrutInfo.CanHire == 0)
				str = LanguageXmlMgr.getContent("lan_employee_type_tag_comFullTips", null, null);
			else{
				// The free places are CompPoplation minus the parsed NowStaffNum, for example 50
				// minus "42" gives 8 in the tip.
				String[] tmp = {
				""+(_mCurSelRecrutInfo.CompPoplation - Integer.parseInt(_mCurSelRecrutInfo.NowStaffNum))
				};
				str = LanguageXmlMgr.getContent("lan_employee_type_tag_recruitMaxPeople", null, tmp);
			}
				
			_curSelEmployeeRecrutCanRecTV.setText(str);
			_curSelRecrutAdapter.setArrData(_mCurSelRecrutInfo.StaffData);
			refreshGroupBtn();
		}
	}
	
	public void refreshGroupBtn(){
		// The current stage gets the background, the selected state and an orange label; a
		// previously selected stage goes back to green. Buttons that are neither keep their
		// colours, so locked stages stay grey-blue.
		for (int i = 0; i < employeeRecrutGroupBtns.length; i++) {
			if(i == _curSelRecrutGroup){
				employeeRGLLs[i].setBackgroundDrawable(_groupBtnBg);
				employeeRecrutGroupBtns[i].setSelected(true);
				if(i> 1)openLevel[i].setTextColor(TXT_COLOR[0]);
				employeeRecrutGroupTVs[i].setTextColor(TXT_COLOR[1]);
				continue;
			}
			if(employeeRecrutGroupBtns[i].isSelected()){
				employeeRGLLs[i].setBackgroundDrawable(null);
				employeeRecrutGroupBtns[i].setSelected(false);
				if(i> 1)openLevel[i].setTextColor(TXT_COLOR[0]);
				employeeRecrutGroupTVs[i].setTextColor(TXT_COLOR[0]);
				continue;
			}
		}
	}
	@Override
	public void onToolBtnClick(int btnId){
		
		// Help opens only from tab 1, the recruitment tab, which is also the only tab that shows
		// the tool button.
		if(_mainHost.getCurrentTab() == 1){
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW,HelpView.class, "26", Global.screenWidth, 
					Global.screenHeight, 0,true,true,false);
		}
	}
	
	private void refreshData(){
		// The last group is read before clearData and written back afterward, so the group request
		// that follows starts from the same group.
		int lastGroup = _staffList.get_LastGroup();
		clearData();
		_staffList.set_LastGroup(lastGroup);
		_mainHost.setCurrentTab(0);
		_staffList.sendRequestGroupData();

	}
	private void refreshDataWithDef(int selGroup,int selUnit){
		clearData();
		// Presets the group and unit before the group request, so the list opens on them; show
		// sets the unit preselection in _curSelUnit as well.
		_staffList.set_LastGroup(selGroup);
		_staffList.set_uintId(selUnit);
		_mainHost.setCurrentTab(0);
		_staffList.sendRequestGroupData();

	}
	
	private void clearData(){
		// Dropping the cached replies makes later handling start from new server data; for
		// example, a KEY_NET_STAFF_ALLTO reply after this returns early because _paramArr is null.
		_paramArr = null;
		_staffList.clearData();
		_mGroupModel = null;
		_groupUnitInfo = null;
		_mCurSelRecrutInfo = null;
		_curSelRecrutAdapter.clear();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The popup data may be a map with "tab", which refreshes and then switches to that tab,
		// or "selgroup" together with "selunit"; anything else only requests the group data.
		if(getData() != null){
			Map<String, Integer> params = (Map<String, Integer>)getData();
			if(params.containsKey("tab")){
				refreshData();
				_mainHost.setCurrentTab(params.get("tab"));
				return ;
			}
			else if(params.containsKey("selgroup")){
				int selGroup = params.get("selgroup");
				_curSelUnit = params.get("selunit");
				// Clearing the flag makes the coming staff list reply rebuild the action buttons
				// and request the unit list, so the preset unit can be selected in the combo box.
				_isCheckUnit = false;
				refreshDataWithDef(selGroup,_curSelUnit);
				return ;
			}
		}
		_staffList.sendRequestGroupData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		setData(null);
		clearData();
		// Resetting both fields keeps a later show from reusing a preselection or a pending filter
		// state.
		_curSelUnit = 0;
		_isCheckUnit = false;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_STAFF_RECRUIT_EMPLIST: 
			// Each candidate list reply replaces the cached stage info, and hireStaff and the
			// title click read it.
			_mCurSelRecrutInfo = Utils.getObjFromeJSONObject((JSONObject)aData, StaffInfos.tagStaffStageList.class);
			bindCurSelGroupInfo();
			break;
		case KEYS.KEY_NET_STAFF_RECRUIT_EMPLOYEE_HIRE:
			String []btns={
				ResMgr.getInstance().getString(R.string.language_type_tag_okbtn),
				ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn)
			};
			String [][] btnTxts={{btns[0],"0"},{btns[1],"0"}};
			// HireNum fills the tip text, and HireTime is kept in a final local for the button
			// listener.
			String[] replaces = {((JSONObject)aData).optString("HireNum")};
			String title=ResMgr.getInstance().getString(R.string.language_type_tag_tip);
			String content = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_recruitAppTip, replaces);
			final long hireTime = ((JSONObject)aData).optLong("HireTime");
			PopupViewMgr.getInstance().messageBox(title, 0, content, 
				0, 0, btnTxts,
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {	
						PopupViewMgr.getInstance().closeTopWindow();
						// Buttons are told apart by their tag text, so only the OK label opens the
						// identify popup; any other button refreshes the screen.
						if(v.getTag().toString().equals(btns[0])){
							String[] popData ;
							// After a full hire popData starts with "1"; otherwise it starts with
							// the id part of the hire selection.
							if(_paramArr == null){
								popData = new String[2];
								popData[0] = "1";
								popData[1] = Long.toString(hireTime);
							}else{
								popData = new String[2];
								popData[0] = _paramArr[1];
								popData[1] = Long.toString(hireTime);
							}
							PopupViewMgr.getInstance().popupView(
									ViewKeys.VK_STAFF_IDENTIFY_VIEW, StaffIdentifyView.class, 
									popData, Global.screenWidth, Global.screenHeight,
									R.layout.help_tool_btn, true,true,false);
						}else{
							refreshData();
						}
					}
				});
			break;
		case KEYS.KEY_NET_STAFF_RECRUIT_GROUPLIST:
			JSONObject json = (JSONObject)aData;
			
			_mGroupModel = Utils.getObjFromeJSONObject(json,StaffInfos.tagStaffStageGroup.class);
			bindRecruitGroup();
			break;
		case KEYS.KEY_NET_STAFFGROUPLIST:
			_staffList.bindStaffGroupListData();
			break;
		case KEYS.KEY_NET_STAFF_EMPLOYEE_LIST:
			// During a unit filter the buttons and combo box are left untouched; the flag is
			// cleared once the list is bound.
			if(!_isCheckUnit)
				showCurSelGroupActionBtn();
			_staffList.bindStaffListData();
			_isCheckUnit = false;
			break;
		case KEYS.KEY_MSG_STAFF_FILTER:
			_staffList.sendRequestFilterData();
			break;
		case KEYS.KEY_NET_STAFFGROUPUNITUI:
			// The unit list reply is shown in the combo box of the group that is selected now,
			// passing its group number to showCbox.
			int curSelGroup = _staffList.get_selectedGroup();
			_groupUnitInfo = Utils.getObjFromeJSONObject((JSONObject)aData, StaffInfos.tagGroupUtil.class);
			if(curSelGroup == StaffCommonListView.EMP_GROUP_SHOP){
				showCbox(-2);
			}else if(curSelGroup == StaffCommonListView.EMP_GROUP_BUILDING_MANAGER){
				showCbox(-4);
			}else if(curSelGroup == StaffCommonListView.EMP_GROUP_DEPA_MANAGER){
				showCbox(-5);
			}
			break;
		case KEYS.KEY_NET_STAFF_ALLTO:
			// Only a reply to a deploy request made by deployToFree has the selected count to
			// report.
			if(_paramArr == null)
				return;
			String []attr ={
				_paramArr[0]//msgbox提示要分配的人数
			};
			String showTipStr = LanguageXmlMgr.getContent("lan_employee_type_tag_deployToFreeSuccess", null, attr);
			PopupViewMgr.getInstance().showMessage(showTipStr, 1);
			// Refreshing returns to the staff tab and requests the group data again from the last
			// group.
			refreshData();
			break;
		case KEYS.KEY_MSG_STAFF_DISMISS_TOFREE_2:
			refreshData();
			break;
		case KEYS.KEY_MSG_STAFF_APPRAISE_AFTER:
			refreshData();
			break;
		case KEYS.KEY_NET_STAFF_SKILLLEARNDEL:
			String[] strTmp = new String[1];
			strTmp[0] = ((JSONObject)aData).optString("RemoveNum");
			String tip = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_deleteEmpSuccess, strTmp);
			PopupViewMgr.getInstance().showMessage(tip, 1);
			refreshData();
			break;
		case KEYS.KEY_MSG_REFRESH_STAFF_LIST:
			refreshData();
			break;
		}
	}

	
}
