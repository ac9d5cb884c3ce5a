/*
 * Club level, a clubadds string, and integer-keyed sponsor entries as string maps.
 */
package com.renronex.imrich.info.club;

import java.util.Map;

public class ClubTitleSponsorListInfo {

    public int clublevel;
    public String clubadds;
    public Map<Integer,Map<String,String>> list;
}
