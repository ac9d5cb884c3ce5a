/*
 * Lists records with a photo, VIP badge, name, level, club, a percentage range and a checkbox,
 * from a list of RecordInfo that setData stores by reference. Rows are inflated once and reused
 * through a holder, and five column weights taken from the parent's tag size them. Each bind
 * copies the record's flag into both the checkbox and the selected state of the photo area.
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
import com.renronex.imrich.info.RecordInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<RecordInfo> _data;

	public RecordAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	class ViewHolder
	{
		ImageView vipImg;
		ImageView photo;
		TextView name;
		TextView level;
		TextView pertain;
		TextView range;
		CheckBox flag;
		
		ViewGroup vgPhoto;
		ViewGroup vgFirm;
		ViewGroup vgFlag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder hodler;
		if (convertView == null)
		{
			hodler = new ViewHolder();
		    LinearLayout ll = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.institute_record_item, null);
		    convertView = ll;
			hodler.photo = (ImageView) convertView.findViewById(R.id.record_photo);
			hodler.vipImg = (ImageView) convertView.findViewById(R.id.record_firm_vip);
			hodler.name = (TextView) convertView.findViewById(R.id.record_firm_name);
			hodler.level = (TextView) convertView.findViewById(R.id.record_firm_level);
			hodler.pertain = (TextView) convertView.findViewById(R.id.record_club_name);
			hodler.range = (TextView) convertView.findViewById(R.id.record_range);
			hodler.flag = (CheckBox) convertView.findViewById(R.id.record_item_check);
			
			hodler.vgPhoto = (ViewGroup) convertView.findViewById(R.id.record_photo_layout);
			hodler.vgFirm = (ViewGroup)convertView.findViewById(R.id.record_firm_layout);
			// The checkbox's parent takes the last weight, so it is the whole box area that gets
			// sized rather than the checkbox itself.
			hodler.vgFlag = (ViewGroup)hodler.flag.getParent();
			
			// 根据标题分配的宽度 调整
			int[] allot = (int[]) parent.getTag();
			// Only a five-element array is used; for example {1,3,2,2,1} gives weightSum 9. Any
			// other tag leaves the weights as inflated, and recycled rows keep the weights they
			// were built with.
			if (allot != null && allot.length == 5)
			{
				int len = 0;
				((LinearLayout.LayoutParams) hodler.vgPhoto.getLayoutParams()).weight = allot[0];
				len += allot[0];
				((LinearLayout.LayoutParams) hodler.vgFirm.getLayoutParams()).weight = allot[1];
				len += allot[1];
				((LinearLayout.LayoutParams) hodler.pertain.getLayoutParams()).weight = allot[2];
				len += allot[2];
				((LinearLayout.LayoutParams) hodler.range.getLayoutParams()).weight = allot[3];
				len += allot[3];
				((LinearLayout.LayoutParams) hodler.vgFlag.getLayoutParams()).weight = allot[4];
				len += allot[4];
				((LinearLayout) convertView).setWeightSum(len);
			}
			convertView.setTag(hodler);
		}
		else
		{
			hodler = (ViewHolder) convertView.getTag();
		}
		RecordInfo recordInfo = _data.get(position);
		if (recordInfo != null)
		{
			// The image is loaded through ResMgr from the asset path stored on the record.
			hodler.photo.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(recordInfo.getImgPath()));
			hodler.vipImg.setImageResource(getVipIconId(recordInfo.getVipLevel()));
			hodler.name.setText(recordInfo.getName());
			// The level is shown with an LV prefix, so 12 becomes LV12, and the range gets a
			// percent sign.
			hodler.level.setText("LV" + recordInfo.getLevel());
			hodler.pertain.setText(recordInfo.getClub());
			hodler.range.setText(recordInfo.getRange() + "%");
			hodler.flag.setChecked(recordInfo.isFlag());
			// The photo area's selected state follows the same flag as the checkbox, so both
			// change together on each bind.
			hodler.vgPhoto.setSelected(recordInfo.isFlag());
		}
		
		return convertView;
	}

	public void setData(ArrayList<RecordInfo> array)
	{
		this._data = array;
		notifyDataSetChanged();
	}
	
	public ArrayList<RecordInfo> getData()
	{
		return _data;
	}

	/**
	 * 通过会员等级获得相应的vip图标id
	 */
	private int getVipIconId(int level)
	{
		// Levels map to icon numbers as follows: below 0 gives 7, 0 gives 6, 1–6 gives 1, 7–14
		// gives 2, 15–24 gives 3, 25–39 gives 4, and 40 and up gives 5. For example, level 20
		// builds pub_vip3.
		int vipLevel = 6;
		if (level < 0)
		{ // 小于0
			vipLevel = 7;
		}
		else if (level == 0)
		{ // 为0
			vipLevel = 6;
		}
		else if (level >= 1 && level <= 6)
		{ // 1~6
			vipLevel = 1;
		}
		else if (level >= 7 && level <= 14)
		{ // 7~14
			vipLevel = 2;
		}
		else if (level >= 15 && level <= 24)
		{ // 15~24
			vipLevel = 3;
		}
		else if (level >= 25 && level <= 39)
		{ // 25~39
			vipLevel = 4;
		}
		else if (level >= 40)
		{ // >=40
			vipLevel = 5;
		}

		// The icon number is appended to pub_vip, and ResMgr resolves that name to a drawable id.
		return ResMgr.getInstance().buildDrawableResId("pub_vip" + vipLevel);
	}
}
