/*
 * Lists five shop entries, each keyed "1" through "5", with a logo, a name, a cost and an effect
 * text. The map form of setData picks the items in key order into the row list and records a
 * parallel keyList. getView parses the key at the same position to choose the images and strings.
 * The list-only setData replaces the rows but leaves keyList unchanged, so getView depends on the
 * map form having set keyList first.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.shop.TacticsInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Map;

public class TacticsAdapter extends BaseAdapter {
    /**
     * Rows in display order. Index i holds the item for keyList.get(i).
     */
    ArrayList<TacticsInfo.ItemInfo> _data;
    /**
     * Keys "1" to "5" in row order, rebuilt only by setData(Map).
     */
    ArrayList<String> keyList;
    Context _context;

    public TacticsAdapter(Context context) {
        super();
        this._context = context;
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefualtHolder holder = null;

        if (convertView == null) {
            holder = new DefualtHolder();
            LinearLayout ll = (LinearLayout) LayoutInflater.from(_context)
                    .inflate(R.layout.tactics_item, null);
            // The list-cell background is set once at inflation, and recycled rows keep it.
            ll.setBackgroundResource(R.drawable.pub_list_drawable);
            holder.image = (ImageView) ll.findViewById(R.id.shop_img);

            holder.shop_name = (TextView) ll.findViewById(R.id.shop_text1);
            holder.shop_cost = (TextView) ll.findViewById(R.id.shop_text2);
            holder.shop_effect = (TextView) ll.findViewById(R.id.shop_text3);

            convertView = ll;
            convertView.setTag(holder);
        } else {
            holder = (DefualtHolder) convertView.getTag();
        }
        TacticsInfo.ItemInfo info = _data
                .get(position);
        String key = keyList.get(position);
        // The row key picks the fixed logo, name, currency unit and effect text. Keys 1 and 3 show
        // their cost with uint_ybi, and keys 2, 4 and 5 with uint_jbi. Keys 1 and 2 share the same
        // logo and effect text.
        int itemkey = Integer.parseInt(key);
        switch (itemkey) {
            case 1:
                holder.image.setImageResource(R.drawable.shop_logo_rumour);
                holder.shop_name.setText(R.string.tacticsType1Name);
                holder.shop_cost.setText(info.CoinNum
                        + ResMgr.getInstance().getString(R.string.uint_ybi));
                holder.shop_effect.setText(_context.getResources().getString(
                        R.string.shop_broadcast_lie1));
                break;
            case 2:
                holder.image.setImageResource(R.drawable.shop_logo_rumour);
                holder.shop_name.setText(R.string.tacticsType2Name);
                holder.shop_cost.setText(info.CoinNum
                        + ResMgr.getInstance().getString(R.string.uint_jbi));
                holder.shop_effect.setText(_context.getResources().getString(
                        R.string.shop_broadcast_lie1));
                break;
            case 3:
                holder.image.setImageResource(R.drawable.shop_logo_danger);
                holder.shop_name.setText(R.string.tacticsType3Name);
                holder.shop_cost.setText(info.CoinNum
                        + ResMgr.getInstance().getString(R.string.uint_ybi));
                holder.shop_effect.setText(_context.getResources().getString(
                        R.string.shop_broadcast_lie4));
                break;
            case 4:
                holder.image.setImageResource(R.drawable.shop_logo_danger);
                holder.shop_name.setText(R.string.tacticsType4Name);
                holder.shop_cost.setText(info.CoinNum
                        + ResMgr.getInstance().getString(R.string.uint_jbi));
                holder.shop_effect.setText(_context.getResources().getString(
                        R.string.shop_broadcast_lie3));
                break;
            case 5:
                holder.image.setImageResource(R.drawable.shop_logo_remove);
                holder.shop_name.setText(R.string.tacticsType5Name);
                holder.shop_cost.setText(info.CoinNum
                        + ResMgr.getInstance().getString(R.string.uint_jbi));
                holder.shop_effect.setText(_context.getResources().getString(
                        R.string.shop_broadcast_lie5));
                break;
            // Any other key leaves the recycled view's old content in place.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Does not touch keyList, so the list must line up with the keys already recorded.
     */
    public void setData(ArrayList<TacticsInfo.ItemInfo> list) {
        this._data = list;
        notifyDataSetChanged();
    }

    /**
     * Always yields five rows. A key missing from the map adds a null item at that position.
     */
    public void setData(Map<String, TacticsInfo.ItemInfo> map) {
        ArrayList<TacticsInfo.ItemInfo> list = new ArrayList<TacticsInfo.ItemInfo>();
        keyList = new ArrayList<String>();
        // Key i becomes the string "1", "2" and so on, matching the map's String keys.
        for (int i = 1; i <= 5; i++) {
            String key = i + "";
            keyList.add(key);
            list.add(map.get(key));
        }
        setData(list);
    }

    public ArrayList<String> getKeyData() {
        return keyList;
    }

    class DefualtHolder {
        ImageView image;
        TextView shop_name;
        TextView shop_cost;
        TextView shop_effect;
    }
}
