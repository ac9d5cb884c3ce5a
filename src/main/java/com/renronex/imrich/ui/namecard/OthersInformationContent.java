/*
 * Shows another player's name card in two tabs, details and medals. onShow clears the cached card
 * before the base class shows the window. onRefresh sends a PlayerUI.PlayerCard request for the id
 * given to setId. When the reply arrives, onDataRefresh relabels the first tab with the player's
 * head image and nickname and then runs the base refresh. Replies to friend requests show a popup
 * chosen by the reply's Wait value.
 */
package com.renronex.imrich.ui.namecard;

import android.content.Context;
import android.view.View;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.info.friend.FriendAddInfo;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.HashMap;
import java.util.Map;

public class OthersInformationContent extends BaseSubTabWindow implements IObserver {
	
	private Context _context;
	private String _userId;

	@Override
	public void init(Context context) {
		// The context is kept for popup messages and for the blank view used in onHide.
		_context = context;
		super.init(context);
		OthersInformationDetailContent detailContent = new OthersInformationDetailContent();
		OthersInformationMedalContent medalContent = new OthersInformationMedalContent();
		detailContent.init(context);
		medalContent.init(context);
		// The details tab starts with no icon and the label "name", and these are replaced once
		// the card data arrives.
		addTab(0, "name", detailContent);
		addTab(R.drawable.medal, context.getString(R.string.others_information_medal), medalContent);
	}
	
	public void setId(String userId){
		_userId = userId;
	}
	
	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		// Cleared so a card loaded for an earlier player is not shown before the new reply
		// arrives.
		Client.getInstance().nameCardInfo = null;
		super.onShow();
	}
	
	@Override
	public void onHide() {
		// Resets the first tab to a blank view with an empty label before hiding.
		getTabInfoAt(0).updateTab(new View(_context), "");
		super.onHide();
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent)
		{
			case KEYS.KEY_NET_PLAYER_NAME_CARD:
			{
				onDataRefresh();
			}
			break;
			case KEYS.KEY_NET_FRIEND_ADD:
			{
				FriendAddInfo info = Client.getInstance().addInfo;
				if (info != null) {
					// Wait 0 shows the "added" message and Wait 1 the "request sent" message; any
					// other value shows nothing.
					if(info.Wait==0)
						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.friend_type_tag_addSucceed),1);
					else if(info.Wait==1)
						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.friend_type_tag_applyForSucced),1);
				}
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("PlayerId", _userId);
		// The card is cleared again, so onDataRefresh reads only data from this request's reply.
		Client.getInstance().nameCardInfo = null;
		Client.getInstance().sendRequest(KEYS.KEY_NET_PLAYER_NAME_CARD, "PlayerUI.PlayerCard", params);
	}
	
	public void onDataRefresh() {
		PersonaInfo info = Client.getInstance().nameCardInfo;
		if (info != null) {
			getTabInfoAt(0).updateTab(ResMgr.getInstance().getDrawableFromAssets(info.getHeadUrl()), info.getNickName());
			// The base refresh runs only when card data is present.
			super.onRefresh();
		}
	}
	
}
