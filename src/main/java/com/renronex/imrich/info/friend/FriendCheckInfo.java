/*
 * Holds the pending friend verification requests. Each request keeps a checkbox selection flag for
 * the list UI and can turn its offline-time map into display text.
 */
package com.renronex.imrich.info.friend;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.Map;

public class FriendCheckInfo {
	
	public int ReplySetValue; // >=2需要清除该数据的回复
	
	public FriendCheck[] VerifyInfo; // 玩家好友审核请求列表
	
	public class FriendCheck {
		public int FriendVerifyId; //  "FriendVerifyId 推荐者ID",
		public String NickName; //  "NickName 推荐者昵称",
		public String UserLogo; //  "UserLogo 用户logo",
		public String CupName; //  "CupName 事务所名称",
		public String CompanyLevel; //  "CompanyLevel 公司等级",
		public Map<String, String> OffLine; //  "OffLine 离线时间数组",
		public int LastTime; //  "LastTime 离线时间",
		public boolean IsOnline; //  "IsOnline false在线  true离线",
		
		public boolean select; // 记录复选框选中状态
		
		public boolean isSelect() {
			return select;
		}

		public void setSelect(boolean sel) {
			this.select = sel;
		}
		
		/**
		 * Appends a localized suffix to the "vals" entry: unit "d" takes the day suffix and any
		 * other unit takes the hour suffix. For example, vals "3" with unit "d" gives "3" followed
		 * by the day string. OffLine and its "unit" entry must be present, because equals is
		 * called on that entry.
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
	
	public FriendCheck[] getFriendChecks()
	{
		return VerifyInfo;
	}
}
