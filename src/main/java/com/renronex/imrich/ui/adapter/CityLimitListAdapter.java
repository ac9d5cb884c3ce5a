/*
 * Backs a multi-select list of restricted-user rows. setArrData copies an array into _data, and
 * getView binds each LimitList to a recycled cell. A checkbox click stores the row's select flag
 * and tells Client observers about KEY_MSG_ALREADY_RESTRICT_LIST. selectItem and selectAll toggle
 * flags, getSelItems collects the user ids of selected rows, and setDataSort orders rows by ftime.
 * onTick counts each row's ftime down by one and drops rows that reach zero.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.city.CityLimitListInfo.LimitList;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityLimitListAdapter extends BaseAdapter {
	private class DefaultHolder {
		ImageView markIV;
		TextView companyGTV;
		TextView gradeCTV;
		ImageView vipVT;
		TextView coceralTV;
		CheckBox selectCB;
	}

	protected Context _context;
	protected ArrayList<LimitList> _data;
	/**
	 * Scratch value that setVIPIcon writes just before getView uses it to build the VIP icon name.
	 */
	private int vipLevel;

	public CityLimitListAdapter(Context context) {
		_context = context;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public LimitList getItem(int position) {
		return (_data == null ? null : _data.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int index = position;
		DefaultHolder holder;
		if (convertView == null) {
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context)
					.inflate(R.layout.city_other_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.markIV = (ImageView) ll.findViewById(R.id.markIV);
			holder.companyGTV = (TextView) ll.findViewById(R.id.companyGTV);
			holder.gradeCTV = (TextView) ll.findViewById(R.id.gradeCTV);
			holder.vipVT = (ImageView) ll.findViewById(R.id.vipIV);
			holder.coceralTV = (TextView) ll.findViewById(R.id.coceralTV);
			holder.selectCB = (CheckBox) ll.findViewById(R.id.selectedCB);

			// A four-element tag sets weights for the mark icon, the parent of the company text,
			// the club/time text and the parent of the checkbox; the weight sum is their total.
			int[] allot = (int[]) parent.getTag();

			int sumWeight = 0;
			if (allot != null && allot.length == 4) {
				((LinearLayout.LayoutParams) holder.markIV.getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];

				((LinearLayout.LayoutParams) ((ViewGroup) holder.companyGTV
						.getParent()).getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];

				((LinearLayout.LayoutParams) holder.coceralTV.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];

				((LinearLayout.LayoutParams) ((ViewGroup) holder.selectCB
						.getParent()).getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				ll.setWeightSum(sumWeight);
			}
			convertView = ll;
			convertView.setTag(holder);
		} else {
			// 再次访问
			holder = (DefaultHolder) convertView.getTag();
		}
		// The listener is replaced on each bind so a recycled cell updates the right row. It reads
		// the checkbox state after the click has already toggled it.
		holder.selectCB.setOnClickListener(new OnClickListener() {
			private int idx = index;

			@Override
			public void onClick(View arg0) {
				CheckBox cb = (CheckBox) arg0;
				if (cb.isChecked()) {
					_data.get(idx).setSelect(true);
				} else {
					_data.get(idx).setSelect(false);
				}
				Client.getInstance().notifyObservers(
						KEYS.KEY_MSG_ALREADY_RESTRICT_LIST, 0, null);
			}
		});
		LimitList data = getItem(position);
		if (data != null) {
			holder.markIV.setImageDrawable(ResMgr.getInstance()
					.getDrawableFromAssets(data.userlogo));
			holder.companyGTV.setText(data.companyname);
			holder.gradeCTV.setText("LV" + data.companylevel);
			setVIPIcon(data.uservip);
			// The icon is looked up by the name "pub_vip" plus vipLevel, so uservip 10 gives level
			// 2 and pub_vip2.
			holder.vipVT.setImageResource(ResMgr.getInstance()
					.buildDrawableResId("pub_vip" + vipLevel));
			String clubName;
			if (data.clubname != null) {
				clubName = data.clubname;
			} else {
				clubName = ResMgr.getInstance().getString(
						R.string.pub_nothing);
			}
			// ftime is multiplied by 1000 before TimeUtil formats it under the club name.
			holder.coceralTV.setText(clubName + "\n"
					+ TimeUtil.getTimeString(data.ftime * 1000));
			// The checkbox state is restored from the row's flag because a recycled cell keeps the
			// last row's state.
			holder.selectCB.setChecked(data.isSelect());
		}
		return convertView;
	}

	public void setData(ArrayList<LimitList> list) {
		// The old list is emptied in place, so a list obtained earlier from getList becomes empty
		// too.
		if (_data != null) {
			_data.clear();
		}
		_data = list;

		this.notifyDataSetChanged();
	}

	public ArrayList<LimitList> getList() {
		return _data;
	}
	public void setArrData(LimitList[] list) {
		if (list != null) {
			ArrayList<LimitList> arrayList = new ArrayList<LimitList>(
					list.length);
			for (LimitList t : list) {
				arrayList.add(t);
			}
			this.setData(arrayList);
		} else {
			this.setData(null);
		}
	}

	/**
	 * Needs _data to be set first. iscom true sorts by descending ftime because the comparator
	 * negates; false sorts ascending.
	 */
	public void setDataSort(boolean iscom) {
		FriendsFCComparator comp = new FriendsFCComparator(iscom);
		Collections.sort(_data, comp);
		this.notifyDataSetChanged();
	}

	// 产生多选
	public void selectItem(int position) {
		if (_data.get(position).isSelect()) {
			_data.get(position).setSelect(false);
		} else {
			_data.get(position).setSelect(true);
		}
		this.notifyDataSetChanged();
	}

	public void selectAll() {
		if (_data != null) {
			// Counts the rows whose flag equals the first row's. If every row matches, each flag
			// is flipped, so all selected becomes none and none becomes all. A mixed list such as
			// {T,F,T} gives a count of 2 out of 3, so every row is selected.
			int list = 0;
			for (int i = 0; i < _data.size(); i++) {
				if (_data.get(0).isSelect() == _data.get(i).isSelect()) {
					list++;
				}
			}
			for (int i = 0; i < _data.size(); i++) {
				if (list == _data.size()) {
					if (_data.get(i).isSelect()) {
						_data.get(i).setSelect(false);
					} else {
						_data.get(i).setSelect(true);
					}
				} else {
					_data.get(i).setSelect(true);
				}

			}
			this.notifyDataSetChanged();
		}
	}

	private class FriendsFCComparator implements Comparator<LimitList> {
		private boolean _manner;

		public FriendsFCComparator(boolean manner) {
			_manner = manner;
		}

		@Override
		public int compare(LimitList arg0, LimitList arg1) {
			return _manner ? -sortFtime(arg0.ftime, arg1.ftime)
					: sortFtime(arg0.ftime, arg1.ftime);
		}

		private int sortFtime(int ftime0, int ftime1) {
			// Returns 1, 0 or -1, so a large ftime difference cannot overflow the way a
			// subtraction could.
			return (ftime0 > ftime1 ? 1 : (ftime0 == ftime1 ? 0 : -1));
		}
	}

	private void setVIPIcon(int normal) {
		// Negative values map to 7, 0 to 6, 1–6 to 1, 7–14 to 2, 15–24 to 3, 25–39 to 4 and above
		// 39 to 5; every int hits a branch, so -1 never remains.
		vipLevel = -1;
		if (normal < 0) {
			vipLevel = 7;
		} else if (normal == 0) {
			vipLevel = 6;
		} else if (normal >= 1 && normal <= 6) {
			vipLevel = 1;
		} else if (normal >= 7 && normal <= 14) {
			vipLevel = 2;
		} else if (normal >= 15 && normal <= 24) {
			vipLevel = 3;
		} else if (normal >= 25 && normal <= 39) {
			vipLevel = 4;
		} else if (normal > 39) {
			vipLevel = 5;
		}
	}

	/*
	 * 得到用户ID 的数组
	 */
	public void getSelItems(List<String> list) {
		// Appends to the caller's list without clearing it, in list order.
		if (_data != null) {
			String lsTmp = "";
			for (LimitList t : _data) {
				if(t.isSelect()){
					lsTmp = t.userid;
					list.add(lsTmp);
				}
			}
		}
	}

	public void onTick() {
		int cnt = getCount();
		if (cnt == 0) {
			return;
		}

		// Walks backwards so removing a row does not shift the rows still to be visited.
		for (int i = cnt - 1; i >= 0; i--) {
			LimitList list = getItem(i);
			if (list == null) {
				continue;
			}
			list.ftime--;

			// A row whose count reaches zero or less is removed from _data.
			if(list.ftime <= 0) {
				_data.remove(list);
			}
		}
		notifyDataSetChanged();
	}
}
