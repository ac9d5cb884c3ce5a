/*
 * Carries the invite price settings and the array of players who can be invited. Each entry holds
 * a UI selection flag and can format its offline time. getInviteInfo hands back the array
 * reference itself, so selection changes made through it show up for every holder of that array.
 */
package com.renronex.imrich.info.friend;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.Map;

/**
 * 邀请好友的玩家信息
 *
 */
public class FriendInviteInfo {
	
	public int PerInviteAddition; //  "PerInviteAddition●每次邀请进行了后,下次本项直增长",
	public int InviteAdditionProceed; //  "InviteAdditionProceed●邀请增长度",
	public int InviteFriendCost; //  "InviteFriendCost●邀请价格",
	public int InviteFriendCostType; //  "InviteFriendCostType●邀请价格种类",
	public InviteInfo[] InviteeInfo; //  "InviteeInfo●可邀请玩家列表数据",
	
	public class InviteInfo {
		public int CompanyLevel; //  "CompanyLevel● 公司等级",
		public int FriendInvitedId; //  "FriendInvitedId● 邀请者用户ID",
		public String NickName; //  "NickName● 邀请者昵称",
		public String UserLogo; //  "UserLogo● 邀请者头像logo",
		public String CupName; //  "CupName● 事务所名称",
		public String LastTime; //  "LastTime●  最后登录时间距离现在的时间, 1小时以内，显示为“xx分钟前”，1天以内，显示为“xx小时前”，1天之后，显示为“xx天前”",
		public int FriendUserId; //  "FriendUserId●  好友用户ID",
		public boolean IsOnline; //  "IsOnline● false在线  true离线",
		public Map<String, String> OffLine; //  "OffLine●  离线时间数组",
				
		/**
		 * select is not one of the server-described fields; through isSelect and setSelect it
		 * keeps checkbox state on the entry, so the state travels with the row.
		 */
		public boolean select; // 记录复选框选中状态
		
		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean sel) {
			this.select = sel;
		}
		
		/**
		 * Uses the same rule as the verification list: "vals" plus the day suffix when unit is
		 * "d", otherwise the hour suffix. For example, vals "5" with unit "h" gives "5" and the
		 * hour string. OffLine must hold a "unit" entry.
		 */
		public String getOffLine()
		{
			String offLineTime = "";
			if (OffLine.get("unit").equals("d"))
			{
				offLineTime = OffLine.get("vals") + ResMgr.getInstance().getString(R.string.friend_type_tag_dtime);
			}
			else
			{
				offLineTime = OffLine.get("vals") + ResMgr.getInstance().getString(R.string.friend_type_tag_htime);
			}
			return offLineTime;
		}
	}

	public InviteInfo[] getInviteInfo() {
		return InviteeInfo;
	}
}
