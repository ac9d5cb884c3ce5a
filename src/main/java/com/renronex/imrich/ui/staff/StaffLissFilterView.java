/*
 * Popup of staff search filters built from three cyclic wheels, which sends the chosen criteria to
 * the server. show registers this view as an observer and requests the filter items. handleEvent
 * parses the reply, and bindFilterData then fills the wheels and sets _tagSend, which unlocks the
 * confirm button. Confirm copies the wheel choices into _level, _skillNum and _savvy, and
 * requestEmployeeNum sends every non-null criterion. The filter reply closes the popup and either
 * shows a no-result message or notifies observers; close unregisters the view and clears the
 * criteria.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.components.pickview.ArrayWheelAdapter;
import com.renronex.imrich.ui.components.pickview.WheelView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工搜索条件
 */
public class StaffLissFilterView extends IPopupView implements IObserver {

	
	private RelativeLayout _mainView;
	
	
	private Button _staffListFilterSureBtn;
	private WheelView _staffListFilterWV1;
	private WheelView _staffListFilterWV2;
	private WheelView _staffListFilterWV3;
	
	
	/**
	 * Filter data parsed from the filter-item reply; this class only checks whether it is null
	 * before filling the wheels.
	 */
	private StaffInfos.tagFilter _filterItem;
	
	private ArrayWheelAdapter<StaffInfos.tagItemData> _wv1Adapter;
	private ArrayWheelAdapter<StaffInfos.tagItemData> _wv2Adapter;
	private ArrayWheelAdapter<StaffInfos.tagItemData> _wv3Adapter;
	/**
	 * Count of numeric entries per numbered wheel: 11 gives values 0 to 10, plus the leading "all"
	 * entry, so 12 entries in total.
	 */
	private int _levelMax = 11;

	/**
	 * False from show until bindFilterData has set all three adapters; while false, confirm clicks
	 * and requestEmployeeNum do nothing, so no request is built from unset or stale adapters.
	 */
	private boolean _tagSend = false;
	
	/**
	 * Criteria sent as strings; null means no constraint, and the key is then left out of the
	 * request. The click handler sets _level, _skillNum and _savvy.
	 */
	private String _level = null;
	private String _power = null;
	private String _exp = null;
	private String _loyal = null;
	private String _savvy = null;
	private String _skillNum = null;
	private String _skillNa = null;;
	private String _skillLv = null;;
	private String _salary = null;;
	

	@Override
	public View getView() {
        return _mainView;
	}

	@Override
	public void init(Context context, int w, int h) {
		
		_mainView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.staff_list_filter_dialog, null, false);

		_staffListFilterSureBtn = (Button)_mainView.findViewById(R.id.staffListFilterSureBtn);
		_staffListFilterSureBtn.setOnClickListener(sureBtnClick);
		
		_staffListFilterWV1 = (WheelView)_mainView.findViewById(R.id.staffListFilterWV1);
		_staffListFilterWV2 = (WheelView)_mainView.findViewById(R.id.staffListFilterWV2);
		_staffListFilterWV3 = (WheelView)_mainView.findViewById(R.id.staffListFilterWV3);

		_staffListFilterWV1.setCyclic(true);
		_staffListFilterWV1.setInterpolator(new AnticipateOvershootInterpolator());
		

		_staffListFilterWV2.setCyclic(true);
		_staffListFilterWV2.setInterpolator(new AnticipateOvershootInterpolator());
		

