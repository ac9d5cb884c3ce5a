/*
 * Shows a popup with one tab that holds a selectable list of records fetched from the server, and
 * lets the user delete the selected records or send an adjustment for their users. init builds the
 * views and must run before show, which writes to the tab label and adjust button created there.
 * show registers this view as an observer, reads the record kind from getData, relabels the tab
 * and button, and requests the list. handleEvent rebuilds the adapter from the list reply and
 * keeps the remaining count and price used by the adjust button; delete and adjust replies show a
 * message and request the list again, so the list refreshes after each action. close sends a
 * follow-up request whose Type is mapped from the record kind and then unregisters.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.RecordInfo;
import com.renronex.imrich.info.association.InstituteAdjustmentBeInfo;
import com.renronex.imrich.ui.adapter.RecordAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 走动、斡旋的记录窗口
 * 
 */
public class InstituteRecordView extends IPopupView implements IObserver {

    private Resources _res;
    private Button btnDel, btnAdjust;
    private ListViewStyle recordList;
    private RecordAdapter recordAdapter;
    private TabHost _host;
    private String[] listTitles;

    /**
     * Record kind read in show(); 3 and 4 are the only values the code branches on, choosing up or
     * down labels, MaxPrice or MinPrice, and Type 1 or 2 on close.
     */
    private int type;
    /**
     * Price taken from the last list reply and sent as Price by the adjust button; it stays null
     * until a reply arrives while the kind is 3 or 4.
     */
    private String range;
    /**
     * Most distinct users one adjust request may name; it starts at 0, so any non-empty selection
     * is refused until a list reply sets it.
     */
    private int lastCount = 0;
    private TextView tabTitle;

    @Override
    public View getView() {
        // The tab host wraps the inflated layout, so this is null until init has run.
        return _host;
    }

    @Override
    public void init(Context context, int w, int h) {
        _res = context.getResources();
        // Column titles for the list header; the header click listener compares the clicked tag
        // with index 4 to toggle select-all.
        listTitles = _res.getStringArray(R.array.record_lvfs_title_names);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; setTab attaches it to the tab host's content area.
        View _view = inflater.inflate(R.layout.institute_record_view, null);
        btnDel = (Button) _view.findViewById(R.id.record_btn_delete);
        btnAdjust = (Button) _view.findViewById(R.id.record_btn_adjust);
        recordList = (ListViewStyle) _view.findViewById(R.id.record_lvs_list);

        btnDel.setOnClickListener(recordBtnClickListener);
        btnAdjust.setOnClickListener(recordBtnClickListener);

        recordList.setTitle(_res
                .getIntArray(R.array.city_memberslist_lvfs_title_allot),
                listTitles, new recordListTitleClickListener());

        recordAdapter = new RecordAdapter(context);
        recordList.getContentListView().setAdapter(recordAdapter);
        recordList.getContentListView().setOnItemClickListener(
                recordItemClicked);

        // Runs after inflation because the tab content id R.id.tab_record is resolved inside the
        // view that setTab adds.
        setTab(context, _view);
    }

    /** 记录项点击事件，切换该项的选中状态 */
    private AdapterView.OnItemClickListener recordItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            // Flips the flag on the adapter's own RecordInfo object, so the header toggle and both
            // buttons see the new selection.
            RecordInfo itemInfo = recordAdapter.getData().get(position);
            itemInfo.setFlag(!itemInfo.isFlag());
            recordAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 设置tab标签
     * 
     * @param context
     * @param view
     */
    private void setTab(Context context, View view) {
        _host = new TabHostFixedStyle(context);
        _host.setup();

        _host.getTabContentView().addView(view);

        String tabContent = _res.getString(R.string.institute_up_regulation);
        TabHost.TabSpec tabItem = _host.newTabSpec(tabContent).setIndicator(
                TabHostFixedStyle.createTabBtn(context, tabContent));
        // This content id resolves only because the inflated layout was added to the tab content
        // view just above.
        tabItem.setContent(R.id.tab_record);
        _host.addTab(tabItem);

        ViewGroup vg = (ViewGroup) _host.getCurrentTabView();
        // The first child of the tab button is taken as its label; show() sets it to the up or
        // down text.
        tabTitle = (TextView) vg.getChildAt(0);
    }

