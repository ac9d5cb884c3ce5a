/*
 * Builds the employee group filter from network JSON. dressSelf fills the group array, the max
 * count, the last group and a key-to-count map. It then relabels each group whose key contains "-"
 * with localized text plus its count. A static gFilterItem, keyed "-8" with a localized title, is
 * created by the first constructor call and shared by all later instances.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工列表项
 */
public class StaffGroupInfo
{
    /**
     * Non-static, so each tagGroup built in code needs an enclosing StaffGroupInfo. toString
     * returns Name, which may be null or empty.
     */
    public class tagGroup
    {
        private String Name;

        public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public int getNum() {
			return Num;
		}

		public void setNum(int num) {
			Num = num;
		}

		public String getKey() {
			return Key;
		}

		public void setKey(String key) {
			Key = key;
		}

		private int Num;
        private String Key;
        
        @Override
        public String toString()
        {
            return Name;
        }
    };
    
    /**
     * Static and shared by every instance; created only once, inside the constructor.
     */
    public static tagGroup gFilterItem;
    private tagGroup[] GroupInfo;
    private String MaxExeNum;
    private String LastGroup;
    private Map<String, String> CountInfo;
    
    public StaffGroupInfo()
    {
        // Only the first constructor call builds the item; later instances reuse the same object
        // and its label text.
        if (gFilterItem == null)
        {
            gFilterItem = new tagGroup();
            gFilterItem.Key = "-8";
            gFilterItem.Num = 0;
            gFilterItem.Name = LanguageXmlMgr.getXmlTextValue(R.string.lan_employee_type_title_HighScreen,null);
        }
    }
    
    /**
     * 功能描述: 填充筛选数据
     * 
     * @param netData
     *            网络从数据
     */
	public void dressSelf(JSONObject netData)
    {
        // Parsed before the try block, so this call is not covered by the JSONException handler
        // below.
        GroupInfo = Utils.getArrFromJSONObjectByTag("GroupInfo", netData, tagGroup[].class);
        try
        {
            // getString throws JSONException if a key is missing. Fields assigned before the throw
            // keep their new values. For example, if MaxExeNum is present but LastGroup is
            // missing, MaxExeNum is updated while CountInfo and the labels are left as they were.
            MaxExeNum = netData.getString("MaxExeNum");
            LastGroup = netData.getString("LastGroup");
            
            JSONObject jsobj = netData.getJSONObject("CountInfo");
            Iterator<?> it = jsobj.keys();
            // A new map on each call, so counts from an earlier dressSelf do not carry over.
            CountInfo = new HashMap<String, String>();
            while (it.hasNext())
            {
                String key = it.next().toString();
                String value = jsobj.getString(key);
                CountInfo.put(key, value);
            }
            
            String key = null;
            String strNum = null;
            String tagHead = "lan_employee_type_tag";
            String strTmp = null;
            for (int i = 0; i < GroupInfo.length; ++i)
            {
                // Only keys containing "-" are relabeled; any other group keeps the name and count
                // it was parsed with.
                if (-1 != GroupInfo[i].Key.indexOf("-"))
                {
                    // For key "-3" the language lookup uses "3gpIndex", but the count map is still
                    // read with the original "-3".
                    key = GroupInfo[i].Key.replace("-", "");
                    strNum = CountInfo.get(GroupInfo[i].Key);
                    if (strNum != null)
                    {
                        strTmp = LanguageXmlMgr.getContent(tagHead, new String[]{key+"gpIndex"}, null);
                        // With the count "5", Name becomes the trimmed label, then a newline, then
                        // "(5)", and Num becomes 5.
                        GroupInfo[i].Name = strTmp.trim()+"\n("+strNum+")";
                        // A non-numeric count makes parseInt throw NumberFormatException, which
                        // the JSONException handler does not catch.
                        GroupInfo[i].Num =  Integer.parseInt(strNum);
                    }
                    else
                    {
                        // A dashed key with no count entry gets an empty name and 0.
                        GroupInfo[i].Name = "";
                        GroupInfo[i].Num = 0;
                    }
                }
            }
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

	public tagGroup[] getGroupInfo() {
		return GroupInfo;
	}

	public void setGroupInfo(tagGroup[] groupInfo) {
		GroupInfo = groupInfo;
	}

	public String getMaxExeNum() {
		return MaxExeNum;
	}

	public void setMaxExeNum(String maxExeNum) {
		MaxExeNum = maxExeNum;
	}

	public String getLastGroup() {
		return LastGroup;
	}

	public void setLastGroup(String lastGroup) {
		LastGroup = lastGroup;
	}

	public Map<String, String> getCountInfo() {
		return CountInfo;
	}

	public void setCountInfo(Map<String, String> countInfo) {
		CountInfo = countInfo;
	}
}
