/*
 * Fills the finance accounts list, where each row shows a title and three money columns. The data
 * is either a map per row (type 1, income) or an outgo record per row (type 2). Row views are
 * recycled through a Holder kept in each view's tag. In type 2, the one row chosen through
 * selectPosition also lists its detail entries beneath the columns. Each choice invalidates the
 * list so getView rebuilds the rows.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.company.CompanyFinanceDetailOutgoInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class CompanyFinanceAccountAdapter<T> extends BaseAdapter {
	private ArrayList<T> _data;
	private Context _context;
	private final String preIncome = "company_tag_labIn_";
	private final String preOutgo = "company_tag_labOut_";
	private int _type;
	/**
	 * Row whose outgo detail is expanded, or -1 for none.
	 */
	private int _selectedPosition;

	public CompanyFinanceAccountAdapter(Context context, ArrayList<T> data, int type) {
		_context = context;
		_data = data;
		_type = type;
		_selectedPosition = -1;
	}

	@Override
	public int getCount() {
		return _data != null ? _data.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return _data == null ? null : _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent);
	}

	private View createViewFromResource(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(_context);
		View view;
		CompanyFinanceAccountAdapter<T>.Holder holder;

		if (convertView == null) {
			view = inflater.inflate(R.layout.company_finance_accounts_items, parent, false);
			holder = new Holder();
			holder.titleTextView = (TextView) view.findViewById(R.id.textView1);
			holder.textView1 = (TextView) view.findViewById(R.id.textView2);
			holder.textView2 = (TextView) view.findViewById(R.id.textView3);
			holder.textView3 = (TextView) view.findViewById(R.id.textView4);
			holder.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout1);
			view.setTag(holder);
		} else {
			view = convertView;
		}

		// The holder is always read back from the tag, whether the view was just inflated or
		// recycled.
		holder = (CompanyFinanceAccountAdapter<T>.Holder) view.getTag();

		String unit = _context.getString(R.string.common_unit_g);
		String pre = "company_tag_S";
		if (_data != null && holder != null) {
			if (_type == 1) {
				// The title is looked up by a resource name built from the 1-based row number, so
				// row 0 uses the resource named company_tag_labIn_1.
				holder.titleTextView.setText(ResourcesUtils.getId(R.string.class, preIncome + (position + 1)));
				@SuppressWarnings("unchecked")
				Map<String, String> tmp = (Map<String, String>) _data.get(position);
				Iterator<String> iterator = tmp.keySet().iterator();

				try {
					String key;

					// The three columns take the first three keys in the map's own iteration
					// order. If the map has fewer keys, next() throws; the catch only logs it, so
					// the remaining columns keep their earlier text.
					key = iterator.next();
					holder.textView1.setText(Utils.moneyFormat(tmp.get(key)) + unit);

					key = iterator.next();
					holder.textView2.setText(Utils.moneyFormat(tmp.get(key)) + unit);

					key = iterator.next();
					holder.textView3.setText(Utils.moneyFormat(tmp.get(key)) + unit);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (_type == 2) {
				holder.titleTextView.setText(ResourcesUtils.getId(R.string.class, preOutgo + (position + 1)));
				@SuppressWarnings("unchecked")
				CompanyFinanceDetailOutgoInfo.Info tmp = (CompanyFinanceDetailOutgoInfo.Info) _data.get(position);

				// A row starts at zero in all three columns with its detail hidden; an item with no
				// values keeps that.
				holder.textView1.setText("0" + unit);
				holder.textView2.setText("0" + unit);
				holder.textView3.setText("0" + unit);
				holder.linearLayout.removeAllViews();
				holder.linearLayout.setVisibility(View.GONE);
				if (tmp.item != null) {
					Iterator<String> iterator = tmp.item.keySet().iterator();
					try {
						String key;
						key = iterator.next();
						holder.textView1.setText(Utils.moneyFormat(tmp.item.get(key)) + unit);

						key = iterator.next();
						holder.textView2.setText(Utils.moneyFormat(tmp.item.get(key)) + unit);

						key = iterator.next();
						holder.textView3.setText(Utils.moneyFormat(tmp.item.get(key)) + unit);

						// Detail lines are built only for the selected row. Every other row, and a
						// selected row with a null detail list, is collapsed.
						if (_selectedPosition == position && tmp.detail != null) {
							holder.linearLayout.removeAllViews();
							holder.linearLayout.setVisibility(View.VISIBLE);
							for (CompanyFinanceDetailOutgoInfo.Detail detail : tmp.detail) {
								TextView child = ComponentUtil.getComponents(_context).getLabelTextView();
								// Each detail's template is the string named company_tag_S plus
								// its FuncNum. Its {S<n>} or {s<n>} placeholders get Silver then
								// Gcoin when Silver is positive, or Gcoin alone otherwise, and the
								// detail's date goes in front.
								String str = _context.getString(ResourcesUtils.getId(R.string.class, pre + detail.FuncNum));
								if (detail.Silver > 0) {
									child.setText(detail.Date + LanguageXmlMgr.replaceRegex(str, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(detail.Silver), String.valueOf(detail.Gcoin)));
								} else {
									child.setText(detail.Date + LanguageXmlMgr.replaceRegex(str, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(detail.Gcoin)));
								}
								holder.linearLayout.addView(child);
							}
						} else {
							holder.linearLayout.removeAllViews();
							holder.linearLayout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		return view;
	}

	/**
	 * Tapping the expanded row again clears the selection to -1, and any other row replaces it, so
	 * at most one row is open.
	 */
	public void selectPosition(int position) {
		if (_selectedPosition == position) {
			_selectedPosition = -1;
		} else {
			_selectedPosition = position;
		}
		notifyDataSetInvalidated();
	}

	/**
	 * Views of one row, found once when the row is inflated and reused whenever that row view is
	 * recycled.
	 */
	class Holder {
		TextView titleTextView;
		TextView textView1;
		TextView textView2;
		TextView textView3;
		LinearLayout linearLayout;
	}

}
