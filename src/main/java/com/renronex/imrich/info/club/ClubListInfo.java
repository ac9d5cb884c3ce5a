/*
 * Holds a page of clubs: ClubList carries paging values and an array of Lists entries, each entry
 * describing one club with logo, name, creation time, id, member counts, status, brand count,
 * level and apply count. Lists is declared as an inner class of ClubListInfo itself, not of
 * ClubList, so each entry is tied to an outer ClubListInfo instance. Entry fields are private and
 * reached through plain getters and setters.
 */
package com.renronex.imrich.info.club;

public class ClubListInfo {

    /**
     * The field and the nested type share the name ClubList; Java keeps field and type names in
     * separate namespaces, so both resolve.
     */
    public ClubList ClubList;

    public class ClubList {
        public int Pager;
        public Lists[] Lists;
        public int Total;
        public int Page;
    }

    public class Lists {
        private String Logo;
        private String Name;
        private String TimeCreated;
        /**
         * ClubId is a string here, while ClubExplainInfo keeps the club id as an int.
         */
        private String ClubId;
        private int Cluber;
        private int TotalCluber;
        private int Status;
        private int BrandNum;
        private int Level;
        private int ApplyNum;
        
        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getTimeCreated() {
            return TimeCreated;
        }

        public void setTimeCreated(String TimeCreated) {
            this.TimeCreated = TimeCreated;
        }

        public String getClubId() {
            return ClubId;
        }

        public void setClubId(String ClubId) {
            this.ClubId = ClubId;
        }

        public int getCluber() {
            return Cluber;
        }

        public void setCluber(int Cluber) {
            this.Cluber = Cluber;
        }
        
        public int getTotalCluber() {
            return TotalCluber;
        }

        public void setTotalCluber(int TotalCluber) {
            this.TotalCluber = TotalCluber;
        }
        
        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
        
        public int getBrandNum() {
            return BrandNum;
        }

        public void setBrandNum(int BrandNum) {
            this.BrandNum = BrandNum;
        }
        
        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }
        
        public int getApplyNum() {
            return ApplyNum;
        }

        public void setApplyNum(int ApplyNum) {
            this.ApplyNum = ApplyNum;
        }
    }

}
