/*
 * Data holder for club join approval: club count totals and a list of pending entries, each with
 * its own select flag read through isSelect and written through setSelect.
 */
package com.renronex.imrich.info.club;

public class ClubApprovaInfo {
        
    public VerifyListData[] VerifyList;
    public ClubCountData ClubCount;
    
    public class ClubCountData{
        public int ClubNumber;
        public int AddNumber;
        public int ApplyNumber;
    }
    
    public class VerifyListData{
        
        public String UserLogo;
        public String UserId;
        public String CompanyName;
        public String NickName;
        public String TimeCreated;
        public int OffLine;
        public int VipLevel;
        public int CompanyId;
        public int CompanyLevel;
        public String OffTime;
        public boolean IsOnline;
        /**
         * Client-side selection state; it starts false on each new entry.
         */
        public boolean select;
        
        public boolean isSelect() {
            return select;
        }
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
