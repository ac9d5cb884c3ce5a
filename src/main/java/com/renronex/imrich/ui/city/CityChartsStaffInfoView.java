/*
 * Shows a popup with another player's staff member: portrait, level, savvy, pay, experience,
 * power, loyalty and skills, inside a one-tab TabHost. init must run first to inflate the layout
 * and bind its views. show registers this observer and sends a StaffId/UserId request taken from
 * getData(). When the KEY_NET_STAFF_INFO_OTHER event arrives, showStaffInfo reads the shared
 * Client.eliteStaffInfo and fills the views. close unregisters the observer.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CityEliteStaffInfo;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityChartsStaffInfoView extends IPopupView implements IObserver {
	
	/**
	 * Indexed directly by savvy level, so levels run from 0 to 4; level 0 maps to an empty colour.
	 */
	private static String[] cfgSavvyColor = new String[]{	// 各悟性等级的颜色
		"",
		"#00CC00",
		"#00CBFF",
		"#FF00FF",
		"#FF6600"
		};
	
	/**
	 * Builds a coloured HTML fragment; e.g. savvy 2 with judge 1 gives "<font color='#00CBFF'>"
	 * plus the localized text for tag "Savvy2". With judge 0 it gives an uncoloured "???".
	 */
	public static String getSavvyStr(int savvy,int judge)
	{
		String savvyColor=cfgSavvyColor[savvy];
		String savvyStr=null;
		if (judge !=0)	// 0=未鉴定 !=0=已鉴定
		{
			String[] arrTmp = {
							new StringBuilder ("Savvy").append(savvy).toString()
							};
			savvyStr=LanguageXmlMgr.getContent("lan_employee_type_tag",arrTmp,null);
			}
		else				// 显示为 ???
		{
			savvyColor="";
			savvyStr="???";
			}
		return "<font"+" color="+"'"+savvyColor+"'>"+savvyStr+"</font>";
	}

	private Context _context;
	private TabHost _mainHost;
	
	//员工信息弹出层
	private ImageView _staffFaceImgV;
	private ImageView _staffCheckImgV;
	private TextView _staffLevelTV;
	private TextView _staffIQTV;
	private TextView _staffSalaryTV;
	
	private TextView _staffInfoNameTV;
	
	private TextView _staffInfoExpTV;
	private TextView _staffInfoPowerTV;
	private TextView _staffInfoLoyaltyTV;
	
	private LinearLayout _staffSkillListLL;
	private LinearLayout _staffNeedSkillListLL;
	private TextView _requirementsTV;
		
	/**
	 * The TabHost is the root view handed to the popup container.
	 */
	public View getView() {
		return _mainHost;
	}

	public void init(Context context, int width, int height) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		
		RelativeLayout rl=(RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_info_view, null, false);
		_mainHost.getTabContentView().addView(rl);
		// tab title
		String tabName;
		tabName = context.getResources().getString(R.string.lan_employee_type_title_employeeinfo);
		// The single tab uses staffInfoTab from the inflated layout as its content.
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.staffInfoTab));
		
		_staffFaceImgV = (ImageView)rl.findViewById(R.id.staffFaceImgV);
		_staffCheckImgV = (ImageView)rl.findViewById(R.id.staffCheckImgV);
		_staffLevelTV = (TextView)rl.findViewById(R.id.staffLevelTV);
		_staffIQTV = (TextView)rl.findViewById(R.id.staffIQTV);
		_staffSalaryTV = (TextView)rl.findViewById(R.id.staffSalaryTV);
		_staffInfoNameTV = (TextView) rl.findViewById(R.id.staffInfoNameTV);
		_staffInfoExpTV = (TextView) rl.findViewById(R.id.staffInfoExpTV);
		_staffInfoPowerTV = (TextView) rl.findViewById(R.id.staffInfoPowerTV);
		_staffInfoLoyaltyTV = (TextView) rl.findViewById(R.id.staffInfoLoyaltyTV);
		_staffSkillListLL = (LinearLayout)rl.findViewById(R.id.staffSkillListLL);
		_staffNeedSkillListLL = (LinearLayout)rl.findViewById(R.id.staffNeedSkillListLL);
		// Requirements label, hidden each time the data is shown.
		_requirementsTV = (TextView)rl.findViewById(R.id.TextView10);
	}

	public void show() {
		Client.getInstance().registerObserver(this);
		sendStaffInfoRequest();
	}
	private void sendStaffInfoRequest()
	{
		Map<String,String> data = new HashMap<String,String>();
		// getData() is expected to be a String map holding StaffId and UserId for the staff member
		// to show.
		data = (Map<String, String>) this.getData();
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("StaffId", data.get("StaffId"));
		obj.put("UserId", data.get("UserId"));
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_INFO_OTHER, "StaffUI.StaffInfoOther", obj);
	}
	
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/**
	 * The result code and payload are ignored; the response is read from Client.eliteStaffInfo
	 * instead.
	 */
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent)
		{
		case KEYS.KEY_NET_STAFF_INFO_OTHER:
			showStaffInfo();
			break;
		default:
			break;
		}
	}

	private void showStaffInfo()
	{
		String strTmp;
		// Views for inspection state, needed skills and requirements are hidden before every
		// refresh, since this popup shows only what the staff member already has.
		_staffCheckImgV.setVisibility(View.GONE);
		_staffNeedSkillListLL.setVisibility(View.GONE);
		_requirementsTV.setVisibility(View.GONE);
		CityEliteStaffInfo _staffInfo = Client.getInstance().eliteStaffInfo;
		// If no staff data has arrived, the views keep what they showed before.
		if (_staffInfo != null && _staffInfo.getEliteStaffData()!= null)
		{
			CityEliteStaffInfo.EliteStaffData data = _staffInfo.getEliteStaffData();

			_staffFaceImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo));
			_staffLevelTV.setText(Integer.toString(data.Level));
			LinkText.addHtmlLinkSupport(_staffIQTV,CityChartsStaffInfoView.getSavvyStr(data.Savvy,data.Judge),null);
			_staffSalaryTV.setText(data.Pay);
			_staffInfoNameTV.setText(data.Name);
	// ==== exp start
			strTmp=new StringBuilder(Integer.toString(data.Experience)).append("/").append(Integer.toString(data.ExperienceMax)).append("<font"+" color='#00FF00'>(LV").append(data.ExperienceLevel).append(")</font>").toString();
			LinkText.addHtmlLinkSupport(_staffInfoExpTV,strTmp,null);
			strTmp=new StringBuilder(Integer.toString(data.Power)).append("/").append(Integer.toString(data.PowerMax)).append("<font"+" color='#00FF00'>(LV").append(data.PowerLevel).append(")</font>").toString();
			LinkText.addHtmlLinkSupport(_staffInfoPowerTV,strTmp,null);
			strTmp=new StringBuilder(Integer.toString(data.Loyalty)).append("/").append(Integer.toString(data.LoyaltyMax)).append("<font"+" color='#00FF00'>(LV").append(data.LoyaltyLevel).append(")</font>").toString();
			LinkText.addHtmlLinkSupport(_staffInfoLoyaltyTV,strTmp,null);
	// ==== exp end
			//技能
			createHaveSkills(_staffSkillListLL,data);
		}	
	}

	
	public void createHaveSkills(ViewGroup vg, CityEliteStaffInfo.EliteStaffData data)
	{
		final int SKILL_SLOT_COUNT = 10;
		int i, count;
		
		count = vg.getChildCount();
		// With fewer than 10 children the group is rebuilt with exactly 10 empty skill slots, so
		// later calls reuse the same views.
		if(count < SKILL_SLOT_COUNT)
		{
			vg.removeAllViews();
			for (i = 0; i<SKILL_SLOT_COUNT; i++)
			{
				ImRichSkill tmpIRS = new ImRichSkill(Global.context);
				vg.addView(tmpIRS);
			}
		}

		String[] skill;
		ImRichSkill tmpV;
		List<String[]> _forSort;
		
		i = 0;
		count = vg.getChildCount();
		if( (data != null) && (data.Skill != null) )
		{
			_forSort = new ArrayList<String[]> (11);
			// Skills with key ≤ 10 fill slots first, in the map's iteration order; higher keys are
			// held back and placed after them. E.g. keys 3, 12, 5 put 3 and 5 in slots 0 and 1, 12
			// in slot 2, and clear slots 3–9.
			for(String key:data.Skill.keySet())
			{
				if(i < count)
				{
					skill = data.Skill.get(key);
					if (Integer.parseInt(key) <= 10)
					{
						tmpV = (ImRichSkill)vg.getChildAt(i);
						tmpV.setVisibility(View.VISIBLE);
						createSkillTipS(tmpV, skill);
	    
						i++;
					}
					else
					{
						_forSort.add(skill);
					}
				}
			}
	
			for(String[] ski:_forSort)
			{
				if(i < count)
				{
					tmpV = (ImRichSkill)vg.getChildAt(i);
					createSkillTipS(tmpV, ski);
	    
					i++;
				}
			}
		}
		
		// Clears every slot not filled above, so a refresh with fewer skills leaves no stale
		// icons.
		while( (count>0) && (i < count) )
		{
			tmpV = (ImRichSkill)vg.getChildAt(i);
			
			createSkillTipS(tmpV, null);
	
			i++;
		}
	}

	public void createSkillTipS(ImRichSkill stv, String[] args)
	{
		Drawable topd;
		
		// Only a two-element array (icon asset name, level) fills a slot, in state 2; a null array
		// empties it in state 1; arrays of any other length leave the slot as it was.
		if( (stv != null) && (args != null) && (args.length == 2) )
		{
			topd = ResMgr.getInstance().getDrawableFromAssets(args[0]);
			stv.setSkillState(topd, 2);
	
			int lvt = Integer.parseInt(args[1]);
			stv.setText(Integer.toString(lvt));
		}
		else if(args == null)
		{
			stv.setSkillState(null, 1);
			stv.setText("");
		}
	}	
}
