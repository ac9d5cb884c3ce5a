/*
 * Backs a grid of skills from which one is picked, where each row is an Object[] holding a Double
 * skill id at [1] and a level at [2]. Rows whose id is in the constructor's filter list are
 * dropped when data is set, and ids passed to setGreyItem are drawn disabled and ignore taps. The
 * single current choice in _curSel is set by a tap or by setCurSelById, shown with the selected
 * style on the next redraw, and passed to the callback; binding a greyed row drops the choice if
 * it is that row.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

public class StaffSkillChangeGVAadapter extends BaseAdapter {
	/**
	 * Prefix of the language key; the skill id is appended, e.g. id 7 gives
	 * lan_employee_type_tag_skillid7.
	 */
	public static final String LAN_TAG = "lan_employee_type_tag_skillid";
	/**
	 * Asset folder for skill icons: enabled rows load <id>.jpg and greyed rows load <id>_b.jpg.
	 */
	public static final String BIG_ICON = "images/staff/learn_skill/";
	/**
	 * Row 0 is the selected style, row 1 the default and row 2 the disabled one, matching
	 * changeStyle's state argument; in each row the first drawable is the cell background and the
	 * second the icon frame.
	 */
	public static final int[][] ITEM_STYLE ={	{R.drawable.pub_list_cell_bg_sel,R.drawable.trade_cargo_periphery_selected},
												{R.drawable.pub_list_cell_bg_def,R.drawable.trade_cargo_periphery_defualt},
												{R.drawable.pub_list_cell_bg_disable,R.drawable.trade_cargo_periphery_disable}
										};
	
	/**
	 * Text colours: [0] for enabled rows, [1] for greyed ones.
	 */
	private int[] _col;
	private ArrayList<Object[]> _data;
	private Context _context;
	private ItemSelectCallback _callback;
	private Object[] _curSel;
	
	/**
	 * Skill ids drawn disabled; compared by intValue against row element [1].
	 */
	private ArrayList<Double> _greyIds;
	/**
	 * Skill ids whose rows setArrData leaves out entirely.
	 */
	private int[] _filterId;
	
	public StaffSkillChangeGVAadapter(Context context,int[] filterId,ItemSelectCallback cb){
		this._context = context;
		this._filterId=filterId;
		this._callback = cb;
		this._curSel = null;
	    this._col=new int[2];
		this._col[0]=this._context.getResources().getColor(R.color.public_green);
		this._col[1]=this._context.getResources().getColor(R.color.avt_txt_unenable);
	}
	
	private void setAlData(ArrayList<Object[]> list){
		if(this._data != null){
			this._data.clear();
		}
		this._data = list;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Keeps the array's order while skipping null rows and rows whose id is filtered.
	 */
	public void setArrData(Object[][] list){
		if(list != null){
			ArrayList<Object[]> arrayList = new ArrayList<Object[]>(list.length);
			for(int i =0; i < list.length;i++){
				if(list[i] != null && !isInfilter(list[i])){
					arrayList.add(list[i]);
				}
			}
			
			this.setAlData(arrayList);
		}else{
			this.setAlData(null);
		}
	}
	
	/**
	 * Rows shorter than three elements are never filtered, since the id check reads [1] and
	 * binding needs [2] as well.
	 */
	private boolean isInfilter(Object[] obj){
		if(this._filterId == null || obj == null || obj.length < 3){
			return false;
		}else{
			int skillid = ((Double)obj[1]).intValue();
			for(int i =0; i < this._filterId.length;i++){
				if(this._filterId[i] == skillid){
					return true;
				}
			}
		}
		
		return false;
	}

	@Override
	public int getCount() {
		return this._data != null ? this._data.size():0;
	}

	@Override
	public Object getItem(int position) {
		Object boj = null;
		try {
			if(this._data == null){
				boj = null;
			}else{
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
		
		if(convertView == null){
			holder = new DefaultHolder();
			RelativeLayout ll = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.staff_skill_tip2, null, false);
			holder.contentRL = (RelativeLayout)ll.findViewById(R.id.contentRL);
			holder.tempRL1 = (RelativeLayout)ll.findViewById(R.id.tempRL1);
			holder.tempImgV1 = (ImageView)ll.findViewById(R.id.tempImgV1);
			holder.tempTV1 = (TextView)ll.findViewById(R.id.tempTV1);
			holder.tempTV2 = (TextView)ll.findViewById(R.id.tempTV2);
			convertView =ll;
			convertView.setTag(holder);
		}else{
			holder = (DefaultHolder)convertView.getTag();
		}
		
		// Reset to the default style first, since a recycled view may still carry the selected or
		// disabled look.
		changeStyle(holder,1);
		Object[] data;
		final int index = position;
		// Taps on greyed or short rows are ignored; otherwise the tapped row becomes the only
		// selection, the grid redraws to show it, and the callback receives the row.
		convertView.setOnClickListener(new View.OnClickListener() {
			private int idx;
			{ idx = index; }
			
			@Override
			public void onClick(View v) {
				Object[] d = _data.get(idx);
				if(d != null && d.length >= 3 && !isInGrey(d) ){
					clearCurSel();
					_curSel = d;
					notifyDataSetChanged();
					if(_callback != null){
						_callback.onSelect(d);
					}
				}
			}
		});
		
		data = _data.get(index);
		if(data != null && data.length >= 3){
			int skillid = ((Double)data[1]).intValue();
			ResMgr mgr = ResMgr.getInstance();
			// The level is read through toString, so [2] must hold a value whose text is a plain
			// integer.
			int level = Integer.parseInt(data[2].toString());
			boolean inGray= isInGrey(data);
			if(inGray){
				holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets((new StringBuilder(BIG_ICON).append(skillid).append("_b.jpg")).toString())); 
				holder.tempTV1.setTextColor(this._col[1]);
				holder.tempTV1.setText(Integer.toString(level));
				holder.tempTV2.setTextColor(this._col[1]);
				holder.tempTV2.setText(LanguageXmlMgr.getContent((new StringBuilder(LAN_TAG).append(skillid).toString()), null, null));
				changeStyle(holder,2);
				// A greyed row cannot stay selected: if it is the current choice, the choice is
				// dropped here, which also keeps the selected style below from being applied.
				if(this._curSel != null && ((Double)this._curSel[1]).intValue() == skillid){
					this._curSel = null;
				}
			}else{
				holder.tempImgV1.setImageBitmap(mgr.getBitmapFromAssets((new StringBuilder(BIG_ICON).append(skillid).append(".jpg")).toString())); 
				holder.tempTV1.setTextColor(this._col[0]);
				holder.tempTV1.setText(Integer.toString(level));
				holder.tempTV2.setTextColor(this._col[0]);
				holder.tempTV2.setText(LanguageXmlMgr.getContent((new StringBuilder(LAN_TAG).append(skillid).toString()), null, null));
			}
		
			// The selected style is applied last so it overrides the default styling of the chosen
			// row.
			if(this._curSel != null && ((Double)this._curSel[1]).intValue() == skillid){
				changeStyle(holder,0);
			}
		}
		return convertView;
		
	}

	private void changeStyle(DefaultHolder ho, int state) {
		if(ho != null){
			ResMgr mgr = ResMgr.getInstance();
			if(state == 0){//选中效果
				
				ho.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[0][0],0,0));
				ho.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[0][1],0,0));
			}else if(state == 1){//默认效果
				ho.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][0],0,0));
				ho.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[1][1],0,0));
			}else{//禁用效果
				ho.contentRL.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][0],0,0));
				ho.tempRL1.setBackgroundDrawable(mgr.getDrawableById(ITEM_STYLE[2][1],0,0));
				
			}
		}
	}

	private boolean isInGrey(Object[] obj){
		if(this._greyIds == null || obj == null || obj.length < 3){
			return false;
		}else{
			int skillid = ((Double)obj[1]).intValue();
			for(int i =0; i < this._greyIds.size();i++){
				if(this._greyIds.get(i).intValue() == skillid){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Null or empty lists are ignored, so this method cannot empty an existing grey list.
	 */
	public void setGreyItem(ArrayList<Double> ids){
		if(ids == null || ids.size() == 0){
			return ;
		}
		
		_greyIds = ids;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Selects the first row whose id matches, redraws and reports it through the callback; id 0 or
	 * unset data does nothing, and unlike a tap this does not check the grey list.
	 */
	public void setCurSelById(int id){
		if(this._data == null || id == 0){
			return ;
		}
		
		for(final Object[] obj:this._data){
			if(obj.length > 1 && ((Double)obj[1]).intValue() ==  id){
				this._curSel = obj;
				this.notifyDataSetChanged();
				if(this._callback != null){
					this._callback.onSelect(obj);
				}
				break;
			}
		}
	}
	
	private class  DefaultHolder{
		RelativeLayout contentRL;
		ImageView tempImgV1;
		TextView tempTV1;
		TextView tempTV2;
		RelativeLayout tempRL1;
	}
	
	public void clearCurSel(){
		this._curSel = null;
	}
	
	/**
	 * Drops the selection and empties the current list without calling notifyDataSetChanged.
	 */
	public void clear(){
		this._curSel = null;
		if(this._data != null){
			this._data.clear();
		}
	}
	
	public Object[] get_curSel() {
		return _curSel;
	}

	public interface ItemSelectCallback {
		void onSelect(Object[] selected);
	}

}
