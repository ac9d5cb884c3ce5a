/*
 * Plain mutable record of one building's settings and costs; it has no behaviour and every field
 * is public.
 */
package com.renronex.imrich.ui.createbuilding;

import java.util.List;

public class BuildItem {
	public int type;
	public int radio;
	public int vip ;
	public int state;
	public String GoldCost; 
	public String name;
	public String addLand;
	public String addStaff;
	public String GBcost; 
	public String maintainCost;
	public int place;
	public String placetxt;
	public int people;
	public List skills;
	public int[] plotCells ;
}
