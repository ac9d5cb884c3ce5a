/*
 * One page of club listings, with Total, Page and Pager beside the Lists array; each entry keeps
 * its values as strings and MemberList as an untyped map.
 */
package com.renronex.imrich.info.association;

import java.util.Map;

public class InstituteClubListInfo {
	public int Total;
	public int Page;
	public int Pager;
	public SpidemClubs[] Lists;
	public class SpidemClubs{
		public String ClubId;
		public String Name;
		public String Logo;
		public String UserId;
		public String President;
		public String Level;
		public String Cluber;
		public String TotalCluber;
		public String TimeCreated;
		public Map<String, Object> MemberList;
	}
}
