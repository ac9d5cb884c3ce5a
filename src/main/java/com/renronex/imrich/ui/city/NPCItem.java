/*
 * Builds one selectable tab showing an image and a label. Both label colours are resolved from
 * resources once, in the constructor. setSelected then swaps the label colour and the image view's
 * selected state. The click handler only notifies the listener while the tab is unselected,
 * leaving the actual selection change to whoever calls setSelected.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.interfaces.ITabInfo;

class NPCItem implements ITabInfo {
	
	private View _view;
	private ImageView _itemImageView;
	private TextView _itemTextView;
	
	private int _tabIndex;
	private boolean _isSelected;
	private int _textColorSelected;
	private int _textColorUnselected;
	private OnTabSelectedListener _onTabSelectedListener;
	
	public NPCItem(Context context,Drawable drawable,CharSequence name){
		// The colours are read once here, so each selection change only swaps cached ints.
		_textColorSelected = context.getResources().getColor(R.color.public_subtab_selected);
		_textColorUnselected = context.getResources().getColor(R.color.public_subtab);
		
		// Inflated with a null parent, so the caller must attach getView() to its own container.
		_view = LayoutInflater.from(context).inflate(R.layout.city_luxury_npc_item, null);
		_itemImageView  =  (ImageView)_view.findViewById(R.id.imageView1);
		_itemTextView = (TextView)_view.findViewById(R.id.textView1);
		
		_itemImageView.setImageDrawable(drawable);
		_itemTextView.setText(name);
		_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an unselected tab with a listener reports a click; the flag itself is
				// changed only through setSelected.
				if(!isSelected() && _onTabSelectedListener!=null){
					_onTabSelectedListener.onSelected(NPCItem.this);
				}
			}
		});
	}
	
	public View getView() {
		return _view;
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
		_itemImageView.setSelected(selected);
		if(selected){
			_itemTextView.setTextColor(_textColorSelected);
		}
		else{
			_itemTextView.setTextColor(_textColorUnselected);
		}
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
