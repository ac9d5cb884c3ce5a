/*
 * Feeds staff records into an Android list, one row per record, and tracks which records the user
 * has checked. getView inflates or reuses a row, caches its child views in a holder and sets
 * column weights from an int array stored in the parent's tag. bindData then fills the row
 * according to the action type given at construction. The action type also decides which records
 * may be selected (canSelect) and shown as selectable (checkShow). Selection lives on each record,
 * is changed by the row checkboxes and by selectAll, and is read back through getSelIds,
 * canDismiss and the optional count label.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.info.StaffListInfo.tagStaffData;
import com.renronex.imrich.ui.components.ImRichSkill;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.ui.staff.StaffSkillsTipView;

import java.util.ArrayList;
import java.util.List;

public class StaffListAdapter extends BaseAdapter {
	protected Context _context;
	protected ArrayList<tagStaffData> _data;
	/**
	 * _actionType picks the display and selection mode; _maxExeNum is the cap used by selectAll;
	 * _selectState alternates between 1 and 2; _curSelGroup matters only in canDismiss, where -1
	 * is tested.
	 */
	protected int _actionType, _maxExeNum = 0, _selectState, _curSelGroup;
	/**
	 * Optional label showing how many records are selected; every use checks it for null.
	 */
	private TextView _infoTV;

	public final static int SCHOOL_ACTION = 21;

	/**
	 * Expects exactly three strings: icon asset name, numeric level and a flag where "1" gives
	 * skill state 3 and anything else gives 2. Arrays of any other length leave the view
	 * untouched. The level goes through parseInt, so "05" shows as "5" and a non-number throws.
	 */
	public static void createSkillTipS(ImRichSkill tv, String[] os) {
		if (tv != null && os != null) {
			if (os.length == 3) {
				tv.setVisibility(View.VISIBLE);
				Drawable dra = ResMgr.getInstance().getDrawableFromAssets(os[0]);
				tv.setSkillState(dra, os[2].equals("1") ? 3 : 2);
				int tmp = Integer.parseInt(os[1]);
				tv.setText(Integer.toString(tmp));
			}
		}
	}

	/**
	 * Jobs 2 and 3 pass the manager level through; jobs 4, 11 and SCHOOL_ACTION pass 0; any other
	 * job is looked up as the key "state" plus the job number.
	 */
	public static String showEmpJob(int job, int index, int managerLV, String[] array) {
		String str = "";
		if (job == 2) {
			str = getJobNameStr(job, index, managerLV, array);
		} else if (job == 3) {
			str = getJobNameStr(job, index, managerLV, array);
		} else if (job == 4) {
			str = getJobNameStr(job, index, 0, array);
		} else if (job == 11) {
			str = getJobNameStr(job, index, 0, array);
		} else if (job == SCHOOL_ACTION) {
			str = getJobNameStr(job, index, 0, array);
		} else {
			String[] arrStr = new String[1];
			arrStr[0] = "state" + job;
			str = LanguageXmlMgr.getContent("lan_employee_type_tag", arrStr, null);
		}
		return str;
	}

	/**
	 * Splits index into a group of ten and a position within it. Example: 23 gives ceil(2.3)=3, so
	 * key "ManagerLevel3" with position 3; 30 gives group 3 and remainder 0, which becomes
	 * position 10.
	 */
	public static String getUnitName(int index, int managerLV) {
		int sBM = (int) Math.ceil((double) index / 10.0);

		String sBMI = "";
		String[] arrStr3 = new String[1];
		arrStr3[0] = "sBM" + managerLV;
		sBMI = LanguageXmlMgr.getContent("lan_employee_type_tag", arrStr3, null);

		int sBL = index % 10;
		if (sBL == 0) {
			sBL = 10;
		}
		String sBI = "ManagerLevel" + sBM;
		String[] a1 = { "" + sBL, "" + sBMI };
		return LanguageXmlMgr.getContent("lan_employee_type_tag", new String[] { sBI }, a1);
	}

	/**
	 * Jobs 2 and 4 need an array of at least two elements: array[0] completes the language key and
	 * array[1] becomes the first line. Jobs not handled here return an empty string.
	 */
	public static String getJobNameStr(int job, int index, int managerLV, String[] array) {
		String str = "";
		if (job == 2) {
			str = array[1] + "\n" + LanguageXmlMgr.getContent("language_type_tag_shop" + array[0], null, null);
		} else if (job == 3) {
			str = getUnitName(index, managerLV);
		} else if (job == 11) {
			str = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_ship);
		} else if (job == 4) {
			str = array[1] + "\n" + LanguageXmlMgr.getContent("language_type_tag_build" + array[0], null, null);
		} else if (job == SCHOOL_ACTION) {
			str = ResMgr.getInstance().getString(R.string.language_type_tag_businessSchool2);
		}
		return str;
	}

	/**
	 * Shows a count of zero, then clear() resets the selection toggle and drops any data.
	 */
	public StaffListAdapter(Context context, int actionType, TextView tv) {
		_context = context;
		_actionType = actionType;
		_infoTV = tv;
		if (_infoTV != null) {
			StringBuffer sb = new StringBuffer(100);
			sb.append(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum));
			sb.append("0");
			sb.append(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people));
			_infoTV.setText(sb.toString());
		}
		clear();
	}

	public StaffListAdapter(Context context, int actionType) {
		this(context, actionType, null);
	}

	/**
	 * With existing data and a non-null argument the records are appended, not replaced. Otherwise
	 * the old list is emptied and the caller's list object itself becomes _data, so null leaves
	 * the adapter empty.
	 */
	public void setAlData(ArrayList<tagStaffData> arr) {
		if (_data != null && arr != null) {
			_data.addAll(arr);
		} else {
			if (_data != null) {
				_data.clear();
			}
			_data = arr;
		}
		notifyDataSetChanged();
	}

	/**
	 * Copies the array into a new list and returns the total size after appending. Example: 5 held
	 * plus 3 given returns 8.
	 */
	public int setArrData(tagStaffData[] arr) {
		if (arr != null) {
			ArrayList<tagStaffData> tmpArr = new ArrayList<tagStaffData>(arr.length);
			for (tagStaffData tmp : arr) {
				tmpArr.add(tmp);
			}
			setAlData(tmpArr);
			return _data != null ? _data.size() : 0;
		} else {
			setAlData(null);
		}
		return 0;
	}

	/**
	 * In modes 3 to 6 only records below level 10 count as shown, and a null record is not. Every
	 * other mode accepts everything.
	 */
	public boolean checkShow(tagStaffData sd) {
		boolean flag = false;
		switch (_actionType) {
		case 3:
		case 4:
		case 5:
		case 6:

			if (sd != null && sd.Level < 10) {
				flag = true;
			}

			break;
		default:
			flag = true;
			break;
		}
		return flag;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	/**
	 * An out-of-range position is caught and yields null instead of throwing.
	 */
	@Override
	public Object getItem(int position) {
		Object ret = null;
		try {
			if (_data == null) {
				ret = null;
			} else {
				ret = _data.get(position);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		DefaultHolder holder = null;
		if (view == null) {
			holder = new DefaultHolder();
			LinearLayout cell = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.stafflist_listcell, null, false);
			cell.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.photoBgRL = (RelativeLayout) cell.findViewById(R.id.staffListCellPhotoBgRL);
			holder.photoImgV = (ImageView) cell.findViewById(R.id.staffListCellPhotoImgV);
			holder.nameLL = (RelativeLayout) cell.findViewById(R.id.staffListCellNameRL);
			holder.nameTV = (TextView) cell.findViewById(R.id.staffListCellNameTV);
			holder.lvtTV = (TextView) cell.findViewById(R.id.staffListCellLvtTV);
			holder.ulIV = (ImageView) cell.findViewById(R.id.staffListCellUplevelIV);
			holder.unitRL = (RelativeLayout) cell.findViewById(R.id.staffListCellUnitRL);
			holder.unitTV = (TextView) cell.findViewById(R.id.staffListCellUnitTV);

			// Allows two lines because job text for jobs 2 and 4 contains a newline.
			holder.unitTV.setSingleLine(false);
			holder.expRL = (RelativeLayout) cell.findViewById(R.id.staffListCellExpRL);
			holder.expTV = (TextView) cell.findViewById(R.id.staffListCellExpTV);
			holder.skillTL = (TableLayout) cell.findViewById(R.id.staffListCellSkillTL);
			// Skill slots are gathered from the first table row, then the second; fillSkill fills
			// them by that index order.
			TableRow tableRow = (TableRow) holder.skillTL.findViewById(R.id.staffListCellSkillTR1);
			holder.STLListener = new SkillTLTouchListener();
			holder.shkillTVS = new ArrayList<ImRichSkill>();
			int i;
			for (i = 0; i < tableRow.getChildCount(); i++) {
				holder.shkillTVS.add((ImRichSkill) tableRow.getChildAt(i));
			}
			tableRow = (TableRow) holder.skillTL.findViewById(R.id.staffListCellSkillTR2);
			for (i = 0; i < tableRow.getChildCount(); i++) {
				holder.shkillTVS.add((ImRichSkill) tableRow.getChildAt(i));
			}
			holder.selRL = (RelativeLayout) cell.findViewById(R.id.staffListCellSelRL);
			holder.selCB = (CheckBox) cell.findViewById(R.id.staffListCellSelCB);
			holder.selCB.setFocusable(false);
			// The parent's tag should hold five weights. Anything else leaves the layout weights
			// as inflated and gives a sum of 0.
			int[] allot = (int[]) parent.getTag();
			int sum = resetChildWidth(holder, allot);
			cell.setWeightSum(sum);
			view = cell;
			view.setTag(holder);
		} else {
			holder = (DefaultHolder) view.getTag();
		}

		// A new listener is attached on every bind, capturing this position, so a recycled row
		// updates the record it now shows and refreshes the count label.
		holder.selCB.setOnClickListener(new View.OnClickListener() {
			private int idx = index;

			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					_data.get(idx).setSelect(true);
					showInfo();
				} else {
					_data.get(idx).setSelect(false);
					showInfo();
				}
			}
		});
		bindData(holder, index);
		return view;
	}

	/**
	 * Skills with numeric keys up to 10 take slots first, in the map's iteration order; higher
	 * keys are held back and fill the remaining slots afterwards. Once every slot is used, later
	 * keys are neither placed nor held back. Slots left unfilled keep the blank state bindData
	 * gave them.
	 */
	public void fillSkill(List<ImRichSkill> tvs, StaffListInfo.tagStaffData tsd) {
		List<String[]> _forSort = null;
		if (tsd.Skill != null) {
			int i = 0;
			_forSort = new ArrayList<String[]>(11);
			for (String key : tsd.Skill.keySet()) {
				if (i < tvs.size()) {
					String[] skill = tsd.Skill.get(key);
					// 技能编号不大于10的先显示
					if (Integer.parseInt(key) <= 10) {
						ImRichSkill tvTmp = tvs.get(i);
						createSkillTipS(tvTmp, skill);
						i++;
					} else {
						_forSort.add(skill);
					}
				}
			}
			// 显示其余技能
			for (String[] sortedSkill : _forSort) {
				if (i < tvs.size()) {
					ImRichSkill tvTmp = tvs.get(i);
					createSkillTipS(tvTmp, sortedSkill);
					i++;
				}
			}
		}
	}

	/**
	 * The count is also stored as the label's tag so other code can read the number without
	 * parsing text. Nothing happens while the label is hidden.
	 */
	private void showInfo() {
		if (_infoTV != null && _infoTV.getVisibility() == View.VISIBLE) {
			int curNum = nowSelectedNum();
			curNum = curNum < 0 ? 0 : curNum;
			_infoTV.setTag(curNum);

			StringBuffer sb = new StringBuffer(100);
			sb.append(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum));
			sb.append(Integer.toString(curNum));
			sb.append(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people));
			_infoTV.setText(sb.toString());
		}

	}

	/**
	 * The experience column is hidden for every row. The five weights apply in order to photo,
	 * name, unit, skill and select columns, and their sum becomes the row's weight sum.
	 */
	private int resetChildWidth(DefaultHolder holder, int[] allot) {
		int sumWeight = 0;
		holder.expRL.setVisibility(View.GONE);
		holder.expTV.setText("");
		int i = _actionType;
		if (allot == null || allot.length != 5) {
		} else {
			((LinearLayout.LayoutParams) holder.photoBgRL.getLayoutParams()).weight = allot[0];
			sumWeight += allot[0];
			((LinearLayout.LayoutParams) holder.nameLL.getLayoutParams()).weight = allot[1];
			sumWeight += allot[1];
			((LinearLayout.LayoutParams) holder.unitRL.getLayoutParams()).weight = allot[2];
			sumWeight += allot[2];
			((LinearLayout.LayoutParams) holder.skillTL.getLayoutParams()).weight = allot[3];
			sumWeight += allot[3];
			((LinearLayout.LayoutParams) holder.selRL.getLayoutParams()).weight = allot[4];
			sumWeight += allot[4];
		}
		return sumWeight;
	}

	/**
	 * The upgrade icon needs Level below all three of Experience, Loyalty and Power; mode 3 of
	 * canSelect uses the same test.
	 */
	private boolean canJinxiu(StaffListInfo.tagStaffData model) {
		return (model.Level < model.Experience && model.Level < model.Loyalty && model.Level < model.Power);
	}

	/**
	 * 处理数据绑定
	 * 
	 * @param holder
	 * @param idx
	 */
	private void bindData(DefaultHolder holder, int idx) {
		// Skill slots are blanked first so a recycled row never keeps the previous record's
		// skills, even when data is null.
		StaffListInfo.tagStaffData data = _data.get(idx);

		for (int i = 0; i < holder.shkillTVS.size(); i++) {
			ImRichSkill tmp = holder.shkillTVS.get(i);
			tmp.setSkillState(null, 1);
			tmp.setText("");
		}
		if (data != null) {
			switch (_actionType) {

			// Modes 0 and 3 show the job text. Unit must have at least one element, and a
			// non-empty Unit[0] must parse as the manager level.
			case 0:
			case 3:
				int managerLV = 0;
				if (data.Unit[0].length() > 0) {
					managerLV = Integer.parseInt(data.Unit[0]);
				}
				String util = showEmpJob(data.Job, data.JobLevel, managerLV, data.Unit);
				holder.unitTV.setText(util);
				break;
			case 4:
				String power = "LV" + data.Power;
				holder.unitTV.setText(power);
				break;
			case 5:
				String loy = "LV" + data.Loyalty;
				holder.unitTV.setText(loy);
				break;
			case 6:
				String exp = "LV" + data.Experience;
				holder.unitTV.setText(exp);
				break;
			default:
				break;
			}
			holder.photoImgV.setImageBitmap(ResMgr.getInstance().getBitmapFromAssets(data.Photo));
			holder.nameTV.setText(Html.fromHtml(StaffInfoView.getColorName(data.Savvy, data.Name)));
			holder.lvtTV.setText("LV" + data.Level);
			// Re-enabled first because a recycled checkbox may have been disabled for an earlier
			// record.
			holder.selCB.setEnabled(true);
			if (canSelect(data) && checkShow(data)) {
				holder.selCB.setChecked(data.isSelect());
			} else {
				holder.selCB.setChecked(false);
				holder.selCB.setEnabled(false);
			}
			fillSkill(holder.shkillTVS, data);
			if (canJinxiu(data)) {
				holder.ulIV.setVisibility(View.VISIBLE);
				holder.ulIV.setBackgroundResource(R.drawable.charts_ico_rise);
			} else {
				holder.ulIV.setVisibility(View.GONE);
				holder.ulIV.setBackgroundDrawable(null);
			}
			// The holder's single touch listener is pointed at the record now bound to the row.
			holder.STLListener.setData(data);
			holder.skillTL.setOnTouchListener(holder.STLListener);
		}
	}

	/**
	 * Each call toggles between select (state 2) and deselect (state 1), touching only records
	 * canSelect allows. A maxExeNum of 0 means the list size. Outside mode 0 selection stops at
	 * the cap. Example: cap 3 with 1 already selected leaves room for 2, so the loop breaks after
	 * two more new selections. If the cap is already full, the state still flips but nothing
	 * changes, so the next call deselects.
	 */
	public void selectAll(int maxExeNum) {
		if (_data == null) {
			return;
		}
		_maxExeNum = maxExeNum == 0 ? _data.size() : maxExeNum;
		int nowNum = nowSelectedNum();
		int canSelectNum = _maxExeNum - nowNum;
		_selectState = _selectState % 2 + 1;
		if (_selectState == 2 && canSelectNum <= 0 && _actionType != 0) {
			return;
		}
		for (int i = 0; i < _data.size(); i++) {
			if (canSelect(_data.get(i))) {
				if (_selectState == 2 && !_data.get(i).isSelect()) {
					canSelectNum--;
				}
				_data.get(i).setSelect(_selectState == 2 ? true : false);
				if (canSelectNum <= 0 && _actionType != 0 && _selectState == 2) {
					break;
				}
			}
		}
		notifyDataSetChanged();
		showInfo();
	}

	/**
	 * Requires _data to be non-null; callers reach it only after data is set.
	 */
	protected int nowSelectedNum() {
		int num = 0;
		for (int i = 0; i < _data.size(); i++) {
			if (_data.get(i).isSelect()) {
				num++;
			}
		}
		return num;
	}

	public void setCurSelGroup(int group) {
		_curSelGroup = group;
	}

	/**
	 * Mode 0 and unlisted modes allow any record. Mode 3 needs Level below all three attributes.
	 * Modes 4 to 6 need the matching underscore field to be non-zero. A null record is never
	 * selectable.
	 */
	private boolean canSelect(tagStaffData item) {
		boolean result = false;
		if (item != null) {
			switch (_actionType) {
			case 0:
				result = true;
				break;
			case 3:
				result = (item.Level < item.Experience && item.Level < item.Loyalty && item.Level < item.Power);

				break;
			case 4:
				if (item.Power_ != 0)
					result = true;
				break;
			case 5:
				if (item.Loyalty_ != 0)
					result = true;
				break;
			case 6:
				if (item.Experience_ != 0)
					result = true;
				break;
			default:
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Resetting the toggle to 1 makes the next selectAll select.
	 */
	public void clear() {
		_maxExeNum = 0;
		_selectState = 1;
		setArrData(null);
	}

	/**
	 * Only when _curSelGroup is -1 can a record block the result: then each selected record needs
	 * CanDisMiss equal to 1. A null or empty list returns true.
	 */
	public boolean canDismiss() {
		boolean ret = true;
		if (_data == null) {
			return ret;
		}
		for (tagStaffData t : _data) {
			if (t.isSelect() && _curSelGroup == -1) {
				if (t.CanDisMiss == 1) {
				} else {
					ret = false;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the count and a comma-joined id list, for example "2/7,9" for ids 7 and 9. A null or
	 * empty list, or no selection, returns "0/".
	 */
	public String getSelIds() {
		if (_data == null || _data.size() == 0) {
			return "0/";
		}
		int count = 0;
		StringBuffer ret = new StringBuffer(200);
		ret.setLength(0);
		for (tagStaffData t : _data) {
			if (t.isSelect()) {
				count++;
				ret.append(t.StaffId + ",");
			}
		}
		String tmp = ret.toString().trim();
		if (tmp.endsWith(",")) {
			tmp = tmp.substring(0, tmp.length() - 1);
		}
		return count + "/" + tmp;
	}

	/**
	 * Holds one row's child views so a reused row skips repeated findViewById lookups.
	 */
	private class DefaultHolder {
		RelativeLayout photoBgRL, nameLL, unitRL, expRL, selRL;
		ImageView photoImgV, ulIV;
		TextView lvtTV, nameTV, unitTV, expTV;
		List<ImRichSkill> shkillTVS;
		TableLayout skillTL;
		CheckBox selCB;
		SkillTLTouchListener STLListener;
	}

	/**
	 * Opens the screen-sized skill tip for the bound record and consumes the touch. It does
	 * nothing if the tip is already showing or the record has no skills.
	 */
	public class SkillTLTouchListener implements View.OnTouchListener {
		private StaffListInfo.tagStaffData _data;

		public void setData(StaffListInfo.tagStaffData data) {
			_data = data;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean ret = false;
			if (PopupViewMgr.getInstance().isShowing(ViewKeys.VK_STAFF_SKILL_TIP)) {
				ret = false;
			} else if (_data == null || _data.Skill == null || _data.Skill.size() <= 0) {
				ret = false;
			} else {
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_SKILL_TIP, StaffSkillsTipView.class, _data, Global.screenWidth, Global.screenHeight, 0, true, true, false);
				ret = true;
			}
			return ret;
		}
	}
}
