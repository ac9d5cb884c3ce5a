/*
 * Turns an array of level-chart rows into list cells for a list view. setArrData and appendArrData
 * copy arrays into the _data list, and getView inflates or reuses a cell, sizes its columns from
 * weights in the parent's tag, fills in the row and attaches click handlers that open a club or
 * player popup through PopupViewMgr. setPosition marks the row whose UserId matches with the
 * selected background. Every method that changes data or selection ends with notifyDataSetChanged
 * so the list redraws.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.city.CityLevelChartsInfo;
import com.renronex.imrich.info.city.CityLevelChartsInfo.LevelChartsData;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;

import java.util.ArrayList;

public class CityLevelChartsListAdapter extends BaseAdapter {
	protected Context _context;
	protected ArrayList<LevelChartsData> _data;
	/**
	 * Holds a UserId, not a list index, because getView compares it with data.UserId; -1
	 * highlights nothing unless a row's UserId is -1.
	 */
	protected int _position = -1;
	/**
	 * Index 0 is the rise icon and index 1 the descend icon, chosen by RankState in getView.
	 */
	protected int RANK_ICO[] = { R.drawable.charts_ico_rise,R.drawable.charts_ico_descend};

	public CityLevelChartsListAdapter(Context context) {
		_context = context;
		// Starts with _data null, so getCount returns 0 until data is set.
		clear();
	}

	public void clear() {
		setArrData(null);
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (_data == null ? null : _data.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class DefaultHolder {
		ImageView headIV;
		TextView chairmanTV;
		TextView clubTV;
		RelativeLayout chairmanclub;
		TextView levelTV;
		TextView rankingTV;
		TextView rankingschangeTV;
		LinearLayout ll;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int index = position;
		LevelChartsData data = _data.get(position);
		DefaultHolder holder;
		if (convertView == null) {
			holder = new DefaultHolder();
			holder.ll = (LinearLayout) LayoutInflater.from(_context).inflate(
					R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headIV = (ImageView) holder.ll
					.findViewById(R.id.headPortraitIV);
			holder.chairmanTV = (TextView) holder.ll
					.findViewById(R.id.chairmanTV);
			holder.clubTV = (TextView) holder.ll.findViewById(R.id.club2);
			holder.chairmanclub = (RelativeLayout) holder.ll
					.findViewById(R.id.chairmanclub);
			holder.levelTV = (TextView) holder.ll.findViewById(R.id.coceralTV);
			holder.rankingTV = (TextView) holder.ll
					.findViewById(R.id.rankingTV);
			holder.rankingschangeTV = (TextView) holder.ll
					.findViewById(R.id.rankingschangeTV);

			// When the parent's tag is an int array of exactly five, it gives weights for the
			// head, chairman/club block, level, ranking and ranking-change columns. The weight sum
			// is their total, so {1,3,2,1,1} gives a sum of 8 and the head column one eighth of
			// the width. Any other tag leaves the layout's own weights.
			int[] allot = (int[]) parent.getTag();
			int sumWeight = 0;
			if (allot != null && allot.length == 5) {
				((LinearLayout.LayoutParams) holder.headIV.getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];

				((LinearLayout.LayoutParams) holder.chairmanclub
						.getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];

				((LinearLayout.LayoutParams) holder.levelTV.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];

				((LinearLayout.LayoutParams) holder.rankingTV
						.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];

				((LinearLayout.LayoutParams) holder.rankingschangeTV
						.getLayoutParams()).weight = allot[4];
				sumWeight += allot[4];

				holder.ll.setWeightSum(sumWeight);
			}

			convertView = holder.ll;
			// The holder is kept as the tag so a recycled cell skips the findViewById calls;
			// weights are applied only when the cell is first inflated.
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}
		
		// Listeners are reattached on every bind because a recycled cell still carries the
		// previous row's listener; idx fixes the position, and the row is read from _data at click
		// time.
		holder.clubTV.setOnClickListener(new OnClickListener() {
			private int idx = index;

			@Override
			public void onClick(View v) {
				String PlayerId = String.valueOf(_data.get(idx).ClubId);
				// A ClubId of 0 means no club, so no popup opens.
				if (!PlayerId.equals("0")) {
					PopupViewMgr
							.getInstance()
							.popupView(
									ViewKeys.VK_CLUB_LOOK_INFO, ClubExplain.class, PlayerId, Global.panelWidth, Global.panelHeight,
									0, true, true, false);
				}
			}
		});
		holder.chairmanTV.setOnClickListener(new OnClickListener() {
			private int idx = index;

			@Override
			public void onClick(View v) {
				String PlayerId = String.valueOf(_data.get(idx).UserId);
				PopupViewMgr.getInstance().popupView(
						ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class,
						PlayerId, Global.panelWidth, Global.panelHeight, 0,
						true, true, false);
			}
		});
		// Both branches set a background because a reused cell may still show the selected
		// background from another row.
		if (data.UserId == _position) {
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		} else {
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		if (data != null) {
			holder.headIV.setImageDrawable(ResMgr.getInstance()
					.getDrawableFromAssets(data.Photo));
			holder.chairmanTV.setText(data.NickName);
			holder.clubTV.setVisibility(View.VISIBLE);
			// An empty club name shows the pub_nothing string instead.
			if (data.ClubName.equals("")) {
				holder.clubTV.setText(ResMgr.getInstance()
						.getString(R.string.pub_nothing));
			} else {
				holder.clubTV.setText(data.ClubName);
			}
			holder.levelTV.setText(data.AllLevel);
			holder.rankingTV.setText(String.valueOf(data.Num));
			// RankState 1 shows RankNum with the rise icon, 2 shows RankNum with the descend icon,
			// 3 shows "--" with no icon, and any other value shows the in-list tag with the rise
			// icon.
			if (data.RankState == 1) {
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(
						RANK_ICO[0], 0, 0, 0);
			} else if (data.RankState == 2) {
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(
						RANK_ICO[1], 0, 0, 0);
			} else if (data.RankState == 3) {
				holder.rankingschangeTV.setText("--");
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, 0, 0);
			} else {
				holder.rankingschangeTV
						.setText(R.string.lan_ranklist_type_tag_inlist);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(
						RANK_ICO[0], 0, 0, 0);
			}
		}

		return convertView;
	}

	public void setPosition(int n) {
		_position = n;
		notifyDataSetChanged();
	}

	private void setData(ArrayList<LevelChartsData> list) {
		_data = list;
		notifyDataSetChanged();
	}

	private void appendData(ArrayList<LevelChartsData> list,
			boolean isHead) {
		// If _data is null the new rows are dropped, but the list is still notified.
		if (list != null && _data != null) {
			if (isHead) {
				// isHead inserts the new rows before the existing ones, keeping their order.
				_data.addAll(0, list);
			} else {
				_data.addAll(list);
			}
		}
		notifyDataSetChanged();
	}

	public ArrayList<LevelChartsData> getList() {
		return _data;
	}

	/**
	 * The array is copied into a new list so later appends change only the adapter's copy; a null
	 * array clears the adapter.
	 */
	public void setArrData(LevelChartsData[] list) {
		if (list != null) {
			ArrayList<LevelChartsData> arrayList = new ArrayList<CityLevelChartsInfo.LevelChartsData>(
					list.length);
			for (LevelChartsData t : list) {
				arrayList.add(t);
			}
			this.setData(arrayList);
		} else {
			this.setData(null);
		}
	}

	public void appendArrData(LevelChartsData[] list,
			boolean isHead) {
		// A null array changes nothing and sends no notification.
		if (list != null) {
			ArrayList<LevelChartsData> arrayList = new ArrayList<LevelChartsData>(
					list.length);
			for (LevelChartsData t : list) {
				arrayList.add(t);
			}
			this.appendData(arrayList, isHead);
		}
	}
}
