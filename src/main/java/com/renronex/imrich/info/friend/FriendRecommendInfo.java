/*
 * Holds the recommended players, one RecommendData each, and a select flag per row that records
 * whether that player is chosen.
 */
package com.renronex.imrich.info.friend;

/**
 * 推荐好友列表（FriendUI.RecommendList 524 的返回）
 */
public class FriendRecommendInfo {

	public RecommendData[] RecommendInfo; // 推荐玩家列表数据

	/**
	 * 可添加的推荐玩家
	 */
	public class RecommendData
	{
		public String CompanyLevel;	// 公司等级
		public String NickName;		// 昵称
		public String UserLogo;		// 头像logo

		public boolean select; // 记录选中状态

		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean sel) {
			this.select = sel;
		}
	}

	/**
	 * The getter's name differs from the field it returns, RecommendInfo.
	 */
	public RecommendData[] getRecommendData() {
		return RecommendInfo;
	}
}
