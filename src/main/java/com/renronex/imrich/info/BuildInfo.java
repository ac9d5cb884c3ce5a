/*
 * Data holder for a list of building records: two page counters sit beside a map of Info records
 * keyed by integer, and each Info looks up its localized type name through LanguageXmlMgr.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.Map;

public class BuildInfo {
	public int totalpage;
	public int currentPage;
	public Map<Integer,Info>BuildList;
	/**
	 * Returns the BuildList field itself, so changes made through either are seen by both.
	 */
	public Map<Integer, Info> buildlist(){
		return BuildList;
	}
	/**
	 * A non-static inner class, so creating an Info needs an enclosing BuildInfo instance.
	 */
	public class Info{
		
		/**
		 * Appends the type number to the key, e.g. type 3 looks up "language_type_tag_build3";
		 * both remaining arguments are passed as null.
		 */
		public String getBuildName(int type){
			return LanguageXmlMgr.getContent("language_type_tag_build"+type, null, null);
		}
		public String	Logo;
		/**楼盘类型编号*/
		public int 	BuildingType;
		public String	BuildingName;
		/**楼盘id号*/
		public String 	BuildingId;		
		/**楼盘坐标x*/
		public int 	Row1;
		/**楼盘坐标y*/
		public int     Col1;
		public String 	CreateTime;
		/**楼盘占地面积*/
		public int 	Area;
		/**楼盘折现比率
		 * */
		public int 	Radio;
		/**工作人员或者游客的人数*/
		public int 	Executive;
		/**能工作或游玩的最大人数*/
		public int 	MaxExecutive;
		/**现有员工数*/
		public int 	Pop;
		/**最大工作人数*/
		public int 	MaxPop;
		/**楼盘等级*/
		public int   BuildingLevel;
		/***
		 * 维护费
		 */
		public String	Maintain;
		/**如果是学校--最大人数*/
		public String 	schoolAddPop;
		public String 	btn_up;
		/**最大等级状态*/
		public int 	is_max;
		/********  空地数据     ********/
		public int 	addLand;
		public int 	addLandCount;
		public int 	addStaff;
		public int    addStaffCount;
		
	}

}
