/*
 * Checks that Utils groups money with commas under a locale that groups otherwise, that it trims
 * trailing zeros from number text, that its point-in-rectangle test is half-open, and that it maps
 * JSON objects onto a plain class. It also fixes which malformed or missing inputs give null
 * instead of an object.
 */
package com.renronex.imrich.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Money amounts, number texts and the JSON helpers that every reply goes through. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * The public capitalised fields match the JSON keys "Id" and "Name" that the mapping cases
	 * feed in.
	 */
	public static class Item {
		public int Id;
		public String Name;
	}

	@Test
	public void moneyIsGroupedWithCommasWhateverTheLocale() {
		Locale old = Locale.getDefault();
		// The German locale groups digits with dots, so commas here prove the grouping does not
		// follow the locale. The old locale is restored in finally.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("1,234,567", Utils.moneyFormat(1234567.0));
			assertEquals("1,234,567", Utils.moneyFormat(1234567L));
			assertEquals("0", Utils.moneyFormat(0));
			// Numeric text loses its ".0" before grouping, while non-numeric text comes back
			// unchanged.
			assertEquals("1,234", Utils.moneyFormat("1234.0"));
			assertEquals("abc", Utils.moneyFormat("abc"));
			// InstituteAdditionalFunds reads the text back this way.
			assertEquals(500000000, Integer.parseInt(Utils.moneyFormat(500000000L).replace(",", "")));
		} finally {
			Locale.setDefault(old);
		}
	}

	@Test
	public void numberTextsDropTrailingZeros() {
		// Whole floats lose ".0" but a real fraction such as .5 is kept. removeTextPoint does the
		// same on text.
		assertEquals("12", Utils.removeZero(12.0f));
		assertEquals("12.5", Utils.removeZero(12.5f));
		assertEquals("3", Utils.formatNumBeShow(3.0f));
		assertEquals("2.5", Utils.formatNumBeShow(2.5f));
		assertEquals("1234", Utils.removeTextPoint("1234.0"));
	}

	@Test
	public void rectangleExcludesRightAndBottomEdges() {
		// The last two arguments are the point. 0 and 9 fall inside and 10 on either axis falls
		// outside, so the left and top edges count and the right and bottom do not.
		assertTrue(Utils.inRect(0, 0, 10, 10, 0, 9));
		assertFalse(Utils.inRect(0, 0, 10, 10, 10, 5));
		assertFalse(Utils.inRect(0, 0, 10, 10, 5, 10));
	}

	@Test
	public void jsonGivesTheObjectOrNull() throws Exception {
		// "Id" arrives as the string "7" yet fills an int field.
		Item item = Utils.getObjFromeJSONObject(new JSONObject("{\"Id\":\"7\",\"Name\":\"a\"}"), Item.class);
		assertEquals(7, item.Id);
		assertEquals("a", item.Name);
		// An empty string cannot fill the int, and the whole result is null rather than an object
		// with a default Id. A null object also gives null.
		assertNull(Utils.getObjFromeJSONObject(new JSONObject("{\"Id\":\"\"}"), Item.class));
		assertNull(Utils.getObjFromeJSONObject(null, Item.class));
		// The ByTag forms first take the object under the named key, from text or from a
		// JSONObject. A missing key gives null.
		assertEquals("b", Utils.getObjFromJSONStringByTag("body", "{\"body\":{\"Name\":\"b\"}}", Item.class).Name);
		assertNull(Utils.getObjFromJSONObjectByTag("body", new JSONObject("{}"), Item.class));
	}
}
