package com.renronex.imrich.info.task;

import java.util.ArrayList;

/**
 * Reply of CarUI.BuySuccessCarUI: the player's diligence (Success) and the cars that can be
 * exchanged for it. Title and Logo are filled in by TaskVehicle, not by the server.
 */
public class TaskCarList {
	public int Success;
	public ArrayList<TaskCarItem> CarList;

	public int getSuccess() {
		return Success;
	}

	public ArrayList<TaskCarItem> getCarList() {
		return CarList;
	}

	public class TaskCarItem {
		/** 1-based car id, an index into R.array.car_name_list plus one. */
		public int CarItem;
		/** Diligence needed for the exchange. */
		public int Success;
		public int add;
		public float commerce;
		/** 1 when the player already owns this car. */
		public int IsExist;
		private String Title;
		private String Logo;

		public int getCarItem() {
			return CarItem;
		}

		public int getSuccess() {
			return Success;
		}

		public int getAdd() {
			return add;
		}

		public float getCommerce() {
			return commerce;
		}

		public int getIsExist() {
			return IsExist;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getLogo() {
			return Logo;
		}

		public void setLogo(String logo) {
			Logo = logo;
		}
	}
}
