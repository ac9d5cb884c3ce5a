/*
 * Backs a list of clubs, turning each ClubListInfo.Lists entry into a row with logo, name, brand
 * number, members over total, and a status column. setArrData or setData fill the held list,
 * setDataSort reorders it in place through a comparator chosen by a key string, and getView reads
 * it by position. Column widths come from an int[5] of weights that the parent view carries as its
 * tag. The flag given to setArrData decides whether the status column shows the club level or a
 * colored application status.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.club.ClubListInfo;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ClubListAdapter extends BaseAdapter {
	/**
	 * Orders clubs by one int field picked by _type ("BrandNum", "Cluber" or "Level"), and _state
	 * true negates the result for descending order. Any other key returns 0 for every pair, so the
	 * stable Collections.sort leaves the list unchanged. Example: BrandNum 3 vs 5 with _state true
	 * gives -sort(3,5) = 1, so 5 comes first.
	 */
	private class ClubListComparator implements Comparator<ClubListInfo.Lists> {
		private String _type;
		private boolean _state;

		public ClubListComparator(String type, boolean state) {
			_type = type;
			_state = state;
		}

		@Override
		public int compare(ClubListInfo.Lists lhs, ClubListInfo.Lists rhs) {
			int temp_BrandNum_L = -1;
			int temp_BrandNum_R = -1;
			int temp_Cluber_L = -1;
			int temp_Cluber_R = -1;
			int temp_Level_L = -1;
			int temp_Level_R = -1;
			int sort = 0;

			if (_type.equals("BrandNum")) {
				temp_BrandNum_L = lhs.getBrandNum();
				temp_BrandNum_R = rhs.getBrandNum();
				if (_state) {
					sort = -sort(temp_BrandNum_L, temp_BrandNum_R);
				} else {
					sort = sort(temp_BrandNum_L, temp_BrandNum_R);
				}
			} else if (_type.equals("Cluber")) {
				temp_Cluber_L = lhs.getCluber();
				temp_Cluber_R = rhs.getCluber();
				if (_state) {
					sort = -sort(temp_Cluber_L, temp_Cluber_R);
				} else {
					sort = sort(temp_Cluber_L, temp_Cluber_R);
				}
			} else if (_type.equals("Level")) {
				temp_Level_L = lhs.getLevel();
				temp_Level_R = rhs.getLevel();
				if (_state) {
					sort = -sort(temp_Level_L, temp_Level_R);
				} else {
					sort = sort(temp_Level_L, temp_Level_R);
				}
			}

			return sort;
		}

		/**
		 * Returns only -1, 0 or 1 and compares rather than subtracts, so values near the int
		 * limits cannot overflow.
		 */
		private int sort(int a, int b) {
			if (a > b) {
				return 1;
			} else if (a == b) {
				return 0;
			} else {
				return -1;
			}
		}

	}

	private class ViewHolder {
		ImageView Logo;
		TextView Name;
		TextView Cluber;
		TextView BrandNum;
		TextView Status;
		/**
		 * Saved from the freshly inflated layout so level mode can restore the default colors
		 * after a recycled row was painted red or green.
		 */
		ColorStateList StatusColors;
	}

	/**
	 * Chooses the status column's content in getView; only setArrData writes it.
	 */
	private boolean _switch;
	protected Context _context;
	private String _Cluber, _TotalCluber, _BrandNum;
	protected ArrayList<ClubListInfo.Lists> _data;

	public ClubListAdapter(Context context) {
		super();
		_context = context;
	}

	@Override
	public int getCount() {
		if (_data != null)
			return _data.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if (_data == null)
			return null;
		else
			return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hv = new ViewHolder();

		if (null == convertView) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.club_pub_list_style, null);
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);// def

			hv.Logo = (ImageView) convertView.findViewById(R.id.imageview);
			hv.Name = (TextView) convertView.findViewById(R.id.tv5);
			hv.BrandNum = (TextView) convertView.findViewById(R.id.tv2);
			hv.Cluber = (TextView) convertView.findViewById(R.id.tv3);
			hv.Status = (TextView) convertView.findViewById(R.id.tv4);
			hv.StatusColors = hv.Status.getTextColors();

			// Column weights, applied once when a row is inflated; a missing tag or any length
			// other than 5 keeps the layout's own weights. The sum becomes the row's weight sum,
			// e.g. {1,3,2,2,2} gives 10, so the name takes 3/10 of the width.
			int[] allot = (int[]) parent.getTag();
			if (allot != null && allot.length == 5) {
				int weight_count = 0;

				((LinearLayout.LayoutParams) hv.Logo.getLayoutParams()).weight = allot[0];
				weight_count += allot[0];
				((LinearLayout.LayoutParams) hv.Name.getLayoutParams()).weight = allot[1];
				weight_count += allot[1];
				((LinearLayout.LayoutParams) hv.BrandNum.getLayoutParams()).weight = allot[2];
				weight_count += allot[2];
				((LinearLayout.LayoutParams) hv.Cluber.getLayoutParams()).weight = allot[3];
				weight_count += allot[3];
				((LinearLayout.LayoutParams) hv.Status.getLayoutParams()).weight = allot[4];
				weight_count += allot[4];
				((LinearLayout) convertView).setWeightSum(weight_count);

			}

			convertView.setTag(hv);
		} else
			hv = (ViewHolder) convertView.getTag();

		ClubListInfo.Lists club = _data.get(position);

		if (club != null) {
			_Cluber = String.valueOf(club.getCluber());
			_TotalCluber = String.valueOf(club.getTotalCluber());
			_BrandNum = String.valueOf(club.getBrandNum());

			// Drops the last four characters of the logo path, e.g. "club01.png" becomes "club01";
			// a path shorter than four characters throws.
			String imgPath = club.getLogo().substring(0, club.getLogo().length() - 4);
			DrawableUtils.setImageViewBackground(hv.Logo, imgPath, 1);

			hv.Name.setGravity(Gravity.CENTER_HORIZONTAL);
			hv.Name.setText(club.getName());
			hv.Cluber.setText(_Cluber + "/" + _TotalCluber);
			hv.BrandNum.setText(_BrandNum);
			if (_switch) {
				hv.Status.setText(String.valueOf(club.getLevel()));
				hv.Status.setTextColor(hv.StatusColors);
			} else if (!_switch) {
				// Status 1 shows green text; status 2 and any other value show red, each with its
				// own string.
				if (club.getStatus() == 2) {
					hv.Status.setText(R.string.club_apply1);
					hv.Status.setTextColor(Color.RED);
				} else if (club.getStatus() == 1) {
					hv.Status.setText(R.string.club_apply2);
					hv.Status.setTextColor(Color.GREEN);
				} else {
					hv.Status.setText(R.string.club_apply3);
					hv.Status.setTextColor(Color.RED);
				}

				if (club.getStatus() == 2) {
					hv.Status.setText(R.string.club_apply1);
					hv.Status.setTextColor(Color.RED);
				} else if (club.getStatus() == 1) {
					hv.Status.setText(R.string.club_apply2);
					hv.Status.setTextColor(Color.GREEN);
				} else {
					hv.Status.setText(R.string.club_apply3);
					hv.Status.setTextColor(Color.RED);
				}
			}
		}
		return convertView;
	}

	/**
	 * Sorts the held list in place, so a list obtained from getData is reordered too; with no data
	 * only the refresh runs.
	 */
	public void setDataSort(String type, boolean state) {
		ClubListComparator comp = new ClubListComparator(type, state);

		if (_data != null) {
			Collections.sort(_data, comp);
		}

		notifyDataSetChanged();
	}

	/**
	 * When both the held list and the new one exist, rows are appended to the held list; otherwise
	 * the held list is emptied and replaced, so null clears the adapter.
	 */
	public void setData(ArrayList<ClubListInfo.Lists> data) {
		if (_data != null && data != null) {
			_data.addAll(data);
		} else {
			if (_data != null)
				_data.clear();
			_data = data;
		}
		notifyDataSetChanged();
	}

	public ArrayList<ClubListInfo.Lists> getData() {
		return _data;
	}

	/**
	 * Copies the array into a new list before setData; n sets the status mode for every row.
	 */
	public void setArrData(ClubListInfo.Lists[] data, boolean n) {
		_switch = n;
		if (data != null) {
			ArrayList<ClubListInfo.Lists> arrData = new ArrayList<ClubListInfo.Lists>(data.length);
			for (ClubListInfo.Lists st : data) {
				arrData.add(st);
			}
			setData(arrData);
		} else {
			setData(null);
		}
	}
}
