/*
 * Backs a list of shops that shows a name, a people count, a cognize column and a selection
 * checkbox, built from a map or a list of ShopListData. Rows are inflated once and then reused
 * through a holder, and their column weights come from an int array stored in the parent's tag.
 * Selection lives on each ShopListData. The row checkbox, selectAll, selectItem and the
 * select-by-id methods change it, and getSelItems reads it back. sortByTytleIdx sorts the list in
 * place with a comparator driven by the shared _idx and _orderType fields.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.process.ProcessPropagandaInfo;
import com.renronex.imrich.info.process.ProcessPropagandaInfo.ShopListData;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProcessPropagandaListAdapter extends BaseAdapter
{
	protected Context _context;
	protected ArrayList<ProcessPropagandaInfo.ShopListData> _data;
	/**
	 * Value 0 makes the comparator treat every pair as equal, 1 sorts by stream and 2 sorts by
	 * cognize.
	 */
	private int _idx = 0; // 排序标题
	private int _orderType = 0; // 排序的type 0 降序 1 升序

	public ProcessPropagandaListAdapter(Context context)
	{
		_context = context;
	}

	public void clear()
	{
		// Passing null goes through setAlData, which empties the current list and then drops the
		// reference to it.
		setArrData(null);
	}

	@Override
	public int getCount()
	{
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	private class DefaultHolder
	{
		TextView shopnameTV;
		TextView personTV;
		TextView cognizeTV;
		CheckBox selectCB;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent)
	{
		DefaultHolder holder = null;
		if (convertView == null)
		{
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(_context).inflate(
				R.layout.process_listcell, null, false);
			ll.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			holder.shopnameTV = (TextView) ll.findViewById(R.id.shopnameTV);
			holder.personTV = (TextView) ll.findViewById(R.id.personTV);
			holder.cognizeTV = (TextView) ll.findViewById(R.id.cognizeTV);
			holder.selectCB = (CheckBox) ll.findViewById(R.id.selectedCB);
			// 根据标题分配的宽度 调整
			int[] allot = (int[]) parent.getTag();
			// Weights are applied only when a row is inflated, so recycled rows keep the weights
			// they were built with. For example {3,2,2,1} gives weightSum 8, so the name column
			// takes 3/8 of the width.
			if (allot != null && allot.length == 4)
			{
				int len = 0;
				((LinearLayout.LayoutParams) holder.shopnameTV.getLayoutParams()).weight = allot[0];
				len += allot[0];
				((LinearLayout.LayoutParams) holder.personTV.getLayoutParams()).weight = allot[1];
				len += allot[1];
				((LinearLayout.LayoutParams) holder.cognizeTV.getLayoutParams()).weight = allot[2];
				len += allot[2];
				((LinearLayout.LayoutParams) (((ViewGroup) holder.selectCB.getParent()).getLayoutParams())).weight =
					allot[3];
				len += allot[3];
				ll.setWeightSum(len);
			}

			convertView = ll;
			convertView.setTag(holder);
		}
		else
		{
			holder = (DefaultHolder) convertView.getTag();
		}

		// 勾选变化时更新选中状态并通知
		holder.selectCB.setOnClickListener(new View.OnClickListener()
		{

			// The listener is replaced on every bind and captures the current position, so a
			// recycled row writes to the item it now shows.
			private int idx;
			{
				idx = index;
			}

			@Override
			public void onClick(View arg0)
			{
				CheckBox cb = (CheckBox) arg0;

				if (cb.isChecked())
				{
					_data.get(idx).setSelect(true);
				}
				else
				{
					_data.get(idx).setSelect(false);
				}
				// Observers are notified after every click, whether the box was checked or
				// unchecked.
				Client.getInstance().notifyObservers(KEYS.KEY_SHOP_PROPAGANDA_REFRESH, 0, null);
			}
		});

		ShopListData data = _data.get(index);
		if (data != null)
		{
			// The resource name is built from the shop type, so type 3 looks up
			// language_type_tag_shop3.
			int resId =
				ResourcesUtils.getId(R.string.class, "language_type_tag_shop" + data.type);
			holder.shopnameTV.setText(data.shopname + "\n" + ResMgr.getInstance().getString(resId));
			holder.personTV.setText(data.stream + _context.getString(R.string.common_unit_people));
			holder.cognizeTV.setText(data.cognize);
			holder.selectCB.setChecked(data.isSelect());
		}

		return convertView;
	}

	public ArrayList<ShopListData> getList()
	{
		return _data;
	}

	public void setAlData(ArrayList<ShopListData> data)
	{
		// When both lists exist the new items are appended rather than swapped in. Otherwise the
		// old list is emptied first and the argument, possibly null, becomes the data.
		if (_data != null && data != null)
		{
			_data.addAll(data);
		}
		else
		{
			if (_data != null)
			{
				_data.clear();
			}
			_data = data;
		}
		this.notifyDataSetChanged();
	}

	public void setArrData(Map<Integer, ShopListData> mapData)
	{
		if (mapData != null)
		{
			// Rows follow the map's key iteration order until a sort is applied.
			ArrayList<ProcessPropagandaInfo.ShopListData> information =
				new ArrayList<ProcessPropagandaInfo.ShopListData>();
			Integer key = null;
			for (Iterator<Integer> iterator = mapData.keySet().iterator(); iterator.hasNext();)
			{
				key = iterator.next();
				information.add(mapData.get(key));
			}
			setAlData(information);
		}
		else
			setAlData(null);
	}

	public void selectAll()
	{
		if (_data != null)
		{
			int i;
			int k = 0;
			for (i = 0; i < _data.size(); i++)
			{
				// k counts the items whose selection matches the first item's. If all match, every
				// item is toggled, so [on,on] becomes [off,off]. Otherwise all are selected, so
				// [on,off] becomes [on,on].
				if (_data.get(0).isSelect() == _data.get(i).isSelect())
				{
					k++;
				}
			}
			for (i = 0; i < _data.size(); i++)
			{
				if (k == _data.size())
				{
					if (_data.get(i).isSelect())
					{
						_data.get(i).setSelect(false);
					}
					else
					{
						_data.get(i).setSelect(true);
					}
				}
				else
				{
					_data.get(i).setSelect(true);
				}
			}
			notifyDataSetChanged();
		}
	}

	public void selectShopById(String nodecode)
	{
		for (int i = 0; i < _data.size(); i++)
		{
			// Only the first item with a matching shopid is selected. An id that matches nothing
			// changes no item but still triggers a refresh.
			if (_data.get(i).shopid.equals(nodecode))
			{
				_data.get(i).setSelect(true);
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	public void selectShopArray(List<?> nodecol)
	{
		for (int i = 0; i < nodecol.size(); i++)
		{
			// Each entry is turned into a string, so numeric ids are compared against the shopid
			// text.
			selectShopById(String.valueOf(nodecol.get(i)));
		}
	}

	public void selectItem(int _position)
	{
		if (_data.get(_position).isSelect())
		{
			_data.get(_position).setSelect(false);
		}
		else
		{
			_data.get(_position).setSelect(true);
		}
		notifyDataSetChanged();
	}

	public int getSelItems(List<String[]> selNodes)
	{
		int selCnt = 0;
		if (_data == null) return selCnt;

		for (ShopListData t : _data)
		{
			if (t.isSelect())
			{
				// Each selected item appends one {shopid, time, cost} array to the caller's list,
				// and the return value is how many were appended.
				String[] lsTmp = new String[]{
					t.shopid, t.time, t.cost
				};
				selNodes.add(lsTmp);
				selCnt++;
			}
		}
		return selCnt;
	}

	private Comparator<ShopListData> SORE_COMP = new Comparator<ShopListData>()
	{
		@Override
		public final int compare(ShopListData lhs, ShopListData rhs)
		{
			int result = 0;
			if (lhs == rhs || lhs == null || rhs == null) return result;
			double t1 = 0;
			double t2 = 0;

			// Values are parsed as doubles and truncated to whole numbers, so 12.7 and 12.2 tie.
			// With _orderType 0 a smaller left item returns 1 and moves after the larger one,
			// which gives descending order.
			if (_idx == 1)
			{
				// 人流排列
				t1 = Double.valueOf(lhs.stream).intValue();
				t2 = Double.valueOf(rhs.stream).intValue();
				if (t1 < t2)
				{
					result = getSortResult(1);
				}
				else if (t1 == t2)
				{
					result = 0;
				}
				else if (t1 > t2)
				{
					result = getSortResult(-1);
				}
			}
			else if (_idx == 2) // 2 认知程度排列
			{
				t1 = Double.valueOf(lhs.cognize).intValue();
				t2 = Double.valueOf(rhs.cognize).intValue();
				if (t1 < t2)
				{
					result = getSortResult(1);
				}
				else if (t1 == t2)
				{
					result = 0;
				}
				else if (t1 > t2)
				{
					result = getSortResult(-1);
				}
			}

			// Any other _idx returns 0 for every pair, and because Collections.sort is stable the
			// list keeps its current order.
			return result;
		}

		private int getSortResult(int sort)
		{
			return _orderType == 0 ? sort : -sort;
		}
	};

	public void sortByTytleIdx(int idx)
	{
		if (_data != null)
		{
			// Choosing the current column again flips the direction, while a different column
			// keeps the current direction.
			if (idx == _idx)
			{
				_orderType = (_orderType == 0) ? 1 : 0;
			}
			_idx = idx;
			Collections.sort(_data, SORE_COMP);
			this.notifyDataSetChanged();
		}
	}

	public String getOrderType()
	{
		return _orderType == 0 ? "Desc" : "Asc";
	}
}
