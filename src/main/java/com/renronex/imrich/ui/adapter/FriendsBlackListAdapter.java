/*
 * Fills a ListView of friends, each row showing a head picture, nickname, company level, club name
 * and an online or offline label. setArrData copies only entries whose GroupId is non-zero, while
 * setData takes a list as given. setDataSort reorders the list in place using BlackListComparator,
 * keyed by level, club, nickname or status. Offline rows are passed to GrayUtils.setGray and
 * online rows to GrayUtils.setFilterNull. The two state strings are loaded once into a static
 * array shared by all instances.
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
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.GrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FriendsBlackListAdapter extends BaseAdapter {
	private class DefaultHolder {
		ImageView headIV;
		TextView nicknameTV;
		TextView gradeTV;
		TextView coceralTV;
		TextView stateTV;
	}

	// 好友状态颜色
	protected static int[] CHECK_STATE_COLOR = { 0xFF00FF00, 0xFFFF0000 };
	/**
	 * Filled on the first construction and then reused by every instance; index 0 is the online
	 * label and index 1 the offline label, matching the order of CHECK_STATE_COLOR.
	 */
	protected static String[] CHECK_STATE_STR;
	protected Context _context;
	protected ArrayList<FriendListInfo.tagFriendInfo> _data;

	public FriendsBlackListAdapter(Context context) {
		_context = context;
		if (null == CHECK_STATE_STR) {
			CHECK_STATE_STR = new String[2];
			CHECK_STATE_STR[0] = ResMgr.getInstance().getString(R.string.friends_check_online);
			CHECK_STATE_STR[1] = ResMgr.getInstance().getString(R.string.friends_check_offline);
		}
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return _data == null ? null : _data.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if (null == convertView) {
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.friends_listcell, null,
					false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headIV = (ImageView) ll.findViewById(R.id.headPortraitIV);
			holder.nicknameTV = (TextView) ll.findViewById(R.id.nickNameTV);
			holder.gradeTV = (TextView) ll.findViewById(R.id.companyLevelTV);
			holder.coceralTV = (TextView) ll.findViewById(R.id.coceralTV);
			holder.stateTV = (TextView) ll.findViewById(R.id.stateTV);

			// 设置item视图比例
			int[] allot = (int[]) parent.getTag();
			// Five weights from the parent's tag size the head, nickname, level, club and state
			// columns. The weights are summed into the row's weight sum, and any other array
			// length keeps the layout defaults.
			if (null != allot && allot.length == 5) {
				int weightSum = 0;
				((LinearLayout.LayoutParams) (holder.headIV.getLayoutParams())).weight = allot[0];
				weightSum += allot[0];
				((LinearLayout.LayoutParams) (holder.nicknameTV.getLayoutParams())).weight = allot[1];
				weightSum += allot[1];
				((LinearLayout.LayoutParams) (holder.gradeTV.getLayoutParams())).weight = allot[2];
				weightSum += allot[2];
				((LinearLayout.LayoutParams) (holder.coceralTV.getLayoutParams())).weight = allot[3];
				weightSum += allot[3];
				((LinearLayout.LayoutParams) (holder.stateTV.getLayoutParams())).weight = allot[4];
				weightSum += allot[4];
				ll.setWeightSum(weightSum);
			}
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}
		FriendListInfo.tagFriendInfo data = _data.get(index);
		if (data != null) {
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));
			holder.nicknameTV.setText(data.NickName);
			// CompanyLevel is a string; it is shown as is here but parsed as an integer when
			// sorting by level.
			holder.gradeTV.setText(data.CompanyLevel);
			if (data.CupName != null) {
				holder.coceralTV.setText(data.CupName);
			} else {
				// A null club name shows the shared "nothing" string, while an empty name is shown
				// as empty.
				holder.coceralTV.setText(ResMgr.getInstance().getString(R.string.pub_nothing));
			}
			// Both branches set every filter and the state text and color, so a recycled row never
			// keeps the online or offline look of the row it showed before.
			if (true == data.IsOnline) {
				GrayUtils.setFilterNull(holder.headIV);
				GrayUtils.setFilterNull(holder.nicknameTV);
				GrayUtils.setFilterNull(holder.gradeTV);
				GrayUtils.setFilterNull(holder.coceralTV);
				holder.stateTV.setText(CHECK_STATE_STR[0]);
				holder.stateTV.setTextColor(CHECK_STATE_COLOR[0]);
			} else {
				GrayUtils.setGray(holder.headIV);
				GrayUtils.setGray(holder.nicknameTV);
				GrayUtils.setGray(holder.gradeTV);
				GrayUtils.setGray(holder.coceralTV);
				holder.stateTV.setText(CHECK_STATE_STR[1]);
				holder.stateTV.setTextColor(CHECK_STATE_COLOR[1]);
			}
		}
		return convertView;
	}

	/**
	 * The old list is cleared only when a different list replaces it, so passing the current list
	 * again keeps its contents.
	 */
	public void setData(ArrayList<FriendListInfo.tagFriendInfo> data) {
		if (null != _data && _data != data) {
			_data.clear();
		}
		_data = data;
		notifyDataSetChanged();
	}

	public ArrayList<FriendListInfo.tagFriendInfo> getList() {
		return _data;
	}

	public void setArrData(FriendListInfo.tagFriendInfo[] data) {
		if (null != data) {
			ArrayList<FriendListInfo.tagFriendInfo> arrayList = new ArrayList<FriendListInfo.tagFriendInfo>(
					data.length);
			for (FriendListInfo.tagFriendInfo t : data) {
				// Entries with GroupId 0 are dropped; for example, three friends with GroupIds 0,
				// 2 and 5 leave two rows.
				if (t.GroupId != 0) {
					arrayList.add(t);
				}
			}
			setData(arrayList);
		} else {
			setData((ArrayList<FriendListInfo.tagFriendInfo>) null);
		}
	}

	/**
	 * Sorts the shared list in place, so the list returned by getList is reordered too. A list
	 * must already have been set, since Collections.sort fails on null.
	 */
	public void setDataSort(String type, boolean state) {
		BlackListComparator comp = new BlackListComparator(type, state);
		Collections.sort(_data, comp);
		notifyDataSetChanged();
	}

	/**
	 * Compares two friends by the key named in _type. When _state is true the result is negated,
	 * so the order flips from ascending to descending.
	 */
	private class BlackListComparator implements Comparator<FriendListInfo.tagFriendInfo> {
		private String _type;
		private boolean _state;

		public BlackListComparator(String type, boolean state) {
			this._type = type;
			this._state = state;
		}

		@Override
		public int compare(FriendListInfo.tagFriendInfo lhs, FriendListInfo.tagFriendInfo rhs) {
			int bool = 0;
			if (this._type.equals("Level")) {
				// Integer.parseInt throws NumberFormatException if any CompanyLevel is not a whole
				// number, and that exception aborts the sort.
				int lh = Integer.parseInt(lhs.CompanyLevel);
				int rh = Integer.parseInt(rhs.CompanyLevel);
				if (_state) {
					bool = -sortLevel(lh, rh);
				} else {
					bool = sortLevel(lh, rh);
				}
			} else if (this._type.equals("Club")) {
				String lh = lhs.CupName;
				String rh = rhs.CupName;
				if (_state) {
					bool = -sortClub(lh, rh);
				} else {
					bool = sortClub(lh, rh);
				}
			} else if (this._type.equals("NickName")) {
				String lh = lhs.NickName;
				String rh = rhs.NickName;
				if (_state) {
					bool = -sortNickName(lh, rh);
				} else {
					bool = sortNickName(lh, rh);
				}
			} else if (this._type.equals("Status")) {
				if (_state) {
					bool = -sortStatus(lhs, rhs);
				} else {
					bool = sortStatus(lhs, rhs);
				}
			}
			// A type other than the four names yields 0 for every pair, and since Collections.sort
			// is stable, the list keeps its order.
			return bool;
		}

		private int sortLevel(int lh, int rh) {
			return (lh > rh) ? 1 : ((lh == rh) ? 0 : -1);
		}

		private int sortClub(String lh, String rh) {
			// Null and empty club names both become "-", so they sort together and never throw.
			if ((lh == null) || lh.equals("")) {
				lh = "-";
			}
			if ((rh == null) || rh.equals("")) {
				rh = "-";
			}
			return (lh.compareTo(rh) > 0) ? 1 : ((lh.compareTo(rh) < 0) ? -1 : 0);
		}

		private int sortStatus(FriendListInfo.tagFriendInfo lhs, FriendListInfo.tagFriendInfo rhs) {
			// Online ranks above offline, so the ascending order lists offline friends first, and
			// _state true lists online friends first; two friends with the same status compare
			// equal.
			return (lhs.IsOnline == true && rhs.IsOnline == false) ? 1 : ((rhs.IsOnline == true && lhs.IsOnline == false) ? -1
					: 0);
		}

		private int sortNickName(String lh, String rh) {
			// compareTo's magnitude is reduced to -1, 0 or 1. Unlike clubs, a null nickname on the
			// left-hand side throws.
			return (lh.compareTo(rh) > 0) ? 1 : ((lh.compareTo(rh) < 0) ? -1 : 0);
		}
	}
}
