/*
 * Draws one frame of a horizontal strip bitmap, each frame w by h and centred on (x, y). Named
 * actions hold a list of frame indices and per-frame durations. setAction selects one, and each
 * drawSelf shows the current frame, then advances once that frame's time has passed.
 */
package com.renronex.imrich.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Hashtable;

/**
 * 精灵类，在layer的基础上增加了动作播放（帧）
 */
public class Sprite extends Layer {


	public int currentFrame = 0;
    
    /**
     * As an inner class, each action advances the owning sprite's shared frameIdx.
     */
    class SpriteAction
    {
    	public int[] frames;
    	public int[] frameTime;
    	private long updateTime;
    	
    	public void nextFrame()
    	{
    		// updateTime starts at 0, so the first frame after an action begins is shown for one
    		// draw only; e.g. frameTime {100,200} then holds frame 1 for 200 ms before wrapping to
    		// frame 0.
    		if(System.currentTimeMillis() > this.updateTime)
    		{
    			frameIdx++;
    			frameIdx %= this.frames.length;
    			this.updateTime = System.currentTimeMillis() + this.frameTime[frameIdx];
    		}
    	}
    }
    
	public Sprite(Bitmap bitmap, int w, int h, boolean autoAdd) {
		super(bitmap, w, h, autoAdd);
	}

	public SpriteAction currentAction;
	
	public Hashtable<String, SpriteAction> actions = new Hashtable<String, SpriteAction>();
	
	public int frameIdx;
	
	public void setAction(String actionName)
	{
		// A different action restarts at its first frame, while reselecting the current one keeps
		// its position; an unknown name sets a null action, and currentFrame keeps its last value.
		SpriteAction action = actions.get(actionName);
		if(action != currentAction)
		{
			frameIdx = 0;
		}
		currentAction = action;
	}
	
	@Override
	public void drawSelf(Canvas canvas, Paint paint) {
		if(currentAction != null)
		{
			this.currentFrame = currentAction.frames[frameIdx];
		}
		 
		// Frame n's source starts at n*w; e.g. frame 3 with w=32 covers x 96 to 128.
		src.left = currentFrame * w;
		src.top = 0;
		src.right = src.left + w;
		src.bottom = h;
		
		dst.left = (int)this.x-w/2;
		dst.top = (int)this.y-h/2;
		dst.right = dst.left + w;
		dst.bottom = dst.top + h;
		
		canvas.drawBitmap(bitmap, src, dst, paint);

		if(currentAction != null)
		{
			currentAction.nextFrame();
		}
	}
	

	public void addAction(String name, int[] frames, int[] frameTime)
	{
		SpriteAction sp = new SpriteAction();
		sp.frames = frames;
		sp.frameTime = frameTime;
		actions.put(name, sp);
	}
	
	public void move(int dx, int dy)
	{
		x +=dx;
		y +=dy;
	}
}
