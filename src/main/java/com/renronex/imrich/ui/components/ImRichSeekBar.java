/*
 * A custom horizontal seek bar whose track, fill and thumb are all placed from one x position.
 * That position is mapped linearly from progress over max onto the width between the left and
 * right padding. Touches map x back to a progress value and report it as user changes. The two
 * setters differ in clamping and in the fromUser flag, and every change goes through
 * onProcessRefresh, which stores the value, redraws and notifies the listener. In follow mode the
 * track, instead of spanning the whole bar, grows with the thumb position.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renronex.imrich.R;

public class ImRichSeekBar extends View {

	private Drawable _backgroundDrawable;
	private Drawable _thumbDrawable;
	private Drawable _processDrawable;
	
	private OnSeekBarChangeListener _onSeekBarChangeListener;

	/**
	 * Starts at 0, so until setMax is called every position draws at the left padding and every
	 * touch maps to 0.
	 */
	private int _max 				= 0;
	private int _process 			= 0;
	private int _thumbOffset 		= 1;
	/**
	 * When true, onDraw stretches the track only up to the thumb position instead of across the
	 * full width.
	 */
	private Boolean _backgroundFollow = false;
	private int _backgroundDrawableW = 0;//档_backgroundFollow时的使用
	private int getPosTmp = 0;
	
	public ImRichSeekBar(Context context) {
		this(context, null);
	}
	
	public ImRichSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}
	
	/**背景是否跟随滑块
	 */
	public void setBackGroundFoolow(Boolean f)
	{
		// This reads the width of the track that is current at the time of the call, so it must
		// come after the track is set; a later changeSkin does not refresh _backgroundDrawableW.
		this._backgroundFollow = f;
		this._backgroundDrawableW = this._backgroundDrawable.getMinimumWidth();
	}

	private void init() {
		setTrackDrawable(getContext().getResources().getDrawable(R.drawable.public_track)); // 经验背景

		setThumbDrawable(getContext().getResources().getDrawable(R.drawable.public_thumb)); // 经验指示器

		// The left and right padding bound the range that getPosition and getProcessByX map onto.
		setPadding(30, 4, 30, 4);
	}
	
	public void changeSkin(int track,int thumb) {
		setTrackDrawable(getContext().getResources().getDrawable(track)); // 经验背景
		setThumbDrawable(getContext().getResources().getDrawable(thumb)); // 经验指示器
	}

	private void resize() {
		// Raises the view's minimum size to the new track's intrinsic size; setTrackDrawable calls
		// it each time, so a null track is not accepted.
		setMinimumWidth(_backgroundDrawable.getIntrinsicWidth());
		setMinimumHeight(_backgroundDrawable.getIntrinsicHeight());
	}
	
	/**
	 * 背景
	 * 
	 * @param d
	 */
	public void setTrackDrawable(Drawable d) {
		_backgroundDrawable = d;

		resize();
	}

	public Drawable getTrackDrawable() {
		return _backgroundDrawable;
	}

	/**
	 * 经验值
	 * 
	 * @param d
	 */
	public void setProcessDrawable(Drawable d) {
		_processDrawable = d;
	}

	public Drawable getProcessDrawable() {
		return _processDrawable;
	}

	/**
	 * 指示器
	 * 
	 * @param d
	 */
	public void setThumbDrawable(Drawable d) {
		_thumbDrawable = d;
	}

	public Drawable getThumbDrawable() {
		return _thumbDrawable;
	}

	/**
	 * 指示器偏移量
	 * 
	 * @param value
	 */
	public void setThumbOffset(int value) {
		_thumbOffset =  value;
	}

	public int getThumbOffset() {
		return _thumbOffset;
	}

	public void setBackgroundDrawable(Drawable d) {

	}

	public Drawable getBackground() {
		return _backgroundDrawable;
	}

	public int getMax() {
		return _max;
	}

	public void setMax(int max) {
		_max = max < 0 ? 0 : max;
	}

	public int getProgress() {
		return _process;
	}

	/**
	 * 玩家操作
	 * 
	 * @param process
	 */
	public void setProgress(int process) {
		
		if (process < 0) {
			process = 0;
		}

		// This setter does not clamp to max, skips values equal to the current one, and reports
		// the change as coming from the user.
		if (_process != process) {
			onProcessRefresh(process, true);
		}
	}

	/**
	 * 程序设置
	 * 
	 * @param process
	 */
	public void setProgressByApplication(int process) {
		
		if (process < 0) {
			process = 0;
		}

		// This setter clamps to [0, max] and notifies even when the value does not change, with
		// fromUser false.
		onProcessRefresh(process > _max ? _max : process, false);
	}

	/**
	 * 增加进度
	 * 
	 * @param percent
	 */
	public void increaseProgress(int percent) {
		// Example: max 200 and percent 10 give delta 20, so progress moves from 50 to 70. The step
		// is truncated toward zero, and setProgress clamps only the lower end.
		double every = (double) percent / 100;
		double delta = _max * every;
		int process = (int) delta + _process;

		setProgress(process);
	}

	/**
	 * 减小进度
	 * 
	 * @param percent
	 */
	public void decreaseProgress(int percent) {
		double every = (double) percent / 100;
		double delta = _max * every;
		int process = _process - (int) delta;

		setProgress(process);
	}

	private int getPosition() {
		int min = Math.min(_process, _max);

		// When max is 0, min is 0 as well, so 0.0 / 0.0 yields NaN, which is reset to position 0
		// at the left padding.
		double p = (double) min / (double) _max;

		if (Double.isNaN(p)) {
			p = 0;
		}

		return (int) (getPaddingLeft() + ((getWidth() - getPaddingLeft() - getPaddingRight()) * p));
	}

	private Rect getThumbBounds() {
		int tw = _thumbDrawable.getIntrinsicWidth();
		int th = _thumbDrawable.getIntrinsicHeight();

		// The thumb is scaled to the view height with its aspect ratio kept. For example, a 20x40
		// thumb in a 60 px tall view becomes 30x60; the box is then shifted by the position minus
		// half the scaled height, plus _thumbOffset.
		double s = (double) getHeight() / (double) th;

		tw = (int) (tw * s);
		th = (int) (th * s);

		Rect bounds = new Rect(0, 0, tw, th);

		int mp = getPosition();
		int off = th / 2;
		bounds.offset(mp - off + _thumbOffset, 0);
		return bounds;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		_onSeekBarChangeListener = listener;
	}

	protected void onProcessRefresh(int process, boolean fromUser) {
		_process = process;

		invalidate();

		if (_onSeekBarChangeListener != null) {
			_onSeekBarChangeListener.onProgressChanged(this, getProgress(),
					fromUser);
		}
	}

	protected void onStartTrackingTouch() {
		if (_onSeekBarChangeListener != null) {
			_onSeekBarChangeListener.onStartTrackingTouch(this);
		}
	}

	protected void onStopTrackingTouch() {
		if (_onSeekBarChangeListener != null) {
			_onSeekBarChangeListener.onStopTrackingTouch(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		switch (event.getAction()) {
		// There is no break here, so a press both starts tracking and falls through to move the
		// progress to the touched point.
		case MotionEvent.ACTION_DOWN:
			onStartTrackingTouch();
		case MotionEvent.ACTION_MOVE:
			onProcessRefresh(getProcessByX(event.getX()), true);
			break;
		case MotionEvent.ACTION_UP:
			onStopTrackingTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			onStopTrackingTouch();
			break;
		default:
			break;
		}

		// Returning true for every event keeps the following move, up and cancel events coming to
		// this view.
		return true;
	}

	private int getProcessByX(float x) {
		// Example: width 260 with horizontal padding 30 each gives a 200 px track; x = 130 then
		// gives p = 0.5, which is 50 of max 100. Results are clamped to [0, max].
		float p = (x - getPaddingLeft())
					/ (getWidth() - getPaddingLeft() - getPaddingRight());

		int result = (int) (_max * p);

		if (result < 0) {
			result = 0;
		}
		if (result > _max) {
			result = _max;
		}

		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The desired size is the track's intrinsic size plus padding, so measuring needs a
		// non-null track.
		int w = _backgroundDrawable.getIntrinsicWidth() + getPaddingLeft()
				+ getPaddingRight();
		int h = _backgroundDrawable.getIntrinsicHeight() + getPaddingTop()
				+ getPaddingBottom();

		setMeasuredDimension(measureSize(w, widthMeasureSpec), measureSize(h,
				heightMeasureSpec));
	}

	private int measureSize(int size, int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;

		// EXACTLY takes the spec size, AT_MOST takes the smaller of desired and spec, and
		// UNSPECIFIED takes the desired size.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = size;

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();
		getPosTmp = this.getPosition();
		
		if (_backgroundDrawable != null) {
			if (_backgroundFollow) {
				// While the thumb position is still within the track's minimum width plus half the
				// left padding, the track takes the thumb's box instead of a left-anchored strip.
				if (_backgroundDrawableW + this.getPaddingLeft()/2 < getPosTmp){
					_backgroundDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getPosTmp,
							getHeight() - getPaddingBottom());
				}else{
					_backgroundDrawable.setBounds(getThumbBounds());
				}
			}else{
				// Without follow mode, the track reaches past the inner right edge by half of the
				// right padding.
				_backgroundDrawable.setBounds(getPaddingLeft(), getPaddingTop(),
					getWidth() - getPaddingRight()/2, getHeight()
							- getPaddingBottom());
			}
			
			_backgroundDrawable.draw(canvas);
		}
		
		if (_processDrawable != null) {
			// The fill runs from the left padding to the thumb position, so it is empty at
			// progress 0.
			_processDrawable.setBounds(getPaddingLeft(), getPaddingTop(),
					getPosTmp, getHeight() - getPaddingBottom());
			_processDrawable.draw(canvas);
		}
		if (_thumbDrawable != null) {
			_thumbDrawable.setBounds(getThumbBounds());
			_thumbDrawable.draw(canvas);
		}

		canvas.restore();
	}
	
    /**
     * Callback defined by the seek bar 
     */
    public interface OnSeekBarChangeListener {
    	
        /**
         * fromUser is true for touch and setProgress, and false for setProgressByApplication.
         */
        void onProgressChanged(ImRichSeekBar seekBar, int progress, boolean fromUser);
        
        void onStartTrackingTouch(ImRichSeekBar seekBar);
        
        void onStopTrackingTouch(ImRichSeekBar seekBar);
        
        
    }
}
