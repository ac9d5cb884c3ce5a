/*
 * Shows one recipe card as an image with a count label centred below it, reading needed/owned. The
 * label is red while the owned count is below the need and 0xFFFF9900 otherwise; updataNeedNum
 * scales the need stored by setCardNum, so setCardNum must be called first.
 */
package com.renronex.imrich.ui.headhunting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;

public class FormulaCardView extends RelativeLayout {
	/**
	 * View id that lets the label's BELOW rule find the image.
	 */
	private final int ID_IMAGE = 4014;
	private int _cardId;
	private ImageView cardImage;
	private TextView cardNum;
	private int _cur;
	private int _need;
	
	public FormulaCardView(Context context) {
		this(context, null);
	}
	
	public FormulaCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		RelativeLayout.LayoutParams rlp = null;
		this.setGravity(Gravity.CENTER);
		this.cardImage = new ImageView(context);
		this.cardImage.setId(ID_IMAGE);
		this.cardImage.setAdjustViewBounds(true);
		this.cardImage.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.addView(this.cardImage, rlp);
		
		this.cardNum = new TextView(context);
		this.cardNum.setText("0/0");
		this.cardNum.setTextColor(Color.RED);
		this.cardNum.setGravity(Gravity.CENTER);
		this.cardNum.getPaint().setShadowLayer(0.1F, 1.0F, 1.0F, Color.BLACK);
		// Unit 0 is pixels, matching getDimension, which returns pixels.
		this.cardNum.setTextSize(0, context.getResources().getDimension(R.dimen.public_text_info));
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.addRule(RelativeLayout.BELOW, ID_IMAGE);
		this.addView(this.cardNum, rlp);
	}
	
	/**
	 * The label puts the need first, e.g. need 2 and cur 5 give "2/5" in 0xFFFF9900, while cur 1
	 * would show red.
	 */
	public void setCardNum(int cur, int need) {
		_cur = cur;
		_need = need;
		this.cardNum.setText(need + "/" + cur);
		if(cur < need) {
			this.cardNum.setTextColor(Color.RED);
		} else {
			this.cardNum.setTextColor(0xFFFF9900);
		}
	}
	
	/**
	 * The stored need is multiplied by count, e.g. need 2, count 3 and cur 5 give "6/5" in red;
	 * _cur and _need stay unchanged.
	 */
	public void updataNeedNum(int count) {
		int needTotal = _need * count;
		this.cardNum.setText(needTotal + "/" + _cur);
		if(_cur < needTotal) {
			this.cardNum.setTextColor(Color.RED);
		} else {
			this.cardNum.setTextColor(0xFFFF9900);
		}
	}
	
	public void setCardId(int cardId) {
		this._cardId = cardId;
	}
	
	public int getCardId() {
		return this._cardId;
	}
	
	public void setCardImageRes(int resId) {
		this.cardImage.setImageResource(resId);
	}
	
	public void setCardImageDrawable(Drawable drawable) {
		this.cardImage.setImageDrawable(drawable);
	}
	
	/**
	 * The tag is set only when none exists, so a tag set earlier is kept.
	 */
	public void setCardOnClickListener(View.OnClickListener ocl) {
		if(this.cardImage.getTag() == null) {
			this.cardImage.setTag("FormulaCardView");
		}
		this.cardImage.setOnClickListener(ocl);
	}

}
