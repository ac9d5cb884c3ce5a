/*
 * Seat state: an int timer and flags plus a string-keyed UserInfo map.
 */
package com.renronex.imrich.info.association;

import java.util.Map;

public class InstituteSeatInfo {
	public int LastTime;
	public int State;
	public int Type;
	public int IsElection;
	public Map<String,String> UserInfo;
}
