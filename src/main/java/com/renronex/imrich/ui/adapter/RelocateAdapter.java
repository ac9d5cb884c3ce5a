/*
 * Feeds a ListView with relocation candidate cells, one row per tagRelocate entry, showing the
 * area name, the (row,col) position, fixture figures, shop count and cell usage. Each row is
 * inflated once and then reused through a holder kept in the row's tag. Optional column weights
 * come from an int array in the list's own tag. Tapping a row's icon opens the ShopMove popup with
 * both the target cell and the origin cell recorded by setData(int, int, int), so the origin must
 * be set before the user taps. List data arrives through either setData list overload, and both
 * end by refreshing the list.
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
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.shop.RelocateInfo.tagRelocate;
import com.renronex.imrich.ui.createbuilding.ShopMove;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RelocateAdapter extends BaseAdapter {
    /**
     * Backing list that getCount and getView read directly, so one of the list setData overloads
     * must run before the adapter is attached to a list.
     */
    ArrayList<tagRelocate> _data;
    Context context;
    /**
     * Origin row, column and area of the shop being moved, set by setData(int, int, int) and sent
     * to the popup as orir, oric and oriArea; each stays 0 until it is set.
     */
    private int orir;
    private int oric;
    private int oriarea;

    public RelocateAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return _data.size();
    }

    public Object getItem(int position) {
        return _data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DefualtHolder holder = null;
        // A row is built only when the list offers no recycled view; recycled rows reuse the
        // holder and keep the weights applied when they were created.
        if (convertView == null) {
            holder = new DefualtHolder();
            LinearLayout vg = (LinearLayout) LayoutInflater.from(this.context).inflate(
                    R.layout.relocate_item, null);

            vg.setBackgroundResource(R.drawable.pub_list_drawable);
            LinearLayout layout1 = (LinearLayout) vg.findViewById(R.id.shop_ll);
            LinearLayout layout2 = (LinearLayout) vg.findViewById(R.id.shop_ll1);
            holder.shop_image = (ImageView) vg.findViewById(R.id.shop_image);
            holder.shop_lc = (TextView) vg.findViewById(R.id.shop_lc);
            holder.shop_name = (TextView) vg.findViewById(R.id.shop_name);
            holder.shop_location = (TextView) vg.findViewById(R.id.shop_location);
            holder.shop_company = (TextView) vg.findViewById(R.id.shop_company);
            holder.shop_type = (TextView) vg.findViewById(R.id.shop_type);

            // column weights are passed in through the parent's tag
            int weightsum = 0;
            int index = 0;
            // The tag must be an int[] of exactly five weights, in this order: the shop_ll group,
            // location, company, type and the shop_ll1 group. Any other length keeps the inflated
            // layout's weights. For example, {2,3,3,2,1} sets those weights and a weight sum of
            // 11.
            int[] tag = (int[]) parent.getTag();
            if (tag != null && tag.length == 5) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout1
                        .getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) holder.shop_location.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) holder.shop_company.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) holder.shop_type.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) layout2.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                vg.setWeightSum(weightsum);
            }

            convertView = vg;
            // Storing the holder in the row's tag lets later binds skip the findViewById lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (DefualtHolder) convertView.getTag();
        }

        tagRelocate temp = _data.get(position);
        // Area codes 0 to 4 select the matching area name; any other value, such as 7, falls
        // through to the default string.
        switch (temp.Area) {
            case 0:
                holder.shop_lc.setText(context.getResources().getString(R.string.cityarea_areas_dreamtown));
                break;
            case 1:
                holder.shop_lc.setText(context.getResources().getString(
                        R.string.cityarea_areas_construction));
                break;
            case 2:
                holder.shop_lc.setText(context.getResources().getString(
                        R.string.cityarea_areas_development));
                break;
            case 3:
                holder.shop_lc.setText(context.getResources().getString(
                        R.string.cityarea_areas_downtown));
                break;
            case 4:
                holder.shop_lc.setText(context.getResources().getString(R.string.cityarea_areas_cbd));
                break;

            default:
                holder.shop_lc.setText(context.getResources().getString(
                        R.string.language_type_title_cocMaparea));
                break;
        }

        holder.shop_name.setText("(" + temp.Row + "," + temp.Col + ")");
        // Fixture address and fixture count share one cell, on two lines.
        holder.shop_location.setText(temp.FixtureAdd + "\n" + temp.FixtureNum);
        holder.shop_company.setText(temp.ShopNum);
        holder.shop_type.setText(temp.CellUse + "/" + temp.CellTotal);
        holder.shop_image.setImageResource(R.drawable.shop_relocate);
        // A new listener is attached on every bind and replaces the one the recycled row carried
        // for its previous position.
        holder.shop_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                tagRelocate temp = _data.get(position);
                Map<String, String> data = new HashMap<String, String>();
                // Every value travels as a string: r, c and Area describe the tapped target cell,
                // and the ori keys carry the origin set beforehand.
                data.put("r", temp.Row);
                data.put("c", temp.Col);
                data.put("Area", temp.Area + "");
                data.put("orir", orir + "");
                data.put("oric", oric + "");
                data.put("oriArea", oriarea + "");
                // Opens the move view under VK_SHOP_MOVE at full screen size and hands it the map
                // built above.
                PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_MOVE, ShopMove.class, data,
                        Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true,
                        false);

            }
        });

        return convertView;
    }

    public void setData(ArrayList<tagRelocate> data) {
        _data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Copies the array into a new list in array order, then delegates to the list overload.
     */
    public void setData(tagRelocate[] data) {
        ArrayList<tagRelocate> temp = new ArrayList<tagRelocate>();
        for (tagRelocate shop : data) {
            temp.add(shop);
        }
        setData(temp);
        this.notifyDataSetChanged();
    }

    /**
     * Records the origin cell only and does not refresh the list, because rows never display these
     * values.
     */
    public void setData(int r, int c, int area) {
        this.orir = r;
        this.oric = c;
        this.oriarea = area;
    }

    /**
     * Holds a row's child views so they are looked up once per inflated row.
     */
    class DefualtHolder {
        ImageView shop_image;
        TextView shop_lc;
        TextView shop_name;
        TextView shop_location;
        TextView shop_company;
        TextView shop_type;
    }
}
