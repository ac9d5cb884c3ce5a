/*
 * Holds the full record of one elite staff member in StaffData, returned by getEliteStaffData.
 */
package com.renronex.imrich.info.city;

import java.util.Map;

// 获取指定精英员工信息
public class CityEliteStaffInfo {

	public EliteStaffData StaffData;

	/**
	 * Returns the StaffData reference itself, or null while it is unset.
	 */
	public EliteStaffData getEliteStaffData() {
		return StaffData;
	}

	public class EliteStaffData {
		public int ChangeSkill1;
		public int ChangeSkill2;
		public int CompanyId;
		/**
		 * Experience, Loyalty and Power each come with a matching Level and Max field in this
		 * class.
		 */
		public int Experience;
		public int ExperienceLevel;
		public int ExperienceMax;
		public int Job;
		public int JobLevel;
		public int Judge;
		public int Level;
		public int Loyalty;
		public int LoyaltyLevel;
		public int LoyaltyMax;
		public int MaxJudge;
		public int MaxLevel;
		public int MaxRename;
		public String Name;
		public String Pay;
		public String Photo;
		public int Power;
		public int PowerLevel;
		public int PowerMax;
		public int RenameCount;
		public int Savvy;
		public int Sex;
		public int Sgroup;
		public String StaffSign;
		public int State;
		public int TimeCreated;
		public int UnitId;
		/**
		 * A String here, while CompanyId, StaffId and UnitId are ints.
		 */
		public String UserId;
		public int VipRename;

		public int StaffId;
		/**
		 * Maps each String key to a String array, so skills are looked up by key here, unlike the
		 * List of arrays that CityEliteChartsInfo uses.
		 */
		public Map<String, String[]> Skill;
		public String[] OpImg;
		public String[] Unit;
	}
}
