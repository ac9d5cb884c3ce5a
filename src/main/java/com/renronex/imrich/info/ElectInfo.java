package com.renronex.imrich.info;

/**
 * 当前公司名人堂信息
 * 
 *
 */
public class ElectInfo 
{
	/** 实体头像路径 */
	private String _imgPath;
	/** 属性名字 */
	private String _attr;
	/** 当前名人堂描述 */
	private String _name;
	/** 需求的现金数量 */
	private String _money;
	/** 需求的点卷数量 */
	private String _ticket;
	/** 系统ID */
	private String _userId;
	/** vip等级 */
	private int _vipLevel = Integer.MIN_VALUE;
	/** 是否是当前用户竞选成功  */
	private boolean _falg = false;

	/**
	 * 返回实体头像路径
	 * @return
	 */
	public String getImgPath() 
	{
		return _imgPath;
	}
	
	/**
	 * 设置实体头像路径
	 */
	public void setImgPath(String path) 
	{
		_imgPath = path;
	}
	
	/**
	 * 返回属性名字
	 * @return
	 */
	public String getAttr() 
	{
		return _attr;
	}
	
	/**
	 * 设置属性名字
	 */
	public void setAttr(String attr) 
	{
		_attr = attr;
	}
	
	/**
	 * 返回当前名人堂描述
	 * @return
	 */
	public String getName() 
	{
		return _name;
	}
	
	/**
	 * 设置当前名人堂描述
	 */
	public void setName(String name) 
	{
		_name = name;
	}
	
	/**
	 * 返回需求的现金数量
	 * @return
	 */
	public String getMoney() 
	{
		// The amount is kept as text, so callers must parse it before doing any arithmetic.
		return _money;
	}
	
	/**
	 * 设置需求的现金数量
	 */
	public void setMoney(String money) 
	{
		_money = money;
	}
	
	/**
	 * 返回需求的点卷现金数量
	 * @return
	 */
	public String getTicket() 
	{
		// Kept as text like the money amount; callers parse it themselves.
		return _ticket;
	}
	
	/**
	 * 设置需求的点卷现金数量
	 */
	public void setTicket(String ticket) 
	{
		_ticket = ticket;
	}
	
	/**
	 * 返回系统ID
	 * @return
	 */
	public String getUserId() 
	{
		return _userId;
	}
	
	/**
	 * 设置系统ID
	 */
	public void setUserId(String id) 
	{
		_userId = id;
	}

	/**
	 * 返回vip等级
	 * @return
	 */
	public int getVipLevel() 
	{
		// Returns Integer.MIN_VALUE until setVipLevel is called, which keeps an unset level apart
		// from level 0.
		return _vipLevel;
	}

	/**
	 * 设置vip等级
	 */
	public void setVipLevel(int vl) 
	{
		_vipLevel = vl;
	}
	
	/**
	 * 返回是否是当前用户竞选成功
	 * @return
	 */
	public boolean isFalg() 
	{
		// False until setFalg is called.
		return _falg;
	}
	
	/**
	 * 设置是否是当前用户竞选成功
	 */
	public void setFalg(boolean falg) 
	{
		_falg = falg;
	}
}
