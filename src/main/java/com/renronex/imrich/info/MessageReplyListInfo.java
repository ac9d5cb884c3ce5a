/*
 * Holds one page of message-reply entries with paging totals. Each entry has a title, a content id
 * and text, a type, a time, a select flag and an array of reply users. Only the first reply user
 * is used: it supplies the user id and name that the entry returns and shows in toString.
 */
package com.renronex.imrich.info;

/**
 * 留言回复框列表
 *
 */
public class MessageReplyListInfo {
    private int allcount;
    private int pagecount;
    private int page;
    private tagMessageReplyList[] messagelist;

    public int getPagecount()
    {
        return this.pagecount;
    }

    public int getAllcount()
    {
        return this.allcount;
    }

    public int getPage() {
        return this.page;
    }

    public MessageReplyListInfo.tagMessageReplyList[] getMessagelist() {
        return this.messagelist;
    }

    public class tagMessageReplyList {
        private String title;
        private String conid;
        private String con;
        private int type;
        private long time;
        /**
         * Only element 0 is read; a null array gives empty strings, but a non-null empty array
         * throws ArrayIndexOutOfBoundsException.
         */
        private MessageReplyListInfo.tagReUser[] reuser;
        private boolean select;
        
        /**
         * Builds the user name, a newline, then the title; with no reply users the first line is
         * empty, and a null title appears as null.
         */
        public String toString()
        {
            StringBuilder sb = new StringBuilder(String.valueOf(this.getUsername()));
            sb.append("\n").append(this.title);
            return sb.toString();
        }
        
        public String getTitle()
        {
            return title;
        }

        public String getConid() {
            return this.conid;
        }

        public String getCon() {
            return this.con;
        }

        public int getType() {
            return this.type;
        }

        public long getTime()
        {
            return this.time;
        }
        
		/**
		 * @return the select
		 */
		public boolean isSelect() {
			return select;
		}
        
		/**
		 * @param select the select to set
		 */
		public void setSelect(boolean select) {
			this.select = select;
		}
        
        public String getUserid() {
            return this.reuser != null?this.reuser[0].userid:"";
        }

        public String getUsername() {
            return this.reuser != null?this.reuser[0].username:"";
        }
    }

    /**
     * Private nested class, read only through getUserid and getUsername.
     */
    private class tagReUser {
        private String userid;
        private String username;
    }
}
