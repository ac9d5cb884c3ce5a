/*
 * Feeds a list view of brand members. Each row shows a company logo, name, level, donation total,
 * member role, VIP badge and online or offline status, and the row at selectItem gets the selected
 * background. Data arrives through setData or setArrData, which replace the backing list and
 * refresh the view. setDataSort reorders that same list in place with an inner comparator keyed by
 * a type string and a direction flag. Column widths come from a five-entry int array stored as the
 * parent list's tag, and they are applied only when a row is first inflated. setVIPIcon writes the
 * vipLevel field that getView reads right after it, so those two calls must stay in that order.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.club.BrandMemberListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BrandMemberListAdapter extends BaseAdapter {
	
	
	private View view;
	protected Context _context;
    protected static int[] CHECK_STATE_COLOR = { 0xFF00FF00, 0xFFFF0000 };
    
    /**
     * Shared by every instance and filled once, by the first constructor call, with the online and
     * offline labels. Index 0 pairs with the green colour in CHECK_STATE_COLOR and index 1 with
     * the red one.
     */
    protected static String[] CHECK_STATE_STR;
	
	protected ArrayList<BrandMemberListInfo.MemberListData> _data;
	/**
	 * -1 means no row is highlighted. setSelectItem only stores the index, so the highlight
	 * changes on the next redraw.
	 */
	private int selectItem = -1;
	private int vipLevel;
	
	public BrandMemberListAdapter(Context context){
		_context = context;
		
		if (CHECK_STATE_STR == null) {
			CHECK_STATE_STR = new String[2];
			CHECK_STATE_STR[0] = ResMgr.getInstance().getString(R.string.friends_check_online);
			CHECK_STATE_STR[1] = ResMgr.getInstance().getString(R.string.friends_check_offline);
		}
	}

	@Override
	public int getCount() {

		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		// An index outside the list is not guarded, so the list's own exception passes through.
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		if(convertView == null){
			holder = new DefaultHolder();
			view = LayoutInflater.from(_context).inflate(R.layout.club_pub_list_style, null);
			holder.rl = (LinearLayout) view.findViewById(R.id.rl);
			holder.sign = (ImageView)view.findViewById(R.id.imageview);
			holder.companyname = (TextView)view.findViewById(R.id.tv1);
			holder.donate = (TextView)view.findViewById(R.id.tv2);
			holder.position = (TextView)view.findViewById(R.id.tv3);
			holder.state = (TextView)view.findViewById(R.id.tv4);
			holder.grade = (TextView)view.findViewById(R.id.tv11);
    		holder.vip = (ImageView)view.findViewById(R.id.IV);
    		
			// The parent's tag is expected to hold five column weights, e.g. {1,3,2,2,2}. Each
			// weight goes to one column and the row's weightSum becomes 10, so the second column
			// takes 3/10 of the width. Any other tag leaves the layout's own weights, and recycled
			// rows keep the weights set when they were inflated.
			int[] allot = (int[]) parent.getTag();
			int sumWeight = 0;
			if(allot !=null && allot.length == 5){
				((LinearLayout.LayoutParams)holder.sign.getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];
				((LinearLayout.LayoutParams)((ViewGroup)holder.companyname.getParent()).getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LinearLayout.LayoutParams)holder.donate.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams)holder.position.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LinearLayout.LayoutParams)holder.state.getLayoutParams()).weight = allot[4];
				sumWeight += allot[4];
				
				int sum = sumWeight;
				((LinearLayout)view).setWeightSum(sum);
			}
			convertView = view;
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder)convertView.getTag();
		}
		
		BrandMemberListInfo.MemberListData data = _data.get(position);
		if(data != null){
			holder.sign.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.CompanyLogo));
			holder.companyname.setText(String.valueOf(data.CompanyName));
			holder.grade.setText("LV" + String.valueOf(data.CompanyLevel));
			
			holder.donate.setText(Utils.moneyFormat(data.EndowTotal));
			
			// UserType 1 and 2 pick a role label. Any other value clears the text, so a recycled
			// row shows no stale role.
			if(data.UserType == 1){
				holder.position.setText(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_job1));
			}
			else if(data.UserType == 2){
				holder.position.setText(ResMgr.getInstance().getString(R.string.lan_brand_type_tag_job2));
			}
			else{
				holder.position.setText("");
			}
			// setVIPIcon stores the badge number in vipLevel, which then builds the drawable name;
			// e.g. VipLevel 10 gives 2 and "pub_vip2".
			setVIPIcon(data.VipLevel);
			holder.vip.setImageResource(ResMgr.getInstance().buildDrawableResId("pub_vip" + vipLevel));
			
			if(data.IsOnline){
				holder.state.setText(CHECK_STATE_STR[0]);
				holder.state.setTextColor(CHECK_STATE_COLOR[0]);
				
			}else if(!data.IsOnline){
				
				String unit_str = "";
				
				// OffLine holds "vals" and "unit". A unit of d or h, in either case, picks the day
				// or hour suffix, and any other unit leaves the number without one; e.g. vals 3
				// and unit d give the offline label, a space, 3 and the day word.
				if(data.OffLine.get("unit").equalsIgnoreCase("d")){
					unit_str = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_unit_day);
				}
				if(data.OffLine.get("unit").equalsIgnoreCase("h")){
					unit_str = ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_unit_hous);
				}
				holder.state.setText(CHECK_STATE_STR[1] + " " + data.OffLine.get("vals") +unit_str);
				holder.state.setTextColor(CHECK_STATE_COLOR[1]);
			}
		}
		// Set on every call, not just at inflation, because a recycled row may still carry the
		// other background.
		if(position == selectItem){
			holder.rl.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		}else{
			holder.rl.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		
		return convertView;
	}

	/**
	 * type is Level, EndowTotal or State, and state true sorts descending. Any other type compares
	 * every pair as equal, and since Collections.sort is stable the order stays as it was.
	 */
	public void setDataSort(String type, boolean state){
		
		final BrandMemberListComparator comp 	= new BrandMemberListComparator(type, state);
		if (_data != null){
			Collections.sort(_data, comp);
		}
		
		notifyDataSetChanged();
	}
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	
	/**
	 * A different previous list is emptied in place, so a reference taken earlier from getList
	 * ends up empty.
	 */
	public void setData(ArrayList<BrandMemberListInfo.MemberListData> list){
		if(_data != null && _data != list){
			_data.clear();
		}
		_data = list;
		notifyDataSetChanged();
	}
	
	public ArrayList<BrandMemberListInfo.MemberListData> getList(){
		return _data;
	}
	
	public void setArrData(BrandMemberListInfo.MemberListData[] list){
		if(list != null){
			// Copies the array into a new list. A null array clears the current list through
			// setData(null).
			ArrayList<BrandMemberListInfo.MemberListData> arrayList = new ArrayList<BrandMemberListInfo.MemberListData>(list.length); 
			for(BrandMemberListInfo.MemberListData t : list){
				arrayList.add(t);
			}
			setData(arrayList);
		}else{
			setData(null);
		}
			
	}
	
	
	private class BrandMemberListComparator implements Comparator<BrandMemberListInfo.MemberListData>{
		
		private String _type;
		private boolean _state;
		
		public BrandMemberListComparator(String type, boolean state){
			_type = type;
			_state = state;
		}
		
		@Override
		public int compare(BrandMemberListInfo.MemberListData lhs, BrandMemberListInfo.MemberListData rhs) {
			
			int result = 0;
			if (_type.equals("Level")){
				
				int lhLevel = lhs.CompanyLevel;
				int rhLevel = rhs.CompanyLevel;
				
				// The direction flag negates the comparison result, so true puts higher levels
				// first.
				result = _state == true ? -sort(lhLevel, rhLevel) : sort(lhLevel, rhLevel);
			}
			else if (_type.equals("EndowTotal")){
				
				// Both values go through their string form into doubles so they compare
				// numerically.
				double lhEndowNum = Double.parseDouble(String.valueOf(lhs.EndowTotal));
				double rhEndowNum = Double.parseDouble(String.valueOf(rhs.EndowTotal));
				result = _state == true ? -sortEndowTotal(lhEndowNum, rhEndowNum) : sortEndowTotal(lhEndowNum, rhEndowNum);
			}
			else if (_type.equals("State")){
				
				int tempTimeL = 0;
				int tempTimeR = 0;
				
				// offline time in hours; ">7" days counts as 8
				tempTimeL = Integer.valueOf(lhs.OffLine.get("vals").equals(">7") ? "8" : lhs.OffLine.get("vals"));
				if(lhs.OffLine.get("unit").equalsIgnoreCase("d")){
					tempTimeL = tempTimeL * 24;
				}
				
				tempTimeR = Integer.valueOf(rhs.OffLine.get("vals").equals(">7") ? "8" : rhs.OffLine.get("vals"));
				if(rhs.OffLine.get("unit").equalsIgnoreCase("d")){
					tempTimeR = tempTimeR * 24;
				}
				
				// Online members get Integer.MIN_VALUE after the offline values are parsed, so
				// they come before every offline member in ascending order and after them in
				// descending order. Only the comparison result is negated, never this value. E.g.
				// 3 with unit d is 72, >7 with unit d is 192, and 5 with unit h is 5.
				if(lhs.IsOnline){
					tempTimeL = Integer.MIN_VALUE;
				}
				if(rhs.IsOnline){
					tempTimeR = Integer.MIN_VALUE;
				}
				result = _state == true ? -sort(tempTimeL, tempTimeR) : sort(tempTimeL, tempTimeR);
			}
			
			return result;
		}
		private int sortEndowTotal(double lhs, double rhs){
			return  (lhs > rhs) ? 1 : ((lhs == rhs) ? 0 : -1);
		}
		
		/**
		 * Returns 1, 0 or -1 without subtracting, so values as far apart as Integer.MIN_VALUE and
		 * a positive time do not overflow.
		 */
		private int sort(int lhs, int rhs) {
			return  (lhs > rhs) ? 1 : ((lhs == rhs) ? 0 : -1);
		}
	}
	
	private class DefaultHolder {
		LinearLayout rl;
		ImageView sign;
    	TextView companyname;
    	TextView donate;
    	TextView position;
    	TextView state;
    	TextView grade;
    	ImageView vip;
	}
	/**
	 * Maps a raw VIP level to a badge number: negative gives 7, 0 gives 6, the bands 1–6, 7–14,
	 * 15–24 and 25–39 give 1 to 4, and 40 or above gives 5. The result goes into vipLevel instead
	 * of being returned.
	 */
	private void setVIPIcon(int level) {
		
		vipLevel = -1;
		if (level < 0) {
			vipLevel = 7;
        }
        else if (level == 0) {
        	vipLevel = 6;
        } else if (level >= 1 && level <= 6) {
        	//vip1
        	vipLevel = 1;
        }else if (level >= 7 && level <= 14) {
        	//vip2
        	vipLevel = 2;
        }else if (level >= 15 && level <= 24) {
        	//vip3
        	vipLevel = 3;
        }else if (level >= 25 && level <= 39) {
        	//vip4
        	vipLevel = 4;
        }else {
        	//vip5
        	vipLevel = 5;
        }
		
    }
}
