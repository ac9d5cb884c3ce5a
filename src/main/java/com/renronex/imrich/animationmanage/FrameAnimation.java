/*
 * Stores a frame array and a loop flag for callers and draws nothing itself.
 */
package com.renronex.imrich.animationmanage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class FrameAnimation extends View{
	private Drawable[] imgArray;
	/**
	 * A boxed flag that starts false; setIsLoop(null) makes getIsLoop return null.
	 */
	private Boolean isLoop = false;
	
	public FrameAnimation(Context context) {
		super(context);
	}

	public Boolean getIsLoop() {
		return isLoop;
	}

	public void setIsLoop(Boolean isLoop) {
		this.isLoop = isLoop;
	}

	public Drawable[] getImgArray() {
		return imgArray;
	}

	public void setImgArray(Drawable[] imgArray) {
		this.imgArray = imgArray;
	}
	
	
}
