/*
 * A Toast whose view is a RelativeLayout holding a full-size ImRichJumpNum. setText(s, flag) puts
 * a centred message strip, with an optional icon button, on top of it. A Handler created on the
 * constructing thread removes the strip 3 seconds later, and each new message restarts that timer.
 * Callers still call show() themselves.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.components.ImRichJumpNum;

public class MessageToast extends Toast {
	private RelativeLayout _msgTxtRL;
	private Context _context;
	private LinearLayout _linearLayout;
	private Button _btn;
	private TextView _textView;
	private ImRichJumpNum _imCostJumpNum;
	private Handler _handler;
	/**
	 * Runs on the handler: it hides the strip and detaches it from the toast's layout.
	 */
	private Runnable _endAniRun = new Runnable() {
		@Override
		public void run() {
			_linearLayout.setVisibility(View.INVISIBLE);
			_msgTxtRL.removeView(_linearLayout);
		}
	};

	public MessageToast(Context context) {
		super(context);
		_context = context;
		setDuration(Toast.LENGTH_SHORT);
		_linearLayout = new LinearLayout(_context);
		_linearLayout.setBackgroundResource(R.drawable.toast_bg);
		// The strip is at least half the panel wide: with Global.panelWidth 720 the minimum is
		// 360, so an intrinsic width of 300 becomes 360 and 400 stays 400.
		int w = _linearLayout.getBackground().getIntrinsicWidth();
		if (w <= (Global.panelWidth >> 1)) {
			w = Global.panelWidth >> 1;
		}
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(w,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		_linearLayout.setLayoutParams(rllp);
		_linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		_linearLayout.setGravity(Gravity.CENTER);
		_btn = new Button(context);
		_btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		_btn.setBackgroundResource(R.drawable.toast_icon_style);
		// The icon starts hidden; setText(s, flag) decides whether it shows.
		_btn.setVisibility(View.INVISIBLE);
		_textView = new TextView(context);
		_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
				.getDimensionPixelSize(R.dimen.public_text_label));
		_textView.setGravity(Gravity.CENTER);
		_linearLayout.addView(_btn, 0);
		LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		_linearLayout.addView(_textView, textLP);
		// A Handler built with no arguments binds to the current thread's Looper, so the
		// constructor must run on a thread that has one.
		_handler = new Handler();
		_msgTxtRL = new RelativeLayout(_context);
		_imCostJumpNum = new ImRichJumpNum(_context);
		_imCostJumpNum.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		_msgTxtRL.addView(_imCostJumpNum);
		setView(_msgTxtRL);
		// FILL_HORIZONTAL stretches the toast across the screen width with zero offsets.
		setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
	}

	public ImRichJumpNum getImRichJumpNum() {
		return _imCostJumpNum;
	}
	
	public void setValue(String[] cost, int[] coinType, int[][] pos) {
		if (_imCostJumpNum != null) {
			_imCostJumpNum.setValue(cost, coinType, pos);
		}
	}

	/**
	 * Flag 1 shows an enabled icon with green text, flag 2 a disabled icon with amber
	 * rgb(255,204,0) text, and any other flag removes the icon (GONE, so it takes no space) with
	 * green text. Every path then restarts the strip timer.
	 */
	public void setText(CharSequence s, int flag) {
		if (flag == 1) {
			_btn.setVisibility(View.VISIBLE);
			_btn.setEnabled(true);
			_textView.setTextColor(Color.GREEN);
			setText(s);
		} else if (flag == 2) {
			_btn.setVisibility(View.VISIBLE);
			_btn.setEnabled(false);
			_textView.setTextColor(Color.rgb(255, 204, 0));
			setText(s);
		} else {
			_btn.setVisibility(View.GONE);
			_textView.setTextColor(Color.GREEN);
			setText(s);
		}
		resetAni();
	}

	/**
	 * The toast's view is custom, so the text goes into this class's own TextView, and the
	 * jump-number view is asked to redraw.
	 */
	@Override
	public void setText(CharSequence s) {
		_textView.setText(s);
		if (_imCostJumpNum != null) {
			_imCostJumpNum.invalidate();
		}
	}

	/**
	 * Removing pending callbacks leaves only the newest 3000 ms removal queued. Removing and
	 * re-adding the strip keeps exactly one copy and places it last, so it draws above the
	 * jump-number view.
	 */
	private void resetAni() {
		_handler.removeCallbacks(_endAniRun);
		_handler.postDelayed(_endAniRun, 3000);
		_msgTxtRL.removeView(_linearLayout);
		_msgTxtRL.addView(_linearLayout);
		_linearLayout.setVisibility(View.VISIBLE);
	}

}
