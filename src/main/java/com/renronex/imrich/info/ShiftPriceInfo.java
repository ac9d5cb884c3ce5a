/*
 * Holds one club row: club name, head count, image path, header text, an attribute string and
 * untyped child data. Several accessor names differ from the fields they touch, so match on the
 * fields when changing them.
 */
package com.renronex.imrich.info;

public class ShiftPriceInfo {
    private String clubName;
    private String person_count;//人数
    private String imgPath;
    private Object childData;
    private String leadText;
    private String attr;
    /**
     * getMember and setMember store childData as an Object, so callers must cast it.
     */
    public Object getMember() {
		return childData;
	}
	public void setMember(Object childData) {
		this.childData = childData;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getClubName() {
		return clubName;
	}
	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getAttr() {
		return attr;
	}
	public void setAttr(String attr) {
		this.attr = attr;
	}
	/**
	 * getHeader and setHeader read and write leadText.
	 */
	public String getHeader() {
		return leadText;
	}
	public void setHeader(String leadText) {
		this.leadText = leadText;
	}
	/**
	 * getNum and setNum use person_count, which is a String, not a number.
	 */
	public String getNum() {
		return person_count;
	}
	public void setNum(String person_count) {
		this.person_count = person_count;
	}
}
