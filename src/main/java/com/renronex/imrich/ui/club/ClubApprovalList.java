/*
 * Shows a single-tab popup listing pending applications to join the player's club and lets the
 * club approve or reject the selected ones. show() registers as an observer, stores the club id
 * and requests the verify list. handleEvent then takes the list from Client's shared
 * clubApprovaInfo, fills the adapter and the counters, and fires
 * KEY_NET_COMMERCE_VERIFY_LIST_CHECKED to itself. That check event rebuilds _idList and count from
 * the adapter's selection and enables or greys out the two buttons. The reject and pass buttons
 * send the current _idList, and the reply to either triggers a fresh list request, so the view
 * refreshes after every decision.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubApprovaInfo;
import com.renronex.imrich.ui.adapter.ClubApprovalListAdapter;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 俱乐部审批
 */
public class ClubApprovalList extends IPopupView implements IObserver {
    private TabHost _TabHost;
    private View view;
    private TextView _tv1;
    private TextView _tv2;
    private TextView _tv3;
    private TextView _tv4;
    private ListViewFixedStyle _clubApprovalListLVFS;
    private ClubApprovalListAdapter _clubapprovaladapter;
    /**
     * Null until the first verify-list reply arrives; the header's select-all click reads it.
     */
    private ClubApprovaInfo clubApprova;
    private Button _btn1;
    private Button _btn2;
    /**
     * Ids of the rows selected at the last check event, sent as CompanyId by both action buttons.
     */
    private ArrayList<String> _idList;
    private Object _clubId;
    /**
     * Number of rows selected at the last check event; it decides the button state when a new list
     * arrives.
     */
    private int count = 0;

    @Override
    public View getView() {
        return _TabHost;
    }

