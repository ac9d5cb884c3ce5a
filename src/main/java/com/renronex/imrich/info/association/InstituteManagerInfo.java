package com.renronex.imrich.info.association;

public class InstituteManagerInfo {
	public int IsThisElection;//是否是本轮会长参选人  1是 0不是
	/**
	 * This is typed as Object because it may be empty or a status map, so check the type before
	 * casting.
	 */
	public Object ElectionInfo;//[数据字段]empty 或者 当前状态   Status 1 代表候选选期  EndTime 报名结束时间    ElectionStartTime选票拍卖开始时间  ElectionEndTime选票拍卖结束时间   Status 2 代表选票拍卖结束   ChoiceStartTiem 选举开始时间  ChoiceEndTime选举结束时间 
	public String ACoin;//协会资金   总数  xx.xx   亿万
	public int Condition1;//当前等级
	public int Condition2;//vip 等级
	public int Condition3;//旁门码头数
	public int Condition4;//氏族团队数
}
