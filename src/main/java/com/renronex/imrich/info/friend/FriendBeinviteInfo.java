/*
 * Holds the players who invited this one to cooperate, one BeinviteList per invitation. Each
 * entry's select flag keeps its checkbox state through isSelect and setSelect.
 */
package com.renronex.imrich.info.friend;

/**
 * 邀请我合作的玩家信息（FriendUI.BeInviteList 518 的返回）
 */
public class FriendBeinviteInfo {

	public BeinviteList[] InvitedInfo; // 邀请者列表数据

	/**
	 * As a non-static inner class, a BeinviteList can only be created through an enclosing
	 * FriendBeinviteInfo.
	 */
	public class BeinviteList {
		public String CompanyLevel; // 公司等级
		public int FriendInvitedId; // 邀请ID
		public String NickName; // 邀请者昵称
		public String UserLogo; // 邀请者头像logo
		public String CupName; // 事务所名称
		public long InvitedProceedTime; // 邀请剩余时间（秒）

		public boolean select; // 记录复选框选中状态

		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean sel) {
			this.select = sel;
		}
	}

	public BeinviteList[] getInvitedInfo() {
		return InvitedInfo;
	}
}
