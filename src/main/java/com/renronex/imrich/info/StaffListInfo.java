/*
 * Holds one page of a staff list, together with the manager level and building and department
 * skill data, and gives typed access to the untyped maps.
 */
package com.renronex.imrich.info;

import java.util.Map;

public class StaffListInfo {
	public int PageTotal;
	public int RowTotal;
	public int Page;
	private tagStaffData StaffData[];
	private Map<String, Integer> BuildSkill;
	private Map<String, Integer> MangerInfo;
	private Map<String, Object> DepSkill;

	/**
	 * Returns -1 when MangerInfo is absent. When it is present, it must contain "Level", because
	 * the Integer is unboxed.
	 */
	public int getManagerLevel() {
		int level = -1;
		if (MangerInfo != null) {
			level = MangerInfo.get("Level");
		}
		return level;
	}
	
	public Map<String, Integer> getBuildSkill() {
		return BuildSkill;
	}
	/**
	 * Casts without checking: DepSkill must be set, and its "Skill" entry must be a map with
	 * Double values when read.
	 */
	public Map<String, Double> getDepSkills() {
		return (Map<String, Double>)DepSkill.get("Skill");
	}
	/**
	 * Rounds the Double level half up, so 2.5 gives 3 and 2.4 gives 2; DepSkill must be set.
	 */
	public int getDepLevel() {
		return (int)Math.round((Double)DepSkill.get("Level"));
	}
	public tagStaffData[] getStaffData() {
		return StaffData;
	}
	public void setStaffData(tagStaffData[] staffData) {
		this.StaffData = staffData;
	}

	public class tagStaffData {
		public int StaffId;
		public String Photo;
		public String Name; 
		public int Sex;
		public int Level;
		public int Experience;
		public int Power;
		public int Loyalty;
		public int Savvy;
		public int Fit;
		public int Pay;
		public int CanDisMiss;
		public int State;
		public String[] Unit;
		public int UnitId;
		public String UserId;
		public int Sgroup;
		public int CompanyId;
		public int Loyalty_;
		public int Experience_;
		public int Power_;
		public int ChangeSkill1;
		public int ChangeSkill2;
		public int StaffSign;
		public Map<String, String[]> Skill;
		
		public int JobLevel;
		public int Job;
		public int Judge;
		public long TimeCreated;
		
		 public boolean falg=false;
		 
		 private boolean select;
			
		 public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean select) {
			this.select = select;
		}
	}
}
