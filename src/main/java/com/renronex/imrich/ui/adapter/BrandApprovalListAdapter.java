/*
 * Lists group members for approval; each row shows a logo, name, level, online state and a
 * checkbox whose state is stored on the member. getView reuses rows and sizes their columns from
 * an int array kept as the parent's tag. A tap on any checkbox notifies the Client observers with
 * the brand verify list key. setDataSort reorders members by level or online state, selectAll
 * toggles or completes the selection, and getSelItems collects the BrandUserId of each selected
 * member.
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
import com.renronex.imrich.info.club.BrandApprovaInfo.MembersData;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 集团审批列表
 * 
 */
public class BrandApprovalListAdapter extends BaseAdapter
{

	/**
	 * Index 0 is for online and index 1 for offline, for both these colours and the labels in
	 * CHECK_STATE_STR.
	 */
	protected static int[] CHECK_STATE_COLOR = { Color.GREEN, Color.RED };

	protected static String[] CHECK_STATE_STR ;

	private View view;

	// Context
	protected Context _context;

	// 数据源
	protected ArrayList<MembersData> _data;

	// 构造
	public BrandApprovalListAdapter(Context context)
	{
		// 赋值Context
		_context = context;

		// The labels are static, so the first constructor call loads them and every later instance
		// shares them.
		if (CHECK_STATE_STR == null)
		{
			CHECK_STATE_STR = new String[2];
			CHECK_STATE_STR[0] = ResMgr.getInstance().getString(R.string.friends_check_online);
			CHECK_STATE_STR[1] = ResMgr.getInstance().getString(R.string.friends_check_offline);
		}

	}

	/**
	 * 继承实现
	 */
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
		final DefaultHolder holder;
		
