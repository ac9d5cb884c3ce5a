package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renronex.imrich.R;
import com.renronex.imrich.utils.Utils;

/**
 * Drop-down list in a PopupWindow, like ComboBox's popup, at most maxRows rows high. A click
 * records the selection, then tells the listener, then closes the list. An outside touch closes it.
 */
public class PopupList extends PopupWindow {

	public interface OnItemListener {
		void itemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private Context _context;
	private ListView _listView;
	private ListAdapter _adapter;
	private OnItemListener _onItemListener;
	private int _maxRows;
	private int _selection = -1;

	public PopupList(Context context) {
		super(context);
		_context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.combobox_listview, null);
		_listView = (ListView) view.findViewById(R.id.id_listview);
		_listView.setBackgroundResource(R.drawable.com_bo_box_below);
		_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_selection = position;
				if (_onItemListener != null) {
					_onItemListener.itemClick(parent, view, position, id);
				}
				dismiss();
			}
		});
		setContentView(view);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void setMaxRows(int maxRows) {
		_maxRows = maxRows;
	}

	public void setAdapter(ListAdapter adapter) {
		_adapter = adapter;
		_listView.setAdapter(adapter);
	}

	public void setOnItemListener(OnItemListener listener) {
		_onItemListener = listener;
	}

	public void setSelection(int position) {
		_selection = position;
		_listView.setSelection(position);
		// Like Spinner.setSelection, the new selection is reported to the listener (the company
		// accounts and tendency tabs load their first date this way).
		if (_onItemListener != null) {
			_onItemListener.itemClick(_listView, null, position, position);
		}
	}

	/** The selected row's item, or null when nothing is selected. */
	public Object getSelectedItem() {
		if (_adapter == null || _selection < 0 || _selection >= _adapter.getCount()) {
			return null;
		}
		return _adapter.getItem(_selection);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Rows of 35 dp, as in ComboBox; more than maxRows rows scroll.
		int rows = _adapter == null ? 0 : _adapter.getCount();
		if (_maxRows > 0 && rows > _maxRows) {
			setHeight(Utils.dip2px(_context, 35) * _maxRows);
		} else {
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		super.showAtLocation(parent, gravity, x, y);
	}
}
