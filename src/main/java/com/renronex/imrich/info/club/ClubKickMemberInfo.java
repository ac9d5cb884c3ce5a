/*
 * Holds kick-member data: per-brand string maps and a coin cost, with getAccount summing every
 * brand's FineAccount.
 */
package com.renronex.imrich.info.club;

import java.util.Iterator;
import java.util.Map;

public class ClubKickMemberInfo {
    
    public KickMemberData KickMember;
    
    public class KickMemberData{
        public Map<Integer,Map<String,String>> Brand;
        public long CostGCoin;
        private int fineTotal;
        private Integer index;
        
        public int getAccount(){
            // Reset on each call so repeated calls don't add up; FineAccount values "10" and "5"
            // give 15, and an absent or non-numeric value makes parseInt throw.
            fineTotal = 0;
            Iterator<Integer> iter_hash = Brand.keySet().iterator();
            while (iter_hash.hasNext()) {
                index = iter_hash.next();   
                fineTotal = Integer.parseInt(Brand.get(index).get("FineAccount"))+fineTotal;
            }
            return fineTotal;
        }
    }
}