		if (convertView == null)
		{
			holder = new DefaultHolder();

			// 新建View
			view = LayoutInflater.from(_context).inflate(R.layout.club_pub_list_style, null);

			view.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.sign = (ImageView) view.findViewById(R.id.imageview);
			holder.companyname = (TextView) view.findViewById(R.id.tv5);
			holder.level = (TextView) view.findViewById(R.id.tv3);
			holder.selected = (CheckBox) view.findViewById(R.id.selected);
			holder.state = (TextView) view.findViewById(R.id.tv4);
			
			// An unfocusable checkbox lets the row itself still receive list item clicks.
			holder.selected.setFocusable(false);
			
			int sumWeight = 0;
			// The weights go in this order: logo, name, level, state, and the checkbox's parent
			// container.
			int[] allot = (int[])parent.getTag();
			
			if(null != allot && allot.length == 5)
			{
				// 比例调整
				((LinearLayout.LayoutParams)holder.sign.getLayoutParams()).weight = allot[0]; 
				sumWeight += allot[0];
				((LinearLayout.LayoutParams)holder.companyname.getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LinearLayout.LayoutParams)holder.level.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams)holder.state.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LinearLayout.LayoutParams)((ViewGroup) holder.selected.getParent()).getLayoutParams()).weight = allot[4];
				sumWeight += allot[4];
				
				((LinearLayout)view).setWeightSum(sumWeight);
			}
			
			convertView = view;

			convertView.setTag(holder);
		} else
		{
			holder = (DefaultHolder) convertView.getTag();
		}

		holder.selected.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// 通知列表中的复选框被点击
				Client.getInstance( ).notifyObservers( KEYS.KEY_NET_BRAND_VERIFY_LIST_CHECKED, 0, null );
			}
		});
		
		// Writes the box's state back onto the member, so the selection survives row recycling and
		// getSelItems can read it.
		holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						if (isChecked)
						{
							_data.get(index).setSelect(true);
						}else{
							_data.get(index).setSelect(false);
						}
						
					}
		});
		

		MembersData data = _data.get(index);
				
				
		if (data != null)
		{
			holder.sign.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.CompanyLogo));
			
			holder.companyname.setText(String.valueOf(data.CompanyName));
						
			holder.level.setText("LV" + String.valueOf(data.CompanyLevel));
			
			// Online 0 shows the offline label in red and 1 shows the online label in green. Any
			// other value shows the offline label followed by the number and a day unit; for
			// example, 5 gives the label, " 5" and the unit.
			if(data.Online == 0)
			{
				holder.state.setText(CHECK_STATE_STR[1]);
				holder.state.setTextColor(CHECK_STATE_COLOR[1]);
			}
			if (data.Online == 1)
			{
				holder.state.setText(CHECK_STATE_STR[0]);
				holder.state.setTextColor(CHECK_STATE_COLOR[0]);
				
			}else if(data.Online != 0 && data.Online != 1)
			{
	            holder.state.setText(CHECK_STATE_STR[1]
	                                                 + " "
	                                                 + data.Online
	                                                 + ResMgr.getInstance()
	                                                 .getString(R.string.lan_commerce_type_tag_commerce_unit_day));
	            holder.state.setTextColor(CHECK_STATE_COLOR[1]);
				
			}
			
            holder.selected.setChecked(data.isSelect());
			
			
		}

		return convertView;
	}

	/**
	 * An unknown type makes every comparison 0, so the stable sort keeps the current order; the
	 * list is redrawn either way.
	 */
	public void setDataSort(String type, boolean state)
	{
		BrandApprovalListComparator comp = new BrandApprovalListComparator(type, state);
		if (_data != null)
		{
			Collections.sort(_data, comp);
		}
		notifyDataSetChanged();
	}

	private class BrandApprovalListComparator implements Comparator<MembersData>
	{

		private String _type;
		private boolean _state;

		public BrandApprovalListComparator(String type, boolean state)
		{
			_type = type;
			_state = state;
		}

		@Override
		public int compare(MembersData lhs, MembersData rhs)
		{
			int i = 0;
			if (_type.equals("Level"))
			{
				int lhLevel = lhs.CompanyLevel;
				int rhLevel = rhs.CompanyLevel;
				// With state true the ascending order is reversed. For example, levels 3,1,2
				// become 1,2,3 when false and 3,2,1 when true.
				i = _state ? -sort(lhLevel, rhLevel) : sort(lhLevel, rhLevel);
			} else if (_type.equals("State"))
			{
				// Online is mapped to a rank: 1 becomes 0, 0 becomes 1, 2 stays 2, and any other
				// value keeps rank 0. Ascending order therefore puts online members first, then
				// offline, then value 2.
				int tempTimeL = 0;
				int tempTimeR = 0;
				
				if (lhs.Online == 1)
				{
					tempTimeL = lhs.Online - 1;
				}
				if (rhs.Online == 1)
				{
					tempTimeR = rhs.Online - 1;
				}
				if (lhs.Online == 0)
				{
					tempTimeL = lhs.Online + 1;
				}
				if (rhs.Online == 0)
				{
					tempTimeR = rhs.Online + 1;
				}
				if(lhs.Online == 2)
				{
					tempTimeL = lhs.Online;
				}
				if(rhs.Online == 2)
				{
					tempTimeR = rhs.Online;
				}
				

				
				i = _state ? -sort(tempTimeL, tempTimeR) : sort(tempTimeL, tempTimeR);
			}

			return i;
		}

		private int sort(int lhs, int rhs)
		{
			return lhs > rhs ? 1 : ((lhs == rhs) ? 0 : -1);
		}

	}

	private class DefaultHolder
	{
		ImageView sign;
		TextView companyname;
		TextView level;
		CheckBox selected;
		TextView state;
	}

	/**
	 * 设置数据源
	 * 
	 * @param data
	 */
	public void setData(ArrayList<MembersData> data)
	{
		// Keeps the list itself. Null is allowed, and getCount then reports zero.
		_data = data;
		notifyDataSetChanged();
	}

	/**
	 * 获得数据源
	 * 
	 * @return
	 */
	public ArrayList<MembersData> getList()
	{
		return _data;
	}

	/**
	 * 设置数据源
	 * 
	 * @param list
	 */
	public void setArrData(MembersData[] list)
	{
		if (list != null)
		{
			ArrayList<MembersData> arrayList = new ArrayList<MembersData>(list.length);
			for (MembersData t : list)
			{
				arrayList.add(t);
			}
			setData(arrayList);
		} else
		{
			setData(null);
		}
	}

	public void selectAll()
	{
		if (_data != null)
		{
			// j counts the entries whose flag matches the first entry's. If all match, every flag
			// is flipped, so all selected becomes none and none becomes all; otherwise every entry
			// is selected. For example, flags T,F,T give j=2 of 3, so all become selected.
			int j = 0;
			for (int i = 0; i < _data.size(); i++)
			{

				if(_data.get(0).isSelect() == _data.get(i).isSelect())
				{
					j += 1;
				}
			}
			
			for (int i = 0; i < _data.size(); i++)
			{
				if(j == _data.size())
				{
					if (_data.get(i).isSelect())
					{
						_data.get(i).setSelect(false);
						
					}else{
						_data.get(i).setSelect(true);
					}
				}else{
					_data.get(i).setSelect(true);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 获得当前所选数据项
	 * 
	 * @param result
	 * @return
	 */
	public int getSelItems(List<String> result)
	{
		// Appends to result without clearing it, and returns the number of ids added.
		int count = 0;
		if (_data == null)
		{
			return count;
		}
		for (MembersData t : _data)
		{
			if (t.isSelect())
			{
				String _id = String.valueOf(t.BrandUserId);
				result.add(_id);
				count++;
			}
		}
		return count;
	}

}
