/*
 * Holds daily mission data: two counters for the day and a list of missions. Each mission has
 * string ids, int status fields, progress counters and a list of award items. The code only stores
 * values: every method is a plain getter or setter with no checks. The nested classes are
 * non-static inner classes, so each instance needs an enclosing TaskMissionDayListInfo.
 */
package com.renronex.imrich.info.task;

import java.util.ArrayList;

public class TaskMissionDayListInfo {
	private int MissionNum;
	private int SuccessNum;
	/**
	 * The field is public and also has accessors. The getter returns this same list, so any change
	 * a caller makes also changes this object.
	 */
	public ArrayList<MissionDaily> Mission;

	public int getMissionNum() {
		return MissionNum;
	}

	public void setMissionNum(int missionNum) {
		MissionNum = missionNum;
	}

	public int getSuccessNum() {
		return SuccessNum;
	}

	public void setSuccessNum(int successNum) {
		SuccessNum = successNum;
	}

	public ArrayList<MissionDaily> getMission() {
		return Mission;
	}

	public void setMission(ArrayList<MissionDaily> mission) {
		Mission = mission;
	}

	/**
	 * State of one mission. IsEnd, IsAward and Success are ints, and nothing here limits their
	 * values.
	 */
	public class MissionDaily {
		private String MissionDayId;
		private String MissionWorkId;
		private int IsEnd;
		private int IsAward;
		/**
		 * NumOk and NumAll are stored separately, and no code here compares one with the other.
		 */
		private int NumOk;
		private int NumAll;
		private int Success;
		private ArrayList<AwardItem> Award;

		public String getMissionWorkId() {
			return MissionWorkId;
		}

		public void setMissionWorkId(String missionWorkId) {
			MissionWorkId = missionWorkId;
		}

		public String getMissionDayId() {
			return MissionDayId;
		}

		public void setMissionDayId(String missionDayId) {
			MissionDayId = missionDayId;
		}

		public int getIsEnd() {
			return IsEnd;
		}

		public void setIsEnd(int isEnd) {
			IsEnd = isEnd;
		}

		public int getIsAward() {
			return IsAward;
		}

		public void setIsAward(int isAward) {
			IsAward = isAward;
		}

		public int getNumOk() {
			return NumOk;
		}

		public void setNumOk(int numOk) {
			NumOk = numOk;
		}

		public int getNumAll() {
			return NumAll;
		}

		public void setNumAll(int numAll) {
			NumAll = numAll;
		}

		public int getSuccess() {
			return Success;
		}

		public void setSuccess(int success) {
			Success = success;
		}

		public ArrayList<AwardItem> getAward() {
			return Award;
		}

		public void setAward(ArrayList<AwardItem> award) {
			Award = award;
		}
	}

	/**
	 * One award, identified by a string type and an int id, with an int count.
	 */
	public class AwardItem {
		private String Type;
		private int Id;
		private int Num;

		public String getType() {
			return Type;
		}

		public void setType(String type) {
			Type = type;
		}

		public int getId() {
			return Id;
		}

		public void setId(int id) {
			Id = id;
		}

		public int getNum() {
			return Num;
		}

		public void setNum(int num) {
			Num = num;
		}

	}
}
