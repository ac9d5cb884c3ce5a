/*
 * Draws a vertical progress column: a fixed background drawable, a fill drawable that grows upward
 * from the bottom, an optional frame animation pinned to the fill's top edge, and then the
 * TextView's own text on top. setProgress does not jump to the new value. It restarts a handler
 * loop that raises aniProcess in equal steps and invalidates each time, and onDraw turns
 * aniProcess into fill bounds. onMeasure must run before drawing, because it sets the inner inset
 * _padding that setProcessBounds uses. openAnimation and closeAnimation start and stop the
 * overlay, and once the overlay exists, window visibility changes start and stop it too.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.R;

public class InstituteImpeachBar extends TextView {


	/**
	 * Overlay side as a multiple of the view width, so the overlay spills past the column;
	 * ANI_PL_FACTOR places its center that fraction of the side below the fill top.
	 */
	private  static final float ANI_FACTOR = 10f/7f;
	private  static final float ANI_PL_FACTOR = 1f/6f;
    
	/**
	 * Inset between the background and the fill on every side, recomputed in onMeasure as 7/61 of
	 * the content width.
	 */
	private int _padding = 0;                       //默认为0
    private int _max = 100;                         //默认为100
    private int _process = 0;
    private AnimationDrawable _animationDrawable;
    private Drawable _processDrawable;
    private Drawable _backgroundDrawable;
   
    /**
     * Created on the constructing thread, so the fill animation ticks run on that thread's looper.
     */
    private Handler mhandler = new Handler();

    /**
     * Each setProgress animation takes TIME_TOTAL/TIME_GAP = 50 ticks, one every 50 ms.
     */
    private final int TIME_GAP = 50;  //ms
    private final int TIME_TOTAL = 2500; //ms
    
    /**
     * aniGap is the per-tick step and aniProcess the value currently drawn; for progress 60 the
     * step is 1.2, and 60 is reached after 50 ticks.
     */
    private float aniGap ;
    private float aniProcess;
    
    public InstituteImpeachBar(Context context) {
        this(context , null);
    }

    public InstituteImpeachBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        _backgroundDrawable = getResources().getDrawable(R.drawable.pub_progress_down);
        setProcessDrawable(getResources().getDrawable(R.drawable.pub_progress_vertical_green));
   
    }

    
    /**
     * Advances the drawn value one step and reposts itself until it reaches the target. Float
     * accumulation can end slightly above _process, and setProcessBounds caps the fill at _max.
     * With progress 0 the step is 0, so the loop stops after one tick.
     */
    protected Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			aniProcess += aniGap;
			
			InstituteImpeachBar.this.invalidate();
			
			if(aniProcess < _process){
				mhandler.postDelayed(this, TIME_GAP);
			}
		}
	};

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(_animationDrawable != null) {
            if(visibility == View.VISIBLE) {
                _animationDrawable.start();
            } else {
                _animationDrawable.stop();
            }
        }
    }


    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who != null;
    }


    @Override
    public void setBackgroundDrawable(Drawable background) {
        // the background is fixed and cannot be replaced
    }


    /**
     * Reports the fixed background, since the setter above drops whatever is passed to it.
     */
    @Override
    public Drawable getBackground() {
        return _backgroundDrawable;
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        if(_backgroundDrawable != null) {
            // The background fills the padded area; the fill and overlay are drawn over it, and
            // the text is drawn last by super.onDraw.
            _backgroundDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            _backgroundDrawable.draw(canvas);
        }
        if(_processDrawable != null) {
            setProcessBounds();
            _processDrawable.draw(canvas);
        }
        
        // The overlay appears only after the first animation tick and reuses the fill bounds set
        // just above, so it follows the growing top edge.
        if(_animationDrawable != null && aniProcess > 0 ) {
        	Rect bounds = _processDrawable.copyBounds();
        	// For a 70 px wide view: w = 100, dhR = 50 and dhCR = 16. The overlay is a 100 px
        	// square centered on the fill horizontally, with its center 16 px below the fill top.
        	int   w     =  (int) (getWidth()*ANI_FACTOR);
        	int   dhR   =  w>>1;
        	int   dhCR  =  (int) (w*ANI_PL_FACTOR);
        	int   jdW   =  (bounds.right-bounds.left)>>1;
        	
        	
        	_animationDrawable.setBounds(bounds.left+jdW-dhR, bounds.top + dhCR - dhR, bounds.right-jdW+dhR, bounds.top + dhCR+dhR);
            _animationDrawable.draw(canvas);
        }
        
        canvas.restore();
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        
        if(_backgroundDrawable != null) {
            // Grows the content area to at least the background's intrinsic size; an EXACTLY or
            // AT_MOST spec can still override this in measureSize.
            if(w <= _backgroundDrawable.getIntrinsicWidth()) {
                w = _backgroundDrawable.getIntrinsicWidth();
            }
            if(h <= _backgroundDrawable.getIntrinsicHeight()) {
                h = _backgroundDrawable.getIntrinsicHeight();
            }
            
            // For a 61 px content width the inset is 7 px.
            _padding = Math.round((float)w * 7f/61f );
        } 
        
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measureSize(w, widthMeasureSpec), measureSize(h, heightMeasureSpec));
    }


    /**
     * EXACTLY takes the spec size, AT_MOST takes the smaller of the wanted size and the spec, and
     * UNSPECIFIED takes the wanted size.
     */
    private int measureSize(int size, int measureSpec) {
        int result, specMode, specSize;
        specMode = MeasureSpec.getMode(measureSpec);
        specSize = MeasureSpec.getSize(measureSpec);
        if(specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = size;
            if(specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    

    public void setProcessResource(int resId) {
        if(resId != 0) {
        	Drawable drawable = getResources().getDrawable(resId);
            _processDrawable = drawable;
        }
    }
    public void setProcessDrawable(Drawable drawable) {
		_processDrawable = drawable;
		
	}
    
    /**
     * The drawable is loaded once and kept. Start and stop are posted to the view's message queue
     * instead of running inline.
     */
    public void openAnimation() {
        if(_animationDrawable == null) {
            _animationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.anim.progress_ani);
            _animationDrawable.setCallback(this);
        }
        if(!_animationDrawable.isRunning()) {
            post(new Runnable(){
                @Override
                public void run() {
                    _animationDrawable.start();
                }
            });
        }
    }
    
    public void closeAnimation() {
        if(_animationDrawable != null && _animationDrawable.isRunning()) {
            post(new Runnable(){
                @Override
                public void run() {
                    _animationDrawable.stop();
                }
            });
        }
    }
    
    public int getMax() {
        return _max;
    }
    
    public void setMax(int max) {
        // A negative maximum becomes 0, which makes setProcessBounds draw an empty fill.
        _max = (max < 0 ? 0 : max);
    }

    public int getProgress() {
        return _process;
    }
    
    /**
     * Negative progress becomes 0. Every call restarts the fill from empty, and removing the
     * pending tick first keeps a single loop running.
     */
    public void setProgress(int process) {
        if(process < 0) {
            _process = 0;
        } else {
            _process = process;
        }
        aniProcess = 0;
        aniGap = ((float)_process)/(float)(TIME_TOTAL/TIME_GAP);
        
        mhandler.removeCallbacks(runnable);
        mhandler.postDelayed(runnable, TIME_GAP);
        invalidate();
    }
    

    private void setProcessBounds() {
        float percent = 0.0f;
        int   process = 0;
        int   left    = 0;
        int   right   = 0;
        int   bottom  = 0;
        int   top     = 0;
        // percent stays 0 when _max is 0 and is capped at 1 once the animation passes _max.
        if(_max > 0) {
            if(aniProcess < _max) {
                percent = aniProcess / (float)_max;
            } else {
                percent = 1;
            }
        }
        if(Float.isNaN(percent)) {
            percent = 0;
        }
        // Fill height is the padded height minus the inset at top and bottom, scaled by percent.
        process = (int) ((getHeight() - getPaddingTop() - getPaddingBottom() - _padding * 2) * percent);
         
        left    = getPaddingLeft()  + _padding;
        // The right edge is inset by _padding inside paddingRight, matching the left edge.
        right   = getWidth() - getPaddingRight() - _padding;
        bottom  = getHeight() - getPaddingBottom() - _padding;
        top     = bottom - process;
        
        // keep a minimum visible height once there is any progress
        if(percent > 0 && process < _padding*4/3) {
    		top = bottom - _padding*4/3;
    	}

        _processDrawable.setBounds(left, top, right, bottom);
    }
}
