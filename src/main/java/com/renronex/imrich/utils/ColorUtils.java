package com.renronex.imrich.utils;

import android.content.Context;
import android.content.res.Resources;

import com.renronex.imrich.R;

/**
 * The util for color.
 *
 */
public class ColorUtils {
	/** The text title color */
	public static int TEXT_TITLE;
	/** The text label color */
	public static int TEXT_LABEL;
	/** The text info color */
	public static int TEXT_INFO;
	/** The text level color */
	public static int TEXT_LEVEL;
	/** The text key color */
	public static int TEXT_KEY;
	/** The text date color */
	public static int TEXT_DATE;
	/** The positive color */
	public static int POSITIVE;
	/** The negative color */
	public static int NEGATIVE;
	
	/**
	 * Stays null until init runs. getColor then throws NullPointerException, and the colour fields
	 * read 0.
	 */
	private static Resources _resources;
	
	/**
	 * Construct method.
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private ColorUtils() throws Exception {
		// Throws even when called through reflection.
		throw new Exception("Utils Class can not be instantiated");
	}
	
	/**
	 * Initial the class.
	 * 
	 * @param context
	 *            The context
	 */
	public static void init(Context context) {
		_resources = context.getResources();

		TEXT_TITLE = getColor(R.color.public_text_title);
		TEXT_LABEL = getColor(R.color.public_text_label);
		TEXT_INFO = getColor(R.color.public_text_info);
		TEXT_LEVEL = getColor(R.color.public_text_level);
		TEXT_KEY = getColor(R.color.public_text_key);
		TEXT_DATE = getColor(R.color.public_text_date);
		// Fully opaque green and red in ARGB.
		POSITIVE = 0xFF00FF00;
		NEGATIVE = 0xFFFF0000;
	}
	
	/**
	 * Get the color.
	 * 
	 * @param id
	 *            The request color id
	 * @return The color
	 */
	public static int getColor(int id) {
		return _resources.getColor(id);
	}
}
