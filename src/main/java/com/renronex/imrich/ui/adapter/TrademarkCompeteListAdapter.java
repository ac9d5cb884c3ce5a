/*
 * Feeds a list view with brand ranking rows: setArrData or setData supplies the rows, and
 * setDataSort reorders them in place by a named column. getView inflates and reuses rows through a
 * holder kept in the view's tag. It reads optional column weights from the parent's tag and fills
 * each cell from a MatchListData entry. Tapping a row's leader or club name opens a persona or
 * club popup through PopupViewMgr, keyed by the ids captured for that row.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.TrademarkCompeteInfo.MatchListData;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TrademarkCompeteListAdapter extends BaseAdapter {

	private Context _context;
	private ArrayList<MatchListData> _data;
	private int _brandType;
	
	/**
	 * Shared by every getView call and overwritten each time, so it only ever holds the row view
	 * that was bound most recently.
	 */
	private View view;
	
	public TrademarkCompeteListAdapter(Context con) {
		this._context = con;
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
		DefaultHolder holder;
		if (convertView == null) {
			// New rows are built only when there is no recycled view; the weights and holder set
			// up here stay with the view when it is reused.
			holder = new DefaultHolder();
			view = LayoutInflater.from(_context).inflate(
					R.layout.club_pub_list_style, null);
			view.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.type = (ImageView) view.findViewById(R.id.imageview);
			holder.trademarkname = (TextView) view.findViewById(R.id.tv1);
			holder.grade = (TextView) view.findViewById(R.id.tv11);
			holder.club = (TextView) view.findViewById(R.id.tv9);
			holder.leader = (TextView) view.findViewById(R.id.tv8);
			holder.peopleN = (TextView) view.findViewById(R.id.tv2);
			holder.brandAdd = (TextView) view.findViewById(R.id.tv4);
			// The parent list view may carry an int[5] of column weights in its tag; any other tag
			// leaves the layout's own weights in place.
			int[] allot = (int[]) parent.getTag();
			
			if (allot != null && allot.length == 5) {
				// Weight sum is the total of the five weights: for {1,2,2,1,1} it is 7, so the
				// name column gets 2/7 of the row width.
				int sumWeight=0;
				((LinearLayout.LayoutParams) holder.type.getLayoutParams()).weight = allot[0];
				sumWeight+=allot[0];
				((LinearLayout.LayoutParams) ((ViewGroup) holder.trademarkname.getParent())
						.getLayoutParams()).weight = allot[1];
				sumWeight+=allot[1];
				((LinearLayout.LayoutParams) ((ViewGroup) holder.club.getParent())
						.getLayoutParams()).weight = allot[2];
				
				sumWeight+=allot[2];
				((LinearLayout.LayoutParams) holder.peopleN.getLayoutParams()).weight = allot[3];
				sumWeight+=allot[3];
				((LinearLayout.LayoutParams) holder.brandAdd.getLayoutParams()).weight = allot[4];
				sumWeight+=allot[4];
				((LinearLayout) view).setWeightSum(sumWeight);
			}
			// The holder goes into the tag so a recycled view can skip the findViewById lookups.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (DefaultHolder) view.getTag();
		}
		final MatchListData data = _data.get(position);
		if (data != null) {
			// Every row gets the same icon, built from the brand type last passed to setArrData:
			// type 3 gives "images/brand/B3".
			String imagepath = "images/brand/B"+_brandType;
			DrawableUtils.setImageViewBackground(
					holder.type, imagepath, 1);
			holder.trademarkname.setText(data.BrandName);
			// Underlines the whole club name, from 0 to its length, to mark it as tappable; the
			// leader name below is treated the same way.
			holder.club.setText(TextSpanUtil.getUnderLineText(data.ClubName,0,data.ClubName.length()));
			holder.peopleN.setText(String.valueOf(data.BrandUserNum));
			holder.leader.setText(TextSpanUtil.getUnderLineText(data.LeaderName,0,data.LeaderName.length()));
			holder.brandAdd.setText(String.valueOf(data.Addtion)+"%");
			holder.grade.setText("LV"+String.valueOf(data.BrandLevel));
		}
		// Listeners are set again on every bind, so a recycled row opens the popup for its current
		// item rather than the item it showed before.
		holder.leader.setOnClickListener(new View.OnClickListener() {
			// The leader id is read once, when the row is bound; 0 is only a placeholder, because
			// onClick returns early when there is no data.
			int userId = data != null ? data.LeaderId : 0;
			@Override
			public void onClick(View v) {
				if (data == null) {
					return;
				}
				PopupViewMgr.getInstance().popupView(
						ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class,
						userId,
						Global.panelWidth, Global.panelHeight, 0, true,
						true, false);
			}
		});
		holder.club.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_CLUB_LOOK_INFO, ClubExplain.class,
						data.ClubId,
						Global.screenWidth, Global.screenHeight, 0, true,
						true, false);
			}
		});
		return view;
	}
	
	/**
	 * Passing true negates the comparison, which gives descending order: levels 2, 5, 3 sorted on
	 * "BrandLevel" with true become 5, 3, 2.
	 */
	public void setDataSort(String column, boolean sort) {
		TrademarkCompeteListComparator comp = new TrademarkCompeteListComparator(
				column, sort);
		if (_data != null) {
			// Sorts the stored list itself, so a list handed to setData or returned by getList is
			// reordered too.
			Collections.sort(_data, comp);
		}
		notifyDataSetChanged();
	}

	public void setData(ArrayList<MatchListData> data) {
		// Keeps the caller's list reference as it is; a null list makes getCount return 0.
		this._data = data;
		notifyDataSetChanged();
	}
	
	public ArrayList<MatchListData> getList() {
		return this._data;
	}

	/**
	 * Copies the array into a new list. A null array clears the data and leaves the brand type
	 * unchanged.
	 */
	public void setArrData(MatchListData[] data, int brandType) {
		if (data != null) {
			_brandType = brandType;
			ArrayList<MatchListData> arrayList = new ArrayList<MatchListData>(
					data.length);
			for (MatchListData t : data) {
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}

	private class DefaultHolder {
		public TextView trademarkname;
		public TextView peopleN;
		public TextView brandAdd;
		public ImageView type;
		public TextView club;
		public TextView leader;
		public TextView grade;
	}
	
	private class TrademarkCompeteListComparator implements
			Comparator<MatchListData> {
		private String _type;
		private boolean _state;

		public TrademarkCompeteListComparator(String type, boolean state) {
			_type = type;
			_state = state;
		}

		@Override
		public int compare(MatchListData lhs, MatchListData rhs) {
			int compareVal = 0;
			// Column names other than the three handled here compare every pair as 0, and since
			// Collections.sort is stable the order stays the same.
			if (_type.equals("BrandLevel")) {
				int lhBrandLevel = lhs.BrandLevel;
				int rhBrandLevel = rhs.BrandLevel;
				if (_state) {
					compareVal = -sort(lhBrandLevel, rhBrandLevel);
				} else {
					compareVal = sort(lhBrandLevel, rhBrandLevel);
				}
			} else if (_type.equals("BrandUserNum")) {
				int lhBrandUserNum = lhs.BrandUserNum;
				int rhBrandUserNum = rhs.BrandUserNum;
				if (_state) {
					compareVal = -sort(lhBrandUserNum, rhBrandUserNum);
				} else {
					compareVal = sort(lhBrandUserNum, rhBrandUserNum);
				}
			} else if (_type.equals("Addtion")) {
				// Addtion is compared as a double value, while the other two columns compare ints.
				double lhAddtion = Double.valueOf(lhs.Addtion);
				double rhAddtion = Double.valueOf(rhs.Addtion);
				if (_state) {
					compareVal = -sortAddtion(lhAddtion, rhAddtion);
				} else {
					compareVal = sortAddtion(lhAddtion, rhAddtion);
				}
			}
			return compareVal;
		}

		/**
		 * Returns -1, 0 or 1 from direct comparisons rather than by subtraction, so extreme ints
		 * cannot overflow the result.
		 */
		private int sort(int a1, int a2) {
			if (a1 > a2) {
				return 1;
			} else if (a1 == a2) {
				return 0;
			} else {
				return -1;
			}
		}
		
		private int sortAddtion(double a1,double a2){
			if(a1 > a2){
				return 1;
			} else if(a1 == a2){
				return 0;
			} else {
				return -1;
			}
		}
	}
}
