/*
 * Feeds store car items to a list view: each row shows a small car image, the car name from a
 * string array, a marker when IsExist is 1, and a highlighted frame on the one selected position.
 * Data arrives through setData() or setArrData(), and setSelectItem() moves the highlight; each
 * calls notifyDataSetChanged() so rows are redrawn.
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
import com.renronex.imrich.info.car.CarStoreListInfo.CarStoreList;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class CarStoreAdapter  extends BaseAdapter{
	protected ArrayList<CarStoreList> _data;
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	private int selectItem = -1;
	Context _context;
	class ViewHolder {
		ImageView image;
		TextView carname;
		RelativeLayout rl;
		ImageView buy;
	}
	private int _w,_h;

	public CarStoreAdapter(Context mContext)
	{
		_context = mContext;
		// Minimum image size is 100 dp turned into pixels once, then applied to each newly
		// inflated row.
		_w = Utils.dip2px(mContext, 100);
		_h = Utils.dip2px(mContext, 100);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call but swapped for the cached one when a recycled row
		// arrives, so view lookups happen only on first inflation.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.car_itme, null);
			viewHolder.image =(ImageView)convertView.findViewById(R.id.img1);
			viewHolder.image.setMinimumHeight( _h);
			viewHolder.image.setMinimumWidth( _w);
			viewHolder.carname = (TextView) convertView.findViewById(R.id.carname);
			viewHolder.rl = (RelativeLayout)convertView.findViewById(R.id.rl);
			viewHolder.buy = (ImageView) convertView.findViewById(R.id.carset1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CarStoreList data = _data.get(position);

		// CarItem is 1-based: item 3 loads image path "car/s3" and name entry car_name_list[2].
		String imagepath = "car/s" + data.CarItem;
		DrawableUtils.setImageViewBackground(viewHolder.image, imagepath, 0);

		String[] car = ResMgr.getInstance().getStringArray(R.array.car_name_list);
		viewHolder.carname.setText(car[data.CarItem-1]);

		// Visibility and background are set on both branches because a recycled row keeps whatever
		// state it had for its previous position.
		if (data.IsExist == 1) {
			viewHolder.buy.setVisibility(View.VISIBLE);
		} else {
			viewHolder.buy.setVisibility(View.GONE);
		}
		if (position == selectItem) {
			viewHolder.rl.setBackgroundResource(R.drawable.car_periphery_selected);
		} else {
			viewHolder.rl.setBackgroundResource(R.drawable.car_periphery_defualt);
		}
		return convertView;
	}

	public void setSelectItem(int select) {
		this.selectItem = select;
		notifyDataSetChanged();
	}

	public void setData(ArrayList<CarStoreList> list) {
		// The old list is cleared in place before the new one replaces it.
		if (_data != null) {
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}

	public void setArrData(CarStoreList[] list) {
		// A null array sets null data, giving a count of zero; otherwise items are copied in order
		// into a new list.
		if (list != null) {
			ArrayList<CarStoreList> arrayList = new ArrayList<CarStoreList>(list.length);
			for (CarStoreList m : list) {
				arrayList.add(m);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}

	public ArrayList<CarStoreList> getData() {
		return _data;
	}
}
