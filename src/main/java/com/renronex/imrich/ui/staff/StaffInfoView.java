/*
 * Shows one staff member's details in a popup with an info tab and a foster tab. A
 * StaffSkillsFosterView drives the foster tab and shares the same layout. show() requests
 * StaffUI.StaffInfo for the Integer staff id in the popup data, and the parsed response in
 * _staffFullInfo is bound to the widgets. Appraisal, level-up and skill messages from other views
 * make handleEvent request the data again, while the *_AGAIN messages go to the foster view.
 * close() resets the shared state kept in StaffHandler and, if that state records a change, asks
 * observers to refresh the staff list.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StaffInfoView extends IPopupView implements IObserver{
	private Context _context;
	private TabHost _mainHost;
	
	//info menu
	private ImageView _staffFaceImgV;
	private ImageView _staffCheckImgV;
	private TextView _staffLevelTV;
	private TextView _staffIQTV;
	private TextView _staffSalaryTV;
	
	//info
	private TextView _staffInfoNameTV;
	private TextView _staffInfoExpTV;
	private TextView _staffInfoPowerTV;
	private TextView _staffInfoLoyaltyTV;
	private LinearLayout _staffSkillListLL;
	private LinearLayout _staffNeedSkillListLL;
	
	private String _staffFosterStr;
	private StaffInfos.tagStaffFullInfo _staffFullInfo;
	private StaffSkillsFosterView _skillFosterView;
	
	/**
	 * Text colours indexed by savvy; index 0 is empty, and savvy must lie between 0 and 4 for both
	 * helpers below.
	 */
	private static String[] cfgSavvyColor = new String[]{ "",
							"#00CC00","#00CBFF","#FF00FF","#FF6600",};
	/**
	 * Builds an HTML font span for the savvy label. A judge of 0 gives "???" with an empty colour.
	 * Otherwise the text is the language entry keyed "Savvy" plus the number; for example, savvy 2
	 * looks up Savvy2 and uses the colour at index 2.
	 */
	public static String getSavvyStr(int savvy,int judge) {
		String color = cfgSavvyColor[savvy];
		String strlangage;
		if (judge != 0)
		{
			String[] arrTmp = new String[]{"Savvy"+savvy};
			strlangage = LanguageXmlMgr.getContent("lan_employee_type_tag", arrTmp, null);
		}
		else
		{
			color = "";
			strlangage = "???";
		}

		return "<font color='" + color + "'>" + strlangage + "</font>";

	}
	public static String getColorName(int savvy, String name) {
		String color = cfgSavvyColor[savvy];
		return "<font color='" + color + "'>" + name + "</font>";
	}
	
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.staff_info_view,null, false);
		_mainHost.getTabContentView().addView(rl);
		String tabName = context.getResources().getString(R.string.lan_employee_type_title_employeeinfo);
		_mainHost.addTab(_mainHost.newTabSpec(tabName)
			.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
			.setContent(R.id.staffInfoTab));
		// The foster tab's name is kept so that the tab listener can recognise it by comparing tab
		// ids.
		_staffFosterStr = context.getResources().getString(R.string.process_staff_foster);
		_mainHost.addTab(_mainHost.newTabSpec(_staffFosterStr)
			.setIndicator(TabHostFixedStyle.createTabBtn(context, _staffFosterStr))
			.setContent(R.id.staffFosterTab));
		
		_staffFaceImgV = (ImageView) rl.findViewById(R.id.staffFaceImgV);
		_staffCheckImgV = (ImageView) rl.findViewById(R.id.staffCheckImgV);
		_staffLevelTV = (TextView) rl.findViewById(R.id.staffLevelTV);
		_staffIQTV = (TextView) rl.findViewById(R.id.staffIQTV);
		_staffSalaryTV = (TextView) rl.findViewById(R.id.staffSalaryTV);
		
		_staffInfoNameTV = (TextView) rl.findViewById(R.id.staffInfoNameTV);
		_staffInfoExpTV = (TextView) rl.findViewById(R.id.staffInfoExpTV);
		_staffInfoPowerTV = (TextView) rl.findViewById(R.id.staffInfoPowerTV);
		_staffInfoLoyaltyTV = (TextView) rl.findViewById(R.id.staffInfoLoyaltyTV);
		_staffSkillListLL = (LinearLayout)rl.findViewById(R.id.staffSkillListLL);
		_staffNeedSkillListLL = (LinearLayout)rl.findViewById(R.id.staffNeedSkillListLL);
		_skillFosterView = new StaffSkillsFosterView();
		_skillFosterView.init2(rl,w,h);
		
		initData();
	}
	private void initData() {
		// The popup's tool button is shown only on the foster tab, and onToolBtnClick forwards its
		// clicks to the foster view.
		_mainHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				final String tabName = tabId.trim();
				if (tabName.equals(_staffFosterStr))
					getPopWindow().showToolsBtn();
				else 
					getPopWindow().hideToolsBtn();
			}
		});
		// Passing the staff id as an Integer selects the single-staff branch of
		// StaffIdentifyView.show().
		_staffCheckImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_staffFullInfo == null
						|| _staffFullInfo.StaffData == null)
					return;
				
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_IDENTIFY_VIEW, 
					 StaffIdentifyView.class,Integer.valueOf(_staffFullInfo.StaffData.StaffId),Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn,true,true,false);
			}
		});	
	}
	
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		initPanelData();
	}
	
	/**
	 * The foster view and the cached info are cleared before the request goes out. The popup data
	 * must be an Integer; for an id of 0 or less no request is sent, and the widgets keep what
	 * they last showed.
	 */
	public void initPanelData() {		
		_skillFosterView.setData(null);
		_staffFullInfo = null;
		int StaffId = ((Integer)getData());
		if (StaffId > 0) {
			Map<String,String> obj = new HashMap<String, String>();
			obj.put("StaffId", Integer.toString(StaffId));
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_STAFFINFO, 
					 "StaffUI.StaffInfo",obj);
		}
	}
	/**
	 * ButtonShow must be present even though it is not read here; if any part is missing, the
	 * panel is left untouched.
	 */
	public void bindStaffData() {
		if (_staffFullInfo == null || _staffFullInfo.StaffData == null ||
				_staffFullInfo.ButtonShow == null)
			return;
		StaffInfos.tagStaffBaseInfo data = _staffFullInfo.StaffData;
				
		_skillFosterView.setData(_staffFullInfo);
		
		_staffFaceImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo));
		_staffLevelTV.setText(Integer.toString(data.Level));
		if (canJinxiu(data)) {
			_staffLevelTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.charts_ico_rise, 0);
			_staffLevelTV.setOnClickListener(onUpLevelIconClick);
		}
		else {
			_staffLevelTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			_staffLevelTV.setOnClickListener(null);
		}
		LinkText.addHtmlLinkSupport(_staffIQTV, getSavvyStr(data.Savvy, data.Judge),null);
		_staffSalaryTV.setText(Utils.moneyFormat(data.Pay));
		
		_staffInfoNameTV.setText(data.Name);
		// Experience, power and loyalty are each shown as value/max followed by a green level tag,
		// for example 40/100(LV3).
		String strTmp =  Integer.toString(data.Experience) + "/" + Integer.toString(data.ExperienceMax)
				+ "<font color='#00FF00'>" + "(LV" + data.ExperienceLevel + ")</font>";
		LinkText.addHtmlLinkSupport(_staffInfoExpTV,strTmp, null);
		
		strTmp =  Integer.toString(data.Power) + "/" + Integer.toString(data.PowerMax)
				+ "<font color='#00FF00'>" + "(LV" + data.PowerLevel + ")</font>";
		LinkText.addHtmlLinkSupport(_staffInfoPowerTV,strTmp, null);
		
		strTmp =  Integer.toString(data.Loyalty) + "/" + Integer.toString(data.LoyaltyMax)
				+ "<font color='#00FF00'>" + "(LV" + data.LoyaltyLevel + ")</font>";
		LinkText.addHtmlLinkSupport(_staffInfoLoyaltyTV,strTmp, null);
		
		// The appraisal icon is visible only while Judge is 0, the same case in which the savvy
		// label shows "???".
		_staffCheckImgV.setVisibility((data.Judge) == 0 ? View.VISIBLE : View.INVISIBLE);

		_staffFullInfo.createHaveSkills(_staffSkillListLL);
		_staffFullInfo.createNeedSkills(null,_staffNeedSkillListLL,false);
		// Touching the skill list opens the skill tip only if it isn't already showing and the
		// staff has skills; it returns true, consuming the touch, only when the tip opens.
		_staffSkillListLL.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				StaffInfos.tagStaffBaseInfo baseInfo = _staffFullInfo.StaffData;
				boolean isShow = PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_SKILL_TIP);
				if (!isShow && baseInfo != null 
					&& baseInfo.Skill != null && baseInfo.Skill.size() > 0) {
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_SKILL_TIP, 
							StaffSkillsTipView.class,baseInfo,
							Global.screenWidth,Global.screenHeight,0,true,true,false);
					return true;
				}
				return false;
			}
		});
	}
	// level up is possible once the level is below all three sub-levels
	private boolean canJinxiu(StaffInfos.tagStaffBaseInfo model) {
		// For example, Level 3 with experience, loyalty and power levels 4, 5 and 4 allows it; if
		// any of them is 3, it does not.
		return model.Level < model.ExperienceLevel && model.Level < model.LoyaltyLevel &&
				model.Level < model.PowerLevel;
	}
	private View.OnClickListener onUpLevelIconClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (_staffFullInfo == null
					|| _staffFullInfo.StaffData == null)
				return;
			StaffInfos.tagStaffBaseInfo baseInfo = _staffFullInfo.StaffData;
			// The upgrade view receives a slash-separated string of 1 and the staff id, for
			// example "1/57".
			String popData = "1/"+Integer.toString(baseInfo.StaffId);
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_STAFF_EDU, 
					 StaffUplevelView.class,popData,Global.screenWidth,Global.screenHeight,R.layout.help_tool_btn,true,true,false);
		}
	};
	@Override
	public void onToolBtnClick(int btnId) {
		_skillFosterView.onToolBtnClick(btnId);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Resetting to the first tab means the next show() opens on the info tab.
		_mainHost.setCurrentTab(0);
		_skillFosterView.close();
		// StaffHandler's static fields outlive this popup, so they are reset here before another
		// staff is opened.
		StaffHandler.gCurSelSkillIdsFuredu = "";
		StaffHandler.gCurSelSkillIdsLearn = "";
		
		StaffHandler.gOwnId1 = 0;
		StaffHandler.gToId1 = 0;
		StaffHandler.gOwnId2 = 0;
		StaffHandler.gToId2 = 0;
		StaffHandler.gCurSkillChangeUIID = 0;
		_skillFosterView.setData(null);
		_staffFullInfo = null;
		
		// The refresh is sent before the flag is cleared, so one close sends at most one
		// KEY_MSG_REFRESH_STAFF_LIST.
		if (StaffHandler.gIsChange)
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_REFRESH_STAFF_LIST, 0, 0);
		StaffHandler.gIsChange = false;
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_STAFF_STAFFINFO:{
			// The tool button is hidden on every new info response, whichever tab is current.
			getPopWindow().hideToolsBtn();
			final JSONObject jsonData = (JSONObject) aData; 
			_staffFullInfo =
					Utils.getObjFromeJSONObject(jsonData, StaffInfos.tagStaffFullInfo.class);
			bindStaffData();
			break;}
		// StaffIdentifyView sends this after an appraisal; the panel reloads only if a staff is
		// already bound.
		case KEYS.KEY_MSG_STAFF_APPRAISE_AFTER: {
			StaffInfos.tagStaffActionBack info = (StaffInfos.tagStaffActionBack)aData;
			if (info == null || _staffFullInfo == null || _staffFullInfo.StaffData == null) {
				break;
			}
			initPanelData();
			break;}
		case KEYS.KEY_MSG_STAFF_STAFFUP_LEVEL:
		case KEYS.KEY_MSG_STAFF_STAFF_FUREDU:
		case KEYS.KEY_MSG_STAFF_STAFF_COMMUNICATE:
		case KEYS.KEY_MSG_STAFF_STAFF_TRAIN:
			initPanelData();
			break;
		case KEYS.KEY_MSG_SKILL_FURTHER:
			initPanelData();
			break;
		case KEYS.KEY_MSG_SKILL_LEARN:
			initPanelData();
			break;
		// Each of these repeats a foster action through the foster view without reloading the
		// panel.
		case KEYS.KEY_MSG_SKILL_FURTHER_AGAIN:
			_skillFosterView.skillFosterAgain();
			break;
		case KEYS.KEY_MSG_SKILL_LEARN_AGAIN:
			_skillFosterView.skillLearnAgain();
			break;
		case KEYS.KEY_MSG_STAFF_DO_CHANGE_SKILL:
			initPanelData();
			break;
		case KEYS.KEY_MSG_SKILL_CHANGE_AGAIN:	
			_skillFosterView.skillChangeAgain();
			break;
		}
	}
}
