/*
 * Feeds a ListView with competing shops, one row per Rivalry entry, showing a logo loaded from
 * assets by type, the shop name, company, commerce value and competitiveness as a percentage. Each
 * row is built once and then reused through a holder in the row's tag, with optional column
 * weights read from an int array on the list's tag. The lookup icon sends a shop info request only
 * when the row's company equals the one given to setCompany. With the default empty company, rows
 * that have a non-empty company never send. Data arrives either as a list or as a map whose values
 * are flattened into a list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.shop.RivalryInfo.Rivalry;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RivalryAdapter extends BaseAdapter {
    ArrayList<Rivalry> _data;
    Context context;
    /**
     * Company compared against each row's company when the lookup icon is tapped; it stays empty
     * until setCompany is called.
     */
    String company = "";

    public RivalryAdapter(Context context) {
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
        // Only newly inflated rows get a holder and weights; recycled rows reuse both.
        if (convertView == null) {
            holder = new DefualtHolder();
            LinearLayout vg = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.rivalryitem, null);
            vg.setBackgroundResource(R.drawable.pub_list_drawable);

            LinearLayout layout1 = (LinearLayout) vg.findViewById(R.id.shop_ll);
            LinearLayout layout2 = (LinearLayout) vg.findViewById(R.id.shop_ll2);

            holder.shop_image = (ImageView) vg.findViewById(R.id.shop_img);
            holder.shop_name = (TextView) vg.findViewById(R.id.shop_name);
            holder.shop_belong = (TextView) vg.findViewById(R.id.shop_belong);
            holder.shop_commerce = (TextView) vg.findViewById(R.id.shop_commerce);
            holder.shop_rivalry = (TextView) vg.findViewById(R.id.shop_rivalry);
            holder.image_ioc = (ImageView) vg.findViewById(R.id.shop_ioc_lookup);

            // column weights are passed in through the parent's tag
            int weightsum = 0;
            int index = 0;
            int[] tag = (int[]) parent.getTag();
            // Expects exactly five weights, for the shop_ll group, name, company, commerce and the
            // shop_ll2 group; shop_rivalry keeps its layout weight. For example, {1,3,2,2,1} sums
            // to 9, which becomes the row's weight sum.
            if (tag != null && tag.length == 5) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout1.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) holder.shop_name.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) holder.shop_belong.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) holder.shop_commerce.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                lp = (LinearLayout.LayoutParams) layout2.getLayoutParams();
                lp.weight = tag[index++];
                weightsum += lp.weight;
                vg.setWeightSum(weightsum);
            }

            convertView = vg;
            convertView.setTag(holder);
        }
        else {
            holder = (DefualtHolder) convertView.getTag();
        }

        Rivalry temp = _data.get(position);

        // The typelogo value names an asset file, and ResMgr turns it into the bitmap shown in the
        // logo slot.
        Bitmap bitmap = ResMgr.getInstance().getBitmapFromAssets(temp.typelogo);

        holder.shop_image.setImageBitmap(bitmap);
        holder.image_ioc.setImageResource(R.drawable.ico_lookup);

        holder.shop_name.setText(temp.shopname);
        holder.shop_belong.setText(temp.company);
        holder.shop_commerce.setText(temp.com);
        // Competitiveness is shown as stored with a percent sign appended, so 35 shows as 35%.
        holder.shop_rivalry.setText(temp.competitiveness + "%");

        holder.image_ioc.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Reads the entry at the position bound when the listener was set. This local
                // shadows the adapter's company field, so the next line needs the qualified
                // RivalryAdapter.this.company.
                String company = _data.get(position).company;
                if (company.equals(RivalryAdapter.this.company)) {
                    // Shop id and type are held as strings and must parse as integers, or
                    // Integer.parseInt throws NumberFormatException.
                    ShopHandler.sendShopInfoRequest(Integer.parseInt(_data.get(position).shopid),
                            Integer.parseInt(_data.get(position).type));
                }

            }
        });

        return convertView;
    }

    public void setData(ArrayList<Rivalry> data) {
        _data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Copies the map's values in its key iteration order and drops the keys, then hands the list
     * to the list overload, which refreshes the view.
     */
    public void setData(Map<String, Rivalry> data) {
        ArrayList<Rivalry> temp = new ArrayList<Rivalry>();
        Set<String> set = data.keySet();
        Iterator<String> it = set.iterator();
        String id = "";
        while (it.hasNext()) {
            id = it.next();
            temp.add(data.get(id));
        }
        setData(temp);
    }

    /**
     * Affects only later taps; no refresh is needed because rows display nothing that depends on
     * this company.
     */
    public void setCompany(String company) {
        this.company = company;
    }

    class DefualtHolder {
        ImageView shop_image;
        ImageView image_ioc;
        TextView shop_name;
        TextView shop_belong;
        TextView shop_commerce;
        TextView shop_rivalry;

    }
}
