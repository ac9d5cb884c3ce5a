/*
 * Builds a tab window whose single tab, titled from the `persona_daily` string, holds a
 * daily-report content panel that is initialised with the context before it is added.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.persona.PersonaDailyContent;

public class ProcessAffairsView extends BaseTabWindow
{
	@Override
	public void init(Context context, int screenW, int screenH) 
	{
		// The base window must be initialised before `addTab` can add the content.
		super.init(context, screenW, screenH);

		//每日常报
		PersonaDailyContent PersonaDC = new PersonaDailyContent();
		PersonaDC.init(context);
		addTab(context.getString(R.string.persona_daily), PersonaDC);
	}
}
