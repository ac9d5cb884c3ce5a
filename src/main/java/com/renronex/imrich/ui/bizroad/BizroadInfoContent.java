/*
 * A sub-tab window with three tabs: effects, mine and introduction. Showing it registers this
 * object as an observer, clears the shared BizroadInfo.info and requests the player's business
 * info. On reply, onRefresh sets the first tab's icon from the business type, and a
 * KEY_NET_BUSINESSUI_BONATEBUSINESS event clears the data and asks again.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bizroad.BizroadInfo;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.manager.ResMgr;

public class BizroadInfoContent extends BaseSubTabWindow implements IObserver {
	private BizroadInfoEffectsContent content1 = new BizroadInfoEffectsContent();
	private BizroadInfoMineContent content2 = new BizroadInfoMineContent();
	private BizroadInfoIntroductionContent content3 = new BizroadInfoIntroductionContent();
	
	@Override
	public void init(Context context) {
		super.init(context);
		content1.init(context);
		content2.init(context);
		content3.init(context);
		// The first tab starts with no icon; onRefresh supplies one once the business type is
		// known.
		addTab(0, context.getString(R.string.lan_bizroad_type_title_effect), content1);
		addTab(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/mine.jpg"), context.getString(R.string.lan_bizroad_type_title_mine), content2);
		addTab(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/introduction.jpg"), context.getString(R.string.lan_bizroad_type_title_info), content3);
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		super.onShow();
		// Cleared so that onRefresh and the sub-tabs show nothing until BizroadInfo.info is filled
		// again.
		BizroadInfo.info = null;
		Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_MYBUSINESSINFO,
				"BusinessUI.MyBusinessInfo");
	}
	
	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		// An empty ColorDrawable replaces the type icon, so the next show does not start with the
		// last type's image.
		this.getTabInfoAt(0).updateTab(new ColorDrawable(), null);
		super.onHide();
		BizroadInfo.info = null;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		if ( BizroadInfo.info == null || BizroadInfo.info.BusinessType <= 0 ) {
			return ;
		}
		// E.g. BusinessType 2 loads "images/businessroad/2.jpg".
		String url = "images/businessroad/"+BizroadInfo.info.BusinessType+".jpg";
		Drawable drawable = ResMgr.getInstance().getDrawableFromAssets(url);
		this.getTabInfoAt(0).updateTab(drawable, null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		if ( iEvent == KEYS.KEY_NET_BUSINESSUI_MYBUSINESSINFO ) {
			// The reply data is not read here; onRefresh uses BizroadInfo.info.
			onRefresh();
		} else if ( iEvent == KEYS.KEY_NET_BUSINESSUI_BONATEBUSINESS ) {
			BizroadInfo.info = null;
			Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_MYBUSINESSINFO,
					"BusinessUI.MyBusinessInfo");
		} 
	}

	

}
