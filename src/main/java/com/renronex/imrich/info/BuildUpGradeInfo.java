/*
 * Data holder for building upgrade details: an Info record with current and next-level values and
 * a NextLevel record, plus manager entries keyed by integer, each with a staff id and a map of
 * skill state and level pairs.
 */
package com.renronex.imrich.info;

import java.util.Map;

public class BuildUpGradeInfo {
	public Info Info;
	
	
	public Info getInfo(){
		return Info;
	}
	public class Info{
		public String	Maintain;//每天的维护费
		public int	Pop;//区域承载人口
		public int NextaddLand;
		public int NextaddStaff;
		public int	BuildingLevel;//楼房等级
		public int	NowaddStaff;
		public int	ManagerNum;// 现有经理数量
		public int	ManagerMustNum;//升级经理数量
		public int	RadiatePop;//辐射范围
		public Map<Integer, TagSkillStaffId>	Managers;//升级后经理信息
		public NextLevel NextLevel;
		/**
		 * NextLevel keeps its figures as Strings, unlike the int Pop and RadiatePop fields of the
		 * enclosing Info.
		 */
		public class NextLevel{
			public String Maintain;//每天维护费
			public String Pop;//区域运用人口  
			public String RadiatePop;// 辐射范围  按地段算           
		}

			
	}
	public class TagSkillStaffId{
		public int StaffId;
		public Map<Integer, Yourclass>Skill;
		
		
	}
	public class Yourclass{
		public String SkillState;
		public String SkillLevel;
	}

}
