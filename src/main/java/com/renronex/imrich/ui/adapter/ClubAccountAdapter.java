/*
 * Binds club fund records to list rows. getView inflates or reuses a row, copies the record's day
 * and hour, and looks up an event label and a detail sentence from localized text. The row being
 * bound is kept in the fields data, _nickname and _event, which getAccountInfo then reads. So
 * getAccountInfo describes whichever record getView bound last. Records arrive through setData or
 * setArrData, each of which refreshes the attached list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.club.ClubAccountInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.ArrayList;

public class ClubAccountAdapter extends BaseAdapter{
	
	private Context 								_context;
	protected ArrayList<ClubAccountInfo.FundInfoData.CurrentData> _data;
	
	/**
	 * Last record bound by getView. getAccountInfo reads its Goal and Number, so this must be set
	 * before that method runs.
	 */
	private ClubAccountInfo.FundInfoData.CurrentData data;
	private String _nickname;
	/**
	 * Event number of the last bound record. It selects both the label key and the getAccountInfo
	 * case.
	 */
	private int _event;
	
	public ClubAccountAdapter(Context context) {
		_context = context;
	}
	
	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View cv, ViewGroup parent) {
		ViewHolder holder;
		if (cv == null) {
			holder = new ViewHolder();
			cv = LayoutInflater.from(_context).inflate(R.layout.club_account_list_item, null);
			cv.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.date = (TextView) cv.findViewById(R.id.tv1);
			holder.time = (TextView) cv.findViewById(R.id.tv4);
			holder.state = (TextView) cv.findViewById(R.id.tv2);
			holder.info = (TextView) cv.findViewById(R.id.tv3);
			cv.setTag(holder);
		} else {
			holder = (ViewHolder) cv.getTag();
		}
		
		// getCount returns 0 while _data is null, so the list only calls this with a valid index.
		// A null entry skips the binding, and a recycled row keeps the text it showed before.
		data = _data.get(index);
		if (data != null) {
			_nickname = data.NickName;
			_event = data.Event;
			
			holder.date.setText(data.Day);
			holder.time.setText(data.Hour);
			// The label key ends with the event number, so event 2 reads
			// lan_commerce_type_tag_commerce_account_type_2.
			holder.state.setText(LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_account_type_" + _event, null, null));
			holder.info.setText(getAccountInfo(_event));
		}
		return cv;
	}

	public void setData(ArrayList<ClubAccountInfo.FundInfoData.CurrentData> list) {
		// The previous list is emptied in place, so a caller still holding it, for instance from
		// getList, sees it empty after the replacement.
		if(_data != null){
			_data.clear();
		}
		_data = list ;
		notifyDataSetChanged();
	}
	
	public ArrayList<ClubAccountInfo.FundInfoData.CurrentData> getList(){
		return _data;
	}
	
	/**
	 * Copies the array into a new list in the same order. A null array leaves the adapter with
	 * zero rows.
	 */
	public void setArrData(ClubAccountInfo.FundInfoData.CurrentData[] list) {
		if (list != null) {
			ArrayList<ClubAccountInfo.FundInfoData.CurrentData> arrayList = new ArrayList<ClubAccountInfo.FundInfoData.CurrentData>(list.length);
			for (ClubAccountInfo.FundInfoData.CurrentData t :  list) {
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}
	
	private class ViewHolder {
		TextView date;
		TextView time;
		TextView state;
		TextView info;
	}

	/**
	 * 
	 * @param strId 财务记录的详细提示id
	 */
	public String getAccountInfo(int strId){
		// Events outside 0 to 8 fall to default and return this empty string, which leaves the
		// row's detail text blank.
		String account = "";
		String[] param;
		
		switch (strId) {
		case 0:
			param = new String[] { _nickname };
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_0, param);
			break;
		case 1:
			// Placeholders are filled in this order: nickname, Goal, then Number, matching the
			// positions the text resource expects.
			param = new String[] { _nickname,data.Goal, data.Number };
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_1, param);
			break;
		case 2:
			param = new String[] { _nickname, data.Goal, data.Number };
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_2, param);
			break;
		case 3:
			param = new String[] { data.Number };
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_3, param);
			break;
		case 4:
			param = new String[] { _nickname, data.Number };
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_4, param);
			break;
		case 5:
			param = new String[] { data.Number };
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_5, param);
			
			break;
		case 6:
			param = new String[] { _nickname, data.Number };
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_6, param);
			break;
		case 7:
			// The area key appends Goal after a fixed _area_0 suffix, so Goal "3" looks up
			// lan_commerce_type_tag_commerce_account_area_03. The resolved area name fills the
			// middle placeholder.
			param = new String[] { _nickname, LanguageXmlMgr.getContent("lan_commerce_type_tag_commerce_account_area_0" + data.Goal, null, null), data.Number };
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_7, param);
			break;
		case 8:
			param = new String[] { _nickname,data.Number };
			account = LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_account_tip_8, param);
			break;
		default:
			break;
		}

		
		return account;
	}
}
