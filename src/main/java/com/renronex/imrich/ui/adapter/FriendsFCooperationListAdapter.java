/*
 * Backs a friend-invite list with InviteInfo entries, building one row per entry: avatar, nickname
 * with level, a coloured online or offline label, and a selection checkbox. setData and setArrData
 * swap the backing list, and selectItem, selectAll and the row checkboxes set flags on the entries
 * themselves. getSelItems turns the selected entries into friend user id strings. setDataSort
 * reorders the list in place by level or by status, and column widths come from an int array
 * stored as the parent list's tag.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.friend.FriendInviteInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 好友合作界面列表 适配器
 */
public class FriendsFCooperationListAdapter extends BaseAdapter
{
    // 好友集合
    protected ArrayList<FriendInviteInfo.InviteInfo> _data;

    protected Context _context;

    /**
     * Shared by every instance and filled by the first constructor; getView uses index 0 for
     * online friends.
     */
    protected static String[] CHECK_STATE_STR;

    /**
     * Opaque ARGB text colours, green for online at index 0 and red for offline at index 1.
     */
    protected static int[] CHECK_STATE_COLOR = { 0xFF00FF00, 0xFFFF0000 };

    /** 默认的View Holder */
    private class DefaultHolder
    {
        ImageView headIV; // 头像
        TextView nicknameTV; // 昵称
        TextView stateTV; // 当前状态
        CheckBox selectCB; // 是否被选中
    }

