/*
 * Feeds a ListView of selectable election rows, each with a photo, optional VIP badge, name,
 * attribute, money, ticket count and a check box. Callers hand over the rows through either
 * setData overload, which stores the list and asks the list view to redraw. getView inflates a row
 * only when no recycled view is offered, caches its child views in a holder, and splits the row
 * width by weights read from the parent's tag. It then fills the row from the ElectInfo at that
 * position, mapping the VIP level to an icon through getVipIconId.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.ElectInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

public class ElectAdapter extends BaseAdapter {
	/**
	 * Holds the child views of one inflated row so a recycled row is refilled without searching
	 * its hierarchy again; the four ViewGroup fields are the row's columns, which receive the
	 * layout weights.
	 */
	protected class DefualtHodler {
		ImageView elect_img;
		ImageView elect_vip;
		TextView elect_name;
		TextView elect_attr;
		TextView elect_money;
		TextView elect_ticket;
		CheckBox elect_flag;
		
		ViewGroup vgName;
		ViewGroup vgAttr;
		ViewGroup vgFlag;
		ViewGroup vgPhoto;
	}
	
	private Context context;
	/**
	 * Null until setData is called, in which case getCount reports 0 and the list shows no rows.
	 */
	private ArrayList<ElectInfo> _data;
	
	public ElectAdapter(Context context) {
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		DefualtHodler hodler;
        if (convertView == null) {
            // 初始化convertView
            hodler = new DefualtHodler();
            LinearLayout view = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.institute_poll_item, null);
            
            hodler.elect_img = (ImageView)view.findViewById(R.id.elect_img);
            hodler.elect_vip = (ImageView)view.findViewById(R.id.elector_vip);
            hodler.elect_name = (TextView)view.findViewById(R.id.elector_name);
            hodler.elect_attr = (TextView)view.findViewById(R.id.elector_attribute);
            hodler.elect_money = (TextView)view.findViewById(R.id.elector_money);
            hodler.elect_ticket = (TextView)view.findViewById(R.id.elect_ticket);
            hodler.elect_flag = (CheckBox)view.findViewById(R.id.elect_check);
            hodler.vgPhoto = (ViewGroup)view.findViewById(R.id.elect_photo_layout);
            // The name, attribute and flag columns are taken as the parents of their first child
            // views, so the layout must nest each of those views directly inside its column group.
            hodler.vgName = (ViewGroup)hodler.elect_name.getParent();
            hodler.vgAttr = (ViewGroup)hodler.elect_money.getParent();
            hodler.vgFlag = (ViewGroup)hodler.elect_flag.getParent();
            // 设置item视图比例
			int[] allot = (int[])parent.getTag();
            if(null != allot && allot.length == 4) {
            	int weightSum = 0;
            	((LinearLayout.LayoutParams)(hodler.vgPhoto.getLayoutParams())).weight = allot[0]; weightSum += allot[0];
            	((LinearLayout.LayoutParams)(hodler.vgName.getLayoutParams())).weight = allot[1]; weightSum += allot[1];
            	((LinearLayout.LayoutParams)(hodler.vgAttr.getLayoutParams())).weight = allot[2]; weightSum += allot[2];
            	((LinearLayout.LayoutParams)(hodler.vgFlag.getLayoutParams())).weight = allot[3]; weightSum += allot[3];
            	view.setWeightSum(weightSum);
            }            
            // Weights are applied only when a row is first inflated, so a recycled row keeps the
            // split it was built with.
            view.setTag(hodler);
            convertView = view;
        } else {
            hodler = (DefualtHodler) convertView.getTag();
        }
		// The list view asks only for positions below getCount, so _data is non-null here; a null
		// entry leaves the recycled row showing its previous content.
		ElectInfo electInfo = _data.get(position);
		
		if (electInfo != null) {
			hodler.elect_img.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(electInfo.getImgPath())); 
			hodler.elect_name.setText(electInfo.getName());
			hodler.elect_attr.setText(electInfo.getAttr());
			hodler.elect_money.setText(electInfo.getMoney());
			hodler.elect_ticket.setText(electInfo.getTicket());
			// One flag drives both the check box and the selected state of the photo column,
			// keeping the two in step.
			hodler.elect_flag.setChecked(electInfo.isFalg());
			hodler.vgPhoto.setSelected(electInfo.isFalg());
			// Integer.MIN_VALUE means no VIP level, and the icon is then hidden.
			if (electInfo.getVipLevel() != Integer.MIN_VALUE) {
				hodler.elect_vip.setVisibility(View.VISIBLE);
				hodler.elect_vip.setImageResource(getVipIconId(electInfo.getVipLevel()));
			} else {
				hodler.elect_vip.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list show up only after another
	 * notifyDataSetChanged.
	 */
	public void setData(ArrayList<ElectInfo> data) {
		_data = data;
		notifyDataSetChanged();
	}
	
	public ArrayList<ElectInfo> getData() {
		return _data;
	}
	
	/**
	 * Copies the array into a new list in the same order; the array must not be null, since its
	 * length is read first.
	 */
	public void setData(ElectInfo[] list) {
		ArrayList<ElectInfo> arrayList = new ArrayList<ElectInfo>(list.length);
		for (ElectInfo t : list) {
			arrayList.add(t);
		}
		setData(arrayList);
	}
	
	/**
	 * Maps a VIP value to a drawable named "pub_vip" plus a level: negative gives 7, zero gives 6,
	 * 1–6 gives 1, 7–14 gives 2, 15–24 gives 3, 25–39 gives 4, and 40 or more gives 5. For
	 * example, 10 yields "pub_vip2". getView never passes Integer.MIN_VALUE here.
	 */
	private int getVipIconId(int vip) {
        int level = 1;
        if (vip < 0) {
            level = 7;
        } else if(vip == 0) {
        	level = 6;
        } else if(vip >= 1 && vip <= 6) {
            level = 1;
        } else if(vip >= 7 && vip <= 14) {
        	level = 2;
        } else if(vip >= 15 && vip <= 24) {
        	level = 3;
        } else if(vip >= 25 && vip <= 39) {
        	level = 4;
        } else {
        	level = 5;
        }

        return ResMgr.getInstance()
                .buildDrawableResId("pub_vip" + level);
    }
}
