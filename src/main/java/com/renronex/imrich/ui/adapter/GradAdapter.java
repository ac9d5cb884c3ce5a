/*
 * Backs a list of shops that can be grabbed, one row per GlomInfo.GlomData, with every row sharing
 * one logo and type label chosen by setType. setData fills the list, and getView builds or reuses
 * each row. getView also wires the row's button to send a grab request for that row's ShopId and
 * remembers the row so getGlomInfo can return it when the reply is handled. sortByTytleIdx
 * reorders the rows in place by the column index given, flipping direction when the same column is
 * chosen twice, and getOrderType reports that direction.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.GlomInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class GradAdapter extends BaseAdapter{
	ArrayList<GlomInfo.GlomData> _data;
	Context _context;
	String type;
	/**
	 * Row whose grab button was last pressed; null until the first click, read back through
	 * getGlomInfo.
	 */
	GlomInfo.GlomData glomData;
	public GradAdapter(Context context) {
		super();
		_context=context;
	}
	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object boj = null;
		try {
			boj = _data == null ? null : _data.get(position);
		} catch (Exception e) {
		}
		return boj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class DefualtHolder {
		ImageView image;
		TextView shop_name;
		TextView shop_company;
		TextView shop_income;
		Button shop_grad_bnt;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		DefualtHolder holder;
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.shopgraditem, null);
			ll.setBackgroundResource(R.drawable.pub_list_drawable);
			RelativeLayout rl = (RelativeLayout)ll.findViewById(R.id.elect_rl);
			RelativeLayout rl1 = (RelativeLayout)ll.findViewById(R.id.elect_rl1);
			holder.image=(ImageView)ll.findViewById(R.id.shop_img);
			holder.shop_name = (TextView)ll.findViewById(R.id.shop_name);
			holder.shop_company = (TextView)ll.findViewById(R.id.shop_company);
			holder.shop_income = (TextView)ll.findViewById(R.id.shop_income);
			holder.shop_grad_bnt = (Button)ll.findViewById(R.id.shop_grad_bnt);
			// Optional column weights are stored as an int[5] tag on the parent list. They are
			// applied only when a row is first inflated, so recycled rows keep them. For
			// {2,3,2,3,2} the five columns get those weights and the weight sum is 12.
			int[] allot = (int[]) parent.getTag();
			if (null != allot && allot.length == 5) {
				int wc = 0;
				LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) rl.getLayoutParams();
				lp.weight = allot[0];
				wc += allot[0];
				lp = (android.widget.LinearLayout.LayoutParams) holder.shop_name.getLayoutParams();
				lp.weight = allot[1];
				wc += allot[1];
				lp = (android.widget.LinearLayout.LayoutParams) holder.shop_income.getLayoutParams();
				lp.weight = allot[2];
				wc += allot[2];
				lp = (android.widget.LinearLayout.LayoutParams) holder.shop_company.getLayoutParams();
				lp.weight = allot[3];
				wc += allot[3];
				lp = (android.widget.LinearLayout.LayoutParams) rl1.getLayoutParams();
				lp.weight = allot[4];
				ll.setWeightSum(wc + allot[4]);
			}
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}

		// Every row shows the same logo and type name, both taken from the adapter-wide type; only
		// name, earnings and company vary per row.
		GlomInfo.GlomData data = _data.get(position);
		String name = data.ShopName;
		Bitmap bm=ResMgr.getInstance().getBitmapFromAssets(getType());
		holder.image.setImageBitmap(bm);
		holder.shop_name.setText(name+"\n"+MapShowData.getShopName(type));
		holder.shop_income.setText(data.ShopEarn);
		holder.shop_company.setText(data.CompanyName);
		holder.shop_grad_bnt.setText(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_Grablist));
		holder.shop_grad_bnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,String>map=new HashMap<String, String>(0);
				// The clicked row is stored before the request is sent so code handling the reply
				// can fetch it through getGlomInfo; the request carries only ShopId.
				String id=_data.get(position).ShopId;
				glomData=_data.get(position);
				map.put("ShopId", id);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_GLOM, "interactUI.glom",map);

			}
		});

		return convertView;
	}
	public void setData(ArrayList<GlomInfo.GlomData> list) {
		_data = list;
		this.notifyDataSetChanged();
	}
	
	public void setData(GlomInfo.GlomData[] glomDatas) {
		ArrayList<GlomInfo.GlomData> data = new ArrayList<GlomInfo.GlomData>();
		for (GlomInfo.GlomData p : glomDatas) {
			data.add(p);
		}
		setData(data);
	}
	public void setType(String str){
		type=str;
	}
	public String getType(){
		// Builds an asset path from the type, e.g. type "3" gives images/shop/logo/3.jpg, and a
		// null type gives images/shop/logo/null.jpg.
		return "images/shop/logo/"+type+".jpg";
	}
	public  GlomInfo.GlomData getGlomInfo() {
		return glomData;
	}
	/**
	 * _idx 2 sorts by earnings and 3 by company name. Any other value makes every pair compare
	 * equal, so the stable sort leaves the order unchanged.
	 */
	private int _idx = 1;// 表头的序号
	private int _orderType = 0; // 0为降序 1为升序
	/**
	 * 根据标题id排序
	 */
	public void sortByTytleIdx(int idx) {
		if (_data != null) {
			// Choosing the current column again flips direction, while a new column keeps the
			// current direction. Starting from _idx 1 and _orderType 0, sortByTytleIdx(2) sorts
			// with direction 0, and a second sortByTytleIdx(2) switches to 1.
			if (idx == _idx) {
				_orderType = _orderType == 0 ? 1 : 0;
			}
			_idx = idx;
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			
			// Sorts the adapter's list in place, so a list the caller passed to setData is
			// reordered too.
			Collections.sort(_data, SORE_COMP);
			this.notifyDataSetChanged();
		}
	}

	private Comparator<GlomInfo.GlomData> SORE_COMP = new Comparator<GlomInfo.GlomData>() {

		/**
		 * 按当前排序方向调整比较结果
		 */
		private int getSortResult(int lv) {
			// Direction 0 keeps the raw result and 1 negates it.
			return _orderType == 0 ? lv : -lv;
		}

		@Override
		public final int compare(GlomInfo.GlomData p1, GlomInfo.GlomData p2) {
			int r = 0;
			// Identical references and null entries compare as equal to anything.
			if ((p1 == p2) || (p1 == null) || (p2 == null)) {
				return r;
			}

			if (_idx == 3) {
				String v1 =p1.CompanyName;
				String v2 = p2.CompanyName;
				// Null or empty company names are treated as "-" so they compare without a null
				// check and group together.
				if (null == v1 || v1.equals("")) {
					v1 = "-";
				}
				if (null == v2 || v2.equals("")) {
					v2 = "-";
				}
				// With direction 0 company names sort in ascending String order, e.g. "A" before
				// "B".
				if (v1.compareTo(v2) > 0) {
					r = getSortResult(1);
				} else if (v1.compareTo(v2) < 0) {
					r = getSortResult(-1);
				}

			} else if (_idx == 2) {
				// Earnings strings are parsed as doubles and truncated, so "12.9" and "12.1" both
				// become 12 and tie. A non-numeric string throws NumberFormatException out of the
				// sort. With direction 0 the larger earning comes first, since iea < ieb yields 1.
				int iea= Double.valueOf(p1.ShopEarn).intValue();
				int ieb= Double.valueOf(p2.ShopEarn).intValue();
				if (iea < ieb) {
					r = getSortResult(1);
				} else if (iea ==ieb) {
					r = getSortResult(0);
				} else {
					r = getSortResult(-1);
				}
			}

			return r;
		}
	};
	public String getOrderType(){
		// Reports direction 0 as "Desc" and 1 as "Asc".
		return _orderType == 0 ? "Desc" : "Asc";
	}
	
}