    public FriendsFCooperationListAdapter(Context context)
    {
        _context = context;
        if (CHECK_STATE_STR == null)
        {
            CHECK_STATE_STR = new String[2];
            CHECK_STATE_STR[0] = ResMgr.getInstance().getString(R.string.friend_type_tag_IsOnline);
            CHECK_STATE_STR[1] = ResMgr.getInstance().getString(R.string.friend_type_tag_NoOnline);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount()
    {
        return _data != null ? _data.size() : 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position)
    {
        return null == _data ? null : _data.get(position);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final int index = position;
        DefaultHolder holder;

        if (null == convertView)
        {
            holder = new DefaultHolder();

            LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(
                    R.layout.friends_listcell, null, false);
            ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

            holder.headIV = (ImageView) ll.findViewById(R.id.headPortraitIV);
            holder.nicknameTV = (TextView) ll.findViewById(R.id.nickNameTV);
            holder.stateTV = (TextView) ll.findViewById(R.id.stateTV);
            holder.selectCB = (CheckBox) ll.findViewById(R.id.selectedCB);
            // Keeps the checkbox from taking focus, so taps on the rest of the row still reach the
            // list as item clicks.
            holder.selectCB.setFocusable(false);

            int[] allot = (int[]) parent.getTag();
            int sumWeight = 0;
            // The parent's tag must hold four weights: avatar, nickname, state, checkbox
            // container. For example, {1,3,2,1} gives a weight sum of 7. With any other length,
            // the layout's own weights stay.
            if (allot != null && allot.length == 4)
            {

                int i = 0;
                ((LinearLayout.LayoutParams) holder.headIV.getLayoutParams()).weight = allot[i];
                sumWeight += allot[i++];

                ((LinearLayout.LayoutParams) holder.nicknameTV.getLayoutParams()).weight = allot[i];
                sumWeight += allot[i++];

                ((LinearLayout.LayoutParams) holder.stateTV.getLayoutParams()).weight = allot[i];
                sumWeight += allot[i++];

                ((LinearLayout.LayoutParams) ((ViewGroup) holder.selectCB.getParent())
                        .getLayoutParams()).weight = allot[i];

                // The last weight goes to the checkbox's parent, and the sum covers all four
                // columns; the final increment of i has no further effect.
                ll.setWeightSum(sumWeight + allot[i++]);
            }

            convertView = ll;
            // Storing the holder as the row's tag lets recycled rows reuse the found views.
            convertView.setTag(holder);
        }
        else
        {
            holder = (DefaultHolder) convertView.getTag();
        }

        // A new listener bound to this position is set on every bind, because the row view may be
        // reused for another entry. A tap stores the box state in that entry and posts the
        // invite-list refresh message.
        holder.selectCB.setOnClickListener(new View.OnClickListener()
        {
            private int idx = index;

            @Override
            public void onClick(View v)
            {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked())
                {
                    _data.get(idx).setSelect(true);
                }
                else
                {
                    _data.get(idx).setSelect(false);
                }
                Client.getInstance().notifyObservers(KEYS.KEY_MSG_INVITE_LIST_REFRESH, 0,
                        null);
            }
        });

        FriendInviteInfo.InviteInfo data = _data.get(position);
        if (data != null)
        {
            holder.headIV
                    .setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));

            holder.nicknameTV.setText(data.NickName + "\n" + "LV" + data.CompanyLevel);

            // Text colour is set in both branches so a recycled row never keeps the other state's
            // colour; offline text fills the offline template with getOffLine().
            if (data.IsOnline)
            {
                holder.stateTV.setText(CHECK_STATE_STR[0]);
                holder.stateTV.setTextColor(CHECK_STATE_COLOR[0]);
            }
            else
            {
                holder.stateTV.setText(LanguageXmlMgr.getXmlTextValue(
                        R.string.friend_type_tag_NoOnline, new String[] { data.getOffLine() }));
                holder.stateTV.setTextColor(CHECK_STATE_COLOR[1]);
            }
            // Restores the entry's flag on every bind; setChecked does not trigger the click
            // listener.
            holder.selectCB.setChecked(data.isSelect());
        }
        return convertView;
    }

    /**
     * 设置View适配器的数据集合
     * 
     * @param list 需要设置的数据集合
     */
    public void setData(ArrayList<FriendInviteInfo.InviteInfo> list)
    {
        if (_data != null && _data != list)
        {
            // Clearing the old list also empties it for any caller still holding it from getList.
            _data.clear();
        }
        _data = list;
        notifyDataSetChanged();
    }

    /**
     * 获取当前的数据集合
     * 
     * @return 数据列表
     */
    public ArrayList<FriendInviteInfo.InviteInfo> getList()
    {
        return _data;
    }

    /**
     * 根据静态数据设置View需要的数据集合
     * 
     * @param list:静态的列表数据
     */
    public void setArrData(FriendInviteInfo.InviteInfo[] list)
    {
        if (list != null)
        {
            // Copying into a fresh list keeps the caller's array untouched when setData later
            // clears the list.
            ArrayList<FriendInviteInfo.InviteInfo> arrayList = new ArrayList<FriendInviteInfo.InviteInfo>(
                    list.length);
            for (FriendInviteInfo.InviteInfo t : list)
            {
                arrayList.add(t);
            }
            setData(arrayList);
        }
        else
        {
            setData(null);
        }
    }

    /**
     * 全选或取消全选
     */
    public void selectAll()
    {
        // If every entry shares the first entry's flag, all flags are flipped, so all selected
        // becomes none selected and the reverse. Otherwise everything gets selected. For example,
        // [F,F] becomes [T,T] and [T,F] becomes [T,T].
        int counter = 0;
        if (_data != null)
        {
            for (int i = 0; i < _data.size(); i++)
            {
                if (_data.get(0).isSelect() == _data.get(i).isSelect())
                {
                    counter++;
                }
            }

            for (int i = 0; i < _data.size(); i++)
            {
                if (counter == _data.size())
                {
                    if (_data.get(i).isSelect())
                    {
                        _data.get(i).setSelect(false);
                    }
                    else
                    {
                        _data.get(i).setSelect(true);
                    }
                }
                else
                {
                    _data.get(i).setSelect(true);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 勾选单个某项
     */
    public void selectItem(int _position)
    {
        // Toggles one entry and redraws so its checkbox updates.
        if (_data.get(_position).isSelect())
        {
            _data.get(_position).setSelect(false);
        }
        else
        {
            _data.get(_position).setSelect(true);
        }
        notifyDataSetChanged();
    }

    /**
     * 返回选中的项
     * 
     * @param result:传入要接收ID的数组
     * @return int:返回选中个数
     */
    public int getSelItems(List<String> result)
    {
        if (_data == null)
            return 0;
        int size = 0;
        for (FriendInviteInfo.InviteInfo t : _data)
        {
            if (t.isSelect())
            {
                // Unlike the verify list, invites report FriendUserId; result is appended to and
                // never cleared.
                String lsTmp = Integer.toString(t.FriendUserId);
                result.add(lsTmp);
                size++;
            }
        }
        return size;
    }

    /**
     * "Level" compares CompanyLevel and "Status" compares offline time; a true manner negates the
     * -1, 0 or 1 result for descending order. Other types return 0, which leaves the stable sort
     * unchanged.
     */
    private class FriendsFCComparator implements Comparator<FriendInviteInfo.InviteInfo>
    {

        private String _type;

        private boolean _manner;

        public FriendsFCComparator(String type, boolean state)
        {
            _type = type;
            _manner = state;
        }

        @Override
        public int compare(FriendInviteInfo.InviteInfo lhs, FriendInviteInfo.InviteInfo rhs)
        {
            if (_type.equals("Level"))
            {
                if (_manner)
                    return -sortLevel(lhs.CompanyLevel, rhs.CompanyLevel);
                else
                    return sortLevel(lhs.CompanyLevel, rhs.CompanyLevel);
            }
            else if (_type.equals("Status"))
            {
                if (_manner)
                    return -sortStatus(lhs, rhs);
                else
                    return sortStatus(lhs, rhs);
            }
            return 0;
        }

        /**
         * Ascending puts lower levels first; for example, levels 3 and 7 give -1, so 3 comes
         * before 7.
         */
        private int sortLevel(int lhs, int rhs)
        {
            if (lhs > rhs)
            {
                return 1;
            }
            else if (lhs == rhs)
            {
                return 0;
            }
            else
            {
                return -1;
            }

        }

        /**
         * Offline time in hours: ">7" counts as 8 and unit "d" multiplies by 24, so 2 d is 48.
         * Online entries use Integer.MIN_VALUE and sort first in ascending order.
         */
        private int sortStatus(FriendInviteInfo.InviteInfo lhs, FriendInviteInfo.InviteInfo rhs)
        {
            int lhTime;
            if (lhs.IsOnline)
            {
                lhTime = Integer.MIN_VALUE;
            }
            else
            {
                String numL = lhs.OffLine.get("vals");
                if (numL.equals(">7"))
                {
                    numL = "8";
                }
                lhTime = Integer.parseInt(numL)
                        * (lhs.OffLine.get("unit").equals("d") ? 24 : 1);
            }

            int rhTime;
            if (rhs.IsOnline)
            {
                rhTime = Integer.MIN_VALUE;
            }
            else
            {
                String numR = rhs.OffLine.get("vals");
                if (numR.equals(">7"))
                {
                    numR = "8";
                }
                rhTime = Integer.parseInt(numR)
                        * (rhs.OffLine.get("unit").equals("d") ? 24 : 1);
            }
            if (lhTime > rhTime)
            {
                return 1;
            }
            else
            {
                return lhTime == rhTime ? 0 : -1;
            }
        }

    }

    public void setDataSort(String type, boolean state)
    {
        // Reorders the shared list in place and redraws; _data must be set first.
        FriendsFCComparator comp = new FriendsFCComparator(type, state);
        Collections.sort(_data, comp);
        notifyDataSetChanged();
    }

}
