/*
 * Holds whether a role still needs creating (0 already created, 1 not created) and the chosen
 * nickname, through plain getters and setters.
 */
package com.renronex.imrich.info;

/**
 * 龙创建角色信息		
 *
 */
public class CreateRoleInfo 
{
	//0,已创建 |1未创建
	private int creatNew;
	//昵称
	private String NickName;
	
	public int getCreatNew() 
	{
		return creatNew;
	}
	
	public void setCreatNew(int creatNew) 
	{
		this.creatNew = creatNew;
	}
	
	public String getNickName() 
	{
		return NickName;
	}
	
	public void setNickName(String nickName)
	{
		NickName = nickName;
	}
}
