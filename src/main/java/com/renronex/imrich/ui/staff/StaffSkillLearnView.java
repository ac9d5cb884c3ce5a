/*
 * Shows a popup for teaching new skills to one staff member. Show sends the staff id to request
 * the learnable skills, and the reply is bound to a grid whose selection is restored from
 * StaffHandler.gCurSelSkillIdsLearn. The adapter's ShowCost callback keeps the fee, updates the
 * label and enables the learn button. A click re-reads the selection and fee, checks the player's
 * gold, saves the selection and sends the request. The reply closes this window, opens a result
 * popup with the server message and notifies observers of KEY_MSG_SKILL_LEARN.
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
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.adapter.StaffSkillLearnGVAadapter;
import com.renronex.imrich.ui.components.ImRichMoneyCostTV;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StaffSkillLearnView  extends IPopupView implements IObserver {
	
	private TabHost   				_mainHost;
	private Context   				_context;
	
	private GridView                 _staffSkillLearnGV;
	private StaffInfos.tagSkillLearn _skillLearnItem;
	private StaffSkillLearnGVAadapter _skillLearnGVAdapter;
	private ImRichMoneyCostTV        _staffSkillLearnCostIMCTV;
	/**
	 * Set in show and cleared in close; the click handler returns early while it is null.
	 */
	private StaffInfos.tagStaffFullInfo _slid;
	/**
	 * Written both by the ShowCost callback and by the click handler, which takes a fresh value
	 * from the adapter before using it.
	 */
	private int                      _flashFee;//消耗金币数量
	private Button                   _staffSkillLearnBtn;
	private LinearLayout			_staffLearnReqSkillLL;
	
	private TextView                _tempTV1;
	
	
	@Override
	public View getView()
	{
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		_context = context;
		
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.staff_skill_learn_view, null, false);
		
		_mainHost.getTabContentView().addView(rl);
		String tabName = context.getResources().getString(R.string.lan_employee_type_title_skillLearn);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.staffSkillLearnTab));

        _tempTV1 = (TextView)rl.findViewById(R.id.tempTV1);
		_staffLearnReqSkillLL = (LinearLayout)rl.findViewById(R.id.staffLearnReqSkillLL);
		_staffSkillLearnBtn = (Button)rl.findViewById(R.id.staffSkillLearnBtn);
		_staffSkillLearnGV  = (GridView)rl.findViewById(R.id.staffSkillLearnGV);
		_skillLearnGVAdapter = new StaffSkillLearnGVAadapter(context,ShowCost);
		_staffSkillLearnGV.setAdapter(_skillLearnGVAdapter);
		_staffSkillLearnCostIMCTV = (ImRichMoneyCostTV)rl.findViewById(R.id.staffSkillLearnCostIMCTV);
		// The label starts at "0", and close puts it back to "0".
		_staffSkillLearnCostIMCTV.setMoneyText("0", null);
		_staffSkillLearnBtn.setOnClickListener(gotoLearn);
		// The button stays disabled until the callback reports a cost above zero.
		_staffSkillLearnBtn.setEnabled(false);
        
	}
	//获得开销。
	private StaffSkillLearnGVAadapter.ShowCostCallback ShowCost = new StaffSkillLearnGVAadapter.ShowCostCallback(){
		
		@Override
		public void show(int cost) {
			// The fee is stored even when negative, though the label and button change only for
			// cost 0 or more. A cost of 0 shows "0" with the button disabled.
			_flashFee = cost;
			if(cost>=0){
				String costStr = Integer.toString(cost);
				_staffSkillLearnCostIMCTV.setMoneyText(costStr, null);
				boolean enable = cost>0;
				_staffSkillLearnBtn.setEnabled(enable);
			}
		}
	};

	
	@Override
	public void show()
	{
		Client.getInstance().registerObserver(this);
		if (this.getData() instanceof StaffInfos.tagStaffFullInfo) {
			// Kept as a field because the click handler needs the staff id later.
			_slid = (StaffInfos.tagStaffFullInfo)this.getData();
			if(_slid!=null && _slid.StaffData!=null){
				Map<String, String> obj = new HashMap<String, String>();
				obj.put("StaffId", Integer.toString(_slid.StaffData.StaffId));
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_SKILLLEARNUI, "StaffUI.StaffSkillLearnUI", obj);
				
				_slid.createNeedSkills(_tempTV1, _staffLearnReqSkillLL,false);
				// Unlike the training view, the saved selection is restored only after the list
				// reply arrives, in bindLearnSkillData.
				_skillLearnGVAdapter.clearCurSel();
			}
		}
	}

	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
		_skillLearnGVAdapter.clearSelect();
		// Clearing _slid makes clicks after close return early.
		_flashFee = 0 ;
		_slid = null;
		_staffSkillLearnCostIMCTV.setMoneyText("0", null);
		_staffSkillLearnBtn.setEnabled(false);
	}

	@Override
	public void onToolBtnClick(int btnId)
	{
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW,
						HelpView.class, "21", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_STAFF_SKILLLEARNUI:{
			JSONObject json = (JSONObject)aData;
			_skillLearnItem = Utils.getObjFromeJSONObject(json, StaffInfos.tagSkillLearn.class);
			this.bindLearnSkillData();
			break;
		}
		case KEYS.KEY_NET_STAFF_SKILLLEARN:{
			JSONObject json = (JSONObject)aData;
			StaffInfos.tagStaffActionBack acb = new StaffInfos.tagStaffActionBack(json);
			// The message is read before the window closes and goes to the result popup as its
			// data.
			String htmlStr = acb.getMsg();
			PopupViewMgr.getInstance().closeWindowById(this.getId());
			this.showProcess(htmlStr);
			// The same action-back object is passed on to KEY_MSG_SKILL_LEARN observers.
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_SKILL_LEARN, iResultCode, acb);
			break;
		}
		}
	}
	
	

	private View.OnClickListener gotoLearn = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			//判断金币够不够
			String str = _skillLearnGVAdapter.getCurSelItemStr();
			// The fee comes from the adapter at click time rather than from the last callback
			// value.
			_flashFee = _skillLearnGVAdapter.getCost();
			// Stops when nothing is selected, the fee is negative or no staff record is set.
			if(str.trim().length()==0 || _flashFee<0 || _slid==null) return;
			
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// With 50 gold and a fee of 80, the no-gold panel shows 80 and no request is sent.
			if(pi.playerinfo.getUsergold()<_flashFee){
				PopupViewMgr.getInstance().showNoGoldPanel(_flashFee);
			}else{
				// Here the selection is saved only when the request is actually sent.
				StaffHandler.gCurSelSkillIdsLearn = str;//保存下当前选中的技能
				
				Map<String, String> obj = new HashMap<String, String>();
	            obj.put("StaffId", Integer.toString(_slid.StaffData.StaffId));
	            obj.put("StaffSkills", StaffHandler.gCurSelSkillIdsLearn);
	            // The fee the client computed is sent along with the staff id and skill ids.
	            obj.put("FlashFee", Integer.toString(_flashFee));
	            Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_SKILLLEARN, "StaffUI.StaffSkillLearn", obj);
			}
		}
	};
	
	private void bindLearnSkillData() {
		// The saved selection is applied after the adapter's data is replaced.
		_skillLearnGVAdapter.setData(_skillLearnItem);
		_skillLearnGVAdapter.setCurSelItemStr(StaffHandler.gCurSelSkillIdsLearn);
	}
	
	public void showProcess(String htmlStr){

		// Opens StaffActionResultView with the server's message string as its data.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_SKILL_LEARN_RESULT, StaffActionResultView.class, htmlStr,
				Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}
}
