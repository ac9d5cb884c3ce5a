/*
 * Feeds a ListView with club building ranking rows built from ClubBuildingChartsData: club logo,
 * club name, head name, business icon, building count, total building population and rank.
 * setArrData copies the array and passes it to setData. setData appends onto existing rows and
 * replaces them only when no list is held yet or when clear() passes null. getView inflates the
 * shared city_listcell layout only for a fresh row and sets five column weights from the parent's
 * int[5] tag at that point. It rebinds the text, the highlight and the click listener on every
 * call. setPosition picks a club id to highlight, and a tap opens that club's info window.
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
import com.renronex.imrich.info.city.CityClubBuildingChartsInfo.ClubBuildingChartsData;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;

public class CityClubBuildingChartsListAdapter extends BaseAdapter
{
	/**
	 * Null after clear(), and getCount then reports zero rows.
	 */
	protected ArrayList<ClubBuildingChartsData> _data; // 该组数据
	/**
	 * Holds the club id of the highlighted row, not a list index. It is -1 until setPosition is
	 * called.
	 */
	protected int _position = -1;
	protected Context _context = null; // 主程序的上下文Activity
	                                   
	/**
	 * 构造一个ListAdapter
	 */
	public CityClubBuildingChartsListAdapter(Context context)
	{
		this._context = context;
		// Leaves _data null, so the first setArrData sets the rows instead of appending them.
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
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ClubBuildingChartsData data = _data.get(position);
		DefaultHolder holder = null;
		if (convertView == null)
		{
			holder = new DefaultHolder();
			holder.ll = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headIV = (ImageView)holder.ll.findViewById(R.id.headPortraitIV);
			holder.businessIco = (ImageView)holder.ll.findViewById(R.id.businessIco);
			// Here club2 shows the head's name and chairmanTV shows the club name, matching the
			// club area ranking.
			holder.chairmanTV = (TextView)holder.ll.findViewById(R.id.club2); // 俱乐部会长
			holder.clubName = (TextView)holder.ll.findViewById(R.id.chairmanTV); // 俱乐部名称
			holder.chairmanclub = (RelativeLayout)holder.ll.findViewById(R.id.chairmanclub);
			holder.buildingNumTV = (TextView)holder.ll.findViewById(R.id.coceralTV);
			holder.personTV = (TextView)holder.ll.findViewById(R.id.presidentTV);
			holder.rankingTV = (TextView)holder.ll.findViewById(R.id.rankingTV);
			
			// A fresh row takes its column weights from the parent's tag, which must be null or an
			// int[]. Only an array of exactly five entries is applied.
			int[] allot = (int[])parent.getTag();
			if (allot != null && allot.length == 5)
			{
				// Example: {1,3,2,2,1} gives a sum of 9, so the building count column takes 2/9 of
				// the row's width.
				int sum = 0;
				
				LinearLayout.LayoutParams headLP = (LinearLayout.LayoutParams)holder.headIV.getLayoutParams();
				headLP.weight = allot[0];
				sum += allot[0];
				
				LinearLayout.LayoutParams chaLP = (LinearLayout.LayoutParams)holder.chairmanclub.getLayoutParams();
				chaLP.weight = allot[1];
				sum += allot[1];
				
				LinearLayout.LayoutParams buildingNumLP = (LinearLayout.LayoutParams)holder.buildingNumTV.getLayoutParams();
				buildingNumLP.weight = allot[2];
				sum += allot[2];
				
				LinearLayout.LayoutParams cprLP = (LinearLayout.LayoutParams)holder.personTV.getLayoutParams();
				cprLP.weight = allot[3];
				sum += allot[3];
				
				LinearLayout.LayoutParams ranLP = (LinearLayout.LayoutParams)holder.rankingTV.getLayoutParams();
				ranLP.weight = allot[4];
				sum += allot[4];
				
				// 设置权重总值，否则weight无效
				holder.ll.setWeightSum(sum);
			}
			
			convertView = holder.ll;
			// Caching the holder on the row lets a recycled view skip the findViewById lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (DefaultHolder)convertView.getTag();
		}
		// Re-registered on every bind so a recycled row opens the club at its current position.
		holder.ll.setOnClickListener(new View.OnClickListener()
		{
			private int idx = position;
			
			@Override
			public void onClick(View v)
			{
				// The id is read from _data at tap time, using the row now stored at idx.
				String clubId = String.valueOf(_data.get(idx).ClubId);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_LOOK_INFO, ClubExplain.class, clubId,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		
		// Highlight is matched by club id. Both branches set the background so a recycled row
		// loses a stale highlight.
		if (data.ClubId == _position)
		{
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		}
		else
		{
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		
		if (data != null)
		{
			// Characters 12 and 13 of ClubLogo choose the image under images/club/, so ClubLogo
			// must have at least 14 characters.
			DrawableUtils.setImageViewBackground(holder.headIV, "images/club/" + data.ClubLogo.substring(12, 14), 1);
			holder.clubName.setText(data.ClubName);
			/* 俱乐部会长名称-START */
			if (data.ClubHeadName.equals(""))
			{
				// An empty head name shows the placeholder string. ClubHeadName has to be non-null
				// here, since equals is called on it.
				holder.chairmanTV.setText(ResMgr.getInstance().getString(R.string.pub_nothing));
			}
			else
			{
				holder.chairmanTV.setText(data.ClubHeadName);
			}
			holder.chairmanTV.setVisibility(View.VISIBLE);
			/* 俱乐部会长名称-END */
			/* 商圈信息-START */
			if (data.BusinessType != 0)
			{
				// A non-zero BusinessType selects icon_<type>.png. For example, type 2 loads
				// images/businessroad/icon_2.png.
				holder.businessIco.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets(
						"images/businessroad/icon_" + data.BusinessType + ".png"));
				holder.businessIco.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.businessIco.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/icon_1.png"));
				// Type 0 loads icon_1 but hides it, and INVISIBLE keeps the icon's space in the
				// row.
				holder.businessIco.setVisibility(View.INVISIBLE);
			}
			/* 商圈信息-END */
			
			holder.buildingNumTV.setText(data.BuildingNum);// 建筑数量
			holder.personTV.setText(data.BuildingTotalPop);// 建筑总人口
			holder.rankingTV.setText(data.NowNum);// 排名
		}
		return convertView;
	}
	
	public void setPosition(int _position)
	{
		this._position = _position;
		// Redraws the list so the row with the matching club id shows the selected background.
		notifyDataSetChanged();
	}
	
	/**
	 * 设置数据，已有数据时追加
	 */
	public void setData(ArrayList<ClubBuildingChartsData> list)
	{
		// Replaces the rows when no list is held or when clearing, and appends otherwise. For
		// example, rows [A] plus setData([B,C]) give [A,B,C].
		if (_data == null || list == null)
		{
			if (_data != null)
			{
				// Clears the old list object in place, so a list handed out by getList empties as
				// well.
				_data.clear();
			}
			_data = list;
		}
		else
		{
			_data.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	public ArrayList<ClubBuildingChartsData> getList()
	{
		// Returns the live list, so edits made through it skip notifyDataSetChanged.
		return _data;
	}
	
	/**
	 * 按数组设置当前 Adapter 的数据
	 */
	public void setArrData(ClubBuildingChartsData[] list)
	{
		if (list != null)
		{
			// Copies into a new list, which setData either keeps or appends from.
			ArrayList<ClubBuildingChartsData> data = new ArrayList<ClubBuildingChartsData>(list.length);
			for (ClubBuildingChartsData t : list)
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
	 * 默认的 Holder
	 */
	private class DefaultHolder
	{
		LinearLayout ll;
		ImageView headIV;
		TextView clubName; // 俱乐部名称
		TextView chairmanTV;
		RelativeLayout chairmanclub;
		TextView buildingNumTV;// 建筑数量
		TextView personTV;// 建筑总人口
		TextView rankingTV;
		ImageView businessIco;// 商圈信息
	}
}
