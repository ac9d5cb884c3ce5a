/*
 * Groups the result of a car purchase: a BuyCar record with getters, a tip string with integer
 * parameters, and a car-state value. The nested classes are non-static, so each instance needs an
 * enclosing CarBuyInfo.
 */
package com.renronex.imrich.info.car;

public class CarBuyInfo {
	public BuyCar BuyCarInfo;
	/**
	 * Declared as Object, so its value is not typed as the nested CarSateInfo class below; readers
	 * must cast or inspect it.
	 */
	public Object CarSateInfo;
	public FuncTipData FuncTip;
	/**
	 * Package-private holder whose private fields are reached only through the paired getters and
	 * setters.
	 */
	class CarSateInfo{
		private int CarOwnId;
		private int CarItem;
		private long CarPrice;
		public long getCarOwnCreateTime() {
			return CarOwnCreateTime;
		}
		public void setCarOwnCreateTime(long carOwnCreateTime) {
			CarOwnCreateTime = carOwnCreateTime;
		}
		public long getCarPrice() {
			return CarPrice;
		}
		public void setCarPrice(long carPrice) {
			CarPrice = carPrice;
		}
		public int getCarIsBuy() {
			return CarIsBuy;
		}
		public void setCarIsBuy(int carIsBuy) {
			CarIsBuy = carIsBuy;
		}
		public long getCompanyId() {
			return CompanyId;
		}
		public void setCompanyId(long companyId) {
			CompanyId = companyId;
		}
		public int getCarOwnState() {
			return CarOwnState;
		}
		public void setCarOwnState(int carOwnState) {
			CarOwnState = carOwnState;
		}
		public long getUserId() {
			return UserId;
		}
		public void setUserId(long userId) {
			UserId = userId;
		}
		public int getCarOwnId() {
			return CarOwnId;
		}
		public void setCarOwnId(int carOwnId) {
			CarOwnId = carOwnId;
		}
		public int getCarItem() {
			return CarItem;
		}
		public void setCarItem(int carItem) {
			CarItem = carItem;
		}
		private long CarOwnCreateTime;
		private int CarIsBuy;
		private long CompanyId;
		private int CarOwnState;
		private long UserId;
		
	}
	
	public class BuyCar {
		public float commerce; 
		public float getCommerce() {
			return commerce;
		}
		
		/**
		 * Widens the int add field to float.
		 */
		public float getAdd() {
			return add;
		}
		public int CarOwnId;
		public int CarItem;
		public int add;
		
		public int getCarOwnId() {
			return CarOwnId;
		}
		public int getCarItem() {
			return CarItem;
		}
		
	}
	public class FuncTipData {
		public String Tip;
		public int[] Param;
	}
}
