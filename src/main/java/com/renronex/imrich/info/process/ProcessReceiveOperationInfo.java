/*
 * Holds the reply to a receive step: a tip with float parameters and the ticket data, whose counts
 * and cost are strings and whose flag is an int.
 */
package com.renronex.imrich.info.process;

public class ProcessReceiveOperationInfo {

	public FuncTipData FuncTip;
	public SliverData SliverTicket;

	public SliverData getSliverData()
	{
		return SliverTicket;
	}

	public class FuncTipData{
		public String Tip;
		public float[] Param;
	}

	public class SliverData{
		public String ClubId;
		public String  ReceiveNumber;			//本次领取银券张数
		public String  LeaveReceiveNumber;		//剩余领取总量
		public float  SliverTicket;
		public String ReceiveCost;
		public int flag; 
 	}
}
