/*
 * Lists club members with logo, company name, level, purchased land against its limit, shop and
 * building counts, and earnings. The list can be reordered by any of those numeric columns.
 * getView builds or reuses a row and fills it from the member at that position. The VIP icon comes
 * from the signed-in player's own VIP level through setVIPIcon, which leaves its result in
 * vipLevel for getView to read. setDataSort sorts the held list in place with
 * ClubAreaListComparator, and setData or setArrData replace it; each is followed by a refresh.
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
import com.renronex.imrich.base.Client;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ClubAreaListAdapter extends BaseAdapter {
	
	private Context 								_context ;
	protected ArrayList<ClubAreaListInfo.MemberInfoData> _data;
	/**
	 * Icon suffix written by setVIPIcon, from 1 to 7. It is read in getView right after that call.
	 */
	private int vipLevel;
	
	public ClubAreaListAdapter(Context context){
		_context = context;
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
	public View getView(final int index, View cv, ViewGroup parent) {
		DefaultHolder holder;
		if (cv == null) {
			holder = new DefaultHolder();
			view = LayoutInflater.from(_context).inflate(R.layout.club_pub_list_style, null);
			view.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.icon = (ImageView) view.findViewById(R.id.imageview);
			holder.companyname = (TextView) view.findViewById(R.id.tv1);
			holder.land = (TextView) view.findViewById(R.id.tv6);
			holder.building = (TextView) view.findViewById(R.id.tv3);
			holder.shop = (TextView) view.findViewById(R.id.tv2);
			holder.income = (TextView) view.findViewById(R.id.tv4);
			holder.grade = (TextView) view.findViewById(R.id.tv11);
			holder.vip = (ImageView) view.findViewById(R.id.IV);
			
			// Applied only for a six-element tag array, in the order logo, name cell (the name's
			// parent), land, shop, building, income. The row's weight sum becomes their total.
			int allot[] = (int[]) parent.getTag();
			int sumWeight = 0;
			if (allot != null && allot.length == 6) {
				((LinearLayout.LayoutParams) holder.icon.getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];
				((LinearLayout.LayoutParams) ((ViewGroup) holder.companyname.getParent()).getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LinearLayout.LayoutParams) holder.land.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams) holder.shop.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LinearLayout.LayoutParams) holder.building.getLayoutParams()).weight = allot[4];
				sumWeight += allot[4];
				((LinearLayout.LayoutParams) holder.income.getLayoutParams()).weight = allot[5];
				sumWeight += allot[5];
				((LinearLayout) view).setWeightSum(sumWeight);
			}
			
			cv = view;
			cv.setTag(holder);
		} else {
			holder = (DefaultHolder) cv.getTag();
		}
		
		// getCount is 0 while _data is null, so this index is always within the list. A null entry
		// leaves a recycled row showing its previous content.
		ClubAreaListInfo.MemberInfoData data = _data.get(index);
		if (data != null) {
			holder.icon.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));
			holder.companyname.setText(data.CompanyName);
			holder.grade.setText("LV" + data.CompanyLevel);
			// Shows purchased plots over the limit, for example 3/10.
			holder.land.setText(data.BuyClubMapCount +"/"+data.BuyClubMapLimit);
			holder.shop.setText(String.valueOf(data.ShopCount));
			holder.building.setText(String.valueOf(data.BuildingCount));
			holder.income.setText( Utils.moneyFormat(data.MemberEarn));
			
			// The level comes from the current player, not from the row's member, so every row
			// gets the same icon. Integer.parseInt throws if that level text is not a whole
			// number. The icon view is then hidden, though its image is still set.
			setVIPIcon(Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getViplevel()));
			holder.vip.setVisibility(View.GONE);
			holder.vip.setImageResource(ResMgr.getInstance().buildDrawableResId("pub_vip"+vipLevel));
		}
		return cv;
	}

	public void setDataSort(String type , boolean state) {
		ClubAreaListComparator comp = new ClubAreaListComparator(type , state);
		if (null != _data) {
			Collections.sort(_data, comp);
		}
		notifyDataSetChanged();
	}

	public void setData(ArrayList<ClubAreaListInfo.MemberInfoData> list) {
		// The previous list is emptied in place, so any caller still holding it, such as one
		// obtained from getList, sees it empty afterwards.
		if(_data != null){
			_data.clear();
		}
		_data = list ;
		notifyDataSetChanged();
	}
	
	public ArrayList<ClubAreaListInfo.MemberInfoData> getList(){
		return _data;
	}
	
	/**
	 * Copies the array into a new list in the same order. A null array leaves zero rows.
	 */
	public void setArrData(ClubAreaListInfo.MemberInfoData[] list) {
		if (list != null) {
			ArrayList<ClubAreaListInfo.MemberInfoData> arrayList = new ArrayList<ClubAreaListInfo.MemberInfoData>(list.length);
			for (ClubAreaListInfo.MemberInfoData t :  list) {
				arrayList.add(t);
			}
			setData(arrayList);
		} else {
			setData(null);
		}
	}
	
	private View view;
	private class DefaultHolder {
		ImageView 	icon;
		TextView 	building;
		TextView 	land;
		TextView 	shop;
		TextView 	grade;
		TextView 	income;
		TextView	companyname;
		ImageView vip;
	}
	
	private class ClubAreaListComparator implements Comparator<ClubAreaListInfo.MemberInfoData> {
		
		private String _type;
		private boolean _state;
		
		public ClubAreaListComparator(String type , boolean state) {
			_type = type;
			_state = state;
		}
		
		@Override
		public int compare(ClubAreaListInfo.MemberInfoData lhs,ClubAreaListInfo.MemberInfoData rhs) {
			int result = 0;
			// Each type picks one field to compare. When state is true the order becomes
			// descending, and an unrecognised type treats every pair as equal.
			if (_type.equals("Level")) { // 等级
				int lhLevel = lhs.CompanyLevel;
				int rhLevel = rhs.CompanyLevel;
				result = _state ? -sort( lhLevel,rhLevel) : sort(lhLevel, rhLevel);
			} else if (_type.equals("Ground")) { // 地皮
				int lhLevel = lhs.BuyClubMapCount;
				int rhLevel = rhs.BuyClubMapCount;
				result = _state ? -sort( lhLevel,rhLevel) : sort(lhLevel, rhLevel);
			} else if (_type.equals("ShopCount")) { // 店
				int lhLevel = lhs.ShopCount;
				int rhLevel = rhs.ShopCount;
				result = _state ? -sort( lhLevel,rhLevel) : sort(lhLevel, rhLevel);
			} else if (_type.equals("BuildingCount")) { // 建筑
				int lhLevel = lhs.BuildingCount;
				int rhLevel = rhs.BuildingCount;
				result = _state ? -sort( lhLevel,rhLevel) : sort(lhLevel, rhLevel);
			} else if (_type.equals("MemberEarn")) { // 总收益
				// MemberEarn is turned into text and parsed as a double so earnings compare
				// numerically. Text that does not parse throws NumberFormatException during the
				// sort.
				double lhLevel = Double.parseDouble(String.valueOf(lhs.MemberEarn));
				double rhLevel = Double.parseDouble(String.valueOf(rhs.MemberEarn));
				result = _state ? -sortMemberEarn( lhLevel,rhLevel) : sortMemberEarn(lhLevel, rhLevel);
			}
			return result;
		}
	
		private int sort(int lhs, int rhs) {
			return lhs > rhs ? 1 : lhs == rhs ? 0 : -1;
		}
		
		private int sortMemberEarn(double lhs, double rhs) {
			return lhs > rhs ? 1 : lhs == rhs ? 0 : -1;
		}
	}
	/**
	 * Maps the player's VIP level to a bucket: below 0 gives 7, 0 gives 6, 1 to 6 gives 1, 7 to 14
	 * gives 2, 15 to 24 gives 3, 25 to 39 gives 4, and 40 or more gives 5. For example, level 10
	 * yields the resource pub_vip2.
	 */
	private void setVIPIcon(int vip){
		vipLevel = -1;
		if(vip < 0){
			vipLevel =7;
		}else {
			if(vip == 0){
				vipLevel =6;
			}else if(vip >= 1 && vip <= 6){
				vipLevel =1;
			}else if(vip >= 7 && vip <= 14){
				vipLevel =2;
			}else if(vip >= 15 && vip <= 24){
				vipLevel =3;
			}else if(vip >= 25 && vip <= 39){
				vipLevel =4;
			}else {
				vipLevel =5;
			}
		}
	}
}
