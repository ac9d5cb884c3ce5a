/*
 * Holds the friend list summary: counts, limits, invite percentages, delete cost and group names,
 * plus one tagFriendInfo per friend.
 */
package com.renronex.imrich.info.friend;

/**
 * 玩家好友列表的基础信息
 *
 */
public class FriendListInfo {

	public tagFriendInfo[] FriendInfo;
	public int PercentInvitee;
	public int PercentCoopMax;
	public int InviteLevelLimit;
	public int FriendCount;
	public int FriendCountLimit;
	public int FriendCountOnline;
	public int FriendCountOff;
	public boolean HaveVerify;
	public int InviteCount;
	/**
	 * Returns the stored array reference, so it is null when no FriendInfo was set.
	 */
	public tagFriendInfo[] getFriendInfo() {
		return FriendInfo;
	}
	
	
	public class tagFriendInfo
	{
		public int UserId;
		public String CompanyLevel;
		public String CupName;
		public String NickName;
		public String UserLogo;
		public boolean IsOnline;
		public int LastTime;
		public int GroupId;
		public boolean Cooperation;
		public long CoopRestTime;
	}
	
	/**删除好友的花费*/
	public int DeleteFriendCost;
	/**删除好友花费的货币种类*/
	public int DeleteFriendCostType;
	public String[] FriendGroupInfo;
}
