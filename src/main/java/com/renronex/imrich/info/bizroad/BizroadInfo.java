/*
 * Holds one member's bizroad status as public fields, plus three nested non-static records for the
 * leader and the two level states. WdInfo carries float effect values, while SdInfo carries int
 * ones.
 */
package com.renronex.imrich.info.bizroad;

public class BizroadInfo {
	public int UserId;
	public int CompanyId;
	public int Rank;
	public  float  Effect ;
	public  int DevoteNum;
	public  int MaxDevoteNum ;
	public  int ActiveLevel ; 
	public int BusinessType;
	public int State;
	public int AllPop;

	public int MaxWdDevoteNum;
	public int WdDevoteNum;
	
	public int WdPop;
	public int WdNextPop;
	
	public int LeaderAddEff;
	public int EndowNum;	
	
	/**
	 * Single shared instance slot, held statically across the class.
	 */
	public static BizroadInfo info;
	public SdInfo SdInfo;
	public WdInfo WdInfo; 
	
	public Leader Leader;
	public class Leader {
		public int UserId;
		public String NickName;		
	}
	
	public  class WdInfo {
		public int Level;
		public int State;
		public int isMax;//0/1 
		public float  Eff;
		public float  NextEff;
	}
	public class SdInfo{
		public int Level;
		public int State;
		public int isMax;//0/1 	最大等级		
		public int Eff;
		public int NextEff;
	}
}
