/*
 * Holds the labels, icon, name, type, VIP limit and three false-by-default flags for one shop
 * entry.
 */
package com.renronex.imrich.ui.createbuilding;

import android.widget.ImageView;
import android.widget.TextView;

public class SelectItem {

	public TextView price;
	public TextView buyrax;
	public String shopName;
	public String type;
	public ImageView shopIcon;
	public Boolean ifopen=false;
	public Boolean ifhavesame=false;
	public Boolean ifcompete=false;
	public String viplimit;
	

}
