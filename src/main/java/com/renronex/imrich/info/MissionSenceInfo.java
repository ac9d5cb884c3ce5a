package com.renronex.imrich.info;

import java.util.HashMap;

/**
 * One &lt;mission&gt; entry of assets xml/missionSence.xml: name, goal ({S}-placeholders filled from
 * the mission's Data), description, guide text and the awards keyed by their id attribute.
 */
public class MissionSenceInfo {
	private int Id;
	private String Name;
	private String Goal;
	private String Desc;
	private String Guid;
	private HashMap<String, String> Award;

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getGoal() {
		return Goal;
	}

	public void setGoal(String goal) {
		Goal = goal;
	}

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public String getGuid() {
		return Guid;
	}

	public void setGuid(String guid) {
		Guid = guid;
	}

	public HashMap<String, String> getAward() {
		return Award;
	}

	public void setAward(HashMap<String, String> award) {
		Award = award;
	}
}
