/*
 * Plain data holder for an online day counter, an array of GiftContent rewards, a next-pack day
 * and a next-pack value whose shape is left open as Object.
 */
package com.renronex.imrich.info.activitymod;

public class AvtLoginInfo {
	public int OnlineDay;	//在线礼包   到第几天
	public GiftContent[] OnlineList;
	public int NextPackDay;	//排行礼包  充值周期
	public Object NextPack;
	
	/**
	 * The inner class is non-static, so creating one needs an enclosing AvtLoginInfo instance;
	 * setBeDraw and getBeDraw read and write isdraw.
	 */
	public class GiftContent{
		private int day;	//领取在线天数
		private int type;	//在线活动类型
		private int isdraw;	//是否领取了  0 未领取 1 已经领取
		private long SCoin; 	//钻石
		private long GCoin; 	//金币
		
		public void setDay(int day){
			this.day=day;
		}
		public int getDay(){
			return day;
		}
		public void setType(int type){
			this.type=type;
		}
		public int getType(){
			return type;
		}
		public void setBeDraw(int isdraw){
			this.isdraw=isdraw;
		}
		public int getBeDraw(){
			return isdraw;
		}
		public void setSCoin(long sCoin){
			this.SCoin=sCoin;
		}
		public long getSCoin(){
			return SCoin;
		}
		public void setGCoin(long GCoin){
			this.GCoin=GCoin;
		}
		public long getGCoin(){
			return GCoin;
		}
	}
}
