/*
 * Holds two integer image ids and four text strings for one display item, with one getter and
 * setter per field.
 */
package com.renronex.imrich.info;

public class RivalryInfo {
	/**
	 * Package-private, so code in the same package can read or write these without the accessors.
	 */
	int imgid_itme1;
	int imgid_itme2;
	public int getImgid_itme1() {
		return imgid_itme1;
	}
	public void setImgid_itme1(int imgid_itme1) {
		this.imgid_itme1 = imgid_itme1;
	}
	public int getImgid_itme2() {
		return imgid_itme2;
	}
	public void setImgid_itme2(int imgid_itme2) {
		this.imgid_itme2 = imgid_itme2;
	}
	public String getText_item1() {
		return text_item1;
	}
	public void setText_item1(String text_item1) {
		this.text_item1 = text_item1;
	}
	public String getText_item2() {
		return text_item2;
	}
	public void setText_item2(String text_item2) {
		this.text_item2 = text_item2;
	}
	public String getText_item3() {
		return text_item3;
	}
	public void setText_item3(String text_item3) {
		this.text_item3 = text_item3;
	}
	public String getText_item4() {
		return text_item4;
	}
	public void setText_item4(String text_item4) {
		this.text_item4 = text_item4;
	}
	/**
	 * Declared after the accessors that use them; each stays null until its setter runs.
	 */
	String text_item1;
	String text_item2;
	String text_item3;
	String text_item4;

	}
