/*
 * Data holder for one brand's full detail: fund, identity, button values, leader, level, upgrade
 * values and a nested logo configuration.
 */
package com.renronex.imrich.info.club;

import java.util.Map;

public class BrandDetailInfo {
    public BrandInfoData BrandInfo;
    
    public class BrandInfoData{
        public long BrandFund;
        public int BrandId;
        public String BrandLogo;
        public String BrandName;
        public int BrandType;
        public int BrandUserNum;
        public int btn_Donate;
        public int btn_Exit;
        public int btn_Join;
        public int btn_ModifyLogo;
        public int btn_ModifyName;
        public int btn_Update;
        public String LeaderId;
        public int RenewNum;
        public int ModifyLogoTime;
        public int BrandLevel;
        public int Cost;
        public int IsMax;
        public String TimeCreated;
        public String MaxBrandUserNum;
        public String Match;
        /**
         * NextLevel is a string-to-string map, so any numeric values in it arrive as text.
         */
        public Map<String,String> NextLevel;
        public LogoConfigData LogoConfig;
        public int isLeader;
        public String LeaderName;
        public int State;
        public String Addtion;
        public String TimeUpgrade;
        
        /**
         * Logo settings nested under the brand detail: an int array and a maximum count.
         */
        public class LogoConfigData{
            public int[] Standard;
            public int MaxNum;
        }
    }

}
