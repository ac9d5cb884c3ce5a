/*
 * Supplies contribution ranking rows to a list view, one cell per entry, with views cached in a
 * holder tag and reused when the list recycles a row. Each entry shows its photo, nickname,
 * company name, company level, EndowNum and current rank, and clicking a row opens another
 * player's window for that entry's UserId. Entries arrive through setArrData or setData, which
 * replace the list, or appendArrData, which adds to the front or end. Every change calls
 * notifyDataSetChanged so the list redraws. The parent's tag can set five column weights, and
 * setPosition picks which UserId gets the selected background.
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
import com.renronex.imrich.info.city.CityContributionChartsInfo.ContributionChartsData;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;

import java.util.ArrayList;

public class CityContributionChartsListAdapter extends BaseAdapter {
	
	protected ArrayList<ContributionChartsData> _data; 
	protected Context _context;
	/**
	 * Holds a UserId, not a row index, and is -1 until setPosition is called.
	 */
	protected int _position=-1;
	
	public CityContributionChartsListAdapter(Context context){
		_context=context;
		clear();
	}
	
	public void clear(){
		setArrData(null);
	}

	@Override
	public int getCount() {
		return _data!=null?_data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return _data==null?null:_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final int index = position;
		ContributionChartsData data = _data.get(index);
		DefaultHolder holder;
		if (convertView==null){
			holder = new DefaultHolder();
			
			holder.ll=(LinearLayout)LayoutInflater.from(_context).inflate(R.layout.city_listcell, null,false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.headIV=(ImageView) holder.ll.findViewById(R.id.headPortraitIV);
			holder.chairmanclub=(RelativeLayout) holder.ll.findViewById(R.id.chairmanclub);
			holder.chairmanTV=(TextView) holder.ll.findViewById(R.id.chairmanTV);
			holder.companyNameTV=(TextView) holder.ll.findViewById(R.id.club2);
			holder.companyLevelTV=(TextView) holder.ll.findViewById(R.id.coceralTV);
			holder.contributionTV=(TextView) holder.ll.findViewById(R.id.presidentTV);
			holder.rankingTV=(TextView) holder.ll.findViewById(R.id.rankingTV);					
			
			// Weights for the head, name block, level, contribution and rank columns come from a
			// five-int array on the parent's tag, with weightSum set to their total; {1,3,2,2,1}
			// gives 9. Recycled rows keep the weights from their first inflation.
			int[] proportion=(int[]) parent.getTag();
			int allot=0;
			if (proportion!=null && proportion.length==5){
				((LinearLayout.LayoutParams)holder.headIV.getLayoutParams()).weight=proportion[0];					
				allot+=proportion[0];
				((LinearLayout.LayoutParams)holder.chairmanclub.getLayoutParams()).weight=proportion[1];
				allot+=proportion[1];
				((LinearLayout.LayoutParams)holder.companyLevelTV.getLayoutParams()).weight=proportion[2];
				allot+=proportion[2];				
				((LinearLayout.LayoutParams)holder.contributionTV.getLayoutParams()).weight=proportion[3];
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
		// Set on each bind so the click follows the row's current index; the UserId is read from
		// _data when clicked.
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
		// Resets to the default background otherwise, since a recycled row may still show the
		// selected one.
		if (data.UserId==_position){
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		} else {
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		//设置list列表结果
		if (data!=null){
			
			// Asset lookup failures are swallowed. The image view is then cleared so a recycled
			// row does not keep the drawable it last showed.
			try{
				holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.Photo));
			}catch(Exception e){
				holder.headIV.setImageDrawable(null);
			}
			
			holder.chairmanTV.setText(data.NickName);
			holder.companyNameTV.setText(data.CompanyName);
			holder.companyNameTV.setVisibility(View.VISIBLE);
			
			holder.companyLevelTV.setText(data.CompanyLevel);
			holder.contributionTV.setText(data.EndowNum);
			// String.valueOf makes setText take the text overload; if NowNum is an int,
			// setText(int) would read it as a string resource id.
			holder.rankingTV.setText(String.valueOf(data.NowNum));			
			
		}		
			
		
		return convertView;
	}
	
	/**
	 * notifyDataSetChanged rebinds the rows so the highlight moves to the entry with this UserId.
	 */
	public void setPosition(int position){
		_position=position;
		this.notifyDataSetChanged();
	}		
	
	/**
	 * Public here, and it stores the caller's list itself, so changes the caller makes later show
	 * up after the next notify; with null, getCount returns 0.
	 */
	public void setData(ArrayList<ContributionChartsData> data){
		_data=data;
		this.notifyDataSetChanged();
	}
	
	/**
	 * With foot true the new entries go ahead of the current ones, so [a,b] plus [c] becomes
	 * [c,a,b]; with false it becomes [a,b,c]. Nothing is added while _data is null.
	 */
	private void appendData(ArrayList<ContributionChartsData> data, boolean foot){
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
	
	/**
	 * Returns the backing list itself, or null after clear().
	 */
	public ArrayList<ContributionChartsData> getList() {
		return _data;
	}
	
	public void setArrData(ContributionChartsData[] data){
		if (data!=null){
			ArrayList<ContributionChartsData> array=new ArrayList<ContributionChartsData>(data.length);
			for(ContributionChartsData td : data){array.add(td);}
			setData(array);
		} else {
			setData(null);
		}
	}
	
	/**
	 * Null arrays are skipped entirely, with no redraw.
	 */
	public void appendArrData(ContributionChartsData[] data, boolean foot){
		if (data!=null){
			ArrayList<ContributionChartsData> array=new ArrayList<ContributionChartsData>(data.length);
			for(ContributionChartsData td : data){array.add(td);}
			appendData(array,foot);
		}
	}	
	
	private class DefaultHolder{
		LinearLayout ll;
		ImageView headIV;
		RelativeLayout chairmanclub;
		TextView chairmanTV;
		TextView companyNameTV;
		TextView companyLevelTV;
		TextView contributionTV;
		TextView rankingTV;
	}
}
