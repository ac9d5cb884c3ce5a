/*
 * Groups detail, VIP and medal pages as sub-tabs and keeps them supplied with persona data while
 * visible. onShow registers this object as an observer and requests the persona info. handleEvent
 * refreshes when the reply arrives and requests the info again after a nickname change or silver
 * promotion; onHide unregisters. onRefresh sets the first tab's icon to the persona's head image
 * once the info exists.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.interfaces.ISetIPopupView;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

/**
 * 角色 信息 窗口
 */
public class PersonaInformationContent extends BaseSubTabWindow implements IObserver, ISetIPopupView {

    private IPopupView _iPopupView;
    
    public void setBaseWindow(IPopupView window) {
        this._iPopupView = window;
    }
    
    public void init(Context context) {
        super.init(context);
        
        PersonaInformationDetailContent content1 = new PersonaInformationDetailContent();
        PersonaInformationVIPContent content2 = new PersonaInformationVIPContent();
        PersonaInformationMedalContent content3 = new PersonaInformationMedalContent();

        // The VIP page receives whatever popup setBaseWindow stored, so setBaseWindow must be
        // called before init or the page gets null.
        content2.setBaseWindow(_iPopupView);

        content1.init(context);
        content2.init(context);
        content3.init(context);
        
        // The detail tab gets 0 instead of a drawable; its icon is filled in by onRefresh from the
        // head image.
        addTab(0, context.getString(R.string.persona_information_detail), content1);
        addTab(R.drawable.vip, context.getString(R.string.persona_information_vip), content2);
        addTab(R.drawable.medal, context.getString(R.string.persona_information_medal), content3);
    }
    
    public void onShow() {
        if (_iPopupView != null) {
            // When a popup has been set, its tools button is hidden every time this content is
            // shown.
            _iPopupView.getPopWindow().hideToolsBtn();
        }
        
        super.onShow();
        // 注册 角色信息 相关消息 通知 以便更新 数据
        Client.getInstance().registerObserver(this);
        // 获取 角色各种信息、数据
        Client.getInstance().sendRequest(KEYS.KEY_NET_PERSONAINFO, "PlayerUI.PersonaInfo");
    }
    
    public void onHide() {
        super.onHide();
        // 取消 角色信息 相关消息 通知
        Client.getInstance().unRegisterObserver(this);
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        // A finished PlayerUI.vipUpgrade from PersonaImproveContent also reloads the persona data
        // here.
        switch(iEvent) {
        case KEYS.KEY_NET_PERSONAINFO:
            onRefresh();
            break;

        case KEYS.KEY_NET_RE_NICK_NAME:
        case KEYS.KEY_NET_SILVER_PROMATE_PROCSS:
            // 请求各种角色信息
            Client.getInstance().sendRequest(KEYS.KEY_NET_PERSONAINFO, "PlayerUI.PersonaInfo");
            break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        PersonaInfo info = Client.getInstance().getPersonaInfo();
        // 基本信息为Null 则返回不更新
        if (info == null) {
            // Returning early leaves the detail tab's icon unchanged until the info arrives.
            return;
        }

        getTabInfoAt(0).updateTab(
                ResMgr.getInstance().getDrawableFromAssets(info.getHeadUrl()), null);
    }
}
