/*
 * Feeds a ListView with price-adjustment entries, one row per ShiftPriceInfo, showing a logo, club
 * name, attribute, header and count. Each row is built once and then reused through a holder in
 * the row's tag. When the list's tag holds four int weights, they size the photo container, club
 * container, header and count columns. Counting and item lookup tolerate an unset list, and
 * binding skips null entries.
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
import com.renronex.imrich.info.ShiftPriceInfo;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;

public class ShiftPriceAdapter extends BaseAdapter {

    private ArrayList<ShiftPriceInfo> _data;
    private Context context;

    public ShiftPriceAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        // Returns 0 before any setData call, so the list shows nothing instead of reading a null
        // list.
        return _data != null ? _data.size() : 0;
    }

    public Object getItem(int position) {
        return _data == null ? null : _data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder = null;
        if (convertView == null) {
            holder = new ViewHodler();
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.institute_adjust_price_item, null);
            holder.sp_logo = (ImageView) view.findViewById(R.id.sp_logo_img);
            holder.sp_attr = (TextView) view.findViewById(R.id.sp_txt_attribute);
            holder.sp_name = (TextView) view.findViewById(R.id.sp_txt_name);
            holder.sp_header = (TextView) view.findViewById(R.id.sp_txt_header);
            holder.sp_num = (TextView) view.findViewById(R.id.sp_preson_count);
            // The logo's and name's parent groups are kept because the weights go on these
            // containers, not on the inner views.
            holder.vgPhoto = (ViewGroup) holder.sp_logo.getParent();
            holder.vgClub = (ViewGroup) holder.sp_name.getParent();
            // column weights are passed in through the parent's tag
            int weightsum = 0;
            int index = 0;
            int[] tag = (int[]) parent.getTag();
            // Needs exactly four weights; for example, {1,3,2,1} gives the row a weight sum of 7.
            // Any other tag length keeps the inflated weights.
            if (tag != null && tag.length == 4) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.vgPhoto
                        .getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) holder.vgClub.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) holder.sp_header.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) holder.sp_num.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;

                view.setWeightSum(weightsum);
            }
            convertView = view;
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHodler) convertView.getTag();
        }
        ShiftPriceInfo shift = _data.get(position);
        // A null entry skips binding, so the row keeps whatever texts and logo it already held.
        if (shift != null) {
            // 设置背景
            String imgId = shift.getImgPath();
            // Drops the last four characters, so a name such as logo.png becomes logo before the
            // lookup. A path shorter than four characters throws StringIndexOutOfBoundsException.
            imgId = imgId.substring(0, imgId.length() - 4);
            DrawableUtils.setImageViewBackground(holder.sp_logo, imgId, 1);

            holder.sp_name.setText(shift.getClubName());
            holder.sp_attr.setText(shift.getAttr());
            holder.sp_header.setText(shift.getHeader());
            holder.sp_num.setText(shift.getNum());
        }
        return convertView;
    }

    public void setData(ArrayList<ShiftPriceInfo> data) {
        _data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes made through it show only after
     * notifyDataSetChanged.
     */
    public ArrayList<ShiftPriceInfo> getData() {
        return _data;
    }

    public void setData(ShiftPriceInfo[] shiftprice) {
        // Presizes the list to the array's length and keeps array order before delegating to the
        // list overload.
        ArrayList<ShiftPriceInfo> temp = new ArrayList<ShiftPriceInfo>(shiftprice.length);
        for (ShiftPriceInfo shift : shiftprice) {
            temp.add(shift);
        }
        setData(temp);
    }

    /**
     * Caches the row's views plus the two containers whose weights are set at creation.
     */
    class ViewHodler {
        ImageView sp_logo;
        TextView sp_name;
        TextView sp_attr;
        TextView sp_header;
        TextView sp_num;
        ViewGroup vgPhoto;
        ViewGroup vgClub;

    }

}
