/*
 * Shows a ranking chart as list rows: avatar, nickname, club, company level, current rank and a
 * rank-state text with an optional rise or descend icon. Data is set by setData or setArrData and
 * can be extended at either end by appendArrData, which only adds once a list exists. setPosition
 * picks which row is highlighted by matching a user id. Tapping a nickname opens that player's
 * window, and tapping a club name with a nonzero ClubId opens the club's window, both through
 * PopupViewMgr.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.city.CityOperateChartsInfo;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;

import java.util.ArrayList;

public class CityOperateChartsListAdapter extends BaseAdapter
{
	protected Context _context		= null;
	/**
	 * Null after construction because the constructor clears it; getView indexes it directly.
	 */
	protected ArrayList<CityOperateChartsInfo.OperateChartsData> _data	= null;
	protected  static int[] CHECK_STATE_COLOR = new int[]
			{
					Color.GREEN,
					Color.RED,
					Color.rgb(0x87, 0xce, 0xff)
			};
	/**
	 * Holds a user id, not a row index: getView highlights rows whose UserId equals it, and the
	 * initial -1 highlights nothing unless a row has that id.
	 */
	protected int _position = -1;
	/**
	 * Index 0 is the rise icon and 1 the descend icon, picked by RankState in getView.
	 */
	protected int[] RANK_ICO = new int[]{
			R.drawable.charts_ico_rise, R.drawable.charts_ico_descend
	};
	public CityOperateChartsListAdapter(Context context)
	{
		_context = context;
		// Leaves _data null so getCount returns 0 until data arrives.
		clear();
	}
	public void clear()
	{
		setArrData(null);
	}
	public int getCount()
	{
		return _data != null ? _data.size() : 0;
	}
	public Object getItem(int position)
	{
		return _data == null ? null : _data.get(position);
	}
	public long getItemId(int position)
	{
		return position;
	}
	public View getView(final int index, View v, ViewGroup parent)
	{
		DefaultHolder holder;
		final CityOperateChartsInfo.OperateChartsData data = _data.get(index);
		if(v == null)
		{
			holder = new DefaultHolder();
			holder.ll = (LinearLayout)LayoutInflater.
											from(_context).
											inflate(R.layout.city_listcell, null, false);
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.headIV = (ImageView)holder.ll.findViewById(R.id.headPortraitIV);
			holder.clubTV = (TextView)holder.ll.findViewById(R.id.club2);
			holder.chairmanclub= (RelativeLayout)holder.ll.findViewById(R.id.chairmanclub);
			holder.chairmanTV= (TextView)holder.ll.findViewById(R.id.chairmanTV);
			holder.levelTV= (TextView)holder.ll.findViewById(R.id.coceralTV);
			holder.rankingTV= (TextView)holder.ll.findViewById(R.id.rankingTV);
			holder.managementevaluationTV= (TextView)holder.ll.findViewById(R.id.managementevaluationTV);

			// Column weights come from the parent view's tag and apply only when exactly five are
			// given; the weight sum is their total, e.g. {1,3,2,2,2} gives 10.
			int[] allot = (int[])parent.getTag();
			int sumWeight = 0;
			if (allot != null && allot.length == 5)
			{
				((LinearLayout.LayoutParams)holder.headIV.
						getLayoutParams()).weight = allot[0];

				sumWeight += allot[0];
				((LinearLayout.LayoutParams)holder.chairmanclub.
						getLayoutParams()).weight = allot[1];

				sumWeight += allot[1];
				((LinearLayout.LayoutParams)holder.levelTV.getLayoutParams()).weight = allot[2];
				sumWeight += allot[2];
				((LinearLayout.LayoutParams)holder.rankingTV.getLayoutParams()).weight = allot[3];
				sumWeight += allot[3];
				((LinearLayout.LayoutParams)holder.managementevaluationTV.getLayoutParams()).weight = allot[4];
				sumWeight += allot[4];
				holder.ll.setWeightSum(sumWeight);
			}
			v = holder.ll;
			v.setTag(holder);
		}else
		{
			holder = (DefaultHolder)v.getTag();
		}
		// Both listeners are re-created on every bind so a recycled row opens the entry now at
		// this index; the nickname opens the player window keyed by UserId as a string.
		holder.chairmanTV.setOnClickListener(new View.OnClickListener() {
			private int idx;
			{
				idx = index;
			}
			@Override
			public void onClick(View v) {
				String PlayerId = String.valueOf(_data.get(idx).UserId);
				PopupViewMgr.getInstance()
						.popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, PlayerId, Global.panelWidth, Global.panelHeight, 0,  true, true, false);

			}
		});
		holder.clubTV.setOnClickListener(new View.OnClickListener() {
			private int idx;
			{
				idx = index;
			}
			@Override
			public void onClick(View v) {
				String PlayerId = String.valueOf(_data.get(idx).ClubId);
				// A ClubId of 0 opens nothing.
				if(!PlayerId.equals("0"))
				{
					PopupViewMgr.getInstance()
							.popupView(ViewKeys.VK_CLUB_LOOK_INFO, ClubExplain.class, PlayerId, Global.panelWidth, Global.panelHeight, 0,  true, true, false);
				}
			}
		});
		// The background is set on every bind, both ways, so a recycled row does not keep the
		// highlight of an earlier member.
		if (data.UserId == _position)
		{
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		}else
		{
			holder.ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		if(data != null)
		{
			holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.Photo));
			holder.chairmanTV.setText(data.NickName);
			holder.clubTV.setVisibility(View.VISIBLE);
			// An empty club name shows the placeholder text instead of a blank cell.
			if(data.ClubName.equals(""))
			{
				holder.clubTV.setText(ResMgr.getInstance().getString(R.string.pub_nothing));
			}
			else {
				holder.clubTV.setText(data.ClubName);
			}

			holder.levelTV.setText(data.CompanyLevel);
			holder.rankingTV.setText(data.NowNum);

			// States 1-3 fill in a count. States 4-7 show text only; 4 and 7 add the rise icon and
			// 5 adds the descend icon. Each branch resets the icon because recycled rows may still
			// carry one. Any other state clears the text and icon.
			if(data.RankState == 1){
				holder.managementevaluationTV.setText(LanguageXmlMgr.
																	getXmlTextValue(R.string.lan_ranklist_type_tag_weekassess1,
																			new String[]{data.ChampionNum}));
				holder.managementevaluationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else if(data.RankState == 2){
				holder.managementevaluationTV.
						setText(LanguageXmlMgr.
								getXmlTextValue(R.string.lan_ranklist_type_tag_weekassess2,
										new String[]{data.TopTenNum}));
				holder.managementevaluationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else if(data.RankState == 3){
				holder.managementevaluationTV.
						setText(LanguageXmlMgr.
								getXmlTextValue(R.string.lan_ranklist_type_tag_weekassess3,
										new String[]{data.KeepOnNum}));
				holder.managementevaluationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else if(data.RankState == 4){
				holder.managementevaluationTV.
						setText(LanguageXmlMgr.
								getXmlTextValue(R.string.lan_ranklist_type_tag_weekassess4,
										new String[]{""}));
				holder.managementevaluationTV.setCompoundDrawablesWithIntrinsicBounds(RANK_ICO[0], 0, 0, 0);
			}else if(data.RankState == 5){
				holder.managementevaluationTV.
						setText(LanguageXmlMgr.
								getXmlTextValue(R.string.lan_ranklist_type_tag_weekassess5,
										new String[]{""}));
				holder.managementevaluationTV.setCompoundDrawablesWithIntrinsicBounds(RANK_ICO[1], 0, 0, 0);
			}else if(data.RankState == 6){
				holder.managementevaluationTV.
						setText(LanguageXmlMgr.
								getXmlTextValue(R.string.lan_ranklist_type_tag_weekassess6,
										new String[]{""}));
				holder.managementevaluationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else if(data.RankState == 7){
				holder.managementevaluationTV.
						setText(LanguageXmlMgr.
								getXmlTextValue(R.string.lan_ranklist_type_tag_weekassess7,
										new String[]{""}));
				holder.managementevaluationTV.setCompoundDrawablesWithIntrinsicBounds(RANK_ICO[0], 0, 0, 0);
			}else{
				holder.managementevaluationTV.setText("");
				holder.managementevaluationTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
		return v;
	}
	//---------------------------------------------------------------------------------------
	/**
	 * 강조표시할 사용자 ID를 설정하고 목록을 갱신한다.
	 * @param position
	 */
	public void setPosition(int position)
	{
		// Passing -1 or an id that no row has removes the highlight.
		_position = position;
		notifyDataSetChanged();
	}
	
	/**
	 * ArrayList를 자료로 설정하고 목록을 갱신한다.
	 * @param list
	 */
	public void setData(ArrayList<CityOperateChartsInfo.OperateChartsData> list)
	{
		// The list is stored as given, not copied, so appendArrData later adds into the caller's
		// list object; null leaves the adapter with no rows.
		_data = list;		
		notifyDataSetChanged();
	}
	
	/**
	 * 자료를 목록의 앞(fount) 또는 뒤에 추가한다.
	 * @param list
	 * @param fount
	 */
	private void appendData(ArrayList<CityOperateChartsInfo.OperateChartsData> list, boolean fount)
	{
		// Nothing is added when either list is null, yet the view is still told to refresh.
		if (list != null && _data != null)
		{
			if(fount)
			{
				// Front insertion keeps the new block's order: [A,B] plus [C,D] gives [C,D,A,B].
				_data.addAll(0, list);
			}
			else
			{
				_data.addAll(list);
			}
		}
		notifyDataSetChanged();
	}
	
	public ArrayList<CityOperateChartsInfo.OperateChartsData> getList()
	{
		return _data;
	}
	
	/**
	 * ArrayList객체를 만들면서 배렬에 집어넣어 목록조종기에 련결되여있는 구좌
	 * @param list
	 */
	public void setArrData(CityOperateChartsInfo.OperateChartsData[] list)
	{
		// Copies the array into a fresh ArrayList in the same order; a null array leaves the
		// adapter with no rows.
		if(list != null)
		{
			ArrayList<CityOperateChartsInfo.OperateChartsData> arrayList =
					new ArrayList<CityOperateChartsInfo.OperateChartsData>(list.length);
			for (CityOperateChartsInfo.OperateChartsData t : list)
			{
				arrayList.add(t);
			}
			setData(arrayList);
		}
		else
		{
			setData(null);
		}
	}
	
	/**
	 * ArrayList객체를 만들면서 배렬에 집어넣어 보관렬차에 련결되여있는 구좌
	 * @param list
	 * @param fount
	 */
	public void appendArrData(CityOperateChartsInfo.OperateChartsData[] list, boolean fount)
	{
		// A null array is ignored rather than clearing the list, and no refresh is sent.
		if (list != null)
		{
			ArrayList<CityOperateChartsInfo.OperateChartsData> arrayList =
					new ArrayList<CityOperateChartsInfo.OperateChartsData>(list.length);
			for (CityOperateChartsInfo.OperateChartsData t : list)
			{
				arrayList.add(t);
			}
			appendData(arrayList, fount);
		}
	}
	
	//---------------------------------------------------------------------------------------
	private class DefaultHolder
	{
		public LinearLayout ll;
		public ImageView headIV;
		public TextView clubTV;
		public RelativeLayout chairmanclub;
		public TextView chairmanTV;
		public TextView levelTV;
		public TextView rankingTV;
		public TextView managementevaluationTV;
	}
}
