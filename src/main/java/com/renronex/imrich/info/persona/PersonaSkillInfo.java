/*
 * Holds one skill's state, such as level, experience bounds, prices and requirements, alongside
 * UNLEARN and LEARNED constants. Static helpers map a skill id to a localized name through
 * resource keys built from the id.
 */
package com.renronex.imrich.info.persona;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.Map;

public class PersonaSkillInfo {		
	public static final int UNLEARN = 2;
	public static final int LEARNED = 3;
	
	public SkillInfo skillManageArray;
	public int flag;
	
	public class SkillInfo{
		/**logo */
		public String logoUrl;
		/**技能id*/
		public int skillId;
		/**技能等级经验进度中经验前值*/
		public int skillProcessFront;
		/**技能等级经验进度中经验后值*/
		public int skillProcessBack;
		/**技能当前等级，为0表示尚未学习*/
		public int skillLevel;
		/**是否为最大等级*/
		public boolean isFull;
		/**当前等级价格*/
		public String currentPrice;
		/**技能升级到达等级*/
		public int NeedStreetId;
		public int activeNeedSilver;
		/**是否有下一等级*/
		public boolean nextLevelIsFull;
		/**下一等级价格*/
		public String nextPrice;
		/**下一等级增加幅度*/
		public Map<Integer, Integer> SkillPromate;
		/**当前街道id是否到达该技能等级要求*/
		public boolean isArrive;
		/**是否已习得技能*/
		public boolean isStudy;
		/**是否为顶级技能*/
		public boolean isFullLevel;
	}
	
	public static String getSkillNameById(String skillId){
		String name = null;
		// For example, skill id "7" gives key "persona_type_tag_skilltype7". That key is resolved
		// to a string resource id, and null is returned when the id is not positive.
		String key = "persona_type_tag_skilltype"+skillId;
		int rid = ResourcesUtils.getId(R.string.class, key);
		if(rid > 0){
			name = LanguageXmlMgr.getXmlTextValue(rid, null);
		}
		return name;
	}
	/**
	 * 获取skillId对应的技能全名
	 */	
	public static String getSkillFullName(String skillId){
		String name = null;
		// Works like getSkillNameById but with prefix "persona_type_tag_skillid"; for example, "7"
		// gives "persona_type_tag_skillid7". A missing resource leaves null.
		String key = "persona_type_tag_skillid"+skillId;
		int rid = ResourcesUtils.getId(R.string.class, key);
		if(rid > 0){
			name = LanguageXmlMgr.getXmlTextValue(rid, null);
		}
		return name;
	}
}
