/*
 * Data holder pairing one brand's summary counts with an array of member rows; each member row
 * also carries a select flag, read through isSelect and written through setSelect.
 */
package com.renronex.imrich.info.club;

public class BrandApprovaInfo {

    public BrandInfoData BrandInfo;
    public MembersData[] Members; 
    
    public class BrandInfoData{
        public int BrandId; 
        public int BrandLevel;
        public int BrandUserNum;
        public int JoinNum;
        public int MaxBrandUser;
    }
    
    public class MembersData{
        public int BrandUserId;
        public int CompanyId;
        public int CompanyLevel;
        public String CompanyLogo;
        public String CompanyName;
        public String NickName;
        public int Online;
        public int VipLevel;
        public String UserId;
        public String TimeCreated;
        public int LastTime;
        public int time;
        /**
         * Selection state is kept on the row itself and is false on each new row until setSelect
         * is called.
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
