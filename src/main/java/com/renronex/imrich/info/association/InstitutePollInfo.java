/*
 * Poll state holder with a config id, the viewer's ticket count, the remaining seconds, a
 * candidate array and a Vote string. Electors fields are private and have getters only, so only
 * code that builds the object can fill them.
 */
package com.renronex.imrich.info.association;

public class InstitutePollInfo {
	public int AssociationCfgId;//当前会长参选配置表id
	public String CountTicket;//票数
	public int LastTime;//剩余时间 秒
	public Electors[] UserList;
	public String Vote;
	public class Electors{
		private String UserId;
		private String NickName;
		private String ClubId;
		private String ClubName;
		private String Photo;
		private String ACoin;
		private String AssociationAgreeNum;
		private String CompanyLevel;//大本营 等级
		private int VipLevel;//vip 等级
		public int getVipLevel(){
			return VipLevel;
		}
		public String getACoin(){
			return ACoin;
		}
		public String getUserId(){
			return UserId;
		}
		
		public String getPhoto(){
			return Photo;
		}
		
		public String getClubId(){
			return ClubId;
		}
		public String getClubName(){
			return ClubName;
		}
		public String getNickName(){
			return NickName;
		}
		public String getCompanyLevel(){
			return CompanyLevel;
		}
		/**
		 * The vote count is read from AssociationAgreeNum and returned as the raw string.
		 */
		public String getVoteNum(){
			return AssociationAgreeNum;
		}
	}
}
