/*
 * Turns staff-related network replies into updates on the shared Client and notifications to its
 * observers. handleMessage switches on msg.what: the group-info and employee-list replies are
 * parsed and stored on the Client before observers are told, the senior-executive reply is both
 * stored and passed on, and every other staff key passes the raw reply straight to observers. The
 * static fields hold selection and transfer state at class level for use across callers;
 * handleMessage itself neither reads nor writes them.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.StaffGroupInfo;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class StaffHandler implements IHandlerCallback{

	public static String gCurSelSkillIdsLearn = "";
	public static String gCurSelSkillIdsFuredu = "";
	public static int gCurSkillChangeUIID = 0;

	public static int gOwnId1 = 0;
	public static int gToId1 = 0;
	public static int gOwnId2 = 0;
	public static int gToId2 = 0;
	public static boolean gIsChange = false;
	
	/**
	 * data is assumed to be a JSONObject wherever it is cast below; a reply of another type fails
	 * with a ClassCastException at the cast.
	 */
	public boolean handleMessage(Message msg, Client c, Object data){

		switch (msg.what) {
		case KEYS.KEY_NET_STAFFGROUPLIST:// StaffUI.getStaffGroupInfo	获得员工参数
			// Builds a fresh StaffGroupInfo from the reply and replaces the Client's copy, so
			// observers read the stored object rather than a payload.
			StaffGroupInfo info = new StaffGroupInfo();
			info.dressSelf(((JSONObject) data));
			c.set_staffGroupInfo(info);
			// Passes null because the parsed data is already on the Client.
			c.notifyObservers(msg.what, 0, null);
			break;
		case KEYS.KEY_NET_STAFF_EMPLOYEE_LIST://StaffUI.getEmployeesInfo  获得员工列表
			// Parses the reply into StaffListInfo and stores it as the employee list; observers
			// again get null and read the Client instead.
			data = (JSONObject) data;
			c.set_employeesInfo(Utils.getObjFromeJSONObject((JSONObject) data,
					StaffListInfo.class));
			c.notifyObservers(msg.what, 0, null);
			break;
		case KEYS.KEY_NET_STAFF_FEE://StaffUI.dismissEmployee  解雇员工
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_FURTHER_SKILL_CALL://StaffUI.calcSalary  计算月工资
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_SKILLLEARNUI://StaffUI.salaryBargain  协商工资
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_CHANGE_SKILL_CALL://StaffUI.viewSkill  培训面板
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_APPRAISE_LIST://StaffUI.learnSkill  在职培训
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_RECRUIT_GROUPLIST://StaffUI.stopLearn  停止在职培训 
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_RECRUIT_EMPLIST://StaffUI.furedu  脱产培训
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_FILTER_ITEM://StaffUI.getFureduList  获取脱产培训参数
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_FILTER://StaffUI.isFuredSkillLeft  判断是否有脱产培训的名额
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFFGROUPUNITUI://StaffUI.skillChange  技能转移界面
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_DISMISS_TOFREE_1://StaffUI.skillChangeAction  技能转移
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_DISMISS_TOFREE_2://StaffUI.endSkill  终止技能转移 
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_ALLTO://StaffUI.getAssistantOfficer  副官界面
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_RECRUIT_EMPLOYEE_HIRE://StaffUI.hireTips  招聘界面TIPS
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_APPRAISE_AFTER://StaffUI.jobhunting  搜寻
			c.notifyObservers(msg.what, 0, data);
			break;
		// These four keys share one body, so all of them forward the raw reply unchanged.
		case KEYS.KEY_NET_STAFF_STAFFUP_LEVEL://StaffUI.jobMgr  命名
		case KEYS.KEY_NET_STAFF_STAFF_FUREDU://StaffUI.jobMgrNamePanel  命名界面TIPS
		case KEYS.KEY_NET_STAFF_STAFF_COMMUNICATE://StaffUI.setPersonName  提交命名
		case KEYS.KEY_NET_STAFF_STAFF_TRAIN://StaffUI.rename  预命名
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_STAFFINFO://StaffUI.awayEmployee 离职
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_DO_FURTHER_SKILL://StaffUI.recruitEmployee 提交招聘
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_SKILLLEARN://StaffUI.transEmployee 调职
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_DO_CHANGE_SKILL://StaffUI.getTransOfficeList 调职列表
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_STAFF_CHANGE_CONSTITUTE://StaffUI.getSeniorExecutiveList  高管界面
			// Stores the parsed list on the Client and still passes the raw JSON, so observers can
			// use either form.
			c.seniorExecutiveListInfo = Utils.getObjFromeJSONObject((JSONObject) data, StaffListInfo.class);
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_SKILLLEARNDEL://StaffUI.calcSalaryAll 一键发放
			c.notifyObservers(msg.what, 0, data);
			break;
		case KEYS.KEY_NET_STAFF_HUNTER_LIST:// CompanyViewUI.employee_menu 员工列表
			c.notifyObservers(msg.what, 0, data);
			break;
		// Keys not listed here are ignored, and observers are not notified.
		default:
			break;
		}
		
		// Returns false for every message, whether or not a case handled it.
		return false;
	}
}
