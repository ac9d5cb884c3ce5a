/*
 * Holds a club war PVP state: a head with both clubs, protection time, war type, times and an
 * OnSit value; users in a two-level integer-keyed map; word messages keyed by integer; and the
 * current time. Times here are longs, unlike the int times in ClubWarPVEInfo.
 */
package com.renronex.imrich.info.club;

import java.util.HashMap;
import java.util.Map;

public class ClubWarPVPInfo {

    public HeadData Head;
    public HashMap<Integer, Map<Integer, UserHeadData>> User;
    public Map<Integer, WordMessData> WordMess;
    public long NowTime;
    public int CanOptTime;

    public class HeadData {
        public AClubData AClub;
        public TClubData TClub;
        public int ProtTime;
        public int WarType;
        public long CreateTime;
        public long EndTime;
        public int OnSit;

        public class AClubData {
            public String ClubName;
            public String ClubLogo;
        }

        public class TClubData {
            public String ClubName;
            public String ClubLogo;
        }
    }

    public class WordMessData {
        
        public UserHeadData AUser;
        public UserHeadData TUser;
        public int Sit;
        public long Win;
        public long CreateTime;
        public long EndTime;
        public Object Word;
        
    }

    /**
     * UserHeadData is static, so it can be created without an outer instance, unlike the other
     * nested types here.
     */
    public static class UserHeadData {
        public long UserId;
        public String Logo;
        public String NickName;
        public int State;
        public int Result;


        
    }
}
