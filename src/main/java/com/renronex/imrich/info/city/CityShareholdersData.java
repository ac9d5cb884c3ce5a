/*
 * Holds a Shareholder record that pairs a gudong array of GudongInfo entries with a MyInfo entry
 * in me.
 */
package com.renronex.imrich.info.city;

/**
 *	我的股东
 *
 * */
public class CityShareholdersData {

	public Shareholder investlist;
	

	public Shareholder getInvestlist() {
		return investlist;
	}

	/**
	 * Holds both the gudong entries and me, each a non-static inner class, so they are created
	 * through an enclosing Shareholder.
	 */
	public class Shareholder {
		public GudongInfo[] gudong;
		public MyInfo me;

		/**
		 * Returns the me field; the getter name differs from the field name.
		 */
		public MyInfo getMy() {
			return me;
		}

		public GudongInfo[] getGudong() {
			return gudong;
		}
		
		
		public class GudongInfo{
			public String companyname;
			public int companyid;
			public float scale;
		}
		
		public class MyInfo{
			public String companyname;
			public int companyid;
			public float scale;
		}
	}
	
	

}
