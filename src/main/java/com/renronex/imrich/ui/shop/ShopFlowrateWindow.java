/*
 * Shows one flow-rate tab; its content page is initialized in init and receives each object given
 * to setData after the base class has stored it.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.base.BaseTabWindow;

public class ShopFlowrateWindow extends BaseTabWindow {

	private ShopFlowrateContent content1 = new ShopFlowrateContent();

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);

		content1.init(context);
		addTab(context.getString(R.string.lan_shop_type_tag_flowrateTitle),
				content1);
	}

	@Override
	public void setData(Object data) {
		super.setData(data);

		content1.setData(data);
	}
}
