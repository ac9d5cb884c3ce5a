/*
 * Lists GlomData entries, one row per entry, showing the shop, club and company names and a button
 * that sends a hustle request. setAdapter replaces the array and refreshes the list, and getView
 * reuses rows through a holder kept in the view tag. The button's tag carries its row's GlomId.
 * The click handler reads that tag back and sends it under the key "GlomId" through Client's
 * waiting request.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.shop.GlomInfo;

import java.util.HashMap;

public class ShopBeGlomAdapter extends BaseAdapter {

	Context _context;
	GlomInfo.GlomData beGlomData;
	GlomInfo.GlomData[] _data;
    String type;
	public ShopBeGlomAdapter(Context content) {

		_context = content;

	}

	@Override
	public int getCount() {
		return _data != null ? _data.length : 0;
	}

	@Override
	public Object getItem(int position) {

		Object boj = null;
		try {
			// An out-of-range position throws ArrayIndexOutOfBoundsException, which is swallowed,
			// so null is returned.
			boj = _data == null ? null : _data[position];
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
			LayoutInflater lf = LayoutInflater.from(_context);
			LinearLayout linearLayout = (LinearLayout) lf.inflate(R.layout.shop_be_glom_item, null);
			linearLayout.setBackgroundResource(R.drawable.pub_list_drawable);

			holder.shopNameTxt = (TextView) linearLayout.findViewById(R.id.shop_beglom_shopname);
			holder.clubNameTxt = (TextView) linearLayout.findViewById(R.id.shop_beglom_clubname);
			holder.companyNameTxt = (TextView) linearLayout.findViewById(R.id.shop_beglom_companyname);
			holder.shopHustle = (Button) linearLayout.findViewById(R.id.shop_beglom_opt_btn);

			convertView = linearLayout;
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}

		GlomInfo.GlomData data = _data[position];
		holder.shopNameTxt.setText(data.ShopName);
		holder.clubNameTxt.setText(data.ClubName);
		holder.companyNameTxt.setText(data.CompanyName);
		// The id is read back from the button's tag when it is clicked, so the request carries the
		// id of the row that the possibly recycled button currently shows.
		holder.shopHustle.setTag(data.GlomId);
		holder.shopHustle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String glomId = v.getTag().toString();
				HashMap < String, String > map = new HashMap< String, String >();
				map.put("GlomId", glomId);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SHOP_INTERACTHUSTLE, "interactUI.hustle", map);
				
			}
		});

		return convertView;
	}
	
	/**
	 * Keeps the caller's array; a null array shows an empty list, since getCount then returns 0.
	 */
	public void setAdapter(GlomInfo.GlomData[] data){
		_data = data;
		notifyDataSetChanged();
	}

	class DefualtHolder {

		TextView shopNameTxt;
		TextView clubNameTxt;
		TextView companyNameTxt;
		Button shopHustle;

	}

}
