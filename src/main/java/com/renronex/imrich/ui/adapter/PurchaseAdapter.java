/*
 * Shows purchasable shops with a name, stock over total stock, predicted sell-out time, unit cost
 * and a checkbox, fed from a list or a string-keyed map of PurchaseInfo.Info. A row's checkbox is
 * enabled, and its flag can be set, only when islimit is 0 and stock differs from allstock;
 * getView, setIndex and setFalg all test that condition. getShopIds reads the flagged rows back.
 * sortByTytleIdx sorts in place by stock, with sell-out time breaking ties, or by unit cost, using
 * the shared _idx and _orderType fields.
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
import com.renronex.imrich.info.bigmap.MapShowData;
import com.renronex.imrich.info.shop.PurchaseInfo;
import com.renronex.imrich.ui.manager.ResMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class PurchaseAdapter extends BaseAdapter
{

	ArrayList<PurchaseInfo.Info> _data = null;
	Context context = null;
	String timeType = "";

	public PurchaseAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return _data != null ? _data.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Any exception, such as an out-of-range position, yields null instead of propagating.
		try
		{
			return _data == null ? null : _data.get(position);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DefualtHolder holder = null;

		if (convertView == null)
		{
			holder = new DefualtHolder();

			// 根据id找到对应的控件
			LinearLayout layoutView =
				(LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.shop_purchase_item, null);
			layoutView.setBackgroundResource(R.drawable.pub_list_drawable);
			LinearLayout shop_ll = (LinearLayout) layoutView.findViewById(R.id.shop_ll);
			LinearLayout shop_ll1 = (LinearLayout) layoutView.findViewById(R.id.shop_ll1);
			holder.shop_name = (TextView) layoutView.findViewById(R.id.shop_name);
			holder.shop_time = (TextView) layoutView.findViewById(R.id.shop_time);
			holder.shop_time1 = (TextView) layoutView.findViewById(R.id.shop_time1);
			holder.shop_price = (TextView) layoutView.findViewById(R.id.shop_price);
			holder.shop_box = (CheckBox) layoutView.findViewById(R.id.shop_box);

			// Four weights from the parent's tag size the name, stock/time, price and checkbox
			// columns, and they are applied only when a row is first inflated.
			int[] allot = (int[]) parent.getTag();
			if (allot != null && allot.length == 4)
			{
				int len = 0;
				((LinearLayout.LayoutParams) holder.shop_name.getLayoutParams()).weight = allot[0];
				len += allot[0];
				((LinearLayout.LayoutParams) shop_ll.getLayoutParams()).weight = allot[1];
				len += allot[1];
				((LinearLayout.LayoutParams) holder.shop_price.getLayoutParams()).weight = allot[2];
				len += allot[2];
				((LinearLayout.LayoutParams) shop_ll1.getLayoutParams()).weight = allot[3];
				len += allot[3];
				layoutView.setWeightSum(len);
			}

			convertView = layoutView;

			convertView.setTag(holder);
		}
		else
		{
			holder = (DefualtHolder) convertView.getTag();
		}

		PurchaseInfo.Info info = _data.get(position);

		holder.shop_name.setText(info.shopname + "\n" + com.renronex.imrich.info.bigmap.MapShowData.getShopName(info.type));// 获取名称
		holder.shop_price.setText(info.goodsunitcost + "C");// 获取价格
		holder.shop_time.setText(info.stock + "/" + info.allstock);
		// setTime writes the shared timeType field, so it must run just before that field is read
		// for this row.
		setTime(info.predictsaletime);
		holder.shop_time1.setText(timeType);
		holder.shop_box.setChecked(info.flag);
		// Both stock values are compared as strings, so "10" and "10.0" count as different.
		if (info.islimit == 0 && !info.stock.equals(info.allstock))
		{
			holder.shop_box.setEnabled(true);
		}
		else
		{
			holder.shop_box.setEnabled(false);
		}
		return convertView;
	}

	public void setData(ArrayList<PurchaseInfo.Info> data)
	{
		// The list is stored by reference, so a later clean() empties the caller's list as well.
		this._data = data;
		notifyDataSetChanged();
	}

	/**
	 * model must be non-null. An empty model only clears the current list, which is the one passed
	 * to setData, and refreshes the view.
	 */
	public void setMapInfo(Map<String, PurchaseInfo.Info> model)
	{
		if (_data != null)
		{
			clean();
			notifyDataSetChanged();
		}
		if (model.size() > 0)
		{
			ArrayList<PurchaseInfo.Info> information = new ArrayList<PurchaseInfo.Info>();
			String key = null;
			for (Iterator<String> iterator = model.keySet().iterator(); iterator.hasNext();)
			{
				key = iterator.next();
				// Rows follow the map's key iteration order.
				information.add(model.get(key));
			}
			setData(information);
		}
	}

	/**
	 * 根据距离预计售空的秒数设置显示的时间描述
	 */
	public void setTime(String temp)
	{
		// The argument is the number of seconds until sell-out, and a non-numeric string makes
		// parseLong throw.
		long time = Long.parseLong(temp);
		// Exactly -1 and exactly 0 each get their own text, and larger values are bucketed by
		// size.
		if (time == -1)
		{
			timeType = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_PredictSale1);
		}
		else if (time == 0)
		{
			timeType = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_PredictSale2);
		}
		else if (time > 259200)
		{// 大于72小时
			timeType = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_PredictSale3);
		}
		else if ((time > 172800) && (time <= 259200))
		{ // 小于等于72小时 大于48小时
			timeType = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_PredictSale4);
		}
		else if ((time > 86400) && (time <= 172800))
		{ // 小于等于48小时 大于24小时
			timeType = ResMgr.getInstance().getString(R.string.lan_shop_type_tag_PredictSale5);
		}
		else
		{ // 小于等于24小时
			// For example 5400 seconds gives hh 1 and mm 30, shown as "01 小时 30 分钟 ". Hours are
			// not wrapped, so exactly 86400 shows 24 hours.
			long mm = time / 60 % 60;// 分钟
			long hh = time / 60 / 60;// 小时
			timeType = String.format("%02d 小时 %02d 分钟 ", hh, mm);
		}
	}

	public void setIndex(int i)
	{
		PurchaseInfo.Info info = _data.get(i);
		// An item whose islimit is non-zero, or whose stock equals allstock, is left untouched and
		// no refresh happens.
		if (info.islimit == 0)
		{
			if (info.stock.equals(info.allstock))
			{
			}
			else
			{
				info.flag = !info.flag;
				notifyDataSetChanged();
			}
		}
	}

	class DefualtHolder
	{
		TextView shop_name;
		TextView shop_time;
		TextView shop_time1;
		TextView shop_price;
		CheckBox shop_box;
	}

	public ArrayList<PurchaseInfo.Info> getData()
	{
		return _data;
	}

	public void clean()
	{
		_data.clear();
	}
	
	public String getShopIds(){
		// Flagged shop ids are joined with a trailing comma, such as "a,b,", and when nothing is
		// flagged the result is an empty string.
		StringBuffer sb = new StringBuffer();
		// 选中店铺的id，以逗号隔开
		for (int i = 0; i < _data.size(); i++) {
			if (_data.get(i).flag) {
				sb.append(_data.get(i).shopid).append(",");
			}
		}
		return sb.toString();
	}
	
	public void setFalg(boolean bFalg){
		if (_data == null) return;
		
		for (int i = 0; i < _data.size(); i++) {
			// Eligible rows take the requested flag and ineligible rows are always cleared, so a
			// row with a disabled checkbox never ends up flagged.
			if (_data.get(i).islimit == 0 && !_data.get(i).stock.equals(_data.get(i).allstock))
				_data.get(i).flag = bFalg;
			else
				_data.get(i).flag = false;
		}
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * The field starts at 1, so the first sortByTytleIdx(1) flips the direction to ascending,
	 * while sortByTytleIdx(2) keeps descending.
	 */
	private int _idx = 1; // 排序标题
	private int _orderType = 0; // 排序的type 0 降序 1 升序
	
	private Comparator<PurchaseInfo.Info> SORE_COMP = new Comparator<PurchaseInfo.Info>()
	{
		@Override
		public final int compare(PurchaseInfo.Info lhs, PurchaseInfo.Info rhs)
		{
			int result = 0;
			if (lhs == rhs || lhs == null || rhs == null) return result;
			int t1a = 0;
			int t1b = 0;
			
			// Stock and predictsaletime are parsed as doubles and truncated. Equal stock falls
			// back to predicted sell-out time in the same direction, so descending order puts 3600
			// before 60.
			if (_idx == 1)
			{
				// 库存排列，库存相同时按预计售空时间
				t1a = Double.valueOf(lhs.stock).intValue();
				t1b = Double.valueOf(rhs.stock).intValue();
				
				if (t1a < t1b)
				{
					result = getSortResult(1);
				}
				else if (t1a == t1b)
				{
					int t1c = Double.valueOf(lhs.predictsaletime).intValue();
					int t1d = Double.valueOf(rhs.predictsaletime).intValue();
					if (t1c < t1d)
					{
						result = getSortResult(1);
					}
					else if (t1c == t1d)
					{
						result = 0;
					}
					else if (t1c > t1d)
					{
						result = getSortResult(-1);
					}
				}
				else if (t1a > t1b)
				{
					result = getSortResult(-1);
				}
			}
			else if (_idx == 2)
			{
				t1a = Double.valueOf(lhs.goodsunitcost).intValue();
				t1b = Double.valueOf(rhs.goodsunitcost).intValue();
				if (t1a < t1b)
				{
					result = getSortResult(1);
				}
				else if (t1a == t1b)
				{
					result = 0;
				}
				else if (t1a > t1b)
				{
					result = getSortResult(-1);
				}
			}
			// Any _idx other than 1 or 2 returns 0 for every pair, which leaves the stable sort's
			// order unchanged.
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
