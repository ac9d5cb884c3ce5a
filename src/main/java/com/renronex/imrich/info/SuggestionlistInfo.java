/*
 * Holds one page of the proposal list with its paging counts; dressSelf walks the entries and
 * builds each title from the language template for its titlemid.
 */
package com.renronex.imrich.info;

import com.renronex.imrich.ui.manager.LanguageXmlMgr;

public class SuggestionlistInfo {
	/**总页数*/
	private int pagecount;
	/**用户执行的总公告数量*/
	private int allcount;
	/**当前页*/
	private int page;
	/**本周期剩余的执行提案个数*/
	private int shenyu;
	/**提案列表*/
	private tagSuggestionList[] suggestionlist;

	/**
	 * Does nothing for a null or empty list; a null element would throw.
	 */
	public void dressSelf() {
		if (suggestionlist != null && suggestionlist.length > 0) {
			for (int i = 0; i < suggestionlist.length; i++) {
				suggestionlist[i].dressSelf();
			}
		}
	}

	public int getPagecount() {
		return pagecount;
	}

	public int getAllcount() {
		return allcount;
	}

	public int getPage() {
		return page;
	}

	public int getShenyu() {
		return shenyu;
	}

	public tagSuggestionList[] getSuggestionlist() {
		return suggestionlist;
	}

	public class tagSuggestionList {
		/**这个公告的消息id*/
		private String suggestionid;
		/**标题的Mid*/
		private String titlemid;
		/**标题的参数*/
		private String[] titleparameter;
		/**公告的状态，1是已阅读*/
		private int state;
		/**发送时间*/
		private long time;

		/** 经过组装后的 标题 */
		private String title;

		public String getSuggestionid() {
			return suggestionid;
		}

		public String getTitlemid() {
			return titlemid;
		}

		public String[] getTitleparameter() {
			return titleparameter;
		}

		public long getTime() {
			return time;
		}

		public int getState() {
			return state;
		}

		public boolean isRead() {
			return state == 1;
		}

		public String getTitle() {
			return title;
		}

		public void dressSelf() {
			title = LanguageXmlMgr.getContent("lan_mail_records_record",
					new String[] { "id", titlemid, "title" }, titleparameter);
		}
		
		/**
		 * Returns the built title, so list views that render through toString show it; before
		 * dressSelf runs, it is whatever title holds.
		 */
		@Override
		public String toString() {
			return title;
		}
	}
}
