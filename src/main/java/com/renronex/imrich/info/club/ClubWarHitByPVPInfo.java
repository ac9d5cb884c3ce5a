/*
 * Parses a club war PVP hit message the same way ClubWarHitByPVEInfo does, into PVPbody with its
 * RData and integer-keyed Info records; the nested layouts of the two classes match field for
 * field.
 */
package com.renronex.imrich.info.club;

import com.renronex.imrich.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubWarHitByPVPInfo {

    public PVPbody pvpBody;

    public void getData(String index) {
        // If the string is not valid JSON, the JSONException is printed and swallowed, so pvpBody
        // keeps whatever it held before.
        try {
            JSONObject data = new JSONObject(index);
            pvpBody = Utils.getObjFromJSONObjectByTag("body", data, PVPbody.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class PVPbody {
        public String ver;
        public String ClubId;
        public RDataInfo RData;

        public class RDataInfo {
            public int OrderId;
            public int ClubId;
            public int AreaId;
            public int NowTime;
            public int Type;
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
