/*
 * Tab window with a single tab: a PropertyListContent that is initialized with the context before
 * being added under the landed-list title.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

public class CompanyPropertyListWindow extends BaseTabWindow {
	private PropertyListContent content1;

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		super.init(context, iWidth, iHeight);
		
		content1 = new PropertyListContent();
		content1.init(context);
		addTab(context.getString(R.string.company_title_landedlist), content1);
	}
	
}
