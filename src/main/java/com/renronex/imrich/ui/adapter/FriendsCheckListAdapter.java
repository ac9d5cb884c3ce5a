/*
 * Backs a friend-verification list with FriendCheck entries, building one row per entry: avatar,
 * nickname with level, club, online or offline state, and a selection checkbox. setData and
 * setArrData replace the backing list and refresh the view. selectItem, selectAll and each row's
 * checkbox change the selection flag stored on the entries themselves, and getSelItems later reads
 * those flags back as verify ids. setDataSort reorders the same list in place with a comparator
 * picked by a type string. Column widths come from an int array that the parent list carries as
 * its tag.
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
import com.renronex.imrich.info.friend.FriendCheckInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.GrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 好友查看界面ListView 适配器
 */
public class FriendsCheckListAdapter extends BaseAdapter
{
    // 好友集合
    protected ArrayList<FriendCheckInfo.FriendCheck> _data;

    protected Context _context;

    /**
     * Shared by every instance and filled by the first constructor; index 0 holds the online label
     * that getView shows for online friends.
     */
    protected static String[] CHECK_STATE_STR;

    /** 默认的View Holder */
    private class DefaultHolder
    {
        ImageView headIV; // 头像
        TextView nicknameTV; // 昵称
        TextView coceralTV; // 所属俱乐部
        TextView stateTV; // 当前状态
        CheckBox selectCB; // 是否被选中
    }

    public FriendsCheckListAdapter(Context context)
    {
        _context = context;
        // The strings are read only once per process, so later instances reuse whatever text the
        // first one fetched.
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

            // Inflated with no root, yet the children keep their LinearLayout.LayoutParams from
            // the layout, which the weight code below casts and edits.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(
                    R.layout.friends_listcell, null, false);
            ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

            holder.headIV = (ImageView) ll.findViewById(R.id.headPortraitIV);
            holder.nicknameTV = (TextView) ll.findViewById(R.id.nickNameTV);
            holder.coceralTV = (TextView) ll.findViewById(R.id.coceralTV);
            holder.stateTV = (TextView) ll.findViewById(R.id.stateTV);
            holder.selectCB = (CheckBox) ll.findViewById(R.id.selectedCB);
            // A non-focusable checkbox leaves row clicks to the list, so the list can still
            // receive item clicks while the box handles its own taps.
            holder.selectCB.setFocusable(false);

            // The parent's tag must hold five weights in order: avatar, nickname, club, state,
            // checkbox container. For example, {1,2,2,2,1} gives a weight sum of 8, so the avatar
            // takes 1/8 of the row width. With no tag or another length, the layout's own weights
            // stay.
            int[] allot = (int[]) parent.getTag();
            int sumWeight = 0;
            if (allot != null && allot.length == 5)
            {
                ((LinearLayout.LayoutParams) holder.headIV.getLayoutParams()).weight = allot[0];
                sumWeight += allot[0];

                ((LinearLayout.LayoutParams) holder.nicknameTV.getLayoutParams()).weight = allot[1];
                sumWeight += allot[1];

                ((LinearLayout.LayoutParams) holder.coceralTV.getLayoutParams()).weight = allot[2];
                sumWeight += allot[2];

                ((LinearLayout.LayoutParams) holder.stateTV.getLayoutParams()).weight = allot[3];
                sumWeight += allot[3];

                ((LinearLayout.LayoutParams) ((ViewGroup) holder.selectCB.getParent())
                        .getLayoutParams()).weight = allot[4];

                // The fifth weight is set on the checkbox's parent rather than the box, and it is
                // added here so the sum covers all five columns.
                ll.setWeightSum(sumWeight + allot[4]);
            }

