/*
 * Describes a garage: owned cars, empty seats with their price and next seat count, the seat total
 * and an int array of seats, each exposed by a plain getter.
 */
package com.renronex.imrich.info.car;

public class MyGarageListInfo {
	public CarList[] CarList;
	public NullSeat[] NullSeat;
	public int CountSeat;
	public int[] CarSeat;
	public CarList[] getCarList() {
		return CarList;
	}
	public NullSeat[] getNullSeat() {
		return NullSeat;
	}
	public int getCountSeat() {
		return CountSeat;
	}
	public int[] getCarSeat() {
		return CarSeat;
	}
	public class CarList{
		public int CarItem;
		public int CarPrice;
		public float Commerce;
		public int IsLcuk;
		public int Add;
		public int CarOwnCreateTime;
		public int CarOwnId;
		public int Rank;
		public int UserId;
		public int CarOwnState;
		
	}
	public class NullSeat{
		public int SeatId;
		public int Price;
		public int NextSeatNum;
	}
}
