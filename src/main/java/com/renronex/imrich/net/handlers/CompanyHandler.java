/*
 * Handles company, department, finance, history, leader and land responses. Each recognised case
 * parses the raw response String in msg.obj into an info object and stores it on the Client. One
 * notifyObservers call after the switch then reports msg.what with a null payload. Parsing uses
 * either Gson on the "body" object or the info class's own decode on the whole string. Unknown
 * keys return false at once with no notification, and the upgrade case also sends two extra
 * notifications and requests a rank-up animation.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.company.CompanyDepartmentInfo;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailIncomeInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailOutgoInfo;
import com.renronex.imrich.info.company.CompanyFinanceInfo;
import com.renronex.imrich.info.company.CompanyHistoryInfo;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.info.company.CompanyLandListInfo;
import com.renronex.imrich.info.company.CompanyLeaderInfo;
import com.renronex.imrich.info.company.CompanyTendencyInfo;
import com.renronex.imrich.info.company.CompanyUpgradeInfo;
import com.renronex.imrich.map.bigmap.MapConfig;

import org.json.JSONException;

public class CompanyHandler implements IHandlerCallback
{

	@Override
	public boolean handleMessage(Message msg, Client client, Object data)
	{
		switch (msg.what)
		{
		// Rename only shows the server message; the shared notification after the switch still
		// fires for this key.
		case KEYS.KEY_NET_COMPANY_RENAME_INFO:
			client.showSucceedMsg((String)msg.obj,msg.what);
			break;
		// When parsing succeeds, observers get MSG_COMPANY_UPDATE_INFO with the upgrade level,
		// then the city-area icon key with MapConfig.enterarea, and after the switch this key
		// itself, in that order.
		case KEYS.KEY_NET_COMPANY_UPDATE_INFO://公司升级信息
			try
			{
				com.google.gson.Gson gson = new com.google.gson.Gson();
				org.json.JSONObject jsObj = new org.json.JSONObject((String) msg.obj).getJSONObject("body");
				client.companyUpgradeInfo = gson.fromJson(jsObj.toString(), CompanyUpgradeInfo.class);
				if(client.companyUpgradeInfo!=null){
					client.notifyObservers(KEYS.KEY_MSG_COMPANY_UPDATE_INFO, 0, client.companyUpgradeInfo.getUpgradeLevel());
					client.notifyObservers(KEYS.KEY_NET_CHANGE_CITYAREA_ICON, 0, MapConfig.enterarea);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			//检查是否是升级
			if(client.companyUpgradeInfo!=null&&client.companyUpgradeInfo.getIsUp())
			{
				AnimationController.getInstance().companyUpRankEffect(client.companyUpgradeInfo.getUpRank());
			}else{
				AnimationController.getInstance().companyUpRankEffect(0);
			}
			break;
		// No parsing happens here. The case exists so this key reaches the shared notification
		// instead of the default branch.
		case KEYS.KEY_NET_SECTION_UPDATE_INFO:
			
			break;
		case KEYS.KEY_NET_COMPANYINFO://公司信息
			try
			{
				com.google.gson.Gson gson = new com.google.gson.Gson();
				org.json.JSONObject jsObj = new org.json.JSONObject((String) msg.obj).getJSONObject("body");
				client.companyInfo = gson.fromJson(jsObj.toString(), CompanyInfo.class);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		case KEYS.KEY_NET_COMPANY_SECTION_LIST_INFO://部门信息
			// decode receives the whole response string rather than the "body" object. The client
			// field is replaced only after decode returns.
			CompanyDepartmentListInfo departmentListInfo = new CompanyDepartmentListInfo();
			departmentListInfo.decode(msg.obj.toString());
			client.departmentListInfo = departmentListInfo;
			break;
		case KEYS.KEY_NET_COMPANY_SECTION_INFO://部门详细信息
			try
			{
				com.google.gson.Gson gson = new com.google.gson.Gson();
				org.json.JSONObject jsObj = new org.json.JSONObject((String) msg.obj).getJSONObject("body");
				client.departmentInfo = gson.fromJson(jsObj.toString(), CompanyDepartmentInfo.class);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		case KEYS.KEY_NET_COMPANY_FINANCE_INFO://公司财务信息
			CompanyFinanceInfo financeInfo = new CompanyFinanceInfo();
			financeInfo.decode(msg.obj.toString());
			client.financeInfo = financeInfo;
			break;
		case KEYS.KEY_NET_COMPANY_FINANCE_LIST_INCOME_INFO://公司财务详细信息（收入）
			CompanyFinanceDetailIncomeInfo Incomeinfo = new CompanyFinanceDetailIncomeInfo();
			Incomeinfo.decode(msg.obj.toString());
			client.financeIncomeInfo = Incomeinfo;
			break;
		case KEYS.KEY_NET_COMPANY_FINANCE_LIST_OUTGO_INFO://公司财务详细信息（支出）
			CompanyFinanceDetailOutgoInfo Outincome = new CompanyFinanceDetailOutgoInfo();
			Outincome.decode(msg.obj.toString());
			client.financeOutgoInfo = Outincome;
			break;
		case KEYS.KEY_NET_COMPANY_TREND_INFO://公司财务趋势
			CompanyTendencyInfo tendencyInfo = new CompanyTendencyInfo();
			tendencyInfo.decode(msg.obj.toString());
			client.tendencyInfo = tendencyInfo;
			break;
		case KEYS.KEY_NET_COMPANY_PROGRESS_INFO://公司史 
			try
			{
				com.google.gson.Gson gson = new com.google.gson.Gson();
				org.json.JSONObject jsObj = new org.json.JSONObject((String) msg.obj).getJSONObject("body");
				client.historyInfo = gson.fromJson(jsObj.toString(), CompanyHistoryInfo.class);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		case KEYS.KEY_NET_LOOKUP_EXEC_INFO://董事长 
			try
			{
				com.google.gson.Gson gson = new com.google.gson.Gson();
				org.json.JSONObject jsObj = new org.json.JSONObject((String) msg.obj).getJSONObject("body");
				client.leaderInfo = gson.fromJson(jsObj.toString(), CompanyLeaderInfo.class);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		case KEYS.KEY_NET_LORD_LIST://公司征地 
			try
			{
				com.google.gson.Gson gson = new com.google.gson.Gson();
				org.json.JSONObject jsObj = new org.json.JSONObject((String) msg.obj).getJSONObject("body");
				client.landListInfo = gson.fromJson(jsObj.toString(), CompanyLandListInfo.class);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			break;
		// Keys not listed leave here, so observers are not notified for them.
		default:
			return false;
		}
		
		// Runs for every matched case, after that case has set its client field, so observers read
		// the new value.
		client.notifyObservers(msg.what, 0, null);
		
		return false;
	}

}
