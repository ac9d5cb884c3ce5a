/*
 * Builds the finance window as two sub-tabs, a finance chart and the daily accounts list. Each
 * page is initialised before addTab receives it with its icon and label.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseSubTabWindow;

public class CompanyFinanceContent extends BaseSubTabWindow {

	@Override
	public void init(Context context) {
		super.init(context);
		CompanyFinanceDetailContent financeDetailContent = new CompanyFinanceDetailContent();
		CompanyFinanceAccountsContent financeAccountsContent = new CompanyFinanceAccountsContent();
		financeDetailContent.init(context);
		financeAccountsContent.init(context);
		addTab(R.drawable.company_finance, context.getString(R.string.company_finance), financeDetailContent);
		addTab(R.drawable.company_finance_accounts, context.getString(R.string.company_finance_accounts), financeAccountsContent);
	}

}
