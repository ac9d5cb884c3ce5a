/*
 * Lists futures rows that fill the parent three to a screen. Each row shows a logo, a name, a held
 * amount, a price and a trend icon. setData copies an array into a reused list, and setPosition
 * marks the row drawn as selected. getView sizes each row from the parent's inner size, and it
 * styles a row only when IsFuturesCfg is 1. The trend comes from comparing the current and last
 * price.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.trade.FuturesListInfo.FuturesInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;

public class TradeFuturesAdapter extends BaseAdapter {

    private Context                _context;
    private ArrayList<FuturesInfo> _data;
    /**
     * Row drawn with the selected style. It defaults to 0 and applies only to rows with
     * IsFuturesCfg 1.
     */
    private int                    _selectPosition;

    public void setPosition(int position) {
        this._selectPosition = position;
        notifyDataSetChanged();
    }

    /**取得当前点击项*/
    public int getPosition() {
        return _selectPosition;
    }

    public TradeFuturesAdapter(Context context) {
        super();
        this._context = context;

    }

    @Override
    public int getCount() {
        return _data != null ? _data.size() : 0;
    }

    @Override
    public FuturesInfo getItem(int position) {
        // Out-of-range positions and a null list return null, and getView then leaves that row
        // unbound.
        return _data != null && position >= 0 && position < _data.size() ? _data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class DefaultHolder {
        public ImageView future;
        public TextView  name;
        public TextView  number;
        public ImageView ico;
        public TextView  price;
        public ImageView change;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DefaultHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.trade_futures_item, null, false);
            holder = new DefaultHolder();
            convertView.setTag(holder);
            holder.future = (ImageView) convertView.findViewById(R.id.future);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.ico = (ImageView) convertView.findViewById(R.id.ico);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.change = (ImageView) convertView.findViewById(R.id.change);
            holder.number = (TextView) convertView.findViewById(R.id.number);
        } else {
            holder = (DefaultHolder) convertView.getTag();
        }

        // Inner size of the parent. Each row takes the full width and a third of the height, so a
        // 900-pixel inner height gives 300-pixel rows.
        int w = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int h = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();

        // A fresh view has no layout params yet, so they are created. A reused view has its
        // existing params resized.
        if (convertView.getLayoutParams() == null) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(w, h / 3));
        } else {
            convertView.getLayoutParams().width = w;
            convertView.getLayoutParams().height = h / 3;
        }

        FuturesInfo data = getItem(position);
        if (data != null) {
            // Only IsFuturesCfg == 1 gets the selectable styling. Other rows get the disabled
            // background and no logo frame.
            if (data.IsFuturesCfg == 1) {
                if (position == getPosition()) {
                    convertView.setBackgroundResource(R.drawable.trade_futures_item_selected);
                    holder.future.setBackgroundResource(R.drawable.trade_cargo_periphery_selected);
                } else {
                    convertView.setBackgroundResource(R.drawable.trade_futures_item_normal);
                    holder.future.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
                }
            } else {
                convertView.setBackgroundResource(R.drawable.trade_futures_item_disabled);
                holder.future.setBackgroundResource(0);
            }
            // Logo read from assets as images/futures/logo/<FuturesCfgId>.jpg.
            holder.future.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/futures/logo/" + data.FuturesCfgId + ".jpg"));

            // Makes the logo square by setting its width to its measured height. Before the first
            // layout pass the height is 0, so the adapter asks for a redraw and sizes it on a
            // later bind.
            if (holder.future.getLayoutParams() != null && holder.future.getHeight() > 0) {
                holder.future.getLayoutParams().width = holder.future.getHeight();
                holder.future.requestLayout();
                holder.future.postInvalidate();
            } else {
                notifyDataSetChanged();
            }

            // INVISIBLE hides the icon but keeps its space, so the row layout doesn't shift.
            if (data.FuturesCfgNum > 0) {
                holder.ico.setVisibility(View.VISIBLE);
            } else {
                holder.ico.setVisibility(View.INVISIBLE);
            }
            holder.name.setText(data.FuturesCfgName);
            // Trend is the current price minus the last price. A price of 105 after 100 gives 5,
            // shown with the rise icon and red text. A fall shows green text, and no change shows
            // white text.
            int rise = data.FuturesCfgPrice - data.LastFuturesCfgPrice;
            if (rise == 0) {
                holder.change.setImageResource(R.drawable.trade_flat);
                holder.price.setTextColor(Color.WHITE);
            } else if (rise > 0) {
                holder.change.setImageResource(R.drawable.trade_rise);
                holder.price.setTextColor(Color.RED);
            } else {
                holder.change.setImageResource(R.drawable.trade_decline);
                holder.price.setTextColor(Color.GREEN);
            }
            holder.price.setText(String.valueOf(data.FuturesCfgPrice));
            // The amount and unit are joined with no space, for example 12 and "t" give "12t".
            holder.number.setText(String.valueOf(data.FuturesCfgNum) + data.FuturesCfgUnit);
        }
        return convertView;
    }

    /**
     * 设置数据
     */
    public void setData(FuturesInfo[] listFutures) {
        // Reuses the existing list and refills it from the array. Null drops the list, and
        // getCount then returns 0.
        if (listFutures != null) {
            if (_data == null) {// 防止频繁new
                _data = new ArrayList<FuturesInfo>(listFutures.length);
            }
            _data.clear();
            for (FuturesInfo t : listFutures) {
                _data.add(t);
            }
        } else {
            _data = null;
        }
        notifyDataSetChanged();
    }

}
