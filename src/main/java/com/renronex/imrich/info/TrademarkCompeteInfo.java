/*
 * Holds a list of brand match entries, each a MatchListData of public fields describing one brand,
 * its leader and club, and its match text.
 */
package com.renronex.imrich.info;

public class TrademarkCompeteInfo {
	
	public MatchListData[] MatchList;
	
	public class MatchListData {
		public int BrandId;
		public String BrandName;
		public String BrandLogo;
		public int BrandUserNum;
		public int BrandLevel;
		public String Addtion;
		public int LeaderId;
		public String LeaderName;
		public String TimeCreated;
		public String Match;
		public String ClubId;
		public String ClubName;
		public int CompanyId;
	}
}