    /** 记录标题点击事件，点击后将该列表所有项都选中或取消选中 */
    class recordListTitleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the header whose tag equals the fifth title acts; clicks on other columns do
            // nothing.
            if (listTitles[4].equals(v.getTag())) {
                ArrayList<RecordInfo> data = recordAdapter.getData();
                // If every item is flagged the loop below clears them all, otherwise it flags them
                // all; e.g. flags [true, false] give allSelected false, so both become true. An
                // empty list leaves allSelected true and changes nothing.
                boolean allSelected = true;
                for (int i = 0; i < data.size(); i++) {
                    if (!data.get(i).isFlag()) {
                        allSelected = false;
                        break;
                    }
                }
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setFlag(!allSelected);
                }
                recordAdapter.notifyDataSetChanged();
            }
        }
    }

    /** 按钮的点击监听 */
    private View.OnClickListener recordBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ArrayList<RecordInfo> data = recordAdapter.getData();
            // Delete sends the item id of every flagged record; the request is sent even when
            // nothing is flagged.
            if (v.equals(btnDel)) {// 删除
                ArrayList<String> param = new ArrayList<String>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isFlag()) {
                        param.add(data.get(i).getItemId());
                    }
                }
                HashMap<String, Object> argDel = new HashMap<String, Object>();
                argDel.put("Record", param);
                Client.getInstance().sendRequestWithWaiting(
                        KEYS.KEY_NET_INDUSTRYDELADJRECORDEXE,
                        "AssociationUI.DelAdjRecordEXE", argDel);
            } else if (v.equals(btnAdjust)) {// 斡旋
                // User ids are collected once each, so three flagged records from two users give
                // two ids.
                ArrayList<String> userIDs = new ArrayList<String>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isFlag()
                            && !userIDs.contains(data.get(i).getUserId())) {
                        userIDs.add(data.get(i).getUserId());
                    }
                }
                // With lastCount 2 and three distinct users selected, 3 > 2, so a warning is shown
                // and no request is sent.
                if (userIDs.size() > lastCount) {
                    PopupViewMgr.getInstance().showMessage(
                            _res.getString(R.string.institute_excess_remain_count),
                            2);
                    return;
                }

                HashMap<String, Object> argAdj = new HashMap<String, Object>();
                argAdj.put("Price", range);
                argAdj.put("UserId", userIDs);
                Client.getInstance().sendRequestWithWaiting(
                        KEYS.KEY_NET_INDUSTRYADJUSTMENTEXE,
                        "AssociationUI.AdjustmentEXE", argAdj);
            }
        }
    };

    @Override
    public void show() {
        Client.getInstance().registerObserver(this);
        // getData must hold an Integer here; the cast and unboxing fail on anything else.
        type = (Integer) getData();

        // Other kinds leave the tab and button labels as they were.
        if (type == 3) {
            tabTitle.setText(R.string.institute_up_regulation);
            btnAdjust.setText(R.string.institute_price_up);
        } else if (type == 4) {
            tabTitle.setText(R.string.institute_down_regulation);
            btnAdjust.setText(R.string.institute_price_down);
        }
        HashMap<String, Object> argRecord = new HashMap<String, Object>();
        argRecord.put("Type", type);
        Client.getInstance().sendRequestWithWaiting(
                KEYS.KEY_NET_INDUSTRYADJUSTMENTRECORDUI,
                "AssociationUI.AdjustmentRecordUI", argRecord);
    }

    @Override
    public void close() {
        // Kind 3 is sent as Type 1 and kind 4 as Type 2.
        HashMap<String, Object> argAL = new HashMap<String, Object>();
        if (type == 3) {
            argAL.put("Type", 1);
        } else if (type == 4) {
            argAL.put("Type", 2);
        }
        Client.getInstance().sendRequest(
                KEYS.KEY_NET_INDUSTRYADJUSTMENTBEUI,
                "AssociationUI.AdjustmentBeUI", argAL);
        Client.getInstance().unRegisterObserver(this);
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
        // Delete and adjust replies share one path: a message, then a fresh list request; the
        // result code is not checked.
        case KEYS.KEY_NET_INDUSTRYDELADJRECORDEXE:
        case KEYS.KEY_NET_INDUSTRYADJUSTMENTEXE:// 斡旋点
            PopupViewMgr.getInstance().showMessage(
                    _res.getString(R.string.lan_msg_S420017001), 1);
            HashMap<String, Object> argRecord = new HashMap<String, Object>();
            argRecord.put("Type", type);
            Client.getInstance().sendRequest(
                    KEYS.KEY_NET_INDUSTRYADJUSTMENTRECORDUI,
                    "AssociationUI.AdjustmentRecordUI", argRecord);
            break;
        // Each reply builds new RecordInfo objects, so all selection flags are cleared on refresh.
        case KEYS.KEY_NET_INDUSTRYADJUSTMENTRECORDUI:// 走动、斡旋记录
            InstituteAdjustmentBeInfo info = (InstituteAdjustmentBeInfo) aData;
            // A null reply keeps the old list, count and price.
            if (info != null) {
                lastCount = info.LastCount;
                if (type == 3) {
                    range = info.MaxPrice;
                } else if (type == 4) {
                    range = info.MinPrice;
                }
                ArrayList<RecordInfo> data = new ArrayList<RecordInfo>();
                RecordInfo record;
                // A reply with no UserInfo array yields an empty list.
                if (info.UserInfo != null) {
                    for (int i = 0; i < info.UserInfo.length; i++) {
                        record = new RecordInfo();
                        record.setImgPath(info.UserInfo[i].Photo);
                        record.setName(info.UserInfo[i].CompanyName);
                        record.setLevel(info.UserInfo[i].CompanyLevel);
                        record.setClub(info.UserInfo[i].ClubName);
                        record.setRange(info.UserInfo[i].PriceNum);
                        record.setUserId(info.UserInfo[i].UserId);
                        record.setVipLevel(info.UserInfo[i].VipLevel);
                        // PriceId becomes the item id that the delete button sends.
                        record.setItemId(info.UserInfo[i].PriceId);
                        data.add(record);
                    }
                }

                recordAdapter.setData(data);
            }
            break;
        default:
            break;
        }
    }
}
