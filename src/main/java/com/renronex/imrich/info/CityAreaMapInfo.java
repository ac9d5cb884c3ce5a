package com.renronex.imrich.info;

import java.util.Map;

public class CityAreaMapInfo {
	/**该区域人口*/
	public int [] AreaPop;
	/**等级分类
	 * 【1,2,3】
	 * */
	public int [] AreaLevel ;
	/*区域数据*/
	public float [] CityData;
	/**进入境界 【1,2,3,..】*/
	public int [] EnterTag ;
	/**投资等级*/
	public int  InvestLevel;
	/**分会数据*/
	public ClubInfo Club;
	/**税费*/
	public Map<String,Float>TaxRate;
	/**分会是否开启*/
	public int activityOpen;
	/**系列赛是否开启*/
	public int assocOpen;
	/**时间*/
	public String assocTime;
	/**分会等级*/
	public int activityLevel;
	/**福利开放等级*/
	public int benifitOpenLv;
	
	/*分会信息*/
	public class ClubInfo{
		/**是否是分会寡头*/
		public Map<String,ClubList>list;
		/**驻军信息*/
		public String clubadds;
		/**分会等级*/
		public int clublevel;
	}
	
	/*分会列表*/
	public class ClubList{
		/**区域*/
		public int area;
		/**是否是寡头*/
		public int iscap;
		/**分会id*/
		public long clubid;
		/**分会名称*/
		public String clubname;
		
	}
}
