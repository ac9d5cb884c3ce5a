/*
 * Lists staff entries for identification, each row showing a photo, a name with a savvy line,
 * three levels and a checkbox, and stores each row's selection on the entry itself through
 * setSelect. Data comes in through setArrData, which keeps only entries passing canSelect, or
 * unfiltered through setAlData. Each checkbox change updates its entry and calls the
 * ItemSelectCallback with null. selectAll fills or flips the selection, and getSelIds turns it
 * into a count-and-ids string.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.StaffIndentifyInfo.tagStaffIdentifyData;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class StaffIdentifyListAdapter extends BaseAdapter {
	
	protected ArrayList<tagStaffIdentifyData> _data;	
	protected Context _context;
	protected ItemSelectCallback _itemSelCB;
	
	public StaffIdentifyListAdapter(Context context, ItemSelectCallback itemSelCB){
		_context = context;	
		_itemSelCB = itemSelCB;
	}
	
	public void setAlData(ArrayList<tagStaffIdentifyData> data){
		// The list held until now is emptied in place before the new one is stored, so a caller
		// still holding it sees it empty.
		if(_data != null){
			_data.clear();
		}
		_data = data;
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Only entries with Judge 0 are kept, so every row loaded this way is selectable; a null array
	 * leaves no list, and getCount returns 0.
	 */
	public void setArrData(tagStaffIdentifyData[] data){
		if(data != null){			
			ArrayList<tagStaffIdentifyData> arr = new ArrayList<tagStaffIdentifyData>(data.length);
			
			for(tagStaffIdentifyData item : data)
				if(canSelect(item)){
					arr.add(item);
				}				
			
			setAlData(arr);
		}else{
			setAlData(null);
		}
	}
	
	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {		
		Object boj = null;
		
		// Any exception from get, such as an out-of-range position, is caught, so the caller gets
		// null instead of a failure.
		try {
			boj = _data == null ? null : _data.get(position);
		}catch(Exception e){}
		
		return boj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class DefaultHolder {
		RelativeLayout photoBgRL;
		ImageView photoImgV;
		RelativeLayout nameLL;
		TextView nameTV;
		RelativeLayout powExpLoyRL;
		TextView powExpLoyTV;
		RelativeLayout selRL;
		CheckBox selCB;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		LinearLayout llayout;
	
		if (convertView == null) {
			holder = new DefaultHolder();
			
			llayout = (LinearLayout)LayoutInflater.from(_context).
					inflate(R.layout.stafflist_listcell, null, false);		
			llayout.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			
			holder.photoBgRL = (RelativeLayout)llayout.findViewById(R.id.staffListCellPhotoBgRL);
			holder.photoImgV = (ImageView)llayout.findViewById(R.id.staffListCellPhotoImgV);
			holder.nameLL = (RelativeLayout)llayout.findViewById(R.id.staffListCellNameRL);
			holder.nameTV = (TextView)llayout.findViewById(R.id.staffListCellNameTV);
			holder.powExpLoyRL = (RelativeLayout)llayout.findViewById(R.id.staffListCellUnitRL);
			holder.powExpLoyTV = (TextView)llayout.findViewById(R.id.staffListCellUnitTV);
			//技能不显示
			((TextView)llayout.findViewById(R.id.staffListCellLvtTV)).setVisibility(View.GONE);
			((TableLayout)llayout.findViewById(R.id.staffListCellSkillTL)).setVisibility(View.GONE);
			
			holder.selRL = (RelativeLayout)llayout.findViewById(R.id.staffListCellSelRL);
			// Wrapping content with a 60dp minimum keeps the selection cell at least that tall
			// whatever its weight.
			holder.selRL.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.selRL.setMinimumHeight(Utils.dip2px(_context,60));
			holder.selCB = (CheckBox) llayout.findViewById(R.id.staffListCellSelCB);
			// Keeps the checkbox from taking focus away from its row.
			holder.selCB.setFocusable(false);
			
			//按列表左边高度对比例进行分配
			int[] allot=(int[])parent.getTag();
			// Weights apply only for an int[4] tag on the parent: photo, name (left-aligned),
			// levels, selection; e.g. {1,3,2,1} gives a sum of 7, so the name takes 3/7 of the
			// width.
			if(allot!=null&&allot.length==4){
				((LinearLayout.LayoutParams)holder.photoBgRL.getLayoutParams()).weight=allot[0];
				int sumWeight=allot[0];
				
				((LinearLayout.LayoutParams)holder.nameLL.getLayoutParams()).gravity=Gravity.LEFT;
				((LinearLayout.LayoutParams)holder.nameLL.getLayoutParams()).weight=allot[1];
				sumWeight+=allot[1];
				
				((LinearLayout.LayoutParams)holder.powExpLoyRL.getLayoutParams()).weight=allot[2];
				sumWeight+=allot[2];
		
				((LinearLayout.LayoutParams)holder.selRL.getLayoutParams()).weight=allot[3];
				sumWeight+=allot[3];
								
				llayout.setWeightSum(sumWeight);
			}
			llayout.setTag(holder);

		} else {
			llayout = (LinearLayout)convertView;
			holder = (DefaultHolder) llayout.getTag();
		}
		
		// The listener is replaced on every bind, before setChecked below, so a state change on
		// the reused checkbox is written to this position's entry.
		holder.selCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			private int index;
			{
				index = position;				
			}
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if(isChecked){
					_data.get(index).setSelect(true);
				}else{
					_data.get(index).setSelect(false);
				}
				
				if(null != _itemSelCB)
					_itemSelCB.onSelect(null);
			}
		});
		
		tagStaffIdentifyData data = _data.get(position);
		if(data != null){
			holder.photoImgV.setImageBitmap(ResMgr.getInstance()
					.getBitmapFromAssets(data.Photo));
			LinkText.addHtmlLinkSupport(holder.nameTV, 
					data.Name + "<br/>" + StaffInfoView.getSavvyStr(data.Savvy, data.Judge), null);		
			// E.g. Power 3, Experience 5, Loyalty 2 shows as "LV3  LV5  LV2".
			holder.powExpLoyTV.setText("LV"+data.Power+"  LV"+data.Experience+"  LV"+data.Loyalty);
			
			// Entries that are not selectable get an INVISIBLE checkbox, which still takes its
			// space, so the columns keep their widths.
			if(canSelect(data)){
				holder.selCB.setVisibility(View.VISIBLE);
				holder.selCB.setChecked(data.isSelect());
			}else{	
				holder.selCB.setVisibility(View.INVISIBLE);
			}
					
		}
		
		return llayout;
	}
	
	public boolean canSelect(tagStaffIdentifyData item){
		return (item.Judge == 0);
	}
	
	public void selectAll(){		
		if(_data != null){
			// Counts the entries whose state matches the first one: if they differ, all are
			// selected; if all match, each is flipped. E.g. [on, off, on] becomes all on, [on, on]
			// all off, [off, off] all on.
			int selCount = 0;
			for(int i = 0; i < _data.size(); i++){	
				if(_data.get(0).isSelect() == _data.get(i).isSelect()){
					selCount++;
				}
			}
			
			for(int i = 0; i < _data.size(); i++){						
				if(selCount != _data.size()){	
					_data.get(i).setSelect(true);
				}else{
					if(_data.get(i).isSelect()){
						_data.get(i).setSelect(false);
					}else {
						_data.get(i).setSelect(true);
					}
				}
			}
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the number selected, a slash, then the selected StaffIds joined by commas, e.g.
	 * "2/7,9"; with nothing selected or no list it returns "0/".
	 */
	public String getSelIds(){
		
		if(_data != null){
			int selCount = 0;
			StringBuffer ret = new StringBuffer(200);
			ret.setLength(0);
			
			for(tagStaffIdentifyData item : _data){
				if(item.isSelect()){
					selCount++;
					ret.append(item.StaffId + ",");
				}
			}

			String tmp = ret.toString().trim();
			// Drops the comma left after the last id.
			if(tmp.endsWith(",")){
				tmp = tmp.substring(0, tmp.length() -1);
			}
			
			return selCount + "/" + tmp;
		}
		
		return "0/";
	}
	
	/**
	 * Called with null after each checkbox change, so the receiver must read the selection back,
	 * e.g. through getSelIds.
	 */
	public interface ItemSelectCallback{
		public void onSelect(Object arg);
	}
}
