/*
 * Lists mail messages as rows of summary text, date, read state and a selection checkbox, one per
 * MessageListInfo.tagMessageList. setAlData or setArrData supplies the list. getView binds each
 * row and writes checkbox changes back to the row's select flag, and that selection is then read
 * by getSelIds or toggled as a whole by selectAll. changeStateById marks one message with state 1
 * and sortByState moves unread messages ahead of read ones, both refreshing the list. The
 * read-state labels are static and loaded once by the first instance.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.MessageListInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通用邮件列表中的每一行
 * 
 */
public class MailBoxListAdapter extends BaseAdapter {
    /**
     * Stored and returned only; nothing in this adapter reads it to pick or highlight a row.
     */
    protected int _curSelPos;

    // 结果数据
    protected ArrayList<MessageListInfo.tagMessageList> _data;

    protected Context _context;

    /**
     * Index 0 labels read messages and index 1 unread ones, matching MAIL_STATE_COLOR.
     */
    protected static String[] MAIL_STATE_STR; // 邮件状态，目前是只有已读未读
                                             
    /**
     * ARGB text colors for the read state, indexed the same way as MAIL_STATE_STR.
     */
    protected static int[] MAIL_STATE_COLOR = { 0xFF00FF00, 0xFFFF0000 };

    public MailBoxListAdapter(Context context) {
        this._context = context;
        // Filled only once, by the first adapter built; later instances reuse the strings loaded
        // then.
        if (MAIL_STATE_STR == null) {
            MAIL_STATE_STR = new String[] {
                                           ResMgr.getInstance().getString(R.string.Interactive_News_Status_01),
                                           ResMgr.getInstance().getString(R.string.Interactive_News_Status_02)
                                           };
        }
    }

