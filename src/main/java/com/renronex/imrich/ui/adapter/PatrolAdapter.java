/*
 * Adapts shop patrol entries to rows showing a logo loaded from assets by shop type, a star level,
 * the name with its type name, the remaining time and a checkbox. setData installs the list and
 * calls setIsEb, which enables each entry and then disables those whose remaining time, measured
 * against nowTime, formats to more than 36 hours. For that reason setTime should come before
 * setData, and getView uses the same nowTime for the countdown. Selection lives in each entry's
 * flag: setIndex and setPatrolFalg change it, and getShopIds and GetIndexFalg read it. getView
 * also copies each drawn entry's flag into a map keyed by shop id. setDataSort reorders the list
 * in place.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.PatrolInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PatrolAdapter extends BaseAdapter{
	Context context;
	/**
	 * The last position passed to getView.
	 */
	int _position;
	/**
	 * Stored by setMap only; nothing else here reads it.
	 */
	Map<Integer,String> imgPath;
	/**
	 * A separate counter moved only by setIndex and setSelectedCount. setPatrolFalg leaves it
	 * unchanged, so it can differ from the count GetIndexFalg takes from the flags.
	 */
	int selectedCount = 0;
	boolean falg = false;
	/**
	 * Filled by getView, so it holds entries only for rows drawn so far. It is never cleared when
	 * the data is replaced.
	 */
	Map<String, Boolean> pratrolMap = new HashMap<String,Boolean>();
	ArrayList<PatrolInfo.ShopList> _data;
	/**
	 * Reference time subtracted from each entry's PatrolTime, both for the countdown and for the
	 * enable check.
	 */
	long nowTime = 0;
	
	public PatrolAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		return null == _data ? 0 : _data.size();
	}
	@Override
	public Object getItem(int position) {
		try {
			return null == _data ? null : _data.get(position);
		} catch (Exception e) {
			return null;
		}
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	class DefualtHolder {
		ImageView patrol_image;
		RatingBar patrol_bar_X;
		TextView patrol_name;
		TextView patrol_time;
		CheckBox patrol_box;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		_position = position;
		DefualtHolder holder = null;
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.patrol_item, null);
			LinearLayout patrol_ll = (LinearLayout)ll.findViewById(R.id.patrol_ll);
			ll.setBackgroundResource(R.drawable.pub_list_drawable);
			
			RelativeLayout rl = (RelativeLayout)ll.findViewById(R.id.shop_rl_item1);
			
			holder.patrol_image = (ImageView)ll.findViewById(R.id.patrol_image);
			holder.patrol_bar_X = (RatingBar)ll.findViewById(R.id.ratingbar_X);
			holder.patrol_name = (TextView)ll.findViewById(R.id.patrol_name);
			holder.patrol_time = (TextView)ll.findViewById(R.id.patrol_time);
			holder.patrol_box = (CheckBox)ll.findViewById(R.id.patrol_box);
			
			
			int weightSum = 0;//weight总和用于设置LinearLayout的weightSum
			// A tag of exactly four weights sets the widths of the logo container, the name, the
			// time and the checkbox container, and their total becomes the row's weightSum.
			int[] bArgs = (int[]) parent.getTag();
			if(bArgs != null && bArgs.length == 4)
			{
				((LinearLayout.LayoutParams) rl.getLayoutParams()).weight = bArgs[0];
				weightSum += bArgs[0];
				
				((LinearLayout.LayoutParams) holder.patrol_name.getLayoutParams()).weight = bArgs[1];
				weightSum += bArgs[1];
				
				((LinearLayout.LayoutParams) holder.patrol_time.getLayoutParams()).weight = bArgs[2];
				weightSum += bArgs[2];
				
				((LinearLayout.LayoutParams) patrol_ll.getLayoutParams()).weight = bArgs[3];
				weightSum += bArgs[3];
				ll.setWeightSum(weightSum);
			}
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
		

		PatrolInfo.ShopList info = _data.get(position);
		// The asset path is built from the type; for example, type 3 gives
		// "images/shop/logo/3.jpg".
		String shop_imgid = "images/shop/logo/" + info.Type + ".jpg";
		Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(shop_imgid);
		holder.patrol_image.setImageBitmap(bm);
		// Level must be an integer string, or parseInt throws while the row is bound.
		holder.patrol_bar_X.setRating(Integer.parseInt(info.Level));
		holder.patrol_name.setText(info.Name + "\n" + MapShowData.getShopName(info.Type));
		// "0" stays shown when the patrol time is not after nowTime. Otherwise it is replaced
		// below by hour:minute:second of the difference.
		holder.patrol_time.setText("0");
		long time = Long.parseLong(info.PatrolTime);
		if((time - nowTime) > 0) {
			Map<String, String> timeMap = TimeUtil.formatDate(time - nowTime, true);
			String hour = timeMap.get("hour");
			String minute = timeMap.get("minute");
			String second = timeMap.get("second");
			holder.patrol_time.setText(hour +":"+minute+":"+second);
		}
	
		// Disabled entries get a separate drawable and cannot be toggled by the user, but the flag
		// is still shown below.
		if(info.IsEb)
		{
			holder.patrol_box.setButtonDrawable(R.drawable.pub_checkbox_selector);
			holder.patrol_box.setEnabled(true);
			
		}
		else
		{
			holder.patrol_box.setButtonDrawable(R.drawable.pub_checkbox_disabled);
			holder.patrol_box.setEnabled(false);
			
		}
		holder.patrol_box.setChecked(info.flag);
		pratrolMap.put(info.ShopId, info.flag);
		return convertView;
	}

	
	/**
	 * setIsEb walks the new list, so the list must be non-null here.
	 */
	public void setData(ArrayList<PatrolInfo.ShopList> list) {
		_data = list;
		setIsEb();
		notifyDataSetChanged();
	}
	
	/**
	 * Values are copied in the key-set iteration order of the map. A null map is ignored, and the
	 * current list is kept.
	 */
	public void setData(Map<Integer, PatrolInfo.ShopList> map) {
		if (null != map) {
			ArrayList<PatrolInfo.ShopList> arraylist = new ArrayList<PatrolInfo.ShopList>();
			for (final Iterator<?> iter = map.keySet().iterator(); iter.hasNext();) {
				final Integer key = (Integer) iter.next();
				arraylist.add(map.get(key));
			}
			setData(arraylist);
		}
	}
	
	public void setMap(Map<Integer,String> imgPath) {
		this.imgPath = imgPath;
	}
	
	/**
	 * Flips one entry's flag and moves selectedCount by one in the same direction.
	 */
	public void setIndex(int index) {
		PatrolInfo.ShopList info = _data.get(index);
		info.flag = !info.flag;
		if(info.flag)
			selectedCount++;
		else
			selectedCount--;
		 notifyDataSetChanged();
	}
	
	/**
	 * Counts the set flags directly from the list, independent of selectedCount.
	 */
	public int GetIndexFalg() {
		int index = 0;
		for (int i = 0; i < _data.size(); i++) {
			if(_data.get(i).flag)
				index ++;
		}
		return index;
	}
	public int GetIndex() {
		return selectedCount;
	}
	
	public void setSelectedCount(int index) {
		selectedCount = index;
	}
	
	public Map<String, Boolean> getPatrolMap() {
		return pratrolMap;
	}
	
	public void setTime(long time) {
		nowTime = time;
	}
	/**
	 * 设置选中状态
	 * 
	 * @param falg  true == 全选
	 */
	public void setPatrolFalg(boolean falg) {
		// Only enabled entries take the new value; disabled entries keep whatever flag they had.
		for (int i = 0; i < _data.size(); i++) {
			if(_data.get(i).IsEb)
				_data.get(i).flag = falg;
			
		}
		notifyDataSetChanged();
	}
	
	public String getShopIds() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _data.size(); i++) {
			if(_data.get(i).flag) {
				// Each id is followed by a comma, so two selected shops 12 and 40 give "12,40,".
				// The result is an empty string when none is selected.
				sb.append(_data.get(i).ShopId+",");
			}
		}
		
		return sb.toString();
	}
	
	public void setIsEb() {
		for (int i = 0; i < _data.size(); i++) {
			
			int time = Integer.parseInt(_data.get(i).PatrolTime);
			// Every entry is first reset to enabled, so a later call with a new nowTime can
			// re-enable entries that an earlier call disabled.
			_data.get(i).IsEb = true;
			if((time-nowTime) > 0) {
				Map<String, String> timeMap = TimeUtil.formatDate(time - nowTime, true);
				String hour = timeMap.get("hour");
				
				if(Integer.parseInt(hour) > 36) {
					_data.get(i).IsEb = false;
				}
			}
		}
	}
	
	public void setDataSort(final String type, final boolean state){
		PatrolComparator comp = new PatrolComparator(type, state);
		// Sorts the live list in place; _data must already be set.
		Collections.sort(_data, comp);
		
		notifyDataSetChanged();
	}
	private class PatrolComparator implements Comparator<PatrolInfo.ShopList>
	{
		private String _type;
		private boolean _state;

		public PatrolComparator(final String type, final boolean state) {
			this._type = type;
			this._state = state;
		}

		@Override
		public int compare(PatrolInfo.ShopList lhs, PatrolInfo.ShopList rhs) {
			int i = 0 ;
			if(_type.equals("PatrolTime")){
				int lhLevel = Integer.parseInt(lhs.PatrolTime);
				int rhLevel = Integer.parseInt(rhs.PatrolTime);
				i = sortTime(lhLevel, rhLevel);
				if (_state){
					i = -i;
				}
			}else{
				if(_type.equals("Name")){
					String lhStr = lhs.Name;
					String rhStr = rhs.Name;
					i = sortName(lhStr, rhStr);
					if (_state){
						i = -i;
					}
				}
			}

			return i;
		}
		private int sortTime (int lhs,int rhs){
			// Returns -1, 0 or 1 by comparing the numbers directly instead of subtracting them.
			return lhs > rhs ?  1: (lhs == rhs ? 0 : -1);
			
		}
		private int sortName(final String lhs, final String rhs) {
			return lhs.compareTo(rhs) > 0 ? 1 : (lhs.compareTo(rhs) < 0 ? -1
					: 0);
		}
		
	}
	
}
