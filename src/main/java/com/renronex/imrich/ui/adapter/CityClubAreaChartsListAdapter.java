/*
 * Feeds a ListView with club area ranking rows built from ClubAreaChartsData: club logo, club
 * name, head name, business icon, map size label, formatted total earnings and rank. Rows arrive
 * through setArrData, which copies the array and passes it to setData. setData replaces the rows
 * only when one side is null and appends otherwise, so repeated setArrData calls pile up rows
 * until clear() passes null. getView reuses the shared city_listcell layout and caches its views
 * in a DefaultHolder. On first inflation it applies five column weights taken from the parent
 * ListView's int[5] tag. setPosition holds the club id to highlight, and tapping a row opens the
 * club info window for that row's club.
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
import com.renronex.imrich.info.city.CityClubAreaChartsInfo.ClubAreaChartsData;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class CityClubAreaChartsListAdapter extends BaseAdapter
{
	/**
	 * Null after clear(), and getCount then reports zero rows.
	 */
	protected ArrayList<ClubAreaChartsData> _data; // 该组数据
	/**
	 * Holds the club id of the highlighted row, compared against ClubId in getView. It is -1 by
	 * default.
	 */
	protected int _position = -1;
	/**
	 * Label string ids indexed by MapSizeId minus one, so size ids 1 to 10 map to these ten
	 * entries in order.
	 */
	private int[] _size = {R.string.lan_commerce_type_tag_Size1, R.string.lan_commerce_type_tag_Size2,
			R.string.lan_commerce_type_tag_Size3, R.string.lan_commerce_type_tag_Size4, R.string.lan_commerce_type_tag_Size5,
			R.string.lan_commerce_type_tag_Size6, R.string.lan_commerce_type_tag_Size7, R.string.lan_commerce_type_tag_Size8,
			R.string.lan_commerce_type_tag_Size9, R.string.lan_commerce_type_tag_Size10};
	protected Context _context = null; // 主程序的上下文Activity
	                                   
	/**
	 * 构造一个ListAdapter
	 */
	public CityClubAreaChartsListAdapter(Context context)
	{
		this._context = context;
		// Leaves _data null, so the list starts empty and the first setArrData sets the rows
		// rather than appending them.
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
		final ClubAreaChartsData data = _data.get(position);
		DefaultHolder holder = null;
		if (convertView == null)
		{
			holder = new DefaultHolder();
			holder.ll = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headIV = (ImageView)holder.ll.findViewById(R.id.headPortraitIV);
			holder.chairmanclub = (RelativeLayout)holder.ll.findViewById(R.id.chairmanclub);
			holder.businessIco = (ImageView)holder.ll.findViewById(R.id.businessIco);
			// The cell's club2 view shows the head's name here and its chairmanTV view shows the
			// club name. This is the reverse of the car ranking's use of the same layout.
			holder.chairmanTV = (TextView)holder.ll.findViewById(R.id.club2); // 俱乐部会长
			holder.clubName = (TextView)holder.ll.findViewById(R.id.chairmanTV); // 俱乐部名称
			holder.areaSizeTV = (TextView)holder.ll.findViewById(R.id.coceralTV);
			holder.areaIncomeTV = (TextView)holder.ll.findViewById(R.id.presidentTV);
			holder.rankingTV = (TextView)holder.ll.findViewById(R.id.rankingTV);
			
			// Weights are set only when a row is first inflated. Example: {1,3,2,2,1} sums to 9,
			// so the area size column takes 2/9 of the row's width.
			int[] allot = (int[])parent.getTag();
			if (allot != null && allot.length == 5)
			{
				int sum = 0;
				
				LinearLayout.LayoutParams headLP = (LinearLayout.LayoutParams)holder.headIV.getLayoutParams();
				headLP.weight = allot[0];
				sum += allot[0];
				
				LinearLayout.LayoutParams chaLP = (LinearLayout.LayoutParams)holder.chairmanclub.getLayoutParams();
				chaLP.weight = allot[1];
				sum += allot[1];
				
				LinearLayout.LayoutParams areaSizeLP = (LinearLayout.LayoutParams)holder.areaSizeTV.getLayoutParams();
				areaSizeLP.weight = allot[2];
				sum += allot[2];
				
				LinearLayout.LayoutParams cprLP = (LinearLayout.LayoutParams)holder.areaIncomeTV.getLayoutParams();
				cprLP.weight = allot[3];
				sum += allot[3];
				
				LinearLayout.LayoutParams ranLP = (LinearLayout.LayoutParams)holder.rankingTV.getLayoutParams();
				ranLP.weight = allot[4];
				sum += allot[4];
				
				// 设置权重总值，否则weight无效
				holder.ll.setWeightSum(sum);
			}
			
			convertView = holder.ll;
			convertView.setTag(holder);
		}
		else
		{
			holder = (DefaultHolder)convertView.getTag();
		}
		// Re-registered on every bind so the tap uses the row's current position, not the position
		// of the row this view was first built for.
		holder.ll.setOnClickListener(new View.OnClickListener()
		{
			private int idx = position;
			
			@Override
			public void onClick(View v)
			{
				String clubId = String.valueOf(_data.get(idx).ClubId);
				// Opens the club info window for this club, sized to the full screen rather than
				// the panel size the player window uses.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_LOOK_INFO, ClubExplain.class, clubId,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		});
		
		// Matched by club id. Both branches reset the background, so a recycled row drops any
		// earlier highlight.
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
			// Characters 12 and 13 of ClubLogo pick the image under images/club/, so ClubLogo
			// needs at least 14 characters.
			DrawableUtils.setImageViewBackground(holder.headIV, "images/club/" + data.ClubLogo.substring(12, 14), 1);
			holder.clubName.setText(data.ClubName);
			/* 俱乐部会长名称-START */
			if (data.ClubHeadName == null)
			{
				// A null head name shows the shared placeholder string instead.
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
				// A non-zero BusinessType picks its own icon file. For example, type 3 loads
				// images/businessroad/icon_3.png.
				holder.businessIco.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets(
						"images/businessroad/icon_" + data.BusinessType + ".png"));
				holder.businessIco.setVisibility(View.VISIBLE);
			}
			else
			{
				// Type 0 still loads icon_1 but hides it. INVISIBLE, unlike GONE, keeps the icon's
				// space in the layout.
				holder.businessIco.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/icon_1.png"));
				holder.businessIco.setVisibility(View.INVISIBLE);
			}
			/* 商圈信息-END */
			
			// 城市-面积
			if (data.MapSizeId == null)
			{
				holder.areaSizeTV.setText("Size" + "null");
			}
			else
			{
				// MapSizeId is parsed and shifted to a zero-based index, so it must be between 1
				// and 10. For example, "4" reads _size[3], the Size4 label.
				holder.areaSizeTV.setText(ResMgr.getInstance().getString(_size[Integer.valueOf(data.MapSizeId) - 1]));
			}
			// 总收入
			holder.areaIncomeTV.setText(Utils.moneyFormat(data.ClubTotalEarn));
			// 排名
			holder.rankingTV.setText(data.NowNum);
		}
		return convertView;
	}
	
	public void setPosition(int _position)
	{
		this._position = _position;
		// Redraws the list so the highlight follows the new club id.
		notifyDataSetChanged();
	}
	
	/**
	 * 设置数据，已有数据时追加
	 */
	public void setData(ArrayList<ClubAreaChartsData> list)
	{
		// Replaces the rows when no list is held yet or when clearing, and appends otherwise. For
		// example, with rows [A,B], setData([C]) gives [A,B,C], while setData(null) empties the
		// old list and leaves _data null.
		if (_data == null || list == null)
		{
			if (_data != null)
			{
				// Empties the old list object too, so a list obtained earlier through getList also
				// becomes empty.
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
	
	public ArrayList<ClubAreaChartsData> getList()
	{
		// Returns the live list, so changes made through it skip notifyDataSetChanged.
		return _data;
	}
	
	/**
	 * 按数组设置当前 Adapter 的数据
	 */
	public void setArrData(ClubAreaChartsData[] list)
	{
		if (list != null)
		{
			// Copies into a fresh list, which setData either keeps as _data or appends from.
			ArrayList<ClubAreaChartsData> data = new ArrayList<ClubAreaChartsData>(list.length);
			for (ClubAreaChartsData t : list)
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
		TextView areaSizeTV;
		TextView areaIncomeTV;
		TextView rankingTV;
		/**
		 * Business icon, hidden but still laid out when BusinessType is 0.
		 */
		ImageView businessIco;
	}
}
