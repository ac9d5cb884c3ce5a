/*
 * Shows the company's finance chart in a padded CompanyFinanceView. onShow subscribes to Client
 * events and requests the finance data. The matching reply calls onRefresh, which reads the
 * Client's cached finance info and passes it to the view.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyFinanceInfo;
import com.renronex.imrich.ui.interfaces.IWindow;

public class CompanyFinanceDetailContent implements IWindow, IObserver {

	private CompanyFinanceView _view;

	@Override
	public void init(Context context) {
		_view = new CompanyFinanceView(context);
		_view.setBackgroundResource(R.drawable.pub_right_btn_bg);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.public_dialog_content_padding);
		_view.setPadding(padding, padding, padding, padding);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		// Registering before sending lets the reply event reach handleEvent.
		Client.getInstance().sendRequest(KEYS.KEY_NET_COMPANY_FINANCE_INFO, "CompanyUI.GetFinance");
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		CompanyFinanceInfo info = Client.getInstance().financeInfo;
		if (info != null) {
			// Row 0 holds incomes and row 1 outgos. Nothing changes while no finance info has been
			// cached.
			long[][] data = { info.getIncomes(), info.getOutgos() };
			_view.setFinance(data, info.getDates());
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMPANY_FINANCE_INFO:
			onRefresh();
			break;
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

}
