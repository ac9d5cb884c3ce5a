/*
 * Backs a list of club members, showing logo, company name and level, donation, position title,
 * VIP badge and online or offline time for each MemberListData. setData or setArrData replace the
 * held list, setDataSort reorders it through a comparator chosen by a key string, and getView
 * reads it by position. The online and offline labels are loaded once into a static array shared
 * by all instances and indexed alongside CHECK_STATE_COLOR. Column widths come from an int[5] of
 * weights carried as the parent's tag.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.club.ClubMemberListInfo;
import com.renronex.imrich.info.club.ClubMemberListInfo.MemberListData;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ClubMemberListAdapter extends BaseAdapter {

	private class ViewHolder {
		TextView grade, companyname, donate, position, state;
		ImageView sign, vip;
	}

	/**
	 * Filled by the first constructor call and reused by later instances; index 0 is the online
	 * text, 1 the offline text.
	 */
	protected static String[] CHECK_STATE_STR;

	protected static int[] CHECK_STATE_COLOR = { Color.GREEN, Color.RED };

	protected ArrayList<ClubMemberListInfo.MemberListData> _data;

	protected Context _context;

	private String unit_str;// add H|D

	/**
	 * Scratch result of setVIPIcon, read right after that call in getView.
	 */
	private int vipLevel;

	/** comparator for sort data */
	private class ClubMemberListComparator implements
			Comparator<ClubMemberListInfo.MemberListData> {
		private String _type;
		private boolean _state;

		public ClubMemberListComparator(String type, boolean state) {
			_type = type;
			_state = state;
		}

		/**
		 * Picks one field by _type; _state true negates the result for descending order, and an
		 * unknown key returns 0 for every pair.
		 */
		@Override
		public int compare(ClubMemberListInfo.MemberListData lhs,
				ClubMemberListInfo.MemberListData rhs) {
			int retval = 0;

			int Level_L = -1, Level_R = -1;
			double EndowNum_L = -1, EndowNum_R = -1;
			int Position_L = -1, Position_R = -1;// 1：会长 2：副会长 3：成员
			int State_L = -1, State_R = -1;

			if (_type.equals("Level")) {
				Level_L = lhs.CompanyLevel;
				Level_R = rhs.CompanyLevel;
				if (_state) {
					retval = -sort(Level_L, Level_R);
				} else {
					retval = sort(Level_L, Level_R);
				}
			} else if (_type.equals("EndowNum")) {
				// EndowNum is text, so each comparison parses both values; a null or non-numeric
				// value throws during the sort.
				EndowNum_L = Double.parseDouble(lhs.EndowNum);
				EndowNum_R = Double.parseDouble(rhs.EndowNum);
				if (_state) {
					retval = -sortEndowNum(EndowNum_L, EndowNum_R);
				} else {
					retval = sortEndowNum(EndowNum_L, EndowNum_R);
				}
			} else if (_type.equals("Position")) {
				Position_L = lhs.UserType;
				Position_R = rhs.UserType;
				if (_state) {
					retval = -sort(Position_L, Position_R);
				} else {
					retval = sort(Position_L, Position_R);
				}
			} else if (_type.equals("State")) {
				// Converts offline time to hours: ">7" counts as 8 and a day unit multiplies by
				// 24, so ">7" days becomes 192 while "5" hours stays 5. OffLine is parsed even for
				// online members, so every row needs a parseable value.
				int tempTimeL = 0;
				int tempTimeR = 0;
				tempTimeL = Integer.valueOf(lhs.OffLine.vals.toString().equals(">7") ? "8" : lhs.OffLine.vals);
				if (lhs.OffLine.unit.equalsIgnoreCase("d")) {
					tempTimeL *= 24;// UNIT = D,H
				}

				tempTimeR = Integer.valueOf(rhs.OffLine.vals.toString().equals(">7") ? "8" : rhs.OffLine.vals);
				if (rhs.OffLine.unit.equalsIgnoreCase("d")) {
					tempTimeR *= 24;// UNIT = D,H
				}
				State_L = tempTimeL;
				State_R = tempTimeR;

				// Online members take the smallest int, so ascending order lists them first and
				// descending order lists them last.
				if (lhs.IsOnline)
					State_L = Integer.MIN_VALUE;
				if (rhs.IsOnline)
					State_R = Integer.MIN_VALUE;
				if (_state) {
					retval = -sort(State_L, State_R);
				} else {
					retval = sort(State_L, State_R);
				}
			}
			return retval;
		}

		private int sortEndowNum(double a, double b) {
			if (a > b) {
				return 1;
			} else if (a == b) {
				return 0;
			} else {
				return -1;
			}
		}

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

	public ClubMemberListAdapter(Context context) {
		super();
		_context = context;

		// Loaded through ResMgr only while the static array is still null.
		if (null == CHECK_STATE_STR) {
			CHECK_STATE_STR = new String[2];
			CHECK_STATE_STR[0] = ResMgr.getInstance().getString(R.string.friends_check_online);
			CHECK_STATE_STR[1] = ResMgr.getInstance().getString(R.string.friends_check_offline);
		}

	}

	@Override
	public int getCount() {
		if (_data != null) {
			return _data.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (_data == null) {
			return null;
		} else {
			return _data.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hv;

		if (null == convertView) {
			hv = new ViewHolder();
			convertView = LayoutInflater.from(_context).inflate(R.layout.club_pub_list_style, null);
			convertView.setTag(hv);
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			hv.sign = (ImageView) convertView.findViewById(R.id.imageview);
			hv.companyname = (TextView) convertView.findViewById(R.id.tv1);
			hv.donate = (TextView) convertView.findViewById(R.id.tv2);
			hv.position = (TextView) convertView.findViewById(R.id.tv3);
			hv.state = (TextView) convertView.findViewById(R.id.tv4);
			hv.grade = (TextView) convertView.findViewById(R.id.tv11);
			hv.vip = (ImageView) convertView.findViewById(R.id.IV);

			int[] allot = (int[]) parent.getTag();
			// Each of the five tag values sets one column's weight and their sum becomes the row's
			// weight sum; a missing tag or another length keeps the layout's weights.
			if (allot != null && allot.length == 5) {
				int weight_count = 0;

				((LinearLayout.LayoutParams) hv.sign.getLayoutParams()).weight = allot[0];
				weight_count += allot[0];
				((LinearLayout.LayoutParams) ((ViewGroup) hv.companyname.getParent()).getLayoutParams()).weight = allot[1];
				weight_count += allot[1];
				((LinearLayout.LayoutParams) hv.donate.getLayoutParams()).weight = allot[2];
				weight_count += allot[2];
				((LinearLayout.LayoutParams) hv.position.getLayoutParams()).weight = allot[3];
				weight_count += allot[3];
				((LinearLayout.LayoutParams) hv.state.getLayoutParams()).weight = allot[4];
				weight_count += allot[4];

				((LinearLayout) convertView).setWeightSum(weight_count);
			}
		} else {
			hv = (ViewHolder) convertView.getTag();
		}

		MemberListData club = _data.get(position);
		if (club != null) {
			hv.sign.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(club.UserLogo));
			hv.companyname.setText(club.CompanyName);
			hv.grade.setText("LV" + club.CompanyLevel);
			hv.donate.setText(Utils.moneyFormat(club.EndowNum));
			// UserType 1, 2 and 3 each get a title; other values clear it.
			if (club.UserType == 1) {
				hv.position.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_president));
			} else if (club.UserType == 2) {
				hv.position.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_sec_president));
			} else if (club.UserType == 3) {
				hv.position.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_member));
			} else {
				hv.position.setText("");
			}

			// VIP Icon
			setVIPIcon(club.VipLevel);
			hv.vip.setImageResource(ResMgr.getInstance().buildDrawableResId("pub_vip" + vipLevel));

			if (club.IsOnline) {
				hv.state.setText(CHECK_STATE_STR[0]);// 在线
				hv.state.setTextColor(CHECK_STATE_COLOR[0]);// 绿色
			} else if (!club.IsOnline) {
				// Unit "d" or "h", in either case, picks the localized day or hour word that
				// follows the count, e.g. the offline text, a space, "3" and the hour word.
				if (club.OffLine.unit.equalsIgnoreCase("d")) {
					unit_str = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_day);
				} else if (club.OffLine.unit.equalsIgnoreCase("h")) {
					unit_str = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_hour);
				}
				hv.state.setText(CHECK_STATE_STR[1] + " " + club.OffLine.vals + unit_str);
				hv.state.setTextColor(CHECK_STATE_COLOR[1]);// 红色
			}
		}
		return convertView;
	}

	public void setDataSort(String type, boolean state) {
		ClubMemberListComparator comp = new ClubMemberListComparator(type, state);

		if (_data != null) {
			Collections.sort(_data, comp);
		}

		notifyDataSetChanged();
	}

	/**
	 * Empties the list held so far before replacing it, so passing that same list (as returned by
	 * getList) leaves the adapter empty; null clears it.
	 */
	public void setData(ArrayList<MemberListData> data) {
		if (_data != null) {
			_data.clear();
		}

		_data = data;
		notifyDataSetChanged();
	}

	public ArrayList<MemberListData> getList() {
		return _data;
	}

	/**
	 * Copies the array into a new list, which then replaces the held one.
	 */
	public void setArrData(MemberListData arrData[]) {
		if (arrData != null) {
			ArrayList<MemberListData> tempData = new ArrayList<MemberListData>(arrData.length);

			for (MemberListData st : arrData) {
				tempData.add(st);
			}
			setData(tempData);
		} else {
			setData(null);
		}
	}

	/**
	 * Stores the bucket in vipLevel instead of returning it; every input reaches one branch, so
	 * the initial -1 is always overwritten.
	 */
	private void setVIPIcon(int vipL) {
		// define vip-level
		vipLevel = -1;
		if (vipL < 0)
			vipLevel = 7;// lv<0;->LV0
		else if (vipL == 0)
			vipLevel = 6;// lv==0->LV0
		else if (vipL >= 1 && vipL <= 6)
			vipLevel = 1;// lv1~6
		else if (vipL >= 7 && vipL <= 14)
			vipLevel = 2;// lv7~14
		else if (vipL >= 15 && vipL <= 24)
			vipLevel = 3;// lv15~24
		else if (vipL >= 25 && vipL <= 39)
			vipLevel = 4;// lv25~39
		else
			vipLevel = 5;// lv>=40
	}

}
