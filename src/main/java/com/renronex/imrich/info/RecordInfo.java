/*
 * Describes one opponent entry: image path, level, name, company, range, item and user ids, a VIP
 * level and a boolean flag. Most values are strings, except the int VIP level and the flag. The
 * empty constructor leaves the strings null, the flag false and the VIP level at -1.
 */
package com.renronex.imrich.info;

/**
 * 撮像对战对象
 * 
 * 
 */
public class RecordInfo
{
    private String _imgPath;
    private String _level;
    private String _name;
    private String _pertain;    //所属公司
    private String _range;
    private String _itemId;
    private String _userId;
    /**
     * Starts at -1 rather than 0, so a record whose level is never set reads as -1.
     */
    private int _vipLevel = -1;
    /**
     * The field is spelled _falg, but its accessors are isFlag and setFlag.
     */
    private boolean _falg = false;
    
    public RecordInfo()
    {
        
    }
    
    public String getImgPath()
    {
        return _imgPath;
    }
    
    public void setImgPath(String imgPath)
    {
        this._imgPath = imgPath;
    }
    
    public String getLevel()
    {
        return _level;
    }
    
    public void setLevel(String level)
    {
        this._level = level;
    }
    
    public String getName()
    {
        return _name;
    }
    
    public void setName(String name)
    {
        this._name = name;
    }
    
    /**
     * getClub and setClub read and write _pertain; no field is named club.
     */
    public String getClub()
    {
        return _pertain;
    }
    
    public void setClub(String club)
    {
        this._pertain = club;
    }
    
    public String getRange()
    {
        return _range;
    }
    
    public void setRange(String range)
    {
        this._range = range;
    }
    
    public String getItemId()
    {
        return _itemId;
    }
    
    public void setItemId(String itemId)
    {
        this._itemId = itemId;
    }
    
    public String getUserId()
    {
        return _userId;
    }
    
    public void setUserId(String userId)
    {
        this._userId = userId;
    }
    
    public int getVipLevel()
    {
        return _vipLevel;
    }
    
    public void setVipLevel(int vipLevel)
    {
        this._vipLevel = vipLevel;
    }
    
    /**
     * Reads the _falg field declared above.
     */
    public boolean isFlag()
    {
        return _falg;
    }
    
    public void setFlag(boolean flag)
    {
        this._falg = flag;
    }
}
