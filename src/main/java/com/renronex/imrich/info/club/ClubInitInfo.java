/*
 * Member status and club id, the id held as a string.
 */
package com.renronex.imrich.info.club;

public class ClubInitInfo {
    public int MemberStatus;
    public String ClubId;
}
