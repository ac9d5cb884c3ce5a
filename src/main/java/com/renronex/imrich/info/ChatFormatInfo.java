/*
 * Parses one chat message from JSON text. decode reads opt_id and then converts the body object
 * through Utils.getObjFromJSONObjectByTag, into a String map when opt_id is 86 and into a ChatBody
 * otherwise. A decode call sets only one of the two body fields and leaves the other as it was,
 * null on a fresh instance, so callers pick the getter by opt_id. ChatBody is a bean of private
 * fields with accessors and holds a nested tagData record.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFormatInfo {
	private int opt_id;
	private ChatBody cbBody;
	private Map<String,String> mapBody;

	/**
	 * If the text is not valid JSON, the JSONObject constructor throws JSONException, which is
	 * printed and swallowed, so opt_id and both bodies keep their earlier values.
	 */
	public void decode(String jsonstr){
		try {
			JSONObject jsonobj = new JSONObject(jsonstr);
			// optInt returns 0 when opt_id is missing or not numeric, so such messages take the
			// ChatBody branch.
			this.opt_id = jsonobj.optInt("opt_id");
			
			if(opt_id==86){
				mapBody =  Utils.getObjFromJSONObjectByTag("body", jsonobj, Map.class);
			}else{
				cbBody = Utils.getObjFromJSONObjectByTag("body", jsonobj, ChatBody.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public int getOpt_id() {
		return opt_id;
	}

	public ChatBody getChatBody() {
		return cbBody;
	}
	public Map<String,String> getMapBody() {
		return mapBody;
	}

	/**
	 * A non-static inner class, so each ChatBody instance is bound to an enclosing ChatFormatInfo.
	 */
	public class ChatBody{
		private String chat_nickname;
		private int chat_flag;
		private String chat_honor;
		private int chat_time;
		/**
		 * ChatInfo picks the sex_male tag only for the exact string "1" and the sex_female tag for
		 * any other value.
		 */
		private String chat_sex;
		private String chat_userid;
		private String chat_companyid;
		private int chat_type;
		private int chat_clubid;
		/**
		 * Comma-separated ids; ChatInfo emits one emoji tag per id, and none for an empty string.
		 */
		private String chat_medal;
		private String chat_content;
		/**
		 * ChatInfo shows a VIP tag only for values 1 through 7.
		 */
		private int chat_viplevel;
		private int[] type;
		private String langid;
		/**
		 * When this equals 1, ChatInfo puts an extra resource string before the name in a
		 * private-chat line.
		 */
		private int myself;
		/**
		 * tipid and tipId are separate fields, since Java names are case-sensitive; ChatInfo reads
		 * tipid for system, commerce and top-ad broadcasts and tipId, with avgArr, for plain
		 * broadcasts.
		 */
		private String tipid;
		private String tipId;
		private Object tiparg;
		/**
		 * FriendData and FriendType have getters but no setters in this class.
		 */
		private Object FriendData;
		private int FriendType;
		/**
		 * ChatInfo skips the bracketed label for 5 and has names only for 0 to 4.
		 */
		private int bulletinType;
		/**
		 * ChatInfo uses args as lookup arguments for broadcast texts, and for bulletins as text,
		 * colour and URL at indexes 0, 1 and 2.
		 */
		private ArrayList<String> args;
		private String[] avgArr;
		private int flag;
		private tagData Data;
		
		public int getFlag() {
			return flag;
		}
		public void setFlag(int flag) {
			this.flag = flag;
		}
		public String getTipId() {
			return tipId;
		}
		public void setTipId(String tipId) {
			this.tipId = tipId;
		}
		public String[] getAvgArr() {
			return avgArr;
		}
		public void setAvgArr(String[] avgArr) {
			this.avgArr = avgArr;
		}
		public Object getTiparg() {
			return tiparg;
		}		
		
		public int getBulletinType() {
			return bulletinType;
		}
		public void setBulletinType(int bulletinType) {
			this.bulletinType = bulletinType;
		}
		public ArrayList<String> getArgs() {
			return args;
		}
		public void setArgs(ArrayList<String> args) {
			this.args = args;
		}
		public String getLangid() {
			return langid;
		}

		public void setLangid(String langid) {
			this.langid = langid;
		}
		public int getMyself() {
			return myself;
		}
		public void setMyself(int myself) {
			this.myself = myself;
		}
		public void setTiparg(Object tiparg) {
			this.tiparg = tiparg;
		}
		public String getTipid() {
			return tipid;
		}
		public void setTipid(String tipid) {
			this.tipid = tipid;
		}
		public String getChat_nickname() {
			return chat_nickname;
		}
		public void setChat_nickname(String chat_nickname) {
			this.chat_nickname = chat_nickname;
		}
		public int getChat_flag() {
			return chat_flag;
		}
		public void setChat_flag(int chat_flag) {
			this.chat_flag = chat_flag;
		}
		public String getChat_honor() {
			return chat_honor;
		}
		public void setChat_honor(String chat_honor) {
			this.chat_honor = chat_honor;
		}
		public int getChat_time() {
			return chat_time;
		}
		public void setChat_time(int chat_time) {
			this.chat_time = chat_time;
		}
		public String getChat_sex() {
			return chat_sex;
		}
		public void setChat_sex(String chat_sex) {
			this.chat_sex = chat_sex;
		}
		public String getChat_userid() {
			return chat_userid;
		}
		public void setChat_userid(String chat_userid) {
			this.chat_userid = chat_userid;
		}
		public String getChat_companyid() {
			return chat_companyid;
		}
		public void setChat_companyid(String chat_companyid) {
			this.chat_companyid = chat_companyid;
		}
		public int getChat_type() {
			return chat_type;
		}
		public void setChat_type(int chat_type) {
			this.chat_type = chat_type;
		}

		public int getChat_clubid() {
			return chat_clubid;
		}
		public void setChat_clubid(int chat_clubid) {
			this.chat_clubid = chat_clubid;
		}
		public String getChat_medal() {
			return chat_medal;
		}

		public void setChat_medal(String chat_medal) {
			this.chat_medal = chat_medal;
		}

		public String getChat_content() {
			return chat_content;
		}

		public void setChat_content(String chat_content) {
			this.chat_content = chat_content;
		}

		public int getChat_viplevel() {
			return chat_viplevel;
		}

		public void setChat_viplevel(int chat_viplevel) {
			this.chat_viplevel = chat_viplevel;
		}

		public int[] getType() {
			return type;
		}

		public void setType(int[] type) {
			this.type = type;
		}

		public tagData getData() {
			return Data;
		}
		public void setData(tagData data) {
			this.Data = data;
		}
		public int getFriendType(){
			return FriendType;
		}
		
		public Object getFriendData(){
			return FriendData;
		}
	/**
	 * Nested inside ChatBody, so creating one needs a ChatBody instance; Coin maps integer keys to
	 * Double values.
	 */
	public class tagData{
			public  Map<Integer, Double> Coin;
			public String GameHonor;
			public int NotifyAgain;
			public long Time;
			public long timer;
			public long ShopEarn;
			public long ShopAverage;
			public long ShopEstimateEarn;
			
		}

	}
}
