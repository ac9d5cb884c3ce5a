/*
 * Fills a grid from two parallel arrays: titles sets the cell count and gives the text, and images
 * gives each cell's logo number. Cells are recycled through a ViewHolder kept in the view's tag.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.utils.DrawableUtils;

/**
 * Grid of a member's brands: one cell per brand, the logo "images/brand/B" + type and the brand
 * name below it. Cells keep the order of titles, so a position indexes titles directly.
 */
public class ClubMemberOwnTrademarkAdapter extends BaseAdapter {
	private Context _context;
	private String[] _titles;
	private int[] _images;

	/**
	 * images must have at least as many entries as titles, or getView throws for the positions
	 * past its end.
	 */
	public ClubMemberOwnTrademarkAdapter(String[] titles, int[] images, Context context) {
		_context = context;
		_titles = titles;
		_images = images;
	}

	@Override
	public int getCount() {
		// A null titles array gives an empty grid instead of an exception.
		return _titles != null ? _titles.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return _titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public ImageView image;
		public TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new cell is inflated and searched for its two views; a recycled cell reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.club_brand_tab_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.title = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(_titles[position]);
		// For example, an images entry of 3 loads images/brand/B3.
		DrawableUtils.setImageViewBackground(holder.image, "images/brand/B" + _images[position], 1);
		return convertView;
	}
}
