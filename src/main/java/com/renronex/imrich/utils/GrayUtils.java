package com.renronex.imrich.utils;

import android.graphics.Paint;
import android.view.View;

/**
 * Shows a view and everything in it grey, or in colour again. Both can be called again on the
 * same view, e.g. on every bind of a recycled row.
 */
public class GrayUtils {

	public static void setGray(View v) {
		Paint paint = new Paint();
		paint.setColorFilter(BitmapUtil.getGrayFilter());
		v.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}

	public static void setFilterNull(View v) {
		v.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
