/*
 * Hosts ProcessingContent as a single tab and, before showing, sets that tab's label from the
 * progress record that matches the window id, then hands the id to the content. A label changes
 * only when the record passes the flag check for that view; otherwise the tab keeps its current
 * label, which starts empty.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.utils.ResourcesUtils;

import org.json.JSONObject;

public class ProcessingWindow extends BaseTabWindow {
	private Context _context;
	private ProcessingContent content1;

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);
		_context = context;
		content1 = new ProcessingContent();
		content1.init(context);
		// The tab starts with an empty label; show fills it in.
		addTab("", content1);
	}

	@Override
	public void show() {
		// Planning labels depend on whether ActionType is 1, 2 or anything else; daily plan labels
		// are resource names built from ActionType.
		switch (this.getId()) {
		case ViewKeys.PLANNING_VIEW:
			JSONObject plann = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(3);
			if (plann != null && plann.optInt("flag") == 2) {
				if (plann.optInt("ActionType") == 1) {
					this.getTabInfoAt(0).updateLabel(_context.getString(R.string.lan_shop_type_title_encouragemorale));
				} else if (plann.optInt("ActionType") == 2) {
					this.getTabInfoAt(0).updateLabel(_context.getString(R.string.lan_commerce_type_tag_CocCommercePvePanel));
				} else {
					this.getTabInfoAt(0).updateLabel(_context.getString(R.string.lan_commerce_type_tag_CocCommercePvpPanel));
				}
			}

			break;
		case ViewKeys.PUBLICIST_VIEW:
			JSONObject publicist = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(4);
			if (publicist != null && publicist.optInt("flag") >= 1) {
				this.getTabInfoAt(0).updateLabel(_context.getString(R.string.lan_shop_type_title_shopbroadcast));
			}
			break;
		case ViewKeys.FINANCIAL_VIEW:
			JSONObject financial = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(2);
			if (financial != null && financial.optInt("flag") == 2) {
				this.getTabInfoAt(0).updateLabel(_context.getString(R.string.lan_commerce_type_title_CocNatureSpeedPanel));
			}
			break;
		case ViewKeys.PERSONA_PROCESSING_WINDOW:
			JSONObject js = Client.getInstance().gDepartmentProgressInfo.getProgressInfo(9);

			if (js != null && js.optInt("flag") == 2) {
				String tmp = "dailyroutine_type_tag_item" + js.optString("ActionType");
				this.getTabInfoAt(0).updateLabel(_context.getString(ResourcesUtils.getId(R.string.class, tmp)));
			}
			break;
		default:
			break;
		}
		// The id reaches the content before the base show runs, since the content's onShow, ticks
		// and clicks all branch on it.
		content1.setId(this.getId());

		super.show();
	}

}
