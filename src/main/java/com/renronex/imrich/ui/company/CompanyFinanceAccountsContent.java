/*
 * Shows a day's company income or outgo accounts as a list, with a popup of the last five dates
 * and an income/outgo radio pair above it. Picking a date or switching the radio sends a finance
 * list request for that date and type. The reply arrives as an event while the window is shown.
 * onDataRefresh then reads the Client's cached result for the button checked at that moment, fills
 * the column headers and installs a fresh adapter. Tapping a row toggles its expanded detail
 * through that adapter.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyFinanceDetailIncomeInfo;
import com.renronex.imrich.info.company.CompanyFinanceDetailOutgoInfo;
import com.renronex.imrich.ui.components.PopupList;
import com.renronex.imrich.ui.components.PopupListAdapter;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CompanyFinanceAccountsContent implements IWindow, IObserver {

	private Context _context;
	private View _view;
	private TextView _spinnerTextView;
	private RadioGroup _financeGroup;
	private RadioButton _income;
	private RadioButton _outgo;
	private ListView _listView;
	/**
	 * Header cells: a fixed title, then up to three date columns.
	 */
	private TextView[] _titleTextView;
	private PopupList _popupList;
	private PopupListAdapter _popupListAdapter;

	@Override
	public void init(Context context) {
		_context = context;
		_view = LayoutInflater.from(context).inflate(R.layout.company_finance_accounts, null);

		_spinnerTextView = (TextView) _view.findViewById(R.id.spinner1);
		_financeGroup = (RadioGroup) _view.findViewById(R.id.radioGroup1);
		_income = (RadioButton) _view.findViewById(R.id.radioButton1);
		_outgo = (RadioButton) _view.findViewById(R.id.radioButton2);
		_listView = (ListView) _view.findViewById(R.id.listView1);
		_titleTextView = new TextView[4];
		_titleTextView[0] = (TextView) _view.findViewById(R.id.titleTextView1);
		_titleTextView[1] = (TextView) _view.findViewById(R.id.titleTextView2);
		_titleTextView[2] = (TextView) _view.findViewById(R.id.titleTextView3);
		_titleTextView[3] = (TextView) _view.findViewById(R.id.titleTextView4);

		_listView.setDivider(null);
		_listView.setCacheColorHint(0);
		_listView.setSelector(R.color.pub_list_cell_sel);
		_listView.setVerticalScrollBarEnabled(false);
		_listView.setHorizontalScrollBarEnabled(false);

		_popupList = new PopupList(context);
		_popupList.setMaxRows(3);
		_popupListAdapter = new PopupListAdapter(context);
		_popupList.setAdapter(_popupListAdapter);
		_popupList.setOnItemListener(new PopupList.OnItemListener() {
			@Override
			public void itemClick(AdapterView<?> parent, View view, int position, long id) {
				_spinnerTextView.setText(parent.getItemAtPosition(position).toString());
				// A new date always reloads the income view. selectRadioGroup is also called
				// directly, because checking a button that is already checked reports no change.
				_income.setChecked(true);
				_outgo.setChecked(false);
				selectRadioGroup(R.id.radioButton1);
			}
		});

		_spinnerTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] location = new int[2];
				_spinnerTextView.getLocationOnScreen(location);
				_popupList.setWidth(_spinnerTextView.getWidth());
				// Opens the date popup directly below the spinner text, at the spinner's screen
				// position and width.
				_popupList.showAtLocation(PopupViewMgr.getInstance().getPopRootView(), Gravity.NO_GRAVITY, location[0], location[1] + _spinnerTextView.getHeight());
			}
		});

		_financeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectRadioGroup(checkedId);
			}
		});

		// The cast holds because onDataRefresh only ever installs CompanyFinanceAccountAdapter
		// instances.
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((CompanyFinanceAccountAdapter<?>) parent.getAdapter()).selectPosition(position);
			}
		});
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		// Replies are handled only between onShow and onHide, while this observer is registered.
		Client.getInstance().registerObserver(this);
		_listView.scrollTo(0, 0);
		int days = 5;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
		ArrayList<String> dates = new ArrayList<String>();
		// Dates run backwards from today, one per day, so entry 0 is today and entry 4 is four
		// days ago.
		for (int i = 0; i < days; i++) {
			dates.add(sdf.format(calendar.getTime()));
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		_popupListAdapter.setData(dates);
		// Today becomes both the shown text and the popup selection that selectRadioGroup reads;
		// onShow itself sends no request.
		_spinnerTextView.setText(_popupListAdapter.getItem(0));
		_popupList.setSelection(0);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		int checkedId = _financeGroup.getCheckedRadioButtonId();
		selectRadioGroup(checkedId);
	}

	/**
	 * Nothing is sent until the popup has a selected date. Any other checked id, such as -1 when
	 * no button is checked, is ignored.
	 */
	protected void selectRadioGroup(int checkedId) {
		Map<String, String> param;
		if (_popupList.getSelectedItem() != null) {
			String value = _popupList.getSelectedItem().toString();
			switch (checkedId) {
			case R.id.radioButton1:
				param = new HashMap<String, String>();
				param.put("Date", value);
				param.put("Type", "1");
				Client.getInstance().sendRequest(KEYS.KEY_NET_COMPANY_FINANCE_LIST_INCOME_INFO, "CompanyUI.GetFinanceList", param);
				break;
			case R.id.radioButton2:
				param = new HashMap<String, String>();
				param.put("Date", value);
				param.put("Type", "2");
				Client.getInstance().sendRequest(KEYS.KEY_NET_COMPANY_FINANCE_LIST_OUTGO_INFO, "CompanyUI.GetFinanceList", param);
				break;
			}
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// The result code is not inspected; both reply kinds simply redraw from the Client's
		// cached data.
		switch (iEvent) {
		case KEYS.KEY_NET_COMPANY_FINANCE_LIST_INCOME_INFO:
		case KEYS.KEY_NET_COMPANY_FINANCE_LIST_OUTGO_INFO:
			onDataRefresh();
			break;
		}
	}

	protected void onDataRefresh() {
		// The data shown follows the button checked now, not the event that arrived, so a late
		// reply of the other type redraws the current type from cache.
		int checkedId = _financeGroup.getCheckedRadioButtonId();
		switch (checkedId) {
		case R.id.radioButton1: {
			CompanyFinanceDetailIncomeInfo info1 = Client.getInstance().financeIncomeInfo;
			if (info1 != null) {
				ArrayList<String> dates = info1.getDates();
				int len = dates.size();
				String title = _context.getString(R.string.company_finance_accounts_title);
				_titleTextView[0].setText(title);

				// Dates fill headers 1..len from the end of the list, so with three dates header 1
				// gets dates[2] and header 3 gets dates[0]. The four header cells leave room for
				// at most three dates.
				for (int i = 1; i <= len; i++) {
					String date = dates.get(len - i);
					_titleTextView[i].setText(date);
				}

				// A new adapter per reply also clears any expanded row.
				CompanyFinanceAccountAdapter<Map<String, String>> adapter = new CompanyFinanceAccountAdapter<Map<String, String>>(_context, info1.getInfo(), 1);
				_listView.setAdapter(adapter);
			}
			break;
		}
		case R.id.radioButton2: {
			CompanyFinanceDetailOutgoInfo info2 = Client.getInstance().financeOutgoInfo;
			if (info2 != null) {
				ArrayList<String> dates = info2.getDates();
				int len = dates.size();
				String title = _context.getString(R.string.company_finance_accounts_title);
				_titleTextView[0].setText(title);

				for (int i = 1; i <= len; i++) {
					String date = dates.get(len - i);
					_titleTextView[i].setText(date);
				}

				CompanyFinanceAccountAdapter<CompanyFinanceDetailOutgoInfo.Info> adapter = new CompanyFinanceAccountAdapter<CompanyFinanceDetailOutgoInfo.Info>(_context,
						info2.getInfo(), 2);
				_listView.setAdapter(adapter);
			}
			break;
		}
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
}
