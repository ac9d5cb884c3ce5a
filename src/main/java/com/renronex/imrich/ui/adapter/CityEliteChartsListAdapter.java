/*
 * Fills the rows of the city elite ranking list. Each EliteChartsData entry becomes one
 * city_listcell row showing photo, name, level, savvy text, up to ten skill icons, company, score
 * and rank. getView builds a DefaultHolder once per inflated row and reuses it through the row's
 * tag, and it applies column weights read from an int[7] tag on the parent. setData appends to the
 * existing list when both lists exist and otherwise replaces it. Clicking the company or score
 * opens the player's namecard, and clicking the row opens a staff view.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.city.CityEliteChartsInfo;
import com.renronex.imrich.ui.city.CityChartsStaffInfoView;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.staff.StaffInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityEliteChartsListAdapter extends BaseAdapter
{
	protected Context _context;
	protected ArrayList<CityEliteChartsInfo.EliteChartsData> _data;		// 数据
	
	/**
	 * Shows one skill slot from a three-element entry: element 0 names the icon asset and element
	 * 1 is parsed as an int level and shown as text. Element 2 is not read. Null input or any
	 * other length leaves the slot untouched, and a non-numeric level throws
	 * NumberFormatException.
	 */
	public static void createSkillTipS(ImRichSkill tvs, String[] str)
	{
		if(tvs == null || str == null || str.length != 3)
			return;
		tvs.setVisibility(View.VISIBLE);
		Drawable d = ResMgr.getInstance().getDrawableFromAssets(str[0]);
		tvs.setSkillState(d, 2);
		int lv = Integer.parseInt(str[1]); 
		tvs.setText(Integer.toString(lv));
	}
	
	public CityEliteChartsListAdapter(Context context)
	{
		this._context = context;
		// clear goes through setArrData(null) to setData(null), so _data starts out null and
		// getCount returns 0 until data is set.
		this.clear();
	}
	
	public void clear()
	{
		this.setArrData(null);
	}
	
	@Override
	public int getCount()
	{
		return (this._data != null) ? this._data.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return (this._data == null) ? null : this._data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final int index = position;
		CityEliteChartsInfo.EliteChartsData data = this._data.get(position);
		DefaultHolder holder;
		// Only a freshly inflated row has its views looked up and its weights set. A recycled row
		// takes its holder from the tag, so this setup runs once per row view.
		if(convertView == null)
		{
			holder = new DefaultHolder();
			holder.ll = (LinearLayout)LayoutInflater.from(this._context).inflate(R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			
			holder.headIV = (ImageView) holder.ll.findViewById(R.id.headPortraitIV);		// 员工头像
			holder.chairmanclub = (RelativeLayout) holder.ll.findViewById(R.id.chairmanclub);
			holder.nameTV  = (TextView)holder.ll.findViewById(R.id.chairmanTV);		//名字
			holder.levelTV = (TextView)holder.ll.findViewById(R.id.club2);	//级别
			holder.understandingTV = (TextView)holder.ll.findViewById(R.id.clubTV);//理解
			holder.skillTL = (TableLayout)holder.ll.findViewById(R.id.staffListCellSkillTL);
			holder.companyTV = (TextView)holder.ll.findViewById(R.id.presidentTV);//公司
			holder.scoreTV = (TextView)holder.ll.findViewById(R.id.futuresprofitTV);//分数
			holder.rankingTV = (TextView)holder.ll.findViewById(R.id.rankingTV);//排名
			
			//create skill tips
			TableRow tro = (TableRow)holder.skillTL.findViewById(R.id.staffListCellSkillTR1);
			// The skill slots are the children of the two table rows in order, so fillSkill's
			// index i fills the first row before the second.
			holder.skillTV = new ArrayList<ImRichSkill>();
			for(int i=0; i<tro.getChildCount(); i++){
				holder.skillTV.add((ImRichSkill)tro.getChildAt(i));
			}
			tro = (TableRow)holder.skillTL.findViewById(R.id.staffListCellSkillTR2);
			for(int i=0; i<tro.getChildCount(); i++){
				holder.skillTV.add((ImRichSkill)tro.getChildAt(i));
			}
			
			// The parent's tag may carry seven weights, in the order head, name block, savvy,
			// skills, company, score and rank. The row's weightSum is their total, so
			// {1,2,2,3,2,1,1} gives 12. Any other length, or no tag, keeps the layout's own
			// weights.
			int al[] = (int[])parent.getTag();
			int allAllotSum = 0;
			if(al != null && al.length == 7){
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.headIV.getLayoutParams();
				lp.weight = al[0];		allAllotSum += al[0];

				lp = (LinearLayout.LayoutParams)holder.chairmanclub.getLayoutParams();
				lp.weight = al[1];		allAllotSum += al[1];
				
				lp = (LinearLayout.LayoutParams)holder.understandingTV.getLayoutParams();
				lp.weight = al[2];		allAllotSum += al[2];
				
				lp = (LinearLayout.LayoutParams)holder.skillTL.getLayoutParams();
				lp.weight = al[3];		allAllotSum += al[3];
				
				lp = (LinearLayout.LayoutParams)holder.companyTV.getLayoutParams();
				lp.weight = al[4];		allAllotSum += al[4];
				
				lp = (LinearLayout.LayoutParams)holder.scoreTV.getLayoutParams();
				lp.weight = al[5];		allAllotSum += al[5];
				
				lp = (LinearLayout.LayoutParams)holder.rankingTV.getLayoutParams();
				lp.weight = al[6];		allAllotSum += al[6];
				
				holder.ll.setWeightSum(allAllotSum);
			}
			convertView = (View)holder.ll;
			convertView.setTag(holder);
		}
		else
		{
			holder = (DefaultHolder)convertView.getTag();
		}
		
			// Listeners are set on every bind, not only when the row is inflated, so a recycled
			// row acts on its current index. Each handler reads _data when clicked.
			holder.companyTV.setOnClickListener(new OnClickListener() { 
				public void onClick(View v) { 				
					String PlayerId = String.valueOf(_data.get(index).UserId); 
					PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, 
					PlayerId, Global.panelWidth, Global.panelHeight, 0, true, true, false); 
				} 
			}); 
			
			holder.scoreTV.setOnClickListener(new OnClickListener() { 
				public void onClick(View v) { 				
					String PlayerId = String.valueOf(_data.get(index).UserId); 
					PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, 
					PlayerId, Global.panelWidth, Global.panelHeight, 0, true, true, false); 
				} 
			});
			
			holder.ll.setOnClickListener(new OnClickListener() { 
				public void onClick(View v) { 		

					final Client _client = Client.getInstance();
					// Compares the entry's UserId with the client's own eliteChartsInfo.UserId.
					// Another player's staff opens CityChartsStaffInfoView with StaffId and UserId
					// in a map. The player's own staff opens StaffInfoView with the StaffId alone.
					if(_data.get(index).UserId != _client.eliteChartsInfo.UserId){
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("StaffId", _data.get(index).StaffId);
						obj.put("UserId",  _data.get(index).UserId);
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_STAFF_INFO_OTHER, CityChartsStaffInfoView.class, 
						obj, Global.screenWidth, Global.screenHeight, -1, true, true, false);
					}else{
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_INFO_VIEW, StaffInfoView.class, 
						Integer.valueOf(_data.get(index).StaffId), Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
					}
					
				} 
			}); 
			
			
		if(data != null)
		{
			holder.headIV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo));
			holder.nameTV.setText(data.Name);
			holder.levelTV.setText(data.Level);
			holder.levelTV.setVisibility(View.VISIBLE);
			// Savvy and Judge are combined by StaffInfoView.getSavvyStr into the text that
			// LinkText puts on the view.
			LinkText.addHtmlLinkSupport(holder.understandingTV, StaffInfoView.getSavvyStr(data.Savvy, data.Judge), null);
			holder.understandingTV.setGravity(Gravity.CENTER_HORIZONTAL);
			
			fillSkill(holder.skillTV, data);
			
			holder.companyTV.setText(data.CompanyName);
			holder.scoreTV.setText(data.TotalScore);
			holder.rankingTV.setText(data.NowNum);
		}
		
		return convertView;
	}
	
    private class DefaultHolder
    {
    	LinearLayout ll;
    	
		ImageView headIV;			// 员工头像
		RelativeLayout chairmanclub;
		TextView nameTV;//名字
		TextView levelTV;//等级
		TextView understandingTV;//理解
		TableLayout skillTL;	
		TextView companyTV;//公司
		TextView scoreTV;//分数
		TextView rankingTV;//排名
		
		List<ImRichSkill> skillTV;
    }
    
	/**
	 * If both the current list and the argument exist, the new entries are appended to the current
	 * list. Otherwise the old list is emptied and the argument is stored as is, so setData(null)
	 * leaves no data and a first call keeps the caller's list object.
	 */
	public void setData(ArrayList<CityEliteChartsInfo.EliteChartsData> list)
	{
		 
		if(this._data != null && list != null)
			this._data.addAll(list);
		else
		{
			if(this._data != null)
				this._data.clear();
			this._data = list;
		}
		this.notifyDataSetChanged();
	}
	
	public ArrayList<CityEliteChartsInfo.EliteChartsData> getList()
	{
		return this._data;
	}
	
	public void setArrData(CityEliteChartsInfo.EliteChartsData[] list)
	{
		if(list == null)			setData(null);
		else
		{
			// Copies the array into a new ArrayList, so later appends by setData grow this copy
			// and not the caller's array.
			ArrayList<CityEliteChartsInfo.EliteChartsData> arrayList = new ArrayList<CityEliteChartsInfo.EliteChartsData>(list.length);
			for(CityEliteChartsInfo.EliteChartsData t : list){
				arrayList.add(t);
			}
			setData(arrayList);
		}
	}
	
	//员工的技能 
	public void fillSkill(List<ImRichSkill> tvs, CityEliteChartsInfo.EliteChartsData data)
	{
		// Every slot is first reset to state 1 with no text, so a recycled row drops the icons of
		// its previous entry.
		for(ImRichSkill tv : tvs){
			tv.setSkillState(null, 1);
			tv.setText(null);
		}
		if(data.Skill != null){
			// At most ten skills are shown, so 13 skills fill slots 0 to 9. tvs must hold at least
			// count slots.
			int count = data.Skill.size() > 10 ? 10 : data.Skill.size();
			for(int i = 0; i < count; i++){
				ImRichSkill tvTmp = tvs.get(i);
				CityEliteChartsListAdapter.createSkillTipS(tvTmp,data.Skill.get(i));
			}
		} 
	}
}
