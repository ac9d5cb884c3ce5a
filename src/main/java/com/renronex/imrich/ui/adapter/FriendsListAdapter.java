/*
 * Shows FriendListInfo.tagFriendInfo entries as friends_listcell rows with logo, nickname,
 * CompanyLevel, CupName and an icon that is visible only while Cooperation is set, graying rows
 * whose IsOnline is false. setArrData leaves out entries whose GroupId is 99, and setData sorts
 * the rest by the "online" key in reverse so online friends come first. onTick counts each
 * cooperating entry's CoopRestTime down by one per call. Once an entry runs out, onTick clears its
 * Cooperation, then refreshes the view and requests the friend list again through Client. Clicking
 * the icon pops up the remaining time.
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
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FriendsListAdapter extends BaseAdapter
{
	protected ArrayList<FriendListInfo.tagFriendInfo> _data;
	protected Context _context;
	
	protected static int[] MYFRIENDS_STATE_COLOR = new int[] { 0xFF00FF00, 0xFFFF0000 };
	protected static String[] Friends_STATE_STR = null;
	
	public FriendsListAdapter(Context context) {
		_context = context;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public FriendListInfo.tagFriendInfo getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefaultHolder holder = null;
		//提升listview效率
		if (convertView == null) {
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.friends_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.headIV = (ImageView)ll.findViewById(R.id.headPortraitIV);	/* 头像 */				
			holder.nicknameTV = (TextView)ll.findViewById(R.id.nickNameTV);		/* 昵称 */
			holder.gradeTV = (TextView)ll.findViewById(R.id.companyLevelTV);	/* 等级 */
			holder.coceralTV = (TextView)ll.findViewById(R.id.coceralTV);		/* 球会 */
			holder.cooperationIV = (ImageView)ll.findViewById(R.id.cooperationIV);
						
			// Same five-entry column weights as the tag layout: logo, nickname, level, CupName,
			// then the cooperation icon; a null tag keeps the layout's own weights.
			int[] allot = (int[])(parent.getTag());
			if (allot != null && allot.length == 5) {
				LinearLayout.LayoutParams lp;
				int sumWeight = 0;
				lp = (LinearLayout.LayoutParams)holder.headIV.getLayoutParams();
				lp.weight = allot[0]; sumWeight += allot[0];
				lp = (LinearLayout.LayoutParams)holder.nicknameTV.getLayoutParams();
				lp.weight = allot[1]; sumWeight += allot[1];
				lp = (LinearLayout.LayoutParams)holder.gradeTV.getLayoutParams();
				lp.weight = allot[2]; sumWeight += allot[2];
				lp = (LinearLayout.LayoutParams)holder.coceralTV.getLayoutParams();
				lp.weight = allot[3]; sumWeight += allot[3];
				lp = (LinearLayout.LayoutParams)holder.cooperationIV.getLayoutParams();
				lp.weight = allot[4];
				ll.setWeightSum(sumWeight + allot[4]);
			}
			
			convertView = ll;
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder)convertView.getTag();
		}
		
		// The row's position is stored on the icon so the listener reads it at click time, which
		// keeps recycled rows pointing at the entry they now show.
		holder.cooperationIV.setTag(position);
		holder.cooperationIV.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				int position = (Integer)v.getTag();

				FriendListInfo.tagFriendInfo info = getItem(position);
				if (info == null) return;

				// The popup appears only while Cooperation is set and time remains; CoopRestTime
				// is multiplied by 1000 before formatting, e.g. 90 becomes 90000, and the result
				// fills the teamworkTime text.
				if (info.CoopRestTime <= 0 || !info.Cooperation) return;

				String tmp = TimeUtil.getTimeString1((int)info.CoopRestTime * 1000);
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.friend_type_tag_teamworkTime, new String[] { tmp }), 0);
			}
		});
		
		FriendListInfo.tagFriendInfo data = this.getItem(position);
		if( data != null )
		{
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));
			holder.nicknameTV.setText(data.NickName);
			holder.gradeTV.setText(data.CompanyLevel);
			if(data.CupName != null )
			{
				holder.coceralTV.setText(data.CupName);
			}else
			{
				holder.coceralTV.setText(ResMgr.getInstance().getString(R.string.pub_nothing));
			}
			// Visibility and the gray filter are set in both branches because a recycled row still
			// carries the previous entry's state.
			if(data.Cooperation)
				holder.cooperationIV.setVisibility(View.VISIBLE);
			else
				holder.cooperationIV.setVisibility(View.GONE);
			if(data.IsOnline)
			{
				GrayUtils.setFilterNull(holder.headIV);
				GrayUtils.setFilterNull(holder.nicknameTV);
				GrayUtils.setFilterNull(holder.gradeTV);
				GrayUtils.setFilterNull(holder.coceralTV);
			}else
			{
				GrayUtils.setGray(holder.headIV);
				GrayUtils.setGray(holder.nicknameTV);
				GrayUtils.setGray(holder.gradeTV);
				GrayUtils.setGray(holder.coceralTV);
			}
		}
		return convertView;
	}
	private class DefaultHolder{
		ImageView headIV;
		TextView nicknameTV;
		TextView gradeTV;
		TextView coceralTV;
		ImageView cooperationIV;
	}
	/**
	 * 排序 
	 * */
	private class FriendsComparator implements Comparator<FriendListInfo.tagFriendInfo>
	{
		private String _type;
		private boolean _state;
		public	FriendsComparator(String type, boolean state)
		{
			_type = type;
			_state = state;
		}
		/**
		 * "Level" parses CompanyLevel with Integer.parseInt, so it must hold digits; "Club",
		 * "NickName" and "online" pick the other fields, and any other type makes every pair
		 * equal. A true state negates each result.
		 */
		@Override
		public int compare(FriendListInfo.tagFriendInfo lhs, FriendListInfo.tagFriendInfo rhs)
		{
			int result = 0;
			if(_type.equals("Level"))
			{
				int lhLevel = Integer.parseInt(lhs.CompanyLevel);
				int rhLevel = Integer.parseInt(rhs.CompanyLevel);
				result = _state?-sortLevel(lhLevel, rhLevel):sortLevel(lhLevel, rhLevel);
			}else if(_type.equals("Club"))
			{
				result = _state?-sortClub(lhs.CupName, rhs.CupName):sortClub(lhs.CupName, rhs.CupName);
			}else if(_type.equals("NickName"))
			{
				result = _state?-sortNickName(lhs.NickName, rhs.NickName):sortNickName(lhs.NickName, rhs.NickName);
			}else if("online".equals(_type))
			{
				result = _state?-sortOnline(lhs.IsOnline, rhs.IsOnline):sortOnline(lhs.IsOnline, rhs.IsOnline);
			}
			return result;
		}
		/**
		 * Online ranks above offline, so an ascending sort puts offline first; setData passes
		 * true, e.g. [offline, online] becomes [online, offline].
		 */
		private int sortOnline(boolean b1, boolean b2) {
			if(b1 && !b2)
				return 1;
			else if(b2 && !b1)
				return -1;
			else
				return 0;
		}
		private int sortLevel(int lhs, int rhs) {
			return lhs > rhs ? 1 : (lhs == rhs ? 0 : -1);
		}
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
		private int sortNickName(String lhs, String rhs) {
			return lhs.compareTo(rhs) > 0? 1 : (lhs.compareTo(rhs) < 0?-1 : 0);
			
		}
	}
	/**
	 * Unlike the sort in the other adapter, a null list is skipped here, and the view is still
	 * notified.
	 */
	public	void	setDataSort(String type, boolean state)
	{
		FriendsComparator comp= new FriendsComparator(type, state);
		if (_data != null)
			Collections.sort(_data,comp);
		notifyDataSetChanged();
	}
	/**
	 * The previously held list is emptied in place before the new one is taken, then sorted
	 * online-first; that sort also notifies the view.
	 */
	public void setData(ArrayList<FriendListInfo.tagFriendInfo> list)
	{
		if( _data != null )
			_data.clear();

		_data = list;
		setDataSort("online",true);
	}
	
	/**
	 * A null array hands null to setData, leaving getCount at 0.
	 */
	public void setArrData(FriendListInfo.tagFriendInfo[] list)
	{
		if( list != null )
		{
			ArrayList<FriendListInfo.tagFriendInfo> arrayList = new ArrayList<FriendListInfo.tagFriendInfo>(list.length);
			for(FriendListInfo.tagFriendInfo t : list){
                if (t.GroupId != 99) // 不显示分组99的好友
                   arrayList.add(t);
            }
			setData(arrayList);
		}
		else
			setData(null);
	}
	
	public ArrayList<FriendListInfo.tagFriendInfo> getList() {
		return _data;
	}
	
	/**
	 * Entries are walked from last to first. A cooperating entry with time left loses one unit;
	 * one at zero or below has Cooperation cleared, so a value of 2 reaches 0 after two calls and
	 * is cleared on the third. Entries without Cooperation are untouched.
	 */
	public void onTick()
	{
		int count = getCount();
		if (count == 0) return;
		
		boolean flag = false;
		for (int i = count - 1; i >= 0; --i) {
			FriendListInfo.tagFriendInfo item = getItem(i);
			if (item == null) continue;
			if (item.Cooperation) { /* 配合状态 */
				if (item.CoopRestTime <= 0) {
					item.Cooperation = false;
					flag = true;
				}
				else {					
					item.CoopRestTime -= 1;
				}
			}
		}
		// The refresh and the friend-list request happen at most once per call, and only when at
		// least one entry's Cooperation was cleared.
		if (flag) {
			notifyDataSetChanged();
		}

		if(flag){
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_LIST,"FriendUI.FriendList",null);
		}
	}
}
