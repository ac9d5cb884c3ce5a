/*
 * Holds a club's silver ticket receive state: limits, owned and receivable amounts, and the
 * remaining quota, reached through getSliverTicketData.
 */
package com.renronex.imrich.info.process;

public class ProcessGetReceiveInfo {

	public GetReceiveData SliverTicket;
	
	public GetReceiveData getSliverTicketData()
	{
		return SliverTicket;
	}
	
	public class GetReceiveData
	{
		public int ClubId;
		public int SliverTicketLimit;
		public int OwnSliver;
		public int RecevieMax;
		public float SingerTicket;
		public float AbleTotalSliver; 	
		public float SkillSliver;
		public int StrongCost; 			//银会所开启最大的年限
		public int TodayStrongRecevie; 	//剩余领取量
	}
}
