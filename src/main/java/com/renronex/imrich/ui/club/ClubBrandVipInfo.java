/*
 * Holds a club's info block with state, Vip and brand-creation power values.
 */
package com.renronex.imrich.ui.club;

public class ClubBrandVipInfo {
	public InfoData Info;

	public class InfoData {
		public int State;
		public int Vip;
		public int isCreateBrandPower;
	}
}
