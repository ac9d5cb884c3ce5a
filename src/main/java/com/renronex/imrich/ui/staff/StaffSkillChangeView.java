/*
 * Shows a two-tab popup that swaps one of a staff member's skills for another. show() asks the
 * server for the staff's skill data, handleEvent parses the reply into _skillItems, and
 * bindSkillItem fills both tabs' grids with it. Picking an owned skill greys out items in that
 * tab's target grid, and picking a target sets the cost and enables the pay buttons. A pay click
 * checks the selections and gold, may ask for confirmation, then sends the change request, whose
 * reply closes the popup. The chosen tab and skill ids also live in static StaffHandler fields, so
 * the last selection comes back when the popup reopens.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.adapter.StaffSkillChangeGVAadapter;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class StaffSkillChangeView extends IPopupView implements IObserver {

	/**
	 * Skill id lists passed to the target-skill adapters in init, ids 1 to 10 here and 11 to 15
	 * below.
	 */
	public static final int[] PRO_SKILLS = {1, 2, 3,4, 5, 6, 7, 8, 9, 10};
	public static final int[] SHOP_SKILLS = {11, 12, 13, 14, 15};
	
	private Context _context;
	private TabHost _mainHost;
	// 睿智培训Tab
	private RelativeLayout _staff2SkillProTab;
	// 员工所拥有的技能
	private GridView _staffFurEduHaveGV;
	/**
	 * Filled with the needed-skill text in show() by createNeedSkills on the staff info.
	 */
	private TextView _needSkillTV1;
	// 员工需要的技能
	private LinearLayout _staffFurEduNeedLL;
	// 转换技能
	private GridView _staffFurEdu2ProSkillGV;
	//睿智培训 Mizuwe消费
	private ImRichMoneyCostTV _staff2PIMCTV;
	/**
	 * Pay buttons for the first tab; checkClick tells gold from the other currency by which button
	 * was clicked.
	 */
	private Button _staffChangeGoldPayBtn, _staffChangeSPayBtn;
	// 员工拥有技能适配器
	private StaffSkillChangeGVAadapter _haveGVAdapter;
	// 选中一个技能转换出的技能
	private StaffSkillChangeGVAadapter _toProGVAdapter;
	
	
	// 保镖培训Tab
	private RelativeLayout _staff2SkillShopTab;
	/**
	 * Pay buttons for the second tab, wired to the same checkClick listener as the first tab's.
	 */
	private Button _staff2SGoldPayBtn, _staff2SSPayBtn;
	private ImRichMoneyCostTV _staff2SIMCTV;
	// 商业员工所拥有的技能
	private GridView _staffFurEduHave2GV;
	// 商业员工转换的技能
	private GridView _staffFurEdu2ShopGV;	
	// 商业员工拥有技能适配器
	private StaffSkillChangeGVAadapter _haveGV2Adapter;
	// 选中一个技能转换出的技能
	private StaffSkillChangeGVAadapter _toShopGVAdapter;

	
	// 返回的技能数据
	private StaffInfos.tagSkillChange _skillItems;
	// 0=无  1=Gold  2=S
	private int _payBy = 0;
	// 需要的金币
	private int _needGlodCoin = 0;
	// staffId
	private int _empId = 0;
	// 员工当前拥有、要转换掉的技能的id
	public int ownId = 0;
	// return ownId技能之后，需要得到的技能的id
	public int toId = 0;
	/**
	 * Localized tab labels that also serve as tab tags; onTabchange compares the incoming tab id
	 * against _tab2PRO.
	 */
	private String _tab2PRO, _tab2BUSI;
	
	/**
	 * Fields stay null until init runs, so init must come before show or close, which use the
	 * buttons.
	 */
	public StaffSkillChangeView(){}
	@Override
	public View getView() {
		return _mainHost;
	}
	
	@Override
	public void init(Context context, int width, int height) {
		
		_context = context;
		// setup() is required on a TabHost that is not hosted by a TabActivity before addTab is
		// called.
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_skill_change_view, null,false);
		// The inflated layout must be inside the tab content view so that setContent by id can
		// find the two tab panels.
		_mainHost.getTabContentView().addView(rl);
		
		// 睿智培训
		_tab2PRO = context.getResources().getString(R.string.lan_employee_type_tag_operatenew1);
		_mainHost.addTab(_mainHost.newTabSpec(_tab2PRO).setIndicator(TabHostFixedStyle.createTabBtn(context, _tab2PRO)).setContent(R.id.staff2SkillProTab));
		// 保镖培训
		_tab2BUSI = context.getResources().getString(R.string.lan_employee_type_tag_operatenew2);
		_mainHost.addTab(_mainHost.newTabSpec(_tab2BUSI).setIndicator(TabHostFixedStyle.createTabBtn(context, _tab2BUSI)).setContent(R.id.staff2SkillShopTab));
		
		_staff2SkillProTab = (RelativeLayout) rl.findViewById(R.id.staff2SkillProTab);
		_staff2SkillShopTab = (RelativeLayout) rl.findViewById(R.id.staff2SkillShopTab);
		
		//睿智培训		
		_staffChangeGoldPayBtn = (Button) _staff2SkillProTab.findViewById(R.id.staffChangeGoldPayBtn);
		_staffChangeSPayBtn = (Button) _staff2SkillProTab.findViewById(R.id.staffChangeSPayBtn);
		_staff2PIMCTV = (ImRichMoneyCostTV) _staff2SkillProTab.findViewById(R.id.staff2PIMCTV);
		_staffFurEduHaveGV = (GridView) _staff2SkillProTab.findViewById(R.id.staffFurEduHaveGV);
		_needSkillTV1 = (TextView) _staff2SkillProTab.findViewById(R.id.needSkillTV1);
		_staffFurEduNeedLL = (LinearLayout) _staff2SkillProTab.findViewById(R.id.staffFurEduNeedLL);
		_staffFurEdu2ProSkillGV = (GridView)_staff2SkillProTab.findViewById(R.id.staffFurEdu2ProSkillGV);
		
		//保镖培训
		_staff2SGoldPayBtn = (Button) _staff2SkillShopTab.findViewById(R.id.staff2SGoldPayBtn);
		_staff2SSPayBtn = (Button) _staff2SkillShopTab.findViewById(R.id.staff2SSPayBtn);
		_staff2SIMCTV = (ImRichMoneyCostTV) _staff2SkillShopTab.findViewById(R.id.staff2SIMCTV);
		_staffFurEduHave2GV = (GridView) _staff2SkillShopTab.findViewById(R.id.staffFurEduHave2GV);
		_staffFurEdu2ShopGV = (GridView) _staff2SkillShopTab.findViewById(R.id.staffFurEdu2ShopGV);
		
		//睿智培训
		_haveGVAdapter = new StaffSkillChangeGVAadapter(context, null, havaGVItemSel);
		// The owned-skill adapter starts with no data; bindSkillItem fills it once the server
		// replies.
		_staffFurEduHaveGV.setAdapter(_haveGVAdapter);
		   
		_toProGVAdapter = new StaffSkillChangeGVAadapter(context, SHOP_SKILLS,toProItemSel2);
		_staffFurEdu2ProSkillGV.setAdapter(_toProGVAdapter);
		
		//保镖培训
		_haveGV2Adapter = new StaffSkillChangeGVAadapter(context, null, havaGVItemSel2);
		_staffFurEduHave2GV.setAdapter(_haveGV2Adapter);
		
		_toShopGVAdapter = new StaffSkillChangeGVAadapter(context, PRO_SKILLS,toShopGVItemSel2);
		_staffFurEdu2ShopGV.setAdapter(_toShopGVAdapter);
		
		
		// Every pay button starts disabled and only becomes enabled once a target skill with a
		// cost above zero is chosen.
		_mainHost.setOnTabChangedListener(onTabchange);
		_staffChangeGoldPayBtn.setOnClickListener(checkClick);
		_staffChangeSPayBtn.setOnClickListener(checkClick);
		_staff2SGoldPayBtn.setOnClickListener(checkClick);
		_staff2SSPayBtn.setOnClickListener(checkClick);
		_staffChangeGoldPayBtn.setEnabled(false);
		_staffChangeSPayBtn.setEnabled(false);
		_staff2SGoldPayBtn.setEnabled(false);
		_staff2SSPayBtn.setEnabled(false);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Only a full staff info object starts the request; any other data, including null, leaves
		// the grids empty.
		if(getData() instanceof StaffInfos.tagStaffFullInfo){
			StaffInfos.tagStaffFullInfo slid = (StaffInfos.tagStaffFullInfo)getData();
			if(slid!=null && slid.StaffData!=null){
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("StaffId", Integer.toString(slid.StaffData.StaffId));
				// Keeps the staff id for onClickBtnFun, which sends it with the change request.
				_empId = slid.StaffData.StaffId;
				// The reply arrives in handleEvent as KEY_NET_STAFF_CHANGE_SKILL_CALL.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_CHANGE_SKILL_CALL, "StaffUI.ChangeSkillCall", obj);
				//所需技能
				slid.createNeedSkills(_needSkillTV1, _staffFurEduNeedLL, false);
			}
		}
	}

	@Override
	public void close() {
		// Clears this instance's selection and cost, but the static StaffHandler ids are left as
		// they are so bindSkillItem can restore them on the next show.
		Client.getInstance().unRegisterObserver(this);
		_payBy = 0;
		_needGlodCoin = 0;
		_empId = 0;
		ownId = 0;
		toId = 0;
		_staffChangeGoldPayBtn.setEnabled(false);
		_staffChangeSPayBtn.setEnabled(false);
		_staff2SGoldPayBtn.setEnabled(false);
		_staff2SSPayBtn.setEnabled(false);
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// Opens the full-screen help view with topic "31" whatever btnId is.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "31", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	private TabHost.OnTabChangeListener onTabchange = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			// Any tab other than the first one maps to 2, which bindSkillItem later reads to pick
			// the tab to restore.
			if(tabId.equals(_tab2PRO)){
				StaffHandler.gCurSkillChangeUIID = 1;
			}else{
				StaffHandler.gCurSkillChangeUIID = 2;
			}
		}
	};
	
	private StaffSkillChangeGVAadapter.ItemSelectCallback havaGVItemSel = new StaffSkillChangeGVAadapter.ItemSelectCallback() {
		@SuppressWarnings("unchecked")
		@Override
		public void onSelect(Object[] obj) {
			// The adapter passes the skill id as a Double in obj[1] and a list of Double ids to
			// grey out in obj[3]. The stored target id is reused, so ownId and toId stay a
			// matching pair for this tab.
			if(obj!=null && obj.length >= 4 && obj[3] instanceof ArrayList<?>){
				_toProGVAdapter.setGreyItem((ArrayList<Double>)obj[3]);
				StaffHandler.gOwnId1 = ((Double) obj[1]).intValue();
				ownId = StaffHandler.gOwnId1;
				toId = StaffHandler.gToId1;
			}
		}
	};
	
	private StaffSkillChangeGVAadapter.ItemSelectCallback havaGVItemSel2 = new StaffSkillChangeGVAadapter.ItemSelectCallback() {
		@SuppressWarnings("unchecked")
		@Override
		public void onSelect(Object[] obj) {
			// Same as havaGVItemSel, but for the second tab's grids and its gOwnId2 and gToId2
			// ids.
			if(obj!=null && obj.length >= 4 && obj[3] instanceof ArrayList<?>){
				_toShopGVAdapter.setGreyItem((ArrayList<Double>)obj[3]);
				StaffHandler.gOwnId2 = ((Double) obj[1]).intValue();
				ownId = StaffHandler.gOwnId2;
				toId = StaffHandler.gToId2;
			}
		}
	};
	
	
	
	private StaffSkillChangeGVAadapter.ItemSelectCallback toProItemSel2 = new StaffSkillChangeGVAadapter.ItemSelectCallback() {
		@Override
		public void onSelect(Object[] obj) {
			// Here obj[3] is the cost as a Double. For example, 250.0 gives _needGlodCoin 250,
			// displays "250" and "/250", and enables both buttons, while a cost of 0 disables
			// them.
			if(obj!=null && obj.length >= 4 && obj[3] instanceof Double){
				_needGlodCoin = ((Double) obj[3]).intValue();
				StaffHandler.gToId1 = ((Double) obj[1]).intValue();
				toId = StaffHandler.gToId1;
				//Mizuwe 值
				String costStr = Integer.toString(_needGlodCoin);
				_staff2PIMCTV.setMoneyText(costStr, "/" + costStr);
				boolean en = (_needGlodCoin > 0);
				_staffChangeGoldPayBtn.setEnabled(en);
				_staffChangeSPayBtn.setEnabled(en);
			}
		}
	};
	
	private StaffSkillChangeGVAadapter.ItemSelectCallback toShopGVItemSel2 = new StaffSkillChangeGVAadapter.ItemSelectCallback() {
		@Override
		public void onSelect(Object[] obj) {
			if(obj!=null && obj.length >= 4 && obj[3] instanceof Double){
				// _needGlodCoin, ownId and toId are shared by both tabs, so they hold whichever
				// selection was made last.
				_needGlodCoin = ((Double) obj[3]).intValue();
				StaffHandler.gToId2 = ((Double) obj[1]).intValue();
				toId = StaffHandler.gToId2;
				//Mizuwe 值
				String costStr = Integer.toString(_needGlodCoin);
				_staff2SIMCTV.setMoneyText(costStr, "/" + costStr);
				boolean en = (_needGlodCoin > 0);
				_staff2SGoldPayBtn.setEnabled(en);
				_staff2SSPayBtn.setEnabled(en);
			}
		}
	};

	private View.OnClickListener checkClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String msg = "";
			// _payBy is 1 for either gold button and 2 for either of the other pay buttons.
			if(v == _staffChangeGoldPayBtn){
				_payBy = 1;
			}
			if(v == _staffChangeSPayBtn){
				_payBy = 2;
			}
			if(v == _staff2SGoldPayBtn){
				_payBy = 1;
			}
			if(v == _staff2SSPayBtn){
				_payBy = 2;
			}
			// Only the first failed check sets msg: a missing owned skill shows tip1, and a
			// missing target shows tip2 only when an owned skill is set.
			if(ownId==0 && msg.length()==0){
				msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_chgTip1);
			}
			if(toId==0 && msg.length()==0){
				msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_chgTip2);
			}
			
			if(msg.length()>0){
				PopupViewMgr.getInstance().showMessage(msg, 2);
			}else{
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				// Only gold payment is checked against the player's balance here; payment type 2
				// goes straight on.
				if(_payBy==1 && pi.playerinfo.getUsergold() < _needGlodCoin){
					PopupViewMgr.getInstance().showNoGoldPanel(_needGlodCoin);
				}else{
					// If the staff is already learning the target skill, the player must confirm
					// before the request is sent.
					boolean haveSkill  = (_skillItems!=null && _skillItems.LearningSkill!=null && _skillItems.LearningSkill.containsKey(toId));
					if(haveSkill){
						final String[][] btns = new String[][]
								{{ResMgr.getInstance().getString(R.string.language_type_tag_okbtn),"0"},
								{ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn),"0"}};
					    String[] replaces = new String[] {LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"+toId, null, null)};
					    String title = ResMgr.getInstance().getString(R.string.language_type_tag_tip);
					    String content = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_tip2, replaces);
					    PopupViewMgr.getInstance().messageBox(title, 0,content,0,0,btns,new View.OnClickListener() {
					    	@Override
					    	public void onClick(View v) {
					    		PopupViewMgr.getInstance().closeTopWindow();
					    		// The message box buttons carry their label as the tag, so a match
					    		// with the OK label means the player confirmed.
					    		if(v.getTag().toString().equals(btns[0][0])){
					    			onClickBtnFun();
					    		}
					    	}
					    });
					}else{
						onClickBtnFun();
					}
				}
			}
		}
	};
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_STAFF_CHANGE_SKILL_CALL:
			// Assumes aData is the server's JSON reply for this request.
			JSONObject obj = (JSONObject) aData;
			_skillItems = Utils.getObjFromeJSONObject(obj,StaffInfos.tagSkillChange.class);
			bindSkillItem();
			break;
		case KEYS.KEY_NET_STAFF_DO_CHANGE_SKILL:
			// Closes this popup, forwards the result to other observers as
			// KEY_MSG_STAFF_DO_CHANGE_SKILL, then shows process 103.
			PopupViewMgr.getInstance().closeWindowById(getId());
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_DO_CHANGE_SKILL, iResultCode, new StaffInfos.tagStaffActionBack((JSONObject) aData));
			showProcess();
			break;
		default:
			break;
		}
	}
	
	public void showProcess(){
		ProcessHandler.showADProcess(103);
	}
	
	// 绑定技能数据
	public void bindSkillItem(){
		// A failed or empty parse clears all four grids.
		if(_skillItems==null){
			_haveGVAdapter.setArrData(null);
			_toProGVAdapter.setArrData(null);
			_haveGV2Adapter.setArrData(null);
			_toShopGVAdapter.setArrData(null);
		}else{
			// Both tabs get the same owned and not-owned arrays.
			_haveGVAdapter.setArrData(_skillItems.HaveSkillArr);
			_toProGVAdapter.setArrData(_skillItems.NoSkillArr);
			_haveGV2Adapter.setArrData(_skillItems.HaveSkillArr);
			_toShopGVAdapter.setArrData(_skillItems.NoSkillArr);
			
			// Restores the last used tab and re-selects the stored owned and target ids in that
			// tab's grids.
			if(StaffHandler.gCurSkillChangeUIID == 2){
				_mainHost.setCurrentTab(1);
				_haveGV2Adapter.setCurSelById(StaffHandler.gOwnId2);
				_toShopGVAdapter.setCurSelById(StaffHandler.gToId2);
			}else{
				_mainHost.setCurrentTab(0);
				_haveGVAdapter.setCurSelById(StaffHandler.gOwnId1);
				_toProGVAdapter.setCurSelById(StaffHandler.gToId1);
			}
		}
	}
	
	// 进行技能转换
	private void onClickBtnFun(){
		// A request is only sent when the two ids differ; otherwise the click does nothing. The
		// reply comes back through handleEvent as KEY_NET_STAFF_DO_CHANGE_SKILL.
		if(ownId!=toId){
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("StaffId", Integer.toString(_empId));
			// CoinType sends _payBy (1 or 2), SkillType the owned skill id and ToSkill the target
			// skill id.
			obj.put("CoinType", Integer.toString(_payBy));
			obj.put("SkillType", Integer.toString(ownId));
			obj.put("ToSkill", Integer.toString(toId));
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_DO_CHANGE_SKILL, "StaffUI.StaffChangeSkill", obj);
		}
	}
}
