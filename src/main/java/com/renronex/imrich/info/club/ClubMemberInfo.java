/*
 * Holds one club member's profile and power flags, with image and title turning the Brand map into
 * arrays of brand types and brand names.
 */
package com.renronex.imrich.info.club;

import java.util.Iterator;
import java.util.Map;

public class ClubMemberInfo {

    public MemberInfoData MemberInfo;
    
    public class MemberInfoData{
        public String NickName;
        public String UserId;
        public String UserLogo;
        public int CompanyId;
        public String CompanyName;
        public int CompanyLevel;
        public int UserType;
        public boolean IsOnline;
        public boolean ModiNotePower;
        public boolean IsMySelf;
        public boolean KickMemberPower;
        public boolean IsDeputy;
        public boolean AppointPower;
        public String Note;
        public int VipLevel;
        public float AddClubDay;
        public long EndowNum;
        public Map<Integer,Map<String,String>> Brand;
        
        public int[] image(){
            int i = 0;
            // The array is sized to the map, so an empty Brand map gives an empty array; each
            // entry's BrandType string is parsed to int, and an absent or non-numeric value makes
            // parseInt throw.
            int[] im = new int[Brand.size()];
            Iterator<Integer> iter_hash = Brand.keySet().iterator();
            while (iter_hash.hasNext()) {
                int index = iter_hash.next();   
                im[i] = Integer.parseInt(Brand.get(index).get("BrandType"));
                i++;
            }
            return im;
        }
        
        public String[] title(){
            int i = 0;
            // Collects each entry's BrandName in key-iteration order with the same loop as image;
            // an entry without a name leaves null in its slot.
            String[] t = new String[Brand.size()];
            Iterator<Integer> iter_hash = Brand.keySet().iterator();
            while (iter_hash.hasNext()) {
                int index = iter_hash.next();   
                t[i] = Brand.get(index).get("BrandName");
                i++;
            }
            return t;
        }
    }
}
