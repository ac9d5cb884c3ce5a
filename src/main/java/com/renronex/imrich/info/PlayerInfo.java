/*
 * Holds one player's data: a PlayerInfo wraps a Player object and today's income, and Player
 * stores account, currency, company, chat, verification and friend settings behind getters and
 * setters. Player is a non-static inner class, so each Player needs an enclosing PlayerInfo
 * instance, created with outer.new Player(). Nearly every accessor just reads or writes its field.
 * setUserlevel is the exception: it also parses the level into the static MapConfig.comlevel,
 * which other code may share. Some fields are public and also have accessors, so callers can reach
 * them either way.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.map.bigmap.MapConfig;

//查询玩家信息
public class PlayerInfo {
	/**
	 * Public as well as exposed through the accessors below; the empty constructor leaves it null
	 * until a Player is assigned.
	 */
	public Player playerinfo;
	public Player getPlayerinfo() {
		return playerinfo;
	}
	public void setPlayerinfo(Player playerinfo) {
		this.playerinfo = playerinfo;
	}
	public PlayerInfo() {
	}
	/**
	 * Starts at 0 because the constructor never assigns it.
	 */
	public long todayIncome;
	

	public long getTodayIncome() {
		return todayIncome;
	}
	public void setTodayIncome(long todayIncome) {
		this.todayIncome = todayIncome;
	}
	/**
	 * Non-static, so a Player keeps an implicit reference to the PlayerInfo that created it.
	 */
	public class Player{
		private int userid;
		private double usergb;
		private double usergold;
		private double usersilver;
		private String usernickname;
		private String clubname;
		private String area;
		private String serverid;
		private String viplevel;
		private String companyname;			//公司名字
		private String userlevel;			//公司等级
		private String buildLimitLevel;		//出租最高等级  
		private String ShopNum;
		/**
		 * Public and also reachable through setBusinessType and getBusinessType, so writes may
		 * bypass the setter.
		 */
		public int businessType;
		private int toPreIncomTopTime;		//剩余付款时间 	
		public void setBusinessType(int businesstype) {
			this.businessType = businesstype;
		}
		/**
		 * businessOpenLevel and HunterOpenLevel have getters but no setters here, so they read 0
		 * unless something writes the private fields outside these accessors.
		 */
		private int businessOpenLevel;		//下属开通副业的等级
		private int HunterOpenLevel;
		private String payUrl;
		private String clubId;
		private String MapLocation;
		private String ChatIp;
		private int ChatPort;
		private String OpenVerify;
		private String OnlineTimeDay;
		private String AutoOpenTime;
		private String TimeTemporaryVip;
		private String VerifyUrl;
		private String PopuVerify;
		private String MarkUrl;
		private String MyArea;
		private String LoginerUrl;
		/**
		 * A primitive boolean defaults to false; its getter is named getFriendNotify rather than
		 * isFriendNotify.
		 */
		private boolean FriendNotify;
		private String FriendLevelLimit;
	
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public double getUsergb() {
		return usergb;
	}
	public void setUsergb(double usergb) {
		this.usergb = usergb;
	}
	public double getUsergold() {
		return usergold;
	}
	public void setUsergold(double usergold) {
		this.usergold = usergold;
	}
	public double getUsersilver() {
		return usersilver;
	}
	public void setUsersilver(double usersilver) {
		this.usersilver = usersilver;
	}
	public String getUsernickname() {
		return usernickname;
	}
	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	private String userimageurl;
	
	private String secretary;
	private String secresex;
	public String getUserimageurl() {
		return userimageurl;
	}
	public void setUserimageurl(String userimageurl) {
		this.userimageurl = userimageurl;
	}
	public String getClubname() {
		return clubname;
	}
	public void setClubname(String clubname) {
		this.clubname = clubname;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getServerid() {
		return serverid;
	}
	public void setServerid(String serverid) {
		this.serverid = serverid;
	}
	public String getViplevel() {
		return viplevel;
	}
	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getUserlevel() {
		return userlevel;
	}
	/**
	 * The string is stored before parsing. If parsing throws, the field already holds the new text
	 * while MapConfig.comlevel keeps its old value.
	 */
	public void setUserlevel(String userlevel) {
		this.userlevel = userlevel;
		// Integer.parseInt throws NumberFormatException on null, empty or non-numeric text such as
		// "3a"; for "12" it sets MapConfig.comlevel to 12.
		MapConfig.comlevel = Integer.parseInt(userlevel);
	}
	public String getBuildLimitLevel() {
		return buildLimitLevel;
	}
	public void setBuildLimitLevel(String buildLimitLevel) {
		this.buildLimitLevel = buildLimitLevel;
	}
	public int getToPreIncomTopTime() {
		return toPreIncomTopTime;
	}
	public void setToPreIncomTopTime(int toPreIncomTopTime) {
		this.toPreIncomTopTime = toPreIncomTopTime;
	}
	public String getSecretary() {
		return secretary;
	}
	public void setSecretary(String secretary) {
		this.secretary = secretary;
	}
	public String getSecresex() {
		return secresex;
	}
	public void setSecresex(String secresex) {
		this.secresex = secresex;
	}
	
	/**
	 * The getter and setter hand over the array reference itself, so changes to its elements
	 * through either side show up in the other.
	 */
	public String[] getRouter() {
		return router;
	}
	public void setRouter(String[] router) {
		this.router = router;
	}
	
	private String enterCityLevel;
	private String[] router;
	public String getEnterCityLevel() {
		return enterCityLevel;
	}
	public void setEnterCityLevel(String enterCityLevel) {
		this.enterCityLevel = enterCityLevel;
	}
	public String getPayUrl() {
		return payUrl;
	}
	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
	public String getClubId() {
		return clubId;
	}
	public void setClubId(String clubId) {
		this.clubId = clubId;
	}
	
	public String getMapLocation() {
		return MapLocation;
	}
	public void setMapLocation(String mapLocation) {
		MapLocation = mapLocation;
	}
	
	public String getChatIp() {
		return ChatIp;
	}
	public void setChatIp(String chatIp) {
		ChatIp = chatIp;
	}
	public int getChatPort() {
		return ChatPort;
	}
	public void setChatPort(int chatPort) {
		ChatPort = chatPort;
	}
	public String getOpenVerify() {
		return OpenVerify;
	}
	public void setOpenVerify(String openVerify) {
		OpenVerify = openVerify;
	}
	public String getOnlineTimeDay() {
		return OnlineTimeDay;
	}
	public void setOnlineTimeDay(String onlineTimeDay) {
		OnlineTimeDay = onlineTimeDay;
	}
	public String getVerifyUrl() {
		return VerifyUrl;
	}
	public void setVerifyUrl(String verifyUrl) {
		VerifyUrl = verifyUrl;
	}
	public String getPopuVerify() {
		return PopuVerify;
	}
	public void setPopuVerify(String popuVerify) {
		PopuVerify = popuVerify;
	}
	public String getAutoOpenTime() {
		return AutoOpenTime;
	}
	public void setAutoOpenTime(String autoOpenTime) {
		AutoOpenTime = autoOpenTime;
	}
	public String getShopNum() {
		return ShopNum;
	}
	public void setShopNum(String shopNum) {
		ShopNum = shopNum;
	}
	public String getTimeTemporaryVip() {
		return TimeTemporaryVip;
	}
	public void setTimeTemporaryVip(String timeTemporaryVip) {
		TimeTemporaryVip = timeTemporaryVip;
	}
	public String getMarkUrl() {
		return MarkUrl;
	}
	public void setMarkUrl(String markUrl) {
		MarkUrl = markUrl;
	}
	public String getMyArea() {
		return MyArea;
	}
	public void setMyArea(String myArea) {
		MyArea = myArea;
	}
	public String getLoginerUrl() {
		return LoginerUrl;
	}
	public void setLoginerUrl(String loginerUrl) {
		LoginerUrl = loginerUrl;
	}
	public boolean getFriendNotify() {
		return FriendNotify;
	}
	public void setFriendNotify(boolean friendNotify) {
		FriendNotify = friendNotify;
	}
	public String getFriendLevelLimit() {
		return FriendLevelLimit;
	}
	public void setFriendLevelLimit(String friendLevelLimit) {
		FriendLevelLimit = friendLevelLimit;
	}
	public int getBusinessType() {
		return businessType;
	}
	
	public int getHunterOpenLevel() {
		return HunterOpenLevel;
	}
	/**
	 * The lowercase b in the name differs from the other getters, so lookups by property name need
	 * this exact spelling.
	 */
	public int getbusinessOpenLevel() {
		return businessOpenLevel;
	}

	}
}
