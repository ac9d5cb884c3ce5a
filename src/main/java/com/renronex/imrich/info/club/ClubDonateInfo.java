/*
 * Donation settings for a club: club id, coin and ticket rates, and a maximum coin donation.
 */
package com.renronex.imrich.info.club;

public class ClubDonateInfo {
    
    public DonateInfoData DonateInfo;
    
    public class DonateInfoData{
        public int ClubId;
        public long GCoinRate;
        public int SilverTicketRate;
        public long EndowGCoinMax;
    }

}
