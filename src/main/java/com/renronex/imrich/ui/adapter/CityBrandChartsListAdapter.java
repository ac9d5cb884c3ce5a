/*
 * Shows the club brand rankings, one row per club with logo, name, chairman, business icon, brand
 * count, total brand level and rank. Tapping a row opens that club's info popup, and the row whose
 * ClubId equals _position is drawn as selected. setData appends when both the held list and the
 * new list are non-null, so successive pages build up until clear() resets the data to null. As in
 * the other list adapters, column weights come from an int[5] tag on the parent view.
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
import com.renronex.imrich.info.city.CityBrandChartsInfo;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;

public class CityBrandChartsListAdapter extends BaseAdapter {
	protected Context _context;
	protected ArrayList<CityBrandChartsInfo.BrandChartsData> _data;
	/**
	 * Holds a ClubId, not a row index; -1 highlights nothing unless some club has that id.
	 */
	protected int _position = -1;
	
	public CityBrandChartsListAdapter(Context context) {
		this._context = context;
		// Starts with _data null, so getCount returns 0 until data arrives.
		clear();
	}

	public void clear() {
		setArrData(null);
	}
	
	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index = position;
		DefaultHolder holder;
		// Read before the null check further down, so a null entry still reaches the ClubId
		// comparison.
		final CityBrandChartsInfo.BrandChartsData brandChartsData = _data.get(position);
		int[] allot;
		if(convertView == null) {
			holder  = new DefaultHolder();
			holder.ll = (LinearLayout)LayoutInflater.from(_context).inflate(R.layout.city_listcell,null,false);
			
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			
			holder.headIV = (ImageView)holder.ll.findViewById(R.id.headPortraitIV);
			holder.chairmanclub = (RelativeLayout)holder.ll.findViewById(R.id.chairmanclub);
			holder.chairmanTV = (TextView)holder.ll.findViewById(R.id.club2);
			holder.businessIco = (ImageView)holder.ll.findViewById(R.id.businessIco);
			holder.clubName = (TextView)holder.ll.findViewById(R.id.chairmanTV);
			holder.brandNumTV = (TextView)holder.ll.findViewById(R.id.coceralTV);
			holder.brandLevelTV = (TextView)holder.ll.findViewById(R.id.presidentTV);
			holder.rankingTV = (TextView)holder.ll.findViewById(R.id.rankingTV);

			// column weights supplied by the list view's tag
			allot = (int[])parent.getTag();
			int count = 0;
			// Same weighting as in the area core list: for example {2,4,2,2,1} gives weightSum 11,
			// and the club column takes 4/11.
			if(allot != null && allot.length == 5){
				((LinearLayout.LayoutParams)holder.headIV.getLayoutParams()).weight = allot[0];
				count += allot[0];
				((LinearLayout.LayoutParams)holder.chairmanclub.getLayoutParams()).weight = allot[1];
				count += allot[1];
				((LinearLayout.LayoutParams)holder.brandNumTV.getLayoutParams()).weight = allot[2];
				count += allot[2];
				((LinearLayout.LayoutParams)holder.brandLevelTV.getLayoutParams()).weight = allot[3];
				count += allot[3];	
				((LinearLayout.LayoutParams)holder.rankingTV.getLayoutParams()).weight = allot[4];
				count += allot[4];
				holder.ll.setWeightSum(count);
			}

			convertView = holder.ll;
			convertView.setTag(holder);
			
		}else {
			holder = (DefaultHolder)convertView.getTag();
		}
		
		// A new listener is set on every bind; the initializer copies index into idx so the click
		// resolves to the row this view shows now.
		holder.ll.setOnClickListener(new View.OnClickListener() {

			private int idx;

			{
				this.idx = index;
			}
			
			@Override
			public void onClick(View v) {
				// _data is read at click time, so idx refers to whatever entry holds that index
				// then.
				String ClubId = String.valueOf(_data.get(idx).ClubId);	
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_LOOK_INFO, ClubExplain.class,ClubId,
						Global.screenWidth, Global.screenHeight, 0, true, true, false);	
				
			}
		});

		// The background is set on every bind because a recycled row may still carry the selected
		// background.
		if (brandChartsData.ClubId == _position) {
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		} else {
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}

		if( brandChartsData != null){
			
			// Takes the two characters at offsets 12 and 13 of ClubLogo as the image name; a logo
			// shorter than 14 characters throws.
			DrawableUtils.setImageViewBackground(holder.headIV, "images/club/"+brandChartsData.ClubLogo.substring(12, 14), 1);
			holder.clubName.setText(brandChartsData.ClubName);
			
			// A club without a chairman name shows the pub_nothing text instead.
			if (brandChartsData.ClubHeadName == null) {
				holder.chairmanTV.setText(ResMgr.getInstance().getString(
						R.string.pub_nothing));
			} else {
				holder.chairmanTV.setText(brandChartsData.ClubHeadName);
			}
			holder.chairmanTV.setVisibility(View.VISIBLE);
			
			if (brandChartsData.BusinessType != 0) {
				holder.businessIco.setBackgroundDrawable(ResMgr
						.getInstance().getDrawableFromAssets(
								"images/businessroad/icon_"
										+ brandChartsData.BusinessType + ".png"));
				holder.businessIco.setVisibility(View.VISIBLE);
			} else {
				// A BusinessType of 0 still loads icon_1 but hides it as INVISIBLE, so the icon
				// keeps its space in the layout.
				holder.businessIco
						.setBackgroundDrawable(ResMgr
								.getInstance()
								.getDrawableFromAssets(
										"images/businessroad/icon_1.png"));
				holder.businessIco.setVisibility(View.INVISIBLE);
			}
			holder.brandNumTV.setText(brandChartsData.BrandNum);
			holder.brandLevelTV.setText(brandChartsData.BrandTotalLevel);
			holder.rankingTV.setText(brandChartsData.NowNum);
		}
		return convertView;
	}
	
	/**
	 * Takes a ClubId, matching the comparison in getView, and redraws so the highlight moves.
	 */
	public void setPosition(int position) {
		_position = position;
		notifyDataSetChanged();
	}
	
	public void setData(ArrayList<CityBrandChartsInfo.BrandChartsData> list) {
		// Both non-null means append: setArrData(page1) then setArrData(page2) shows both pages. A
		// null list empties and drops the held one, and when nothing is held yet the given list is
		// kept by reference.
		if(_data != null && list != null){
			_data.addAll(list);
		}else{
			if(_data != null){
				_data.clear();
			}
			_data = list;
		}
		this.notifyDataSetChanged();
	}
	
	public ArrayList<CityBrandChartsInfo.BrandChartsData> getList() {
		return _data;
	}
	
	/**
	 * Copies the array into a new list so that appending later never writes into the caller's
	 * array.
	 */
	public void setArrData(CityBrandChartsInfo.BrandChartsData[] list) {
 		if (list != null) {
 			ArrayList<CityBrandChartsInfo.BrandChartsData> arrayList = new ArrayList<CityBrandChartsInfo.BrandChartsData>(list.length);
 			for (CityBrandChartsInfo.BrandChartsData t : list) {
 				arrayList.add(t);
 			}
 			setData(arrayList);
 		} else {
 			setData(null);
 		}
 	}

	
	private class DefaultHolder {
		LinearLayout ll;
		RelativeLayout chairmanclub;
		TextView  clubName;
		TextView  chairmanTV;
		TextView brandNumTV;
		TextView brandLevelTV;

		TextView rankingTV;
		ImageView  headIV ;
		ImageView businessIco;
	}
}
