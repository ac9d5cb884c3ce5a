/*
 * Holds missions in lists keyed by string. The key "1" is read as the novice list and the key "4"
 * as the main list. Every method only reads the map. They return null, or the start value
 * 0xfffffff, when the map or a list is missing.
 */
package com.renronex.imrich.info.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskMissionListInfo {
	public Map<String,ArrayList<missionObj>> mission;
	
	
	public Map<String, ArrayList<missionObj>> getMission() {
		return mission;
	}


	public void setMission(Map<String, ArrayList<missionObj>> mission) {
		this.mission = mission;
	}

	/**
	 * Returns the first entry of list "1". It returns null if the map or the list is missing, the
	 * list is empty, or its first element is null.
	 */
	public missionObj getCurNovicMission() {
		missionObj curMission = null;
		if (mission != null) {
			ArrayList<missionObj> noviceList = mission
					.get("1");
			if (noviceList != null && !noviceList.isEmpty() && noviceList.get(0) != null) {
				curMission = noviceList.get(0);
			}

		}
		return curMission;
	}
	
	/**
	 * Scans list "1" in order and returns the first mission with a matching id, or null if there
	 * is none. A null element in the list would throw NullPointerException.
	 */
	public missionObj getNovicMission(int missionId){
		missionObj curMission = null;
		if (mission != null) {
			ArrayList<missionObj> noviceList = mission
					.get("1");
			if (noviceList != null  ) {
				for(missionObj memp:noviceList){
					if(memp.getMissionId()==missionId){
						curMission = memp;
						break;
					}
				}
			}

		}
		return curMission;
	}
	/**
	 * Works the same way as getNovicMission but scans list "4".
	 */
	public missionObj getMainMission(int missionId){
		missionObj curMission = null;
		if (mission != null) {
			ArrayList<missionObj> mainList = mission
					.get("4");
			if (mainList != null  ) {
				for(missionObj memp:mainList){
					if(memp.getMissionId()==missionId){
						curMission = memp;
						break;
					}
				}
			}

		}
		return curMission;
	}
	
	/**
	 * Returns the smallest mission id across lists "1" and "4". For example, ids 7 and 3 in "1"
	 * and 5 in "4" give 3. If both lists are missing or empty, the start value 0xfffffff is
	 * returned unchanged.
	 */
	public int getMinMissionId(){
		int missionId = 0xfffffff;
		if (mission != null) {
			ArrayList<missionObj> noviceList = mission
					.get("1");
			if (noviceList != null  ) {
				for(missionObj memp:noviceList){
					if(missionId>memp.getMissionId()){
						missionId = memp.getMissionId();
					}
				}
			}
			ArrayList<missionObj> mainList = mission
					.get("4");
			if (mainList != null  ) {
				for(missionObj memp:mainList){
					if(missionId>memp.getMissionId()){
						missionId = memp.getMissionId();
					}
				}
			}
		}
		return missionId;
		
	}


	/**
	 * Data and Award have getters but no setters, so this class never assigns them.
	 */
	public class  missionObj {
		private int MissionId;
		private int State;
		private int HaveLead;
		private HashMap<String,String> Award;
		
		private String[] Data;
		
		public String[] getData() {
			return Data;
		}
		public int getMissionId() {
			return MissionId;
		}
		public void setMissionId(int missionId) {
			MissionId = missionId;
		}
		public int getState() {
			return State;
		}
		public void setState(int state) {
			State = state;
		}
		public int getHaveLead() {
			return HaveLead;
		}
		public void setHaveLead(int haveLead) {
			HaveLead = haveLead;
		}
		public HashMap<String, String> getAward() {
			return Award;
		}
		
	}
}
