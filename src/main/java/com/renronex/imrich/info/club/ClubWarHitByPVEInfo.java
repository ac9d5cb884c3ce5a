/*
 * Parses a club war PVE hit message: getData builds a JSONObject from the string and maps its body
 * tag into PVEbody, which nests RData and its integer-keyed Info records.
 */
package com.renronex.imrich.info.club;

import com.renronex.imrich.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubWarHitByPVEInfo {

    public PVEbody pveBody;

    public void getData(String index) {
        // If the string is not valid JSON, the JSONException is printed and swallowed, so pveBody
        // keeps its previous value, which is null if no call has succeeded yet.
        try {
            JSONObject data = new JSONObject(index);
            pveBody = Utils.getObjFromJSONObjectByTag("body", data, PVEbody.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class PVEbody {
        public String ver;
        public String ClubId;
        public RDataInfo RData;

        public class RDataInfo {
            public int OrderId;
            public int ClubId;
            public int AreaId;
            public int NowTime;
            public int Type;
            /**
             * Datas holds one Info per integer key.
             */
            public Map<Integer, Info> Datas;

            public class Info {
                public int Win;
                public String[][][] Word;
                public Map<String,String> AUser;
                public Map<String,String> TUser;
                public int CreateTime;
                public int EndTime;
                public int Sit;

            }

        }

    }
}
