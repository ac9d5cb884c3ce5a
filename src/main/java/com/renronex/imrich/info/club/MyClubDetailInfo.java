/*
 * Holds the current user's club details as public fields with no behaviour: club values, the
 * user's own role fields, permission switches, opening limits under OpenStatus and per-role float
 * values under ShopAdd. Nothing is computed here; readers take each field as given.
 */
package com.renronex.imrich.info.club;

import java.util.List;

/**
 * FileName: MyClubDetailInfo.java <br/>
 */
public class MyClubDetailInfo {
    public MyClubInfoData MyClubInfo;

    public class MyClubInfoData {
        public int UserId;

        public String Name;

        public String Logo;

        public int Number;

        public int MaxNumber;

        public String TimeCreated;

        public int PresidentId;

        public int ClubId;

        public int RecevieNumber;

        /**
         * Declared with a wildcard element type, so callers can read items only as Object and can
         * add nothing but null.
         */
        public List<?> OpenDoublePVE;

        public int BrandNum;

        public int Level;

        public String Note;

        public String qqNote;

        public long Fund;

        public int Sliver;

        public int SkillSliver;

        public int UserType;

        public int CompanyId;

        public String NickName;

        /**
         * Boxed Long, unlike the other numbers here, so it can hold null; unboxing it in
         * arithmetic then throws NullPointerException.
         */
        public Long Cost;

        public boolean LogoPower;

        public boolean NotePower;

        public boolean EditNotePower;

        public boolean ClubQQPower;

        public boolean RenamePower;

        public boolean ExitPower;

        public boolean UpgradePower;

        public boolean DonatePower;

        /**
         * An int, not a boolean like the other power fields, so checks against it must compare
         * numbers.
         */
        public int LookAccountPower;

        public OpenStatusData OpenStatus;

        public int MapSizeId;

        public int ModiName;

        public int UploadNum;

        public ShopAddData ShopAdd;

        public class OpenStatusData {
            public int LogoLevel;

            public int NameMax;

            public int NameLevel;

            public int Width;

            public int Height;

            public int UploadMax;
        }

        public class ShopAddData {
            public float Cluber;

            public float Deputy;

            public float President;
        }
    }
}
