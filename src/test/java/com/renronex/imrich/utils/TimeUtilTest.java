/*
 * Covers TimeUtil's split of seconds into clock fields, its millisecond clock text, its worded
 * durations and its formatting of server timestamps. It runs under Robolectric because the worded
 * cases need ResMgr initialised with an application, and the date case pins the default time zone.
 */
package com.renronex.imrich.utils;

import static org.junit.Assert.assertEquals;

import com.renronex.imrich.ui.manager.ResMgr;

import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Countdowns, durations and server dates as the screens show them. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

	@Test
	public void secondsSplitIntoPaddedHoursMinutesSeconds() {
		// 3725 s is 3600 + 120 + 5, so one hour, two minutes and five seconds, each given as
		// two-digit text.
		Map<String, String> t = TimeUtil.formatDate(3725, true);
		assertEquals("01", t.get("hour"));
		assertEquals("02", t.get("minute"));
		assertEquals("05", t.get("second"));
		// 30 hours stays "30": hours are not folded into days.
		assertEquals("30", TimeUtil.formatDate(30 * 3600, true).get("hour"));
		assertEquals("00", TimeUtil.formatDate(59, true).get("minute"));
	}

	@Test
	public void clockStringDropsLeadingZeroGroups() {
		// The input here is milliseconds. 19000 ms shows only seconds, and 90000 ms gives an
		// unpadded minute group "1:30". Groups after the first are padded, as "02" and "05" show.
		assertEquals("19", TimeUtil.getTimeString(19000));
		assertEquals("1:30", TimeUtil.getTimeString(90000));
		assertEquals("1:02:05", TimeUtil.getTimeString(3725000));
	}

	@Test
	public void wordedDurationsUseTheUnitStrings() {
		// The worded forms are only checked after ResMgr has been initialised with the
		// application.
		ResMgr.getInstance().init(RuntimeEnvironment.getApplication(), false);
		assertEquals("1小时2分5秒", TimeUtil.getTimeString2(3725000));
		// 86460000 ms is one day (86400000) plus 60000 ms, one minute. This form keeps the zero
		// hour and shows no seconds.
		assertEquals("1天0小时1分", TimeUtil.getTimeString1(86460000));
		// Zero still yields a seconds unit rather than empty text.
		assertEquals("0秒", TimeUtil.getTimeString2(0));
	}

	@Test
	public void serverSecondsFormatAsDates() {
		TimeZone old = TimeZone.getDefault();
		// Formatting follows the default zone, so it is pinned to UTC here and restored in finally
		// for the tests that follow.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals("2014-01-02 03:04", TimeUtil.getFormatTime(1388631840L, "yyyy-MM-dd HH:mm"));
			// The same instant, given in milliseconds instead of seconds, lands on the same UTC
			// day, so either scale is accepted.
			assertEquals("2014-01-02", TimeUtil.getFormatTime(1388631840000L, "yyyy-MM-dd"));
		} finally {
			TimeZone.setDefault(old);
		}
	}
}
