/*
 * Holds the reply to an exchange step: a tip with float parameters and the process data with
 * times, ticket amounts and a result flag. Only the process data has a getter.
 */
package com.renronex.imrich.info.process;

public class ProcessExchangeOperationInfo {
	
	public FuncTipData FuncTip;
	public ProcessInfoData ProcessInfo;
	
	public ProcessInfoData getProcessInfoData()
	{
		return ProcessInfo;
	}
	
	public class FuncTipData
	{
		public String Tip;
		public float[] Param;
	}
	
	public class ProcessInfoData
	{
		public int ClubId;
		public float TotalTime;
		public float NeedTime;
		public float SliveTicket;	//银奖劵
		public int ExchangeNum;
		public float GCoinSpeed; 	//每小时晶晶石产出速度
		public int flag; 			//1为处理流程成功 2为完成流程数+ 1 验证失败 3为流程时间未完成
	}
}
