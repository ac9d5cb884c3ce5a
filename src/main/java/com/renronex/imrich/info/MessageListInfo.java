/*
 * Holds one page of in-site message summaries with paging totals and a shenyu count; the
 * page-level fields can only be read here. Each entry carries a sender, a title, a content id and
 * text, a read state and a time. Entries also have a select flag. Only an entry's state and select
 * flag have setters, so they are the one part that can be changed after the entry is filled.
 */
package com.renronex.imrich.info;

/**
 * 站内信列表信息
 *
 */
public class MessageListInfo 
{
    private int allcount;
    private int pagecount;
    private int page;
    private int shenyu;
    private tagMessageList[] messagelist;

    public int getPagecount()
    {
        return this.pagecount;
    }

    public int getAllcount()
    {
        return this.allcount;
    }

    public int getPage()
    {
        return this.page;
    }

    public int getShenyu()
    {
        return this.shenyu;
    }

    /**
     * Returns the internal array itself and not a copy, so setState or setSelect on an entry is
     * seen by everyone holding this object; the array may be null.
     */
    public MessageListInfo.tagMessageList[] getMessagelist()
    {
        return this.messagelist;
    }

    public class tagMessageList {
        private String messageid;
        private String title;
        private String senduserid;
        private String sendusername;
        private String conid;
        private String con;
        private int state;
        private long time;
        private boolean select;

        /**
         * Produces the sender name, a newline, then the title; String.valueOf turns a null sender
         * into the text null, and append writes a null title as null too.
         */
        public String toString()
        {
            StringBuilder sb = new StringBuilder(String.valueOf(this.sendusername));
            sb.append("\n").append(this.title);
            return sb.toString();
        }

        public String getMessageid()
        {
            return this.messageid;
        }
        public String getTitle() {
           return this.title;
        }
        public String getSenduserid() {
            return this.senduserid;
        }
        public String getSendusername() {
            return this.sendusername;
        }
        public String getConid() {
            return this.conid;
        }

        public String getCon() {
            return this.con;
        }
        public int getState() {
            return this.state;
        }
        /**
		 * @param state the state to set
		 */
		public void setState(int state) 
		{
			this.state = state;
		}
		
		/**
		 * Only state 1 means read, so setState with any other value marks the entry unread.
		 */
		public boolean isRead() 
		{
	        return this.state == 1;
	    }
		
		public long getTime() 
		{
	        return this.time;
	    }
		
		public boolean isSelect() 
		{
	        return this.select;
	    }
		
		/**
		 * @param select the select to set
		 */
		public void setSelect(boolean select)
		{
			this.select = select;
		}
    }
}
