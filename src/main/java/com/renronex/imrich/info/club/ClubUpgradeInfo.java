/*
 * Holds club upgrade data: a power flag, current level, number and fund, an Upgrade block with
 * number, cost and time, and an Effect block with deputy and silver counts plus three rank floats.
 */
package com.renronex.imrich.info.club;

public class ClubUpgradeInfo {
    public ClubInfoData ClubInfo;

    public class ClubInfoData {

        public boolean UpgradePower;
        public int ClubId;
        public int Level;
        public int Number;
        public long Fund;
        public UpgradeData Upgrade;
        public EffectData Effect;
        
        public class UpgradeData {
            public int Number;
            public long Cost;
            public int Time;
        }
        public class EffectData{
            public int AddDeputy;
            public int Sliver;
            public float President;
            public float Deputy;
            public float Cluber;
        }
        
    }
}
