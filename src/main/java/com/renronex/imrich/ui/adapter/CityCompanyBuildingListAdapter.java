/*
 * Feeds a list view with company building ranking rows. It is built like the club chart adapter:
 * rows are inflated from the same cell layout, views are cached in a holder, and optional five
 * column weights come from the parent's tag. Each entry shows its photo, nickname, company name,
 * building count, formatted total and current rank, and a click opens another player's window for
 * its UserId. setArrData replaces the list, appendArrData adds to its front or end, and each
 * change calls notifyDataSetChanged.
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
import com.renronex.imrich.info.city.CityCompanyBuildingInfo.BuildingChartsData;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class CityCompanyBuildingListAdapter extends BaseAdapter  
{
	protected ArrayList<BuildingChartsData> _data; 
	protected Context _context;
	/**
	 * Compared with each entry's UserId to choose the selected background; it is -1 until
	 * setPosition is called.
	 */
	protected int _position=-1;
	
	public CityCompanyBuildingListAdapter(Context context)
	{
		_context=context;
		// Leaves _data null, so getCount returns 0 until data arrives.
		clear();
	}
	
	public void clear()
	{
		setArrData(null);
	}

	@Override
	public int getCount() 
	{
		return _data!=null?_data.size():0;
	}

	@Override
	public Object getItem(int position) 
	{
		return _data==null?null:_data.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final int index = position;
		BuildingChartsData data = _data.get(index);
		DefaultHolder holder;
		if (convertView==null){
			holder = new DefaultHolder();
			
			holder.ll=(LinearLayout)LayoutInflater.from(_context).inflate(R.layout.city_listcell, null,false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.headIV=(ImageView) holder.ll.findViewById(R.id.headPortraitIV);
			holder.chairmanclub=(RelativeLayout) holder.ll.findViewById(R.id.chairmanclub);
			holder.companyNameTV=(TextView) holder.ll.findViewById(R.id.club2);
			holder.chairmanTV=(TextView) holder.ll.findViewById(R.id.chairmanTV);			
			holder.buildingNumTV=(TextView) holder.ll.findViewById(R.id.coceralTV);
			holder.buildingTotalPopTV=(TextView) holder.ll.findViewById(R.id.presidentTV);
			holder.rankingTV=(TextView) holder.ll.findViewById(R.id.rankingTV);			
			
			// Uses the same five-weight scheme for the head, name block, building count, total and
			// rank columns. For example, {2,4,2,2,1} sets weightSum to 11. The weights are applied
			// only to newly inflated rows.
			int[] proportion=(int[]) parent.getTag();
			int allot=0;
			if (proportion!=null && proportion.length==5){
				((LinearLayout.LayoutParams)holder.headIV.getLayoutParams()).weight=proportion[0];					
				allot+=proportion[0];
				((LinearLayout.LayoutParams)holder.chairmanclub.getLayoutParams()).weight=proportion[1];
				allot+=proportion[1];
				((LinearLayout.LayoutParams)holder.buildingNumTV.getLayoutParams()).weight=proportion[2];
				allot+=proportion[2];				
				((LinearLayout.LayoutParams)holder.buildingTotalPopTV.getLayoutParams()).weight=proportion[3];
				allot+=proportion[3];
				((LinearLayout.LayoutParams)holder.rankingTV.getLayoutParams()).weight=proportion[4];
				allot+=proportion[4];
				holder.ll.setWeightSum(allot);
			}
			convertView=holder.ll;
			convertView.setTag(holder);
		} else {
			holder=(DefaultHolder)convertView.getTag();
		}
		// Rebound every time, so a reused row opens the player at its current index, read from
		// _data at click time.
		holder.ll.setOnClickListener(new View.OnClickListener(){
			private int idx;			
			{
				idx=index;
			}
			@Override
			public void onClick(View v) {
				String PlayerId=String.valueOf(_data.get(idx).UserId);
				/**
				 * 打开查看其他玩家界面
				 */
				PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class,PlayerId, Global.panelWidth, Global.panelHeight, 0, true, true, false);
			}				
		});	
		// The default branch clears a selected background left on a recycled row.
		if (data.UserId==_position){
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		} else {
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		//设置list列表结果
		if (data!=null){
	
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.Photo));
			holder.chairmanTV.setText(data.NickName);
			
			holder.companyNameTV.setText(data.CompanyName);
			holder.companyNameTV.setVisibility(View.VISIBLE);
			
			holder.buildingNumTV.setText(data.BuildingNum);
			// BuildingTotalPop goes through Utils.moneyFormat before display, while the other
			// fields are set as they are.
			holder.buildingTotalPopTV.setText(Utils.moneyFormat(data.BuildingTotalPop));
			holder.rankingTV.setText(data.NowNum);		
		}	
		return convertView;
	}
	
	public void setPosition(int position){
		_position=position;
		this.notifyDataSetChanged();
	}	
	
	/**
	 * Keeps the given list as the backing list; with null, getCount returns 0.
	 */
	private void setData(ArrayList<BuildingChartsData> data)
	{
		_data=data;
		this.notifyDataSetChanged();
	}
	
	/**
	 * With foot true the new entries go in at the front, otherwise at the end: [a,b] plus [c]
	 * gives [c,a,b] or [a,b,c]. While _data is null nothing is added, but a redraw is still
	 * requested.
	 */
	private void appendData(ArrayList<BuildingChartsData> data, boolean foot)
	{
		if (data!=null){
			if (_data!=null){
				if (foot){
					_data.addAll(0,data);
				} else {
					_data.addAll(data);
				}
			}
		}
		this.notifyDataSetChanged();
	}
	
	public ArrayList<BuildingChartsData> getList() 
	{
		return _data;
	}
	
	public void setArrData(BuildingChartsData[] data){
		if (data!=null){
			ArrayList<BuildingChartsData> array=new ArrayList<BuildingChartsData>(data.length);
			for(BuildingChartsData td : data){array.add(td);}
			setData(array);
		} else {
			setData(null);
		}
	}
	
	/**
	 * A null array is ignored with no redraw; otherwise it is first copied into a new list.
	 */
	public void appendArrData(BuildingChartsData[] data, boolean foot){
		if (data!=null){
			ArrayList<BuildingChartsData> array=new ArrayList<BuildingChartsData>(data.length);
			for(BuildingChartsData td : data){array.add(td);}
			appendData(array,foot);
		}
	}	
	
	private class DefaultHolder{
		LinearLayout ll;
		ImageView headIV;
		TextView companyNameTV;
		RelativeLayout chairmanclub;
		TextView chairmanTV;
		TextView buildingNumTV;
		TextView buildingTotalPopTV;
		TextView rankingTV;	
	}
	
}
