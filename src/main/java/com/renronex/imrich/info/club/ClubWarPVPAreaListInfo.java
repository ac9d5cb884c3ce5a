/*
 * Integer-keyed map of war areas plus a shared static instance; the nested ClubWarPVPAreaInfo is a
 * different type from the top-level one.
 */
package com.renronex.imrich.info.club;

import java.util.Map;

public class ClubWarPVPAreaListInfo {

    public Map<Integer,ClubWarPVPAreaInfo> List;
    public static ClubWarPVPAreaListInfo info;
    
    public class ClubWarPVPAreaInfo{
        public int[] LimitLevel;
        public Object ClubId;
        public Object ClubName;
        public int BrilLogo;
        public int ClubLevel;
        public int ClubWarAreaId;
    }

}
