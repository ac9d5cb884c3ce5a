/*
 * Tab window with three sub-pages: company details, properties and upgrade. On show it registers
 * for client events and requests company info. A rename or update event triggers a fresh request,
 * and the info reply refreshes the window. A refresh sets the first tab's icon to the company
 * logo. When the player's level is at or below the level stored as the enter-city threshold, the
 * window opens on the upgrade tab.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.manager.ResMgr;

public class CompanyInformationContent extends BaseSubTabWindow implements
	IObserver {

	@Override
	public void init(Context context) {
		super.init(context);

		CompanyInformationDetailContent detailContent = new CompanyInformationDetailContent();
		CompanyInformationPropertyContent propertyContent = new CompanyInformationPropertyContent();
		CompanyInformationUpgradeContent upgradeContent = new CompanyInformationUpgradeContent();

		// Each sub-page builds its views in init, so this must run before the pages are added as
		// tabs.
		detailContent.init(context);
		propertyContent.init(context);
		upgradeContent.init(context);

		// The first tab gets 0 instead of an icon resource; onRefresh later puts the company logo
		// on it.
		addTab(0,
			   context.getString(R.string.company_information_detail),
			   detailContent);

		addTab(
				R.drawable.company_detailproperty,
				context.getString(R.string.company_information_property),
				propertyContent);
		addTab(R.drawable.company_upgrade,
			   context.getString(R.string.company_information_upgrade),
			   upgradeContent);
	}

	@Override
	public void onShow() {
		super.onShow();
		PlayerInfo playerInfo = Client.getInstance().getPlayerinfo();
		if (playerInfo != null) {
			// Both levels arrive as strings and are parsed; a non-numeric value throws
			// NumberFormatException.
			int userlevel = Integer.parseInt(playerInfo.playerinfo
					.getUserlevel());// 玩家等级
			int needlevel = Integer.parseInt(playerInfo.playerinfo
					.getEnterCityLevel());// 进城门槛
			if (userlevel <= needlevel) {
				setCurrentIndex(2);
			}
		}
		
		// Replies reach handleEvent only while this window is registered; onHide removes the
		// registration.
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequest(KEYS.KEY_NET_COMPANYINFO,
				"CompanyUI.GetCompanyInfo");
	}

	@Override
	public void onHide() {
		super.onHide();
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Rename and update results carry no fresh data themselves, so the company info is fetched
		// again, and its reply reaches the KEY_NET_COMPANYINFO case.
		case KEYS.KEY_NET_COMPANY_RENAME_INFO:
		case KEYS.KEY_NET_COMPANY_UPDATE_INFO:
			//刷新一下公司信息
			Client.getInstance().sendRequest(KEYS.KEY_NET_COMPANYINFO,
					"CompanyUI.GetCompanyInfo");
			break;
		case KEYS.KEY_NET_COMPANYINFO:
			onRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

		CompanyInfo info = Client.getInstance().companyInfo;
		if (info != null) {
			// The logo name from CompanyInfo is loaded from assets and replaces the icon of tab 0;
			// nothing changes while the info is null.
			getTabInfoAt(0).updateTab(
				ResMgr.getInstance().getDrawableFromAssets(
					info.getCompanyLogo()), null);
		}
	}
}
