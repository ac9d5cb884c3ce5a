package com.renronex.imrich.info.activitymod;

/*在线活动*/
public class AvtOnlineInfo {
	public int Onlineleft; //是否显示 在线有礼  大于0  显示
	/**
	 * This is a single reward entry, unlike the array in AvtLoginInfo.
	 */
	public GiftContent OnlineList;//数据
	public class GiftContent{
		public int isdraw;	//是否领取了  0 未领取  1 已经领取
		public int type;	//在线活动类型 1 在线领钻石  2 在线领金币
		public int minute;	//多少分钟
		public int SCoin; 	//钻石
		public int GCoin; 	//金币
	}
}
