/*
 * Dispatches server replies about department action progress and several commerce panels to the
 * shared Client, and starts the progress requests through static helpers. Each show helper builds
 * a post map with "show" true and calls updateSectionCoolingTime, which stores that map in
 * _mSpeedPostData and sends a single-department or ALL progress request. When a single-department
 * reply arrives, handleMessage stores it on client.gDepartmentProgressInfo, and
 * onGetAmfSingleProgress then reads _mSpeedPostData to choose which popup to open for that
 * department. goldSpeedUp records its department in gSpeedUpDep so that the speed-up reply can
 * zero that department's times.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.info.process.ProcessExchangeOperationInfo;
import com.renronex.imrich.info.process.ProcessGetExchangeInfo;
import com.renronex.imrich.info.process.ProcessGetReceiveInfo;
import com.renronex.imrich.info.process.ProcessMoraleInfo;
import com.renronex.imrich.info.process.ProcessPropagandaInfo;
import com.renronex.imrich.info.process.ProcessReceiveOperationInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.process.ProcessAffairsView;
import com.renronex.imrich.ui.process.ProcessingWindow;
import com.renronex.imrich.ui.shop.PurchaseProcessView;
import com.renronex.imrich.ui.staff.StaffActionResultView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessHandler implements IHandlerCallback {
	
	//如果是临时处理加速
	static public int gSpeedUpDep = 0;
	
	/*** 是否是快速行动**/
	static public boolean gIsSpeed = true;	
	
	/**
	 * Routes a reply by msg.what. For most keys obj is the already-parsed payload. The morale,
	 * propaganda and commerce cases instead reparse the raw string in msg.obj and take its "body"
	 * object.
	 */
	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		
		case KEYS.KEY_NET_SECTION_PROCESS_INFO_SINGLE:// 请求一个部门进度
			// Stores the progress and may open a popup before observers are told, so any listener
			// already sees the updated gDepartmentProgressInfo.
			onGetAmfSingleProgress(client, obj);
			client.notifyObservers(msg.what, 0, obj);
			break;
		
		/*** 响应行动结果**/
		case KEYS.KEY_NET_SECTION_PROCESS_INFO_SINGLE_RESULT:			
			// Only a reply whose flag is 2 opens a result dialog; observers are notified whatever
			// the flag.
			actionLookExecuteResultFun((JSONObject) obj);
			client.notifyObservers(msg.what, 0, obj );
			break;

		case KEYS.KEY_NET_SECTION_PROCESS_INFO_ALL:
			//更新一次所有冷却时间
			client.gDepartmentProgressInfo.setProgressInfo(obj);
			// Unlike the single-department reply, the ALL reply opens no popup even when
			// _mSpeedPostData holds show true.
			client.notifyObservers( msg.what, 0, obj );
			break;
			
		/*** 审批处理加速**/
		case KEYS.KEY_NET_SECTION_SPEED_UP_INFO:
			/*** 调用客户端加速接口**/
			client.gDepartmentProgressInfo.zeroTimes(gSpeedUpDep);
			// The department zeroed is the one goldSpeedUp stored in gSpeedUpDep when it sent the
			// request; the reply payload is not read to choose it.
			client.notifyObservers( msg.what, 0, obj );
			break;

		/*** 士气信息**/
		case KEYS.KEY_NET_UNIT_SHOP_JILI_INFO:
			// Gson maps the "body" object onto ProcessMoraleInfo by field name. If the string is
			// not valid JSON or lacks "body", the exception is only printed, client.morale keeps
			// its previous value, and observers are still notified with null.
			try {
				JSONObject jsonobj = new JSONObject((String) msg.obj)
						.getJSONObject("body");
				Gson gson = new Gson();
				client.morale = gson.fromJson(jsonobj.toString(),
						ProcessMoraleInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(msg.what, 0, null );
			break;
		
		/*** 宣传信息**/
		case KEYS.KEY_NET_UNIT_SHOP_XUANCHUAN_INFO:
			// Same pattern as the morale case, filling client.propaganda.
			try {
				JSONObject jsonobj = new JSONObject((String) msg.obj)
						.getJSONObject("body");
				Gson gson = new Gson();
				client.propaganda = gson.fromJson(jsonobj.toString(),
						ProcessPropagandaInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers( msg.what, 0, null );
			break;
		/**处理接收进度信息**/
		case KEYS.KEY_NET_Commerce_LoadSliverTicket:
			// The four commerce cases repeat this parse, each into a different Client field;
			// observers receive null and read the field themselves.
			try {
				JSONObject jsonobj = new JSONObject((String) msg.obj).getJSONObject("body");
				Gson gson = new Gson();
				client.receiveSliver = gson.fromJson(jsonobj.toString(), ProcessGetReceiveInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(msg.what, 0, null);
			break;
		/**处理兑换进度信息**/
		case KEYS.KEY_NET_Commerce_LoadExchangePanel:
			try {
				JSONObject jsonobj = new JSONObject((String) msg.obj).getJSONObject("body");
				Gson gson = new Gson();
				client.exchangeSliver = gson.fromJson(jsonobj.toString(), ProcessGetExchangeInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(msg.what, 0, null);
			break;
		/**处理接收操作信息**/
		case KEYS.KEY_NET_Commerce_StrongSliverTicket:
			try {
				JSONObject jsonobj = new JSONObject((String) msg.obj).getJSONObject("body");
				Gson gson = new Gson();
				client.receiveOperation = gson.fromJson(jsonobj.toString(), ProcessReceiveOperationInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(msg.what, 0, null);
			break;
		/**处理兑换操作信息**/
		case KEYS.KEY_NET_Commerce_SliverTicket:
			try {
				JSONObject jsonobj = new JSONObject((String) msg.obj).getJSONObject("body");
				Gson gson = new Gson();
				client.exchangeOperation = gson.fromJson(jsonobj.toString(), ProcessExchangeOperationInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.notifyObservers(msg.what, 0, null);
			break;
		// Wraps the reply in a tagStaffActionBack and passes it as the observer payload instead of
		// storing it on the client.
		case KEYS.KEY_NET_UNIT_SHOP_XUANCHUAN_DO_INFO:
			client.notifyObservers( msg.what, 0, new StaffInfos.tagStaffActionBack( (JSONObject)obj ) );
			break;
		// Keys matched by no case end here and do nothing; the case written after default is still
		// matched, because label order does not affect matching.
		default:
			break;
		
		case KEYS.KEY_NET_UNIT_SHOP_JILI_DO_INFO:
			client.notifyObservers( msg.what, 0, new StaffInfos.tagStaffActionBack( (JSONObject)obj ) );
			break;
		}

		// Always returns false, whatever the key.
		return false;
	}

	/*************************************************行动进度相关**************************************************************/
	
	// 请求一个部门进度
	private void onGetAmfSingleProgress(Client client, Object obj) {
		// optInt gives 0 when DepartmentType or Count is absent, and department 0 matches no case
		// below, so such a reply only updates the stored progress.
		JSONObject jsobj = (JSONObject) obj;
		int dep = jsobj.optInt("DepartmentType");
		int count = jsobj.optInt("Count");

		client.gDepartmentProgressInfo.setProgressInfo(obj);

		// _mSpeedPostData is set only by updateSectionCoolingTime; with no stored map, or with
		// "show" false, the progress is saved but no popup opens.
		if (_mSpeedPostData == null) {
			return;
		}
		boolean isshow = (Boolean) _mSpeedPostData.get("show");
		if (!isshow) {
			return;
		}

		// Each department type picks its own window; types other than 1, 2, 3, 4, 5 and 9 open
		// nothing.
		switch (dep) {
		case 1: // 人事
			// 是否需要判断立即完成
			if (count != 0) {
				// A nonzero Count hands the reply to onStaff, which either shows the result now or
				// asks the server for it.
				onStaff(jsobj);
			}
			break;
		case 2: // 财政
			// Reads back the finance entry just stored by setProgressInfo. The window opens only
			// when flag is 2 and LesTimes exceeds NeedTotalTime: flag 2 with LesTimes 120 and
			// NeedTotalTime 100 opens it, while LesTimes 100 does not.
			JSONObject json = Client.getInstance().gDepartmentProgressInfo
					.getProgressInfo(2);
			if (json.optInt("flag") == 2
					&& json.optInt("LesTimes") > json.optInt("NeedTotalTime"))
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.FINANCIAL_VIEW, 
				ProcessingWindow.class, null, Global.screenWidth, Global.screenHeight,
				0, true, true, false);
			}
			break;
		case 3: // 采购
			// Purchasing opens ProcessingWindow without any check.
			PopupViewMgr.getInstance().popupView(ViewKeys.PLANNING_VIEW, ProcessingWindow.class, null, Global.screenWidth, Global.screenHeight,
					0, true, true, false);
			break;
		case 9: // 日常事务
			// A positive Count opens the panel-sized processing window; zero or a negative Count
			// opens the full-screen affairs view.
			if (count > 0)
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.PERSONA_PROCESSING_WINDOW, 
				ProcessingWindow.class, null, Global.panelWidth, Global.panelHeight, 
				0, true, true, false);
			}
			else
			{
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_AFFAIRS_VIEW, 
				ProcessAffairsView.class, null, Global.screenWidth, Global.screenHeight,
				0, true, true, false);
			}
			break;
		case 4: // 研发
			// 玩家等级大于8才显示研发部进度
			if (Integer.valueOf(Client.getInstance().getPlayerinfo().playerinfo
					.getUserlevel()) > 8) {
				PopupViewMgr.getInstance().popupView(ViewKeys.PUBLICIST_VIEW, 
				ProcessingWindow.class, null, Global.screenWidth, Global.screenHeight,
				0, true, true, false);
			}
			break;
		case 5: // 商场管理
		{	
			// This department uses PurchaseProcessView rather than ProcessingWindow.
			PopupViewMgr
			.getInstance()
			.popupView(
					ViewKeys.VK_PURCHASE_PROCESS_VIEW,
					PurchaseProcessView.class,
					null,
					Global.screenWidth,
					Global.screenHeight, 0, true, true,
					false);

		}
		break;
		}
	}
	
	/**
	 * Clears gIsSpeed, so a result shown later carries isSpeed false. With flag 2 the reply
	 * already holds the result and is shown now. Otherwise a follow-up DepartmentProcess request
	 * is sent, and its reply comes back under KEY_NET_SECTION_PROCESS_INFO_SINGLE_RESULT.
	 */
	private void onStaff(JSONObject jsobj) {
		if( jsobj != null ){
			gIsSpeed = false;
		}
		int flag = jsobj.optInt("flag");		
		if (jsobj != null && flag == 2) {	
			showResultDialog(jsobj);					
		} else {
			// The follow-up request uses department type 1 with isProcessAdd 1; its reply reaches
			// actionLookExecuteResultFun through handleMessage.
			Map<String, String> postData = new HashMap<String, String>();
			postData.put("DepartmentType", "1");
			postData.put("isProcessAdd", "1");
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_SECTION_PROCESS_INFO_SINGLE_RESULT,
					"CompanyUI.DepartmentProcess", postData);
		}
	}

	/**
	 * Adds the current gIsSpeed to the reply as isSpeed, so StaffActionResultView receives it
	 * inside its body; replies whose flag is not 2 show nothing.
	 */
	private void actionLookExecuteResultFun(JSONObject body) {
		int flag = body.optInt("flag");

		if (flag == 2) {
			try {
				body.put("isSpeed", gIsSpeed);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showResultDialog(body);	
		} 
	}
	
	/**
	 * Takes the action type saved in _mSpeedPostData, defaulting to "0", and maps it to a popup id
	 * through getAssociateWinType; for example, actionType "4" gives 101.
	 */
	private void showResultDialog(JSONObject body)
	{
		Object value = _mSpeedPostData.get("actionType");
		if (value == null) {
			value = "0";
		}
		
		int popWinType = getAssociateWinType(Integer.parseInt(value.toString()));
		
		if(popWinType != 0)
		{
			PopupViewMgr.getInstance().popupView(popWinType, StaffActionResultView.class, body, Global.screenWidth, Global.screenHeight, 
					0, true,true, false);
		}
	}
	
	// 行动类型对应的结果弹窗类型
	private int getAssociateWinType( int actionType )
	{
		// Unlisted action types, including the default "0", fall through to 100, the same id as
		// type 6.
		switch(actionType)
		{
			case 3:
				return 103;
			case 4:
				return 101;
			case 5:
				return 102;
			case 6:
				return 100;
			case 101:
				return 104;
			case 103:
				return 106;
		}
		return 100;		
	}
		
	/**
	 * Shared static state, written when a request is sent and read when its reply arrives; a
	 * second request sent before the first reply replaces the data that the first reply will read.
	 */
	private static Map<String, Object> _mSpeedPostData; // 保存加速常携带的数据，如显示标识，和人事行动名称。
	
	/***
	 * 冷却时间处理
	 */
	// sectionNumber:
	// 0 :一次全部type
	// singleDepType:单个部门type
	public static void updateSectionCoolingTime(int sectionNumber,
			Map<String, Object> post) {
		// sectionNumber 0 sends DepartmentType ALL with isProcessAdd 1, and the reply comes under
		// KEY_NET_SECTION_PROCESS_INFO_ALL. Any other value, for example 2, sends "2", and the
		// reply comes under the single-department key.
		Map<String, String> postData = new HashMap<String, String>();
		String dep = sectionNumber == 0 ? "ALL" : Integer
				.toString(sectionNumber);
		postData.put("DepartmentType", dep);
		// Stored before sending so the reply handler can read it; it stays until the next call
		// replaces it.
		_mSpeedPostData = post;

		if (sectionNumber == 0) {
			postData.put("DepartmentType", "ALL");
			postData.put("isProcessAdd", "1");
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_SECTION_PROCESS_INFO_ALL,
					"CompanyUI.DepartmentProcess", postData);
		} else {
			postData.put("DepartmentType", Integer.toString(sectionNumber));
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_SECTION_PROCESS_INFO_SINGLE,
					"CompanyUI.DepartmentProcess", postData);
		}
	}

	/******************************************行动行动进度*************************************************************/

	/**
	 * 人事行动加速
	 */
	public static void showADProcess(int showType) {
		// A negative showType keeps the actionType from the previous request. Otherwise the number
		// is stored as a string, for example 5 becomes "5", which showResultDialog later maps to
		// 102.
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("show", true);
		if (showType < 0) {
			if (_mSpeedPostData != null) {
				post.put("actionType", _mSpeedPostData.get("actionType"));
			}
		} else {
			post.put("actionType", Integer.toString(showType));
		}

		updateSectionCoolingTime(1, post);
	}

	/**
	 * 市场活动行动加速
	 */
	public static void showMDProcess() {
		// Department type 5; its progress reply opens PurchaseProcessView.
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("show", true);
		updateSectionCoolingTime(5, post);
	}

	/**
	 * 财务管理行动加速
	 */
	public static void showFDProcess() {
		// Department type 2; the finance window opens only when the reply passes the flag and time
		// check.
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("show", true);
		updateSectionCoolingTime(2, post);
	}
	
	/**
	 * 日常事务行动加速
	 */
	public static void showDailyProcess() {
		// Department type 9; Count decides between the processing window and the affairs view.
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("show", true);
		updateSectionCoolingTime(9, post);
	}

	/**
	 * 产品研发管理行动加速
	 */
	public static void showPRDProcess() {
		// Department type 4; the window opens only for players above level 8.
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("show", true);
		updateSectionCoolingTime(4, post);
	}
	/**
	 * 采购管理行动加速
	 */
	public static void showPDProcess() {
		// Department type 3, which always opens the processing window.
		Map<String, Object> post = new HashMap<String, Object>();
		post.put("show", true);
		updateSectionCoolingTime(3, post);
	}
	
	/**
	 * 黄金加速
	 */
	public static void goldSpeedUp(int departmentType) {
		// Must be set before sending, because the KEY_NET_SECTION_SPEED_UP_INFO reply uses
		// gSpeedUpDep to pick which department's times to zero.
		gSpeedUpDep = departmentType;

		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("DepartmentType", departmentType);

		Client.getInstance()
				.sendRequestWithWaiting(
						KEYS.KEY_NET_SECTION_SPEED_UP_INFO,
						"CompanyUI.ProcessSpeed", obj);
	}
	
	
	public static boolean gIstrue = true;

}
