/*
 * Holds a club war PVE state under List: a head with the two clubs, protection time, war type and
 * times; users in a two-level integer-keyed map; word messages keyed by integer; and current time
 * and score fields. UserData exposes setters for State and Result, so a row can be updated in
 * place.
 */
package com.renronex.imrich.info.club;

import java.util.HashMap;
import java.util.Map;

public class ClubWarPVEInfo {

    public ListData List;

    public class ListData {

        public HeadData Head;
        public HashMap<Integer, Map<Integer, UserData>> User;
        public Map<Integer, WordMessData> WordMess;
        public int NowTime;
        public int CanOptTime;
        /**
         * NeedScore appears both here and in HeadData; they are separate fields filled
         * independently.
         */
        public int NeedScore;
        public int UnusualTag;

        public class HeadData {

            public AClubData AClub;
            public TClubData TClub;
            public int ProtTime;
            public int WarType;
            public int NeedScore;
            public int CreateTime;
            public int EndTime;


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
            public Map<String, String> AUser;
            public Map<String, String> TUser;
            public int Sit;
            /**
             * Win is a string here, while ClubWarPVPInfo keeps Win as a long.
             */
            public String Win;
            public int CreateTime;
            public int EndTime;
            
        }

        public class UserData {
            public String UserId;
            public String Logo;
            public String NickName;
            public int State;
            public int Result;

            public void setState(int state) {
                this.State = state;
            }

            public void setResult(int result) {
                this.Result = result;
            }

        }
    }

}
