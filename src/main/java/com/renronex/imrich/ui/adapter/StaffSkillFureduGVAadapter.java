/*
 * Backs a grid of skills offered for training, one checkbox per skill, with each row a String[]
 * laid out as noted on _data. Checked rows are kept in _curSel keyed by skill id, and every change
 * reports the summed cost through ShowCostCallback. Ids chosen earlier can be passed in with
 * setCurSelItemStr before binding; getView checks those rows and adds them to _curSel as they are
 * drawn, and the first checkbox tap discards that id list. getCurSelItemStr turns the current
 * choice back into a comma-separated id list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 对员工进行技能培训的adapter。
 */
public class StaffSkillFureduGVAadapter extends BaseAdapter {
	private static final String LAN_TAG = "lan_employee_type_tag_skillid";
	private static final String BIG_ICON = "images/staff/learn_skill/";
	protected Context _context;
	protected ArrayList<String[]> _data;//[1]=当前等级,[2]=技能id,[3]=培训费用
	protected Map<String,String[]> _curSel;//当前已选中的,key=技能id
	protected String[] _curSelItemIds;//当前已选的技能id组 
	protected ShowCostCallback _callback;

	public StaffSkillFureduGVAadapter(Context context,ShowCostCallback cb) {
		this._context = context;
		this._curSel = new HashMap<String,String[]>();
		this._callback = cb;
	}

	public void setAlData(ArrayList<String[]> list) {
		if (this._data != null) {
			this._data.clear();
		}
		this._data = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Takes the map's values in its iteration order and discards the keys.
	 */
	public void setArrData(Map<Integer,String[]> list) {
		if (list != null) {
			ArrayList<String[]> arrayList = new ArrayList<String[]>(
					list.size());
			Iterator<Map.Entry<Integer, String[]>> iter = list.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, String[]> entry = iter.next();
				arrayList.add(entry.getValue());
			}
			this.setAlData(arrayList);
		} else {
			this.setAlData(null);
		}
	}

	@Override
	public int getCount() {
		return this._data != null ? this._data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object boj = null;
		try {
			if (this._data == null) {
				boj = null;
			} else {
				boj = this._data.get(position);
			}
		} catch (Exception e) {
			boj = null;
		}

		return boj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		RelativeLayout rl;
		if (convertView == null) {
			holder = new DefaultHolder();
			rl = (RelativeLayout) LayoutInflater.from(this._context).inflate(
					R.layout.staff_skill_furedu_checkbox, null, false);
			holder.tempImgV1 = (ImageView) rl.findViewById(R.id.tempImgV1);
			holder.tempTV1 = (TextView) rl.findViewById(R.id.tempTV1);
			holder.tempTV2 = (TextView) rl.findViewById(R.id.tempTV2);
			holder.tempCB1 = (CheckBox) rl.findViewById(R.id.tempCB1);
			convertView = rl;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}

		final int index = position;
		holder.tempCB1.setOnClickListener(null);
		// A tap discards the preselected id list, then adds or removes this row in _curSel by
		// skill id and reports the new total cost; rows shorter than four elements are ignored.
		holder.tempCB1.setOnClickListener(new View.OnClickListener() {
			private int idx;
			{ idx = index; }

			@Override
			public void onClick(View v) {
				_curSelItemIds = null;
				CheckBox cb = (CheckBox)v;
				String[] d = _data.get(idx);
				if (d != null && d.length >= 4) {
					if(cb.isChecked()){
						_curSel.put(d[2], d);
					}else{
						_curSel.remove(d[2]);
					}
					
					if(_callback != null){
						_callback.show(getCost());
					}
				}
			}
		});

		String[] data = _data.get(index);
		if (data != null && data.length >= 4) {
			// A level of 10 or more disables the checkbox for that row.
			if(Integer.parseInt(data[1])>=10){
			    holder.tempCB1.setEnabled(false);
			}else{
				holder.tempCB1.setEnabled(true);
			}
			holder.tempImgV1.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets((new StringBuilder(BIG_ICON).append(data[2]).append(".jpg")).toString()));
			holder.tempTV1.setText(data[1]);
			holder.tempTV2.setText(LanguageXmlMgr.getContent((new StringBuilder(LAN_TAG).append(data[2]).toString()), null, null));
			
			// The checked state on bind comes from the preselected id list only; matching rows are
			// also put into _curSel and the cost is reported again, and since put replaces by key,
			// repeated binds do not count a cost twice.
			if(this.isInCurSelStr(data[2])){
				holder.tempCB1.setChecked(true);
				this._curSel.put(data[2], data);
				if(this._callback != null){
					this._callback.show(getCost());
				}
			}else{
				holder.tempCB1.setChecked(false);
			}
		}
		
		return convertView;
	}
	
	public void clearCurSel(){
		this._curSel.clear();
	}
	
	/**
	 * Unlike clearCurSel, this also forgets the preselected ids, so later binds check no row by
	 * themselves.
	 */
	public void clearSelect(){
		this._curSel.clear();
		this._curSelItemIds = null;
	}
	
	/**
	 * 获取已选择的项的查找字串,格式为:"技能id,技能id,技能id"这样格式。
	 */
	public String getCurSelItemStr(){
		// Ids are parsed and printed again, so text such as 07 becomes 7; the order follows
		// HashMap iteration, and an empty selection gives an empty string.
		Iterator<Map.Entry<String, String[]>> iter = this._curSel.entrySet().iterator();
		StringBuffer ret = new StringBuffer(200);
		ret.setLength(0);
		while (iter.hasNext()) {
			Map.Entry<String, String[]> entry = iter.next();
			String[] arrTmp= entry.getValue();
			ret.append((new StringBuilder(String.valueOf(Integer.parseInt(arrTmp[2]))).append(",")).toString());
		}
		String tmp = ret.toString().trim();
		if(tmp.endsWith(","))
		{
			tmp=tmp.substring(0, tmp.length()-1);
		}
		return tmp;
	}
	
	/**
	 * 原始已选的。用当前原来已选择的项,格式为技能id,技能id
	 */
	public void setCurSelItemStr(String curSelItemIds){
		if(curSelItemIds != null){
			this._curSelItemIds = curSelItemIds.split(",");
		}
	}
	/**
	 * 判断给定的技能id是否是已选中的
	 * @param id  技能id
	 */
	private boolean isInCurSelStr(String id){
		boolean bRet = false;
		if(this._curSelItemIds != null){
			for (final String itemId:this._curSelItemIds) {
				if(id.equals(itemId)){
					bRet = true;
					break;
				}
			}
		}
		
		return bRet;
	}
	
	/**
	 * Sums the cost field [3] of every selected row, e.g. costs 300 and 500 give 800; an empty
	 * selection gives 0.
	 */
	private int getCost(){
		Iterator<Map.Entry<String, String[]>> iter = this._curSel.entrySet().iterator();
		int cost = 0;
		while (iter.hasNext()) {
			Map.Entry<String, String[]> entry = iter.next();
			cost += Integer.parseInt(entry.getValue()[3]);
		}
		
		return cost;
	}

	private class DefaultHolder {
		ImageView tempImgV1;
		TextView tempTV1;
		TextView tempTV2;
		CheckBox tempCB1;
	}
	
	public interface ShowCostCallback {
		void show(int cost);
	}

}
