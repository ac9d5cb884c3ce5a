/*
 * Read-only view of one car's management score: earnings and grade arrive as strings, while the
 * car item and current rank are ints.
 */
package com.renronex.imrich.info.car;

public class ManagermentScoreInfo {
	public int CarItem;
	public String WeekEarn;
	public String OperateGrade;
	public String IncreaseEarn;	
	public int NowRank;
	
	public int getCarItem() {
		return CarItem;
	}
	public String getWeekEarn() {
		return WeekEarn;
	}
	public String getOperateGrade() {
		return OperateGrade;
	}
	public String getIncreaseEarn() {
		return IncreaseEarn;
	}	
	public int getNowRank() {
		return NowRank;
	}
}
