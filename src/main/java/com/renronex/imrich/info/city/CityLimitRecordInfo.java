/*
 * Holds one page of sent requests, with the LimitRecord rows in investlist and page counters
 * beside them.
 */
package com.renronex.imrich.info.city;

/**
 * 城市新闻 - 要夺经 - 已发送要求
 * (向其他用户发送夺取要求记录)
 *
 * */
public class CityLimitRecordInfo {

	public LimitRecord[] investlist;

	//页数相关
	public int pagelist;
	public int alllist;
	public int nowpage;
	public int snum;

	/**
	 * Returns investlist directly, or null while it is unset.
	 */
	public LimitRecord[] getLimitRecor(){
		return investlist;
	}

	public class LimitRecord{
		public String companylevel;
		public String companyname;
		public String clubname;
		/**
		 * A long, unlike the int ftime in CityLimitListInfo.
		 */
		public long createtime;
		public int uservip;
		public String clubid;
		public String userlogo;
		public String viplogo;
		public String username;
		public String userid;

		public boolean IsRejectProUser;
		public String companyid;
		public String rejid;

		/**
		 * False for each new record until setSelect changes it; the field is public, so it can
		 * also be set directly.
		 */
		public boolean select;
		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean select) {
			this.select = select;
		}

		//设置拒绝夺经的时间
		public int RejectProUserLessTime;
	}
}
