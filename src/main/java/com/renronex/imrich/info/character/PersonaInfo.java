/*
 * Carries a character's profile for display: identity, business circle, company, VIP and
 * nickname-change limits, medals and per-stage descriptions. Every field is private and only read
 * through getters; no method in the class writes them, so unset fields keep their initializers or
 * Java defaults. Several stats are split across two fields that differ only in letter case, and
 * their getters add both parts together.
 */
package com.renronex.imrich.info.character;

import java.util.Map;

public class PersonaInfo {
	/**
	 * Describes the current and next stage; the int fields are percentages or counts and the
	 * string arrays list opened modules and functions.
	 */
	public class PerinfoDescription{//人物属性描述
		public int CurrentShopAdd;//#当前商铺加成：5%
	    public int NextShopAdd;//#下阶段商铺加成：10%
	    public int CurrentOpenSkill;//# 当前开启技能数：5个
	    public int NextOpenSkill;//#  下阶段开启技能数：10个
	    
	    public String[] CurrentModule;//# 当前开放模块：
	    public String[] CurrentFunc;//# 当前开放功能：
	    public String[] NextModule;//# 下阶段开放模块：
	    public String[] NextFunc;//#下阶段开放功能：
	}
	public class MedalInfo{
		public int SkillId;
	    public String Photo;//#图片路径
	}
	
	/**
	 * Lower-case streetId and the capitalized StreetId below are separate fields; getStreetId
	 * returns their sum while getNextStreetId reads NextStreetId alone.
	 */
	private int streetId;//# 当前城市
    private int NextStreetId;// #下个城市	
    private int NextSkillId;//# 下阶段开启技能ID
    
	private int StreetId;//# 当前城市
	private int userid;//# 用户id
	private String nickName="陆雪棋";//# 昵称	
	private String identity="成功人士";//#身份	
	private String headUrl="images/user/6.jpg";//#头像
	private int businessId;//#商圈id	
	private String businessName="天下";//# 商圈名称	
	private String businessJob="慧空";//#商圈称号	
	/**
	 * Each base stat here pairs with a lower-case field below (leader, strategy, charm and their
	 * next values); the matching getter returns the sum.
	 */
	private int Leader;//# 经验值
	private int NextLeader;//# 下阶段经验值
	private int Strategy;//# 谋略值
	private int NextStrategy;//#下阶段谋略值
	private int businessType;//#商圈性质（0 正常 1 枭雄）
	private int Charm;//# 魅力值
	private int NextCharm;//# 下阶段魅力值	
	private int vipLevel=1;//# vip等级
	private int levelProcessFront=20;//#等级进度前部分
	private int levelProcessBack=30;//#等级进度后部分
	private String vipLogo;//#vipLogo
	private boolean isFullLevel=false;//# 是否是最高等级	
	private boolean nextLevelIsFull=false;//#是否是最高等级	
	private int sex=0;//#男女好友
	
	private String companyName="中国古代公司";//#公司名称
	private int companyLevel=0;//#公司等级
	private String companylevelLogo="";//#公司等级Logo
	private int operatingArea=60;//#公司经营面积
	private String createDate="2044/55/88";//#公司创立时间
	private int online=0;//#在线状态  	0 不在线、1在线手机、2电脑
	private PerinfoDescription perinfoDescription;
	private int errorTimes=3;//#改昵称 剩余次数	修改昵称时用到
	private int totalsilver=10000;//#改昵称 花费钻石	修改昵称时用到
	private int _updateTimes=0;//#已经修改昵称的次数	修改昵称时用到
	private int maxNickNameUpdate=0;//#修改昵称时，允许的最大可改次数
	private int openVipLevel=0;
	/**
	 * Skill-derived additions added to the capitalized base values in the matching getters, e.g.
	 * Charm 40 plus charm 10 gives getCharm 50.
	 */
	private int charm;//虎符技能累计魅力
	private int leader;
	private int strategy; 	
	private int nextCharm;
	private int nextLeader;
	private int nextStrategy;
	/**
	 * Medals keyed by integer; getMedals returns this same map reference, so changes made through
	 * it affect this object.
	 */
	private Map<Integer,MedalInfo> nameCardEmblemArray;//# 勋章
	private String ActiveCode="";//# 激活码
	//变更LOGO vip等级限制
	private int changelogoviplevel=5;
	
	private long shopearn;
	private int changeLogoTime;
	
	
	public int getUserId() {
		return userid;
	}
	public String getNickName() {
		return nickName;
	}
	public String getIdentity() {
		return identity;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public int getBusinessId() {
		return businessId;
	}
	public String getBusinessName() {
		return businessName;
	}
	public String getBusinessJob() {
		return businessJob;
	}
	public int getLeader() {
		// Summing two ints can overflow past Integer.MAX_VALUE and wrap to a negative value.
		return Leader+leader;
	}
	
	public int getNextLeader() {
		return NextLeader+nextLeader;
	}
	public int getStrategy() {
		return Strategy+strategy;
	}
	public int getNextStrategy() {
		return NextStrategy+nextStrategy;
	}
	public int getCharm() {
		return Charm+charm;
	}
	public int getNextCharm() {
		return NextCharm+nextCharm;
	}
	public int getVipLevel() {
		return vipLevel;
	}
	public int getLevelProcessFront() {
		return levelProcessFront;
	}
	public int getLevelProcessBack() {
		return levelProcessBack;
	}
	public String getVipLogo() {
		return vipLogo;
	}
	public boolean isFullLevel() {
		return isFullLevel;
	}
	public boolean isNextLevelIsFull() {
		return nextLevelIsFull;
	}
	public int getSex() {
		return sex;
	}
	public String getCompanyName() {
		return companyName;
	}
	public int getCompanyLevel() {
		return companyLevel;
	}
	public String getCompanylevelLogo() {
		return companylevelLogo;
	}
	public int getOperatingArea() {
		return operatingArea;
	}
	public String getCreateDate() {
		return createDate;
	}
	public int getOnline() {
		return online;
	}
	public PerinfoDescription getPerinfoDescription() {
		return perinfoDescription;
	}
	public int getErrorTimes() {
		return errorTimes;
	}
	public int getTotalsilver() {
		return totalsilver;
	}
	
	/**
	 * Returns the underscore-prefixed _updateTimes field, which starts at 0 like
	 * maxNickNameUpdate.
	 */
	public int getUpdateTimes() {	
		
		return _updateTimes;
	}

	public int getMaxNickNameUpdate() {
		
		return maxNickNameUpdate;
	}
	
	public int getOpenVipLevel() {
		return openVipLevel;
	}
	
	public Map<Integer,MedalInfo> getMedals(){
		return nameCardEmblemArray;
	}
	public String getActiveCode() {
		return ActiveCode;
	}
	public int getChangelogoviplevel() {
		return changelogoviplevel;
	}
	public int getChangeLogoTime() {
		return changeLogoTime;
	}
	/**
	 * Sums both street id fields; if only one is filled, the result equals that one, e.g. StreetId
	 * 3 and streetId 0 give 3.
	 */
	public int getStreetId() {
		return StreetId+streetId;
	}
	public int getNextStreetId() {
		return NextStreetId;
	}
	public int getNextSkillId() {
		return NextSkillId;
	}
	public long getShopEarn() {
		return shopearn;
	}
	public int getBusinessType() {
		return businessType;
	}
	

}
