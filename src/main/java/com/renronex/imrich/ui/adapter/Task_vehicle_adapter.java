/*
 * Shows vehicles as image tiles with a title and marks one tile with a selected frame. The
 * constructor converts 100 dip to pixels once, and getView applies that as each tile image's
 * minimum width and height. setData accepts a list or an array, and setCurPos moves the selected
 * frame and redraws.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.task.TaskCarList;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

public class Task_vehicle_adapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<TaskCarList.TaskCarItem> _data = null;
	/**
	 * The framed tile. It starts at 0, so the first tile is framed before setCurPos is called.
	 */
	private int curPos = 0;
    private int _w100;
    private int _h100;
	public Task_vehicle_adapter(Context context) {
		super();
		this.context = context;
        // Both sizes are converted from 100 dip using the context's display, so tiles keep the
        // same physical size across screen densities.
        _w100 = Utils.dip2px(context, 100.0F);
        _h100 = Utils.dip2px(context, 100.0F);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DefualtHolder holder = null;
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.task_vehicle_item, null);
			holder.task_image = (ImageView) ll
					.findViewById(R.id.task_vehicle_item1_img);
            // Minimum size is set once at inflation and stays with the view when it is reused.
            holder.task_image.setMinimumWidth(_w100);
            holder.task_image.setMinimumHeight(_h100);
			holder.task_title = (TextView) ll
					.findViewById(R.id.task_vehicle_item1_text);
			holder.task_vehicle_item_bg = (RelativeLayout) ll
					.findViewById(R.id.task_vehicle_item_bg);
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
		TaskCarList.TaskCarItem info = _data
				.get(position);
        // The logo is drawn as the image view's background, not its source image.
        DrawableUtils.setImageViewBackground(holder.task_image,info.getLogo(),0);

		holder.task_title.setText(info.getTitle());
		// Every bind sets one of the two frames, so a reused tile never keeps a stale selection.
		if (this.curPos == position) {
			holder.task_vehicle_item_bg
					.setBackgroundResource(R.drawable.car_periphery_selected);
		} else {
			holder.task_vehicle_item_bg
					.setBackgroundResource(R.drawable.car_periphery_defualt);
		}
		return convertView;
	}

	public void setData(ArrayList<TaskCarList.TaskCarItem> list) {
		this._data = list;
		this.notifyDataSetChanged();
	}

	public void setCurPos(int pos) {
		this.curPos = pos;
		this.notifyDataSetChanged();
	}

	public ArrayList<TaskCarList.TaskCarItem> getData() {
		return _data;
	}

	/**
	 * Copies the array in order, and then the list overload redraws.
	 */
	public void setData(TaskCarList.TaskCarItem[] list) {
		ArrayList<TaskCarList.TaskCarItem> array = new ArrayList<TaskCarList.TaskCarItem>();
		for (TaskCarList.TaskCarItem taskCarItem : list) {
			array.add(taskCarItem);
		}
		setData(array);
	}

	class DefualtHolder {
		ImageView task_image;
		TextView task_title;
		RelativeLayout task_vehicle_item_bg;
	}
}
