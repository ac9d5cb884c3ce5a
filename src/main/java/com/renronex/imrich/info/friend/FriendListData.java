/*
 * Wraps an array of friends' user IDs and nicknames; getFriendList returns that array as held,
 * which may be null.
 */
package com.renronex.imrich.info.friend;

public class FriendListData {
	
	public FriendList[] FriendList; // 运单好友昵称列表
	
	
	public class FriendList 
	{
		public int UserId;			// 用户ID
		public String NickName;		// 昵称
		
		public String getNickName() {
			return NickName;
		}
	}

	public FriendList[] getFriendList()
	{
		return FriendList;
	}
}
