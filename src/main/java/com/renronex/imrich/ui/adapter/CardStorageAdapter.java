/*
 * Shows one card icon and its count for each entry, where each entry is a HashMap whose "id"
 * indexes the Drawable array given at construction and whose "num" is the shown count.
 * setArrayData wraps an array into a list and passes it to setData, which replaces the held list
 * and redraws; a null array leaves the adapter empty.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CardStorageAdapter extends BaseAdapter {

	protected Context _context;
	protected ArrayList<?> _data;

	protected Drawable[] _cards;

	private class ViewHolder {

		ImageView image;

		TextView num;

	}

	public CardStorageAdapter(Context context, Drawable[] cards) {
		this._context = context;
		this._cards = cards;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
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
		
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(_context).inflate(R.layout.headhunting_storage_card_item, null,false);
						
			holder.image = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.num = (TextView) convertView.findViewById(R.id.item_num);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		@SuppressWarnings("unchecked")
		HashMap<String, Object> data = (HashMap<String, Object>)_data.get(position);
		if(data != null){
			// The id is parsed from toString(), so it may be stored as a number or as a string,
			// but it must be a valid index into _cards.
			int cardId = Integer.parseInt(data.get("id").toString());
			// The drawable is shared by every row with the same card id, so setting alpha to 255
			// here changes all of them.
			_cards[cardId].setAlpha(255);
			holder.image.setImageDrawable(_cards[cardId]);
			holder.num.setText(data.get("num").toString());
		}	
		

		return convertView;
	}

	public void setData(ArrayList<?> list) {
		// The previous list is emptied before it is replaced, so passing the very list already
		// held empties it first.
		if (_data != null) {
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}

	public void setArrayData(HashMap<?, ?>[] list) {
		if (list != null) {
			ArrayList<HashMap<?, ?>> arrayList = new ArrayList<HashMap<?, ?>>(list.length);
			for (HashMap<?, ?> t : list) {
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}

	public ArrayList<?> getData() {
		return _data;
	}

}
