/*
 * Feeds a list view with club ranking rows, one row per entry, with the row's views cached in a
 * holder stored as the row's tag so recycled rows skip the lookups. Data enters through
 * setArrData, which copies the array into a list and hands it to setData. getView binds each
 * entry's logo, names, business icon, level, rank and rank change, and sets a click handler that
 * opens a club info popup for that entry's ClubId. The parent's tag may carry five column weights,
 * which are applied to freshly inflated rows. setPosition stores an id that getView compares with
 * each entry's UserId to pick the selected background, and every data or selection change calls
 * notifyDataSetChanged.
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
import com.renronex.imrich.info.city.CityClubChartsInfo.ClubChartsData;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;

public class CityClubChartsListAdapter  extends BaseAdapter 
{
	protected ArrayList<ClubChartsData> _data; 
	protected Context _context;
	/**
	 * Rank change icons: index 0 is used for state 1 and for any unlisted state, index 1 for state
	 * 2.
	 */
	protected int[] RANK_ICO = new int[]{R.drawable.charts_ico_rise, R.drawable.charts_ico_descend};
	/**
	 * Compared with each entry's UserId in getView, not with a row index; it is -1 until
	 * setPosition is called.
	 */
	protected int _position=-1;
	
	public CityClubChartsListAdapter(Context context){
		_context=context;
		// Goes through setArrData(null), so _data starts out null and getCount returns 0.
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
		ClubChartsData data = _data.get(index);
		DefaultHolder holder;
		if (convertView==null){
			holder = new DefaultHolder();
			
			holder.ll=(LinearLayout)LayoutInflater.from(_context).inflate(R.layout.city_listcell, null,false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.headIV=(ImageView) holder.ll.findViewById(R.id.headPortraitIV);
			holder.businessIco=(ImageView) holder.ll.findViewById(R.id.businessIco);
			holder.chairmanTV=(TextView) holder.ll.findViewById(R.id.club2);
			holder.clubName=(TextView) holder.ll.findViewById(R.id.chairmanTV);
			holder.chairmanclub=(RelativeLayout) holder.ll.findViewById(R.id.chairmanclub);
			holder.levelTV=(TextView) holder.ll.findViewById(R.id.presidentTV);
			holder.rankingTV=(TextView) holder.ll.findViewById(R.id.rankingTV);		
			holder.rankingschangeTV=(TextView) holder.ll.findViewById(R.id.rankingschangeTV);
			
			// When the parent's tag is an int array of exactly five, it gives weights for the
			// head, club block, level, rank and rank change columns, and weightSum is their total.
			// For example, {1,3,1,1,1} gives a sum of 7 and the club block a 3/7 share. Any other
			// tag leaves the layout's own weights, and since weights are only set here, recycled
			// rows keep theirs.
			int[] proportion=(int[]) parent.getTag();
			int allot=0;
			if (proportion!=null && proportion.length==5){
				((LinearLayout.LayoutParams)holder.headIV.getLayoutParams()).weight=proportion[0];					
				allot+=proportion[0];
				((LinearLayout.LayoutParams)holder.chairmanclub.getLayoutParams()).weight=proportion[1];
				allot+=proportion[1];
				((LinearLayout.LayoutParams)holder.levelTV.getLayoutParams()).weight=proportion[2];
				allot+=proportion[2];				
				((LinearLayout.LayoutParams)holder.rankingTV.getLayoutParams()).weight=proportion[3];
				allot+=proportion[3];
				((LinearLayout.LayoutParams)holder.rankingschangeTV.getLayoutParams()).weight=proportion[4];
				allot+=proportion[4];
				holder.ll.setWeightSum(allot);
			}
			convertView=holder.ll;
			convertView.setTag(holder);
		} else {
			holder=(DefaultHolder)convertView.getTag();
		}
		// A new listener is set on every bind, so a recycled row clicks through to its current
		// index; the entry is looked up in _data when clicked, not when bound.
		holder.ll.setOnClickListener(new View.OnClickListener(){
			private int idx;			
			{
				idx=index;
			}
			@Override
			public void onClick(View v) {
				
				String ClubId=String.valueOf(_data.get(idx).ClubId);
				/**
				 * 打开查看其他社团的信息
				 */
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_LOOK_INFO, ClubExplain.class,ClubId, Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}				
		});
		// Both branches set a background because a recycled row may still carry the selected one.
		if (data.UserId==_position){
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		} else {
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		//设置list列表结果    
		if (data!=null){
			
			DrawableUtils.setImageViewBackground(holder.headIV, 
					"images/club/"+(data.ClubLogo.substring(12, 14)), 1);

			holder.clubName.setText(data.ClubName);
			// An empty nickname shows the shared "nothing" string instead of blank text.
			if (data.NickName.equals("")){
				holder.chairmanTV.setText(ResMgr.getInstance().getString(R.string.pub_nothing));
			} else {
				holder.chairmanTV.setText(data.NickName);
			}
			holder.chairmanTV.setVisibility(View.VISIBLE);
			
			//社团商路
			if(data.BusinessType!=0 ){
				
				holder.businessIco.setBackgroundDrawable(
						ResMgr.getInstance().getDrawableFromAssets("images/businessroad/icon_"+(data.BusinessType)+".png"));
				holder.businessIco.setVisibility(View.VISIBLE);
				
			}else{
				
				// With BusinessType 0 the icon is still loaded but made INVISIBLE rather than
				// GONE, so it keeps its space and the columns stay aligned.
				holder.businessIco.setBackgroundDrawable(
						ResMgr.getInstance().getDrawableFromAssets("images/businessroad/icon_1.png"));
				holder.businessIco.setVisibility(View.INVISIBLE);
				
			}
			
			holder.levelTV.setText(data.ClubLevel);
			holder.rankingTV.setText(data.Num);
		
			// States 1 and 2 show RankNum with the first or second icon, state 3 shows a text tag
			// with no icon, and any other value shows a different text tag with the first icon.
			if (data.RankState==1){
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(RANK_ICO[0],0,0,0);
			} else if (data.RankState==2){
				holder.rankingschangeTV.setText(data.RankNum);
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(RANK_ICO[1],0,0,0);
			} else if (data.RankState==3){
				holder.rankingschangeTV.setText(_context.getString(R.string.lan_ranklist_type_tag_none2));
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			} else {
				holder.rankingschangeTV.setText(_context.getString(R.string.lan_ranklist_type_tag_inlist));
				holder.rankingschangeTV.setCompoundDrawablesWithIntrinsicBounds(RANK_ICO[0],0,0,0);					
			}
		}	
		return convertView;
	}

	/**
	 * Redraws all rows so the highlight moves to the entry matching this id.
	 */
	public void setPosition(int position){
		_position=position;
		this.notifyDataSetChanged();
	}	
	
	/**
	 * Replaces the list when either side is null and appends otherwise. Starting empty,
	 * setArrData([a,b]) gives [a,b], and a second setArrData([c]) gives [a,b,c]. clear() empties
	 * that list in place before setting _data to null.
	 */
	public void setData(ArrayList<ClubChartsData> data){
		if (_data==null || data==null){
			if (_data!=null){_data.clear();}
			_data=data;
		} else {
			_data.addAll(data);
		}	
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the live backing list rather than a copy; it is null after clear().
	 */
	public ArrayList<ClubChartsData> getList() 
	{
		return _data;
	}
	
	public void setArrData(ClubChartsData[] data){
		if (data!=null){
			// Copies the array into a new list, so later writes to the array do not reach the
			// adapter.
			ArrayList<ClubChartsData> array=new ArrayList<ClubChartsData>(data.length);
			for(ClubChartsData td : data){array.add(td);}
			setData(array);
		} else {
			setData(null);
		}
	}
	
	private class DefaultHolder{
		LinearLayout ll;
		ImageView headIV;
		ImageView businessIco;
		TextView chairmanTV;
		TextView clubName;
		RelativeLayout chairmanclub;
		TextView levelTV;
		TextView rankingTV;
		TextView rankingschangeTV;
	}
}
