/*
 * Holds an array of MemberListData rows in MemberList, each with company, user and VIP values and
 * a select flag.
 */
package com.renronex.imrich.info.city;

/**
 * 获取城市限制接龙列表数据类
 *
 *
 * */
public class CityMemberListInfo {

	public MemberListData[] MemberList;

	public MemberListData[] getMemberList(){
		return MemberList;
	}

	public class MemberListData{

		public String CompanyId;
		public String CompanyLevel;
		public String CompanyName;
		public String NickName;
		public String UserId;
		public String UserLogo;
		public int UserType;
		public int VipLevel;

		public boolean IsRejectProUser;
		//设置拒绝夺经的时间
		public int RejectProUserLessTime;

		/**
		 * IsRejectUser is a separate flag from IsRejectProUser; both start false.
		 */
		public boolean IsRejectUser;
		public boolean select;
		/**
		 * Reads the same public select field that setSelect writes.
		 */
		public boolean isSelect() {
			return select;
		}
		public void setSelect(boolean select) {
			this.select = select;
		}


	}

}
