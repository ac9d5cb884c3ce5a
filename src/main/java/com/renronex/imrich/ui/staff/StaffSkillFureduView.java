/*
 * Shows a popup for further skill training of one staff member. When shown with a staff record, it
 * asks the server for that member's further-skill list and fills a grid from the reply. The grid
 * adapter reports the cost of the current selection through a callback, which sets the cost label
 * and the two pay buttons. A pay click sends the staff id, coin type and selected skill ids. The
 * reply closes this window, starts a progress display and passes the result on to other observers.
 * The view registers as an observer in show and unregisters in close, so it gets events only while
 * it is open.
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
import com.renronex.imrich.ui.adapter.StaffSkillFureduGVAadapter;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StaffSkillFureduView extends IPopupView implements IObserver{
	
	private TabHost   				_mainHost;
	private Context   				_context;
	private GridView                _staffFureduGV;
	private ImRichMoneyCostTV		_staffFureduCostIRMCTV;
	private StaffSkillFureduGVAadapter _gvAdapter;
	private LinearLayout			_staffFurEduReqSkillLL;
	
	private Button                  _staffFurEduGoldPayBtn;
	private Button                  _staffFurEduSPayBtn;	
	/**
	 * Set in show and cleared in close; the click handler does nothing while this is null.
	 */
	private String					_empId;
	 
	/**
	 * Last cost reported by the adapter callback; it is checked against the player's gold only for
	 * gold payments.
	 */
	private long                    _needGlodCoin;
	
	private TextView                _tempTV1;
	
	private StaffInfos.tagFurtherSkill _furtherSkill;
	
	/**
	 * Returns the tab host built in init, so it is null until init has run.
	 */
	@Override
	public View getView()
	{
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		_context = context;
		
		// A TabHost created outside a TabActivity needs setup() before any addTab call.
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.staff_furedu_view, null, false);
		
		// The inflated layout must already be inside the tab content view, because setContent
		// looks up staffFurEduTab there when the tab is added.
		_mainHost.getTabContentView().addView(rl);
		String tabName = context.getResources().getString(R.string.lan_employee_type_title_SkillFurther);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.staffFurEduTab));
		
		_staffFureduGV = (GridView)rl.findViewById(R.id.staffFureduGV);
		// showCost is a field initializer, so it already exists when init runs.
		_gvAdapter = new StaffSkillFureduGVAadapter(context,showCost);
		_staffFureduGV.setAdapter(_gvAdapter);
		
		_tempTV1 = (TextView)rl.findViewById(R.id.tempTV1);
		_staffFurEduReqSkillLL = (LinearLayout)rl.findViewById(R.id.staffFurEduReqSkillLL);
		
		_staffFurEduGoldPayBtn = (Button)rl.findViewById(R.id.staffFurEduGoldPayBtn);
		_staffFurEduSPayBtn    = (Button)rl.findViewById(R.id.staffFurEduSPayBtn);
		_staffFureduCostIRMCTV = (ImRichMoneyCostTV)rl.findViewById(R.id.staffFureduCostIRMCTV);
		
		//默认不可用。
		_staffFurEduGoldPayBtn.setEnabled(false);
		// The tag string is what onClick compares with "Gold" to choose the coin type.
		_staffFurEduGoldPayBtn.setTag("Gold");
		_staffFurEduGoldPayBtn.setOnClickListener(onClickBtnFun);
		
		_staffFurEduSPayBtn.setEnabled(false);
		_staffFurEduSPayBtn.setTag("Silver");
		_staffFurEduSPayBtn.setOnClickListener(onClickBtnFun);
	}

	@Override
	public void show()
	{
		Client.getInstance().registerObserver(this);
		if (this.getData() instanceof StaffInfos.tagStaffFullInfo) {
			StaffInfos.tagStaffFullInfo slid = (StaffInfos.tagStaffFullInfo)this.getData();
			if(slid!=null && slid.StaffData!=null){
				Map<String, String> obj = new HashMap<String, String>();
				_empId = Integer.toString(slid.StaffData.StaffId);
				obj.put("StaffId", _empId);
				// The reply comes back through handleEvent as KEY_NET_STAFF_FURTHER_SKILL_CALL.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_FURTHER_SKILL_CALL, "StaffUI.SkillUpCall", obj);
				
				slid.createNeedSkills(_tempTV1, _staffFurEduReqSkillLL,false);
				_gvAdapter.clearCurSel();
				// Restores the skill ids saved by the last pay click that passed the selection
				// checks.
				_gvAdapter.setCurSelItemStr(StaffHandler.gCurSelSkillIdsFuredu);
			}
		}
	}

	@Override
	public void close()
	{	
		Client.getInstance().unRegisterObserver(this);
		_gvAdapter.clearSelect();
		
		// Resetting these makes a reopened panel start with both buttons disabled, and clicks are
		// ignored until show sets the id again.
		_empId = null;
		_needGlodCoin = 0;
		_staffFurEduGoldPayBtn.setEnabled(false);
		_staffFurEduSPayBtn.setEnabled(false);
	}

	@Override
	public void onToolBtnClick(int btnId)
	{
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW,
						HelpView.class, "22", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_STAFF_FURTHER_SKILL_CALL:{//培训技能
			JSONObject json = (JSONObject)aData;
			// If parsing gives null, bindFurtherSkillData empties the grid.
			_furtherSkill = Utils.getObjFromeJSONObject(json, StaffInfos.tagFurtherSkill.class);
			this.bindFurtherSkillData();
			break;
		}
		
		case KEYS.KEY_NET_DO_FURTHER_SKILL:{//提升技能
			// The window closes before the result is rebroadcast, and the JSON is wrapped in
			// tagStaffActionBack for listeners of KEY_MSG_SKILL_FURTHER.
			PopupViewMgr.getInstance().closeWindowById(this.getId());
			this.showProcess();
			JSONObject json = (JSONObject)aData;
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_SKILL_FURTHER, iResultCode, new StaffInfos.tagStaffActionBack(json));
			break;
		}
		}
	}
	
	public void showProcess(){
		ProcessHandler.showADProcess(101);
	}
	
	private StaffSkillFureduGVAadapter.ShowCostCallback showCost = new StaffSkillFureduGVAadapter.ShowCostCallback(){
		
		@Override
		public void show(int cost) {
			// A negative cost is ignored, so the label and buttons keep their last state. A cost
			// of 30 shows "30" and "/30" and enables both buttons. A cost of 0 shows "0" and
			// disables them.
			if(cost>=0){
				String costStr = Integer.toString(cost);
				_staffFureduCostIRMCTV.setMoneyText(costStr, "/"+costStr);
				_needGlodCoin = cost;
				boolean enable = cost>0;
				_staffFurEduGoldPayBtn.setEnabled(enable);
				_staffFurEduSPayBtn.setEnabled(enable);
			}
		}
	};
	
	//按钮的处理函数
	private View.OnClickListener onClickBtnFun = new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			if(_empId!=null){
				// The "Gold" tag gives 1; the "Silver" button, or any other tag, gives 2.
				int coinType = (v.getTag().toString().equals("Gold")?1:2);
				
				if(_gvAdapter.getCount()==0){
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillFur);
					PopupViewMgr.getInstance().showMessage(msg, 2);
					return;
				}
				
				String selIds = _gvAdapter.getCurSelItemStr();
				if(selIds==null || selIds.length()==0){
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillSel);
					PopupViewMgr.getInstance().showMessage(msg, 2);
					return;
				}
				
				// The selection is saved before the gold check, so it survives to the next show
				// even when there is not enough gold.
				StaffHandler.gCurSelSkillIdsFuredu = selIds;//保存下技能列表
				
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				// Only gold is checked locally; coin type 2 goes to the server with no balance
				// check here.
				if(coinType==1){
					if(pi.playerinfo.getUsergold()<_needGlodCoin){
						PopupViewMgr.getInstance().showNoGoldPanel(_needGlodCoin);
						return;
					}
				}
				
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("StaffId", _empId);
				obj.put("CoinType", Integer.toString(coinType));
				obj.put("SkillType", selIds);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_DO_FURTHER_SKILL, "StaffUI.StaffSkillUp", obj);
			}
		}
	}; 
	

	private void bindFurtherSkillData() {
		
		// A null reply clears the grid rather than keeping the old list.
		if(_furtherSkill==null){
			_gvAdapter.setArrData(null);
		}else{
			_gvAdapter.setArrData(_furtherSkill.SkillArr);
		}
	}
}