		_staffListFilterWV3.setCyclic(true);
		_staffListFilterWV3.setInterpolator(new AnticipateOvershootInterpolator());

	}

	/**
	 * Builds wheel entries: first an "all" entry with data 101, then numLevel entries whose data
	 * is i and whose label is i followed by a unit word. Type 5 picks a different unit word, and
	 * any other type uses the level word. With numLevel 11, index 0 holds 101 and index 11 holds
	 * 10.
	 */
	private StaffInfos.tagItemData[] getDataObj(int numLevel, int type) {
		List<StaffInfos.tagItemData> arrData = new ArrayList<StaffInfos.tagItemData>();
		String levelwordStr; //数字后面的单位文字
		if (type == 5) {
			levelwordStr = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_geWordStr,null);
		} else {
			levelwordStr = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_levelwordStr,null);
		}
		String sAll = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_allSkill,null);
		arrData.add(new StaffInfos.tagItemData(sAll,101));
		for (int i = 0; i < numLevel; i++) {
			String _value =i + levelwordStr;
			arrData.add(new StaffInfos.tagItemData(_value,i));
		}
		
		StaffInfos.tagItemData[] items = new StaffInfos.tagItemData[arrData.size()];
		
		return arrData.toArray(items);
	}
	
	/**
	 * Returns the localized title for types 1 to 5; any other type gives an empty string.
	 */
	public String getComboTitle(int type){
		String asPer = "";
		if (type == 1) {
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerLevel,null);
		} else if (type == 2) {
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerPower,null);
		} else if (type == 3) {
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerExp,null);
		} else if (type == 4) {
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerLoyal,null);
		} else if (type == 5) {
			asPer = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_asPerSkill,null);
		}
		return asPer;
	}
	
	/**
	 * Without parsed filter data, the wheels are not touched and _tagSend stays false, so confirm
	 * stays inert.
	 */
	private void bindFilterData() {
		if (_filterItem == null) {
			return;
		}

	
		
		_wv1Adapter = new ArrayWheelAdapter<StaffInfos.tagItemData>(getDataObj(_levelMax, 1));
		_staffListFilterWV1.setAdapter(_wv1Adapter);
		
		_wv2Adapter = new ArrayWheelAdapter<StaffInfos.tagItemData>(getDataObj(_levelMax, 5));
		_staffListFilterWV2.setAdapter(_wv2Adapter);
		
		// Wheel 3 has a fixed list: the "all" entry (101) followed by six localized options with
		// data 0 to 5.
		List<StaffInfos.tagItemData> arrData = new ArrayList<StaffInfos.tagItemData>();
		String sAll = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_allSkill,null);
		arrData.add(new StaffInfos.tagItemData(sAll,101));

		String s1 = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy0,null);
		arrData.add(new StaffInfos.tagItemData(s1,0));
		
		String s2 = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy1,null);
		arrData.add(new StaffInfos.tagItemData(s2,1));
		
		String s3 = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy2,null);
		arrData.add(new StaffInfos.tagItemData(s3,2));
		
		String s4 = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy3,null);
		arrData.add(new StaffInfos.tagItemData(s4,3));
		
		String s5= LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_Savvy4,null);
		arrData.add(new StaffInfos.tagItemData(s5,4));
		
		String s6= LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_tag_weijiadin,null);
		arrData.add(new StaffInfos.tagItemData(s6,5));
		
		StaffInfos.tagItemData[] item = new StaffInfos.tagItemData[arrData.size()];
		_wv3Adapter = new ArrayWheelAdapter<StaffInfos.tagItemData>(arrData.toArray(item));
		_staffListFilterWV3.setAdapter(_wv3Adapter);
		
		// Set last, so the click handler only reads adapters once all three exist.
		_tagSend = true;
	}
	
	/**
	 * Each non-null criterion is put under its server key, and haveParam records whether any was
	 * added.
	 */
	private void requestEmployeeNum() {
		if (_tagSend == false) {
			return;
		}

		Map obj = new HashMap();
		boolean haveParam = false;

		if (_level != null) {
			obj.put("Level", _level);
			haveParam = true;
		}
		if (_power != null) {
			obj.put("Power", _power);
			haveParam = true;
		}
		if (_exp != null) {
			obj.put("Experience", _exp);
			haveParam = true;
		}
		if (_loyal != null) {
			obj.put("Loyalty", _loyal);
			haveParam = true;
		}
		if (_savvy != null) {
			obj.put("Savvy", _savvy);
			haveParam = true;
		}
		if (_skillNum != null) {
			obj.put("SkillCount", _skillNum);
			haveParam = true;
		}
		if (_skillNa != null) {
			obj.put("Skill", _skillNa);
			haveParam = true;
		}
		if (_skillLv != null) {
			obj.put("SkillTotal", _skillLv);
			haveParam = true;
		}
		if (_salary != null) {
			obj.put("Pay", _salary);
			haveParam = true;
		}
		
		
		// 发送搜索条件
		unitStr();
		// The type-id strings are added only when non-empty.
		if (sendShopStr.length() > 0) {
			obj.put("ShopTypeIds", sendShopStr);
			haveParam = true;
		}
		if (sendDepStr.length() > 0) {
			obj.put("DepartmentTypeIds", sendDepStr);
			haveParam = true;
		}
		if (sendBuildStr.length() > 0) {
			obj.put("BuildingTypeIds", sendBuildStr);
			haveParam = true;
		}
		
		// 发送搜索条件
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_FILTER, "StaffUI.StaffFilter", haveParam ? obj : null);
		
	}
	
	private void unitStr(){
		
	}
	
	private String sendShopStr = "";
	private String sendDepStr = "";
	private String sendBuildStr = "";
	
	@Override
	public void show() {
		
		// Adapters from an earlier showing stay set, so confirm is blocked until new filter items
		// arrive and rebind the wheels.
		_tagSend = false;
		
		// Registered before the request so that handleEvent receives the reply.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_FILTER_ITEM, "StaffUI.StaffFilterItem", null);
	}

	@Override
	public void close() {
		// After unregistering, later replies are no longer delivered here; the criteria are
		// cleared so the next showing starts with no constraints.
		Client.getInstance().unRegisterObserver(this);
		
		_level = null;
		_power = null;
		_exp = null;
		_loyal = null;
		_savvy = null;
		_skillNum = null;
		_skillNa = null;;
		_skillLv = null;;
		_salary = null;;
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			case KEYS.KEY_NET_STAFF_FILTER_ITEM: {
				JSONObject obj = (JSONObject)aData;
				if (obj != null) {
					// Only the "Filter" part of the reply is parsed; if that yields null,
					// bindFilterData returns early.
					_filterItem = Utils.getObjFromJSONStringByTag("Filter", obj.toString(),StaffInfos.tagFilter.class);
					bindFilterData();
				}
			}
				break;
			case KEYS.KEY_NET_STAFF_FILTER: {
				JSONObject jsobj = (JSONObject)aData;
				// The popup closes before StaffNum is read, so it closes even when the count
				// cannot be read.
				PopupViewMgr.getInstance().closeWindowById(this.getId());
				try {
					// A missing "StaffNum" throws JSONException, which is only printed, so neither
					// the message nor the notification follows.
					int count = jsobj.getInt("StaffNum");
					// A count of zero or less shows the no-result message; otherwise observers get
					// KEY_MSG_STAFF_FILTER with the same result code and no data.
					if (count <= 0) {
						String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_GroupTip_8);
						PopupViewMgr.getInstance().showMessage(msg, 2);
					} else {
						Client.getInstance().notifyObservers(KEYS.KEY_MSG_STAFF_FILTER, iResultCode, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;
		}
	}
	
	/**
	 * Maps each wheel's selected entry to a criterion string. The "all" entry (data 101) becomes
	 * null so its key is omitted; on the level wheel, index 4 holds data 3 and gives "3".
	 */
	private View.OnClickListener sureBtnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (_tagSend == false) {
				return;
			}
			String none = null;
			StaffInfos.tagItemData tmpItem = _wv1Adapter.getItemObj(_staffListFilterWV1.getCurrentItem());
			// A null entry leaves the previous value of that criterion unchanged.
			if (tmpItem !=null) {
				_level = tmpItem.data == 101 ? none : Integer.toString(tmpItem.data);
			}
			tmpItem = _wv2Adapter.getItemObj(_staffListFilterWV2.getCurrentItem());
			if (tmpItem !=null) {
				_skillNum = tmpItem.data == 101 ? none : Integer.toString(tmpItem.data);
			}
			tmpItem = _wv3Adapter.getItemObj(_staffListFilterWV3.getCurrentItem());
			if (tmpItem !=null) {
				_savvy = tmpItem.data == 101 ? none : Integer.toString(tmpItem.data);
			}

			requestEmployeeNum();
			
		}
	};
}
