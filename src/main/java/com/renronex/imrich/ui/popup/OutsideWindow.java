/*
 * Builds a panel-sized framed popup centred over a full-screen, touch-absorbing background. init
 * derives the title-bar sizes from Global.panelHeight, builds the right-aligned tool, back and
 * close buttons, and adds the title backdrop to _viewBg. pushContentView then layers the content,
 * a gesture overlay covering the same area, and the title buttons, in that order, so the buttons
 * stay on top and still get their taps. When the content is a TabHostFixedStyle, it is resized to
 * the title metrics after posting, and the overlay feeds every touch to its gesture detector so
 * horizontal flings switch tabs.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.ResMgr;

public class OutsideWindow extends BaseWindow {
	public static final float TITLE_BTN_WH_FACTOR = 0.0859375f;
	public static final float TITLE_FACTOR = 0.1015625f;
	public static final float TITLE_LR_PADING_FACTOR = 0.04375f;
	public static final float TITLE_TOP_PADING_FACTOR = 0.015625f;

	private final int BG_DRAWABLE_ID = R.drawable.outside_window_frame;
	private final int BG_TITLE_DRAWABLE_ID = R.drawable.outside_window_title;
	private final int BG_TITLE_CLOSEBTN_DRAWABLE_ID = R.drawable.outside_window_close;
	private final int BG_TITLE_BACKBTN_DRAWABLE_ID = R.drawable.outside_window_back;

	protected int _titleHeight, _lrPad, _btnWH, _titlePadTop;

	private View _titleBg;
	private RelativeLayout _titleLayout;
	private FrameLayout.LayoutParams _titlefllp, _confllp;
	protected View _realContentV;
	private ForGesCls _forGesV;

	public OutsideWindow(Context context) {
		super(context);
	}

	@Override
	public void init(String title, int width, int height,
			int toolBtnLinearLayoutId, boolean needBackBtn, boolean needCloseBtn) {
		int panW = Global.panelWidth, panH = Global.panelHeight;
		// Example with panelHeight 640: top padding 10, title height 65, side padding 28, button
		// size 55.
		_titlePadTop = (int) (panH * TITLE_TOP_PADING_FACTOR);
		_titleHeight = (int) (panH * TITLE_FACTOR);
		_lrPad = (int) (panH * TITLE_LR_PADING_FACTOR);
		_btnWH = (int) (panH * TITLE_BTN_WH_FACTOR);

		this.setWidth(Global.screenWidth);
		this.setHeight(Global.screenHeight);
		this.setBackgroundDrawable(null);

		_titleBg = new View(_context);
		_titleBg.setPadding(0, _titlePadTop, _lrPad, 0);
		_titleBg.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
				BG_TITLE_DRAWABLE_ID, panW, panH));
		_titleLayout = new RelativeLayout(_context);
		_titleLayout.setPadding(0, _titlePadTop, _lrPad, 0);

		LinearLayout toosll = new LinearLayout(_context);
		toosll.setPadding(0, 3, 0, 0);
		toosll.setOrientation(LinearLayout.HORIZONTAL);
		toosll.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, _titleHeight);
		// -1 is RelativeLayout.TRUE, so the button row is pinned to the right edge and centred
		// vertically.
		lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		lpr.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		_titleLayout.addView(toosll, lpr);
		// A positive layout resource id is inflated as an extra tool group; only its direct Button
		// children are forced to _btnWH squares, while nested buttons keep their own size.
		if (toolBtnLinearLayoutId > 0) {
			_tools = (ViewGroup) LayoutInflater.from(_context).inflate(
					toolBtnLinearLayoutId, null, false);
			if (_tools != null) {
				for (int i = 0; i < _tools.getChildCount(); i++) {
					View tempBtn = _tools.getChildAt(i);
					if (tempBtn instanceof Button) {
						tempBtn.getLayoutParams().width = _btnWH;
						tempBtn.getLayoutParams().height = _btnWH;
					}
				}
				LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, _btnWH);
				lpt.setMargins(0, 0, 4, 0);
				toosll.addView(_tools, lpt);
			}
		}

		// Tools, back and close are appended in that order to a right-gravity row, so the close
		// button is the rightmost.
		if (needBackBtn) {
			_backBtn = new Button(_context);
			LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(
					_btnWH, _btnWH);
			lpt.setMargins(0, 0, 4, 0);
			_backBtn.setDrawingCacheEnabled(false);
			_backBtn.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
					BG_TITLE_BACKBTN_DRAWABLE_ID, panW, panH));
			toosll.addView(_backBtn, lpt);
		}
		if (needCloseBtn) {
			_closeBtn = new Button(_context);
			_closeBtn.setDrawingCacheEnabled(false);
			_closeBtn.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
					BG_TITLE_CLOSEBTN_DRAWABLE_ID, panW, panH));
			ViewGroup.LayoutParams lpt = new ViewGroup.LayoutParams(
					_btnWH, _btnWH);
			toosll.addView(_closeBtn, lpt);
		}

		// While mOutsideTouchable is true, the full-screen layer consumes touches outside the
		// panel, so they do not reach views beneath the popup.
		_viewBg = new FrameLayout(_context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return mOutsideTouchable;
			}
		};
		_viewBg.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
				BG_DRAWABLE_ID, panW, panH));

		// Content fills a centred panel of panelWidth by panelHeight, and the title strip spans
		// the panel width at title height plus top padding.
		_confllp = new FrameLayout.LayoutParams(panW, panH);
		_confllp.gravity = Gravity.CENTER;
		_titlefllp = new FrameLayout.LayoutParams(panW, _titleHeight
				+ _titlePadTop);
		_titlefllp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// The same _titlefllp object is later given to _titleLayout, so the backdrop and the
		// buttons occupy one strip; the backdrop is added first and sits beneath the content.
		_viewBg.addView(_titleBg, _titlefllp);
		this.setContentView(_viewBg);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
	}

	@Override
	public void pushContentView(View content) {
		// Meant to be called once per init: a second call would add _titleLayout again while it
		// already has a parent, and addView rejects that with IllegalStateException.
		_realContentV = content;
		_viewBg.addView(content, _confllp);
		// The overlay shares _confllp with the content, so it covers exactly the content's area
		// and, being added later, receives touches there first.
		_forGesV = new ForGesCls(_context);
		_forGesV.setLongClickable(true);
		_forGesV.setBrother(content);
		_viewBg.addView(_forGesV);
		_forGesV.setLayoutParams(_confllp);
		// Added last so the title buttons draw above the overlay and are hit before it.
		_viewBg.addView(_titleLayout, _titlefllp);
		// Deferred with post so that the tab host is resized after this method has finished
		// assembling the views.
		content.post(new Runnable() {
			@Override
			public void run() {
				if (content instanceof TabHostFixedStyle) {
					((TabHostFixedStyle) content).resetTabHostSize(
							_titleHeight, _lrPad, _titlePadTop);
				}
			}
		});
	}

	@Override
	public View getRealContentView() {
		// Null until pushContentView runs; ForGesCls reads it on every touch.
		return _realContentV;
	}

	// Overlay above the content: feeds touches to the tab gesture detector
	// and passes them on to the content view.
	private class ForGesCls extends View {
		private View _brother;

		public ForGesCls(Context context) {
			super(context);
		}

		public ForGesCls(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public ForGesCls(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public void setBrother(View v) {
			_brother = v;
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// Each event first goes to the tab host's gesture detector and is then re-dispatched
			// to the content. Because both views share the same bounds, the coordinates match.
			// Returning true claims the whole gesture, so the overlay keeps receiving move and up
			// events.
			if (getRealContentView() instanceof TabHostFixedStyle) {
				((TabHostFixedStyle) getRealContentView()).gestureAction(ev);
			}
			_brother.dispatchTouchEvent(ev);
			return true;
		}
	}
}
