/*
 * Data holder for one club area: its total earnings, whether the viewer is president, and a
 * per-member breakdown of earnings, shop and building counts and a map purchase count with its
 * limit.
 */
package com.renronex.imrich.info.club;

public class ClubAreaListInfo {

    public int Area;
    public long TotalEarn;
    public boolean IsPresident;
    public MemberInfoData[] MemberInfo;
    
    public class MemberInfoData{
        public String UserId;
        public String UserLogo;
        public String CompanyName;
        public int CompanyLevel;
        public long MemberEarn;
        public int BuyClubMapCount;
        public int ShopCount;
        public int BuildingCount;
        public int BuyClubMapLimit;
    }
}
