/*
 * Holds the skill entries for the unlock list, each exposing logo, id, level and street
 * requirement through getters.
 */
package com.renronex.imrich.info.persona;

/** 
 * 界面数据:技能解锁列表
 */
public class PersonaSkillListInfo {
	private SkillInfo []skillManageArray;
	
	public class SkillInfo{
		/**logo */
		private String logoUrl;
		/**技能id*/
		private int skillId;
		/** 技能等级经验 */
		private int skillLevel;
		/**技能要求解锁情况值 */
		private int streetId;
		private int StreetId;
		
		public int getSkillLevel() {
			return skillLevel;
		}
		public int getSkillId() {
			return skillId;
		}
		public int getStreetId() {
			// Sums both street fields, so a value set in either one comes through; for example, 0
			// and 4 give 4.
			return streetId+StreetId;
		}
		public String getLogoUrl() {
			return logoUrl;
		}
	}

	public SkillInfo[] getSkillManageArray() {
		return skillManageArray;
	}
}
