/*
 * Builds the club main window from five sub-tabs: info detail, announcement, donate, upgrade and
 * setting. Each time the window is shown, it re-shows the current sub-tab, registers for client
 * events and requests the player's own club info. The reply stores the club name and id in the
 * player info. It then shows or hides the tabs at positions 3 and 4 based on the player's user
 * type and the club level. A note-update event sends the same request again, so the reply path
 * runs once more.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.View;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.base.BaseSubTabWindow;

public class ClubMainWindow extends BaseSubTabWindow implements IObserver{
private String _clubName;
private int _clubId;

	@Override
	public void init(Context context) {
		super.init(context);
		
		//add tabs
		ClubInfoDetailView detailView = new ClubInfoDetailView();
		ClubAnnouncement club_announcement=new ClubAnnouncement();
		ClubDonate club_donate=new ClubDonate();
		ClubUpgrade club_upgrade=new ClubUpgrade();
		ClubSetting club_setting=new ClubSetting();
		
		// Every sub-tab is initialized with the same context before addTab takes it, and the
		// addTab order fixes the positions that handleEvent later reads with getTabInfoAt(3) and
		// getTabInfoAt(4).
		detailView.init(context);
		club_announcement.init(context);
		club_donate.init(context);
		club_upgrade.init(context);
		club_setting.init(context);
		
		addTab(R.drawable.club_info,context.getString(R.string.club_info), detailView);
		addTab(R.drawable.club_announcement,context.getString(R.string.club_announcement), club_announcement);
		addTab(R.drawable.club_donate,context.getString(R.string.club_donate), club_donate);
		addTab(R.drawable.club_upgrade,context.getString(R.string.club_upgrade), club_upgrade);
		addTab(R.drawable.club_setting,context.getString(R.string.club_setting), club_setting);
		
	}
	
	@Override
	public void onShow() {
		 // Coming back to this tab shows the current sub-tab again; its onHide ran on leaving.
		 if(getCurrentTabInfo()!=null){
			 getCurrentTabInfo().getContent().onShow();
		 }
		 // Registering comes before the request, so the reply reaches handleEvent.
		 Client.getInstance().registerObserver(this);
		 Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE ,"ClubUI.MyClubInfo" ,null);
	}
	
	@Override
	public void onHide() {
		// Once unregistered, replies and note updates are ignored until the next onShow, which
		// registers again and re-requests the club info.
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		switch (iEvent) {
		case  KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE :
			 // The id is stored as a string in player info, and ClubMemberList.onShow reads it
			 // back from there to request the member list.
			 _clubName = Client.getInstance().MyClubInfo.MyClubInfo.Name;
			 _clubId =Client.getInstance().MyClubInfo.MyClubInfo.ClubId;
			 Client.getInstance().getPlayerinfo().playerinfo.setClubId(String.valueOf(_clubId));
	 		 Client.getInstance().getPlayerinfo().playerinfo.setClubname(_clubName);
			if(getTabInfoAt(3)!=null){
	 			// User type 3 always hides tab 3; for other types it is hidden only at club level
	 			// 50. For example, type 1 at level 50 is hidden, and type 2 at level 12 is
	 			// visible.
	 			if(Client.getInstance().MyClubInfo.MyClubInfo.UserType==3){
	 				getTabInfoAt(3).getView().setVisibility(View.GONE);
	 			}else{
	 				if(Client.getInstance().MyClubInfo.MyClubInfo.Level==50){
	 					getTabInfoAt(3).getView().setVisibility(View.GONE);
	 				}else{
	 					getTabInfoAt(3).getView().setVisibility(View.VISIBLE);
	 				}
	 					
	 			}
	 			   
	 		}
	 		 if(getTabInfoAt(4)!=null){
	 			 // Tab 4 depends on user type alone and ignores the club level.
	 			 if(Client.getInstance().MyClubInfo.MyClubInfo.UserType==3){
	 				getTabInfoAt(4).getView().setVisibility(View.GONE);	 				 
	 			 }else{
	 				getTabInfoAt(4).getView().setVisibility(View.VISIBLE);
	 			 }
	 		 }
			break;
		case KEYS.KEY_NET_COMMERCE_NOTE_UPDATE:
			// The reply to this request comes back through the first case, so names, ids and tab
			// visibility are refreshed.
			Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE ,"ClubUI.MyClubInfo" ,null);
			break;
		}
		
		
	}
}
