/*
 * Club settings: the club id and an IsAllow value held as an int.
 */
package com.renronex.imrich.info.club;

public class ClubSettingInfo {
    
    public SettingsData Settings;
    
    public class SettingsData{
        public int ClubId;
        public int IsAllow;
    }

}
