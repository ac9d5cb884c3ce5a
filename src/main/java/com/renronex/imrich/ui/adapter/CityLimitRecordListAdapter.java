/*
 * Backs a checkable list of limit records, where each row shows a logo, company name and level, a
 * VIP icon, a club name, a creation date and a selection check box. Callers load rows through
 * setArrData or setData, may reorder them with setDataSort, and change selection through the row
 * check boxes, selectItem or selectAll. getSelItems then reads out the user and reject ids of the
 * selected rows. Selection lives in each record's select flag, while _id collects the positions of
 * rows that getView found marked IsRejectProUser so that selectAll can leave them alone.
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
import com.renronex.imrich.info.city.CityLimitRecordInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CityLimitRecordListAdapter extends BaseAdapter
{
	protected Context _context;
	protected ArrayList<CityLimitRecordInfo.LimitRecord> _data;
	/**
	 * Scratch value: setVIPIcon writes it and getView reads it on the very next line to pick the
	 * pub_vip drawable, so it only holds the level of the row bound last.
	 */
	private int vipLevel; // vip图标显示等级
	/**
	 * Positions of rows with IsRejectProUser set. It is filled only when getView binds such a row,
	 * so rows never shown are absent, and it is emptied only by Clear(), not by setData.
	 */
	private List<Integer> _id = new ArrayList<Integer>();

	public CityLimitRecordListAdapter(Context context)
	{
		_context = context;
	}

	@Override
	public int getCount()
	{
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent)
	{
		DefaultHolder holder;
		// A recycled row keeps its DefaultHolder in the view tag, so the findViewById lookups and
		// the weight setup run once per inflated row.
		if(convertView == null)
		{
			holder = new DefaultHolder();

			LinearLayout ll = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.city_other_listcell, null,false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.markIV = (ImageView)ll.findViewById(R.id.markIV);
			holder.companyGTV = (TextView)ll.findViewById(R.id.companyGTV);
			holder.gradeCTV = (TextView)ll.findViewById(R.id.gradeCTV);
			holder.vipVT = (ImageView) ll.findViewById(R.id.vipIV);
			holder.coceralTV = (TextView)ll.findViewById(R.id.coceralTV);
			holder.dateTV = (TextView)ll.findViewById(R.id.dateTV);
			holder.selectCB = (CheckBox)ll.findViewById(R.id.selectedCB);

			// The parent list may carry an int[5] of column weights in its tag, and any other
			// shape keeps the layout's own weights. Example: {1,3,2,2,1} gives those five weights
			// and a weight sum of 9.
			int[] allot = (int[])parent.getTag();
			int sumWeight = 0;
			if(allot != null && allot.length == 5)
			{
				((LinearLayout.LayoutParams)holder.markIV.getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];
				((LinearLayout.LayoutParams)((ViewGroup)holder.companyGTV.getParent()).getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LinearLayout.LayoutParams)holder.coceralTV.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams)holder.dateTV.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LinearLayout.LayoutParams)((ViewGroup)holder.selectCB.getParent()).getLayoutParams()).weight = allot[4];
				ll.setWeightSum(sumWeight+allot[4]);
			}

			convertView = ll;
			convertView.setTag(holder);
		}
		else
		{
			holder = (DefaultHolder)convertView.getTag();
		}
		
		// The listener is replaced on every bind so that it refers to the current position; a
		// recycled view keeping its old listener would update the record it showed before.
		holder.selectCB.setOnClickListener(new View.OnClickListener()
		{
			private int idx;
			{
				idx = index;
			}

			@Override
			public void onClick(View v)
			{
				
				// Copies the check box state into the record, then posts
				// KEY_MSG_INVEST_DO_RESTRICT through Client's observers so they learn the
				// selection changed.
				if(((CheckBox) v).isChecked())
				{
					_data.get(idx).setSelect(true);
				}
				else
				{
					_data.get(idx).setSelect(false);
				}
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_INVEST_DO_RESTRICT, 0, null);
			}
		});

		// _data is non-null here because getCount only reports rows when it is.
		CityLimitRecordInfo.LimitRecord data = _data.get(index);
		if(data != null)
		{
			holder.markIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.userlogo));
			holder.companyGTV.setText(data.companyname);
			holder.gradeCTV.setText("LV"+data.companylevel);
			
			setVIPIcon(data.uservip);
			// Example: uservip 20 falls in 15 to 24, so setVIPIcon sets vipLevel to 3 and the icon
			// resource is pub_vip3.
			holder.vipVT.setImageResource(ResMgr.getInstance().buildDrawableResId("pub_vip"+vipLevel));

			String clubname;
			// An empty club name shows the pub_nothing string instead; clubname must be non-null
			// for length() to be called.
			if(data.clubname.length() != 0)
			{
				clubname = data.clubname;
			}
			else
			{
				clubname = ResMgr.getInstance().getString(R.string.pub_nothing);
			}
			holder.coceralTV.setText(clubname);
			
			holder.dateTV.setText(TimeUtil.getFormatTime(data.createtime, "yyyy-MM-dd"));
			holder.selectCB.setChecked(data.isSelect());
			
			//限制护送CheckBox的状态
			if(!data.IsRejectProUser)
			{
				holder.selectCB.setEnabled(true);
				holder.selectCB.setChecked(data.isSelect());
			}
			else
			{
				// Rows marked IsRejectProUser keep their stored checked state but cannot be
				// toggled, and their position is added to _id once for selectAll.
				holder.selectCB.setEnabled(false);
				if(!_id.contains(index))
				_id.add(index);
			}
		}
		return convertView;
	}

	public void setData(ArrayList<CityLimitRecordInfo.LimitRecord> list)
	{
		// Empties the previous list before taking the new one, so a list the caller still holds
		// from getList is emptied too; null leaves the adapter with no rows.
		if(_data != null) _data.clear();
		_data = list;
		notifyDataSetChanged();
	}

	public ArrayList<CityLimitRecordInfo.LimitRecord> getList()
	{
		return _data;
	}

	/**
	 * Copies the array into a new ArrayList of the same length and order; a null array clears the
	 * rows.
	 */
	public void setArrData(CityLimitRecordInfo.LimitRecord[] list)
	{
		if(list != null)
		{
			ArrayList<CityLimitRecordInfo.LimitRecord> arrayList = new ArrayList<CityLimitRecordInfo.LimitRecord>(list.length);
			for(CityLimitRecordInfo.LimitRecord t : list)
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

	/**
	 * true sorts newest createtime first and false oldest first; _data must be non-null.
	 */
	public void setDataSort(boolean state)
	{
		FriendsFCComparator comp = new FriendsFCComparator(state);
		Collections.sort(_data, comp);
		notifyDataSetChanged();
	}

	private class FriendsFCComparator implements Comparator<CityLimitRecordInfo.LimitRecord>
	{

		private boolean _manner;

		public FriendsFCComparator(boolean state)
		{
			_manner = state;
		}

		@Override
		public int compare(CityLimitRecordInfo.LimitRecord lhs, CityLimitRecordInfo.LimitRecord rhs)
		{
			// Negating the ascending comparison gives the descending order.
			return _manner ? -sortCreatetime(lhs.createtime, rhs.createtime) : sortCreatetime(lhs.createtime, rhs.createtime);
		}

		private int sortCreatetime(long lhs, long rhs)
		{
			return lhs > rhs ? 1 : (lhs == rhs ? 0 : -1);
		}
	}
 /*
  * vip图标显示
  * 
  * value<0;图标7
  * 
  * value==0;图标6
  * 
  * 1=<value<=6;普通vip
  * 
  * 7=<value<=14;黑卡vip
  * 
  * 15=<value<=24;金卡vip
  * 
  * 25=<value<=39;白金vip
  * 
  * value=>40:;钻石vip
  */
	private void setVIPIcon(int level)
	{
		// Maps the raw VIP value to an icon index: below 0 gives 7, 0 gives 6, 1 to 6 gives 1, 7
		// to 14 gives 2, 15 to 24 gives 3, 25 to 39 gives 4, and 40 or more gives 5. The initial
		// -1 never survives, since the branches cover every int.
		vipLevel = -1;

		if(level<0)
		{
			vipLevel = 7;
		}
		else if(level==0)
		{
			vipLevel = 6;
		}
		else if((level>=1)&& (level<=6))
		{
			vipLevel = 1;
		}
		else if((level>=7)&& (level<=14))
		{
			vipLevel = 2;
		}
		else if((level>=15)&& (level<=24))
		{
			vipLevel = 3;
	}
		else if((level>=25)&& (level<=39))
		{
			vipLevel = 4;
		}
		else
		{
			vipLevel = 5;
	}
	}
	
	/**
	 * 清空记录
	 */
	public void Clear()
	{
		// Forgets the remembered rejected positions; positions kept from earlier rows would
		// otherwise still be skipped by selectAll.
		_id.clear();
	}

	/**
	 * 全选
	 */
	public void selectAll()
	{
		if(_data == null)
			return;

		// Toggles select-all. n counts selected rows and m counts unselected rows, and the branch
		// taken depends on whether all rows share one state and whether any rejected positions are
		// known in _id.
		int i;
		int n = 0;
		int m = 0;

		for(i = 0; i < _data.size(); i++)
		{
			if(_data.get(i).isSelect())
			{
				n++;
			}
			else
			{
				m++;
			}
		}
		
		// All rows share one state, or the list is empty. With rejected positions known, every
		// other row is selected; without them, an all-selected list is cleared and an
		// all-unselected one is fully selected.
		if(n == 0 || m == 0)
		{
			if(_id.size()!=0)
			{
				for(int j = 0;j<_data.size();j++)
				{
					if(!_id.contains(j))
					{
						_data.get(j).setSelect(true);
					}
				}
			}
			else
			{
				for(int k = 0;k<_data.size();k++)
				{
					if(m == 0)
					{
						_data.get(k).setSelect(false);
					}
					else
					_data.get(k).setSelect(true);
				}	
			}
		}
		else
		{
			if(_id.size()!=0)  
			{
				for(i = 0; i < _data.size(); i++)
				{
					if(_id.contains(i))
					{
						continue;
					}
					else
					{
						// Mixed state with rejected rows: if the count of non-rejected rows equals
						// n, the selectable rows are treated as all selected and cleared;
						// otherwise they are all selected. Example: 5 rows, _id = {1} and n = 4
						// give 5 - 1 == 4, so the four other rows are unselected.
						if(_data.size()-_id.size()==n)
						{
							_data.get(i).setSelect(false);
						}
						else
						{
							_data.get(i).setSelect(true);
						}
					}
				}

			}
			else
			     {
				// Mixed state with no rejected rows recorded: every row is selected.
				for(i = 0; i < _data.size(); i++)
				{
					_data.get(i).setSelect(true);
				
				}
			}
			
		}
		// Redraws so that the check boxes reflect the new flags.
		notifyDataSetChanged();
	}
	

	/**
	 * 单项选择
	 */
	public void selectItem(int _position)
	{
		// Toggles a non-rejected row. A rejected row instead shows a popup with its remaining
		// time, which is RejectProUserLessTime multiplied by 1000 before TimeUtil formats it.
		if(!_data.get(_position).IsRejectProUser)
		{
			if(_data.get(_position).isSelect())
			{
				_data.get(_position).setSelect(false);
			}
			else
			{
				_data.get(_position).setSelect(true);
			}
		}
		else
		{
			
			String costTime = TimeUtil.getTimeString2(_data.get(_position).RejectProUserLessTime*1000);
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_guardTime,new String[]{costTime}), 2);
		}
		
		notifyDataSetChanged();
	}

	public void getSelItems(Map<String, Object> result)
	{
		if(_data != null)
		{
			// The two lists stay parallel, so index i of UserId and of RejectId come from the same
			// selected record. With no data the map is left untouched.
			List<String> userid = new ArrayList<String>();
			List<String> rejectid = new ArrayList<String>();
			for(CityLimitRecordInfo.LimitRecord t : _data)
			{
				if(t.isSelect())
				{
					userid.add(t.userid);
					rejectid.add(t.rejid);
				}
			}
			result.put("UserId", userid);
			result.put("RejectId", rejectid);
		}
	}

	private class DefaultHolder
	{
		ImageView markIV;			//用户头像
		TextView companyGTV;		//商业化名
		TextView gradeCTV;		//商业化等级
		ImageView vipVT;			//vip图标
		TextView coceralTV;		//协会
		TextView dateTV;			//日期
		CheckBox selectCB;		//选择
	}
}
