/*
 * Holds a viewed club's details as public fields with no behaviour: club values sit in
 * ClubInfoData, with the president's identity and three per-role float values nested under it. The
 * nested classes are inner, not static, so building one by hand needs an enclosing instance, e.g.
 * outer.new ClubInfoData().
 */
package com.renronex.imrich.info.club;

/**
 * FileName: LookClubInfo.java <br/>
 * Description:查看社团<br/>
 */
public class LookClubInfo {
    public ClubInfoData ClubInfo;

    public class ClubInfoData {
        public String Name;

        public String Logo;

        public int Number;

        public String TimeCreated;

        public PresidentData President;

        public int ClubId;

        public int BrandNum;

        public int Level;

        public String Note;

        public String qqNote;

        public boolean ApplyClubPower;

        public int Sliver;

        public int SkillSliver;

        public ShopAddData ShopAdd;

        public class PresidentData {
            public String NickName;

            public int UserId;

            public int CompanyId;
        }

        public class ShopAddData {
            public float Cluber;

            public float Deputy;

            public float President;
        }
    }
}
