/*
 * Holds a list of strings and inflates a combobox_item row for each one. Each row's TextView is
 * cached in the view tag, so recycled rows skip findViewById. setData replaces the list and
 * notifies the attached list.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renronex.imrich.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows for a PopupList, in the same row layout as ComboBox.
 */
public class PopupListAdapter extends BaseAdapter {

	private LayoutInflater _inflater;
	/**
	 * Starts empty, so getCount works before setData is called.
	 */
	private List<String> _data = new ArrayList<String>();

	public PopupListAdapter(Context context) {
		_inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, not copied, so later changes to it show after the next
	 * notify. null is allowed and shows no rows.
	 */
	public void setData(List<String> data) {
		_data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _data == null ? 0 : _data.size();
	}

	@Override
	public String getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textview;
		if (convertView == null) {
			convertView = _inflater.inflate(R.layout.combobox_item, null);
			textview = (TextView) convertView.findViewById(R.id.id_txt);
			// The tag holds the TextView itself, with no holder class around it.
			convertView.setTag(textview);
		} else {
			textview = (TextView) convertView.getTag();
		}
		textview.setText(getItem(position));
		return convertView;
	}
}
