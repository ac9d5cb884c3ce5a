/*
 * Data holder for a brand list: a top-level apply button value and vip value, and one ListInfoData
 * entry per brand with its name, logo, level, type, state, creation and join values, shop array
 * and id.
 */
package com.renronex.imrich.info.club;

public class BrandListInfo {
    
    public int btn_apply;
    public int vip;
    public ListInfoData[] ListInfo;
    
    public class ListInfoData{
        public String BrandName;
        public String BrandLogo;
        public int BrandLevel;
        public int BrandType;
        public int State;
        public int btn_create;
        public int IsCreatePower;
        public int VipCreat;
        public int VipJoin;
        public int[] Shop;
        public int BrandId;
    }

}
