/*
 * Lists city members as rows with a checkbox and keeps each member's selection on the
 * MemberListData objects themselves. getView, selectItem, selectAll and setDefaultSelected all
 * read and write those flags, and getSelItems later gathers the chosen user ids from them. Data
 * comes in through setData or setArrData; getView, searchSort, Ashing and selectItem index the
 * list directly, so they need a non-null one. Members flagged IsRejectProUser cannot be selected:
 * their checkbox is disabled, selectItem shows a waiting-time message instead, and selectAll
 * leaves them unselected using the positions Ashing records.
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
import com.renronex.imrich.info.city.CityMemberListInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityMembersListAdapter extends BaseAdapter
{
	protected Context _context		= null;
	/**
	 * Null until setData or setArrData supplies a list; getCount then reports 0 rows.
	 */
	protected ArrayList<CityMemberListInfo.MemberListData> _data	= null;
    /**
     * Scratch value written by setVIPIcon and read right after in getView to build the drawable
     * name, so that call must come first.
     */
    private int vipLevel;
	/**
	 * Holds list positions (not user ids) of members with IsRejectProUser set. Ashing rebuilds it
	 * and Clear empties it, so entries refer to the order of _data when Ashing ran.
	 */
	private List<Integer> _id = new ArrayList<Integer>();
	public CityMembersListAdapter(Context context)
	{
		_context = context;
	}

	public int getCount()
	{
		return _data != null ? _data.size() : 0;
	}
	public Object getItem(int position)
	{
		return _data == null ? null : _data.get(position);
	}
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(final int index, View v, ViewGroup parent)
	{
		DefaultHolder holder;
		if(v == null)
		{
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout)LayoutInflater.
											from(_context).
											inflate(R.layout.city_other_listcell, null, false);
            ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.markIV = (ImageView)ll.findViewById(R.id.markIV);
			holder.companyGTV = (TextView)ll.findViewById(R.id.companyGTV);
			holder.gradeCTV = (TextView)ll.findViewById(R.id.gradeCTV);
			holder.vipVT = (ImageView)ll.findViewById(R.id.vipIV);
			holder.nicknameIV = (TextView)ll.findViewById(R.id.coceralTV);
			holder.positionTV = (TextView)ll.findViewById(R.id.positionTV);
			holder.selectCB = (CheckBox)ll.findViewById(R.id.selectedCB);
			// The parent view's tag may carry column weights; rows use them only when exactly five
			// are given, otherwise the layout's own weights stay.
			int[] allot = (int[])parent.getTag();
			int sumWeight = 0;
			if (allot != null && allot.length == 5)
			{
				((LinearLayout.LayoutParams)holder.markIV.
							getLayoutParams()).weight = allot[0];

				sumWeight += allot[0];
				((LinearLayout.LayoutParams)((ViewGroup)holder.
						companyGTV.getParent()).getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LinearLayout.LayoutParams)holder.nicknameIV.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams)holder.positionTV.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LinearLayout.LayoutParams)((ViewGroup)holder.selectCB.getParent()).getLayoutParams()).weight = allot[4];
				// The weight sum is the total of all five weights, e.g. {1,3,2,2,1} gives 9, so
				// the columns split the row width in those proportions.
				ll.setWeightSum(sumWeight + allot[4]);
			}
			v = ll;
			v.setTag(holder);
		}else
		{
			holder = (DefaultHolder)v.getTag();
		}
		// The listener is replaced on every bind so a recycled row writes to the member now shown
		// at this index, not the one it first displayed.
		holder.selectCB.setOnClickListener(new View.OnClickListener() {
			private int idx;
			{
				idx = index;
			}
			@Override
			public void onClick(View v) {
				CheckBox selBox = (CheckBox)v;
				if (selBox.isChecked())
				{
					_data.get(idx).setSelect(true);
				}else
				{
					_data.get(idx).setSelect(false);
				}
			}
		});
		CityMemberListInfo.MemberListData data = _data.get(index);
		if(data != null)
		{
			holder.markIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));
			holder.companyGTV.setText(data.CompanyName);
			holder.gradeCTV.setText("LV"+data.CompanyLevel);
            // Must run before the next line; e.g. VipLevel 20 sets vipLevel to 3 and the icon
            // becomes "pub_vip3".
            setVIPIcon(data.VipLevel);
			holder.vipVT.setImageResource(ResMgr.getInstance().buildDrawableResId("pub_vip"+ vipLevel));
			holder.nicknameIV.setText(data.NickName);
			String clubPosition;
			// UserType 1 to 3 pick a commerce-type label; any other value shows the placeholder
			// string.
			if (data.UserType == 1) {
				clubPosition = _context.getString(R.string.language_type_tag_COMMERCETYPE1);
			} else if (data.UserType == 2) {
				clubPosition = _context.getString(R.string.language_type_tag_COMMERCETYPE2);
			} else if (data.UserType == 3) {
				clubPosition = _context.getString(R.string.language_type_tag_COMMERCETYPE3);
			} else {
				clubPosition = _context.getString(R.string.pub_nothing);
			}
			holder.positionTV.setText(clubPosition);
			// Rejected members get a disabled checkbox, and their selection flag is not copied
			// into it.
			if (!data.IsRejectProUser)
			{
				holder.selectCB.setEnabled(true);
				holder.selectCB.setChecked(data.isSelect());
			}else
			{
				holder.selectCB.setEnabled(false);
			}
		}
		return v;
	}
	/**
	 * Moves the member whose UserId equals userId to the front; Collections.sort is stable and the
	 * comparator returns 0 for every other pair, so they keep their order, e.g. [A,B,U,C] becomes
	 * [U,A,B,C]. Every compared UserId must be non-null.
	 */
	public void searchSort(String userId)
	{
		FriendsFCComparator comp =
				new FriendsFCComparator(userId);
		Collections.sort(_data, comp);
		notifyDataSetChanged();
	}

	/**
	 * The old list is emptied in place before the new one is stored, so any other holder of that
	 * list object sees it empty; null leaves the adapter with no rows.
	 */
	public void setData(ArrayList<CityMemberListInfo.MemberListData> list)
	{
		if(_data != null)
		{
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}
	public ArrayList<CityMemberListInfo.MemberListData> getList()
	{
		return _data;
	}
	/**
	 * Copies the array into a fresh ArrayList in the same order; a null array leaves the adapter
	 * with no rows.
	 */
	public void setArrData(CityMemberListInfo.MemberListData[] list)
	{
		if(list != null)
		{
			ArrayList<CityMemberListInfo.MemberListData> arrayList =
					new ArrayList<CityMemberListInfo.MemberListData>(list.length);
			for (CityMemberListInfo.MemberListData t : list)
			{
				arrayList.add(t);
			}
			setData(arrayList);
		}
		else
		{
			setData(null);
		}
	}

	//---------------------------------------------------------------------------------------
	// 지정한 사용자를 맨 앞에 두는 비교클라스(ArrayList정렬에 사용)
	private class FriendsFCComparator implements
			Comparator<CityMemberListInfo.MemberListData>
	
	{
		private String _userId;
		
		public FriendsFCComparator(String userId)
		{
			_userId = userId;
		}
		
		/**
		 * Returns -1 when lhs is the given user and 1 when only rhs is, treating every other pair
		 * as equal.
		 */
		public int compare(CityMemberListInfo.MemberListData lhs, CityMemberListInfo.MemberListData rhs)
		{
			if(lhs.UserId.equals(_userId))		return -1;
			else if(rhs.UserId.equals(_userId))	return 1;
			else								return 0;
		}
	}

	//---------------------------------------------------------------------------------------
	public void Clear()
	{
		// Empties the recorded rejected positions without touching any selection flag.
		_id.clear();
	}
	/**
	 * Records positions of rejected members in the current _data, replacing earlier entries. _data
	 * must not be null.
	 */
	public void Ashing()
	{
		// Starts from empty so positions recorded under an earlier order do not survive a sort or
		// data change.
		_id.clear();
		for (int i =0; i<_data.size(); i++)
		{
			if (_data.get(i).IsRejectProUser)
			{
				if (!_id.contains(i))
				{
					_id.add(i);
				}
			}
		}
	}

	/**
	 * Selects exactly the members whose UserId appears in list and clears the flag on all others,
	 * rejected ones included; list must be non-null when data is present, and the view is not
	 * refreshed here.
	 */
	public void setDefaultSelected(ArrayList<String> list)
	{
		if (_data != null)
		{
			for (int i =0; i < _data.size(); i++)
			{
				if (list.contains(_data.get(i).UserId))
				{
					_data.get(i).setSelect(true);
				}else
				{
					_data.get(i).setSelect(false);
				}
			}
		}
	}
	/**
	 * Toggles the member at _position unless it is rejected, in which case a message shows its
	 * remaining time; either way the list is redrawn.
	 */
	public void selectItem(int _position)
	{
		if (!_data.get(_position).IsRejectProUser)
		{
			if (_data.get(_position).isSelect())
			{
				_data.get(_position).setSelect(false);
			}else
			{
				_data.get(_position).setSelect(true);
			}
		}else
		{
			// RejectProUserLessTime is scaled by 1000 before being formatted into the message.
			String costTime = TimeUtil.getTimeString2(_data.get(_position).RejectProUserLessTime*1000);
			PopupViewMgr.getInstance()
					.showMessage(LanguageXmlMgr.
									getXmlTextValue(R.string.persona_type_tag_guardTime,
											new String[]{costTime}), 2);
		}
		notifyDataSetChanged();
	}
	/**
	 * Works as a select-all toggle: Ashing refreshes the rejected positions, then n counts
	 * selected rows and m unselected ones.
	 */
	public void selectAll()
	{
		if (_data != null)
		{
			Ashing();
			int n = 0;
			int m = 0;
			for(int i = 0; i < _data.size();i++)
			{
				if (_data.get(i).isSelect())
				{
					n++;
				}else
				{
					m++;
				}
			}
			// With a mix of selected and unselected rows and some rejected ones, all selectable
			// rows are cleared if every one of them was already selected, else all are selected.
			// Example: 5 rows, 1 rejected, n=4 gives 5-1=4, so all clear; n=2 would select the 4
			// selectable rows. With no rejected rows a mix always becomes all selected.
			if (n!=0 && m!=0)
			{
				if (_id.size()!=0)
				{
					for (int i =0; i<_data.size(); i++)
					{
						if (_id.contains(i))
						{
							_data.get(i).setSelect(false);
						}else
						{
							if (_data.size() - _id.size() == n)
							{
								_data.get(i).setSelect(false);
							}else
							{
								_data.get(i).setSelect(true);
							}
						}
					}
				}else
				{
					for (int i = 0; i < _data.size();i++)
					{
						_data.get(i).setSelect(true);
					}
				}
			}else
			{
				// Reached when every row is selected, none is, or the list is empty. With rejected
				// rows present the selectable rows are always selected; otherwise a fully selected
				// list is cleared and any other list is fully selected.
				if (_id.size()!=0)
				{
					for (int i =0; i<_data.size(); i++)
					{
						if (_id.contains(i))
						{
							_data.get(i).setSelect(false);
						}else
						{
							_data.get(i).setSelect(true);
						}
					}
				}else
				{
					for (int i=0; i< _data.size(); i++)
					{
						if (m ==0)
						{
							_data.get(i).setSelect(false);
						}else
						{
							_data.get(i).setSelect(true);
						}
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Maps VipLevel to an icon tier: negative gives 7, 0 gives 6, 1-6 gives 1, 7-14 gives 2, 15-24
	 * gives 3, 25-39 gives 4, and 40 or more gives 5.
	 */
	private void setVIPIcon(int level){
        vipLevel = -1;
        if(level < 0){
            vipLevel = 7;
        }else if(level == 0){
            vipLevel = 6;
        }else if(level >= 1 && level <= 6){
            vipLevel = 1;
        }else if(level >= 7 && level <= 14){
            vipLevel = 2;
        }else if(level >= 15 && level <= 24){
            vipLevel = 3;
        }else if(level >= 25 && level <= 39){
            vipLevel = 4;
        }else {
            vipLevel = 5;
        }
    }
	/**
	 * Appends the UserId of each selected member to result in list order and returns how many were
	 * added; result must be non-null if any row is selected, and a null list returns 0.
	 */
	public int getSelItems(List<String> result)
	{
		int n;
		if (_data == null)
		{
			n = 0;
		}else
		{
			n = 0;
			for (CityMemberListInfo.MemberListData t : _data)
			{
				if (t.isSelect())
				{
					String lsTmp = t.UserId;
					result.add(lsTmp);
					n++;
				}
			}
		}
		return n;
	}
	//---------------------------------------------------------------------------------------
	private class DefaultHolder
	{
		public ImageView markIV;//头像
		public TextView	companyGTV;//公面公司
		public TextView gradeCTV;
		public ImageView vipVT;//vip
		public TextView nicknameIV;//昵称
		public TextView positionTV;//职位
		public CheckBox selectCB;
	}
	
}
