/*
 * Builds a reward tile by inflating a layout into this RelativeLayout and exposing setters for its
 * caption, caption colour, picture and count badge; RechargeView creates one per reward entry and
 * calls SetImg then SetTxt. The HashMap field only carries whatever data the caller sets on it.
 */
package com.renronex.imrich.ui.recharge;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.HashMap;

public class RechargeRewardItem extends RelativeLayout{
	private RelativeLayout recharge_reward_bg;	
	private ImageView recharge_reward_item_img;
	private TextView recharge_reward_item_tv;
	private TextView recharge_reward_num;
	private HashMap<String, String> data;
	
	public RechargeRewardItem(Context context) {
		super(context);	    
		
	    // The inflated layout is attached with addView below, so the child views found here exist
	    // from construction on and every setter can be called right after new.
	    View _view = LayoutInflater.from(context).inflate(R.layout.recharge_reward_item, null, false);
	    recharge_reward_item_img = (ImageView) _view.findViewById(R.id.recharge_reward_item_img);
	    recharge_reward_item_tv = (TextView) _view.findViewById(R.id.recharge_reward_item_tv);
	    recharge_reward_bg = (RelativeLayout) _view.findViewById(R.id.recharge_reward_bg);
	    recharge_reward_num = (TextView) _view.findViewById(R.id.recharge_reward_num);
	    addView(_view);
	}
	
	public void SetTxt(String str){
		recharge_reward_item_tv.setText(str);
	}

	public void SetTxtColor(int color){
		recharge_reward_item_tv.setTextColor(ResMgr.getInstance().getColor(color));
	}
	
	/**
	 * Sizes the background holder to w by h pixels and loads the picture from the
	 * "recharge/reward" prefix plus str, so str "1" names "recharge/reward1".
	 */
	public void SetImg(String str,int w,int h){
		recharge_reward_bg.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		DrawableUtils.setImageViewBackground(recharge_reward_item_img, "recharge/reward" + str, 0);
	}
	
	public void SetImg(String str,int w,int h,String path){
		recharge_reward_bg.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		DrawableUtils.setImageViewBackground(recharge_reward_item_img, path + str, 0);
	}	
	
	public void SetImg(Bitmap bitmap,int w,int h){
		recharge_reward_bg.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		recharge_reward_item_img.setImageBitmap(bitmap);
	}	
	
	public void SetNum(String num){
		// An empty string hides the count badge with GONE so it takes no space; any other value
		// shows it again.
		if(num.equals("")){
			recharge_reward_num.setVisibility(View.GONE);
		}
		else{
			recharge_reward_num.setVisibility(View.VISIBLE);
		}
		recharge_reward_num.setText(num);
	}	
	
	public HashMap<String, String> getData() {
	  return data;
	}

	public void setData(HashMap<String, String> data) {
	  this.data = data;
	}	
}
