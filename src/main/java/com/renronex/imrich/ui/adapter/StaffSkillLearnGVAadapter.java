/*
 * Shows a grid of learnable entries with checkboxes and keeps the checked set in a SparseArray
 * keyed by entry id. setData flattens the map's values into the row list, and getView binds each
 * row and wires its checkbox. Checks come from user clicks or from an id string given to
 * setCurSelItemStr, which getView applies as rows are drawn. After every change the
 * ShowCostCallback gets the total from getCost, which prices each checked entry from the learn
 * config.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class StaffSkillLearnGVAadapter extends BaseAdapter {
	/**
	 * Prefix joined to an entry id to form the LanguageXmlMgr key for that row's text.
	 */
	private static final String LAN_TAG = "lan_employee_type_tag_skillid";
	/**
	 * Asset folder for row icons, read as this path plus the entry id plus ".jpg".
	 */
	private static final String BIG_ICON = "images/staff/learn_skill/";

	protected Context _context;
	/**
	 * Row values. In each array, element 0 is the entry id (key, icon and text lookup) and element
	 * 1 its level. Arrays shorter than 2 are skipped.
	 */
	protected ArrayList<int[]> _data;
	/**
	 * Checked rows, keyed by element 0 of their array. Because SparseArray keeps keys sorted,
	 * iterating it visits ids in ascending order.
	 */
	protected SparseArray<int[]> _curSel;
	/**
	 * Pending ids from setCurSelItemStr. getView checks rows whose id matches, and any checkbox
	 * click clears this.
	 */
	protected String[] _curSelItemIds;
	protected StaffInfos.tagSkillLearn _skillLearn;
	protected ShowCostCallback _callback;

	public StaffSkillLearnGVAadapter(Context context, ShowCostCallback cb) {
		super();
		this._context = context;
		this._curSel = new SparseArray<int[]>();
		this._callback = cb;
	}

	/**
	 * A null item clears both the rows and the config, so getCount returns 0 and getCost returns
	 * 0.
	 */
	public void setData(StaffInfos.tagSkillLearn skillLearnItem) {
		if (null == skillLearnItem) {
			setArrData(null);
			_skillLearn = null;
			return;
		}
		_skillLearn = skillLearnItem;
		setArrData(skillLearnItem.Skill);
	}

	/**
	 * Clears the previous list in place before adopting the new one, then redraws.
	 */
	private void setAlData(ArrayList<int[]> list) {
		if (_data != null)
			_data.clear();

		_data = list;
		notifyDataSetChanged();
	}

	/**
	 * Row order follows the map's iteration order, and the keys are dropped.
	 */
	private void setArrData(Map<Integer, int[]> list) {
		if (list != null) {
			ArrayList<int[]> arrayList = new ArrayList<int[]>(list.size());
			Iterator<Map.Entry<Integer, int[]>> iter = list.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, int[]> entry = iter.next();
				arrayList.add(entry.getValue());
			}
			setAlData(arrayList);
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
		try {
			return _data == null ? null : _data.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class DefaultHolder {
		ImageView tempImgV1;
		RatingBar levelRB;
		TextView tempTV1;
		TextView tempTV2;
		CheckBox tempCB1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DefaultHolder holder = null;
		final int index = position;
		if (convertView == null) {
			holder = new DefaultHolder();
			RelativeLayout ll = (RelativeLayout) LayoutInflater
					.from(_context)
					.inflate(R.layout.staff_skill_learn_checkbox, null, false);
			holder.tempImgV1 = (ImageView) ll.findViewById(R.id.tempImgV1);
			holder.levelRB = (RatingBar) ll.findViewById(R.id.levelRB);
			holder.tempTV1 = (TextView) ll.findViewById(R.id.tempTV1);
			holder.tempTV2 = (TextView) ll.findViewById(R.id.tempTV2);
			holder.tempCB1 = (CheckBox) ll.findViewById(R.id.tempCB1);
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefaultHolder) convertView.getTag();
		}

		// The listener is rebuilt on every bind, so a recycled view always acts on the position it
		// currently shows.
		holder.tempCB1.setOnClickListener(null);
		holder.tempCB1.setOnClickListener(new View.OnClickListener() {
			private int idx;
			{
				idx = index;
			}

			@Override
			public void onClick(View v) {
				// Dropping the pending id string keeps a later redraw from re-checking a row the
				// user has just unchecked.
				_curSelItemIds = null;
				CheckBox cb = (CheckBox) v;
				if (_data == null || _data.size() <= idx)
					return;
				int[] d = _data.get(idx);

				if (d == null || d.length < 2)
					return;

				if (cb.isChecked()) {
					// A row that is checked and already stored is not replaced.
					if (_curSel.get(d[0]) == null) {
						_curSel.put(d[0], d);
					}
				} else {
					_curSel.remove(d[0]);
				}
				if (null != _callback) {
					_callback.show(getCost());
				}
			}
		});

		int[] data = _data.get(index);
		if (data == null || data.length < 2) {
			return convertView;
		}
		ResMgr res = ResMgr.getInstance();
		holder.tempImgV1.setImageBitmap(res.getBitmapFromAssets(BIG_ICON
				+ data[0] + ".jpg"));
		holder.tempTV1.setText(Integer.toString(data[1]));
		holder.levelRB.setRating(data[1]);
		holder.tempTV2.setText(LanguageXmlMgr.getContent(LAN_TAG + data[0],
				null, null));
		// A pending id both checks the box and stores the row, then reports the cost. The cost is
		// reported again each time such a row is redrawn.
		if (isInCurSelStr(Integer.toString(data[0]))) {
			holder.tempCB1.setChecked(true);
			if (_curSel.get(data[0]) == null) {
				_curSel.put(data[0], data);
			}
			if (null != _callback) {
				_callback.show(getCost());
			}
		} else {
			// Otherwise the box shows the stored state, so recycled views don't keep another row's
			// check.
			holder.tempCB1.setChecked(_curSel.get(data[0]) != null);
		}

		return convertView;

	}

	/**
	 * 获取选中项 id，以逗号分隔
	 */
	public String getCurSelItemStr() {
		// Ids come out in ascending order with a comma between them, for example "3,7". An empty
		// selection gives "".
		StringBuffer ret = new StringBuffer(200);
		ret.setLength(0);
		for (int i = 0; i < _curSel.size(); i++) {
			int[] arrTmp = _curSel.get(_curSel.keyAt(i));
			if (arrTmp != null) {
				ret.append(arrTmp[0] + ",");
			}
		}

		String tmp = ret.toString().trim();
		if (tmp.endsWith(",")) {
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		return tmp;
	}

	/**
	 * 输入格式为 id,id 01,02,03
	 */
	public void setCurSelItemStr(String curSelItemIds) {

		// Ids are later matched by exact string equality with the id's decimal form, without
		// trimming. Null leaves the pending ids as they are.
		if (curSelItemIds != null) {
			_curSelItemIds = curSelItemIds.split(",");
			notifyDataSetChanged();
		}
	}

	private boolean isInCurSelStr(String id) {
		if (_curSelItemIds == null)
			return false;

		for (String tmp : _curSelItemIds) {
			if (id.equals(tmp)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the pending id string, so the next redraw can re-check those rows. Neither clear
	 * method calls notifyDataSetChanged.
	 */
	public void clearCurSel() {
		_curSel.clear();
	}

	public void clearSelect() {
		_curSel.clear();
		_curSelItemIds = null;
	}

	/**
	 * 计算普通花费
	 */
	public int getCost() {

		// Only ids 1 through 10 are summed, in ascending order. The cost of each is
		// Cfg[order][level+1], and a missing entry counts as 0.
		if (_skillLearn == null)
			return 0;
		int ret = 0;

		// New entries take the next free slots after the owned and learned ones. With HaveSkillNum
		// 2 and SkillLearnedCount 1, two unlearned picks get orders 4 and 5.
		int i_empty_order = _skillLearn.HaveSkillNum
				+ _skillLearn.SkillLearnedCount;
		for (int i = 1; i <= 10; i++) {
			int[] arrTmp = _curSel.get(i);
			if (arrTmp == null)
				continue;

			int order;
			if (_skillLearn.SkillLearned == null
					|| _skillLearn.SkillLearned.get(i) == null) {
				// 没有拥有技能取空位置 order
				i_empty_order++;
				order = i_empty_order;
			} else {
				// A learned id reuses its recorded slot: HaveSkillNum 2 with a stored value of 1
				// gives order 3.
				order = _skillLearn.HaveSkillNum
						+ _skillLearn.SkillLearned.get(i);
			}

			// 取等级对应的技能 cost
			int process = arrTmp[1] + 1;

			Map<Integer, Integer> cfg = _skillLearn.Cfg.get(order);

			Integer coin = null;
			if (cfg != null) {
				coin = cfg.get(process);
			}
			ret += coin != null ? coin : 0;

		}
		return ret;
	}

	/**
	 * Called with the new total after every checkbox change and when a pending id is applied.
	 */
	public interface ShowCostCallback {
		public void show(int cost);
	}
}
