/*
 * Builds a two-tab sub-window, tendency first and history second. super.init runs before the tabs
 * are added, and each tab's content is initialized with the same context before it is handed to
 * addTab.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseSubTabWindow;

public class CompanyDevelopmentContent extends BaseSubTabWindow {

	@Override
	public void init(Context context) {
		super.init(context);

		CompanyDevelopmentTendencyContent tendency = new CompanyDevelopmentTendencyContent();
		CompanyDevelopmentHistoryContent history = new CompanyDevelopmentHistoryContent();

		tendency.init(context);
		history.init(context);

		addTab(R.drawable.company_development_tendency,
				context.getString(R.string.company_development_tendency),
				tendency);

		addTab(R.drawable.company_development_history,
				context.getString(R.string.company_development_history),
				history);
	}
}
