/*
 * Shows staff rows (photo, name, level, a checkbox and ten skill slots) and keeps at most one row
 * selected. getView binds a row by reusing the views cached in a DefualtHolder and then fills the
 * skill slots through createSkillTipS. The checkbox listener writes the choice into both the staff
 * records and itemMap, then calls notifyDataSetChanged so every visible box redraws from
 * isSelect(). One of the setData overloads must run before the list asks for getCount, because
 * _data starts out null.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BuildAppointAdapter extends BaseAdapter {

	Context context;
	ArrayList<StaffListInfo.tagStaffData> _data;
	/**
	 * Collects entries across every call of the array setData and never drops any, so passing the
	 * same array twice lists each staff member twice.
	 */
	ArrayList<StaffListInfo.tagStaffData> _Alldata = new ArrayList<StaffListInfo.tagStaffData>();
	/**
	 * Maps a row position (as a string) to that row's StaffId; checking a box clears it first, so
	 * after a check it holds exactly one entry.
	 */
	Map<String, String> itemMap = new HashMap<String, String>();
	ArrayList<ImRichSkill> imr = null;

	public BuildAppointAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// Throws if neither setData overload has run yet, since _data is only assigned there.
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

		DefualtHolder holder;
		// A new row inflates the layout and caches its views in the holder stored as the view's
		// tag; a recycled row only reads that tag back.
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout main_ll = (LinearLayout) (LayoutInflater.from(context)
					.inflate(R.layout.appoint_item, null));
			main_ll.setBackgroundResource(R.drawable.pub_list_drawable);
			holder.shop_img = (ImageView) main_ll.findViewById(R.id.shop_img);
			holder.shop_name = (TextView) main_ll.findViewById(R.id.shop_name);
			holder.shop_grade = (TextView) main_ll.findViewById(R.id.shop_LV);
			holder.shop_box = (CheckBox) main_ll.findViewById(R.id.shop_box);

			holder.ImRichSkill1 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill1);
			holder.ImRichSkill2 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill2);
			holder.ImRichSkill3 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill3);
			holder.ImRichSkill4 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill4);
			holder.ImRichSkill5 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill5);
			holder.ImRichSkill6 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill6);
			holder.ImRichSkill7 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill7);
			holder.ImRichSkill8 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill8);
			holder.ImRichSkill9 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill9);
			holder.ImRichSkill10 = (ImRichSkill) main_ll
					.findViewById(R.id.imRichSkill10);
			convertView = main_ll;
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
		StaffListInfo.tagStaffData info = _data.get(position);

		Map<String, String[]> skill = info.Skill;
		String path = info.Photo;
		String name = info.Name;
		int LV = info.Level;
		// Rebuilt on each bind so that slot i of this row's holder is at index i, matching the
		// order in which skills are handed out below.
		imr = new ArrayList<ImRichSkill>();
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
		Bitmap bm = ResMgr.getInstance().getBitmapFromAssets(path);
		holder.shop_img.setImageBitmap(bm);
		holder.shop_name.setText(name);
		holder.shop_grade.setText("LV " + LV);
		// The listener is attached before setChecked, so when a recycled box changes state it
		// fires for this row's position: with flag true it rewrites itemMap to this row, and with
		// flag false it removes this position's entry.
		holder.shop_box
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// Clearing first and then calling setSelect keeps a single selection;
							// for example, checking row 2 while row 0 was checked leaves only
							// {"2": id} and unticks row 0 on the redraw.
							itemMap.clear();
							itemMap.put(position + "", _data.get(position).StaffId + "");
							
							_data.get(position).setSelect(true);
							setSelect(position);
							BuildAppointAdapter.this.notifyDataSetChanged();

						} else {
							itemMap.remove(position + "");
							
							_data.get(position).setSelect(false);
							BuildAppointAdapter.this.notifyDataSetChanged();
						}

					}
				});
		boolean flag = info.isSelect();
		holder.shop_box.setChecked(flag);

		// Every slot is first reset to state 1 with no text, so a recycled row shows no skills
		// left over from the staff member it showed before.
		for (ImRichSkill s : imr) {
			if (s != null) {
				s.setSkillState(null, 1);
				s.setText(null);
			}
		}

		// The i-th value in the map's key iteration order goes to the i-th slot; the map must hold
		// at most ten entries, since imr.get(i) throws past index 9.
		if (skill != null) {
			Iterator<String> it = skill.keySet().iterator();
			ArrayList<String> skillKey = new ArrayList<>();
			ArrayList<String[]> skillValue = new ArrayList<>();
			while (it.hasNext()) {
				String key = it.next();
				skillKey.add(key);
				skillValue.add(skill.get(key));
			}
			for (int i = 0; i < skillValue.size(); i++) {
				createSkillTipS(imr.get(i), skillValue.get(i));
			}
		}

		return convertView;
	}

	public void setData(ArrayList<StaffListInfo.tagStaffData> list) {
		
		_data = list;
		this.notifyDataSetChanged();
	}
    /**
     * Appends to _Alldata and shows that whole accumulated list, not only the array passed in.
     */
    public void setData(StaffListInfo.tagStaffData[] datas){
    	for(StaffListInfo.tagStaffData ss: datas){
    		
    		_Alldata.add(ss);
    	}
    	setData(_Alldata);
    }
	public Map<String, String> getItemMap() {

		return itemMap;
	}
   /**
    * Marks only index id as selected and clears all others; an id outside 0..size-1 clears every
    * row.
    */
   public void  setSelect(int id){

	   for(int i = 0;i<_data.size();i++){
		   if(i==id){
			   _data.get(id).setSelect(true);
		   }
		   else{
			   _data.get(i).setSelect(false);
		   }
		   
	   }
	   
   
   }
	class DefualtHolder {

		ImageView shop_img;
		TextView shop_name;
		TextView shop_grade;
		CheckBox shop_box;

		ImRichSkill ImRichSkill1;
		ImRichSkill ImRichSkill2;
		ImRichSkill ImRichSkill3;
		ImRichSkill ImRichSkill4;
		ImRichSkill ImRichSkill5;
		ImRichSkill ImRichSkill6;
		ImRichSkill ImRichSkill7;
		ImRichSkill ImRichSkill8;
		ImRichSkill ImRichSkill9;
		ImRichSkill ImRichSkill10;
	}

	// args: icon path, label, and "1" when the skill is active (state 3), otherwise state 2
	public static void createSkillTipS(ImRichSkill stv, String[] args) {
		boolean positive;
		// On a null slot, or args that are null or not exactly three long, the slot keeps the
		// empty state set in getView.
		if (stv == null || args == null || args.length != 3) {
			return;
		}

		stv.setVisibility(View.VISIBLE);
		Drawable topd = ResMgr.getInstance().getDrawableFromAssets(args[0]);

		// Only the exact string "1" gives state 3; "0", "01" or "true" all give state 2.
		positive = !args[2].equals("1") ? false : true;
		stv.setSkillState(topd, positive ? 3 : 2);
		stv.setText(args[1]);
	}
}
