/*
 * Container window for one member's info, with three sub-tabs: detail, own trademark and remark.
 * The caller fills obj before the window is shown. onShow registers and calls onRefresh, which
 * sends the look-member-info request with obj. That reply is used by ClubMemberInfoDetail, while
 * this class's own handleEvent ignores every event.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.base.BaseSubTabWindow;

import java.util.Map;

public class ClubMemberInfoView extends BaseSubTabWindow implements IObserver{
	
	/**传递查看会员信息所需参数：ClubId/CompanyId/UserId*/
	public Map<String, Object> obj ;
	
	@Override
	public void init(Context context) {
		
		super.init(context);
		
		//add tabs
		ClubMemberInfoDetail detail=new ClubMemberInfoDetail();
		ClubMemberOwnTrademark trademark=new ClubMemberOwnTrademark();
		ClubMemberRemark remark=new ClubMemberRemark();
		detail.init(context);
		trademark.init(context);
		remark.init(context);
		
		// The tabs take the order in which they are added: detail first, then trademark, then
		// remark.
		addTab(R.drawable.club_member_info,context.getString(R.string.club_member_info), detail);
		addTab(R.drawable.club_own_trademark,context.getString(R.string.club_own_trademark), trademark);
		addTab(R.drawable.club_remark,context.getString(R.string.lan_commerce_type_tag_commerce_meminfo_num_08), remark);
	}
	
	@Override
	public void onShow() {
		super.onShow();
		Client.getInstance().registerObserver(this);
		this.onRefresh();
	}
	
	@Override
	public void onRefresh() {
		// If obj was never set, no request is sent and the detail tab stays empty.
		if(obj != null){
			Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_LOOK_MEMBER_INFO , "ClubUI.LookMemberInfo" , obj);
		}
	}
	
	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
	}
	
}
