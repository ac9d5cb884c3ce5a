/*
 * Fills the rows of the city income ranking list, using the same city_listcell layout. Each
 * IncomeChartsData entry shows photo, nickname, company level, formatted earnings, current rank
 * and a rank-change cell. getView creates a DefaultHolder once per inflated row, keeps it in the
 * row's tag and applies five weights from an int[5] tag on the parent. setArrData replaces the
 * data with a copy of an array, and appendArrData adds a copy at the front or the end. setPosition
 * stores the value that picks the highlighted row, and clicking a row opens that player's
 * namecard.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.city.CityIncomeChartsInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class CityIncomeChartsListAdapter extends BaseAdapter
{
	protected Context _context;
	protected ArrayList<CityIncomeChartsInfo.IncomeChartsData> _data;		// 数据
	/**
	 * getView compares this value with each entry's UserId, so it holds a user id, not a list
	 * index. The starting value -1 highlights no row unless an entry has that id.
	 */
	protected int _position = -1;		// 当前选中项
	/**
	 * Index 0 is used for RankState 1 and for unlisted states, and index 1 for RankState 2.
	 */
	protected  int RANK_ICO[] = new int[]{R.drawable.charts_ico_rise, R.drawable.charts_ico_descend};
	public CityIncomeChartsListAdapter(Context context)
	{
		this._context = context;
		this.clear();
	}
	
	public void clear()
	{
		this.setArrData(null);
	}
	
	@Override
	public int getCount()
	{
		return (this._data != null) ? this._data.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return (this._data == null) ? null : this._data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index = position;
		CityIncomeChartsInfo.IncomeChartsData data = this._data.get(position);
		DefaultHolder holder;
		if(convertView == null)
		{
			holder = new DefaultHolder();
			holder.ll = (LinearLayout)LayoutInflater.from(this._context).inflate(R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headIV = (ImageView) holder.ll.findViewById(R.id.headPortraitIV);		// 头像
			holder.chairmanclub = (RelativeLayout) holder.ll.findViewById(R.id.chairmanclub);
			holder.chairmanTV  = (TextView)holder.ll.findViewById(R.id.chairmanTV);		//名字chairmanTV
			holder.levelTV = (TextView)holder.ll.findViewById(R.id.club2);	//级别club2	
			holder.CompanyEarnTV= (TextView)holder.ll.findViewById(R.id.coceralTV);//公司现金流coceralTV
			holder.rankingTV   	= (TextView)holder.ll.findViewById(R.id.rankingTV);//名次
			holder.rankingschangeTV = (TextView)holder.ll.findViewById(R.id.rankingschangeTV);//升降
			
			// The weights go to head, name block, earnings, rank and rank change, so {1,3,3,1,2}
			// gives weightSum 10. Without a five-element tag, the layout's own weights stay.
			int al[] = (int[])parent.getTag();	
			int allAllotSum = 0;
			if(al != null && al.length == 5){
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.headIV.getLayoutParams();		
				lp.weight = al[0];		allAllotSum += al[0];

				lp = (LinearLayout.LayoutParams)holder.chairmanclub.getLayoutParams();
				lp.weight = al[1];		allAllotSum += al[1];
				
				lp = (LinearLayout.LayoutParams)holder.CompanyEarnTV.getLayoutParams();
				lp.weight = al[2];		allAllotSum += al[2];
				
				lp = (LinearLayout.LayoutParams)holder.rankingTV.getLayoutParams();
				lp.weight = al[3];		allAllotSum += al[3];
		
				lp = (LinearLayout.LayoutParams)holder.rankingschangeTV.getLayoutParams();
				lp.weight = al[4];		allAllotSum += al[4];
				
				holder.ll.setWeightSum(allAllotSum);
			}
			convertView = (View)holder.ll;
			convertView.setTag(holder);	
		}
		else
		{
			holder = (DefaultHolder)convertView.getTag();
		}
		
			// The anonymous class copies index into its own field in an instance initializer.
			// onClick reads _data when clicked, so it uses the list as it stands then.
			holder.ll.setOnClickListener(new OnClickListener() { 
				int idx;
				{
					idx = index;
				}
				public void onClick(View v) { 		
					// popup the namecard view
					String PlayerId = String.valueOf(_data.get(idx).UserId); 
					PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, 
					PlayerId, Global.panelWidth, Global.panelHeight, 0, true, true, false); 
				} 
			}); 
			
			// The background is set on every bind, so a recycled row does not keep the highlight
			// of an earlier entry.
			if(data.UserId == _position ){
				holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
			}else{
				holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			}
			
		if(data != null)
		{
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.Photo));
			holder.chairmanTV.setVisibility(View.VISIBLE);
			// An empty NickName shows the pub_nothing string instead. NickName must not be null at
			// this point.
			if(data.NickName.equals("")){
				holder.chairmanTV.setText(ResMgr.getInstance().getString(R.string.pub_nothing));
			}else{
				holder.chairmanTV.setText(data.NickName);
			}
			
			holder.levelTV.setText(data.CompanyLevel);
			holder.levelTV.setVisibility(View.VISIBLE);
			holder.CompanyEarnTV.setText(Utils.moneyFormat(data.CompanyEarn));
			holder.rankingTV.setText(String.valueOf(data.NowNum));		
			// RankState 1 shows RankNum with icon 0, 2 shows RankNum with icon 1, and 3 shows "--"
			// with no icon. Any other value shows the in-list tag text with icon 0.
			if(data.RankState== 1){
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(RANK_ICO[0], 0, 0, 0);
			}else if(data.RankState== 2){
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(RANK_ICO[1], 0, 0, 0);
			}else if(data.RankState== 3){
				holder.rankingschangeTV.setText("--");
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else{
				holder.rankingschangeTV.setText(R.string.lan_ranklist_type_tag_inlist);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(RANK_ICO[0], 0, 0, 0);
			}
		}
		return convertView;
	};


	
    private class DefaultHolder
    {
    	LinearLayout ll;
    	
		ImageView headIV;			// 头像
		RelativeLayout chairmanclub;
		TextView chairmanTV;//名字
		TextView levelTV;//等级
		TextView CompanyEarnTV;//公司现金流
		TextView rankingTV;//名次
		TextView rankingschangeTV;//升降
    }
    
    public void setPosition(int position)
	{
    	this._position = position;
	    this.notifyDataSetChanged();
	}
    
	/**
	 * Stores the list object without copying, and null leaves the list empty.
	 */
	private void setData(ArrayList<CityIncomeChartsInfo.IncomeChartsData> list)
	{
		this._data = list;
		this.notifyDataSetChanged();
	}
	
	private void appendData(ArrayList<CityIncomeChartsInfo.IncomeChartsData> list, boolean fount)
	{
		// When fount is true, the entries go before the existing ones, otherwise after them. If
		// either list is null nothing is added, but the list is still notified.
		if(list != null && this._data != null)
		{
			if(fount)
				this._data.addAll(0, list);
			else
				this._data.addAll(list);
		}			
		this.notifyDataSetChanged();
	}
	
	public ArrayList<CityIncomeChartsInfo.IncomeChartsData> getList()
	{
		return this._data;
	}
	
	public void setArrData(CityIncomeChartsInfo.IncomeChartsData[] list)
	{
		if(list == null)			setData(null);
		else
		{
			ArrayList<CityIncomeChartsInfo.IncomeChartsData> arrayList = new ArrayList<CityIncomeChartsInfo.IncomeChartsData>(list.length);
			for(CityIncomeChartsInfo.IncomeChartsData t : list)
			{
				arrayList.add(t);
			}
			setData(arrayList);
		}
	}
	
	public void appendArrData(CityIncomeChartsInfo.IncomeChartsData[] list, boolean fount)
	{
		// A null array is ignored. Until setArrData has stored a list, _data is null and appended
		// entries are dropped.
		if(list == null)			return;
		else
		{
			ArrayList<CityIncomeChartsInfo.IncomeChartsData> arrayList = new ArrayList<CityIncomeChartsInfo.IncomeChartsData>(list.length);
			for(CityIncomeChartsInfo.IncomeChartsData t : list)
			{
				arrayList.add(t);
			}
			appendData(arrayList, fount);
		}
	}
}
