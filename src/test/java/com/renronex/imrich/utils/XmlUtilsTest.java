/*
 * Checks XmlUtils.Dom2Map, which maps each child of the root element by tag name. Elements with
 * attributes become lists of attribute maps, even when there is only one of them, and their child
 * elements join those maps as lists. Text-only elements become strings, and bad input yields an
 * empty map.
 */
package com.renronex.imrich.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The map that area, shop and map configuration screens read from server and asset XML. */
public class XmlUtilsTest {

	@Test
	public void rootChildrenBecomeMapsWithListsAndAttributes() {
		HashMap<String, Object> map = XmlUtils.Dom2Map("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>"
				+ "<datas><s pic=\"3_2_1\" n=\"5\"/><s pic=\"1_1_1\" n=\"9\"/><d pic=\"x\"><g size=\"1\"/></d></datas>"
				+ "<missionTitle1>开店</missionTitle1><empty/></root>");
		Map<?, ?> datas = (Map<?, ?>) map.get("datas");
		// The nested map must be exactly a HashMap, not just any Map.
		assertEquals(HashMap.class, datas.getClass());
		List<?> s = (List<?>) datas.get("s");
		assertEquals(2, s.size());
		assertEquals("3_2_1", ((Map<?, ?>) s.get(0)).get("pic"));
		// A lone <d> is still a one-item list, and its child <g> sits inside d's attribute map as
		// another list.
		List<?> d = (List<?>) datas.get("d");
		assertEquals(1, d.size());
		List<?> g = (List<?>) ((Map<?, ?>) d.get(0)).get("g");
		assertEquals("1", ((Map<?, ?>) g.get(0)).get("size"));
		assertEquals("开店", map.get("missionTitle1"));
		// An element with neither text nor attributes maps to empty text.
		assertEquals("", map.get("empty"));
	}

	@Test
	public void badOrEmptyXmlGivesAnEmptyMap() {
		// Empty text, null and a mismatched closing tag all give an empty map rather than an
		// exception.
		assertTrue(XmlUtils.Dom2Map("").isEmpty());
		assertTrue(XmlUtils.Dom2Map(null).isEmpty());
		assertTrue(XmlUtils.Dom2Map("<root><a></root>").isEmpty());
	}
}
