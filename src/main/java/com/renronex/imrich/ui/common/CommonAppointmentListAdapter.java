/*
 * Backs a list of staff rows, each showing a photo, name, level, up to ten skill icons and a
 * checkbox, with a single selected row. Selection lives in _checkPosition: setData picks the first
 * enabled row, and a checkbox click moves it and triggers a rebind. A row is enabled only when it
 * isn't the staff id given to setCheckLimit and, if the fit limit is on, its Fit is nonzero. Call
 * setCheckLimit before setData, because the initial pick depends on it. Tapping a row's skill area
 * opens a skill tip popup.
 */
package com.renronex.imrich.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.StaffListInfo.tagStaffData;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.components.TileLayout;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.staff.StaffSkillsTipView;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.List;

public class CommonAppointmentListAdapter extends BaseAdapter {

    private Context _context;
    private List<tagStaffData> _data;

    private int _defaultId;
    private boolean _isLimitCheckedByFit;

    /**
     * Index of the selected row, or -1 after clear; getCheckItem returns null for -1 because
     * getItem range-checks.
     */
    private int _checkPosition;

    private OnClickListener _checkBoxClickListener = new OnClickListener() {
        public void onClick(View v) {
            // The tag is the row position stored by getView, so parsing its text gives the index
            // to select.
            int position = Integer.parseInt(v.getTag().toString());
            setCheckPosition(position);
        }
    };

    private OnClickListener _skillsClickListener = new OnClickListener() {
        public void onClick(View v) {
            // The tag is the row's staff record set in getView; the early return below keeps a
            // second tip popup from opening while one is already showing.
            tagStaffData data = (tagStaffData) v.getTag();

            if (PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_SKILL_TIP)) {
                return;
            }

            // The popup opens only when the record has at least one skill entry.
            if (data != null && data.Skill != null && data.Skill.size() > 0) {
                PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_SKILL_TIP,
                        StaffSkillsTipView.class, data, Global.panelWidth, Global.panelHeight,
                        0, true, true, false);
            }
        }
    };

    public CommonAppointmentListAdapter(Context context) {
        _context = context;
    }

    /**
     * Only stores the limits; it doesn't refresh rows or recompute the selection, so it must run
     * before setData to affect the initial pick.
     */
    public void setCheckLimit(int meStaffId, boolean isLimitCheckedByFit) {
        _defaultId = meStaffId;
        _isLimitCheckedByFit = isLimitCheckedByFit;
    }

    public int getEnableCount() {
        int count = 0;
        int size = getCount();

        for (int i = 0; i < size; i++) {
            if (getItemEnable(i))
                count++;
        }
        return count;
    }

    /**
     * For example, a row with Fit 0 is disabled when the fit limit is on, and a row whose StaffId
     * equals the id from setCheckLimit is disabled whatever its Fit.
     */
    public boolean getItemEnable(int position) {
        tagStaffData item = getItem(position);

        if (item == null) {
            return false;
        }

        if (item.Fit == 0 && _isLimitCheckedByFit) {
            return false;
        }

        if (item.StaffId == _defaultId) {
            return false;
        }
        return true;
    }

    public tagStaffData getCheckItem() {
        return getItem(_checkPosition);
    }

    public int getCheckPosition() {
        return _checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this._checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    /**
     * Doesn't notify the list view, so the caller must refresh or set new data.
     */
    public void clear() {
        _data = null;
        _checkPosition = -1;
    }

    /**
     * Passing the same list instance again is ignored. If row 0 is disabled and row 1 is enabled,
     * the selection becomes 1. If no row is enabled, _checkPosition keeps its previous value and
     * the view is invalidated.
     */
    public void setData(List<tagStaffData> data) {
        if (data == null || _data == data)
            return;

        _data = data;

        int size = _data.size();

        for (int i = 0; i < size; i++) {
            if (getItemEnable(i)) {
                setCheckPosition(i);

                return;
            }
        }

        notifyDataSetInvalidated();
    }

    /**
     * Adds into the list given to setData, so that list must accept additions; nothing happens
     * before setData. The selection index is left unchanged.
     */
    public void appendData(List<tagStaffData> data) {
        if (_data == null || data == null)
            return;

        _data.addAll(data);

        notifyDataSetChanged();
    }

    public int getCount() {

        int ret = 0;

        if (null != _data) {
            ret = _data.size();
        }

        return ret;
    }

    public tagStaffData getItem(int position) {
        tagStaffData ret = null;

        // Out-of-range positions, including -1, give null rather than throwing.
        if (_data != null && position >= 0 && position < _data.size()) {
            ret = _data.get(position);
        }

        return ret;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(_context);
            convertView = inflater.inflate(R.layout.common_appointment_list_items, parent, false);

            holder = new Holder();
            convertView.setTag(holder);

            holder.logoImageView = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.textView1);
            holder.levelTextView = (TextView) convertView.findViewById(R.id.textView2);
            holder.skillsContainer = (TileLayout) convertView.findViewById(R.id.tileLayout1);
            holder.skillsContainer.setOnClickListener(_skillsClickListener);

            // A fixed ten slots, found by the resource names imRichSkill1 to imRichSkill10.
            holder.skills = new ImRichSkill[10];

            for (int i = 0; i < 10; i++) {
                int id = ResourcesUtils.getId(R.id.class, "imRichSkill" + (i + 1));
                holder.skills[i] = (ImRichSkill) convertView.findViewById(id);
            }

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            holder.checkBox.setOnClickListener(_checkBoxClickListener);
        } else {
            holder = (Holder) convertView.getTag();
        }

        tagStaffData data = getItem(position);

        if (data != null) {
            holder.logoImageView
                    .setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(data.Photo));
            holder.nameTextView.setText(data.Name);
            holder.levelTextView.setText("LV" + String.valueOf(data.Level));

            holder.skillsContainer.setTag(data);

            int index = 0;

            // 设置技能图片
            if (data.Skill != null) {
                // Skill keys "1" to "15" are checked in order. Each present key fills the next
                // free slot, using element 0 as the icon asset name and element 1 as the level
                // text.
                for (int i = 1; i <= 15; i++) {
                    String key = String.valueOf(i);

                    if (data.Skill.get(key) == null) {
                        continue;
                    }

                    ImRichSkill skill = holder.skills[index++];
                    Drawable icon = ResMgr.getInstance()
                            .getDrawableFromAssets(data.Skill.get(key)[0]);
                    skill.setSkillState(icon, 2);

                    // 设置技能等级
                    skill.setText(String.valueOf(data.Skill.get(key)[1]));
                }
            }

            // Views are recycled, so slots left over from a previous row's skills are reset to an
            // empty state 1 here.
            for (int i = index; i < 10; i++) {
                ImRichSkill skill = holder.skills[i];
                skill.setSkillState(null, 1);
                skill.setText(null);
            }

            // Lets the checkbox listener know which row was clicked.
            holder.checkBox.setTag(position);

            if (getItemEnable(position)) {
                holder.checkBox.setEnabled(true);
            } else {
                holder.checkBox.setEnabled(false);
            }

            // Because setCheckPosition triggers a rebind, only the selected row ends up checked.
            if (position == getCheckPosition()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        return convertView;
    }

    class Holder {
        public ImageView logoImageView;
        public TextView nameTextView;
        public TextView levelTextView;
        public TileLayout skillsContainer;
        public CheckBox checkBox;
        public ImRichSkill[] skills;
    }
}
