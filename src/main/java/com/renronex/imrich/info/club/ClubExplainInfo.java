/*
 * Holds a club's explanatory info: club id, online state, silver amounts, a note, a user id and
 * nickname, plus per-rank shop bonus floats. The outer ClubListInfo field wraps one ExplainData
 * whose scalar fields are private and reached through accessors, while ShopAdd and the ShopAddData
 * floats are public and also have accessors.
 */
package com.renronex.imrich.info.club;

public class ClubExplainInfo {
    public ExplainData ClubListInfo;

    public class ExplainData {

        public ShopAddData ShopAdd;
        private int ClubId;
        private boolean OnLineState;
        private int SkillSliver;
        private String Note;
        private int Sliver;
        private int UserId;
        private String NickName;
         
        /**
         * getCluber and setCluber read and write ClubId; the nested ShopAddData has a float
         * getCluber of its own, and the two are unrelated.
         */
        public int getCluber(){
            return this.ClubId;
        }
        public void setCluber(int ClubId){
            this.ClubId = ClubId;
        }
        public boolean getOnLineState(){
            return this.OnLineState;
        }
        /**
         * Writes the value that getOnLineState returns.
         */
        public void setOnLineStater(boolean OnLineState){
            this.OnLineState = OnLineState;
        }
        public int getSkillSliver(){
            return this.SkillSliver;
        }
        public void setSkillSliver(int SkillSliver){
            this.SkillSliver = SkillSliver;
        }
        public String getNote(){
            return this.Note;
        }
        public void setNote(String Note){
            this.Note = Note;
        }
        public int getSliver(){
            return this.Sliver;
        }
        public void setSliver(int Sliver){
            this.Sliver = Sliver;
        }
        public int getUserId(){
            return this.UserId;
        }
        public void setUserId(int UserId){
            this.UserId = UserId;
        }
        public String getNickName(){
            return this.NickName;
        }
        public void setNickName(String NickName){
            this.NickName = NickName;
        }
        /**
         * Shop bonus per rank as floats; the fields are public, so they can be set directly as
         * well as through the setters.
         */
        public class ShopAddData{
            public float President;
            public float Deputy;
            public float Cluber;
            
            public float getPresident(){
                return this.President;
            }
            public void setPresident(float President){
                this.President = President;
            }
            public float getDeputy(){
                return this.Deputy;
            }
            public void setDeputy(float Deputy){
                this.Deputy = Deputy;
            }
            public float getCluber(){
                return this.Cluber;
            }
            public void setCluber(float Cluber){
                this.Cluber = Cluber;
            }
        }
    }
}
