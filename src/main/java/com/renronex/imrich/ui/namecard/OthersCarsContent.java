/*
 * Shows another user's garage as a list. setId must run before onShow, because onShow sends the
 * garage request with that id after registering as an observer and scrolling to the top. When the
 * reply event arrives, handleEvent calls onRefresh, which passes Client.othersCarList to the
 * adapter. onHide unregisters, so replies that arrive while the view is hidden are ignored.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.ui.interfaces.IWindow;

import java.util.HashMap;
import java.util.Map;

public class OthersCarsContent implements IWindow, IObserver {

	private ListView _view;
	private OthersCarsListAdapter _adapter;
	
	private String _userId;
	@Override
	public void init(Context context) {
		_view = new ListView(context);
		_view.setBackgroundResource(R.drawable.pub_border_gold);
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The margin keeps the list inside the gold border drawn as its background.
		final int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		_view.setLayoutParams(viewLP);
		_view.setDivider(null);
		// A zero cache colour hint makes the scrolling cache transparent, so the border stays
		// visible while scrolling.
		_view.setCacheColorHint(0);
		_view.setSelector(R.color.pub_list_cell_sel);
		
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
		_adapter = new OthersCarsListAdapter(context);
		_view.setAdapter(_adapter);
	}
	
	public void setId(String userId){
		_userId = userId;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		// Each time the view is shown it jumps back to the first row.
		_view.setSelection(0);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserId", _userId);
		// If setId was not called, UserId is sent as null.
		Client.getInstance().sendRequest(KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST2, "CarUI.SelectOtherGarageList", params);
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		MyGarageListInfo info = Client.getInstance().othersCarList;
		// If no list has arrived, the adapter keeps whatever it showed before.
		if (info != null) {
			_adapter.setData(info);
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_CAR_GET_CAR_OWN_LIST2:
			onRefresh();
			break;

		default:
			break;
		}
	}
	
	@Override
	public Rect[] getRects() {
		// Returns no rectangles.
		return null;
	}

}
