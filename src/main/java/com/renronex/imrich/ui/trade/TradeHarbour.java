/*
 * A harbour marker made of a ripple animation image and a ship icon stacked at the centre; the
 * ripple is added first so it draws underneath. setMarkStade switches between two ship drawables
 * and starts or stops the ripple, and the constructor ends in the unmarked state.
 */
package com.renronex.imrich.ui.trade;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renronex.imrich.R;

public class TradeHarbour extends RelativeLayout {
	/** 涟漪动画 */
	private ImageView _animRipple;

	/** 船 */
	private ImageView _btnSailing;

	/** 涟漪动画 */
	private AnimationDrawable _animDra = null;

	/** 是否有标记 */
	private boolean _isMark = false;

	public TradeHarbour(Context context) {
		this(context, null);
	}

	public TradeHarbour(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		create(context);
	}
	
	private void create(Context context) {
		// 按钮动画
		_animRipple = new ImageView(context);
		_animRipple.setImageResource(R.anim.trade_ripple_ani);
		_animRipple.setVisibility(View.INVISIBLE);
		LayoutParams lpImage = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpImage.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(_animRipple, lpImage);

		// 本体
		_btnSailing = new ImageView(context);
		LayoutParams lpBtn = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpBtn.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(_btnSailing, lpBtn);

		// The cast relies on trade_ripple_ani being an animation-list, which is set as the image
		// above.
		_animDra = (AnimationDrawable)_animRipple.getDrawable();

		setMarkStade(false);
	}

	/**
	 * true shows trade_qico1 with a running ripple, and false shows trade_qico2 with the ripple
	 * hidden.
	 */
	public void setMarkStade(boolean b) {
		_isMark = b;

		if (_isMark) {
			_btnSailing.setImageResource(R.drawable.trade_qico1);

			setAnimStart();
		} else {
			_btnSailing.setImageResource(R.drawable.trade_qico2);

			setAnimStop();
		}
	}

	public boolean getMarkStade() {
		return _isMark;
	}

	public void setAnimStart() {
		// start() does nothing on an AnimationDrawable that is already running, so stopping first
		// lets a repeat call restart it.
		if (_animDra.isRunning()) {
			_animDra.stop();
		}
		if (_animRipple.getVisibility() != View.VISIBLE) {
			_animRipple.setVisibility(View.VISIBLE);
		}
		_animDra.start();
	}

	public void setAnimStop() {
		// Only a visible ripple is hidden and stopped; an invisible one is left as it is.
		if (_animRipple.getVisibility() == View.VISIBLE) {
			_animRipple.setVisibility(View.INVISIBLE);
			if (_animDra.isRunning()) {
				_animDra.stop();
			}
		}
	}
}
