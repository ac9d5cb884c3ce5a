/*
 * Data holder for an array of SpidemClubs user entries with MaxCount, LastCount and a price range;
 * prices are kept as strings and must be parsed before numeric use.
 */
package com.renronex.imrich.info.association;

public class InstituteAdjustmentBeInfo {
	public SpidemClubs[] UserInfo;
	public int MaxCount;
	public int LastCount;
	public String MinPrice;
	public String MaxPrice;
	public class SpidemClubs{
		public String UserId;
		public String NickName;
		public String Photo;
		public String ClubId;
		public String CompanyName;
		public String ClubName;
		public int VipLevel;
		public String CompanyId;
		public String CompanyLevel;
		public String PriceId;
		public String PriceNum;
	}
}