    @Override
    public int getCount() {
        return _data != null ? _data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Object boj = null;
        try {
            boj = _data == null ? null : _data.get(position);
        } catch (Exception e) {
        }
        return boj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class DefaultHolder {
        TextView infoTV; // 信息TV
        TextView dateTV; // 日期TV
        TextView isReadTV; //阅读状态TV
        CheckBox selectCB;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int index = position;
        DefaultHolder holder;
        if (convertView == null) {
            holder = new DefaultHolder();
            LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(
                                                                                   R.layout.secretary_mail_reply_listcell,
                                                                                   null, false);
            ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
            holder.infoTV = (TextView) ll.findViewById(R.id.receiverAndTitleTV);
            holder.dateTV = (TextView) ll.findViewById(R.id.dateTV);
            holder.isReadTV = (TextView) ll.findViewById(R.id.isReadTV);
            holder.selectCB = (CheckBox) ll.findViewById(R.id.mailSelCB);
            // Keeps the checkbox from taking focus so the row itself can still receive list item
            // clicks.
            holder.selectCB.setFocusable(false);
            int[] allot = (int[]) parent.getTag();

            // Four weights for the info, date and read-state columns and the checkbox's parent
            // container, applied only at inflation. For {5,3,2,1} the weight sum is 11.
            if (null != allot && allot.length == 4) {
                int wc = 0;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.infoTV.getLayoutParams();
                lp.weight = allot[0];
                wc += allot[0];
                lp = (LinearLayout.LayoutParams) holder.dateTV.getLayoutParams();
                lp.weight = allot[1];
                wc += allot[1];
                lp = (LinearLayout.LayoutParams) holder.isReadTV.getLayoutParams();
                lp.weight = allot[2];
                wc += allot[2];
                lp = (LinearLayout.LayoutParams) ((ViewGroup) holder.selectCB.getParent()).getLayoutParams();
                lp.weight = allot[3];
                ll.setWeightSum(wc + allot[3]);
            }
            convertView = ll;
            convertView.setTag(holder);
        } else {
            holder = (DefaultHolder) convertView.getTag();
        }
        /* 根据position的位置获取数据 设置数据*/
        holder.selectCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The listener is replaced on every bind, before setChecked runs below, so a recycled
            // checkbox writes to the row it now shows. Setting the checked state first would fire
            // the old listener and change the select flag of the row shown before.
            private int idx = index;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    _data.get(idx).setSelect(true);
                } else {
                    _data.get(idx).setSelect(false);
                }
            }
        });

        // A null row leaves the recycled views showing the previous row's values.
        MessageListInfo.tagMessageList data = _data.get(index);
        if (data != null) {
            // The summary text comes from the row's toString.
            holder.infoTV.setText(data.toString());
            holder.dateTV.setText(TimeUtil.getFormatTime(data.getTime(), "yyyy-MM-dd"));
            // Read rows use index 0 for both color and label, unread rows index 1.
            holder.isReadTV.setTextColor(data.isRead() ? MAIL_STATE_COLOR[0] : MAIL_STATE_COLOR[1]);
            holder.isReadTV.setText(data.isRead() ? MAIL_STATE_STR[0] : MAIL_STATE_STR[1]);
            holder.selectCB.setChecked(data.isSelect());
        }
        return convertView;
    }

    public void changeStateById(String id) {
        // Marks only the first message whose id matches with state 1 and refreshes; no match
        // leaves everything unchanged. _data must be non-null here.
        MessageListInfo.tagMessageList tt = null;
        for (MessageListInfo.tagMessageList t : this._data) {
            if (t.getMessageid().equals(id)) {
                tt = t;
                break;
            }
        }
        if (tt != null) {
            tt.setState(1);
            notifyDataSetChanged();
        }
    }

    public int getCurSelPos() {
        return _curSelPos;
    }

    public void setCurSelPos(int curSelPos) {
        this._curSelPos = curSelPos;
    }

    public void setAlData(ArrayList<MessageListInfo.tagMessageList> list) {
        if (this._data != null && this._data != list) {
            // Clears a different old list object in place, so a reference from getList sees it
            // empty. The same list passed back in keeps its rows.
            this._data.clear();
        }
        this._data = list;
        this.notifyDataSetChanged();
    }

    public ArrayList<MessageListInfo.tagMessageList> getList() {
        return this._data;
    }

    public void setArrData(MessageListInfo.tagMessageList[] list) {
        // A null array passes null to setAlData, which clears the previous list and leaves
        // getCount at 0.
        if (list != null) {
            ArrayList<MessageListInfo.tagMessageList> arrayList = new ArrayList<MessageListInfo.tagMessageList>(
                                                                                                                list.length);
            for (MessageListInfo.tagMessageList t : list) {
                arrayList.add(t);
            }
            setAlData(arrayList);
        } else {
            setAlData(null);
        }
    }

    private static final Comparator<MessageListInfo.tagMessageList> MAILINFO_COMP = new Comparator<MessageListInfo.tagMessageList>() {

        @Override
        public final int compare(MessageListInfo.tagMessageList m1, MessageListInfo.tagMessageList m2) { // 未读在前，已读在后
            // Unread sorts before read. Equal read states compare as 0, and Collections.sort is
            // stable, so each group keeps its earlier order.
            return (m1.isRead() == m2.isRead()) ? 0 : (m1.isRead() ? 1 : -1);
        }
    };

    public void sortByState() {
        if (_data != null) {
            Collections.sort(_data, MAILINFO_COMP);
            this.notifyDataSetChanged();
        }
    }

    public void selectAll() {
        if (this._data != null) {
            // Counts rows whose selection matches row 0. If all match, every row is toggled;
            // otherwise every row becomes selected. Three unselected rows give j = 3 and all
            // become selected, and a second call deselects all. A mix such as selected,
            // unselected, selected gives j = 2 and selects all. An empty list gives j = 0 and
            // skips both loops.
            int j = 0;
            for (int i = 0; i < this._data.size(); i++) {
                if (this._data.get(0).isSelect() == this._data.get(i).isSelect()) {
                    j++;
                }
            }
            for (int i = 0; i < this._data.size(); i++) {
                if (j == this._data.size()) {
                    if (this._data.get(i).isSelect()) {
                        this._data.get(i).setSelect(false);
                    } else {
                        this._data.get(i).setSelect(true);
                    }
                    continue;
                }
                this._data.get(i).setSelect(true);
            }
            this.notifyDataSetChanged();
        }

    }

    public String[] getSelIds() {
        // Returns the ids of selected rows in list order, an empty array when none are selected,
        // and null when no list is set.
        if (this._data != null) {
            List<String> ret = new ArrayList<String>();
            for (MessageListInfo.tagMessageList t : this._data) {
                if (t.isSelect()) {
                    ret.add(t.getMessageid());
                }
            }
            String[] ids = new String[ret.size()];
            return ret.toArray(ids);
        }
        return null;
    }

}
