/*
 * Builds one selectable list row showing an image background, a name, a remaining count and two
 * prices. The constructor inflates the layout, sets the image and name, and wires a click handler;
 * setData fills the numbers later. Selection is a flag mirrored onto the root view. A click only
 * notifies the listener and never changes the flag itself, so the owner must call setSelected.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.interfaces.ITabInfo;

class LuxuryItem implements ITabInfo {
	
	private View _view;
	private RelativeLayout _itemImage;
	private TextView _itemNumberTextView;
	private TextView _itemNameTextView;
	private TextView _itemMaxPriceTextView;
	private TextView _itemMinPriceTextView;
	
	private int _tabIndex;
	private boolean _isSelected;
	private OnTabSelectedListener _onTabSelectedListener;
	
	public LuxuryItem(Context context,Drawable drawable,CharSequence name){
		// Inflated with a null parent, so the caller must add getView() to its own container.
		_view = LayoutInflater.from(context).inflate(R.layout.city_luxury_detail_item, null);
		_itemImage  =  (RelativeLayout)_view.findViewById(R.id.relativeLayout1);
		_itemNumberTextView = (TextView)_view.findViewById(R.id.textView1);
		_itemNameTextView = (TextView)_view.findViewById(R.id.textView2);
		_itemMaxPriceTextView  =  (TextView)_view.findViewById(R.id.textView3);
		_itemMinPriceTextView  =  (TextView)_view.findViewById(R.id.textView4);
		
		_itemImage.setBackgroundDrawable(drawable);
		_itemNameTextView.setText(name);
		_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking a row that is already selected does nothing, so repeated taps never
				// re-fire onSelected. With no listener set, clicks are ignored.
				if(!isSelected() && _onTabSelectedListener!=null){
					_onTabSelectedListener.onSelected(LuxuryItem.this);
				}
			}
		});
	}
	
	public View getView() {
		return _view;
	}

	/**
	 * Each value is shown as decimal text with no range check, and currentPrice goes into the
	 * fourth text view. For example, setData(3, 500, 420) shows 3, 500 and 420.
	 */
	public void setData(int remainNum, int maxPrice, int currentPrice) {
		_itemNumberTextView.setText(String.valueOf(remainNum));
		_itemMaxPriceTextView.setText(String.valueOf(maxPrice));
		_itemMinPriceTextView.setText(String.valueOf(currentPrice));
	}
	
	@Override
	public void setTabIndex(int index) {
		_tabIndex = index;
	}

	@Override
	public void setSelected(boolean selected) {
		setSelected(selected, false);
	}
	
	@Override
	public void setSelected(boolean selected, boolean force) {
		_isSelected = selected;
		_view.setSelected(selected);
	}

	@Override
	public void setOnTabSelected(OnTabSelectedListener onTabSelectedListener) {
		_onTabSelectedListener = onTabSelectedListener;
	}

	@Override
	public boolean isSelected() {
		return _isSelected;
	}

	@Override
	public int getTabIndex() {
		return _tabIndex;
	}
}
