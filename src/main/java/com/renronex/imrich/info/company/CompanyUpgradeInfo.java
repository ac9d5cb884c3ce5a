/*
 * Holds the result of a company upgrade as read-only values; nothing here assigns the fields, so
 * they are filled from outside and each getter returns its field unchanged.
 */
package com.renronex.imrich.info.company;

/**
 * @about 公司升级
 */
public class CompanyUpgradeInfo {
	private int RouterActive;
	private int UpgradeLevel;
	private int isUp;
	private int PopRegPage;
	private FuncTip FuncTip;
	private int upRank;
	private Object share;
	private int levelRank;
	private Object missionAward;
	public Object getShare(){
		return share;
	}
	public int getLevelRank(){
		return levelRank;
	}
	public int getRouterActive() {
		return RouterActive;
	}

	public int getUpgradeLevel() {
		return UpgradeLevel;
	}

	/**
	 * True only when isUp is exactly 1; any other number reads as false.
	 */
	public boolean getIsUp() {
		return isUp == 1;
	}

	public int getPopRegPage() {
		return PopRegPage;
	}

	public FuncTip getFuncTip() {
		return FuncTip;
	}
	public int getUpRank(){
		return upRank;
	}
	public Object getMissionAward(){
		return missionAward;
	}
	public class FuncTip {
		public Object[] Param;
		public String Tip;
	}
}
