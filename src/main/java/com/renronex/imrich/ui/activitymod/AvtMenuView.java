/*
 * Builds the activity menu popup. init inflates one layout, wraps it in a single-tab
 * TabHostFixedStyle and wires five entries to one click listener, which opens a popup for each
 * entry through PopupViewMgr. show enables the daily login entry by player level, registers as an
 * observer and asks the server for the online-gift package. handleEvent may then hide the
 * online-gift entry, depending on the reply. close unregisters, so events reach this view only
 * between show and close, and init must run before show because show uses loginView.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

/**
 * 活动主界面
 */
public class AvtMenuView extends IPopupView implements IObserver{

    /**
     * Root returned by getView; it is null until init has run.
     */
    private TabHost _host;
    private View loginView;
    private View onlineON;
    private View onlineOFF;
    @Override
    public View getView() {
        return _host;
    }

    @Override
    public void init(Context context, int w, int h) {
        // Inflated without a parent; it gets one when setTab adds it to the tab content area.
        View _view = LayoutInflater.from(context).inflate(R.layout.avt_menuview_layout, null, false);
        loginView = _view.findViewById(R.id.avt_gift_login);
        onlineON = _view.findViewById(R.id.avt_online_visible);
        onlineOFF = _view.findViewById(R.id.avt_online_invisible);
        
        // All five entries share one listener, which tells them apart by view id.
        loginView.setOnClickListener(AvtMenuViewItemCilck);
        _view.findViewById(R.id.avt_activation_key).setOnClickListener(AvtMenuViewItemCilck);
        _view.findViewById(R.id.avt_friend_code).setOnClickListener(AvtMenuViewItemCilck);
        _view.findViewById(R.id.avt_gift_code).setOnClickListener(AvtMenuViewItemCilck);
        _view.findViewById(R.id.avt_gift_online).setOnClickListener(AvtMenuViewItemCilck);
        
        setTab(context,_view);
    }
    
    private void setTab(Context context,View view) {
        _host = new TabHostFixedStyle(context);
        // setup must come before addTab, because TabHost has to locate its tab widget and content
        // frame first.
        _host.setup();
        // The layout is added before the tab is created because setContent(R.id.title_bar) looks
        // that id up inside the tab content, so the inflated layout must contain it.
        _host.getTabContentView().addView(view);
        String tabName = context.getResources().getString(R.string.main_btn_activity);
        _host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.title_bar));
    }
    

    @Override
    public void show() {
    	// The level arrives as a string and must parse as a decimal integer, or parseInt throws.
    	// For example, level 19 disables the login entry and level 20 enables it.
    	if(Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel()) < 20)
    	{
    		setLoginEnable(false);
    	}
    	else
    	{
    		setLoginEnable(true);
    	}
        // Registering before sending the request lets the reply reach handleEvent.
        Client.getInstance().registerObserver(this);
        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVITY_ONLINE, "OnlineUI.getOnlinePackage", null);
    }

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
			case KEYS.KEY_NET_ACTIVITY_ONLINE:
				AvtOnlineInfo aoi = (AvtOnlineInfo)aData;
				// hide the online gift entry when there is no data or it is marked with isdraw == 2
				if(aoi != null && aoi.OnlineList != null && aoi.OnlineList.isdraw != 2)
				{
					break;
				}
				setOnlineShowable(false);
				break;
		}
	}
    
    /**
     * item选项监听
     */
    private View.OnClickListener AvtMenuViewItemCilck = new View.OnClickListener() {
        
        @Override
        public void onClick(View l) {
            switch (l.getId()) {
                case R.id.avt_gift_login: // 每日登录送好礼
                    // The same ids are used to open and close these popups;
                    // AvtOnlineGift closes itself with VK_ONLINEGIFT_VIEW.
                    PopupViewMgr.getInstance().popupView(
                            ViewKeys.VK_LOGINGIFT_VIEW,
                            AvtLoginGift.class, null,Global.screenWidth,
                            Global.screenHeight, -1, true, true, false);
                    break;
                case R.id.avt_activation_key: // 激活码
                    PopupViewMgr.getInstance().popupView(
                            ViewKeys.VK_KEYCODEGIFT_VIEW,
                            AvtActivationCode.class,null,Global.screenWidth,
                            Global.screenHeight, -1, true, true, false);
                    break;
                case R.id.avt_friend_code: // 好友激活码
                    // The friend-code and gift-code entries open the same AvtGetCode class under
                    // different view ids, told apart only by the Character argument.
                    PopupViewMgr.getInstance().popupView(
                            ViewKeys.VK_FRIENDSHIPCODE_VIEW,
                            AvtGetCode.class,
                            Character.valueOf((char) 20),Global.screenWidth,
                            Global.screenHeight, -1, true, true, false);
                    break;
                case R.id.avt_gift_code:
                    PopupViewMgr.getInstance().popupView(
                            ViewKeys.VK_GIFTCODE_VIEW,
                            AvtGetCode.class,
                            Character.valueOf((char) 21),Global.screenWidth,
                            Global.screenHeight, -1, true, true, false);
                    break;
                case R.id.avt_gift_online: // 在线好礼
                    PopupViewMgr.getInstance().popupView(
                            ViewKeys.VK_ONLINEGIFT_VIEW,
                            AvtOnlineGift.class, null,Global.screenWidth,
                            Global.screenHeight, -1, true,true, false);
                    break;
                default:
                    break;
            }
        }
    };
    

	/**
	 * A disabled view receives no clicks, so the daily login popup cannot be opened below the
	 * level threshold checked in show.
	 */
	public void setLoginEnable(boolean enable){
		loginView.setEnabled(enable);
	}
	

	/**
	 * Showing makes onlineON visible and onlineOFF gone. Hiding makes onlineON gone and onlineOFF
	 * invisible, so the slot keeps the space of onlineOFF without drawing it. Each change is
	 * applied only when the current visibility differs.
	 */
	public void setOnlineShowable(boolean show){
		if(show)
		{
			if(onlineON.getVisibility() != View.VISIBLE)
				onlineON.setVisibility(View.VISIBLE);
			if(onlineOFF.getVisibility() != View.GONE)
				onlineOFF.setVisibility(View.GONE);
		}
		else
		{
			if(onlineON.getVisibility() == View.VISIBLE)
				onlineON.setVisibility(View.GONE);
			if(onlineOFF.getVisibility() == View.GONE)
				onlineOFF.setVisibility(View.INVISIBLE);
		}
	}
}
