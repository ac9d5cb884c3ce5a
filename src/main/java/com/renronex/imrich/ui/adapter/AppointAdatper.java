/*
 * Shows a list of staff entries, each with photo, name, level, a checkbox and up to ten skill
 * slots, and lets the user pick one of them. setData supplies or appends the entries. getView
 * builds or reuses a row, sizes its columns from an int array kept as the parent's tag, and fills
 * the row from its entry. Checking a box makes that entry the only selected one through setSelect,
 * records it in the map returned by getItemMap, and redraws the list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.info.StaffListInfo.tagStaffData;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 任命用的适配器
 */
public class AppointAdatper extends BaseAdapter
{
	// Context
	Context context;
	
	// 数据源 
	ArrayList<tagStaffData> _data;
	
	// 选中的集合
	Map<String,String> itemMap = new HashMap<String,String>();
	
	// ImRichSkill的集合
	ArrayList<ImRichSkill> imr = null;
	
	// 是否禁用第一个员工的复选框
	boolean bol = true;
	
	// 记录选中的下标
	int index1 = 1;
	/**
	 * setSelect sets both index1 and this field to the row it selects; they start at 1 and 0.
	 */
	int index = 0;
	
	public AppointAdatper(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return _data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return _data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		DefualtHolder holder;
		
		if (convertView == null)
		{
			holder = new DefualtHolder();
			
			LinearLayout main_ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.appoint_item, null);
			main_ll.setBackgroundResource(R.drawable.pub_list_drawable);
			
			// 技能调整
			LinearLayout shop_technique_ll = (LinearLayout) main_ll.findViewById(R.id.shop_technique_ll);
			LinearLayout shop_technique_ll2 = (LinearLayout) main_ll.findViewById(R.id.shop_technique_ll2);
			RelativeLayout rl = (RelativeLayout)main_ll.findViewById(R.id.shop_ll);
			
			holder.shop_img = (ImageView) main_ll.findViewById(R.id.shop_img);
			holder.shop_name = (TextView) main_ll.findViewById(R.id.shop_name);
			holder.shop_grade = (TextView) main_ll.findViewById(R.id.shop_LV);
			holder.shop_box = (CheckBox)main_ll.findViewById(R.id.shop_box);
			
			// 获取到技能显示按钮
			holder.ImRichSkill1 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill1);
			holder.ImRichSkill2 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill2);
			holder.ImRichSkill3 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill3);
			holder.ImRichSkill4 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill4);
			holder.ImRichSkill5 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill5);
			holder.ImRichSkill6 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill6);
			holder.ImRichSkill7 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill7);
			holder.ImRichSkill8 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill8);
			holder.ImRichSkill9 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill9);
			holder.ImRichSkill10 = (ImRichSkill) main_ll.findViewById(R.id.imRichSkill10);
			
			
			// 比例调整
			int sumWeight = 0;
			// The parent's tag may hold five weights, in this order: photo area, name, level,
			// first skill row, second skill row. For example, {2,3,1,4,4} gives a weight sum of
			// 14. The weights are applied only when a row is inflated.
			int[] allot = (int[])parent.getTag();
			
			if(null != allot && allot.length == 5)
			{	
				// 比例调整
				((LayoutParams)rl.getLayoutParams()).weight = allot[0]; 
				sumWeight += allot[0];
				((LayoutParams)holder.shop_name.getLayoutParams()).weight = allot[1];
				sumWeight += allot[1];
				((LayoutParams)shop_technique_ll.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LayoutParams)holder.shop_grade.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LayoutParams)shop_technique_ll2.getLayoutParams()).weight = allot[4];
				sumWeight += allot[4];
				main_ll.setWeightSum(sumWeight);
			}
			
			convertView = main_ll; 
			
			convertView.setTag(holder);
			
		}
		else
		{
			holder = (DefualtHolder) convertView.getTag();
		}
		
		final tagStaffData info = _data.get(position);
		
		Map<String, String[]> skill = null;
		
		skill = info.Skill;
		
		String path = info.Photo;
		
		String name = info.Name;
		
		int grade = info.Level;
		
		// 初始化技能显示按钮
		imr = new ArrayList<ImRichSkill>();
		// The slots are gathered in order, so skill i goes to slot i+1. The list is rebuilt on
		// each call because the holder may belong to a recycled row.
		imr.add(holder.ImRichSkill1);
		imr.add(holder.ImRichSkill2);
		imr.add(holder.ImRichSkill3);
		imr.add(holder.ImRichSkill4);
		imr.add(holder.ImRichSkill5);
		imr.add(holder.ImRichSkill6);
		imr.add(holder.ImRichSkill7);
		imr.add(holder.ImRichSkill8);
		imr.add(holder.ImRichSkill9);
		imr.add(holder.ImRichSkill10);
		
		//路径获取图片资源
		Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(path);
		
		//设置资源
		holder.shop_img.setImageBitmap(bm);
		
		// 判断是不是已有员工调用
		if(bol)
		{
			// Row 0 is locked and every other row is re-enabled, which resets recycled views that
			// were row 0 before. When bol is false this block is skipped and the box keeps its
			// current look.
			if (position == 0)
			{
				// 第一个员工不可点击
				holder.shop_box.setButtonDrawable(R.drawable.pub_checkbox_disabled);
				holder.shop_box.setEnabled(false);
			}
			else
			{
				holder.shop_box.setButtonDrawable(R.drawable.pub_checkbox_selector);
				holder.shop_box.setEnabled(true);
			}
		}
		
		holder.shop_name.setText(name);
		
		holder.shop_grade.setText("LV " + grade);
		
		// 复选框监听事件
		holder.shop_box.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					// 选中的时候,添加到map集合中
					itemMap.clear();
					// The map is emptied first, so after a check it holds one entry: the row
					// position as a string, mapped to its StaffId as a string.
					itemMap.put(position+"", _data.get(position).StaffId+"");
					
					// 把当前员工的的选中状态置为true
					_data.get(position).setSelect(true);
					
					// setSelect clears the flag on every other entry, so the redraw leaves a
					// single checked box.
					setSelect(position);
					
					// 刷新适配器
					AppointAdatper.this.notifyDataSetChanged();
				}
				else
				{
					// 没选中的时候移除
					itemMap.remove(position+"");
					
					_data.get(position).setSelect(false);
					
					// 刷新适配器
					AppointAdatper.this.notifyDataSetChanged();
				}
			}
		});
		
		// 获取当前数据选中state
		boolean flag = info.isSelect();
		
		// The listener is attached before this call, so if the stored flag differs from the box's
		// state, this row's listener runs.
		holder.shop_box.setChecked(flag);
		
		for (ImRichSkill slot : imr)
		{
			if (null != slot)
			{
				// Every slot is reset to state 1 with no text, so a recycled row shows no skills
				// left over from its previous entry.
				slot.setSkillState(null, 1);
				slot.setText(null);
			}
		}
		
		if (null != skill)
		{
			
			// 当前技能的Key
			Iterator<String> it = skill.keySet().iterator();
			
			ArrayList<String> skillKey = new ArrayList<String>();
			
			// 技能描述,名称,图片
			ArrayList<String[]> skillValue = new ArrayList<String[]>();
			
			while(it.hasNext())
			{
				String key = it.next();
				skillKey.add(key);
				skillValue.add(skill.get(key));
			}
			
			// Skills fill the slots from the first, in the map's key iteration order. For example,
			// three skills go to slots 1 to 3 and the other seven stay reset.
			for (int i = 0; i < skillValue.size(); i++)
			{
				AppointAdatper.createSkillTipS(imr.get(i), skillValue.get(i));
			}
			
		}
		
		return convertView;
	}

	/**
	 * Caches a row's child views; it is stored as the row's tag so recycled rows skip the lookups.
	 */
	class DefualtHolder
	{
		ImageView shop_img;//设计师头像
		TextView shop_name;//设计师姓名
		TextView shop_grade;//设计师等级
		CheckBox shop_box;//复选框
		ImRichSkill ImRichSkill1;//技能1
		ImRichSkill ImRichSkill2;//技能2
		ImRichSkill ImRichSkill3;//技能3
		ImRichSkill ImRichSkill4;//技能4
		ImRichSkill ImRichSkill5;//技能5
		ImRichSkill ImRichSkill6;//技能6
		ImRichSkill ImRichSkill7;//技能7
		ImRichSkill ImRichSkill8;//技能8
		ImRichSkill ImRichSkill9;//技能9
		ImRichSkill ImRichSkill10;//技能10
	}
	
	/**
	 * 给数据源赋值
	 * @param l
	 */
	public void setData(ArrayList<StaffListInfo.tagStaffData> l)
	{
		// The first call keeps the given list itself; later calls append to it, so repeated calls
		// add up.
		if (_data == null)
		{
			_data = l;
		}
		else
		{
			_data.addAll(l);
		}
		notifyDataSetChanged();
	}
	
	public void setData(tagStaffData[] datas)
	{
		// Copies the array into a new list and passes it to the list overload, so it also appends
		// once data exists.
		ArrayList<tagStaffData> _Alldata = new ArrayList<StaffListInfo.tagStaffData>();
		
		for (tagStaffData tagStaffData : datas)
		{
			_Alldata.add(tagStaffData);
		}
		
		setData(_Alldata);
	}
	
	
	/***
	 * 将选中状态设置为当前
	 * @param position
	 */
	public void setSelect(int position)
	{
		// Exactly the entry at position ends up selected. A position outside the list clears every
		// flag and records nothing.
		for (int i = 0; i < _data.size(); i++)
		{
			if (i == position)
			{
				index1 = position;
				index = position;
				_data.get(position).setSelect(true);
			}
			else
			{
				_data.get(i).setSelect(false);
			}
		}
	}
	
	public static void createSkillTipS(ImRichSkill stv, String[] args)
	{		
		// args needs three strings: an icon asset path, the label, and a flag where "1" gives
		// state 3 and anything else gives state 2. Any other length, or a null slot or array,
		// leaves the slot as reset.
		if (null != stv && null != args && args.length == 3)
		{
			stv.setVisibility(View.VISIBLE);
			
			Drawable topd = ResMgr.getInstance().getDrawableFromAssets(args[0]);
			
			stv.setSkillState(topd, (args[2].equals("1") ? 3 : 2));
			
			stv.setText(args[1]);
		}
	}
	
	/**
	 * Returns the live map itself, so the caller sees later changes.
	 */
	public Map<String, String> getItemMap()
	{
		return itemMap;
	}

	/**
	 * 设置已有员工调用或者招聘中调用
	 * @param bol
	 */
	public void setIsHava(boolean bol)
	{
		this.bol = bol;
	}
	
}
