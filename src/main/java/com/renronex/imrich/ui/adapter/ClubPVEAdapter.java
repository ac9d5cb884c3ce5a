/*
 * Backs a nine-cell battle grid where each cell shows a title, an NPC image whose asset path
 * getLogoUrl builds from an image id, and a sign icon for that stage's state or result. Titles and
 * ids are paired into Picture objects at construction, while per-stage data comes from the inner
 * map under key 1 of the user map, looked up by cell position plus one. getAScore and getTScore
 * count wins and losses over that same inner map, and setState redraws after the caller changes
 * it.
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
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubPVEAdapter extends BaseAdapter{
	private Context _context;
	private ArrayList<Picture> pictures;
	private LayoutInflater inflater;
	private ViewGroup.LayoutParams paraTitle;
	private HashMap<Integer,Map<Integer,ClubWarPVEInfo.ListData.UserData>> data;

	/**
	 * titles needs at least as many entries as images, since each image id is paired with the
	 * title at the same index.
	 */
	public ClubPVEAdapter(String[] titles, int[] images,
			HashMap<Integer,Map<Integer,ClubWarPVEInfo.ListData.UserData>> user,Context context) {
		_context=context;
		pictures = new ArrayList<Picture>();
		inflater = LayoutInflater.from(context);
		// 初始化图片及其标题，简单点，统一放在一个pictures数组中，在需要的时候取出
		for (int i = 0; i < images.length; i++) {
			Picture picture = new Picture(titles[i], images[i]);
			pictures.add(picture);
		}
		data=user;
	}

	@Override
	public int getCount() {
		// Always 9 once constructed, so images needs at least nine entries for getItem and getView
		// to stay in range.
		if(pictures!=null){
			return 9;}else
				return 0;
		
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Picture {
		private String title;
		private int imageId;

		public Picture() {
		}

		public Picture(String title, int imageId) {
			this.title = title;
			this.imageId = imageId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}
	}

	class ViewHolder {
		public ImageView image;
		public TextView title;
		public ImageView sign;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder viewHolder;
	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.club_battle_item, null);
	            viewHolder = new ViewHolder();
	            viewHolder.title = (TextView) convertView.findViewById(R.id.textView1);
	            viewHolder.image = (ImageView)convertView.findViewById(R.id.img5);
	            viewHolder.sign = (ImageView) convertView.findViewById(R.id.iv);
	            paraTitle = viewHolder.image.getLayoutParams();
	    		// Makes the image a square a quarter of the grid's height, measured when the cell
	    		// is first inflated; e.g. an 800 px parent gives 200 by 200.
	    		paraTitle.height = parent.getHeight()/4;
	    		paraTitle.width = parent.getHeight()/4;
	    		viewHolder.image.setLayoutParams(paraTitle);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
	        if(pictures!=null){
	        viewHolder.title.setText(pictures.get(position).getTitle());
	        String imgPath = "images/commerce/npc/"+ getLogoUrl(pictures.get(position).getImageId());
			DrawableUtils.setImageViewBackground(viewHolder.image, imgPath, 1);
			// State 1 shows the battle icon; State 0 shows the win or lose icon for Result 1 or 2
			// and hides the sign for Result 0.
			if(data.get(1).get(position+1).State==1){
				viewHolder.sign.setVisibility(View.VISIBLE);
				viewHolder.sign.setImageResource(R.drawable.club_battle_1);
			}else if(data.get(1).get(position+1).State==0){
				if(data.get(1).get(position+1).Result==1){
					viewHolder.sign.setImageResource(R.drawable.club_war_win);
					viewHolder.sign.setVisibility(View.VISIBLE);
				}else if(data.get(1).get(position+1).Result==2){
					viewHolder.sign.setVisibility(View.VISIBLE);
					viewHolder.sign.setImageResource(R.drawable.club_war_lose);
				}else if(data.get(1).get(position+1).Result==0){
					viewHolder.sign.setVisibility(View.INVISIBLE);
				}
			}
			
	     
		}
		return convertView;
	}
	public String getLogoUrl(int id){
		String url = "";
		// Prefix by id range: 300 and up "2_1_", 200 to 299 "2_0_", 100 to 199 "1_1_", below 100
		// "1_0_", then the last digit, e.g. 315 gives "2_1_5" and 107 gives "1_1_7".
		if (id >= 200) {
			url += "2_";
			if (id >= 300) {
				url += "1_";
			} else {
				url += "0_";
			}
		} else {
			url += "1_";
			if (id >= 100) {
				url += "1_";
			} else {
				url += "0_";
			}
		}
	
		url += (String.valueOf(id%10));
		return url;
	}
	public void setState(){
		notifyDataSetChanged();
	}
	public int getAScore(){
		int a=0;
		// Walks keys 1 to size, so the inner map must hold consecutive keys starting at 1; counts
		// entries with Result 1.
		for(int i=1;i<=data.get(1).size();i++){
			if(data.get(1).get(i).Result==1){
				a++;
			}
		}
		return a;
	}
	public int getTScore(){
		int b=0;
		// Same walk as getAScore, counting entries with Result 2.
		for(int i=1;i<=data.get(1).size();i++){
			if(data.get(1).get(i).Result==2){
				b++;
			}
		}
		return b;
	}
}
