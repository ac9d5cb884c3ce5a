/*
 * Holds integer population and maximum values for area, business, school and build, plus the
 * AdmPeo and skill fields.
 */
package com.renronex.imrich.info.shop;

public class ShopFlowrateInfo {
	/**
	 * Static, so one instance is shared process-wide; null until assigned.
	 */
	public static ShopFlowrateInfo info;
	//群体总IP
	public int AllPop;
	//區域IP
	public int AreaPop;
	//區域達到最大的IP值
	public int AreaMax;
	//商圈IP
	public int BusinessPop;
	//商圈到最大達到IP值
	public int BusinessMax;
	//學校IP
	public int SchoolPop;
	public int SchoolMax;
	public int AllAdmPeo;
	public int AdmPeo;
	public int AdmPeoMax;
	public int AdmPeoSkillMax;
	public int AdmPeoSkill;
	public int SkillIsStudy;
	public int BuildPop;
	public int BuildMax;

}
