/*
 * Dialog-style popup that fills the whole screen and centres a width by height frame in it. init
 * builds the layers in order (a touch-blocking layer, the frame image, a title bar with an
 * optional close button, then the content frame) and then calls resetAttribute. resetAttribute
 * sizes the title and places the close button from the title drawable's height and the given
 * width, and pads the content frame so content sits inside the frame below the title. Callers then
 * add views with pushContentView.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;

public class DialogWindow extends BaseWindow {

	private final int BG_DRAWABLE_ID = R.drawable.pub_dialog_frame;
	private final int BG_TITLE_DRAWABLE_ID = R.drawable.pub_dialog_title;
	private final int BG_TITLE_CLOSEBTN_DRAWABLE_ID = R.drawable.pub_dialog_close;
	private final int BG_CONTENT_BG_ID = R.drawable.pub_dialog_bg;

	private RelativeLayout _titleLayout;
	private TextView _titleTV;
	private FrameLayout _contentFL;
	private int _titleHeight;

	/**
	 * These ratios scale the title height or the dialog width; for width 650, the close button's
	 * right and bottom margins are round(650*5/650)=5 and the content side margin is
	 * round(650*24/1300)=12.
	 */
	public static final float TITLE_HEIGHT_FACTOR = 0.14335664F;
	public static final float CLOSE_BTN_W_FACTOR = 0.16783217F;
	public static final float CLOSE_BTN_MARGIN_TOP_FACTOR = 17.0f / 55.0f;
	public static final float CLOST_BTN_MARGIN_RIGHT_BOTTOM_FACTOR = 5.0f / 650.0f;
	public static final float CONTENT_MARGIN_RIGHT_FACTOR = 24.0f / 1300.0f;
	public static final float TITLE_TEXT_PADDING_LEFT_FACTOR = 0.13076924F;

	public DialogWindow(Context context) {
		super(context);
	}

	/**
	 * 创建popupwindow
	 * 
	 * @param width
	 * @param height
	 */
	public void init(String title, int width, int height,
			int toolBtnLinearLayoutId, boolean isBackBtn, boolean isCloseBtn) {
		_viewBg = new FrameLayout(_context);

		// The popup itself covers the screen; the dialog's own width and height only size the
		// centred children.
		setWidth(Global.screenWidth);
		setHeight(Global.screenHeight);

		// This layer fills the popup, and while mOutsideTouchable is false it consumes every touch
		// that no view above it takes, so taps beside the dialog never reach what is behind it.
		FrameLayout inFL = new FrameLayout(_context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (DialogWindow.this.mOutsideTouchable) {
					return false;
				} else {
					return true;
				}
			}

		};

		_viewBg.addView(inFL, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));

		ImageView background = new ImageView(_context);
		background.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
				BG_DRAWABLE_ID, width, height));
		FrameLayout.LayoutParams backgroundLP = new FrameLayout.LayoutParams(
				width, height);
		backgroundLP.gravity = Gravity.CENTER;
		_viewBg.addView(background, backgroundLP);
		// With no window background, the frame image and the transparent area around it are all
		// that is drawn.
		setBackgroundDrawable(null);

		/** 添加标题定位属性 */
		_titleLayout = new RelativeLayout(_context);

		/** 标题属性 */
		Drawable titleBgDA = ResMgr.getInstance().getDrawableById(
				BG_TITLE_DRAWABLE_ID, width, height);
		// The title drawable's intrinsic height drives both the close button's top margin and the
		// content's top padding in resetAttribute.
		_titleHeight = titleBgDA.getIntrinsicHeight();
		_titleLayout.setPadding(0, 0, 0, 0);
		/** 定位属性 */
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.gravity = Gravity.CENTER;
		lp.setMargins(0, 0, 0, 0);

		_titleLayout.setLayoutParams(lp);

		/** 添加标题文本 */
		if (title.length() > 0) {
			_titleTV = new TextView(_context);
			// Id 1 lets resetAttribute align the close button to the title text view.
			_titleTV.setId(1);
			_titleTV.setText(title);
			_titleTV.setDrawingCacheEnabled(false);
			_titleTV.setBackgroundDrawable(titleBgDA);

			_titleTV.setGravity(Gravity.CENTER);
			ComponentUtil.fixStyle_pub_dialog_title(_titleTV);
			_titleLayout.addView(_titleTV);
		}

		/** 添加关闭按钮 */
		if (isCloseBtn) {
			_closeBtn = new Button(_context);
			_closeBtn.setDrawingCacheEnabled(false);
			_closeBtn.setBackgroundDrawable(ResMgr.getInstance()
					.getDrawableById(BG_TITLE_CLOSEBTN_DRAWABLE_ID, width,
							height));
			_titleLayout.addView(_closeBtn);
		}

		// A FrameLayout draws later children on top, so the content frame added next is drawn
		// above the title layer.
		_viewBg.addView(_titleLayout);

		_contentFL = new FrameLayout(_context);
		FrameLayout.LayoutParams contentLP = new FrameLayout.LayoutParams(
				width, height);
		contentLP.gravity = Gravity.CENTER;
		_viewBg.addView(_contentFL, contentLP);

		setContentView(_viewBg);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(false);

		resetAttribute(title, width, height);
	}

	/**
	 * Recomputes the title text width, the close button position and the content padding from the
	 * current width and the stored title height.
	 */
	public void resetAttribute(String title, int width, int height) {
		int closeBtnMgrinTop = Math
				.round(_titleHeight * CLOSE_BTN_MARGIN_TOP_FACTOR);
		int closeBtnMgrinRight = Math.round(width
				* CLOST_BTN_MARGIN_RIGHT_BOTTOM_FACTOR);
		int contentMarginRight = Math.round(width
				* CONTENT_MARGIN_RIGHT_FACTOR);
		int titleTextPadingLeft = Math.round(width
				* TITLE_TEXT_PADDING_LEFT_FACTOR);

		if (title.length() > 0) {
			_titleTV.setText(title);
			TextPaint paint = _titleTV.getPaint();

			// The title width is the measured text width plus the left padding on both sides; for
			// width 650 the padding is round(650*0.13076924)=85, so a 100 px title gives
			// 100+170=270.
			int len = (int) paint.measureText(title) + (titleTextPadingLeft << 1);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					len, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// -1 is RelativeLayout.TRUE, which turns the rule on.
			rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			_titleTV.setLayoutParams(rllp);
		}
		RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		// Aligning to the title view's top and bottom keeps the close button inside the title
		// band.
		if (_titleTV != null) {
			lpr.addRule(RelativeLayout.ALIGN_TOP, _titleTV.getId());
			lpr.addRule(RelativeLayout.ALIGN_BOTTOM, _titleTV.getId());
		}
		lpr.setMargins(0, closeBtnMgrinTop, closeBtnMgrinRight,
				closeBtnMgrinRight);
		_closeBtn.setLayoutParams(lpr);
		// The sides and bottom are padded by contentMarginRight plus 6dp and the top by the title
		// height plus 7dp, so the content starts below the title.
		int padingEx = contentMarginRight;
		padingEx += Utils.dip2px(_context, 6);

		int padingEx2 = _titleHeight;
		padingEx2 += Utils.dip2px(_context, 7);

		_contentFL.setPadding(padingEx, padingEx2, padingEx, padingEx);
	}

	/**
	 * In this dialog the close button carries the back listener, and setOnCloseBtnClickListener
	 * below is a no-op.
	 */
	@Override
	public void setOnBackBtnClickListener(View.OnClickListener l) {
		if (_closeBtn != null) {
			_closeBtn.setOnClickListener(l);
		}
	}

	@Override
	public void setOnCloseBtnClickListener(View.OnClickListener l) {

	}

	/**
	 * Content fills the padded content frame, and its background is scaled to getWidth and
	 * getHeight, which init set to the screen size.
	 */
	@Override
	public void pushContentView(View content) {
		FrameLayout.LayoutParams lpc = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		content.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
				BG_CONTENT_BG_ID, getWidth(), getHeight()));
		_contentFL.addView(content, lpc);
	}

}
