/*
 * Holds the eight linear-gradient drawables that EBook draws as page-curl shadows, all built once
 * in the constructor. Members come in pairs that share one color array and differ only in
 * orientation, so a shadow can fade toward either side. EBook picks a member by curl direction and
 * sets its bounds before each draw.
 */
package com.renronex.imrich.ui.components.ebook;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

public class PageDrawable {

	public GradientDrawable nextPageShadowRL;
	public GradientDrawable nextPageShadowLR;
	public GradientDrawable backShadowRL;
	public GradientDrawable backShadowLR;
	public GradientDrawable frontShadowVLR;
	public GradientDrawable frontShadowVRL;
	public GradientDrawable frontShadowHTB;
	public GradientDrawable frontShadowHBT;

	public PageDrawable() {

		// Colors are ARGB. The first back-shadow color has zero alpha, so this gradient goes from
		// transparent to about 69% opaque gray.
		int[] mBackShadowColors = new int[] { 0x333333, 0xb0333333 };
		backShadowRL = new GradientDrawable(Orientation.RIGHT_LEFT, mBackShadowColors);
		backShadowRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		backShadowLR = new GradientDrawable(Orientation.LEFT_RIGHT, mBackShadowColors);
		backShadowLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// The next-page shadow fades from fully opaque near-black to fully transparent.
		int[] mBackShadowColors2 = new int[] { 0xff111111, 0x00111111 };
		nextPageShadowRL = new GradientDrawable(Orientation.RIGHT_LEFT, mBackShadowColors2);
		nextPageShadowRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		nextPageShadowLR = new GradientDrawable(Orientation.LEFT_RIGHT, mBackShadowColors2);
		nextPageShadowLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// Front shadows start half opaque (alpha 0x80) and fade to transparent. Vertical and
		// horizontal pairs share these colors.
		int[] mFrontShadowColors = new int[] { 0x80111111, 0x00111111 };
		frontShadowVLR = new GradientDrawable(Orientation.LEFT_RIGHT, mFrontShadowColors);
		frontShadowVLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		frontShadowVRL = new GradientDrawable(Orientation.RIGHT_LEFT, mFrontShadowColors);
		frontShadowVRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		frontShadowHTB = new GradientDrawable(Orientation.TOP_BOTTOM, mFrontShadowColors);
		frontShadowHTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		frontShadowHBT = new GradientDrawable(Orientation.BOTTOM_TOP, mFrontShadowColors);
		frontShadowHBT.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}
}
