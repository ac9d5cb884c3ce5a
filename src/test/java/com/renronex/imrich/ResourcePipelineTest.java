/*
 * Checks under Robolectric that resources compiled into R are usable: a layout inflates with the
 * text its TextView declares, and the app name string resolves. No server or game is started.
 */
package com.renronex.imrich;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts of src/main/res reach the program through aapt's R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

	@Test
	public void layoutInflatesThroughGeneratedR() {
		Context context = RuntimeEnvironment.getApplication();
		// A null parent with attachToRoot false returns the layout's own root view, on which
		// findViewById searches.
		View root = LayoutInflater.from(context).inflate(R.layout.test1, null, false);
		assertEquals("二", ((TextView) root.findViewById(R.id.textView2)).getText().toString());
		assertEquals("城市经营", context.getString(R.string.app_name));
	}
}
