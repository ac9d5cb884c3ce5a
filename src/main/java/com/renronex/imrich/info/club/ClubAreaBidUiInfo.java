/*
 * Flat holder of an area bid: area, fund and coin amounts, and time strings.
 */
package com.renronex.imrich.info.club;

public class ClubAreaBidUiInfo {
    public int area;
    public long clubfund;
    public long gcoin;
    public String opentime;
    public String dotime;
    public long limitgcoin;
}
