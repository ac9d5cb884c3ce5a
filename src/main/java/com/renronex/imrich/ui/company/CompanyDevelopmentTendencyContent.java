/*
 * Shows the company's development trend as a chart plus a log of major events, with a date picker
 * listing the last 365 days. Choosing a date sends a "CompanyUI.GetDevelopment" request for that
 * date. When the KEY_NET_COMPANY_TREND_INFO event arrives, handleEvent calls onRefresh, which
 * reads Client's tendencyInfo to draw the chart lines and write the events. The window is
 * registered as an observer only between onShow and onHide.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyTendencyInfo;
import com.renronex.imrich.ui.components.PopupList;
import com.renronex.imrich.ui.components.PopupListAdapter;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CompanyDevelopmentTendencyContent implements IWindow, IObserver {

	private Context _context;
	private View _view;
	private PopupList _popupList;
	private PopupListAdapter _popupListAdapter;
	private CompanyDevelopmentTendencyView _tendencyChartView;
	private TextView _spinnerTextView;
	private TextView _bigEventTextView;

	@Override
	public void init(Context context) {
		_context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		_view = inflater.inflate(R.layout.company_development_tendency, null);
		_spinnerTextView = (TextView) _view.findViewById(R.id.spinner1);

		_popupList = new PopupList(context);
		// At most three rows of the date list are visible at once.
		_popupList.setMaxRows(3);
		_popupListAdapter = new PopupListAdapter(context);
		_popupList.setAdapter(_popupListAdapter);

		_popupList.setOnItemListener(new PopupList.OnItemListener() {
			@Override
			public void itemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Resets the event log's scroll so the result for the new date starts at the top.
				_bigEventTextView.scrollTo(0, 0);
				Object object = _popupList.getSelectedItem();
				if (object != null) {
					// Each date string ends with a space (see the format in onShow), so the
					// request's "date" value carries that trailing space too.
					String string = _popupList.getSelectedItem().toString();
					_spinnerTextView.setText(string);

					Map<String, String> map = new HashMap<String, String>();
					map.put("date", string);
					Client.getInstance().sendRequest(
							KEYS.KEY_NET_COMPANY_TREND_INFO,
							"CompanyUI.GetDevelopment", map);
				}
			}
		});
		_spinnerTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the list directly under the date text and at the same width, using its
				// screen position plus its height.
				int[] coord = new int[2];
				_spinnerTextView.getLocationOnScreen(coord);
				_popupList.setWidth(_spinnerTextView.getWidth());
				_popupList.showAtLocation(PopupViewMgr.getInstance()
						.getPopRootView(), Gravity.NO_GRAVITY, coord[0],
						coord[1] + _spinnerTextView.getHeight());
			}
		});

		FrameLayout frameLayout = (FrameLayout) _view
				.findViewById(R.id.frameLayout1);
		_tendencyChartView = new CompanyDevelopmentTendencyView(context);
		frameLayout.addView(_tendencyChartView);

		_bigEventTextView = (TextView) _view.findViewById(R.id.textView1);
		_bigEventTextView.setMovementMethod(ScrollingMovementMethod
				.getInstance());
		_bigEventTextView.setVerticalScrollBarEnabled(false);
		_bigEventTextView.setHorizontalScrollBarEnabled(false);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		// Rebuilds the list on every show: index 0 is the current day, index 1 the day before, and
		// so on down to 364 days back.
		int len = 365;
		Calendar calendar = Calendar.getInstance();
		ArrayList<String> datelist = new ArrayList<String>();
		for (int i = 0; i < len; i++) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
			String string = sdf.format(calendar.getTime());
			datelist.add(string);
			calendar.add(Calendar.DATE, -1);
		}
		_popupListAdapter.setData(datelist);
		// Selects the current day in both the text and the list. No request is sent here, so the
		// chart changes only when a trend-info event arrives.
		_spinnerTextView.setText(_popupListAdapter.getItem(0));
		_popupList.setSelection(0);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		CompanyTendencyInfo tendencyInfo = Client.getInstance().tendencyInfo;
		if (tendencyInfo != null) {
			_tendencyChartView.setLines(tendencyInfo.getLevel(),
					tendencyInfo.getDate());

			CompanyTendencyInfo.Event[] events = tendencyInfo.getEvents();
			// Cleared first, because events are appended one by one below.
			_bigEventTextView.setText(null);

			if (events != null) {
				String prefix = "company_tag_";
				for (int i = 0; i < events.length; i++) {
					// Each event type names the string resource "company_tag_" + type. The event's
					// infos fill its placeholders, and squareBrackets then processes the result.
					// Entries are written as "time : text", with a newline before every entry
					// except the first.
					int resId = ResourcesUtils.getId(R.string.class, prefix
							+ events[i].type);

					String tmp = _context.getString(resId);
					tmp = LanguageXmlMgr.replaceRegex(tmp,
							"\\{[Ss]{1}(\\d+)\\}", events[i].infos);
					tmp = LanguageXmlMgr.squareBrackets(_context, tmp);

					String time = events[i].time;
					tmp = (i > 0 ? "\n" : "") + time + " : " + tmp;
					_bigEventTextView.append(tmp);
				}
			}
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMPANY_TREND_INFO:
			onRefresh();
			break;
		}
	}

	@Override
	public Rect[] getRects() {
		return null;
	}

}
