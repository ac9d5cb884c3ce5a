package com.renronex.imrich.info;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各部门速度信息
 *
 */
public class DepartmentProgressInfo 
{
	/** 日常运营部 */
	public static final char dailytag = '\u0009';
	/** 财务运营部 */
	public static final char fdtag = '\u0002';
	/** 采购部门 */
	public static final char pdtag = '\u0003';
	/** 产品研发部 */
	public static final char prdtag = '\u0004';
	/** 市场运营部 */
	public static final char mdtag = '\u0005';
	/** 广告策划部 */
	public static final char adtag = '\u0001';
	
	private JSONObject progressInfo = new JSONObject();

	public void setProgressInfo(Object obj) 
	{
		JSONObject jsobj = (JSONObject)obj;
		int depId = jsobj.optInt("DepartmentType" , -1);
		try 
		{
			if (depId == -1)
				progressInfo = jsobj;
			else 
				progressInfo.put(Integer.toString(depId), jsobj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getProgressInfo(int dep) 
	{
		try {
			final String key = Integer.toString(dep);
			if (progressInfo != null && progressInfo.has(key)) {
				return progressInfo.getJSONObject(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getNeedTimes(int dep) 
	{
		final JSONObject speedInfo = getProgressInfo(dep);
		return (null != speedInfo) ? speedInfo.optInt("LesTimes") : 0;
	}

	public int getTotalTimes(int dep) 
	{
		final JSONObject speedInfo = getProgressInfo(dep);
		return (null != speedInfo) ? speedInfo.optInt("TotalTimes") : 0;
	}

	public int getProcessMaxLimit(int dep) 
	{
		if ((dep == 1) || (dep == 2) || (dep == 4)) 
		{
			JSONObject info = getProgressInfo(dep);
			if (null != info) 
			{
				int ntt = info.optInt("NeedTotalTime");
				int lt = info.optInt("LesTimes");
				if (ntt > 0 && ntt > lt) 
				{
					return 1;
				}
			}
		}
		
		return 0;
	}

	public void reduceNeedTimes(final int reduce) 
	{
		JSONObject info = null;
		for (@SuppressWarnings("rawtypes") Iterator it = progressInfo.keys(); it.hasNext();) 
		{
			String key = (String) it.next();
			try {
				info = progressInfo.getJSONObject(key);
				if (null == info) 
					continue;
				
				int lestTime = info.optInt("LesTimes");
				if (lestTime > 0) 
				{
					info.put("LesTimes", lestTime - reduce);
				} 
				else 
				{
					info.put("LesTimes", 0);
					info.put("Count" , 0);
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}

	public int reduceNeedTimes(int dep, final int reduce) 
	{
		int lestTime;
		JSONObject info = getProgressInfo(dep);
		if (null != info) 
		{
			lestTime = info.optInt("LesTimes");
			try 
			{
				if (reduce == -1) 
					info.put("LesTimes", lestTime);
				else if (lestTime > 0) 
					info.put("LesTimes", lestTime - reduce);
				else 
				{
					info.put("LesTimes", 0);
					info.put("Count" , 0);
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		
		return getNeedTimes(dep);
	}

	public void zeroTimes(int dep) 
	{
		JSONObject info = getProgressInfo(dep);
		if (null != info) 
		{
			try 
			{
				info.put("LesTimes", 0);
				info.put("Count", 0);
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}

	public String getResultLan(int dep) 
	{
		JSONArray ja = null;
		String str = "";
		
		JSONObject speedInfo = getProgressInfo(dep);
		if (null != speedInfo) 
		{
			ja = speedInfo.optJSONArray("ExecuteResult");
			if (ja != null) 
			{
				JSONObject msgObj = ja.optJSONObject(0);
				if (msgObj != null) 
				{
					str = msgObj.optString("Msg");
				}
			}
		}
		
		return str;
	}

	public String[] getResultParamters(int dep) 
	{
		JSONArray ja = null;
		String[] ret = null;
		
		JSONObject speedInfo = getProgressInfo(dep);
		if (null != speedInfo) 
		{
			ja = speedInfo.optJSONArray("ExecuteResult");
			if (ja != null) 
			{
				JSONObject msgObj = ja.optJSONObject(0);
				if (msgObj != null) 
				{
					JSONArray jaTmp = msgObj.optJSONArray("Param");
					if (jaTmp != null) 
					{
						ret = new String[jaTmp.length()];
						for (int i = 0; i < jaTmp.length(); ++i) 
						{
							try {
								ret[i] = Long.toString(Double.valueOf(jaTmp.getDouble(i)).longValue());
							} catch (Exception e) {
								ret[i] = jaTmp.optString(i);
							}
						}
					}
				}
			}
		}
		
		return ret;
	}

	public long getTimeRate(int dep) 
	{
		JSONObject jo = null;
		
		JSONObject speedInfo = getProgressInfo(dep);
		if (null == speedInfo) 
		{
			return 0;
		}
		else 
		{
			jo = speedInfo.optJSONObject("Coin");
			return (jo != null) ? (speedInfo.optLong("LesTimes") / jo.optInt("TimeRate") + 1) : 0;
		}
	}
}
