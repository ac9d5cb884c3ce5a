/*
 * Window with one NPC-picker tab: the window data holds a 0-based good index, which is parsed as
 * an int and passed to setType at init and whenever setData supplies a new value.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

public class CityLuxuryNpcWindow extends BaseTabWindow {

	private CityLuxuryNpcContent content1;
	
	public CityLuxuryNpcWindow() {
		
	}
	
	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		
		content1 = new CityLuxuryNpcContent();
		content1.init(context);
		// getData must already hold the good index when init runs, because it is parsed from its
		// string form.
		content1.setType(Integer.valueOf(getData().toString()));
		
		addTab(context.getString(R.string.city_luxury_tab_npc), content1);
	}

	@Override
	public void setData(Object data) {
		super.setData(data);
		
		// setData can arrive before init, while the content is still null; in that case init reads
		// the stored data instead.
		if (content1 != null) {
			content1.setType(Integer.valueOf(data.toString()));
		}
	}
}
