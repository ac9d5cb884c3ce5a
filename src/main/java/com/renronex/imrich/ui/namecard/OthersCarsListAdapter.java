/*
 * Adapter for a garage's rows: one row per car, followed by one per free seat. Positions beyond
 * the car array get no item and are drawn as empty parking slots. For example, 3 cars and 2 seats
 * give 5 rows, and positions 3 and 4 are empty. Each row is sized to the list's full content width
 * and half its content height, so two rows fill the visible area.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.car.MyGarageListInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;

public class OthersCarsListAdapter extends BaseAdapter {
	
	/**
	 * Caches the row's child views so they are looked up only once per inflated row.
	 */
	class Holder {
		ImageView logoImageView;
		TextView nameTextView;
		TextView valueTextView;
		TextView effect1TextView;
		TextView effect2TextView;
		LinearLayout carLL;
		LinearLayout emptyLL;
	}
	
	private MyGarageListInfo _data;
	private Context _context;
	
	public OthersCarsListAdapter(Context context) {
		_context = context;
	}
	
	public void setData(MyGarageListInfo data) {
		_data = data;
		notifyDataSetChanged();
	}

	public int getCount() {
		// Each array counts as zero when it is null, and a null data object gives zero rows.
		return _data == null ? 0 :
			(_data.getCarList() == null ? 0 : _data.getCarList().length) +
			(_data.getCarSeat() == null ? 0 : _data.getCarSeat().length);
	}

	public MyGarageListInfo.CarList getItem(int position) {
		// Returns null for any position past the car array, which getView draws as an empty slot.
		return _data == null ? null :
			_data.getCarList() == null ? null :
			position < _data.getCarList().length ? _data.getCarList()[position] : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is no recycled view, and its holder is saved
			// in the tag for later reuse.
			convertView = LayoutInflater.from(_context).inflate(R.layout.others_car_list_item, null);
			Holder holder = new Holder();
			convertView.setTag(holder);
			holder.logoImageView = (ImageView)convertView.findViewById(R.id.imageView1);
			holder.nameTextView = (TextView)convertView.findViewById(R.id.textView1);
			holder.valueTextView = (TextView)convertView.findViewById(R.id.textView2);
			holder.effect1TextView = (TextView)convertView.findViewById(R.id.textView3);
			holder.effect2TextView = (TextView)convertView.findViewById(R.id.textView4);
			holder.carLL = (LinearLayout)convertView.findViewById(R.id.linearLayout1);
			holder.emptyLL = (LinearLayout)convertView.findViewById(R.id.linearLayout2);
		}
		
		// The size is recomputed on each call, so recycled rows follow changes to the parent's
		// size.
		int contentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		int contentHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
		
		// Example: parent height 800 with padding 20 top and 20 bottom gives a content height of
		// 760, so each row is 380 high.
		if (convertView.getLayoutParams() == null) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					contentWidth,
					contentHeight / 2));
		} else {
			convertView.getLayoutParams().width = contentWidth;
			convertView.getLayoutParams().height = contentHeight / 2;
		}
		
		Holder holder = (Holder)convertView.getTag();
		MyGarageListInfo.CarList info = getItem(position);
		if (info != null) {
			//车
			String pre = "lan_car_type_tag_CarNameValue";
			holder.carLL.setVisibility(View.VISIBLE);
			holder.emptyLL.setVisibility(View.GONE);
			// The old image is cleared first so a recycled row does not keep showing the previous
			// car.
			holder.logoImageView.setImageDrawable(null);
			DrawableUtils.setImageViewBackground(holder.logoImageView, "car/" + info.CarItem, 1);
			// The name string is found by resource name: the prefix plus the car's CarItem value.
			holder.nameTextView.setText(ResourcesUtils.getId(R.string.class, pre + info.CarItem));
			holder.valueTextView.setText(Utils.moneyFormat(info.CarPrice) + _context.getString(R.string.common_unit_g));
			String tmp = _context.getString(R.string.persona_type_tag_CarEffectValue1);
			// Any {S<n>} or {s<n>} placeholder in the template is replaced with the car's Add
			// value.
			tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(info.Add));
			holder.effect1TextView.setText(tmp);
			tmp = _context.getString(R.string.persona_type_tag_CarEffectValue2);
			tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(info.Commerce));
			holder.effect2TextView.setText(tmp);
		} else {
			//空位
			holder.carLL.setVisibility(View.GONE);
			holder.emptyLL.setVisibility(View.VISIBLE);
			// Empty slots show the parking_empty image instead of a car logo.
			holder.logoImageView.setImageResource(R.drawable.parking_empty);
			holder.nameTextView.setText(null);
		}

		return convertView;
	}

}
