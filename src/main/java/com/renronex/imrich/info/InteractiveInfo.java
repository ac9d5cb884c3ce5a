/*
 * Exposes message and suggestion counts kept in an inner object that this class never creates, so
 * count must be set before any call.
 */
package com.renronex.imrich.info;

/**
 * 交互获取信息
 *
 */
public class InteractiveInfo 
{
	private tagCount count;
	
	private class tagCount 
	{
		int Mess;
		int Sugg;
	}
	
	public int getMess() 
	{
		return count.Mess;
	}
	
	public void setMess(int mess) 
	{
		count.Mess = mess;
	}
	
	public int getSugg() 
	{
		return count.Sugg;
	}
	
	public void setSugg(int sugg)
	{
		count.Sugg = sugg;
	}
}
