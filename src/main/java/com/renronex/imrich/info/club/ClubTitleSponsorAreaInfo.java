/*
 * Title sponsor area values: two counts, area, cando and a coin amount.
 */
package com.renronex.imrich.info.club;

public class ClubTitleSponsorAreaInfo {

    public int snum;
    public int ssum;
    public int area;
    public int cando;
    public long gcoin;
}
