/*
 * Adapts a list of reply-message records to ListView rows, each showing the record's text, its
 * time formatted as year-month-day, and a checkbox bound to the record's selection flag. setAlData
 * or setArrData installs the list, and getView reads it by position. The checkbox listener writes
 * the ticked state straight back into the same records, so selectAll and getSelIds work on what
 * the user chose. Column widths can be set by an int array of three weights placed as the parent
 * view's tag.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.MessageReplyListInfo.tagMessageReplyList;
import com.renronex.imrich.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MailReplyListAdapter extends BaseAdapter {

	protected Context _context;
	
	protected ArrayList<tagMessageReplyList> _data;
	
	public MailReplyListAdapter(Context ctx)
	{
		_context = ctx;
	}
	

	@Override
	public int getCount() {
		// Reports zero rows until a list is set, so the list draws nothing before data arrives.
		return null == _data ? 0: _data.size();
	}
	
	@Override
	public Object getItem(final int arg0) {
		try{
			// A position out of range throws inside get, and that exception is swallowed so the
			// method returns null.
			return null == _data? null : _data.get(arg0);
		}
		catch(Exception e)
		{			
		}
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}
	/**
	 * Holds a row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated and not on each rebind.
	 */
	private class DefaultHolder{
		TextView infoTV;
		TextView dateTV;
		CheckBox selectCB;
	}
	
	@Override
	public View getView(final int index, View arg1, ViewGroup arg2) {
		DefaultHolder holder;
		if( null == arg1 ){
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.secretary_mail_reply_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);			
			holder.infoTV = (TextView) ll.findViewById(R.id.receiverAndTitleTV);
			holder.dateTV = (TextView) ll.findViewById(R.id.dateTV);
			holder.selectCB = (CheckBox) ll.findViewById(R.id.mailSelCB);
			// An unfocusable checkbox lets taps on the rest of the row still reach the list's
			// item-click handling.
			holder.selectCB.setFocusable(false);
			int weightSum = 0;//weight总和用于设置LinearLayout的weightSum
			// The tag must be null or an int array, since it is cast without a check; only a
			// length of three is applied. For example, {5,3,1} gives a weightSum of 9, so the text
			// column takes 5/9 of the width.
			int[] bArgs = (int[]) arg2.getTag();
			if(bArgs != null && bArgs.length == 3)
			{
				((LinearLayout.LayoutParams) holder.infoTV.getLayoutParams()).weight = bArgs[0];
				weightSum += bArgs[0];
				((LinearLayout.LayoutParams) holder.dateTV.getLayoutParams()).weight = bArgs[1];
				weightSum += bArgs[1];
				((LinearLayout.LayoutParams) ((ViewGroup)holder.selectCB.getParent()).getLayoutParams()).weight = bArgs[2];
				weightSum += bArgs[2];
				ll.setWeightSum(weightSum);
			}
			arg1 = ll;
			arg1.setTag(holder);
		}
		else{
			holder = (DefaultHolder) arg1.getTag();
		}
		
		 // A new listener replaces the old one on every bind, so a recycled checkbox writes to the
		 // record it now shows rather than the one it showed before.
		 holder.selectCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			private int idx = index;
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					_data.get(idx).setSelect(true);
				}
				else
				{
					_data.get(idx).setSelect(false);
				}
			}
		});
		
		// Assumes _data is non-null, which holds whenever getCount has reported rows.
		tagMessageReplyList data = _data.get(index);
		
		if( null != data)
		{
			holder.infoTV.setText(data.toString());
			holder.dateTV.setText(TimeUtil.getFormatTime(data.getTime(), "yyyy-MM-dd"));
			holder.selectCB.setChecked(data.isSelect());
		}
		
		return arg1;
	}
	
	public void setAlData(final ArrayList<tagMessageReplyList> list)
	{
		// A different previous list is emptied in place, so a caller still holding it sees it
		// become empty.
		if (null != _data && _data != list) {
			_data.clear();
		}
		// Passing the current list again keeps it intact, and passing null leaves the adapter
		// empty.
		_data = list;
		notifyDataSetChanged();
	}

	public ArrayList<tagMessageReplyList> getList()
	{
		// Returns the live list, not a copy.
		return _data;
	}
	
	/**
	 * Copies the array's elements into a new list in the same order; a null array clears the
	 * adapter instead.
	 */
	public void setArrData(final tagMessageReplyList[] list)
	{
		if (null != list) 
		{
			ArrayList<tagMessageReplyList> arrayList = new ArrayList<tagMessageReplyList>(list.length);
			
			for (tagMessageReplyList dt : list) 
			{
				arrayList.add(dt);
			}
			setAlData(arrayList);
		}
		else
		{
			setAlData(null);
		}
	}

	/**
	 * Toggles every item when all items share the first item's state, and otherwise selects them
	 * all. For example, [true,false,true] gives state 2, not 3, so all become true, while
	 * [true,true] gives state 2 of 2, so all become false. An empty list skips both loops.
	 */
	public void selectAll() {
		if(null != _data){
			int state = 0;
			for (int i = 0; i < _data.size(); i++) {
				if(_data.get(0).isSelect() == _data.get(i).isSelect())
				{
					state++;
				}
			}
			for (int i = 0; i < _data.size(); i++) {
				if(state == _data.size()){
					if(_data.get(i).isSelect()){
						_data.get(i).setSelect(false);
					}else{
						_data.get(i).setSelect(true);
					}
				}
				else{
					_data.get(i).setSelect(true);
				}
			}
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 注意：返回String数组前需要判断NULL
	 * 
	 * @return String[]
	 */
	public String[] getSelIds()
	{
		if(null != _data){		
			List<String> selected = new ArrayList<String>();
			for( tagMessageReplyList t : _data )
			{
				if( t.isSelect() )
				{
					// Ids are collected in list order. The result is an empty array when nothing
					// is ticked, and null only when no list has been set.
					selected.add(t.getConid());
				}
			}
			String[] ids = new String[selected.size()];
			return selected.toArray(ids);
		}
		return null;
	}
}