            convertView = ll;
            // The holder rides on the row's tag so that recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (DefaultHolder) convertView.getTag();
        }

        // Rows are recycled, so the listener is replaced on every bind and captures this position;
        // a tap copies the box state into that entry and tells observers of the verify list
        // through the client.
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
                Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_VERIFY_LIST, 0, null);
            }
        });

        // getView relies on _data being non-null; getCount reports 0 for a null list, so the list
        // asks for no rows then.
        FriendCheckInfo.FriendCheck data = _data.get(position);
        if (data != null)
        {
            holder.headIV.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.UserLogo));

            // Nickname and level share two lines, e.g. "Ann\nLV5".
            holder.nicknameTV.setText(data.NickName + "\n" + "LV" + data.CompanyLevel);

            // Only a null club falls back to the "nothing" string; an empty club name is shown as
            // an empty cell.
            if (data.CupName != null)
            {
                holder.coceralTV.setText(data.CupName);
            }
            else
            {
                holder.coceralTV.setText(ResMgr.getInstance().getString(R.string.pub_nothing));
            }

            // Online rows clear the gray filter, because a recycled row may have been grayed for
            // an offline friend earlier. Offline rows are grayed and get the offline template
            // filled with getOffLine().
            if (data.IsOnline == true)
            {
                GrayUtils.setFilterNull(holder.headIV);
                GrayUtils.setFilterNull(holder.nicknameTV);
                GrayUtils.setFilterNull(holder.coceralTV);
                GrayUtils.setFilterNull(holder.stateTV);

                holder.stateTV.setText(CHECK_STATE_STR[0]);
            }
            else
            {
                GrayUtils.setGray(holder.headIV);
                GrayUtils.setGray(holder.nicknameTV);
                GrayUtils.setGray(holder.coceralTV);
                GrayUtils.setGray(holder.stateTV);

                holder.stateTV.setText(LanguageXmlMgr.getXmlTextValue(
                        R.string.friend_type_tag_NoOnline, new String[] { data.getOffLine() }));
            }
            // The checked state is restored on every bind so a recycled row never shows the
            // previous entry's choice; setChecked does not fire the click listener, so no observer
            // message is sent here.
            holder.selectCB.setChecked(data.isSelect());
        }
        return convertView;
    }

    /**
     * 设置View适配器的数据集合
     * 
     * @param list 需要设置的数据集合
     */
    public void setData(ArrayList<FriendCheckInfo.FriendCheck> list)
    {
        // A previous list other than the new one is emptied before the reference is replaced.
        if (_data != null && _data != list)
        {
            // A caller still holding the old list, for example from getList, sees it become empty.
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
    public ArrayList<FriendCheckInfo.FriendCheck> getList()
    {
        return _data;
    }

    /**
     * 根据静态数据设置View需要的数据集合
     * 
     * @param list:静态的列表数据
     */
    public void setArrData(FriendCheckInfo.FriendCheck[] list)
    {
        if (list != null)
        {
            // The array's references are copied into a new list, so a later setData clears that
            // copy and leaves the caller's array intact.
            ArrayList<FriendCheckInfo.FriendCheck> arrayList = new ArrayList<FriendCheckInfo.FriendCheck>(
                    list.length);
            for (FriendCheckInfo.FriendCheck t : list)
            {
                arrayList.add(t);
            }
            setData(arrayList);
        }
        else
        {
            // Passing null empties the current list and leaves the view showing zero rows.
            setData(null);
        }
    }

    /**
     * 勾选单个某项
     */
    public void selectItem(int _position)
    {
        // Flips one entry's flag and redraws, so getView refreshes that row's checkbox.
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
     * 全选或取消全选
     */
    public void selectAll()
    {
        // counter counts the entries whose flag matches the first entry's flag. If all of them
        // match, every flag is flipped: all selected becomes none, and none becomes all. Any mix
        // selects everything. For example, [T,F,T] gives counter 2, which is not 3, so all become
        // true. An empty list skips both loops.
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
     * 返回选中的项
     * 
     * @param result:传入要接收ID的列表
     * @return int:返回选中的项的个数
     */
    public int getSelItems(List<String> result)
    {
        // A null list adds nothing to result.
        if (_data == null)
            return 0;
        int size = 0;
        for (FriendCheckInfo.FriendCheck t : _data)
        {
            if (t.isSelect())
            {
                // The verify id is added as a decimal string; result is not cleared, so the return
                // value counts only the ids added in this call.
                String lsTmp = Integer.toString(t.FriendVerifyId);
                result.add(lsTmp);
                size++;
            }
        }
        return size;
    }

    /**
     * Chooses the sort key by the exact strings "Status", "Club" or "NickName"; state true
     * reverses the order by negating results that are only -1, 0 or 1. Any other type returns 0,
     * and because Collections.sort is stable the order stays as it was.
     */
    private class CheckComparator implements Comparator<FriendCheckInfo.FriendCheck>
    {

        private String _type;

        private boolean _state;

        public CheckComparator(String type, boolean state)
        {
            _type = type;
            _state = state;
        }

        @Override
        public int compare(FriendCheckInfo.FriendCheck lhs, FriendCheckInfo.FriendCheck rhs)
        {
            if (_type.equals("Status"))
            {
                if (_state)
                    return -sortStatus(lhs, rhs);
                else
                    return sortStatus(lhs, rhs);
            }
            else if (_type.equals("Club"))
            {
                if (_state)
                    return -sortClub(lhs.CupName, rhs.CupName);
                else
                    return sortClub(lhs.CupName, rhs.CupName);
            }
            else if (_type.equals("NickName"))
            {
                if (_state)
                    return -sortNickName(lhs.NickName, rhs.NickName);
                else
                    return sortNickName(lhs.NickName, rhs.NickName);
            }
            return 0;

        }

        /**
         * Converts offline time to hours: "vals" of ">7" becomes 8, and unit "d" multiplies by 24.
         * For example, 3 d is 72 and 5 h is 5. Online friends get Integer.MIN_VALUE, so they come
         * first in ascending order.
         */
        private int sortStatus(FriendCheckInfo.FriendCheck lhs, FriendCheckInfo.FriendCheck rhs)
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

        /**
         * Null or empty club names become "-", so friends without a club compare equal to each
         * other and are ordered by that character against named clubs.
         */
        private int sortClub(String lhs, String rhs)
        {
            if (lhs == null || lhs.equals(""))
            {
                lhs = "-";
            }
            if (rhs == null || rhs.equals(""))
            {
                rhs = "-";
            }
            if (lhs.compareTo(rhs) > 0)
            {
                return 1;
            }
            else if (lhs.compareTo(rhs) < 0)
            {
                return -1;
            }
            return 0;
        }

        /**
         * Plain String.compareTo, so ordering is by UTF-16 code unit and case-sensitive.
         */
        private int sortNickName(String lhs, String rhs)
        {
            if (lhs.compareTo(rhs) > 0)
            {
                return 1;
            }
            else if (lhs.compareTo(rhs) < 0)
            {
                return -1;
            }
            return 0;
        }

    }

    /**
     * Sorts the shared list in place, so getList and getSelItems see the new order too; _data must
     * not be null.
     */
    public void setDataSort(String type, boolean state)
    {
        CheckComparator comp = new CheckComparator(type, state);
        Collections.sort(_data, comp);
        notifyDataSetChanged();
    }

}
