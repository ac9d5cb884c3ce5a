/*
 * Data holder for a brand's member list: a summary block of counts and button values, and an array
 * with one row per member.
 */
package com.renronex.imrich.info.club;

import java.util.Map;

public class BrandMemberListInfo {
    
    public InfoData Info;
    public MemberListData[] MemberList;
    
    public class InfoData{
        public int BrandUserNum;
        public int MaxBrandUserNum;
        public int btn_Approve;
        public int btn_Fire;
    }
    
    public class MemberListData{
        public String CompanyName;
        public String CompanyLogo;
        public int CompanyLevel;
        public int VipLevel;
        /**
         * OffLine is a string map rather than a single value, unlike IsOnline, which is a boolean.
         */
        public Map<String,String> OffLine;
        public int Type;
        public int JoinDays;
        public int LastTime;
        public int BrandUserId;
        public String UserId;
        public int EndowTotal;
        public int UserType;
        public int CompanyId;
        public boolean IsOnline;
    }

}
