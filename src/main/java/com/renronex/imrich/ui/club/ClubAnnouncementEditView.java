/*
 * Provides one editable popup that serves three club edits, chosen by the popup id: the club
 * announcement, the club QQ contact, and a member's remark. show() unpacks the list passed in
 * through getData() into fields and preloads the text box. The confirm button then reads the box
 * and sends the matching request built from those fields, so show() must run before the button is
 * pressed. The announcement and contact edits are followed by a reload request for the note panel,
 * and every branch closes its own window. The view registers as an observer on show and
 * unregisters on close, but its handleEvent ignores all events.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑俱乐部公告或者qq群，修改管理员信息时公用
 */
public class ClubAnnouncementEditView extends IPopupView implements IObserver {
    /** 从外面传进来的id */
    private Integer _companyId;
    private EditText _edit;
    /** 公告 */
    private String _note;
    /** QQ */
    private String _qqnote;
    /**
     * Raw list from getData(); its layout depends on the popup id, as laid out in show().
     */
    private ArrayList<Object> _data;
    private Button _confirmButton;
    private View view;
    /**
     * Snapshot of the text box taken at click time and sent as Note or QQ.
     */
    private String _content;
    /**
     * Stays 0 until show() unpacks it from the data list.
     */
    private int _clubId;
    private String _userId;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(Context context, int w, int h) {
        view = LayoutInflater.from(context).inflate(R.layout.club_announcement_edit, null);
        _edit = (EditText) view.findViewById(R.id.editText1);
        _confirmButton = (Button) view.findViewById(R.id.button1);
        _confirmButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _content = _edit.getText().toString();
                // The same class backs three popups, so the id given to this instance decides
                // which request is built and which window is closed.
                switch (getId()) {
                    // 编辑公告
                    case ViewKeys.VK_CLUB_ANNOUNCEMENT:
                        Map<String, Object> obj = new HashMap<String, Object>();
                        if (obj != null) {
                            obj.put("ClubId", _clubId);
                            obj.put("Note", _content);
                        }
                        // Responses arrive through Client's observers; this view's own handleEvent
                        // does nothing with them.
                        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_SET_ADWORD, "ClubUI.EditNote", obj);
                        Map<String, Object> obj2 = new HashMap<String, Object>();
                        if (obj2 != null) {
                            obj2.put("ClubId", _clubId);
                        }
                        // Sent right after the edit so that listeners of the note panel reload it
                        // with the new text.
                        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_GET_ADWORD, "ClubUI.LoadNotePannel",
                                obj2);
                        PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_ANNOUNCEMENT);
                        break;
                    case ViewKeys.VK_CLUB_CONTACT:
                        Map<String, Object> obj3 = new HashMap<String, Object>();
                        if (obj3 != null) {
                            obj3.put("ClubId", _clubId);
                            obj3.put("QQ", _content);
                        }
                        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_SET_QQ, "ClubUI.EditClubQQ", obj3);
                        Map<String, Object> obj4 = new HashMap<String, Object>();
                        if (obj4 != null) {
                            obj4.put("ClubId", _clubId);
                        }
                        // The contact edit refreshes through the same note-panel request as the
                        // announcement edit.
                        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_GET_ADWORD, "ClubUI.LoadNotePannel",
                                obj4);
                        PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_CONTACT);
                        break;
                    // 修改时执行
                    case ViewKeys.VK_CLUB_REMARK:
                        Map<String, Object> obj5 = new HashMap<String, Object>();
                        if (obj5 != null) {
                            obj5.put("CompanyId", _companyId);
                            obj5.put("UserId", _userId);
                            obj5.put("ClubId", _clubId);
                            obj5.put("Action", "Modi");
                            obj5.put("Note", _content);
                        }
                        // Carries the company, user and club ids captured in show() together with
                        // Action Modi and the new note.
                        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_MODI_MEMBER_NOTE, "ClubUI.ModiMemberNote",
                                obj5);
                        PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_REMARK);
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void show() {
        Client.getInstance().registerObserver(this);
        _edit.setHint(R.string.lan_commerce_type_tag_commerce_adword_tip);
        switch (getId()) {
            case ViewKeys.VK_CLUB_ANNOUNCEMENT:
                // Announcement mode expects an ArrayList of at least four items: note at 0, QQ at
                // 1 and the club id as an Integer at 3. A shorter list throws
                // IndexOutOfBoundsException, and a null at index 3 throws on unboxing into the int
                // field.
                _data = (ArrayList<Object>) getData();
                _note = (String) _data.get(0);
                _qqnote = (String) _data.get(1);
                _clubId = (Integer) _data.get(3);
                _edit.setText(_note);
                // Caps typed input at 60 characters, the same limit in every mode.
                _edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60) });
                break;

            case ViewKeys.VK_CLUB_CONTACT:
                _data = (ArrayList<Object>) getData();
                _note = (String) _data.get(0);
                _qqnote = (String) _data.get(1);
                _clubId = (Integer) _data.get(3);
                // Same list layout as the announcement case, but the QQ text is preloaded instead
                // of the note.
                _edit.setText(_qqnote);
                _edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60) });
                break;

            case ViewKeys.VK_CLUB_REMARK:
                _data = (ArrayList<Object>) getData();
                // Remark mode uses a different order: club id at 0, user id at 1, company id at 2,
                // note at 3.
                _clubId = (Integer) _data.get(0);
                _userId = (String) _data.get(1);
                _companyId = (Integer) _data.get(2);
                _note = (String) _data.get(3);
                _edit.setText(_note);
                _edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60) });
                break;
            default:
                break;
        }
    }

    @Override
    public void close() {
        // Drops this id's cached popup from PopupViewMgr before unregistering the observer added
        // in show().
        PopupViewMgr.getInstance().removeCachePopupViewById(getId());
        Client.getInstance().unRegisterObserver(this);
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
    }
}
