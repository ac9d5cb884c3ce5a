/*
 * Shows a list of BeinviteList entries as rows of the friends_listcell layout, each with a logo,
 * nickname plus "LV" and CompanyLevel, CupName, an elapsed-time label and a selection check box.
 * Entries arrive through setData or setArrData, and setDataSort reorders them in place with an
 * inner comparator. Each entry's select flag is changed by its check box, selectAll or selectItem,
 * and getSelItems reads the flags back as FriendInvitedId strings. Each check box click also
 * notifies Client observers under KEY_MSG_FRIEND_BEINVITE_LIST.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.friend.FriendBeinviteInfo.BeinviteList;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FriendsJCooperationListAdapter extends BaseAdapter
{
	protected ArrayList<BeinviteList> _data;
	protected Context _context;
	
	protected static int[] CHECK_STATE_COLOR = new int[] { 0xFF00FF00, 0xFFFF0000 };
	/**
	 * Filled from ResMgr on the first construction and shared by every instance; later
	 * constructions keep the strings loaded first.
	 */
	protected static String[] CHECK_STATE_STR = null;
	
	public FriendsJCooperationListAdapter(Context context) {
		_context = context;
		
		if( CHECK_STATE_STR == null )
		{
			CHECK_STATE_STR = new String[2];
			CHECK_STATE_STR[0] = ResMgr.getInstance().getString(R.string.friend_type_tag_IsOnline);
			CHECK_STATE_STR[1] = ResMgr.getInstance().getString(R.string.friend_type_tag_NoOnline);
		}		
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list this returns null; otherwise an out-of-range position throws from
		// ArrayList.get.
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		DefaultHolder			holder = null;
		//提升listview效率
		if (convertView == null) {
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.friends_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.headIV = (ImageView)ll.findViewById(R.id.headPortraitIV);	/* 头像 */				
			holder.nicknameTV = (TextView)ll.findViewById(R.id.nickNameTV);		/* 昵称和公司等级 */
			holder.coceralTV = (TextView)ll.findViewById(R.id.coceralTV);		/* 球会 */
			holder.timeTV = (TextView)ll.findViewById(R.id.stateTV);			/* 时间 */
			holder.selectCB = (CheckBox)ll.findViewById(R.id.selectedCB);		/* 选择 */
			holder.selectCB.setFocusable(false);

			// The parent list may carry an int[5] tag of column weights: entries 0 to 3 go to the
			// logo, nickname, CupName and time views, entry 4 to the check box's parent, and the
			// weight sum is their total, e.g. {1,3,2,2,1} gives 9; any other tag keeps the
			// layout's own weights.
			Object tag = parent.getTag();
			int[] allot = tag instanceof int[] ? (int[])tag : null;
			if (allot != null && allot.length == 5) {
				int sumWeight = 0;
				LinearLayout.LayoutParams lp;
				lp = (LinearLayout.LayoutParams)holder.headIV.getLayoutParams();
				lp.weight = allot[0]; sumWeight += allot[0];
				lp = (LinearLayout.LayoutParams)holder.nicknameTV.getLayoutParams();
				lp.weight = allot[1]; sumWeight += allot[1];
				lp = (LinearLayout.LayoutParams)holder.coceralTV.getLayoutParams();
				lp.weight = allot[2]; sumWeight += allot[2];
				lp = (LinearLayout.LayoutParams)holder.timeTV.getLayoutParams();
				lp.weight = allot[3]; sumWeight += allot[3];
				lp = (LinearLayout.LayoutParams)((ViewGroup)holder.selectCB.getParent()).getLayoutParams();
				lp.weight = allot[4];
				ll.setWeightSum(sumWeight + allot[4]);
			}
			convertView = ll;
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder)convertView.getTag();
		}
		// A new listener is attached on each bind and takes the current index through init,
		// because a recycled check box must write to the entry it now shows, not the one it was
		// first bound to.
		holder.selectCB.setOnClickListener(new View.OnClickListener() {			
			private int idx;
			public View.OnClickListener init(int index) {
				idx = index;
				return this;
			}
			
			@Override
			public void onClick(View v)
			{
				if(((CheckBox)v).isChecked())
				{
					_data.get(idx).setSelect(true);
				}else
				{
					_data.get(idx).setSelect(false);
				}
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_BEINVITE_LIST,0, null);
			}
		}.init(index));
		// _data is non-null here because getCount returns 0 without a list, so getView is not
		// asked for rows; a null entry skips binding.
		BeinviteList data = _data.get(index);
		if( data != null )
		{
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));
			holder.nicknameTV.setText(data.NickName + "\n" + "LV" + data.CompanyLevel);
			if(data.CupName != null )
			{
				holder.coceralTV.setText(data.CupName);
			}else
			{
				holder.coceralTV.setText(ResMgr.getInstance().getString(R.string.pub_nothing));
			}
			
			// An hour other than "00" shows the hour count, e.g. "03" becomes 3 plus the hour
			// label; otherwise the minute count plus one is shown, so "00" hours and "07" minutes
			// becomes 8 plus the minute label.
			Map<String, String> time = TimeUtil.formatDate(data.InvitedProceedTime, true);
			String hour = time.get("hour");
			String minute = time.get("minute");
			if (!hour.equals("00")) {
				holder.timeTV.setText(Integer.valueOf(hour) + _context.getString(R.string.friend_type_tag_hour) +
						_context.getString(R.string.friend_type_tag_Datatitle));
			} else {
				holder.timeTV.setText((Integer.valueOf(minute) + 1) 
						+ _context.getString(R.string.friend_type_tag_minute) 
						+ _context.getString(R.string.friend_type_tag_Datatitle));
			}
			// setChecked does not fire the OnClickListener, so binding a row never notifies
			// observers.
			holder.selectCB.setChecked(data.isSelect());
		}
		return convertView;
	}

	private class DefaultHolder{
		ImageView headIV;
		TextView nicknameTV;
		TextView coceralTV;
		TextView timeTV;
		CheckBox selectCB;
	}
	/**
	 * Sorts the held list in place, so the list must be set first; Collections.sort throws on a
	 * null list.
	 */
	public	void	setDataSort(String type, boolean state)
	{
		JcooperationComparator comp= new JcooperationComparator(type, state);
		Collections.sort(_data,comp);
		notifyDataSetChanged();
	}
	/**
	 * The type "Time", "Club" or "NickName" picks the field; any other type makes every pair
	 * equal, so the stable sort keeps the order. A true state negates each result, reversing the
	 * order.
	 */
	private class JcooperationComparator implements Comparator<BeinviteList>
	{
		private String _type;
		private boolean _state;
		public	JcooperationComparator(String type, boolean state)
		{
			_type = type;
			_state = state;
		}
		@Override
		public int compare(BeinviteList lhs, BeinviteList rhs)
		{
			int result = 0;
			if(_type.equals("Time"))
			{
				long lhTime = lhs.InvitedProceedTime;
				long rhTime = rhs.InvitedProceedTime;
				result = _state?-sortTime(lhTime, rhTime):sortTime(lhTime, rhTime);
			}else if(_type.equals("Club"))
			{
				result = _state?-sortClub(lhs.CupName, rhs.CupName):sortClub(lhs.CupName, rhs.CupName);
			}else if(_type.equals("NickName"))
			{
				result = _state?-sortNickName(lhs.NickName, rhs.NickName):sortNickName(lhs.NickName, rhs.NickName);
			}
			return result;
		}
		private int sortTime(long lhs, long rhs) {
			return lhs > rhs ? 1 : (lhs == rhs ? 0 : -1);
		}
		/**
		 * Null or empty CupName becomes "-" so those entries sort together; the compareTo result
		 * is reduced to -1, 0 or 1, e.g. null against "A" compares "-" with "A" and gives -1.
		 */
		private int sortClub(String lhs, String rhs) {
			
			if(lhs == null || lhs.equals(""))
			{
				lhs = "-";
			}
			if(rhs == null || rhs.equals(""))
			{
				rhs = "-";
			}
			return lhs.compareTo(rhs) > 0? 1 : (lhs.compareTo(rhs) < 0?-1 : 0);
		}
		/**
		 * Plain String.compareTo, so the order is by UTF-16 code unit and case-sensitive.
		 */
		private int sortNickName(String lhs, String rhs) {
			return lhs.compareTo(rhs) > 0? 1 : (lhs.compareTo(rhs) < 0?-1 : 0);
			
		}
		 
	}
	public void setData(ArrayList<BeinviteList> list)
	{
		// The list set before is emptied in place, unless the same list is passed again, so a caller still holding it sees it cleared.
		if( _data != null && _data != list )
			_data.clear();

		_data = list;
		this.notifyDataSetChanged();
	}
	public ArrayList<BeinviteList> getList() {
		return _data;
	}
	/**
	 * The array elements are copied into a new ArrayList that the adapter then holds and may later
	 * clear; a null array passes null, which makes getCount 0.
	 */
	public void setArrData(BeinviteList[] list)
	{
		if( list != null )
		{
			ArrayList<BeinviteList> arrayList = new ArrayList<BeinviteList>(list.length);
			for(BeinviteList t : list)
				arrayList.add(t);
			setData(arrayList);
		}
		else
			setData(null);
	}
	/**
	 * Counts entries whose flag equals the first entry's; if all match, every flag is flipped,
	 * otherwise all are set to true. E.g. [T,F,T] gives count 2 of 3, so all become true; [T,T,T]
	 * becomes all false. An empty list leaves both loops idle.
	 */
	public void selectAll()
	{
		if(_data != null)
		{
			int count = 0;
			for(int j = 0; j < _data.size(); j++)
			{
				if(_data.get(0).isSelect() == _data.get(j).isSelect())
					count++;
			}
			
			for(int i = 0; i < _data.size(); i++)
			{
				if(count == _data.size())
				{
					if(_data.get(i).isSelect())
					{
						_data.get(i).setSelect(false);
					}else
					{
						_data.get(i).setSelect(true);
					}
				}else
				{
					_data.get(i).setSelect(true);
				}
				
			}
			this.notifyDataSetChanged();
		}
	}
	/**
	 * Flips one entry's flag; the list must be set and the position in range.
	 */
	public void selectItem(int _position)
	{
		if(_data.get(_position).isSelect())
		{
			_data.get(_position).setSelect(false);
		}else
		{
			_data.get(_position).setSelect(true);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Appends to the caller's list without clearing it, one decimal FriendInvitedId per selected
	 * entry in the current order; with no data nothing is added.
	 */
	public void getSelItems(List<String> result)
	{
		if (_data == null) {
			return;
		}		
		String lsTmp;
		for (BeinviteList t:_data) {
			if (t.isSelect()) {
				lsTmp = Integer.toString(t.FriendInvitedId);
				result.add(lsTmp);
			}			
		}			
	}
}
