package com.renronex.imrich.info.friend;

public class FriendAddInfo {
	
	public AddData[] FriendInfo; // 添加好友信息提示
	
	/**
	 * 可添加玩家列表数据
	 */
	public class AddData 
	{
		/**
		 * Held as double, unlike the int UserId in the other friend records, so convert it before
		 * comparing the two.
		 */
		public double UserId;		// 玩家ID
		public String CompanyLevel;	// 公司等级
		public String NickName;		// 昵称
		public String UserLogo;		// 头像logo
		public String CupName;		// 杯赛名称
		public int CoopRestTime;	// 合作剩余时间
		public boolean Cooperation;	// 是否可以合作
		public int GroupId;			// 即时通讯组
		public double LastTime; 	// 上线时间
		public boolean IsOnline; 	// false 在线  true离线
		
		public AddData() 
		{
			
		}
	}
	
	
	public int Wait; // 返回是否需要等待
}
