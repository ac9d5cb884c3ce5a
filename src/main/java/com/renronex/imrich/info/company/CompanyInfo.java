/*
 * Read-only view of a company's state: private fields with getters only, set from inside the class
 * or by reflection. Most getters return a field unchanged; int flags become booleans true only for
 * 1, and getDepInfo rebuilds the department map as a list sorted by key. Arrays and department
 * entries are handed out without copying, so callers share them with this object.
 */
package com.renronex.imrich.info.company;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class CompanyInfo {
    /**
     * Separate from attentionCount; each getter reads only its own field.
     */
    private int Attention;

    private int CCoinTicket;

    private int ChangeCompanyNameTimes;

    private int ChangeCompanyNameVipLevel;

    private int CompanyId;

    private String CompanyLogo;

    private String CompanyName;

    private int CompanyState;

    private int CompanyType;

    /**
     * Coin and income totals use long while counts use int, so values past about 2.1 billion fit
     * only in the long fields.
     */
    private long GCoin;

    private int LevelUpTime;

    private int PraiseSpree;

    private int Way;

    private int SysTicket;

    private int SCoinTicket;

    private String TimeCreated;

    private int UserId;

    private int VipLevel;

    private int ClubWarScore;

    private int CompanyLevel;

    private int Staff;

    private int MaxStaff;

    private int MaxStaffNext;

    /**
     * YInCome, YuInCome and UpYincome are three distinct fields with near-identical names;
     * getYInCome and getYuInCome differ by one letter, so pick carefully.
     */
    private long YInCome;

    private int levelRank;

    private int LandNum;

    private long LandG;

    private int LandMax;

    private int BuildingNum;

    private long BuildingG;

    private int ShopArea;

    private long ShopG;

    private int ShopNum;

    private long TotalG;

    private int NextLodge;

    private int NextDepLimit;

    /**
     * getOpenShop returns this array itself, so writing into the result changes this object.
     */
    private int[] OpenShop;

    /**
     * Keyed by string and read through getDepInfo, which turns it into a list ordered by key.
     */
    private Map<String, DepartmentInfo> DepInfo;

    /**
     * Each is* flag is an int read as a boolean that is true only when it equals exactly 1, so 0,
     * 2 or -1 all give false.
     */
    private int isMaxLevel;

    private long YuInCome;

    private long UpInCome;

    private int isUpgrade;

    private long UpGCoin;

    private int isYuUpgrade;

    private int UpShop;

    private int isGCoinUpgrade;

    private int isShopUpgrade;

    private long UpYincome;

    private int isYincomeUpgrade;

    private int CanChangeLogoTimes;

    private int ChangeLogoTimes;

    private int IntervalTime;

    /**
     * lastTime and IntervalTime are plain ints handed back unchanged; no unit or conversion is
     * applied here.
     */
    private int lastTime;

    private int attentionCount;

    private int ChangeLogoVipLevel;

    private int LevelChangeCompanyNameTimes;

    private int CanChangeCompanyNameTimes;

    public int getCompanyId() {
        return CompanyId;
    }

    public int getUserId() {
        return UserId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public int getCompanyType() {
        return CompanyType;
    }

    public int getCompanyState() {
        return CompanyState;
    }

    public String getCompanyLogo() {
        return CompanyLogo;
    }

    public String getTimeCreated() {
        return TimeCreated;
    }

    public int getCompanyLevel() {
        return CompanyLevel;
    }

    public int getLevelUpTime() {
        return LevelUpTime;
    }

    public int getWay() {
        return Way;
    }

    public int getClubWarScore() {
        return ClubWarScore;
    }

    public int getAttention() {
        return Attention;
    }

    public int getSysTicket() {
        return SysTicket;
    }

    public int getSCoinTicket() {
        return SCoinTicket;
    }

    public int getCCoinTicket() {
        return CCoinTicket;
    }

    public int getPraiseSpree() {
        return PraiseSpree;
    }

    public int getVipLevel() {
        return VipLevel;
    }

    public int getChangeLogoVipLevel() {
        return ChangeLogoVipLevel;
    }

    public int getChangeLogoTimes() {
        return ChangeLogoTimes;
    }

    public int getCanChangeLogoTimes() {
        return CanChangeLogoTimes;
    }

    public int getChangeCompanyNameVipLevel() {
        return ChangeCompanyNameVipLevel;
    }

    public int getChangeCompanyNameTimes() {
        return ChangeCompanyNameTimes;
    }

    public int getCanChangeCompanyNameTimes() {
        return CanChangeCompanyNameTimes;
    }

    public int getLevelChangeCompanyNameTimes() {
        return LevelChangeCompanyNameTimes;
    }

    public int getStaff() {
        return Staff;
    }

    public int getMaxStaff() {
        return MaxStaff;
    }

    public int getMaxStaffNext() {
        return MaxStaffNext;
    }

    public long getGCoin() {
        return GCoin;
    }

    public long getYInCome() {
        return YInCome;
    }

    public long getYuInCome() {
        return YuInCome;
    }

    public int getLevelRank() {
        return levelRank;
    }

    public int getLandNum() {
        return LandNum;
    }

    public long getLandG() {
        return LandG;
    }

    public int getLandMax() {
        return LandMax;
    }

    public int getBuildingNum() {
        return BuildingNum;
    }

    public long getBuildingG() {
        return BuildingG;
    }

    public int getShopArea() {
        return ShopArea;
    }

    public long getShopG() {
        return ShopG;
    }

    public int getShopNum() {
        return ShopNum;
    }

    public long getTotalG() {
        return TotalG;
    }

    public boolean getIsMaxLevel() {
        return isMaxLevel == 1;
    }

    public int getNextLodge() {
        return NextLodge;
    }

    public int getNextDepLimit() {
        return NextDepLimit;
    }

    public int[] getOpenShop() {
        return OpenShop;
    }

    public boolean getIsUpgrade() {
        return isUpgrade == 1;
    }

    public long getUpInCome() {
        return UpInCome;
    }

    public boolean getIsYuUpgrade() {
        return isYuUpgrade == 1;
    }

    public long getUpGCoin() {
        return UpGCoin;
    }

    public boolean getIsGCoinUpgrade() {
        return isGCoinUpgrade == 1;
    }

    public int getUpShop() {
        return UpShop;
    }

    public boolean getIsShopUpgrade() {
        return isShopUpgrade == 1;
    }

    public long getUpYincome() {
        return UpYincome;
    }

    public boolean getIsYincomeUpgrade() {
        return isYincomeUpgrade == 1;
    }

    /**
     * Builds a fresh list each call, so reordering it does not touch DepInfo, though the
     * DepartmentInfo objects are shared. Returns null, not an empty list, when DepInfo is null,
     * and an empty list for an empty map.
     */
    public ArrayList<DepartmentInfo> getDepInfo() {
        if (DepInfo == null) {
            return null;
        }

        ArrayList<DepartmentInfo> infos = new ArrayList<DepartmentInfo>();
        // Entries are copied into a list because Collections.sort needs a List.
        ArrayList<Map.Entry<String, DepartmentInfo>> mappingList = new ArrayList<Map.Entry<String, DepartmentInfo>>(
                DepInfo.entrySet());

        // order departments by their map key
        Collections.sort(mappingList, new Comparator<Map.Entry<String, DepartmentInfo>>() {
            @Override
            public int compare(Map.Entry<String, DepartmentInfo> mapping1,
                    Map.Entry<String, DepartmentInfo> mapping2) {
                // Plain string comparison, not numeric: keys "1", "2" and "10" come out as "1",
                // "10", "2".
                return mapping1.getKey().compareTo(mapping2.getKey());
            }
        });

        // Values are taken in sorted key order; the keys themselves are dropped.
        for (Map.Entry<String, DepartmentInfo> map : mappingList) {
            infos.add(map.getValue());
        }

        return infos;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getLastTime() {
        return lastTime;
    }

    public int getIntervalTime() {
        return IntervalTime;
    }

    /**
     * Inner, not static, so creating one by hand needs a CompanyInfo instance; its ids and levels
     * are ints here, while CompanyDepartmentInfo holds them as strings.
     */
    public class DepartmentInfo {
        public int DepartmentId;

        public int DepartmentLevel;

        public int DepartmentType;

        public int UpgradeLevel;

        /**
         * Private, unlike its sibling fields, and read only through getIsUpgrade, which gives true
         * just for 1.
         */
        private int isUpgrade;
        
        public boolean getIsUpgrade() {
            return isUpgrade == 1;
        }
    }
}
