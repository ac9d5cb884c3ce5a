/*
 * Shows the core buildings of a city area, one row each with icon, level rating, name plus a
 * localized type label, owner nickname, population and coordinates. Column widths come from an
 * int[5] of weights that the parent list view carries as its tag, and they are applied only when a
 * row is first inflated. Owner nicknames are looked up in the shared Client's
 * cityAreaCoreInfo.userName by the building's UserId.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.CityAreaCoreInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class CityAreaCoreListAdapter extends BaseAdapter {

	protected Context _context;
	protected ArrayList<CityAreaCoreInfo.CoreData> _data;

	public CityAreaCoreListAdapter(Context context, ArrayList<CityAreaCoreInfo.CoreData> list) {
		_context = context;
		_data = list;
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
		ViewHolder holder;
		int[] allot;
		// Weights are set only on newly inflated rows; recycled rows keep the weights they already
		// have.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(_context).inflate(R.layout.cityarea_core_listitem, null, false);
			holder.iconVG =(ViewGroup)convertView.findViewById(R.id.core_build_icon_layout);
			holder.headIV = (ImageView) convertView.findViewById(R.id.core_build_icon);
			holder.levelIV = (RatingBar) convertView.findViewById(R.id.core_build_level);
			holder.nameTV = (TextView) convertView.findViewById(R.id.core_build_name);
			holder.ownershipTV = (TextView) convertView.findViewById(R.id.core_build_ownership);
			holder.flowTV = (TextView) convertView.findViewById(R.id.core_build_flow);
			holder.coordTV = (TextView) convertView.findViewById(R.id.core_build_coord);			

			// column weights supplied by the list view's tag
			allot = (int[])parent.getTag();
			// The five weights are summed into the row's weightSum; for example {1,3,2,2,2} gives
			// 10, so the name column takes 3/10 of the width. An array of any other length leaves
			// the layout's own weights in place.
			int count = 0;
			if(allot != null && allot.length == 5){
				((LinearLayout.LayoutParams)holder.iconVG.getLayoutParams()).weight = allot[0];
				count += allot[0];
				((LinearLayout.LayoutParams)holder.nameTV.getLayoutParams()).weight = allot[1];
				count += allot[1];
				((LinearLayout.LayoutParams)holder.ownershipTV.getLayoutParams()).weight = allot[2];
				count += allot[2];
				((LinearLayout.LayoutParams)holder.flowTV.getLayoutParams()).weight = allot[3];
				count += allot[3];	
				((LinearLayout.LayoutParams)holder.coordTV.getLayoutParams()).weight = allot[4];
				count += allot[4];
				((LinearLayout)convertView).setWeightSum(count);
			}
			
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		CityAreaCoreInfo.CoreData data = _data.get(position);
		if(data != null){
			// The label key is built by appending the type, so BuildingType 4 reads
			// "language_type_tag_build4", shown on a second line under the name.
			holder.nameTV.setText(data.BuildingName + "\n" + LanguageXmlMgr.getContent("language_type_tag_build"+data.BuildingType, null, null));
			holder.levelIV.setRating(data.BuildingLevel);
			// userName must hold an entry for this UserId; a missing one returns null and reading
			// NickName then throws.
			holder.ownershipTV.setText(Client.getInstance().cityAreaCoreInfo.userName.get(data.UserId).NickName.trim());
			holder.flowTV.setText(data.Pop+"/"+data.MaxPop);
			// Shown as row then column, e.g. Row1 3 and Col1 7 give "(3,7)".
			holder.coordTV.setText(String.format("(%d,%d)", data.Row1,data.Col1));
		
			holder.headIV.setImageBitmap(Utils.getBitmap(data.Logo));
			
		}

		return convertView;
	}

	public void setData(ArrayList<CityAreaCoreInfo.CoreData> list) {
		// Keeps the caller's list itself rather than a copy.
		_data = list;
		this.notifyDataSetChanged();
	}

	public ArrayList<CityAreaCoreInfo.CoreData> getList() {
		return _data;
	}
	
	/**
	 * Unlike the other entry points, this one needs a non-null array, since list.length is read at
	 * once.
	 */
	public void setData(CityAreaCoreInfo.CoreData[] list) {
		ArrayList<CityAreaCoreInfo.CoreData> arrayList = new ArrayList<CityAreaCoreInfo.CoreData>(list.length);
 		for (CityAreaCoreInfo.CoreData t : list) {
 			arrayList.add(t);
 		}
 		setData(arrayList);
	}
	
	private class ViewHolder {

		ViewGroup iconVG;
		ImageView headIV;
		RatingBar  levelIV;
		TextView nameTV;
		TextView ownershipTV;
		TextView flowTV;
		TextView coordTV;
	}

}
