/*
 * A tab window with a single executive-appointment tab, which receives the window's data at init
 * and on every later setData once the tab exists.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

/*****************
 * 
 *	公司 - 高管任命
 *
 */
public class CompanyAppointmentWindow extends BaseTabWindow {

	CompanyAppointmentContent content1;
	
	@Override
	public void init(Context context, int screenWidth, int screenHeight) {
		
		super.init(context, screenWidth, screenHeight);
	
		content1 = new CompanyAppointmentContent();
		content1.setData(getData());
		content1.init(context);
		
		this.addTab(context.getString(R.string.company_title_lookup_exec), content1);
	}	
	
	@Override
	public void setData(Object data) {
		
		super.setData(data);
		
		// setData can run before init, when no content exists yet; init then passes getData()
		// itself.
		if (content1 != null) {
			
			content1.setData(data);
		}
	}
}
