/*
 * Holds the data classes for staff screens, plus a few helpers that turn them into display text or
 * skill views. tagStaffActionBack wraps a server JSONObject and reads each value only when a
 * getter is called, turning message keys and parameters into localized strings through
 * LanguageXmlMgr. tagStaffFullInfo uses its StaffData to fill rows of ImRichSkill views.
 * createHaveSkills and createNeedSkills first make sure the container holds enough views, then
 * pass each slot to one of the createSkillTipS overloads, which pick an icon and a state number.
 * Most other classes only hold fields, with small lookup helpers on tagStaffStageGroup.
 */
package com.renronex.imrich.info;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffInfos {
	public static class tagGroupUtil {
		public Map<String, String[]> UnitInfo;
		public String getString(int FstIdx, int SndIdx) {
			return "";
		}
	}

	/**
	 * Staff record read by tagStaffFullInfo. Skill is keyed by the skill id as a decimal string
	 * and holds an image name and a level. BuildSkill, DepSkill and ShipSkill hold the skills a
	 * job requires, keyed by integer id.
	 */
	public static class tagStaffBaseInfo {
		public int StaffId;
		public String Photo;
		public String Name;
		public int Sex;
		public int Level;
		public int Experience;
		public int ExperienceLevel;
		public int ExperienceMax;
		public int Power;
		public int PowerLevel;
		public int PowerMax;
		public int Loyalty;
		public int LoyaltyLevel;
		public int LoyaltyMax;
		public int Savvy;
		public int Fit;
		public int Pay;
		public int CanDisMiss;
		public int State;
		public String[] Unit;
		public int UnitId;
		public Map<String, String[]> Skill;
		public Map<Integer, tagNeedSkill> BuildSkill;
		public Map<Integer, tagNeedSkill> DepSkill;
		/**
		 * For job 3, a value of zero or less makes createNeedSkills show a no-skill note instead
		 * of the DepSkill list.
		 */
		public int DepStaffLevel;
		public Map<Integer, tagNeedSkill> ShipSkill;
		public int SkillLearn;
		public int CompanyId;
		public int Sgroup;
		public String UserId;
		public String[] OpImg;
		public int MaxRename;
		public int RenameCount; // 改名的次数
		public int MaxLevel;
		public int JobLevel;
		/**
		 * Selects which requirement map createNeedSkills shows: 4 uses BuildSkill, 3 uses
		 * DepSkill, and 11 and 21 use ShipSkill.
		 */
		public int Job;
		public int StaffType;
		public int ChangeSkill1;
		public int ChangeSkill2;
		public String StaffSign;
		public int Experience_;
		public int Power_;
		public int Loyalty_;
		public int MaxJudge;
		public int Judge;
		public boolean OpChange;
		public boolean OpFurther;
		public long TimeCreated;
		public int VipRename;
		public int LogoCount;
		public boolean CanChangeSkill;
	}

	/**
	 * Keeps the raw response object and reads every value from it at call time, so a later setData
	 * changes what all getters return.
	 */
	public static class tagStaffActionBack {
		public class ClassType2 {
			public Map<Integer, tagStaffBaseInfo> StaffData;
		}

		public class ClassType1 {
			public Map<Integer, tagStaffBaseInfo> NewStaff;
		}
		private JSONObject _data;
		public tagStaffActionBack(JSONObject data) {
			setData(data);
		}
		public void setData(JSONObject data) {
			_data = data;
		}
		
		/**
		 * Returns 0 when no data is set, and also, per optInt, when the key is missing or not
		 * numeric.
		 */
		public int getStaffNum() {
			int ret = 0;
			if (_data != null) {
				ret = _data.optInt("StaffNum");
			} 
			return ret;
		}
		
		public JSONObject getNowCoin() {
			JSONObject ret = null;
			if (_data != null) {
				ret = _data.optJSONObject("coin");
			} 
			return ret;
		}
		
		/**
		 * Maps the whole response onto ClassType1 with Utils.getObjFromeJSONObject and keeps only
		 * its NewStaff field; returns null when that mapping gives null.
		 */
		public Map<Integer, tagStaffBaseInfo> getNewStaff() {
			ClassType1 jsonobj = Utils.getObjFromeJSONObject(_data, ClassType1.class);
			return ((jsonobj == null) ? null : jsonobj.NewStaff);
		}
		
		/**
		 * Works like getNewStaff, but reads the StaffData key through ClassType2.
		 */
		public Map<Integer, tagStaffBaseInfo> getStaffData() {
			ClassType2 jsonobj = Utils.getObjFromeJSONObject(_data, ClassType2.class);
			return ((jsonobj == null) ? null : jsonobj.StaffData);
		}
		
		/**
		 * Builds a tip from the FuncTip object: its Tip value picks the language key, and each
		 * Param entry fills a placeholder. If FuncTip or Param is missing, the access throws
		 * inside the try and the result stays the empty string, the same as when no data is set.
		 */
		public String getFuncTip() {
			String ret = "";
			JSONObject _jsonobj;
			JSONObject jsonobj = _data;
			try {//数组解析
				if (jsonobj != null) {
					_jsonobj = _data.optJSONObject("FuncTip");
					String labelValue = _jsonobj.optString("Tip");
					JSONArray replaceArray = _jsonobj.optJSONArray("Param");
					String[] replaceStrs = new String[replaceArray.length()];
					for (int i = 0; i < replaceArray.length(); i++) {
						replaceStrs[i] = replaceArray.optString(i);
						// Removes each dot followed by digits, so a parameter "12.50" becomes "12"
						// and "1.5.3" becomes "1".
						replaceStrs[i] = replaceStrs[i].replaceAll("(\\.{1}\\d+)", "");
					}
					ret = LanguageXmlMgr.getContent("lan_employee_type_tag_" + labelValue, null, replaceStrs);
				}
			} catch (Exception exception) {

			}
			return ret;
		}
		
		/**
		 * Turns each entry of the Msg array into one localized line and joins the lines with
		 * "<br/>", with none after the last. Each entry is an array whose first element names the
		 * message text. A length of 2, 3 or 4 adds, in turn, a skill name, a level image tag and a
		 * second skill name, passed to replaceRegex for the {S1}-style or [PROCESS] placeholders.
		 * Returns null when no data is set, and "" when parsing fails, discarding lines already
		 * built.
		 */
		public String getMsg() {
			String ret = null;
			StringBuffer buf = new StringBuffer(100);
			JSONArray Msg;
			JSONArray aMsg;
			String tmp;
			String tip;
			JSONObject jsonobj = _data;
			try {//数组解析
				if (jsonobj != null) {
					
					Msg = _data.optJSONArray("Msg");
					for (int i = 0; i < Msg.length(); i++) {
						aMsg = Msg.getJSONArray(i);
						tip = aMsg.getString(0);
						tmp = LanguageXmlMgr.getContent("lan_employee_type_tag_" + tip, null, null);
						
						// An entry of length 1, or longer than 4, keeps the message text with no
						// placeholder filled.
						if (aMsg.length() == 2) {
							String skillName =  LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + aMsg.getString(1), null, null);
							tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]", skillName);
						} 
						if (aMsg.length() == 3) {
							String skillName =  LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + aMsg.getString(1), null, null);
							// Builds an image tag whose source is "_level_" plus the level; level
							// 3 gives <img src='_level_3'/>.
							String levelImage = "<img src='_level_" + aMsg.getString(2) + "'/>";
							tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]", skillName, levelImage);
						}
						else if (aMsg.length() == 4) {
							String skillName =  LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + aMsg.getString(1), null, null);
							String levelImage = "<img src='_level_" + aMsg.getString(2) + "'/>";
							String rightSkillName =  LanguageXmlMgr.getContent("lan_employee_type_tag_skillid" + aMsg.getString(3), null, null);
							tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d)\\}|\\[(PROCESS){1}\\]",
									skillName, levelImage, rightSkillName);
						}
						if (i == (Msg.length() - 1)) {
							buf.append(tmp);
						} else {
							buf.append(tmp + "<br/>");
						}
					}
					ret = buf.toString();
				}
			} catch (Exception exception) {
				ret = "";
			}
			return ret;
		}
	}
	
	public static class tagStaffActionCost {
		public Map<String, Double> Coin;
		public Map<Integer, Double> Fee;
		public int MaxCanFire;
	}
	
	public static class tagStaffActionCostUL {
		public Map<String, Double> Coin;
		public Map<Integer, Double> Fee;
	}

	/**
	 * Pairs a staff record with button flags and button order, and fills skill icon rows from that
	 * record. StaffData must be set before createNeedSkills, which reads it without a null check.
	 */
	public static class tagStaffFullInfo {
		public class tagButtonShow {
			public int StaffCommunicate;//教导
			public int StaffTrain;//培训
	        public int StaffFurEdu;//进修
			public int StaffUpLevel;
			public int StaffChangeSkill;
			public int StaffChangeSkill2;//转换技能
			public int StaffSkillUp;
			public int StaffSkillLearn;
		}
		public tagStaffBaseInfo StaffData;
		public tagButtonShow ButtonShow;
		public String[] ButtonOrder;

		/**
		 * Shows one required skill. Bool 3 gives state 3 and Bool 1 gives state 2. For any other
		 * Bool, the state is 3 if the staff's Skill map already has the id as a string key,
		 * otherwise 1; for example, Bool 0 and id 5 with Skill containing "5" gives state 3. The
		 * label is the required level. Does nothing when the view or the skill is null.
		 */
		public void createSkillTipS(ImRichSkill stv, int aSkillId_, tagNeedSkill aProps_) {
			if ((stv != null) && (aProps_ != null)) {
				stv.setVisibility(View.VISIBLE);
				Drawable topd = ResMgr.getInstance().getDrawableFromAssets(aProps_.Image);
				if(aProps_.Bool == 3){
					stv.setSkillState(topd, 3);
				}else if(aProps_.Bool == 1) {
					stv.setSkillState(topd, 2);
				}else{
					if(StaffData != null && StaffData.Skill != null && StaffData.Skill.containsKey(Integer.toString(aSkillId_))) {
						stv.setSkillState(topd, 3);
					} else {
						stv.setSkillState(topd, 1);
					}
				}
				stv.setText(Integer.toString(aProps_.Level));
			}
		}

		/**
		 * Shows an owned skill given as {imageName, level} in state 2, with the level reprinted as
		 * an integer: "07" shows as "7", and a non-numeric level throws NumberFormatException. A
		 * null array resets the slot to state 1 with no icon or text. An array of any other length
		 * leaves the slot unchanged.
		 */
		public void createSkillTipS(ImRichSkill stv, String[] args) {
			if ((stv != null) && (args != null) && (args.length == 2)) {
				Drawable topd = ResMgr.getInstance().getDrawableFromAssets(args[0]);
				stv.setSkillState(topd, 2);
				int level = Integer.parseInt(args[1]);
				stv.setText(Integer.toString(level));
			} else if(args == null) {
				stv.setSkillState(null, 1);
				stv.setText("");
			}
		}

		/**
		 * Fills the container with the staff's owned skills: skills with id 10 or lower first, the
		 * rest after them, each group in map iteration order; then it resets every slot left over.
		 * With ten slots and keys "3", "12" and "7", slots 0 and 1 get skills 3 and 7 in the order
		 * the map yields them, slot 2 gets 12, and slots 3 to 9 are cleared.
		 */
		public void createHaveSkills(ViewGroup viewgroup) {
			int i = 0;
			// 原始技能
			int firstMinUniversalSkills = 10;
			int count = viewgroup.getChildCount();
			// With fewer than ten children, all existing views are dropped and ten new ones are
			// created. With ten or more, the existing children are reused as they are.
			if(count < firstMinUniversalSkills) {
				viewgroup.removeAllViews();
				for(i=0; i<firstMinUniversalSkills; i++) {
					ImRichSkill tmpIRS = new ImRichSkill(Global.context);
					viewgroup.addView(tmpIRS);
				}
			}
			i = 0;
			// Read again because the rebuild above may have changed the child count.
			count = viewgroup.getChildCount();
			if((StaffData != null) && (StaffData.Skill != null)) {
				String key;
				String[] skill;
				List<String[]> _forSort = new ArrayList<String[]>(11);
				Iterator<String> iter = StaffData.Skill.keySet().iterator();
				while(iter.hasNext()) {
					key = iter.next();
					// Once every slot is used, further keys are skipped, including those above 10
					// that would otherwise wait for the second pass.
					if(i < count) {
						skill = StaffData.Skill.get(key);
						// Keys must parse as integers, or parseInt throws.
						if(Integer.parseInt(key) <= 10) {
							ImRichSkill tmpV = (ImRichSkill)viewgroup.getChildAt(i);
							tmpV.setVisibility(View.VISIBLE);
							createSkillTipS(tmpV, skill);
							i++;
						} else {
							_forSort.add(skill);
						}
					}
				}
				// Higher-id skills fill the slots after the low-id ones, in the order they were
				// collected; they are not sorted.
				for(String[] sortedSkill : _forSort) {
					if(i < count) {
						ImRichSkill tmpV = (ImRichSkill)viewgroup.getChildAt(i);
						createSkillTipS(tmpV, sortedSkill);
						i++;
					}
				}
			}
			// Clears each slot from i to the end, so reused views do not keep an icon from an
			// earlier fill.
			while(count > 0) {
				if(i < count) {
					ImRichSkill tmpV = (ImRichSkill)viewgroup.getChildAt(i);
					createSkillTipS(tmpV, (String[])null);
				} else {
					break;
				}
				i++;
			}
		}

		/**
		 * Rebuilds the row with ten fresh skill views, then shows the requirement map for the
		 * staff's job, with a matching label in noteTV, which may be null. When the job's map is
		 * null, the later branches are tried. If none matches, the row is hidden only when
		 * isNoNeedHide is true; otherwise its visibility is left unchanged.
		 */
		public void createNeedSkills(TextView noteTV, LinearLayout ll, boolean isNoNeedHide) {
			ll.removeAllViews();
			for(int i=0; i<10; i++) {
				ImRichSkill tmpIRS = new ImRichSkill(Global.context);
				ll.addView(tmpIRS);
			}

			String buildSkill = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_buildSkill) + ":";//技能
			
			if((StaffData.Job == 4) && (StaffData.BuildSkill != null)) {//建设公司工作
				if(noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_state4)
									+ buildSkill);
				showSkills(ll, StaffData.BuildSkill, true, false);
			}
			else if ((StaffData.Job == 3) && (StaffData.DepSkill != null)) {//商业部门工作
				if(noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_state3)
							+ buildSkill);
				// Zero or less puts only the no-skill note in noteTV and never calls showSkills,
				// so the row keeps its earlier visibility.
				int minLevel = StaffData.DepStaffLevel;
				if(minLevel > 0) {
					if(StaffData.Level >= minLevel) {
						showSkills(ll, StaffData.DepSkill, true, true);
					} else {
						showSkills(ll, StaffData.DepSkill, false, true);
					}
				} else {
					if(noteTV != null)
						noteTV.setText(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkill));
				}
			}
			else if ((StaffData.Job == 11) && (StaffData.ShipSkill != null)) {
				if(noteTV != null)
					noteTV.setText(buildSkill);
				showSkills(ll, StaffData.ShipSkill, true, false);
			}
			else if ((StaffData.Job == 21) && (StaffData.ShipSkill != null)) {//商学院
				if(noteTV != null)
					noteTV.setText(ResMgr.getInstance().getString(R.string.language_type_tag_businessSchool2)
							+ buildSkill);
				showSkills(ll, StaffData.ShipSkill, true, false);
			}
			else if (isNoNeedHide == true) {
				ll.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Makes the row visible and fills its children in map iteration order, stopping when
		 * either the map or the children run out. With ten children and twelve skills, the last
		 * two in iteration order are not shown; with three skills, the other seven views are left
		 * untouched.
		 */
		private void showSkills(LinearLayout ll, Map<Integer, tagNeedSkill> obj, boolean isReach, boolean isdel) {
			ll.setVisibility(View.VISIBLE);
			Iterator<Integer> iter = obj.keySet().iterator();
			int i=0;
			int count = ll.getChildCount();
			while(iter.hasNext() && (i<count)) {
				Integer skillId = iter.next();
				tagNeedSkill skill = obj.get(skillId);
				ImRichSkill tvTmp = (ImRichSkill)ll.getChildAt(i++);
				createSkillTipS(tvTmp, skillId, skill);
			}
		}
	}
	
	public static class tagStaffStageList {
		public class tagStaffSData {
			public String StaffName;
			public int   StaffNewId;
			public String StaffPhoto;
			public int   StaffSex;
			
			private boolean select;
			
			public boolean isSelect() {
				return select;
			}
			
			public void setSelect(boolean select) {
				this.select = select;
			}
			
		}
		public String NowStaffNum;
		public int CanHire;
		public int CompPoplation;
		public tagStaffSData[] StaffData;
	}
	
	public static class tagStaffStageGroup {
		public Object[][] StaffStageData;
		/**
		 * Returns "" for a null table or any out-of-range index instead of throwing. An in-range
		 * cell that is not a String throws ClassCastException.
		 */
		public String getStrData(int FstIdx, int SndIdx) {
			String Result = "";
			if ((StaffStageData != null) && (FstIdx >= 0) && (FstIdx < StaffStageData.length) && (SndIdx >= 0) && (SndIdx < StaffStageData[FstIdx].length)) {
				Result = (String)StaffStageData[FstIdx][SndIdx];
			}
			
			return Result;
		}
		/**
		 * Reads only column 2, which must hold a Double, truncated toward zero: 3.9 gives 3. Every
		 * other column, or a row out of range, gives 0.
		 */
		public int getIntData(int FstIdx, int SndIdx) {
			int Result = 0;
			if ((StaffStageData != null) && (FstIdx >= 0) && (FstIdx < StaffStageData.length) && (SndIdx == 2)) {
				Result = ((Double)StaffStageData[FstIdx][SndIdx]).intValue(); 
			}
			
			return Result;
		}
	}
	
	/**
	 * toString returns the label, so views that render items through toString, such as an
	 * ArrayAdapter, show the label while data keeps the numeric value.
	 */
	public static class tagItemData {
		public String label;
		public int data;
		
		public tagItemData(String l, int d) {
			label = l;
			data = d;
		}
		@Override
		public String toString() {
			return label;
		}
	}
	
	/**
	 * Same as tagItemData, but the value is a String.
	 */
	public static class tagCBoxData {
		public String label;
		public String data;
		
		public tagCBoxData(String l, String d) {
			label = l;
			data = d;
		}
		@Override
		public String toString() {
			return label;
		}
	}
	
	public static class tagFilter {
		public String FilterItemBuilding;
		public String FilterItemShop;
		public String FilterItemDepartment;
		public String FilterItemLevel;
		public String FilterItemPower;
		public String FilterItemLoyalty;
		public String FilterItemSavvy;
		public String FilterItemExperience;
		public String FilterItemPay;
		public String FilterItemSkill;
		public String FilterItemSkillTotal;
		public String FilterItemSkillCount;
		public String UserId;
	}
	
	public static class tagFurtherSkill {
		public Map<Integer, String[]> SkillArr;
	}
	
	public static class tagSkillChange {
		public Object[][] HaveSkillArr;
		public Object[][] NoSkillArr;
		public Map<Integer, Integer> LearningSkill;
	}
	
	public static class tagSkillLearn {
		public int SkillLearnedCount;
		public int HaveSkillNum;
		public Map<Integer, Integer> SkillLearned;
		public Map<Integer, int[]> Skill;
		public Map<Integer, Map<Integer, Integer>> Cfg;
	}
	
	/**
	 * One required skill: Image names the icon asset, Level becomes the label, and Bool picks the
	 * display state in createSkillTipS.
	 */
	public static class tagNeedSkill {
		public String Image;
		public int    Level;
		public int    Bool;
	}
}
