package com.renronex.imrich.info;

import java.util.Map;

public class CityAreaCoreInfo {
	/**数据*/
	public CoreData [] data;
	/**总页数*/
	public int t;
	/**当前页*/
	public int p;
	public float tp;
	public Map<String,UserName> userName;
	
	/*数据结构*/
	public class CoreData{
		/***当前占地面积*/
		public int Area;
		/**楼盘ID*/
		public int BuildingId;
		/**建筑等级*/
		public int BuildingLevel;
		/**建筑名称*/
		public String BuildingName;
		/**建筑类型*/
		public int BuildingType;

		public int Col1;
		/**修建时间*/
		public String CreateTime;
		/**建筑所有者*/
		public int CompanyId;
		/**logo*/
		public String Logo;
		/**最大容纳人口*/
		public int MaxPop;
		/**就业率*/
		public int Pop;
		public int Row1;
		public String UserId;
	}
	
	/*账号结构*/
	public class UserName{
		public String NickName;
		
		public String UserId;
	}
}
