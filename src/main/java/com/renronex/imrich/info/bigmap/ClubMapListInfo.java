/*
 * Wraps ClubMapList, a list of string-keyed maps, one per entry.
 */
package com.renronex.imrich.info.bigmap;

import java.util.List;
import java.util.Map;

public class ClubMapListInfo {
	public List<Map<String, String>> ClubMapList;
}
