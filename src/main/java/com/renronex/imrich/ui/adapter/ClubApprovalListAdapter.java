/*
 * Shows the club's pending verification list as rows with a logo, company name, level, online
 * state and a checkbox. Each entry's select flag records whether that row is checked. getView
 * binds a row and writes checkbox changes back to the entry at that position, and selectAll and
 * getSelItems read and change those flags across the whole list. setDataSort reorders the held
 * list in place by level or by online state. Every method that changes the data calls
 * notifyDataSetChanged so visible rows pick up the change.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.club.ClubApprovaInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClubApprovalListAdapter extends BaseAdapter {
	
	/**
	 * Index 0 colors online entries and index 1 offline ones, matching the order of
	 * CHECK_STATE_STR.
	 */
	protected static int[] CHECK_STATE_COLOR 	= new int[] { Color.GREEN, Color.RED, };
	protected static String[] CHECK_STATE_STR;
	protected Context 								_context ;
	protected ArrayList<ClubApprovaInfo.VerifyListData> _data;
	private String _day;
	
	public ClubApprovalListAdapter(Context context){
		_context = context;
		_day =ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_unit_day);
		// The labels are static and filled only on the first construction. All instances therefore
		// share the strings resolved at that time.
		if (CHECK_STATE_STR == null) {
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
	public Object getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private View view;
	
	@Override
	public View getView(final int index, View cv, ViewGroup parent) {
		DefaultHolder holder;
		if (cv == null) {
			holder = new DefaultHolder();
			view = LayoutInflater.from(_context).inflate(R.layout.club_pub_list_style, null);
			view.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.sign = (ImageView) view.findViewById(R.id.imageview);
			holder.companyname = (TextView) view.findViewById(R.id.tv5);
			holder.level = (TextView) view.findViewById(R.id.tv3);
			holder.selected = (CheckBox) view.findViewById(R.id.selected);
			holder.state = (TextView) view.findViewById(R.id.tv4);
			 
			holder.selected.setFocusable(false);
			
			// Column weights come from an int array set as the parent's tag. Only a five-element
			// array is applied, in the order logo, name, level, state, checkbox cell. The row's
			// weight sum becomes their total, so {1,3,2,3,1} gives 10.
			int allot[] = (int[]) parent.getTag();
			int sumWeight = 0;
			if (allot != null && allot.length == 5) {
				((LinearLayout.LayoutParams) holder.sign.getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];
				((LinearLayout.LayoutParams) holder.companyname.getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LinearLayout.LayoutParams) holder.level.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams) holder.state.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LinearLayout.LayoutParams) ((ViewGroup) holder.selected.getParent()).getLayoutParams()).weight = allot[4];
				sumWeight += allot[4];
				((LinearLayout) view).setWeightSum(sumWeight);
			}
			
			cv = view;
			cv.setTag(holder);
		} else {
			holder = (DefaultHolder) cv.getTag();
		}
		// Listeners are replaced on every bind because the row may be recycled for another
		// position. The click only broadcasts a notice to observers and carries no position.
		holder.selected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Client.getInstance().notifyObservers(KEYS.KEY_NET_COMMERCE_VERIFY_LIST_CHECKED, 0,null);
			}});
		// This listener is set before setChecked below. Restoring the box's state therefore writes
		// only to the entry now at this index, not to the one the recycled row showed before.
		holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_data.get(index).setSelect(true);
				} else {
					_data.get(index).setSelect(false);
				}
			}});
		
		ClubApprovaInfo.VerifyListData data = _data.get(index);
		if (data != null) {
			holder.sign.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.UserLogo));
			holder.companyname.setText(String.valueOf(data.CompanyName));
			holder.level.setText("LV" + String.valueOf(data.CompanyLevel));
			
			if (data.IsOnline){
				holder.state.setText(CHECK_STATE_STR[0]);
				holder.state.setTextColor(CHECK_STATE_COLOR[0]);
			} else if (!data.IsOnline) {
				// Offline rows show the offline label, a space, the day count and the day unit,
				// for example the label followed by 3 and the unit text.
				holder.state.setText(CHECK_STATE_STR[1] + " " + data.OffLine + _day);
				holder.state.setTextColor(CHECK_STATE_COLOR[1]);
			}
			holder.selected.setChecked(data.isSelect());
		}
		return cv;
	}
	
	/**
	 * Sorts the held list itself, so callers of getList see the new order. An unknown type
	 * compares every pair as equal, and because Collections.sort is stable the order stays as it
	 * was.
	 */
	public void setDataSort(String type , boolean state) {
		ClubApprovalListComparator comp = new ClubApprovalListComparator(type , state);
		if (null != _data) {
			Collections.sort(_data, comp);
		}
		notifyDataSetChanged();
	}

	public void setData(ArrayList<ClubApprovaInfo.VerifyListData> list) {
		_data = list;
		notifyDataSetChanged();
	}
	
	public ArrayList<ClubApprovaInfo.VerifyListData> getList(){
		return _data;
	}
	
	public void setArrData(ClubApprovaInfo.VerifyListData[] list) {
		if (list != null) {
			ArrayList<ClubApprovaInfo.VerifyListData> arrayList = new ArrayList<ClubApprovaInfo.VerifyListData>(list.length);
			for (ClubApprovaInfo.VerifyListData t :  list) {
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}
	private class DefaultHolder {
		ImageView 	sign;
		TextView	companyname;
		TextView 	level;
		TextView 	state;
		CheckBox 	selected;
	}
	
	private class ClubApprovalListComparator implements Comparator<ClubApprovaInfo.VerifyListData> {
		
		private String _type;
		private boolean _state;
		
		public ClubApprovalListComparator(String type , boolean state) {
			_type = type;
			_state = state;
		}
		
		@Override
		public int compare(ClubApprovaInfo.VerifyListData lhs,ClubApprovaInfo.VerifyListData rhs) {
			int result = 0;
			if (_type.equals("Level")) { // 等级
				int lhLevel = lhs.CompanyLevel;
				int rhLevel = rhs.CompanyLevel;
				// When state is true the result is negated, so ascending level order becomes
				// descending.
				result = _state ? -sort( lhLevel,rhLevel) : sort(lhLevel, rhLevel);
			} else if (_type.equals("State")) { //状态
				int tempTimeL=lhs.OffLine;
				int tempTimeR=rhs.OffLine;
				
				// Online entries take Integer.MIN_VALUE so ascending order puts them before any
				// offline entry. For example, an online entry against one offline for 3 days
				// compares MIN_VALUE with 3. When state is true this is reversed.
				if(lhs.IsOnline){
					tempTimeL=Integer.MIN_VALUE;
				}
				if(rhs.IsOnline){
					tempTimeR=Integer.MIN_VALUE;
				}
				result=_state ? -sort( tempTimeL, tempTimeR) : sort( tempTimeL, tempTimeR);
			}
			return result;
		}
	
		/**
		 * Returns -1, 0 or 1 by comparing rather than subtracting. Subtracting would overflow
		 * against the MIN_VALUE used for online entries.
		 */
		private int sort(int lhs, int rhs) {
			return lhs > rhs ? 1 : lhs == rhs ? 0 : -1;
		}
	}
	
	/**
	 * Works as a toggle. When every entry shares the first entry's state, all are inverted;
	 * otherwise all are selected. For example, [true,false,true] ends with all three selected and
	 * [true,true] with none. An empty list changes nothing but is still refreshed.
	 */
	public void selectAll() {
		if (_data != null) {
			int j = 0;
			for (int i = 0; i < _data.size(); i++) {
				if (_data.get(0).isSelect() == _data.get(i).isSelect()) {
					j++;
				}
			}// count entries sharing the first entry's selection state

			for (int i = 0; i < _data.size(); i++) {
				if (j == _data.size()) { // all in the same state: invert each
					if (_data.get(i).isSelect()) {
						_data.get(i).setSelect(false);
					} else {
						_data.get(i).setSelect(true);
					}
				} else {
					_data.get(i).setSelect(true);// 有没被选中的则全选，
				}
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Adds the company ids of all selected entries to results.
	 * 
	 * @param results
	 * @return number of selected entries
	 */
	public int getSelItems(List<String> results) {
		// results is appended to and never cleared. Its size can therefore exceed the returned
		// count when it already holds ids.
		int result = 0;
		if (_data != null) {
			for (ClubApprovaInfo.VerifyListData t : _data) {
				if (t.isSelect()) {
					String _id = String.valueOf(t.CompanyId);
					results.add(_id);
					++result;
				}
			}
		}
		return result;
	}
}