    @Override
    public void init(Context context, int w, int h) {
        _TabHost = new TabHostFixedStyle(context);
        // setup() is required before addTab on a TabHost created outside a TabActivity.
        _TabHost.setup();

        view = LayoutInflater.from(context).inflate(R.layout.club_approval_list, null);
        // Added to the tab content first so that setContent(R.id.rl) can find the view.
        _TabHost.getTabContentView().addView(view);

        String tabName1 = ResMgr.getInstance().getString(R.string.club_approve_list);
        _TabHost.addTab(_TabHost.newTabSpec(tabName1)
                .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1))
                .setContent(R.id.rl));

        _tv1 = (TextView) view.findViewById(R.id.tv1);
        _tv2 = (TextView) view.findViewById(R.id.tv2);
        _tv3 = (TextView) view.findViewById(R.id.tv3);
        _tv4 = (TextView) view.findViewById(R.id.tv4);

        _btn1 = (Button) view.findViewById(R.id.btn1);
        _btn2 = (Button) view.findViewById(R.id.btn2);


        _clubApprovalListLVFS = (ListViewFixedStyle) view.findViewById(R.id.list);
        _clubapprovaladapter = new ClubApprovalListAdapter(context);

        // Header columns come from resource arrays, and every header click goes to
        // onCheckListClick.
        _clubApprovalListLVFS.setTitle(ResMgr.getInstance().getIntArray(
                R.array.club_memberlist_lvfs_title_allot),
                ResMgr.getInstance().getStringArray(R.array.club_approvallist_lvfs_title_names),
                "CCCCC", onCheckListClick);

        _clubApprovalListLVFS.getContentListView().setAdapter(_clubapprovaladapter);
        setEventListener();
    }

    private void setEventListener() {
        // Reject sends whatever _idList the last check event gathered, so the selection must have
        // been checked before the click.
        _btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, Object> obj = new HashMap<String, Object>();
                if (obj != null) {
                    obj.put("CompanyId", _idList);
                    obj.put("ClubId", _clubId);
                    obj.put("Action", "reject");
                }
                Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT,
                        "ClubUI.VerifyClub", obj);
            }
        });
        _btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, Object> obj = new HashMap<String, Object>();
                if (obj != null) {
                    obj.put("CompanyId", _idList);
                    obj.put("ClubId", _clubId);
                    obj.put("Action", "pass");
                }
                Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT,
                        "ClubUI.VerifyClub", obj);
                // Re-runs the selection check right after sending pass, rebuilding _idList and the
                // button state from the adapter.
                Client.getInstance().notifyObservers(KEYS.KEY_NET_COMMERCE_VERIFY_LIST_CHECKED, 0,
                        null);
            }
        });
    }

    @Override
    public void show() {
        // Registered before the list request so that its reply reaches handleEvent.
        Client.getInstance().registerObserver(this);
        // Read once per show and reused by every request this view sends.
        _clubId = Client.getInstance().getPlayerinfo().playerinfo.getClubId();
        _tv1.setText(R.string.club_member_quantity);
        _tv3.setText(R.string.lan_commerce_type_tag_commerce_userlist_requrest);
        Map<String, Object> obj = new HashMap<String, Object>();
        if (obj != null) {
            obj.put("ClubId", _clubId);
        }
        Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_VERIFY_LIST,
                "ClubUI.VerifyList", obj);
    }

    @Override
    public void close() {
        Client.getInstance().unRegisterObserver(this);
    }

    /**
     * 请求列表点击监听器
     */
    private View.OnClickListener onCheckListClick = new View.OnClickListener() {

        // One direction flag is shared by all columns and toggled on every header click. For
        // example, after clicking Level once (Desc), a click on State shows Asc.
        private boolean sortUp = false;

        @Override
        public void onClick(View v) {
            // Column 4 selects every row, but only once a list has arrived with at least one
            // entry; the check event then enables the buttons.
            if ((Integer) v.getTag() == 4) {
                if (clubApprova.VerifyList.length != 0) {
                    _clubapprovaladapter.selectAll();
                    Client.getInstance().notifyObservers(
                            KEYS.KEY_NET_COMMERCE_VERIFY_LIST_CHECKED, 0, null);
                }
            }
            sortUp = !sortUp;
            int index = (Integer) v.getTag();
            // Column 2 sorts by Level and column 3 by State; true is shown with the Desc icon and
            // false with Asc.
            if (index == 2) {
                _clubapprovaladapter.setDataSort("Level", sortUp);
                _clubApprovalListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
            } else if (index == 3) {
                _clubapprovaladapter.setDataSort("State", sortUp);
                _clubApprovalListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
            }
        }
    };

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
        case KEYS.KEY_NET_COMMERCE_VERIFY_LIST:

            // The parsed list is read from Client's shared field rather than from aData.
            clubApprova = Client.getInstance().clubApprovaInfo;
            // An empty list clears the adapter and greys out both buttons, swapping in the _false
            // icons.
            if (clubApprova.VerifyList.length == 0) {

                _clubapprovaladapter.setArrData(null);
                _btn1.setEnabled(false);
                _btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_reject_false, 0,
                        0, 0);
                _btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_approve_false,
                        0, 0, 0);
                _btn2.setEnabled(false);
            } else {
                // count still holds the selection from before this reply; the check event fired at
                // the end recomputes it against the new rows.
                if (count == 0) {
                    _btn1.setEnabled(false);
                    _btn1.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.pub_ico_reject_false, 0, 0, 0);
                    _btn2.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.pub_ico_approve_false, 0, 0, 0);
                    _btn2.setEnabled(false);
                } else {
                    _btn1.setEnabled(true);
                    _btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_reject, 0, 0,
                            0);
                    _btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_approve, 0,
                            0, 0);
                    _btn2.setEnabled(true);
                }
                _clubapprovaladapter.setArrData(clubApprova.VerifyList);
            }


            // Formats two counts as AddNumber/ClubNumber, so 12 and 30 give "12/30"; the line
            // below shows ApplyNumber on its own.
            _tv2.setText(clubApprova.ClubCount.AddNumber + "/" + clubApprova.ClubCount.ClubNumber);
            _tv4.setText(String.valueOf(clubApprova.ClubCount.ApplyNumber));

            Client.getInstance().notifyObservers(KEYS.KEY_NET_COMMERCE_VERIFY_LIST_CHECKED, 0, null);
            break;
        case KEYS.KEY_NET_COMMERCE_VERIFY_LIST_CHECKED:
            // A fresh list is built on every check, so ids from an earlier selection never carry
            // over.
            _idList = new ArrayList<String>();
            // getSelItems fills _idList with the selected ids and returns how many there are; zero
            // disables both buttons.
            count = _clubapprovaladapter.getSelItems(_idList);
            if (count != 0) {
                _btn1.setEnabled(true);
                _btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_reject, 0, 0, 0);
                _btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_approve, 0, 0, 0);
                _btn2.setEnabled(true);
            } else {
                _btn1.setEnabled(false);
                _btn1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_reject_false, 0,
                        0, 0);
                _btn2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pub_ico_approve_false, 0,
                        0, 0);
                _btn2.setEnabled(false);
            }
            break;
        // The verify reply is not inspected here; it only triggers a reload of the list so that
        // the table is refilled from the server.
        case KEYS.KEY_NET_COMMERCE_VERIFY_CLUBT:
            Map<String, Object> obj = new HashMap<String, Object>();
            if (obj != null) {
                obj.put("ClubId", _clubId);
            }
            Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_VERIFY_LIST,
                    "ClubUI.VerifyList", obj);
            break;
        default:
            break;
        }
    }
}
