/*
 * Holds one item in the daily list: image ids, a shop name and person text, a progress int, two
 * text items and three boolean display flags. It has no logic beyond the accessors; the empty
 * constructor leaves ints at 0, booleans false and strings null.
 */
package com.renronex.imrich.info;

/**
 * 日常列表对象
 * 
 * 
 */
public class ShopInfo
{
    /**
     * Package-private, so other classes in this package can set these directly without the
     * setters.
     */
    int shop_imgid;
    int shop_img_Xid;
    /**
     * The field is spelled falg_tag, and its accessors isFalg_tag and setFalg_tag keep that
     * spelling.
     */
    boolean falg_tag;
    String shop_name;
    String shop_person;
    /**
     * No range is enforced, so any int, including negative values, is stored as given.
     */
    int progress;
    String text_item1;
    String text_item2;
    /**
     * box_tag and propagate_img both default to false.
     */
    boolean box_tag;
    boolean propagate_img;//宣传图标
    
    public ShopInfo()
    {
        
    }
    
    public int getShop_imgid()
    {
        return shop_imgid;
    }
    
    public void setShop_imgid(int shopImgId)
    {
        this.shop_imgid = shopImgId;
    }

    public int getShop_img_Xid() {
		return shop_img_Xid;
	}

	public void setShop_img_Xid(int shop_img_Xid) {
		this.shop_img_Xid = shop_img_Xid;
	}

	public boolean isFalg_tag()
    {
        return falg_tag;
    }
    
    public void setFalg_tag(boolean flagTag)
    {
        this.falg_tag = flagTag;
    }
    
    public String getShop_name()
    {
        return shop_name;
    }
    
    public void setShop_name(String shopName)
    {
        this.shop_name = shopName;
    }
    
    public String getShop_person()
    {
        return shop_person;
    }
    
    public void setShop_person(String shopPerson)
    {
        this.shop_person = shopPerson;
    }
    
    public int getProgress()
    {
        return progress;
    }
    
    public void setProgress(int progress)
    {
        this.progress = progress;
    }
    
    public String getText_item1()
    {
        return text_item1;
    }
    
    public void setText_item1(String textItem1)
    {
        this.text_item1 = textItem1;
    }
    
    public String getText_item2()
    {
        return text_item2;
    }
    
    public void setText_item2(String textItem2)
    {
        this.text_item2 = textItem2;
    }

	public boolean isPropagate_img() {
		return propagate_img;
	}

	public void setPropagate_img(boolean propagate_img) {
		this.propagate_img = propagate_img;
	}

	public boolean isBox_tag() {
		return box_tag;
	}

	public void setBox_tag(boolean box_tag) {
		this.box_tag = box_tag;
	}
}
