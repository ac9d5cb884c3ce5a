/*
 * Lists tasks with a title and an icon, and highlights one position. setData fills the rows from a
 * list or an array, and setCurSelPos moves the highlight and redraws. getView swaps the cell
 * background between the selected and default drawables based on _curSelPos.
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
import com.renronex.imrich.info.task.TaskInfo;

import java.util.ArrayList;

public class TaskAdapter extends BaseAdapter {
	ArrayList<TaskInfo> _data;
	/**
	 * The highlighted row. It starts at 0, so the first row is highlighted until setCurSelPos is
	 * called.
	 */
	int _curSelPos;

	Context context;

	public TaskAdapter(Context context) {
		super();
		this.context = context;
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

	/**
	 * Holds the most recently inflated row layout and is overwritten on each inflation.
	 */
	LinearLayout rl = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefualtHolder holder = null;

		if (convertView == null) {
			holder = new DefualtHolder();
			rl = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.task_main_item, null);

			// This background is replaced below on every bind by the selected or default cell
			// drawable.
			rl.setBackgroundResource(R.drawable.pub_list_drawable);

			holder.task_title = (TextView) rl.findViewById(R.id.task_title_text);

			holder.task_image = (ImageView) rl.findViewById(R.id.task_ioc_img);

			convertView = rl;
			convertView.setTag(holder);

		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
		TaskInfo task = _data.get(position);
		holder.task_title.setText(task.getTitle());
		holder.task_image.setImageResource(task.getResid());

		// Each bind resets the background, so recycled rows don't keep another row's highlight.
		if (_curSelPos == position) {
			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
		} else {

			convertView.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
		}
		return convertView;
	}

	/**
	 * 设置数据
	 */
	public void setData(ArrayList<TaskInfo> list) {
		this._data = list;
		notifyDataSetChanged();
	}

	public ArrayList<TaskInfo> getList() {
		return _data;
	}

	/**
	 * Copies the array in order into a new list, and then the list overload redraws.
	 */
	public void setData(TaskInfo[] list) {
		ArrayList<TaskInfo> arrayList = new ArrayList<TaskInfo>(list.length);

		for (TaskInfo t : list) {
			arrayList.add(t);
		}
		setData(arrayList);
	}

	public void setCurSelPos(int _curSelPos) {
		this._curSelPos = _curSelPos;
		this.notifyDataSetChanged();
	}

	public int getCurSelPos() {
		return _curSelPos;
	}

	class DefualtHolder {

		ImageView task_image;
		TextView task_title;
	}

}
