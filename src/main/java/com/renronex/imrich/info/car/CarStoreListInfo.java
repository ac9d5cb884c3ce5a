/*
 * Car store listing: an array of car entries with numeric attributes, plus an overall rank
 * separate from each entry's own rank.
 */
package com.renronex.imrich.info.car;

public class CarStoreListInfo {
	public CarStoreList[] CarList;
	public int rank;
	public CarStoreList[] getCarList() {
		return CarList;
	}
	
	public class CarStoreList {
		public int CarItem;
		public float commerce; 
		public int type; 
		public int add;
		public int IsExist;
		public int issell;
		public int rank ;
		public int price;
		public int Success;
		
	}
}
