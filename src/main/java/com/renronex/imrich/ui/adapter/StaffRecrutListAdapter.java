/*
 * Feeds a list of recruitable staff into a list view, one row per staff record with photo, name,
 * sex label and a selection checkbox. Selection is stored on the records themselves through
 * isSelect and setSelect, so the checkbox listeners, selectAll, GetselectNum and getSelItems all
 * read and write the same flags. Data arrives through setArrData or setAlData, which replace the
 * backing list and refresh the view; clear also resets the select-all toggle. Column widths can be
 * supplied as an int[4] of weights set as the tag of the parent view before rows are inflated.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.List;

public class StaffRecrutListAdapter extends BaseAdapter {
    protected Context _context;
    protected ArrayList<StaffInfos.tagStaffStageList.tagStaffSData> _data;
    /**
     * Sex labels resolved once from resources; index 0 holds the male label and index 1 the female
     * one, chosen in getView as StaffSex - 1.
     */
    protected String[] _sex;
    protected ItemSelectCallback _itemSelCB;
    /**
     * Advanced by selectAll as (state % 2) + 1, so 0 goes to 1 and after that it alternates 1, 2,
     * 1; clear sets it back to 0.
     */
    protected int _selectState;//0:可以全部选择 1:全部选择 2:全部取消
    /**
     * Count of selected records, recomputed from the flags at the start of each selectAll call.
     */
    protected int _selectNum;

    public StaffRecrutListAdapter(Context context, ItemSelectCallback itemSelCB) {
        this._context = context;
        this._itemSelCB = itemSelCB;
        this._sex = new String[2];
        this._sex[0] = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_man);
        this._sex[1] = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_woman);
    }

    /**
     * Replaces the backing list; the previous list is emptied before the reference is swapped, and
     * null leaves the adapter with zero rows.
     */
    public void setAlData(ArrayList<StaffInfos.tagStaffStageList.tagStaffSData> list) {
        if (this._data != null) {
            this._data.clear();
        }
        this._data = list;
        this.notifyDataSetChanged();
    }

    /**
     * Copies the array into a new ArrayList in the same order; a null array clears the adapter.
     */
    public void setArrData(StaffInfos.tagStaffStageList.tagStaffSData[] list) {
        if (list != null) {
            ArrayList<StaffInfos.tagStaffStageList.tagStaffSData> arrayList = new ArrayList<>(list.length);
            for (StaffInfos.tagStaffStageList.tagStaffSData t : list) {
                arrayList.add(t);
            }
            this.setAlData(arrayList);
        } else {
            this.setAlData(null);
        }
    }

    @Override
    public int getCount() {
        return this._data != null ? this._data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null both when no data is set and when position is out of range, because the
        // index exception is caught.
        Object boj = null;
        try {
            if (this._data == null) {
                boj = null;
            } else {
                boj = this._data.get(position);
            }
        } catch (Exception e) {
            boj = null;
        }

        return boj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefaultHolder holder;
        LinearLayout ll;
        if (convertView == null) {
            holder = new DefaultHolder();
            ll = (LinearLayout) LayoutInflater.from(this._context).inflate(R.layout.staffrecrut_listcell, null, false);
            ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

            holder.photoBgRL = (RelativeLayout) ll.findViewById(R.id.staffListCellPhotoBgRL);
            holder.photoImgV = (ImageView) ll.findViewById(R.id.staffListCellPhotoImgV);
            holder.nameTV = (TextView) ll.findViewById(R.id.staffListCellNameTV);
            holder.sexTV = (TextView) ll.findViewById(R.id.staffListCellUnitTV);
            holder.selRL = (RelativeLayout) ll.findViewById(R.id.staffListCellSelRL);
            holder.selCB = (CheckBox) ll.findViewById(R.id.staffListCellSelCB);
            holder.selCB.setFocusable(false);


            // The parent may carry an int[4] of layout weights for the photo, name, sex and
            // checkbox columns; e.g. {1,3,1,1} sets those weights and a weight sum of 6. Any other
            // tag leaves the inflated layout's weights as they are. This runs only when a row is
            // first inflated, so recycled rows keep the weights they were created with.
            int[] allot = (int[]) parent.getTag();
            int sumWeight = 0;
            if (allot != null && allot.length == 4) {
                LinearLayout.LayoutParams tmpRL = (LinearLayout.LayoutParams) holder.photoBgRL.getLayoutParams();
                tmpRL.weight = allot[0];
                sumWeight += allot[0];

                LinearLayout.LayoutParams tmpRL1 = (LinearLayout.LayoutParams) holder.nameTV.getLayoutParams();
                tmpRL1.weight = allot[1];
                sumWeight += allot[1];

                LinearLayout.LayoutParams tmpRL2 = (LinearLayout.LayoutParams) holder.sexTV.getLayoutParams();
                tmpRL2.weight = allot[2];
                sumWeight += allot[2];

                LinearLayout.LayoutParams tmpRL3 = (LinearLayout.LayoutParams) holder.selRL.getLayoutParams();
                tmpRL3.weight = allot[3];
                sumWeight += allot[3];
                ll.setWeightSum(sumWeight);

            }
            convertView = ll;
            convertView.setTag(holder);
        } else {
            holder = (DefaultHolder) convertView.getTag();
        }

        // A new listener is attached on every bind so that it writes to the record at this row's
        // current position, not the one the recycled view showed before.
        final int index = position;
        holder.selCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            private int idx;

            {
                idx = index;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    _data.get(idx).setSelect(true);

                } else {
                    _data.get(idx).setSelect(false);

                }

                if (_itemSelCB != null) {
                    // The callback gets no payload, only notice that some selection flag changed.
                    _itemSelCB.onSelect(null);
                }
            }
        });

        StaffInfos.tagStaffStageList.tagStaffSData data = _data.get(index);
        if (data != null) {
            holder.photoImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.StaffPhoto));
            holder.nameTV.setText(data.StaffName);
            // StaffSex is used as 1-based: 1 maps to the male label and 2 to the female one.
            holder.sexTV.setText(this._sex[data.StaffSex - 1]);
            // The listener is already attached at this point, so if the recycled box's state
            // differs this call fires it, which writes the same flag back and notifies the
            // callback.
            holder.selCB.setChecked(data.isSelect());
        }
        return convertView;
    }

    //全选
    public void selectAll(int canHire) {
        // Toggles between selecting up to canHire records and clearing all of them. When
        // selecting, only canHire minus the already-selected count more records are flagged, in
        // list order: with canHire 5 and 2 selected, doNum is 3, so the post-decrement test passes
        // at 3, 2 and 1 and breaks at 0 after three new selections. If nothing is left to add, the
        // method returns without notifying, but the state has already moved to 1, so the next call
        // clears.
        if (this._data != null) {
            _selectNum = GetselectNum();
            _selectState = (_selectState % 2) + 1;
            int i;
            if (_selectState == 1) {
                int doNum = canHire - _selectNum;
                if (doNum <= 0) {
                    return;
                }
                for (i=0; i < this._data.size(); i++) {
                    if (!this._data.get(i).isSelect()) {
                        if ((doNum--) <= 0){
                            break;
                        }
                        this._data.get(i).setSelect(true);
                        _selectNum++;
                    }
                }
            } else {
                for (i=0; i < this._data.size(); i++) {
                    this._data.get(i).setSelect(false);
                }
                _selectNum = 0;
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Counts records whose flag is set; its only caller checks that _data is non-null first.
     */
    private int GetselectNum() {
        int num = 0;
        for (int i=0; i < this._data.size(); i++) {
            if (this._data.get(i).isSelect()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Drops the data and resets the toggle so that the next selectAll selects.
     */
    public void clear() {
        this.setArrData(null);
        _selectState = 0;//重置选择
        _selectNum = 0;
    }

    /**
     * Adds a {StaffNewId, StaffName} pair to result for each selected record in list order and
     * returns the count and the ids as count/ids; e.g. selected ids 12 and 30 give "2/12,30". With
     * no data, result is left untouched and "0/" is returned.
     */
    public String getSelItems(List<String[]> result) {
        if (this._data != null) {
            int count = 0;
            StringBuffer ret = new StringBuffer(200);
            ret.setLength(0);
            String[] lsTmp = null;
            for (StaffInfos.tagStaffStageList.tagStaffSData t : this._data) {
                if (t.isSelect()) {
                    lsTmp = new String[2];
                    lsTmp[0] = Integer.toString(t.StaffNewId);
                    lsTmp[1] = t.StaffName;
                    result.add(lsTmp);
                    ret.append(lsTmp[0]+",");
                    ++count;
                }
            }
            // Drops the trailing comma left by the append loop; with nothing selected the string
            // stays empty and the return value is "0/".
            String tmp = ret.toString().trim();
            if(tmp.endsWith(","))
            {
                tmp=tmp.substring(0, tmp.length()-1);
            }


            return (new StringBuilder(String.valueOf(count))).append("/").append(tmp).toString();
        } else {
            return "0/";
        }
    }

    private class DefaultHolder {
        RelativeLayout photoBgRL;
        ImageView photoImgV;
        TextView nameTV;
        TextView sexTV;
        RelativeLayout selRL;
        CheckBox selCB;
    }

    public interface ItemSelectCallback {
        void onSelect(Object selected);
    }


}
