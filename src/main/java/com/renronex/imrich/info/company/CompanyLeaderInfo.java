/*
 * Holds one page of a department's senior staff together with department totals, exposed through
 * getters only. The int upgrade flag becomes a boolean, and the map and staff array are returned
 * without copying.
 */
package com.renronex.imrich.info.company;

import java.util.Map;

public class CompanyLeaderInfo {

	/**
	 * Map of string keys to ints; getHunterCoin returns this same instance.
	 */
	private Map<String, Integer> HunterCoin;
    
    private int Maxstaff;

    private int Page;

    private int PageMax;

    private int Staff;

    private int DepartmentLevel;
    
    private int DepartmentId;
    
    private int isUpgrade;

    private SeniorExecutive[] StaffList;

    public int getDepartmentId() {
        return DepartmentId;
    }

    public int getDepartmentLevel() {
        return DepartmentLevel;
    }

    public int getPage() {
        return Page;
    }
    public int getPageMax() {
        return PageMax;
    }
    
    public int getMaxstaff() {
        return Maxstaff;
    }

    public int getStaff() {
        return Staff;
    }

    public SeniorExecutive[] getStaffList() {
        return StaffList;
    }

    public boolean getIsUpgrade() {
		return isUpgrade == 1;
	}
    
    public Map<String, Integer> getHunterCoin() {
		return HunterCoin;
	}

	public class SeniorExecutive {
        public int StaffId;

        public String LeaderName;

        public int LeaderLevel;

        public String Photo;

        /**
         * isAccord stays a raw int, unlike isUpgrade, which getIsUpgrade turns into a boolean.
         */
        public int isAccord;
        
        public int JobLevel;
    }
}
