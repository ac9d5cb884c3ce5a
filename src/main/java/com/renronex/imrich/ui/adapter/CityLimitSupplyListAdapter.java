/*
 * Backs a list of clubs, each row showing a club icon, the name with its level, the president's
 * name, and the member count out of the total. Rows are loaded through setArrData or setAlData,
 * which append to an existing list and otherwise replace it. searchSort moves rows for a given
 * club id ahead of the rest. An entry with ClubId "0" and an empty Name is drawn as a no-club
 * placeholder and posts KEY_MSG_FIND_NOCLUB through Client's observers each time it is bound.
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
import com.renronex.imrich.info.city.CityLimitClubListInfo;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CityLimitSupplyListAdapter extends BaseAdapter
{
	protected Context _context;
	protected ArrayList<CityLimitClubListInfo.ClubListData.ListsData> _data;
	public CityLimitSupplyListAdapter(Context context)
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DefaultHolder holder;
		if(convertView == null)
		{
			holder = new DefaultHolder();

			LinearLayout ll = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.city_other_listcell, null,false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.markIV = (ImageView)ll.findViewById(R.id.markIV);
			holder.gradeTV = (TextView)ll.findViewById(R.id.gradeTV);
			holder.positionTV =(TextView)ll.findViewById(R.id.positionTV);
			holder.numberTV =(TextView)ll.findViewById(R.id.numberTV);

			// The parent may carry an int[4] of column weights in its tag, and other shapes keep
			// the layout's weights. Example: {1,3,2,2} yields a weight sum of 8.
			int[] allot = (int[])parent.getTag();
			int sumWeight = 0;
			if(allot != null && allot.length == 4)
			{
				((LinearLayout.LayoutParams)holder.markIV.getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];
				((LinearLayout.LayoutParams)holder.gradeTV.getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LinearLayout.LayoutParams)holder.positionTV.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams)holder.numberTV.getLayoutParams()).weight = allot[3];
				ll.setWeightSum(sumWeight+allot[3]);
			}
			
			convertView = ll;
			convertView.setTag(holder);
		}
		else
		{
			holder  = (DefaultHolder)convertView.getTag();
		}

		// _data is non-null here because getCount only reports rows when it is.
		CityLimitClubListInfo.ClubListData.ListsData data = _data.get(position);
		if(data != null)
		{
			// Placeholder row: the icon is hidden with INVISIBLE so its column keeps its width,
			// and the text cells are blanked so a recycled view drops its old values.
			if(data.ClubId.equals("0")&&data.Name.equals(""))
			{
				holder.markIV.setVisibility(View.INVISIBLE);
				holder.gradeTV.setText(R.string.persona_type_tag_noCommerce);
				holder.positionTV.setText("");
				holder.numberTV.setText("");
				// Posted on every bind of the placeholder, so scrolling it back into view posts
				// again.
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_FIND_NOCLUB, 0, null);
			}
			else
			{
				holder.markIV.setVisibility(View.VISIBLE);
				// The icon file name is the two characters at indexes 12 and 13 of Logo under
				// images/club/, so Logo must be at least 14 characters long. The VISIBLE call
				// above undoes a placeholder's hiding on a recycled view.
				DrawableUtils.setImageViewBackground(holder.markIV,"images/club/"+data.Logo.substring(12,14), 1);
				holder.gradeTV.setText(data.Name+"\n"+"LV"+data.Level);
				holder.positionTV.setText(data.President);
				holder.numberTV.setText(data.Cluber+"/"+data.TotalCluber);
				
			}
		}    
		return convertView;
	}

	public void setAlData(ArrayList<CityLimitClubListInfo.ClubListData.ListsData> list)
	{
		// When both lists are non-null the new rows are appended. Otherwise the old list is
		// emptied and the new one, possibly null, is taken; null clears the rows, and the first
		// non-null load adopts the caller's list itself.
		if((_data!=null)&&(list!=null))
		{
			_data.addAll(list);
		}
		else
		{
			if(_data != null) _data.clear();
			_data = list;
		}
		notifyDataSetChanged();
	}

	public ArrayList<CityLimitClubListInfo.ClubListData.ListsData> getList()
	{
		return _data;
	}
	
	public void setArrData(CityLimitClubListInfo.ClubListData.ListsData[] list)
	{
		if(list != null)
		{
			ArrayList<CityLimitClubListInfo.ClubListData.ListsData> arrayList =
				 new ArrayList<CityLimitClubListInfo.ClubListData.ListsData>(list.length);
			for(CityLimitClubListInfo.ClubListData.ListsData t : list)
			{
				arrayList.add(t);
			}
			setAlData(arrayList);
		}
		else
		{
			setAlData(null);
		}
	}
	
	/**
	 * 搜索后排序
	 * @param clubId
	 */
	public void searchSort(String clubId)
	{
		// _data must be non-null.
		FriendsFCComparator comp = new FriendsFCComparator(clubId);
		Collections.sort(_data, comp);
		notifyDataSetChanged();
	}

	private class FriendsFCComparator implements Comparator<CityLimitClubListInfo.ClubListData.ListsData>
	{
		private String _clubId;

		public FriendsFCComparator(String clubId)
		{
			_clubId = clubId;
		}

		@Override
		public int compare(CityLimitClubListInfo.ClubListData.ListsData lhs, CityLimitClubListInfo.ClubListData.ListsData rhs)
		{  //1在后，-1在前，0在相等
			// Returns -1 whenever lhs has the searched id and 1 when only rhs has it, so a
			// matching club sorts ahead of others, and two non-matching clubs compare equal.
			return lhs.ClubId.equals(_clubId) ? -1 : (rhs.ClubId.equals(_clubId) ? 1 : 0);
		}
	}
	
	private class DefaultHolder
	{
		ImageView  markIV; //商会图标
		TextView   gradeTV;//商会名称和等级
		TextView   positionTV;//总裁名字
		TextView   numberTV;//商会人数
	}
}
