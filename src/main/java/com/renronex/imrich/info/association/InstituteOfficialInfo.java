/*
 * Data holder for the current president's profile, term window and impeachment flags; the term
 * times and most company and club fields are strings, so any date or level comparison needs
 * parsing first.
 */
package com.renronex.imrich.info.association;

public class InstituteOfficialInfo {
	public int IsImpeach;//是否存在弹劾事件 
	public int IsStartImpeach;//本届是否发起过弹劾 
	
	public int IsUserMe;//当前角色与登录角色是否为同一角色  1是自己  0不是自己
	public int AssociationCfgId;//当前会长参选配置表id
	public String AssociationStartTime;//会长任期开始时间
	public String AssociationEndTime;//会长任期结束时间
	public String NickName;
	public String Photo;
	public String CompanyName;
	public String CompanyId;
	public String CompanyLevel;
	public String ClubId;
	public String ClubName;
	public String ClubLevel;
	public String ShopAdd;
	public String ClubType;
	public int VipLevel;//vip 等级
}
