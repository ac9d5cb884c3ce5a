/*
 * Holds a fixture map and an addition text as public fields.
 */
package com.renronex.imrich.info.createbuilding;

import java.util.Map;

public class AreaManageInfo {
	public Map Fixture;
	public String Addtion;
}
