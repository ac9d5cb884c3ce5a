/*
 * Holds a club's silver ticket exchange state: limits, owned amount, remaining quota and coupon
 * cost, reached through getSliverTicketData.
 */
package com.renronex.imrich.info.process;

public class ProcessGetExchangeInfo {

	public GetExchangeData SliverTicket;
	
	public GetExchangeData getSliverTicketData()
	{
		return SliverTicket;
	}
	
	public class GetExchangeData
	{
		public int ClubId;
		public int SliverTicketLimit; //总银奖劵上线
		public int OwnSliver;
		public int RecevieMax;
		public float SingerTicket;
		public float SkillTicket;
		public int TodayRecevie; 	//剩余领取量 
		public int DevoteNum; 		//进行兑换需要的点券数量
	}
}
