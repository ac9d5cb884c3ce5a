/*
 * Holds a club member list with club counts and the viewer's power flags; each member row carries
 * company and vip info, an online flag and a nested offline record of a value and a unit.
 */
package com.renronex.imrich.info.club;

public class ClubMemberListInfo {

    public MemberListData[] MemberList;
    public ClubCountData ClubCount;
    public PowersData Powers;
    
    public class PowersData{
        public boolean RecruitPower;
        public boolean VerifyPower;
        public boolean QzonePower;
        public boolean ApplClubPower;
    }
    
    public class ClubCountData{
        /**
         * Counts here are strings, whereas ClubApprovaInfo keeps the same-named counts as ints.
         */
        public String ClubNumber;
        public String AddNumber;
        public String ApplyNumber;
    }
    
    public class MemberListData{
        public String OffTime;
        public String UserId;
        public int CompanyId;
        public int UserType;
        public boolean IsOnline;
        public String CompanyName;
        public String UserLogo;
        public int VipLevel;
        public int CompanyLevel;
        public int AddClubDay;
        public String EndowNum;
        public OffLineData OffLine;
        
        public class OffLineData{
            public String vals;
            public String unit;
        }
    }
}
