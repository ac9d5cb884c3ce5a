/*
 * Adapts per-shop morale records to rows showing the shop name with a localized type name,
 * competitiveness as a percent, morale and a checkbox. A checkbox click writes the record's
 * selection flag and posts KEY_SHOP_MORALE_REFRESH through Client, so observers elsewhere can
 * react. setAlData appends to the current list when both lists exist and otherwise replaces it, so
 * repeated loads add rows. Helpers select by shop id, toggle one row or select all, and
 * getSelItems gathers id, time and cost for ticked rows. setDataSort orders by morale or
 * competitiveness parsed as integers.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.process.ProcessMoraleInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProcessMoraleListAdapter extends BaseAdapter {

	protected Context _context;
	
	protected ArrayList<ProcessMoraleInfo.ShopListData> _data;
	
	public ProcessMoraleListAdapter(Context context) {
		this._context = context;
	}

	@Override
	public int getCount() {
		return null == _data ? 0: _data.size();
	}

	@Override
	public Object getItem(int arg0) {
		// A position out of range throws here; no exception is caught.
		return null == _data? null : _data.get(arg0);
	}


	@Override
	public long getItemId(final int position) {
		return position;
	}
	private class DefaultHolder{
		TextView shopnameTV;
		TextView competitivenessTV;
		TextView moraleTV;
		CheckBox selectCB;
	}
	
	@Override
	public View getView(final int index, View arg1, ViewGroup arg2) {
		DefaultHolder holder;
		if( null == arg1 ){
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.process_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);			
			holder.shopnameTV = (TextView) ll.findViewById(R.id.shopnameTV);
			holder.competitivenessTV = (TextView) ll.findViewById(R.id.competitivenessTV);
			holder.moraleTV = (TextView) ll.findViewById(R.id.cognizeTV);
			holder.selectCB = (CheckBox) ll.findViewById(R.id.selectedCB);
			int weightSum = 0;//weight总和用于设置LinearLayout的weightSum
			// A tag of exactly four weights sets the widths of the shop name, competitiveness,
			// morale and checkbox container.
			int[] bArgs = (int[]) arg2.getTag();
			if(bArgs != null && bArgs.length == 4)
			{
				((LinearLayout.LayoutParams) holder.shopnameTV.getLayoutParams()).weight = bArgs[0];
				weightSum += bArgs[0];
				((LinearLayout.LayoutParams) holder.competitivenessTV.getLayoutParams()).weight = bArgs[1];
				weightSum += bArgs[1];
				((LinearLayout.LayoutParams) holder.moraleTV.getLayoutParams()).weight = bArgs[2];
				weightSum += bArgs[2];
				((LinearLayout.LayoutParams) ((ViewGroup)holder.selectCB.getParent()).getLayoutParams()).weight = bArgs[3];
				weightSum += bArgs[3];
				ll.setWeightSum(weightSum);
			}
			arg1 = ll;
			arg1.setTag(holder);
		}
		else{
			holder = (DefaultHolder) arg1.getTag();
		}
		
		// A click listener fires only on user taps, so the setChecked call during binding neither
		// writes back nor posts a refresh. The index is captured per bind, so a recycled row
		// writes to its current record.
		holder.selectCB.setOnClickListener(new View.OnClickListener() {
			
			private int idx = index;
			@Override
			public void onClick(View arg0) {
				if(((CheckBox)arg0).isChecked())
				{
					_data.get(idx).setSelect(true);
				}
				else
				{
					_data.get(idx).setSelect(false);
				}
				Client.getInstance().notifyObservers(KEYS.KEY_SHOP_MORALE_REFRESH, 0, null);
			}
		});
		
		ProcessMoraleInfo.ShopListData data = _data.get(index);
		
		if( null != data)
		{
			// Looks up a string resource by a name ending in the shop type; for example, type 2
			// gives "language_type_tag_shop2".
			int id = ResourcesUtils.getId(R.string.class, "language_type_tag_shop" + data.type);//按店铺类型取对应的类型名称资源
			holder.shopnameTV.setText(data.shopname + "\n" + ResMgr.getInstance().getString(id));
			// Appends the percent-unit string to the competitiveness value.
			holder.competitivenessTV.setText(data.competitive+ _context.getString(R.string.common_unit_percent));
			holder.moraleTV.setText(data.morale);
			holder.selectCB.setChecked(data.isSelect());
		}
		
		return arg1;
	}
	
	public void setAlData(final ArrayList<ProcessMoraleInfo.ShopListData> list)
	{
		if (null != _data && null != list) 
		{
			// Appends into the current list object itself, so a caller still holding it also sees
			// it grow. For example, 3 rows plus a list of 2 gives 5.
			_data.addAll(list);
		}
		else
		{
			if (null != _data) {
				// The old list is emptied in place before being replaced; passing null leaves the
				// adapter empty.
				_data.clear();
			}
			_data = list;
		}
		notifyDataSetChanged();
	}
	
	
	/**
	 * 获取当前列表所有
	 *
	 */
	public ArrayList<ProcessMoraleInfo.ShopListData> getList() {
		// Returns the live list, not a copy.
		return _data;
	}
	
	
	public void setArrData(final Map<Integer, ProcessMoraleInfo.ShopListData> list)
	{
		if (null != list) 
		{
			ArrayList<ProcessMoraleInfo.ShopListData> arrayList = new ArrayList<ProcessMoraleInfo.ShopListData>();
			// Values are copied in the key-set iteration order of the map. Because setAlData
			// appends, each call adds to the rows already shown.
			for (final Iterator<?> iter = list.keySet().iterator(); iter.hasNext();) {
				final Integer key = (Integer) iter.next();
				arrayList.add(list.get(key));
			}
			setAlData(arrayList);
		}
		else
		{
			setAlData(null);
		}
	}

	public void selectAll() {
		// An empty list skips both loops and only refreshes.
		if(null != _data){
			int state = 0;//如果state == _data.size()，说明所有项状态相同，此时全部取反
			for (int i = 0; i < _data.size(); i++) {
				if(_data.get(0).isSelect() == _data.get(i).isSelect())
				{
					state++;
				}
			}
			for (int i = 0; i < _data.size(); i++) {
				if(state == _data.size()){
					if(_data.get(i).isSelect()){
						_data.get(i).setSelect(false);
					}else{
						_data.get(i).setSelect(true);
					}
				}
				else{//状态不一致时，全部改为选中
					_data.get(i).setSelect(true);
				}
			}
			
			notifyDataSetChanged();
		}
	}
	public void selectShopById(String shopId)
	{
		// Only the first matching shop is selected, and no other selection is cleared. The list
		// must be set, and the view refreshes even when no id matches.
		for(int i = 0; i < _data.size(); ++i)
		{
			if(_data.get(i).shopid.equals(shopId))
			{
				_data.get(i).setSelect(true);
				break;
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * 选择数组中指定的项
	 * 
	 * @param shopidObj
	 */
	public void selectShopArray(List<?> shopidObj)
	{
		for(int i = 0; i < shopidObj.size(); ++i)
		{
			// Each element is turned into a string by concatenation, so an Integer 7 matches
			// shopid "7". Each match triggers its own refresh.
			selectShopById(shopidObj.get(i) + "");
		}
	}
	
	/**
	 * 选择指定的项
	 * 
	 * @param _position
	 */
	public void selectItem(final int _position) {
		if(_data.get(_position).isSelect()){
			_data.get(_position).setSelect(false);
		}else{
			_data.get(_position).setSelect(true);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 获取所有选中的项目
	 * 
	 * @param result
	 * @return 返回选中的数目
	 */
	public int getSelItems(final List<String[]> result)
	{
		// Adds {shopid, time, cost} for each ticked row to the caller's list without clearing it
		// first. The return value counts only the entries added by this call.
		if(null == _data){
			return 0;
		}
		int count = 0;
		for( final ProcessMoraleInfo.ShopListData t : _data )
		{
			if( t.isSelect() )
			{
				String[] lsTmp = {t.shopid,t.time,t.cost};
				result.add(lsTmp);
				count++;
			}
		}
		return count;
	}
	
	public void setDataSort(final String type, final boolean state){
		if (null == _data) {
			return;
		}
		ProcessMoraleComparator comp = new ProcessMoraleComparator(type, state);
		Collections.sort(_data, comp);
		
		notifyDataSetChanged();
	}
	private class ProcessMoraleComparator implements Comparator<ProcessMoraleInfo.ShopListData>
	{
		private String _type;
		private boolean _manner;

		public ProcessMoraleComparator(final String type, final boolean state) {
			this._type = type;
			this._manner = state;
		}

		@Override
		public int compare(final ProcessMoraleInfo.ShopListData lhs, final ProcessMoraleInfo.ShopListData rhs) {
			
			// Both values stay 0 for any type other than "Morale" or "Competitive", so every pair
			// compares equal and the order is kept.
			int lhMorale = 0;
			int rhMorale = 0;
			
			if(_type.equals("Morale"))
			{
				// Morale and competitive values must be integer strings, or sorting throws.
				lhMorale = Integer.parseInt(lhs.morale);
				rhMorale = Integer.parseInt(rhs.morale);
			}else{
				if(_type.equals("Competitive")){
					lhMorale = Integer.parseInt(lhs.competitive);
					rhMorale = Integer.parseInt(rhs.competitive);
				}
			}
			 
			// A true _manner negates the result, giving a descending order.
			return _manner ? -sortMorale(lhMorale, rhMorale): sortMorale(lhMorale, rhMorale);
		}
		
		private int sortMorale(final int lhs, final int rhs) {
			return lhs > rhs ? 1 : (lhs == rhs ? 0 : -1);
		}
	}


	
}
