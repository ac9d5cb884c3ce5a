/*
 * Backs a list of shops with one checkbox per row; checking a row sets the flag of that
 * ShoplistInfo. setData takes a list or an array and refreshes the list, and getData returns the
 * same list, so callers read the chosen shops from the flags. Rows reuse recycled views through a
 * holder stored in the view tag.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.AllocateInfo;

import java.util.ArrayList;

public class AllocateAdapter2 extends BaseAdapter {

	Context context;
	ArrayList<AllocateInfo.ShoplistInfo> _data;

	public AllocateAdapter2(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// With no data the count is 0, so getView never reads the null list.
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _data != null ? _data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefualtHolder holder = null;
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shoplistitem, null);
			linearLayout.setBackgroundResource(R.drawable.pub_list_drawable);
			holder.shop_name = (TextView) linearLayout.findViewById(R.id.shop_name);
			holder.shop_scale = (TextView) linearLayout.findViewById(R.id.shop_scale);
			holder.shop_box = (CheckBox) linearLayout.findViewById(R.id.shop_box);
			convertView = linearLayout;
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
		AllocateInfo.ShoplistInfo info = _data.get(position);
		holder.shop_name.setText(info.shopname + "\n" + MapShowData.getShopName(info.type));
		holder.shop_scale.setText(info.nowstaff + "/" + info.canhavestaff);
		// The listener for this position is attached before setChecked. On a recycled row,
		// setChecked calls the listener only when the state changes, and with the old listener
		// still attached it would write the flag of the row the view showed before.
		holder.shop_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_data.get(position).flag = true;
					notifyDataSetChanged();
				} else {
					_data.get(position).flag = false;
					notifyDataSetChanged();
				}
			}
		});
		// Restores the checkbox from the stored flag, because a recycled view keeps the previous
		// row's state.
		holder.shop_box.setChecked(info.flag);
		return convertView;
	}

	public void setData(ArrayList<AllocateInfo.ShoplistInfo> list) {
		// Keeps the caller's list by reference, so later flag changes are visible to both the
		// adapter and the caller.
		_data = list;
		notifyDataSetChanged();
	}

	public void setData(AllocateInfo.ShoplistInfo[] shoplist) {
		if (shoplist != null) {
			ArrayList<AllocateInfo.ShoplistInfo> list = new ArrayList<AllocateInfo.ShoplistInfo>();
			for (AllocateInfo.ShoplistInfo shoplistInfo : shoplist) {
				list.add(shoplistInfo);
			}
			setData(list);
		} else {
			// A null array empties the held list in place, which also empties any list the caller
			// passed to setData(ArrayList).
			if (_data != null) {
				_data.clear();
				notifyDataSetChanged();
			}
		}
	}
	
	public ArrayList<AllocateInfo.ShoplistInfo> getData(){
		return _data;
	}

	class DefualtHolder {
		TextView shop_name;
		TextView shop_scale;
		CheckBox shop_box;
	}
}
