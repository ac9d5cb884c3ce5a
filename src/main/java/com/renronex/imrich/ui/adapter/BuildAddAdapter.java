/*
 * Feeds a list view of buildings, showing each one's logo, name with type, executive count against
 * its maximum, two counters chosen by buildType, and a rating bar for its level. With buildType 1
 * the last columns show popularity and circulation rate; otherwise they show added staff and added
 * land against their limits. setData flattens a map of buildings and hands the result to
 * setAlData, which appends to any list already held, so clear must run first to replace the
 * contents. sortByTytleIdx sorts that list in place by a column index, and the direction is kept
 * in _orderType between calls.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.BuildInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class BuildAddAdapter extends BaseAdapter {
	ArrayList<BuildInfo.Info> _data;
	Context _context;
	private int _buildType;

	public BuildAddAdapter(Context context,int buildType) {
		this._context = context;
		_buildType = buildType;
	}

	@Override
	public int getCount() {

		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		// Out-of-range positions return null instead of throwing.
		try {
			return _data == null ? null : _data.get(position);
		} catch (Exception e) {
			return null;
		
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View conVert, ViewGroup parent) {

		DefualtHolder holder;

		if (conVert == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.build_item, null);
			ll.setBackgroundResource(R.drawable.pub_list_drawable);
			RelativeLayout rl = (RelativeLayout) ll.findViewById(R.id.imv_gift_icon);
			holder.image = (ImageView) ll.findViewById(R.id.build_image);
			holder.bar = (RatingBar) ll.findViewById(R.id.build_bar);
			holder.build_name = (TextView) ll.findViewById(R.id.build_name);
			holder.build_person = (TextView) ll.findViewById(R.id.build_person);
			holder.add_staff = (TextView) ll.findViewById(R.id.add_staff);
			holder.add_ground = (TextView) ll.findViewById(R.id.add_ground);
			
			// Five weights from the parent's tag set the column widths; e.g. {2,3,2,2,2} gives
			// weightSum 11, and the first column takes 2/11 of the row. Recycled rows keep the
			// weights set when they were inflated.
			int[] allot = (int[]) parent.getTag();
			int sumWeight = 0;
			if(allot !=null && allot.length == 5){
				((LinearLayout.LayoutParams)rl.getLayoutParams()).weight = allot[0];//第1个子列的权重	
				sumWeight += allot[0];
				((LinearLayout.LayoutParams)holder.build_name.getLayoutParams()).weight = allot[1];//第2个子列的权重				
				sumWeight += allot[1];
				((LinearLayout.LayoutParams)holder.build_person.getLayoutParams()).weight = allot[2];//第3个子列的权重
				sumWeight += allot[2];
				((LinearLayout.LayoutParams)holder.add_staff.getLayoutParams()).weight = allot[3];//第4个子列的权重				
				sumWeight += allot[3];
				((LinearLayout.LayoutParams)holder.add_ground.getLayoutParams()).weight = allot[4];//第5个子列的权重	
				int sum = sumWeight + allot[4];
				ll.setWeightSum(sum);
			}
			
			conVert = ll;
			conVert.setTag(holder);
		} else {

			holder = (DefualtHolder) conVert.getTag();
		}

		BuildInfo.Info data = _data.get(position);
		holder.image.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Logo));
		holder.build_name.setText(data.BuildingName + "\n" + data.getBuildName(data.BuildingType));
		holder.build_person.setText(data.Executive + "/" + data.MaxExecutive);
		// buildType is fixed at construction, so every row of one adapter uses the same pair of
		// columns.
		if(_buildType == 1){
			holder.add_ground.setText(Integer.toString(data.Pop) + "/" + Integer.toString(data.MaxPop));
			holder.add_staff.setText(Integer.toString(data.Radio));
		}else {
			holder.add_ground.setText(Integer.toString(data.addLand) + "/" + Integer.toString(data.addLandCount));
			holder.add_staff.setText(Integer.toString(data.addStaff)+"/" + Integer.toString(data.addStaffCount));
		}
		holder.bar.setRating(data.BuildingLevel);

		return conVert;
	}

	/**
	 * A non-null list is appended when a list is already held. Otherwise the held list is emptied
	 * in place and replaced, so a null argument leaves the adapter with no list and a count of 0.
	 */
	public void setAlData(ArrayList<BuildInfo.Info> list) {
		if (_data != null && list != null) {
			_data.addAll(list);
		} else {
			if (_data != null)
				_data.clear();
			_data = list;
		}

		notifyDataSetChanged();
	}

	public void setData(BuildInfo data) {
		Map<Integer, BuildInfo.Info> map = data.buildlist();
		if(map != null){
			ArrayList<BuildInfo.Info> arraylist= new ArrayList<BuildInfo.Info>();
			// Values are added in the map's key iteration order. A null map leaves the adapter
			// unchanged.
			Iterator iter = map.keySet().iterator(); 
		
			while (iter.hasNext()) {
				Object key = iter.next(); 
				BuildInfo.Info val = map.get(key);
				arraylist.add(val);
			} 
			setAlData(arraylist);
		}
	}

	public ArrayList<BuildInfo.Info> getData() {

		return _data;
	}

	public void clear() {

		setAlData(null);
	}

	/**
	 * 表格实体的比较器. _orderType 为 0 时按降序排列(较大值在前), 否则按升序排列.
	 */
	private Comparator<BuildInfo.Info> SORE_COMP = new Comparator<BuildInfo.Info>() {
		// Flips the sign for ascending order; ties stay 0 either way.
		private int getSortResult(int result) {
			if (_orderType != 0)
				result *= -1;
			return result;
		}

		public final int compare(BuildInfo.Info a, BuildInfo.Info b) {
			if (a == b || a == null || b == null)
				return 0;
			// Columns 3 and 4 depend on buildType. Indexes 1 and 2 fall through both switches to
			// the shared checks below, and any other index compares every pair as equal.
			if (_buildType == 1) {// 流通权
				switch (_idx) {
				case 3:	//传阅率
					return a.Radio < b.Radio ? getSortResult(1) : (a.Radio == b.Radio ? 0 : getSortResult(-1));
				case 4:	//人气值
					return a.Pop < b.Pop ? getSortResult(1) : (a.Pop == b.Pop ? 0 : getSortResult(-1));
				}
			} else {// 行政权
				switch (_idx) {
				case 3: // 可增员工
					return a.addStaff < b.addStaff ? getSortResult(1) : (a.addStaff == b.addStaff ? 0 : getSortResult(-1));
				case 4: // 可增加地点
					return a.addLand < b.addLand ? getSortResult(1) : (a.addLand == b.addLand ? 0 : getSortResult(-1));
				}
			}
			if (_idx == 1) { // 升级等级
				return a.BuildingLevel < b.BuildingLevel ? getSortResult(1) : (a.BuildingLevel == b.BuildingLevel ? 0 : getSortResult(-1));
			} else if (_idx == 2) { // 管理人员
				return a.Executive < b.Executive ? getSortResult(1) : (a.Executive == b.Executive ? 0 : getSortResult(-1));
			}
			return 0;
		}
	};
	
	/** 当前排序的下标. */
	private int _idx = 1;

	/** 上一次进行的排序的排序方式. */
	private int _orderType = 0;

	/**
	 * Choosing the same column again flips the direction, while a new column keeps the last
	 * direction. From the start state (_idx 1, descending), sortByTytleIdx(1) sorts ascending by
	 * level, and a following sortByTytleIdx(2) also sorts ascending, by executives. With no list
	 * nothing changes, including the direction.
	 */
	public void sortByTytleIdx(int idx) {
		if (_data != null) {
			// 如果点击的是相同标题, 则进行正序,逆序切换
			if (idx == _idx) {
				_orderType = (_orderType == 0 ? 1 : 0);
			}
			_idx = idx;
			// Sets a process-wide system property that selects the legacy merge sort for object
			// sorts. It stays set after this call.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(_data, SORE_COMP);
			notifyDataSetChanged();
		}
	}

	/**
	 * Label for the direction last used, matching the comparator: 0 is Desc.
	 */
	public String getOrderType() {
		return _orderType == 0 ? "Desc" : "Asc";
	}

	class DefualtHolder {
		ImageView image;
		RatingBar bar;
		TextView build_name;
		TextView build_person;
		TextView add_staff;
		TextView add_ground;
	}
}
