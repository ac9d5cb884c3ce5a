/*
 * Data holder for club fund records: a type value and an array of entries, each with a nickname,
 * user id, event value, Number and Goal as strings, and day and hour strings.
 */
package com.renronex.imrich.info.club;

public class ClubAccountInfo {

    public FundInfoData FundInfo;
    
    public class FundInfoData {
        public int Type;
        public CurrentData[] Current;
        
        public CurrentData[] getCurrent() {
            return Current;
        }
        
        public class CurrentData {
            public String NickName;
            public int Event;
            public String Number;
            public String Goal;
            public int UserId;
            public String Day;
            public String Hour;
        }
    } 
}
