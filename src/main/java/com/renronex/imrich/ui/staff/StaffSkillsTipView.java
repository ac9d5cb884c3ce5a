/*
 * Shows a one-tab popup that lays out ten work-skill slots and five mini-shop slots, and marks
 * which of them the staff member passed as data has learned. init binds each slot's views into a
 * holder and paints every slot in the unlearned, level-0 style. show takes the Skill map from
 * either of two staff data types, repaints all slots as unlearned, then lights each learned slot
 * with its level. getHolderById turns a skill id into a slot.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.adapter.StaffSkillChangeGVAadapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.Iterator;
import java.util.Map;

public class StaffSkillsTipView extends IPopupView {

	

	private Context _context;

	public final int[] PRO_SKILLS = StaffSkillChangeView.PRO_SKILLS;
	public final int[] SHOP_SKILLS = StaffSkillChangeView.SHOP_SKILLS;
	public final String BIG_ICON = "images/staff/learn_skill/";// icon目录
	public final String LAN_TAG ="lan_employee_type_tag_skillid";// 多语言标签
	public final int[][] ITEM_STYLE = StaffSkillChangeGVAadapter.ITEM_STYLE; // SKILL样式

	/**
	 * Two text colours read in init: index 0 (public_green) for learned skills and index 1
	 * (avt_txt_unenable) for unlearned ones; changeStyle picks one by state.
	 */
	private int[] _col;

	private DefaultHolder[] _proItems; // 工作技能
	private DefaultHolder[] _shopItems; // 迷你商店

	/**
	 * Root returned by getView; its single tab holds the inflated staff_skills_tip_view layout.
	 */
	private TabHost _mainHost;
	
	

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context,int x, int y) {
		_context = context;

		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();

		LayoutInflater mInflater = LayoutInflater.from(context);
		RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.staff_skills_tip_view, null, false);

		_mainHost.getTabContentView().addView(rl);

		// 加载tab内容
		String tabName = context.getResources().getString(R.string.lan_employee_type_title_skilltiptab);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffSkillsTipTab));

		_col = new int[2];
		_col[0] = _context.getResources().getColor(R.color.public_green);
		_col[1] = _context.getResources().getColor(R.color.avt_txt_unenable);

		// Array position becomes the holder index, so the container proSkillItem0 is the slot that
		// getHolderById returns for skill id 1.
		int[] proItemUIIds = { R.id.proSkillItem0, R.id.proSkillItem1, R.id.proSkillItem2, R.id.proSkillItem3,
				R.id.proSkillItem4, R.id.proSkillItem5, R.id.proSkillItem6, R.id.proSkillItem7, R.id.proSkillItem8,
				R.id.proSkillItem9 };
		
		int[] shopItemUIIds = { R.id.shopSkillItem0, R.id.shopSkillItem1, R.id.shopSkillItem2, R.id.shopSkillItem3,
				R.id.shopSkillItem4 };

		_proItems = new DefaultHolder[proItemUIIds.length];
		_shopItems = new DefaultHolder[shopItemUIIds.length];

		initUIItems(_proItems, proItemUIIds, rl);
		initUIItems(_shopItems, shopItemUIIds, rl);

		initData(_proItems, PRO_SKILLS);
		initData(_shopItems, SHOP_SKILLS);
	}

	/**
	 * Finds each slot container by id inside rl and fills a new holder with the five child views
	 * found under the shared ids; uiArr must be at least as long as uiids.
	 */
	private void initUIItems(DefaultHolder[] uiArr, int[] uiids, RelativeLayout rl) {
		for (int i = 0; i < uiids.length; i++) {
			RelativeLayout ll = (RelativeLayout) rl.findViewById(uiids[i]);

			uiArr[i] = new DefaultHolder();

			uiArr[i].contentRL = (RelativeLayout) ll.findViewById(R.id.contentRL);
			uiArr[i].tempRL1 = (RelativeLayout) ll.findViewById(R.id.tempRL1);
			uiArr[i].tempImgV1 = (ImageView) ll.findViewById(R.id.tempImgV1);
			uiArr[i].tempTV1 = (TextView) ll.findViewById(R.id.tempTV1);
			uiArr[i].tempTV2 = (TextView) ll.findViewById(R.id.tempTV2);

		}
	}

	/**
	 * Paints slot i with skill id skillids[i] in the unlearned style (state 2, level 0); skillids
	 * must not be longer than uiArr, or indexing past the holders throws.
	 */
	private void initData(DefaultHolder[] uiArr, int[] skillids) {
		for (int i = 0; i < skillids.length; i++) {
			changeStyle(uiArr[i], skillids[i], 2, 0);
		}
	}

	/**
	 * State 1 gives the learned look: icon <skillid>.jpg, colour _col[0] and background pair
	 * ITEM_STYLE[1]; any other state uses <skillid>_b.jpg, _col[1] and ITEM_STYLE[2]. Both
	 * branches set the level text and the name looked up under LAN_TAG plus the id, e.g.
	 * lan_employee_type_tag_skillid7 for skill 7. A null holder is ignored.
	 */
	private void changeStyle(DefaultHolder ho, int skillid, int state, int level) {
		if (ho != null) {
			ResMgr mgr = ResMgr.getInstance();
			if (state == 1) {
				ho.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON + skillid + ".jpg"));
				ho.tempTV1.setTextColor(_col[0]);
				ho.tempTV1.setText(Integer.toString(level));
				ho.tempTV2.setTextColor(_col[0]);
				ho.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + skillid, null, null) );
				ho.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][0], 0, 0));
				ho.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][1], 0, 0));
			} else {
				ho.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets(BIG_ICON + skillid + "_b.jpg"));
				ho.tempTV1.setTextColor(_col[1]);
				ho.tempTV1.setText(Integer.toString(level));
				ho.tempTV2.setTextColor(_col[1]);
				ho.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + skillid, null, null) );
				ho.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][0], 0, 0));
				ho.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][1], 0, 0));
			}
		}
	}

	// 得到holder
	public DefaultHolder getHolderById(int skillId) {
		// Ids 1–10 map to _proItems[id - 1] and 11–15 to _shopItems[id - 11], e.g. skill 12 gives
		// _shopItems[1]; zero, negatives and ids above 15 return null, which show skips.
		if (skillId > 0 && skillId <= 10) {					// 工作技能
			return _proItems[skillId - 1];
		} else if (skillId >= 11 && skillId <= 15) {	// 迷你商店
			return _shopItems[skillId - 11];

		}
		return null;
	}
	

	@Override
	public void show() {
		Map<String, String[]> skills = null;
		// Data of any other type, or null, leaves skills null and the slots keep whatever they
		// last showed.
		if(getData() instanceof StaffInfos.tagStaffBaseInfo){
			StaffInfos.tagStaffBaseInfo data = (StaffInfos.tagStaffBaseInfo) getData(); 
			skills = data.Skill;
		}else if(getData() instanceof StaffListInfo.tagStaffData){
			StaffListInfo.tagStaffData data = (StaffListInfo.tagStaffData) getData(); 
			skills = data.Skill;
		}
		
		
		if(skills != null){
			
			// Resetting first means lights from an earlier call to show do not carry over to this
			// data.
			initData(_proItems, PRO_SKILLS);
			initData(_shopItems, SHOP_SKILLS); 
			
			Iterator<Map.Entry<String, String[]>> iter = skills.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String[]> entry = iter.next();
				// Keys must be decimal integers or parseInt throws; a non-null value must hold the
				// level at index 1, e.g. "3" there lights the slot showing level 3.
				int skillId = Integer.parseInt(entry.getKey()); 
				String[] val = entry.getValue();
				DefaultHolder holder = this.getHolderById(skillId);
				if(holder != null && val != null){
					changeStyle(holder, skillId, 1,Integer.parseInt(val[1])); 
				}
			}
			
		}
		
	}

	@Override
	public void close() {

	}

	private class DefaultHolder {

		RelativeLayout contentRL;
		RelativeLayout tempRL1;
		ImageView tempImgV1;
		TextView tempTV1;
		TextView tempTV2;
	}

}
