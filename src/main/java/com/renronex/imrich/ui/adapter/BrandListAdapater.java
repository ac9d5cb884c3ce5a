/*
 * Shows brand entries as rows with a logo and a name, and highlights the row whose position was
 * set through setPosition. The logo comes from an asset path built from BrandType.
 * getPosition(String) finds a row by name so the caller can pass it to setPosition.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.club.BrandListInfo.ListInfoData;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;

/**
 * 集团列表的适配器
 */
public class BrandListAdapater extends BaseAdapter
{
	// Context句柄
	private Context _context;
	
	private  String[] brand ;
	
	//数据集合
	protected ArrayList<ListInfoData> _data;
	
	// 品牌图片所在的下标
	private int _brandType; 
	
	//记录选中item position
	private int _selectPosition;
	
	public void setPosition(int position)
	{
		this._selectPosition = position;
		notifyDataSetChanged();
	}
	
	public int getPosition()
	{
		return _selectPosition;
	}
	
	public BrandListAdapater(Context _context)
	{
		this._context = _context;
		brand = ResMgr.getInstance().getStringArray(R.array.brand_list);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(_context).inflate(R.layout.club_brand_tab_list_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.logo = 	(ImageView) 	convertView.findViewById(R.id.imageView1);
			holder.name = 	(TextView)  	convertView.findViewById(R.id.textView1);
		}
		else 
			holder = (ViewHolder) convertView.getTag();
		
		 //如果position和选中的相等
		if(position == getPosition())
		{
			// The chosen row gets one text colour and the subtab background. Other rows get a
			// second colour and no background, which must be set each time because rows are
			// recycled.
			holder.name.setTextColor(0xFFFF9900);
			convertView.setBackgroundResource(R.drawable.subtab);
		}
		else
		{
			holder.name.setTextColor(0xFF00FF00);
			convertView.setBackgroundResource(0);
		}
		
		ListInfoData data = _data.get(position);
		if (data != null)
		{
			// For example, BrandType 4 gives the asset path images/brand/B4.
			String imagepath = "images/brand/B"+data.BrandType;
			
			DrawableUtils.setImageViewBackground(holder.logo, imagepath, 1);
			
			_brandType = data.BrandType;
			
			if (data.BrandName == null)
			{
				// A missing name falls back to entry BrandType-1 of brand_list; BrandType 1 uses
				// the first entry.
				holder.name.setText(brand[_brandType-1]);
			}
			else 
			{
				holder.name.setText(data.BrandName);
			}
			
		}
		return convertView;
	}
	
	public void setData(ArrayList<ListInfoData> list)
	{
		// A different previous list is emptied, so a caller still holding it sees it cleared.
		// Passing the same list keeps it intact.
		if (_data != null && _data != list)
		{
			_data.clear();
			_data = null;
		}
		_data = list;
		notifyDataSetChanged();
	}
	
	/**
	 * 获得数据源
	 * @return
	 */
	public ArrayList<ListInfoData> getList()
	{
		return _data;
	}
	
	/**
	 * 设置数据源
	 * @param list
	 */
	public void setArrData(ListInfoData[] list)
	{
		if (list != null)
		{
			ArrayList<ListInfoData> arrayList = new ArrayList<ListInfoData>(list.length);
			for (ListInfoData t : list)
			{
				arrayList.add(t);
			}
			setData(arrayList);
		}
		else
			setData(null);
	}
	
	public int getPosition(String name)
	{
		// Returns the first row whose BrandName equals name, or 0 when none does, so 0 can also
		// mean no match.
		int position = 0;
		int len = _data.size();
		for (int i = 0;i < len;i ++)
		{
			// 名称可能为空
			if (_data.get(i).BrandName != null && _data.get(i).BrandName.equals(name))
			{
				position = i;
				break;
			}
		}
		
		return position;
	}
	
	private class ViewHolder
	{
		ImageView  		logo;
		TextView   		name;
	}
	

}
