/*
 * Feeds a list view with shop rows and keeps each row's selection and the sort order on the shop
 * objects themselves. Rows arrive through either setData overload or addData. getView then builds
 * or reuses a row: it reads column weights from the parent's tag and copies one ShopInfo's fields
 * into a DefualtHolder. Each check box writes its state back into its ShopInfo through setFalg, so
 * selectAll, setFalg(boolean) and getShopIdList all read and change that same flag. sortByTytleIdx
 * sorts _data in place with SORE_COMP, whose key and direction come from the shared _idx and
 * _orderType fields.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.ShopListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShopAdapter extends BaseAdapter {
	final int COLOR_COMMON = ResMgr.getInstance().getColor(R.color.public_text_label);
	final int COLOR_WARINING = ResMgr.getInstance().getColor(R.color.pub_text_red);
	Context context;
	ArrayList<ShopListInfo.ShopInfo> _data;
	/**
	 * Maps shop id to typelogo; getView adds to it only when it is non-null, and getImgPathMap
	 * hands it out.
	 */
	Map<Integer, String> imgPath;
	/**
	 * Only ever cleared, by setItemMap at the start of setData(Map) and addData.
	 */
	Map<String, String> itemMap = new HashMap<String, String>();
	/**
	 * Map keys in the order setData(Map) and addData appended them, so index i here and in _data
	 * refer to the same shop; setData(List) leaves it untouched.
	 */
	ArrayList<Integer> list;

	public ShopAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object boj = null;
		try {
			// An out-of-range position throws IndexOutOfBoundsException, which is swallowed, so
			// getItem returns null instead.
			boj = _data == null ? null : _data.get(position);
		} catch (Exception e) {
		}
		return boj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefualtHolder holder;
		if (convertView == null) {
			holder = new DefualtHolder();
			LayoutInflater lf = LayoutInflater.from(context);
			LinearLayout linearLayout = (LinearLayout) lf.inflate(R.layout.myshop, null);
			linearLayout.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			RelativeLayout rl = (RelativeLayout) linearLayout.findViewById(R.id.shop_rl_item1);
			LinearLayout shop_ll_item3 = (LinearLayout) linearLayout.findViewById(R.id.shop_ll_item3);
			LinearLayout shop_ll_item4 = (LinearLayout) linearLayout.findViewById(R.id.shop_ll_item4);
			LinearLayout shop_ll_item5 = (LinearLayout) linearLayout.findViewById(R.id.shop_ll_item5);

			holder.shop_image = (ImageView) linearLayout.findViewById(R.id.shop_image);
			holder.image_loge = (ImageView) linearLayout.findViewById(R.id.image_loge);
			holder.shop_shopkeeper_ico = (ImageView) linearLayout.findViewById(R.id.shop_shopkeeper_ico);
			holder.ratingbar_X = (RatingBar) linearLayout.findViewById(R.id.ratingbar_X);
			holder.shop_name = (TextView) linearLayout.findViewById(R.id.shop_name);
			holder.shop_person = (TextView) linearLayout.findViewById(R.id.shop_person);
			holder.shopStockBar = (ProgressBar) linearLayout.findViewById(R.id.shop_Bar1);
			holder.peopleFlowTxt = (TextView) linearLayout.findViewById(R.id.income_item1);
			holder.incomeTxt = (TextView) linearLayout.findViewById(R.id.income_item2);
			holder.shop_img_propagate = (ImageView)linearLayout.findViewById(R.id.shop_img_propagate);
			holder.shop_box = (CheckBox) linearLayout.findViewById(R.id.shop_box);
			// Not focusable, so the check box does not take focus away from the row and row clicks
			// still reach the list.
			holder.shop_box.setFocusable(false);

			// The parent list's tag may carry five column weights: {2,3,1,1,1} sets the five
			// cells' weights and a weight sum of 8. A missing tag or any other length keeps the
			// XML weights. Weights are applied only when a row is first inflated, so a recycled
			// row keeps the weights it was built with.
			int[] allot = (int[]) parent.getTag();
			if (allot != null && allot.length == 5) {
				int sumWeight = 0;
				((LinearLayout.LayoutParams) rl.getLayoutParams()).weight = allot[0];
				sumWeight += allot[0];
				((LinearLayout.LayoutParams) holder.shop_name.getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LinearLayout.LayoutParams) shop_ll_item3.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams) shop_ll_item4.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LinearLayout.LayoutParams) shop_ll_item5.getLayoutParams()).weight = allot[4];
				sumWeight += allot[4];
				linearLayout.setWeightSum(sumWeight);
			}
			linearLayout.setTag(holder);
			convertView = linearLayout;
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
		
		// getView is only reached when getCount is above zero, so _data is non-null here.
		final ShopListInfo.ShopInfo info = _data.get(position);
		String shop_imgid = info.typelogo;
		// Integer.parseInt throws on a non-numeric shopid, which aborts the row.
		if (null != imgPath)
			imgPath.put(Integer.parseInt(info.shopid), shop_imgid);

		ResMgr rs = ResMgr.getInstance();
		Bitmap bm = rs.getBitmapFromAssets(shop_imgid);
		holder.shop_image.setImageBitmap(bm);
		// shoplevel is trimmed and parsed as the star count; a blank or non-numeric value throws
		// NumberFormatException.
		int shop_img_Xid = Integer.parseInt(info.shoplevel.trim());
		String shop_name = info.shopname;
		String shop_person = info.staffamount + "/" + info.staffall;
		String bestinv = info.bestinv;
		String stock = info.stock;
		String stream = info.stream;
		String income = info.income;
		String lastTimeShopUnion = info.LastTimeShopUnion;

		holder.ratingbar_X.setRating(shop_img_Xid);
		holder.shop_name.setText(shop_name + "\n" + MapShowData.getShopName(info.type));
		holder.shop_person.setText(shop_person);
		// Staff below capacity gets the warning colour: 3/5 shows red, while 5/5 or 6/5 uses the
		// common colour.
		if(Integer.parseInt(info.staffamount)>=Integer.parseInt(info.staffall)){
			holder.shop_person.setTextColor(COLOR_COMMON);
		}else{
			holder.shop_person.setTextColor(COLOR_WARINING);
		}
		if (info.shopkeeper == null) {
			holder.shop_shopkeeper_ico.setBackgroundResource(R.drawable.pub_person_gray);
		} else {
			holder.shop_shopkeeper_ico.setBackgroundResource(R.drawable.pub_person);
		}
		
		// The bar's maximum is bestinv parsed as an int. Its progress is stock parsed as a double
		// and truncated, so "12.7" shows 12.
		holder.shopStockBar.setMax(Integer.parseInt(bestinv.trim()));
		int number = Double.valueOf(stock).intValue();
		holder.shopStockBar.setProgress(number);
		holder.peopleFlowTxt.setText(stream);
		holder.incomeTxt.setText(Utils.moneyFormat(income));
		if (info.IsFullPop == 1)
			holder.image_loge.setVisibility(View.VISIBLE);
		else
			holder.image_loge.setVisibility(View.INVISIBLE);

		// A gloming of "1" colours the income as a warning; gloming must be non-null.
		if (info.gloming.equals("1")) {
			holder.incomeTxt.setTextColor(COLOR_WARINING);
		} else {
			holder.incomeTxt.setTextColor(COLOR_COMMON);
		}

		// A value of 0 hides the propagate icon with GONE, which frees its space; any other
		// integer shows it.
		if (Integer.parseInt(lastTimeShopUnion.trim()) == 0) {
			holder.shop_img_propagate.setVisibility(View.GONE);
		} else {
			holder.shop_img_propagate.setVisibility(View.VISIBLE);
		}
		
		// The listener is replaced before setChecked. A recycled row's setChecked therefore fires
		// this position's listener, which writes the same value back. If the order were reversed,
		// the old listener would overwrite the previous position's flag.
		holder.shop_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_data.get(position).setFalg(true);
				} else {
					_data.get(position).setFalg(false);
				}
				
			}
		});
        holder.shop_box.setChecked(_data.get(position).falg);
		return convertView;
	}

	/**
	 * Keeps the caller's list itself, so later sorting and flag changes act on that list.
	 */
	public void setData(ArrayList<ShopListInfo.ShopInfo> list) {
		_data = list;
		notifyDataSetChanged();
	}

	/**
	 * Flattens the map into two parallel lists in the map's key iteration order. A null map only
	 * clears itemMap and leaves the current rows as they are.
	 */
	public void setData(Map<Integer, ShopListInfo.ShopInfo> map) {
		setItemMap();
		if (null != map) {
			ArrayList<ShopListInfo.ShopInfo> arraylist = new ArrayList<ShopListInfo.ShopInfo>();
			list = new ArrayList<Integer>();
			Iterator<Integer> iter = map.keySet().iterator();
			while (iter.hasNext()) {
				Integer key = iter.next();
				list.add(key);
				arraylist.add(map.get(key));
			}
			setData(arraylist);
		}
	}

	/**
	 * Appends after the existing rows and needs _data to be set already, since it calls _data.add
	 * directly. It creates the key list if only setData(List) was used before, and it refreshes
	 * only for a non-null map.
	 */
	public void addData(Map<Integer, ShopListInfo.ShopInfo> map) {
		setItemMap();
		if (null != map) {
			Iterator<Integer> iter = map.keySet().iterator();
			while (iter.hasNext()) {
				Integer key = iter.next();
				if (null == list) {
					list = new ArrayList<Integer>();
				}
				list.add(key);
				_data.add(map.get(key));
			}
			notifyDataSetChanged();
		}
	}
	
	public ArrayList<ShopListInfo.ShopInfo> getData(){
		return _data;
	}
	
	public ArrayList<Integer> getKeyList() {
		return list;
	}

	public Map<Integer, String> getImgPathMap() {
		return imgPath;
	}

	public Map<String, String> getItemMap() {
		return itemMap;
	}

	public void setItemMap() {
		itemMap.clear();
	}
	/**
	 * 设置shop的选择状态
	 * false,全不选
	 * true,全选
	 * @param falg
	 */
	public void setFalg(boolean falg){
		// Expects _data to be set; every row receives the same flag.
		for(int i =0;i<_data.size();i++){
			_data.get(i).setFalg(falg);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 全选；若所有商店状态相同则全部反选
	 */
	public void selectAll() {
		if(_data!=null){
			// j counts rows whose flag matches the first row's. When it equals the size, all rows
			// agree and every flag is inverted; otherwise every row is selected. For example,
			// [true,true] becomes [false,false] and [true,false] becomes [true,true].
			int j=0;
			for(int i=0;i<_data.size();i++){
				if(_data.get(0).getFalg() == _data.get(i).getFalg()){
					j++;
				}
			}
			
			for(int i=0;i<_data.size();i++){
				
				if(j == _data.size()){
					if(_data.get(i).getFalg()){
						_data.get(i).setFalg(false);
					}else{
						_data.get(i).setFalg(true);
					}
				}else{
					_data.get(i).setFalg(true);
				}
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 获得被选中的商店ID
	 */
	public String getShopIdList(){
		if(_data==null||_data.size()==0){
			return "";
		}
		// Joins the shopid of each selected row with commas, so shops 4 and 9 give "4,9"; no
		// selection yields an empty string.
		StringBuffer sb = new StringBuffer();
		sb.setLength(0); 
		for(int i=0;i<_data.size();i++){
			if(_data.get(i).falg){
				sb.append(_data.get(i).shopid+",");
			}
		}
		String tmp =sb.toString().trim();
		// Drops the comma left after the last id.
		if(tmp.endsWith(",")){
			tmp = tmp.substring(0,tmp.length()-1);
		}
		return tmp;
	}

	/**
	 * _idx is the column last sorted on, starting at 1, which SORE_COMP treats as all-equal. An
	 * _orderType of 0 means descending and 1 means ascending.
	 */
	private int _idx = 1;
	private int _orderType = 0;

	public void sortByTytleIdx(int idx) {
		if (_data != null) {
			// Choosing the same column again flips the direction, while a new column keeps the
			// current one. Starting fresh, calls with 2, 2 and 3 sort by staff descending, by
			// staff ascending, then by flow ascending.
			if (idx == _idx) {
				_orderType = _orderType == 0 ? 1 : 0;
			}
			_idx = idx;
			Collections.sort(_data, SORE_COMP);
			notifyDataSetChanged();
		}
	}
	
	public String getOrderType(){
		if(_orderType == 0){
			return "Desc";
		}else{
			return "Asc";
		}
	}
	
	private Comparator<ShopListInfo.ShopInfo> SORE_COMP = new Comparator<ShopListInfo.ShopInfo>()
	{
		private int getSortResult(int result){
			// With _orderType 0, a smaller first value returns 1 and sorts after the larger one,
			// giving descending order; otherwise the sign is flipped.
			return _orderType==0?result:-result;	//降序
		}
		@Override
		public final int compare(ShopListInfo.ShopInfo sa, ShopListInfo.ShopInfo sb){
			int re = 0;
			// Null entries compare equal to everything.
			if(sa==sb||sa==null||sb==null){
				return re;
			}else{
				// Column 2 orders by staffamount with ties broken by stock; column 3 orders by
				// stream with ties broken by income. Values are parsed as doubles and truncated,
				// so 3.9 and 3.2 tie. Any other column compares equal, and because
				// Collections.sort is stable the order stays unchanged.
				if(_idx==2){
					//员工数，其次库存
					int spa = Double.valueOf(sa.staffamount).intValue();
					int spb = Double.valueOf(sb.staffamount).intValue();
					if(spa<spb){
						re = getSortResult(1);
					}else if(spa==spb){
						int sta = Double.valueOf(sa.stock).intValue(),stb = Double.valueOf(sb.stock).intValue();
						if(sta<stb){
							re = getSortResult(1);
						}else if(sta==stb){
							re = 0;
						}else{
							re = getSortResult(-1);
						}
					}else{
						re = getSortResult(-1);
					}
				}else if(_idx==3){
					//人流
					int stra = Double.valueOf(sa.stream).intValue();
					int strb = Double.valueOf(sb.stream).intValue();
					if(stra<strb){
						re = getSortResult(1);
					}else if(stra==strb){
						int ia = Double.valueOf(sa.income).intValue();
						int ib = Double.valueOf(sb.income).intValue();
						if(ia<ib){
							re = getSortResult(1);
						}else if(ia==ib){
							re = 0;
						}else{
							re = getSortResult(-1);
						}
					}else{
						re = getSortResult(-1);
					}
				}
				return re;
			}
		}
	};
	
	/**
	 * Views are looked up once per inflated row and kept in its tag, so recycled rows skip
	 * findViewById.
	 */
	class DefualtHolder {
		CheckBox shop_box;
		ImageView shop_image;
		ImageView image_loge;
		ImageView shop_shopkeeper_ico;
		ImageView shop_img_propagate;//协会图
		RatingBar ratingbar_X;
		TextView shop_name;
		TextView shop_person;
		ProgressBar shopStockBar;
		TextView peopleFlowTxt;
		TextView incomeTxt;
	}

}
