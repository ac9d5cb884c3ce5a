/*
 * Tab window for the company screens. It creates the information, department, finance and
 * development contents and initializes each with the context. It then adds them as tabs in that
 * order, each under its localized title.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

public class CompanyWindow extends BaseTabWindow {

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		super.init(context, iWidth, iHeight);
		
		CompanyInformationContent content1 = new CompanyInformationContent();
		CompanyDepartmentContent content2 = new CompanyDepartmentContent();
		CompanyFinanceContent content3 = new CompanyFinanceContent();
		CompanyDevelopmentContent content4 = new CompanyDevelopmentContent();
		
		content1.init(context);
		content2.init(context);
		content3.init(context);
		content4.init(context);
		
		addTab(context.getString(R.string.company_information), content1);
		addTab(context.getString(R.string.company_department), content2);
		addTab(context.getString(R.string.company_finance), content3);
		addTab(context.getString(R.string.company_development), content4);
	}
	
}
