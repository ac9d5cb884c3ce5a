package com.renronex.imrich.info;

/**
 * Every field stays null, and _state stays 0, until its setter runs.
 */
public class GetCodeInfo 
{
	/** 奖励类型 */
	private String _type;
	/** 描述 */
	private String _keyCode;
	/** 物品信息 */
	private String _source;
	/** 金额 */
	private String _priceNum;
	/**
	 * Only get_priceInfo and set_priceInfo reach this field, like get_priceNum and set_priceNum
	 * for _priceNum.
	 */
	private String _priceInfo;
	/** 状态 0，未领取  1已领取    2全部领取*/
	private int _state;
	private String awardid;
	
	public String getAwardid() 
	{
		return awardid;
	}
	
	public void setAwardid(String awardid) 
	{
		this.awardid = awardid;
	}
	
	/**
	 * 返回奖励类型
	 * @return
	 */
	public String getType() 
	{
		return _type;
	}
	/**
	 * 设置奖励类型
	 */
	public void setType(String _type) 
	{
		this._type = _type;
	}
	/**
	 * 返回描述 
	 * @return
	 */
	public String getKeyCode() 
	{
		return _keyCode;
	}
	/**
	 * 设置描述 
	 */
	public void setKeyCode(String _keyCode) 
	{
		this._keyCode = _keyCode;
	}
	/**
	 * 返回物品信息
	 * @return
	 */
	public String getSource() 
	{
		return _source;
	}
	/**
	 * 设置物品信息
	 * @param _source
	 */
	public void setSource(String _source) 
	{
		this._source = _source;
	}
	
	/**
	 * 返回状态 0，未领取  1已领取  2全部领取
	 * @return
	 */
	public int getState()
	{
		return _state;
	}
	/**
	 * 设置状态 0，未领取  1已领取   2全部领取
	 */
	public void setState(int _state) 
	{
		// There is no range check, so values outside 0, 1 and 2 are stored as given.
		this._state = _state;
	}

	public String get_priceInfo() 
	{
		return _priceInfo;
	}

	public void set_priceInfo(String info) 
	{
		_priceInfo = info;
	}

	public String get_priceNum() 
	{
		return _priceNum;
	}

	public void set_priceNum(String num) 
	{
		_priceNum = num;
	}
}
