/*
 * Builds one square tile of the decoration list for a single type. The tile shows the type's logo
 * and count, highlights itself when clicked and announces the selected type through the client.
 * The list owner keeps the count up to date through changeNum.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.createbuilding.CreateDecorateInfo;
import com.renronex.imrich.utils.Utils;

public class CreateDecorateLogoItemView extends View {

	private Context context;
	private CreateDecorateInfo createDecorateInfo;
	private ImageView logo;
	public TextView numTxt;
	private int oricolor = Color.GREEN;
	private int changecolor = 0xFFFF9900;
	public View viev;
	public int _type;
	private int num;
	private int contentWidth;

	/**
	 * The previous item is un-highlighted before this one claims CreateDecorate.clickItem, so only
	 * one tile shows as selected at a time.
	 */
	public View.OnClickListener onclickHandle = new OnClickListener() {
		@Override
		public void onClick(View v) {
			reset(CreateDecorate.clickItem);
			v.setBackgroundResource(R.drawable.city_luxury_npc_selected);
			numTxt.setTextColor(changecolor);
			CreateDecorate.clickItem = CreateDecorateLogoItemView.this;
			Client.getInstance().notifyObservers(KEYS.KEY_NET_CREATE_DECORATE_SELECT, 0, _type);
		}
	};

	public CreateDecorateLogoItemView(Context context, CreateDecorateInfo createDecorateInfo, int width) {
		super(context);
		this.createDecorateInfo = createDecorateInfo;
		this.context = context;
        contentWidth = width;
	}

	/**
	 * The View returned is the inflated tile, not this object; listeners and layout params go on
	 * that tile.
	 */
	public View init(int type) {
		_type = type;
		viev = LayoutInflater.from(context).inflate(R.layout.create_decorate_logo_item, null);
		logo = (ImageView) viev.findViewById(R.id.imagelogo);
		Bitmap logobmp = Utils.getBitmap("images/decorate/logo/decoratelogo"+type+".jpg");
		logo.setImageBitmap(logobmp);
		numTxt = (TextView) viev.findViewById(R.id.nums);
		numTxt.setTextColor(oricolor);
		num = createDecorateInfo.getNum(type);
		numTxt.setText(num+"");
		viev.setOnClickListener(onclickHandle);
		// The tile is a square 10.6% of the content width. For example, a width of 1000 gives 106
		// by 106 pixels.
		int temw = (int) (contentWidth*0.106);
		viev.setLayoutParams(new LinearLayout.LayoutParams(temw,temw));
		return viev;
	}

	public int getNum() {
		return num;
	}

	/**
	 * Restores the style of the item passed in, not of this one. A null argument, as before the
	 * first selection, does nothing.
	 */
	public void reset(CreateDecorateLogoItemView v) {
		if(v!=null) {
			v.viev.setBackgroundResource(R.drawable.city_luxury_npc_selector);
			v.numTxt.setTextColor(oricolor);
		}
	}

	/**
	 * Only the matching type changes, by one in either direction. The count never drops below 0,
	 * so removing at 0 keeps 0.
	 */
	public void changeNum(int type, Boolean flag) {
		if (_type == type) {
			int i;
			if (flag) {
				i = num + 1;
				num = i;
			} else {
				i = num - 1;
				num = i;
			}
			num = num>0? num : 0 ;
			numTxt.setText(num+"");
		}
	}

	public void destory() {

	}

}
