/*
 * Exposes one in-site message held in an inner object through read-only getters, plus a separate
 * shenyu count.
 */
package com.renronex.imrich.info;

/**
 * 站内信信息
 *
 */
public class MessageInfo 
{
	/**
	 * Never assigned here; every getter except getShenyu dereferences it, so it must be set first.
	 */
	private tagMessage messageinfo;
	private int shenyu;
	
	public int getShenyu() 
	{
		return shenyu;
	}
	public String getMessageid()
	{
		return messageinfo.messageid;
	}
	public String getSenduserid() 
	{
		return messageinfo.senduserid;
	}
	public String getSendusername() 
	{
		return messageinfo.sedusername;
	}
	public String getConid() 
	{
		return messageinfo.conid;
	}
	public String getCon() 
	{
		return messageinfo.con;
	}
	public int getState() 
	{
		return messageinfo.state;
	}
	/**
	 * A state of 1 counts as read; any other value, including the default 0, counts as unread.
	 */
	public boolean isRead() 
	{
		return messageinfo.state == 1;
	}
	public long getTime() 
	{
		return messageinfo.time;
	}
	public String getUp() 
	{
		return messageinfo.up;
	}
	public String getDown() 
	{
		return messageinfo.down;
	}
	
	public class tagMessage 
	{
		private String messageid;
		private String senduserid;
		private String sedusername;
		private String conid;
		private String con;
		private int state;
		private long time;
		private String up;
		private String down;
	}
}
