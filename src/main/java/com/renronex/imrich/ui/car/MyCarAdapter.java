/*
 * Supplies garage slots to a list or grid. getCount adds the owned cars, seats and null seats, but
 * only positions below the owned-car count map to a car through getItem. Every other position is
 * drawn as a free space, except position cars + seats, which is drawn as unopened. For example,
 * with 3 cars, 2 seats and 4 null seats the count is 9: positions 0–2 are cars, 3–4 are free, 5 is
 * unopened and 6–8 are free. setData and setSelectItem both trigger a redraw.
 */
package com.renronex.imrich.ui.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

public class MyCarAdapter extends BaseAdapter {
	private Context _context;
	private MyGarageListInfo _data;
	/**
	 * -1 means no slot is highlighted.
	 */
	private int selectItem = -1;
	private int _w;
	private int _h;

	public MyCarAdapter(Context context) {
		_context = context;
		// Converts 100dp to pixels once, for use as each slot image's minimum size.
		_w = Utils.dip2px(_context, 100);
		_h = Utils.dip2px(_context, 100);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (_data == null) {
			count = 0;
		} else {
			if (_data.getCarList() != null) {
				count = count + _data.getCarList().length;
			}
			if (_data.getCarSeat() != null) {
				count = count + _data.getCarSeat().length;
			}
			if (_data.getNullSeat() != null) {
				count = count + _data.getNullSeat().length;
			}
		}
		return count;
	}

	@Override
	public MyGarageListInfo.CarList getItem(int position) {
		return (_data != null && _data.getCarList() != null && position < _data
				.getCarList().length) ? _data.getCarList()[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh holder is made on each call but is replaced by the tagged one when a row is
		// recycled.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.car_itme, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img1);
			viewHolder.image.setMinimumHeight(_h);
			viewHolder.image.setMinimumWidth(_w);
			viewHolder.carname = (TextView) convertView
					.findViewById(R.id.carname);
			viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			viewHolder.carset = (ImageView) convertView
					.findViewById(R.id.carset);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MyGarageListInfo.CarList info = getItem(position);
		if (info != null) {
			String imagepath = "car/s" + info.CarItem;
			DrawableUtils.setImageViewBackground(viewHolder.image, imagepath, 0);
			String[] car = ResMgr.getInstance().getStringArray(
					R.array.car_name_list);
			viewHolder.carname.setText(car[info.CarItem - 1]);
			// A CarOwnState of 1 shows the carset marker, and any other value hides it.
			if (info.CarOwnState == 1) {
				viewHolder.carset.setVisibility(View.VISIBLE);
			} else {
				viewHolder.carset.setVisibility(View.GONE);
			}
		} else {
			viewHolder.image.setBackgroundResource(R.drawable.parking_empty);
			viewHolder.carname.setText(ResMgr.getInstance().getString(
					R.string.lan_car_type_tag_freespace));
			viewHolder.carset.setVisibility(View.GONE);
		}
		// _data is dereferenced without a check because getCount returns 0 while it is null, so no
		// rows are requested. This branch overrides the free-space look only for the single index
		// cars + seats.
		if (position == (_data.getCarList() == null ? 0 : _data.getCarList().length)
				+ (_data.getCarSeat() == null ? 0 : _data.getCarSeat().length)) {
			viewHolder.image.setBackgroundResource(R.drawable.parking_unopened);
			viewHolder.carname.setText(ResMgr.getInstance().getString(
					R.string.lan_car_type_tag_unopened));
			viewHolder.carset.setVisibility(View.GONE);
		}

		if(position== selectItem){
			viewHolder.rl.setBackgroundResource(R.drawable.car_periphery_selected);
		}else {
			viewHolder.rl.setBackgroundResource(R.drawable.car_periphery_defualt);
		}
		return convertView;
	}

	class ViewHolder {
		TextView carname;
		ImageView image;
		ImageView carset;
		RelativeLayout rl;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}

	public void setData(MyGarageListInfo data) {
		this._data = data;
		notifyDataSetChanged();
	}

	public MyGarageListInfo getData() {
		return this._data;
	}

}
