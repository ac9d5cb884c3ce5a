/*
 * Wraps one proposal record and builds its display title and HTML-like content from language
 * templates. Every getter reads the inner tagSuggestion, so suggestinfo must be filled before any
 * getter or dressSelf is called. dressSelf takes a parsed content object, and whether it is a
 * ClassType1, a ClassType2 or anything else decides how the content body is built.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SuggestionInfo {

	private tagSuggestion suggestinfo;
	private int shenyu;

	public void dressSelf(Object content) {
		suggestinfo.dressSelf(content);
	}

	public String getSuggestionid() {
		return suggestinfo.suggestionid;
	}

	public String getTitlemid() {
		return suggestinfo.titlemid;
	}

	public String[] getTitleparameter() {
		return suggestinfo.titleparameter;
	}

	public String[] getContentparameter() {
		return suggestinfo.contentparameter;
	}

	public long getTime() {
		return suggestinfo.time;
	}

	public int getState() {
		return suggestinfo.state;
	}

	public int getUp() {
		return suggestinfo.up;
	}

	public int getDown() {
		return suggestinfo.down;
	}

	public String getTitle() {
		return suggestinfo.title;
	}

	public String getContent() {
		return suggestinfo.content;
	}

	public tagSuggestion getInfo() {
		return suggestinfo;
	}

	private class tagSuggestion {
		/**这个公告的消息id*/
		private String suggestionid;
		/**标题的Mid*/
		private String titlemid;
		/**标题的参数*/
		private String[] titleparameter;
		/**内容的参数*/
		private String[] contentparameter;
		private int up;// 赞成数量
		private int down;// 否定数量
		/**公告的状态*/
		private int state;
		/**发送时间*/
		private long time;
		/** 经过组装后的 标题*/
		private String title;
		/**  经过组装后的 内容*/
		private String content;

		/**
		 * The title uses this titlemid's template with titleparameter. The content starts with a
		 * fixed header line and is wrapped in a font tag. A ClassType1 adds one template line per
		 * row of its value table. A ClassType2 adds one line after replacing contentparameter[2]
		 * with card text. Any other object adds one line from contentparameter as parsed.
		 */
		public void dressSelf(Object tmpobj) {
			title = LanguageXmlMgr.getContent("lan_mail_records_record",
					new String[] { "id", titlemid, "title" }, titleparameter);

			StringBuffer sb = new StringBuffer(265);

			sb.append("<font>");
			sb.append(ResMgr.getInstance().getString(R.string.New_Interactive_09)).append("<br>");

			if (tmpobj instanceof ClassType1) {
				ClassType1 valueContent = (ClassType1) tmpobj;
				for (int i = 0; i < valueContent.contentparameter.value.length; i++) {
					sb.append(LanguageXmlMgr.getContent(
							"lan_mail_records_record", new String[] { "id",
									titlemid, "content" },
							valueContent.contentparameter.value[i])).append(
							"<br>");
				}
			} else if (tmpobj instanceof ClassType2) {
				ClassType2 listContent = (ClassType2) tmpobj;
				// An empty list adds nothing after the header. Otherwise the third list element
				// must be a map, and contentparameter needs at least three entries; its third
				// entry is overwritten in place, so getContentparameter afterwards returns the
				// card text.
				if(listContent.contentparameter.size()>0){
					contentparameter[2]=getCardInfo((Map<?,?>)listContent.contentparameter.get(2));
					sb.append(LanguageXmlMgr.getContent("lan_mail_records_record",
							new String[] { "id", titlemid, "content" }, contentparameter));
				}
				
			} else {
				sb.append(LanguageXmlMgr.getContent("lan_mail_records_record",
						new String[] { "id", titlemid, "content" },
					contentparameter));
			}

			sb.append("</font>");
			content = sb.toString();
		}
		
		/**
		 * A "new" list gives one key text per card with no separator. Each "pace" entry then
		 * follows, after "，" when "new" cards came first and before "，" otherwise. The closing
		 * text depends on which lists were present. With neither list the result is "".
		 */
		private String getCardInfo(Map<?,?> data){
			String str = "";
			boolean keyFlag = false;
			boolean processFlag = false;
			if(data.get("new")!=null){
				List<?> li = (List<?>) data.get("new");
				Iterator<?> it = li.iterator();
				while(it.hasNext()){
					Map<String,String> mapTmp = (Map<String,String>) it.next();
					str += LanguageXmlMgr.getXmlTextValue(R.string.keycode, new String[]{mapTmp.get("card")});
				}
				keyFlag = true;
			}
			if(data.get("pace")!=null){
				List<?> li = (List<?>) data.get("pace");
				Iterator<?> it = li.iterator();
				while(it.hasNext()){
					Map<String,String> mapTmp = (Map<String,String>) it.next();
					if(keyFlag){
						str += "，"+LanguageXmlMgr.getXmlTextValue(R.string.processCode, new Object[]{mapTmp.get("card"),mapTmp.get("num")});
					}else{
						str += LanguageXmlMgr.getXmlTextValue(R.string.processCode, new Object[]{mapTmp.get("card"),mapTmp.get("num")}) + "，";
					}
				}
				processFlag = true;
			}
			// Two new cards and one pace entry give key text A, key text B, "，", the pace text,
			// then keycodeEnd3. Pace entries alone each end with "，", followed by keycodeEnd2.
			if(keyFlag && processFlag){
				str += LanguageXmlMgr.getXmlTextValue(R.string.keycodeEnd3,null); 
			}else if(keyFlag){
				str += LanguageXmlMgr.getXmlTextValue(R.string.keycodeEnd1,null); 
			}else if(processFlag){
				str += LanguageXmlMgr.getXmlTextValue(R.string.keycodeEnd2,null); 
			}
			return str;
		}
	}

	public class ClassType1 {
		public tagSP1 contentparameter;

		public class tagSP1 {
			public int type;
			public String[][] value;
		}
	}

	public class ClassType2 {
		public List<?> contentparameter;
	}

	public int getShengyu() {
		return shenyu;
	}

	public Object getTmp() {
		return tmp;
	}

	public void setTmp(Object tmp) {
		this.tmp = tmp;
	}

	/**
	 * Slot for any object, set through setTmp and read back by getTmp.
	 */
	private Object tmp;
}
