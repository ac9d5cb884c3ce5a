package com.renronex.imrich.utils;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.ResMgr;

public class ResourcesUtils {

	/**
	 * The id of the resource called name in rClass (R.id.class or R.string.class), or 0 when
	 * there is none.
	 */
	public static int getId(Class<?> rClass, String name) {
		if (rClass == R.id.class) {
			return ResMgr.getInstance().buildResId(name);
		}
		return ResMgr.getInstance().buildStringResId(name);
	}
}
