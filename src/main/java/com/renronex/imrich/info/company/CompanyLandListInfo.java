/*
 * Holds one page of company land parcels: private paging fields and an array of LandInfo entries,
 * each exposed through getters only. Values can be set only from inside the classes or by
 * reflection, and getters return them unchanged except hasBuild, which turns an int into a
 * boolean.
 */
package com.renronex.imrich.info.company;

public class CompanyLandListInfo {
    private int Page;

    private int PageTotal;

    /**
     * count is separate from PageTotal and from the length of MapData; nothing here ties them
     * together.
     */
    private int count;

    private LandInfo[] MapData;

    public int getPage() {
        return Page;
    }

    public int getPageTotal() {
        return PageTotal;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the array itself, so writes into it change this object; it is null if never set.
     */
    public LandInfo[] getMapData() {
        return MapData;
    }

    public class LandInfo {
        private int MapVestId;

        private int Area;

        private int Row;

        private int Col;

        private int Total;

        private long BuyTime;

        private int FixtureNum;

        private int FixtureState;

        private int StreetAdd;

        private int StreetState;

        private int ShopNum;

        private int ShopState;

        private int Used;

        private int hasBuild;

        private int sId;

        public int getMapVestId() {
            return MapVestId;
        }

        public int getArea() {
            return Area;
        }

        public int getRow() {
            return Row;
        }

        public int getCol() {
            return Col;
        }

        public long getBuyTime() {
            return BuyTime;
        }

        public int getFixtureNum() {
            return FixtureNum;
        }

        public int getFixtureState() {
            return FixtureState;
        }

        public int getStreetAdd() {
            return StreetAdd;
        }

        public int getTotal() {
            return Total;
        }

        public int getStreetState() {
            return StreetState;
        }

        public int getShopNum() {
            return ShopNum;
        }

        public int getShopState() {
            return ShopState;
        }

        public int getUsed() {
            return Used;
        }

        /**
         * True only when the field is exactly 1; any other value, including 2, gives false.
         */
        public boolean hasBuild() {
            return hasBuild == 1;
        }

        public int getsId() {
            return sId;
        }
    }
}
