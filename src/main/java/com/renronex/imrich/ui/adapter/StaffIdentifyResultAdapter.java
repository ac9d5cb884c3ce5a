/*
 * Shows identification results as read-only staff rows, using the same cell layout as the
 * selection list: photo, a name with a savvy line, and three levels, with the checkbox hidden.
 * setMapData turns a map of results into a list and hands it to setAlData, which swaps the list
 * and refreshes. getView binds the entry at each position, inflating a cell and applying column
 * weights from the parent's tag only when no view is reused.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.StaffInfos.tagStaffBaseInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 鉴定结果
 *
 */
public class StaffIdentifyResultAdapter extends BaseAdapter {

	protected ArrayList<tagStaffBaseInfo> _data;
	protected Context _context;
	protected ItemSelectCallback _itemSelCB;

	public StaffIdentifyResultAdapter(Context context, ItemSelectCallback itemSelCB) {
		_context = context;
		_itemSelCB = itemSelCB;
	}

	/**
	 * A different previous list is cleared in place, so a caller still holding it sees it empty.
	 */
	public void setAlData(ArrayList<tagStaffBaseInfo> data) {
		if (_data != null && _data != data) {
			_data.clear();
		}
		_data = data;

		this.notifyDataSetChanged();
	}

	public void setMapData(Map<Integer, tagStaffBaseInfo> data) {
		if (data != null) {
			// Only the values are kept, in the map's own iteration order, and the Integer keys are
			// dropped; a null map leaves no list, and getCount returns 0.
			ArrayList<tagStaffBaseInfo> arr = new ArrayList<tagStaffBaseInfo>(data.size());
			Iterator<Map.Entry<Integer, tagStaffBaseInfo>> iter = data.entrySet().iterator();
			while (iter.hasNext()) {
				 Map.Entry<Integer, tagStaffBaseInfo> entry = iter.next();
				 arr.add(entry.getValue());
			}
			setAlData(arr);
		} else {
			setAlData(null);
		}
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		Object boj = null;

		// Any exception from get, such as an out-of-range position, is caught, so the caller gets
		// null instead of a failure.
		try {
			boj = _data == null ? null : _data.get(position);
		}catch(Exception e){}

		return boj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class DefaultHolder {
		RelativeLayout photoBgRL;
		ImageView photoImgV;
		RelativeLayout nameLL;
		TextView nameTV;
		RelativeLayout powExpLoyRL;
		TextView powExpLoyTV;
		RelativeLayout selRL;
		CheckBox selCB;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefaultHolder holder;
		LinearLayout llayout;

		// A cell is built only when there is no view to reuse; recycled views keep the hidden
		// parts, the hidden checkbox and the weights set here.
		if (convertView == null) {
			holder = new DefaultHolder();

			llayout = (LinearLayout)LayoutInflater.from(_context).
					inflate(R.layout.stafflist_listcell, null, false);
			llayout.setBackgroundResource(R.drawable.pub_list_cell_bg_def);

			holder.photoBgRL = (RelativeLayout)llayout.findViewById(R.id.staffListCellPhotoBgRL);
			holder.photoImgV = (ImageView)llayout.findViewById(R.id.staffListCellPhotoImgV);
			holder.nameLL = (RelativeLayout)llayout.findViewById(R.id.staffListCellNameRL);
			holder.nameTV = (TextView)llayout.findViewById(R.id.staffListCellNameTV);
			holder.powExpLoyRL = (RelativeLayout)llayout.findViewById(R.id.staffListCellUnitRL);
			holder.powExpLoyTV = (TextView)llayout.findViewById(R.id.staffListCellUnitTV);
			//技能不显示
			((TextView)llayout.findViewById(R.id.staffListCellLvtTV)).setVisibility(View.GONE);
			((TableLayout)llayout.findViewById(R.id.staffListCellSkillTL)).setVisibility(View.GONE);

			holder.selRL = (RelativeLayout)llayout.findViewById(R.id.staffListCellSelRL);
			holder.selRL.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.selRL.setMinimumHeight(Utils.dip2px(_context,60));
			holder.selCB = (CheckBox) llayout.findViewById(R.id.staffListCellSelCB);
			holder.selCB.setFocusable(false);
			// The checkbox stays hidden but still takes its space, so the columns keep the same
			// widths as a row with a visible checkbox.
			holder.selCB.setVisibility(View.INVISIBLE);

			//按列表左边高度对比例进行分配
			int[] allot = (int[])parent.getTag();
			// Weights apply only for an int[4] tag on the parent: photo, name (left-aligned),
			// levels, selection; e.g. {2,4,3,1} gives a sum of 10, so the photo takes a fifth of
			// the width.
			if (allot != null && allot.length == 4){
				((LinearLayout.LayoutParams)holder.photoBgRL.getLayoutParams()).weight = allot[0];
				int sumWeight=allot[0];

				((LinearLayout.LayoutParams)holder.nameLL.getLayoutParams()).gravity = Gravity.LEFT;
				((LinearLayout.LayoutParams)holder.nameLL.getLayoutParams()).weight = allot[1];
				sumWeight+= allot[1];

				((LinearLayout.LayoutParams)holder.powExpLoyRL.getLayoutParams()).weight = allot[2];
				sumWeight+= allot[2];

				((LinearLayout.LayoutParams)holder.selRL.getLayoutParams()).weight = allot[3];
				sumWeight+= allot[3];

				llayout.setWeightSum(sumWeight);
			}
			llayout.setTag(holder);

		} else {
			llayout = (LinearLayout)convertView;
			holder = (DefaultHolder) llayout.getTag();
		}

		// A null entry is skipped, so a reused view keeps the photo and text of the row it showed
		// before.
		tagStaffBaseInfo data = _data.get(position);
		if (data != null) {
			holder.photoImgV.setImageBitmap(ResMgr.getInstance()
					.getBitmapFromAssets(data.Photo));
			LinkText.addHtmlLinkSupport(holder.nameTV,
					data.Name + "<br/>" + StaffInfoView.getSavvyStr(data.Savvy, data.Judge), null);
			// E.g. Power 4, Experience 1, Loyalty 6 shows as "LV4  LV1  LV6".
			holder.powExpLoyTV.setText("LV" + data.Power + "  LV" + data.Experience + "  LV" + data.Loyalty);
		}

		return llayout;
	}

	/**
	 * Same single-method shape as the selection list's callback.
	 */
	public interface ItemSelectCallback {
		void onSelect(Object arg);
	}
}
