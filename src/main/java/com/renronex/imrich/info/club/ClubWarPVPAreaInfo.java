/*
 * Holds one PVP war area's settings and owner, along with a static shared instance, and isClubWin
 * compares the owning club id against the current player's club id obtained from Client.
 */
package com.renronex.imrich.info.club;

import com.renronex.imrich.base.Client;

public class ClubWarPVPAreaInfo {

    public int ClubWarAreaId;
    public int LodSilver;
    public int WinSilver;
    public float Brill;
    public int TiShen;
    public int ProTime;
    public int ProTimeLis;
    public int ClubYPeo;
    public Object ClubId;
    public Object ClubName;
    public int ButtonState;
    public int[] TMans;
    public int[] LimitLevel;

    /**
     * Shared static instance.
     */
    public static ClubWarPVPAreaInfo info;
    
    // True when the area's owning club is the current player's club
    public boolean isClubWin(){
        // Reads this object's own ClubId.
        String club = null;
        // ClubId is an Object, so only a String value can match; any other type, such as a number,
        // leaves club null and the result false. An empty string or the text "null" also gives
        // false.
        if(this.ClubId instanceof String){
            club = (String) this.ClubId;
        }
        boolean  win = false;
        if (club != null && club.length() != 0 && !club.equals("null")
                && club.equals(Client.getInstance().getPlayerinfo().playerinfo.getClubId())) {
            win = true;
        }
        return win;
    }
}
