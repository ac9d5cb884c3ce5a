/*
 * Holds one page of the staff recruitment list: paging numbers, an array of staff entries and a
 * map of coin values. All top-level fields are public and have no accessors. The only logic is in
 * setSelect, which blocks selection of entries whose Judge is nonzero.
 */
package com.renronex.imrich.info;

import java.util.Map;

/**
 * 员工招募列表
 */
public class StaffIndentifyInfo
{
    /**
     * Non-static like tagStaffIdentifyData, so both need an enclosing StaffIndentifyInfo when
     * built in code.
     */
    public class tagPage
    {
        public int Total;
        public int RowTotal;
        public int ShowNum;
        public int Page;
    };
    
    public class tagStaffIdentifyData
    {
        public String StaffId;
        public String Name;
        public String Photo;
        public int Level;
        public int Experience;
        public int Experience_;
        public int Loyalty;
        public int Loyalty_;
        public int Savvy;
        public int Power;
        public int Power_;
        public int Fit;
        public String Skill;
        public String UnitId;
        public int Judge;
        public String[] Unit;
        
        private boolean select;

        
        public boolean isSelect() {
            return select;
        }
        
        /**
         * The value is stored first and then forced back to false when Judge is nonzero. For
         * example, with Judge 1, setSelect(true) leaves select false, so Judge must be set before
         * this is called.
         */
        public void setSelect(boolean select) {
            this.select = select;
            
            if(Judge != 0){
                this.select = false;
            }
        }
    };
    
    public tagPage Page;
    public tagStaffIdentifyData[] StaffData;
    /**
     * Integer keys map to Integer values, and the field is null until assigned.
     */
    public Map<Integer, Integer> Coin;
}
