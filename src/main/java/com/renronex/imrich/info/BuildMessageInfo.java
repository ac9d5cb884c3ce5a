package com.renronex.imrich.info;

import java.util.Map;

public class BuildMessageInfo {
	public BuildInfo BuildInfo;
	
	public BuildInfo getBuildInfo(){
		return BuildInfo;
	}
	public class BuildInfo{
		public int	BuildingId;//楼房ID
		public String	UserId;// 楼房所属人ID
		public int	Area;// 楼房面积
		public String	BuildingType;//类型
		public int	BuildingLevel;//等级
		public String	BuildingName;//楼名称
		public int	Row1;//坐标x
		public int	Col1;// 坐标y
		public int	Place;//车位
		public String	CompanyName;// 公司
		public String	CreateTime;//时间
		// 停车中（或工作中、餐食中）的车（人数）
		public int	 MaxPop;//工作人//游客人数
		// 最大停车数（或就业率、桌数）
		public int 	Pop;//区域人口
		// 服务半径内人口数
		public String	BuildingMaxLevel;//当前楼最大等级;
		// 该地段繁荣度 （所有）--房地产商业项目--
		public int	Radiate;//辐射半径
		// 每天维护费
		public int	Maintain ;//维护费
		public Map<Integer,ManagerInfo>Manager;
		public int	DeleteLastTime;//该楼房距离自动删除的时间 秒
		// 学校标记 该楼房剩余多少人口
		public int	SchoolAddPop;
		public String	btn_up;
		public int	is_self;//是否自己的
		/*** 空地数据*/
		public int NowaddLand;     //当前地皮数量  表里有这个字段
		public int NowaddStaff;    //当前员工数量  表里有这个字段
		public int addLandCount;
		public int addStaffCount;
		public class NextLevel{
			public String Maintain;//每天维护费
			public String Pop;//区域运用人口  
			public String Radiate;// 辐射范围  按地段算  房地产商业项目有用           
			public String RadiatePop;//辐射人流量 
		}

			
	}
	public class ManagerInfo{
		public int State;//0自己1叔叔
		public String Photo;//照片
		public String StaffId;//id员工id
	}
	

}
