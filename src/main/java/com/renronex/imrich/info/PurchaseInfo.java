/*
 * Carries purchase settings: reward lists, rate, totals, reach counts, contact text, type maps,
 * extra numeric config, optional lists, recharge switch and ID/type arrays. It has no logic beyond
 * getters and setters. Every collection is stored and returned as the same reference, so a caller
 * who edits a returned list or map changes this object's state.
 */
package com.renronex.imrich.info;

import java.util.ArrayList;
import java.util.HashMap;

//采购数据实体类

public class PurchaseInfo {

	private String locationUrl;
	/**
	 * Nested lists of strings; null until setReward is called.
	 */
	private ArrayList<ArrayList<String>> Reward;
	private double PurRare;
	private int PurTotal;
	private int PurReach;
	private String Tel;
	/**
	 * ReachCoin and Self are set to 0 explicitly; the other int fields are also 0 by default.
	 */
	private int ReachCoin=0;
	private HashMap<String,String> PurType;
	/**
	 * The elements are boxed Doubles, so a null entry throws NullPointerException if it is unboxed
	 * to double.
	 */
	private ArrayList<ArrayList<Double>> ExtraCfg;
	/**
	 * Maps each string key to a list of strings; null until setOptional is called.
	 */
	private HashMap<String,ArrayList<String>> Optional;
	private int OpenRecharge;
	private ArrayList<String> PurIDArr;
	private ArrayList<String> PurTypeArr;
	private int Self=0;
	public String getLocationUrl() {
		return locationUrl;
	}
	public void setLocationUrl(String locationUrl) {
		this.locationUrl = locationUrl;
	}
	public ArrayList<ArrayList<String>> getReward() {
		return Reward;
	}
	public void setReward(ArrayList<ArrayList<String>> reward) {
		Reward = reward;
	}
	public double getPurRare() {
		return PurRare;
	}
	public void setPurRare(double purRare) {
		PurRare = purRare;
	}
	public int getPurTotal() {
		return PurTotal;
	}
	public void setPurTotal(int purTotal) {
		PurTotal = purTotal;
	}
	public int getPurReach() {
		return PurReach;
	}
	public void setPurReach(int purReach) {
		PurReach = purReach;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public HashMap<String, ArrayList<String>> getOptional() {
		return Optional;
	}
	public void setOptional(HashMap<String, ArrayList<String>> optional) {
		Optional = optional;
	}
	public ArrayList<ArrayList<Double>> getExtraCfg() {
		return ExtraCfg;
	}
	public void setExtraCfg(ArrayList<ArrayList<Double>> extraCfg) {
		ExtraCfg = extraCfg;
	}
	public int getOpenRecharge() {
		return OpenRecharge;
	}
	public void setOpenRecharge(int openRecharge) {
		OpenRecharge = openRecharge;
	}
	
	public int getReachCoin() {
		return ReachCoin;
	}
	public void setReachCoin(int reachCoin) {
		ReachCoin = reachCoin;
	}
	public HashMap<String, String> getPurType() {
		return PurType;
	}
	public void setPurType(HashMap<String, String> purType) {
		PurType = purType;
	}
	public ArrayList<String> getPurIDArr() {
		return PurIDArr;
	}
	public void setPurIDArr(ArrayList<String> purIDArr) {
		PurIDArr = purIDArr;
	}
	public ArrayList<String> getPurTypeArr() {
		return PurTypeArr;
	}
	public void setPurTypeArr(ArrayList<String> purTypeArr) {
		PurTypeArr = purTypeArr;
	}
	public int getSelf() {
		return Self;
	}
	public void setSelf(int self) {
		Self = self;
	}
	
}
