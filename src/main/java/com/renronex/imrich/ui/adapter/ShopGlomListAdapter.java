/*
 * Shows a list of shop rows, each with a logo loaded from assets, name and type, an owner-company
 * link, state text, formatted cash and a checkbox. Checked rows are kept in itemMap as
 * position-to-GlomId entries, and each GradListinfo's flag mirrors its checkbox so getView can
 * restore it when a row is redrawn. The caller loads rows with setData, reads the selection
 * through getMap, and can check or clear every row with selectOpt. sortByTytleIdx reorders the
 * rows in place by a chosen column and rebuilds itemMap so each checked row keeps its check at its
 * new position; getOrderType reports the current direction.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.GradInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class ShopGlomListAdapter extends BaseAdapter{

	Context _context;
	/**
	 * Holds the caller's own list after setData(ArrayList), and sorting and flag updates change
	 * that list in place.
	 */
	ArrayList<GradInfo.GradListinfo> _data;
	ArrayList<Map<String, String>> array = new ArrayList<Map<String, String>>();
	/**
	 * Holds one entry per checked row: the row position as a decimal string maps to that row's
	 * GlomId. It is emptied by setData, setMap and selectOpt.
	 */
	Map<String, String> itemMap = new HashMap<String, String>();

	public ShopGlomListAdapter(Context context) {
		_context = context;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefualtHolder holder = null;

		LinearLayout view;
		// A row is inflated only when there is no view to reuse, so the company click listener,
		// holder lookups and column weights are set once here and carried along by recycled views.
		if (convertView == null) {
			holder = new DefualtHolder();
			LayoutInflater lf = LayoutInflater.from(_context);
			view = (LinearLayout)lf.inflate(R.layout.grad_item, null);
			view.setBackgroundResource(R.drawable.pub_list_drawable);
			RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.shop_rl);
			LinearLayout rl1 = (LinearLayout)view.findViewById(R.id.shop_rl1);
			holder.image = (ImageView)view.findViewById(R.id.shop_img);
			holder.shop_name = (TextView)view.findViewById(R.id.shop_name);
			holder.shop_company = (TextView)view.findViewById(R.id.shop_company);
			holder.shop_company.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The company field's tag is reset to the row's UserId on every bind, so the
					// popup gets the user of whichever row the view currently shows.
					PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW,OthersWindow.class,v.getTag(), Global.panelWidth, Global.panelHeight, 0, true, true, false);
				}
			});
			holder.shop_state = (TextView)view.findViewById(R.id.shop_state);
			holder.shop_income = (TextView)view.findViewById(R.id.shop_income);
			holder.shop_check = (CheckBox)view.findViewById(R.id.shop_check);

			//按列表左边高度对比例进行分配
			int[] allot=(int[])parent.getTag();
			// Weights apply only for an int[6] tag on the parent, in column order: logo, name,
			// company, state, income, trailing layout; e.g. {1,2,2,1,2,1} gives a weight sum of 9,
			// so the name takes 2/9 of the width.
			if(allot!=null&&allot.length==6){
				((LinearLayout.LayoutParams)rl.getLayoutParams()).weight=allot[0];
				int sumWeight=allot[0];
				((LinearLayout.LayoutParams)holder.shop_name.getLayoutParams()).weight=allot[1];
				sumWeight+=allot[1];
				((LinearLayout.LayoutParams)holder.shop_company.getLayoutParams()).weight=allot[2];
				sumWeight+=allot[2];
				((LinearLayout.LayoutParams)holder.shop_state.getLayoutParams()).weight=allot[3];
				sumWeight+=allot[3];
				((LinearLayout.LayoutParams)holder.shop_income.getLayoutParams()).weight=allot[4];
				sumWeight+=allot[4];
				((LinearLayout.LayoutParams)rl1.getLayoutParams()).weight=allot[5];
				sumWeight+=allot[5];
				view.setWeightSum(sumWeight);
			}
		} else {
			view = (LinearLayout)convertView;
			holder = (DefualtHolder) view.getTag();
		}
		GradInfo.GradListinfo data = _data.get(position);
		String name = data.ShopName;
		String type = data.ShopType;
		// The logo path comes from the shop type, e.g. type "3" gives images/shop/logo/3.jpg.
		String shop_imgid = "images/shop/logo/" + type + ".jpg";
		Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(shop_imgid);
		holder.image.setImageBitmap(bm);
		holder.shop_name.setText(name + "\n" + MapShowData.getShopName(type));
		holder.shop_income.setText(Utils.moneyFormat(data.GlomCash));
		holder.shop_company.setText(Html.fromHtml("<u>" + data.CompanyName + "</u>"));
		holder.shop_company.setTag(data.UserId);
		// GlomState must hold an integer after trimming, or parseInt throws; a value other than 0,
		// 1 or 2 leaves the state field's current text unchanged.
		int state = Integer.parseInt(data.GlomState.trim());
		switch (state) {
			case 0:
				holder.shop_state.setText(R.string.lan_shop_statustext0);
				break;
			case 1:
				holder.shop_state.setText(R.string.lan_shop_statustext1);
				break;
			case 2:
				holder.shop_state.setText("");
				break;
		}
				
		// The listener is replaced before setChecked below, so if the reused checkbox changes
		// state, the change is written for this position and not for the row the view showed
		// before.
		holder.shop_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
					// The key is the position as a string, e.g. row 4 is stored as "4"; setting
					// flag too lets the check come back when the row is recycled and redrawn.
					itemMap.put(position + "", _data.get(position).GlomId);
					_data.get(position).flag = true;
					notifyDataSetChanged();
				} else {
					itemMap.remove(position + "");
					_data.get(position).flag = false;
					notifyDataSetChanged();
				}
			}
		});
		holder.shop_check.setChecked(_data.get(position).flag);
		view.setTag(holder);

		return view;
	}
	
	/**
	 * The selection is cleared because its keys are positions in the previous list.
	 */
	public void setData(ArrayList<GradInfo.GradListinfo> data) {
		_data = data;
		itemMap.clear();
		this.notifyDataSetChanged();
	}
	
	/**
	 * Copies the array into a new list in the same order, then follows the list path, which also
	 * clears the selection.
	 */
	public void setData(GradInfo.GradListinfo[] data) {
		ArrayList<GradInfo.GradListinfo> array = new ArrayList<GradInfo.GradListinfo>();
		for (GradInfo.GradListinfo item: data) {
			array.add(item);
		}
		this.setData(array);
	}
	
	/**
	 * Returns the adapter's own map, not a copy, so later checks and unchecks show up in it.
	 */
	public Map<String, String> getMap() {
		return itemMap;
	}
	public void setMap() {
		itemMap.clear();
	}
	
	//系统列表排序当前位置
	private int _idx=1;
	//系统列表排序方式[默认为0-倒序]
	private int _orderType=0;
	/**
	 * 列表按title点击位置排序
	 * @param idx
	 */
	public void sortByTytleIdx(int idx){
		if(null==_data)
			return;
		// Choosing the column already in use flips the direction; a new column keeps the current
		// direction, e.g. sorting by 4 twice from the start gives Desc, then Asc.
		if(idx==_idx){
			_orderType=(_orderType==0)?1:0;
		}
		this._idx=idx;
		// Checked rows are remembered by object identity so that after sorting each GlomId can be
		// re-attached to the same row at its new index; e.g. a checked row at 0 that sorts to 3
		// ends up under key "3".
		Map<GradInfo.GradListinfo, String> checked = new IdentityHashMap<GradInfo.GradListinfo, String>();
		for (Map.Entry<String, String> entry : itemMap.entrySet()) {
			checked.put(_data.get(Integer.parseInt(entry.getKey())), entry.getValue());
		}
		Collections.sort(_data,SORE_COMP);
		itemMap.clear();
		for (int i = 0; i < _data.size(); i++) {
			if (checked.containsKey(_data.get(i))) {
				itemMap.put(i + "", checked.get(_data.get(i)));
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * 获取排序方式
	 * @return
	 */
	public String getOrderType(){

		// _orderType 0, the start value, reads as Desc and 1 as Asc.
		return _orderType==0?"Desc":"Asc";
	}
	// 排序
	private Comparator<GradInfo.GradListinfo> SORE_COMP = new Comparator<GradInfo.GradListinfo>() {

		private int getSortResult(int result){
			// Flips the sign of the comparison when _orderType is 1, turning the descending order
			// into ascending.
			return _orderType==0?result:-result;
		}

		@Override
		public final int compare(final GradInfo.GradListinfo a, final GradInfo.GradListinfo b) {
			if (a == b)
				return 0;
			if (a == null || b == null)
				return 0;

			// Column 2 compares UserId, 3 GlomState, and 4 GlomCash, each parsed as a double and
			// cut to an int, so "12.9" and "12.1" tie. Any other column returns 0 for every pair,
			// and because Collections.sort is stable the rows keep their order.
			if(_idx==2){
				int aIdx = Double.valueOf(a.UserId).intValue();
				int bIdx = Double.valueOf(b.UserId).intValue();

				// With _orderType 0 the smaller value returns 1 and sorts later: for GlomCash
				// "300" against "500" this yields 1, so 500 comes first.
				return aIdx < bIdx ? getSortResult(1) : (aIdx == bIdx ? 0 : getSortResult(-1));
			}else if(_idx==3){
				int aIdx = Double.valueOf(a.GlomState).intValue();
				int bIdx = Double.valueOf(b.GlomState).intValue();

				return aIdx < bIdx ? getSortResult(1) : (aIdx == bIdx ? 0 : getSortResult(-1));
			}else if(_idx==4){
				int aIdx = Double.valueOf(a.GlomCash).intValue();
				int bIdx = Double.valueOf(b.GlomCash).intValue();

				return aIdx < bIdx ? getSortResult(1) : (aIdx == bIdx ? 0 : getSortResult(-1));
			}else
				return 0;
		}
	};

	/**
	 * With true every row is flagged and itemMap gets one entry per position; with false every
	 * flag is cleared and itemMap is left empty.
	 */
	public void selectOpt(Boolean opt) {
		itemMap.clear();
		for (int i = 0; i < _data.size(); i++) {
			_data.get(i).flag = opt;
			if (opt) {
				itemMap.put(i + "", _data.get(i).GlomId);
			}
		}
		this.notifyDataSetChanged();
	}

    class DefualtHolder {
    	public CheckBox shop_check;
		public TextView shop_income;
		public TextView shop_state;
		public TextView shop_company;
		public TextView shop_name;
		public ImageView image;
	}

}
