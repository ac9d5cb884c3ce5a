package com.renronex.imrich.info.shop;

import java.util.Map;

/**
 * Maps each target key in body to one Addition. Most bonuses are a float paired with an int field
 * holding its maximum.
 */
public class AdditionInfo {

	// 加成的对象
	public Map<String, Addition> body;

	// 加成的实体类， 拆分为两部分
	public class Addition {

		// 第一部分数值加成
		public float Dep; // 部门加成
		public int maxDep; // 部门加成的最大值
		public float JointAdvocacy;// 联名主张加成
		public int maxJointAdvocacy;// 联名主张加成的最大值
		public float Club;// 俱乐部加成
		public int maxClub;// 俱乐部加成的最大值
		public float FriendInvitedAdd;// 好友邀请加成
		public int maxFriendInvitedAdd;// 好友邀请加成的最大值
		public float ClubCap;// 俱乐部职务加成
		public int maxClubCap;// 俱乐部职务加成的最大值

		// 第二部分财产加成
		public String ShopType; // 店铺类型
		public String ShopId; // 店铺ID
		public float Manage; // 控股公司管理层加成
		public int maxManage; // 控股公司管理层加成的最大值
		public float Fixture; // 店内固定资产加成
		public int maxFixture; // 店内固定资产加成的最大值
		public float Quality; // 店内品质加成
		public int maxQuality; // 店内品质加成的最大值
		public float Skill;
		public int maxSkill;
		/**
		 * maxHoldings is the maximum paired with the Holdings float declared further down.
		 */
		public int maxHoldings;
		public float Countshop; // 特许经营店加成
		public int MaxCountshop; // 特许经营店加成的最大值
		public float Other; // 集团其他商户加成
		public int maxOther; // 集团其他商户加成的最大值
		public float Industry; // 工业
		public int maxIndustry;
		/**
		 * maxBusinessAdd comes before its bonus. BusinessAdd is an int, unlike the float bonuses.
		 */
		public int maxBusinessAdd; // 商圈加成的最大值
		public float StaffSkill; // 员工技能加成
		public int maxStaffSkill; // 员工技能加成的最大值
		public float FixturePerfect; // 固定资产完善度
		public int BusinessAdd; // 商圈加成
		public float Brand; // 品牌加成
		public int maxBrand; // 品牌加成的最大值
		public float Vip; // VIP加成
		public int maxVip; // VIP加成的最大值
		public float Holdings; // 控股公司的加成
		public String CompanyId; // 控股公司的ID
		public String UserId; // 用户ID
	}
}
