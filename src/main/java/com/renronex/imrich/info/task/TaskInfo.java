package com.renronex.imrich.info.task;

import java.util.HashMap;

/**
 * One row of the mission list in TaskView: type 1 novice or 4 main, the mission id, the title from
 * xml/missionSence.xml, the state and its list icon, and the server's Data and Award.
 */
public class TaskInfo {
	private int Type;
	private String MissionId;
	private String Title;
	private int State;
	private int Resid;
	private String[] Data;
	private HashMap<String, String> Award;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getMissionId() {
		return MissionId;
	}

	public void setMissionId(String missionId) {
		MissionId = missionId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public int getResid() {
		return Resid;
	}

	public void setResid(int resid) {
		Resid = resid;
	}

	public String[] getData() {
		return Data;
	}

	public void setData(String[] data) {
		Data = data;
	}

	public HashMap<String, String> getAward() {
		return Award;
	}

	public void setAward(HashMap<String, String> award) {
		Award = award;
	}
}
