/*
 * Shows a club's fund records for a three-day window in a one-tab popup. show() registers this
 * view as an observer. When the client holds cached club info, it takes the club id and sends the
 * first request. Each radio choice sets a Type value and sends the request again. handleEvent
 * loads the Current fund records from the client's shared clubAccountInfo into the list adapter.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.adapter.ClubAccountAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ClubAccount extends IPopupView implements IObserver {

	private View view;
	private TabHostFixedStyle _TabHost;
	private ListView _List;
	private RadioButton _radiobtn1;
	private RadioGroup _radioGtoup;
	private TextView title;

	private ClubAccountAdapter _clubaccountadapter;
	private ClubAccountInfo clubAccount;

	private Context _context;
	/**
	 * Days in the window, today included. sendRequest reads indexes 0 and 2, so this must stay at
	 * least 3.
	 */
	private int days = 3;
	private int _clubId;
	private MyClubDetailInfo myclubinfo;
	/**
	 * Type filter sent with each request: 0 for the first radio button, -1001 and -1002 for the
	 * other two.
	 */
	private int _type = 0;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;

		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();

		view = LayoutInflater.from(context).inflate(R.layout.club_account, null);

		_TabHost.getTabContentView().addView(view);

		String tabName1 = ResMgr.getInstance()
				.getString(R.string.club_account);
		_TabHost.addTab(_TabHost
				.newTabSpec(tabName1)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, tabName1))
				.setContent(R.id.rl));

		_List = (ListView) view.findViewById(R.id.listView1);
		_clubaccountadapter = new ClubAccountAdapter(_context);
		_List.setAdapter(_clubaccountadapter);

		_radioGtoup = (RadioGroup) view.findViewById(R.id.radioGroup1);
		_radiobtn1 = (RadioButton) view.findViewById(R.id.radioButton1);

		title = (TextView) view.findViewById(R.id.tv4);

		// Marks the first button selected without checking it, so the change listener does not
		// fire here; the first request comes from show().
		_radiobtn1.setSelected(true);

		setEventListener();

	}

	private RadioGroup.OnCheckedChangeListener onAccount = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radioButton1:
				_type = 0;
				sendRequest();
				break;
			case R.id.radioButton2:
				_type = -1001;
				sendRequest();
				break;
			case R.id.radioButton3:
				_type = -1002;
				sendRequest();
				break;
			}
		}
	};

	private void setEventListener() {
		_radioGtoup.setOnCheckedChangeListener(onAccount);

	}

	private void sendRequest() {
		Locale locate = Locale.US;

		// Collect today and the preceding days, newest first
		Calendar calendar = Calendar.getInstance();
		String[] dates = new String[days];

		// Each pass formats the calendar, then steps back one day. dates[0] is today, dates[1]
		// yesterday and dates[2] two days ago.
		for (int i = 0; i < days; i++) {
			// Locale.US keeps the date text independent of the device language.
			dates[i] = new SimpleDateFormat("yyyy-MM-dd", (locate))
					.format(calendar.getTime());
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		// The title runs from the oldest date to today, matching StartDate and EndDate below.
		title.setText(dates[2] + " 至 " + dates[0]);
		Map<String, Object> obj = new HashMap<String, Object>();
		if (obj != null) {
			obj.put("StartDate", dates[2]);
			obj.put("EndDate", dates[0]);
			obj.put("ClubId", _clubId);
			obj.put("Type", _type);
		}
		// The reply arrives in handleEvent under the same key.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_ACCOUNT_CLUB,
				"ClubUI.AccountClub", obj);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		myclubinfo = Client.getInstance().MyClubInfo;
		// Without cached club info no request goes out and the list keeps its previous rows.
		if (myclubinfo != null) {
			_clubId = myclubinfo.MyClubInfo.ClubId;
			sendRequest();
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_ACCOUNT_CLUB:
			clubAccount = Client.getInstance().clubAccountInfo;
			// An empty Current array reaches the adapter as null.
			if (clubAccount.FundInfo.Current.length == 0)
				_clubaccountadapter.setArrData(null);
			else
				_clubaccountadapter.setArrData(clubAccount.FundInfo.Current);
			break;
		}

	}

}
