/*
 * Feeds a ListView with car ranking rows built from CarChartsData, each showing an avatar,
 * nickname, company, car count, formatted total car value and rank. Callers load rows with
 * setArrData, which replaces them, or with appendArrData, which adds them at the front or the
 * back; both paths end in notifyDataSetChanged so the list redraws. getView inflates city_listcell
 * only for a fresh row and caches its child views in a DefaultHolder. On that first inflation it
 * also sizes the five columns from an int[5] weight array that the parent ListView carries as its
 * tag. setPosition stores the user id whose row gets the selected background, and tapping a row
 * opens the other-player window for that row's user.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.city.CityCarChartsInfo.CarChartsData;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class CityCarChartsListAdapter extends BaseAdapter
{
	/**
	 * Backing rows. clear() sets this to null, and getCount then reports zero rows.
	 */
	protected ArrayList<CarChartsData> _data; // 该组数据
	/**
	 * Holds the user id of the highlighted row, not a list index. It stays -1 until setPosition is
	 * called.
	 */
	protected int _position = -1;
	protected Context _context = null; // 主程序的上下文Activity
	                                   
	/**
	 * 构造一个ListAdapter
	 */
	public CityCarChartsListAdapter(Context context)
	{
		this._context = context;
		// Starts with no data, so getCount returns 0 before any rows are set.
		clear();
	}
	
	/**
	 * 清除所有数据
	 */
	public void clear()
	{
		setArrData(null);
	}
	
	@Override
	public int getCount()
	{
		return (_data != null) ? _data.size() : 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		return (_data == null) ? null : _data.get((position));
	}
	
	@Override
	public long getItemId(int position)
	{
		// The index doubles as the id, so after a front insert through appendArrData every
		// existing row's id shifts.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final CarChartsData data = _data.get(position);
		DefaultHolder holder = null;
		// Only a fresh row is inflated and weighted. A recycled convertView already carries its
		// holder and the weights it got when it was first built.
		if (convertView == null)
		{
			holder = new DefaultHolder();
			holder.ll = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headIV = (ImageView)holder.ll.findViewById(R.id.headPortraitIV);
			holder.chairmanclub = (RelativeLayout)holder.ll.findViewById(R.id.chairmanclub);
			holder.chairmanTV = (TextView)holder.ll.findViewById(R.id.chairmanTV); // 董事长
			holder.companyNameTV = (TextView)holder.ll.findViewById(R.id.club2);
			holder.carNumTV = (TextView)holder.ll.findViewById(R.id.coceralTV);
			holder.carValueTV = (TextView)holder.ll.findViewById(R.id.presidentTV);
			holder.rankingTV = (TextView)holder.ll.findViewById(R.id.rankingTV);
			
			// The parent's tag must be null or an int[]. Any tag that is not an array of exactly
			// five weights leaves the layout's own weights in place.
			int[] allot = (int[])parent.getTag();
			if (allot != null && allot.length == 5)
			{
				// Example: allot {2,3,2,2,1} gives a sum of 10, so the avatar gets 2/10 of the
				// row's width and the nickname block gets 3/10.
				int sum = 0;
				
				LinearLayout.LayoutParams headLP = (LinearLayout.LayoutParams)holder.headIV.getLayoutParams();
				headLP.weight = allot[0];
				sum += allot[0];
				
				LinearLayout.LayoutParams chaLP = (LinearLayout.LayoutParams)holder.chairmanclub.getLayoutParams();
				chaLP.weight = allot[1];
				sum += allot[1];
				
				LinearLayout.LayoutParams carNumLP = (LinearLayout.LayoutParams)holder.carNumTV.getLayoutParams();
				carNumLP.weight = allot[2];
				sum += allot[2];
				
				LinearLayout.LayoutParams cprLP = (LinearLayout.LayoutParams)holder.carValueTV.getLayoutParams();
				cprLP.weight = allot[3];
				sum += allot[3];
				
				LinearLayout.LayoutParams ranLP = (LinearLayout.LayoutParams)holder.rankingTV.getLayoutParams();
				ranLP.weight = allot[4];
				sum += allot[4];
				
				// 设置权重总值，否则weight无效
				holder.ll.setWeightSum(sum);
			}
			
			convertView = holder.ll;
			// Storing the holder on the row lets later calls skip all the findViewById lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (DefaultHolder)convertView.getTag();
		}
		// Re-registered on every bind, so a recycled row opens the player at its current position
		// rather than the position it was first built for.
		holder.ll.setOnClickListener(new View.OnClickListener()
		{
			private int idx = position;
			
			@Override
			public void onClick(View v)
			{
				// Reads _data when the tap happens, so it uses whatever row is stored at idx at
				// that moment.
				String PlayerId = String.valueOf(_data.get(idx).UserId);
				PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, PlayerId, Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}
		});
		
		// Selection is matched by user id. Both branches set the background, so a recycled row
		// never keeps an earlier highlight.
		if (data.UserId == _position)
		{
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		}
		else
		{
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		
		if (data != null)
		{
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.Photo));
			
			// 董事长
			holder.chairmanTV.setText(data.NickName);
			// 公司名称
			holder.companyNameTV.setText(data.CompanyName);
			// Made visible on every bind because all three ranking adapters share the
			// city_listcell layout.
			holder.companyNameTV.setVisibility(View.VISIBLE);
			// 车辆数量
			holder.carNumTV.setText(data.CarNum);
			// 车辆总价值
			holder.carValueTV.setText(Utils.moneyFormat(data.CarTotalPrice));
			// 排名
			holder.rankingTV.setText(data.NowNum);
		}
		return convertView;
	}
	
	public void setPosition(int _position)
	{
		this._position = _position;
		// Redraws the list so the highlight moves to the row whose user id matches.
		notifyDataSetChanged();
	}
	
	/**
	 * 内部设置数据的函数
	 */
	private void setData(ArrayList<CarChartsData> list)
	{
		// Keeps the list itself rather than a copy, so appendData later grows this same list.
		_data = list;
		notifyDataSetChanged();
	}
	
	private void appendData(ArrayList<CarChartsData> list, boolean fount)
	{
		// Appending needs existing data. When _data is null, for example after clear(), the new
		// rows are dropped but the list is still refreshed.
		if (list != null && _data != null)
		{
			if (fount)
			{
				// When fount is true the whole batch goes ahead of the existing rows and keeps its
				// own order. For example, rows [C,D] plus a batch [A,B] become [A,B,C,D].
				_data.addAll(0, list);
			}
			else
			{
				_data.addAll(list);
			}
		}
		notifyDataSetChanged();
	}
	
	public ArrayList<CarChartsData> getList()
	{
		// Returns the live list, so changes made through it bypass notifyDataSetChanged.
		return _data;
	}
	
	/**
	 * 按数组设置当前 Adapter 的数据
	 */
	public void setArrData(CarChartsData[] list)
	{
		if (list != null)
		{
			// Copies the array into a new, growable list that the adapter then keeps as _data.
			ArrayList<CarChartsData> data = new ArrayList<CarChartsData>(list.length);
			for (CarChartsData t : list)
			{
				data.add(t);
			}
			setData(data);
		}
		else
		{
			// 清除数据
			setData(null);
		}
	}
	
	/**
	 * A null array is ignored entirely and triggers no refresh.
	 */
	public void appendArrData(CarChartsData[] list, boolean fount)
	{
		if (list != null)
		{
			ArrayList<CarChartsData> data = new ArrayList<CarChartsData>(list.length);
			for (CarChartsData t : list)
			{
				data.add(t);
			}
			appendData(data, fount);
		}
	}
	
	/**
	 * 默认的 Holder
	 */
	private class DefaultHolder
	{
		/**
		 * Root of the row. Its tag points back to this holder.
		 */
		LinearLayout ll;
		ImageView headIV;
		TextView chairmanTV;
		TextView companyNameTV;
		RelativeLayout chairmanclub;
		TextView carNumTV;
		TextView carValueTV;
		TextView rankingTV;
	}
}
