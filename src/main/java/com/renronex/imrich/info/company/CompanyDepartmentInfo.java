/*
 * Read-only view of one department: private fields with getters only and no constructor or
 * setters, so values can be set only from inside the class or by reflection. Several getters turn
 * int flags into booleans, while identifiers come back as strings and counts and levels as ints.
 */
package com.renronex.imrich.info.company;

import java.util.Map;

public class CompanyDepartmentInfo {
    /**
     * The getter hands back this same map, not a copy, so changes a caller makes through it are
     * seen here too.
     */
    private Map<String, Integer> ChargeSkillUpgrade;

    private String DepartmentId;

    private String DepartmentType;

    private String DepartmentLevel;

    /**
     * Staff count kept as a String while maxstaff is an int; comparing the two needs parsing,
     * which throws NumberFormatException on a non-numeric value.
     */
    private String staff;

    private int NextLevelAdd;

    private int maxstaff;

    private String UserId;

    private String CompanyId;

    private int depnumber;

    private String DepartmentLogo;

    /**
     * Flag fields like this one are exposed as booleans that are true only for exactly 1; 0, 2 or
     * -1 all read as false.
     */
    private int isMaxlevel;

    private int isupgrade;

    private String LeaderName;

    private int LeaderLevel;

    private int isChargeLevelUpgrade;

    private int isChargeSkillUpgrade;

    private int ChargeLevelUpgrade;

    private int ComLevel;

    private int UpgradeBecome;

    private int isComLevelUpgrade;

    private int SilverCoin;

    private int ReceiveSilverCoin;

    private int AddSilver;

    private int ClubId;

    public String getDepartmentId() {
        return DepartmentId;
    }

    public String getDepartmentType() {
        return DepartmentType;
    }

    public String getDepartmentLevel() {
        return DepartmentLevel;
    }

    public String getStaff() {
        return staff;
    }

    public int getMaxstaff() {
        return maxstaff;
    }

    public int getNextLevelAdd() {
        return NextLevelAdd;
    }

    public int getClubId() {
        return ClubId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public int getDepnumber() {
        return depnumber;
    }

    public String getDepartmentLogo() {
        return DepartmentLogo;
    }

    public boolean getIsMaxlevel() {
        return isMaxlevel == 1;
    }

    public boolean getIsupgrade() {
        return isupgrade == 1;
    }

    public String getLeaderName() {
        return LeaderName;
    }

    public int getLeaderLevel() {
        return LeaderLevel;
    }

    public boolean getIsChargeLevelUpgrade() {
        return isChargeLevelUpgrade == 1;
    }

    public boolean getIsChargeSkillUpgrade() {
        return isChargeSkillUpgrade == 1;
    }

    public int getChargeLevelUpgrade() {
        return ChargeLevelUpgrade;
    }

    public Map<String, Integer> getChargeSkillUpgrade() {
        return ChargeSkillUpgrade;
    }

    public int getComLevel() {
        return ComLevel;
    }

    public boolean getIsComLevelUpgrade() {
        return isComLevelUpgrade == 1;
    }

    public int getUpgradeBecome() {
        return UpgradeBecome;
    }

    public int getSilverCoin() {
        return SilverCoin;
    }

    public int getReceiveSilverCoin() {
        return ReceiveSilverCoin;
    }

    public int getAddSilver() {
        return AddSilver;
    }
}
